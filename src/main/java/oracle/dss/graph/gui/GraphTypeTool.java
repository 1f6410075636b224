/*
 * A toolbar toggle button that shows a graph data view's current type and opens a drop-down popup
 * with one toggle button per graph type; picking one sets that type, with its first subtype, on
 * the graph through a GraphTypeConverter. selectedAction is the entry point when the toolbar
 * refreshes: it reads the converter's types, builds icons and type buttons whenever the data view
 * changes, rebuilds the popup and marks the button for the graph's current type. Mouse clicks go
 * to actionPerformed and Enter goes to doEnter; both apply the type, update the tool's icon, close
 * the popup and fire PROPERTY_GRAPH_TYPE. The Model ties the button's pressed look to popup
 * visibility.
 */
package oracle.dss.graph.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.statusBar.StatusBar;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.DataviewToolbarRollover;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.Subtype;
import oracle.dss.graph.Type;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.gui.ShortcutIcon;

/**
 * Graph Type Tool class
 */
public class GraphTypeTool extends JToggleButton
                          implements  DataviewToolbarRollover,
                                                    DataviewTool,
                                                    ActionListener
{

  /**
   *
   * Constructor is to make Graph Type tool object.
   */
  public GraphTypeTool()
  {
    // Starting icon before any data view is known; getArrowIcon overlays the drop-down arrow image
    // on it.
    ImageIcon icon = makeImage("images/es_bar_vert_clust18t.gif");
    setIcon(getArrowIcon(icon));
    // The disabled icon is a grayed copy of the current icon paired with a separate disabled
    // arrow; this pair of steps is repeated wherever the icon changes.
    setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon) getIcon()).getImage())),
        makeImage("images/arrow_disabled.gif")));

    // The tool's own action events reach actionPerformed but match none of the type buttons there,
    // so they do nothing; only type-button clicks apply a type.
    addActionListener(this);

    // Swing's JToggleButton fires itself when pressed AND released;
    // we want to react when it is pressed, so listen here instead.
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // no need to do anything if not enabled
        if (GraphTypeTool.this.isEnabled())
        {
          // Border and popup are toggled together, so an open popup always shows the tool framed;
          // focus is taken so the key listener gets Enter, Space and arrows.
          setBorderPainted(!isBorderPainted());
          setDropDownVisible(!isDropDownVisible());
          requestFocus();
        }
      }

      // The press has already toggled the popup, so selection here simply mirrors whether the
      // popup ended up open.
      public void mouseReleased(MouseEvent e)
      {
        // Drop down has ownership over the border painted.  If we
        // covered up the drop down, leave the toggle button selected.
        if (isDropDownVisible())
        {
          setSelected(true);
        }
        else
        {
          setSelected(false);
        }
      }
    });

    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        internalKeyPressed(e);
      }
    });

    // The custom model makes isPressed follow popup visibility instead of the mouse.
    setModel(new Model(this));

    // The tooltip text comes from the bundle for the default locale; setLocale repeats this for a
    // new locale.
    updateResourceBundle(Locale.getDefault());
    setToolTipText(rBundle.getString("GraphType"));
    // Stays disabled until selectedAction receives a UIGraph with at least one type.
    setEnabled(false);
    setBorderPainted(false);

    // Windows Look and Feel control button perference is 24 x 24
    if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
    {
      setPreferredSize(new Dimension(24, 24));
      setMinimumSize(getPreferredSize());
      setMaximumSize(getPreferredSize());

      // This listener is shared by the tool and every type button; when rollover icons are off it
      // draws a border on hover, and on exit the border falls back to the button's selection
      // state.
      m_mouseListener = new MouseAdapter()
      {
        public void mouseEntered(MouseEvent e)
        {
          if (!GraphTypeTool.this.isRolloverIconEnabled())
            (((JToggleButton) e.getSource())).setBorderPainted(true);
          // A disabled tool shows a border on hover only if it is selected.
          if (!GraphTypeTool.this.isEnabled())
            (((JToggleButton) e.getSource())).setBorderPainted(GraphTypeTool.this.isSelected());
        }

        public void mouseExited(MouseEvent e)
        {
          if (!GraphTypeTool.this.isRolloverIconEnabled())
            (((JToggleButton) e.getSource())).setBorderPainted(((JToggleButton) e.getSource()).isSelected());
        }
      };

      addMouseListener(m_mouseListener);
    }
  }

  /**
   *
   * Process the key event.
   * @param e key event
   */
  public void processKeyEvent(KeyEvent e)
  {
    // While the popup is open, Tab is swallowed so focus stays on the tool and the arrow keys keep
    // moving through the popup.
    if (e.getKeyCode() == KeyEvent.VK_TAB)
    {
      if (isDropDownVisible())
      {
        e.consume();
      }
      else
      {
        super.processKeyEvent(e);
      }
    }
    else
    {
      super.processKeyEvent(e);
    }
  }

  /**
   * Linear search that returns the first index whose Type id equals type, skipping null entries;
   * returns -1 when none match or the vector is empty.
   */
  private int findGraphType(Vector types, int type)
  {
    int index = -1;
    for(int j=0;j<types.size();j++)
    {
      if(types.elementAt(j) != null)
      {
        if(((Type)types.elementAt(j)).id == type)
        {
          index = j;
          break;
        }
      }
    }
    return index;
  }

  /**
   *
   * Set Locale
   * @param loc
   */
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    updateResourceBundle(loc);
    setToolTipText(rBundle.getString("GraphType"));
  }

  /**
   *
   * DataviewTool's method, called when the toolbar updates its actions
   * @param e Controller event
   * @param currentDataView
   * @param toolBar
   */
  public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
  {
    // When the last type change came from a mouse click in this tool, this call returns at once
    // and clears the flag, so only one refresh is skipped.
    if (m_bTypeChangedByTool == true)
    {
      m_bTypeChangedByTool = false;
      return;
    }
    if (currentDataView instanceof UIGraph)
    { // setLocale
      GraphTypeConverter typeConverter = ((UIGraph)currentDataView).getGraphTypeConverter();
      // A graph with no converter gets an adapter, which is stored back on the graph so later
      // calls reuse it.
      if (typeConverter == null)
        typeConverter = new GraphTypeConverterAdapter();
      typeConverter.setLocale(((UIGraph) currentDataView).getLocale());
      ((UIGraph)currentDataView).setGraphTypeConverter(typeConverter);
      // With no types, the method returns before touching the buttons, the popup or the enabled
      // state.
      if ((typeConverter.getTypes()) == null || typeConverter.getTypes().size() < 1)
      {
        return;
      }
      m_types = typeConverter.getTypes();
      typeNumber = typeConverter.getTypes().size();
      m_graphTypeConverter = typeConverter;
      m_enable = false;

      if ( m_currentDataView != currentDataView)
      {
        // Three blocks of typeNumber icons: [0,n) the "18t" icons used when rollover is off,
        // [n,2n) rollover icons, and [2n,3n) normal icons used when rollover is on. With n = 11,
        // type 3 uses indexes 3, 14 and 25.
        graphTypeIcons = new ImageIcon [typeNumber * 3];
        for (int i = 0; i < typeNumber; i++)
        {
          StringBuffer filename = new StringBuffer(((Type)m_types.elementAt(i)).sFileName);
          // "18t" goes just before ".gif", so "bar.gif" becomes "bar18t.gif"; a name without
          // ".gif" gives index -1 and insert throws.
          filename.insert(((Type)m_types.elementAt(i)).sFileName.indexOf(".gif"), "18t");
          graphTypeIcons[i] = makeImage(filename.toString());
          graphTypeIcons[i].setDescription(((Type)m_types.elementAt(i)).name);
          graphTypeIcons[typeNumber + i] = makeImage(((Type)m_types.elementAt(i)).fileName);
          graphTypeIcons[typeNumber + i].setDescription(((Type)m_types.elementAt(i)).name);
          graphTypeIcons[typeNumber * 2 + i] = makeImage(((Type)m_types.elementAt(i)).fileName);
          graphTypeIcons[typeNumber * 2 + i].setDescription(((Type)m_types.elementAt(i)).name);
        }

        // Old buttons are detached from this tool's listeners before being replaced, so their
        // events no longer reach it.
        if (typeButtons != null)
        {
          for (int i = 0; i < typeButtons.length; i++)
          {
            typeButtons[i].removeActionListener(this);
            typeButtons[i].removeMouseListener(m_mouseListener);
          }
        }

        // Buttons and icons are rebuilt only when the data view changes; the ButtonGroup keeps at
        // most one type button selected.
        typeButtons = new JToggleButton[typeNumber];
        buttonGroup = new ButtonGroup();
        for (int i = 0; i < typeNumber; i++)
        {
          typeButtons[i] = new JToggleButton();
          typeButtons[i].setIcon(graphTypeIcons[i]);
          typeButtons[i].addActionListener(this);
          typeButtons[i].addMouseListener(m_mouseListener);
          typeButtons[i].setBorderPainted(false);
          typeButtons[i].setSelected(false);
          // Tooltip keys are matched to type buttons by position in the tooltips array.
          typeButtons[i].setToolTipText(rBundle.getString(tooltips[i]));
          // Windows Look and Feel control button perference is 24 x 24
          if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
          {
            typeButtons[i].setPreferredSize(new Dimension(24, 24));
            typeButtons[i].setMinimumSize(typeButtons[i].getPreferredSize());
            typeButtons[i].setMaximumSize(typeButtons[i].getPreferredSize());
          }
          buttonGroup.add(typeButtons[i]);
        }
      }

      // A Swing component has only one parent, so the new popup takes the type buttons into its
      // own toolbar. The popup is rebuilt on every call so that it holds the current buttons. An
      // open popup is closed first.
      if (isDropDownVisible())
      {
        popup.setVisible(false);
        setBorderPainted(false);
      }
      // Built from the current typeButtons, so the popup always holds the buttons created above.
      popup = new GraphTypePopup(this);

      setEnabled(true);
      m_currentDataView = currentDataView;
      // A null toolBar, as passed by update(), keeps the previously stored toolbar.
      if (toolBar != null)
      {
        m_toolBar = toolBar;
      }

      // Finds the list index of the graph's current type id; with no break, the last match wins.
      // If types have ids 10, 20, 30 and the graph is 20, type becomes 1.
      int type = -1;
      for ( int j = 0; j < m_graphTypeConverter.getTypes().size(); j++ )
      {
        if (((Type)m_graphTypeConverter.getTypes().elementAt(j)).id == m_graphTypeConverter.getTypeAndSubtype((UIGraph)m_currentDataView).type)
        {
          type = j;
        }
      }

      // If the graph's type is not in the list, the tool's icon and oldType stay as they were.
      if ((type != -1))
      {
        typeButtons[type].setSelected(true);
        typeButtons[type].setBorderPainted(true);
        oldType = type;
        setIcon(getArrowIcon(typeButtons[type].getIcon()));
        setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon) getIcon()).getImage())),
          makeImage("images/arrow_disabled.gif")));
      }
      // Reapplying the current setting puts the right normal and rollover icons on the newly built
      // buttons and on the tool.
      setRolloverIconEnabled(isRolloverIconEnabled());
    }
    else
    {
      // A view that is not a graph disables the tool and drops the reference to the old view.
      m_currentDataView = null;
      setEnabled(false);
    }
  }

  /**
   *
   * Perform action
   * @param e action event
   */
  public void actionPerformed(ActionEvent e)
  {
    if (m_currentDataView == null)
      return;
    if (m_graphTypeConverter == null)
      return;

    // Finds which type button fired; the ButtonGroup has already updated its selection.
    for (int i = 0; i < typeButtons.length; i++)
    {
      if (e.getSource() == (Object)typeButtons[i])
      {
        if(typeButtons[i].isSelected())
        {
          typeButtons[i].setBorderPainted(true);
          // The skip flag is set only when a different type is chosen, so re-picking the current
          // type does not suppress the next refresh.
          if (oldType != i)
            m_bTypeChangedByTool = true;
        }
        else
          typeButtons[i].setBorderPainted(false);

        Type type = (Type)m_graphTypeConverter.getTypes().elementAt(i);
        // A type is always applied with its first subtype.
        Subtype subtype = (Subtype)type.subtypes.elementAt(0);
        m_graphTypeConverter.setTypeAndSubtype((UIGraph)m_currentDataView, new GraphTypeAndSubtype(type.id, subtype.id));
        // Series markers are then set or cleared to match the converter's view of whether the new
        // type is a combination type.
        if (m_graphTypeConverter.isCombinationType((UIGraph)m_currentDataView))
          _setCombinationType(true);
        else
          _setCombinationType(false);
        setDropDownVisible(false);
        setIcon(getArrowIcon(typeButtons[i].getIcon()));
        setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon) getIcon()).getImage())),
          makeImage("images/arrow_disabled.gif")));
        if (isRolloverIconEnabled())
        {
          // Rollover icons come from the middle block of graphTypeIcons.
          setRolloverIcon(getArrowIcon(graphTypeIcons[i+typeNumber]));
          setRolloverSelectedIcon(getArrowIcon(graphTypeIcons[i+typeNumber]));
        }
        else
        {
          setRolloverIcon(null);
          setRolloverSelectedIcon(null);
        }
        setBorderPainted(false);
        // Old and new values are indexes into the types list, not type ids; switching from index 2
        // to 3 fires 2 to 3, and equal values fire no event.
        firePropertyChange(PROPERTY_GRAPH_TYPE, oldType, i);

        oldType = i;
        requestFocus();
        // The tool returns to its unselected state once a type is chosen.
        setSelected(false);

        return;
      }
    }
  }

  /**
   *
   * Update the component.
   */
  public void update()
  {
     if(updateEnabled == false)
     {
      return;
    }
    // Rebuilds from the stored view with no event and no toolbar; if the skip flag is set, this
    // call is the one that gets skipped.
    selectedAction(null, m_currentDataView, null );
  }

  private ImageIcon makeImage(String fileName)
  {
    // Images are loaded as resources relative to this class.
    return new ImageIcon(ImageUtils.getImageResource(GraphTypeTool.class, fileName));
  }

  private ImageIcon getArrowIcon(Icon icon)
  {
    // Null passes through; any other icon must be an ImageIcon for the cast.
    if (icon != null)
      return new ShortcutIcon((ImageIcon)icon, makeImage("images/arrow.gif"));
    else
      return null;
  }

  /**
   *
   * Confirm if point type
   * @return true if point type
   */
  public boolean isPointType()
  {
    if (m_currentDataView == null)
      return false;
    // With no view this is false; otherwise a graph counts as a point type when its line data
    // lines are not displayed.
    return (!((UIGraph)m_currentDataView).isLineDataLineDisplayed());
  }

  /**
   *
   * Confirm if combination type
   * @return true if combination type
   */
  public boolean isCombinationType()
  {
    if (m_currentDataView == null)
      return false;
    // True as soon as any series row has a non-zero marker type; an out-of-range exception ends
    // the scan and the result is false.
    try
    {
      for (int i = 0; i < ((UIGraph)m_currentDataView).getRowCount(); i++)
      {
        if (((UIGraph)m_currentDataView).getUISeries().getMarkerType(i) != 0)
        {
          return true;
        }
      }
    }
    catch (SeriesOutOfRangeException exc)
    {
    }
    catch (EdgeOutOfRangeException exc)
    {
    }
    return false;
  }

  private void _setCombinationType(boolean trueFalse)
  {
    // Turning combination on does nothing if any row already has a marker; otherwise rows get
    // marker types 1, 2, 3 in turn, so 5 rows get 1, 2, 3, 1, 2.
    if (trueFalse)
    {
      if (isCombinationType())
        return;

      try
      {
        // The last pass may address rows i+1 and i+2 beyond the row count; any out-of-range
        // exception ends the loop and earlier assignments stay.
        for (int i = 0; i < ((UIGraph)m_currentDataView).getRowCount(); i += 3)
        {
          ((UIGraph)m_currentDataView).getUISeries().setMarkerType(1, i);
          ((UIGraph)m_currentDataView).getUISeries().setMarkerType(2, i+1);
          ((UIGraph)m_currentDataView).getUISeries().setMarkerType(3, i+2);
        }
      }
      catch (SeriesOutOfRangeException exc)
      {
      }
      catch (EdgeOutOfRangeException exc)
      {
      }
    }
    else
    {
      try
      {
        // Turning combination off resets every non-zero marker to 0.
        for (int i = 0; i < ((UIGraph)m_currentDataView).getRowCount(); i++)
        {
          if (((UIGraph)m_currentDataView).getUISeries().getMarkerType(i) != 0)
            ((UIGraph)m_currentDataView).getUISeries().setMarkerType(0, i);
        }
      }
      catch (SeriesOutOfRangeException exc)
      {
      }
      catch (EdgeOutOfRangeException exc)
      {
      }
    }
  }

  final boolean isDropDownVisible()
  {
    // No popup counts as hidden.
    return popup == null? false : popup.isVisible();
  }

  final void setDropDownVisible(boolean visible)
  {
    // The popup is created lazily, and hiding discards it, so the next show builds one from the
    // current type buttons.
    if (popup == null)
    {
      popup = new GraphTypePopup(this);
      popup.setBackground(getBackground());
    }

    if (visible)
    {
      // Shown directly under the tool, left-aligned with it.
      popup.show(this, 0, getHeight());
    }
    else
    {
      popup.setVisible(false);
      popup = null;

      // If the keyboard was used to change the visibility, the
      // the focus may have been stuck in the popup.  Set the focus
      // back to this item.
      requestFocus();
    }
    repaint();
  }


  //
  // Popup menu with the list of graph types
  //
  // (INNER CLASS)
  //
  static class GraphTypePopup extends JPopupMenu
  {
    /**
     * Owning tool, used for its type buttons and to repaint it when the popup closes.
     */
    final GraphTypeTool tool;
    private JToolBar toolbar;
    private JLabel         _statusBarLabel;
    private StatusBar     _statusBar;
    public GraphTypePopup(GraphTypeTool tool)
    {
      this.tool = tool;
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      toolbar = new JToolBar();
      // Adding a button to this toolbar takes it from any previous parent; each border is matched
      // to the button's selection.
      for (int i = 0; i < tool.typeButtons.length; i++)
      {
        toolbar.add(tool.typeButtons[i]);
        if (!tool.typeButtons[i].isSelected())
          tool.typeButtons[i].setBorderPainted(false);
        else
          tool.typeButtons[i].setBorderPainted(true);
      }
      // A hidden status bar whose label fires accessible name changes, so assistive tools can
      // announce the type reached with the arrow keys.
      _statusBar = new StatusBar();
      _statusBarLabel = new JLabel() {

        public void setText(String text)
        {
          String oldName = getText();
          super.setText(text);
          // The event is fired only if the accessible context has already been created.
          if (accessibleContext != null)
          {
            accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
              oldName, text);
          }
        }
      };
      _statusBar.add(_statusBarLabel);
      _statusBar.setVisible(false);
      add(_statusBar);
      toolbar.setOrientation(JToolBar.VERTICAL);
      toolbar.setBorderPainted(false);
      if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel)
      {
        toolbar.setBorder(null);
      }
      add(toolbar);
    }

    public void sendAccessibleEvent(String text)
    {
      // After cleanUp the label is null, so this becomes a no-op.
      if (_statusBarLabel != null)
      {
        _statusBarLabel.setText(text);
      }
    }

    public void cleanUp()
    {
      _statusBar.remove(_statusBarLabel);
      _statusBarLabel = null;
    }

    protected void firePopupMenuWillBecomeInvisible()
    {
      super.firePopupMenuWillBecomeInvisible();
      // Repaints the tool so its pressed look, taken from popup visibility, is redrawn as the
      // popup closes.
      tool.repaint();
    }

    protected void firePopupMenuCanceled()
    {
      super.firePopupMenuCanceled();
      tool.repaint();
    }
  }

  private void updateResourceBundle(Locale loc)
  {
    // A null locale falls back to the JVM default locale.
    if (loc != null)
        rBundle = ResourceBundle.getBundle(
            "oracle.dss.graph.gui.resource.GraphGUIBundle", loc);
      else
        rBundle = ResourceBundle.getBundle(
            "oracle.dss.graph.gui.resource.GraphGUIBundle");
  }

  /**
   *
   * cleanup the component.
   */
  public void cleanUp()
  {
    // Only the tool's own listeners are removed here; the type buttons keep theirs.
    removeMouseListener(m_mouseListener);
    removeActionListener(this);
    if (popup != null)
      popup.cleanUp();
  }

  /**
   *
   * DataviewToolbarRollover's method, Sets if rollover icon is enabled
   * @param bEnabled enabled is true
   */
  public void setRolloverIconEnabled(boolean bEnabled)
  {
    // When enabled, buttons use the [2n,3n) icons with [n,2n) rollovers; when disabled, they use
    // the [0,n) icons with no rollover. In both cases the selected button's icons are copied onto
    // the tool with the arrow.
    m_bRolloverIconEnabled = bEnabled;

    if (bEnabled == true)
    {
      if (typeButtons != null)
      {
        for (int i = 0; i < typeButtons.length; i++)
        {
          typeButtons[i].setIcon(graphTypeIcons[i+typeNumber*2]);
          typeButtons[i].setRolloverIcon(graphTypeIcons[i+typeNumber]);
          typeButtons[i].setRolloverSelectedIcon(graphTypeIcons[i+typeNumber]);
          if (typeButtons[i].isSelected())
          {
            setIcon(getArrowIcon(typeButtons[i].getIcon()));
            setRolloverIcon(getArrowIcon(typeButtons[i].getRolloverIcon()));
            setRolloverSelectedIcon(getArrowIcon(typeButtons[i].getRolloverSelectedIcon()));
          }
        }
      }
    }
    else
    {
      setRolloverIcon(null);
      setRolloverSelectedIcon(null);

      if (typeButtons != null)
      {
        for (int i = 0; i < typeButtons.length; i++)
        {
        typeButtons[i].setIcon(graphTypeIcons[i]);
        typeButtons[i].setRolloverIcon(null);
        typeButtons[i].setRolloverSelectedIcon(null);
        if (typeButtons[i].isSelected())
        {
          setIcon(getArrowIcon(typeButtons[i].getIcon()));
          setRolloverIcon(getArrowIcon(typeButtons[i].getRolloverIcon()));
          setRolloverSelectedIcon(getArrowIcon(typeButtons[i].getRolloverSelectedIcon()));
        }
        }
      }
    }
    // The disabled icon is recomputed from whichever icon the tool now shows.
    setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon) getIcon()).getImage())));
  }

  /**
   *
   * Confirm if rollover icon is enabled
   * @return true if rollover icon is enabled
   */
  public boolean isRolloverIconEnabled()
  {
    return m_bRolloverIconEnabled;
  }

  private boolean isAnySelected()
  {
    boolean bReturn = false;

    // Stops at the first selected button; an empty array gives false.
    for (int i = 0; i < typeButtons.length; i++)
    {
      if (typeButtons[i].isSelected())
      {
        bReturn = true;
        break;
      }
    }

    return bReturn;
  }

  // Called from the key listener installed in the constructor
  final void internalKeyPressed(KeyEvent e)
  {
    if (!isEnabled()) return;

    boolean consume = false;

    int keyCode = e.getKeyCode();
    switch (keyCode)
    {
      // Enter applies the highlighted type only while the popup is open.
      case KeyEvent.VK_ENTER:
        if (isDropDownVisible())
        {
          doEnter();

          // Close the menu and give the button focus so that the
          // toggle button can be toggled again with ENTER or SPACE
          setDropDownVisible(false);
          repaint();
          consume = true;
        }
        break;

      case KeyEvent.VK_ESCAPE:
        // Close the menu.
        if (isDropDownVisible())
        {
          setDropDownVisible(false);
          repaint();
        }
        break;

      // Space opens the closed popup for arrow-key use and closes an open one.
      case KeyEvent.VK_SPACE:
        // If closed, open the menu for use with the arrow keys
        if (!isDropDownVisible())
        {
          setDropDownVisible(true);
          setBorderPainted(true);
        }
        // If open, close the menu.
        else
        {
          setDropDownVisible(false);
          repaint();
        }
        break;

      // Arrow keys only move the selection, because setSelected fires no action event; Enter
      // applies it. Left or Up wraps from the first button to the last, so with 11 buttons, 0
      // becomes 10.
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_UP:
        if (isDropDownVisible())
        {
          if (isAnySelected())
            for (int i=0; i < typeButtons.length; i++)
            {
              if (typeButtons[i].isSelected())
              {
                typeButtons[i].setBorderPainted(false);
                typeButtons[i].setSelected(false);
                // The loop index is reused as the new position, and the break stops the loop from
                // moving on to it.
                i--;
                if (i < 0)
                  i = typeButtons.length - 1;
                typeButtons[i].setBorderPainted(true);
                typeButtons[i].setSelected(true);
                popup.sendAccessibleEvent(((ImageIcon)(typeButtons[i].getIcon())).getDescription());
                break;
              }
            }
          else
          {
            // With nothing selected, Left or Up starts at the last button and Right or Down at the
            // first.
            typeButtons[typeButtons.length-1].setBorderPainted(true);
            typeButtons[typeButtons.length-1].setSelected(true);
          }
          consume = true;
        }
        break;

      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_DOWN:
        if (isDropDownVisible())
        {
          if (isAnySelected())
            for (int i=0; i < typeButtons.length; i++)
            {
              if (typeButtons[i].isSelected())
              {
                typeButtons[i].setBorderPainted(false);
                typeButtons[i].setSelected(false);
                i++;
                // Right or Down wraps from the last button to the first.
                if (i == typeButtons.length)
                  i = 0;

                typeButtons[i].setBorderPainted(true);
                typeButtons[i].setSelected(true);
                popup.sendAccessibleEvent(((ImageIcon)(typeButtons[i].getIcon())).getDescription());
                break;
              }
            }
          else
          {
            typeButtons[0].setBorderPainted(true);
            typeButtons[0].setSelected(true);
          }
          consume = true;
        }
    }

    // Keys are consumed only when they acted on an open popup, so they pass through otherwise.
    if (consume)
    {
      e.consume();
    }
  }

  /**
   * Applies the selected type the same way a click does, but does not set the skip flag, so the
   * next selectedAction runs in full.
   */
  private void doEnter()
  {
    if (m_currentDataView == null)
      return;
    if (m_graphTypeConverter == null)
      return;

    for (int i = 0; i < typeButtons.length; i++)
    {
      if (typeButtons[i].isSelected())
      {
        Type type = (Type)m_graphTypeConverter.getTypes().elementAt(i);
        Subtype subtype = (Subtype)type.subtypes.elementAt(0);
        m_graphTypeConverter.setTypeAndSubtype((UIGraph)m_currentDataView, new GraphTypeAndSubtype(type.id, subtype.id));
        if (m_graphTypeConverter.isCombinationType((UIGraph)m_currentDataView))
          _setCombinationType(true);
        else
          _setCombinationType(false);
        setIcon(getArrowIcon(typeButtons[i].getIcon()));
        setDropDownVisible(false);
        setBorderPainted(false);
        firePropertyChange(PROPERTY_GRAPH_TYPE, oldType, i);
        oldType = i;
        requestFocus();
        return;
      }
    }
  }

  // Reports the button as pressed while the drop down is showing
  private static class Model extends ToggleButtonModel
  {
    final GraphTypeTool tool;

    Model(GraphTypeTool tool)
    {
      this.tool = tool;
    }

    public boolean isPressed()
    {
      // Pressed exactly while the drop-down is showing.
      return tool.isDropDownVisible();
    }
  }

  Object m_selectedObject = null;

  // Current data view
  protected UIDataview m_currentDataView = null;
  // Current toolbar
  protected ToolBar m_toolBar = null;
  protected boolean m_enable = true;
  protected boolean m_bRolloverIconEnabled = false;
  private Vector m_types = null;
  // Graph type & subtype convert using this.
  private GraphTypeConverter m_graphTypeConverter;
  private final static Insets insets0 = new Insets(0, 0, 0,0 );
  private ResourceBundle rBundle=null;
  private boolean updateEnabled=true;
  private JToggleButton[] typeButtons ;
  private GraphTypePopup popup ;
  private ButtonGroup buttonGroup;
  /**
   * List index of the type last shown or applied, used as the old value in PROPERTY_GRAPH_TYPE
   * events.
   */
  private int oldType;
  /**
   * Set by actionPerformed when a click picks a new type; read and cleared by selectedAction.
   */
  private boolean m_bTypeChangedByTool = false;
  private MouseListener m_mouseListener;
  private ImageIcon[] graphTypeIcons;
  private int typeNumber;
  private String[] tooltips = {
    "BarGraph",
    "HorizontalBarGraph",
    "PieGraph",
    "LineGraph",
    "AreaGraph",
    "CombinationGraph",
    "ScatterBubbleGraph",
    "StockGraph",
    "CircularGraph",
    "ParetoGraph",
    "ThreeDGraph"
};

    /**
     * Property fired with the old and new type indexes after each change made through this tool.
     */
    public static final String PROPERTY_GRAPH_TYPE  = "GraphType";

}
