package oracle.dss.thin.beans.crosstab;

import java.beans.BeanInfo;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.GridViewHeaderAttributes;
import oracle.dss.gridView.GridViewHeaderXML;
import oracle.dss.thin.beans.gridView.GridViewHeader;
import oracle.dss.util.xml.ObjectNode;

/**
 * A pivot header of the thin crosstab: the members of the layers of one edge, laid across the
 * top (columns) or down the side (rows) of the data cells.
 */
public abstract class CrosstabPivotHeader implements GridViewHeader, GridViewHeaderAttributes
{
  public CrosstabPivotHeader(ThinCrosstab ct, int edge)
  {
    crosstab = ct;
    viewStyle = new ViewStyle();
    viewStyle.setView(ct);
    _viewHeaderXML = new GridViewHeaderXML(this);
  }

  /** The edge of the header: 0 columns, 1 rows. */
  protected abstract int getEdge();

  public abstract int getID();

  public abstract String getComponentName();

  public BeanInfo getBeanInfo()
  {
    return null;
  }

  public boolean isHorizontal()
  {
    return getEdge() == 0;
  }

  public boolean isVisible()
  {
    return m_visible;
  }

  public void setVisible(boolean visible)
  {
    m_visible = visible;
  }

  public ViewStyle getViewStyle()
  {
    return viewStyle;
  }

  public void setViewStyle(ViewStyle vs)
  {
    viewStyle = new ViewStyle(crosstab, vs);
  }

  public void setXML(ObjectNode node, String version, int type)
  {
    _viewHeaderXML.setXML(node, version, type);
  }

  public ObjectNode getXML(boolean allProperties)
  {
    return _viewHeaderXML.getXML(allProperties);
  }

  protected void resetToDefault(int type)
  {
    viewStyle.resetToDefault(type);
  }

  protected ThinCrosstab crosstab;
  protected ViewStyle viewStyle;
  protected boolean m_visible = true;
  private GridViewHeaderXML _viewHeaderXML;
}
