/*
 * Web bean for the graphTitlesSection element in the bibeans namespace. It carries the
 * TitlesSection page, or a BoundValue for it, under TITLES_SECTION_ATTR; both setters write that
 * same attribute.
 */
package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class TitlesSectionBean extends BaseWebBean
{
  public TitlesSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans",
          "graphTitlesSection",
          null);
  }
  
  public TitlesSectionBean(Object titlesSection)
  {
    this();
    setAttributeValue(TITLES_SECTION_ATTR, titlesSection);    
  }
  
  public final void setTitlesSection(BoundValue dvv)
  {
    setAttributeValue(TITLES_SECTION_ATTR, dvv);
  }
  
  public final void setTitlesSection(TitlesSection ts)
  {
    setAttributeValue(TITLES_SECTION_ATTR, ts);
  }
  
  public final Object getTitlesSection()
  {
    return getAttributeValue(TITLES_SECTION_ATTR);
  }
  /**
   * The key comes from BIConstants, so code that reads this attribute elsewhere uses the same
   * AttributeKey.
   */
  public static final AttributeKey TITLES_SECTION_ATTR =
    BIConstants.GRAPH_TITLES_SECTION_ATTR;
}
