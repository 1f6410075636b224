package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * This Java Bean is used to render the Advanced Rotate Component
 *
 */
public class AdvancedRotateBean extends BaseWebBean {
    /**
     * Constructs a new AdvancedRotateBean
     */
    public AdvancedRotateBean() {
        // Both constructors register the BI Beans renderers before the bean can be rendered.
        super("http://xmlns.oracle.com/bibeans", "advancedRotate", null);
        CaboUtils.registerBIBeanRenderers();
    }

    /**
     * Constructs a new AdvancedRotateBean for the specified Thin AdvancedRotate
     * object.
     * @param advancedRotate A Thin AdvancedRotate object
     */
    public AdvancedRotateBean(Object advancedRotate)  {
        super("http://xmlns.oracle.com/bibeans", "advancedRotate", null);
        CaboUtils.registerBIBeanRenderers();
        // The dialog is stored under ADVANCED_ROTATE_ATTR. All setters and the getter share this
        // key, so a BoundValue and a direct object replace each other.
        setAttributeValue(BIConstants.ADVANCED_ROTATE_ATTR, advancedRotate);
    }

    /**
     * Sets the specified BoundValue as the Thin AdvancedRotate UINode to be
     * rendered.
     * @param advancedRotate A Thin AdvancedRotate BoundValue
     */
    final public void setAdvancedRotate(BoundValue advancedRotate) {
        setAttributeValue(BIConstants.ADVANCED_ROTATE_ATTR, advancedRotate);
    }

    /**
     * Sets the specified AdvancedRotate as the Thin AdvancedRotate object
     * to be rendered.
     * @param advancedRotate A Thin AdvancedRotate object
     */
    final public void setAdvancedRotate(AdvancedRotate advancedRotate) {
        setAttributeValue(BIConstants.ADVANCED_ROTATE_ATTR, advancedRotate);
    }

    /**
     * Gets the Thin AdvancedRotate object to be rendered.
     * @return The Thin AdvancedRotate object to be rendered.
     */
    final public Object getAdvancedRotate() {
        // Returns whatever was last stored under the key, in either form.
        return getAttributeValue(BIConstants.ADVANCED_ROTATE_ATTR);
    }
}
