package oracle.dss.thin.beans.gridView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.gridView.GridViewDatabodyStyleManager;
import oracle.dss.gridView.GridViewFormatManager;
import oracle.dss.gridView.GridViewHeaderStyleManager;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataview;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * The base of the thin crosstab and table: a data view shown as an HTML grid of column headers,
 * row headers and data cells, a block of rows and columns at a time. It keeps the grid settings
 * (banding, grid lines, block sizes, first row and column shown, stoplight colours), the state of
 * the navigation choices of each edge (0 columns, 1 rows), the data and metadata the data source
 * supports and the cells selected for the format tools.
 */
public abstract class ThinGridView extends ThinDataview implements GridViewCommon
{
  public GridViewModel getModel()
  {
    return (GridViewModel)super.getModel();
  }

  public abstract GridViewDatabody getDatabody();

  public abstract GridViewHeader getColumnHeader();

  public abstract GridViewHeader getRowHeader();

  /** Adds a part of the view (databody, header). */
  public void addSubcomponent(Object component)
  {
    m_subcomponents.add(component);
  }

  /** The part of the view with the ID: 9 databody, 10 column header, 11 row header. */
  public Object getComponentFromID(int id)
  {
    switch (id)
    {
      case 9: return getDatabody();
      case 10: return getColumnHeader();
      case 11: return getRowHeader();
      default: return null;
    }
  }

  public String getNameFromID(int id)
  {
    switch (id)
    {
      case 9: return "Databody";
      case 10: return "ColumnHeader";
      case 11: return "RowHeader";
      default: return null;
    }
  }

  // formats and styles --------------------------------------------------------------------------

  public ViewFormat getViewFormat()
  {
    return getModel().getViewFormat();
  }

