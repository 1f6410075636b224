package oracle.dss.thin.beans.tools;

import java.awt.Color;

import oracle.cabo.style.PropertyParseException;
import oracle.cabo.style.util.CSSUtils;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.color.ColorFieldBean;
import oracle.dss.dataView.datacache.DiscovererRelationalCachedDataSource;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.util.AsyncDataSource;
import oracle.dss.util.DataSource;

/**
 * The thin formatting tool.
 */
public class FormatTool extends BaseViewTool
{

  /**
   * Creates a new instance of FormatTool
   */
  public FormatTool()
  {
    // Starts with no view. A view can be attached later through setView, which also turns on data
    // selection for a grid view.
    this(null);
  }


  /**
   * Creates a new instance of FormatTool with the specified associated view
   * object.
   * @param gridView the associated ThinGridView object
   */
  public FormatTool(ThinGridView gridView)
  {
    super(gridView);
    // This call must stay after super(). During the superclass constructor, m_defaultName is still
    // null, and its "fmt" initializer has run only by this point.
    setThinBeanName(m_defaultName);
  }


  /**
   * Overrides BaseViewTool.setView(ThinDataviewCommon view) to
   * make sure the grid view can select data.
   * @param view the new associated ThinDataviewCommon object
   */
  public void setView(ThinDataviewCommon view)
  {
    super.setView(view);
    // Formatting acts only on the selected cells, so a grid view attached here gets data selection
    // switched on. Other views are stored without it.
    if (view instanceof ThinGridView)
    {
      ((ThinGridView)view).setDataSelectionEnabled(true);
    }
  }


  /**
   * Handle various formatting events. 
   * There is no specific formatting parameter. This method
   * checks the event type to call corresponding formatting 
   * handling method.
   * @param provider the Web event data
   * @return the handling result code
   *         0    if the event was handled
   *         1    otherwise
   * @throws ThinException
   */
  public int handleComponentEvent(QueryParameterProvider provider)
            throws ThinException
  {
    int result = 1;

    // Every handler reached below either casts getView() to ThinGridView or is only offered for
    // one. Returning 1 here for any other view keeps those casts from failing.
    if (!(getView() instanceof ThinGridView))
    {
      return result;
    }

    // The event parameter must be present, because it is dereferenced at once. An event not listed
    // below leaves result at 1 (not handled).
    String event = provider.getQueryParameter("event");
    if (event.equals("bi_BOLD"))
    {
      result = handleBoldEvent(provider);
    }
    else if (event.equals("bi_ITALIC"))
    {
      result = handleItalicEvent(provider);
    }
    else if (event.equals("bi_UNDERLINE"))
    {
      result = handleUnderlineEvent(provider);
    }
    else if (event.equals("bi_NUMBER"))
    {
      result = handleNumberEvent(provider);
    }
    else if (event.equals("bi_COLOR"))
    {
      result = handleFontColorEvent(provider);
    }
    else if (event.equals("bi_BKCOLOR"))
    {
      result = handleBackgroundColorEvent(provider);
    }
    else if (event.equals("bi_MoreFm"))
    {
      result = handleFormatCellsEvent(provider);
    }
    else if (event.equals("bi_ExceptionFm"))
    {
      result = handleExceptionFormatsEvent(provider);
    }
    else if (event.equals("bi_CondionalFm"))
    {
      result = handleNewConditionalEvent(provider);
    }

    return result;

  }


