/*
 * Keeps each series' chosen marker type in m_types between requests. init copies the graph's types
 * once, processComponentInput overlays the submitted choices, and setSeriesRowData shows them row
 * by row. validateNext writes the changed ones back and clears the cache, so the next init rereads
 * the graph.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.util.HashMap;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.dss.graph.GraphUtils;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * The series table's column that draws each series as the graph's default, bars, a line or an
 * area (the marker types 0 to 3 of the graph's series), for the graphs that show markers. Its
 * listeners hear "MarkerType" when a series' type changes.
 */
public class MarkerTypeProperty extends BaseGraphProperty
{
  public MarkerTypeProperty()
  {
    setThinBeanName("mt");
  }

  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("gc_MarkerType");
    return super.getTitle();
  }

  public boolean isPropertySupported(ThinGraph graph)
  {
    return GraphUtils.isDataMarkerSupported(graph);
  }

  protected BaseWebBean createColumnBean(RenderingContext context)
  {
    ChoiceBean choice = new ChoiceBean();
    // Id and name come from each row's ID_KEY value, so every series' choice posts under its own
    // parameter name.
    choice.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue(ID_KEY));
    choice.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue(ID_KEY));
    choice.setAttributeValue(UIConstants.SHORT_DESC_ATTR, getTitle());
    choice.setSelectedValueBinding(new DataBoundValue(TYPE_KEY));
    for (int i = 0; i < TYPES.length; i++)
      choice.addOption(getResourceString(TYPES[i]), String.valueOf(i));
    return choice;
  }

  public void setSeriesRowData(RenderingContext context, HashMap rowData, String formName,
                               UISeries series, int index, int count, String[] partialTargets)
  {
    // the all-series row has no marker type of its own
    if (index == SeriesSection.ALL_SERIES)
      return;
    // The parameter name is the event origin followed by the series index (origin o and series 2
    // give o2), which processComponentInput reads back; the type shown relies on init having
    // filled m_types.
    rowData.put(ID_KEY, CaboUtils.getURLEncoder(context).encodeParameter(getEventOrigin() + index));
    rowData.put(TYPE_KEY, String.valueOf(m_types[index]));
  }

  public void init(ThinGraph graph)
  {
    // Once filled, the cache is kept, so submitted but unapplied choices survive until
    // resetComponent clears it.
    if (m_types != null)
      return;
    m_types = new int[graph.getSeriesObjectCount()];
    try
    {
      for (int i = 0; i < m_types.length; i++)
        m_types[i] = graph.getUISeries().getMarkerType(i);
    }
    catch (SeriesOutOfRangeException e)
    {
      // Series from the failing one on keep 0, the default type.
      e.printStackTrace();
    }
  }

  protected void processComponentInput(QueryParameterProvider provider)
  {
    if (!isVisible())
      return;
    init(getGraph());
    for (int i = 0; i < m_types.length; i++)
    {
      String value = provider.getQueryParameter(getEventOrigin() + i);
      // A missing or empty parameter leaves the cached type as it was.
      if (value != null && value.length() > 0)
        m_types[i] = Integer.parseInt(value);
    }
  }

  public boolean validateNext(QueryParameterProvider provider)
  {
    if (!isVisible() || m_types == null)
      return true;
    UISeries series = getGraph().getUISeries();
    try
    {
      for (int i = 0; i < m_types.length; i++)
      {
        int old = series.getMarkerType(i);
        // Only changed series are written, and each change fires "MarkerType" with the old and new
        // numbers.
        if (old != m_types[i])
        {
          series.setMarkerType(m_types[i], i);
          firePropertyChange("MarkerType", Integer.valueOf(old), Integer.valueOf(m_types[i]));
        }
      }
    }
    catch (SeriesOutOfRangeException e)
    {
      e.printStackTrace();
      // The cache is kept on failure, so the submitted choices are not lost.
      return false;
    }
    resetComponent();
    return true;
  }

  protected void resetComponent()
  {
    m_types = null;
  }

  private static final String[] TYPES = {"gc_Default", "gc_Bar", "gc_Line", "gc_Area"};
  private static final String ID_KEY = "goTypeID";
  private static final String TYPE_KEY = "goType";

  private int[] m_types;
}
