package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.ControllerListenerAdapter;
import oracle.dss.dataView.UIDataview;

/**
  * ToolBar is the base class for DSS tool bars.  It extends JToolBar
  * and keeps track of the DataviewTools added to it, passing dataview
  * selection events and updates on to them.
  */
public class ToolBar extends JToolBar implements PropertyChangeListener
{
  public ToolBar()
  {
    // Field initializers run only after the superclass constructor, so this flag is still false
    // during any setLocale call made from that constructor, while m_toolsVector is still null.
    m_bSuperCalled = true;
    setBorderPainted(true);
  }
	
  public ToolBar(UIDataview dataView)
  {
    m_bSuperCalled = true;
    setBorderPainted(true);
    setDataView(dataView);
  }
	
  /**
    * set uidataview associated with this tool bar.
    * 
    * This will attach a controller listener to the dataview.
    * This listener will notify when settings change in the dataview
    * so the ToolBar can update with new settings.
    * @param dataView
    */
  public void setDataView(UIDataview dataView)
  {
    if (m_dataView != null)
    {
      // The listener is removed from the old dataview first so it stops receiving its events.
      m_dataView.removeControllerListener(m_controllerListener);
    }
    m_dataView = dataView;
    if (m_dataView != null)
    {
      // Pushes the new dataview's current selection and state to every tool at once, instead of
      // waiting for the next event.
      m_controllerListener = new ToolbarControllerListener();
      m_dataView.addControllerListener(m_controllerListener);
      setSelectedObject(new ControllerEvent(m_dataView, m_dataView.getSelectedObject()));
      update();
    }
  }

  /**
    * @return uidataview associated with this toolbar
    */
  public UIDataview getDataView()
  {
    return m_dataView;
  }

