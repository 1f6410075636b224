/*
 * Tests the view toolbar against a 400 by 300 graph over PagedData with a visible "Sales" title.
 * The toolbar holds the common dataview tools plus one font-colour and one fill-colour tool.
 * click() draws the graph, finds the drawn object with the given object and series IDs in the
 * perspective's detective list, and sends mouse clicks at its position until the graph's selection
 * matches. It returns the selected component. Each test then works a tool and checks that the
 * selected component changed. Other tests set the selection directly with setSelectedObject, or
 * use a crosstab with its own toolbar.
 */
package oracle.dss.dataView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.UIStockMarker;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.crosstab.Crosstab;
import oracle.dss.graph.Graph;
import oracle.dss.graph.PFJ;
import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import org.junit.jupiter.api.Test;

/** The view toolbar edits the part selected in a graph: its font, colours and alignment. */
class ToolBarTest
{
    Graph graph = new Graph(new PagedData());
    ToolBar toolBar = new ToolBar();
    FontColorTool fontColor = new FontColorTool();
    FillColorTool fillColor = new FillColorTool();

    /**
     * The title is made visible before any click, so it is drawn and can be found. setDataView
     * comes last, binding the toolbar only after all its tools are added.
     */
    ToolBarTest()
    {
        graph.getTitle().setText("Sales");
        graph.getTitle().setVisible(true);
        graph.setSize(400, 300);
        toolBar.addComDataviewTools();
        toolBar.add(fontColor);
        toolBar.add(fillColor);
        toolBar.setDataView(graph);
    }

    <T> T tool(Class<T> type)
    {
        return tool(toolBar, type);
    }

    /**
     * Returns the first component of the type directly on the toolbar, or null if there is none.
     * Nested containers are not searched.
     */
    static <T> T tool(ToolBar bar, Class<T> type)
    {
        for (Component c : bar.getComponents())
            if (type.isInstance(c))
                return type.cast(c);
        return null;
    }

    /** Clicks the graph where it draws the object (id, series; -3 for none), as a user selects it. */
    Object click(int objectID, int series)
    {
        // Lays out the graph and draws it once into an image before the detective list is read by
        // the loop below.
        graph.doLayout();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        graph.printAll(g);
        g.dispose();
        PFJ pfj = graph.getPFJ();
        Perspective p = pfj.getPerspective();
        for (Object o : p.getDetectiv().getVectorList())
        {
            DetObj obj = (DetObj) o;
            if (obj.getIdentObj().getObjectID() != objectID || obj.getIdentObj().getSeriesID() != series)
                continue;
            // Bounds come from a label's bounds, a rectangle's rect, or a polygon's bounding box.
            // Any other kind of object is cast as a polygon.
            Rectangle r = obj instanceof DetLabel ? ((DetLabel) obj).getBounds()
                : obj instanceof DetRect ? ((DetRect) obj).getRect() : ((DetPolygon) obj).getPolygon().getBounds();
            // Three points relative to the object's corner are tried in order: its centre, 100 in
            // from the top-left, and 100 in from the bottom-right. The next point is tried
            // whenever a click does not select the wanted object.
            int[][] at = {{r.width / 2, r.height / 2}, {100, 100}, {r.width - 100, r.height - 100}};
            for (int[] v : at)
            {
                // Maps the virtual coordinates of the detective list to pixel coordinates on the
                // PFJ component.
                Point d = p.getVC().virtToDest(r.x + v[0], r.y + v[1]);
                pfj.dispatchEvent(new MouseEvent(pfj, MouseEvent.MOUSE_CLICKED, 0, 0, d.x, d.y, 1, false));
                // Succeeds as soon as the selection carries the wanted object ID. The series is
                // not checked here.
                if (pfj.getSelectionID() != null && pfj.getSelectionID().getObjectID() == objectID)
                    return graph.getSelectedObject().getComponent();
            }
        }
        // fail throws, so this return never completes; it only lets the method compile with an
        // Object result.
        return fail("object " + objectID + " not found");
    }

    @Test
    void setsTheFontOfASelectedTitle()
    {
        assertSame(graph.getTitle(), click(Perspective.TITLE, -3));
        FontNameTool name = tool(FontNameTool.class);
        // Uses the last family the combo offers, so the name differs from a default at the start
        // of the list.
        String family = (String) name.getItemAt(name.getItemCount() - 1);
        name.setSelectedItem(family);
        tool(FontSizeTool.class).setSelectedItem("20");
        // The styles before the toggle are saved, so the checks expect a flip whatever the title's
        // default font is.
        boolean bold = graph.getTitle().getFont().isBold(), italic = graph.getTitle().getFont().isItalic();
        tool(BoldFontTool.class).doClick();
        tool(ItalicFontTool.class).doClick();
        fontColor.m_fontColor.setSelectedColor(Color.red);

        java.awt.Font font = graph.getTitle().getFont();
        assertEquals(family, font.getName());
        assertEquals(20, font.getSize());
        assertEquals(!bold, font.isBold());
        assertEquals(!italic, font.isItalic());
        assertEquals(Color.red, graph.getTitle().getDataviewFont().getGraphFontColor());

        // Text that is not a number leaves the size at 20, and the combo shows "20" again.
        tool(FontSizeTool.class).setSelectedItem("big");
        assertEquals(20, graph.getTitle().getFont().getSize(), "text that is not a size is refused");
        assertEquals("20", tool(FontSizeTool.class).getSelectedItem());
    }

