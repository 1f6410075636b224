// Stand-in for the outside HTML UI bean framework: the error messages of a page.
package oracle.cabo.ui.data;

import java.util.HashMap;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;

/**
 * Errors by key. Put it in the rendering context as the property (null, DATA_NAME); a node bound
 * with bindNode shows the error of its key.
 */
public class MessageData implements DataObject {
    public static final String DATA_NAME = "messageData";
    private final HashMap<Object, String> _errors = new HashMap<>();

    public static void bindNode(MutableUINode node, String key) {
        node.setAttributeValue(UIConstants.MESSAGE_ATTR, new DataBoundValue(null, DATA_NAME, key));
    }

    /** The message shown for the key is "target: message" when a target is given. */
    public void addError(String key, String message, Object link, String target, Object data) {
        _errors.put(key, target == null ? message : target + ": " + message);
    }

    public Object selectValue(RenderingContext context, Object select) {
        return _errors.get(select);
    }
}
