/*
 * Web bean with the local name "numberSection" in the BI beans namespace, holding a NumberSection,
 * or a bound value for one, in NUMBER_SECTION_ATTR. The attribute is the only state it keeps; the
 * constructors and setters all write that same key.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * NumberSectionBean is a bean that renders a <tt>NumberSection</tt>.
 */
public class NumberSectionBean extends BaseWebBean
{
  public NumberSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans", "numberSection", null);
  }

  public NumberSectionBean(Object numberSection)
  {
    super("http://xmlns.oracle.com/bibeans", "numberSection", null);
    // The value is stored as given, with no type check, unlike setNumberSection(NumberSection).
    setAttributeValue(NUMBER_SECTION_ATTR, numberSection);
  }

  public final void setNumberSection(NumberSection bean)
  {
    setAttributeValue(NUMBER_SECTION_ATTR, bean);
  }

  public final Object getNumberSection()
  {
    return getAttributeValue(NUMBER_SECTION_ATTR);
  }

  public final void setNumberSection(BoundValue layout)
  {
    setAttributeValue(NUMBER_SECTION_ATTR, layout);
  }

  /**
   * The key is shared with BIConstants so the bean's value can be looked up under that key.
   */
  public static final AttributeKey NUMBER_SECTION_ATTR = BIConstants.NUMBER_SECTION_ATTR;
}
