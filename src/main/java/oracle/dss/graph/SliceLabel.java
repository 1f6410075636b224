package oracle.dss.graph;

import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.IdentObj;

/** The labels of pie slices: what they show, and whether they show (label position 0 none). */
class SliceLabel extends TextPart implements UISliceLabel, LabelPosition
{
    private int m_textType = GraphDefaultValues.getSliceLabelTextType();

    SliceLabel(Graph graph)
    {
        super(graph, new IdentObj(Perspective.PIE_LABEL), "SliceLabel");
    }

    public int getTextType() { return m_textType; }
    public void setTextType(int type) { m_textType = type; }
    public int getLabelPosition() { return m_pfj.getPerspective().getDataTextDisplay() ? 2 : 0; }

    public void setLabelPosition(int position)
    {
        m_pfj.getPerspective().setDataTextDisplay(position != 0);
        m_pfj.needRecalc();
    }
}
