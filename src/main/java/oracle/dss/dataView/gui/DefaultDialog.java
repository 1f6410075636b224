package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.button.PushButton;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.share.nls.StringUtils;

/**
 * Abstract modal dialog with Help, an optional Preview, OK and Cancel buttons. Only OK, Cancel or
 * any other event source hides it. Preview and Help return without closing.
 */
public abstract class DefaultDialog extends JDialog implements ActionListener 
{
  public DefaultDialog(Frame dialogFrame, boolean showPrevBtn, Locale l) 
  {
    // true makes the dialog modal.
    super(dialogFrame, true);
    // Must run before init: init reads every button label from rBundle, which setLocale loads.
    setLocale(l);
    this.showPrevBtn = showPrevBtn;
    setResizable(false);
    init();
  }
    
  /**
   * Initialize the button panel and the content pane
   */

  private void init() 
  {
    JComponent content = (JComponent)getContentPane();	
    // The vertical gap of _BORDER_INSET separates the content from the button panel added at
    // SOUTH.
    content.setLayout(new BorderLayout(0, _BORDER_INSET));
    content.setBorder(_sBorder);

    if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel)
    {
       content.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));    
    }

    JPanel buttonPanel;	
    buttonPanel = new JPanel();
    buttonPanel.setLayout( new DataviewDialogBarLayout( buttonPanel ) );
    String m_translatedText;

    // Help and Preview labels carry a mnemonic marker that is stripped from the text. OK and
    // Cancel use their text as is and get no mnemonic.
    m_translatedText = rBundle.getString("help");
    helpButton = new PushButton(StringUtils.stripMnemonic(m_translatedText));
    helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    buttonPanel.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
    helpButton.addActionListener(this);
    // set leftmost and rightmost for the helpButton: invisible spacer
    helpButton.setLeftmost( true );
    helpButton.setRightmost( true );

    // If the preview button needs showing add it to the dialog.
    if (showPrevBtn)
    {
      // Preview button
      m_translatedText = rBundle.getString("preview");
      previewButton = new PushButton(StringUtils.stripMnemonic(m_translatedText));
      previewButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
      previewButton.addActionListener(this);
      buttonPanel.add(previewButton,null);
      // set leftmost and rightmost for the previewButton: invisible spacer
      previewButton.setLeftmost( true );
      previewButton.setRightmost( true );
    }

    // OK button
    okButton = new PushButton(rBundle.getString("OK"));
    buttonPanel.add(okButton, DialogButtonBar.CONSTRAINT_YES); // YES constraint
    okButton.addActionListener(this);
    // set leftmost and rightmost for the okButton: invisible spacer
    okButton.setLeftmost( true );
    okButton.setRightmost ( true );

    // Cancel Button
    cancelButton = new PushButton(rBundle.getString("cancel"));
    buttonPanel.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL); // CANCEL constraint
    cancelButton.addActionListener(this);
    // set leftmost and rightmost for the cancelButton: invisible spacer
    cancelButton.setLeftmost( true );
    cancelButton.setRightmost( true );

    getContentPane().add(buttonPanel, BorderLayout.SOUTH); 
    // Enter anywhere in the dialog fires OK.
    getRootPane().setDefaultButton(okButton);

    // Escape anywhere in the window fires an event whose source is cancelButton, so it hides the
    // dialog like a click.
    cancelButton.registerKeyboardAction(this, 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);	
                                        
    // F1 fires a help event, which actionPerformed ignores, so the dialog stays open.
    helpButton.registerKeyboardAction(this, 
                                      KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),
                                      JComponent.WHEN_IN_FOCUSED_WINDOW);	
  }

  /**
   * Action handler for the buttons in the dialog
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) 
  {
    // previewButton is null when showPrevBtn is false; equals(null) is false, so this branch is
    // then skipped.
    if (e.getSource().equals(previewButton)) 
    {
      return;
    }
    else if (e.getSource().equals(helpButton)) 
    {
      return;
    }

    // Any other action (Ok or Cancel) hides the dialog.
    setVisible(false);
  }


  /**
   * Set the Locale for the Dialog.
   * Stores the locale and updates the rBundle as well.
   * @param loc the locale to use
   */
  public void setLocale(Locale loc)
  {
    // Buttons already built keep their labels; only later lookups use the new bundle.
    m_locale = loc;
    super.setLocale(loc);

    updateResourceBundle();
  }
  
  /**
   * Update the rBundle for the current Locale.
   */
  protected void updateResourceBundle()
  {
    // A null locale falls back to the default locale. A missing bundle leaves rBundle null.
    try
    {
      if (m_locale != null)
        rBundle = ResourceBundle.getBundle(
          "oracle.dss.dataView.gui.resource.DataviewGUIBundle", m_locale);
      else
        rBundle = ResourceBundle.getBundle(
          "oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }
    catch(MissingResourceException mre)
    {
      rBundle = null;
    }
  }



  private final int _BORDER_INSET = 6;
  private final Border _sBorder = new EmptyBorder(_BORDER_INSET, _BORDER_INSET, _BORDER_INSET, _BORDER_INSET);;

  private Locale m_locale = null;
  
  protected PushButton previewButton = null;
  protected PushButton okButton = null;
  protected PushButton cancelButton = null;
  protected PushButton helpButton = null;

  protected boolean showPrevBtn = false;
  
  ResourceBundle rBundle = null;
  
}  // DefaultDialog
