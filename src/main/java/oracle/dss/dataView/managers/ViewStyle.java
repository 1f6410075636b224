package oracle.dss.dataView.managers;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * How a part of a view looks: font, colours, alignment, cell borders (side 1 top, 2 left,
 * 4 bottom, 8 right), data bars and drill-out links. Only the properties that were set count as
 * used; the others give those of the default style, else the general defaults. merge takes the
 * used properties of another style.
 */
public class ViewStyle implements Cloneable, java.io.Serializable
{
    private static final Map DEFAULTS = new HashMap();
    static
    {
        DEFAULTS.put("fontName", "Dialog");
        DEFAULTS.put("fontSize", Integer.valueOf(10));
        DEFAULTS.put("fontBold", Boolean.FALSE);
        DEFAULTS.put("fontItalic", Boolean.FALSE);
        DEFAULTS.put("underline", Boolean.FALSE);
        DEFAULTS.put("strikeThrough", Boolean.FALSE);
        DEFAULTS.put("background", Color.white);
        DEFAULTS.put("foreground", Color.black);
        DEFAULTS.put("horizontalAlignment", Integer.valueOf(2));
        DEFAULTS.put("verticalAlignment", Integer.valueOf(0));
        DEFAULTS.put("graphicBarVisible", Boolean.FALSE);
        DEFAULTS.put("cellEditStyle", Integer.valueOf(0));
        for (int side = 1; side <= 8; side *= 2)
        {
            DEFAULTS.put("borderStyle" + side, Integer.valueOf(0));
            DEFAULTS.put("borderColor" + side, Color.black);
            DEFAULTS.put("borderWidth" + side, Integer.valueOf(1));
        }
    }

    private HashMap m_values = new HashMap();
    private ViewStyle m_defaults;
    private Object m_view;
    private ArrayList m_drillOutLinks = new ArrayList();

    public ViewStyle()
    {
    }

    /** A style of the view whose unset properties are those of the default style. */
    public ViewStyle(Object view, ViewStyle defaults)
    {
        m_view = view;
        m_defaults = defaults;
    }

    /** Adds the set properties of a style to the defaults of this one. */
    public void mergeDefaults(ViewStyle defaults)
    {
        if (m_defaults == null)
            m_defaults = new ViewStyle();
        m_defaults.merge(defaults);
    }

    /** Unsets every property, back to the defaults; the flags are not used. */
    public void resetToDefault(int flags)
    {
        m_values.clear();
    }

    public static int fontStyle(boolean bold, boolean italic)
    {
        return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    }

    public static Color getDefaultForeground() { return (Color) DEFAULTS.get("foreground"); }
    public static Color getDefaultBackground() { return (Color) DEFAULTS.get("background"); }

    public Object getView() { return m_view; }
    public void setView(Object view) { m_view = view; }

    private Object get(String name)
    {
        return m_values.containsKey(name) ? m_values.get(name)
            : m_defaults != null ? m_defaults.get(name) : DEFAULTS.get(name);
    }

    private void set(String name, Object value) { m_values.put(name, value); }
    private void setUsed(String name, boolean used)
    {
        if (!used)
            m_values.remove(name);
        else if (!m_values.containsKey(name))
            m_values.put(name, get(name));
    }
    private boolean used(String name) { return m_values.containsKey(name); }
    private boolean bool(String name) { return ((Boolean) get(name)).booleanValue(); }
    private int integer(String name) { return ((Integer) get(name)).intValue(); }

    public String getFontName() { return (String) get("fontName"); }
    public void setFontName(String name) { set("fontName", name); }
    public boolean isFontNameUsed() { return used("fontName"); }
    public int getFontSize() { return integer("fontSize"); }
    public void setFontSize(int size) { set("fontSize", Integer.valueOf(size)); }
    public boolean isFontSizeUsed() { return used("fontSize"); }
    public boolean isFontBold() { return bool("fontBold"); }
    public void setFontBold(boolean b) { set("fontBold", Boolean.valueOf(b)); }
    public boolean isFontBoldUsed() { return used("fontBold"); }
    public void setFontBoldUsed(boolean b) { setUsed("fontBold", b); }
    public boolean isFontItalic() { return bool("fontItalic"); }
    public void setFontItalic(boolean b) { set("fontItalic", Boolean.valueOf(b)); }
    public boolean isFontItalicUsed() { return used("fontItalic"); }
    public void setFontItalicUsed(boolean b) { setUsed("fontItalic", b); }
    public boolean isUnderline() { return bool("underline"); }
    public void setUnderline(boolean b) { set("underline", Boolean.valueOf(b)); }
    public boolean isUnderlineUsed() { return used("underline"); }
    public void setUnderlineUsed(boolean b) { setUsed("underline", b); }
    public boolean isStrikeThrough() { return bool("strikeThrough"); }
    public void setStrikeThrough(boolean b) { set("strikeThrough", Boolean.valueOf(b)); }
    public boolean isStrikeThroughUsed() { return used("strikeThrough"); }

