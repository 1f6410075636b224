// Stand-in for the standard dialog of an outside Swing extension toolkit.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;

/**
 * A dialog with a content area above a button bar. The button mask chooses the standard buttons
 * (BUTTON_OK, BUTTON_CANCEL, BUTTON_HELP); custom buttons follow them. OK, Cancel, Escape and
 * closing the window all go through dismissDialog, which a subclass may override to refuse OK;
 * runDialog shows the dialog modally and tells whether it was closed with OK.
 */
public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;

  private final DialogButtonBar m_buttonBar = new DialogButtonBar();
  private Component m_content;
  private boolean m_cancelled = true;

  public JEWTDialog(Frame owner, String title, int buttonMask)
  {
    super(owner, title, true);
    _init(buttonMask);
  }

  public JEWTDialog(Dialog owner, String title, int buttonMask)
  {
    super(owner, title, true);
    _init(buttonMask);
  }

  private void _init(int buttonMask)
  {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    m_buttonBar.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    getContentPane().add(m_buttonBar, BorderLayout.SOUTH);
    if ((buttonMask & BUTTON_HELP) != 0)
    {
      JButton help = new JButton("Help");
      help.addActionListener(e -> _showHelp());
      m_buttonBar.add(help, DialogButtonBar.CONSTRAINT_HELP);
    }
    if ((buttonMask & BUTTON_OK) != 0)
    {
      JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText", getLocale()));
      ok.addActionListener(e -> dismissDialog(false));
      m_buttonBar.add(ok, DialogButtonBar.CONSTRAINT_YES);
      getRootPane().setDefaultButton(ok);
    }
    if ((buttonMask & BUTTON_CANCEL) != 0)
    {
      JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText", getLocale()));
      cancel.addActionListener(e -> dismissDialog(true));
      m_buttonBar.add(cancel, DialogButtonBar.CONSTRAINT_CANCEL);
      getRootPane().registerKeyboardAction(e -> dismissDialog(true),
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dismissDialog(true);
      }
    });
  }

  /** Puts a component in the content area, in place of the previous one. */
  public void setContent(Component content)
  {
    if (m_content != null)
      getContentPane().remove(m_content);
    m_content = content;
    getContentPane().add(content, BorderLayout.CENTER);
  }

  public Component getContent()
  {
    return m_content;
  }

  /** Adds a button of the caller's own to the right of the button bar. */
  public void addCustomButton(JButton button)
  {
    m_buttonBar.add(button, null);
  }

  public void setPreferredSize(int width, int height)
  {
    setPreferredSize(new Dimension(width, height));
  }

  /** Shows the dialog modally; returns true if it was closed with OK. */
  public boolean runDialog()
  {
    m_cancelled = true;
    setModal(true);
    if (getWidth() == 0 || getHeight() == 0)
      pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return !m_cancelled;
  }

  /**
   * Closes the dialog. cancelled is false for OK and true for Cancel, Escape or closing the window.
   */
  protected void dismissDialog(boolean cancelled)
  {
    m_cancelled = cancelled;
    setVisible(false);
    dispose();
  }

  // Asks the provider set on the content (or the default one) for help on this dialog.
  private void _showHelp()
  {
    HelpProvider provider = (m_content instanceof JComponent)
      ? HelpUtils.getHelpProvider((JComponent)m_content) : HelpUtils.getDefaultHelpProvider();
    try
    {
      if (provider != null)
        provider.showHelp(this);
    }
    catch (HelpUnavailableException e)
    {
      // no help for this dialog
    }
  }
}
