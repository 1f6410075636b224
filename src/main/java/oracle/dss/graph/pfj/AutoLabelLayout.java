package oracle.dss.graph.pfj;

import java.util.Vector;

import oracle.dss.graph.pfj.draw.IdentObj;

/** Lays out titles, legend and axis labels before a chart is calculated, writing the results into the look. */
public interface AutoLabelLayout
{
    boolean isAutoLayoutEnabled();

    void doAutoLayoutAndReset(boolean setDefaults);

    void logTruncatedError(IdentObj obj);

    void logAllMarkersError();

    /** Adjusts the look so that the chart's parts fit; true when anything changed. */
    boolean adjustProperties(Perspective pfj, Access access, JChart_Base baseChart, int o1OrdinateType, LegendObj legend,
                             TitleObj title, TitleObj subtitle, TitleObj footnote, Vector[] labels, Object context);

    void restoreProperties(Perspective pfj, Object context);

    Object createContext();

    void maximizePlotArea(LegendObj legend, Perspective pfj);

    void centerLegend(Perspective pfj, LegendObj legend);
}