    /** True when any of the font name, size, bold or italic is set. */
    public boolean isFontUsed()
    {
        return isFontNameUsed() || isFontSizeUsed() || isFontBoldUsed() || isFontItalicUsed();
    }

    public Font getFont()
    {
        return new Font(getFontName(), fontStyle(isFontBold(), isFontItalic()), getFontSize());
    }

    public Color getBackground() { return (Color) get("background"); }
    public void setBackground(Color c) { set("background", c); }
    public boolean isBackgroundUsed() { return used("background"); }
    public void setBackgroundUsed(boolean b) { setUsed("background", b); }
    public Color getForeground() { return (Color) get("foreground"); }
    public void setForeground(Color c) { set("foreground", c); }
    public boolean isForegroundUsed() { return used("foreground"); }
    public void setForegroundUsed(boolean b) { setUsed("foreground", b); }

    /** 0 center, 2 left, 4 right, 10 start (SwingConstants). */
    public int getHorizontalAlignment() { return integer("horizontalAlignment"); }
    public void setHorizontalAlignment(int a) { set("horizontalAlignment", Integer.valueOf(a)); }
    public boolean isHorizontalAlignmentUsed() { return used("horizontalAlignment"); }
    public int getVerticalAlignment() { return integer("verticalAlignment"); }
    public void setVerticalAlignment(int a) { set("verticalAlignment", Integer.valueOf(a)); }
    public boolean isVerticalAlignmentUsed() { return used("verticalAlignment"); }

    public boolean isGraphicBarVisible() { return bool("graphicBarVisible"); }
    public void setGraphicBarVisible(boolean b) { set("graphicBarVisible", Boolean.valueOf(b)); }
    /** 0 not editable; other values are kinds of editable cells. */
    public int getCellEditStyle() { return integer("cellEditStyle"); }
    public void setCellEditStyle(int style) { set("cellEditStyle", Integer.valueOf(style)); }

    /** 0 none, 1 to 4 solid widths, 5 dot, 6 dash, 7 dash dot, 8 dash dot dot, 9 double. */
    public int getBorderStyle(int side) { return integer("borderStyle" + side); }
    public void setBorderStyle(int side, int style) { set("borderStyle" + side, Integer.valueOf(style)); }
    public boolean isBorderStyleUsed(int side) { return used("borderStyle" + side); }
    public void setBorderStyleUsed(int side, boolean b) { setUsed("borderStyle" + side, b); }
    public Color getBorderColor(int side) { return (Color) get("borderColor" + side); }
    public void setBorderColor(int side, Color c) { set("borderColor" + side, c); }
    public boolean isBorderColorUsed(int side) { return used("borderColor" + side); }
    public void setBorderColorUsed(int side, boolean b) { setUsed("borderColor" + side, b); }
    public int getBorderWidth(int side) { return integer("borderWidth" + side); }
    public void setBorderWidth(int side, int width) { set("borderWidth" + side, Integer.valueOf(width)); }
    public boolean isBorderWidthUsed(int side) { return used("borderWidth" + side); }
    public void setBorderWidthUsed(int side, boolean b) { setUsed("borderWidth" + side, b); }

    /** The drill-out links of the cells or members with this style; the list is live. */
    public List getDrillOutLinks()
    {
        return m_drillOutLinks;
    }

    /** True when any property is set. */
    public boolean isAnythingOverridden()
    {
        return !m_values.isEmpty();
    }

    /** Takes every property that the other style sets. */
    public void merge(ViewStyle other)
    {
        if (other != null)
        {
            m_values.putAll(other.m_values);
            m_drillOutLinks.addAll(other.m_drillOutLinks);
        }
    }

    public Object clone()
    {
        try
        {
            ViewStyle vs = (ViewStyle) super.clone();
            vs.m_values = (HashMap) m_values.clone();
            vs.m_drillOutLinks = (ArrayList) m_drillOutLinks.clone();
            return vs;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    /** The properties in use (all of them with allProperties) as a "ViewStyle" node. */
    public ObjectNode getXML(boolean allProperties)
    {
        ObjectNode node = new ObjectNode("ViewStyle");
        for (Iterator i = DEFAULTS.keySet().iterator(); i.hasNext();)
        {
            String name = (String) i.next();
            if (allProperties || used(name))
            {
                Object v = get(name);
                node.addProperty(name, v instanceof Color ? String.valueOf(((Color) v).getRGB()) : v.toString());
            }
        }
        return node;
    }

    /** Sets the properties the node holds; version and flags are not used. */
    public void setXML(ObjectNode node, String version, int flags)
    {
        for (Iterator i = DEFAULTS.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            PropertyNode p = node.getProperty((String) e.getKey());
            if (p == null)
                continue;
            Object d = e.getValue();
            set((String) e.getKey(), d instanceof Integer ? (Object) Integer.valueOf(p.getValueAsInteger())
                : d instanceof Boolean ? (Object) Boolean.valueOf(p.getValueAsBoolean())
                : d instanceof Color ? (Object) new Color(p.getValueAsInteger(), true) : p.getValueAsString());
        }
    }
}