  /**
   * Processes font bold format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleBoldEvent(QueryParameterProvider provider)
            throws ThinException
  {
    // With no data selection the event is still reported as handled (0), but nothing is formatted.
    // The italic, underline and color handlers follow the same rule.
    if (hasSelection())
    {
      ViewStyle viewStyle = new ViewStyle();
      viewStyle.setFontBold(true);
     
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewStyle);
    }

    return 0;
  }


  /**
   * Processes font italic format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleItalicEvent(QueryParameterProvider provider)
            throws ThinException
  {
    if (hasSelection())
    {
      ViewStyle viewStyle = new ViewStyle();
      viewStyle.setFontItalic(true);
     
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewStyle);
    }
    return 0;
  }


  /**
   * Processes font underline format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleUnderlineEvent(QueryParameterProvider provider)
            throws ThinException
  {
    if (hasSelection())
    {
      ViewStyle viewStyle = new ViewStyle();
      viewStyle.setUnderline(true);
     
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewStyle);
    }
    return 0;
  }


  /**
   * Processes value number format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleNumberEvent(QueryParameterProvider provider)
            throws ThinException
  {
    if (hasSelection())
    {
      ViewFormat viewFormat = new ViewFormat();
      // valueList is {0, 1, 2}, so the number type equals m_numberIndex. The index must be 0..2 to
      // stay inside the array.
      viewFormat.setNumberType(valueList[m_numberIndex]);
      // Index 1 (the "Currency ($99.99)" label in numberList) gets 2 decimal digits, and indexes 0
      // and 2 get none. All three use a thousand separator, and only index 2 also sets the scale
      // factor to 0.
      if(valueList[m_numberIndex] == 1) 
      {
        viewFormat.setDecimalDigit(2);
        viewFormat.setThousandSeparatorUsed(true);
      }
      else if(valueList[m_numberIndex] == 0) 
      {
        viewFormat.setDecimalDigit(0);
        viewFormat.setThousandSeparatorUsed(true);
      }
      else if(valueList[m_numberIndex] == 2) 
      {
        viewFormat.setDecimalDigit(0);
        viewFormat.setThousandSeparatorUsed(true);
        viewFormat.setScaleFactor(0);
      }
      
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewFormat);
    }
    return 0;
  }


  /**
   * Processes font foreground color format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleFontColorEvent(QueryParameterProvider provider)
            throws ThinException
  {
    // m_fontColor is null when the submitted color was missing or could not be parsed, so such an
    // event changes nothing.
    if (hasSelection() && m_fontColor != null)
    {
      ViewStyle viewStyle = new ViewStyle();
      viewStyle.setForeground(m_fontColor);
     
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewStyle);
    }
    return 0;
  }


  /**
   * Processes font background color format.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleBackgroundColorEvent(QueryParameterProvider provider)
            throws ThinException
  {
    // Same rule as the font color: with no parsed background color there is no change.
    if (hasSelection() && m_backgroundColor != null)
    {
      ViewStyle viewStyle = new ViewStyle();
      viewStyle.setBackground(m_backgroundColor);
      
      CrosstabFormatUtils.applyFormat( (ThinGridView)getView(), viewStyle);
    }

    return 0;
  }


  /**
   * Checks whether the associated view has data selection.
   * @return true  if the associated view has data selection
   *         false otherwise
   */
  private boolean hasSelection()
  {
    // Precondition: the view is a ThinGridView. Callers reach this only through the guard in
    // handleComponentEvent.
    return (((ThinGridView)getView()).getDataSelection() != null);
  }

  
  /**
   * Processes exception format event by firing a view tool event.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleExceptionFormatsEvent(QueryParameterProvider provider)
            throws ThinException
  {
    // Exception, more and conditional formats are not applied here. They are only forwarded as
    // view tool events that carry the same event name and provider.
    fireViewToolEvent(new ViewToolEvent(this, "bi_ExceptionFm",
                          provider)); 
    
    return 0;

  }

  
  /**
   * Processes more formatting event by firing a view tool event.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleFormatCellsEvent(QueryParameterProvider provider)
            throws ThinException
  {
    
     fireViewToolEvent(new ViewToolEvent(this, "bi_MoreFm",
                          provider));
    
    return 0;
  }

  
  /**
   * Processes new conditional format event by firing a view tool event.
   * @param provider the Web event data
   * @return always 0
   * @throws ThinException
   */
  protected int handleNewConditionalEvent(QueryParameterProvider provider)
            throws ThinException

  {
     fireViewToolEvent(new ViewToolEvent(this,  "bi_CondionalFm",
                          provider));

    return 0;

  }

