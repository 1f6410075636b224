/*
 * Web bean with the local name "fontSection" in the BI beans namespace, carrying its FontSection,
 * or a bound value for it, in FONT_SECTION_ATTR. FontSection.getContentUINode creates one with
 * itself as the value.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * FontSectionBean is a bean that renders a <tt>FontSection</tt>.
 */
public class FontSectionBean extends BaseWebBean
{
  public FontSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans", "fontSection", null);
  }

  public FontSectionBean(Object font)
  {
    super("http://xmlns.oracle.com/bibeans", "fontSection", null);
    // The value is stored as given, without a type check, unlike the typed setter.
    setAttributeValue(FONT_SECTION_ATTR, font);
  }

  public final void setFontSection(FontSection bean)
  {
    setAttributeValue(FONT_SECTION_ATTR, bean);
  }

  public final Object getFontSection()
  {
    return getAttributeValue(FONT_SECTION_ATTR);
  }

  public final void setFontSection(BoundValue font)
  {
    setAttributeValue(FONT_SECTION_ATTR, font);
  }

  /**
   * The key is shared with BIConstants so the bean's value can be looked up under that key.
   */
  public static final AttributeKey FONT_SECTION_ATTR = BIConstants.FONT_SECTION_ATTR;
}