  /** Sets the view's locale, which its format uses for numbers and dates too. */
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    if (getModel() != null)
      getViewFormat().setLocale(locale);
  }

  public GridViewFormatManager getGridViewFormatManager()
  {
    return getModel().getGridViewFormatManager();
  }

  public GridViewHeaderStyleManager getGridViewHeaderStyleManager()
  {
    return getModel().getGridViewHeaderStyleManager();
  }

  public GridViewDatabodyStyleManager getGridViewDatabodyStyleManager()
  {
    return getModel().getGridViewDatabodyStyleManager();
  }

  public FormatModel getFormatModel()
  {
    return m_formatModel;
  }

  public int getSuppressFontName()
  {
    return 0;
  }

  public void setDefaultCornerComponentColor(Color color)
  {
    m_cornerColor = color;
  }

  /** The background of the corner over the row headers, that of the row header. */
  public Color getDefaultCornerComponentColor()
  {
    return m_cornerColor;
  }

  // grid settings -------------------------------------------------------------------------------

  public int getBanding()
  {
    return m_state.getBanding();
  }

  /** 1 bands the rows, 0 none. */
  public void setBanding(int banding)
  {
    m_state.setBanding(banding);
  }

  public boolean isHGridVisible()
  {
    return m_state.isHGridVisible();
  }

  public void setHGridVisible(boolean visible)
  {
    m_state.setHGridVisible(visible);
  }

  public boolean isVGridVisible()
  {
    return m_state.isVGridVisible();
  }

  public void setVGridVisible(boolean visible)
  {
    m_state.setVGridVisible(visible);
  }

  /** The number of rows shown at a time. */
  public int getHTMLRowBlockSize()
  {
    return m_state.getHTMLRowBlockSize();
  }

  public void setHTMLRowBlockSize(int size)
  {
    m_state.setHTMLRowBlockSize(size);
  }

  public int getHTMLColumnBlockSize()
  {
    return m_state.getHTMLColumnBlockSize();
  }

  public void setHTMLColumnBlockSize(int size)
  {
    m_state.setHTMLColumnBlockSize(size);
  }

  /** The first row shown. */
  public int getStartRow()
  {
    return m_state.getStartRow();
  }

  public void setStartRow(int row)
  {
    m_state.setStartRow(row);
  }

  public int getStartColumn()
  {
    return m_state.getStartColumn();
  }

  public void setStartColumn(int column)
  {
    m_state.setStartColumn(column);
  }

  public String getBadColor()
  {
    return m_state.getBadColor();
  }

  public void setBadColor(String color)
  {
    m_state.setBadColor(color);
  }

  public String getWarningColor()
  {
    return m_state.getWarningColor();
  }

  public void setWarningColor(String color)
  {
    m_state.setWarningColor(color);
  }

  public String getGoodColor()
  {
    return m_state.getGoodColor();
  }

  public void setGoodColor(String color)
  {
    m_state.setGoodColor(color);
  }

  public boolean isHideData()
  {
    return m_state.isHideData();
  }

  public void setHideData(boolean hide)
  {
    m_state.setHideData(hide);
  }

  /** Back to the default grid settings; reset 0 keeps them. */
  public void resetToDefault(int reset)
  {
    if (reset != 0)
      m_state = new GridViewState();
  }

  // navigation ----------------------------------------------------------------------------------

  /** The navigation choice last taken on the edge, such as "s10" (ten slices). */
  public String getNavigationSelection(int edge)
  {
    return m_navigation[edge][0];
  }

  public void setNavigationSelection(int edge, String selection)
  {
    m_navigation[edge][0] = selection;
  }

  /** The choice that can't go further forward on the edge, or null. */
  public String getDisabledNextNavigationSelection(int edge)
  {
    return m_navigation[edge][1];
  }

  public void setDisabledNextNavigationSelection(int edge, String selection)
  {
    m_navigation[edge][1] = selection;
  }

  public String getDisabledPrevNavigationSelection(int edge)
  {
    return m_navigation[edge][2];
  }

  public void setDisabledPrevNavigationSelection(int edge, String selection)
  {
    m_navigation[edge][2] = selection;
  }

  /** Why the last move on the edge stopped, once: reading it clears it. */
  public String getNavigationError(int edge)
  {
    String error = m_navigation[edge][3];
    m_navigation[edge][3] = null;
    return error;
  }

  public void setNavigationError(int edge, String error)
  {
    m_navigation[edge][3] = error;
  }

  // cell selection ------------------------------------------------------------------------------

  /** The cells selected for the format tools, or null. */
  public GridViewDataSelection getDataSelection()
  {
    return m_dataSelection;
  }

  public void setDataSelection(GridViewDataSelection selection)
  {
    m_dataSelection = selection;
  }

  public boolean isDataSelectionEnabled()
  {
    return m_dataSelectionEnabled;
  }

  /** While on, the headers and cells can be clicked to select them. */
  public void setDataSelectionEnabled(boolean enabled)
  {
    m_dataSelectionEnabled = enabled;
  }

  // what the data supports ----------------------------------------------------------------------

  public boolean isMemberMetadataLabelTypeSupported(String type)
  {
    if ("longName".equals(type))
      return m_supported[METADATA_LONG];
    if ("mediumName".equals(type))
      return m_supported[METADATA_MEDIUM];
    if ("shortName".equals(type))
      return m_supported[METADATA_SHORT];
    return false;
  }

  public void setDataUnformattedSupported(boolean b) { m_supported[DATA_UNFORMATTED] = b; }
  public boolean isDataUnformattedSupported() { return m_supported[DATA_UNFORMATTED]; }
  public void setDataFormattedSupported(boolean b) { m_supported[DATA_FORMATTED] = b; }
  public boolean isDataFormattedSupported() { return m_supported[DATA_FORMATTED]; }
  public void setDataRatioSupported(boolean b) { m_supported[2] = b; }
  public void setDataViewFormatSupported(boolean b) { m_supported[3] = b; }
  public void setDataAnnotationSupported(boolean b) { m_supported[4] = b; }
  public void setDataViewStyleSupported(boolean b) { m_supported[5] = b; }
  public void setDataIsTotalSupported(boolean b) { m_supported[6] = b; }
  public void setMetadataLongLabelSupported(boolean b) { m_supported[METADATA_LONG] = b; }
  public void setMetadataMediumLabelSupported(boolean b) { m_supported[METADATA_MEDIUM] = b; }
  public void setMetadataShortLabelSupported(boolean b) { m_supported[METADATA_SHORT] = b; }
  public void setMetadataDrillSupported(boolean b) { m_supported[10] = b; }
  public void setMetadataDrillPathsSupported(boolean b) { m_supported[METADATA_DRILL_PATHS] = b; }
  public boolean isMetadataDrillPathsSupported() { return m_supported[METADATA_DRILL_PATHS]; }
  public void setMetadataViewStyleSupported(boolean b) { m_supported[12] = b; }
  public void setLayerMetaShortLabelSupported(boolean b) { m_supported[13] = b; }
  public void setLayerMetaLongLabelSupported(boolean b) { m_supported[14] = b; }
  public void setLayerMetaMediumLabelSupported(boolean b) { m_supported[15] = b; }
  public void setLayerMetaDrillPathsSupported(boolean b) { m_supported[LAYER_DRILL_PATHS] = b; }
  public boolean isLayerMetaDrillPathsSupported() { return m_supported[LAYER_DRILL_PATHS]; }
  public void setLayerMetaViewStyleSupported(boolean b) { m_supported[17] = b; }

  // state ---------------------------------------------------------------------------------------

  public void establishBaseState() throws ThinException
  {
    super.establishBaseState();
    m_baseState = _copy(m_state);
  }

  public void establishCheckpointState() throws ThinException
  {
    super.establishCheckpointState();
    m_checkpointState = _copy(m_state);
  }

  public ObjectNode getStateAsObjectNode(String name, boolean checkpoint) throws ThinException
  {
    return getStateAsObjectNodeNoFormat(name, checkpoint);
  }

  public void setStateAsObjectNode(ObjectNode node, boolean checkpoint) throws ThinException
  {
    setStateAsObjectNodeNoFormat(node, checkpoint);
  }

  /**
   * The grid settings and the visibility of the parts that differ from the base (or checkpoint)
   * state, with the state of the titles and children; null when nothing differs.
   */
  public ObjectNode getStateAsObjectNodeNoFormat(String name, boolean checkpoint) throws ThinException
  {
    ObjectNode node = super.getStateAsObjectNode(name, checkpoint);
    if (node == null)
      node = new ObjectNode(name);
    GridViewState from = checkpoint ? m_checkpointState : m_baseState;
    String[] values = _values(m_state);
    String[] old = _values(from);
    boolean differs = node.getPropertyValueAsObjectNode() != null;
    for (int i = 0; i < values.length; i++)
    {
      if (!values[i].equals(old[i]))
      {
        node.addProperty(STATE_KEYS[i], values[i]);
        differs = true;
      }
    }
    boolean[] visible = _getVisibility();
    for (int i = 0; i < visible.length; i++)
    {
      if (!visible[i])
      {
        node.addProperty(VISIBLE_KEYS[i], false);
        differs = true;
      }
    }
    return differs ? node : null;
  }

  /** Restores the state written by getStateAsObjectNodeNoFormat; null goes back to the base state. */
  public void setStateAsObjectNodeNoFormat(ObjectNode node, boolean checkpoint) throws ThinException
  {
    super.setStateAsObjectNode(node, checkpoint);
    m_state = _copy(checkpoint ? m_checkpointState : m_baseState);
    String[] values = _values(m_state);
    for (int i = 0; i < values.length; i++)
    {
      PropertyNode property = getPropertyNode(node, STATE_KEYS[i]);
      if (property != null)
        values[i] = property.getValueAsString();
    }
    m_state.setBanding(Integer.parseInt(values[0]));
    m_state.setHGridVisible(Boolean.parseBoolean(values[1]));
    m_state.setVGridVisible(Boolean.parseBoolean(values[2]));
    m_state.setHTMLRowBlockSize(Integer.parseInt(values[3]));
    m_state.setHTMLColumnBlockSize(Integer.parseInt(values[4]));
    m_state.setStartRow(Integer.parseInt(values[5]));
    m_state.setStartColumn(Integer.parseInt(values[6]));
    m_state.setBadColor(values[7]);
    m_state.setWarningColor(values[8]);
    m_state.setGoodColor(values[9]);
    m_state.setHideData(Boolean.parseBoolean(values[10]));
    Object[] parts = {getDatabody(), getColumnHeader(), getRowHeader()};
    for (int i = 0; i < parts.length; i++)
    {
      boolean visible = getPropertyNode(node, VISIBLE_KEYS[i]) == null;
      if (parts[i] instanceof GridViewDatabody)
        ((GridViewDatabody)parts[i]).setVisible(visible);
      else if (parts[i] instanceof GridViewHeader)
        ((GridViewHeader)parts[i]).setVisible(visible);
    }
  }

  private boolean[] _getVisibility()
  {
    return new boolean[] {getDatabody() == null || getDatabody().isVisible(),
                          getColumnHeader() == null || getColumnHeader().isVisible(),
                          getRowHeader() == null || getRowHeader().isVisible()};
  }

  private static String[] _values(GridViewState state)
  {
    return new String[] {String.valueOf(state.getBanding()), String.valueOf(state.isHGridVisible()),
      String.valueOf(state.isVGridVisible()), String.valueOf(state.getHTMLRowBlockSize()),
      String.valueOf(state.getHTMLColumnBlockSize()), String.valueOf(state.getStartRow()),
      String.valueOf(state.getStartColumn()), String.valueOf(state.getBadColor()),
      String.valueOf(state.getWarningColor()), String.valueOf(state.getGoodColor()),
      String.valueOf(state.isHideData())};
  }

  private static GridViewState _copy(GridViewState from)
  {
    GridViewState to = new GridViewState();
    to.setBanding(from.getBanding());
    to.setHGridVisible(from.isHGridVisible());
    to.setVGridVisible(from.isVGridVisible());
    to.setHTMLRowBlockSize(from.getHTMLRowBlockSize());
    to.setHTMLColumnBlockSize(from.getHTMLColumnBlockSize());
    to.setStartRow(from.getStartRow());
    to.setStartColumn(from.getStartColumn());
    to.setBadColor(from.getBadColor());
    to.setWarningColor(from.getWarningColor());
    to.setGoodColor(from.getGoodColor());
    to.setHideData(from.isHideData());
    return to;
  }

  private static final String[] STATE_KEYS = {"bd", "hg", "vg", "rb", "cb", "sr", "sc", "bc", "wc", "gc", "hd"};
  private static final String[] VISIBLE_KEYS = {"dbv", "chv", "rhv"};
  private static final int DATA_UNFORMATTED = 0;
  private static final int DATA_FORMATTED = 1;
  private static final int METADATA_LONG = 7;
  private static final int METADATA_MEDIUM = 8;
  private static final int METADATA_SHORT = 9;
  private static final int METADATA_DRILL_PATHS = 11;
  private static final int LAYER_DRILL_PATHS = 16;

  /** The attributes saved with the view's definition. */
  protected PersistableAttributes m_attrs;
  /** Whether XML read is checked against the view's DTD. */
  protected boolean m_validate;
  protected FormatModel m_formatModel;
  /** Sizes the columns (TableSizingManager for a table). */
  protected Object m_gridViewSizingManager;

  private GridViewState m_state = new GridViewState();
  private GridViewState m_baseState = new GridViewState();
  private GridViewState m_checkpointState = new GridViewState();
  private String[][] m_navigation = new String[2][4];
  private boolean[] m_supported = new boolean[18];
  private List m_subcomponents = new ArrayList();
  private GridViewDataSelection m_dataSelection;
  private boolean m_dataSelectionEnabled;
  private Color m_cornerColor;
}
