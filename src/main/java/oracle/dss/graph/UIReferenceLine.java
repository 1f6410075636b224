/*
 * Every accessor takes a reference line's index, so each line's value, colour, text and visibility
 * are read and set separately.
 */
package oracle.dss.graph;

import java.awt.Color;

/** The reference lines of an axis, by index. */
public interface UIReferenceLine
{
    double getValue(int index);

    void setValue(double value, int index);

    Color getLineColor(int index);

    void setLineColor(Color color, int index);

    String getText(int index);

    void setText(String text, int index);

    boolean isVisible(int index);

    void setVisible(boolean visible, int index);
}
