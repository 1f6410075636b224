package oracle.dss.thin.beans.dataViewCustomizer;

/**
 * A part of a data view customizer that takes the customizer's page context: DataviewCustomizer
 * and BaseDataviewPage hand their context on to each child that implements it.
 */
public interface DataviewPageContextAccess
{
  void setDataviewPageContext(DataviewPageContext context);
}
