/*
 * Renders Graph objects over small LocalXMLDataSource data into images and checks them in three
 * ways. It counts pixels in the series colours, reads the draw objects the perspective's detective
 * keeps after painting, and round-trips settings through getXML and setXML. Helpers build the
 * data, count and locate colours, compare images, collect logged messages and gather the texts or
 * bounds of draw objects. Checks that read draw objects or the frame rectangle call getImage
 * first, because those come from the last paint.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import oracle.dss.graph.pfj.TDGNestedLabel;
import oracle.dss.graph.pfj.TDGSimpleGroupLabels;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.util.ErrorHandler;
import org.junit.jupiter.api.Test;

/** A Graph on a LocalXMLDataSource paints its data, changes type, and saves and restores its parts. */
class GraphTest
{
    /**
     * Three groups Q1 to Q3 and two series, East and West. values[c] holds column c's two rows, so
     * every group has the same East value and the same West value.
     */
    static LocalXMLDataSource data(double east, double west)
    {
        Object[][] values = new Object[3][];
        for (int c = 0; c < 3; c++)
            values[c] = new Object[] {new Double(east), new Double(west)};
        return new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"}, values);
    }

    /**
     * Masking off the alpha byte compares pixels as 24-bit 0xRRGGBB values; for example, an opaque
     * 0xFF336699 pixel counts for 0x336699.
     */
    static int count(BufferedImage image, int rgb)
    {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    n++;
        return n;
    }

    /** A point just inside the first area of the colour, scanning columns from the left. */
    static java.awt.Point inside(BufferedImage image, int rgb)
    {
        // Scanning runs x before y, so the first hit is the leftmost column's topmost pixel. The
        // +2 shift moves off that corner pixel so a hit test lands within the shape. The method
        // returns null if the colour never occurs.
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    return new java.awt.Point(x + 2, y + 2);
        return null;
    }

