/*
 * Formatting contract through which the graph turns numbers into label text: axis, pie and data
 * values, each formatted with the component's ViewFormat. It also covers XML export, setting a
 * rule bundle and a notice that the data source changed.
 */
package oracle.dss.graph;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.rules.RuleBundle;
import oracle.dss.util.QDR;
import oracle.dss.util.xml.ObjectNode;

/** Formats the numbers a graph shows: axis labels, pie slices and data values. */
public interface GraphFormatManager
{
    void dataSourceChanged();

    String formatAxisValue(double data, ViewFormat componentFormat, double maxValue, double minValue, int axisID, boolean isPercent);

    /**
     * GraphNumberFormat uses this overload for value-axis labels, passing the axis' log scale and
     * base and false for percent.
     */
    String formatAxisValue(double data, ViewFormat componentFormat, double maxValue, double minValue, double tickStep,
                           int axisID, boolean isPercent, boolean bLogScale, double logBase);

    String formatPieValue(double data, ViewFormat componentFormat, boolean isPercent, QDR qdr, boolean isTooltip);

    /**
     * GraphNumberFormat uses this for data labels, with the group as column, the series as row, a
     * null QDR and false for percent and tooltip.
     */
    String formatDataValue(double data, ViewFormat componentFormat, int axisID, int column, int row, boolean isPercent, QDR qdr, boolean isTooltip);

    Object formatDataValue(DataviewCommon view, Object data, int column, int row, int pageHPos[], ViewFormat vf);

    ObjectNode getXML(boolean allProperties, DataviewCommon dataview);

    void setUIBundle(DataviewCommon view, RuleBundle bundle);
}
