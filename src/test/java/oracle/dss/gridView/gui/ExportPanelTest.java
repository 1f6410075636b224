/*
 * Fills a Swing Table from a cached relational test source and exports it through ExportPanel, on
 * the event thread, to an .xls file in a temporary folder. It then checks that the progress dialog
 * is gone and scans the file's td cells for known values.
 */
package oracle.dss.gridView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import oracle.dss.dataView.datacache.RelationalCachedDataSource;
import oracle.dss.table.Table;
import oracle.dss.thin.test.AsymLocalDataSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Swing table exported to an Excel HTML file through the export panel and its progress dialog. */
class ExportPanelTest
{
    @Test
    void theTableIsExportedToAFileWhoseCellsReadBack(@TempDir File dir) throws Exception
    {
        Table table = new Table();
        AsymLocalDataSource ds = new AsymLocalDataSource();
        table.setDataSource(RelationalCachedDataSource.createCachedDataSource(ds, ds.createRelationalDataDirector()));
        File file = new File(dir, "table.xls");
        // A one-element array lets the lambda hand export's result back to the test thread.
        boolean[] done = new boolean[1];
        // Swing components are worked on the event thread; wrapping the checked exception makes
        // invokeAndWait rethrow it as an InvocationTargetException, failing the test.
        SwingUtilities.invokeAndWait(() -> {
            try (Writer writer = new FileWriter(file))
            {
                done[0] = new ExportPanel(table).export(null, writer);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        assertTrue(done[0]);
        for (Window w : Window.getWindows())
            assertFalse(w instanceof ProgressCancelDialog && w.isShowing());

        List<String> cells = new ArrayList<>();
        // The pattern captures the text of td cells that hold no nested tags.
        Matcher m = Pattern.compile("<td[^>]*>([^<]*)</td>").matcher(new String(Files.readAllBytes(file.toPath())));
        while (m.find())
            cells.add(m.group(1));
        assertTrue(cells.contains("P0Test 0,0"), cells.toString());
        assertTrue(cells.contains("P0Test 27,2"), cells.toString());
    }
}
