package oracle.dss.thin.beans.dataView;

import java.util.BitSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.Model;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.ViewComponent;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;

/**
 * The base of the thin grid views (crosstab, table): a thin bean with a model of the data, a
 * controller for its events, a title, subtitle and footnote, a page item control and an inline
 * message. A request whose "source" is the view's name goes to its controller.
 */
public abstract class ThinDataview extends BaseThinBeanUI implements ThinDataviewCommon, DataviewCommon
{
  public ThinDataview()
  {
    setThinBeanName(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
  }

  /** The version of the view's definition, written with its titles. */
  public abstract String getVersion();

  // model and controller -------------------------------------------------------------------------

  public Model getModel()
  {
    return m_model;
  }

  public void setModel(Model model)
  {
    m_model = model;
  }

  public void setController(Controller controller)
  {
    m_controller = controller;
  }

  public DataSource getDataSource()
  {
    return m_model == null ? null : m_model.getDataSource();
  }

  /** Sets the source of the model; null gives the model's default source. */
  public void setDataSource(DataSource source)
  {
    if (m_model != null)
      m_model.setDataSource(source);
  }

  public DataDirector getDataDirector()
  {
    return m_model == null ? null : m_model.getDataDirector();
  }

  // events --------------------------------------------------------------------------------------

  /** A page item chosen in a list of values ("lovUpdate" for a field of this view) changes the page. */
  public void processInput(QueryParameterProvider provider) throws ThinException
  {
    String field = provider.getQueryParameter("bi_LovUpdate_F");
    if ("lovUpdate".equals(provider.getQueryParameter("event")) && field != null
        && field.startsWith("bi_" + getThinBeanName()) && m_controller instanceof ControllerAdapter)
      ((ControllerAdapter)m_controller).handlePageChangeEvent(provider);
    super.processInput(provider);
  }

  /** Hands a request for this view to its controller; 1 when it is for another bean. */
  public int handleEvent(QueryParameterProvider provider) throws ThinException
  {
    String source = provider.getQueryParameter("source");
    if (source == null || !source.equals(getThinBeanName()))
      return 1;
    String path = getEventOrigin(provider);
    if (path != null && !path.equals(getEventOrigin()) && getChild(path) != null)
      return super.handleEvent(provider);
    return m_controller == null ? 1 : m_controller.handleEvent(provider);
  }

  // labels --------------------------------------------------------------------------------------

  public String getMemberMetadataLabelType(int edge)
  {
    return m_labelType;
  }

  public String getMemberLabel(DataAccess da, int edge, int layer, int slice)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
  {
    return _getMemberLabel(this, da, edge, layer, slice);
  }

  public String getMemberLabel(DataAccess da, int edge, int[] hPos, int memberLayer, int hIndex)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
  {
    return _getMemberLabel(this, da, edge, hPos, memberLayer, hIndex);
  }

  public String getLayerLabel(DataAccess da, int edge, int layer)
    throws LayerOutOfRangeException, EdgeOutOfRangeException
  {
    return _getLayerLabel(this, da, edge, layer);
  }

  /** The member's label of the view's label type; "" when the data has none. */
  public static String _getMemberLabel(ThinDataviewCommon view, DataAccess da, int edge, int layer, int slice)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
  {
    return _string(da.getMemberMetadata(edge, layer, slice, view.getMemberMetadataLabelType(edge)));
  }

  public static String _getMemberLabel(ThinDataviewCommon view, DataAccess da, int edge, int[] hPos,
                                       int memberLayer, int hIndex)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
  {
    return _string(da.getMemberMetadata(edge, hPos, memberLayer, hIndex, view.getMemberMetadataLabelType(edge)));
  }

  /** The label of the layer's dimension of the kind of the member labels ("longName" gives "dimLongName"). */
  public static String _getLayerLabel(ThinDataviewCommon view, DataAccess da, int edge, int layer)
    throws LayerOutOfRangeException, EdgeOutOfRangeException
  {
    String type = view.getMemberMetadataLabelType(edge);
    type = "dim" + Character.toUpperCase(type.charAt(0)) + type.substring(1);
    return _string(da.getLayerMetadata(edge, layer, type));
  }

  private static String _string(Object label)
  {
    return label == null ? "" : label.toString();
  }

  // strings -------------------------------------------------------------------------------------

  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    m_tokenSubstitution.setLocale(locale);
  }

  /** The string of the thin beans' bundle. */
  public String getIntlString(String key)
  {
    return getResourceString(key);
  }

  /** The string of the given bundle, or the key when the bundle lacks it. */
  public String getIntlString(String key, ResourceBundle bundle)
  {
    return getResourceString(key, bundle);
  }

  public TokenSubstitution getTokenSubstitution()
  {
    return m_tokenSubstitution;
  }

  // titles and page items -----------------------------------------------------------------------

