/*
 * Builds the print options panel for a dataview printer: the page-range selection inherited from
 * PageSelectionPanel plus a page setup button, with its strings and sizes taken from a locale
 * resource bundle. The constructor loads the bundle, takes data access and the data director from
 * the printer's dataview model, lays out the panel, and then restores the range radio button from
 * the printer's stored range type. apply() writes the chosen range back to the ViewPrinter. The
 * page setup button calls apply() before it opens the page setup dialog, so that dialog sees the
 * current range.
 */
package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.ViewPrinter;

/**
  * The PrintPanel class manages the panel that will be inserted into the
  * PrintDialog.
  */
public class PrintPanel extends PageSelectionPanel
{
  /**
   * Set by updateResourceBundle; constructPanel and the error dialog read it, so it must be loaded
   * before either runs.
   */
  private ResourceBundle rBundle = null;

  private JLabel m_whereToExportLabel;
  private JLabel m_whatNameLabel;

  /**
   * Set only through setPrintDialog and handed to the page setup adapter; it stays null if never
   * set.
   */
  private PrintDialog m_printDialog;

  /**
    * The pageSetup holds a pointer to the page setup dialog opened from
    * the page setup button.
    */
  private PageSetupDialog pageSetup = null;
  private JButton pageBtn;
	
  protected JComboBox m_exportFormatComboBox;
  protected int m_exportFormatComboOffset;

  protected JPanel m_WhereToExportPanel;
  protected JTextField m_WhereToExportTextField;
  protected JTextField m_WhatNameTextField;

  protected JButton m_BrowseButton;
	
  protected int m_layer;
  protected String m_lastDir = "";
  protected boolean m_bLocalFileAccess = true;
  protected String m_strPath = "";
  protected String m_strFilename = "";
  protected boolean m_bViewIsCrosstab = true;
  protected PrintWriter m_printWriter = null;

  protected String m_strHelpContextID;
  protected boolean m_bHelpEnabled;
  protected HelpProvider m_helpProvider;
  protected Frame m_frame;
  protected ViewPrinter m_viewPrinter;
  /**
   * Supplied by setPrinterJob or, on the first page setup click, created with
   * PrinterJob.getPrinterJob and then reused.
   */
  protected PrinterJob m_printerJob;
	
  /**
    * Create a PrintPanel.
    */
  public PrintPanel(ViewPrinter printer)
  {
    m_viewPrinter = printer;
		
    // The bundle is loaded before constructPanel because the layout reads its title, sizes and
    // button label from it.
    updateResourceBundle(printer.getDataview().getLocale());
		
    super.m_dataAccess = m_viewPrinter.getDataview().getModel().getDataAccess();
    super.m_dataDirector = m_viewPrinter.getDataview().getModel().getDataDirector();
    constructPanel();
    // Runs last, once the panel is built, to set the initial range selection from the printer.
    _init();
  }
	
  private void constructPanel()
  {
    super.constructPanel(SwingUtilities.HORIZONTAL);		
		
    String strInsert = "";
		
    super.m_applicationName = rBundle.getString("title");
		
    // set the prefered size of the dialog based
    // on the strings size.
    int iWidth = Integer.parseInt(rBundle.getString("PrintPanelWidth"));
    // Each size string must parse as an int, otherwise NumberFormatException escapes the
    // constructor.
    int iHeight = Integer.parseInt(rBundle.getString("PrintPanelHeight"));
    setPreferredSize(new Dimension(iWidth, iHeight));
    // Minimum and maximum are pinned to the preferred size, so layout managers keep the panel at
    // exactly the bundle's width and height.
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());
		
    add( Box.createVerticalStrut(5) );
		
    super.m_translatedText = rBundle.getString("pagesetup");
    // The translated text carries a mnemonic marker; it is stripped for the visible label and its
    // key code becomes the button mnemonic.
    pageBtn = new JButton(StringUtils.stripMnemonic(m_translatedText));
    pageBtn.setMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
		
    JPanel pageSetupPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    pageSetupPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    pageSetupPanel.add(pageBtn);
    add(pageSetupPanel);
		
    pageBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // apply() runs first so the printer holds the current range before page setup reads it;
        // its result is ignored, so page setup still opens when the selection is incomplete.
        PrintPanel.this.apply();

        if (PrintPanel.this.m_printerJob == null)
        {
          PrintPanel.this.m_printerJob = PrinterJob.getPrinterJob();
        }

        // The page setup dialog takes an array of printers; here the array holds only this panel's
        // printer.
        ViewPrinter prns[] = new ViewPrinter[1];
        prns[0] = PrintPanel.this.m_viewPrinter;

        PrintDialogsAdapter pda = new PrintDialogsAdapter(PrintPanel.this.m_viewPrinter, PrintPanel.this.m_printDialog, PrintPanel.this.m_printerJob);
        pda.setHelpProvider(PrintPanel.this.getHelpProvider());

