package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * CrosstabOptionPageBean is the UI bean for the CrosstabOptionPage.
 */
public class CrosstabOptionPageBean extends BaseWebBean
{
  public CrosstabOptionPageBean()
  {
    // Every instance is the crosstabOptions element in the bibeans namespace.
    super("http://xmlns.oracle.com/bibeans", "crosstabOptions", null);
  }
  
  /**
   * Constructor.
   */  
  public CrosstabOptionPageBean(Object crosstabOptions)
  {
    // The option attribute may hold the page itself or a BoundValue. Every setter writes the same
    // key.
    this();
    setAttributeValue(CROSSTAB_OPTION_ATTR, crosstabOptions);
  }
  
  /**
   * sets the crosstab option page. 
   * It has to support a binding because we can't easily pass multiple
   * values to the customizer bean otherwise.
   *
   * @param crosstabOptions crosstab options
   */
  public final void setCrosstabOptionPage(BoundValue crosstabOptions)
  {
    setAttributeValue(CROSSTAB_OPTION_ATTR, crosstabOptions);
  }

  public final void setCrosstabOptionPage(CrosstabOptionPage panel)
  {
    setAttributeValue(CROSSTAB_OPTION_ATTR, panel);
  }

  public final Object getCrosstabOptionPage()
  {
    // May return a BoundValue rather than a CrosstabOptionPage.
    return getAttributeValue(CROSSTAB_OPTION_ATTR);
  }

  // this is for crosstab option panel page.
  public static final AttributeKey CROSSTAB_OPTION_ATTR = BIConstants.CROSSTAB_OPTIONS_ATTR;
}