  public Title getDataviewTitle()
  {
    if (m_title == null)
      m_title = new Title(this);
    return m_title;
  }

  public Subtitle getDataviewSubtitle()
  {
    if (m_subtitle == null)
      m_subtitle = new Subtitle(this);
    return m_subtitle;
  }

  public Footnote getDataviewFootnote()
  {
    if (m_footnote == null)
      m_footnote = new Footnote(this);
    return m_footnote;
  }

  public PagingControl getPagingControl()
  {
    if (m_pagingControl == null)
      m_pagingControl = new PagingControl(this);
    return m_pagingControl;
  }

  public boolean isPagingControlVisible()
  {
    return getPagingControl().isVisible();
  }

  public void setPagingControlVisible(boolean visible)
  {
    getPagingControl().setVisible(visible);
  }

  public int getPagingControlPosition()
  {
    return m_pagingControlPosition;
  }

  public String getInlineMessage()
  {
    return m_inlineMessage;
  }

  public void setInlineMessage(String message)
  {
    m_inlineMessage = message;
  }

  public int getInlineMessageType()
  {
    return m_inlineMessageType;
  }

  public void setInlineMessageType(int type)
  {
    m_inlineMessageType = type;
  }

  public boolean isPartialRenderEnabled()
  {
    return m_partialRenderEnabled;
  }

  public void setPartialRenderEnabled(boolean enabled)
  {
    m_partialRenderEnabled = enabled;
  }

  public String[] getPartialTargets()
  {
    return m_partialTargets;
  }

  public void setPartialTargets(String[] targets)
  {
    m_partialTargets = targets;
  }

  // style override flags ------------------------------------------------------------------------

  /** Flags, one per attribute of a part, telling which attributes were set rather than defaulted. */
  public BitSet createPropertyOverrideFlags(int count)
  {
    return new BitSet(count);
  }

  /** Marks the attribute as set: by the style sheet in style override mode, else by the user. */
  public void setPropertyOverrideFlags(int attribute, BitSet user, BitSet style)
  {
    BitSet flags = m_styleOverrideMode ? style : user;
    if (flags != null)
      flags.set(attribute);
  }

  public boolean isPropertyOverrideFlag(int attribute, BitSet flags)
  {
    return flags != null && flags.get(attribute);
  }

  public boolean isStyleOverrideMode()
  {
    return m_styleOverrideMode;
  }

  /** While on, attributes set are taken as coming from the style sheet. */
  public void setStyleOverrideMode(boolean styleMode)
  {
    m_styleOverrideMode = styleMode;
  }

  // the view is rendered on each request -----------------------------------------------------------

  public void dataFormatChanged()
  {
  }

  public void repaint()
  {
  }

  // state ---------------------------------------------------------------------------------------

  private ViewComponent[] _getComponents()
  {
    return new ViewComponent[] {getDataviewTitle(), getDataviewSubtitle(), getDataviewFootnote(), getPagingControl()};
  }

  public void establishBaseState() throws ThinException
  {
    ViewComponent[] components = _getComponents();
    for (int i = 0; i < components.length; i++)
      components[i].establishBaseState();
  }

  public void establishCheckpointState() throws ThinException
  {
    ViewComponent[] components = _getComponents();
    for (int i = 0; i < components.length; i++)
      components[i].establishCheckpointState();
  }

  /** The state of the children and of the titles and page item control, each under its name. */
  public ObjectNode getStateAsObjectNode(String name, boolean checkpoint) throws ThinException
  {
    ObjectNode node = super.getStateAsObjectNode(name, checkpoint);
    ViewComponent[] components = _getComponents();
    for (int i = 0; i < components.length; i++)
    {
      ObjectNode state = components[i].getStateAsObjectNode(components[i].getComponentName(), checkpoint);
      if (state != null)
      {
        if (node == null)
          node = new ObjectNode(name);
        node.addProperty(state);
      }
    }
    return node;
  }

  public void setStateAsObjectNode(ObjectNode node, boolean checkpoint) throws ThinException
  {
    super.setStateAsObjectNode(node, checkpoint);
    ViewComponent[] components = _getComponents();
    for (int i = 0; i < components.length; i++)
    {
      String name = components[i].getComponentName();
      components[i].setStateAsObjectNode(node == null ? null : node.getPropertyValueAsObjectNode(name, true), checkpoint);
    }
  }

  private Model m_model;
  private Controller m_controller;
  private String m_labelType = "longName";
  private TokenSubstitution m_tokenSubstitution = new TokenSubstitution();
  private Title m_title;
  private Subtitle m_subtitle;
  private Footnote m_footnote;
  private PagingControl m_pagingControl;
  private int m_pagingControlPosition = 1;
  private String m_inlineMessage;
  private int m_inlineMessageType = 2;
  private boolean m_partialRenderEnabled;
  private String[] m_partialTargets;
  private boolean m_styleOverrideMode;
}
