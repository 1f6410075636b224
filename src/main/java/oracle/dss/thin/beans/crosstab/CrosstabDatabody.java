package oracle.dss.thin.beans.crosstab;

import java.beans.BeanInfo;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.GridViewDatabodyAttributes;
import oracle.dss.gridView.GridViewDatabodyXML;
import oracle.dss.thin.beans.gridView.GridViewDatabody;
import oracle.dss.util.xml.ObjectNode;

/**
 * An implementation of the binary data model for the
 * DHTML Crosstab Databody.
 */
public class CrosstabDatabody
  implements GridViewDatabody, GridViewDatabodyAttributes
{
  public CrosstabDatabody(ThinCrosstab ct)
  {
    // Must be set first, because updateResourceBundle reads the locale from the crosstab.
    crosstab = ct;

    // set up the resource bundle for this object
    updateResourceBundle(crosstab.getLocale());

    // create default view style
    viewStyle = new ViewStyle();
    // The default style is bound to the owning crosstab.
    viewStyle.setView(ct);

    // create the databody xml object
    _viewDatabodyXML = new GridViewDatabodyXML(this);
  }

  /**
   * Return ID for identifying the object type.
   * @return Crosstab viewObject ID
   */
  public int getID()
  {
    // The same 9 is passed to getNameFromID in getComponentName; change both together.
    return 9;
  }

  /**
   * Return a unique string identifying the component.
   * @return Name of the crosstab component.
   */
  public String getComponentName()
  {
    return crosstab.getNameFromID(9);
  }

  /**
   * Get the BeanInfo object for getting property descriptors for
   * this component.
   * @return BeanInfo for getting properties associated with the
   *   gridView databody component.
   */
  public BeanInfo getBeanInfo()
  {
    // Always null, so no property descriptors are exposed for the databody.
    return null;
  }

  /**
   * Sets visible attribute on component.
   * This provides screen reader support.
   */
  public void setVisible( boolean visible )
  {
    m_visible = visible;
  }

  /**
   * Gets visible attribute on component.
   * This provides screen reader support.
   */
  public boolean isVisible()
  {
    return m_visible;
  }

  /**
   * Returns the ViewStyle.
   * @return The ViewStyle for this component.  If none is set,
   *         returns the default ViewStyle.
   */
  public ViewStyle getViewStyle()
  {
    return viewStyle;
  }

  /**
   * Sets the ViewStyle.
   * @param vs ViewStyle to set.
   */
  public void setViewStyle(ViewStyle vs)
  {
    // Stores a new ViewStyle built from the crosstab and vs, not vs itself.
    viewStyle = new ViewStyle(crosstab, vs);
  }
  
  /**
   * Sets properties from an XML node representing this databody.
   * @param objNode XML node for this databody object.
   * @param version Version of provider that generated the XML.
   * @param reset Flag indicating that properties not included in
   *   the XML should be cleared to the defaults (reset semantics) or
   *   should be left as-is (merge semantics).
   */
  public void setXML(ObjectNode objNode, String version, int reset)
  {
    _viewDatabodyXML.setXML(objNode, version, reset);
  }

  /**
   * Get an XML representation (ObjectNode) for this databody.
   * @param allProperties Flag that indicates whether only non-default
   *    (false) or all (true) properties are included.
   * @return ObjectNode OjbectNode representation for this databody.
   */
  public ObjectNode getXML(boolean allProperties)
  {
    return _viewDatabodyXML.getXML(allProperties);
  }

  /**
   * Reset all properties to default values (unset).
   */
  protected void resetToDefault(int reset)
  {
    // reset this object's properties to their default values.
    _viewDatabodyXML.resetToDefault();

    // The reset mode reaches only the ViewStyle; the databody XML is reset unconditionally.
    viewStyle.resetToDefault(reset);
  }

  /**
   * Update the resource bundle for this object based on the provided locale.
   */
  private void updateResourceBundle(Locale loc)
  {
    // A null locale loads the bundle for the JVM default locale; getBundle throws
    // MissingResourceException if the bundle is absent.
    if(loc != null)
    {
      rBundle = ResourceBundle.getBundle(
        "oracle.dss.gridView.resource.GridViewBundle", loc);
    }
    else
    {
      rBundle = ResourceBundle.getBundle(
        "oracle.dss.gridView.resource.GridViewBundle");
    }
  }

  protected ThinCrosstab crosstab = null;
  protected ViewStyle viewStyle = null;
  private ResourceBundle   rBundle = null;
  /**
   * Visible unless setVisible(false) is called.
   */
  protected boolean      m_visible = true;
  private GridViewDatabodyXML   _viewDatabodyXML;
}
