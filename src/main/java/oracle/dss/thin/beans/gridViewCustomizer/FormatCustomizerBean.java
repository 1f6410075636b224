package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * <code>FormatCustomizerBean</code> is the JSP Bean which
 * is used to render grid customization for Thin RI version of Grid-Only View.
 * It has the following features for customization --
 * 1. Data Formatting <br>
 * 2. Conditional Formats <br>
 */

public class FormatCustomizerBean extends BaseWebBean
{
    /**
     * Default contructor sets the namespace and name
     * and registers renderers
     */

    public FormatCustomizerBean()
    {
        // Both constructors register the BI bean renderers before the bean is used.
        super("http://xmlns.oracle.com/bibeans", "formatCustomizer", null);

        // register renderers

        CaboUtils.registerBIBeanRenderers();
    }

    /**
     * Accepts either form the two setters take, a FormatCustomizer or a BoundValue. Both are
     * stored under the same attribute.
     */
    public FormatCustomizerBean( Object formatCustomizer )
    {
        super("http://xmlns.oracle.com/bibeans", "formatCustomizer", null);

        // register renderers

        CaboUtils.registerBIBeanRenderers();

        // store formatCustomizer object

        setAttributeValue( FORMATCUSTOMIZER_ATTR, formatCustomizer );
    }

    /**
     * sets the BoundValue for the format customizer object.
     */

    public final void setFormatCustomizer( BoundValue value )
    {
        setAttributeValue( FORMATCUSTOMIZER_ATTR, value );
    }

    /**
     * sets the format customizer object.
     */

    public final void setFormatCustomizer( FormatCustomizer formatCustomizer )
    {
        setAttributeValue( FORMATCUSTOMIZER_ATTR, formatCustomizer );
    }

    /**
     * returns the format customizer object.
     */

    public final Object getFormatCustomizer()
    {
        return getAttributeValue( FORMATCUSTOMIZER_ATTR );
    }

    /**
     * The key is shared with BIConstants, so code reading the customizer from this bean uses the
     * same attribute.
     */
    public static final AttributeKey FORMATCUSTOMIZER_ATTR =
        BIConstants.FORMAT_CUSTOMIZER_ATTR;
}
