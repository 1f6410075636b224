/*
 * Lets the user switch the graph's 3D effect and series gradient on or off. setDataviewPageContext
 * loads the check boxes from the graph through init and reloads them whenever the customizer
 * context reports a "GraphType" change. validateNext, used for both wizard directions, writes back
 * only boxes that are enabled and differ from the graph.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.graph.GraphUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;

/**
 * The wizard page of the graph's style: the 3D effect and the gradient of the series, each
 * disabled where the graph type has none.
 */
public class GraphStylePage extends BaseGraphPage
{
  public GraphStylePage()
  {
    setThinBeanName("gst");
    m_3DObj = new ThinCheckBox("3D", "gc_3D-effect", this);
    addChild(m_3DObj);
    m_gradientObj = new ThinCheckBox("Gradient", "gc_gradient", this);
    addChild(m_gradientObj);
  }

  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("graphStyleTitle");
    return super.getTitle();
  }

  public UINode getContentUINode(RenderingContext context)
  {
    // The page itself travels as the node's GRAPH_STYLE_ATTR attribute, so whatever draws the
    // "graphStyle" node reads the check boxes from it.
    BaseWebBean bean = new BaseWebBean("http://xmlns.oracle.com/bibeans", "graphStyle", null);
    bean.setAttributeValue(GRAPH_STYLE_ATTR, this);
    return bean;
  }

  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);
    // Without a view there is no graph to read, so both init and the listener registration are
    // skipped.
    if (context == null || context.getView() == null)
      return;
    init();
    // The listener is made once and removed before it is added again, so repeated calls with the
    // same context leave one registration.
    if (m_listener == null)
      m_listener = new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          // Events from any other source or about any other property are ignored.
          if (e.getSource() == getDataviewPageContext() && "GraphType".equals(e.getPropertyName()))
            init();
        }
      };
    ((GraphCustomizerContext)context).removePropertyChangeListener(m_listener);
    ((GraphCustomizerContext)context).addPropertyChangeListener(m_listener);
  }

  /** Reads the graph's effects into the check boxes. */
  public void init()
  {
    ThinGraph graph = getGraph();
    m_3DObj.init();
    m_3DObj.setChecked(graph.is3DEffect());
    m_3DObj.setDisabled(GraphUtils.is3DDisabled(graph));
    m_3DObj.setModified(false);
    m_gradientObj.init();
    // Series effects 1 and 2 both count as a gradient, so the box shows checked for either.
    m_gradientObj.setChecked(graph.getSeriesEffect() == 1 || graph.getSeriesEffect() == 2);
    m_gradientObj.setDisabled(GraphUtils.isGradientDisabled(graph));
    m_gradientObj.setModified(false);
  }

  public ThinCheckBox get3DObj()
  {
    return m_3DObj;
  }

  public ThinCheckBox getGradientObj()
  {
    return m_gradientObj;
  }

  public boolean validateNext(QueryParameterProvider provider)
  {
    ThinGraph graph = getGraph();
    // A page not rendered in this request, or with no graph, has nothing to write and never blocks
    // navigation.
    if (notRendered(provider) || graph == null)
      return true;
    if (!m_3DObj.isDisabled() && graph.is3DEffect() != m_3DObj.isChecked())
      graph.set3DEffect(m_3DObj.isChecked());
    // Checking writes effect 2 and unchecking writes 0, but only when the on/off state differs, so
    // a graph already at effect 1 keeps it while the box stays checked.
    int effect = m_gradientObj.isChecked() ? 2 : 0;
    boolean hasGradient = graph.getSeriesEffect() == 1 || graph.getSeriesEffect() == 2;
    if (!m_gradientObj.isDisabled() && hasGradient != m_gradientObj.isChecked())
      graph.setSeriesEffect(effect);
    return true;
  }

  public boolean validatePrevious(QueryParameterProvider provider)
  {
    // Going back writes the boxes too, so edits are kept whichever way the user leaves.
    return validateNext(provider);
  }

  public static final AttributeKey GRAPH_STYLE_ATTR = AttributeKey.getAttributeKey("biGraphStyle");

  private final ThinCheckBox m_3DObj;
  private final ThinCheckBox m_gradientObj;
  private PropertyChangeListener m_listener;
}
