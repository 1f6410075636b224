// Stand-in for the outside HTML UI bean framework: font helpers.
package oracle.cabo.style.util;

import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public final class GraphicsUtils {
    private static Set<String> _families;

    private GraphicsUtils() {
    }

    /** Whether a font family of that name (any case) is installed or is a logical font. */
    public static synchronized boolean isFontName(Object context, String name) {
        if (_families == null) {
            _families = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            _families.addAll(Set.of("serif", "sansserif", "monospaced", "dialog", "dialoginput"));
            for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT))
                _families.add(family);
        }
        return name != null && _families.contains(name);
    }
}
