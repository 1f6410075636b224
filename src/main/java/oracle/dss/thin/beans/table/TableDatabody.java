package oracle.dss.thin.beans.table;

import java.beans.BeanInfo;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.GridViewDatabodyAttributes;
import oracle.dss.gridView.GridViewDatabodyXML;
import oracle.dss.thin.beans.gridView.GridViewDatabody;
import oracle.dss.util.xml.ObjectNode;

/**
 * The TableDatabody represents the Databody table component.
 */
public class TableDatabody
    implements GridViewDatabody, GridViewDatabodyAttributes {
  private static final boolean DEBUG = false;

  /**
   * Default constructor.
   * @param tb    The ThinTable instance to which the TableDatabody belongs
   */
  public TableDatabody(ThinTable tb) {
    // tb must not be null, because its locale and view are read immediately.
    table = tb;
    // The bundle is loaded only here, from the table's locale or the default locale when that is
    // null. A missing bundle throws MissingResourceException.
    updateResourceBundle(table.getLocale());
    viewStyle = new ViewStyle();
    viewStyle.setView(tb);
    _viewDatabodyXML = new GridViewDatabodyXML(this);
  }

  /**
   * Returns the UINode ID.
   * @return      The UINode ID
   */
  public int getID() {
    // UINode ID 9; getComponentName asks the table for the name of this same ID.
    return 9;
  }

  /**
   * Returns the component name.
   * @return      The name the table maps to the databody ID
   */
  public String getComponentName() {
    return table.getNameFromID(9);
  }

  public BeanInfo getBeanInfo() {
    // No BeanInfo is provided.
    return null;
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

  /**
   * Returns the oracle.dss.dataView.managers.ViewStyle object of this component.
   * @return      The oracle.dss.dataView.managers.ViewStyle object of this component
   */
  public ViewStyle getViewStyle() {
    return viewStyle;
  }

  /**
   * Sets the oracle.dss.dataView.managers.ViewStyle object of this component.
   * @param   vs      The oracle.dss.dataView.managers.ViewStyle object of the component.
   */
  public void setViewStyle(ViewStyle vs) {
    // Stores a new ViewStyle built from the table and vs, so getViewStyle returns that object
    // rather than vs.
    viewStyle = new ViewStyle(table,vs);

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
    _viewDatabodyXML.setXML(node, version, type);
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
    return _viewDatabodyXML.getXML(allProperties);
  }

  /**
   * Resets this object to the default state.
   * Reset is based on parameter type. If type is ResetGroup.ALL,
   * then all descendent objects that derive from this object are also reset.
   * @param type ResetGroup being reset.
   */
  protected void resetToDefault(int type) {
    // XML-held state is reset first, then the style; only the style receives the reset type.
    _viewDatabodyXML.resetToDefault();
    viewStyle.resetToDefault(type);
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
  protected boolean m_visible = true;

  private GridViewDatabodyXML _viewDatabodyXML;
}
