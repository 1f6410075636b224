/*
 * Tests the ValueAxis panel and its reference line dialog on the small bar graph that graph()
 * builds; the other gui tests reuse that graph. Panel fields are set as text, and apply() reports
 * whether the text was accepted. The tests then read the Y1 scale, baseline and reference lines
 * back from the graph, and for reference lines also from the Perspective that draws it. The last
 * test renders the graph and counts pixels of one colour to tell where the bars sit.
 */
package oracle.dss.graph.gui;

import static org.junit.jupiter.api.Assertions.*;

import oracle.dss.graph.Graph;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.pfj.Perspective;
import org.junit.jupiter.api.Test;

/** The value axis panel sets the Y1 scale and baseline, and its dialog adds reference lines. */
class ValueAxisTest
{
    /** A bar graph of two series over three groups. */
    static Graph graph()
    {
        Object[][] values = {{10.0, 20.0}, {30.0, 15.0}, {25.0, 5.0}};
        // values[g][s], with groups on edge 0 and series on edge 1, so East is 10, 30, 25 and West
        // is 20, 15, 5.
        return new Graph(new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"}, values));
    }

    @Test
    void setsTheScaleAndRefusesTextThatIsNotANumber()
    {
        Graph graph = graph();
        ValueAxis panel = new ValueAxis(graph);
        panel.m_minimumField.setText("0");
        panel.m_maximumField.setText("100");
        panel.m_incrementField.setText("25");
        panel.m_baselineField.setText("10");
        assertTrue(panel.apply());
        UIDataAxis axis = graph.getY1Axis();
        // Setting a maximum turns off its auto scaling.
        assertFalse(axis.isAxisMaxAutoScaled());
        assertEquals(100, axis.getAxisMaxValue());
        assertEquals(0, axis.getAxisMinValue());
        assertEquals(25, axis.getMajorTickStep());
        assertEquals(10, graph.getY1BaseLine().getValue());

        panel.m_maximumField.setText("lots");
        panel.m_minimumField.setText("");
        // One unreadable field fails the whole apply: afterwards the maximum stays at 100, and the
        // empty minimum does not turn auto scaling back on.
        assertFalse(panel.apply());
        assertEquals(100, axis.getAxisMaxValue());
        assertFalse(axis.isAxisMinAutoScaled());
    }

    @Test
    void addsAReferenceLineAtAValue()
    {
        Graph graph = graph();
        ValueAxis.ReferenceDialog dialog = new ValueAxis(graph).getReferenceDialog();
        // Row 1 of the reference table is edited, and the graph reads it back at index 1.
        dialog.m_referenceLine.m_table.setValueAt("42", 1, ReferenceLine.VALUE_COL);
        dialog.m_referenceLine.m_table.setValueAt("Target", 1, ReferenceLine.TEXT_COL);
        dialog.m_okButton.doClick();
        assertEquals(42, graph.getY1ReferenceLine().getValue(1));
        assertEquals("Target", graph.getY1ReferenceLine().getText(1));
        assertTrue(graph.getY1ReferenceLine().isVisible(1));
        Perspective p = graph.getPFJ().getPerspective();
        // The value must reach the drawing Perspective as well as the Graph's reference line
        // object.
        assertEquals(42, p.getReferenceLineValue(p.getReferenceLine(p.getY1Axis(), 1)));

        dialog.m_referenceLine.m_table.setValueAt("7", 1, ReferenceLine.VALUE_COL);
        dialog.m_cancelButton.doClick();
        // Cancel leaves the graph at 42 and resets the table cell to the graph's value, shown as
        // the text "42.0".
        assertEquals(42, graph.getY1ReferenceLine().getValue(1));
        assertEquals("42.0", dialog.m_referenceLine.m_table.getValueAt(1, ReferenceLine.VALUE_COL));
    }

    /** A minimum over the maximum reverses the axis: the bars hang from its top, the maximum. */
    @Test
    void aMinimumOverTheMaximumReversesTheAxis()
    {
        Graph graph = graph();
        ValueAxis panel = new ValueAxis(graph);
        panel.m_minimumField.setText("40");
        panel.m_maximumField.setText("10");
        assertTrue(panel.apply());
        java.awt.image.BufferedImage image = graph.getImage();
        int top = 0, bottom = 0; // East's pixels in the upper and lower half, left of the legend
        for (int x = 0; x < image.getWidth() / 2; x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0x336699)
                    if (y < image.getHeight() / 2)
                        top++;
                    else
                        bottom++;
        // With min 40 over max 10, most of East's pixels must be above the middle, and at least
        // some must be drawn.
        assertTrue(top > 2 * bottom && top > 0, top + " above, " + bottom + " below");
    }
}
