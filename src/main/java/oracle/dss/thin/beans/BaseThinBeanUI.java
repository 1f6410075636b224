package oracle.dss.thin.beans;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.xml.ObjectNode;

/**
 * The base of the thin beans: a node of a tree of thin beans with a name, a locale and the
 * strings of the thin beans' bundle.
 * <p>
 * A component's event origin is its parent's origin followed by its own name; the root's origin
 * is its name, which is also the event source of the whole tree. A request names the tree with
 * the parameter "source", the component with "bi_cPath" and the action with "event".
 * processInput hands the request's form fields to every component; handleEvent hands the event
 * to the component the request names.
 */
public class BaseThinBeanUI extends BaseStatefulThinBean implements ChildThinBeanUI
{
  public BaseThinBeanUI()
  {
  }

  public String getThinBeanName()
  {
    return m_thinBeanName;
  }

  public void setThinBeanName(String name)
  {
    m_thinBeanName = name;
  }

  /** The parent's event origin followed by this bean's name. */
  public String getEventOrigin()
  {
    String name = getThinBeanName() == null ? "" : getThinBeanName();
    if (m_parent instanceof BaseThinBeanUI)
      return ((BaseThinBeanUI)m_parent).getEventOrigin() + name;
    if (m_parent != null && m_parent.getThinBeanName() != null)
      return m_parent.getThinBeanName() + name;
    return name;
  }

  /** The name of the root of the tree, which requests give as "source". */
  public String getEventSource()
  {
    if (m_parent instanceof BaseThinBeanUI)
      return ((BaseThinBeanUI)m_parent).getEventSource();
    if (m_parent != null)
      return m_parent.getThinBeanName();
    return getThinBeanName();
  }

  /** The origin (component path) the request names. */
  public static String getEventOrigin(QueryParameterProvider provider)
  {
    return provider.getQueryParameter("bi_cPath");
  }

  public void setEventTarget(String eventName, EventTarget target)
  {
    m_eventTargets.put(eventName, target);
  }

  /** Where the given event of this bean is sent, or null to handle it here. */
  public EventTarget getEventTarget(String eventName)
  {
    return (EventTarget)m_eventTargets.get(eventName);
  }

  // the tree ------------------------------------------------------------------------------------

  public void setParentThinBean(ChildThinBeanUI parent)
  {
    m_parent = parent;
  }

  public ChildThinBeanUI getParentThinBean()
  {
    return m_parent;
  }

  public void addChild(ChildThinBeanUI child)
  {
    m_children.add(child);
    child.setParentThinBean(this);
  }

  public void removeChild(ChildThinBeanUI child)
  {
    if (m_children.remove(child))
      child.setParentThinBean(null);
  }

  public ChildThinBeanUI getChild(int index)
  {
    return (ChildThinBeanUI)m_children.get(index);
  }

  public int getChildCount()
  {
    return m_children.size();
  }

  /** This bean or the descendant (child dialogs included) whose event origin is the path. */
  public ChildThinBeanUI getChild(String childPath)
  {
    if (childPath == null)
      return null;
    if (childPath.equals(getEventOrigin()))
      return this;
    for (int i = 0; i < getChildCount(); i++)
    {
      ChildThinBeanUI found = getChild(i).getChild(childPath);
      if (found != null)
        return found;
    }
    return m_childDialog == null ? null : m_childDialog.getChild(childPath);
  }

  // locale and strings --------------------------------------------------------------------------

  public Locale getLocale()
  {
    return m_locale;
  }

