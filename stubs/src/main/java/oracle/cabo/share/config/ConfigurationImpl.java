// Stand-in for the outside HTML UI bean framework: named settings of a page's resources.
package oracle.cabo.share.config;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Properties and (URI, file path) pairs; register makes it known under its name. */
public class ConfigurationImpl {
    public static final String STYLE_SHEET_NAME = "styleSheetName";
    public static final String STYLES_DIRECTORY = "stylesDirectory";
    public static final String STYLES_CACHE_DIRECTORY = "stylesCacheDirectory";
    private static final ConcurrentHashMap<String, ConfigurationImpl> REGISTERED = new ConcurrentHashMap<>();
    private final String _name;
    private final HashMap<Object, Object> _properties = new HashMap<>();
    private final HashMap<Object, String> _paths = new HashMap<>();

    public ConfigurationImpl(String name) {
        _name = name;
    }

    public void putProperty(Object key, Object value) {
        _properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return _properties.get(key);
    }

    /** The URI the browser uses and the file path the server uses for the same place. */
    public void putFullURIAndPath(Object key, String uri, String path) {
        _properties.put(key, uri);
        _paths.put(key, path);
    }

    public String getPath(Object key) {
        return _paths.get(key);
    }

    public void register() {
        REGISTERED.put(_name, this);
    }
}
