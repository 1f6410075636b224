/*
 * Customizer page for the X or O1 axis labels, built on the Y axis scale page. For graphs without
 * an O1 axis each step is handed to YAxisScaleSection, working on the X1 axis. For O1 axis graphs
 * it handles only the tick label skip mode: read from the query parameter, written to the O1 tick
 * label on navigation, and saved in state nodes. The mode starts at -1 and is loaded lazily by
 * init, and the base and checkpoint snapshots let state be saved only when it has changed.
 */
package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.GraphUtils;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.graph.UITickLabel;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public class XAxisLabelsSection extends YAxisScaleSection
{
    public XAxisLabelsSection()
    {
        super();
        this.setThinBeanName("xs");
    }
    
    public String getTitle()
    {
        // When the inherited title is the Y1 scale title from the resources, the X labels title is
        // shown instead; any other title is kept.
        if (super.getTitle() == getResourceString("Y1AxisScaleSectionTitle"))
            return getResourceString("XAxisLabelsSectionTitle");

        return super.getTitle();
    }

    public UINode getContentUINode(RenderingContext context)
    {
        return new XAxisLabelsSectionBean(this);
    }

    public boolean validateNext(QueryParameterProvider params)
    {
        if (!isVisible()) return true;
        
        ThinGraph graph = this.getGraph();
        // For O1 axis graphs only the skip mode is applied, and only when it differs from the
        // current tick label; the Y axis scale handling is skipped.
        if (graph.isO1AxisSupported ())
        {
          UITickLabel tl = graph.getUIO1TickLabel();
          if (_tickLabelSkipMode != tl.getTickLabelSkipMode())
            tl.setTickLabelSkipMode(_tickLabelSkipMode);
          return true;
        }
        return super.validateNext(params);
    }

    public boolean validatePrevious(QueryParameterProvider params)
    {
        return validateNext(params);
    }

    protected void processComponentInput(QueryParameterProvider params)
            throws ThinException
    {
        if (!isVisible()) return;
        
        ThinGraph graph = this.getGraph();
        if (graph.isO1AxisSupported ())
        {
          String tl = params.getQueryParameter(getParameterName());
          if (tl != null && tl.length() > 0)
          {
            // A value of "1" maps to skip mode 0 and any other non-empty value maps to 1; an
            // absent or empty parameter keeps the previous mode.
            if ( tl.equals("1"))
                _tickLabelSkipMode = 0;
            else
                _tickLabelSkipMode = 1;
          }
        }
        else
          super.processComponentInput(params);
    }
    
    public String getParameterName()
    {
        // Built as the event origin followed by "lbl", the same key used for the property in the
        // state node.
        return new StringBuffer(String.valueOf(getEventOrigin()))
            .append((Object) S_SKIP_LABELS_NAME).toString();
    }

    protected UIDataAxis getDataAxis(ThinGraph graph)
    {
        return graph.getX1Axis();
    }

    public int getTickLabelSkipMode()
    {
        // A mode of -1 means it has not yet been loaded from the graph.
        if (_tickLabelSkipMode == -1)
            init();
        return _tickLabelSkipMode;
    }

    public void init()
    {
        ThinGraph graph = this.getGraph();
        if (graph.isO1AxisSupported ())
        {
          _tickLabelSkipMode = graph.getUIO1TickLabel().getTickLabelSkipMode();
        }
        else
          super.init();
    }

    public void determineVisibility()
    {
        ThinGraph graph = this.getGraph();
        int graphType = graph.getGraphType();

        if (GraphUtils.isPieGraph(graphType))
        {
            this.setVisible(false);
        }
        else if (graph.isO1AxisSupported ())
        {
          // A time axis hides the section; otherwise it is shown with the inherited scale controls
          // hidden, leaving only the label setting.
          if (graph.getPFJ().isTimeAxis())
            this.setVisible(false);
          else
          {
            this.setVisible(true);
            this.setYAxisScaleSectionVisible(false);
          }
        }
        else
          super.determineVisibility();
    }
    
    public void establishBaseState() throws ThinException
    {
        m_baseState = _tickLabelSkipMode;
    }
    
    public void establishCheckpointState() throws ThinException
    {
        m_checkpointState = _tickLabelSkipMode;
    }
    
    public void setStateAsObjectNode(ObjectNode root, boolean checkpoint)
            throws ThinException
    {
        super.setStateAsObjectNode(root, checkpoint);
        
        ThinGraph graph = this.getGraph();
        if (graph.isO1AxisSupported ())      
        {
            PropertyNode tl = null;
            // Without a saved property the mode falls back to the checkpoint or base snapshot, so
            // a null root restores that snapshot.
            if ( root == null)
                tl = null;
            else
                tl = root.getProperty(S_SKIP_LABELS_NAME);
                
            if (tl != null)
                _tickLabelSkipMode = tl.getValueAsInteger();
            else
                _tickLabelSkipMode = checkpoint ? m_checkpointState : m_baseState;
        }
    }

    public ObjectNode getStateAsObjectNode(String name, boolean checkpoint)
            throws ThinException
    {
        ObjectNode root = super.getStateAsObjectNode(name, checkpoint); 
        boolean useRoot = root != null;
        
        // The skip mode is saved only when it differs from the base (or checkpoint) state.
        if ((checkpoint ? m_checkpointState : m_baseState) != _tickLabelSkipMode)
        {
            ThinGraph graph = this.getGraph();
            if (graph.isO1AxisSupported ())
            {
              // A node is created here when the superclass saved nothing, so the skip mode can
              // still be stored; with no change and no node, null is returned.
              if (root == null)
                root = new ObjectNode(name);
              root.addProperty(S_SKIP_LABELS_NAME, _tickLabelSkipMode);
              useRoot = true;
            }
        }
        
        return useRoot ? root : null;
    }    

    /**
     * Snapshots of the skip mode taken by establishBaseState and establishCheckpointState; they
     * stay -1 until those are called.
     */
    private int m_baseState = -1;
    private int m_checkpointState = -1;

    private int _tickLabelSkipMode = -1;

    private static final String S_SKIP_LABELS_NAME = "lbl";
}
