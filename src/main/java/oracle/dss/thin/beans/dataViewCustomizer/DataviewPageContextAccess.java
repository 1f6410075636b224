package oracle.dss.thin.beans.dataViewCustomizer;

/**
 * A page or section that edits the view of a DataviewPageContext: customizers and pages hand
 * their context on to each child that implements this.
 */
public interface DataviewPageContextAccess
{
  void setDataviewPageContext(DataviewPageContext context);
}