    /** Compares the images pixel for pixel, every step-th pixel in each direction. */
    static void assertSameImage(BufferedImage expected, BufferedImage actual, int step, String what)
    {
        // A step above 1 samples a grid of pixels only. actual must be at least as large as
        // expected, or getRGB throws for coordinates outside it.
        for (int x = 0; x < expected.getWidth(); x += step)
            for (int y = 0; y < expected.getHeight(); y += step)
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y), what + "at " + x + "," + y);
    }

    /** The messages the graph logs. */
    static List<String> log(Graph graph)
    {
        // The handler appends log messages as given and errors as their toString, in the order the
        // graph reports them. The returned list is the one the handler fills, so tests read it
        // after acting on the graph.
        List<String> messages = new ArrayList<String>();
        graph.addErrorHandler(new ErrorHandler() {
            public void log(String message, String className, String methodName) { messages.add(message); }
            public void error(Throwable error, String className, String methodName) { messages.add(error.toString()); }
        });
        return messages;
    }

    @Test
    void barsFollowTheData()
    {
        Graph graph = new Graph(data(40, 20));
        // One series object for each of the data's two rows.
        assertEquals(2, graph.getSeriesObjectCount());
        BufferedImage image = graph.getImage();
        // 0x336699 and 0xcc3333 are the colours East and West are drawn in here. With East at 40
        // and West at 20, East's bars must cover about twice West's pixels, within 0.3.
        int east = count(image, 0x336699), west = count(image, 0xcc3333);
        assertTrue(west > 0, "West bars are drawn");
        assertEquals(2.0, (double) east / west, 0.3);

        // A label callback is installed before the data changes, to check that setDataSource keeps
        // the engine's callbacks instead of replacing them.
        TDGNestedLabel labels = new TDGSimpleGroupLabels(graph.getPFJ().getPerspective());
        graph.getPFJ().getPerspective().setO1LabelCallBack(labels);
        // Swapping the values to 20 and 40 must flip the ratio to about 0.5.
        graph.setDataSource(data(20, 40));
        image = graph.getImage();
        assertEquals(0.5, (double) count(image, 0x336699) / count(image, 0xcc3333), 0.1);
        assertSame(labels, graph.getPFJ().getPerspective().getO1LabelCallBack(), "new data keeps the engine's callbacks");
    }

    @Test
    void changingTheTypeChangesWhatIsDrawn()
    {
        Graph graph = new Graph(data(40, 20));
        GraphTypeConverter converter = new GraphTypeConverter();
        graph.setGraphTypeConverter(converter);
        // The converter reads its pair from the graph's own type. Setting the pair (2, 55) below
        // gives graph type 55, which reads back as converter type 2.
        assertEquals(0, converter.getTypeAndSubtype(graph).type);
        BufferedImage bars = graph.getImage();

        converter.setTypeAndSubtype(graph, new GraphTypeAndSubtype(2, 55));
        assertEquals(55, graph.getGraphType());
        assertEquals(2, converter.getTypeAndSubtype(graph).type);
        // The assertion message names type 55 as a pie, for which GraphUtils reports the 3-D
        // toggle as disabled.
        assertTrue(GraphUtils.is3DDisabled(graph), "a pie has no 3-D effect to toggle");
        BufferedImage pie = graph.getImage();
        // the pie gives each series its share of the total: East twice West
        assertEquals(2.0, (double) count(pie, 0x336699) / count(pie, 0xcc3333), 0.2);
        // East's pixel count in the pie must differ from the bars, showing that the type change
        // really repainted.
        assertNotEquals(count(bars, 0x336699), count(pie, 0x336699));
    }

    @Test
    void partsSaveAsXMLAndARestoredGraphHasTheSameSettings() throws Exception
    {
        Graph graph = new Graph(data(40, 20));
        // Each setter moves one part away from its default, so the restored graph can match only
        // by reading the XML.
        graph.getTitle().setText("Sales");
        graph.getY1Axis().setAxisMaxAutoScaled(false);
        graph.getY1Axis().setAxisMaxValue(80);
        graph.getLegendArea().setVisible(false);
        graph.getLegendText().setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        graph.getY1ReferenceLine().setValue(25, 0);
        graph.getY1ReferenceLine().setText("Target", 0);
        graph.getY1BaseLine().setValue(10);
        String xml = graph.getXML(false);

        // The restored graph is built over other values, 1 and 2, so matching settings must come
        // from the XML and not from the data.
        Graph restored = new Graph(data(1, 2));
        restored.setXML(xml, 0);
        assertEquals("Sales", restored.getTitle().getText());
        // isVisible must be true here although setVisible was never called on the original title.
        assertTrue(restored.getTitle().isVisible());
        assertFalse(restored.getY1Axis().isAxisMaxAutoScaled());
        assertEquals(80, restored.getY1Axis().getAxisMaxValue(), 0);
        assertFalse(restored.getLegendArea().isVisible());
        assertEquals(javax.swing.SwingConstants.RIGHT, restored.getLegendText().getHorizontalAlignment());
        assertEquals(25, restored.getY1ReferenceLine().getValue(0), 0);
        assertEquals("Target", restored.getY1ReferenceLine().getText(0));
        assertEquals(10, restored.getY1BaseLine().getValue(), 0);
        // Saving the restored graph must produce identical XML, so the round trip neither loses
        // nor adds anything.
        assertEquals(xml, restored.getXML(false));
    }

    /** The bounds of the bars' fronts drawn, flat or with depth, in drawing order. */
    static List<java.awt.Rectangle> bars(Graph graph)
    {
        List<java.awt.Rectangle> rects = new ArrayList<java.awt.Rectangle>();
        // Keeps draw objects whose object id is 277. A DetRect gives its rectangle directly; any
        // other kept object is cast to DetPolygon and gives its polygon's bounds.
        for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            if (((oracle.dss.graph.pfj.draw.DetObj) o).getIdentObj().getObjectID() == 277)
                rects.add(o instanceof oracle.dss.graph.pfj.draw.DetRect ? ((oracle.dss.graph.pfj.draw.DetRect) o).getRect()
                          : ((oracle.dss.graph.pfj.draw.DetPolygon) o).getPolygon().getBounds());
        return rects;
    }

    @Test
    void depthLeavesTheBarsTheirWidth()
    {
        Graph graph = new Graph(data(40, 20));
        // getImage fills the draw-object list that bars reads, so it runs before each read.
        graph.getImage();
        int flat = bars(graph).get(0).width;
        graph.set3DEffect(true);
        graph.getImage();
        // Six fronts: two series times three groups.
        assertEquals(6, bars(graph).size());
        // With depth the front may narrow, but it must keep more than three quarters of the flat
        // width; for example, a flat width of 40 requires more than 30.
        assertTrue(bars(graph).get(0).width > flat * 3 / 4, bars(graph).get(0).width + " of " + flat);
    }

    @Test
    void theGradientEffectShadesTheBars()
    {
        Graph graph = new Graph(data(40, 20));
        BufferedImage image = graph.getImage();
        // bars gives virtual coordinates; virtToDest turns them into image pixels so getRGB can
        // sample inside the bar.
        java.awt.Rectangle bar = graph.getPFJ().getPerspective().getVC().virtToDest(bars(graph).get(0));
        int y = bar.y + bar.height / 2;
        // With no effect set, the pixels 3 in from each side of the middle row match.
        assertEquals(image.getRGB(bar.x + 3, y), image.getRGB(bar.x + bar.width - 3, y));
        graph.setSeriesEffect(2);
        image = graph.getImage();
        // & 0xff takes the blue channel; with series effect 2 the left sample must carry more blue
        // than the right.
        assertTrue((image.getRGB(bar.x + 3, y) & 0xff) > (image.getRGB(bar.x + bar.width - 3, y) & 0xff), "lighter left than right");
    }

    @Test
    void verticalGridLinesAreDrawnInTheirColour()
    {
        Graph graph = new Graph(data(40, 20));
        graph.getUIO1MajorTick().setVisible(true);
        graph.getUIO1MajorTick().setLineColor(java.awt.Color.magenta);
        BufferedImage image = graph.getImage();
        // The frame rectangle is read in virtual units and converted to image pixels, so its
        // height can bound the count.
        java.awt.Rectangle frame = graph.getPFJ().getPerspective().getVC().virtToDest(graph.getPFJ().getPerspective().getRect(
            graph.getPFJ().getPerspective().getFrame()));
        // between the groups, from the bottom of the frame to its top
        assertTrue(count(image, 0xff00ff) > frame.height * 2, "" + count(image, 0xff00ff));
    }

    @Test
    void referenceLinesTakeTheirColourAndShowTheirText()
    {
        Graph graph = new Graph(data(140, 60));
        // The cast gives the per-index colour setter. Indexes 0 and 1 are separate lines, each
        // with its own value, text and colour.
        BaseReferenceLine lines = (BaseReferenceLine) graph.getY1ReferenceLine();
        lines.setValue(125, 0);
        lines.setText("Target", 0);
        lines.setLineColor(java.awt.Color.red, 0);
        lines.setValue(75, 1);
        lines.setText("Floor", 1);
        lines.setLineColor(java.awt.Color.blue, 1);
        BufferedImage image = graph.getImage();
        // Each line must leave more than 100 pixels of its own colour.
        assertTrue(count(image, 0xff0000) > 100, "a red line");
        assertTrue(count(image, 0x0000ff) > 100, "a blue line");
        // labels returns texts in drawing order, so Target at index 0 must be drawn before Floor.
        assertEquals(List.of("Target", "Floor"), labels(graph, oracle.dss.graph.pfj.Perspective.REFERENCE_LINE));
    }

    @Test
    void theAxisLineIsDrawnInItsColourAndWidth()
    {
        Graph graph = new Graph(data(40, 20));
        ((BaseDataAxis) graph.getY1Axis()).setLineColor(java.awt.Color.red);
        ((BaseDataAxis) graph.getY1Axis()).setLineWidth(2);
        BufferedImage image = graph.getImage();
        java.awt.Rectangle frame = graph.getPFJ().getPerspective().getVC().virtToDest(graph.getPFJ().getPerspective().getRect(
            graph.getPFJ().getPerspective().getFrame()));
        // A 2-pixel-wide line as tall as the frame gives about 2 times the frame height in red
        // pixels, within 10 percent.
        assertEquals(frame.height * 2, count(image, 0xff0000), frame.height * 0.2);
    }

    /** A descending value axis hangs the bars from the top of the frame. */
    @Test
    void aDescendingAxisHangsTheBarsFromTheTop()
    {
        Graph graph = new Graph(data(40, 20));
        ((BaseDataAxis) graph.getY1Axis()).setAscending(false);
        BufferedImage image = graph.getImage();
        java.awt.Rectangle frame = graph.getPFJ().getPerspective().getVC().virtToDest(graph.getPFJ().getPerspective().getRect(
            graph.getPFJ().getPerspective().getFrame()));
        // A single pixel row 2 below the frame's top. Both series' colours must show there when
        // the bars hang from the top.
        BufferedImage top = image.getSubimage(frame.x, frame.y + 2, frame.width, 1);
        assertTrue(count(top, 0x336699) > 0 && count(top, 0xcc3333) > 0, "both bars start at the top");
    }

    /** A line beyond the axis maximum set is cut at the frame, as the bars are. */
    @Test
    void aLineBeyondTheAxisMaximumIsCutAtTheFrame() throws Exception
    {
        Graph graph = new Graph(data(40, 20));
        // Only series 0, East, gets marker type 2.
        graph.getUISeries().setMarkerType(2, 0);
        graph.getY1Axis().setAxisMaxAutoScaled(false);
        // A maximum of 39 puts East's value of 40 above the axis, so any East pixel above frame.y
        // would mean the series was drawn past the frame.
        graph.getY1Axis().setAxisMaxValue(39);
        BufferedImage image = graph.getImage();
        java.awt.Rectangle frame = graph.getPFJ().getPerspective().getVC().virtToDest(graph.getPFJ().getPerspective().getRect(
            graph.getPFJ().getPerspective().getFrame()));
        assertEquals(0, count(image.getSubimage(0, 0, image.getWidth(), frame.y), 0x336699), "East above the frame");
        // East must still appear somewhere, so the empty strip above the frame does not just mean
        // East was never drawn.
        assertTrue(count(image, 0x336699) > 0, "East's legend marker");
    }

    @Test
    void allPropertiesSaveAsXMLAndRestore() throws Exception
    {
        Graph graph = new Graph(data(40, 20));
        ((BaseDataAxis) graph.getY1Axis()).setLineColor(java.awt.Color.red);
        // getXML(true) must include the axis line colour set above, written under the name
        // lineColor.
        String xml = graph.getXML(true);
        assertTrue(xml.contains("lineColor"), xml);
        Graph restored = new Graph(data(1, 2));
        restored.setXML(xml, 0);
        assertEquals(java.awt.Color.red, ((BaseDataAxis) restored.getY1Axis()).getLineColor());
        assertEquals(xml, restored.getXML(true));
    }

    @Test
    void aGraphSavedWithAllPropertiesLooksTheSameRestored() throws Exception
    {
        Graph graph = new Graph(data(120, 60));
        // Data text display is turned on, so the data labels also have to survive the round trip
        // pixel for pixel.
        graph.getPFJ().getPerspective().setDataTextDisplay(true);
        BufferedImage before = graph.getImage();
        // Reloading the graph's own full XML into itself must leave every pixel as it was.
        graph.setXML(graph.getXML(true), 0);
        assertSameImage(before, graph.getImage(), 1, "");
    }

    @Test
    void resetToDefaultBringsDefaultsBack() throws Exception
    {
        // The two-argument constructor starts this graph at type 24, so the reset must also bring
        // back the default type.
        Graph graph = new Graph(data(40, 20), 24);
        graph.getTitle().setText("Sales");
        graph.getLegendArea().setVisible(false);
        graph.getLegendText().setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        graph.getY1ReferenceLine().setValue(25, 0);
        graph.getUIPlotArea().setFillColor(java.awt.Color.yellow);
        graph.getTitle().setVisible(true);
        graph.getSubtitle().setText("East and West");
        graph.getSubtitle().setVisible(true);
        graph.getMarkerText().setVisible(true);
        graph.getY1Axis().setAxisMaxAutoScaled(false);
        graph.getY1Axis().setAxisMaxValue(200);
        graph.getY1Axis().setMajorTickStep(50);
        graph.getSeries().setColor(java.awt.Color.green, 0);
        graph.setMarkerTooltipType(1);
        graph.setSeriesEffect(1);

        // After resetToDefault(2), the graph must match a freshly built graph: the same XML
        // without all properties, and the same image on every second pixel.
        graph.resetToDefault(2);
        assertEquals(0, graph.getMarkerTooltipType(), "no data tips");
        assertEquals(java.awt.Color.white, graph.getUIPlotArea().getFillColor());
        assertEquals(GraphDefaultValues.getGraphType(), graph.getGraphType());
        assertEquals("", graph.getTitle().getText());
        assertFalse(graph.getTitle().isVisible());
        assertTrue(graph.getLegendArea().isVisible());
        assertEquals(GraphDefaultValues.getLegendHorizontalAlignment(), graph.getLegendText().getHorizontalAlignment());
        assertEquals(GraphDefaultValues.getReferenceLineValue(), graph.getY1ReferenceLine().getValue(0), 0);
        assertEquals(new Graph(data(40, 20)).getXML(false), graph.getXML(false));
        assertSameImage(new Graph(data(40, 20)).getImage(), graph.getImage(), 2, "drawn as a new graph ");
    }

    /** A graph of the type with its O1, Y1 and Y2 titles shown. */
    static Graph titled(Graph graph, int type)
    {
        graph.setGraphType(type);
        // The three axis titles get fixed texts and are made visible, so graphs passed through
        // here differ only in how they reached their state.
        BaseTitle[] titles = {(BaseTitle) graph.getO1Title(), (BaseTitle) graph.getY1Title(), (BaseTitle) graph.getY2Title()};
        for (int i = 0; i < titles.length; i++)
        {
            titles[i].setText(new String[] {"Quarter", "Sales", "Costs"}[i]);
            titles[i].setVisible(true);
        }
        return graph;
    }

    @Test
    void axisTitlesAfterAResetOrARestoreFollowTheOrientation() throws Exception
    {
        // Each graph under test reaches its state by a different path: a reset with 2, a full-XML
        // restore from a new graph, a reset with 1 from type 24, or a reset with 2 before the type
        // changes to 15 or 16.
        Graph pooled = new Graph(data(40, 20)), restored = new Graph(data(40, 20)), horizontal = new Graph(data(40, 20), 24);
        Graph vertical = new Graph(data(40, 20)), dualY = new Graph(data(40, 20));
        pooled.resetToDefault(2);
        dualY.resetToDefault(2);
        restored.setXML(new Graph(data(40, 20)).getXML(true), 0);
        horizontal.resetToDefault(1);
        vertical.resetToDefault(2);
        // Each pair holds a graph under test and a new graph with the same type and titles, and
        // the two must draw identically.
        Graph[][] pairs = {{titled(pooled, 24), titled(new Graph(data(40, 20)), 24)},
            {titled(restored, 24), titled(new Graph(data(40, 20)), 24)},
            {titled(horizontal, 24), titled(new Graph(data(40, 20)), 24)},
            {titled(vertical, 15), titled(new Graph(data(40, 20)), 15)},
            {titled(dualY, 16), titled(new Graph(data(40, 20)), 16)}};
        for (int i = 0; i < pairs.length; i++)
            assertSameImage(pairs[i][1].getImage(), pairs[i][0].getImage(), 1, "graph " + i + " drawn as a new one ");
    }

    @Test
    void fontStyleCheckLogsAStyleMessage()
    {
        Graph graph = new Graph(data(40, 20));
        List<String> messages = log(graph);
        // Style 9 is refused with exactly one logged message. Style 2 then makes the font bold,
        // both by isFontBold and by the AWT Font style.
        graph.getTitle().getGraphFont().setGraphFontStyle(9);
        assertEquals("[invalid graph font style]", messages.toString());
        graph.getTitle().getGraphFont().setGraphFontStyle(2);
        assertTrue(graph.getTitle().getGraphFont().isFontBold());
        assertEquals(java.awt.Font.BOLD, graph.getTitle().getGraphFont().getFont().getStyle());
    }

    @Test
    void boldAndItalicAreDrawnAsChosen()
    {
        Graph graph = new Graph(data(40, 20));
        oracle.dss.graph.pfj.Perspective p = graph.getPFJ().getPerspective();
        assertTrue(graph.getTitle().getGraphFont().isFontBold(), "the title is bold by default");
        assertFalse(graph.getTitle().getGraphFont().isFontItalic());
        GraphFont labels = ((BaseText) graph.getY1TickLabel()).getGraphFont();
        labels.setFontBold(true);
        // getTextStyle on the perspective's Y1 label gives the font used for drawing, so this
        // checks that the GraphFont setting reaches the painter.
        java.awt.Font font = p.getTextStyle(p.getY1Label(), 0, 0).getFont(null);
        assertTrue(font.isBold() && !font.isItalic(), "bold Y1 labels are drawn bold");
        labels.setFontBold(false);
        // Bold is cleared before italic is set, so the second font must be italic only.
        labels.setFontItalic(true);
        font = p.getTextStyle(p.getY1Label(), 0, 0).getFont(null);
        assertTrue(font.isItalic() && !font.isBold(), "italic Y1 labels are drawn italic");
    }

    @Test
    void automaticLayoutPutsTheLegendBelowATallGraph()
    {
        Graph graph = new Graph(data(40, 20));
        // With automatic layout and placement, the legend position follows the image shape: a tall
        // 250 by 400 image must give position 1, and a wide 400 by 250 one must give 2.
        graph.setAutoLayout(2);
        graph.getLegendArea().setAutomaticPlacement(1);
        graph.setImageSize(new java.awt.Dimension(250, 400));
        graph.getImage();
        assertEquals(1, graph.getLegendArea().getAutomaticPosition());
        // In the legend rectangle's units, a y below -15000 is taken as the bottom edge.
        assertTrue(graph.getLegendArea().getRect().y < -15000, "the legend sits at the bottom edge");

        graph.setImageSize(new java.awt.Dimension(400, 250));
        graph.getImage();
        assertEquals(2, graph.getLegendArea().getAutomaticPosition());
    }

    @Test
    void clickingABarSelectsItsSeriesForTheListeners()
    {
        Graph graph = new Graph(data(40, 20));
        BufferedImage image = graph.getImage();
        java.awt.Point west = inside(image, 0xcc3333);
        List<Object> heard = new ArrayList<Object>();
        // The listener records each event's component handle, so the one selection must produce
        // exactly one event.
        graph.addControllerListener(e -> heard.add(e.getComponentHandle()));
        // objectAt hit-tests the pixel found inside a West bar; select makes that object the
        // selection and notifies the listeners.
        graph.select(graph.objectAt(west));
        oracle.dss.dataView.DataComponentHandle handle = (oracle.dss.dataView.DataComponentHandle) graph.getSelectedObject();
        assertEquals(1, handle.getSeries(), "West is series 1");
        assertTrue(handle.isSeriesComponent(), "the whole series");
        assertEquals(List.of(handle), heard);

        // Every drawn group label is clicked at its centre, after conversion to image pixels. The
        // last selection must be the O1 tick label component.
        for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            if (o instanceof DetLabel && ((DetLabel) o).getIdentObj().getObjectID() == oracle.dss.graph.pfj.Perspective.O1_LABEL)
            {
                java.awt.Rectangle label = graph.getPFJ().getPerspective().getVC().virtToDest(((DetLabel) o).getBounds());
                graph.select(graph.objectAt(new java.awt.Point((int) label.getCenterX(), (int) label.getCenterY())));
            }
        assertEquals(graph.getO1TickLabel(), graph.getSelectedObject().getComponent(), "a group label selects the group labels");
    }

    @Test
    void hoveringABarShowsTheDataTipItsSettingsName()
    {
        Graph graph = new Graph(data(40, 20));
        BufferedImage image = graph.getImage();
        java.awt.Point west = inside(image, 0xcc3333);
        PFJ chart = graph.getPFJ();
        // A mouse-moved event at the pixel inside West's first bar, Q1, whose value is 20.
        java.awt.event.MouseEvent hover = new java.awt.event.MouseEvent(chart, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, west.x, west.y, 0, false);
        assertNull(chart.getToolTipText(hover), "no tips until they are turned on");
        graph.setMarkerTooltipType(1);
        assertEquals("20.00", chart.getToolTipText(hover), "the value as its data label shows it");
        // Flags 1 | 8, together with the series and group label types, put the series and group
        // names before the value.
        graph.setMarkerTooltipType(1 | 8);
        graph.setSeriesTooltipLabelType(1);
        graph.setGroupTooltipLabelType(1);
        assertEquals("West, Q1, 20.00", chart.getToolTipText(hover));
        // A point at (1, 1) hits no data, so no tip is given.
        assertNull(chart.getToolTipText(new java.awt.event.MouseEvent(chart, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false)));
    }

    @Test
    void pieLabelsInsideTheSlicesShowTheValues()
    {
        Graph graph = new Graph(data(40, 20), 55);
        graph.getUISlice().setLabelPosition(3);
        graph.getUISliceLabel().setTextType(0);
        graph.getImage();
        // Text type 0 gives each slice's value with two decimals, East then West.
        assertEquals(List.of("40.00", "20.00"), labels(graph, oracle.dss.graph.pfj.Perspective.PIE_LABEL));
        List<java.awt.Polygon> slices = new ArrayList<java.awt.Polygon>();
        for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            if (o instanceof DetPolygon)
                slices.add(((DetPolygon) o).getPolygon());
        for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            if (o instanceof DetLabel && ((DetLabel) o).getIdentObj().getObjectID() == oracle.dss.graph.pfj.Perspective.PIE_LABEL)
            {
                java.awt.Rectangle r = ((DetLabel) o).getBounds();
                // Each label's centre must fall inside the polygon found at its series id. The
                // polygons are kept in drawing order, so series 0's slice must be the first
                // DetPolygon.
                assertTrue(slices.get(((DetLabel) o).getIdentObj().getSeriesID()).contains(r.getCenterX(), r.getCenterY()), "inside its slice");
            }
        assertEquals(3, graph.getUISlice().getLabelPosition());

        graph.getUISliceLabel().setTextType(3);
        graph.getImage();
        // Text type 3 gives the series name and its share of the total: 40 of 60 rounds to 67% and
        // 20 of 60 to 33%.
        assertEquals(List.of("East 67%", "West 33%"), labels(graph, oracle.dss.graph.pfj.Perspective.PIE_LABEL));
    }

    @Test
    void pieLabelsOutsideAsPercentSaveAndRestore() throws Exception
    {
        Graph graph = new Graph(data(40, 20), 55);
        graph.getUISlice().setLabelPosition(1);
        graph.getUISliceLabel().setTextType(1);
        Graph restored = new Graph(data(40, 20), 55);
        // Both graphs start with the same type and data, so equal label lists after painting show
        // that position 1 and text type 1 came through the XML.
        restored.setXML(graph.getXML(false), 0);
        assertEquals(1, restored.getUISlice().getLabelPosition());
        assertEquals(1, restored.getUISliceLabel().getTextType());
        graph.getImage();
        restored.getImage();
        assertEquals(labels(graph, oracle.dss.graph.pfj.Perspective.PIE_LABEL), labels(restored, oracle.dss.graph.pfj.Perspective.PIE_LABEL));
    }

    /** The texts of the draw objects of the object id, in drawing order. */
    static List<String> labels(Graph graph, int objectID)
    {
        List<String> texts = new ArrayList<String>();
        // Only DetLabel objects carry text, so other draw objects with the same id are skipped.
        for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            if (o instanceof oracle.dss.graph.pfj.draw.DetLabel && ((oracle.dss.graph.pfj.draw.DetLabel) o).getIdentObj().getObjectID() == objectID)
                texts.add(((oracle.dss.graph.pfj.draw.DetLabel) o).getText());
        return texts;
    }

    @Test
    void axisLabelsAreFormattedByRuleWithTheAxisFormat()
    {
        Graph graph = new Graph(data(40000, 20000));
        // A US locale fixes the number format, so the expected strings do not depend on the
        // default locale.
        graph.setLocale(java.util.Locale.US);
        graph.getImage();
        // With no format set, values in the tens of thousands are labelled scaled down, so 40000
        // shows as 40.
        assertTrue(labels(graph, oracle.dss.graph.pfj.Perspective.Y1_LABEL).contains("40"), "shown in thousands");

        oracle.dss.dataView.managers.ViewFormat format = new oracle.dss.dataView.managers.ViewFormat();
        format.setDecimalDigit(1);
        format.setLocale(java.util.Locale.US);
        ((BaseDataAxis) graph.getY1Axis()).setViewFormat(format);
        graph.getImage();
        assertTrue(labels(graph, oracle.dss.graph.pfj.Perspective.Y1_LABEL).contains("40.0"));
    }

    @Test
    void dataLabelsOfASeriesOnY2TakeTheY2Format()
    {
        Graph graph = new Graph(data(40, 20), 16);
        oracle.dss.dataView.managers.ViewFormat format = new oracle.dss.dataView.managers.ViewFormat();
        format.setDecimalDigit(1);
        format.setLocale(java.util.Locale.US);
        ((BaseDataAxis) graph.getY2Axis()).setViewFormat(format);
        graph.getUIMarkerText().setVisible(true);
        graph.getImage();
        // East's three labels keep two decimals while West's take the Y2 format, so under type 16
        // West's values are formatted by the Y2 axis.
        assertEquals(List.of("40.00", "40.00", "40.00", "20.0", "20.0", "20.0"), labels(graph, oracle.dss.graph.pfj.Perspective.DATA_LABEL));
    }

    @Test
    void aTransparentFillLetsTheBackgroundThroughAndKeepsItsColour()
    {
        Graph graph = new Graph(data(40, 20));
        graph.getUIPlotArea().setFillColor(java.awt.Color.yellow);
        // Pixel (200, 60) must show the plot area's fill: yellow, then white while the fill is
        // transparent, then yellow again. The stored colour stays yellow throughout.
        assertEquals(0xffff00, graph.getImage().getRGB(200, 60) & 0xffffff);
        graph.getUIPlotArea().setFillTransparent(true);
        assertEquals(0xffffff, graph.getImage().getRGB(200, 60) & 0xffffff);
        assertEquals(java.awt.Color.yellow, graph.getUIPlotArea().getFillColor());
        graph.getUIPlotArea().setFillTransparent(false);
        assertEquals(0xffff00, graph.getImage().getRGB(200, 60) & 0xffffff);
    }
}
