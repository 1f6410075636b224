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
 * A toggle button that makes the font of the selected part bold or plain: a graph's text, or a
 * grid view's cells through their view style.
 */
public class BoldFontTool extends JToggleButton implements DataviewTool, ActionListener
{
  public static final String PROPERTY_FONT_BOLD = "FontBold";

  public BoldFontTool()
  {
    super("B");
    setFont(getFont().deriveFont(Font.BOLD));
    setToolTipText(ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle").getString("Bold"));
    setEnabled(false);
    addActionListener(this);
  }

  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    m_currentDataview = currentDataView;
    ComponentHandle handle = e != null ? e.getComponentHandle() : null;
    ViewStyle style = handle != null && currentDataView instanceof GridViewAttribute
      ? ((GridViewAttribute) currentDataView).getComponentViewStyle(handle) : null;
    m_gridStyle = style != null;
    boolean enabled = m_gridStyle || handle != null && handle.getComponent() instanceof FontAttribute;
    setEnabled(enabled);
    if (enabled)
      setSelected(m_gridStyle ? style.isFontBold() : ((FontAttribute) handle.getComponent()).getFont().isBold());
    m_selectedComponentHandle = enabled ? handle : null;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (m_selectedComponentHandle == null)
      return;
    boolean bold = isSelected();
    if (m_gridStyle)
    {
      ViewStyle style = new ViewStyle();
      style.setFontBold(bold);
      ((GridViewAttribute) m_currentDataview).applyViewStyle(m_selectedComponentHandle, style);
    }
    else
    {
      FontAttribute part = (FontAttribute) m_selectedComponentHandle.getComponent();
      Font font = part.getFont();
      part.setFont(font.deriveFont(bold ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
    }
    firePropertyChange(PROPERTY_FONT_BOLD, !bold, bold);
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
