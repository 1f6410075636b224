package oracle.dss.thin.beans.crosstab;

/**
 * An implementation of the <code>ColPivotHeader</code> for the <b>THIN</b>
 * interface.
 */
public class ColPivotHeader extends CrosstabPivotHeader
{
	/**
	 * Constructor
	 * 
	 * @param ct Parent <code>ThinCrosstab</code> instance
	 */
	public ColPivotHeader(oracle.dss.thin.beans.crosstab.ThinCrosstab ct){
          // Passes 0 as the edge, which must match the 0 returned by getEdge(); both tie this
          // header to the column edge.
          super(ct, 0);
        }
	
	/**
	 * Return ID for identifying the object type
	 * 
	 * @return <code>ColPivotHeader</code> ID
	 */
	public int getID()
	{
		// The same 10 is passed to getNameFromID in getComponentName; change both together.
		return 10;
	}
	
	/**
	 * Return a unique string identifying the component
	 * 
	 * @return Name of the <code>ColPivotHeader</code> component
	 */
	public String getComponentName()
	{
		return crosstab.getNameFromID(10);
	}

	
	/**
	 * Return the column edge of the crosstab
	 * 
	 * @return column edge (0)
	 */
	protected int getEdge()
	{
		return 0;
	}
}
