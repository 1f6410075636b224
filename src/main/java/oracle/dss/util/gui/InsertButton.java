package oracle.dss.util.gui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;

/**
 * A button that drops down a list of items (the tokens a text may hold); choosing one fires an
 * action event, and getSelectedItem then gives the item chosen.
 */
public class InsertButton extends JButton
{
  public InsertButton()
  {
    this(new String[0]);
  }

  public InsertButton(String[] items)
  {
    String text = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle").getString("Insert");
    setText(StringUtils.stripMnemonic(text));
    setMnemonic(StringUtils.getMnemonicKeyCode(text));
    m_items = items;
    addActionListener(e -> { if (e.getSource() == this && e.getID() == ActionEvent.ACTION_PERFORMED && m_choosing == false) _showList(); });
  }

  /** The item chosen last, or null. */
  public String getSelectedItem()
  {
    return m_selectedItem;
  }

  /** Chooses the item as a user does: it becomes the selected item and an action event fires. */
  public void setSelectedItem(String item)
  {
    m_selectedItem = item;
    m_choosing = true;
    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, item));
    m_choosing = false;
  }

  public void setMaximumRowCount(int count)
  {
    m_maximumRowCount = count;
  }

  /** 0 for a header's button, 1 for a footer's. */
  public void setType(int type)
  {
    m_type = type;
  }

  private void _showList()
  {
    JPopupMenu list = new JPopupMenu();
    for (int i = 0; i < m_items.length; i++)
    {
      String item = m_items[i];
      JMenuItem menuItem = list.add(item);
      menuItem.addActionListener(e -> setSelectedItem(item));
    }
    list.show(this, 0, getHeight());
  }

  private String[] m_items;
  private String m_selectedItem;
  private boolean m_choosing;
  private int m_maximumRowCount = 8;
  private int m_type;
}
