/*
 * Wraps a ThinGraph as the view being customized and moves settings between that view and the
 * graph it was taken from. setView makes sure the graph has a type converter, which
 * setGraphTypeAndSubtype then uses without a null check; a real type change fires a GraphType
 * event to listeners registered on this context. copyGraph rebuilds one graph from another by
 * resetting it to defaults and then loading the source's style and XML; cloneDataView uses it to
 * build a new graph and apply uses it to write the view back into the original. Base, checkpoint
 * and saved state pass through to the graph, whose serialized state lives under the "sgraph"
 * property.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.UISeries;
import oracle.dss.graph.gui.GraphTypeConverterAdapter;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public class GraphCustomizerContext extends DataviewPageContext
{
  /**
   * Constructor for GraphCustomizerContext.
   *
   * @param graph
   */
  public GraphCustomizerContext(ThinGraph graph)
  {
    super(graph);
  }

  /**
   * Constructor for GraphCustomizerContext.
   */
  public GraphCustomizerContext()
  {
  }

  /**
   * The view must be a ThinGraph: after super.setView the view is cast, and any other type fails
   * there.
   */
  @Override
  public void setView(ThinDataviewCommon view)
  {
    super.setView(view);
    // make sure we have a graph type converter
    ThinGraph tg = (ThinGraph)getView();
    GraphTypeConverter converter = tg.getGraphTypeConverter();
    if(converter == null)
    {
      converter = new GraphTypeConverterAdapter();
      converter.setLocale(tg.getLocale());
      tg.setGraphTypeConverter(converter);
    }
  }

  /**
   * Does nothing without a view. The type and subtype are changed, and the event fired, only when
   * at least one differs: with the graph at type 3, subtype 1, a call with (3, 2) sets and fires,
   * while (3, 1) does nothing.
   */
  public void setGraphTypeAndSubtype(int type, int subtype)
  {
    if(getView() != null)
    {
      ThinGraph tg = (ThinGraph)getView();
      GraphTypeConverter converter = tg.getGraphTypeConverter();
      GraphTypeAndSubtype oldTypeSubtype = converter.getTypeAndSubtype(tg);
      if(oldTypeSubtype.type != type || oldTypeSubtype.subtype != subtype)
      {
        GraphTypeAndSubtype newTypeSubtype = new GraphTypeAndSubtype(type, subtype);
        converter.setTypeAndSubtype(tg, newTypeSubtype);
        firePropertyChange(GRAPH_TYPE_PROP, oldTypeSubtype, newTypeSubtype);
      }
    }
  }

  @Override
  public ThinDataviewCommon cloneDataView(ThinDataviewCommon original)
  {
    // The clone starts as a fresh ThinGraph of the same data and is filled by copyGraph: defaults
    // first, then the source's style and XML.
    ThinGraph clonedGraph = new ThinGraph(((ThinGraph)original).getDataSource());
    // copyGraph logs copy errors instead of throwing, so the clone is still returned, possibly
    // only partly filled.
    copyGraph((ThinGraph)original, clonedGraph);
    return clonedGraph;
  }

  /***************************************************************************
  * This is to update the original ThinDataview   *
  ****************************************************************************/
  @Override
  public void apply(ThinDataviewCommon original)
  {
    // Only a ThinGraph original receives the copy; anything else goes straight to super.apply().
    // The copy runs from the current view into the original.
    if(original instanceof ThinGraph)
    {
      ThinGraph og = (ThinGraph)original;
      copyGraph((ThinGraph)getView(), og);
    }
    super.apply();
  }

  @Override
  public void apply()
  {
    // Routes through apply(original) with the stored original, so the graph copy always happens
    // before the base class apply.
    apply(m_originalDataView);
  }

  @Override
  protected LayoutAccess createLayoutAccess(ThinDataviewCommon view, LayoutContext layoutContext)
  {
    LayoutAccess la;
    // data director type 1 is relational
    if ( (view instanceof ThinGraph) &&
        (((ThinGraph)view).getDataDirectorType() == 1) )
    {
      la= layoutContext.createRelationalLayoutAccess();
    }
    else
    {
      la = layoutContext.createCubeLayoutAccess();
    }
    // Cursor evaluation is turned on for both the relational and the cube layout access.
    la.setCursorEvaluation(true);
    return la;
  }

  /**
   * Puts the target back to default series, type, titles, slice labels, paging, image size and
   * axis scales, so that it starts from defaults rather than its earlier settings before copyGraph
   * loads the source's style and XML.
   */
  private void  resetToDefault(ThinGraph tmpGraph, ThinGraph srcGraph)
  {
    UISeries uiSeries = tmpGraph.getUISeries();
    uiSeries.setDefaultMarkerType(GraphDefaultValues.getSeriesDefaultMarkerType());
    uiSeries.setDefaultAssignedToY2(GraphDefaultValues.getSeriesDefaultAssignedToY2());
    tmpGraph.setGraphType(GraphDefaultValues.getGraphType());
    tmpGraph.getDataviewTitle().setText(DataviewDefaultValues.getBaseTitleText());
    tmpGraph.getDataviewSubtitle().setText(DataviewDefaultValues.getBaseTitleText());
    tmpGraph.getDataviewFootnote().setText(DataviewDefaultValues.getBaseTitleText());
    tmpGraph.getUIX1Title().setVisible(false);
    tmpGraph.getUIY1Title().setVisible(false);
    tmpGraph.getUIY2Title().setVisible(false);
    tmpGraph.getUIO1Title().setVisible(false);
    tmpGraph.getUIX1Title().setText(GraphDefaultValues.getX1TitleText());
    tmpGraph.getUIY1Title().setText(GraphDefaultValues.getY1TitleText());
    tmpGraph.getUIY2Title().setText(GraphDefaultValues.getY2TitleText());
    tmpGraph.getUIO1Title().setText(GraphDefaultValues.getO1TitleText());
    tmpGraph.getUISlice().setLabelPosition(GraphDefaultValues.getLabelPosition());
    tmpGraph.setPagingControlVisible(DataviewDefaultValues.isPagingControlVisible());
    tmpGraph.setImageSize(new Dimension(GraphDefaultValues.getImageWidth(),GraphDefaultValues.getImageHeight()));
    // The choice follows the source graph, not the target: with an O1 axis only its tick label
    // skip mode is reset, otherwise X1 is treated as a data axis and its range and tick step mode
    // are reset.
    if(srcGraph.isO1AxisSupported())
    {
      tmpGraph.getUIO1TickLabel().setTickLabelSkipMode(GraphDefaultValues.getTickLabelSkipMode());
    }
    else
    {
      UIDataAxis x1Axis = tmpGraph.getX1Axis();
      x1Axis.setAxisMinValue(x1Axis.getAxisMinAutoValue());
      x1Axis.setAxisMinAutoScaled(GraphDefaultValues.isX1AxisMinAutoScaled());
      x1Axis.setAxisMaxValue(x1Axis.getAxisMaxAutoValue());
      x1Axis.setAxisMaxAutoScaled(GraphDefaultValues.isX1AxisMaxAutoScaled());
      x1Axis.setMajorTickStepAutomatic(GraphDefaultValues.isX1MajorTickStepAutomatic());
    }
    UIDataAxis y1Axis = tmpGraph.getY1Axis();
    // Each axis limit is first set to the axis's current automatic value and then its auto-scaled
    // flag is set from the defaults; the Y axes also get their default tick step.
    y1Axis.setAxisMinValue(y1Axis.getAxisMinAutoValue());
    y1Axis.setAxisMinAutoScaled(GraphDefaultValues.isY1AxisMinAutoScaled());
    y1Axis.setAxisMaxValue(y1Axis.getAxisMaxAutoValue());
    y1Axis.setAxisMaxAutoScaled(GraphDefaultValues.isY1AxisMaxAutoScaled());
    y1Axis.setMajorTickStep(GraphDefaultValues.getY1TickStep());
    y1Axis.setMajorTickStepAutomatic(GraphDefaultValues.isY1MajorTickStepAutomatic());

    UIDataAxis y2Axis = tmpGraph.getY2Axis();
    y2Axis.setAxisMinValue(y2Axis.getAxisMinAutoValue());
    y2Axis.setAxisMinAutoScaled(GraphDefaultValues.isY2AxisMinAutoScaled());
    y2Axis.setAxisMaxValue(y2Axis.getAxisMaxAutoValue());
    y2Axis.setAxisMaxAutoScaled(GraphDefaultValues.isY2AxisMaxAutoScaled());
    y2Axis.setMajorTickStep(GraphDefaultValues.getY2TickStep());
    y2Axis.setMajorTickStepAutomatic(GraphDefaultValues.isY2MajorTickStepAutomatic());
  }

  /**
   * Parameters are (source, target), the reverse of resetToDefault. Order matters: defaults first,
   * then style, then the source XML, then the source's error handler. A parse, IO or SAX failure
   * is logged through the source's error handler and not rethrown, and any later step, such as
   * adding the error handler, is skipped.
   */
  private void copyGraph(ThinGraph srcGraph, ThinGraph tmpGraph)
  {
    try
    {
      resetToDefault(tmpGraph, srcGraph);
      tmpGraph.setStyle(srcGraph.getStyle());
      tmpGraph.setXML(srcGraph.getXML(false), 0);
      tmpGraph.addErrorHandler(srcGraph.getErrorHandler());
    }
    catch (BIParseException e)
    {
      srcGraph.getErrorHandler().log(e.getMessage(), getClass().getName(), "copyGraph(ThinGraph, ThinGraph)");
    }
    catch (BIIOException e)
    {
      srcGraph.getErrorHandler().log(e.getMessage(), getClass().getName(), "copyGraph(ThinGraph, ThinGraph)");
    }
    catch (BISAXException e)
    {
      srcGraph.getErrorHandler().log(e.getMessage(), getClass().getName(), "copyGraph(ThinGraph, ThinGraph)");
    }
  }

  public boolean isPartialRenderEnabled()
  {
    // Plain flag, true by default; this class only stores it.
    return m_partialRenderedEnabled;
  }
  public void setPartialRenderEnabled(boolean partialRenderEnabled)
  {
    this.m_partialRenderedEnabled = partialRenderEnabled;
  }

  public boolean isAxisJavaScriptRendered()
  {
    // Plain flag, false by default; this class only stores it.
    return _axisScriptRendered;
  }

  public void setAxisJavaScriptRendered(boolean axisScriptRendered)
  {
    this._axisScriptRendered = axisScriptRendered;
  }
  /******************************************************************
  Bean primitive property listener support.
  Note: These property change support apply only to properties of
  this page context and NOT those of the the graph.
  *******************************************************************/
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // The support object is created on the first listener, so events fired before any listener is
    // added are dropped and removal before then does nothing.
    if(eventSupport == null)
      eventSupport = new java.beans.PropertyChangeSupport(this);
    eventSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if(eventSupport != null)
      eventSupport.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(String propName, Object oldVal, Object newVal)
  {
    if(eventSupport != null)
    {
      eventSupport.firePropertyChange(propName, oldVal, newVal);
    }
  }


  /****************************************************************************************
  * The following methods are used for maintaining two states. Base and Checkpoint states
  * with the graph
  *****************************************************************************************/

  @Override
  public void establishBaseState() throws ThinException
  {
    // With no view, neither this context's base state nor the graph's is set; with a view, the
    // context's state is set before the graph's.
    if(getView() != null)
    {
      super.establishBaseState();
      ((ThinGraph)getView()).establishBaseState();
    }
  }

  @Override
  public void establishCheckpointState() throws ThinException
  {
    if(getView() != null)
    {
      // Same order as the base state: the context's checkpoint first, then the graph's.
      super.establishCheckpointState();
      ((ThinGraph)getView()).establishCheckpointState();
    }
  }

  @Override
  public void setStateAsObjectNode(ObjectNode on, boolean base) throws ThinException
  {
    // The base class state is always restored, even without a view; the graph part needs a view.
    super.setStateAsObjectNode(on, base);
    if(getView() != null)
    {
      // A null node or a node with no "sgraph" property clears the graph state by passing null.
      PropertyNode pn = (on == null)? null : on.getProperty(S_GRAPH);
      if(pn != null)
      {
        ((ThinGraph)getView()).setState(pn.getValueAsString());
      }
      else
      {
        ((ThinGraph)getView()).setState(null);
      }
    }
  }

  @Override
  public ObjectNode getStateAsObjectNode(String name, boolean base) throws ThinException
  {
    ObjectNode rv = super.getStateAsObjectNode(name, base);
    // The result counts as modified if the base class returned a node, or later if the graph has
    // non-empty state.
    boolean isModified = (rv != null);
    if(getView() != null)
    {
      String graphState = ((ThinGraph)getView()).getState();
      if(graphState != null && graphState.length() > 0)
      {
        // When only the graph has state, a new node with the given name is made to hold it.
        if(rv == null)
          rv = new ObjectNode(name);
        rv.addProperty(S_GRAPH, graphState);
        isModified = true;
      }
    }
    // Null means nothing to save: the base class returned null and the graph state was null or
    // empty.
    return (isModified)?rv:null;
  }

  /**
   * Property key shared by getStateAsObjectNode and setStateAsObjectNode for the graph's
   * serialized state.
   */
  public static final String S_GRAPH = "sgraph";
  private static final boolean DEBUG = false;
  public static final String STYLE_PATH_PROP = "StylePath";
  public static final String GRAPH_TYPE_PROP = "GraphType";

  protected boolean        m_partialRenderedEnabled = true;
  private   boolean        _axisScriptRendered = false;
  protected PropertyChangeSupport eventSupport;

}