    @Test
    void setsTheFontOfAClickedLegendText()
    {
        assertSame(graph.getLegendText(), click(Perspective.LEGEND_TEXT, 0));
        boolean bold = graph.getLegendText().getFont().isBold();
        tool(BoldFontTool.class).doClick();
        assertEquals(!bold, graph.getLegendText().getFont().isBold());
    }

    @Test
    void setsTheFillOfASeriesAndOfTheBackground() throws Exception
    {
        // Selecting series 0's legend marker aims the fill at series 0 only; series 1 keeps its
        // colour.
        click(Perspective.LEGEND_MARKER, 0);
        fillColor.m_fillColor.setSelectedColor(Color.green);
        assertEquals(Color.green, graph.getSeries().getColor(0));
        assertNotEquals(Color.green, graph.getSeries().getColor(1));
        click(277, 1); // a bar of series 1
        fillColor.m_fillColor.setSelectedColor(Color.orange);
        assertEquals(Color.orange, graph.getSeries().getColor(1));
        assertEquals(Color.green, graph.getSeries().getColor(0));

        // The background has no series, hence -3, and its fill goes to the graph background
        // component.
        assertSame(graph.getGraphBackground(), click(Perspective.BACKGROUND, -3));
        fillColor.m_fillColor.setSelectedColor(Color.yellow);
        assertEquals(Color.yellow, graph.getGraphBackground().getBackground());
    }

    @Test
    void alignsATitle()
    {
        click(Perspective.TITLE, -3);
        HorizontalAlignmentTool align = tool(HorizontalAlignmentTool.class);
        align.m_alignLeft.doClick();
        assertEquals(SwingConstants.LEFT, graph.getTitle().getHorizontalAlignment());
        align.m_alignRight.doClick();
        assertEquals(SwingConstants.RIGHT, graph.getTitle().getHorizontalAlignment());
        align.m_alignCenter.doClick();
        assertEquals(SwingConstants.CENTER, graph.getTitle().getHorizontalAlignment());
    }

    @Test
    void setsTheStyleOfGridCells()
    {
        // Adding fontColor and fillColor to this toolbar takes them out of the fixture's toolbar,
        // since a Swing component has only one parent.
        Crosstab ct = new Crosstab();
        ct.setDataSource(new PagedData());
        ToolBar grid = new ToolBar();
        grid.addComDataviewTools();
        grid.add(fontColor);
        grid.add(fillColor);
        grid.setDataView(ct);
        DataComponentHandle cell = new DataComponentHandle(9, "Databody", null, 0, 0);
        ct.setSelectedObject(cell);
        fillColor.m_fillColor.setSelectedColor(Color.green);
        fontColor.m_fontColor.setSelectedColor(Color.red);
        tool(grid, BoldFontTool.class).doClick();
        tool(grid, HorizontalAlignmentTool.class).m_alignRight.doClick();
        ViewStyle style = ct.getComponentViewStyle(cell);
        assertEquals(Color.green, style.getBackground());
        assertEquals(Color.red, style.getForeground());
        assertTrue(style.isFontBold());
        assertEquals(SwingConstants.RIGHT, style.getHorizontalAlignment());
    }

    @Test
    void anAxisTitleIsNotTakenForAViewTitle()
    {
        // The axis title's font colour must change, which shows the toolbar treats an axis title
        // as its own object and not as the view title.
        graph.getUIY1Title().setText("Revenue");
        ((oracle.dss.graph.BaseTitle) graph.getY1Title()).setVisible(true);
        click(Perspective.Y1_TITLE, -3);
        fontColor.m_fontColor.setSelectedColor(Color.blue);
        assertEquals(Color.blue, ((oracle.dss.graph.BaseTitle) graph.getY1Title()).getDataviewFont().getGraphFontColor());
    }

    /** Stock markers whose series 0 is not filled (3) and series 1 rises (1). */
    static class StockMarkers implements UIStockMarker
    {
        /**
         * Rising and falling colours are plain fields so the test can read what the toolbar wrote.
         */
        Color rising = Color.white, falling = Color.black;
        /**
         * Type 1 for series 1 and type 3 otherwise; the class comment reads these as rising and
         * not filled.
         */
        public int getStockMarkerType(int series, int group) { return series == 1 ? 1 : 3; }
        public Color getRisingColor() { return rising; }
        public void setRisingColor(Color color) { rising = color; }
        public Color getFallingColor() { return falling; }
        public void setFallingColor(Color color) { falling = color; }
    }

    @Test
    void aStockMarkerIsCheckedForTheSeriesJustSelected() throws Exception
    {
        StockMarkers stock = new StockMarkers();
        // Selecting series 1 of the stock object sends the fill to the marker's rising colour, and
        // the series colour stays as it was.
        toolBar.setSelectedObject(new ControllerEvent(graph, new DataComponentHandle(0, "Stock", stock, 1, -1)));
        Color series1 = graph.getSeries().getColor(1);
        fillColor.m_fillColor.setSelectedColor(Color.blue);
        assertEquals(Color.blue, stock.rising);
        assertEquals(series1, graph.getSeries().getColor(1));
    }

    @Test
    void choosingAColourEndsATransparentFill()
    {
        // The floor starts transparent. Choosing a fill colour sets the colour and also turns the
        // transparency off.
        graph.getUI3DFloor().setFillTransparent(true);
        toolBar.setSelectedObject(new ControllerEvent(graph, new NonDataComponentHandle(0, "ThreeDFloor", graph.getUI3DFloor())));
        fillColor.m_fillColor.setSelectedColor(Color.red);
        assertEquals(Color.red, graph.getUI3DFloor().getFillColor());
        assertFalse(graph.getUI3DFloor().isFillTransparent());
    }
}
