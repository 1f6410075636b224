// Stand-in for the outside HTML UI bean framework: CSS value parsing.
package oracle.cabo.style.util;

import java.awt.Color;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.style.PropertyParseException;

public final class CSSUtils {
    private static final Map<String, Color> NAMED = Map.ofEntries(
            Map.entry("black", Color.BLACK), Map.entry("silver", new Color(0xC0C0C0)),
            Map.entry("gray", new Color(0x808080)), Map.entry("grey", new Color(0x808080)),
            Map.entry("white", Color.WHITE), Map.entry("maroon", new Color(0x800000)),
            Map.entry("red", Color.RED), Map.entry("purple", new Color(0x800080)),
            Map.entry("fuchsia", Color.MAGENTA), Map.entry("green", new Color(0x008000)),
            Map.entry("lime", Color.GREEN), Map.entry("olive", new Color(0x808000)),
            Map.entry("yellow", Color.YELLOW), Map.entry("navy", new Color(0x000080)),
            Map.entry("blue", Color.BLUE), Map.entry("teal", new Color(0x008080)),
            Map.entry("aqua", Color.CYAN), Map.entry("orange", new Color(0xFFA500)));

    private CSSUtils() {
    }

    /** "#rgb", "#rrggbb", "rgb(r, g, b)" or a basic colour name. */
    public static Color parseColor(String value) throws PropertyParseException {
        String color = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
        try {
            if (color.matches("#[0-9a-f]{3}"))
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                        + color.charAt(3) + color.charAt(3);
            if (color.matches("#[0-9a-f]{6}"))
                return new Color(Integer.parseInt(color.substring(1), 16));
            if (color.matches("rgb\\(\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*\\)")) {
                String[] parts = color.substring(4, color.length() - 1).split(",");
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
        } catch (IllegalArgumentException e) {
            throw new PropertyParseException("Not a colour: " + value);
        }
        Color named = NAMED.get(color);
        if (named == null)
            throw new PropertyParseException("Not a colour: " + value);
        return named;
    }
}
