package oracle.dss.thin.beans.table;

/**
 * The RowHeader table represents the RowHeader table component.
 **/
public class RowHeader extends TableHeader {

    /**
     * Default constructor.
     * 
     * @param tb
     *            The ThinTable instance to which the RowHeader belongs
     **/
    public RowHeader(ThinTable tb) {
        // Orientation 1 makes isHorizontal false, so this header sets the table's default corner
        // color.
        super(tb, 1);
    }

    /**
     * Returns the UINode ID.
     * 
     * @return The UINode ID
     **/
    public int getID() {
        // UINode ID 11, paired with component name "RowHeader".
        return 11;
    }

    /**
     * Returns the component name
     * 
     * @return "RowHeader"
     */
    public String getComponentName() {
        return "RowHeader";
    }

}