        // A new dialog is built on every click, parented to the frame holding this panel and
        // placed next to the button.
        PrintPanel.this.pageSetup = new PageSetupDialog(WindowUtils.parentFrame(PrintPanel.this), 
                                                        PrintPanel.this.rBundle.getString("pgsetup"), true, prns, pda);
        PrintPanel.this.pageSetup.setHelpProvider(PrintPanel.this.getHelpProvider());
        PrintPanel.this.pageSetup.setLocationRelativeTo(PrintPanel.this.pageBtn);
        PrintPanel.this.pageSetup.setVisible(true);
      }
    }
    );

    add (Box.createVerticalGlue());

  }
	
  protected void _init()
  {
    super._init();

    if (m_layerCount == 0 || m_pageCount == 1)
    {
      // PrintPage always has the radio button as current selection
      return;
    }
	
    // range types: 0 = current page, 1 = all pages, 2 = selected pages
    if (m_viewPrinter.getRangeType() == 0)
    {
      m_CurrentSelectionsButton.setSelected(true);
    }
    else if (m_viewPrinter.getRangeType() == 1)
    {
      m_All28Button.setSelected(true);
    }
    else
    {
      // Any range type other than 0 or 1 selects the selected-pages button.
      m_SelectedCombinationsButton.setSelected(true);
    }
  }
	

  protected void setPrintDialog(PrintDialog dialog)
  {
    m_printDialog = dialog;
  }
	
  public String getHelpContextID()
  {
    if (m_strHelpContextID != null)
    {
      return m_strHelpContextID;
    }
    // Without an explicit ID, the fully qualified class name serves as the help context, for
    // example oracle.dss.dataView.gui.PrintPanel for this class.
    return getClass().getName();	
  }
	
  public void setHelpContextID(String strHelpContextID)
  {
    m_strHelpContextID = strHelpContextID;
  }
	
  public void setHelpEnabled(boolean bValue)
  {
    m_bHelpEnabled = bValue;
  }
	
  public boolean isHelpEnabled()
  {
    return m_bHelpEnabled;
  }

  public void setHelpProvider(HelpProvider helpProvider)
  {
    m_helpProvider = helpProvider;
  }
	
  public HelpProvider getHelpProvider()
  {
    return m_helpProvider;
  }
	
  public boolean apply()
  {
    // set the range type on the view printer
    boolean bCanPrint = true;

    // If no range button is selected, range stays 0, the current page.
    int range = 0;

    if (m_CurrentSelectionsButton.isSelected())
    {
      range = 0;
    }
    else if (m_All28Button.isSelected())
    {
      range = 1;
    }
    else if (m_SelectedCombinationsButton.isSelected())
    {
      range = 2;
			
      // With selected pages, an incomplete layer selection returns false before the printer's
      // range type is changed.
      if (!isAllLayersSelected())
      {
        return false;
      }
    }
		
    // The range type is stored even if building the page list below fails.
    m_viewPrinter.setRangeType(range);
		
		
    try
    {
      if (range == 2)
      {
        Vector listPrintHPos = null;

        // buildExportVectorArray decides whether printing can go ahead; only then are the selected
        // positions computed and passed to the printer.
        bCanPrint = buildExportVectorArray();

        if (bCanPrint)
        {
          listPrintHPos = buildListExportHPos ();
          m_viewPrinter.setSelectedHPos(listPrintHPos);
        }
      }

      if (bCanPrint)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception e)
    {
      return true;
    }
  }
	
  public void setLocale(Locale loc)
  {
    super.m_locale = loc;
    // Only the bundle is reloaded; text already placed on the page setup button keeps its old
    // language.
    updateResourceBundle(loc);
  }
	
  public void actionPerformed(ActionEvent e)
  {
    // Only the select-all and deselect-all buttons are handled; events from other sources are
    // ignored.
    if (e.getSource() == m_SelectAllButton)
    {
      selectAllMembers();
    }
    else if (e.getSource() == m_DeselectAllButton)
    {
      deselectAllMembers();
    }
  }
	
  void setPrinterJob(PrinterJob printerJob)
  {
    m_printerJob = printerJob;
  }
	
  private void displayErrorMessage(String strError)
  {
    // strError is a bundle key, not message text; the dialog is titled with the application name
    // read from the bundle's title entry.
    JDialog tmpDialog = new JOptionPane(rBundle.getString(strError), 
                                        JOptionPane.ERROR_MESSAGE, 
                                        JOptionPane.DEFAULT_OPTION, 
                                        new ImageIcon(ImageUtils.getImageResource(PrintPanel.class, "images/stop.gif"))).createDialog(this, m_applicationName);
    tmpDialog.show();
  }
	
  protected void updateResourceBundle(Locale loc)
  {
    super.updateResourceBundle(loc);

    // A null locale falls back to the bundle for the JVM default locale.
    if (loc != null)
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
    }
    else
    {
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }				
  }
}
