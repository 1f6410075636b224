/*
 * A web bean for the ctGeneralSection element in the bibeans namespace, whose one attribute holds
 * the GeneralSection page or a BoundValue standing for it.
 */
package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class GeneralSectionBean extends BaseWebBean
{
  public GeneralSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans", 
          "ctGeneralSection",
          null);
  }

  /**
   * Accepts any object for the attribute; GeneralSection.getContentUINode passes the section
   * itself here.
   */
  public GeneralSectionBean(Object gs)
  {
    this();

    setAttributeValue(CROSSTAB_GENERAL_SECTION_ATTR, gs);
  }

  public final void setGeneralSection (BoundValue gs)
  {
    setAttributeValue (CROSSTAB_GENERAL_SECTION_ATTR, gs);
  }

  public final void setGeneralSection (GeneralSection gs)
  {
    setAttributeValue (CROSSTAB_GENERAL_SECTION_ATTR, gs);
  }

  public final Object getGeneralSection ()
  {
    return getAttributeValue (CROSSTAB_GENERAL_SECTION_ATTR);
  }
  
  public static final AttributeKey CROSSTAB_GENERAL_SECTION_ATTR = BIConstants.CROSSTAB_GENERAL_SECTION_ATTR;
}
