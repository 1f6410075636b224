package oracle.dss.graph;

/** The text of the legend, which may shrink to fit. */
public interface UILegendText
{
    boolean isTextFittingAutomatic();

    void setTextFittingAutomatic(boolean automatic);
}
