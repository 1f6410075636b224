package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * <code>SeriesSectionBean</code> is the UI Bean for the series section.
 */
public class SeriesSectionBean extends BaseWebBean
{
  /**
   * Creates a new <code>SeriesSectionBean</code> object.
   */
  public SeriesSectionBean()
  {
    // Bean with namespace and local name "seriesSection" and no ID; the owning SeriesSection is
    // supplied separately.
    super("http://xmlns.oracle.com/bibeans", "seriesSection", null);
  }

  /**
   * Creates a new <code>SeriesSectionBean</code> object with specific
   * object as the data source.
   *
   * @param series a object representing the graph's series.
   */
  public SeriesSectionBean(Object series)
  {
    this();
    // SeriesSection.getContentUINode passes the section itself here.
    setAttributeValue(SERIES_SECTION_ATTR, series);
  }

  /**
   * Sets a BoundValue binding to an object representing the graph's series.
   *
   * @param series BoundValue representing the graph's series.
   */
  public final void setSeriesSection(BoundValue series)
  {
    // A binding and a direct section share this key; the last one set wins and getSeriesSection
    // returns it.
    setAttributeValue(SERIES_SECTION_ATTR, series);
  }

  public final void setSeriesSection(SeriesSection series)
  {
    setAttributeValue(SERIES_SECTION_ATTR, series);
  }

  /**
   * Get the value of the SERIES_SECTION_ATTR property.
   *
   * @return the object representing the graph's series.
   * @see #setSeriesSection
   */
  public final Object getSeriesSection()
  {
    return getAttributeValue(SERIES_SECTION_ATTR);
  }

  /**
   * The key for the series section attribute.
   */
  public static final AttributeKey SERIES_SECTION_ATTR = BIConstants.GRAPH_SERIES_SECTION_ATTR;
}
