package oracle.dss.graph;

import oracle.dss.graph.pfj.NumberFormatCallBack;

/**
 * Formats the numbers the engine draws through the graph's format manager: value-axis labels with
 * their axis' ViewFormat and scale, data labels with the format of the axis the series is on.
 */
class GraphNumberFormat extends NumberFormatCallBack
{
    private Graph m_graph;

    GraphNumberFormat(Graph graph)
    {
        m_graph = graph;
    }

    public String toString(double value)
    {
        GraphFormatManager formatter = (GraphFormatManager) m_graph.getModel().getFormatManager();
        BaseDataAxis axis = (BaseDataAxis) (getAxis() == 1 ? m_graph.getY2Axis() : isX1AxisLabel() ? m_graph.getX1Axis() : m_graph.getY1Axis());
        if (isAxisLabel())
            return formatter.formatAxisValue(value, axis.getViewFormat(), getAxisMax(), getAxisMin(), getAxisStep(), axis.m_id,
                                             false, axis.isScaledLogarithmic(), axis.getLogarithmicBase());
        return formatter.formatDataValue(value, axis.getViewFormat(), axis.m_id, getGroup(), getSeries(), false, null, false);
    }
}
