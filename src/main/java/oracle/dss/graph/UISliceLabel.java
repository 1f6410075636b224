package oracle.dss.graph;

import java.awt.Font;

/** The labels of pie slices: what they show and their font. */
public interface UISliceLabel
{
    int getTextType();

    void setTextType(int type);

    Font getFont();

    UIGraphFont getUIGraphFont();
}
