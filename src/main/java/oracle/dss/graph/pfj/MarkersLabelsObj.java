package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.io.Serializable;
import java.util.Vector;

import oracle.dss.graph.pfj.draw.TextStyleObj;

/** The markers and labels of a legend: one per series, the label text style and the size of a label cell. */
public class MarkersLabelsObj implements Serializable
{
    /** Gap around a marker, in virtual units, and twice it. */
    public static final int MKR_MARGIN = 200;
    public static final int DOUBLE_MKR_MARGIN = 2 * MKR_MARGIN;

    private Perspective m_Perspective;
    private TextStyleObj m_textStyle;
    private int m_nLabels;
    private boolean m_bDrawLabels = true;
    private Dimension m_dimLabelCell = new Dimension();

    MarkersLabelsObj(Perspective perspective, int nLabels)
    {
        m_Perspective = perspective;
        m_nLabels = nLabels;
        m_textStyle = perspective.getTextStyle(perspective.getLegendText(), 0, 1);
        FontMetrics fm = perspective.getGraphicsContext().getFontMetrics(m_textStyle.getFont(perspective.getVC()));
        int w = 0;
        for (int s = 0; s < nLabels; s++)
            w = Math.max(w, fm.stringWidth(perspective.getSeriesLabel(s)));
        m_dimLabelCell = perspective.getVC().destToVirt(new Dimension(w, TextStyleObj.getFontHeight(fm)));
    }

    public int getNumLabels() { return m_nLabels; }

    /** Height, in virtual units, of the tallest label when labels wrap at nWidth virtual units. */
    int getLabelHeight(int nWidth)
    {
        if (!m_Perspective.getTextWrap(m_Perspective.getLegendText()))
            return m_dimLabelCell.height;
        VC vc = m_Perspective.getVC();
        FontMetrics fm = m_Perspective.getGraphicsContext().getFontMetrics(m_textStyle.getFont(vc));
        int nLines = 1;
        for (int s = 0; s < m_nLabels; s++)
        {
            Vector lines = new Vector();
            m_textStyle.extractLinesWordWrap(m_Perspective.getSeriesLabel(s), lines, vc.virtToDestWidth(nWidth), fm);
            nLines = Math.max(nLines, lines.size());
        }
        return vc.destToVirtHeight(nLines * TextStyleObj.getFontHeight(fm));
    }
    public TextStyleObj getTextStyleObj() { return m_textStyle; }
    /** Size, in virtual units, of the widest label. */
    public Dimension getDimLabelCell() { return m_dimLabelCell; }
    /** Without labels the legend shows its markers only. */
    public void setDrawLabels(boolean b) { m_bDrawLabels = b; }
    boolean getDrawLabels() { return m_bDrawLabels; }
}
