/*
 * Generic bibeans-namespace web bean that takes its element name and id from the caller and
 * registers renderers when it is built.
 */
package oracle.dss.thin.beans.gridView;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.thin.beans.CaboUtils;

public class GridViewBean extends BaseWebBean
{
  public GridViewBean(String localName, String id)
  {
    super("http://xmlns.oracle.com/bibeans", localName, id);
    CaboUtils.registerBIBeanRenderers();
  }

}
