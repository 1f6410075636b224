package oracle.dss.thin.beans.tools;

import java.awt.Dimension;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.GraphUtils;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * The thin graph tool.
 *
 * @see oracle.dss.thin.beans.graph.ThinGraph
 */
public class GraphTool extends BaseViewTool
{
  /**
   * Width field. Its own check accepts the sizes that handleSizeEvent applies, 1 to 999. Example:
   * "640" passes, while "1200", "0" or "abc" adds an error message.
   */
  private static class GWidth extends ThinTextInput
  {
    // Constructor
    GWidth(GraphTool parent)
    {
      super("width");
      parent.addChild(this);
    }
    
    // Set variables
    void init(Dimension dimension)
    {
      super.init();
      
      setModified(false);
      setText((new Integer(dimension.width)).toString());
    }

    protected void populateComponentMessageData(RenderingContext arg,
                                                BIMessageData messageData) 
    {
      // A disabled field reports no error, whatever text it holds.
      if (!isDisabled())
      {
        if (getText() != null && getText().length() > 0)
        {
          try
          {
            int value = Integer.valueOf(getText()).intValue();
            if (value > 0 && value < 1000) return;
          }
          catch (NumberFormatException e)
          {
          }
        }
        
        // Invalid value
        BIMessage message = new BIMessage();
        message.setError(
            this.getEventOrigin(),
            getResourceString("gc_invalidWidth"),
            null ,
            getResourceString("gc_widthLinkText"),
            null);
        
        messageData.addMessage(message);
      }
    }

  }
  /**
   * Height field, with the same rules as GWidth.
   */
  private static class GHeight extends ThinTextInput
  {
    // Constructor
    GHeight(GraphTool parent)
    {
      super("height");
      parent.addChild(this);
    }
    
    // Set variables
    void init(Dimension dimension)
    {
      super.init();
       
      setModified(false);
      setText((new Integer(dimension.height)).toString());
    }

    protected void populateComponentMessageData(RenderingContext arg,
                                                BIMessageData messageData) 
    {
      if (!isDisabled())
      {
        if (getText() != null && getText().length() > 0)
        {
          try
          {
            int value = Integer.parseInt(getText());
            if (value > 0 && value < 1000) return;
          }
          catch (Exception e)
          {
          }
        }
        
        // Invalid value
        BIMessage message = new BIMessage();
        message.setError(
            this.getEventOrigin(),
            getResourceString("gc_invalidHeight"),
            null,
            getResourceString("gc_heightLinkText"),
            null);
        
        messageData.addMessage(message);
      }
    }

  }
  private static class G3D extends ThinCheckBox
  {
    final GraphTool owner;
    
    // Constructor
    G3D(GraphTool owner, GraphTool parent)
    {
      super("3D");
      this.owner = owner;
      setText("gc_3D-effect");
      parent.addChild(this);
    }
      
    // Set variables
    void init(ThinGraph graph)
    {
      super.init();
     
      setModified(false);
      setChecked(graph.is3DEffect());
      setDisabled(graph);
    }
  
    void setDisabled(ThinGraph graph)
    {
      setDisabled(GraphUtils.is3DDisabled(graph));
    }
    
    void apply(ThinGraph graph)
    {
      // Writes only when the state differs, and ignores a null graph.
      if (graph != null && graph.is3DEffect() != isChecked())
      {
        graph.set3DEffect(isChecked());
      }
    }
  }
  private static class GGradient extends ThinCheckBox
  {
    final GraphTool owner;
    
    // Constructor
    GGradient(GraphTool owner, GraphTool parent)
    {
      super("Gradient");
      this.owner = owner;
      setText("gc_gradient");
      parent.addChild(this);
    }

    // Set variables
    void init(ThinGraph graph)
    {
      super.init();
      
      setModified(false);
      // Series effects 1 and 2 both show as checked.
      setChecked(graph.getSeriesEffect() == 1 || 
                 graph.getSeriesEffect() == 2);
      setDisabled(graph);
    }
    
    void setDisabled(ThinGraph graph)
    {
      setDisabled(GraphUtils.isGradientDisabled(graph));
    }

    void apply(ThinGraph graph)
    {
      if (graph != null)
      {
        // Checked always writes 2 and unchecked writes 0. So a graph at effect 1 that is left
        // checked is changed to 2 on apply.
        int effect = isChecked() ? 2 : 
                                     0;
        if (graph.getSeriesEffect() != effect)
        {
          graph.setSeriesEffect(effect);
        }
      }
    }
  }
  
  /**
   * Creates a new instance of GraphTool
   */
  public GraphTool()
  {
    // m_defaultName already holds "gt" here, because field initializers run before the constructor
    // body.
    setThinBeanName(m_defaultName);
    // Each child registers itself with this tool through addChild in its own constructor.
    m_widthObj = new GWidth(this);
    m_heightObj = new GHeight(this);
    m_3DObj = new G3D(null, this);
    m_gradientObj = new GGradient(null, this);
  }

