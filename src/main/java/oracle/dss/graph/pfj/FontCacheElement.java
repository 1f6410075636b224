/*
 * Holds one font built from a name, style and size, together with those three values and a counter
 * set at construction.
 */
package oracle.dss.graph.pfj;

import java.awt.Font;

/** One FontCache entry; m_nCount is its last-use stamp. */
public class FontCacheElement
{
    public String m_fontName;
    public int m_fontStyle;
    public int m_fontSize;
    public Font m_font;
    public int m_nCount;

    public FontCacheElement(String fontName, int fontStyle, int fontSize, Font font, int nCount)
    {
        m_fontName = fontName;
        m_fontStyle = fontStyle;
        m_fontSize = fontSize;
        m_font = font;
        m_nCount = nCount;
    }
}
