/*
 * Keeps a part's look as a map from property name to value, and a key being present is what the
 * isXxxUsed methods report. Each getter looks in that map, then through the style given to
 * mergeDefaults (and that style's own defaults), then falls back to a built-in constant. Border
 * properties are stored once per side under the name plus the side bit, so a mask setter writes up
 * to four keys while a getter reads one. getXML and setXML turn the values set here into text and
 * back.
 */
package oracle.dss.dataView.managers;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * How a part of a view looks: font, colours, alignment, borders (per side: 1 top, 2 left,
 * 4 bottom, 8 right) and drill-out links. A property that was set counts as used; one that was
 * not comes from the merged defaults, else from the built-in default.
 */
public class ViewStyle implements Cloneable
{
    /**
     * Property name to value; border keys carry the side bit, e.g. "borderColor4" for the bottom.
     * A key mapped to null still counts as used, yet get then falls through to the defaults.
     */
    private HashMap m_values = new HashMap();
    /**
     * Shared, not copied, by the copy constructor; read only for keys this style has no non-null
     * value for.
     */
    private ViewStyle m_defaults;
    private DataviewCommon m_view;
    private List m_drillOutLinks = new ArrayList();

    public ViewStyle()
    {
    }

    /** A copy of the style, bound to the view. */
    public ViewStyle(DataviewCommon view, ViewStyle style)
    {
        // A null style gives an empty style bound to the view. The map and link list are new, but
        // the values, the links and the defaults are shared with the source.
        if (style != null)
        {
            m_values.putAll(style.m_values);
            m_defaults = style.m_defaults;
            m_drillOutLinks = new ArrayList(style.m_drillOutLinks);
        }
        m_view = view;
    }

    public static Color getDefaultBackground() { return Color.white; }
    public static Color getDefaultForeground() { return Color.black; }

    /** The java.awt.Font style of bold and italic. */
    public static int fontStyle(boolean bold, boolean italic)
    {
        // Font.BOLD is 1 and Font.ITALIC is 2, so bold and italic together give 3 and neither
        // gives Font.PLAIN, 0.
        return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    }

    public void setView(DataviewCommon view) { m_view = view; }

    /** Takes the style whose values stand in for those not set here. */
    public void mergeDefaults(ViewStyle defaults) { m_defaults = defaults; }

    /** Forgets every value set, so the defaults show again. */
    public void resetToDefault(int type)
    {
        // The type argument is not read, and the merged defaults and drill-out links stay; only
        // this style's own values go.
        m_values.clear();
    }

    public boolean isAnythingOverridden() { return !m_values.isEmpty(); }

    /**
     * Passes null as the fallback so the whole chain of defaults is searched before def is used:
     * with no value here and a defaults style whose own defaults set fontSize 12, getFontSize
     * returns 12, not 10.
     */
    private Object get(String name, Object def)
    {
        Object v = m_values.get(name);
        if (v == null && m_defaults != null)
            v = m_defaults.get(name, null);
        return v != null ? v : def;
    }

    private void set(String name, Object value)
    {
        m_values.put(name, value);
    }

    private boolean used(String name) { return m_values.containsKey(name); }

    /**
     * Turning use off drops the value so the defaults show; turning it on keeps a value already
     * set, else stores the value now in effect, so later changes to the defaults no longer reach
     * this property.
     */
    private void setUsed(String name, boolean used, Object current)
    {
        if (!used)
            m_values.remove(name);
        else if (!used(name))
            set(name, current);
    }

    private boolean bool(String name) { return ((Boolean) get(name, Boolean.FALSE)).booleanValue(); }
    private int integer(String name, int def) { return ((Integer) get(name, new Integer(def))).intValue(); }

    public Color getBackground() { return (Color) get("background", getDefaultBackground()); }
    public void setBackground(Color c) { set("background", c); }
    public boolean isBackgroundUsed() { return used("background"); }
    public void setBackgroundUsed(boolean b) { setUsed("background", b, getBackground()); }
    public Color getForeground() { return (Color) get("foreground", getDefaultForeground()); }
    public void setForeground(Color c) { set("foreground", c); }
    public boolean isForegroundUsed() { return used("foreground"); }
    public void setForegroundUsed(boolean b) { setUsed("foreground", b, getForeground()); }

