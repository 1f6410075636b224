package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * TableWizardBean is the web bean implemenation to render
 * the TableWizard
 *
 * @see TableWizard
 */
public class TableWizardBean extends BaseWebBean
{
  /**
   * Constructor
   */
  public TableWizardBean()
  {
    // Keep the namespace and name the same in both constructors.
    super("http://xmlns.oracle.com/bibeans", "tableWizard", null);
  }

  /**
   * Constructor
   * @param wizard The TableWizard object
   */
  public TableWizardBean(Object wizard)
  {
    super("http://xmlns.oracle.com/bibeans", "tableWizard", null);
    setAttributeValue(TABLE_WIZARD_ATTR, wizard);
  }

  /**
   * Attribute key for the TableWizard
   */
  public static final AttributeKey TABLE_WIZARD_ATTR = BIConstants.TABLE_WIZARD_ATTR;

  /**
   * Set the table wizard
   * @param table TableWizard object
   */
  public final void setTableWizard(BoundValue table)
  {
    setAttributeValue(TABLE_WIZARD_ATTR, table);
  }

  /**
   * Set the table wizard
   * @param table TableWizard object
   */
  public final void setTableWizard(TableWizard table)
  {
    setAttributeValue(TABLE_WIZARD_ATTR, table);
  }

  /**
   * Get the TableWizard object
   */
  public final Object getTableWizard()
  {
    // This returns Object because the attribute may hold the wizard or a BoundValue.
    return getAttributeValue(TABLE_WIZARD_ATTR);
  }
}
