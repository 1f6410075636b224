/*
 * Holds a text, its virtual bounds and the TextStyleObj that lays it out. The constructor
 * registers the label with the Detectiv through DetObj and, when clipping is asked for, uses the
 * bounds as the clip rectangle too. draw maps the bounds to destination coordinates and lets the
 * style draw the text.
 */
package oracle.dss.graph.pfj.draw;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import oracle.dss.graph.pfj.VC;

/** A text in a virtual rectangle, laid out by its TextStyleObj and drawn in the black box fill colour. */
public class DetLabel extends DetObj
{
    private String m_szText;
    private Rectangle m_rBounds;
    private TextStyleObj m_style;

    public DetLabel(Detectiv det, IdentObj id, String szText, Rectangle rBounds, TextStyleObj style,
                    BlackBoxObj bb, boolean bClip)
    {
        super(det, id, bb, bClip ? rBounds : null);
        m_szText = szText;
        m_rBounds = rBounds;
        m_style = style;
    }

    public String getText()
    {
        return m_szText;
    }

    public Rectangle getBounds()
    {
        return m_rBounds;
    }

    public void draw(Graphics2D g, VC vc)
    {
        // A missing text, missing bounds or no fill colour leaves nothing drawn.
        if (m_szText == null || m_rBounds == null || m_bb.getFillColor() == null)
            return;
        g.setColor(m_bb.getFillColor());
        m_style.drawText(g, m_szText, vc.virtToDest(m_rBounds), vc);
    }
}
