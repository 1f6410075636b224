package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * Rendering bean that carries its DateSection as one attribute value.
 */
public class DateSectionBean extends BaseWebBean{
   /** Constructs a DateSectionBean */
   public DateSectionBean() {
      // The namespace and local name identify this bean's renderer.
      super("http://xmlns.oracle.com/bibeans", "dateSection", null);
   }
      /**
   * Constructs a bean with specific content.
   * @param dateSection a DateSection object that   provides the content of
         this component.
   */
   public DateSectionBean(Object dateSection){
      // The content is stored as is; it is not checked to be a DateSection.
      this();
      setAttributeValue(DATE_SECTION_ATTR,dateSection);
   }
      /**
   * Sets the DateSection object of this bean.
   */
   public final void setDateSection(DateSection bean){
      setAttributeValue(DATE_SECTION_ATTR,bean);
   }
      /**
   * Gets the DateSection object of this bean.
   */
   public final Object getDateSection(){
      return getAttributeValue(DATE_SECTION_ATTR);
   }
      /**
   * Sets the DateSection object of this bean as a bound value.
   */
   public final void setDateSection(BoundValue layout){
      // Stores a BoundValue in the same attribute in place of the object itself.
      setAttributeValue(DATE_SECTION_ATTR,layout);
   } 
   // attribute keys
      /**
   * <p>AttributeKey containing DateSection object used by the bean code</p>
   * <b>Type: </b>Object<br>
   */
   public static final AttributeKey DATE_SECTION_ATTR = BIConstants.DATE_SECTION_ATTR;
}
