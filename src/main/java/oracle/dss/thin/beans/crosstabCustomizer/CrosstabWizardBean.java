package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * CrosstabWizardBean is the UI bean for the CrosstabWizard.
 */
public class CrosstabWizardBean extends BaseWebBean
{
  /**
   * Constructor
   */
  public CrosstabWizardBean()
  {
    // Both constructors create the crosstabWizard element in the bibeans namespace.
    super("http://xmlns.oracle.com/bibeans", "crosstabWizard", null);
  }

  /**
   * Constructor
   */
  public CrosstabWizardBean(Object dataContext)
  {
    super("http://xmlns.oracle.com/bibeans", "crosstabWizard", null);
    // The data context may be the wizard itself or a BoundValue, both stored under one key.
    setAttributeValue(CROSSTAB_WIZARD_ATTR, dataContext);
  }

  /**
   * sets the crosstab wizard. 
   * It has to support a binding because we can't easily pass multiple
   * value to the bean otherwise.
   *
   * @param crosstabWizard crosstab wizard
   */
  public final void setCrosstabWizard(BoundValue crosstabWizard)
  {
    setAttributeValue(CROSSTAB_WIZARD_ATTR, crosstabWizard);
  }

  public final void setCrosstabWizard(CrosstabWizard wizard)
  {
    setAttributeValue(CROSSTAB_WIZARD_ATTR, wizard);
  }

  public final Object getCrosstabWizard()
  {
    // May return a BoundValue rather than a CrosstabWizard.
    return getAttributeValue(CROSSTAB_WIZARD_ATTR);
  }

  // this is for the crosstab wizard.
  public static final AttributeKey CROSSTAB_WIZARD_ATTR = BIConstants.CROSSTAB_WIZARD_ATTR;
  
}
