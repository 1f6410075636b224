package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;

/**
 * Dialog containing a NumberSection, with buttons to apply the changes
 * or cancel the action.
 */

public class NumberDialog extends ThinBeanDialog 
{
   protected NumberSection         m_numberSection;
   public NumberDialog( )
   {
      super( );
      this.setThinBeanName( "nd" );
      // The section is created with the dialog and added to its children.
      m_numberSection = new NumberSection();
      this.addChild( m_numberSection );
   }

  /**
   * Implements <tt>ThinBean.handleComponentEvent</tt>
   * Handles the apply and cancel events.
   */
   public int handleComponentEvent(QueryParameterProvider provider) 
      throws ThinException {
      String event   = provider.getQueryParameter("event");

      // These event names must match those in getPageButtonEvents. Any other event goes to the
      // superclass.
      if ( event.equals("bi_applyDlg") ) 
         return handleApplyEvent(provider);
      else if (event.equals("bi_cancel") ) 
         return handleCancelEvent(provider);
      else
         return super.handleComponentEvent( provider );
   }
   
   /**
    * Cancel closes without calling apply on the section.
    */
   protected int handleCancelEvent(QueryParameterProvider provider) 
      throws ThinException {
      this.setCanceled( true );
      this.close(provider);
      return 0;
   }
   
   protected int handleApplyEvent(QueryParameterProvider provider) 
      throws ThinException {
      // The section is applied before the dialog is closed and marked as not canceled.
      m_numberSection.apply();
      this.setCanceled( false );
      this.close(provider);
      return 0;
   }
   
   /**
    * Returns the contained NumberSection.
    */
   public NumberSection getNumberSection() { return m_numberSection;}
   
   /**
    * Returns the page title.
    */
   public String getComponentPageTitle(RenderingContext context)
   {
      return getResourceString( "numberDialogPageTitle" );
   }
      
   /**
    * Returns the page status text.
    */
   protected String getPageStatusText()
   {
      return getResourceString( "numberDialogPageStatus" );
   }

   /**
    * Implements <tt>ThinBean.getContentUINode</tt>
    */
   public UINode getContentUINode(RenderingContext context)
   {
      return new NumberDialogBean(this);
   }
   
   /**
    * Returns the events of the page buttons.
    */
   public String[] getPageButtonEvents()
   {
      // The same names are tested in handleComponentEvent and getPageButtonEventLabel.
      String[] events = {"bi_cancel",
                         "bi_applyDlg"};
      return events;
   }
   
   /**
    * Returns the label of the page button for the given event.
    */
   public String getPageButtonEventLabel(String event) 
   {
      if( event != null )
      {
         if( event.equals( "bi_cancel"))
         {
            return getResourceString("cancel");
         }
         else if( event.equals( "bi_applyDlg"))
         {
            return getResourceString("apply");
         }
      }

      // Returns null for a null event or one without a button.
      return null;
   }
}
