// Stand-in for the outside HTML UI bean framework: a data object over a map.
package oracle.cabo.ui.data;

import java.util.HashMap;

import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements DataObject {
    private final HashMap<Object, Object> _values = new HashMap<>();

    public DictionaryData() {
    }

    public DictionaryData(String key, Object value) {
        put(key, value);
    }

    public void put(Object key, Object value) {
        _values.put(key, value);
    }

    public Object selectValue(RenderingContext context, Object select) {
        return _values.get(select);
    }
}
