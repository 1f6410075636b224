package oracle.dss.dataView;

import java.awt.Color;

/** The cumulative line of a Pareto graph. */
public interface UIParetoLine
{
    Color getColor();

    void setColor(Color color);
}
