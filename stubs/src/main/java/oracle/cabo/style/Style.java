// Stand-in for the outside HTML UI bean framework: a set of CSS properties.
package oracle.cabo.style;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;

import oracle.bali.share.collection.ImmutableArray;
import oracle.cabo.style.util.CSSUtils;

/**
 * CSS properties in the order set. getParsedProperty reads one as an object: a size in points as
 * an Integer, the font families, a Color, a Boolean, or for weight and style one of the constants
 * below (the same instances, so they can be compared with ==).
 */
public class Style {
    public static final Object FONT_SIZE_KEY = "font-size";
    public static final Object FONT_FAMILIES_KEY = "font-family";
    public static final Object FONT_WEIGHT_KEY = "font-weight";
    public static final Object FONT_STYLE_KEY = "font-style";
    public static final Object BACKGROUND_KEY = "background-color";
    public static final Object FOREGROUND_KEY = "color";
    public static final Object TEXT_ANTIALIAS_KEY = "text-antialias";
    private static final Integer PLAIN_FONT_WEIGHT = new Integer(0);
    public static final Integer BOLD_FONT_WEIGHT = new Integer(1);
    private static final Integer PLAIN_FONT_STYLE = new Integer(0);
    public static final Integer ITALIC_FONT_STYLE = new Integer(2);

    protected final LinkedHashMap<String, String> properties = new LinkedHashMap<>();

    public String getProperty(String name) {
        return properties.get(name);
    }

    public Enumeration getPropertyNames() {
        return Collections.enumeration(properties.keySet());
    }

    /** Null when the property is missing or can't be parsed. */
    public Object getParsedProperty(Object key) {
        String value = properties.get(key);
        if (value == null)
            return null;
        value = value.trim();
        String lower = value.toLowerCase(Locale.ROOT);
        try {
            if (key == FONT_SIZE_KEY)
                return _points(lower);
            if (key == FONT_FAMILIES_KEY) {
                String[] families = value.split(",");
                for (int i = 0; i < families.length; i++)
                    families[i] = families[i].trim().replaceAll("^[\"']|[\"']$", "");
                return new ImmutableArray(families);
            }
            if (key == FONT_WEIGHT_KEY)
                return lower.equals("bold") || lower.equals("bolder") || (lower.matches("\\d+") && Integer.parseInt(lower) >= 600)
                        ? BOLD_FONT_WEIGHT : PLAIN_FONT_WEIGHT;
            if (key == FONT_STYLE_KEY)
                return lower.equals("italic") || lower.equals("oblique") ? ITALIC_FONT_STYLE : PLAIN_FONT_STYLE;
            if (key == BACKGROUND_KEY || key == FOREGROUND_KEY)
                return CSSUtils.parseColor(value);
            if (key == TEXT_ANTIALIAS_KEY)
                return Boolean.valueOf(lower.equals("true") || lower.equals("on") || lower.equals("yes"));
        } catch (PropertyParseException | NumberFormatException e) {
            return null;
        }
        return value;
    }

    /** "10pt", "12px" (3/4 of a point each) or a bare number of points. */
    private static Integer _points(String size) {
        if (size.endsWith("pt"))
            return Math.round(Float.parseFloat(size.substring(0, size.length() - 2)));
        if (size.endsWith("px"))
            return Math.round(Float.parseFloat(size.substring(0, size.length() - 2)) * 3 / 4);
        return Math.round(Float.parseFloat(size));
    }
}
