/*
 * Subclasses name the style bit and how a ViewStyle reads and sets it. selectedAction decides
 * between a grid part's view style and a part holding a Font, enables the button and shows whether
 * the bit is on. actionPerformed writes the button's new state back, as a ViewStyle carrying only
 * that style or as a Font with the bit set or cleared. It then fires the subclass's property.
 */
package oracle.dss.dataView.gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JToggleButton;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * A toggle button that turns one font style (bold or italic) of the selected part on or off: a
 * graph's text, or a grid view's cells through their view style.
 */
abstract class FontStyleTool extends JToggleButton implements DataviewTool, ActionListener
{
  private final int m_fontStyle;
  private final String m_property;

  FontStyleTool(String text, int fontStyle, String tooltipKey, String property)
  {
    super(text);
    m_fontStyle = fontStyle;
    m_property = property;
    // The button's own label is drawn in its style, e.g. "B" in bold.
    setFont(getFont().deriveFont(fontStyle));
    setToolTipText(ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle").getString(tooltipKey));
    setEnabled(false);
    addActionListener(this);
  }

  /** Whether the view style has the font style on. */
  abstract boolean isStyleSet(ViewStyle style);

  /** Turns the font style of the view style on or off. */
  abstract void setStyle(ViewStyle style, boolean on);

  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    m_currentDataview = currentDataView;
    ComponentHandle handle = e != null ? e.getComponentHandle() : null;
    ViewStyle style = handle != null && currentDataView instanceof GridViewAttribute
      ? ((GridViewAttribute) currentDataView).getComponentViewStyle(handle) : null;
    m_gridStyle = style != null;
    // A handle with neither a grid style nor a FontAttribute leaves the button disabled and the
    // handle null.
    boolean enabled = m_gridStyle || handle != null && handle.getComponent() instanceof FontAttribute;
    setEnabled(enabled);
    // setSelected fires no action event, so unlike the combo boxes the handle need not be cleared
    // first.
    if (enabled)
      setSelected(m_gridStyle ? isStyleSet(style)
        : (((FontAttribute) handle.getComponent()).getFont().getStyle() & m_fontStyle) != 0);
    m_selectedComponentHandle = enabled ? handle : null;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (m_selectedComponentHandle == null)
      return;
    // By the time the action fires, the click has already toggled the button, so this is the new
    // state.
    boolean on = isSelected();
    if (m_gridStyle)
    {
      ViewStyle style = new ViewStyle();
      setStyle(style, on);
      ((GridViewAttribute) m_currentDataview).applyViewStyle(m_selectedComponentHandle, style);
    }
    else
    {
      FontAttribute part = (FontAttribute) m_selectedComponentHandle.getComponent();
      Font font = part.getFont();
      // From italic (2), turning bold on gives 2|1 = 3; turning it off again gives 3 & ~1 = 2.
      // Family and size are kept.
      part.setFont(font.deriveFont(on ? font.getStyle() | m_fontStyle : font.getStyle() & ~m_fontStyle));
    }
    // The old value is taken to be the opposite of the new one.
    firePropertyChange(m_property, !on, on);
  }

  public void update()
  {
    // This can only disable the button; enabling happens in selectedAction.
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
