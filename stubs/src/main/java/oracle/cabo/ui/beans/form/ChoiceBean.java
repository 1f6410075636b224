// Stand-in for the outside HTML UI bean framework: a drop-down list.
package oracle.cabo.ui.beans.form;

public class ChoiceBean extends OptionContainerBean {
    public ChoiceBean() {
    }

    public ChoiceBean(String name) {
        setName(name);
    }
}
