package oracle.dss.thin.beans;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

/**
 * A thin bean that can sit in a tree of thin beans: it has a parent, renders a node of the page
 * and may show a child dialog page.
 */
public interface ChildThinBeanUI extends ThinBeanUI
{
  public void setParentThinBean(ChildThinBeanUI parent);

  public ChildThinBeanUI getParentThinBean();

  /** Handles an event addressed to this component: 0 handled, 1 not handled. */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException;

  /** The list of values page asked for by the request, or null. */
  public ChildThinBeanUI createLOV(QueryParameterProvider provider) throws ThinException;

  /** The descendant whose event origin is the given path, or null. */
  public ChildThinBeanUI getChild(String childPath);

  public UINode getContentUINode(RenderingContext context);

  public void setChildDialog(PageThinBeanUI childDialog);

  public PageThinBeanUI getChildDialog();

  /** The innermost child dialog shown in place of this bean, or null. */
  public PageThinBeanUI getActiveChildDialog();

  public void closeChildDialog(QueryParameterProvider provider) throws ThinException;

  /** Adds the bean's error messages for the page being rendered. */
  public void populateMessageData(RenderingContext context, BIMessageData data);

  public void setBaseState();

  public void checkpointState();
}
