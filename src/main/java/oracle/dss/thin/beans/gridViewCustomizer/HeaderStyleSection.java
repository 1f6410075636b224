package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.datacache.DiscovererRelationalCachedDataSource;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.dataViewCustomizer.BorderSection;
import oracle.dss.thin.beans.dataViewCustomizer.FontSection;
import oracle.dss.util.AsyncDataSource;
import oracle.dss.util.DataSource;

/**
 * This class provides the Format Customizer for a format section.
 * 
 */
public class  HeaderStyleSection extends BaseFormatSection
{
  /**
   * The font section is always shown. The border section can be hidden by
   * setFormatCustomizerContext.
   */
  public HeaderStyleSection()
  {
    setThinBeanName("hdrFmt");
    m_font = new FontSection();
    addChild(m_font);

    m_border = new BorderSection();
    addChild(m_border);
  }

  /**
   * This method gets the title of the Customizer.
   * @return String
   */
  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("fm_HeaderStyleTitle");
    return super.getTitle();
  }

  /**
   * This method gets the description of the Customizer.
   * @return String
   */
  public String getDescription()
  {
    if (super.getDescription() == null)
      return getResourceString("fm_HeaderStyleDescription");
    return super.getDescription();
  }

  /**
   * This method sets the underlying FormatCustomizerContext object.
   * @param context FormatCustomizerContext
   */
  public void setFormatCustomizerContext(FormatCustomizerContext context)
  {
    if (context == null || context.getGridView() == null)
      return;
    // The border is hidden for AsyncDataSource and DiscovererRelationalCachedDataSource. A null
    // data source matches neither, so the border stays visible.
    DataSource ds = context.getGridView().getDataSource();
    m_border.setVisible((!(ds instanceof AsyncDataSource)) &&
                        (!(ds instanceof DiscovererRelationalCachedDataSource)));
    // Border visibility is set before the base call.
    super.setFormatCustomizerContext(context);
  }


  /**
   * This method sets the UIFormat.
   * @param format the UIFormat
   */
  public void setUIFormat(UIFormat format)
  {
    // format must not be null here; unlike FormatName.setUIFormat, there is no check. A hidden
    // border is not given the style.
    ViewStyle style = format.getViewStyle();
    m_font.setViewStyle(style);
    if (m_border != null && m_border.isVisible())
    {
      m_border.setViewStyle(style);
      // When the border is visible, the customizer context must already be set.
      m_border.setPartialRenderEnabled(getFormatCustomizerContext().isPartialRenderEnabled());
    }
    super.setUIFormat(format);
  }
  

  /**
   * This method determines if the dialog is valid, and able to apply its
   * values.
   * @return boolean - valid if true
   */
  public boolean isValid()
  {
    // A hidden border is not validated. Only the font section decides validity then.
    boolean sectionValid = m_font.isValid();

    if (sectionValid && m_border != null && m_border.isVisible()) 
    {
      sectionValid = m_border.isValid();
    }

    return sectionValid;
  }

  /**
   * This method gets the message data describing any customizer messages.  
   * @param context The RenderingContext object.
   * @param messageData a BIMessageData object or null.
   */
  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    // Messages are added in order: base first, then font, then the border only if it is visible.
    super.populateComponentMessageData(context, messageData);
    if (m_font != null)
      m_font.populateComponentMessageData(context, messageData);
    if (m_border != null && m_border.isVisible())
      m_border.populateComponentMessageData(context, messageData);
  }

  /**
   * This method applies the Customizer settings to the underlying UIFormats.
   * @return The event handled.
   */
  public int apply()
  {
    // With no current format nothing is applied, yet 0 is still returned. Font and border both
    // write into the same ViewStyle.
    UIFormat format = getFormatCustomizerContext().getUIFormat();
    if (format != null)
    {
      ViewStyle style = format.getViewStyle();
      m_font.apply(style);
      if (m_border != null && m_border.isVisible())
        m_border.apply(style);
    }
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
      m_UINode = new HeaderStyleSectionBean(this);
    return m_UINode;
  }

  /**
   * Indicates whether the subheader formatting can be customized.
   * @return a boolean, default is <code>true</code>.
   */
  public boolean isSubHeaderVisible()
  {
    return m_subHeaderVisible;
  }
  
  /**
   * This is a setter method.
   * @param visible a boolean
   */
  public void setSubHeaderVisible(boolean visible)
  {
    // This value is only stored here.
    m_subHeaderVisible = visible;
  }

  protected UINode        m_UINode = null;
  protected FontSection   m_font   = null;
  protected BorderSection m_border = null;
  protected boolean m_subHeaderVisible = true;
}
