package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

/**
 * Asks whether to delete all the formats of the list that opened it.
 */
public class DeleteAllConfirmation extends DeleteConfirmation
{
  public DeleteAllConfirmation()
  {
    setThinBeanName("delAll");
    m_index = -1;
  }

  public UINode getContentUINode(RenderingContext context)
  {
    return new DeleteAllConfirmationBean(this);
  }
}
