package oracle.dss.graph.pfj;

import java.io.Serializable;
import java.util.Vector;

import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.Detectiv;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * Base of the chart classes. createChart picks the class for the Perspective's graph type; calc
 * creates the draw objects of the background, titles and legend, and the subclasses add the
 * chart itself. A type with no chart class gets just those.
 */
public class JChart_Base implements Serializable
{
    protected Perspective m_Perspective;
    protected Access m_Access;
    protected Detectiv m_Detectiv;
    protected JGraphType m_gt;
    protected int m_nTotalSeries;
    protected int m_nTotalGroups;
    protected int m_nSeries;
    protected int m_nGroups;
    protected LegendObj m_legend;

    /** The chart object for the Perspective's graph type. */
    public static JChart_Base createChart(Perspective perspective)
    {
        JGraphType gt = perspective.getJGraphType();
        JChart_Base chart = gt.isBLA() ? new JChart_2D_BLA() : gt.isPie() ? new JChart_2D_Circular() : new JChart_Base();
        chart.m_Perspective = perspective;
        chart.m_Access = perspective.getAccess();
        chart.m_Detectiv = perspective.getDetectiv();
        chart.m_gt = gt;
        chart.m_nTotalSeries = chart.m_nSeries = chart.m_Access.getNumTotalSeries();
        chart.m_nTotalGroups = chart.m_nGroups = chart.m_Access.getNumTotalGroups();
        return chart;
    }

    /** True when at least one value is valid. */
    public boolean hasEnoughData()
    {
        for (int s = 0; s < m_nTotalSeries; s++)
            for (int g = 0; g < m_nTotalGroups; g++)
                if (m_Access.getDatum(s, g).m_bOK)
                    return true;
        return false;
    }

    /** True when the legend lists one series only. */
    public boolean isSingleSeriesOnly()
    {
        return false;
    }

    /** Creates the draw objects: background, titles (after the automatic layout, if any) and legend. */
    public void calc()
    {
        Perspective p = m_Perspective;
        IdentObj idBack = new IdentObj(Perspective.BACKGROUND);
        new DetRect(m_Detectiv, idBack, p.getVC().getVirtCoords(), new BlackBoxObj(p, idBack), null);
        // the layout takes a missing legend for a hidden one, and measures a shown one
        m_legend = p.getDisplay(p.getLegendArea()) ? new LegendObj(p, m_Access) : null;
        if (m_legend != null)
            m_legend.init();
        TitleObj title = new TitleObj(p, p.getTitle());
        TitleObj subtitle = new TitleObj(p, p.getSubtitle());
        TitleObj footnote = new TitleObj(p, p.getFootnote());
        AutoLabelLayout layout = p.getAutoLabelLayout();
        if (layout != null && layout.isAutoLayoutEnabled())
            layout.adjustProperties(p, m_Access, this, 0, m_legend, title, subtitle, footnote, getAxisLabels(),
                                    layout.createContext());
        if (p.getTitleDisplay())
            title.calc();
        if (p.getSubtitleDisplay())
            subtitle.calc();
        if (p.getFootnoteDisplay())
            footnote.calc();
        if (m_legend != null)
            m_legend.calc();
        // a type with no chart class shows its empty frame
        if (!m_gt.isBLA() && !m_gt.isPie())
            new Frame2DObj(p, p.getRect(p.getFrame()), 0, 0).calc();
    }

    /** Creates the draw objects that go over the chart, once it is drawn; none here. */
    public void calcOverlays()
    {
    }

    /** The value label texts of each axis, by axis slot (0 Y1, 1 Y2, 7 X1, 8 beside a pie); none here. */
    protected Vector[] getAxisLabels()
    {
        return new Vector[9];
    }
}