    public String getFontName() { return (String) get("fontName", "Dialog"); }
    public void setFontName(String name) { set("fontName", name); }
    public boolean isFontNameUsed() { return used("fontName"); }
    public int getFontSize() { return integer("fontSize", 10); }
    public void setFontSize(int size) { set("fontSize", new Integer(size)); }
    public boolean isFontSizeUsed() { return used("fontSize"); }
    public boolean isFontBold() { return bool("fontBold"); }
    public void setFontBold(boolean b) { set("fontBold", Boolean.valueOf(b)); }
    public boolean isFontBoldUsed() { return used("fontBold"); }
    public void setFontBoldUsed(boolean b) { setUsed("fontBold", b, Boolean.valueOf(isFontBold())); }
    public boolean isFontItalic() { return bool("fontItalic"); }
    public void setFontItalic(boolean b) { set("fontItalic", Boolean.valueOf(b)); }
    public boolean isFontItalicUsed() { return used("fontItalic"); }
    public void setFontItalicUsed(boolean b) { setUsed("fontItalic", b, Boolean.valueOf(isFontItalic())); }
    public boolean isUnderline() { return bool("underline"); }
    public void setUnderline(boolean b) { set("underline", Boolean.valueOf(b)); }
    public boolean isUnderlineUsed() { return used("underline"); }
    public void setUnderlineUsed(boolean b) { setUsed("underline", b, Boolean.valueOf(isUnderline())); }
    public boolean isStrikeThrough() { return bool("strikeThrough"); }
    public boolean isStrikeThroughUsed() { return used("strikeThrough"); }

    /** The font of the name, size, bold and italic settings. */
    public Font getFont() { return new Font(getFontName(), fontStyle(isFontBold(), isFontItalic()), getFontSize()); }
    /**
     * Any one of the four font parts counts; underline and strike-through do not.
     */
    public boolean isFontUsed() { return isFontNameUsed() || isFontSizeUsed() || isFontBoldUsed() || isFontItalicUsed(); }

    /** SwingConstants alignments. */
    public int getHorizontalAlignment() { return integer("horizontalAlignment", 10); }
    public void setHorizontalAlignment(int a) { set("horizontalAlignment", new Integer(a)); }
    public boolean isHorizontalAlignmentUsed() { return used("horizontalAlignment"); }
    /**
     * The built-in defaults are SwingConstants values: 0 is CENTER here, and the horizontal 10 is
     * LEADING.
     */
    public int getVerticalAlignment() { return integer("verticalAlignment", 0); }
    public boolean isVerticalAlignmentUsed() { return used("verticalAlignment"); }
    public boolean isGraphicBarVisible() { return bool("graphicBarVisible"); }
    public void setGraphicBarVisible(boolean b) { set("graphicBarVisible", Boolean.valueOf(b)); }
    /** 0 a cell is shown, 1 it can be edited. */
    public int getCellEditStyle() { return integer("cellEditStyle", 0); }

    /** Borders by side mask: 1 top, 2 left, 4 bottom, 8 right (15 all); a mask reads its first side. */
    public int getBorderStyle(int side) { return integer("borderStyle" + Integer.lowestOneBit(side), 0); }
    /**
     * A getter reads only the lowest bit of the mask: getBorderStyle(12) reads "borderStyle4", the
     * bottom, and a mask of 0 reads "borderStyle0", which no setter writes, so it gives the
     * default.
     */
    public void setBorderStyle(int side, int style) { setSides("borderStyle", side, new Integer(style)); }
    public boolean isBorderStyleUsed(int side) { return used("borderStyle" + Integer.lowestOneBit(side)); }
    /**
     * The value frozen into each side of the mask is the one in effect for its lowest side, so
     * setBorderStyleUsed(10, true) copies the left style onto the right when the right had none
     * set.
     */
    public void setBorderStyleUsed(int side, boolean b) { setSidesUsed("borderStyle", side, b, new Integer(getBorderStyle(side))); }
    public Color getBorderColor(int side) { return (Color) get("borderColor" + Integer.lowestOneBit(side), Color.black); }
    public void setBorderColor(int side, Color c) { setSides("borderColor", side, c); }
    public boolean isBorderColorUsed(int side) { return used("borderColor" + Integer.lowestOneBit(side)); }
    public void setBorderColorUsed(int side, boolean b) { setSidesUsed("borderColor", side, b, getBorderColor(side)); }
    public int getBorderWidth(int side) { return integer("borderWidth" + Integer.lowestOneBit(side), 1); }
    public void setBorderWidth(int side, int width) { setSides("borderWidth", side, new Integer(width)); }
    public boolean isBorderWidthUsed(int side) { return used("borderWidth" + Integer.lowestOneBit(side)); }
    public void setBorderWidthUsed(int side, boolean b) { setSidesUsed("borderWidth", side, b, new Integer(getBorderWidth(side))); }

