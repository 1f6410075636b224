package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * The bean that renders the format cells page.
 * Its formatCells attribute holds the FormatCells component to render.
 */
public class FormatCellsBean
  extends BaseWebBean
{
  public FormatCellsBean()
  {
    // FORMATCELLS_ATTR stays unset until a setter is called.
    super("http://xmlns.oracle.com/bibeans",
          "formatCells",
          null);
  }

  /**
   * The value may be a FormatCells or a BoundValue.
   */
  public FormatCellsBean(Object formatCells)
  {
    super("http://xmlns.oracle.com/bibeans",
          "formatCells",
          null);
    setAttributeValue(FORMATCELLS_ATTR, formatCells);
  }

  public final void setFormatCells(BoundValue formatCells)
  {
    setAttributeValue(FORMATCELLS_ATTR, formatCells );
  }

  public final void setFormatCells(FormatCells formatCells)
  {
    setAttributeValue(FORMATCELLS_ATTR, formatCells );
  }

  /**
   * Returns the stored value as is; a BoundValue is not resolved here.
   */
  public final Object getFormatCells()
  {
    return getAttributeValue(FORMATCELLS_ATTR);
  }

  /**
   * The attribute holding the FormatCells component,
   * either directly or as a bound value.
   */
  public static final AttributeKey FORMATCELLS_ATTR = BIConstants.FORMATCELLS_ATTR;
}
