/*
 * Holds grid view display settings such as banding, grid line visibility, HTML block sizes, start
 * position, status colors, a hide-data flag and format lists, each behind a pair of protected
 * accessors. Most fields start from GridViewDefaultValues, so a new instance reflects the
 * defaults. Setters store values as given, with no validation.
 */
package oracle.dss.thin.beans.gridView;

import java.util.List;

import oracle.dss.gridView.GridViewDefaultValues;

/**
 * Package-private, so only code in this package can create or read it.
 */
class GridViewState
{
  /**
   * Does nothing itself; the field initializers below already load the defaults.
   */
  public GridViewState()
  {
    
  }

  protected void setBanding(int banding)
  {
    m_baseBanding=banding;
  }
  
  protected int getBanding()
  {
    return m_baseBanding;
  }

  protected void setHGridVisible(boolean hGridVisible)
  {
    m_baseHGridVisible=hGridVisible;
  }
 
  protected boolean isHGridVisible()
  {
    return m_baseHGridVisible;
  }

  protected void setVGridVisible(boolean VGridVisible)
  {
    m_baseVGridVisible=VGridVisible;
  }
 
  protected boolean isVGridVisible()
  {
    return m_baseVGridVisible;
  }

  protected void setHTMLRowBlockSize(int size)
  {
    m_baseRowBlockSize=size;
  }
  protected int getHTMLRowBlockSize()
  {
    return m_baseRowBlockSize;
  }

  protected void setHTMLColumnBlockSize(int size)
  {
    m_baseColumnBlockSize=size;
  }

  protected int getHTMLColumnBlockSize()
  {
    return m_baseColumnBlockSize;
  }

  protected void setStartRow(int row)
  {
    m_baseStartRow=row;
  }

  protected int getStartRow()
  {
    return m_baseStartRow;
  }

  protected void setStartColumn(int column)
  {
    m_baseStartColumn=column;
  }

  protected int getStartColumn()
  {
    return m_baseStartColumn;
  }

  /**
   * Stored separately from the size of the UI formats list, and setUIFormats does not update it.
   */
  protected void setUIFormatCount(int count)
  {
    m_baseFormatCount=count;
  }

  protected int getUIFormatCount()
  {
    return m_baseFormatCount;
  }
  
  protected void setToolbarUIFormatCount(int count)
  {
    m_baseToolbarFormatCount=count;
  }

  protected int getToolbarUIFormatCount()
  {
    return m_baseToolbarFormatCount;
  }

  protected void setBadColor(String badColor)
  {
    m_baseBadColor=badColor;
  }

  protected String getBadColor()
  {
    return m_baseBadColor;
  }
  
  protected void setWarningColor(String warningColor)
  {
    m_baseWarningColor=warningColor;
  }

  protected String getWarningColor()
  {
    return m_baseWarningColor;
  }
  
  protected void setGoodColor(String goodColor)
  {
    m_baseGoodColor=goodColor;
  }

  protected String getGoodColor()
  {
    return m_baseGoodColor;
  }

  protected void setHideData(boolean hide)
  {
    m_baseHideData=hide;
  }

  protected boolean isHideData()
  {
    return m_baseHideData;
  }
  
  protected void setMemberContext(String context)
  {
    m_baseContext=context;
  }
  
  protected String getMemberContext()
  {
    return m_baseContext;
  }
  
  /**
   * Keeps the caller's list itself, so later changes to that list show through getUIFormats.
   */
  protected void setUIFormats(List formats)
  {
    m_baseUIFormats=formats;
  }
  
  protected List getUIFormats()
  {
    return m_baseUIFormats;
  }

  protected void setSelections(String selections)
  {
    m_baseSelections=selections;
  }
  
  protected String getSelections()
  {
    return m_baseSelections;
  }

  /**
   * Read from GridViewDefaultValues once for each instance at construction, so later changes to
   * those defaults do not reach an existing state.
   */
  private int m_baseBanding = GridViewDefaultValues.getBanding();
  private boolean m_baseHGridVisible = GridViewDefaultValues.isHGridVisible();
  private boolean m_baseVGridVisible = GridViewDefaultValues.isVGridVisible();
  private int m_baseRowBlockSize = GridViewDefaultValues.getHTMLRowBlockSize();
  private int m_baseColumnBlockSize = GridViewDefaultValues.getHTMLColumnBlockSize();
  private int m_baseStartRow = GridViewDefaultValues.getStartRow();
  private int m_baseStartColumn = GridViewDefaultValues.getStartColumn();
  /**
   * These counts start at 0 rather than from the defaults.
   */
  private int m_baseFormatCount = 0;
  private int m_baseToolbarFormatCount = 0;
  
  private String m_baseBadColor= GridViewDefaultValues.getBadColor();
  private String m_baseWarningColor= GridViewDefaultValues.getWarningColor();
  private String m_baseGoodColor= GridViewDefaultValues.getGoodColor();
  private boolean m_baseHideData = GridViewDefaultValues.isHideData();

  /**
   * Null until set, since member context, formats and selections have no default; callers must
   * handle null from their getters.
   */
  private String m_baseContext = null;
  private List m_baseUIFormats = null;
  private String m_baseSelections = null;
}
