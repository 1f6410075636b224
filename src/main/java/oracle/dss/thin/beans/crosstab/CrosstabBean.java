package oracle.dss.thin.beans.crosstab;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.gridView.GridViewBean;

/**
 * A bean component that represents a CROSSTAB.
 */
public class CrosstabBean extends GridViewBean
{
  public CrosstabBean()
  {
    super( "crosstab", null );
  }
  
  /**
   * Constructs a CrosstabBean with a valid <code>ThinCrosstab</code> class instance
   * or a <code>BoundValue</code> instance with a valid <code>ThinCrosstab</code> value.
   * @param obj a valid <code>ThinCrosstab</code> class instance
   * @see setCrosstab( ThinCrosstab crosstab )
   * @see setCrosstab( BoundValue crosstab )
   */
  public CrosstabBean( Object obj )
  {
    super( "crosstab", null );
    // The value is stored unconverted, so it may be a ThinCrosstab or a BoundValue wrapping one.
    setAttributeValue( CROSSTAB_ATTR, obj );
  }
  
  /**
   * Set the crosstab data source for this component
   * @param bv a BoundValue containing a reference to a valid 
   *        <code>ThinCrosstab</code> instance
   * @see getCrosstab()
   * @see setCrosstab( ThinCrosstab )
   */
  public final void setCrosstab(BoundValue bv)
  {
    setAttributeValue( CROSSTAB_ATTR, bv );
  }
  
  /**
   * Set the crosstab data source for this component
   * @param ct a valid <code>ThinCrosstab</code> instance
   * @see getCrosstab()
   * @see setCrosstab( BoundValue )
   */
  public final void setCrosstab(ThinCrosstab ct)
  {
    setAttributeValue( CROSSTAB_ATTR, ct );
  }
  
  /**
   * Returns a <code>BoundValue</code> instance containing a reference to a
   * valid <code>ThinCrosstab</code> instance
   * @return A <code>BoundValue</code> instance containing a reference to a
   *         valid <code>ThinCrosstab</code> instance
   * @see setCrosstab()
   */
  public final Object getCrosstab()
  {
    // Returns whatever was stored, unresolved: a BoundValue if one was set, otherwise the
    // ThinCrosstab itself, or null if neither was set.
    return getAttributeValue( CROSSTAB_ATTR );
  }
  
  /**
   * Reuses the shared BIConstants key, so code reading BIConstants.CROSSTAB_ATTR sees the same
   * value.
   */
  public static final AttributeKey CROSSTAB_ATTR = BIConstants.CROSSTAB_ATTR;
  
  
}
