package oracle.dss.graph;

import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The labels of pie slices: what they show (0 value, 1 percent, 2 item label, 3 item label and
 * percent), and where (0 none, 1 outside with a line, 2 outside, 3 inside the slice).
 */
class SliceLabel extends TextPart implements UISliceLabel, LabelPosition
{
    SliceLabel(Graph graph)
    {
        super(graph, new IdentObj(Perspective.PIE_LABEL), "SliceLabel");
    }

    public int getTextType() { return m_pfj.getPerspective().getPieLabelType(); }
    public void setTextType(int type) { m_pfj.getPerspective().setPieLabelType(type); m_pfj.needRecalc(); }
    public int getLabelPosition() { return m_pfj.getPerspective().getDataTextDisplay() ? m_pfj.getPerspective().getPieLabelPosition() : 0; }

    public void setLabelPosition(int position)
    {
        m_pfj.getPerspective().setDataTextDisplay(position != 0);
        if (position != 0)
            m_pfj.getPerspective().setPieLabelPosition(position);
        m_pfj.needRecalc();
    }
}
