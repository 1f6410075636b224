// Stand-in for the outside HTML UI bean framework: a locale context whose reading direction is set.
package oracle.cabo.share.nls;

import java.util.Locale;

public class MutableLocaleContext extends LocaleContext {
    public MutableLocaleContext(Locale locale) {
        super(locale);
    }

    /** 1 left-to-right, 2 right-to-left; anything else keeps the locale's direction. */
    public void setReadingDirection(int direction) {
        if (direction == 1 || direction == 2)
            readingDirection = direction;
    }
}