  /**
   * Sets associated ThinDataviewCommon object 
   * @param view
   */
  public void setView(ThinDataviewCommon view)
  {
    super.setView(view);
        
    // Cleared first, so a non-graph view keeps no converter from an earlier graph. handleTypeEvent
    // needs a graph view and its converter.
    m_graphTypeConverter = null;
    
    if (view instanceof ThinGraph)
    {
  	  ThinGraph graph = (ThinGraph) getView();
  	  setGraphTypeConverter(graph.getGraphTypeConverter());
    
      // Initialize parameters
      Dimension dim = graph.getImageSize();
      // Controls are reloaded from the new graph, which replaces any values held for the previous
      // view.
      m_widthObj.init(dim);
      m_heightObj.init(dim);
      m_3DObj.init(graph);
      m_gradientObj.init(graph);
    }
  }
  
  
  /**
   * Override the super class method to indicate that
   * the tool is enabled only for a graph view, and only while it is not disabled.
   * @return the status
   */
  public boolean isEnabled()
  {
    return super.isEnabled() && getView() instanceof ThinGraph;
  }
  
  /**
   * Processes server side Web event data if the tool was rendered.
   * @param provider the Web event data
   * @throws ThinException throw all the exceptions during the process
   */
  public void processInput(QueryParameterProvider provider) throws ThinException
  {
    // When the tool was not rendered, nothing is read from the request and the child controls keep
    // their values.
    if (notRendered(provider))
    {
      return;
    }
    
    super.processInput(provider);
  }
  /**
   * Handles the graph tool events: advanced graph, type, size,
   * 3D effect and gradient effect.
   * @param provider the Web event data
   * @return the handling result code
   *         0    if the event was handled
   *         1    otherwise
   *@exception ThinException all exceptions which happen during fire view
   *             tool event process
   */
  public int handleComponentEvent(QueryParameterProvider provider)
           throws ThinException
  {
    // Get values           
    String event = provider.getQueryParameter("event");

    // A missing event parameter is dereferenced here. Any event not listed returns 1.
    if (event.equals("bi_adGraph") )
    {
      fireViewToolEvent(new ViewToolEvent(this, "bi_adGraph", provider));
      return 0;
    }
   else if (event.equals("bi_graphType")) 
   {
     return handleTypeEvent(provider); 
   } 
   else if (event.equals("bi_graphSize")) 
   {
     return handleSizeEvent(provider); 
   } 
   else if (event.equals("bi_graph3D")) 
   {
     return handle3DEvent(provider); 
   } 
   else if (event.equals("bi_graphGradient")) 
   {
     return handleGradientEvent(provider); 
   }
      
    return 1;
  }
  
  /**
   * Handles the graph type and subType events from server side
   * @param provider the Web event data
   * @return always 0
   */
  protected int handleTypeEvent(QueryParameterProvider provider)
  {
    // Get the graph type and subtype
    String origin = getEventOrigin();
    // A missing or non-numeric type or subtype makes parseInt throw NumberFormatException, which
    // goes to the error handler. The graph is then left unchanged, and 0 is still returned.
    String val = provider.getQueryParameter(  "bi_gt" + origin);
    String subval = provider.getQueryParameter( "bi_gst" + origin);

    try 
    {
      // Decode the strings
      int type = Integer.parseInt(val);
      int subType = Integer.parseInt(subval);

      // Compare against what we have...if they're both the same, then
      //   forget about it.  Otherwise, change the subtype
      ThinGraph graph = (ThinGraph)getView();
      GraphTypeConverter  converter = getGraphTypeConverter();
      GraphTypeAndSubtype typeSubtype = converter.getTypeAndSubtype(graph);
      // Nothing is set and no event is fired when both the type and the subtype match the current
      // graph.
      if (typeSubtype.type != type ||
          typeSubtype.subtype != subType) 
      {
        GraphTypeAndSubtype newTypeSubtype = new GraphTypeAndSubtype(
                                                 type, subType);

        converter.setTypeAndSubtype(graph, newTypeSubtype);

        // Update the disabled state
        m_3DObj.setDisabled(graph);
        m_gradientObj.setDisabled(graph);
        
        ViewTypeChangedEvent event = new ViewTypeChangedEvent(this, "graph", 
                                         type, subType, provider);
        
        fireViewToolEvent(event);
      }
    }
    catch (NumberFormatException exception) 
    {
      getErrorHandler().error(exception, this.getClass().getName(), 
          "handleTypeEvent()" );
    }
    
    return 0;
  }

