/*
 * Dialog page for creating or editing one conditional data format: a name field, a cell selection
 * section and a body style section. setFormatCustomizerContext picks the selection section by grid
 * type. A ThinTable gets TableConditionSection, and other grids get ExceptionSection. Titles and
 * descriptions fall back to resource strings chosen by edit mode and grid type. init starts a
 * fresh conditional UIFormat and hands it to both the context and this page.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;

public class DataFormatPage extends MoreFormatPage
{
	public DataFormatPage()
	{
		this.setThinBeanName("condFm");
		m_name = new FormatName();
		addChild(m_name);

		m_crosstabSelections = new ExceptionSection();
		addChild(m_crosstabSelections);

		m_tableSelections = new TableConditionSection();
		addChild(m_tableSelections);

		m_format = new DatabodyStyleSection();
		addChild(m_format);
	}

	public String getTitle()
	{
		if (isEditMode())
		{
			return (super.getEditTitle() == null) ?
				getResourceString("fm_EditDataFormatTitle") : super.getEditTitle();
		}
		else
		{
			return (super.getTitle() == null) ?
				getResourceString("fm_NewDataFormatTitle") : super.getTitle();
		}
	}

	public String getDescription()
	{
		String description = "";
		if (isEditMode())
		{
			if (super.getEditDescription() == null)
			{
				description = (getGridView() instanceof ThinTable) ?
							getResourceString("fm_EditTableDataFormatDescription") :
							getResourceString("fm_EditDataFormatDescription");
			}
			else
				description = super.getEditDescription();
		}
		else
		{
			if (super.getDescription() == null)
			{
				description = (getGridView() instanceof ThinTable) ?
						getResourceString("fm_NewTableDataFormatDescription") :
						getResourceString("fm_NewDataFormatDescription");
			}
			else
				description = super.getDescription();
		}
		return description;
	}

    /**
     * A null context or a context without a grid is ignored entirely, so neither the section
     * choice nor the base context changes. Only the chosen selection section stays visible, and it
     * becomes m_selections before the base call.
     */
    public void setFormatCustomizerContext(FormatCustomizerContext context)
    {
        if ((context == null) || (context.getGridView() == null))
            return;

        ThinGridView grid = context.getGridView();
        if (grid instanceof ThinTable)
        {
            m_crosstabSelections.setVisible(false);
            m_tableSelections.setVisible(true);
            this.m_selections = m_tableSelections;
        }
        else
        {
            m_crosstabSelections.setVisible(true);
            m_tableSelections.setVisible(false);
            this.m_selections = m_crosstabSelections;
        }
        super.setFormatCustomizerContext(context);
    }

	public boolean isValid()
	{
		return super.isValid() && m_format.isValid();
	}

	/**
	 * Messages from the base sections and the style section are added only when m_displayError is
	 * set.
	 */
	protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
	{
		if (m_displayError)
		{
			super.populateComponentMessageData(context, data);
			if (m_format != null)
				m_format.populateComponentMessageData(context, data);
		}
	}
	/**
	 * Only the style section is applied here, and 0 is returned.
	 */
	public int apply()
	{
		m_format.apply();
		return 0;
	}

	public UINode getContentUINode(RenderingContext arg0)
	{
		if (m_UINode == null)
		{
			m_UINode = new DataFormatPageBean(this);
		}
		return m_UINode;
	}

    public void init(QueryParameterProvider arg0)
    {
        init();
    }

    /**
     * Needs the customizer context to be set already, since the new format is stored on it.
     */
    public void init()
    {
        FormatCustomizerContext context = this.getFormatCustomizerContext();
        FormatModel formatModel = this.getGridView().getFormatModel();

        // Create a new UIFormat of ConditionalFormat kind
        UIFormat uiFormat = formatModel.createConditionalFormat();

        this.initEdit(null, -1);
        context.setUIFormat(uiFormat);
        this.setUIFormat(uiFormat);
        this.setDialogFlag(false);
    }

	public int handleApplyEvent(QueryParameterProvider qpp) throws ThinException
	{
	    // when the dialog flag is set, the base apply handling is used
	    if (this.isDialogFlag())
	        return super.handleApplyEvent(qpp);

	    // apply the format, then return to the parent page
	    applyFormat(qpp, true);
        // Without the dialog flag, the format is applied and the page returns to its parent with
        // code 0.
        return this.backtoParent(qpp, 0);
	}

	protected UINode m_UINode = null;
	protected ExceptionSection m_crosstabSelections = null;
	protected DatabodyStyleSection m_format = null;   // Local Style
	protected TableConditionSection m_tableSelections = null;
}
