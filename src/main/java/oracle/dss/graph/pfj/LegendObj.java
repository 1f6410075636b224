package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The legend: a box in the legend area with a marker and a label per series, laid out in cells
 * of equal size, row by row, as many per row as LegendMarkersPerRow says (one column by default
 * when the area is taller than wide, else one row).
 */
public class LegendObj implements Serializable
{
    /** Margins inside the legend box, in virtual units, both sides together. */
    public static final int DOUBLE_BOX_MARGIN_HT = 600;
    public static final int DOUBLE_BOX_MARGIN_W = 600;

    private Perspective m_Perspective;
    private Access m_Access;
    private MarkersLabelsObj m_markersLabels;
    private Rectangle m_rLegend;
    private Dimension m_dimCell;
    private int m_nPerRow;

    public LegendObj(Perspective perspective, Access access)
    {
        m_Perspective = perspective;
        m_Access = access;
    }

    /** Reads the legend settings and measures the labels. */
    public void init()
    {
        m_rLegend = m_Perspective.getLegendRect();
        m_markersLabels = new MarkersLabelsObj(m_Perspective, getSeriesRange() - getSeriesStart());
    }

    /** Sizes the cells so that all entries fit in the legend box. */
    public void layoutCells()
    {
        int n = Math.max(1, m_markersLabels.getNumLabels());
        Number perRow = (Number) m_Perspective.getProperties().get(new LookKeyObj(new IdentObj(Perspective.LEGEND), Attr.LegendMarkersPerRow));
        m_nPerRow = perRow != null && perRow.intValue() > 0 ? perRow.intValue() : m_rLegend.height >= m_rLegend.width ? 1 : n;
        int nRows = (n + m_nPerRow - 1) / m_nPerRow;
        int w = (m_rLegend.width - DOUBLE_BOX_MARGIN_W) / m_nPerRow;
        int nTextWidth = w - m_Perspective.getLegendMarkerSize() - 2 * MarkersLabelsObj.DOUBLE_MKR_MARGIN;
        int h = Math.min(m_markersLabels.getLabelHeight(nTextWidth) + MarkersLabelsObj.DOUBLE_MKR_MARGIN,
                         (m_rLegend.height - DOUBLE_BOX_MARGIN_HT) / nRows);
        m_dimCell = new Dimension(w, h);
    }

    public Dimension getDimCell() { return m_dimCell; }
    public MarkersLabelsObj getMarkersLabels() { return m_markersLabels; }
    public int getSeriesStart() { return 0; }
    /** One past the last series listed. */
    public int getSeriesRange() { return m_Access.getNumTotalSeries(); }
    /** Room left for the data scroller: none is drawn, so the rectangle stays. */
    public void adjustForDataScroller(Rectangle r) { }
    public void adjustForLegendScroller(Rectangle r) { }

    /** Creates the draw objects of the legend box, markers and labels. */
    public void calc()
    {
        init();
        layoutCells();
        Perspective p = m_Perspective;
        int n = m_markersLabels.getNumLabels();
        int nRows = (n + m_nPerRow - 1) / m_nPerRow;
        int w = m_nPerRow * m_dimCell.width + DOUBLE_BOX_MARGIN_W;
        int h = nRows * m_dimCell.height + DOUBLE_BOX_MARGIN_HT;
        // the box keeps its contents' size and is centred in the legend area
        Rectangle box = new Rectangle(m_rLegend.x + (m_rLegend.width - w) / 2, m_rLegend.y + (m_rLegend.height - h) / 2, w, h);
        new DetRect(p.getDetectiv(), p.getLegendArea(), box, new BlackBoxObj(p, p.getLegendArea()), null);
        int nMarker = Math.min(p.getLegendMarkerSize(), m_dimCell.height - MarkersLabelsObj.DOUBLE_MKR_MARGIN);
        for (int i = 0; i < n; i++)
        {
            int s = getSeriesStart() + i;
            int x = box.x + DOUBLE_BOX_MARGIN_W / 2 + (i % m_nPerRow) * m_dimCell.width;
            int y = box.y + box.height - DOUBLE_BOX_MARGIN_HT / 2 - (i / m_nPerRow + 1) * m_dimCell.height;
            IdentObj idMarker = new IdentObj(Perspective.LEGEND_MARKER, s);
            new DetRect(p.getDetectiv(), idMarker, new Rectangle(x + MarkersLabelsObj.MKR_MARGIN, y + (m_dimCell.height - nMarker) / 2,
                        nMarker, nMarker), new BlackBoxObj(p, idMarker), null);
            if (m_markersLabels.getDrawLabels())
            {
                int nText = nMarker + MarkersLabelsObj.DOUBLE_MKR_MARGIN;
                new DetLabel(p.getDetectiv(), new IdentObj(Perspective.LEGEND_TEXT, s), p.getSeriesLabel(s),
                             new Rectangle(x + nText, y, m_dimCell.width - nText, m_dimCell.height),
                             m_markersLabels.getTextStyleObj(), new BlackBoxObj(p, p.getLegendText()), true);
            }
        }
    }
}
