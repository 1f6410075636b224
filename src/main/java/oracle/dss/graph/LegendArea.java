package oracle.dss.graph;

/** The legend's box: shown or not. */
public class LegendArea extends BaseGraphComponent implements Visible
{
    public LegendArea(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getLegendArea();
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
