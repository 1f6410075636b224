package oracle.dss.graph;

/** The labels of pie slices; text type 0 value, 1 percent value, 2 item label, 3 item label and percent. */
public interface UISliceLabel
{
    int getTextType();

    void setTextType(int type);
}
