package oracle.dss.dataView;

import java.awt.Color;

/** A view part with a background colour. */
public interface Background
{
    Color getBackground();

    void setBackground(Color background);
}
