/*
 * Drives the format-cells page for a grid view's data body, holding a DatabodyStyleSection and an
 * initially hidden InformationPage. On init, a grid with no data selection shows the information
 * dialog. Otherwise a format is built from the selection and shared by the customizer context and
 * the section. Apply lets the section apply its edits, then applies the context's format to the
 * grid.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;

/**
 * FormatCells is the container for all components to lay out grid
 */
public class FormatCells extends BaseFormatPage
{
  public FormatCells()
  {
    setThinBeanName("fc");
    m_format = new DatabodyStyleSection();
    m_format.setSubHeaderVisible(false);
    addChild(m_format);
    m_infoDialog = new InformationPage();
    m_infoDialog.setVisible(false);
    addChild(m_infoDialog);
  }

  /**
   * A title set on the component wins; otherwise the localized default is used.
   */
  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("fm_FormatCellsTitle");
    return super.getTitle();
  }


  public String getDescription()
  {
    if (super.getDescription() == null)
    {
      // Tables get their own description text; other grid views get the general one.
      if (getGridView() instanceof ThinTable)
        return getResourceString("fm_TableFormatCellsDescription");
      else
        return getResourceString("fm_FormatCellsDescription");
    }
    return super.getDescription();
  }

  public void init(QueryParameterProvider qpp)
  {
    if (noSelection())
    {
      m_infoDialog.setVisible(true);
      setChildDialog(m_infoDialog);
    }
    else
    {
      // Resetting first hides the info dialog, which an earlier init with no selection may have
      // shown.
      resetComponent();
      ThinGridView gridView = getGridView();
      // The same UIFormat goes to both the context and the section, so section edits and the later
      // apply use one object.
      UIFormat uf = gridView.getFormatModel().createSelectionFormat();
      getFormatCustomizerContext().setUIFormat(uf);
      setUIFormat(uf);
    }
  }

  //called from init
  public void setUIFormat(UIFormat uf)
  {
    m_format.setUIFormat(uf);
  }

  public void resetComponent()
  {

    m_infoDialog.setVisible(false);

    super.resetComponent();
  }


  public boolean isValid()
  {
    return m_format.isValid();
  }

  /**
   * Adds the message data of this page and of its format section.
   */
  protected void populateComponentMessageData(RenderingContext rc,
                               BIMessageData bimessageData)
  {
    super.populateComponentMessageData(rc, bimessageData);
    if (m_format != null)
      m_format.populateComponentMessageData(rc, bimessageData);
  }

  //For update the ViewStyle
  public int handleApplyEvent(QueryParameterProvider queryParameters)
    throws ThinException
  {
    getFormatCustomizerContext().getUIFormat();
    if (m_format != null)
      m_format.apply();
    // Runs after the section's apply, so the context's format is pushed to the grid after the
    // section has applied its changes.
    CrosstabFormatUtils.applyFormat(getGridView(), getFormatCustomizerContext().getUIFormat());
    return super.handleApplyEvent(queryParameters);
  }



  public UINode getContentUINode(RenderingContext rc)
  {
    // Built once with this page as its formatCells attribute, then reused on later renders.
    if (m_UINode == null)
      m_UINode = new FormatCellsBean(this);
    return m_UINode;
  }

  private boolean noSelection()
  {
    return getGridView().getDataSelection() == null;
  }

  protected UINode m_UINode = null;
  protected DatabodyStyleSection m_format = null;
  protected InformationPage m_infoDialog = null;
}
