package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

/**
 * The options page of a data view customizer: its sections are its children, rendered in turn
 * by DataviewOptionPageRenderer.
 */
public class DataviewOptionPage extends BaseDataviewPage
{
  public UINode getContentUINode(RenderingContext context)
  {
    return new DataviewOptionPageBean(this);
  }
}
