package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUtils;
import oracle.dss.gridView.UIFormat;
import oracle.dss.gridView.UIGridView;
import oracle.dss.util.help.HelpContext;

/***********************************************************************
 * This class defines the dialog used for Stoplight Options
 * @see oracle.dss.gridView.UIFormat
 ***********************************************************************/

public class StoplightDialog extends JEWTDialog
                implements HelpContext
{
  private ResourceBundle          m_bundle;
  private StoplightPanel          m_panel;
  private HelpProvider            m_helpProvider;
   /**
   * Indicates whether help is enabled.
   */
  private boolean                 m_bHelpEnabled;
  /**
   *  The help context id associated with this panel.
   */
  private String                  m_strHelpContextID;
  private UIFormat                m_uiFormat;
  private Color                   m_goodColor;
  private Color                   m_badColor;
  private Color                   m_warningColor;  

  /**
   *******************************************************************
   * Constructs a new StoplightDialog with default colors.
   *******************************************************************
   */
  public StoplightDialog (Frame parent, UIGridView gridView, UIFormat format)
  {
    // The color fields stay null here and reach StoplightPanel as null.
    super(parent, null, 7);
    m_uiFormat = format;
    _initialize (gridView);
    // pack runs after _initialize so the dialog fits the panel's preferred size.
    this.pack();
    this.setResizable(true);
  }

  /**
   *******************************************************************
   * Constructs a new StoplightDialog with default colors.
   *******************************************************************
   */
  public StoplightDialog (Dialog parent, UIGridView gridView, UIFormat format)
  {
    super(parent, null, 7);
    m_uiFormat = format;
    _initialize (gridView);
    this.pack();
    this.setResizable(true);
  }
  
  /**
   *******************************************************************
   * Constructs a new StoplightDialog with the specified colors.
   *******************************************************************
   */
  public StoplightDialog (Dialog parent, UIGridView gridView, UIFormat format, 
                                Color badColor, Color warningColor, 
                                Color goodColor)
  {
    super(parent, null, 7);
    m_uiFormat = format;
    // The colors must be assigned before _initialize, which passes them to StoplightPanel.
    m_badColor = badColor;
    m_goodColor = goodColor;
    m_warningColor = warningColor;
    _initialize (gridView);
    this.pack();
    this.setResizable(true);
  }

  /**
   *******************************************************************
   * Constructs a new StoplightDialog with the specified colors.
   *******************************************************************
   */
  public StoplightDialog (Frame parent, UIGridView gridView, UIFormat format, Color badColor, 
                          Color warningColor, Color goodColor)
  {
    super(parent, null, 7);
    m_uiFormat = format;
    m_badColor = badColor;
    m_goodColor = goodColor;
    m_warningColor = warningColor;
    _initialize (gridView);
    this.pack();
    this.setResizable(true);
  }

  /**
   *******************************************************************
   * Initialize the StoplightDialog.
   *******************************************************************
   */  
  private void _initialize (UIGridView gridView)
  {
    // A non-null grid locale goes through setLocale, which also loads the bundle. Otherwise the
    // default-locale bundle is loaded. m_bundle must be set before setTitle.
    if (gridView.getLocale() != null)
      this.setLocale(gridView.getLocale());
    else
      updateResourceBundle(null);
    this.setTitle (m_bundle.getString ("STOPLIGHT.TITLE"));
    
    // m_uiFormat and the color fields must already be set; the panel takes them at construction.
    m_panel = new StoplightPanel (this, gridView, m_uiFormat, m_badColor, m_warningColor, m_goodColor);
    
    this.setContent(m_panel);
    // Sizes the content to the panel's preferred size ahead of the constructor's pack.
    this.getContent().setSize(m_panel.getPreferredSize());
  }

  /**
   *******************************************************************
   * Dismisses the StoplightDialog.
   * @param cancelled <code>false</code> if OK was pressed,
   * <code>true</code> if Cancel was pressed or dialog was closed.
   *******************************************************************
   */  
  protected void dismissDialog(boolean cancelled)
  {
    // Cancel skips validation and always closes. OK can leave the dialog open in two cases: the
    // user backs out of the threshold prompt, or the panel rejects its values.
    if (!cancelled)
    {
      String _unaccept = m_panel.getUnacceptableThreshold();
      String _desire = m_panel.getDesirableThreshold();
      // The empty check comes first, so blank thresholds never prompt. getUnacceptableThreshold
      // must not return null, since equals is called on it.
      if (!_unaccept.equals ("") && _unaccept.equals (_desire))
      {
        // The two thresholds are equal, so the user must choose which side of the single value
        // counts as desirable.
        StoplightThresholdDialog _dialog = new StoplightThresholdDialog (this, this.getLocale(), _unaccept);
        _dialog.setHelpProvider(getHelpProvider());
        
        if (m_uiFormat != null)
          _dialog.setDesirableValue(m_uiFormat.isDesirableGreaterThanThreshold());
        
        boolean _flag = _dialog.runDialog();
        // Backing out of the prompt returns without dismissing and without applying.
        if (!_flag)
          return;
        // A value of 0 maps to desirable above the threshold; any other value maps to below.
        if (_dialog.getDesirableValue() == 0)
          m_panel.setDesirableGreaterThanThreshold(true);
        else
          m_panel.setDesirableGreaterThanThreshold(false);
      }
      
      // A false result from apply keeps the dialog open.
      boolean _flag = m_panel.apply();
      if (!_flag)
        return;
    }
    super.dismissDialog(cancelled);
  }  

  /**
   *******************************************************************
   * Gets the UIFormat.
   * @return UIFormat The UIFormat
   *******************************************************************
   */  
  public UIFormat getUIFormat() 
  {
    // Delegates to the panel, so the result reflects the panel's current state rather than
    // constructor arguments.
    return m_panel.getUIFormat();    
  }

  /**
   *******************************************************************
   * Gets the unacceptable color.
   * @return Color The unacceptable color
   *******************************************************************
   */  
  public Color getUnacceptableColor() 
  {
    return m_panel.getUnacceptableColor();    
  }

  /**
   *******************************************************************
   * Gets the acceptable color.
   * @return Color The acceptable color
   *******************************************************************
   */  
  public Color getAcceptableColor() 
  {
    return m_panel.getAcceptableColor();    
  }
  
  /**
   *******************************************************************
   * Gets the desirable color.
   * @return Color The desirable color
   *******************************************************************
   */
  public Color getDesirableColor() 
  {
    return m_panel.getDesirableColor();    
  }
  
  /**
   *******************************************************************
   * Applies the stoplight settings without closing the dialog.
   *******************************************************************
   */
  public void apply()
  {
    // Unlike OK in dismissDialog, this skips the equal-threshold prompt.
    m_panel.applyStoplightFormat();        
  }

  /**
   * Returns the context id for this dialog.
   * Defaults to the class name.
   * @return String The context help id.
   */
  public String getHelpContextID()
  {
    if (m_strHelpContextID != null)
      return m_strHelpContextID;
    return this.getClass().getName();
  }
  
  /**
   *******************************************************************
   * Sets the context help id for this dialog.
   * @param strHelpContextID The context help id.
   *******************************************************************
   */
  public void setHelpContextID(String strHelpContextID)
  {
    m_strHelpContextID = strHelpContextID;
    HelpUtils.setHelpID((javax.swing.JComponent)getContent(), getHelpContextID());
  }
  
  /**
   *******************************************************************
   * Sets the help provider for this dialog.
   * @param helpProvider The help provider.
   *******************************************************************
   */
  public void setHelpProvider (HelpProvider helpProvider)
  {
    m_helpProvider = helpProvider;
    HelpUtils.setHelpProvider((javax.swing.JComponent)getContent(), helpProvider);
    // Also forwarded to the panel; m_panel always exists once a constructor has finished.
    m_panel.setHelpProvider(helpProvider);
  }
  
  /**
   *******************************************************************
   * Gets the help provider for this dialog.
   * @return HelpProvider The help provider.
   *******************************************************************
   */
  public HelpProvider getHelpProvider()
  {
    return m_helpProvider;
  }

  /**
   * Enables/disables the help button on this dialog.
   * This method can be used to disable help on the dialog,
   * if no help provider has been set or help does not need to
   * be enabled.
   * If help is enabled and the help provider is set,
   * a help button will be displayed on the dialog.
   * Clicking on this button will trigger a HelpEvent
   * to be sent to the active Help Provider.
   * @param bValue Set to true to enable help.
   */  
  public void setHelpEnabled(boolean bValue)
  {
    m_bHelpEnabled = bValue;
  }
  
  
  /**
   * Returns true if the help button on this dialog is enabled.
   * @return boolean True if the help button is enabled.
   */
  public boolean isHelpEnabled()
  {
    return m_bHelpEnabled;
  }
  
  /**
   *******************************************************************
   * Sets up the ResourceBundle with the specified Locale.
   * @param loc instance of the Locale class
   *******************************************************************
   */
  private void updateResourceBundle(Locale loc)
  {
    if (loc != null)
      m_bundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
    else
      m_bundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
  }

  /**
   *******************************************************************
   * Sets the specified Locale for localization.
   * @param loc instance of the Locale class
   *******************************************************************
   */
  public void setLocale(Locale loc)
  {
    // Only the bundle is reloaded. The title and panel created earlier keep their existing text.
    super.setLocale(loc);
    updateResourceBundle(loc);
  }

  /**
   *******************************************************************
   * Sets the FormatsPanel to this dialog.
   * @param panel instance of the FormatsPanel class
   *******************************************************************
   */
  public void setFormatsPanel(FormatsPanel panel)
  {
    // Relies on m_panel, which every constructor creates through _initialize.
    m_panel.setFormatsPanel(panel);  
  }
}
