package oracle.dss.graph.gui;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.bali.ewt.statusBar.StatusBar;
import oracle.bali.share.nls.LocaleUtils;
import oracle.dss.graph.Graph;
import oracle.dss.util.gui.FontButton;

/**
 * Provides an abstract framework for a panel with a static TitleText plus
 * a StatusBar.
 * <p />
 * Contains the shared attributes and behaviour for Panels.
 */
public abstract class BasePanel extends JPanel
{
   protected Graph m_graph;
   protected JPanel m_mainPanel;
   protected JLabel m_label;
   protected JLabel m_statusLabel;
   protected StatusBar statusBar;

   protected ComponentAdapter m_componentListener;
   protected AncestorListener m_ancestorListener;

   // insets around the panel
   protected static final int INSET_TOP_SPACING = 10;
   protected static final int INSET_LEFT_SPACING = 10;
   protected static final int INSET_BOTTOM_SPACING = 10;
   protected static final int INSET_RIGHT_SPACING = 10;

   // vertical distance between PanelText and first group Controls
   // also vertical distance between first group Controls and PanelButton
   // and between last group Controls and PanelButton
   protected static final int PANELTEXT_CONTROL_VSPACING = 15;

   // horizontal distance between right of first group and left of second group
   protected static final int INTER_GROUP_HSPACING = 24;

   // vertical distance between bottom of last control in a group and GroupText of following group
   // also distance between bottom of first control in a group and GroupText of same group
   protected static final int INTER_GROUP_VSPACING = 15;

   // horizontal distance between horizontal columns of controls within a group
   protected static final int CONTROL_BUTTON_HSPACING = 12;

   // vertical distance between vertical rows of controls within a group
   protected static final int CONTROL_BUTTON_VSPACING = 5;

   // horizontal distance between buttons in the PanelButtons
   protected static final int INTER_BUTTON_SPACING = 10;

   // vertical distance between GroupText label and Control
   // also distance between RadioButtons within a column
   protected static final int GROUPTEXT_CONTROL_VSPACING = 5;

   // horizontal distance between ControlGroups which contain a Label and one or more RadioButtons
   protected static final int INDENT_SPACING = 24;

   // horizontal distance between a "Set" label and a TextEdit, ListSpin, or FontSelect
   protected static final int LABEL_CONTROL_HSPACING = 12;

   // horizontal distance between columns for PropertySheets which have multiple columns
   protected static final int COLUMN_HSPACING = 24;

   // vertical distance between controls for PropertySheets which have controls in a single columns
   protected static final int CONTROL_VSPACING = 5;

   // vertical space between RadioButtons or check boxes and Buttons which affect the contents of their group
   protected static final int GROUP_BUTTON_VSPACING = 10;

   // vertical space between the bottom of the last ControlGroup and the Ok Reset Close buttons
   protected static final int PANEL_BUTTON_VSPACING = 15;

   // horizontal distance between the button edge and checkbox icon
   // also between checkbox icon and text
   protected static final int CONTROL_CHECKBOX_HSPACING = 5;

   // size of double text fields
   protected static final int DOUBLE_TEXT_FIELD_WIDTH = 110;
   protected static final int DOUBLE_TEXT_FIELD_HEIGHT = 20;

   // diameter of the radio buttons
   protected static final int RADIOBUTTON_DIAMETER = 17;

   // size of combo boxes
   protected static final int COMBOBOX_WIDTH = 50;
   protected static final int COMBOBOX_HEIGHT = 25;

   // size of text fields
   protected static final int TEXTFIELD_WIDTH = 400;
   protected static final int TEXTFIELD_HEIGHT = 25;

   // space between the checkbox and the text label
   protected static final int CHECKBOX_ICONTEXT_HSPACING = 4;

