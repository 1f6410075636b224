package oracle.dss.graph;

import java.awt.Color;

/** A graph part filled with a colour, or transparent. */
public interface Fill
{
    Color getFillColor();

    void setFillColor(Color color);

    boolean isFillTransparent();

    void setFillTransparent(boolean transparent);
}
