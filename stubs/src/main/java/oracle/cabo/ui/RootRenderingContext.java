// Stand-in for the outside HTML UI bean framework: the rendering context of a page.
package oracle.cabo.ui;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.share.error.ErrorLog;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.style.StyleContext;
import oracle.cabo.style.StyleMap;
import oracle.cabo.ui.data.DataObject;

/**
 * Writes to the given writer (a discarded buffer by default). Its style context reads the style
 * sheet named by the configuration: STYLE_SHEET_NAME in the STYLES_DIRECTORY path.
 */
public class RootRenderingContext implements RenderingContext, StyleContext {
    private final ResponseWriter _writer;
    private final LocaleContext _localeContext;
    private final ErrorLog _errorLog = new ErrorLog();
    private final HashMap<List<Object>, Object> _properties = new HashMap<>();
    private ConfigurationImpl _configuration;
    private StyleMap _styleMap;
    private DataObject _current;

    public RootRenderingContext() {
        this(new StringWriter(), Locale.getDefault());
    }

    public RootRenderingContext(Writer out, Locale locale) {
        _writer = new ResponseWriter(out);
        _localeContext = new LocaleContext(locale);
    }

    public void setConfiguration(ConfigurationImpl configuration) {
        _configuration = configuration;
        _styleMap = null;
    }

    public LocaleContext getLocaleContext() {
        return _localeContext;
    }

    public ErrorLog getErrorLog() {
        return _errorLog;
    }

    public StyleContext getStyleContext() {
        return this;
    }

    /** The parsed style sheet; empty when none is configured or it can't be read. */
    public StyleMap getStyleMap() {
        if (_styleMap == null) {
            Object dir = _configuration == null ? null : _configuration.getPath(ConfigurationImpl.STYLES_DIRECTORY);
            Object name = _configuration == null ? null : _configuration.getProperty(ConfigurationImpl.STYLE_SHEET_NAME);
            File sheet = (dir == null || name == null) ? null : new File(dir.toString(), name.toString());
            try (Reader in = sheet != null && sheet.isFile() ? new FileReader(sheet) : new StringReader("")) {
                _styleMap = new StyleMap(in);
            } catch (IOException e) {
                getErrorLog().logMessage("Can't read style sheet " + sheet + ": " + e);
                _styleMap = new StyleMap();
            }
        }
        return _styleMap;
    }

    public Agent getAgent() {
        return HttpAgents.getAgent(0, 0, null, 0);
    }

    /** Form field names go to the browser as they are; the browser encodes them when it posts. */
    public URLEncoder getURLEncoder() {
        return name -> name;
    }

    public ResponseWriter getResponseWriter() {
        return _writer;
    }

    public DataObject getCurrentDataObject() {
        return _current;
    }

    public DataObject setCurrentDataObject(DataObject data) {
        DataObject previous = _current;
        _current = data;
        return previous;
    }

    public DataObject getDataObject(String namespace, String name) {
        Object data = getProperty(namespace, name);
        return data instanceof DataObject ? (DataObject) data : null;
    }

    public Object getProperty(String namespace, Object key) {
        return _properties.get(Arrays.asList(namespace, key));
    }

    public void setProperty(String namespace, Object key, Object value) {
        _properties.put(Arrays.asList(namespace, key), value);
    }
}
