package oracle.dss.thin.beans.table;

/**
 * The ColHeader table represents the ColumnHeader table component.
 **/
public class ColHeader extends TableHeader {

    /**
     * Default constructor.
     * 
     * @param tb
     *            The ThinTable instance to which the ColHeader belongs
     **/
    public ColHeader(ThinTable tb) {
        // Orientation 0 makes isHorizontal true and matches edge 0 from getEdge.
        super(tb, 0);
    }

    /**
     * Returns the UINode ID.
     * 
     * @return The UINode ID
     **/
    public int getID() {
        // UINode ID 10, paired with component name "ColumnHeader".
        return 10;
    }

    /**
     * Returns the component name
     * 
     * @return "ColumnHeader"
     */
    public String getComponentName() {
        return "ColumnHeader";
    }

    /**
     * Returns the edge number.
     * 
     * @return 0, always.
     **/
    protected int getEdge() {
        return 0;
    }

}
