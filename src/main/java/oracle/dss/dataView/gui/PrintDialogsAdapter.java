package oracle.dss.dataView.gui;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.dataView.ViewPrinter;

/**
 * Joins the print and page setup dialogs to the printer job: the page format the page setup
 * chooses is the one the view printer is printed with.
 */
public class PrintDialogsAdapter
{
  public PrintDialogsAdapter(ViewPrinter printer, PrintDialog printDialog, PrinterJob printerJob)
  {
    m_printer = printer;
    m_printDialog = printDialog;
    m_printerJob = printerJob;
  }

  public void setHelpProvider(HelpProvider helpProvider)
  {
    m_helpProvider = helpProvider;
  }

  /** The page format printed with: the one chosen last, else the job's default. */
  public PageFormat getPageFormat()
  {
    if (m_printDialog != null && m_printDialog.m_pageFormat != null)
      return m_printDialog.m_pageFormat;
    return m_pageFormat != null ? m_pageFormat : m_printerJob.defaultPage();
  }

  /** Opens the job's paper, orientation and margins dialog and keeps the format chosen. */
  public void pageDialog()
  {
    PageFormat format = m_printerJob.pageDialog(getPageFormat());
    m_pageFormat = format;
    if (m_printDialog != null)
      m_printDialog.m_pageFormat = format;
  }

  /** Prints the view printer's pages with the page format. */
  public void print() throws PrinterException
  {
    m_printerJob.setPrintable(m_printer, getPageFormat());
    m_printerJob.print();
  }

  private ViewPrinter m_printer;
  private PrintDialog m_printDialog;
  private PrinterJob m_printerJob;
  private PageFormat m_pageFormat;
  private HelpProvider m_helpProvider;
}
