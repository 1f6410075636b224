package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * <code>SizeSectionBean</code> is the UI bean for the section containing graph's size properties.
 */
public class SizeSectionBean extends BaseWebBean
{
  /**
   * Creates a new <code>SizeSectionBean</code> object.
   */
  public SizeSectionBean()
  {
    // Bean with namespace and local name "sizeSection" and no ID; the owning SizeSection is
    // supplied separately.
    super("http://xmlns.oracle.com/bibeans", "sizeSection", null);
  }

  /**
   * Creates a new <code>SizeSectionBean</code> object with a specific data source.
   *
   * @param size the object representing the graph size.
   */
  public SizeSectionBean(Object size)
  {
    this();
    // SizeSection.getContentUINode passes the section itself here.
    setAttributeValue(SIZE_SECTION_ATTR, size);
  }

  /**
   * Sets a BoundValue binding to an object representing the graph's size.
   *
   * @param size BoundValue representing the graph's size.
   */
  public final void setSizeSection(BoundValue size)
  {
    // A binding and a direct section share this key; the last one set wins and getSizeSection
    // returns it.
    setAttributeValue(SIZE_SECTION_ATTR, size);
  }

  public final void setSizeSection(SizeSection size)
  {
    setAttributeValue(SIZE_SECTION_ATTR, size);
  }

  /**
   * Get the value of the SIZE_SECTION_ATTR property.
   *
   * @return the object representing the graph size.
   * @see #setSizeSection
   */
  public final Object getSizeSection()
  {
    return getAttributeValue(SIZE_SECTION_ATTR);
  }

  /**
   * The key for the size section attribute.
   */
  public static final AttributeKey SIZE_SECTION_ATTR = BIConstants.GRAPH_SIZE_SECTION_ATTR;
}
