// Stand-in for the outside HTML UI bean framework: the key of a bean attribute.
package oracle.cabo.ui;

import java.util.concurrent.ConcurrentHashMap;

/** Attribute key, one instance per name. */
public final class AttributeKey {
    private static final ConcurrentHashMap<String, AttributeKey> KEYS = new ConcurrentHashMap<>();
    private final String _name;

    private AttributeKey(String name) {
        _name = name;
    }

    public static AttributeKey getAttributeKey(String name) {
        return KEYS.computeIfAbsent(name, AttributeKey::new);
    }

    public String toString() {
        return _name;
    }
}
