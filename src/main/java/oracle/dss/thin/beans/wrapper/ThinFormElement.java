/*
 * Wraps a cabo form element bean as a thin bean, adding visible, modified and rendered flags on
 * top of the bean's own disabled state. On render the bean is named by its URL-encoded event
 * origin, which is the key its value is read back under. Input is processed only while the element
 * is visible and enabled. Visibility and disabled state are saved as differences from base or
 * checkpoint snapshots, so only changed properties are written.
 */
package oracle.dss.thin.beans.wrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This is a thin bean wrapper around a cabo FormElementBean (SelectBean,
 * TextFieldBean, TextAreaBean, PasswordBean, ListBean, ChoiceBean,
 * CheckBoxBean)
 */
public class ThinFormElement extends BaseThinBeanUI {

    public ThinFormElement(String beanName, FormElementBean element, ChildThinBeanUI resource) {
        _element = element;
        // The resource may be null, and then resource strings come from this bean's own bundle.
        _resource = resource;
        setThinBeanName(beanName);
    }

    public ThinFormElement(String beanName, FormElementBean element) {
        this(beanName, element, null);
    }

    protected FormElementBean getFormElement() {
        return _element;
    }

    public boolean isVisible() {
        return _visible;
    }

    public void setVisible(boolean visible) {
        _visible = visible;
    }

    public boolean isDisabled() {
        // A hidden element counts as disabled, so processInput skips it even when the bean itself
        // is enabled.
        if (!isVisible()) return true;
        return _element.isDisabled();
    }

    public void setDisabled(boolean disabled) {
        _element.setDisabled(disabled);
    }

    public boolean isModified() {
        return _modified;
    }

    public void setModified(boolean modified) {
        _modified = modified;
    }

    public boolean isRendered() {
        return _rendered;
    }

    public void setRendered(boolean rendered) {
        _rendered = rendered;
    }
 
    public UINode getContentUINode(RenderingContext ctx) {
        if (isVisible()) {
            setRendered(true);
            // The name and ID are set again on every render because the encoded name depends on
            // the rendering context. A hidden element returns null and is marked as not rendered.
            String originString = getName(ctx);
            _element.setName(originString);
            _element.setID(originString);
            return _element;
        } else {
            setRendered(false);
            return null;
        }
    }

    public String getName(RenderingContext ctx) {
        URLEncoder encoder  = CaboUtils.getURLEncoder(ctx);
        String eventOrigin = getEventOrigin();
        return encoder.encodeParameter(eventOrigin);
    }

    public void processInput(QueryParameterProvider pp) throws ThinException {
        if (!isDisabled()) {
            super.processInput(pp);
        }
        // The rendered flag is cleared after every input pass, read or skipped, so only the next
        // render sets it again.
        setRendered(false);
    }

    public String getResourceString(String key) {
        if (_resource != null) {
            return _resource.getResourceString(key);
        }
        return super.getResourceString(key);
    }

    public void init() {
        // Disabled state is left untouched here; it stays whatever the bean holds.
        setModified(false);
        setVisible(true);
        setRendered(false);
    }

    public void setLocale(Locale loc) {
        // m_locale is in BaseThinBeanUI
        super.m_locale = loc;
        updateResourceBundle();
    }

    // support for PropertyChangeListener's

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (eventSupport == null) {
          // The support object is created on the first listener, so firePropertyChange does
          // nothing until one is added.
          eventSupport = new PropertyChangeSupport(this);
        }
        eventSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (eventSupport != null) {
            eventSupport.removePropertyChangeListener(l);
        }
    }

    protected void firePropertyChange(Object oldValue, Object newValue) {
        if (eventSupport != null) {
            // The event origin serves as the property name.
            eventSupport.firePropertyChange(getEventOrigin(), oldValue, newValue);
        }
    }

    public void establishBaseState() throws ThinException {
        _baseVisible = isVisible();
        // The disabled flag is read from the bean, not from isDisabled, so hiding the element does
        // not record it as disabled.
        _baseDisabled = _element.isDisabled();
    }

    public void establishCheckpointState() throws ThinException {
        _checkpointVisible = isVisible();
        _checkpointDisabled = _element.isDisabled();
    }

    public void setStateAsObjectNode(ObjectNode state, boolean checkpoint) 
        throws ThinException {
        super.setStateAsObjectNode(state, checkpoint);

        // Each property falls back to its snapshot when absent, which mirrors the getter writing
        // only values that differ.
        boolean currentBase = checkpoint ? _checkpointVisible : _baseVisible;
        PropertyNode pNode = (state == null)
            ? null
            : state.getProperty(VISIBLE_ID);
        boolean isVisible = (pNode == null)
            ? currentBase
            : Utility.getValueAsBoolean(pNode);
        setVisible(isVisible);

        currentBase = checkpoint ? _checkpointDisabled : _baseDisabled;
        pNode = (state == null)
            ? null
            : state.getProperty(DISABLED_ID);
        boolean isDisabled = (pNode == null)
            ? currentBase
            : Utility.getValueAsBoolean(pNode);
        setDisabled(isDisabled);
    }

    public ObjectNode getStateAsObjectNode(String name, boolean checkpoint) 
        throws ThinException {
        ObjectNode state = super.getStateAsObjectNode(name, checkpoint);

        boolean isVisible = isVisible();
        boolean currentBase = checkpoint ? _checkpointVisible : _baseVisible;
        // The node is created lazily and stays null when nothing differs. For example, base
        // visible true and now false adds "vi" for false.
        if (isVisible != currentBase) {
            if (state == null) {
                state = new ObjectNode(name);
            }
            state.addProperty(VISIBLE_ID, Utility.getBooleanAsChar(isVisible));
        }

        // As in establishBaseState, the bean's own flag is compared, so visibility does not leak
        // into "di".
        boolean isDisabled = _element.isDisabled();
        currentBase = checkpoint ? _checkpointDisabled : _baseDisabled;
        if (isDisabled != currentBase) {
            if (state == null) {
                state = new ObjectNode(name);
            }
            state.addProperty(DISABLED_ID, Utility.getBooleanAsChar(isDisabled));
        }
        return state;
    }

    private boolean _visible = true;    // visibility of the element
    private boolean _baseVisible = true;
    private boolean _checkpointVisible = true;
    private boolean _baseDisabled = false;
    private boolean _checkpointDisabled = false;
    /**
     * Set by subclasses when input changes their value, and cleared by init.
     */
    private boolean _modified = false;  // modified flag for last processed command
    private boolean _rendered = false;  // rendered during last rendering flag
    private FormElementBean _element;
    private ChildThinBeanUI _resource;

    protected PropertyChangeSupport eventSupport;
    protected static final String VISIBLE_ID = "vi";
    protected static final String DISABLED_ID = "di";
}
