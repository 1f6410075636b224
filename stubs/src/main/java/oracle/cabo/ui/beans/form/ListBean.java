// Stand-in for the outside HTML UI bean framework: a list box.
package oracle.cabo.ui.beans.form;

public class ListBean extends OptionContainerBean {
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
