package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.gridViewCustomizer.BaseGridViewPage;

/**
 * BaseCrosstabPage provides accessor to currently customized crosstab through
 * dataview context, the super class of the crosstab customization pages.
 */
public abstract class BaseCrosstabPage extends BaseGridViewPage
{
  /**
   * Returns the crosstab that the data view page context is holding.
   */
  public ThinCrosstab getCrosstab()
  {
    DataviewPageContext context;
    // The crosstab is read from the context once and then cached. It stays null when the context
    // is not a crosstab context.
    if(m_crosstab==null)
    {
      context=getDataviewPageContext();
      if(context instanceof CrosstabCustomizerContext)
      {
        m_crosstab=(ThinCrosstab)(context.getView());
      }
    }
    return m_crosstab;
  }

  public ThinCrosstab getCrosstab(RenderingContext context)
  {
    getCrosstab();
    // In an editable facet this never returns null. The placeholder crosstab is cached on the page
    // but not set on the context.
    if(m_crosstab==null && CaboUtils.isEditableFacet(context))
      m_crosstab = new ThinCrosstab();
    return m_crosstab;
  }
  
  public void setDataviewPageContext(DataviewPageContext context)
  {
    // Create a new crosstab if the context holds none.
    m_crosstab = null;
    if (context instanceof CrosstabCustomizerContext)
    {
      m_crosstab = (ThinCrosstab)context.getView();
      
      if (m_crosstab == null)
      {
        m_crosstab = new ThinCrosstab();
        context.setView(m_crosstab);
      }
    }
    // The crosstab is attached to the context before the superclass receives it.
    super.setDataviewPageContext(context);
  }
  
  // crosstab held by the CrosstabCustomizerContext
  protected ThinCrosstab m_crosstab = null;
}