   /**
    * Constructor
    * <p />
    * Initializes the Panel and add an empty main panel into the panel.
    */
   public BasePanel( Graph graph )
   {
      super();
      // Stacks the title, the spacing strut, the main panel, the status bar and the glue
      // vertically, in the order they are added.
      setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
      setBorder( BorderFactory.createEmptyBorder( INSET_TOP_SPACING, INSET_LEFT_SPACING, INSET_BOTTOM_SPACING, INSET_RIGHT_SPACING ) );

      m_graph = graph;

      // Create the main label and the status bar
      m_label = new JLabel();
      statusBar = new StatusBar();

      // The first setText call runs during the JLabel constructor, before accessibleContext
      // exists, hence the null check.
      m_statusLabel = new JLabel()
      {
         // Notifies accessibility listeners when the text changes,
         // needed for proper accessibility (JAWS)
         public void setText( String text )
         {
            String oldName = getText();
            super.setText( text );
            if ( accessibleContext != null )
               accessibleContext.firePropertyChange( "AccessibleName", oldName, text );
         }
      };

      m_label.setAlignmentX( Component.LEFT_ALIGNMENT );
      statusBar.setAlignmentX( Component.LEFT_ALIGNMENT );
      // Width is the full screen width and height is 0. Minimum and maximum are pinned to it so
      // BoxLayout neither stretches nor shrinks the bar.
      statusBar.setPreferredSize( new Dimension( getToolkit().getScreenSize().width, 0 ) );
      statusBar.setMinimumSize( statusBar.getPreferredSize() );
      statusBar.setMaximumSize( statusBar.getPreferredSize() );
      statusBar.add( m_statusLabel );
      statusBar.setVisible( false );

      // Add main label to the panel
      add( m_label );
      add( Box.createVerticalStrut( PANELTEXT_CONTROL_VSPACING ) );

      // Create the main panel
      m_mainPanel = new JPanel();
      m_mainPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
      add( m_mainPanel );
      add( statusBar );

      // Takes up leftover height so the content stays at the top of the panel.
      add( Box.createGlue() );

      // Create the component listener and add it to the panel
      m_componentListener = new ComponentAdapter()
      {
         // The status label mirrors the title whenever the panel is resized or added to a
         // hierarchy. isShowing clears it again.
         public void componentResized( ComponentEvent e )
         {
            m_statusLabel.setText( m_label.getText() );
         }
      };

      addComponentListener( m_componentListener );

      // Create the ancestor listener and add it to the panel
      m_ancestorListener = new AncestorListener()
      {
         public void ancestorAdded( AncestorEvent event )
         {
            m_statusLabel.setText( m_label.getText() );
         }

         public void ancestorMoved( AncestorEvent event )
         {
         }

         public void ancestorRemoved( AncestorEvent event )
         {
         }
      };

      addAncestorListener( m_ancestorListener );

      // If the graph is not showing, give it a size so that it gets laid out
      if ( ! m_graph.isShowing() )
      {
         Dimension d = m_graph.getPFJ().getMinimumSize();
         m_graph.getPFJ().setBounds( 0, 0, d.width, d.height );
      }
   }

   /**
    * Side effect: every call that finds the panel showing clears the status label text.
    * m_statusLabel is null after cleanUp, hence the check.
    */
   public boolean isShowing()
   {
      boolean flag = super.isShowing();

      if ( flag )
      {
         if ( m_statusLabel != null )
            m_statusLabel.setText( "" );
      }

      return flag;
   }

   /**
    * Gets called when the Apply button gets pressed.
    * <p />
    * Overridden in most derived classes.
    */
   abstract public void apply();

   /**
    * Creates a separator.
    */
   public LWComponent createSeparator()
   {
      // A full-screen-width, 2-pixel-high line with pinned min and max sizes, left aligned for
      // BoxLayout.
      LWComponent c = new LWComponent();

      Border b = new BorderAdapter( new SeparatorBorderPainter( SwingConstants.VERTICAL, false, 0 ) );
      c.setBorder( b );

      c.setPreferredSize( new Dimension( getToolkit().getScreenSize().width, 2 ) );
      c.setMinimumSize( c.getPreferredSize() );
      c.setMaximumSize( c.getPreferredSize() );
      c.setAlignmentX( Component.LEFT_ALIGNMENT );

      return c;
   }

   /**
    * Sets the title for the panel.
    */
   public void setTitleText( String text )
   {
      m_label.setText( text );
      m_label.setHorizontalAlignment( SwingConstants.LEFT );
   }

   /**
    * Sets the graph for the panel
    */
   public void setGraph( Graph graph )
   {
      // A null graph is ignored and the current graph is kept.
      if ( graph != null )
         m_graph = graph;
   }

   /**
    * Removes all the components and resources used.
    */
   public void cleanUp()
   {
      // The listeners must be removed before m_statusLabel is nulled, because both call setText on
      // it.
      removeComponentListener( m_componentListener );
      m_componentListener = null;

      removeAncestorListener( m_ancestorListener );
      m_ancestorListener = null;

      statusBar.remove( m_statusLabel );
      m_statusLabel = null;

      //Remove any resources in the FontButtons that might be left over
      cleanUpChildren( this );
   }

   /**
    * Recurses through nested containers but does not look inside a FontButton. Only FontButtons
    * are cleaned up.
    */
   private static void cleanUpChildren( Container parent )
   {
      for ( int i = 0; i < parent.getComponentCount(); i++ )
      {
         Component comp = parent.getComponent( i );
         if ( comp instanceof FontButton )
         {
            ( (FontButton) comp ).cleanUp();
         }
         else if ( comp instanceof Container )
         {
            cleanUpChildren( (Container) comp );
         }
      }
   }

   // returns the ComponentOrientation from Reading Direction
   protected ComponentOrientation getOrientation()
   {
      ComponentOrientation orientation;
      // Reading direction 2 maps to right-to-left, 1 to left-to-right, and any other value to
      // UNKNOWN.
      if ( LocaleUtils.getReadingDirectionForLocale( m_graph.getLocale() ) == 2 )
         orientation = ComponentOrientation.RIGHT_TO_LEFT;
      else if ( LocaleUtils.getReadingDirectionForLocale( m_graph.getLocale() ) == 1 )
         orientation = ComponentOrientation.LEFT_TO_RIGHT;
      else
         orientation = ComponentOrientation.UNKNOWN;
      return orientation;
   }
}
