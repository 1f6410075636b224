package oracle.dss.graph.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;
import org.junit.jupiter.api.Test;

/** The graph tools on a toolbar bound to a graph change its type, grid lines and legend. */
class GraphToolsTest
{
    static ToolBar toolBar(Graph graph, Component... tools)
    {
        ToolBar toolBar = new ToolBar();
        for (Component tool : tools)
            toolBar.add(tool);
        toolBar.setDataView(graph);
        return toolBar;
    }

    /** The button with the tooltip in a container, or null. */
    static AbstractButton withTip(Container container, String tip)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof AbstractButton && tip.equals(((AbstractButton)c).getToolTipText()))
                return (AbstractButton)c;
            AbstractButton b = (c instanceof Container) ? withTip((Container)c, tip) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /** The series types of the graph as drawn: the object id of each series' first riser. */
    static List<Integer> risers(Graph graph)
    {
        List<Integer> ids = new ArrayList<>();
        for (int s = 0; s < graph.getSeriesObjectCount(); s++)
            for (Object o : graph.getPFJ().getPerspective().getDetectiv().getVectorList())
            {
                oracle.dss.graph.pfj.draw.IdentObj id = ((oracle.dss.graph.pfj.draw.DetObj) o).getIdentObj();
                if (id.getSeriesID() == s && !id.isGROUP_NA() && (id.getObjectID() == 277 || id.getObjectID() == 258))
                {
                    ids.add(id.getObjectID());
                    break;
                }
            }
        return ids;
    }

    /** A type sets its first subtype. Combination draws the first series as bars and the second as a line; Line then draws both as lines. */
    @Test
    void graphTypeToolSetsTheTypesFirstSubtype() throws Exception
    {
        Graph graph = ValueAxisTest.graph();
        GraphTypeTool tool = new GraphTypeTool();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add(toolBar(graph, tool), "North");
            frame.setSize(600, 400);
            frame.setVisible(true);
            tool.setDropDownVisible(true);
            withTip(frame.getRootPane(), "Combination").doClick();
        });
        graph.getImage();
        assertEquals(List.of(277, 258), risers(graph).subList(0, 2));
        SwingUtilities.invokeAndWait(() -> {
            tool.setDropDownVisible(true);
            withTip(frame.getRootPane(), "Line").doClick();
        });
        assertEquals(41, graph.getGraphType());
        graph.getImage();
        assertEquals(List.of(258, 258), risers(graph).subList(0, 2));
        frame.dispose();
    }

    /** Enter on a highlighted type applies it and tells the listeners, as a click does. */
    @Test
    void graphTypeToolTellsKeyboardChoices() throws Exception
    {
        Graph graph = ValueAxisTest.graph();
        GraphTypeTool tool = new GraphTypeTool();
        JFrame frame = new JFrame();
        List<Object> types = new ArrayList<>();
        tool.addPropertyChangeListener(GraphTypeTool.PROPERTY_GRAPH_TYPE, e -> types.add(e.getNewValue()));
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add(toolBar(graph, tool), "North");
            frame.setSize(600, 400);
            frame.setVisible(true);
            tool.setDropDownVisible(true);
            withTip(frame.getRootPane(), "Line").setSelected(true);
            tool.internalKeyPressed(new KeyEvent(tool, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(41, graph.getGraphType());
        assertEquals(1, types.size());
        frame.dispose();
    }

    @Test
    void gridLineToolShowsAndHidesMajorGridLines()
    {
        Graph graph = ValueAxisTest.graph();
        GridLineTool tool = new GridLineTool();
        toolBar(graph, tool);
        boolean shown = graph.getUIY1MajorTick().isVisible();
        assertEquals(shown, tool.isSelected());
        tool.doClick();
        assertEquals(!shown, graph.getUIY1MajorTick().isVisible());
        assertEquals(!shown, graph.getUIY2MajorTick().isVisible());
        tool.doClick();
        assertEquals(shown, graph.getUIY1MajorTick().isVisible());
    }

    /** A pie has no grid lines: the tool is off for it whether update or a selection ran last. */
    @Test
    void gridLineToolIsOffForAPie()
    {
        Graph graph = ValueAxisTest.graph();
        graph.setGraphType(59);
        GridLineTool tool = new GridLineTool();
        ToolBar bar = toolBar(graph, tool);
        assertFalse(tool.isEnabled());
        tool.selectedAction(null, graph, bar);
        assertFalse(tool.isEnabled());
    }

    /** The graph tools turn off when their toolbar turns from a graph to a crosstab, which they cannot change. */
    @Test
    void graphToolsAreOffForACrosstab()
    {
        GraphTypeTool type = new GraphTypeTool();
        GridLineTool gridLines = new GridLineTool();
        LegendTool legend = new LegendTool();
        toolBar(ValueAxisTest.graph(), type, gridLines, legend).setDataView(new Crosstab());
        assertFalse(type.isEnabled());
        assertFalse(gridLines.isEnabled());
        assertFalse(legend.isEnabled());
    }

    @Test
    void legendToolShowsAndHidesTheLegend()
    {
        Graph graph = ValueAxisTest.graph();
        LegendTool tool = new LegendTool();
        toolBar(graph, tool);
        boolean shown = graph.getUILegendArea().isVisible();
        tool.doClick();
        assertEquals(!shown, graph.getUILegendArea().isVisible());
        tool.doClick();
        assertEquals(shown, graph.getUILegendArea().isVisible());
    }
}
