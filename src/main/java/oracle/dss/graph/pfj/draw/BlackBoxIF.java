package oracle.dss.graph.pfj.draw;

import java.awt.Color;

/** Paint attributes of a draw object: fill and border colours and the fill type. */
public interface BlackBoxIF
{
    /** Fill colour, or null for no fill. */
    Color getFillColor();

    /** Border colour, or null for no border. */
    Color getBorderColor();

    /** 0 draws the fill as set, 1 forces a plain solid fill. */
    void setFillType(int nFillType);

    /** Drops the reference to the Perspective. */
    void releaseReferences();
}
