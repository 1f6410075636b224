package oracle.dss.graph.pfj.draw;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dss.graph.pfj.FontCache;
import oracle.dss.graph.pfj.VC;

/**
 * Font and layout of a text: rotation 0 horizontal, 1 turned 90 degrees, 2 turned 270 degrees;
 * horizontal justification 0 left, 1 centre, 2 right; vertical 0 top, 1 centre, 2 bottom.
 */
public class TextStyleObj implements Serializable
{
    private FontCache m_fontCache;
    private String m_fontName;
    private int m_fontStyle;
    private boolean m_bSizeAbsolute;
    private int m_fontSize;
    private int m_fontSizeVC;
    private int m_nRotation;
    private int m_nJustHoriz;
    private int m_nJustVert;
    private boolean m_bWrap;
    private boolean m_bAutofit;
    private boolean m_bTruncate;
    private int m_nStopAtLine = -1;
    private int m_nTruncateMode = 2;
    private Dimension m_dimLargest;

    public TextStyleObj(FontCache fontCache, String fontName, int fontStyle, boolean bSizeAbsolute, int fontSize,
                        int fontSizeVC, int nRotation, int nJustHoriz, int nJustVert, boolean bAutofit,
                        boolean bShadow, boolean bWrap)
    {
        m_fontCache = fontCache;
        m_fontName = fontName == null ? "Dialog" : fontName;
        m_fontStyle = fontStyle;
        m_bSizeAbsolute = bSizeAbsolute;
        m_fontSize = fontSize;
        m_fontSizeVC = fontSizeVC;
        m_nRotation = nRotation;
        m_nJustHoriz = nJustHoriz;
        m_nJustVert = nJustVert;
        m_bWrap = bWrap;
        m_bAutofit = bAutofit;
    }

    /** Gap in pixels between an axis and its labels for a font of the given point size. */
    public static int calcAxisLabelGap(int nFontSize)
    {
        return Math.max(2, nFontSize / 3);
    }

    public static int getFontHeight(FontMetrics fm)
    {
        return fm.getAscent() + fm.getDescent();
    }

    /** Cuts text to fit nWidth pixels, ending it with "..." when nMode is 2. */
    public static String truncateText(String text, FontMetrics fm, int nMode, int nWidth)
    {
        String dots = nMode == 2 ? "..." : "";
        if (fm.stringWidth(text) <= nWidth)
            return text;
        for (int n = text.length() - 1; n > 0; n--)
        {
            String s = text.substring(0, n) + dots;
            if (fm.stringWidth(s) <= nWidth)
                return s;
        }
        return dots;
    }

    /** Truncation shows at most nStopAtLine lines (-1 for all), the last one cut with "..." when nMode is 2. */
    public void setTextTruncate(boolean bTruncate, int nStopAtLine, int nMode)
    {
        m_bTruncate = bTruncate;
        m_nStopAtLine = nStopAtLine;
        m_nTruncateMode = nMode;
    }

