package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;

///
/// The new/edit Stoplight format dialog
///
public class StoplightFormatPage extends MoreFormatPage
{
  /**
   * Both selections sections are always added. setFormatCustomizerContext decides which one is
   * visible.
   */
  public StoplightFormatPage()
  {
    setThinBeanName("StopFm");
    m_name                = new FormatName();
    addChild(m_name);

    m_thresholds          = new ThresholdSection();
    addChild(m_thresholds);

    m_crosstabSelections  = new SelectionsSection();
    addChild(m_crosstabSelections);

    m_tableSelections     = new TableSelectionsSection();
    addChild(m_tableSelections);
  }

  public String getTitle()
  {
    if (isEditMode()) { 
      return ((super.getEditTitle() == null) ?
        getResourceString("fm_EditStoplightFormatTitle")    : super.getEditTitle());
    } else {
      return ((super.getTitle() == null) ? 
        getResourceString("fm_NewStoplightFormatTitle")     : super.getTitle());
    }
  }

  public String getDescription()
  {
    if (isEditMode()) {
      return ((super.getEditDescription() == null) ?
        ((getGridView() instanceof ThinTable) ? 
          getResourceString("fm_EditTableStoplightFormatDescription") :
          getResourceString("fm_EditStoplightFormatDescription")) :
        super.getEditDescription() );
    } else {
      return ((super.getDescription() == null) ?
        ((getGridView() instanceof ThinTable) ? 
          getResourceString("fm_NewTableStoplightFormatDescription") :
          getResourceString("fm_NewStoplightFormatDescription")) :
        super.getDescription());
    }
  }

  public UINode getContentUINode(RenderingContext rc)
  {
    if (m_UINode == null)
    {
      m_UINode = new StoplightFormatPageBean(this);
    }
    return m_UINode;
  }

  /**
   * Standalone setup builds a fresh selection stoplight format with the stoplight discriminator.
   * It also marks the page standalone, so apply adds that format instead of updating one.
   */
  public void init()
  {
    // first clear up any existing overhead
    resetComponent();
    
    FormatCustomizerContext context = getFormatCustomizerContext();
    ThinGridView gridView = getGridView();

    UIFormat uiFormat = CrosstabFormatUtils.getFormatModel( gridView).createSelectionStoplightFormat(null);

    Discriminator qdrDisc = CrosstabFormatUtils.getStoplightDiscriminator( gridView);
    uiFormat.setDiscriminator( qdrDisc);

    // The context and the page hold the same format. handleApplyEvent reads it back from the
    // context.
    context.setUIFormat( uiFormat);
    setUIFormat(uiFormat);
    // indicate that we are used stand-alone, not called from Stoplight formats.
    standalone = true;
  }

  public void init(QueryParameterProvider qpProvider)
  {
    // note that we can ignore the qpProvider, since we initialize everything
    // in the standalone context.
    init();
  }

  ///
  /// we have two selections subsections depending upon the context
  /// we are called in(table/Crosstab).  We insert the right one as the context is set.
  ///
  public void setFormatCustomizerContext( FormatCustomizerContext context)
  {
    // A context without a grid view is ignored entirely. Visibility, m_selections and the base
    // context are all left unchanged.
    if (context != null && context.getGridView() != null)
    {
      if (context.getGridView() instanceof ThinTable)
      {
        m_crosstabSelections.setVisible( false);
        m_tableSelections.setVisible( true);
        m_selections = m_tableSelections;
      }
      else
      {
        m_crosstabSelections.setVisible( true);
        m_tableSelections.setVisible( false);
        m_selections = m_crosstabSelections;
      }
    }
    else
      return;
    super.setFormatCustomizerContext( context);
  }

  ///
  /// The base class's check is almost there.  The only Stoplight features that 
  /// need to be checked are the thresholds.
  ///
  public boolean isValid()
  {
    // The base checks run first. The thresholds are checked only if those pass.
    if (!super.isValid())
      return false;

    return m_thresholds.isValid();
  }

  ///
  /// ask Stoplight--all the fields, since the Threshold section
  /// reports both Threshold and Colors
  ///
  protected void populateComponentMessageData(RenderingContext rc, BIMessageData messageData)
  {
    // When m_displayError is false, no messages are added here.
    if (!m_displayError)
      return; // main page dialog will handle
    
    super.populateComponentMessageData(rc, messageData);
    if (m_thresholds != null)
    {
      m_thresholds.populateComponentMessageData( rc, messageData);
    }
  }

  /**
   * Does nothing. The standalone path applies through handleApplyEvent instead.
   */
  public int apply()
  {
    return 0;
  }

  ///
  /// If in standalone/dialog mode, add the Stoplight format to the EG and quit.
  ///
  public int handleApplyEvent(QueryParameterProvider qpProvider)
                                                       throws ThinException
  {
    // Only init() sets standalone, and nothing in this class clears it.
    if (!standalone)
    {
      return super.handleApplyEvent(qpProvider);
    }

    // GET the current values out of the various fields
    for (int i = 0; i < getChildCount(); i++) {
      ChildThinBeanUI bean = getChild(i);
      // Only visible sections are read, so the hidden table or crosstab selections section posts
      // nothing.
      if( (bean instanceof FormatSection) &&
          (((FormatSection)bean).isVisible()) ) {
        ((FormatSection)bean).handleApplyEvent(qpProvider);
      }
    }

    // instead of up-dating the currentFormat, it gets added.
    UIFormat format = getFormatCustomizerContext().getUIFormat();
    CrosstabFormatUtils.applyStoplightFormat( getGridView(), format);

    return backtoParent(qpProvider, 0);
  }

  protected UINode m_UINode = null;
  /**
   * Set by init(); it switches handleApplyEvent to the add-and-return path.
   */
  protected boolean standalone = false;
  /// we hand this section off to the correct page based upon crosstab/table context.
  protected SelectionsSection m_crosstabSelections = null;
  protected TableSelectionsSection m_tableSelections = null;
  protected ThresholdSection m_thresholds = null;

}
