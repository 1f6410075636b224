/*
 * A toolbar toggle button that shows or hides the graphic bars in a grid view's data body. The
 * toolbar passes the current view to selectedAction, which records it and sets the pressed state
 * from the view style's graphic-bar flag. Pressing the button writes the new state back to that
 * style and fires a DataBarVisible property change. update re-reads the flag from the stored view,
 * and setRolloverIconEnabled swaps between two icon sets.
 */
package oracle.dss.gridView.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.DataviewToolbarRollover;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.gridView.UIGridView;

public class DataBarTool extends JToggleButton implements DataviewToolbarRollover,DataviewTool,ActionListener{
   /* Property change name */
   public static final String PROPERTY_DATABAR_VISIBLE = "DataBarVisible";

   public DataBarTool(){
        setEnabled(false); // Initially disabled
        setIcon(makeImage("images/GridLines_18t.gif")); // Default icon
        // The disabled icon is derived from the current icon through a cast to ImageIcon, so
        // setRolloverIconEnabled rebuilds it after each icon swap.
        setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())));
        addActionListener(this);

        setBorderPainted(false);
        // Tooltip text comes from the resource bundle for the default locale; setLocale repeats
        // the lookup for a new locale.
        updateResourceBundle(Locale.getDefault());
        setToolTipText(rBundle.getString("DataBar"));
        
        // Under any look and feel other than OracleLookAndFeel the button is fixed at 24x24 and
        // paints its own hover border through a mouse listener; otherwise m_mouseListener stays
        // null.
        if( !((Object)UIManager.getLookAndFeel() instanceof OracleLookAndFeel) ) {
              setPreferredSize(new Dimension(24, 24));
              setMinimumSize(getPreferredSize());
              setMaximumSize(getPreferredSize());

              m_mouseListener = new MouseAdapter() {
               // With rollover icons off, hovering shows the border; a disabled button instead
               // shows it only while selected, which overrides the first step.
               public void mouseEntered(MouseEvent e) {
                 if(!isRolloverIconEnabled() ) {
                   setBorderPainted(true);
                 }

                 if( !isEnabled() ) {
                    setBorderPainted(isSelected());
                 }
               }
               // On leaving, the border stays only if the button is selected, matching the pressed
               // look; with rollover icons on, the border is left alone.
               public void mouseExited(MouseEvent e) {
                 if(!isRolloverIconEnabled() ) {
                   setBorderPainted(isSelected());
                 }
               }
             };   
             addMouseListener(m_mouseListener);
        }
   }

  public void setLocale(Locale loc) {
    super.setLocale(loc);
    updateResourceBundle(loc);
    setToolTipText(rBundle.getString("DataBar"));
  }

    /**
     * @see oracle.dss.dataView.gui.DataviewTool#selectedAction 
     *
     */
    public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar) {
      // Cleared so that actionPerformed ignores any action that arrives while the selection is set
      // from the view; it is set back at the end.
      m_enable = false;
      
      if( currentDataView instanceof UIGridView ) {
         setSelected(((UIGridView)currentDataView).
           getDatabody().getViewStyle().isGraphicBarVisible()); 
          
         setEnabled(true);
         setBorderPainted(isSelected());
         m_currentDataView = currentDataView;    
      } else {
        m_currentDataView = null;
      }
    
      m_enable = true;
   }

   public void actionPerformed(ActionEvent e) {
      if(e==null || !m_enable){
        return;
      }

      if( m_currentDataView instanceof GridViewAttribute ) {
         ((UIGridView)m_currentDataView).getDatabody().getViewStyle().setGraphicBarVisible(isSelected()); 
         setBorderPainted(isSelected());
         // The toggle has already flipped when the action arrives, so isSelected is the new state
         // and its negation the old one, e.g. turning bars on fires false then true.
         firePropertyChange(PROPERTY_DATABAR_VISIBLE,!isSelected(),isSelected());
      }
   }

    /**
     * @see oracle.dss.dataView.gui.DataviewToolbarRollover#setRolloverIconEnabled 
     *
     */
   public void setRolloverIconEnabled(boolean bEnabled) {
      // Read by the hover listener, which stops painting hover borders while rollover icons are
      // on.
      m_bRolloverIconEnabled = bEnabled;
      if( bEnabled ) {
         setIcon(makeImage("images/GridLines.gif"));
        setRolloverIcon(makeImage("images/l_GridLines.gif"));
        setRolloverSelectedIcon(makeImage("images/l_GridLines.gif"));
      } else {
          setIcon(makeImage("images/GridLines_18t.gif"));
          setRolloverIcon(null);
          setRolloverSelectedIcon(null);
      }

      setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage( ((ImageIcon)getIcon()).getImage() ) ));      
   }

    /**
     * @see oracle.dss.dataView.gui.DataviewToolbarRollover#setRolloverIconEnabled 
     *
     */
   public boolean isRolloverIconEnabled() {
      return m_bRolloverIconEnabled;
   }

    /**
     * update the selected/unselected based on the selected (focused) objects
     *
     */
  public void update() {
    // With no grid view recorded by selectedAction there is nothing to read, and the button keeps
    // its current state.
    if( m_currentDataView == null) {
        return;   
    }
    
    if(m_currentDataView instanceof UIGridView) {
         setEnabled(true);
         setSelected(((UIGridView)m_currentDataView).getDatabody()
                     .getViewStyle().isGraphicBarVisible()); 
    } else{
         setSelected(false);
         setEnabled(false);
    }
  }
      
   private ImageIcon makeImage(String fileName){
    try {
      // Loads the image relative to this class; any failure, checked or not, is rethrown unchanged
      // through throwUnchecked.
      Class cls = Class.forName("oracle.dss.gridView.gui.DataBarTool");
      return new ImageIcon(ImageUtils.getImageResource(cls, fileName));
     } catch(Throwable ex) {
       throw throwUnchecked(ex);
     }
   }

  private void updateResourceBundle(Locale loc) {
    // A null locale falls back to the bundle for the default locale.
    if (loc != null) {
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle",loc);
    }
    else {
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }
  }

    /**
      * Removes the listeners added by this tool.
      */
     public void cleanUp() { 
       removeActionListener(this);
       // Under OracleLookAndFeel m_mouseListener is null, and AWT treats removing a null listener
       // as a no-op.
       removeMouseListener(m_mouseListener);
     }

   /* Rethrows any throwable without declaring it */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
     // T is inferred as RuntimeException at the call site, so the compiler accepts the call while
     // the unchecked cast lets the original throwable propagate unwrapped; the return type only
     // lets callers write throw.
     throw (T) thrown;
   }
     
    /**
     * Holds the view last passed to selectedAction if it was a UIGridView, else null.
     */
    Object m_currentDataView = null;
    private static final Insets insets0 = new Insets(0, 0, 0, 0);
    private ResourceBundle rBundle = null;
    private boolean m_enable = true;

   /* rollover support */
   protected boolean m_bRolloverIconEnabled = false;
   private MouseListener m_mouseListener;
}
