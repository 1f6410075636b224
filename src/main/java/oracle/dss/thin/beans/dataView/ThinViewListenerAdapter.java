package oracle.dss.thin.beans.dataView;

/**
 * This is the base class for all ThinViewListener adapters.
 * The methods in this class are empty. This class exists as a convenience for creating
 * listener objects through which the application receives notification of View events.
 * By extending this class, you only have to override the methods of interest.
 * 
 * <p>To create a ThinViewListener, write your class to extend this adapter
 * rather than implementing all of the methods. For example:
 * <pre><code>
 *      class MyViewListener extends ThinViewListenerAdapter {
 *          public void viewExported(ExportEvent e) {
 *          }
 *  
 *          public void saved(SaveEvent e) {
 *          }
 *
 *          ...
 *      }
 *
 * </code></pre>
 * <p>
 *
 */
public class ThinViewListenerAdapter implements ThinViewListener {
    
    /**
     * The export operation is about to begin.
     * @param e    the ExportEvent.
     */
    public void viewExporting(ExportEvent e) {
    }

    /**
     * Export complete.
     * @param e    the ExportEvent.
     */
    public void viewExported(ExportEvent e) {
    }

    /**
    * The save operation is about to begin but the 
    * Component implements the ThinEditSupport and isDirty() returns false.
    * This needs to be called before the Save operation
    * @param e    the SaveEvent.
    */
   public void saveConfirmationRequested(SaveEvent e){
   }

    /**
     * The save operation is about to begin.
     * @param e    the SaveEvent.
     */
    public void saving(SaveEvent e) {
    }
    
   
    /**
     * Save complete.
     * @param e    the SaveEvent.
     */
    public void saved(SaveEvent e) {
    }
}
