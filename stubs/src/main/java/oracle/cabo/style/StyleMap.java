// Stand-in for the outside HTML UI bean framework: the styles of a style sheet.
package oracle.cabo.style;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parses rules "selector, selector { name: value; ... }" (comments allowed); a later rule adds to
 * an earlier one. A style class ".Name" is found by getStyleByClass, a named style "Name" by
 * getStyleByName.
 */
public class StyleMap {
    private final HashMap<String, CSSStyle> _styles = new HashMap<>();

    public StyleMap() {
    }

    public StyleMap(Reader css) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = css.read(buffer)) > 0;)
            text.append(buffer, 0, n);
        String sheet = text.toString().replaceAll("(?s)/\\*.*?\\*/", "");
        for (String rule : sheet.split("}")) {
            int open = rule.indexOf('{');
            if (open < 0)
                continue;
            for (String selector : rule.substring(0, open).split(",")) {
                CSSStyle style = _styles.computeIfAbsent(selector.trim(), s -> new CSSStyle());
                for (String declaration : rule.substring(open + 1).split(";")) {
                    int colon = declaration.indexOf(':');
                    if (colon > 0)
                        style.setProperty(declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                                declaration.substring(colon + 1).trim());
                }
            }
        }
    }

    public Style getStyleByClass(StyleContext context, String styleClass) {
        return _styles.get("." + styleClass);
    }

    public Style getStyleByName(StyleContext context, String name) {
        return _styles.get(name);
    }
}
