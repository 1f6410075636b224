/*
 * Tests a Table built by table() on the cached relational test data. TableEdit mouse presses and
 * TableDatabodyKeyHandler key events drive the incremental fetch, and the tests check row counts,
 * cell values and focus afterwards. With an increment of 2 the grid holds two data rows plus the
 * fetch row. Other tests cover errors logged through the table's ErrorHandler, Excel HTML export
 * parsed with a regex, and a round trip of the fetch settings through TableXML.
 */
package oracle.dss.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.datacache.RelationalCachedDataSource;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.xml.ObjectNode;
import org.junit.jupiter.api.Test;

/** A table on data given to it: incremental fetch by mouse and keys, its export, its XML. */
class TableTest
{
    /** The relational test data, cached: 3 columns (layers of edge 0) and 28 rows of "P0Test row,column". */
    static Table table(boolean incremental, int increment)
    {
        // The fetch settings go on the table before the data source, which is wrapped in a
        // relational cache built from the test source and its own data director.
        Table table = new Table();
        table.setIncrementalFetchEnabled(incremental);
        table.setFetchIncrement(increment);
        AsymLocalDataSource ds = new AsymLocalDataSource();
        table.setDataSource(RelationalCachedDataSource.createCachedDataSource(ds, ds.createRelationalDataDirector()));
        return table;
    }

    /**
     * A plain left-free press with a click count of 1 and no popup trigger; the cell it targets is
     * passed to mousePressed separately, so its coordinates are left at 0, 0.
     */
    static MouseEvent press(TableDatabody grid)
    {
        return new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false);
    }

    @Test
    void fetchesMoreRowsFromTheFetchRowByMouseAndByKey()
    {
        Table table = table(true, 2);
        TableDatabody grid = table.getTableDatabody();
        // Two fetched rows plus the "More rows" fetch row at index 2.
        assertEquals(3, grid.getRowCount());
        assertEquals("0,1,0", grid.getColumnName(1));
        assertEquals("More rows", grid.getValueAt(2, 0));
        TableEdit edit = new TableEdit(table);

        // A press on the last data row selects it.
        edit.mousePressed(press(grid), grid, 1, 1);
        DataComponentHandle selected = (DataComponentHandle) table.getSelectedObject();
        assertEquals(1, selected.getRow());
        assertEquals(1, selected.getColumn());
        assertEquals(3, grid.getRowCount());

        MouseEvent e = press(grid);
        // Row 2 is the fetch row. Pressing it consumes the event and fetches two more rows: 4 data
        // rows plus the fetch row make 5, and row 3 now holds "P0Test 3,0".
        edit.mousePressed(e, grid, 0, 2);
        assertTrue(e.isConsumed());
        assertEquals(5, grid.getRowCount());
        assertEquals("P0Test 3,0", grid.getValueAt(3, 0));
        assertTrue(table.isIncrementalFetchRowVisible());

        // Down on the last row fetches the next rows and moves the focus below it.
        grid.changeSelection(3, 1, false, false);
        new TableDatabodyKeyHandler(table).handleKeyEvent(grid,
            new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(7, grid.getRowCount());
        assertEquals(4, grid.getFocusCell().row);
        assertEquals("P0Test 5,1", grid.getValueAt(5, 1));

        // An increment past the rows shows them all, with no fetch row.
        Table all = table(true, 100);
        assertEquals(28, all.getTableDatabody().getRowCount());
        assertFalse(all.isIncrementalFetchRowVisible());
    }

    @Test
    void aPressOutsideTheCellsIsLoggedAndLeftAlone()
    {
        Table table = table(true, 2);
        // Collects only the logged messages; errors passed to the handler are dropped.
        List messages = new ArrayList();
        table.setErrorHandler(new ErrorHandler()
        {
            public void log(String message, String className, String methodName) { messages.add(message); }
            public void error(Throwable error, String className, String methodName) { }
        });
        TableDatabody grid = table.getTableDatabody();
        // Row -1 is logged as "invalid row index"; nothing is selected and no rows are fetched.
        new TableEdit(table).mousePressed(press(grid), grid, 0, -1);
        assertEquals(List.of("invalid row index"), messages);
        assertNull(table.getSelectedObject());
        assertEquals(3, grid.getRowCount());
    }

    @Test
    void exportsItsColumnsAndRowsToExcelHtml() throws Exception
    {
        // Incremental fetch is off, so the export holds all 28 rows.
        Table table = table(false, 2);
        StringWriter out = new StringWriter();
        assertTrue(table.exportExcelHTML(out));
        List cells = new ArrayList();
        // Captures the text of each td that has no nested markup, so empty cells come through as
        // "".
        Matcher m = Pattern.compile("<td[^>]*>([^<]*)</td>").matcher(out.toString());
        while (m.find())
            cells.add(m.group(1));
        // One empty corner cell, 3 column headers, then 28 rows of 4 cells each (a leading cell
        // and the 3 data cells): 1 + 3 + 112 = 116.
        assertEquals(1 + 3 + 28 * 4, cells.size());
        assertEquals(List.of("", "0,0,0", "0,1,0", "0,2,0"), cells.subList(0, 4));
        // The last row starts at index 4 + 27 * 4 = 112, so its data cells are 113 to 115.
        assertEquals(List.of("P0Test 27,0", "P0Test 27,1", "P0Test 27,2"), cells.subList(113, 116));
        assertTrue(out.toString().contains("<td class=\"bibch\">0,2,0</td>"));
    }

    @Test
    void savesItsFetchSettingsAsXmlAndResetsThem()
    {
        Table table = table(true, 2);
        // Nothing was set for fetchMessage, so the saved node carries no such property.
        ObjectNode node = new TableXML(table).getObjectNode(false);
        assertNull(node.getProperty("fetchMessage"));
        Table restored = new Table();
        TableXML xml = new TableXML(restored);
        xml.setXML(node, 1);
        assertTrue(restored.isIncrementalFetchEnabled());
        assertEquals(2, restored.getFetchIncrement());
        // Resetting brings back the default increment and turns incremental fetch off.
        xml.resetTableXML(1);
        assertEquals(TableDefaultValues.getFetchIncrement(), restored.getFetchIncrement());
        assertFalse(restored.isIncrementalFetchEnabled());
    }
}
