package oracle.dss.graph;

import java.util.Locale;

import oracle.dss.dataView.UIDataview;
import oracle.dss.util.EdgeOutOfRangeException;

/** What the graph tools, dialogs and part classes ask of a graph. */
public interface UIGraph extends UIDataview
{
    int getGraphType();

    void setGraphType(int type);

    GraphTypeConverter getGraphTypeConverter();

    void setGraphTypeConverter(GraphTypeConverter converter);

    Locale getLocale();

    /** The number of rows (series when rows are shown as series) of the filtered data. */
    int getRowCount() throws EdgeOutOfRangeException;

    int getColumnCount() throws EdgeOutOfRangeException;

    boolean isDataRowShownAsASeries();

    int getSeriesObjectCount();

    DataFilter getDataFilter();

    UISeries getUISeries();

    Visible getUILegendArea();

    MajorTick getUIX1MajorTick();

    MajorTick getUIY1MajorTick();

    MajorTick getUIY2MajorTick();

    boolean isLineDataLineDisplayed();
}
