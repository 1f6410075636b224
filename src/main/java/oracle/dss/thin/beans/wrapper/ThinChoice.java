package oracle.dss.thin.beans.wrapper;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.dss.thin.beans.ChildThinBeanUI;

/**
 * Represents an oracle.cabo.ui.beans.form.ChoiceBean in the thin client.
 */
public class ThinChoice extends ThinOptionContainer {
    public ThinChoice(String beanName, ChoiceBean choice, ChildThinBeanUI resource) {
        super(beanName, choice, resource);
    }

    public ThinChoice(String beanName, ChildThinBeanUI resource) {
        super(beanName, new ChoiceBean(), resource);
    }

    public ThinChoice(String beanName) {
        // The cast picks the (String, ChildThinBeanUI) constructor above, which creates the ChoiceBean.
        this(beanName, (ChildThinBeanUI)null);
    }

    public ChoiceBean getChoiceBean() {
        // The cast relies on the container bean being a ChoiceBean.
        return (ChoiceBean) getOptionContainerBean();
    }

}