  /**
   * Handles graph width and height change events.
   * @param provider the Web event data
   * @return always 0
   */
  protected int handleSizeEvent(QueryParameterProvider provider)
  {
    // Get the current size
    ThinGraph graph = (ThinGraph)getView();
    Dimension dim = graph.getImageSize();
    
    // Override one or more dimensions with the new values
    int width = getInputValue(m_widthObj);
    // getInputValue yields -1 for empty or non-numeric text, which fails the range check below.
    // Both values must be 1..999, or neither is applied. Example: 640 x 480 is applied, while 1000
    // x 480 leaves the size unchanged.
    int height = getInputValue(m_heightObj);

    // Only change if we've got the dimensions > 0 and < 1000
    if (width > 0 && width < 1000 && 
        height > 0 && height < 1000) 
    {
      // Change the dimensions if they've changed
      if (dim.width != width || dim.height != height) 
      {
        // Apply the new size
        graph.setImageSize(new Dimension(width, height));
      }
    }

    return 0;
  }

  /**
   * Handles graph 3D effect change event.
   * @param provider the Web event data
   * @return always 0
   */
  protected int handle3DEvent(QueryParameterProvider provider)
  {
    // Apply the modified 3D state to the graph
    if (m_3DObj != null)
    {
      m_3DObj.apply((ThinGraph)getView());
    }
    return 0;
  }

  /**
   * Handles graph gradient effect change event.
   * @param provider the Web event data
   * @return always 0
   */  
  protected int handleGradientEvent(QueryParameterProvider provider)
  {
    // Apply the modified gradient state to the graph
    if (m_gradientObj != null)
    {
      m_gradientObj.apply((ThinGraph)getView());
    }
    
    return 0;
  }
 
  /**
   * Get the UI representation of this graph tool component.
   * @return the UINode of this graph tool component
   */
  public UINode getContentUINode()
  {
    if (m_UINode == null)
    {
      m_UINode = new GraphToolBean(this);
    }

    return m_UINode;
  }

  /**
   * This method sets the GraphTypeConverter
   * @param graphTypeConverter  the graph type converter to set
   * @see GraphTypeConverter
   */
  public void setGraphTypeConverter(GraphTypeConverter graphTypeConverter)
  {
    m_graphTypeConverter = graphTypeConverter;
    // The argument must be non-null, since it is given this tool's locale at once.
    m_graphTypeConverter.setLocale(getLocale());
  
  }   
  
  /**
   * This method returns the GraphTypeConverter
   * @return  the graph type converter
   * @see GraphTypeConverter
   */
  public GraphTypeConverter getGraphTypeConverter()
  {
    return m_graphTypeConverter;
  
  }   
  /**
   * Gets the bundle message for display name
   * @return the bundle message
   */
  public String getDisplayName() 
  {
    String displayName = super.getDisplayName();
    if (displayName == null)
    {
      displayName = getResourceString("graphTool");
    }
    return displayName;
  }
  
  /**
   * This method sets the locale that this object handles.
   * @param loc the locale to set
   */
  public void setLocale(Locale loc) 
  {
    super.setLocale(loc);
    
    if (m_graphTypeConverter != null)
    {
      // Keeps the converter's locale in step with the tool; setGraphTypeConverter does the same
      // for a new converter.
      m_graphTypeConverter.setLocale(loc);
    }
  }
  /**
   * Get integer input data from server side 
   * 
   * @param input   the thin text 
   * @return the integer value, or -1 if missing or invalid
   */
  private int getInputValue(ThinTextInput input)
  {
    String text = input.getText();
    if (text == null || text.length() == 0) return -1;
    try
    {
      return Integer.parseInt(text);
    }
    catch (Exception ex) 
    { 
      return -1; 
    }
  }
  
  /**
   * Gets the width thin text input
   * 
   * @return the thin text input object
   */
  public ThinTextInput getWidthObj()
  {
    return m_widthObj;
  }
  /**
   * Gets the height thin text input
   * 
   * @return the thin text input object
   */
  public ThinTextInput getHeightObj()
  {
    return m_heightObj;
  }
  /**
   * Gets 3D CheckBox object
   * 
   * @return the 3D object
   */
  public ThinCheckBox get3DObj()
  {
    return m_3DObj;
  }
  /**
   * Gets Gradient CheckBox object
   * 
   * @return the gradient object
   */
  public ThinCheckBox getGradientObj()
  {
    return m_gradientObj;
  }
  
  /**
   * Created once in the constructor and kept across views; setView only re-initializes them.
   */
  protected GWidth m_widthObj = null;
  protected GHeight m_heightObj = null;
  protected G3D m_3DObj = null;
  protected GGradient m_gradientObj = null;

  protected String m_defaultName = "gt";
  protected GraphTypeConverter m_graphTypeConverter;
  protected UINode m_UINode;
}
