/*
 * Draws a single line of text in a rectangle and measures text for layout. drawLabel falls back to
 * 9-point Arial in black when no font or color was set, cuts text that is wider than the bounds,
 * and hands the drawing to PaintObj.drawString. The static getLabelDim measures with the given
 * font, or with the same default font when that is null, so a label sized with it fits what
 * drawLabel draws.
 */
package oracle.dss.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import oracle.dss.graph.pfj.draw.TextStyleObj;

/**
 * class for drawing string labels
 */
class Label {

    private int m_horzAlign = 2;
    private Color m_fontColor = null;
    private Font m_font = null;
    private static Color DEFAULT_FONT_COLOR = Color.black;
    public static Font DEFAULT_9PT_FONT = 
           new Font("Arial", Font.PLAIN, 9);
    public static Font DEFAULT_10PT_FONT = 
           new Font("Arial", Font.PLAIN, 10);
           
    /**
     * Default used by drawLabel and getLabelDim when no font is given; it points at the 9-point
     * font.
     */
    public static Font DEFAULT_FONT = DEFAULT_9PT_FONT;

    /**
     * sets the horizontal alignment
     */    
    public void setHorzAlign (int align) {
        m_horzAlign = align;
    }

    /**
     * sets the font color
     */    
    public void setFontColor (Color color) {
        m_fontColor = color;
    }

    /**
     * sets the font
     */    
    public void setFont (Font f) {
        m_font = f;
    }
    
    /**
     * draws the label within the bounds
     */    
    public void drawLabel (Graphics2D g, String label, Rectangle bounds ) {
        
        /*
         * set the font
         */
        if ( m_font == null )    
            m_font = DEFAULT_FONT;

        g.setFont(m_font);    
        
        /*
         * get font metrics
         */
        FontMetrics fm = g.getFontMetrics();
    
        /*
         * set the font color
         */
        if ( m_fontColor == null )
         m_fontColor = DEFAULT_FONT_COLOR;
         
        // Text wider than the bounds is cut to fit bounds.width before drawing; narrower text is
        // drawn unchanged.
        int width = fm.stringWidth(label);
        if ( width > bounds.width ) {
        	label = TextStyleObj.truncateText(label, fm, 2, bounds.width);
        }

        // The y passed is the text baseline, so bounds.y + bounds.height puts the baseline on the
        // bottom edge, e.g. y 10 and height 12 give baseline 22.
        PaintObj.drawString(g, bounds.x, bounds.y + bounds.height, label, m_fontColor);
        
        
    }

    /**
     * gets the dimension of the label
     */    
    static public Dimension getLabelDim(Graphics2D g, Font f, String label ) {    
        FontMetrics fm;
        
        // A null font measures with DEFAULT_FONT.
        if ( f != null ) {
            fm = g.getFontMetrics( f );    
        }
        else {
            fm = g.getFontMetrics( DEFAULT_FONT );    
        }

        int width = fm.stringWidth( label );
        // Height comes from TextStyleObj rather than fm.getHeight().
        int height = TextStyleObj.getFontHeight( fm);

        return new Dimension( width, height );        
    }


}
