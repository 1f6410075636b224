package oracle.dss.dataView;

import java.awt.Color;

/** The markers of a stock graph: rising and falling colours, and the kind of marker at a point. */
public interface UIStockMarker
{
    /** 0 falling, 1 rising, 3 not a filled marker. */
    int getStockMarkerType(int series, int group);

    Color getRisingColor();

    void setRisingColor(Color color);

    Color getFallingColor();

    void setFallingColor(Color color);
}
