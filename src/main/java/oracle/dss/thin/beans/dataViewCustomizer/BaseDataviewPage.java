/*
 * Base for data view wizard pages that passes validation, the shared DataviewPageContext and
 * hiding down to child components. Validation combines the page's own hook with the result of each
 * WizardPage child. A context change resets the page and is pushed to every child that accepts a
 * context, including children added later. getProcessInputField renders a hidden marker, and
 * processInput ignores the request when that marker is absent, so input is only processed for a
 * page that was rendered.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.wizard.BaseWizardPage;
import oracle.dss.thin.beans.wizard.WizardPage;

public abstract class BaseDataviewPage extends BaseWizardPage
																			 implements DataviewPageContextAccess
{
	public boolean validateNext(QueryParameterProvider ctx)
			throws ThinException
	{
		// The child loop uses &= and does not stop early, so every WizardPage child still runs its
		// validation after a failure; the result is true only if the page and all such children
		// pass.
		boolean flag = validateComponentNext(ctx);
		int i=0, j = getChildCount();
		while (i<j) {
			ChildThinBeanUI child = getChild(i);
			if (child instanceof WizardPage) {
				flag &= ((WizardPage) child).validateNext(ctx);
			}
			i++;
		}
		return flag;
	}

	protected boolean validateComponentNext(QueryParameterProvider ctx)
	{
		return true;
	}

	public boolean validatePrevious(QueryParameterProvider provider)
			throws ThinException
	{
		boolean flag = validateComponentPrevious(provider);
		int i=0, j=getChildCount();
		while (i<j) {
			ChildThinBeanUI child = getChild(i);
			if (child instanceof WizardPage)
				flag &= ((WizardPage) child).validatePrevious(provider);
			i++;
		}
		return flag;
	}

	protected boolean validateComponentPrevious(QueryParameterProvider qpp)
	{
		return true;
	}

	public void setDataviewPageContext(DataviewPageContext null_ctx)
	{
		m_context = null_ctx;
		// Subclasses clear cached state here before the children receive the new context.
		resetComponent();
		int i=0, j=getChildCount();
		while (i<j) {
			ChildThinBeanUI child = getChild(i);
			if (child instanceof DataviewPageContextAccess)
				((DataviewPageContextAccess) child).setDataviewPageContext(null_ctx);
			i++;
		}
	}

	protected void resetComponent()
	{
	}

	public DataviewPageContext getDataviewPageContext()
	{
		return m_context;
	}

	public void addChild(ChildThinBeanUI child)
	{
		super.addChild(child);
		// A child added later still picks up the current context, which is null if none has been
		// set yet.
		if (child instanceof DataviewPageContextAccess)
			((DataviewPageContextAccess) child).setDataviewPageContext(m_context);

	}

	public String getPageButtonEventShortDesc(String event)
	{
		if (event != null) {
			if (event.equals("bi_cancel"))
				return this.getResourceString("cancelDesc");
			else if (event.equals("bi_applyDlg"))
				return this.getResourceString("applyDesc");
		} 
		return super.getPageButtonEventShortDesc(event);
	}

	protected boolean isCheckBoxChecked(QueryParameterProvider provider, String key)
	{
		String value = provider.getQueryParameter(key);
		// A missing parameter counts as unchecked; only the exact value "on" counts as checked.
		return value != null && value.equals("on");
	}

	public boolean isVisible()
	{
		return m_visible;
	}

	public void setVisible(boolean visible)
	{
		m_visible = visible;
		// Only hiding cascades to nested pages; making this page visible leaves its children as
		// they are.
		if (m_visible == false) {
			int i=0, j=getChildCount();
			while (i<j) {
				ChildThinBeanUI child = getChild(i);
				if (child instanceof BaseDataviewPage)
					((BaseDataviewPage) child).setVisible(false);
				i++;
			}
		}
	}

	public UINode getProcessInputField()
	{
		return new FormValueBean("bi_pi" + getEventOrigin(), "y");
	}

	public void processInput(QueryParameterProvider provider)
			throws ThinException
	{
		if (notRendered(provider))
			return;
		super.processInput(provider);
	}

	protected boolean notRendered(QueryParameterProvider provider)
	{
		String key = getEventOrigin();
		// The key matches the one getProcessInputField writes, so a missing "bi_pi" parameter
		// means this page sent no form fields in the request.
		return provider.getQueryParameter("bi_pi" +key) == null;
	}

	private boolean m_visible = true;

	protected DataviewPageContext m_context;
	

}
