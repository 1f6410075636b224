/*
 * A two-button toolbar that raises or lowers the number of decimal digits shown for the grid
 * selection. The toolbar calls selectedAction with each new selection. That method records the
 * view and component handle and enables both buttons only when isEnabled finds a view format and
 * numeric data behind the handle. It keeps the remove button off once the digit count reaches
 * zero. Pressing a button builds a ViewFormat carrying the adjusted digit count, applies it to the
 * recorded handle and fires a DecimalDigit property change.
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
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ColumnRangeComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataRangeComponentHandle;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.RowComponentHandle;
import oracle.dss.dataView.RowRangeComponentHandle;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.DataviewToolbarRollover;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.UIGridView;
import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.RowComponentInfo;

public class DecimalTool extends JToolBar implements DataviewToolbarRollover,DataviewTool,ActionListener{
   /* Property change name */
   public static final String PROPERTY_DECIMAL_DIGIT = "DecimalDigit";

   public DecimalTool(){
       // Set before the buttons exist; setLocale does nothing while this is false, so a call made
       // before this constructor runs, such as one from the superclass constructor, cannot reach
       // the still-null buttons.
       this.m_bSuperCalled = true;
       m_addDecimal = new JButton(makeImage("images/DecimalRight_18t.gif"));
       // The disabled icon is built from the current icon, so setRolloverIconEnabled rebuilds it
       // after swapping icons.
       m_addDecimal.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_addDecimal.getIcon()).getImage() ) ));
       m_addDecimal.setMargin(insets0);
       // Both buttons start disabled until selectedAction sees a selection holding numeric data.
       m_addDecimal.setEnabled(false);
       m_addDecimal.addActionListener(this);
       
       m_delDecimal = new JButton(makeImage("images/DecimalLeft_18t.gif"));
       m_delDecimal.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage( ((ImageIcon)m_delDecimal.getIcon()).getImage() ) ));
       m_delDecimal.setEnabled(false);
       m_delDecimal.setMargin(insets0);
       m_delDecimal.addActionListener(this);

       updateResourceBundle(Locale.getDefault());
       m_addDecimal.setToolTipText(rBundle.getString("AddDecimal"));
       m_delDecimal.setToolTipText(rBundle.getString("DelDecimal"));

       add(m_addDecimal);
       add(m_delDecimal);

       setBorder(null);
       m_addDecimal.setBorderPainted(false);
       m_delDecimal.setBorderPainted(false);
       
       // Outside OracleLookAndFeel both buttons are fixed at 24x24 and share one listener that
       // paints the border on hover; under that look and feel m_mouseListener stays null.
       if( !((Object)UIManager.getLookAndFeel() instanceof OracleLookAndFeel)) {

          m_mouseListener = new MouseAdapter() {
           // Acts on whichever button raised the event: with rollover icons off the border shows
           // on hover, and a disabled button shows it only when selected.
           public void mouseEntered(MouseEvent e) {
             if(!isRolloverIconEnabled() ) {
               ((JButton)e.getSource()).setBorderPainted(true);
             }

             if( !((JButton)e.getSource()).isEnabled() ) {
                ((JButton)e.getSource()).setBorderPainted(((JButton)e.getSource()).isSelected());
             }
           }
           public void mouseExited(MouseEvent e) {
             if(!isRolloverIconEnabled() ) {
               ((JButton)e.getSource()).setBorderPainted(((JButton)e.getSource()).isSelected());
             }
           }
         };
           
           m_addDecimal.setPreferredSize(new Dimension(24, 24));
           m_addDecimal.setMinimumSize(m_addDecimal.getPreferredSize());
           m_addDecimal.setMaximumSize(m_addDecimal.getPreferredSize());
           m_addDecimal.addMouseListener(m_mouseListener);

           m_delDecimal.setPreferredSize(new Dimension(24, 24));
           m_delDecimal.setMinimumSize(m_delDecimal.getPreferredSize());
           m_delDecimal.setMaximumSize(m_delDecimal.getPreferredSize());
           m_delDecimal.addMouseListener(m_mouseListener);
       }
   }

  public void setLocale(Locale loc) {
    super.setLocale(loc);

    if( !m_bSuperCalled ) {
      return;
    }
    
    updateResourceBundle(loc);
    m_addDecimal.setToolTipText(rBundle.getString("AddDecimal"));
    m_delDecimal.setToolTipText(rBundle.getString("DelDecimal"));
  }

  /**
    * @see oracle.dss.dataView.gui.DataviewTool#selectedAction 
    *
    */
    public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar) {
      // A null view is ignored and the previously recorded view is kept.
      if( currentDataView == null ) {
         return;
      }
      
      /* This UIDataview needs to be set everytime a new one is selected */
      m_currentDataview = currentDataView;

      /* Nothing to do without an event; without a selection the buttons are disabled */
      if(e == null) {
        return;
      } else if (e.getComponentHandle() == null) {

        // An event with no component handle means nothing is selected, so the recorded selection
        // is cleared and both buttons are disabled.
        m_selectedObject = null;
        m_selectedComponentHandle = null;
        m_addDecimal.setEnabled(false);
        m_delDecimal.setEnabled(false);
        return;
      }


      /* get the selected object */
      Object selectedObject = e.getComponentHandle().getComponent();
      // Cleared so actionPerformed ignores actions while the buttons are being updated; set back
      // at the end.
      m_enable = false;

      /* enabled for selections that hold numeric data */
      if( isEnabled(e.getComponentHandle()) ) {
         m_selectedObject = selectedObject;
         m_selectedComponentHandle = e.getComponentHandle();
         m_addDecimal.setEnabled(true);
         m_delDecimal.setEnabled(true);

         m_addDecimal.setEnabled(true);
         // getDecimal reads the handle recorded just above; a count of zero or less, including -1
         // for a view that is not a GridViewAttribute, leaves removal off, e.g. 0 digits disables
         // it while 2 enables it.
         if(getDecimal()<=0) {
            m_delDecimal.setEnabled(false);
         }else {
           m_delDecimal.setEnabled(true);
         }
      } else {
        m_addDecimal.setEnabled(false);
        m_delDecimal.setEnabled(false);
        // The component handle is kept here, but with both buttons disabled no click reaches
        // addDecimal or delDecimal.
        m_selectedObject = null;
      }

      m_enable = true;
   }

   public void actionPerformed(ActionEvent e) {
      if(e==null || !m_enable){
         return;
      }

      // Both buttons report to this one listener, so the event source picks the operation.
      if(e.getSource()==m_addDecimal) {
         addDecimal();
      }else if (e.getSource()==m_delDecimal) {
         delDecimal();
      }
   }

    /**
     * @see oracle.dss.dataView.gui.DataviewToolbarRollover#setRolloverIconEnabled 
     *
     */
   public void setRolloverIconEnabled(boolean bEnabled) {
      // Read by the hover listener, which paints no hover border while rollover icons are on.
      m_bRolloverIconEnabled = bEnabled;
      if( bEnabled ) {
        m_addDecimal.setIcon(makeImage("images/DecimalRight.gif"));
        m_delDecimal.setIcon(makeImage("images/DecimalLeft.gif"));
        m_addDecimal.setRolloverIcon(makeImage("images/l_DecimalRight.gif"));
        m_delDecimal.setRolloverIcon(makeImage("images/l_DecimalLeft.gif"));
      } else {
          m_addDecimal.setIcon(makeImage("images/DecimalRight_18t.gif"));
          m_delDecimal.setIcon(makeImage("images/DecimalLeft_18t.gif"));
          m_addDecimal.setRolloverIcon(null);
          m_delDecimal.setRolloverIcon(null);
      }

      m_addDecimal.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage( ((ImageIcon)m_addDecimal.getIcon()).getImage() ) ));
      m_delDecimal.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage( ((ImageIcon)m_delDecimal.getIcon()).getImage() ) ));    
   }

    /**
     * @see oracle.dss.dataView.gui.DataviewToolbarRollover#setRolloverIconEnabled 
     *
     */
   public boolean isRolloverIconEnabled() {
      return m_bRolloverIconEnabled;
   }

  /**
   * Empty: button state changes only through selectedAction and the button handlers.
   */
  public void update() {
  }
      
   private ImageIcon makeImage(String fileName){
    try {
      // Loads the image relative to this class; any failure is rethrown unchanged through
      // throwUnchecked.
      Class cls = Class.forName("oracle.dss.gridView.gui.DecimalTool");
      return new ImageIcon(ImageUtils.getImageResource(cls, fileName));
     } catch(Throwable ex) {
       throw throwUnchecked(ex);
     }
   }

  private void updateResourceBundle(Locale loc) {
    // A null locale uses the bundle for the default locale.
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
       m_delDecimal.removeActionListener(this);
       m_addDecimal.removeActionListener(this);
       // m_mouseListener is null under OracleLookAndFeel; AWT treats removing a null listener as a
       // no-op.
       m_delDecimal.removeMouseListener(m_mouseListener);
       m_addDecimal.removeMouseListener(m_mouseListener);
     }
     
    /**
     * enable/disable
     *
     */
     private boolean isEnabled(ComponentHandle selectedComponentHandle) {
      // Requires a GridViewAttribute view that has a view format for the handle; a view that is
      // one but not a UIGridView is accepted without looking at the data.
      if(!(m_currentDataview instanceof GridViewAttribute) ||
          ((GridViewAttribute)m_currentDataview).getComponentViewFormat(selectedComponentHandle) == null) {
         return false;
      } else if(!(m_currentDataview instanceof UIGridView)) {
        return true;
      }

      /* check for dataAccess */
      DataAccess dataAccess = ((UIGridView)m_currentDataview).getModel().getDataAccess();
      // Without a DataAccess there are no values to test, so the tool stays disabled.
      if(dataAccess == null) {
        return false;
      }

      /* check for numeric values in the selection */
      try {  
        if(selectedComponentHandle instanceof DataComponentHandle){
           int row = ((DataComponentHandle)selectedComponentHandle).getRow();   
           int column = ((DataComponentHandle)selectedComponentHandle).getColumn();
           // Tests the unformatted value, so a cell counts only when it holds a Number.
           if(dataAccess.getValue(row,column,"dataUnformatted") instanceof Number) {
              return true;
           }else {
              return false;
           }
        }else if(selectedComponentHandle instanceof DataRangeComponentHandle){
            DataComponentInfo[] ci=((DataRangeComponentHandle)selectedComponentHandle).getLocationList();
            // A range is enabled if any one of its cells is numeric; an empty location list yields
            // false.
            for(int i=0; i< ci.length; i++){
              int row = ci[i].getRow();
              int column = ci[i].getColumn();
              if(dataAccess.getValue(row,column,"dataUnformatted") instanceof Number) {
                return true;
              }
            }
            return false;
          
        }else if(selectedComponentHandle instanceof RowComponentHandle){
           int row = ((RowComponentHandle)selectedComponentHandle).getRow();  
           // A whole row is judged only by its value in column 0.
           if(dataAccess.getValue(row,0,"dataUnformatted") instanceof Number) {
              return true;
           }else {
              return false;
           }
          
        }else if(selectedComponentHandle instanceof RowRangeComponentHandle){
            RowComponentInfo[] ci=((RowRangeComponentHandle)selectedComponentHandle).getLocationList();
            for(int i=0; i< ci.length; i++){
              int row = ci[i].getRow();
              if(dataAccess.getValue(row,0,"dataUnformatted") instanceof Number) {
                return true;
              }
            }
            return false;
        }else if(selectedComponentHandle instanceof ColumnComponentHandle){
           int column = ((ColumnComponentHandle)selectedComponentHandle).getColumn();  
           // A whole column is judged only by its value in row 0.
           if(dataAccess.getValue(0,column,"dataUnformatted") instanceof Number) {
              return true;
           }else {
              return false;
           }
        }else if(selectedComponentHandle instanceof ColumnRangeComponentHandle){
             ColumnComponentInfo[] ci=((ColumnRangeComponentHandle)selectedComponentHandle).getLocationList();
             for(int i=0; i< ci.length; i++){
                 int column = ci[i].getColumn();
                 if(dataAccess.getValue(0,column,"dataUnformatted") instanceof Number) {
                    return true;
                 }
             }
             return false;
        }else if(selectedComponentHandle instanceof NonDataComponentHandle){
          // Among non-data components only the one with ID 13 is accepted.
          if(selectedComponentHandle.getID() == 13) {
            return true;
          }else {
              return false;
          }
        }else{
           return false;
        }
      }catch(Exception e){
        // Any exception while reading values disables the tool instead of propagating.
        return false;
      }
     }

     /**
      * getDecimal
      *
      */
     private int getDecimal() {
      if(!(m_currentDataview instanceof GridViewAttribute)) {
        // Returns -1 when the view cannot supply formats, which selectedAction treats like zero
        // digits.
        return -1;
      }else{
        // Relies on a format existing for the recorded handle, which isEnabled has checked for the
        // same handle before selectedAction calls this.
        ViewFormat viewFormat = ((GridViewAttribute)m_currentDataview).getComponentViewFormat(m_selectedComponentHandle);
        return (viewFormat.getDecimalDigit());
      }
     }

     /**
      * addDecimal
      *
      */
     private void addDecimal() {
      if( m_currentDataview instanceof GridViewAttribute ) {
        // The new format sets the selection's current digit count plus one, e.g. 2 becomes 3. The
        // event then reports the count read from the selection's format after applying as the new
        // value, and one less as the old.
        ViewFormat viewFormat = new ViewFormat();
        ViewFormat selectedViewFormat = ((GridViewAttribute)m_currentDataview).getComponentViewFormat(m_selectedComponentHandle);
        viewFormat.setDecimalDigit(selectedViewFormat.getDecimalDigit()+1);
        // Any added digit makes removal possible again.
        if(!m_delDecimal.isEnabled()){
            m_delDecimal.setEnabled(true);
        }
        ((GridViewAttribute)m_currentDataview).applyViewFormat(m_selectedComponentHandle,viewFormat);

        /* Fire a property change. */
        firePropertyChange(PROPERTY_DECIMAL_DIGIT,selectedViewFormat.getDecimalDigit() - 1, selectedViewFormat.getDecimalDigit());
      }
   }

     /**
      * delDecimal
      *
      */
     private void delDecimal() {
      if( m_currentDataview instanceof GridViewAttribute ) {
        ViewFormat viewFormat = new ViewFormat();
        ViewFormat selectedViewFormat = ((GridViewAttribute)m_currentDataview).getComponentViewFormat(m_selectedComponentHandle);
        // One digit fewer; reaching zero or below disables removal, e.g. 1 becomes 0 and the
        // button turns off. The event reports the format's count read after applying, with one
        // more as the old value.
        viewFormat.setDecimalDigit(selectedViewFormat.getDecimalDigit()-1);
        if(viewFormat.getDecimalDigit()<= 0){
           m_delDecimal.setEnabled(false);
        }
        ((GridViewAttribute)m_currentDataview).applyViewFormat(m_selectedComponentHandle,viewFormat);
        
        /* Fire a property change. */
        firePropertyChange(PROPERTY_DECIMAL_DIGIT, selectedViewFormat.getDecimalDigit() + 1 , selectedViewFormat.getDecimalDigit());
      }
   }

   /* Rethrows any throwable without declaring it */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
     // T is inferred as RuntimeException at the call site, so the original throwable propagates
     // unwrapped without being declared.
     throw (T) thrown;
   }

    /**
     * Set only when the selection passes isEnabled, and cleared otherwise.
     */
    protected Object m_selectedObject = null;
    /**
     * The handle that addDecimal and delDecimal format; it is cleared only when an event carries
     * no handle.
     */
    protected ComponentHandle m_selectedComponentHandle = null;
    protected UIDataview m_currentDataview = null;
    private static final Insets insets0 = new Insets(0, 0, 0, 0);
    protected JButton m_addDecimal = null;
    protected JButton m_delDecimal = null;
    private ResourceBundle rBundle = null;
    private boolean m_enable = true;

   /* rollover support */
   protected boolean m_bRolloverIconEnabled = false;
   private MouseListener m_mouseListener;
   /**
    * Its initializer leaves it false, and the constructor sets it true as its first step.
    */
   private boolean m_bSuperCalled = false;
}
