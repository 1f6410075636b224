/*
 * Keeps a second resource bundle, the gridview GUI bundle, next to the inherited strings, and
 * looks message ids up in it. setLocale sets the inherited locale and then reloads this bundle for
 * it. If the bundle cannot be found, the error is logged when an error handler is present and the
 * field is left null.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Currently provides support for gridviewGUI ResourceBundle

public abstract class ClientResourceSection extends FormatContainer
{
    protected ResourceBundle m_clientLocalStrings;

    /**
     * Gets the locale specific message from the client bundle
     */
    public String getClientResourceString(String tid)
    {
        return getResourceString(tid, m_clientLocalStrings);
    }

    /**
     * Sets the locale used to look up message strings
     */
    public void setLocale(java.util.Locale loc)
    {
        // Must run before the reload, because updateClientResourceBundle reads the locale through
        // getLocale().
        super.setLocale(loc);
        updateClientResourceBundle();
    }

    protected void updateClientResourceBundle()
    {
        try
        {
            Locale loc = getLocale();
            if (loc != null)
            {
                m_clientLocalStrings = ResourceBundle.getBundle(
                  "oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
            }
            else
            {
                m_clientLocalStrings = ResourceBundle.getBundle
                  ("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
            }
        }
        catch (MissingResourceException mre)
        {
            if (getErrorHandler() != null)
            {
              getErrorHandler().log(mre.toString(), getClass().getName(),
                "updateClientResourceBundle()");
            }
            // Cleared so that a bundle loaded for an earlier locale is not kept after a failed
            // lookup.
            m_clientLocalStrings = null;
        }
    }
}
