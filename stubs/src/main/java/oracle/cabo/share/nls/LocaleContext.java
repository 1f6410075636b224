// Stand-in for the outside HTML UI bean framework: the locale of a page.
package oracle.cabo.share.nls;

import java.util.Locale;
import java.util.Set;

/** Reading direction 1 is left-to-right, 2 right-to-left (the default for Arabic, Hebrew, Farsi, Urdu). */
public class LocaleContext {
    private final Locale _locale;
    protected int readingDirection;

    public LocaleContext(Locale locale) {
        _locale = locale;
        readingDirection = Set.of("ar", "he", "iw", "fa", "ur").contains(locale.getLanguage()) ? 2 : 1;
    }

    public Locale getLocale() {
        return _locale;
    }

    public int getReadingDirection() {
        return readingDirection;
    }
}
