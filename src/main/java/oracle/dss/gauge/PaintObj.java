/*
 * Static helpers that set a color on a Graphics2D and then outline, fill or draw a shape, line or
 * string. Every method leaves its color set on the context afterwards, so callers must set their
 * own color before any later drawing. Only the wide drawLine touches the stroke, and it puts the
 * old stroke back.
 */
package oracle.dss.gauge;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;

/**
 * This is a wrapper for calls to Java2d-specific ops.
 */
class PaintObj {

    /**
     * draws an arc
     */    
    public static void drawArc( Graphics2D g, Arc2D arc, Color c) {
        // draw methods trace the outline with the current stroke, while fill methods paint the
        // interior.
        g.setColor(c);
        g.draw(arc);
    }

    /**
     * draws a filled arc
     */    
    public static void fillArc( Graphics2D g, Arc2D arc, Color c) {
        g.setColor(c);
        g.fill( arc ); 
    }
    
    /**
     * draws an area
     */    
    public static void drawArea( Graphics2D g, Area area, Color c) {
        g.setColor(c);
        g.draw(area);
    }

    /**
     * fills an area
     */    
    public static void fillArea( Graphics2D g, Area area, Color c) {
        g.setColor(c);
        g.fill(area);
    }
    
    /**
     * draws a polygon
     */    
    public static void drawPolygon( Graphics2D g, Polygon polygon, Color c) {
        g.setColor(c);
        g.draw(polygon);
    }

    /**
     * draws a filled polygon
     */    
    public static void fillPolygon( Graphics2D g, Polygon polygon, Color c) {
        g.setColor(c);
        g.fill( polygon); 
    }

    /**
     * fills a rectangle
     */    
    public static void fillRect ( Graphics2D g, Rectangle rectangle, Color color) {
        g.setColor(color);
        g.fill(rectangle);
    }

    /**
     * draws a line
     */    
    public static void drawLine ( Graphics2D g, int x1, int y1, int x2, int y2, int width, Color color) {
        // The current stroke is saved so it can be put back after the wide line is drawn.
        Stroke oldStroke = g.getStroke();        
        // CAP_BUTT ends the line exactly at its end points instead of extending it by half the
        // width.
        BasicStroke stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        g.setStroke(stroke);
        g.setColor(color);    
        g.drawLine(x1, y1, x2, y2);       
        // Putting the old stroke back keeps later drawing with this context from inheriting the
        // wide stroke.
        g.setStroke(oldStroke);    
    }

    /**
     * draws a thin line
     */    
    public static void drawLine ( Graphics2D g, int x1, int y1, int x2, int y2, Color color) {
        // Uses whatever stroke is already set on the context.
        g.setColor(color);    
        g.drawLine(x1, y1, x2, y2);       
    }

    /**
     * draws a string
     */    
    public static void drawString ( Graphics2D g, int x, int y, String label, Color color) {
        g.setColor(color);    
        // y is the text baseline, not the top of the text.
        g.drawString(label, x, y );       
    }
    

}
