package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.thin.beans.BasePageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * Base class for format sections such as <tt>FontSection</tt>.
 */

public abstract class FormatContainer extends BasePageThinBeanUI 
{
  /**
    * Returns true if the container is visible.
    */
   public boolean isVisible() {
      return m_visible;
   }

   public void setVisible( boolean visible ) {
      m_visible = visible;
   }

   /**
    * Subclasses with input checks override this. The base is always valid.
    */
   public boolean isValid() {
      return true;
   }
   
   /**
    * Returns a hidden field marking this container as rendered.
    */
   public UINode getProcessInputField()
   {
      // Hidden marker named "bi_pi" plus the event origin, with value "y". For example, origin
      // "fs1" gives "bi_pifs1". notRendered looks for the same name.
      return new FormValueBean ( new StringBuffer()
                                 .append( "bi_pi" )
                                 .append( getEventOrigin()).toString(), "y");
   }
   
   //Called on notification of input data.
   public void processInput(QueryParameterProvider provider) 
      throws ThinException 
   {
      // Without the marker the container was not on the submitted page. Its parameters are then
      // absent and must not be read as cleared values.
      if( notRendered( provider ) ) return;
      super.processInput( provider );
   }

   protected boolean notRendered(QueryParameterProvider provider)
   {
      String id = getEventOrigin();
   
      String name = new StringBuffer()
        .append( "bi_pi" )
        .append( id )
        .toString();
     
      String value = provider.getQueryParameter( name );
      
      // Only the presence of the marker counts. Its value is ignored.
      return ( value == null ); 
   }

   protected boolean                 m_visible = true;
}
