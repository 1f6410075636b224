/*
 * Builds a small crosstab on local data, then drives its format model, number formatting and Excel
 * HTML export. It checks the styles, texts and HTML cells that result. Most tests add formats to
 * an ASFormatModel and apply it before reading styles through the view's style and format
 * managers.
 */
package oracle.dss.crosstab;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.gridView.ASFormatModel;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridView;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.test.PivotLocalDataSource;
import org.junit.jupiter.api.Test;

/** A crosstab on data given to it: the formats the dialogs apply, its number format, its export. */
class CrosstabTest
{
    /** Columns A, B, C and rows r1, r2; the data is indexed by column, then row. */
    static Crosstab crosstab()
    {
        Crosstab ct = new Crosstab();
        // Cell (r1, A) holds 1.0 and (r2, A) holds -2.0; the other values are 3, 4, 5 and 6, all
        // positive.
        ct.setDataSource(new LocalXMLDataSource(new String[] {"A", "B", "C"}, new String[] {"r1", "r2"},
                                                new Object[][] {{1.0, -2.0}, {3.0, 4.0}, {5.0, 6.0}}));
        // A US locale fixes the decimal point, so expected texts such as "3.000" do not depend on
        // the machine's settings.
        ct.getViewFormat().setLocale(Locale.US);
        return ct;
    }

    static ViewStyle style(GridView view, double value)
    {
        // Asks for the style a value gets at row 0, column 0, starting from the databody's own
        // style.
        return view.getGridViewDatabodyStyleManager().getDataStyle(view, Double.valueOf(value),
                                                                   view.getDatabody().getViewStyle(), 0, 0, null);
    }

    /** The formats panel's path: a model copied from the view, edited, applied and set on the view. */
    @Test
    void stoplightAndCellFormatsStyleTheCells()
    {
        Crosstab ct = crosstab();
        ASFormatModel model = new ASFormatModel(ct);
        UIFormat cell = model.createConditionalFormat();
        cell.getValueCondition().setOperator(">");
        cell.getValueCondition().setValue1("4");
        cell.getViewStyle().setFontBold(true);
        model.addFormat(cell);
        UIFormat light = model.createStoplightFormat();
        light.getValueCondition().setBadThreshold(Double.valueOf(2));
        light.getValueCondition().setGoodThreshold("5");
        model.addFormat(light);
        ct.setGoodColor("#008000");
        model.apply();
        ct.setFormatModel(model);

        // Stoplight formats are listed in group 5.
        assertSame(light, ct.getFormatModel().getFormatListByGroup(5).get(0));
        // 6 is above 4, so the cell format makes it bold. 6 also reaches the good threshold of 5,
        // so it gets the good colour set on the view.
        assertTrue(style(ct, 6).isFontBold());
        assertEquals(new Color(0x008000), style(ct, 6).getBackground());
        // 3 lies between the thresholds and gets yellow; 1 is below the bad threshold of 2 and
        // gets red.
        assertEquals(Color.yellow, style(ct, 3).getBackground());
        assertEquals(Color.red, style(ct, 1).getBackground());
        assertFalse(style(ct, 3).isFontBoldUsed());

        // Desirable below the threshold turns the colours round; a disabled format is left out.
        light.setDesirableGreaterThanThreshold(false);
        cell.setSelected(false);
        // A new model built from the view, which now carries the model set above, applies the
        // edited formats.
        new ASFormatModel(ct).apply();
        assertEquals(Color.red, style(ct, 6).getBackground());
        assertEquals(new Color(0x008000), style(ct, 1).getBackground());
        assertFalse(style(ct, 6).isFontBoldUsed());
    }

    /** Of two formats that meet a value, the later one wins; moving them changes which. */
    @Test
    void theLaterOfTwoFormatsWinsAndMovingThemSwapsThat()
    {
        Crosstab ct = crosstab();
        ASFormatModel model = new ASFormatModel(ct);
        UIFormat blue = model.createConditionalFormat(), green = model.createConditionalFormat();
        blue.getViewStyle().setBackground(Color.blue);
        green.getViewStyle().setBackground(Color.green);
        green.setNegativeRed(true);
        model.addFormat(blue);
        model.addFormat(green);
        model.apply();
        // Both conditions are left unset, so they match every value; green, added later, wins for
        // 1.
        assertEquals(Color.green, style(ct, 1).getBackground());
        // Only the green format turns negatives red; a positive value leaves the foreground
        // unused.
        assertEquals(Color.red, style(ct, -2).getForeground());
        assertFalse(style(ct, 1).isForegroundUsed());

        // A selection format applies to the cells its discriminator picks: here row 1.
        UIFormat selection = model.createSelectionFormat();
        selection.getViewStyle().setFontItalic(true);
        selection.setDiscriminator(context -> Integer.valueOf(1).equals(context.get(FormatModel.ROW)));
        model.addFormat(selection);
        model.apply();
        // The fourth argument is the row, so this style is for row 1, where the discriminator
        // matches.
        ViewStyle row1 = ct.getGridViewDatabodyStyleManager().getDataStyle(ct, 1.0, null, 1, 0, null);
        assertTrue(row1.isFontItalic());
        assertEquals(Color.green, row1.getBackground());
        assertFalse(style(ct, 1).isFontItalic());

        // Conditional formats are listed in group 4; the model counts as dirty until apply is
        // called.
        List cells = model.getFormatListByGroup(4);
        model.moveDown(cells, 1, true);
        assertTrue(model.isDirty());
        model.apply();
        assertEquals(Color.blue, style(ct, 1).getBackground());
        model.moveUp(cells, 0, true);
        model.removeFormat(cells, 1);
        model.apply();
        assertEquals(Color.blue, style(ct, 1).getBackground());
    }

