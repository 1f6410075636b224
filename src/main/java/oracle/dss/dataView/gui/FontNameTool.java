/*
 * selectedAction looks at the controller event's handle: a grid part with a view style, or a part
 * holding a Font. It enables the list, shows that part's family and keeps the handle.
 * actionPerformed then writes the chosen family back and fires a property change with the old and
 * new names. It writes a ViewStyle carrying only the name for a grid part, or a new Font for a
 * font part. The handle, the view and m_gridStyle are shared between these two calls, and cleanUp
 * detaches the listener.
 */
package oracle.dss.dataView.gui;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * A drop-down list of the font families that sets the font name of the selected part: a graph's
 * text, or a grid view's cells through their view style.
 */
public class FontNameTool extends JComboBox implements DataviewTool, ActionListener
{
  public static final String PROPERTY_FONT_NAME = "FontName";

  public FontNameTool()
  {
    super(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    setToolTipText(ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle").getString("FontName"));
    // Capping the maximum at the preferred size keeps a layout from stretching the list.
    setMaximumSize(getPreferredSize());
    setEnabled(false);
    addActionListener(this);
  }

  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    m_currentDataview = currentDataView;
    // Cleared while the part's name is shown, so showing it writes nothing back.
    m_selectedComponentHandle = null;
    ComponentHandle handle = e != null ? e.getComponentHandle() : null;
    ViewStyle style = handle != null && currentDataView instanceof GridViewAttribute
      ? ((GridViewAttribute) currentDataView).getComponentViewStyle(handle) : null;
    m_gridStyle = style != null;
    // A grid style is checked first; a handle with neither a style nor a FontAttribute leaves the
    // tool disabled and the handle null, so later actions do nothing.
    boolean enabled = m_gridStyle || handle != null && handle.getComponent() instanceof FontAttribute;
    setEnabled(enabled);
    if (enabled)
      setSelectedItem(m_gridStyle ? style.getFontName() : ((FontAttribute) handle.getComponent()).getFont().getFamily());
    // Set only after the family is shown, because setSelectedItem fires an action event that must
    // see a null handle and return.
    m_selectedComponentHandle = enabled ? handle : null;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (m_selectedComponentHandle == null || getSelectedItem() == null)
      return;
    String name = getSelectedItem().toString();
    String oldName;
    if (m_gridStyle)
    {
      GridViewAttribute view = (GridViewAttribute) m_currentDataview;
      // The old name is read before the style is applied, so the change event can report it.
      oldName = view.getComponentViewStyle(m_selectedComponentHandle).getFontName();
      ViewStyle style = new ViewStyle();
      style.setFontName(name);
      view.applyViewStyle(m_selectedComponentHandle, style);
    }
    else
    {
      FontAttribute part = (FontAttribute) m_selectedComponentHandle.getComponent();
      Font font = part.getFont();
      oldName = font.getFamily();
      // Only the family changes: the part keeps its style and size.
      part.setFont(new Font(name, font.getStyle(), font.getSize()));
    }
    firePropertyChange(PROPERTY_FONT_NAME, oldName, name);
  }

  public void update()
  {
    // This can only disable the tool; enabling happens in selectedAction.
    setEnabled(isEnabled() && m_selectedComponentHandle != null);
  }

  public void cleanUp()
  {
    removeActionListener(this);
    m_selectedComponentHandle = null;
    m_currentDataview = null;
  }

  protected UIDataview m_currentDataview;
  protected ComponentHandle m_selectedComponentHandle;
  private boolean m_gridStyle;
}
