package oracle.dss.dataView;

import java.util.Locale;

/** What the view tools and dialogs ask of a view. */
public interface UIDataview
{
    Locale getLocale();

    boolean isCustomColorsEnabled();

    /** The view's data: its source, director and access. */
    Model getModel();

    /** The part selected last, or null. */
    ComponentHandle getSelectedObject();

    /** Tells the listener each time a part of the view is selected. */
    void addControllerListener(ControllerListener listener);

    void removeControllerListener(ControllerListener listener);
}
