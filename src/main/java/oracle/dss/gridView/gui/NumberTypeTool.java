/*
 * A toolbar toggle button opens a drop-down of three format buttons (number, currency, percent)
 * and applies the chosen number type to the component selected in a data view. selectedAction
 * records the data view and the selected handle. It enables the tool only when isEnabled accepts
 * the handle, then reads the current type to pick the highlighted button, icon and tooltip. A
 * choice made by click (actionPerformed) or by Enter (internalKeyPressed, then doEnter) goes
 * through setNumberType, which builds a ViewFormat, applies it and fires a property change. The
 * popup is built lazily by setDropDownVisible and discarded on close, while the three buttons live
 * in typeButtons and are reused by each new popup.
 */
package oracle.dss.gridView.gui;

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
import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ColumnRangeComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataRangeComponentHandle;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.RowComponentHandle;
import oracle.dss.dataView.RowRangeComponentHandle;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.gui.DataviewTool;
import oracle.dss.dataView.gui.DataviewToolbarRollover;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.UIGridView;
import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.RowComponentInfo;
import oracle.dss.util.gui.ShortcutIcon;

public class NumberTypeTool extends JToggleButton implements
		DataviewToolbarRollover, DataviewTool, ActionListener {
	/**
	 * Property changed event for NumberType.
	 */
	public static final String PROPERTY_NUMBER_TYPE = "NumberType";
	/**
	 * Constructor.
	 */
	public NumberTypeTool() {
		super();
		// Set as soon as the superclass constructor has returned; setLocale returns early while
		// this is false, so it does no bundle or tooltip work for a half-built tool.
		m_bSuperCalled = true;

		// The tool's face combines the plain number image with a drop-down arrow through
		// getArrowIcon, so number is what shows before any selection arrives.
		setIcon(getArrowIcon(makeImage(
				"images/NumberFormat_18t.gif")));
		// The disabled face is a greyed copy of the current icon paired with a disabled arrow;
		// every later icon change (selectedAction, actionPerformed, doEnter) rebuilds it the same
		// way so the two stay matched.
		setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils
				.createDisabledImage(((ImageIcon) getIcon())
						.getImage())), makeImage(
				"images/arrow_disabled.gif")));
		addActionListener(this);
		// A press toggles both the border and the popup, and the release then copies popup
		// visibility into the selected state: a press that opens leaves the button selected, a
		// press that closes clears it.
		addMouseListener(new MouseAdapter() {
		    public void mousePressed (MouseEvent e) {
				if (NumberTypeTool.this.isEnabled()) {
				    NumberTypeTool.this.setBorderPainted(!(NumberTypeTool.this.isBorderPainted()));
				    NumberTypeTool.this.setDropDownVisible(!(NumberTypeTool.this.isDropDownVisible()));
				    NumberTypeTool.this.requestFocus();
				}
		    }
		    public void mouseReleased (MouseEvent e) {
		    	NumberTypeTool.this.setSelected(NumberTypeTool.this.isDropDownVisible());
		    }
		});
		// Keys go to internalKeyPressed; setDropDownVisible adds the same forwarding to each
		// popup, so the keys work whether the button or the popup has focus.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				internalKeyPressed(e);
			}
		});
		// Replaces the default model so that isPressed reports popup visibility rather than the
		// mouse state, keeping the button drawn pressed while the drop-down is open.
		setModel(new Model(this));
		// The bundle must be loaded before the tooltip lookups that follow.
		updateResourceBundle(Locale.getDefault());
		setToolTipText(m_rBundle.getString("Number"));
		// Stays disabled until selectedAction finds a selection it accepts.
		setEnabled(false);
		setBorderPainted(false);
		m_currency = new JToggleButton(makeImage("images/CurrencyFormat_18t.gif"));
		m_currency.setMargin(insets0);
		m_currency.addActionListener(this);
		m_number = new JToggleButton(makeImage("images/NumberFormat_18t.gif"));
		m_number.setMargin(insets0);
		m_number.addActionListener(this);
		m_percent = new JToggleButton(makeImage("images/PercentFormat_18t.gif"));
		m_percent.setMargin(insets0);
		m_percent.addActionListener(this);
		
		m_currency.setToolTipText(m_rBundle.getString("Currency"));
		m_number.setToolTipText(m_rBundle.getString("Number"));
		m_percent.setToolTipText(m_rBundle.getString("Percent"));
		
		// This order fixes what an index means: 0 number, 1 currency, 2 percent. That index equals
		// the type value passed to setNumberType, which doEnter relies on, and the arrow keys wrap
		// around this same order.
		typeButtons[0] = m_number;
		typeButtons[1] = m_currency;
		typeButtons[2] = m_percent;
		
		m_number.setBorderPainted(false);
		m_currency.setBorderPainted(false);
		m_percent.setBorderPainted(false);

		// need to assure there is only one of these selected
		// in the radio order
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_number);
		bg.add(m_currency);
		bg.add(m_percent);		
		
		// Under any other look and feel, the type buttons get fixed 24x24 sizes and hover borders.
		if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel)) {
			m_mouseListener = new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					// When rollover icons are off, a painted border is the hover feedback; on exit
					// the border stays only on the selected button.
					if (!isRolloverIconEnabled())
						((JToggleButton) (e.getSource()))
								.setBorderPainted(true);
				}
	
				public void mouseExited(MouseEvent e) {
					if (!isRolloverIconEnabled())
						((JToggleButton) (e.getSource()))
								.setBorderPainted(((JToggleButton) (e
										.getSource())).isSelected());
				}
			};
			
			m_number.setPreferredSize(new Dimension(24, 24));
			m_number.setMinimumSize(m_number.getPreferredSize());
			m_number.setMaximumSize(m_number.getPreferredSize());
			m_number.addMouseListener(m_mouseListener);
	
			m_currency.setPreferredSize(new Dimension(24, 24));
			m_currency.setMinimumSize(m_currency.getPreferredSize());
			m_currency.setMaximumSize(m_currency.getPreferredSize());
			m_currency.addMouseListener(m_mouseListener);

			m_percent.setPreferredSize(new Dimension(24, 24));
			m_percent.setMinimumSize(m_percent.getPreferredSize());
			m_percent.setMaximumSize(m_percent.getPreferredSize());
			m_percent.addMouseListener(m_mouseListener);
		}
	}

	/**
	 * Overrides the superclass method.
	 */
	public void processKeyEvent(KeyEvent e) {
		// Tab is swallowed while the popup is open, so focus cannot move off the tool and leave
		// the drop-down showing; otherwise it goes through normal processing.
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			// If the popup is visible, eat the key, otherwise process it as normal.
			if (isDropDownVisible()) {
				e.consume();
			}
			else {
				super.processKeyEvent(e);
			}
		}
		else {
			super.processKeyEvent(e);
		}
	}

	/**
	 * Posts the specified locale to this tool.
	 * 
	 * @override setLocale(java.util.Locale)
	 * @param loc
	 *            The specified locale.
	 */
	public void setLocale(Locale loc) {
		super.setLocale(loc);		
		if (!m_bSuperCalled) {
			// called by super class constructor before we are ready
			return;
		}
		// Reloads the strings for the new locale, then refreshes the three type-button tooltips.
		updateResourceBundle(loc);
		
		// update the tooltips text. the icon should get updated in posting the dataview
		m_currency.setToolTipText(m_rBundle.getString("Currency"));
		m_number.setToolTipText(m_rBundle.getString("Number"));
		m_percent.setToolTipText(m_rBundle.getString("Percent"));
	}

	// ------ DataviewTool implementation ---------
	/**
	 * Handles selection events.
	 * 
	 * @param e
	 *            The controller event carrying the selected component handle.
	 * @param dataview
	 *            The data view associated with the tool.
	 * @param bar
	 *            The toolbar.
	 */
	public void selectedAction(ControllerEvent e, UIDataview dataview,
			ToolBar bar) {
		// A null data view leaves the previous one and the current selection untouched.
		if (dataview == null)
			return;
		m_currentDataview = dataview;
		// A null event still records the data view but changes no selection state.
		if (e == null)
			return;

		// No component handle means nothing is selected, so the stored selection is cleared and
		// the tool is disabled.
		if (e.getComponentHandle() == null) {
			m_selectedObject = null;
			m_selectedComponentHandle = null;
			setEnabled(false);
			return;
		}
		Object obj = e.getComponentHandle().getComponent();
		m_enable = false;
		// This is the private overload that checks the handle, not Component.isEnabled().
		if (isEnabled(e.getComponentHandle())) {
			m_selectedObject = obj;
			m_selectedComponentHandle = e.getComponentHandle();
			setEnabled(true);
			// getNumberType reads m_selectedComponentHandle, so it must come after the handle is
			// stored just above.
			int type = getNumberType();

			// Set the icon of the selected class the current number
			// type (1 = currency, 2 = percent, otherwise number)
			if (type == 1) {
				m_currency.setSelected(true);
				setIcon(getArrowIcon(m_currency.getIcon()));
				setToolTipText(m_rBundle.getString("Currency"));
			} else if (type == 2) {
				m_percent.setSelected(true);
				setIcon(getArrowIcon(m_percent.getIcon()));
				setToolTipText(m_rBundle.getString("Percent"));
			} else {
				m_number.setSelected(true);
				setIcon(getArrowIcon(m_number.getIcon()));
				setToolTipText(m_rBundle.getString("Number"));
			}

			// Kept so setNumberType can report the old value in its property change event.
			m_numberType = type;
			// Only the selected type button keeps a border, which is how the choice shows inside
			// the popup.
			m_currency.setBorderPainted(m_currency.isSelected());
			m_number.setBorderPainted(m_number.isSelected());
			m_percent.setBorderPainted(m_percent.isSelected());

			setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils
					.createDisabledImage(((ImageIcon) getIcon()).getImage())),
					makeImage("images/arrow_disabled.gif")));
		} else {
			// disable the tool and release the selected component
			setEnabled(false);
			m_selectedObject = null;
		}
		m_enable = true;
	}

	/**
	 * Takes the appropriate action based on the specified event source.
	 * 
	 * @override actionPerformed(java.awt.event.ActionEvent)
	 * @param e
	 *            The action event.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the type buttons choose a type; the tool's own button, whose model follows the
		// drop-down, fires an action on a press as well.
		if (e == null || e.getSource() == this)
			return;
		
		// The source button decides the type: currency is 1, number is 0 and percent is 2.
		if (e.getSource() == m_currency){
			setNumberType(1);
			this.setToolTipText(m_rBundle.getString("Currency"));
		}
		else if (e.getSource() == m_number){
			setNumberType(0);
			this.setToolTipText(m_rBundle.getString("Number"));
		}
		else if (e.getSource() == m_percent){
			setNumberType(2);
			this.setToolTipText(m_rBundle.getString("Percent"));
		}
		// The tool's face takes the clicked button's image plus the arrow, so it shows the type
		// just applied.
		setIcon(getArrowIcon((ImageIcon) (((JToggleButton) (e.getSource()))
				.getIcon())));

		setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils
				.createDisabledImage(((ImageIcon) getIcon()).getImage())),
				makeImage("images/arrow_disabled.gif")));

		// Closes the popup and returns the tool button to its unselected, borderless rest look.
		setDropDownVisible(false);
		setSelected(false);
		setBorderPainted(false);

		m_currency.setBorderPainted(m_currency.isSelected());
		m_number.setBorderPainted(m_number.isSelected());
		m_percent.setBorderPainted(m_percent.isSelected());
	}

	/**
	 * Sets the rollover icon enable/disable.
	 * 
	 * @param bEnabled
	 *            A Boolean representing if the rollover icon is enabled.
	 */
	public void setRolloverIconEnabled(boolean bEnabled) {
		m_bRolloverIconEnabled = bEnabled;
	}

	/**
	 * Checks if rollover icon has been enabled.
	 * 
	 * @return A Boolean representing if the rollover icon is enabled.
	 */
	public boolean isRolloverIconEnabled() {
		return m_bRolloverIconEnabled;
	}

	/**
	 * Defines an abstract method from the interface DataviewTool.
	 */
	public void update() {
	}

	/**
	 * Gets the image described by the specified string.
	 * 
	 * @param str
	 *            The specified string describing the path to the image.
	 * 
	 * @return The actual image represented by the given path.
	 */
	private ImageIcon makeImage(String str) {
		// Images are loaded as class-relative resources of this class.
		return new ImageIcon(ImageUtils.getImageResource(NumberTypeTool.class, str));
	}

	/**
	 * Updates the resource bundle localized strings.
	 * 
	 * @param loc
	 *            The locale object.
	 */
	private void updateResourceBundle(Locale loc) {
		// A null locale falls back to the bundle for the default locale.
		if (loc != null) {
			m_rBundle = ResourceBundle.getBundle(
					"oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
		} else {
			m_rBundle = ResourceBundle
					.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
		}
	}

	/**
	 * Detaches the listeners added in the constructor and, if a popup exists, releases its status
	 * label.
	 */
	public void cleanUp() {
		m_number.removeMouseListener(m_mouseListener);
		m_currency.removeMouseListener(m_mouseListener);
		m_percent.removeMouseListener(m_mouseListener);
		this.removeActionListener(this);
		if (popup != null){
			popup.cleanUp();
		}
		
	}
	/**
	 * Checks if this tool is enabled based on the current selection
	 * 
	 * @param handle
	 * @return A Boolean representing if this tool is enabled.
	 */
	private boolean isEnabled(ComponentHandle handle) {

		// A selection qualifies only when the view has a format for the handle. Any such view
		// other than a grid view accepts it outright.
		if (m_currentDataview instanceof GridViewAttribute &&
				((GridViewAttribute) m_currentDataview).getComponentViewFormat(handle)!=null) {
			if (!(m_currentDataview instanceof UIGridView)) {
				return true;
			}

			// if we have a gridview, then we make sure that something numeric is actually selected
			DataAccess access = ((UIGridView) m_currentDataview).getModel().getDataAccess();

			// Without data access, nothing in a grid can be confirmed numeric, so the tool stays
			// off.
			if (access == null) {
				return false;
			}

			// Each handle kind is checked against the unformatted value: a cell uses its own row
			// and column, a row uses column 0 and a column uses row 0. A range passes if any
			// location holds a Number. For example, in a row range over rows 3 and 5 whose column
			// 0 holds text and then 12.5, the check passes at row 5.
			try {
				if (handle instanceof DataComponentHandle) {
					int row = ((DataComponentHandle) handle).getRow();
					int col = ((DataComponentHandle) handle).getColumn();
					Object val = access.getValue(row, col, "dataUnformatted");
					if (val instanceof Number) {
						return true;
					}
					return false;
				}
				else if (handle instanceof DataRangeComponentHandle) {
					DataComponentInfo[] locations = ((DataRangeComponentHandle) handle).getLocationList();
					for (int i=0; i<locations.length; i++) {
						int row = locations[i].getRow();
						int col = locations[i].getColumn();
						Object val = access.getValue(row, col, "dataUnformatted");
						if (val instanceof Number) {
							return true;
						}
					}
					return false;
				}
				else if (handle instanceof RowComponentHandle) {
					int row = ((RowComponentHandle) handle).getRow();
					Object val = access.getValue(row, 0, "dataUnformatted");
					if (val instanceof Number) {
						return true;
					}
					return false;
				}
				else if (handle instanceof RowRangeComponentHandle) {
					RowComponentInfo[] locations = ((RowRangeComponentHandle) handle).getLocationList();
					for (int i=0; i<locations.length; i++) {
						int row = locations[i].getRow();
						Object val = access.getValue(row, 0, "dataUnformatted");
						if (val instanceof Number) {
							return true;
						}
					}
					return false;
				}
				else if (handle instanceof ColumnComponentHandle) {
					int col= ((ColumnComponentHandle) handle).getColumn();
					Object val = access.getValue(0, col, "dataUnformatted");
					if (val instanceof Number) {
						return true;
					}
					return false;
				}
				else if (handle instanceof ColumnRangeComponentHandle) {
					ColumnComponentInfo[] locations = ((ColumnRangeComponentHandle) handle).getLocationList();
					for (int i=0; i<locations.length; i++) {
						int col = locations[i].getColumn();
						Object val = access.getValue(0, col, "dataUnformatted");
						if (val instanceof Number) {
							return true;
						}
					}
					return false;
				}
				else if (handle instanceof NonDataComponentHandle && handle.getID() == 13) {
					return true;
				}

			}
			catch (Exception e) {
				return false;
			}
		}
		// Reached for views without grid attributes, a handle with no format, or a handle kind not
		// matched above.
		return false;
	}
	
	/**
	 * Returns the number type of the selected component in the data view.
	 * 
	 * @return The number type, or -1 if the data view has no grid view attributes.
	 */
	private int getNumberType() {
		// -1 is returned for views without grid attributes, and selectedAction then treats it as
		// plain number.
		int type = -1;
		if (m_currentDataview instanceof GridViewAttribute) {
			ViewFormat format = ((GridViewAttribute) m_currentDataview)
					.getComponentViewFormat(m_selectedComponentHandle);
			// selectedAction calls this only after isEnabled has found a non-null format for this
			// same handle.
			type = format.getNumberType();
		}
		return type;
	}

	/**
	 * Applies the specified number type to the selected component of the attached data view.
	 * 
	 * @param val
	 *            The number type value (0 = number, 1 = currency, 2 = percent).
	 */
	private void setNumberType(int val) {
		// For other views, nothing is applied and no event is fired.
		if (m_currentDataview instanceof GridViewAttribute) {
			// A fresh format is built, so only the fields set here (type, locale and the per-type
			// extras below) are specified.
			ViewFormat format = new ViewFormat();
			format.setNumberType(val);
			format.setLocale(m_currentDataview.getLocale());
			// need to set other format fields
            if (val == 1) {
                format.setDecimalDigit(2);
                format.setThousandSeparatorUsed(true);
                format.setCurrencySymbolUsed(true);
            }
            else if (val == 0) {
                format.setDecimalDigit(0);
                format.setThousandSeparatorUsed(true);                
            }
            else if (val == 2) {
                format.setDecimalDigit(0);
                format.setThousandSeparatorUsed(true);
                format.setScaleFactor(0);
            }
			((GridViewAttribute) m_currentDataview).applyViewFormat(
					m_selectedComponentHandle, format);
			// property change must be fired
			firePropertyChange(PROPERTY_NUMBER_TYPE, m_numberType, val);

			// Recorded after firing, so the next change reports this type as the old value.
			m_numberType = val;
		}
	}

    /**
     * Shared by the button's and the popup's key listeners; a disabled tool ignores every key.
     */
    final void internalKeyPressed(KeyEvent evt) {
        // if DISABLED, don't process key events
        if(!isEnabled()) {
            return;
        }
        // Set only for Enter and the arrow keys while the popup is open, so only those keys are
        // consumed; Escape and Space pass on.
        boolean isMnemonic = false;
        int keyCode = evt.getKeyCode();
        switch(keyCode) {
	    // Enter applies the highlighted type through doEnter and then closes the drop-down.
	    case KeyEvent.VK_ENTER:
			if(isDropDownVisible()) {
			    doEnter();
			    setDropDownVisible(false);
			    setSelected(false);
			    repaint();
			    isMnemonic = true;
			}
			break;
	    case KeyEvent.VK_ESCAPE:
			if(isDropDownVisible()) {
			    setDropDownVisible(false);
			    setSelected(false);
			    repaint();
			}
			break;
	    // Moves the highlight backward with wrap-around: from index 0 (number) it goes to index 2
	    // (percent). The break stops the loop from acting on the index it just changed.
	    case KeyEvent.VK_LEFT:
	    case KeyEvent.VK_UP:
			if(isDropDownVisible()) {
			    for(int i = 0;i < typeButtons.length;i++) {
			        if(typeButtons[i].isSelected()) {
			            typeButtons[i].setBorderPainted(false);
			            typeButtons[i].setSelected(false);
	
			            if(--i < 0) {
			                i = typeButtons.length-1;
			            }
	
			            typeButtons[i].setBorderPainted(true);
			            typeButtons[i].setSelected(true);
	                    // The newly highlighted button's icon description is passed to the popup's
	                    // hidden label, which raises an accessible name change.
	                    popup.sendAccessibleEvent(((ImageIcon)(typeButtons[i].getIcon())).getDescription());
			            break;
			        }
			    }
			    isMnemonic = true;
			}
			break;
	    // Moves forward with wrap-around: from index 2 (percent) it goes to index 0 (number).
	    case KeyEvent.VK_RIGHT:
	    case KeyEvent.VK_DOWN:
			if(isDropDownVisible()) {
			    for(int i = 0;i < typeButtons.length;i++) {
			        if(typeButtons[i].isSelected()) {
			            typeButtons[i].setBorderPainted(false);
			            typeButtons[i].setSelected(false);

			            if(++i == typeButtons.length) {
			                i = 0;
			            }

			            typeButtons[i].setBorderPainted(true);
			            typeButtons[i].setSelected(true);
	                    popup.sendAccessibleEvent(((ImageIcon)(typeButtons[i].getIcon())).getDescription());
			            break;
			        }
			    }
			    isMnemonic = true;
			}
			break;
	    // Space toggles the drop-down; opening also paints the tool's border, and closing clears
	    // its selected state.
	    case KeyEvent.VK_SPACE:
			if(!isDropDownVisible()) {
			    setDropDownVisible(true);
			    setBorderPainted(true);
			}
			else {
			    setDropDownVisible(false);
			    setSelected(false);
			    repaint();
			}
			break;
    	} // end switch
    	if(isMnemonic) {
        	evt.consume();
    	}
  	}

  	/**
  	 * Applies the first selected type button, where the index is the type value (0 number, 1
  	 * currency, 2 percent). With no data view attached, it does nothing.
  	 */
  	private void doEnter() {
	    if (m_currentDataview == null)
	    	return;
        for (int i=0; i<typeButtons.length; i++) {
		    if(typeButtons[i].isSelected()) {
		        if (i==0)
		        	setNumberType(0);
		        else if (i==1)
		        	setNumberType(1);
		        else
		        	setNumberType(2);

		        setIcon(getArrowIcon(typeButtons[i].getIcon()));
		        setDisabledIcon(new ShortcutIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())), 
		                                                             makeImage("images/arrow_disabled.gif")));
		        // Closes the drop-down and hands focus back to the tool so key handling continues
		        // there.
		        setDropDownVisible(false);
		        setBorderPainted(false);
		        requestFocus();
		        // just needed to execute the first one if there are more than one.
		        break;
		    }
	    }
  	}

  	/**
  	 * Wraps an image with the drop-down arrow; a null icon gives null. Any non-null icon must be
  	 * an ImageIcon.
  	 */
  	private ImageIcon getArrowIcon(Icon icon) {
        if(icon != null) {
            return new ShortcutIcon((ImageIcon)icon, makeImage("images/arrow.gif"));
        }
        return null;
    }

  	// Model whose pressed state follows the visibility of the drop-down.
    private static class Model extends ToggleButtonModel {
        final NumberTypeTool tool;
        Model(NumberTypeTool tool) {
            this.tool = tool;
        }

        public boolean isPressed() {
            return tool.isDropDownVisible();
        }
    }
  	/**
  	 * A null popup counts as closed, because setDropDownVisible discards the popup whenever it
  	 * hides it.
  	 */
  	final boolean isDropDownVisible() {
	    return popup == null ? false : popup.isVisible();
  	}

  	/**
  	 * Builds the popup on first use, adding the shared key forwarding and the tool's background
  	 * colour.
  	 */
  	final void setDropDownVisible(boolean dropDown) {
	    if(popup == null) {
	        popup = new NumberTypePopup(this);
	        popup.addKeyListener(new KeyAdapter() {
	            public void keyPressed(KeyEvent e) {
	                internalKeyPressed(e);
	            }
	        });
	        popup.setBackground(getBackground());
	    }

	    // The popup is placed at the button's bottom-left corner and takes focus so its key
	    // listener receives the arrows, Enter and Escape.
	    if(dropDown) {
	        // show the popup just below the button
	        popup.show(this, 0, getHeight());
	        popup.requestFocus();
	    }
	    else {
	        // drop the popup; a new one is created next time
	        popup.setVisible(false);
	        // Discarded on close. The next open builds a new popup, whose toolbar adds the shared
	        // type buttons again; Swing moves a component out of its old parent when it is added
	        // to a new one.
	        popup = null;
	        requestFocus();
	    }
	    repaint();
  	}
  	
  	/**
  	 * A vertical popup holding a hidden status bar, used only for accessible announcements, above
  	 * a vertical toolbar of the tool's shared type buttons.
  	 */
  	static class NumberTypePopup extends JPopupMenu {
  	    final NumberTypeTool tool;

  	    private JToolBar toolbar;
        private JLabel _statusBarLabel;
        private StatusBar _statusBar;
  	    public NumberTypePopup(NumberTypeTool tool) {
  	        super();
  	        this.tool = tool;

  	    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  	    
  	    toolbar = new JToolBar();

	    // When the popup opens, each button's border matches its selection, so the current type is
	    // marked.
	    for(int i= 0; i < tool.typeButtons.length; i++) {
            toolbar.add(tool.typeButtons[i]);
            if(!tool.typeButtons[i].isSelected()) {
                tool.typeButtons[i].setBorderPainted(false);
            }
            else {
                tool.typeButtons[i].setBorderPainted(true);
            }
        }
	    
        _statusBar = new StatusBar();
        // setText also fires an accessible name change, so assistive technology hears each
        // arrow-key move. The accessible context is touched only once it has been created.
        _statusBarLabel = new JLabel()
        {
            public void setText(final String text)
            {
                final String oldname = getText();
                super.setText(text);
                if (accessibleContext != null)
                    accessibleContext.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY, oldname, text);
            }
         };
         _statusBar.add(_statusBarLabel);
         // Never shown; the label exists only so its text changes reach accessibility listeners.
         _statusBar.setVisible(false);
         add(_statusBar);
	
  	    toolbar.setOrientation(JToolBar.VERTICAL);
  	    toolbar.setBorderPainted(false);

        if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel)
        {
            // no toolbar border under the Oracle look and feel
            toolbar.setBorder(null);
        }

  	    add(toolbar);
  	    }

        
        public void sendAccessibleEvent(final String text) {
            if (_statusBarLabel != null){
                _statusBarLabel.setText(text);
            }
        }
        
        /**
         * After this, the label is gone and sendAccessibleEvent does nothing.
         */
        public void cleanUp() {
            _statusBar.remove(_statusBarLabel);
            _statusBarLabel = null;
        }

  	    /**
  	     * Repaints the tool when the popup closes or is cancelled, so the pressed look driven by
  	     * Model clears.
  	     */
  	    protected void firePopupMenuWillBecomeInvisible() {
  	        super.firePopupMenuWillBecomeInvisible();
  	        tool.repaint();
  	    }

  	    protected void firePopupMenuCanceled() {
  	        super.firePopupMenuCanceled();
  	        tool.repaint();
  	    }   
  	}

	// ----------- members ---------
	protected Object m_selectedObject = null;

	/**
	 * Set by selectedAction, and the target of both getNumberType and setNumberType.
	 */
	protected ComponentHandle m_selectedComponentHandle = null;

	/**
	 * Kept even when a selection is rejected, so doEnter and setNumberType act on the last posted
	 * view.
	 */
	protected UIDataview m_currentDataview = null;

	private static final Insets insets0 = new Insets(0, 0, 0, 0);

	protected JToggleButton m_currency = null;

	protected JToggleButton m_number = null;
	
	protected JToggleButton m_percent = null;
	
	protected boolean m_bRolloverIconEnabled = false;

	private ResourceBundle m_rBundle = null;

	private boolean m_enable = true;
	
	private MouseListener m_mouseListener;
    private boolean m_bSuperCalled = false;
    private NumberTypePopup popup;
    /**
     * The type last read or applied, starting at 0; it serves as the old value for
     * PROPERTY_NUMBER_TYPE events.
     */
    private int m_numberType;
    /**
     * An index into this array equals the type value it applies.
     */
    private JToggleButton typeButtons[] = new JToggleButton[3]; // Array of buttons for triplets (Any changes here must be compensated in the whole class)
}
