package oracle.dss.thin.beans.table;

import java.beans.BeanInfo;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.GridViewHeaderAttributes;
import oracle.dss.gridView.GridViewHeaderXML;
import oracle.dss.thin.beans.gridView.GridViewHeader;
import oracle.dss.util.xml.ObjectNode;

/**
 * The TableHeader is the abstract class for the RowHeader and ColumnHeader components.
 */
public abstract class TableHeader
    implements GridViewHeader, GridViewHeaderAttributes {
  /**
   * Base for the row and column headers. Orientation 0 is the column header and any other value is
   * the row header.
   */
  private static final boolean DEBUG = false;

  /**
   * Default constructor.
   * @param tb     The ThinTable instance to which the TableHeader belongs
   * @param orientation
   */
  public TableHeader(ThinTable tb, int orientation) {
    table = tb;
    // tb must not be null. The bundle is loaded only here, from the table's locale or the default
    // locale.
    updateResourceBundle(table.getLocale());
    viewStyle = new ViewStyle();
    viewStyle.setView(tb);
    m_orientation = orientation;
    _viewHeaderXML = new GridViewHeaderXML(this);
  }

  /**
   * Returns the oracle.dss.dataView.managers.ViewStyle object of this component.
   * @return      The oracle.dss.dataView.managers.ViewStyle object of this component
   */
  public ViewStyle getViewStyle() {
    return viewStyle;
  }

  /**
   * Set the oracle.dss.dataView.managers.ViewStyle object of this component.
   * @param   vs      The oracle.dss.dataView.managers.ViewStyle object of the component
   */
  public void setViewStyle(ViewStyle vs) {
    // Stores a new ViewStyle built from the table and vs, so getViewStyle returns that object
    // rather than vs.
    viewStyle = new ViewStyle(table,vs);
  }

  /**
   * Sets the visible property of the component.
   * @param   visible     True to make this object visible, false to hide it.
   */
  public void setVisible(boolean visible) {
    m_visible = visible;
  }

  /**
   * Returns the visible property of the component. If the visible property is true,
   * this object is seen.
   * @return      true if this object is visible; false otherwise
   */
  public boolean isVisible() {
    return m_visible;
  }

  public BeanInfo getBeanInfo() {
    return null;
  }

  /**
   * Returns whether the header orientation is horizontal.
   * @return      true if the orientation is column; false otherwise
   */
  public boolean isHorizontal() {
    // Only orientation 0 counts as horizontal.
    return (m_orientation == 0);
  }

  /**
   * Sets the component state using the node specified.
   * If a property belongs to a subcomponent of this object, setXML is also called for the
   * subcomponent with the corresponding XMLnode. Note that not every property of the component
   * is stored in the XML.
   * @param  node   Contains specs. of component propertyies
   * @param  version  The string version of the XMLNODE
   * @param  type   ResetGroup being reset.
   */
  public void setXML(ObjectNode node, String version, int type) {

    _viewHeaderXML.setXML(node, version, type);

    // This runs after the XML is applied, so the table corner takes the row header's newly loaded
    // background.
    if (!isHorizontal()) {
      table.setDefaultCornerComponentColor(viewStyle.getBackground());
    }
  }

  /**
   * Returns the XML for this component. If a property is valid for a
   * subcomponent of this object, getXML is also called for
   * the subcomponent to construct the complete specs. of an XMLNODE
   * for the subcomponent. If the property is true, all properities of this object are saved as an
   * XMLNODE. If the property is false, only focus Data properities of this object
   * are stored as an XMLNODE. Note that not every property of the component is stored
   * in the XML.
   * @param   allProperties     true if all properties are set for this object; false otherwise
   * @return      The ObjectNode is returned
   */
  public ObjectNode getXML(boolean allProperties) {
    return _viewHeaderXML.getXML(allProperties);
  }

  /**
   * Returns the UINode ID.
   * @return      The UINode ID
   */
  public abstract int getID();

  /**
   * Returns the component name
   * @return      "RowHeader" or "ColumnHeader"
   */
  public abstract String getComponentName();

  /**
   * Sets the component state using the default values of the properties.
   * If a property belongs to a subcomponent of this object, resetToDefault()
   * is also called for the subcomponent with the same type. Note that not
   * every property of the component is stored in the XML.
   * @param type ResetGroup being reset.
   */
  protected void resetToDefault(int type) {
    viewStyle.resetToDefault(type);

    // A reset of type 0 leaves the corner color alone. Other types copy the row header's reset
    // background to the corner.
    if (!isHorizontal() && type != 0) {
      table.setDefaultCornerComponentColor(viewStyle.getBackground());
    }
  }

  /*
   * Initializes the ResourceBundle object with locale if it is set.
   */
  private void updateResourceBundle(Locale loc) {
    if (loc != null) {
      rBundle = ResourceBundle.getBundle(
          "oracle.dss.table.resource.TableBundle", loc);
    }
    else {
      rBundle = ResourceBundle.getBundle("oracle.dss.table.resource.TableBundle");
    }
  }

  protected ThinTable table = null;
  protected ViewStyle viewStyle = null;

  private ResourceBundle rBundle = null;
  protected int m_orientation;
  protected boolean m_visible = true;

  private GridViewHeaderXML _viewHeaderXML;
}
