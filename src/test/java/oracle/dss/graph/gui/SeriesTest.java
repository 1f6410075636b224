/*
 * Builds Series table panels over the shared two-series bar graph from ValueAxisTest, edits cells
 * by row and column, and checks the graph only after apply. Row 1 maps to series 0 and row 2 to
 * series 1; row 0 sets every series whose own row does not. One test covers the colour, marker, Y2
 * and fit-line cells and the Y2 column for a second graph type. The other renders the graph twice
 * and counts pixels of one colour to compare line widths.
 */
package oracle.dss.graph.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import oracle.dss.graph.Graph;
import oracle.dss.graph.UISeries;
import org.junit.jupiter.api.Test;

/** The series table shows the axis a series is drawn on and writes a series' colour, marker type, Y2 assignment and fit line; row 0 sets all series a row leaves alone. */
class SeriesTest
{
    @Test
    void setsColourMarkerTypeAndY2()
    {
        Graph graph = ValueAxisTest.graph();
        Series series = new Series(graph, 0, "series");
        // Seven columns in the layout built with 0; the column indexes used below hold for that
        // layout only.
        assertEquals(7, series.m_table.getColumnCount());
        assertEquals(Boolean.FALSE, series.m_table.getValueAt(2, 5), "a plain bar graph draws West on Y1");
        // Row 0 sets every series to green, but row 1's own orange wins for series 0, so series 0
        // ends orange and series 1 green.
        series.m_table.setValueAt(Color.green, 0, 1);
        series.m_table.setValueAt(Color.orange, 1, 1);
        series.m_table.setValueAt("Line", 1, 4);
        series.m_table.setValueAt(Boolean.TRUE, 1, 5);
        series.m_table.setValueAt("Rational", 1, 6);
        UISeries ui = graph.getUISeries();
        // Before apply, series 0 must not already be orange.
        assertNotEquals(Color.orange, assertDoesNotThrow(() -> ui.getColor(0)));

        series.apply();
        assertDoesNotThrow(() -> {
            assertEquals(Color.orange, ui.getColor(0));
            assertEquals(Color.green, ui.getColor(1));
            // "Line" on row 1 reads back as marker type 2 for series 0, while series 1 keeps 0.
            assertEquals(2, ui.getMarkerType(0));
            assertEquals(0, ui.getMarkerType(1));
            assertTrue(ui.isAssignedToY2(0));
            assertEquals(11, graph.getPFJ().getPerspective().getFitLine(graph.getPFJ().getPerspective().getSeries(0)));
        });
        graph.setGraphType(16);
        assertEquals(Boolean.TRUE, new Series(graph, PlotArea.FITLINE_COLUMN, "dual").m_table.getValueAt(2, 5), "a dual-Y graph draws West on Y2");
    }

    /** A series shown as a line is drawn at the width its row sets. */
    @Test
    void drawsTheLineWidthSet()
    {
        Graph graph = ValueAxisTest.graph();
        // With MARKER_SHAPE_COLUMN the columns shift: the width is column 2 and the riser kind is
        // column 3.
        Series series = new Series(graph, PlotArea.MARKER_SHAPE_COLUMN, "series");
        assertEquals("2", series.m_table.getValueAt(2, 2), "the width a line is drawn at before one is set");
        int[] pixels = new int[2];
        for (int i = 0; i < 2; i++)
        {
            series.m_table.setValueAt("Line", 2, 3);
            series.m_table.setValueAt(i == 0 ? "4" : "1", 2, 2);
            series.apply();
            java.awt.image.BufferedImage image = graph.getImage();
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < image.getHeight(); y++)
                    if ((image.getRGB(x, y) & 0xffffff) == 0xcc3333)
                        pixels[i]++;
        }
        // Width 4 must cover more than twice the pixels of width 1.
        assertTrue(pixels[0] > 2 * pixels[1], pixels[0] + " at 4, " + pixels[1] + " at 1");
    }
}
