/*
 * selectedAction chooses between a grid part's view style and a part holding a Font, enables the
 * list and shows the current size through showSize. actionPerformed parses the chosen or typed
 * text and refuses anything that is not above 0. It then writes the size as a ViewStyle carrying
 * only the size, or as a derived Font, and fires a property change. The handle is cleared whenever
 * the tool itself changes the selection, so its own action events write nothing.
 */
package oracle.dss.dataView.gui;

import java.awt.Font;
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
 * An editable list of point sizes that sets the font size of the selected part: a graph's text,
 * or a grid view's cells through their view style. Text that is not a whole number above 0 is
 * refused and the part's size shown again.
 */
public class FontSizeTool extends JComboBox implements DataviewTool, ActionListener
{
  public static final String PROPERTY_FONT_SIZE = "FontSize";

  public FontSizeTool()
  {
    super(new String[] {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"});
    // Editable, so any typed size is accepted as well as the preset ones.
    setEditable(true);
    setToolTipText(ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle").getString("FontSize"));
    setMaximumSize(getPreferredSize());
    setEnabled(false);
    addActionListener(this);
  }

  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    m_currentDataview = currentDataView;
    m_selectedComponentHandle = null;
    ComponentHandle handle = e != null ? e.getComponentHandle() : null;
    ViewStyle style = handle != null && currentDataView instanceof GridViewAttribute
      ? ((GridViewAttribute) currentDataView).getComponentViewStyle(handle) : null;
    m_gridStyle = style != null;
    boolean enabled = m_gridStyle || handle != null && handle.getComponent() instanceof FontAttribute;
    setEnabled(enabled);
    // Set before showSize, which needs the handle to read the size and restores it after clearing
    // it.
    m_selectedComponentHandle = enabled ? handle : null;
    if (enabled)
      showSize();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (m_selectedComponentHandle == null || getSelectedItem() == null)
      return;
    // The old size is read from the part before parsing; " 14 " is trimmed to 14, while "abc"
    // throws and becomes 0.
    int oldSize = getFontSize(m_selectedComponentHandle), size;
    try
    {
      size = Integer.parseInt(getSelectedItem().toString().trim());
    }
    catch (NumberFormatException ex)
    {
      size = 0;
    }
    // Zero, negative or unparsable input puts the part's own size back in the box and fires
    // nothing.
    if (size <= 0)
    {
      showSize();
      return;
    }
    if (m_gridStyle)
    {
      ViewStyle style = new ViewStyle();
      style.setFontSize(size);
      ((GridViewAttribute) m_currentDataview).applyViewStyle(m_selectedComponentHandle, style);
    }
    else
    {
      FontAttribute part = (FontAttribute) m_selectedComponentHandle.getComponent();
      // deriveFont(float) changes only the size, so 12 becomes 14.0f with the same family and
      // style.
      part.setFont(part.getFont().deriveFont((float) size));
    }
    // Component.firePropertyChange with ints sends nothing when the old and new sizes are equal.
    firePropertyChange(PROPERTY_FONT_SIZE, oldSize, size);
  }

  /** Shows the selected part's size, writing nothing back. */
  private void showSize()
  {
    ComponentHandle handle = m_selectedComponentHandle;
    m_selectedComponentHandle = null;
    // setSelectedItem fires an action event; with the handle cleared, actionPerformed returns at
    // once.
    setSelectedItem(String.valueOf(getFontSize(handle)));
    m_selectedComponentHandle = handle;
  }

  private int getFontSize(ComponentHandle handle)
  {
    // m_gridStyle must come from the same selectedAction as the handle, or the cast picks the
    // wrong path.
    if (m_gridStyle)
      return ((GridViewAttribute) m_currentDataview).getComponentViewStyle(handle).getFontSize();
    return ((FontAttribute) handle.getComponent()).getFont().getSize();
  }

  public void update()
  {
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
