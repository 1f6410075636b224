package oracle.dss.dataView;

/**
 * What a view (graph, crosstab, table) offers the parts and managers that belong to it.
 */
public interface DataviewCommon
{
    /** Tells the view that number formats changed, so its formatted values are rebuilt. */
    void dataFormatChanged();

    void repaint();
}
