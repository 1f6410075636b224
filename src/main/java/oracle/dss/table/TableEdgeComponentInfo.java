package oracle.dss.table;

import oracle.dss.util.EdgeComponentInfo;

/**
 * The <code>TableEdgeComponentInfo</code> class gives access to the axis
 * layers that are covered by a selection or to be acted upon. It also allows
 * for specification of the type of header visual component, the axis, and the
 * layer. It specifies a column or row header visual component. An
 * <code>TableEdgeComponentInfo</code> object is used in many
 * <code>TableCommon</code> methods and allows for the specification of many 
 * selected members at a time.
 */
public class TableEdgeComponentInfo extends EdgeComponentInfo
{
    
    /**
     * This is the constructor for this class.
     * @param edge the edge (axis) that covers the component
     * @param depth the depth of the component in the overall hierarchy
     */
    public TableEdgeComponentInfo(int edge, int depth)
    {
        // The index is always 0. Only edge and depth vary for table headers.
        super(edge, depth, 0);
    }

    /**
     * Set the edge and depth of this object.
     * @param edge the edge (axis) that covers the component
     * @param depth the depth of the component in the overall hierarchy
     */
    public void setEdgeDepth(int edge, int depth)
    {
        super.setEdgeDepthIndex(edge, depth, 0);
    }

    /**
     * Clones this object.
     * @return the clone of this object.
     */
    public Object clone()
    {
        // The clone carries edge and depth only. The index is reset to 0.
        TableEdgeComponentInfo ec = new TableEdgeComponentInfo(getEdge(), getDepth());
        return ec;
    }
}
