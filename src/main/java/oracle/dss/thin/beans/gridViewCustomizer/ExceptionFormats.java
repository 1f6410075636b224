package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The first page of the format customizer: the lists of the header, cell and stoplight formats.
 * OK puts the listed formats in force.
 */
public class ExceptionFormats extends BaseFormatPage
{
  public ExceptionFormats()
  {
    setThinBeanName("efs");
    addChild(new HeaderFormats());
    addChild(new ConditionalFormats());
    addChild(new StoplightFormats());
  }

  public String getTitle()
  {
    return m_title == null ? getResourceString("fm_ExceptionFormatsTitle") : m_title;
  }

  /** The name of the view the formats are of. */
  public void setObjectName(String name)
  {
    m_objectName = name;
  }

  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException
  {
    for (int i = 0; i < getChildCount(); i++)
      ((FormatSection)getChild(i)).handleApplyEvent(provider);
    getGridView().getFormatModel().apply();
    return backtoParent(provider, 0);
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new DataFormatPageBean(this);
    return m_UINode;
  }

  protected UINode m_UINode;
  protected String m_objectName;
}
