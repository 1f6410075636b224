package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * Web bean rendered for the graph's general section. The section object itself is held as an
 * attribute for the renderer.
 */
public class GeneralSectionBean extends BaseWebBean
{
  /**
   * Constructor for GeneralSectionBean.
   */
  public GeneralSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans", "graphGeneralSection", null);
  }

  /**
   * The argument is stored untyped, so either a GeneralSection or a BoundValue can be passed.
   */
  public GeneralSectionBean(Object data)
  {
    this();
    setAttributeValue(GENERAL_SECTION_ATTR, data);
  }

  /**
   * Sets the general section attribute.
   * The value is a bound value that can be resolved to
   * the general section for presentation.
   *
   * @param data the bound value
   *
   * @see #getGeneralSection
   */
  public final void setGeneralSection(BoundValue data)
  {
    setAttributeValue(GENERAL_SECTION_ATTR, data);
  }

  /**
   * Sets the general section attribute.
   *
   * @param data the general section
   *
   * @see #getGeneralSection
   *
   */
  public final void setGeneralSection(GeneralSection data)
  {
    setAttributeValue(GENERAL_SECTION_ATTR, data);
  }

  /**
   * Returns whatever was set, which may be a BoundValue still to be resolved.
   */
  public final Object getGeneralSection()
  {
    return getAttributeValue(GENERAL_SECTION_ATTR);
  }

  public static final AttributeKey GENERAL_SECTION_ATTR = BIConstants.GRAPH_GENERAL_SECTION_ATTR;
}
