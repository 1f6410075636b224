package oracle.dss.graph.pfj;

import java.awt.Graphics;
import java.util.Map;

/**
 * Reports whether the data can be charted and draws the "Bad Dog" substitute to Graphics or SVG.
 */
public interface BadDogCallback
{
    /**
     * Get whether the current data is good to draw a chart on.
     * @return true if a chart can be drawn
     */
    boolean isValidChart();

    /**
     * Draw the "Bad Dog" on the given graphics
     * @param g Graphics to draw this object on
     */
    void drawBadDog(Graphics g);

    /**
     * Draw the "Bad Dog" to SVG
     * @param svgDocs SVG output to draw the bad dog on
     */
    void drawBadDogToSVG(Map svgDocs);
}
