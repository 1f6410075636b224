package oracle.dss.graph.pfj;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.Detectiv;

/**
 * Writes a chart as an SVG document in pixel coordinates. An element is opened by a start call,
 * given attributes and text, and closed by endElement.
 */
public class GraphSVGWriter
{
    private Writer m_out;
    private StringBuffer m_element;
    private String m_text;

    /** Opens the svg root element for a chart of nWidth x nHeight pixels. */
    public GraphSVGWriter(Writer out, int nWidth, int nHeight) throws IOException
    {
        m_out = out;
        m_out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\""
                    + nWidth + "\" height=\"" + nHeight + "\">\n");
    }

    public boolean startRectElement(int x, int y, int width, int height)
    {
        m_element = new StringBuffer("<rect x=\"" + x + "\" y=\"" + y + "\" width=\"" + width + "\" height=\"" + height + "\"");
        return true;
    }

    /** Starts a text whose baseline begins at x, y. */
    public boolean startTextElement(int x, int y)
    {
        m_element = new StringBuffer("<text x=\"" + x + "\" y=\"" + y + "\"");
        return true;
    }

    public void writeAttribute(String name, Color c)
    {
        m_element.append(" " + name + "=\"" + (c == null ? "none" : "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")") + "\"");
    }

    public void writeText(String text)
    {
        m_text = text;
    }

    /** Writes the element started last. */
    public void endElement()
    {
        try
        {
            String name = m_element.substring(1, m_element.indexOf(" "));
            if (m_text == null)
                m_out.write(m_element + "/>\n");
            else
                m_out.write(m_element + ">" + escape(m_text) + "</" + name + ">\n");
        }
        catch (IOException e)
        {
            throw new AssertionException(e.toString());
        }
        m_text = null;
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Writes the rectangles and texts of a chart's draw objects. */
    void writeDetectiv(Detectiv det, VC vc)
    {
        for (int i = 0; i < det.getVectorList().size(); i++)
        {
            DetObj obj = (DetObj) det.getVectorList().elementAt(i);
            if (obj instanceof DetRect)
            {
                Rectangle r = vc.virtToDest(((DetRect) obj).getRect());
                startRectElement(r.x, r.y, r.width, r.height);
                writeAttribute("fill", obj.getBlackBox().getFillColor());
                writeAttribute("stroke", obj.getBlackBox().getBorderColor());
                endElement();
            }
            else if (obj instanceof DetLabel && ((DetLabel) obj).getText() != null)
            {
                Rectangle r = vc.virtToDest(((DetLabel) obj).getBounds());
                startTextElement(r.x, r.y + r.height);
                writeAttribute("fill", obj.getBlackBox().getFillColor());
                writeText(((DetLabel) obj).getText());
                endElement();
            }
        }
    }

    /** Closes the svg root element. */
    public void close() throws IOException
    {
        m_out.write("</svg>\n");
        m_out.flush();
    }
}
