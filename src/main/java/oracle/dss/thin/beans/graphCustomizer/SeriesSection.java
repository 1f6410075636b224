/*
 * Builds the series page of the graph customizer, a table with one row per graph series and one
 * column per supported series property. The constructor registers the property children and wires
 * the marker type, marker shape and line properties to notify each other of changes.
 * determineVisibility shows or hides each child, and the section itself, according to the graph.
 * createDictionary then fills SeriesRow maps through each visible child, and getTableBean builds
 * the columns in order. A cached row count is cleared when the data director reports changed data
 * or the graph type changes, and each child property is then reset.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.dss.graph.GraphUtils;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * The section for graph's series properties.
 */
public class SeriesSection extends BaseGraphPage
{
  /**
   * Creates a new <code>SeriesSection</code> objects.
   */
  public SeriesSection()
  {
    setThinBeanName("ss");

    // create series properties
    addChild(new SeriesProperty());
    addChild(new ColorProperty());
    LineProperty lp = new LineProperty();
    addChild(lp);
    MarkerShapeProperty ms = new MarkerShapeProperty();
    addChild(ms);
    addChild(new YAxisProperty());

    MarkerTypeProperty mt = new MarkerTypeProperty();
    addChild(mt);
    // Marker type changes reach both the line and marker shape properties, and those two notify
    // each other, so these three columns stay consistent.
    mt.addPropertyChangeListener(lp);
    mt.addPropertyChangeListener(ms);
    ms.addPropertyChangeListener(lp);
    lp.addPropertyChangeListener(ms);
  }

  public String getTitle()
  {
    if(super.getTitle() == null)
    {
      return getResourceString("SeriesSectionTitle");
    }
    else
    {
      return super.getTitle();
    }
  }

  /**
   * Get the UI Node for series section.
   *
   * @return SeriesSectionBean the UI node for the series.
   */
  public UINode getContentUINode(RenderingContext rc)
  {
    return new SeriesSectionBean(this);
  }

  public void processInput(QueryParameterProvider provider) throws ThinException
  {
    // Input is skipped when this section was not rendered in the submitted page. A hidden section
    // is not re-evaluated here.
    if(notRendered(provider)) return;
    if(isVisible())
    {
      // Visibility is recomputed before the children process input, so that unsupported properties
      // are already hidden.
      determineVisibility();
      super.processInput(provider);
    }
  }

  /**
   * Gets the number of series in a graph.
   *
   * @param graph the graph bean.
   * @return the number of series in a graph.
   */
  public int getSeriesCount(ThinGraph graph)
  {
    int seriesCount = 0;
    try
    {
      // The series edge depends on the graph's orientation: rows when data rows are shown as
      // series, columns otherwise.
      if(graph.isDataRowShownAsASeries())
        seriesCount = graph.getRowCount();
      else
        seriesCount = graph.getColumnCount();

      // The count is capped at the graph's series object count, for example 10 data rows with 5
      // series objects gives 5. If the edge query throws, the method returns 0.
      if(seriesCount > graph.getSeriesObjectCount())
        seriesCount = graph.getSeriesObjectCount();
    }
    catch(EdgeOutOfRangeException e)
    {
      e.printStackTrace();
    }
    return seriesCount;
  }

  protected void resetComponent()
  {
    // -1 marks the cached row count as not yet computed.
    rowCount = -1;
  }

  public int getRowCount()
  {
    if(rowCount == -1)
      rowCount = getSeriesCount(getGraph())+1;
    return rowCount;
  }

