package oracle.dss.dataView;

import java.util.Locale;

/** What the view tools and dialogs ask of a view. */
public interface UIDataview
{
    Locale getLocale();

    boolean isCustomColorsEnabled();
}
