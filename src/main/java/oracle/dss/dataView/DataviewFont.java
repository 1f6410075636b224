package oracle.dss.dataView;

import java.awt.Color;

/** The font of a view part, with its colour. */
public interface DataviewFont
{
    Color getGraphFontColor();

    void setGraphFontColor(Color color);
}
