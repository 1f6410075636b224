package oracle.dss.gridView;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.Model;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.ErrorHandler;

/**
 * What a grid view (crosstab or table, Swing or thin) offers the parts that serve it: the data,
 * the format model, the format and style managers and the member labels.
 */
public interface GridViewCommon extends DataviewCommon
{
    Model getModel();

    FormatModel getFormatModel();

    ErrorHandler getErrorHandler();

    /** The member metadata type shown as the labels of an edge, such as "longName". */
    String getMemberMetadataLabelType(int edge);

    boolean isMemberMetadataLabelTypeSupported(String type);

    GridViewFormatManager getGridViewFormatManager();

    GridViewHeaderStyleManager getGridViewHeaderStyleManager();

    GridViewDatabodyStyleManager getGridViewDatabodyStyleManager();

    /** The view's own number format, under the formats of the cells. */
    ViewFormat getViewFormat();

    /** The stoplight colours, as hex strings such as "#ff0000". */
    String getBadColor();

    String getWarningColor();

    String getGoodColor();

    /** Whether the cells a stoplight format colours hide their values. */
    boolean isHideData();
}
