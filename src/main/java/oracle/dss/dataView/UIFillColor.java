package oracle.dss.dataView;

import java.awt.Color;

/** A view part with a fill colour. */
public interface UIFillColor
{
    Color getFillColor();

    void setFillColor(Color color);
}
