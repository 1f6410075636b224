package oracle.dss.thin.beans;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.util.DataException;

/**
 * The base of the thin dialogs: a page with a title, a status text and buttons, that tells its
 * DialogListeners when it is initialized and when it ends (applied or canceled).
 */
public class ThinBeanDialog extends BasePageThinBeanUI
{
  public ThinBeanDialog()
  {
  }

  /** The content of the dialog; subclasses give it with or without the rendering context. */
  public UINode getContentUINode(RenderingContext context)
  {
    return getContentUINode();
  }

  public UINode getContentUINode()
  {
    return null;
  }

  protected String getComponentPageTitle(RenderingContext context)
  {
    return null;
  }

  protected String getPageStatusText()
  {
    return null;
  }

  /** The node that tells where the user is in the dialog (such as bread crumbs), or null. */
  protected UINode getComponentLocationUINode(RenderingContext context)
  {
    return null;
  }

  /** The hidden field telling that the dialog was on the submitted page. */
  public UINode getProcessInputField()
  {
    return new FormValueBean("bi_pi" + getEventOrigin(), "y");
  }

  /** Checks the input before the dialog applies it. */
  public boolean validateNext(QueryParameterProvider provider) throws ThinException
  {
    return true;
  }

  public boolean isCanceled()
  {
    return m_canceled;
  }

  public void setCanceled(boolean canceled)
  {
    m_canceled = canceled;
  }

  /** Closes the dialog when it is open as the child dialog of its parent. */
  public void close(QueryParameterProvider provider) throws ThinException
  {
    ChildThinBeanUI parent = getParentThinBean();
    if (parent != null && parent.getChildDialog() == this)
      parent.closeChildDialog(provider);
  }

  /**
   * Adds to hPosList the page edge positions (int[] of one member index per layer) the request
   * selects: parameter "bi_ps" + name + layer holds the chosen member indexes of the layer, and
   * every combination of them is a position; a layer with nothing chosen ends the position, and
   * so does one with no members under the members chosen before it (-1 there, as the view's data
   * gives that page). parents holds the indexes chosen for the layers before layer.
   */
  protected void buildHPosData(QueryParameterProvider provider, String name, Vector hPosList,
                               int layerCount, int layer, int[] parents) throws DataException
  {
    String[] members = layer < layerCount ? provider.getQueryParameterValues("bi_ps" + name + layer) : null;
    ChildThinBeanUI view = getParentThinBean();
    if (members != null && view instanceof ThinDataviewCommon
        && ((ThinDataviewCommon)view).getModel().getDataAccess().getMemberSiblingCount(2, parents, layer) <= 0)
    {
      parents[layer] = -1;
      members = null;
    }
    if (members == null)
    {
      hPosList.addElement(parents.clone());
      return;
    }
    for (int i = 0; members != null && i < members.length; i++)
    {
      try
      {
        parents[layer] = Integer.parseInt(members[i]);
      }
      catch (NumberFormatException e)
      {
        continue;
      }
      buildHPosData(provider, name, hPosList, layerCount, layer + 1, parents);
    }
  }

  public void addDialogListener(DialogListener listener)
  {
    if (!m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public void fireInitEvent(InitEvent event)
  {
    Vector listeners = (Vector)m_listeners.clone();
    for (int i = 0; i < listeners.size(); i++)
      ((DialogListener)listeners.elementAt(i)).dlg_init(event);
  }

  public void fireDialogEvent(DialogEvent event)
  {
    Vector listeners = (Vector)m_listeners.clone();
    for (int i = 0; i < listeners.size(); i++)
      ((DialogListener)listeners.elementAt(i)).dlg_complete(event);
  }

  private boolean m_canceled;
  private Vector m_listeners = new Vector();
}