  public void handleDataChanged()
  {
    // If the count was never computed since the last reset, nothing has been built from stale
    // data, so the children are not reset.
    if(rowCount == -1)
    {
      return;
    }
    rowCount = -1;

    for(int i=0; i<getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if(child instanceof BaseGraphProperty)
      {
        BaseGraphProperty prop = (BaseGraphProperty)child;
        prop.resetComponent();
      }
    }
  }

  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);
    if(context != null && context.getView() != null)
    {
      DataDirector dataDirector = context.getDataDirector();
      if(dataDirector != null)
      {
        // Only one listener object is kept. Before it is added to the new director it is removed
        // from the previous one, so it is never registered twice.
        if(m_listener != null)
          m_listenedDirector.removeDataDirectorListener(m_listener);
        else
          m_listener = new DataDirectorListener()
          {
            public void viewDataChanged(DataChangedEvent evt)
            {
              handleDataChanged();
            }
            public void viewDataAvailable(DataAvailableEvent evt)
            {
            }
            public void waitDataAvailable(WaitDataAvailableEvent evt)
            {
            }
          };
        dataDirector.addDataDirectorListener(m_listener);
        m_listenedDirector = dataDirector;
      }
      
      if(m_propListener != null)
      {
        m_listenedContext.removePropertyChangeListener(m_propListener);
      }
      else
      {
        m_propListener = new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent evt)
          {
            // Only a GraphType change fired by the current page context counts as a data change.
            // Other properties are ignored.
            if(evt.getSource() == getDataviewPageContext()
              && evt.getPropertyName().equals("GraphType"))
              handleDataChanged();
          }
        };
      }
      ((GraphCustomizerContext)context).addPropertyChangeListener(m_propListener);
      m_listenedContext = (GraphCustomizerContext)context;
    }
  }

  // SeriesSection sets itself invisible if all the series children are invisible.
  public void determineVisibility()
  {
    ThinGraph graph = getGraph();

    int visibleChildCount = 0;
    // For graph type 12 no child is counted, so the section is hidden and the children's
    // visibility flags are left as they were.
    if(graph.getGraphType() != 12)
    {
      for(int i = 0; i < getChildCount(); i++)
      {
        ChildThinBeanUI child = getChild(i);
        if(child instanceof BaseGraphProperty)
        {
          BaseGraphProperty prop = (BaseGraphProperty)child;
          // Each property decides for itself whether the current graph supports it. The section is
          // visible when at least one does.
          if(prop.isPropertySupported(graph))
          {
            visibleChildCount++;
            prop.setVisible(true);
          }
          else
            prop.setVisible(false);
        }
      }
    }
    setVisible(visibleChildCount > 0);
  }

  /**
   * Creates a dictionary of data objects representing the individual series.
   *
   * @param context the context of user interface
   * @param parentFormName the name of the parent form.
   * @return the dictionary of data objects representing the individual series.
   */
  public ArrayDataSet createDictionary(RenderingContext context, String parentFormName)
  {
    ThinGraph graph = getGraph();
    int graphType = graph.getGraphType();
    SeriesRow[] rows = null;
    try
    {
      // Graph type 102 always gets exactly two rows, built by the Pareto variant of the property
      // callbacks instead of one row per series.
      if(graphType == 102)
        rows = createParetoDictionary(context, graph);
      else
      {
        int seriesCount = getSeriesCount(graph);
        int index = 0;
    
        String[] partialTargets = getPartialTargets(context);
    
        initProperties(graph);
    
        // With 3 series and all-series support, the array has 4 entries. Entry 0 is the ALL_SERIES
        // row, and entries 1 to 3 are series 0 to 2, each told the count 4. Without support, there
        // are 3 entries, each told 3.
        if(_isAllSeriesSupported(graphType))
        {
          rows = new SeriesRow[seriesCount+1]; // extra row for all series
          rows[index++] = createRowData(context, parentFormName, graph, SeriesSection.ALL_SERIES, seriesCount+1, partialTargets);
        }
        else
        {
          rows = new SeriesRow[seriesCount];
        }
        for(int i = 0; i < seriesCount; i++)
        {
          rows[i+index] = createRowData(context, parentFormName, graph, i , seriesCount+index, partialTargets);
        }
      }
    }
    catch(SeriesOutOfRangeException outOfRangeException)
    {
      // Any series index the graph rejects makes the whole data set null rather than partly
      // filled.
      return null;
    }
  
    return new ArrayDataSet(rows);
  }

  private void initProperties(ThinGraph graph)
    throws SeriesOutOfRangeException
  {
    for(int i = 0; i < getChildCount(); i++)
    {
      if(getChild(i) instanceof BaseGraphProperty)
      {
        BaseGraphProperty prop = (BaseGraphProperty)getChild(i);
        if(prop.isVisible())
        {
          // Only visible properties are initialized, matching the ones that later fill row data
          // and columns.
          prop.init(graph);
        }
      }
    }
  }
  private void initParetoProperties(ThinGraph graph)
    throws SeriesOutOfRangeException
  {
    for(int i = 0; i < getChildCount(); i++)
    {
      if(getChild(i) instanceof BaseGraphProperty)
      {
        BaseGraphProperty prop = (BaseGraphProperty)getChild(i);
        if(prop.isVisible())
        {
          prop.initPareto(graph);
        }
      }
    }
  }

  private SeriesRow createRowData(RenderingContext context, String parentFormName
    , ThinGraph graph, int seriesIndex, int seriesCount, String[] partialTargets)
    throws SeriesOutOfRangeException
  {
    UISeries series = graph.getUISeries();
    // Each visible property stores its own values for this series under its own keys in the row
    // map.
    SeriesRow row = new SeriesRow(null);

    for(int i = 0; i < getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if(child instanceof BaseGraphProperty)
      {
        BaseGraphProperty prop = (BaseGraphProperty)child;
        if(prop.isVisible())
          prop.setSeriesRowData(context, row, parentFormName, series, seriesIndex, seriesCount, partialTargets);
      }
    }
    return row;
  }
  private SeriesRow[] createParetoDictionary(RenderingContext context, ThinGraph graph)
    throws SeriesOutOfRangeException
  {
    SeriesRow[] table = new SeriesRow[2];

    initParetoProperties(graph);

    for(int row = 0; row < table.length; row++)
    {
      // Row 0 and row 1 are filled by every visible property through setParetoRowData, with the
      // row number passed in.
      SeriesRow rowData = table[row] = new SeriesRow(null);
      for(int i = 0; i < getChildCount(); i++)
      {
        ChildThinBeanUI child = getChild(i);
        if(child instanceof BaseGraphProperty)
        {
          BaseGraphProperty prop = (BaseGraphProperty)child;
          if(prop.isVisible())
            prop.setParetoRowData(context, rowData, graph, row);
        }
      }
    }
    return table;
  }

  public String[] getPartialTargets(RenderingContext context)
  {
    URLEncoder encoder = CaboUtils.getURLEncoder(context);
    String [] partialTargets = null;
    // Partial-page targets are produced only when the client supports partial rendering and the
    // customizer context enables it. Otherwise the method returns null.
    if(CaboUtils.supportsPartialPage(context) && getGraphCustomizerContext().isPartialRenderEnabled() )
    {
      partialTargets = new String[] {
          encoder.encodeParameter(getEventOrigin())
      };
    }
    return partialTargets;
  }
  
  /**
   * Gets the series customizer table.
   *
   * @param context the context of user interface
   * @param parentFormName the name of the parent form.
   * @return the series customizer table.
   */
  public TableBean getTableBean(RenderingContext context, String parentFormName)
  {
    URLEncoder encoder = CaboUtils.getURLEncoder(context);
    ArrayDataSet seriesData = createDictionary(context, parentFormName);

    String name = encoder.encodeParameter(getEventOrigin());
    TableBean m_table = new TableBean(name, seriesData);
    m_table.setSummary(getResourceString("SeriesSectionSummary"));
    m_table.setID(name);
    m_table.setNameTransformed(false);

    // find visible marker type property
    MarkerTypeProperty markerType = null;
    // If several marker type children were visible, the last one found is kept.
    for(int i = 0; i < getChildCount(); i++)
    {
      if(getChild(i) instanceof MarkerTypeProperty &&
        ((MarkerTypeProperty)getChild(i)).isVisible())
        markerType = (MarkerTypeProperty)getChild(i);
    }

    ColorProperty color = null;
    for(int i = 0; i < getChildCount(); i++)
    {
      if(getChild(i) instanceof BaseGraphProperty)
      {
        BaseGraphProperty prop = (BaseGraphProperty)getChild(i);
        if(prop.isVisible())
        {
          // Color is not added as a column in this loop; it is handled after the loop.
          if(prop instanceof ColorProperty)
          {
            // color is a special case because it is a footer
            color = (ColorProperty)prop;
          }
          else if( (markerType != null)
                   && (prop instanceof MarkerShapeProperty ||prop instanceof LineProperty))
          {
            // marker type needs to appear before marker shape and line style
            m_table.addIndexedChild(markerType.getContentUINode(context));
            markerType = null;
          }
          else if(prop instanceof MarkerTypeProperty)
          {
            // When the marker type child is reached and has not been inserted yet, it is added
            // here. The continue stops it being added a second time below. With the constructor's
            // order (color, line, marker shape, y axis, marker type), marker type ends up ahead of
            // line.
            if(markerType != null)
            {
              m_table.addIndexedChild(markerType.getContentUINode(context));
              markerType = null;
            }
            continue;
          }

          m_table.addIndexedChild(prop.getContentUINode(context));
        }
      }
    }

    // Color is also a column; its reset button is that column's footer.
    if(color != null)
    {
      // The color property supplies its reset control using the same partial targets as the rows.
      color.setFooter(context, parentFormName, getPartialTargets(context));
      m_table.setFooter(new RowLayoutBean());
    }
    return m_table;
  }

  private boolean _isAllSeriesSupported(int graphType)
  {
    // The all-series row is omitted for graph type 12, for stock graphs and for graph type 102.
    if(graphType != 12
        && !GraphUtils.isStockGraph(graphType)
        && graphType != 102)
      return true;
    return false;
  }

  /**
   * A row is a map from the keys written by the property children to their values, read back by
   * the table through selectValue.
   */
  static class SeriesRow extends HashMap implements DataObject
  {
    final SeriesSection section;

    SeriesRow(SeriesSection section)
    {
      this.section = section;
    }

    public Object selectValue(RenderingContext context, Object select)
    {
      // A null select key yields null instead of a map lookup.
      if(select == null) return null;
      return get(select);
    }
  }

  /**
   * Cached result of getRowCount. -1 means not computed.
   */
  private int rowCount = -1;

  /**
   * Passed in place of a series index for the row that applies to every series.
   */
  public final static int ALL_SERIES = -1;

  private DataDirectorListener m_listener = null;
  private PropertyChangeListener m_propListener = null;
  /**
   * Remembered so the listeners can be removed from the previous director and context when a new
   * context is set.
   */
  private DataDirector m_listenedDirector = null;
  private GraphCustomizerContext m_listenedContext = null;
}
