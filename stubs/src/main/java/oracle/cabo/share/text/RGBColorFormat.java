// Stand-in for the outside HTML UI bean framework: formats and parses colours by a pattern.
package oracle.cabo.share.text;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * In the pattern each 'R', 'G' and 'B' stands for one hex digit of that component (the first is the
 * high digit; lower case letters give lower case digits) and any other character stands for itself:
 * "#RRGGBB" reads and writes "#FF8000".
 */
public class RGBColorFormat extends Format {
    private final String _pattern;

    public RGBColorFormat(String pattern) {
        _pattern = pattern;
    }

    public Color parse(String text) throws ParseException {
        ParsePosition position = new ParsePosition(0);
        Color color = (Color) parseObject(text, position);
        if (color == null || position.getIndex() != text.length())
            throw new ParseException("Not a colour of pattern " + _pattern + ": " + text, position.getErrorIndex());
        return color;
    }

    public Object parseObject(String text, ParsePosition position) {
        int[] rgb = new int[3];
        int start = position.getIndex();
        for (int i = 0; i < _pattern.length(); i++) {
            char p = _pattern.charAt(i);
            int component = "RGB".indexOf(Character.toUpperCase(p));
            int digit = start + i < text.length() ? Character.digit(text.charAt(start + i), 16) : -1;
            if (component >= 0 && digit >= 0)
                rgb[component] = rgb[component] * 16 + digit;
            else if (component >= 0 || start + i >= text.length()
                    || Character.toUpperCase(text.charAt(start + i)) != Character.toUpperCase(p)) {
                position.setErrorIndex(start + i);
                return null;
            }
        }
        position.setIndex(start + _pattern.length());
        return new Color(Math.min(rgb[0], 255), Math.min(rgb[1], 255), Math.min(rgb[2], 255));
    }

    public StringBuffer format(Object color, StringBuffer out, FieldPosition position) {
        Color c = (Color) color;
        int[] rgb = {c.getRed(), c.getGreen(), c.getBlue()};
        int[] left = new int[4];
        for (int i = 0; i < _pattern.length(); i++)
            left["RGB".indexOf(Character.toUpperCase(_pattern.charAt(i))) + 1]++;
        for (int i = 0; i < _pattern.length(); i++) {
            char p = _pattern.charAt(i);
            int component = "RGB".indexOf(Character.toUpperCase(p));
            if (component < 0)
                out.append(p);
            else {
                int digit = (rgb[component] >> (4 * --left[component + 1])) & 0xF;
                char hex = Character.forDigit(digit, 16);
                out.append(Character.isUpperCase(p) ? Character.toUpperCase(hex) : hex);
            }
        }
        return out;
    }
}
