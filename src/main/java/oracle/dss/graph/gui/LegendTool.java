/*
 * A toolbar toggle button that shows or hides the legend area of a UIGraph. selectedAction binds
 * the button to the selected graph and copies the legend's visibility into the selection. It
 * enables the button unless the graph type is 10 or less or is one of 70, 71, 72, 84 and 102;
 * update repeats only this enable check. A click in actionPerformed writes the selection back to
 * the legend and fires PROPERTY_LEGEND_VISIBLE. Outside the Oracle look and feel, a mouse listener
 * paints the border on hover.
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

public class LegendTool extends JToggleButton implements DataviewToolbarRollover, DataviewTool,
    ActionListener
{
  /** Indicates that a property has changed whether "display legend" is selected. */
  public final static String PROPERTY_LEGEND_VISIBLE = "LegendVisible";

  /**
   * Constructs an instance.
   */
  public LegendTool()
  {
    super();

    // Zero insets remove the space between the button's border and its icon.
    setMargin(zeroInsets);

    setEnabled(false);

    setIcon(makeImage("images/s_legend_18t.gif"));
    // The disabled icon is derived from the icon just set, so it must follow setIcon;
    // setRolloverIconEnabled repeats this after swapping icons.
    setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())));

    addActionListener(this);

    setBorderPainted(false);

    updateResourceBundle(Locale.getDefault());

    setToolTipText(rBundle.getString("ShowLegend"));

    if(!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
    {
      // Fixed size outside the Oracle look and feel
      setPreferredSize(new Dimension(24, 24));
      setMinimumSize(getPreferredSize());
      setMaximumSize(getPreferredSize());

      // Without rollover icons, entering paints the border and leaving sets it back to the
      // selection state; a disabled button shows it only when selected.
      m_mouseListener = new MouseAdapter() {

        public void mouseEntered(MouseEvent e)
        {
          if(!LegendTool.this.isRolloverIconEnabled())
            setBorderPainted(true);

         // a disabled button shows the border only when selected
          if (!isEnabled())
            setBorderPainted(isSelected());
        }

        public void mouseExited(MouseEvent e)
        {
          if(!LegendTool.this.isRolloverIconEnabled())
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

    setToolTipText (rBundle.getString("ShowLegend"));

  }

  /**
   * Called when the selection changes.
   * @param e The controller event
   * @param currentDataView The current data view
   * @param toolBar The toolbar
   */
  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    // While this is false, actionPerformed ignores events, so syncing the selection here does not
    // write back to the legend.
    m_enable = false;
    if (currentDataView instanceof UIGraph)
    {
      setSelected(((UIGraph)currentDataView).getUILegendArea().isVisible());
      setBorderPainted(isSelected());

      // Every type up to 10, negative values included, and the five listed types disable the
      // button; update uses the same test.
      if (((UIGraph)currentDataView).getGraphType() <= 10 ||
          ((UIGraph)currentDataView).getGraphType() == 102 ||
          ((UIGraph)currentDataView).getGraphType() == 70 ||
          ((UIGraph)currentDataView).getGraphType() == 84 ||
          ((UIGraph)currentDataView).getGraphType() == 71 ||
          ((UIGraph)currentDataView).getGraphType() == 72)
      {
        setEnabled(false);
      }
      else setEnabled(true);
      m_currentDataView = currentDataView;
    }
    else
    {
      // A non-graph view clears the reference and disables the button, so update() returns
      // early.
      m_currentDataView = null;
      setEnabled(false);
    }
    m_enable = true;
  }

  /**
   * Called when the button is actioned.
   * @param e The ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    // Only events from this button that arrive outside selectedAction change the legend; by then
    // m_currentDataView must hold a UIGraph.
    if ((e != null) && (m_enable))
    {
      if (e.getSource() == this)
      {
        (((UIGraph)m_currentDataView).getUILegendArea()).setVisible(isSelected());
        setBorderPainted(isSelected());
        // The old value is passed as the inverse of the new one, so listeners are always notified.
        firePropertyChange(PROPERTY_LEGEND_VISIBLE, !isSelected(), isSelected());
      }
    }
  }

  public void update()
  {
    // Only the enabled state is refreshed; the selection keeps what selectedAction last read.
    if (m_currentDataView == null) return;
    int graphType = ((UIGraph)m_currentDataView).getGraphType();
    if (graphType <= 10 ||
        graphType == 102 ||
        graphType == 70 ||
        graphType == 84 ||
        graphType == 71 ||
        graphType == 72)
    {
      setEnabled(false);
    }
    else
    {
      setEnabled(true);
    }
  }

  /**
   * Helper method.
   */
  private ImageIcon makeImage(String fileName)
  {
    try
    {
      // Any failure, including a ClassNotFoundException from Class.forName, escapes unchecked
      // through rethrowUnchecked; the throw keyword tells the compiler the method ends there.
      return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.graph.gui.LegendTool"), fileName));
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

  public void cleanUp() {
    // m_mouseListener stays null under the Oracle look and feel, and Component.removeMouseListener
    // ignores a null argument.
    removeMouseListener(m_mouseListener);

    removeActionListener(this);
  }

  public void setRolloverIconEnabled(boolean bEnabled) {

    m_bRolloverIconEnabled = bEnabled;

    // With rollover on, the small icon shows at rest and the large one on hover, whether selected
    // or not; with rollover off, the 18t icon is used and the rollover icons are cleared.
    if (m_bRolloverIconEnabled){
      setIcon(makeImage("images/s_legend.gif"));
      setRolloverIcon(makeImage("images/l_legend.gif"));
      setRolloverSelectedIcon(makeImage("images/l_legend.gif"));
    }
    else {
      setIcon(makeImage("images/s_legend_18t.gif"));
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
    // thrown as is, while callers need no throws clause.
    throw (T) thrown;
  }

  /**
   * Holds the graph last bound by selectedAction, or null; it is cast to UIGraph where it is used.
   */
  protected Object m_currentDataView = null;
  private static final Insets zeroInsets = new Insets(0, 0, 0, 0);

  private java.util.ResourceBundle rBundle = null;

  protected boolean m_enable = true;

  private MouseListener m_mouseListener;


  protected boolean m_bRolloverIconEnabled = false;

}
