/*
 * Wraps a cabo CheckBoxBean as a thin form element. It keeps the checked flag in a field and
 * pushes each real change to the bean, to the modified flag and to property listeners. The label
 * comes either from a resource key or from raw text, and is applied again whenever the text or the
 * locale changes. Request input sets the flag, and the state methods save and restore it as a
 * difference from a base or checkpoint value.
 */
package oracle.dss.thin.beans.wrapper;

import java.util.Locale;

import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Represents a html checkbox in the thin client.
 */
public class ThinCheckBox extends ThinFormElement {

    public ThinCheckBox(String name, String text, ChildThinBeanUI resource) {
        // The bean must exist before setText runs, because update writes the label into it.
        super(name, new CheckBoxBean(), resource);
        setText(text);
    }

    public ThinCheckBox(String name, String text) {
        this(name, text, null);
    }

    public ThinCheckBox(String name, ChildThinBeanUI resource) {
        this(name, null, resource);
    }

    public ThinCheckBox(String name) {
        this(name, null, null);
    }

    public CheckBoxBean getCheckBoxBean() {
        return (CheckBoxBean)  getFormElement();
    }

    public boolean isChecked() {
        return _checked;
    }

    public void setChecked(boolean checked) {
        boolean oldChecked = _checked;
        // Setting the same value again is silent: it does not set the modified flag and fires no
        // property change.
        if (checked != oldChecked) {
            _checked = checked;
            getCheckBoxBean().setChecked(checked);
            setModified(true);

            firePropertyChange(new Boolean(oldChecked), new Boolean(checked));
        }
    }

    public String getText() {
        // setText and setRawText each clear the other, so at most one is non-null and raw text
        // wins.
        return (_rawtext != null) ? _rawtext : _text;
    }

    public void setText(String text) {
        _text = text;
        _rawtext = null;
        update();
    }

    public void setRawText(String text) {
        _rawtext = text;
        _text = null;
        update();
    }

    public void setLocale(Locale loc) {
        super.setLocale(loc);
        update();
    }

    public void init() {
        super.init();
        // setChecked(false) may count as a change, so the modified flag is cleared afterward,
        // before the base and checkpoint states are recorded.
        setChecked(false);
        setModified(false);

        setBaseState();
        checkpointState();
    }

    protected void processComponentInput(QueryParameterProvider provider)
        throws ThinException {
        String inputValue = provider.getQueryParameter(getEventOrigin());
        String theValue = getCheckBoxBean().getValue();
        // A browser posts "on" for a checkbox without a value attribute. An absent parameter
        // therefore means unchecked, as does any value other than the bean's own.
        if (theValue == null) theValue = "on"; // match up with browser

        boolean isChecked =
            (inputValue != null) && (inputValue.equals(theValue));
        setChecked(isChecked);
    }

    public void establishBaseState() throws ThinException {
        super.establishBaseState();
        _baseChecked = isChecked();
    }

    public void establishCheckpointState() throws ThinException {
        super.establishCheckpointState();
        _checkpointChecked = isChecked();
    }

    public void setStateAsObjectNode(ObjectNode state, boolean checkpoint)
        throws ThinException {
        super.setStateAsObjectNode(state, checkpoint);

        // A missing state node or missing "ch" property falls back to the base or checkpoint
        // value, because the getter writes "ch" only when it differs. For example, base false with
        // a stored "ch" of true gives checked true.
        boolean currentBase = checkpoint ? _checkpointChecked : _baseChecked;
        PropertyNode pNode = (state == null)
            ? null
            : state.getProperty(CHECKED_ID);
        boolean isChecked = (pNode == null)
            ? currentBase
            : Utility.getValueAsBoolean(pNode);
        setChecked(isChecked);
    }

    public ObjectNode getStateAsObjectNode(String name, boolean checkpoint) 
        throws ThinException {
        ObjectNode state = super.getStateAsObjectNode(name, checkpoint);

        boolean isChecked = isChecked();
        boolean currentBase = checkpoint ? _checkpointChecked : _baseChecked;
        // For example, with a checkpoint of false and the box now checked, "ch" is added, creating
        // the node if the superclass returned none.
        if (isChecked != currentBase) {
            if (state == null) {
                state = new ObjectNode(name);
            }
            state.addProperty(CHECKED_ID, Utility.getBooleanAsChar(isChecked));
        }
        return state;
    }

    private void update() {
        if (_rawtext != null) {
            // Raw text is used as given, while _text is a key resolved through getResourceString,
            // which may consult the owning resource. With neither set, the label is cleared.
            NodeUtils.setTextAndAccessKey(getCheckBoxBean(), _rawtext);
        } else if (_text != null) {
            String theText = getResourceString(_text);
            NodeUtils.setTextAndAccessKey(getCheckBoxBean(), theText);
        } else {
            getCheckBoxBean().setText(null);
        }
    }

    private boolean _checked = false;
    private boolean _baseChecked = false;
    private boolean _checkpointChecked = false;
    private String _rawtext, _text;
    protected static final String CHECKED_ID = "ch";
}