  /**
    * Set locale for all components
    * @param loc java.util.Locale object
    */
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);

    // Many of the initialization are done based on the locale
    // setLocale() called by the super classes, this method is called before
    // the DataviewTools are constructed
    if (!m_bSuperCalled)
    {
      return;
    }
    for (int i = 0; i < m_toolsVector.size(); i++)
    {
      // Only tools that are Components receive the locale.
      Object tool = m_toolsVector.elementAt(i);
      if (tool instanceof Component)
      {
        ((Component)tool).setLocale(loc);
      }
    }
  }

  /**
    * Passes a selection event on to each tool, provided the event
    * comes from the dataview associated with this toolbar.
    */
  public void setSelectedObject(ControllerEvent e)
  {
    // only process events from the associated dataview
    if (e.getSource() == m_dataView)
    {
      // The cast holds because add only stores DataviewTool instances in m_toolsVector.
      for (int i = 0; i < m_toolsVector.size(); i++)
      {
        ((DataviewTool) m_toolsVector.elementAt(i)).selectedAction(e, m_dataView, this);
      }
    }
  }

  /**
    * update toolbar.
    * The toolbar updates each dynamic action/tool.  This can be called
    * by any class when it sees an object has changed.
    */
  public void update()
  {
    for (int i = 0; i < m_toolsVector.size(); i++)
    {
      ((DataviewTool) m_toolsVector.elementAt(i)).update();
    }
  }
	
  /**
    * Tell all rollover tools whether to set there icons to rollover icons.
    * @param bEnabled true to enable rollover icons, false to disable them.
    */
  public void setRolloverIconEnabled(boolean bEnabled)
  {
    // Only tools present now are told; tools added later keep their own setting.
    for (int i = 0; i < m_toolsVector.size(); i++)
    {
      if (m_toolsVector.elementAt(i) instanceof DataviewToolbarRollover)
      {
        (( DataviewToolbarRollover ) m_toolsVector.elementAt(i)).setRolloverIconEnabled(bEnabled);
      }
    }
    m_isRolloverEnabled = bEnabled;
  }

  /**
    * @return true if rollover icons are enabled.  Rollover icons may
    * not actually be used if they do not exist.
    */
  public boolean isRolloverIconEnabled()
  {
    return m_isRolloverEnabled;
  }

  /**
    * Forwards property changes from the tools to this toolbar's listeners.
    * @param e the property change event
    */
  public void propertyChange(PropertyChangeEvent e)
  {
    // Re-fires with this toolbar as source; Component skips the event when old and new values are
    // equal and non-null.
    firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
  }

  /**
    * Forwards component selection events from the dataview to the toolbar.
    */
  protected class ToolbarControllerListener extends ControllerListenerAdapter
  {
    ToolbarControllerListener()
    {
    }

    public void componentSelected(ControllerEvent e)
    {
      setSelectedObject(e);
    }
  }
  /**
    * Add either a tool or component to the toolbar.
    * If it is a tool, we will add it to our collection of tools
    * and add it as a component.  It is the responsibility of the tool
    * to get rid of its own components during cleanUp().
    */
  public Component add(Component tool)
  {
    if (tool instanceof DataviewTool)
    {
      // Separators and other plain components are added without being tracked as tools.
      m_toolsVector.addElement(tool);
    }
    return super.add(tool);
  }
  /**
    * Remove a tool or component from the toolbar.
    * If it is a tool, we will remove it from our collection of tools
    * and remove it as a component.
    */
  public void remove(Component tool)
  {
    if (tool instanceof DataviewTool)
    {
      m_toolsVector.removeElement(tool);
    }
    super.remove(tool);
  }
  /**
    * Remove all references to created dynamic actions, and detach
    * the uidataview controller listener.
    */
  public void cleanUp()
  {
    if (m_toolsVector != null)
    {
      // Each tool cleans itself up before it is removed from the container.
      for (int i = 0; i < m_toolsVector.size(); i++)
      {
        if (((DataviewTool) m_toolsVector.elementAt(i)) != null)
        {
          ((DataviewTool) m_toolsVector.elementAt(i)).cleanUp();
          super.remove((Component)m_toolsVector.elementAt(i) );
        }
      }
      m_toolsVector.removeAllElements();
      // Setting the list to null makes a second cleanUp skip this block.
      m_toolsVector = null;
    }
    if (m_dataView != null)
    {
      m_dataView.removeControllerListener(m_controllerListener);
    }
    m_dataView = null;
    m_controllerListener = null;
  }
  /**
    * Add the most common dynamic actions for controlling the font name,
    * font size, bold, italic, and alignment.
    */
  public void addComDataviewTools()
  {
    FontNameTool m_fontNameTool = new FontNameTool();
    // Each tool reports its property changes to this toolbar, which re-fires them to its own
    // listeners.
    m_fontNameTool.addPropertyChangeListener(this);
    FontSizeTool m_fontSizeTool = new FontSizeTool();
    m_fontSizeTool.addPropertyChangeListener(this);
    BoldFontTool m_boldfontTool = new BoldFontTool();
    m_boldfontTool.addPropertyChangeListener(this);
    ItalicFontTool m_italicfontTool = new ItalicFontTool();
    m_italicfontTool.addPropertyChangeListener(this);
    HorizontalAlignmentTool m_alignmentTool = new HorizontalAlignmentTool();
    m_alignmentTool.addPropertyChangeListener(this);

    // Add order sets the left-to-right layout of the tools and separators.
    add(m_fontNameTool);
    addToolBarSeparator();
    add(m_fontSizeTool);
    addToolBarSeparator();
    add(m_boldfontTool);
    add(m_italicfontTool);
    addToolBarSeparator();
    add(m_alignmentTool);	
  }
	
  protected void addToolBarSeparator()
  {
    if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
    {
      JSeparator separator = new JSeparator(JSeparator.VERTICAL);
      // The explicit separator is fixed at 5 by 24 pixels and followed by a 2-pixel strut.
      separator.setPreferredSize(new Dimension(5, 24));
      separator.setMaximumSize(new Dimension(5, 24));
      separator.setMinimumSize(new Dimension(5, 24));
      separator.setAlignmentX(CENTER_ALIGNMENT);
      add(separator);
      add(Box.createHorizontalStrut(2));
    }
    else
    {
      // The separator height tracks the toolbar: a preferred height of 28 gives a 1 by 24
      // separator.
      super.addSeparator(new Dimension(1, getPreferredSize().height - 4));
    }
  }	
	
  protected UIDataview m_dataView = null;
  protected Vector m_toolsVector = new Vector();
  protected ToolbarControllerListener m_controllerListener = null;
  protected boolean m_isRolloverEnabled = false;
  protected boolean m_bSuperCalled = false;
}
