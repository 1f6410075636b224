package oracle.dss.graph;

/** The labels along an axis; skip mode 0 none, 1 automatic, 2 by count. */
public interface UITickLabel
{
    int getTickLabelSkipMode();

    void setTickLabelSkipMode(int mode);
}
