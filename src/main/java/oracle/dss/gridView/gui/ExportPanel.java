package oracle.dss.gridView.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.Writer;

import javax.swing.SwingUtilities;

import oracle.dss.crosstab.CrosstabCommon;
import oracle.dss.crosstab.CrosstabExcelHTMLExport;
import oracle.dss.dataView.gui.PageSelectionPanel;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.gridView.UIGridView;
import oracle.dss.table.TableCommon;
import oracle.dss.table.TableExcelHTMLExport;

/**
 * The export panel of a crosstab or table: what to export, and the export of the current page to
 * Excel HTML while a ProgressCancelDialog shows its progress and offers to cancel it.
 */
public class ExportPanel extends PageSelectionPanel
{
    private UIGridView m_gridView;
    private String m_strHelpContextID;
    private ProgressCancelDialog m_progressDialog;

    public ExportPanel(UIGridView gridView)
    {
        m_gridView = gridView;
        updateResourceBundle(gridView.getLocale());
        m_dataAccess = gridView.getModel().getDataAccess();
        m_dataDirector = gridView.getModel().getDataDirector();
        constructPanel(EXPORT);
        _init();
    }

    /**
     * Exports the current page to the writer; call it on the event thread. The export runs on a
     * thread of its own while the modal progress dialog is up, and the dialog closes when it ends.
     * @return false when it was cancelled or the data could not be read
     */
    public boolean export(Frame frame, final Writer writer) throws IOException
    {
        final GridViewExcelHTMLExport engine = m_gridView.getViewType() == 2
            ? new TableExcelHTMLExport((TableCommon) m_gridView) : new CrosstabExcelHTMLExport((CrosstabCommon) m_gridView);
        m_progressDialog = new ProgressCancelDialog(frame, this, engine, m_gridView.getLocale());
        engine.addExportProgressListener(m_progressDialog);
        final Object[] result = {Boolean.FALSE};
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    result[0] = Boolean.valueOf(engine.export(writer));
                }
                catch (IOException e)
                {
                    result[0] = e;
                }
                setProgressDone(true);
            }
        });
        thread.start();
        m_progressDialog.setVisible(true);
        try
        {
            thread.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        m_progressDialog.dispose();
        if (result[0] instanceof IOException)
            throw (IOException) result[0];
        return ((Boolean) result[0]).booleanValue();
    }

    /** Called by the progress dialog when the export ends or is cancelled: closes the dialog. */
    public void setProgressDone(boolean done)
    {
        if (done && m_progressDialog != null)
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    m_progressDialog.setVisible(false);
                }
            });
    }

    public String getHelpContextID()
    {
        return m_strHelpContextID != null ? m_strHelpContextID : getClass().getName();
    }

    public void setHelpContextID(String id)
    {
        m_strHelpContextID = id;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_SelectAllButton)
            selectAllMembers();
        else if (e.getSource() == m_DeselectAllButton)
            deselectAllMembers();
    }
}
