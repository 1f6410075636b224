package oracle.dss.graph;

/** Where the labels of a part go (0 none). */
public interface LabelPosition
{
    int getLabelPosition();

    void setLabelPosition(int position);
}
