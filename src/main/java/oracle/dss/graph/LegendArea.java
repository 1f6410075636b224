package oracle.dss.graph;

import java.awt.Rectangle;

/**
 * The legend's box: shown or not, and where: position 0 top, 1 bottom, 2 right, 3 left, along
 * the graph's edge. With automatic placement the automatic layout picks the position.
 */
public class LegendArea extends BaseGraphComponent implements Visible
{
    private int m_position = 2, m_automaticPosition = 2, m_automaticPlacement;
    private boolean m_alongGraphEdge = true, m_rectDefault = true;

    public LegendArea(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getLegendArea();
    }

    protected int getStylePropertyCount()
    {
        return 13;
    }

    public int getPosition() { return m_position; }

    /** Places the legend at its default rectangle on that side. */
    public void setPosition(int position)
    {
        m_position = m_automaticPosition = position;
        m_pfj.getPerspective().setRect(m_identObj, getDefaultPFJRect(position, m_alongGraphEdge));
        m_pfj.needRecalc();
    }

    /** 1 when the automatic layout places the legend. */
    public int getAutomaticPlacement() { return m_automaticPlacement; }
    public void setAutomaticPlacement(int placement) { m_automaticPlacement = placement; }
    public int getAutomaticPosition() { return m_automaticPosition; }
    public void setAutomaticPosition(int position, boolean reset) { m_automaticPosition = position; }
    public boolean isAlongGraphEdge() { return m_alongGraphEdge; }
    public void setRectDefault(boolean rectDefault) { m_rectDefault = rectDefault; }
    public Rectangle getRect() { return m_pfj.getPerspective().getRect(m_identObj); }

    /** The side that leaves the plot area the most room: the right of a wide graph, else the bottom. */
    public int calcAutomaticPosition()
    {
        Rectangle r = m_pfj.getPerspective().getVC().getDestCoords();
        return r.width >= r.height ? 2 : 1;
    }

    /** The legend's rectangle at the side (0 top, 1 bottom, 2 right, 3 left), in virtual units. */
    public Rectangle getDefaultPFJRect(int position, boolean alongEdge)
    {
        int margin = alongEdge ? 16000 : 15400;
        switch (position)
        {
            case 0: return new Rectangle(-margin, margin - 2400, 2 * margin, 2400);
            case 1: return new Rectangle(-margin, -margin, 2 * margin, 2400);
            case 3: return new Rectangle(-margin, -margin, 7000, 2 * margin);
            default: return new Rectangle(margin - 7000, -margin, 7000, 2 * margin);
        }
    }

    protected String getComponentName()
    {
        return "LegendArea";
    }

    public boolean isVisible()
    {
        return m_pfj.getDisplay(m_identObj);
    }

    public void setVisible(boolean visible)
    {
        m_pfj.setDisplay(m_identObj, visible);
    }

    protected boolean getNonstyleXML(boolean allProperties, oracle.dss.util.xml.ObjectNode node)
    {
        boolean written = allProperties || !isVisible();
        if (written)
            node.addProperty("visible", isVisible());
        return written;
    }

    protected void setNonstyleXML(oracle.dss.util.xml.ObjectNode node)
    {
        oracle.dss.util.xml.PropertyNode p = node.getProperty("visible");
        if (p != null)
            setVisible(p.getValueAsBoolean());
    }
}
