/*
 * Wraps a cabo ListBean as a thin option container. The shorter constructors default the resource
 * to null and selectionOptional to false.
 */
package oracle.dss.thin.beans.wrapper;

import oracle.cabo.ui.beans.form.ListBean;
import oracle.dss.thin.beans.ChildThinBeanUI;

/**
 * Represents a list box in the thin client.
 */
public class ThinList extends ThinOptionContainer {

    public ThinList(String beanName, ChildThinBeanUI resource, boolean selectionOptional) {
        super(beanName, new ListBean(), resource, selectionOptional);
    }

    public ThinList(String beanName, boolean selectionOptional) {
        this(beanName, (ChildThinBeanUI)null, selectionOptional);
    }

    public ThinList(String beanName, ChildThinBeanUI resource) {
        this(beanName, resource, false);
    }

    public ThinList(String beanName) {
        this(beanName, (ChildThinBeanUI)null, false);
    }

    public ListBean getListBean() {
        // Every constructor hands a new ListBean to the superclass, which is what this cast relies
        // on.
        return (ListBean) getOptionContainerBean();
    }

}
