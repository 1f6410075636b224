package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;

/**
 * The page setup dialog of views: the header and footer of their printed pages, and the paper
 * through the print dialogs' adapter. OK applies the header and footer to every printer.
 */
public class PageSetupDialog extends DefaultDialog
{
  public PageSetupDialog(Frame owner, String title, boolean modal, ViewPrinter[] printers, PrintDialogsAdapter adapter)
  {
    super(owner, false, printers[0].getDataview().getLocale());
    setTitle(title);
    setModal(modal);
    m_adapter = adapter;
    // The panel takes UIViewPrinter[]: the printers are copied into an array of that type.
    UIViewPrinter[] uiPrinters = new UIViewPrinter[printers.length];
    System.arraycopy(printers, 0, uiPrinters, 0, printers.length);
    m_panel = new PageSetupHeaderFooterPanel(uiPrinters);
    String text = rBundle.getString("paper");
    m_paperButton = new JButton(StringUtils.stripMnemonic(text));
    m_paperButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_paperButton.addActionListener(this);
    JPanel paper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    paper.add(m_paperButton);
    JPanel content = new JPanel(new BorderLayout());
    content.add(m_panel, BorderLayout.CENTER);
    content.add(paper, BorderLayout.SOUTH);
    getContentPane().add(content, BorderLayout.CENTER);
    pack();
  }

  public PageSetupHeaderFooterPanel getHeaderFooterPanel()
  {
    return m_panel;
  }

  public void setHelpProvider(HelpProvider helpProvider)
  {
    m_panel.setHelpProvider(helpProvider);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_paperButton)
    {
      if (m_adapter != null)
        m_adapter.pageDialog();
      return;
    }
    if (e.getSource() == okButton)
      m_panel.apply();
    super.actionPerformed(e);
  }

  private PrintDialogsAdapter m_adapter;
  private PageSetupHeaderFooterPanel m_panel;
  private JButton m_paperButton;
}
