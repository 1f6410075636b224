package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 *  <p>Renders a RotateTool as a componentized set of form elements.</p>
 */
public class RotateToolBean extends BaseWebBean { 

    /**
     *  Constructor used when building a RotateToolBean without a tool.
     */     
    public RotateToolBean () {
      // The namespace and the "rotateTool" name pick the renderer. Both constructors register the
      // BI bean renderers before the bean is used.
      super("http://xmlns.oracle.com/bibeans","rotateTool",null);
      CaboUtils.registerBIBeanRenderers();
    }

    /**
     *  Constructor called when an instance of a RotateToolBean is implicitly created.
     *
     *  @param rotateTool An object which extends a RotateTool to be rendered
     */
    public RotateToolBean(Object rotateTool) {
      super("http://xmlns.oracle.com/bibeans", "rotateTool", null);
      CaboUtils.registerBIBeanRenderers();
      // The argument is stored untyped, so either a RotateTool or a bound value can sit under the
      // shared key.
      setAttributeValue(ROTATE_TOOL_ATTR, rotateTool);
    }       


    /**
     *  Sets a strongly type RotateTool to be rendered
     *
     *  @param bean An object which extends RotateTool 
     */
    public final void setRotateTool(RotateTool bean) {
        setAttributeValue(ROTATE_TOOL_ATTR, bean );
     
    }

    /**
     *  Gets the RotateTool being rendered by this bean
     *
     *  @return rotateTool An object being rendered
     */
    public final Object getRotateTool() {
        // This returns whatever was stored last. After the BoundValue setter it is not a
        // RotateTool.
        return getAttributeValue(ROTATE_TOOL_ATTR);
    }     


    /**
     *  Set a rotateTool that is name/value based and therefore weakly typed
     *
     *  @param rotateTool
     */
    public final void setRotateTool(BoundValue rotateTool) {
        // Both setters write the same key, so the last call wins.
        setAttributeValue(ROTATE_TOOL_ATTR, rotateTool ); 
    }  

   /**
    *  Attribute key under which the rendered RotateTool is stored.
    */     
    public static final AttributeKey ROTATE_TOOL_ATTR = BIConstants.ROTATE_TOOL_ATTR;


}
