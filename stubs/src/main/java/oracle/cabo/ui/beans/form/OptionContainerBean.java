// Stand-in for the outside HTML UI bean framework: a select element and its options.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.BoundValue;

/**
 * Its indexed children are its OptionBeans. With an indexed node list they are stamped once per
 * row of the bound list. The selected option is the one at the selected index, or the one whose
 * value equals the selected value binding.
 */
public class OptionContainerBean extends FormElementBean {
    private static final AttributeKey SELECTED_VALUE_ATTR = AttributeKey.getAttributeKey("selectedValue");
    private int _selectedIndex = -1;
    private DataObjectListNodeList _nodeList;
    boolean multiple;
    boolean allSelected;
    int size;

    public void addOption(OptionBean option) {
        addIndexedChild(option);
    }

    public void addOption(String text) {
        addOption(new OptionBean(text, null));
    }

    public void addOption(String text, String value) {
        addOption(new OptionBean(text, value));
    }

    public OptionBean getOption(int index) {
        return (OptionBean) children.get(index);
    }

    public void removeOption(int index) {
        children.remove(index);
    }

    public void setSelectedIndex(int index) {
        _selectedIndex = index;
    }

    public void setSelectedValueBinding(BoundValue value) {
        setAttributeValue(SELECTED_VALUE_ATTR, value);
    }

    public void setIndexedNodeList(DataObjectListNodeList nodeList) {
        _nodeList = nodeList;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startControl(context, "select");
        out.writeAttribute("multiple", multiple);
        out.writeAttribute("size", size > 0 ? size : null);
        Object selectedValue = getAttributeValue(context, SELECTED_VALUE_ATTR);
        int[] index = {0};
        DataObjectListNodeList.Stamp stamp = () -> {
            for (UINode child : children) {
                if (child instanceof OptionBean)
                    ((OptionBean) child).renderOption(context, allSelected || index[0]++ == _selectedIndex, selectedValue);
                else
                    renderChild(context, child);
            }
        };
        if (_nodeList != null)
            _nodeList.forEachRow(context, stamp);
        else
            stamp.render();
        out.endElement("select");
    }
}
