/*
 * Extends the crosstab Excel HTML export so a thin crosstab's databody banding can be written out.
 * When banding export is on, populateStyleList adds one extra banding CSS style and
 * getDatabodyStyleClass maps banded cells to it. Other databody cells get the plain databody
 * class. Cell editability also requires a specific edit style, and the editable colour is never
 * shown.
 */
package oracle.dss.thin.beans.crosstab;

import oracle.dss.crosstab.CrosstabExcelHTMLExport;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.CSSStyle;
import oracle.dss.thin.laf.browser.gridView.GridViewRenderer;

/**
 * Excel HTML export of a thin crosstab, with optional databody banding.
 */
public class ThinCrosstabExcelHTMLExport
extends CrosstabExcelHTMLExport
{
  public ThinCrosstabExcelHTMLExport(ThinCrosstab crosstab)
  {
    super(crosstab);
    m_thinCrosstab = crosstab;
  }

  public void setBandingExported(boolean bBandingExported) 
  {
    m_bBandingExported = bBandingExported;
  }
  
  public boolean isBandingExported()
  {
    return m_bBandingExported;
  }
  
  protected boolean isCellEditable(ViewStyle viewStyle, ComponentHandle handle)
  {
    return super.isCellEditable(viewStyle, handle) &&
           (viewStyle.getCellEditStyle() == 1);
  }
  
  protected boolean isEditableColorShown()
  {
    return false;
  }
  
  protected void populateStyleList(Object gridView )
  {
    super.populateStyleList( gridView );
    CSSStyle style = null;
    // The super call above always runs, but the banding style is added only for the grid view this
    // export holds, and only when either of the two low bits of the exported view type is set.
    if (m_gridView == null || gridView != m_gridView ||
         (getViewTypeExported() & 3) ==0)
      return;

    if ( isBandingExported()
      &&  (style = createDatabodyBandingCSSStyle()) != null
      ) {
      m_styleList.add( style );
    }
  }
  
  protected CSSStyle createDatabodyBandingCSSStyle()
  {
    CSSStyle style = createDatabodyCSSStyle( getStyleClass( DATABODY_BANDING_STYLE_CLASS ) );
    style.setProperty( "background-color", colorToHexString(16777215) );
    return style;
  }
  
  protected String getDatabodyStyleClass(int row, int col)
  {
    String theClass = GridViewRenderer.getDatabodyCellStyle(null, 
                                                          m_thinCrosstab, 
                                                          row,
                                                          col, null );
    
    // Banded cells get the banding class only while banding export is on. With it off, they fall
    // back to the plain class, so this mapping and the added style follow the same flag.
    if (this.isBandingExported() && theClass.equals("OraBIDatabodyBand"))
      return getStyleClass(DATABODY_BANDING_STYLE_CLASS);
    else
      return getStyleClass("bibdb");
  }
  private ThinCrosstab m_thinCrosstab;
  private boolean  m_bBandingExported = false;
  protected static final String DATABODY_BANDING_STYLE_CLASS = "bibdbband";
  
}
