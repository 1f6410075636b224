package oracle.dss.graph;

import java.awt.Color;

/** The major tick marks and grid lines of an axis. */
public interface MajorTick extends Visible
{
    int getTickStyle();

    void setTickStyle(int style);

    Color getLineColor();

    void setLineColor(Color color);

    int getLineWidth();

    void setLineWidth(int width);
}