  /**
   * Get the UI representation of this format tool component.
   * @return the UINode of this format tool component
   */
  public UINode getContentUINode()
  {
    // Built lazily once and reused for every later call.
    if (m_UINode == null)
    {
      m_UINode = new FormatToolBean(this);
    }
   
    return m_UINode;
  }



  /**
   * Parses a CSS color from the named parameter. It returns null when the parameter is null, empty
   * or not a parsable color, so callers treat all three cases alike.
   */
  private Color getInputColor(QueryParameterProvider provider,
                              String parameterName) throws ThinException
  {
    Color color = null;
    String colorInHex = provider.getQueryParameter(parameterName);

    if (colorInHex != null && colorInHex.length() > 0)
    {
      try
      {
        color = CSSUtils.parseColor(colorInHex);
      }
      catch (PropertyParseException ppe)
      {
        color = null;
      }
    }

    return color;
  }


  /**
   * Processes incoming Web event data for format tool.
   * The tool will process font and background color input
   * from the Web event data. The color will be retrieved from the
   * color component prebuilt on the format tool.
   * @param provider the Web event data
   * @throws ThinException
   */
  protected void processComponentInput(QueryParameterProvider provider)
          throws ThinException
  {
    // When the tool was not rendered in this request, the previous number index and colors are
    // kept.
    if (notRendered(provider))
    {
      return;
    }

    // Process number parameter.
    String value = provider.getQueryParameter(getNumberParameterName());
    // Reset on every request, so a missing or empty number parameter selects index 0, the "Number
    // (99)" entry.
    m_numberIndex = 0;
    if(value != null && value.length() > 0)
    {
      // A non-numeric value is not caught here, and the NumberFormatException ends this method.
      m_numberIndex = Integer.valueOf(value);
    }

    // The Color and its hex string are set together. Both become null when no valid color was
    // submitted, which also clears the value shown in the color field.
    m_fontColor = getInputColor(provider, getColorParameterName());
    if (m_fontColor != null)
    {
      m_fontHexColor = CaboUtils.getColorValue(m_fontColor);
    }
    else
    {
      m_fontHexColor = null;
    }

    m_backgroundColor = getInputColor(provider,
                                      getBackgroundColorParameterName());
    
    if (m_backgroundColor != null)
    {
      m_backgroundHexColor = CaboUtils.getColorValue(m_backgroundColor);
    }
    else
    {
      m_backgroundHexColor = null;
    }
  }

  
  /**
   * Retrieves the color component prebuilt on this format tool.
   * Creates a new color component on this format tool if there is none.
   * @return the color component for font foreground color.
   */
  public BaseWebBean getFontColorObj()
  {
    // The field's parameter name is fixed here from getColorParameterName(), the same name that
    // processComponentInput reads. It is not updated if the event origin changes later.
    if (m_colorObj == null)
    {
      // Only create if we really need it.
      m_colorObj = new ColorFieldBean(getColorParameterName());
      m_colorObj.setAttributeValue(UIConstants.COMPACT_ATTR, Boolean.TRUE);
    }

    // Refreshed on every call, so a reused field shows the color from the last processed request,
    // or none.
    m_colorObj.setAttributeValue(UIConstants.VALUE_ATTR, getFontColor());

    return m_colorObj;
  }


  /**
   * Retrieves the color component prebuilt on this format tool.
   * Creates a new color component on this format tool if there is none.
   * @return the color component for font background color.
   */
  public BaseWebBean getBackgroundColorObj()
  {
    if (m_backgroundObj == null)
    {
      // Only create if we really need it.    
      m_backgroundObj = new ColorFieldBean(getBackgroundColorParameterName());
      m_backgroundObj.setAttributeValue(UIConstants.COMPACT_ATTR,
                                        Boolean.TRUE);
    }

    // Same refresh rule as the font color field.
    m_backgroundObj.setAttributeValue(UIConstants.VALUE_ATTR,
                                      getBackgroundColor());

    return m_backgroundObj;
  }

