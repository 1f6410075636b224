package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.UIGraphFont;

/**
 * Base of the adapters of graph texts: holds a font (typeface, size, style bits 1 bold, 2 italic,
 * 4 underline, and colour) until it is copied onto a graph.
 */
public class UIGraphFontAttributeAdapter
{
    private GraphFontAdapter m_font = new GraphFontAdapter();

    public UIGraphFont getUIGraphFont()
    {
        return m_font;
    }

    public Font getFont()
    {
        return m_font.getFont();
    }

    protected void cleanUp()
    {
        m_font = null;
    }

    private static class GraphFontAdapter implements UIGraphFont
    {
        private String m_typeface;
        private int m_size;
        private int m_style;
        private Color m_color;

        public String getGraphFontTypeface() { return m_typeface; }
        public void setGraphFontTypeface(String name) { m_typeface = name; }
        public int getGraphFontSize() { return m_size; }
        public void setGraphFontSize(int size) { m_size = size; }
        public int getGraphFontStyle() { return m_style; }
        public void setGraphFontStyle(int style) { m_style = style; }
        public Color getGraphFontColor() { return m_color; }
        public void setGraphFontColor(Color color) { m_color = color; }
        public void setFontBold(boolean bold) { _setStyleBit(1, bold); }
        public void setFontItalic(boolean italic) { _setStyleBit(2, italic); }
        public void setUnderline(boolean underline) { _setStyleBit(4, underline); }

        public Font getFont()
        {
            // Font's style bits are the same for bold and italic; underline has none.
            return new Font(m_typeface, m_style & 3, m_size);
        }

        private void _setStyleBit(int bit, boolean on)
        {
            m_style = on ? (m_style | bit) : (m_style & ~bit);
        }
    }
}
