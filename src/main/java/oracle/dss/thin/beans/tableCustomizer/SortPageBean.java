package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class SortPageBean extends BaseWebBean
{
  /** 
   * default constructor
   */
  public SortPageBean()
  {
    // The namespace and local name select the renderer used for this bean.
    super("http://xmlns.oracle.com/bibeans", "sortPage",null);
  }

  /** 
   * Constructor which takes the sort page as an attribute.
   */
  public SortPageBean(Object tableDialogBean)
  {
    super("http://xmlns.oracle.com/bibeans", "sortPage",null);
    // The attribute holds the sort page as an Object, so a plain Object can be passed here.
    setAttributeValue(SORT_PAGE_ATTR, tableDialogBean);
  }

  /** 
   * Sets the sort page object. 
   * 
   * @see #getSortPage
   */
  public final void setSortPage( SortPage sortPage )
  {
    setAttributeValue( SORT_PAGE_ATTR, sortPage);
  }

  /** 
   * Returns the sort page object. 
   * 
   * @see #setSortPage
   */
  public final Object getSortPage()
  {
    return getAttributeValue( SORT_PAGE_ATTR );
  }

  /** 
   * Sets an indirect reference to the attribute value.
   * 
   * @see #getSortPage
   * @see oracle.cabo.ui.beans.BaseBean#setAttributeValue
   */
  public final void setSortPage(BoundValue tableDialog)
  {
    setAttributeValue( SORT_PAGE_ATTR, tableDialog);
  }


  /**
   * Uses the shared key from BIConstants, so code that reads the attribute there finds this value.
   */
  public final static AttributeKey SORT_PAGE_ATTR = BIConstants.TABLE_SORT_PAGE_ATTR;

}
