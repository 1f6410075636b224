package oracle.dss.graph;

import java.awt.Color;
import java.util.Enumeration;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class defines the run-time container for specifying
 * reference lines in the graph.
 */
public abstract class BaseReferenceLine extends BaseGraphComponent
  implements UIReferenceLine
{
  /** Internal doubles containing values for the reference lines.  */
  protected double[] m_value = new double[3];
  
  /** Internal list of boolean flags indicating if the reference lines have been created already. */
  protected boolean[] m_isCreated = new boolean[3];

  /** Element Name */
  protected String m_elementName;
    
  /** Maximum number of reference lines supported by this class. */
  protected static final int MAX_REFERENCE_LINES = 3;

  /** Internal Colors containing the color of the reference lines. */
  protected Color[] m_lineColor = new Color[MAX_REFERENCE_LINES];
  
  /** Internal flag indicating whether or not a reference line is displayed in a legend. */
  protected boolean[] m_legend = new boolean[MAX_REFERENCE_LINES];

  /** Constructs and initializes the local data implementation instance. */
  public BaseReferenceLine(Graph graph) 
  {
    super(graph);
    // Every line starts uncreated; its cached colour and legend flag come from the defaults, and
    // the getters report defaults until the line is created.
    for (int i = 0; i < MAX_REFERENCE_LINES; i++)
    {
      m_value[i] = GraphDefaultValues.getReferenceLineValue();
      m_isCreated[i] = false;
      m_lineColor[i] = new Color(hexStringToInt(GraphDefaultValues.getReferenceLineColor(i)));
      m_legend[i] = GraphDefaultValues.isReferenceLineDisplayedInLegend();
    }
  }
  
  private IdentObj _getID(int index)
  {
    return m_pfj.getReferenceLine(m_identObj, index);
  }
  
  /**
   * Creates a reference line in the graph.
   * @param value : The value on the orthogonal axis where the reference line should be placed.
   * @param color : The color of the reference line.
   * @param width : The width of the reference line in pixels.
   * @param style : The style of the reference line; the valid values are the LS_SOLID, LS_DASHED, LS_DOTTED, and LS_DASHDOTTED constants defined in the LineStyle class in this package.
   * @param text  : The text to display with the reference line.
   * @param visible: The visibility of the reference line.
   * @param visibleInLegend: The visibility of the reference line as an entry in the legend.
   * @param index : The reference line to create; the value must be an integer between 0 and 2.
   */
  protected void create(double value, Color color, int width, int style, String text, 
                        boolean visible, boolean visibleInLegend, int index) 
  {
    
    // Every setter on an uncreated line comes here with defaults for all other properties, so the
    // first change materialises the whole line. index must already be within 0 to 2.
    m_pfj.setDisplay(_getID(index), visible);
    m_pfj.setLineWidth(_getID(index), width);
    m_pfj.setLineStyle(_getID(index), style);
    m_pfj.setTextString(_getID(index), text);    
    // The position is held by the reference line container, keyed by index, not by the line's own
    // IdentObj.
    m_pfj.setReferenceLine(m_identObj, index, value);    
    // Legend visibility is set on a separate legend text object, not on the line.
    m_pfj.setDisplay(m_pfj.getReferenceLineLegendText(m_identObj, index), visibleInLegend);
    // The line colour is stored as the fill colour of the line object.
    m_pfj.setFillColor(_getID(index), color);
    
    // From here on the getters read m_pfj instead of GraphDefaultValues.
    m_value[index] = value;
    m_isCreated[index] = true;
  }
  
  /** 
   * Resets the reference lines to their initial (unspecified) state.
   * All old values are discarded.
   * 
   */   
  protected void resetToDefault()
  {
    // Only the created flags are replaced; m_value, m_lineColor and m_legend keep their values,
    // and later create calls still use the cached colour and legend flag.
    m_isCreated = new boolean[MAX_REFERENCE_LINES]; //All reference lines are invalid.
  }

  /** 
  * Programmatically selects a reference line object.
  * 
  * @return A boolean that contains true if the reference line could be selected; otherwise, false.
  */   
  public boolean selectObject ( int series, int group )
  {    
    // series is taken as the reference line index. Success is judged by reading the selection
    // back.
    IdentObj obj = _getID(series);
    
    m_pfj.setSelection(obj);
    
    if(obj.equals(m_pfj.getSelectionID()))
    {
      return true;
    }else
    {
      return false;
    }
  }
  
  /** 
  * Checks a reference line to see if it is displayed in a legend.
  * 
  * @param index The reference line to check; the value must be an integer between 0 and 2.
  * @return A boolean that contains true if the reference line is displayed in the legend; otherwise, false.
  */   
  public boolean isDisplayedInLegend( int index)
  {
    // The getters do not range-check; an index outside 0 to 2 throws
    // ArrayIndexOutOfBoundsException on m_isCreated.
    if (m_isCreated[index])
      return m_pfj.getDisplay(m_pfj.getReferenceLineLegendText(m_identObj, index));
    else
      return GraphDefaultValues.isReferenceLineDisplayedInLegend();
  }
  
  /** 
  * Controls whether or not a reference line is displayed in a legend.
  * 
  * @param visible true to display the reference line in the legend
  * @param index   The reference line to display in a legend; the value must be an integer between 0 and 2.
  */   
  public void setDisplayedInLegend( boolean visible, int index)
  {
    if (index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setDisplayedInLegend(boolean visible, int index)");
      return;
    }
    if (m_isCreated[index])
      m_pfj.setDisplay(m_pfj.getReferenceLineLegendText(m_identObj, index), visible);
    else
      create(GraphDefaultValues.getReferenceLineValue(), m_lineColor[index], 
             GraphDefaultValues.getReferenceLineWidth(), GraphDefaultValues.getReferenceLineStyle(), 
             GraphDefaultValues.getReferenceLineText(index), GraphDefaultValues.isReferenceLineVisible(), visible, index);
    // Cached so that a later create or setValue reapplies it.
    m_legend[index] = visible;
  }
  
  /** 
  * Gets the color of a reference line in the graph.
  * @param index  The reference line to get; the value must be an integer between 0 and 2.
  * @return An instance of the Color class that defines the color of the reference line.
  */   
  public Color getLineColor( int index)
  {
    if (m_isCreated[index])
    {
      return m_pfj.getFillColor(_getID(index));
    }else
     return new Color(hexStringToInt(GraphDefaultValues.getReferenceLineColor(index)));
  }
  
  /** 
  * Sets the color of a reference line in the graph to the specified screen color.
  * @param newColor The new color to use for the reference line.
  * @param index    The reference line for which to set the color; the value must be an integer between 0 and 2.
  */   
  public void  setLineColor( Color newColor, int index)
  {
    if ( index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setLineColor(Color newColor, int index)");
      return;
    }
    // The index check comes first, so a bad index with a null colour logs only the index error.
    if (newColor == null)
    {
      m_graph.getErrorHandler().log("invalid Color value", getClass().toString (),
                                                       "setLineColor(Color newColor, int index)");
      return;
    }
    if (m_isCreated[index]) 
      m_pfj.setFillColor(_getID(index), newColor);
    else
      create(GraphDefaultValues.getReferenceLineValue(), newColor, GraphDefaultValues.getReferenceLineWidth(), 
             GraphDefaultValues.getReferenceLineStyle(), GraphDefaultValues.getReferenceLineText(index), 
             GraphDefaultValues.isReferenceLineVisible(), m_legend[index], index);
    // Cached so that a later create or setValue reapplies it, and kept across resetToDefault.
    m_lineColor[index] = newColor;
  }
  
  /** 
  * Gets the width of a reference line.
  * 
  * @param index The reference line for which to get the width; the value must be an integer between 0 and 2.
  * @return The width of the reference line; the GraphDefaultValues class specifies the default width used when the reference line has not been created.
  */   
  public int getLineWidth( int index)
  {
    if (m_isCreated[index])
      return m_pfj.getLineWidth(_getID(index));
    else
      return GraphDefaultValues.getReferenceLineWidth();
  }
  
  /** 
  * Sets the width of a reference line .
  * @param width The new width of the reference line in pixels.
  * @param index The reference line for which to set the width; the value must be an integer between 0 and 2.
  */   
  public void setLineWidth( int width, int index)
  {
    if ( index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setLineWidth(int width, int index)");
      return;
    }
    if (m_isCreated[index]) 
      m_pfj.setLineWidth(_getID(index), width);
    else
      create(GraphDefaultValues.getReferenceLineValue(), 
           m_lineColor[index], width, 
           GraphDefaultValues.getReferenceLineStyle(), 
           GraphDefaultValues.getReferenceLineText(index), 
           GraphDefaultValues.isReferenceLineVisible(), 
           m_legend[index], index);
  }
  
  /** 
  * Gets the style of a reference line.
  * @param index The reference line for which to get the style; the value must be an integer between 0 and 2.
  * @return The line style; valid values are the LS_SOLID, LS_DASHED, LS_DOTTED, and LS_DASHDOTTED constants defined in the LineStyle class in this package.
  */   
  public int getLineStyle(int index)
  {
    // Unlike the other getters, this reads m_pfj even before the line is created.
    return m_pfj.getLineStyle(_getID(index));
  }
  
  /** 
  * Sets the style of a reference line in the graph.
  * @param style The new style of the reference line. The valid values are the LS_SOLID, LS_DASHED, LS_DOTTED, and LS_DASHDOTTED constants defined in the LineStyle class in this package.
  * @param index The reference line for which to set the style; the value must be an integer between 0 and 2.
  */   
  public void setLineStyle(int style, int index) 
  {
    // valid line styles range from 0 to 3
    if ((style < 0) || (style > 3))
    {
      m_graph.getErrorHandler().log("invalid line style", getClass().getName(), "setLineStyle (int style)");
      return;
    }
    if (m_isCreated[index]) 
      m_pfj.setLineStyle(_getID(index), style);
    else
      create(GraphDefaultValues.getReferenceLineValue(), m_lineColor[index], 
             GraphDefaultValues.getReferenceLineWidth(), style, 
             GraphDefaultValues.getReferenceLineText(index), 
             GraphDefaultValues.isReferenceLineVisible(), m_legend[index], index);
   }
  
  /** 
  * Gets the text associated with a reference line in the graph.
  * @param index The reference line for which to get the text label; the value must be an integer between 0 and 2.
  * @return The text associated with the reference line.
  */   
  public String getText(int index)
  {
    if (m_isCreated[index])
      return m_pfj.getTextString(_getID(index));
    else
      return GraphDefaultValues.getReferenceLineText(index);
  }
  
  /** 
  * Sets the text of a reference line.
  * @param text  The new text label for the reference line.
  * @param index The reference line for which to set the text; the value must be an integer between 0 and 2.
  */   
  public void setText(String text, int index)
  {
    if (index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setText(String str, int index )");
      return;
    }
    if (m_isCreated[index]) 
      m_pfj.setTextString(_getID(index), text);
    else
      create(GraphDefaultValues.getReferenceLineValue(), m_lineColor[index], 
             GraphDefaultValues.getReferenceLineWidth(), GraphDefaultValues.getReferenceLineStyle(), text, 
             GraphDefaultValues.isReferenceLineVisible(), m_legend[index], index);
  }
  
  /** 
  * Gets the value on the orthogonal axis of a reference line in the graph.
  * @param index The reference line; the value must be an integer between 0 and 2.
  * @return The value on the orthogonal axis where the reference line is located.
  */   
  public double getValue(int index)
  {
    // The value is read from m_value, not from m_pfj; create and setValue update it.
    if (m_isCreated[index]) 
      return m_value[index];
    else
      return GraphDefaultValues.getReferenceLineValue();
  }
  
  /** 
  * Determines where to display a specified reference line in the graph.
  * @param value : The value on the orthogonal axis where the reference line should be placed.
  * @param index The reference line to set; the value must be an integer between 0 and 2.
  */   
  public void setValue(double value, int index)
  {
    if (index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setValue(double value, int index)");
      return;
    }
    if (m_isCreated[index])
    {
      m_pfj.setReferenceLine(m_identObj, index, value);
      // A value change also reapplies the cached legend flag and colour to the line.
      m_pfj.setDisplay(m_pfj.getReferenceLineLegendText(m_identObj, index), m_legend[index]);
      m_pfj.setFillColor(_getID(index), m_lineColor[index]);
    }
    else
      create(value, m_lineColor[index], GraphDefaultValues.getReferenceLineWidth(), 
             GraphDefaultValues.getReferenceLineStyle(), GraphDefaultValues.getReferenceLineText(index), 
             GraphDefaultValues.isReferenceLineVisible(), m_legend[index], index);
    // Recorded on both paths, so getValue returns it once the line exists.
    m_value[index] = value;
  }
  
  /** 
  * Checks if a reference line is visible.
  * @param index The reference line to check; the value must be an integer between 0 and 2.
  * @return A boolean that contains true if the reference line is visible; otherwise, false.
  */   
  public boolean isVisible(int index)
  {
    if (m_isCreated[index])
      return m_pfj.getDisplay(_getID(index));
    else
      return GraphDefaultValues.isReferenceLineVisible();
  }
  
  /** 
  * Controls whether or not a reference line can be seen in the graph.
  * @param visible true to make the reference line visible
  * @param index   The reference line to make visible; the value must be an integer between 0 and 2.
  */   
  public void setVisible(boolean visible, int index)
  {
    if (index < 0 || index > MAX_REFERENCE_LINES - 1)
    {
      m_graph.getErrorHandler().log("invalid index", getClass().getName(), "setVisible(boolean visible, int index)");
      return;
    }
    if (m_isCreated[index])
      m_pfj.setDisplay(_getID(index), visible);
    else
      create(GraphDefaultValues.getReferenceLineValue(), m_lineColor[index], 
             GraphDefaultValues.getReferenceLineWidth(), GraphDefaultValues.getReferenceLineStyle(), 
             GraphDefaultValues.getReferenceLineText(index), visible, m_legend[index], index);
  }
  
  /** 
   * Adds the XML of this graph element to the parent only if different from the default.
   * @return true if non-default elements are found, otherwise returns false
   */  
  protected boolean getXML(boolean allProperties, ObjectNode parent)
  {
    // One ObjectNode per line; only lines with at least one non-default property are added, and
    // the container is added to parent only if any line was.
    ContainerNode cnode = new ContainerNode(getComponentName());
    boolean nodeExists = false;
    boolean cnodeExists = false;
    
    for (int i = 0; i < MAX_REFERENCE_LINES; i++)
    {
      // A line never created holds only defaults, and setXML would create it, drawn at the default value.
      if (!m_isCreated[i])
        continue;
      ObjectNode node = new ObjectNode("ReferenceLine");
      // index is always written but does not count toward nodeExists, so a line with only defaults
      // is dropped.
      node.addProperty("index", i); 
    
      // add visible property
      if(allProperties || (isVisible(i) != GraphDefaultValues.isReferenceLineVisible()))
      {
          node.addProperty("visible", isVisible(i));
          nodeExists = true;
      }
      
      // add lineWidth property
      if(allProperties || (getLineWidth(i) != GraphDefaultValues.getReferenceLineWidth()))
      {
          node.addProperty("lineWidth", getLineWidth(i));
          nodeExists = true;
      }
      
      // add text property
      if(allProperties || !getText(i).equals(GraphDefaultValues.getReferenceLineText(i)))
      {
          node.addProperty("text", getText(i));
          nodeExists = true;
      }
      
      // add value property
      if(allProperties || getValue(i) != GraphDefaultValues.getReferenceLineValue())
      {
          node.addProperty("value", getValue(i));
          nodeExists = true;
      }
      
      // add displayedInLegend property
      if(allProperties || isDisplayedInLegend(i) != GraphDefaultValues.isReferenceLineDisplayedInLegend()) 
      {
          node.addProperty("displayedInLegend", isDisplayedInLegend(i));
          nodeExists = true;
      }
      
      // add lineColor property
      if(allProperties || !getLineColor(i).equals(new Color(hexStringToInt(GraphDefaultValues.getReferenceLineColor(i)))))
      {
          node.addProperty("lineColor", toHexString(getLineColor(i).getRGB()));
          nodeExists = true;
      }
      
      // lineStyle
      if(allProperties || getLineStyle(i) != GraphDefaultValues.getReferenceLineStyle() )
      {
          node.addProperty("lineStyle", convertLineStyleToString(getLineStyle(i)));
          nodeExists = true;
      }
      
      if(nodeExists)
      {
        cnode.addContainedObject(node);
        if(nodeExists) cnodeExists = true;
        // Reset so the next line's node is judged on its own properties.
        nodeExists = false;
      }        
    }
    if(cnodeExists) parent.addContainer(cnode);
    return cnodeExists;
  }
  
  /**
   * Sets the xml of this graph element. The xml argument contains only those nodes that are
   * different from the default.
   * @param node Xml node containing this graph element
   */ 
  protected void setXML(oracle.dss.util.xml.ContainerNode node)
  {
    Enumeration containedObject = node.getContainedObject();
    
    while(containedObject.hasMoreElements())
    {
      // get next object in this container
      // it should be a reference line (requires no-one else adding to this container, else use getProperty("instanceName")
      ObjectNode referenceNode = (ObjectNode)containedObject.nextElement();
      
      // Entries without an index are skipped entirely.
      PropertyNode pNode = referenceNode.getProperty("index");
      if(pNode != null) 
      {
        int index = pNode.getValueAsInteger();
        
        // visible
        pNode = referenceNode.getProperty("visible");
        // Applying the first present property creates the line with defaults; later properties
        // then update the created line.
        if(pNode != null) setVisible(pNode.getValueAsBoolean(), index);             
        
        // lineWidth
        pNode = referenceNode.getProperty("lineWidth");
        if(pNode != null) setLineWidth(pNode.getValueAsInteger(), index);
    
        // lineStyle
        pNode = referenceNode.getProperty("lineStyle");
        // setLineStyle rejects styles outside 0 to 3 with a log entry and leaves the line
        // unchanged.
        if(pNode != null) setLineStyle(convertLineStyleToInt(pNode.getValueAsString()), index);
        
        // text
        pNode = referenceNode.getProperty("text");
        if(pNode != null) setText(pNode.getValueAsString(), index);
        
        // value
        pNode = referenceNode.getProperty("value");
        if(pNode != null) setValue(pNode.getValueAsDouble(), index);
        
        // displayedInLegend
        pNode = referenceNode.getProperty("displayedInLegend");
        if(pNode != null) setDisplayedInLegend(pNode.getValueAsBoolean(), index);
        
        // lineColor
        pNode = referenceNode.getProperty("lineColor");
        if(pNode != null) 
        {
          Color c = null;
          // An empty string yields null, which setLineColor logs and rejects, so the colour stays
          // as it was.
          if(pNode.getValueAsString().equals(""))
            c = null;
          else 
            c = new Color(hexStringToInt(pNode.getValueAsString()));
            
          setLineColor(c, index);
        }      
        
      }     
      
    }
  }
}
