package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

import oracle.dss.dataView.ViewPrinter;

/**
 * The print dialog of a view: a PrintPanel to choose the pages, with its page setup; OK prints
 * the view printer through a printer job.
 */
public class PrintDialog extends DefaultDialog
{
  public PrintDialog(Frame owner, ViewPrinter printer)
  {
    super(owner, false, printer.getDataview().getLocale());
    m_printer = printer;
    m_printerJob = PrinterJob.getPrinterJob();
    m_panel = new PrintPanel(printer);
    m_panel.setPrintDialog(this);
    m_panel.setPrinterJob(m_printerJob);
    setTitle(m_panel.getApplicationName());
    getContentPane().add(m_panel, BorderLayout.CENTER);
    pack();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton)
    {
      if (!m_panel.apply())
        return;
      try
      {
        new PrintDialogsAdapter(m_printer, this, m_printerJob).print();
      }
      catch (PrinterException ex)
      {
        JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
      }
    }
    super.actionPerformed(e);
  }

  /** The page format the page setup chose, or null for the job's default. */
  PageFormat m_pageFormat;

  private ViewPrinter m_printer;
  private PrinterJob m_printerJob;
  private PrintPanel m_panel;
}