    /** Splits text at new lines and, within each, at spaces so that each line fits nWidth pixels. */
    public void extractLinesWordWrap(String text, Vector lines, int nWidth, FontMetrics fm)
    {
        StringTokenizer paragraphs = new StringTokenizer(text == null ? "" : text, "\n");
        while (paragraphs.hasMoreTokens())
        {
            String line = "";
            StringTokenizer words = new StringTokenizer(paragraphs.nextToken(), " ");
            while (words.hasMoreTokens())
            {
                String word = words.nextToken();
                String next = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && fm.stringWidth(next) > nWidth)
                {
                    lines.addElement(line);
                    line = word;
                }
                else
                    line = next;
            }
            lines.addElement(line);
        }
    }

    /** The font at the size this style gives under vc; the engine's style bit 1 is italic and 2 bold. */
    public Font getFont(VC vc)
    {
        int nSize = m_bSizeAbsolute || vc == null ? m_fontSize : vc.virtToDestHeight(m_fontSizeVC);
        nSize = Math.max(1, nSize);
        int nStyle = ((m_fontStyle & 1) != 0 ? Font.ITALIC : 0) | ((m_fontStyle & 2) != 0 ? Font.BOLD : 0);
        if (m_fontCache != null)
            return m_fontCache.getFont(m_fontName, nStyle, nSize);
        return new Font(m_fontName, nStyle, nSize);
    }

    /** Size, in virtual units, of the largest text measured or drawn with this style. */
    public Dimension getDimLargeTextVC(VC vc)
    {
        return m_dimLargest == null ? null : vc.destToVirt(m_dimLargest);
    }

    /** The destination rectangle the text takes inside rDest, grown by the drop shadow. */
    public Rectangle getTextBox(Graphics g, String text, Rectangle rDest, Dimension dimDropShadow, VC vc)
    {
        FontMetrics fm = g.getFontMetrics(getFont(vc));
        return place(measure(getLines(text, rDest, fm), fm), rDest, dimDropShadow);
    }

    /** The box of a text of size d, turned as this style turns it, justified inside rDest. */
    private Rectangle place(Dimension d, Rectangle rDest, Dimension dimDropShadow)
    {
        boolean bTurned = m_nRotation == 1 || m_nRotation == 2;
        int w = Math.min(bTurned ? d.height : d.width, rDest.width) + dimDropShadow.width;
        int h = Math.min(bTurned ? d.width : d.height, rDest.height) + dimDropShadow.height;
        int x = rDest.x + (m_nJustHoriz == 1 ? (rDest.width - w) / 2 : m_nJustHoriz == 2 ? rDest.width - w : 0);
        int y = rDest.y + (m_nJustVert == 1 ? (rDest.height - h) / 2 : m_nJustVert == 2 ? rDest.height - h : 0);
        return new Rectangle(x, y, w, h);
    }

    /** Draws text inside the destination rectangle rDest in g's current colour. */
    public void drawText(Graphics2D g, String text, Rectangle rDest, VC vc)
    {
        Font font = getFont(vc);
        FontMetrics fm = g.getFontMetrics(font);
        Vector lines = getLines(text, rDest, fm);
        // autofit shrinks the font, down to 6 points, until the text fits its rectangle
        boolean bTurned = m_nRotation == 1 || m_nRotation == 2;
        while (m_bAutofit && font.getSize() > 6 && measure(lines, fm).height > (bTurned ? rDest.width : rDest.height))
        {
            font = font.deriveFont((float) font.getSize() - 1);
            fm = g.getFontMetrics(font);
            lines = getLines(text, rDest, fm);
        }
        Rectangle box = place(measure(lines, fm), rDest, new Dimension(0, 0));
        AffineTransform old = g.getTransform();
        g.setFont(font);
        int nLineWidth = box.width;
        if (m_nRotation == 1)
        {
            g.translate(box.x, box.y + box.height);
            g.rotate(-Math.PI / 2);
            nLineWidth = box.height;
        }
        else if (m_nRotation == 2)
        {
            g.translate(box.x + box.width, box.y);
            g.rotate(Math.PI / 2);
            nLineWidth = box.height;
        }
        else
            g.translate(box.x, box.y);
        int y = fm.getAscent();
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String) lines.elementAt(i);
            int w = fm.stringWidth(line);
            int x = m_nJustHoriz == 1 ? (nLineWidth - w) / 2 : m_nJustHoriz == 2 ? nLineWidth - w : 0;
            g.drawString(line, x, y);
            y += getFontHeight(fm);
        }
        g.setTransform(old);
    }

    private Vector getLines(String text, Rectangle rDest, FontMetrics fm)
    {
        int nWidth = (m_nRotation == 1 || m_nRotation == 2) ? rDest.height : rDest.width;
        Vector lines = new Vector();
        if (m_bWrap)
            extractLinesWordWrap(text, lines, nWidth, fm);
        else
            extractLinesWordWrap(text, lines, Integer.MAX_VALUE, fm);
        if (m_bTruncate && m_nStopAtLine >= 0 && lines.size() > m_nStopAtLine)
        {
            lines.setSize(m_nStopAtLine);
            String dots = m_nTruncateMode == 2 ? "..." : "";
            if (m_nStopAtLine > 0)
                lines.setElementAt(truncateText((String) lines.lastElement(), fm, 0, nWidth - fm.stringWidth(dots)) + dots, m_nStopAtLine - 1);
        }
        for (int i = 0; i < lines.size(); i++)
            if (fm.stringWidth((String) lines.elementAt(i)) > nWidth)
                lines.setElementAt(truncateText((String) lines.elementAt(i), fm, m_nTruncateMode, nWidth), i);
        Dimension d = measure(lines, fm);
        if (m_dimLargest == null || d.width > m_dimLargest.width || d.height > m_dimLargest.height)
            m_dimLargest = d;
        return lines;
    }

    private static Dimension measure(Vector lines, FontMetrics fm)
    {
        int w = 0;
        for (int i = 0; i < lines.size(); i++)
            w = Math.max(w, fm.stringWidth((String) lines.elementAt(i)));
        return new Dimension(w, lines.size() * getFontHeight(fm));
    }
}
