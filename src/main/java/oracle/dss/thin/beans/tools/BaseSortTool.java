/*
 * Holds the settings a sort tool works with: dimension, measure, sort type, sort order, and a
 * qualifier edge and slice. Subclasses supply the container link and the rendered content. The
 * setters store values as given. The getters return either those values or the defaults declared
 * at the end of the class.
 */
package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.UINode;

public abstract class BaseSortTool extends BaseViewTool implements SortToolAccess
{

  public BaseSortTool() {
    // Field initializers run before this body, so m_defaultName already holds "st" here unless a
    // subclass changes the field later.
    setThinBeanName(m_defaultName);
  }

  public abstract void setContainer(BaseSortTool container);

  public abstract UINode getContentUINode();

  public String getDisplayName() 
  {
    String name = super.getDisplayName();
    // An unset display name falls back to the localized "sort" resource, so the tool always shows
    // some label.
    if (name == null)
      name = getResourceString("sort");

    return name;
  }

  public String getSortDimension() {
    return m_dimension;
  }

  public void setSortDimension(String dim) {
    m_dimension = dim;
  }

  public String getSortMeasure() {
    return m_measure;
  }

  public void setSortMeasure(String measure) {
    m_measure = measure;
  }

  public String getSortType() {
    return m_sortType;
  }

  public void setSortType(String sortType) {

    //Note: no validation is performed.

    m_sortType = sortType;
  }

  public String getSortOrder() {
    return m_sortOrder;
  }

  public void setSortOrder(String sortOrder) {

    //Note: no validation is performed.

    m_sortOrder = sortOrder;
  }

  public int getSortQualifierEdge() {
    return m_sortQualifierEdge;
  }

  public void setSortQualifierEdge(int edge) {
    m_sortQualifierEdge = edge; 
  }

  public int getSortQualifierSlice() {
    return m_sortQualifierSlice;
  }

  public void setSortQualifierSlice(int slice) {
    m_sortQualifierSlice = slice;
  }

  protected String m_defaultName = "st";
  public final static String ALPHABETICAL_SORT = "a";
  public final static String HIERARCHICAL_SORT = "h";
  public final static String CHRONOLOGICAL_SORT = "c";
  public final static String MEASURE_SORT = "m";
  /**
   * This is the same "a" as ALPHABETICAL_SORT. The two are told apart only by which field holds
   * them, m_sortType or m_sortOrder.
   */
  public final static String ASCENDING_SORT = "a";
  public final static String DESCENDING_SORT = "d";
  protected String m_dimension = null;
  protected String m_measure = null;
  protected String m_sortType = ALPHABETICAL_SORT;
  /**
   * -1 for both qualifier edge and slice means no qualifier has been set.
   */
  protected int m_sortQualifierEdge = -1;
  protected int m_sortQualifierSlice = -1;
  protected int m_sortDimEdge = 1;
  protected String m_sortOrder = ASCENDING_SORT;
}
