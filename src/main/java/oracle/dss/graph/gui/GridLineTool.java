/*
 * A toolbar toggle button that shows or hides grid lines on a UIGraph by switching the visibility
 * of the major ticks on its X1, Y1 and Y2 axes. selectedAction binds the button to the selected
 * graph, reads the tick visibility into the selection and enables the button by graph type. update
 * re-reads the same state and also derives gridlineState. actionPerformed writes the button's
 * selection back only to the axes that gridlineState names, so the state left by the last update
 * decides which ticks a click changes. Outside the Oracle look and feel, a mouse listener paints
 * the border on hover.
 */
package oracle.dss.graph.gui;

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
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.DataviewToolbarRollover;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.UIGraph;

public class GridLineTool extends JToggleButton implements DataviewToolbarRollover, DataviewTool,
    ActionListener
{
  /** Indicates that a property has changed whether "display grid line" is selected. */
  public final static String PROPERTY_GRIDLINE_VISIBLE = "GridLineVisible";

  /**
   * Constructs an instance.
   */
  public GridLineTool()
  {
    super();

    setEnabled(false);

    setIcon(makeImage("images/s_grid_18t.gif"));
    // The disabled icon is derived from the icon just set, so it must follow setIcon;
    // setRolloverIconEnabled repeats this after swapping icons.
    setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())));

    addActionListener(this);

    setBorderPainted(false);

    // The bundle must be loaded before the tooltip lookup below; at construction it is taken for
    // the default locale.
    updateResourceBundle(Locale.getDefault());

    setToolTipText(rBundle.getString("ShowGridLine"));

    if(!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
    {
      // Fixed size outside the Oracle look and feel
      setPreferredSize(new Dimension(24, 24));
      setMinimumSize(getPreferredSize());
      setMaximumSize(getPreferredSize());

      // Without rollover icons, entering paints the border and leaving sets it back to the
      // selection state, so a selected button keeps its border; a disabled button shows it only
      // when selected.
      m_mouseListener = new MouseAdapter() {

        public void mouseEntered(MouseEvent e)
        {
          if(!GridLineTool.this.isRolloverIconEnabled())
            setBorderPainted(true);

          // a disabled button shows the border only when selected
          if (!isEnabled())
            setBorderPainted(isSelected());
        }

        public void mouseExited(MouseEvent e)
        {
          if(!GridLineTool.this.isRolloverIconEnabled())
            setBorderPainted(isSelected());
        }

      };
      addMouseListener(m_mouseListener);
    }
  }

  /**
   * Sets the locale and reloads the tooltip text.
   * @param loc the locale
   */
  public void setLocale(Locale loc) {

    super.setLocale(loc);

    updateResourceBundle(loc);

    setToolTipText (rBundle.getString("ShowGridLine"));

  }

  /**
   * Called when the selection changes.
   * @param e The controller event
   * @param currentDataView The current data view
   * @param toolBar The toolbar
   */
  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    // Cleared while the button is synced, so actionPerformed, which checks this flag, writes
    // nothing back to the graph during the sync; it is set again at the end.
    m_enable = false;
    if (currentDataView instanceof UIGraph)
    {
      // Stored before _isO1AxisSupported is called, because that method reads the graph type from
      // this field.
      m_currentDataView = currentDataView;
      int graphType = ((UIGraph)currentDataView).getGraphType();
      
      // The button is selected if either Y axis shows its major ticks; when _isO1AxisSupported
      // returns false, visible X1 ticks also select it.
      boolean b2 = (((UIGraph)currentDataView).getUIY1MajorTick().isVisible() ||
                (((UIGraph)currentDataView).getUIY2MajorTick().isVisible()));
      if (!_isO1AxisSupported())
      {
        boolean b1 = (((UIGraph)currentDataView).getUIX1MajorTick().isVisible());
        setSelected(b1 || b2);
      }
      else
      {
        setSelected(b2);
      }
      setBorderPainted(isSelected());
      setEnabled(_isGridLineSupport(currentDataView));
    }
    else
    {
      // Clearing the view makes update() return early, so the button is disabled here.
      m_currentDataView = null;
      setEnabled(false);
    }
    m_enable = true;
  }

  /**
   * Returns true if the given grahType supports the grid line.
   */
  private boolean _isGridLineSupport(UIDataview currentDataView)
  {
    // A non-graph view, including null, gets false. Each listed type (0 to 14, 35, 40, 55 to 60,
    // 93, 94) returns false and every other type returns true; update disables the same set.
    if (!(currentDataView instanceof UIGraph)) return false;
    UIGraph graph = (UIGraph)currentDataView;
    switch(graph.getGraphType())
    {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 35:
      case 40:
      case 55:
      case 56:
      case 57:
      case 58:
      case 59:
      case 60:
      case 93:
      case 94:
        return false;
      default: return true;
    }
  }

  /**
   * Called when the button is actioned.
   * @param e The ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    // Null events, and events arriving while selectedAction is syncing, are ignored; only events
    // from this button reach the graph.
    if ((e != null) && (m_enable))
    {
      if (e.getSource() == this)
      {
        if (!_isO1AxisSupported())
        {
          // X1 ticks are written only for graph types where _isO1AxisSupported is false, and only
          // when gridlineState includes the vertical lines.
          if (gridlineState == VERT_ONLY || gridlineState == HORIZ_VERT_BOTH)
            ((UIGraph)m_currentDataView).getUIX1MajorTick().setVisible(isSelected());
        } 
        // Example: if update saw X1 visible and both Y ticks hidden, gridlineState is VERT_ONLY,
        // so unchecking hides only X1 and leaves the Y ticks alone.
        if (gridlineState == HORIZ_ONLY || gridlineState == HORIZ_VERT_BOTH)
        {
          ((UIGraph)m_currentDataView).getUIY1MajorTick().setVisible(isSelected());
          ((UIGraph)m_currentDataView).getUIY2MajorTick().setVisible(isSelected());
        }

        setBorderPainted(isSelected());
        // The old value is passed as the inverse of the new one, so the two always differ and
        // listeners are always notified.
        firePropertyChange(PROPERTY_GRIDLINE_VISIBLE, !isSelected(), isSelected());
      }
    }
  }

  /**
   * Enables or disables the button and refreshes its selection state.
   */
  public void update()
  {
    // There is nothing to refresh until selectedAction has bound a graph.
    if (m_currentDataView == null) return;
    int graphType = ((UIGraph)m_currentDataView).getGraphType();
    // && binds tighter than ||, so this tests the ranges 55 to 60 and 0 to 14 plus the single
    // types, which is the same set _isGridLineSupport rejects.
    if (graphType >= 55 &&
    graphType <= 60 ||
        graphType == 93 || 
        graphType == 94 ||
        graphType >= 0 &&
        graphType <= 14 ||
        graphType == 35 ||
        graphType == 40)
    {
      setEnabled(false);
    }
    else
    {
      setEnabled(true);
    }

    boolean b1 = false;
    boolean b2 = (((UIGraph)m_currentDataView).getUIY1MajorTick().isVisible() ||
            (((UIGraph)m_currentDataView).getUIY2MajorTick().isVisible()));

    if (!_isO1AxisSupported())
    {
      b1 = (((UIGraph)m_currentDataView).getUIX1MajorTick().isVisible());
      setSelected(b1 || b2);
    } 
    else
    {
      setSelected(b2);
    }
    // Trace with X1 counted: b1 and b2 both true gives selected and HORIZ_VERT_BOTH; b1 true and
    // b2 false gives VERT_ONLY; b1 false and b2 true gives HORIZ_ONLY; both false gives an
    // unselected button and HORIZ_VERT_BOTH, so the next check shows all three axes.
    if (!_isO1AxisSupported())
    {
      if ((isSelected() == b1) && (isSelected() == b2))
        gridlineState = HORIZ_VERT_BOTH;
      else if (isSelected() == b1)
        gridlineState = VERT_ONLY;
      else gridlineState = HORIZ_ONLY;
    }
    else gridlineState = HORIZ_ONLY;
  }

  /**
   * Helper method.
   */
  private ImageIcon makeImage (String fileName)
  {
    try
    {
      // Any failure, including a ClassNotFoundException from Class.forName, escapes unchecked
      // through rethrowUnchecked; the throw keyword tells the compiler the method ends there.
      return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.graph.gui.GridLineTool"), fileName));
    }
    catch (Throwable t)
    {
      throw rethrowUnchecked(t);
    }
  }

  private void updateResourceBundle(Locale loc) {
     // A null locale falls back to the bundle for the default locale.
     if (loc != null)
       rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", loc);
     else
       rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle");
  }

  /** Returns false for graph types that have no O1 axis. */
  private boolean _isO1AxisSupported()
  {
    int graphType = ((UIGraph)m_currentDataView).getGraphType();
    // Returns false for graph types 55 to 66, 85 to 87 and 89 to 94, the only types for which the
    // grid code reads and writes X1 ticks. Needs m_currentDataView to hold a UIGraph.
    if (graphType >= 55 &&
        graphType <= 66 ||
        graphType >= 85 &&
        graphType <= 87 ||
        graphType >= 89 &&
        graphType <= 94)
    {
      return false;
    }
    return true;
  }

  public void cleanUp() {
    // Under the Oracle look and feel no mouse listener was created, and
    // Component.removeMouseListener ignores a null argument.
    removeMouseListener(m_mouseListener);

    removeActionListener(this);
  }

  public void setRolloverIconEnabled(boolean bEnabled) {

    m_bRolloverIconEnabled = bEnabled;

    if (m_bRolloverIconEnabled){
      // With rollover on, the small icon shows at rest and the large one on hover, whether
      // selected or not; with rollover off, the 18t icon is used and the rollover icons are
      // cleared.
      setIcon(makeImage("images/s_grid.gif"));
      setRolloverIcon(makeImage("images/l_grid.gif"));
      setRolloverSelectedIcon(makeImage("images/l_grid.gif"));
    }
    else {
      setIcon(makeImage("images/s_grid_18t.gif"));
      setRolloverIcon(null);
      setRolloverSelectedIcon(null);

    }

    setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())));
  }

  public boolean isRolloverIconEnabled() {
    return m_bRolloverIconEnabled;
  }

  /**
   * Rethrows any throwable unchanged without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // Because of erasure, the cast to T does nothing at run time, so the original throwable is
    // thrown as is; callers see T inferred as RuntimeException and need no throws clause.
    throw (T) thrown;
  }

  /**
   * Holds the graph last bound by selectedAction, or null; it is kept as Object and cast to
   * UIGraph where it is used.
   */
  protected Object m_currentDataView = null;

  protected boolean m_bRolloverIconEnabled = false;
  private static final Insets zeroInsets = new Insets(0, 0, 0, 0);

  private java.util.ResourceBundle rBundle = null;

  /**
   * Guard read by actionPerformed; in this class it is false only while selectedAction runs.
   */
  protected boolean m_enable = true;


  private MouseListener m_mouseListener;

  private static final int HORIZ_VERT_BOTH = 0;
  private static final int HORIZ_ONLY = 1;
  private static final int VERT_ONLY = 2;
  /**
   * Starts as HORIZ_VERT_BOTH and is changed only by update.
   */
  private int gridlineState = HORIZ_VERT_BOTH;

}
