package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The labels of pie slices: their font, what they show and where (0 outside with line, 1 outside, 2 inside). */
public class SliceLabel extends TextPart implements UISliceLabel, LabelPosition
{
    private int m_textType = GraphDefaultValues.getSliceLabelTextType();
    private int m_position = GraphDefaultValues.getLabelPosition();

    SliceLabel(Graph graph, IdentObj identObj)
    {
        super(graph, identObj, "SliceLabel");
    }

    public int getTextType() { return m_textType; }
    public void setTextType(int type) { m_textType = type; }
    public int getLabelPosition() { return m_position; }
    public void setLabelPosition(int position) { m_position = position; }
}
