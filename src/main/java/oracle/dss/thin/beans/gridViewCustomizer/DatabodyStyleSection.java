package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.dataViewCustomizer.NumberSection;

/**
 * The style of data cells: the header style's font and border, and the number format.
 */
public class DatabodyStyleSection extends HeaderStyleSection
{
  public DatabodyStyleSection()
  {
    setThinBeanName("dbFmt");
    m_number = new NumberSection();
    addChild(m_number);
  }

  public void setUIFormat(UIFormat format)
  {
    m_number.setUIFormat(format);
    super.setUIFormat(format);
  }

  public boolean isValid()
  {
    return super.isValid() && m_number.isValid();
  }

  public int apply()
  {
    super.apply();
    m_number.apply();
    return 0;
  }

  protected NumberSection m_number;
}
