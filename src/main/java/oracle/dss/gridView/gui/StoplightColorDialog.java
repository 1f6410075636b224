package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.StringUtils;
import oracle.dss.gridView.UIGridView;
import oracle.dss.util.gui.BIColorChoice;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.help.HelpContext;

/***********************************************************************
 * This class defines the dialog used for Stoplight Colors.
 * @see oracle.dss.gridView.UIFormat
 ***********************************************************************/

public class StoplightColorDialog extends JEWTDialog
                implements HelpContext
{
  private ResourceBundle          m_bundle;
  private MultiLineLabel          m_instruction;
  private JLabel                  m_unacceptable;
  private BIColorChoice              m_unacceptableColor;
  private JLabel                  m_acceptable;
  private BIColorChoice              m_acceptableColor;
  private JLabel                  m_desirable;
  private BIColorChoice              m_desirableColor;

  private HelpProvider            m_helpProvider;

  /**
   *  The help context id associated with this panel.
   */
  private String                  m_strHelpContextID;

  /**
   * Indicates whether help is enabled.
   */
  private boolean                 m_bHelpEnabled;

  /**
   *******************************************************************
   * Constructs a new StoplightColorDialog.
   *******************************************************************
   */
  public StoplightColorDialog (Dialog parent, UIGridView gridView, Color unacceptable,
                               Color acceptable, Color desirable)
  {
    super(parent, null, 7);
    _initialize (gridView, unacceptable, acceptable, desirable);
    this.setResizable(true);
  }
  
  /**
   *******************************************************************
   * Constructs a new StoplightColorDialog.
   *******************************************************************
   */
  public StoplightColorDialog (Frame parent, UIGridView gridView, Color unacceptable,
                               Color acceptable, Color desirable)
  {
    super(parent, null, 7);
    _initialize (gridView, unacceptable, acceptable, desirable);
    this.setResizable(true);
  }

  /**
   *******************************************************************
   * Initialize the StoplightColorDialog.
   *******************************************************************
   */  
  private void _initialize (UIGridView gridView, Color unacceptable, 
                            Color acceptable, Color desirable)
  {
    // A non-null grid locale goes through setLocale, which also loads the bundle. Otherwise the
    // bundle is loaded for the default locale. Either path must run before m_bundle is read below.
    if (gridView.getLocale() != null)
      this.setLocale(gridView.getLocale());
    else
      updateResourceBundle(null);
    this.setTitle (m_bundle.getString ("STOPLIGHTCOLOR.TITLE"));                          
                              
    JPanel _mainPanel = new JPanel();
    
    javax.swing.ToolTipManager.sharedInstance().registerComponent(_mainPanel);
    _mainPanel.setLayout(new GridBagLayout());
      
    // This one constraints object is reused for every cell, and whatever a cell changes carries
    // over to the next. That is why each row resets gridx, gridwidth and weightx. Columns 0 to 3
    // are used: label, color choice, and a two-column filler.
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2,2,2,2);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    
    c.ipadx = 0;
    c.ipady = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 4;
    c.gridheight = 1;
    
    m_instruction = new MultiLineLabel();
    // Two preferred rows leave room for the wrapped instruction text.
    m_instruction.setPreferredRows(2);
    m_instruction.setTextWrapper(WordWrapper.getTextWrapper());
    m_instruction.setText(m_bundle.getString("STOPLIGHTCOLOR.INSTRUCTION"));
    _mainPanel.add(m_instruction, c);

    // Row 1 holds the label in column 0 and its color choice in column 1. Rows 2 and 3 below
    // repeat the same pattern.
    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    m_unacceptable = new JLabel();
    setLabelText(m_unacceptable, m_bundle.getString("STOPLIGHT.UNACCEPTABLE"));
    _mainPanel.add(m_unacceptable, c);
    c.gridx = 1;
    String tooltiptext = m_bundle.getString("STOPLIGHT.COLORPALETTETOOLTIP");
    // Built once and reused for all three tooltips. Arguments 0, 1 and 2 are the red, green and
    // blue values.
    java.text.MessageFormat messageformat = new java.text.MessageFormat(tooltiptext);
    m_unacceptableColor = new BIColorChoice();
    m_unacceptableColor.setCustomColorsEnabled(gridView.isCustomColorsEnabled());
    // If the initial color is not in the palette, a palette that includes it is built first, so
    // the selection has a matching entry.
    if (!BIColorChoice.isColorInPalette(m_unacceptableColor.getColorPalette(), unacceptable))
      m_unacceptableColor.setColorPalette(FontButton.getNewColorPalette(m_unacceptableColor.getColorPalette(), unacceptable, false));
    m_unacceptableColor.setSelectedColor(unacceptable);
    Object aobj[] = new Object[3];
    // unacceptable must be non-null; getRed throws otherwise. The same holds for acceptable and
    // desirable below.
    aobj[0] = oracle.bali.share.util.IntegerUtils.getInteger(unacceptable.getRed());
    aobj[1] = oracle.bali.share.util.IntegerUtils.getInteger(unacceptable.getGreen());
    aobj[2] = oracle.bali.share.util.IntegerUtils.getInteger(unacceptable.getBlue());
    String s6 = messageformat.format(aobj);
    // The tooltip is the label text with its mnemonic marker stripped, a space, then the formatted
    // RGB values.
    m_unacceptableColor.setToolTipText((new StringBuffer()).append(oracle.bali.ewt.util.StringUtils.stripMnemonic(m_bundle.getString("STOPLIGHT.UNACCEPTABLE"))).append(" ").append(s6).toString());
    _mainPanel.add(m_unacceptableColor, c);
    // A weighted strut spanning columns 2 and 3 takes all spare width, so the label and chooser
    // stay at natural width on the left.
    c.gridx = 2;
    c.weightx = 1.0;
    c.gridwidth = 2;
    _mainPanel.add(javax.swing.Box.createHorizontalStrut(1), c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.weightx = 0.0;
    m_acceptable = new JLabel();
    setLabelText(m_acceptable, m_bundle.getString("STOPLIGHT.ACCEPTABLE"));    
    _mainPanel.add(m_acceptable, c);
    c.gridx = 1;
    m_acceptableColor = new BIColorChoice();
    m_acceptableColor.setCustomColorsEnabled(gridView.isCustomColorsEnabled());
    if (!BIColorChoice.isColorInPalette(m_acceptableColor.getColorPalette(), acceptable))
      m_acceptableColor.setColorPalette(FontButton.getNewColorPalette(m_acceptableColor.getColorPalette(), acceptable, false));
    m_acceptableColor.setSelectedColor(acceptable);
    aobj = new Object[3];
    aobj[0] = oracle.bali.share.util.IntegerUtils.getInteger(acceptable.getRed());
    aobj[1] = oracle.bali.share.util.IntegerUtils.getInteger(acceptable.getGreen());
    aobj[2] = oracle.bali.share.util.IntegerUtils.getInteger(acceptable.getBlue());
    s6 = messageformat.format(aobj);
    m_acceptableColor.setToolTipText((new StringBuffer()).append(oracle.bali.ewt.util.StringUtils.stripMnemonic(m_bundle.getString("STOPLIGHT.ACCEPTABLE"))).append(" ").append(s6).toString());
    _mainPanel.add(m_acceptableColor, c);
    c.gridx = 2;
    c.weightx = 1.0;
    c.gridwidth = 2;
    _mainPanel.add(javax.swing.Box.createHorizontalStrut(1), c);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.weightx = 0.0;
    m_desirable = new JLabel();
    setLabelText(m_desirable, m_bundle.getString("STOPLIGHT.DESIRABLE"));
    _mainPanel.add(m_desirable, c);
    c.gridx = 1;
    m_desirableColor = new BIColorChoice();    
    m_desirableColor.setCustomColorsEnabled(gridView.isCustomColorsEnabled());
    if (!BIColorChoice.isColorInPalette(m_desirableColor.getColorPalette(), desirable))
      m_desirableColor.setColorPalette(FontButton.getNewColorPalette(m_desirableColor.getColorPalette(), desirable, false));
    m_desirableColor.setSelectedColor(desirable);
    aobj = new Object[3];
    aobj[0] = oracle.bali.share.util.IntegerUtils.getInteger(desirable.getRed());
    aobj[1] = oracle.bali.share.util.IntegerUtils.getInteger(desirable.getGreen());
    aobj[2] = oracle.bali.share.util.IntegerUtils.getInteger(desirable.getBlue());
    s6 = messageformat.format(aobj);
    m_desirableColor.setToolTipText((new StringBuffer()).append(oracle.bali.ewt.util.StringUtils.stripMnemonic(m_bundle.getString("STOPLIGHT.DESIRABLE"))).append(" ").append(s6).toString());
    _mainPanel.add(m_desirableColor, c);
    c.gridx = 2;
    c.weightx = 1.0;
    c.gridwidth = 2;
    _mainPanel.add(javax.swing.Box.createHorizontalStrut(1), c);
    
    // Row 4 spans all four columns. With weighty 1 and fill BOTH it absorbs extra height, so the
    // rows above stay at the top when the dialog grows.
    c.gridx = 0;
    c.gridwidth = 4;
    c.gridheight = 1;

    c.gridy = 4;

    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1.0;
    _mainPanel.add(javax.swing.Box.createVerticalStrut(1), c);
    
    // setContent receives a JPanel, which the JComponent casts in the help setters rely on.
    this.setContent(_mainPanel);
  }    
  

  /**
   *******************************************************************
   * Gets the color for unacceptable.
   * @return Color Unacceptable color.
   *******************************************************************
   */
  public Color getUnacceptableColor ()
  {
    // Returns the chooser's current selection, not the color passed to the constructor.
    return m_unacceptableColor.getSelectedColor();
  }
  
  /**
   *******************************************************************
   * Gets the color for acceptable.
   * @return Color Acceptable color.
   *******************************************************************
   */
  public Color getAcceptableColor ()
  {
    return m_acceptableColor.getSelectedColor();
  }
  
  /**
   *******************************************************************
   * Gets the color for desirable.
   * @return Color Desirable color.
   *******************************************************************
   */
  public Color getDesirableColor ()
  {
    return m_desirableColor.getSelectedColor();
  }

  /**
   *******************************************************************
   * Currently does nothing.
   *******************************************************************
   */
  public void cleanup()
  {
  }


  /** Sets up the ResourceBundle with the specified Locale.
    * @param loc instance of the Locale class. */
  private void updateResourceBundle(Locale loc)
  {
    if (loc != null)
      m_bundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
    else
      m_bundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
  }
  
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    updateResourceBundle(loc);
  }


  /**
   * Returns the context id for this dialog.
   * Defaults to the class name.
   * @return String The context help id.
   */
  public String getHelpContextID()
  {
    // Returns the stored ID, or the class name if none was passed in.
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
    // getContent() must be a JComponent or this cast throws.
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
   * The mnemonic is the character just after the marker position that getMnemonicIndex returns.
   * The text must not end with the marker, or charAt throws. With no marker (-1), only the
   * stripped text is set.
   */
  private void setLabelText(JLabel label, String text)
  {
    
    int _index = StringUtils.getMnemonicIndex(text);
    String _text = StringUtils.stripMnemonic(text);
    if (_index > -1)
    {
      char _char = text.charAt(_index + 1);
      label.setDisplayedMnemonic(_char);
    }
    label.setText(_text);
  }

}
