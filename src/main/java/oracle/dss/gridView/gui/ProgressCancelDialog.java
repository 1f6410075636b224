package oracle.dss.gridView.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.dss.gridView.ExportProgressEvent;
import oracle.dss.gridView.ExportProgressListener;
import oracle.dss.gridView.GridViewExcelHTMLExport;

/** Provides a dialog that allows the user to cancel a  Excel/HTML export operation or HTML export operation.
  * This dialog displays a progress bar that indicates the current progress of the export.
  * <P>
  * A ProgressCancelDialog is modal and cannot be set to be any other way. */

public class ProgressCancelDialog extends JEWTDialog
                                  implements ExportProgressListener
{
  protected String[] formatArgs = new String[2];
  protected String m_strNote = null;
  
  protected Locale m_locale = null;
  protected boolean bMaximumProgressSet = false;
  protected int m_totalPages = 0, m_pagesComplete = 0;
  protected int m_percentCurrPageComplete = 0;

  protected ResourceBundle rBundle = null;

  protected GridViewExcelHTMLExport m_exportEngine;
  protected ExportPanel m_exporter;

  private JProgressBar m_progressBar;
  private JLabel m_pageLabel;
  private JButton m_cancelButton;
  private JPanel m_thePanel;
  private Frame m_frame;


  /** Creates a modal dialog to display progress for an HTML/Excel export.
    * @param frame instance of the Frame class.
    * @param exportEngine instance of the GridViewExcelHTMLExport class.
    * @param exporter instance of the ExportPanel class.
    * @param loc instance of the Locale class. */
  public ProgressCancelDialog (Frame frame, ExportPanel exporter, GridViewExcelHTMLExport exportEngine, Locale loc)
  {
    super(frame, null, 0);

    m_frame = frame;
    m_exporter = exporter;
    m_exportEngine = exportEngine;
    m_locale = loc;

    // Order matters: init reads rBundle, which setLocale loads, and sets text on the button that
    // constructDialog creates.
    setLocale();
    constructDialog();
    init();

    addWindowListener(new WindowAdapter()
    {
      // Closing the window behaves like Cancel. The engine may be null, but m_exporter must not
      // be.
      public void windowClosing(WindowEvent event)
      {
        if (m_exportEngine != null)
          m_exportEngine.cancel();
        m_exporter.setProgressDone(true);
      }
    });

  }


  /** Updates the progressbar during export.
    * @param e instance of the ExportProgressEvent class. */
  public synchronized void exportProgress(ExportProgressEvent e)
  {
    // Progress is counted in hundredths of a page: value = pagesComplete*100 + percent of the
    // current page. With 10 pages, 3 done and the current one at 40%, the bar shows 340 of 1000.
    m_totalPages = e.getTotalPages();
    m_pagesComplete = e.getPagesComplete();
    m_percentCurrPageComplete = e.getPercentCurrentPageComplete();

    // The maximum is set from the first event only, so a later change in total pages does not
    // rescale the bar.
    if (!bMaximumProgressSet)
    {
      // Set maximum progress now that we have page/total pages
      // Multiply by 100 to account for percentages
      m_progressBar.setMaximum(m_totalPages * 100);
      bMaximumProgressSet = true;
    }
    m_strNote = rBundle.getString("Completed x out of y pages.");
    // A page at 100% counts as finished in the label, so 3 complete plus the current one at 100%
    // reads as 4 of y.
    if (m_percentCurrPageComplete == 100)
      formatArgs[0] = Long.toString(m_pagesComplete + 1);
    else
      formatArgs[0] = Long.toString(m_pagesComplete);
    formatArgs[1] = Long.toString(m_totalPages);

    // Set progress
    m_progressBar.setValue((m_pagesComplete*100)+m_percentCurrPageComplete);
    m_pageLabel.setText(MessageFormat.format(m_strNote, formatArgs));

    // Done means the last page (pagesComplete = totalPages - 1) has reached 100%. The bar is then
    // filled and threads waiting on this dialog's monitor are woken.
    if (((m_pagesComplete+1) == m_totalPages) && (m_percentCurrPageComplete == 100))
    {
      // Set to 'completed' state
      m_progressBar.setValue(m_progressBar.getMaximum());
      m_exporter.setProgressDone(true);
      synchronized(this) {
        this.notifyAll();
      }
    }

  }


  public void dispose()
  {
    // Detaches the listener kept in m_cancelListener so the button no longer calls back into this
    // dialog.
    m_cancelButton.removeActionListener(m_cancelListener);

    super.dispose();
  }

  
  private void setLocale()
  {
    super.setLocale(m_locale);
    updateResourceBundle(m_locale);
  }


  /**
   * A null locale loads the bundle for the JVM default locale.
   */
  private void updateResourceBundle(Locale loc)
  {
    if (loc != null)
      rBundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
    else
      rBundle = ResourceBundle.getBundle ("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
  }


  /**
   * Kept as a field so dispose can remove the exact instance that was added.
   */
  private CancelActionListener m_cancelListener = null;
  private void constructDialog()
  {
    m_cancelButton = new JButton();
    m_cancelListener = new CancelActionListener();
    m_cancelButton.addActionListener(m_cancelListener);
    addCustomButton(m_cancelButton);

    // Always modal; no other code path changes this.
    setModal(true);    // set to modal

    setResizable(false);
    setSize(350, 140);
    setPreferredSize(350, 140);

    m_pageLabel = new JLabel();
    m_progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
    m_progressBar.setStringPainted(true);

    m_thePanel = new JPanel(new BorderLayout(5,5));
    m_thePanel.add(m_progressBar, BorderLayout.CENTER);
    m_thePanel.add(m_pageLabel, BorderLayout.NORTH);

    setContent(m_thePanel);
  }


  class CancelActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      if (m_exportEngine != null)
        m_exportEngine.cancel();
      m_exporter.setProgressDone(true);
    }
  }


  private void init()
  {
    String strMessage = rBundle.getString("Exporting to Excel");
    setTitle(strMessage);
    
    strMessage = rBundle.getString("Cancel");
    m_cancelButton.setText(strMessage);

    // init the normal progress bar
    m_progressBar.setValue(m_percentCurrPageComplete);
  }
  
}
