package oracle.dss.graph;

/** The value labels along a value axis. */
public interface UIDataTickLabel
{
    int getTextRotation();

    void setTextRotation(int rotation);
}
