package oracle.dss.graph;

/** A title of the graph or of an axis. */
public interface UITitle extends Visible
{
    String getText();

    void setText(String text);

    String getUnParseText();
}