    private void setSides(String name, int side, Object value)
    {
        // Walks the bits 1, 2, 4 and 8 only, so side 10 writes name2 and name8 and side 16 writes
        // nothing.
        for (int s = 1; s <= 8; s <<= 1)
            if ((side & s) != 0)
                set(name + s, value);
    }

    private void setSidesUsed(String name, int side, boolean used, Object current)
    {
        for (int s = 1; s <= 8; s <<= 1)
            if ((side & s) != 0)
                setUsed(name + s, used, current);
    }

    /** The DrillOutLinks of the part; the list can be changed. */
    public List getDrillOutLinks() { return m_drillOutLinks; }

    public Object clone()
    {
        return new ViewStyle(m_view, this);
    }

    /** Takes every value the other style sets, and its drill-out links. */
    public void merge(ViewStyle other)
    {
        // The other style's values overwrite same-named ones here, its defaults are not taken, and
        // links already present are added again.
        m_values.putAll(other.m_values);
        m_drillOutLinks.addAll(other.m_drillOutLinks);
    }

    /** The values set (colours as RGB numbers) as a "ViewStyle" node; allProperties is not used. */
    public ObjectNode getXML(boolean allProperties)
    {
        // Only values set in this style are written, not those from defaults. A Color becomes "#"
        // and its signed decimal ARGB, so opaque white gives "#-1".
        ObjectNode node = new ObjectNode("ViewStyle");
        for (Iterator i = m_values.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            Object v = e.getValue();
            node.addProperty((String) e.getKey(), v instanceof Color ? "#" + ((Color) v).getRGB() : v.toString());
        }
        return node;
    }

    /**
     * The only keys setXML looks for; with the three border names for each of the four sides that
     * makes 24.
     */
    private static final String[] NAMES = {"background", "foreground", "fontName", "fontSize", "fontBold",
        "fontItalic", "underline", "strikeThrough", "horizontalAlignment", "verticalAlignment", "graphicBarVisible",
        "cellEditStyle"};
    private static final String[] BORDER_NAMES = {"borderStyle", "borderColor", "borderWidth"};

    /** Sets the values the node holds, as getXML wrote them; version and flags are not used. */
    public void setXML(ObjectNode node, String version, int flags)
    {
        // Properties absent from the node leave the current value as it is, so reading adds to
        // what is set rather than replacing it.
        List names = new ArrayList(java.util.Arrays.asList(NAMES));
        for (int side = 1; side <= 8; side *= 2)
            for (int i = 0; i < BORDER_NAMES.length; i++)
                names.add(BORDER_NAMES[i] + side);
        for (int i = 0; i < names.size(); i++)
        {
            PropertyNode p = node.getProperty((String) names.get(i));
            if (p == null)
                continue;
            // The type comes from the text: "#" then a decimal becomes a Color with its alpha kept
            // ("#-1" gives opaque white), "true" or "false" a Boolean, an optionally negative
            // digit string an Integer, anything else stays a String.
            String v = p.getValueAsString();
            set(p.getName(), v.startsWith("#") ? (Object) new Color(Integer.parseInt(v.substring(1)), true)
                : v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v)
                : v.matches("-?[0-9]+") ? (Object) new Integer(v) : v);
        }
    }
}