  /**
   * Gets the bundle message for display name
   * @return the bundle message
   */
  public String getDisplayName() 
  {
    // A name set explicitly wins; otherwise the localized "format" resource is used.
    String displayName = super.getDisplayName();
    if (displayName == null)
    {
      displayName = getResourceString("format");
    }
    return displayName;
  }
  
     
  /**
   * Returns if the format tool can be used.
   * The view must support measure metadata.
   * @return the object's enable status
   */
  public boolean isEnabled()
  {
    if ( super.isEnabled() )
    {
      ThinDataviewCommon view = getView();
      if( view == null ) return false;
      
      DataSource ds =view.getDataSource();
      // A crosstab always qualifies. A table qualifies only with an AsyncDataSource or a
      // DiscovererRelationalCachedDataSource. Either way, the format model must also have measure
      // metadata.
      if( view instanceof ThinCrosstab || 
          ( view instanceof ThinTable && 
          ( ds instanceof AsyncDataSource ||
             ds instanceof DiscovererRelationalCachedDataSource)))
      {
        ThinGridView grid = (ThinGridView)view;
        return grid.getFormatModel().getMeasureMetadata() != null;
      }
    }
  
    return false;
  }


  /**
   * Gets foreground color's HTML parameter name. 
   * @return the color parameter name
   */
  public String getColorParameterName()
  {
    // Every parameter name ends with the event origin, so each tool instance reads only its own
    // fields. These names must match the names the color fields are created with.
    return "fgClr" + getEventOrigin();
  }

  
  /**
   * Gets background color's HTML parameter name. 
   * @return the background parameter name
   */
  public String getBackgroundColorParameterName()
  {
    return "bkClr" + getEventOrigin();
    

  }

  /**
   * Gets more formatting parameter name. 
   * @return more formatting parameter name
   */
  public String getMoreParameterName()
  {
    return "bi_more" + getEventOrigin();    
  }

  
  /**
   * Gets exception format parameter name. 
   * @return exception format parameter name
   */
  public String getExceptionParameterName()
  {
    return "bi_exceptionFms" + getEventOrigin(); 
  }


  /**
   * Gets conditional formatting parameter name. 
   * @return conditional format parameter name
   */
  public String getConditionalFormatParameterName()
  {
    return "bi_conditionalFm" + getEventOrigin(); 
  }


  /**
   * Gets number parameter name. 
   * @return number parameter name
   */
  public String getNumberParameterName()
  {
    return "num" + getEventOrigin(); 
  }
  
  
  /**
   * Retrieves the NumberList.
   * @return the number list string array
   */
  public String[] getNumberList()
  {
    return numberList;
  }
  
  /**
   * Retrieves index of the current number. 
   * @return the number index
   */
  public int getNumberIndex()
  {
    return m_numberIndex;
  }
    
  /**
   * Retrieves the background color hex value. 
   * @return the background hex color value
   */
  private String getBackgroundColor()
  {
    return m_backgroundHexColor;
  }

  /**
   * Retrieves the font color hex value. 
   * @return the font hex color value
   */
  private String getFontColor()
  {
    return m_fontHexColor;
  }
  
  /**
   * Sets the background color hex value. 
   * @param color the new background color
   */
  private void setBackgroundColor(String color)
  {
    m_backgroundHexColor = color;
  }

  /**
   * Sets the font color hex value. 
   * @param color the new foreground color
   */
  private void setFontColor(String color)
  {
    m_fontHexColor = color;
  }
    
  /**
   * Read by the constructor after super() returns; see FormatTool(ThinGridView).
   */
  protected String m_defaultName = "fmt";
  protected UINode m_UINode = null;
  protected BaseWebBean m_colorObj = null;
  protected BaseWebBean m_backgroundObj = null;
  protected String m_backgroundHexColor = null;
  protected String m_fontHexColor = null;
  protected Color m_backgroundColor = null;
  protected Color m_fontColor = null;  
  protected int m_numberIndex = 0;
  /**
   * numberList and valueList are parallel arrays. The label at index i pairs with the number type
   * at index i, and m_numberIndex indexes both.
   */
  private static final String[] numberList = new String[]{"Number (99)",
                                         "Currency ($99.99)",
                                         "Percent (99%)"};
  
  private static final int[] valueList = new int[]{0, 
                                      1, 
                                      2};

  
}
