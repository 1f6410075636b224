package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * This class provides the HeaderFormats page for the BI Format customizer.
 *
 */

public class HeaderFormats  extends BaseFormats
{
  public HeaderFormats()
  {
    setThinBeanName("hfs");
    // A single HeaderFormatPage is created and reused for both new and edited header formats.
    headerDialog =  new HeaderFormatPage();
    addFormatDialog(headerDialog);
    // The header starts hidden. The bi_showHeader event toggles it.
    setHeaderHidden(true);

  }
    /**
     * This method gets the title of the Customizer.
     * @return String
     */
    public String getTitle()
    {
      if (super.getTitle() == null)   
        return getResourceString("fm_HeaderFormatsTitle");
      return super.getTitle();
    }      
  /**
   * This method returns the WebBean representation of the object's content.
   * @param context RenderingContext object
   * @return UINode object
   */
  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new HeaderFormatsBean(this);
    return m_UINode;
  }
  
  /**
   * This method handles component events.  
   * This method should only be used by child Customizer components.
   * @param queryProvider
   * @return the event handled.
   */
  public int handleComponentEvent(QueryParameterProvider queryProvider) 
                                  throws ThinException
  {
    // The event parameter must be present. A null event makes equals throw.
    String  event = queryProvider.getQueryParameter("event");
    int     nResult = 0;
    
    // bi_editHeaderFm and any unrecognised event both go to the base class.
    if (event.equals("bi_newHeaderFm"))
    {
      nResult = handleNewHeaderFormatEvent(queryProvider);
    }
    else if (event.equals("bi_editHeaderFm"))
    {
      // handled by the base class
      nResult = super.handleComponentEvent(queryProvider);
    }
    else if (event.equals("bi_showHeader"))
    {
      // This takes effect immediately and returns 0.
      setHeaderHidden(!isHeaderHidden());
      // no change to dependancies, this setting happens immediately
    }
    else
    {
      nResult = super.handleComponentEvent(queryProvider); 
    }
    
    return(nResult);
  } 
  
  /**
   * This method handles the 'New Header Format' event which spawns a
   * HeaderFormatPage and adds the UIFormat when Apply is hit.
   * @return The event handled.
  */
  protected int handleNewHeaderFormatEvent(QueryParameterProvider queryProvider) 
                                           throws ThinException
  {
    // create the new format
    int     nResult = 0;
    
    // The format is created before the page opens. Index -1 tells the page to add the format at
    // the end of the list.
    UIFormat newFormat = getFormatModel().createHeaderExceptionFormat();
    headerDialog.initEdit(getFormatList(), -1);
    setChildDialog(headerDialog);
    // The new format is made current only after the page becomes the child dialog.
    updateCurrentUIFormat(newFormat);
    return nResult;
  }
  
  /**
   * This method spawns an Format Customizer for editing a UIFormat.  If the
   * format is null, it is a new UIFormat.  If the index == -1, then the 
   * format should be added at the end.
   * @param list List object that will hold UIFormats
   * @param index int
   * @param format a UIFormat 
   */
  protected void editFormatDialog(List list, int index, 
                                  UIFormat format) 
  {
    // The format argument is not used. The page edits by list and index alone.
    headerDialog.initEdit(list, index);
    setChildDialog(headerDialog);
  }
  
  /**
   * This method gets the UIFormat filter, selecting header formats.
   * @return int
   */
  protected int getFormatFilter()
  {
    return 2;
  }

  /**
   * This method gets the String to show when no UIFormats match the filter.
   * @return String 
   */  
  public String getAlternateText()
  {
    return getResourceString("fm_NoHeaderFormat");
  } 

  /**
   * This method gets the string binding name to get the selected objects from.  
   * The binding must be configured at 'bindingContext/variables/selectedHeader'.
   * @return a String, in this case is '${bindingContext.variables.selectedHeader}'.
   */
  public String getSelectedBinding()
  {
    // Returns only the variable name, without the ${...} wrapper.
    return"selectedHeader";
  } 

  /**
   * Accessor method for the summary text for the CustomizerSection. 
   * @return String 
  */
  protected String getSummary()
  {
    // Returns a resource key, not resolved text.
    return "fm_HeaderFormatsSummary";
  }

  protected  UINode                m_UINode  = null;
  protected  HeaderFormatPage      headerDialog;
}
