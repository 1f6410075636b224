// Stand-in for the outside HTML UI bean framework: shows one of its named children.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/** Renders the named child whose name the binding gives, else the default child. */
public class SwitcherBean extends BaseWebBean {
    private UINode _default;
    private BoundValue _childName;

    public void setDefault(UINode child) {
        _default = child;
    }

    public void setChildNameBinding(BoundValue childName) {
        _childName = childName;
    }

    public void render(RenderingContext context) throws IOException {
        Object name = _childName == null ? null : _childName.getValue(context);
        UINode child = name == null ? null : getNamedChild(name.toString());
        renderChild(context, child != null ? child : _default);
    }
}