  /** Sets the locale of this bean and its children; null is the default locale. */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
    m_localStrings = null;
    updateResourceBundle();
    for (int i = 0; i < getChildCount(); i++)
    {
      if (getChild(i) instanceof BaseThinBeanUI)
        ((BaseThinBeanUI)getChild(i)).setLocale(locale);
    }
  }

  /** Loads the bundles for the bean's locale; subclasses with bundles of their own add theirs. */
  protected void updateResourceBundle()
  {
    m_localStrings = _getThinBundle();
  }

  private ResourceBundle _getThinBundle()
  {
    try
    {
      return m_locale == null ? ResourceBundle.getBundle(BUNDLE) : ResourceBundle.getBundle(BUNDLE, m_locale);
    }
    catch (MissingResourceException e)
    {
      getErrorHandler().log(e.toString(), getClass().getName(), "updateResourceBundle");
      return null;
    }
  }

  /** The string of the thin beans' bundle, or the key itself when the bundle lacks it. */
  public String getResourceString(String key)
  {
    if (m_localStrings == null)
      m_localStrings = _getThinBundle();
    return getResourceString(key, m_localStrings);
  }

  /** The string of the given bundle, or the key itself when there is none. */
  public String getResourceString(String key, ResourceBundle bundle)
  {
    if (bundle != null && key != null)
    {
      try
      {
        return bundle.getString(key);
      }
      catch (MissingResourceException e)
      {
      }
    }
    return key;
  }

  // errors --------------------------------------------------------------------------------------

  public void addErrorHandler(ErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  /** The handler added, or one that writes to the log. */
  public ErrorHandler getErrorHandler()
  {
    return m_errorHandler == null ? LOG_HANDLER : m_errorHandler;
  }

  // requests ------------------------------------------------------------------------------------

  /** Reads this bean's form fields, then those of its children and open child dialog. */
  public void processInput(QueryParameterProvider provider) throws ThinException
  {
    processComponentInput(provider);
    for (int i = 0; i < getChildCount(); i++)
      getChild(i).processInput(provider);
    if (m_childDialog != null)
      m_childDialog.processInput(provider);
  }

  /** Reads the form fields of this bean alone. */
  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
  }

  /**
   * Hands the event to the component that "source" and "bi_cPath" name: the request is for this
   * tree when its source is the tree's name or one of the alternate sources. Returns 1 when the
   * event is for another bean.
   */
  public int handleEvent(QueryParameterProvider provider) throws ThinException
  {
    String source = provider.getQueryParameter("source");
    if (source == null)
      return 1;
    ChildThinBeanUI component = null;
    if (source.equals(getEventSource()))
    {
      String path = getEventOrigin(provider);
      component = path == null ? this : getChild(path);
    }
    else
    {
      String[] alternates = getAlternateSources();
      for (int i = 0; alternates != null && i < alternates.length; i++)
      {
        if (source.equals(alternates[i]))
          component = getComponentAlternateSource(source.substring(getEventSource().length()));
      }
    }
    return component == null ? 1 : component.handleComponentEvent(provider);
  }

  /** Handles an event addressed to this component: 0 handled, 1 not handled. */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    return 1;
  }

  /** The sources, other than the tree's name, that address this bean: its HTML children. */
  public String[] getAlternateSources()
  {
    return null;
  }

  /** The component of an alternate source, given without the event source in front. */
  protected BaseThinBeanUI getComponentAlternateSource(String altID)
  {
    return null;
  }

  public ChildThinBeanUI createLOV(QueryParameterProvider provider) throws ThinException
  {
    return null;
  }

  // rendering -----------------------------------------------------------------------------------

  /** The node that renders this bean, or null. */
  public UINode getContentUINode(RenderingContext context)
  {
    return null;
  }

  /** Adds the messages of this bean, its children and its open child dialog. */
  public void populateMessageData(RenderingContext context, BIMessageData data)
  {
    populateComponentMessageData(context, data);
    for (int i = 0; i < getChildCount(); i++)
      getChild(i).populateMessageData(context, data);
    if (m_childDialog != null)
      m_childDialog.populateMessageData(context, data);
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
  {
  }

  // child dialog --------------------------------------------------------------------------------

  /** Shows the dialog in place of this bean; null closes it. */
  public void setChildDialog(PageThinBeanUI childDialog)
  {
    m_childDialog = childDialog;
    if (childDialog != null)
      childDialog.setParentThinBean(this);
  }

  public PageThinBeanUI getChildDialog()
  {
    return m_childDialog;
  }

  /** The innermost dialog open from this bean, or null. */
  public PageThinBeanUI getActiveChildDialog()
  {
    if (m_childDialog == null)
      return null;
    PageThinBeanUI inner = m_childDialog.getActiveChildDialog();
    return inner == null ? m_childDialog : inner;
  }

  public void closeChildDialog(QueryParameterProvider provider) throws ThinException
  {
    setChildDialog(null);
  }

  // state ---------------------------------------------------------------------------------------

  /** Takes the current state of this bean and its children as the base state. */
  public void setBaseState()
  {
    super.setBaseState();
    for (int i = 0; i < getChildCount(); i++)
      getChild(i).setBaseState();
  }

  /** Takes the current state of this bean and its children as the checkpoint state. */
  public void checkpointState()
  {
    super.checkpointState();
    for (int i = 0; i < getChildCount(); i++)
      getChild(i).checkpointState();
  }

  /** Records this bean's own base state. */
  public void establishBaseState() throws ThinException
  {
  }

  /** Records this bean's own checkpoint state. */
  public void establishCheckpointState() throws ThinException
  {
  }

  /**
   * The state that differs from the base (or checkpoint) state, as a node of that name holding a
   * node per child that has state; null when nothing differs.
   */
  public ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException
  {
    ObjectNode node = null;
    for (int i = 0; i < getChildCount(); i++)
    {
      if (!(getChild(i) instanceof BaseThinBeanUI))
        continue;
      BaseThinBeanUI child = (BaseThinBeanUI)getChild(i);
      ObjectNode childNode = child.getStateAsObjectNode(child.getThinBeanName(), isCheckpoint);
      if (childNode != null)
      {
        if (node == null)
          node = new ObjectNode(nodeName);
        node.addProperty(childNode);
      }
    }
    return node;
  }

  /**
   * Restores the state written by getStateAsObjectNode; a null node, or a child missing from it,
   * goes back to the base (or checkpoint) state.
   */
  public void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      if (!(getChild(i) instanceof BaseThinBeanUI))
        continue;
      BaseThinBeanUI child = (BaseThinBeanUI)getChild(i);
      ObjectNode childNode = node == null ? null
        : node.getPropertyValueAsObjectNode(child.getThinBeanName(), true);
      child.setStateAsObjectNode(childNode, isCheckpoint);
    }
  }

  private static final String BUNDLE = "oracle.dss.thin.resource.ThinBeansBundle";

  private static final ErrorHandler LOG_HANDLER = new ErrorHandler()
  {
    public void log(String message, String className, String methodName)
    {
      Logger.getLogger(className).logp(Level.INFO, className, methodName, message);
    }

    public void error(Throwable error, String className, String methodName)
    {
      Logger.getLogger(className).logp(Level.WARNING, className, methodName, error.toString(), error);
    }
  };

  protected Locale m_locale;
  protected ErrorHandler m_errorHandler;
  /** The thin beans' bundle for the bean's locale. */
  protected ResourceBundle m_localStrings;
  protected PageThinBeanUI m_childDialog;

  private String m_thinBeanName;
  private ChildThinBeanUI m_parent;
  private List m_children = new ArrayList();
  private Hashtable m_eventTargets = new Hashtable();
}
