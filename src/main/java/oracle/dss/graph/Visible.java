package oracle.dss.graph;

/** A graph part that can be shown or hidden. */
public interface Visible
{
    boolean isVisible();

    void setVisible(boolean visible);
}
