/*
 * Keeps a toolbar of four mutually exclusive toggle buttons in step with the horizontal alignment
 * of whichever dataview component is selected, and writes a new alignment back when a button is
 * clicked. selectedAction runs for each controller event. It stores the dataview, handle and
 * component, enables the buttons only when that selection supports alignment, and selects the
 * button that matches the current value. A click goes through actionPerformed to
 * setHorizontalAlignment, which writes through one of three routes and then fires a FontAlignment
 * property change. The routes are a DataviewTitles object chosen by handle ID, a ViewStyle applied
 * through a grid or graph dataview, or the component's own HorizontalAlignment interface. Because
 * the write path reads the selection fields, selectedAction must have filled them before any
 * button action can be acted on.
 */
package oracle.dss.dataView.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataviewTitles;
import oracle.dss.dataView.GraphAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.PageItemComponentHandle;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * The <b>HorizontalAlignmentTool</b> class implements a toolbar component to
 * specify horizontal text alignment of the selected dataview component.
 */
public class HorizontalAlignmentTool 
    extends 
    JToolBar
    implements DataviewToolbarRollover, DataviewTool, ActionListener
{
    /**
     * Name of the bound property fired after each alignment write, with the old and new int
     * values.
     */
    public static final String PROPERTY_FONT_ALIGNMENT = "FontAlignment";



    /**
     * Constructs a HorizontalAlignmentTool for the default locale.
     */
    public HorizontalAlignmentTool()
    {
        // This is set first in the body so that any later setLocale call refreshes the tooltips;
        // before this point setLocale returns early because the buttons do not exist yet.
        m_bSuperCalled = true;

        // The bundle must be loaded before the tooltip lookups further down, which would otherwise
        // dereference a null rBundle.
        updateResourceBundle(Locale.getDefault());

        setBorder(null);

        // Code for layout for the horizontal component.
        m_alignLeft = new JToggleButton(makeImage("images/left_18t.gif"));
        // The disabled icon is derived from the button's own icon; the cast holds because
        // makeImage always returns an ImageIcon.
        m_alignLeft.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignLeft.
                    getIcon()).getImage())));
        m_alignLeft.setMargin(insets0);
        // Buttons start disabled and stay so until selectedAction finds a component that supports
        // alignment.
        m_alignLeft.setEnabled(false);
        m_alignLeft.addActionListener(this);
        m_alignLeft.setBorderPainted(false);

        m_alignCenter = new JToggleButton(makeImage("images/center_18t.gif"));
        m_alignCenter.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignCenter.
                    getIcon()).getImage())));
        m_alignCenter.setEnabled(false);
        m_alignCenter.setMargin(insets0);
        m_alignCenter.addActionListener(this);
        m_alignCenter.setBorderPainted(false);

        m_alignRight = new JToggleButton(makeImage("images/right_18t.gif"));
        m_alignRight.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignRight.
                    getIcon()).getImage())));
        m_alignRight.setEnabled(false);
        m_alignRight.setMargin(insets0);
        m_alignRight.addActionListener(this);
        m_alignRight.setBorderPainted(false);

        m_alignDefault = new JToggleButton(makeImage("images/start.gif"));
        m_alignDefault.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignDefault.
                    getIcon()).getImage())));
        m_alignDefault.setEnabled(false);
        m_alignDefault.setMargin(insets0);
        m_alignDefault.addActionListener(this);
        m_alignDefault.setBorderPainted(false);

        m_alignLeft.setToolTipText(rBundle.getString("AL_Left"));
        m_alignCenter.setToolTipText(rBundle.getString("AL_Center"));
        m_alignRight.setToolTipText(rBundle.getString("AL_Right"));
        m_alignDefault.setToolTipText(rBundle.getString("AL_Start"));


        add(m_alignLeft);
        add(m_alignCenter);
        add(m_alignRight);
        add(m_alignDefault);

        // The group makes selection exclusive, so selecting one alignment button clears the
        // others.
        ButtonGroup group = new ButtonGroup();
        group.add(m_alignLeft);
        group.add(m_alignCenter);
        group.add(m_alignRight);
        group.add(m_alignDefault);
        m_none = new JToggleButton();
        group.add(m_none);


        // Outside the Oracle look and feel the toolbar draws its own hover borders and fixes the
        // button sizes; under it, only focus handling is added.
        if((UIManager.getLookAndFeel() instanceof OracleLookAndFeel) == false)
        {
            m_mouseListener = new MouseAdapter()
            {
                public void mouseEntered(MouseEvent e)
                {
                    // With rollover icons off, hovering shows the border as the hover cue.
                    if(isRolloverIconEnabled() == false)
                        ((JToggleButton)e.getSource()).setBorderPainted(true);

                    // The four buttons are always enabled or disabled together, so the center
                    // button's state stands for all of them; when disabled, the hover border is
                    // limited to the selected button, overriding the line above.
                    if(m_alignCenter.isEnabled() == false)
                        ((JToggleButton)e.getSource()).setBorderPainted(((JToggleButton)e.getSource()).isSelected());
                }

                public void mouseExited(MouseEvent e)
                {
                    // On exit the border reverts to marking only the selected button, the same
                    // rule selectedAction and actionPerformed apply.
                    if(isRolloverIconEnabled() == false)
                        ((JToggleButton)e.getSource()).setBorderPainted(((JToggleButton)e.getSource()).isSelected());
                }
            };

            // Setting minimum and maximum equal to the preferred 24 by 24 size keeps the toolbar
            // layout from stretching or shrinking the button.
            m_alignCenter.setPreferredSize(new Dimension(24,24));
            m_alignCenter.setMinimumSize(m_alignCenter.getPreferredSize());
            m_alignCenter.setMaximumSize(m_alignCenter.getPreferredSize());
            m_alignCenter.addMouseListener(m_mouseListener);

            m_alignLeft.setPreferredSize(new Dimension(24,24));
            m_alignLeft.setMinimumSize(m_alignLeft.getPreferredSize());
            m_alignLeft.setMaximumSize(m_alignLeft.getPreferredSize());
            m_alignLeft.addMouseListener(m_mouseListener);

            m_alignRight.setPreferredSize(new Dimension(24,24));
            m_alignRight.setMinimumSize(m_alignRight.getPreferredSize());
            m_alignRight.setMaximumSize(m_alignRight.getPreferredSize());
            m_alignRight.addMouseListener(m_mouseListener);

            m_alignDefault.setPreferredSize(new Dimension(24,24));
            m_alignDefault.setMinimumSize(m_alignDefault.getPreferredSize());
            m_alignDefault.setMaximumSize(m_alignDefault.getPreferredSize());
            m_alignDefault.addMouseListener(m_mouseListener);

        } // if not OLAF then handle mouse listeners
        else
        {
            // Under OLAF the buttons get no focus, so clicks move it to the toolbar
            m_mouseFocusListener = new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // Focus moves to the clicked button's parent container, which is this toolbar
                    // once the buttons are added.
                    if(e.getSource() == m_alignLeft)
                        m_alignLeft.getParent().requestFocus();
                    else if(e.getSource() == m_alignCenter)
                        m_alignCenter.getParent().requestFocus();
                    else if(e.getSource() == m_alignRight)
                        m_alignRight.getParent().requestFocus();
                    else if(e.getSource() == m_alignDefault)
                        m_alignDefault.getParent().requestFocus();
                }
            };

            m_alignLeft.addMouseListener(m_mouseFocusListener);
            m_alignCenter.addMouseListener(m_mouseFocusListener);
            m_alignRight.addMouseListener(m_mouseFocusListener);
            m_alignDefault.addMouseListener(m_mouseFocusListener);

        }



    }// HorizontalAlignmentTool constructor

    /**
     * Resets the locale of all UI elements of this toolbar
     * @param loc New locale to be set
     */
    public void setLocale(Locale loc)
    {
        // If setLocale is reached while the superclass is still being constructed, the buttons are
        // null and m_bSuperCalled is still false, so the guard below returns before touching them.
        super.setLocale(loc);

        if(m_bSuperCalled == false)
            return;

        // Tooltips are re-read from a bundle for the new locale; a null locale falls back to the
        // default-locale bundle.
        updateResourceBundle(loc);

        m_alignLeft.setToolTipText(rBundle.getString("AL_Left"));
        m_alignCenter.setToolTipText(rBundle.getString("AL_Center"));
        m_alignRight.setToolTipText(rBundle.getString("AL_Right"));
        m_alignDefault.setToolTipText(rBundle.getString("AL_Start"));

    }


    /**
     * Checks whether the currently selected component supports horizontal
     * alignment. If it does, the tool is enabled and its buttons are
     * initialized with the component's current alignment.
     *
     * @param e ControllerEvent object which contains details of 
     *          currently selected component.
     * @param currentDataView UIDataview object that is currently active.
     * @param toolBar ToolBar object that coordinates the tools and the 
     *                components in the toolbar.
     **/
    public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
    {
        // A null dataview leaves every field and button as it was.
        if(currentDataView == null)
            return;

        // The dataview is recorded even when the event is null, so later alignment reads and
        // writes use it.
        m_currentDataview = currentDataView;
        if(e == null)
            return;

        // For a graph dataview a handle without a component counts as no selection; a grid
        // dataview may still style a handle whose component is null, so it goes on to the
        // isEnabled check.
        if(e.getComponentHandle() == null ||
                (m_currentDataview instanceof GraphAttribute) && e.getComponentHandle().getComponent() == null)
        {
            m_selectedObject = null;
            m_selectedComponentHandle = null;
            m_alignLeft.setEnabled(false);
            m_alignCenter.setEnabled(false);
            m_alignRight.setEnabled(false);
            m_alignDefault.setEnabled(false);
            return;
        }

        Object selectedObject = e.getComponentHandle().getComponent();

        // While m_enable is false, actionPerformed ignores every event, so syncing the buttons to
        // the component's current alignment cannot write an alignment back.
        m_enable = false;

        if(isEnabled(e.getComponentHandle()))
        {
            // The selection fields are set before getHorizontalAlignment runs because that method
            // reads them.
            m_selectedObject = selectedObject;
            m_selectedComponentHandle = e.getComponentHandle();
            m_alignLeft.setEnabled(true);
            m_alignCenter.setEnabled(true);
            m_alignRight.setEnabled(true);
            m_alignDefault.setEnabled(true);

            // The code pairs 0 with center, 2 with left and 10 with the default button; any other
            // value selects right. For example, a stored 4 or 3 both select the right button.
            switch(getHorizontalAlignment())
            {
            case 0:
                    m_alignCenter.setSelected(true);
                    break;
            case 2:
                    m_alignLeft.setSelected(true);
                    break;
            case 10:
                    m_alignDefault.setSelected(true);
                    break;
            default:
                m_alignRight.setSelected(true);
                break;
            }

            // Only the selected button keeps a painted border, so the toolbar shows the current
            // value at rest.
            m_alignLeft.setBorderPainted(m_alignLeft.isSelected());
            m_alignRight.setBorderPainted(m_alignRight.isSelected());
            m_alignCenter.setBorderPainted(m_alignCenter.isSelected());
            m_alignDefault.setBorderPainted(m_alignDefault.isSelected());
        }
        else
        {
            m_alignLeft.setEnabled(false);
            m_alignCenter.setEnabled(false);
            m_alignRight.setEnabled(false);
            m_alignDefault.setEnabled(false);
            // The handle field is left as it was here, but the disabled buttons cannot be clicked,
            // so the write path that reads it is not reached.
            m_selectedObject = null;
        }
        m_enable = true;
    }


    /**
     * Handles actions on the tool buttons.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Events that arrive while selectedAction is syncing, which is when m_enable is false, are
        // dropped.
        if((e == null) || (m_enable == false))
            return;

        if(e.getSource() == m_alignCenter)
        {
            // The values written mirror the read mapping in selectedAction: center 0, right 4,
            // left 2, default 10. A right button stored as 4 therefore reads back as right through
            // the default case.
            setHorizontalAlignment(0);
            m_alignCenter.setSelected(true);
        }
        else if(e.getSource() == m_alignRight)
        {
            setHorizontalAlignment(4);
            m_alignRight.setSelected(true);
        }
        else if(e.getSource() == m_alignLeft)
        {
            setHorizontalAlignment(2);
            m_alignLeft.setSelected(true);
        }
        else if(e.getSource() == m_alignDefault)
        {
            setHorizontalAlignment(10);
            m_alignDefault.setSelected(true);
        }

        // Borders are redrawn to mark only the newly selected button.
        m_alignLeft.setBorderPainted(m_alignLeft.isSelected());
        m_alignRight.setBorderPainted(m_alignRight.isSelected());
        m_alignCenter.setBorderPainted(m_alignCenter.isSelected());
        m_alignDefault.setBorderPainted(m_alignDefault.isSelected());
    }



    /**
     * Update the state of this component.
     */
    public void update()
    {
        // The toolbar's own enabled state is copied onto all four buttons, replacing any
        // per-selection state set by selectedAction.
        m_alignLeft.setEnabled(this.isEnabled());
        m_alignCenter.setEnabled(this.isEnabled());
        m_alignRight.setEnabled(this.isEnabled());
        m_alignDefault.setEnabled(this.isEnabled());
    }



    /**
     * Images are resolved relative to the ToolBar class. Any failure, including a checked
     * exception from Class.forName, is passed on unchecked through rethrow.
     */
    private ImageIcon makeImage(String fileName)
    {
        try{
                return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.ToolBar"), fileName));
        }
        catch(Throwable e)
        {
                throw rethrow(e);
        }
    }

    /**
     * A null locale loads the bundle for the default locale instead of passing null to getBundle.
     */
    private void updateResourceBundle(Locale loc)
    {
        if(loc != null)
            rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
        else
            rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }

    /**
     * Cleans up this component by removing its listeners.
     */
    public void cleanUp()
    {
        // Detaching the action listener means button clicks no longer reach the dataview.
        m_alignLeft.removeActionListener(this);
        m_alignCenter.removeActionListener(this);
        m_alignRight.removeActionListener(this);
        m_alignDefault.removeActionListener(this);

        // Under the Oracle look and feel m_mouseListener is null; AWT treats removing a null
        // listener as a no-op, so these calls are harmless.
        m_alignLeft.removeMouseListener(m_mouseListener);
        m_alignCenter.removeMouseListener(m_mouseListener);
        m_alignRight.removeMouseListener(m_mouseListener);
        m_alignDefault.removeMouseListener(m_mouseListener);

        // The focus listener exists only under the Oracle look and feel, hence the null check.
        if(m_mouseFocusListener != null)
        {
               m_alignLeft.removeMouseListener(m_mouseFocusListener);
               m_alignCenter.removeMouseListener(m_mouseFocusListener);
               m_alignRight.removeMouseListener(m_mouseFocusListener);
               m_alignDefault.removeMouseListener(m_mouseFocusListener);
        }

    }

    /** 
     * Updates the icons to display rollovers or not.
     */
    public void setRolloverIconEnabled(boolean bEnabled)
    {
       // The flag is read by the hover listener, which paints borders on hover only while rollover
       // icons are off.
       m_bRolloverIconEnabled = bEnabled;
       if(bEnabled)
       {
          // In rollover mode the plain icons are used, and hovering swaps in the matching rollover
          // image whether or not the button is selected.
          m_alignLeft.setIcon(makeImage("images/left.gif"));
          m_alignCenter.setIcon(makeImage("images/center.gif"));
          m_alignRight.setIcon(makeImage("images/right.gif"));
          // The default button uses the same base image in both modes; only its rollover image
          // differs.
          m_alignDefault.setIcon(makeImage("images/start.gif"));

          m_alignLeft.setRolloverIcon(makeImage("images/l_left.gif"));
          m_alignLeft.setRolloverSelectedIcon(makeImage("images/l_left.gif"));

          m_alignCenter.setRolloverIcon(makeImage("images/l_center.gif"));
          m_alignCenter.setRolloverSelectedIcon(makeImage("images/l_center.gif"));

          m_alignRight.setRolloverIcon(makeImage("images/l_right.gif"));
          m_alignRight.setRolloverSelectedIcon(makeImage("images/l_right.gif"));

          m_alignDefault.setRolloverIcon(makeImage("images/l_start.gif"));
          m_alignDefault.setRolloverSelectedIcon(makeImage("images/l_start.gif"));
       }
       else
       {
          m_alignLeft.setIcon(makeImage("images/left_18t.gif"));
          m_alignCenter.setIcon(makeImage("images/center_18t.gif"));
          m_alignRight.setIcon(makeImage("images/right_18t.gif"));
          m_alignDefault.setIcon(makeImage("images/start.gif"));

          // Clearing the rollover icons makes Swing show the base icon during hover, leaving the
          // border as the only hover cue.
          m_alignLeft.setRolloverIcon(null);
          m_alignLeft.setRolloverSelectedIcon(null);

          m_alignCenter.setRolloverIcon(null);
          m_alignCenter.setRolloverSelectedIcon(null);

          m_alignRight.setRolloverIcon(null);
          m_alignRight.setRolloverSelectedIcon(null);

          m_alignDefault.setRolloverIcon(null);
          m_alignDefault.setRolloverSelectedIcon(null);
       }

       // Disabled icons are rebuilt from the icons just set, so a disabled button greys the image
       // of the current mode rather than the one from construction.
       m_alignLeft.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignLeft.getIcon()).getImage())));
       m_alignRight.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignRight.getIcon()).getImage())));
       m_alignCenter.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignCenter.getIcon()).getImage())));
       m_alignDefault.setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)m_alignDefault.getIcon()).getImage())));

    }

    public boolean isRolloverIconEnabled()
    {
        return m_bRolloverIconEnabled;
    }

    // Private methods
    //===========================================================================
    private boolean isEnabled(ComponentHandle selectedComponentHandle)
    {
        // This overload takes a handle and is distinct from Component.isEnabled(), which the third
        // branch calls for the toolbar's own state.
        if((m_currentDataview instanceof GridViewAttribute) &&
                ((GridViewAttribute)m_currentDataview).getComponentViewStyle(selectedComponentHandle) != null)
        {
                return true;
        }

        else if((m_currentDataview instanceof GraphAttribute)&&
                        (selectedComponentHandle instanceof PageItemComponentHandle) &&
                        ((GraphAttribute)m_currentDataview).getComponentViewStyle(selectedComponentHandle) != null)
        {
            return true;
        }

        //titles
        else if((selectedComponentHandle.getComponent() instanceof HorizontalAlignment) && this.isEnabled())
        {
                return true;
        }
        else
                return false;        
    }

    /**
     * Requires m_selectedComponentHandle to be non-null; selectedAction sets it before calling.
     * The branch order matches setHorizontalAlignment, so a value is read from the same place it
     * is written.
     */
    private int getHorizontalAlignment()
    {

        // IDs 6, 7 and 8 are handled as dataview titles
        if(m_selectedComponentHandle.getID() == 6 ||
           m_selectedComponentHandle.getID() == 7 ||
           m_selectedComponentHandle.getID() == 8 )
        {
            // For these IDs the selected component is cast to DataviewTitles, so a component of
            // another type fails with a ClassCastException.
            return ((DataviewTitles)m_selectedObject).getHorizontalAlignment();
        }

        if(m_currentDataview instanceof GridViewAttribute)
        {
            ViewStyle viewStyle = ((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle);
            // The view style is not null-checked here, because isEnabled already required it to be
            // non-null before the buttons were enabled.
            return viewStyle.getHorizontalAlignment();
        }
        else if((m_currentDataview instanceof GraphAttribute) &&
                (m_selectedComponentHandle instanceof PageItemComponentHandle) &&
                ((GraphAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null)
        {
            ViewStyle viewStyle = ((GraphAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle);
            return viewStyle.getHorizontalAlignment();
        }
        else if(m_selectedObject instanceof HorizontalAlignment)
            return ((HorizontalAlignment)m_selectedObject).getHorizontalAlignment();
        else
            return 0;
    }


    private void setHorizontalAlignment(int alignment)
    {
        // The old value is read before the write so the property change can report both values.
        int oldAlign = getHorizontalAlignment();
        if(m_selectedComponentHandle.getID() == 6 ||
           m_selectedComponentHandle.getID() == 7 ||
           m_selectedComponentHandle.getID() == 8)
        {
            ((DataviewTitles)m_selectedObject).setHorizontalAlignment(alignment);
        }
        else if(m_currentDataview instanceof GridViewAttribute)
        {
            // A fresh ViewStyle carrying only the alignment is applied to the handle.
            ViewStyle viewStyle = new ViewStyle();
            viewStyle.setHorizontalAlignment(alignment);
            ((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, viewStyle);
        }
        else if((m_currentDataview instanceof GraphAttribute) &&
                (m_selectedComponentHandle instanceof PageItemComponentHandle) &&
                ((GraphAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null)
        {
            ViewStyle viewStyle = new ViewStyle();
            viewStyle.setHorizontalAlignment(alignment);
            ((GraphAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, viewStyle);
        }
        else if(m_selectedObject instanceof HorizontalAlignment)
            ((HorizontalAlignment)m_selectedObject).setHorizontalAlignment(alignment);
        else
            return;
        // The int form of firePropertyChange sends nothing when the values are equal. For example,
        // changing from left (2) to center (0) fires 2 to 0, while clicking center again fires
        // nothing.
        firePropertyChange(PROPERTY_FONT_ALIGNMENT, oldAlign, alignment);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Because of erasure the cast to T is unchecked and does not convert anything, so the
        // original throwable propagates. The RuntimeException return type only lets callers write
        // "throw rethrow(e)" so the compiler treats that path as ending.
        throw (T)thrown;
    }

    // Protected Variables
    //============================================================================= 
    protected Object m_selectedObject = null;
    /**
     * Null while the tool is cleared by a null-handle event; it is the key for every alignment
     * read and write.
     */
    protected ComponentHandle m_selectedComponentHandle = null;
    protected UIDataview m_currentDataview = null;

    // Other variables
    //=============================================================================
    private static final Insets insets0 = new Insets(0, 0, 0, 0);
    /**
     * Package-visible buttons: left, center, right and default share one listener set and one
     * group.
     */
    protected JToggleButton m_alignLeft = null;
    protected JToggleButton m_alignCenter = null;
    protected JToggleButton m_alignRight = null;
    protected JToggleButton m_alignDefault = null;
    /**
     * Included in the button group but not added to the toolbar.
     */
    protected JToggleButton m_none = null;
    private ResourceBundle rBundle = null;
    /**
     * False only during the button sync in selectedAction.
     */
    private boolean m_enable = true;
    /**
     * Starts false, so hover borders are used until setRolloverIconEnabled(true) is called.
     */
    protected boolean m_bRolloverIconEnabled = false;
    /**
     * Set only when the look and feel is not the Oracle one; otherwise it stays null.
     */
    private MouseListener m_mouseListener;
    private MouseListener m_mouseFocusListener = null;
    
    /**
     * Still false while the superclass constructor runs; the constructor body sets it to true
     * before anything else.
     */
    private boolean m_bSuperCalled = false;
}
