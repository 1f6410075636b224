/*
 * Manages the table of stoplight formats in the format customizer. It adds a hide-data checkbox
 * and one StoplightFormatPage dialog that serves both new and edited formats. A "bi_newStopFm"
 * event has the format model create a stoplight format, opens the dialog in new mode and makes
 * that format the current one. Editing opens the same dialog, but only for formats in group 5.
 * Apply copies the checkbox state to the grid before the base apply. Setting the context reloads
 * the checkbox from the grid.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;

///
/// The section/table formats management table for the Stoplight formats.  
///
public class StoplightFormats extends BaseFormats
{

  public StoplightFormats()
  {
    setThinBeanName("sfs");
    // HideData adds itself as a child of this component in its own constructor.
    m_hideDataObj = new HideData(this);
    stoplightDialog = new StoplightFormatPage();
    addFormatDialog(stoplightDialog);
  }


  public String getTitle()
  {
    return ((super.getTitle() == null) ?  
        getResourceString("fm_StoplightFormatsTitle") : super.getTitle());
  }

  public UINode getContentUINode(RenderingContext rc)
  {
    if (m_UINode == null)
      m_UINode = new StoplightFormatsBean(this);
    return m_UINode;
  }

  public int  handleComponentEvent(QueryParameterProvider qpProvider)
                                                              throws ThinException

 {
    String event = qpProvider.getQueryParameter("event");

    if (event.equals("bi_newStopFm")) // new Stoplight format
    {
       return handleNewStoplightFormatEvent(qpProvider);
    }
    return super.handleComponentEvent(qpProvider);
  }

  ///
  /// for Stoplight specially manage the New press, to get correct format model. 
  ///
  protected int handleNewStoplightFormatEvent(QueryParameterProvider qpProvider)
                                                              throws ThinException
  {

    UIFormat uiFormat =  getFormatModel().createStoplightFormat();

    // A list index of -1 opens the dialog for a new format rather than for an existing entry. The
    // dialog is set as the child before the new format becomes current.
    stoplightDialog.initEdit( getFormatList(), -1);
    setChildDialog( stoplightDialog);
    updateCurrentUIFormat(uiFormat);
    return 0;
  }

  ///
  /// we overload this since HideData is currently a checkbox.
  ///
  public int  handleApplyEvent(QueryParameterProvider qpProvider) 
                                                     throws ThinException
  {
    ThinGridView gridView = getGridView(); 
    // Without a grid view, neither the checkbox nor the base apply runs, and 0 is returned.
    if (gridView == null)
      return 0;
    m_hideDataObj.apply(gridView);  // check for data adjust.
    return super.handleApplyEvent(qpProvider);
  }

  protected void editFormatDialog( List list, int listIndex, UIFormat format)
  {
    // Formats from any other group are ignored, so no dialog opens for them.
    if (format.getGroup() == 5)
    {
      stoplightDialog.initEdit( list, listIndex);
      setChildDialog( stoplightDialog);
    }
  }

  protected int getFormatFilter()
  {
    return  16;
  }

  public String getAlternateText()
  {
    return getResourceString("fm_NoStoplightFormat");
  }

  public String getSelectedBinding()
  {
    return "selectedStoplight";
  }

  protected String getSummary()
  {
    // This returns a resource key, not resolved text, unlike getAlternateText.
    return "fm_StoplightFormatsSummary";
  }

  public void setFormatCustomizerContext(FormatCustomizerContext context)
  {
    // The base class takes the context first; the checkbox is refreshed only when the context has
    // a grid view.
    super.setFormatCustomizerContext(context);
    //clear or set data hiding
    if (context != null && context.getGridView() != null) {
       m_hideDataObj.init(context.getGridView());
    }
  }
    
  public ThinCheckBox getHideDataObj()
  {
    return m_hideDataObj;
  }

  ////////////////////////////////////////////////////
  // inner class for the data hiding flag.
  //
  private static class HideData extends ThinCheckBox 
  {
    HideData(StoplightFormats parent)
    {
      // "bi_hide" is the checkbox's name, and its label comes from the "fm_HideData" key.
      super("bi_hide");
      setText("fm_HideData");
      parent.addChild(this);
    }  
    void init(ThinGridView grid) 
    {
       // Clearing the modified flag after loading the grid's value makes the loaded state the
       // baseline.
       super.init();
       this.setModified(false);
       this.setChecked(grid.isHideData());
    }

    void apply(ThinGridView grid) {
      if (grid == null)             
        return;
      FormatModel fm = grid.getFormatModel();
      if (fm==null)             
        return;
      // The grid is written only when the checkbox differs from it. For example, if both are true,
      // setHideData is not called.
      if(grid.isHideData() == this.isChecked())
        return;
      grid.setHideData(this.isChecked());
    }
        

  }
  protected UINode m_UINode = null;
  protected StoplightFormatPage stoplightDialog;
  protected HideData m_hideDataObj = null;
}
