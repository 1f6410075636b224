/*
 * Lists the grid's conditional data formats and opens one shared DataFormatPage as the child
 * dialog for creating or editing them. A "bi_newDataFm" event creates a new conditional UIFormat
 * and opens the dialog in new mode. editFormatDialog opens the dialog only for formats of group 4.
 * Any other event goes to the base handling.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

public class ConditionalFormats extends BaseFormats
{
    public ConditionalFormats()
    {
        setThinBeanName("cfs");
        dataDialog = new DataFormatPage();
        addFormatDialog(dataDialog);
    }

	public String getTitle()
	{
		if (super.getTitle() == null)
		{
			return getResourceString("fm_DataFormatsTitle");
		}
		else
			return super.getTitle();
	}

    public UINode getContentUINode(RenderingContext arg0)
    {
        if (m_UINode == null)
        {
            m_UINode = new ConditionalFormatsBean(this);
        }
        return m_UINode;
    }

    /**
     * The request must carry an "event" parameter, since equals is called on it directly.
     */
    public int handleComponentEvent(QueryParameterProvider qpp) throws ThinException
	{
		String event = qpp.getQueryParameter("event");

		if (event.equals("bi_newDataFm"))
		{
			return handleNewDataFormatEvent(qpp);
		}
		return super.handleComponentEvent(qpp);
	}

    /**
     * Index -1 puts the dialog in new mode before the fresh format becomes the current one.
     */
    protected int handleNewDataFormatEvent(QueryParameterProvider qpp) throws ThinException
    {
        UIFormat uiFormat = getFormatModel().createConditionalFormat();
        dataDialog.initEdit(getFormatList(), -1);
        setChildDialog(dataDialog);
        updateCurrentUIFormat(uiFormat);
        return 0;
    }

    /**
     * Formats of any group other than 4 open no dialog here.
     */
    protected void editFormatDialog(List formatlist, int curSelection, UIFormat uiFormat)
    {
        if (uiFormat.getGroup() == 4)
        {
            dataDialog.initEdit(formatlist, curSelection);
            setChildDialog(dataDialog);
        }
    }

	protected int getFormatFilter()
	{
		return 8;
	}

	public String getAlternateText()
	{
		return getResourceString("fm_NoDataFormat");
	}

	public String getSelectedBinding()
	{
		return "selectedData";
	}
	protected String getSummary()
	{
		return "fm_CellFormatsSummary";
	}

    protected UINode m_UINode = null;
    protected DataFormatPage dataDialog;
}
