package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;

/**
 * A page of a grid view (crosstab or table) customizer.
 */
public abstract class BaseGridViewPage extends BaseDataviewPage
{
}