    /** The number tools change the view's format; a cell format's number format goes over it. */
    @Test
    void numberFormatsOfTheViewAndOfCellFormatsShowInTheCells()
    {
        Crosstab ct = crosstab();
        ViewFormat digits = new ViewFormat();
        digits.setDecimalDigit(3);
        ct.applyViewFormat(ct.getSelectedObject(), digits);
        // With three decimals set on the view, 3.0 shows as "3.000".
        assertEquals("3.000", ct.getGridViewFormatManager().formatDataValue(ct, 3.0, 0, 0, null, ct.getViewFormat()));

        ASFormatModel model = new ASFormatModel(ct);
        UIFormat big = model.createConditionalFormat();
        big.getValueCondition().setOperator(">=");
        big.getValueCondition().setValue1(Double.valueOf(5));
        big.getViewFormat().setDecimalDigit(0);
        model.addFormat(big);
        model.apply();
        // The cell format drops the decimals only for values of at least 5, so 6 shows as "6"
        // while 4 keeps the view's "4.000". Text values come back as given.
        assertEquals("6", ct.getGridViewFormatManager().formatDataValue(ct, 6.0, 0, 0, null, ct.getViewFormat()));
        assertEquals("4.000", ct.getGridViewFormatManager().formatDataValue(ct, 4.0, 0, 0, null, ct.getViewFormat()));
        assertEquals("r1", ct.getGridViewFormatManager().formatDataValue(ct, "r1", 0, 0, null, ct.getViewFormat()));
    }

    static List cells(String html)
    {
        List cells = new ArrayList();
        // This collects the text of each td that holds no inner markup, so "<td x>1.0</td>" gives
        // "1.0".
        Matcher m = Pattern.compile("<td([^>]*)>([^<]*)</td>").matcher(html);
        while (m.find())
            cells.add(m.group(2));
        return cells;
    }

    @Test
    void exportsItsHeadersAndFormattedCellsToExcelHtml() throws Exception
    {
        Crosstab ct = crosstab();
        ct.getViewFormat().setDecimalDigit(1);
        ASFormatModel model = new ASFormatModel(ct);
        UIFormat cell = model.createConditionalFormat();
        cell.getValueCondition().setOperator("<");
        cell.getValueCondition().setValue1("0");
        cell.getViewStyle().setForeground(Color.red);
        model.addFormat(cell);
        model.apply();

        StringWriter out = new StringWriter();
        assertTrue(ct.exportExcelHTML(out));
        String html = out.toString();
        // The corner cell is empty, then come the column headers, then each row header followed by
        // its data with one decimal.
        assertEquals(List.of("", "A", "B", "C", "r1", "1.0", "3.0", "5.0", "r2", "-2.0", "4.0", "6.0"), cells(html));
        // Only the negative value gets the red inline colour; numeric cells also carry their value
        // in x:num.
        assertTrue(html.contains("<td class=\"bibdb\" style='color:#ff0000;' x:num=\"-2.0\">-2.0</td>"));
        assertTrue(html.contains(".bibch { "));

        // Hidden stoplight data leaves the cells a stoplight colours empty.
        UIFormat light = model.createStoplightFormat();
        light.getValueCondition().setBadThreshold("2");
        light.getValueCondition().setGoodThreshold("4");
        model.addFormat(light);
        model.apply();
        ct.setFormatModel(model);
        ct.setHideData(true);
        out = new StringWriter();
        ct.exportExcelHTML(out);
        assertEquals(List.of("", "A", "B", "C", "r1", "", "", "", "r2", "", "", ""), cells(out.toString()));
        // No good colour is set on this view, so 6, at or above 4, gets a background of #00ff00
        // with its text hidden.
        assertTrue(out.toString().contains("background-color:#00ff00;'>"));

        // Cancelling from the progress listener stops the export after the row it wrote.
        GridViewExcelHTMLExport export = new CrosstabExcelHTMLExport(ct);
        List percents = new ArrayList();
        // The crosstab has two rows, so after the first row the page is 50% done; cancelling then
        // makes export return false after that single event.
        export.addExportProgressListener(e -> { percents.add(e.getPercentCurrentPageComplete()); export.cancel(); });
        assertFalse(export.export(new StringWriter()));
        assertEquals(List.of(50), percents);
    }

    /** An inner layer's members, repeated under each outer member, are offered once each. */
    @Test
    void innerLayerMembersAreListedOnce() throws Exception
    {
        PivotLocalDataSource data = new PivotLocalDataSource();
        assertTrue(data.pivot(2, 1, 0, 0, 3));
        Crosstab ct = new Crosstab();
        ct.setDataSource(data);
        // Each member entry is an array whose element 1 is the member's name, and each name
        // appears only once.
        List members = DimensionMetadata.getDimensionMemberList(ct, null, 1, 1);
        assertEquals(2, members.size());
        assertEquals("North", ((Object[]) members.get(0))[1]);
        assertEquals("South", ((Object[]) members.get(1))[1]);
    }
}
