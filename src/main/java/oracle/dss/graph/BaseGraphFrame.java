/*
 * Holds no colours of its own: each getter and setter goes to the engine (PFJ) under m_identObj,
 * and each setter marks its attribute so getStyleXML can write only what was overridden.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/** Base of the filled and bordered areas of a graph: plot area, pie frame, 3-D floor and walls. */
public abstract class BaseGraphFrame extends BaseGraphComponent implements Fill
{
    /**
     * Indices into the override flag arrays, which getStylePropertyCount sizes.
     */
    protected static final int ATTR_FILLCOLOR = 0, ATTR_FILLTRANSPARENT = 1, ATTR_BORDERCOLOR = 2, ATTR_BORDERTRANSPARENT = 3;

    /** The defaults resetStyle puts back; a subclass takes them once its IdentObj is set. */
    protected Color fillColor, borderColor;

    public BaseGraphFrame(Graph graph)
    {
        super(graph);
    }

    protected void resetStyle()
    {
        setFillColor(fillColor);
        setFillTransparent(false);
        // A null default border colour leaves the engine's border colour as it is.
        if (borderColor != null)
            setBorderColor(borderColor);
        setBorderTransparent(false);
        // Comes last so the flags raised by the setters above are wiped; called first, the reset
        // values would stay marked as overridden while an override mode is on.
        super.resetStyle();
    }

    protected int getStylePropertyCount()
    {
        // Must exceed the highest ATTR_ index, else setPropertyOverrideFlags drops that flag.
        return 4;
    }

    public Color getFillColor() { return m_pfj.getFillColor(m_identObj); }

    public void setFillColor(Color color)
    {
        m_pfj.setFillColor(m_identObj, color);
        setPropertyOverrideFlags(ATTR_FILLCOLOR);
    }

    public boolean isFillTransparent() { return m_pfj.getTransparentFillColor(m_identObj); }

    public void setFillTransparent(boolean transparent)
    {
        m_pfj.setTransparentFillColor(m_identObj, transparent);
        setPropertyOverrideFlags(ATTR_FILLTRANSPARENT);
    }

    public Color getBorderColor() { return m_pfj.getBorderColor(m_identObj); }

    public void setBorderColor(Color color)
    {
        m_pfj.setBorderColor(m_identObj, color);
        setPropertyOverrideFlags(ATTR_BORDERCOLOR);
    }

    public boolean isBorderTransparent() { return m_pfj.getTransparentBorderColor(m_identObj); }

    public void setBorderTransparent(boolean transparent)
    {
        m_pfj.setTransparentBorderColor(m_identObj, transparent);
        setPropertyOverrideFlags(ATTR_BORDERTRANSPARENT);
    }

    protected boolean getStyleXML(boolean allProperties, ObjectNode node)
    {
        boolean written = false;
        if (allProperties || isUserOverrideFlag(ATTR_FILLCOLOR))
        {
            node.addProperty("fillColor", toHexString(getFillColor().getRGB()));
            written = true;
        }
        if (allProperties || isUserOverrideFlag(ATTR_FILLTRANSPARENT))
        {
            node.addProperty("fillTransparent", isFillTransparent());
            written = true;
        }
        // A null engine border colour is skipped even when all properties are asked for.
        if ((allProperties || isUserOverrideFlag(ATTR_BORDERCOLOR)) && getBorderColor() != null)
        {
            node.addProperty("borderColor", toHexString(getBorderColor().getRGB()));
            written = true;
        }
        if (allProperties || isUserOverrideFlag(ATTR_BORDERTRANSPARENT))
        {
            node.addProperty("borderTransparent", isBorderTransparent());
            written = true;
        }
        return written;
    }

    protected void setStyleXML(ObjectNode node)
    {
        PropertyNode p = node.getProperty("fillColor");
        if (p != null)
            setFillColor(new Color(hexStringToInt(p.getValueAsString())));
        p = node.getProperty("fillTransparent");
        if (p != null)
            setFillTransparent(p.getValueAsBoolean());
        p = node.getProperty("borderColor");
        if (p != null)
            setBorderColor(new Color(hexStringToInt(p.getValueAsString())));
        p = node.getProperty("borderTransparent");
        if (p != null)
            setBorderTransparent(p.getValueAsBoolean());
    }
}
