// Stand-in for the outside HTML UI bean framework: the state of one rendering pass.
package oracle.cabo.ui;

import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.error.ErrorLog;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.style.StyleContext;
import oracle.cabo.ui.data.DataObject;

public interface RenderingContext {
    LocaleContext getLocaleContext();

    ErrorLog getErrorLog();

    StyleContext getStyleContext();

    Agent getAgent();

    URLEncoder getURLEncoder();

    /** Where the rendered HTML goes. */
    ResponseWriter getResponseWriter();

    /** The row a DataBoundValue without a data name reads from. */
    DataObject getCurrentDataObject();

    /** Sets the current row and returns the previous one. */
    DataObject setCurrentDataObject(DataObject data);

    /** The data object stored as the property (namespace, name), or null. */
    DataObject getDataObject(String namespace, String name);

    Object getProperty(String namespace, Object key);

    void setProperty(String namespace, Object key, Object value);
}
