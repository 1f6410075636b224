package oracle.dss.graph;

/** Base of the graph's own titles (title, subtitle, footnote), which have a rectangle and a vertical alignment. */
public abstract class BaseGraphTitle extends BaseTitle implements UITitle
{
    protected int verticalAlignment;
    protected int rect_X, rect_Y, rect_Width, rect_Height;

    public BaseGraphTitle(Graph graph)
    {
        super(graph);
    }

    protected void setTitleString(String s)
    {
        m_pfj.setTextString(m_identObj, s);
    }
}
