package oracle.dss.dataView;

import java.util.Locale;

/** What the view tools and dialogs ask of a view: its locale, colours and selected part. */
public interface UIDataview
{
    Locale getLocale();

    boolean isCustomColorsEnabled();

    /** The view's data: its source, director and access. */
    Model getModel();

    /** The part the user selected last, or null. */
    ComponentHandle getSelectedObject();

    /** The listener hears of each part the user selects. */
    void addControllerListener(ControllerListener l);

    void removeControllerListener(ControllerListener l);
}
