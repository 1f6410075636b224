package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.table.ThinTable;

/**
 * This class provides the Header Formats in BI Format customizer.  
 * It is a sub-class of the MoreFormatPage.
 * 
 */
public class HeaderFormatPage extends MoreFormatPage
{
  /**
   * Both selection sections are always created and added. setFormatCustomizerContext decides which
   * one is visible.
   */
  public HeaderFormatPage()
  {
    setThinBeanName("HeaderFm");

    m_name = new FormatName();
    addChild(m_name);

    m_members = new MembersSection(true);
    addChild(m_members);

    m_tableSelections = new TableSelectionsSection();
    addChild(m_tableSelections);

    m_format = new HeaderStyleSection();
    addChild(m_format);
  }

  /**
   * This method gets the title of the Customizer.
   * @return String
   */
  public String getTitle()
  {
    // The resource strings are used only when no edit or new title has been set.
    if (isEditMode())
    {
      if (super.getEditTitle() == null)
        return getResourceString("fm_EditHeaderFormatTitle");
      return super.getEditTitle();
    }
    else
    {
      if (super.getTitle() == null)
        return getResourceString("fm_NewHeaderFormatTitle");
      return super.getTitle();
    }
  }

  /**
   * This method gets the description of the Customizer.
   * @return String
   */
  public String getDescription()
  {
    if (isEditMode())
    {
      if (super.getEditDescription() == null)
        return getResourceString("fm_EditHeaderFormatDescription");
      return super.getEditDescription();
    }
    else
    {
      if (super.getDescription() == null)
        return getResourceString("fm_NewHeaderFormatDescription");
      return super.getDescription();
    }
  }

  /**
   * This method sets the underlying FormatCustomizerContext object.
   * @param pContext FormatCustomizerContext
   */
  public void setFormatCustomizerContext(FormatCustomizerContext pContext)
  {
    // Without a context or grid view, visibility and m_selections stay as they were and the base
    // context is not set.
    if (pContext == null || pContext.getGridView() == null)
      return;

    // A ThinTable gets the table selections section. Any other grid view gets the members section.
    // m_selections is pointed at whichever one is visible.
    if (pContext.getGridView() instanceof ThinTable)
    {
      m_members.setVisible(false);
      m_tableSelections.setVisible(true);
      m_selections = m_tableSelections;
    }
    else
    {
      m_members.setVisible(true);
      m_tableSelections.setVisible(false);
      m_selections = m_members;
    }
    // Visibility and m_selections are set before the base call.
    super.setFormatCustomizerContext(pContext);
  }  
  
  /**
   * This method determines if the dialog is valid, and able to apply its
   * values.
   * @return boolean - valid if true
   */
  public boolean isValid()
  {
    return (super.isValid() && m_format.isValid());
  }

  /**
   * This method gets the message data describing any customizer messages.  
   * @param context The RenderingContext object.
   * @param messageData a BIMessageData object or null.
   */
  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    // Messages are gathered only when m_displayError is set. Otherwise messageData is left
    // untouched.
    if (m_displayError)
    {
      super.populateComponentMessageData(context, messageData);
      m_format.populateComponentMessageData(context, messageData);
    }
  }

  /**
   * This method applies the Customizer settings to the underlying UIFormats.
   * @return The event handled.
   */
  public int apply()
  {
    // Only the header style section is applied here, and the result is always 0.
    m_format.apply();
    return 0;
  }

  /**
   * This method gets the WebBean representation of the object's content. 
   * @param context RenderingContext object
   * @return UINode object
   */
  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new HeaderFormatPageBean(this);
    return m_UINode;
  }

  protected  UINode            m_UINode  = null;
  protected  MembersSection    m_members = null;
  protected  HeaderStyleSection    m_format  = null;
  protected  TableSelectionsSection    m_tableSelections = null;
}
