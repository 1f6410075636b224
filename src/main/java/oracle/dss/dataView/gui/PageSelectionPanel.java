package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.help.HelpContext;

/**
 * The abstract PageSelectionPanel class consists of the controls
 * that allow users to select what areas of data that they want to
 * print/export.
 */
public abstract class PageSelectionPanel extends JPanel
	implements ItemListener,
	ActionListener,
	HelpContext
{
    public abstract String getHelpContextID();
    public abstract void setHelpContextID(String id);
    public abstract void actionPerformed(ActionEvent e);

/**
 *	Constructs a panel.
 *	@param	iConstructPanelType good values are:
 *		PageSelectionPanel.PRINT
 *		PageSelectionPanel.EXPORT
 */
protected void constructPanel(int	iConstructPanelType)
{
	String			strPageDimTemp = "";
	String			strPageDimTemp2 = "";
	int			iScreenWidth = 0;
	Object			objTemp;

	// rBundle and m_dataAccess are both dereferenced below, so updateResourceBundle must have run
	// and m_dataAccess must be set before this is called.
	iScreenWidth = getToolkit().getScreenSize().width;

	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	setBorder(new EmptyBorder(10, 10, 10, 10));

	// Get the page count/layer count/pageEdgeCurrentHPos so 
	// we can use it later.  Edge 2 is the page edge.
	//
	m_pageCount	= -1;

	try
	{
		// All three lookups use edge 2, the page edge. If one throws, the fields after it keep
		// their previous values and m_pageCount stays -1.
		m_pageCount =
		    m_dataAccess.getEdgeExtent(2);
		m_layerCount =
		    m_dataAccess.getLayerCount(2);
		m_pageEdgeCurrentHPos =
		    m_dataAccess.getEdgeCurrentHPos(2);
	}
	catch(EdgeOutOfRangeException eooreTemp)
	{
	}

	// Build the page dimension names for the label.  If there's
	//	only one page dimension, it all goes into the first
	//	string.  Otherwise, the first (m_layerCount - 1) page
	//	dimensions go into strPageDimTemp and the last one
	//	into strPageDimTemp2.
	//
	try
	{
		if (m_layerCount > 1)
		{
			for (int i = 0; i < m_layerCount; i++)
			{
				objTemp =
				    m_dataAccess.getLayerMetadata(2, i, "dimShortName");

				String strTemp = null;
				if (null != objTemp)
				{
					strTemp = objTemp.toString();
				}

				if (null != strTemp)
				{
					// With layers A, B and C, strPageDimTemp becomes "A, B" and strPageDimTemp2
					// becomes "C". A layer whose name is null is skipped.
					if (i < m_layerCount - 2)
					{
						strPageDimTemp += strTemp + ", ";
					}
					else if (i == m_layerCount - 2)
					{
						strPageDimTemp += strTemp;
					}
					else
					{
						strPageDimTemp2 = strTemp;
					}
				}
			}
		}
		else
		{
			// With one layer or none, only layer 0 is asked for. A null name or a missing layer
			// throws here, and the catch below leaves strPageDimTemp empty.
			strPageDimTemp =
			    m_dataAccess.getLayerMetadata(2,
			    0,
			    "dimShortName").toString();
		}

	}
	// some error here...
	catch(Exception e)
	{}

	// Only a layer count of exactly 1 takes the one-argument pattern; any other count, 0 included,
	// uses the two-argument one.
	if (iConstructPanelType == PageSelectionPanel.PRINT)
	{
		if (m_layerCount == 1)
		{
			m_translatedText = MessageFormat.format(
			    rBundle.getString("WhatToPrint"),
			    new String[] { strPageDimTemp });
		}
		else
		{
			m_translatedText = MessageFormat.format(
			    rBundle.getString("WhatToPrint2"),
			    new String[]
			    { strPageDimTemp, strPageDimTemp2 });
		}
	}
	else if (m_layerCount == 1)
	{
		m_translatedText = MessageFormat.format(
		    rBundle.getString("WhatToExport"),
		    new String[] { strPageDimTemp });
	}
	else
	{
		m_translatedText = MessageFormat.format(
		    rBundle.getString("WhatToExport2"),
		    new String[]
		    { strPageDimTemp, strPageDimTemp2 });
	}

	m_exportFormatComboLabel =
	    new MultiLineLabel(WordWrapper.getTextWrapper(),
	    m_translatedText);
	m_exportFormatComboLabel.setAlignmentX (JLabel.LEFT_ALIGNMENT);

	add(m_exportFormatComboLabel);
	add(Box.createVerticalStrut(6));
	//
	//////////////////// m_mainPanel ///////////////////
	//
	m_mainPanel = new JPanel();

	m_mainPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
	m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.X_AXIS));
	//
	////////////////// m_leftPanel /////////////////
	//
	if (iConstructPanelType == PageSelectionPanel.PRINT)
	{
		m_translatedText = rBundle.getString("PrintSelection");
	}
	else
	{
		m_translatedText = rBundle.getString("ExportSelection");
	}
	JLabel m_leftLabel = new JLabel(m_translatedText);
	m_leftLabel.setAlignmentX (JLabel.LEFT_ALIGNMENT);

	JPanel m_leftPanel = new JPanel();
	m_leftPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
	m_leftPanel.setLayout(new BoxLayout(m_leftPanel, BoxLayout.Y_AXIS));
	m_leftPanel.add(m_leftLabel);
	m_leftPanel.add(Box.createVerticalGlue());
	//
	////////////////// end m_leftPanel /////////////////
	//
	//////////////////// m_rightPanel ///////////////////
	//
	m_buttonGroup = new ButtonGroup();
	//
	//////////////////// current selections button ///////////////////
	//
	m_translatedText = rBundle.getString("CurrentSelections");

	// m_translatedText still carries the mnemonic marker here. The visible text is stripped of it,
	// while the key code is read from the raw text, so both calls must see the same string.
	m_CurrentSelectionsButton =
	    new JRadioButton(StringUtils.stripMnemonic(m_translatedText), true);

	m_CurrentSelectionsButton.setMnemonic(StringUtils.getMnemonicKeyCode(
	    m_translatedText));

	m_CurrentSelectionsButton.setBorder(new EmptyBorder(0, 10, 0, 0));

	m_CurrentSelectionsButton.addItemListener(this);
	m_CurrentSelectionsButton.setAlignmentX (JCheckBox.LEFT_ALIGNMENT);
	//
	//////////////////// all 28 button ///////////////////
	//
	m_translatedText = rBundle.getString("All28");

	// The page count fills the pattern's argument; it shows -1 when the edge extent could not be
	// read.
	m_All28Button = new JRadioButton(
	    MessageFormat.format(
	    StringUtils.stripMnemonic(m_translatedText),
	    new String[] { Long.toString(m_pageCount) }), false);

	m_All28Button.setMnemonic(StringUtils.getMnemonicKeyCode(
	    m_translatedText));

	m_All28Button.setBorder(new EmptyBorder(0, 10, 0, 0));

	m_All28Button.addItemListener(this);
	m_All28Button.setAlignmentX (JCheckBox.LEFT_ALIGNMENT);
	//
	//////////////////// selected combinations button ///////////////////
	//
	m_translatedText = rBundle.getString("SelectedCombinations");

	m_SelectedCombinationsButton =
	    new JRadioButton(StringUtils.stripMnemonic(m_translatedText),
	    false);

	m_SelectedCombinationsButton.setMnemonic(StringUtils.getMnemonicKeyCode(
	    m_translatedText));

	m_SelectedCombinationsButton.setBorder(new EmptyBorder(0, 10, 0, 0));

	m_SelectedCombinationsButton.addItemListener(this);
	m_SelectedCombinationsButton.setAlignmentX (JCheckBox.LEFT_ALIGNMENT);
	//
	////////////////// add all radio buttons to button group /////////
	//
	m_buttonGroup.add(m_CurrentSelectionsButton);
	m_buttonGroup.add(m_All28Button);
	m_buttonGroup.add(m_SelectedCombinationsButton);

	//
	////////////////// end radio buttons /////////////////
	//
	//////////////////// m_PageDimPanel ///////////////////
	//
	m_PageDimPanel = new JPanel();
	m_PageDimPanel.setLayout(new BoxLayout(m_PageDimPanel,
	    BoxLayout.X_AXIS));
	//
	//////////////// page dimension label ////////////////
	//
	m_translatedText = rBundle.getString("PageDimension");
	m_pageDimLabel =
	    new JLabel(StringUtils.stripMnemonic(m_translatedText));

	m_pageDimLabel.setDisplayedMnemonic (
	    StringUtils.getMnemonicKeyCode(
	    m_translatedText));
	//
	//////////////// end page dimension label /////////////
	//
	//////////////// page dimension combo box ////////////////
	//
	m_pageDimCombo = new JComboBox();
	m_pageDimLabel.setLabelFor (m_pageDimCombo);
	//
	///// add item listener to this combo /////
	//
	m_pageDimCombo.addItemListener(new java.awt.event.ItemListener() {
		    public void itemStateChanged(java.awt.event.ItemEvent  e)
		    {
		    	if (e.getStateChange () == ItemEvent.SELECTED)
		    	{
		    		m_pageDimComboOffset =
			    		m_pageDimCombo.getSelectedIndex();

			    	if (m_pageDimComboOffset != m_oldPageDimComboOffset)
			    	{
			    		// The outgoing layer's vector must be saved before m_oldPageDimComboOffset
			    		// is overwritten. The refresh must come after that update so the list
			    		// shows the newly chosen layer.
			    		savePageDimList(m_oldPageDimComboOffset);

			    		m_oldPageDimComboOffset =
			    			m_pageDimComboOffset;

			    		refreshPageDimList();
			    	}
		    	}
		    }
		});
	//
	/////////////////////////////////////////////
	//
	//////////////// end page dimension combo box ////
	//
	//////////////// add components to dim panel ///////////
	//
	m_PageDimPanel.add(Box.createHorizontalStrut(25));
	m_PageDimPanel.add(m_pageDimLabel);
	m_PageDimPanel.add(Box.createHorizontalStrut(3));
	m_PageDimPanel.add(m_pageDimCombo);
	m_PageDimPanel.setAlignmentX(JButton.LEFT_ALIGNMENT);
	//
	//////////////// end dim panel /////////////////////
	//
	//////////////// m_PageDimListPanel ///////////////////
	//
	m_PageDimListPanel = new JPanel();
	m_PageDimListPanel.setLayout(new BoxLayout(m_PageDimListPanel,
	    BoxLayout.X_AXIS));
	//
	/////////////////////// page dimension list ////////////////////////
	//
	m_PageDimList = new JList();
	m_PageDimList.setCellRenderer(new CheckListRenderer(this));
	m_PageDimList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	//
	///// add focus listener to this list /////
	//
	m_PageDimList.addFocusListener(new FocusAdapter ()
	    {
	    	public void focusGained (FocusEvent event)
	    	{
	    		// Selecting row 0 on focus gives the space key a row to act on.
	    		if (m_PageDimList.getSelectedIndex () < 0)
	    		{
	    			m_PageDimList.setSelectedIndex (0);
	    		}
	    	}
	    });
	//
	///// add mouse listener to this list /////
	//
	m_PageDimList.addMouseListener(new MouseAdapter()
	    {
	    	public void mouseClicked(MouseEvent e)
	    	{
	    		// For a click below the last row, locationToIndex returns the last index, so that
	    		// row toggles too. It returns -1 only for an empty list. Toggling happens only in
	    		// "selected combinations" mode.
	    		int index = 	m_PageDimList.locationToIndex(e.getPoint());
	    
	    		if (index >= 0 && m_SelectedCombinationsButton.isSelected())
	    		{
	    			CheckableItem item =
	    			(CheckableItem)m_PageDimList
	    			.getModel().getElementAt(index);
	    
	    			item.setSelected(!item.isSelected());
	    
	    			Rectangle rect =
	    			m_PageDimList.getCellBounds(index, index);
	    
	    			m_PageDimList.repaint(rect);
	    		}
	    	}
	    });
	//
	///// add key listener to this list /////
	//
	m_PageDimList.addKeyListener(new KeyAdapter()
	    {
	    	public void keyPressed(KeyEvent e)
	    	{
	    		// The row highlight is separate from the checked state; space toggles the checked
	    		// state of the highlighted row only.
	    		int index = m_PageDimList.getSelectedIndex();

	    		if (index == -1)
	    		{
	    			return;
	    		}

	    		if (e.getKeyCode() == KeyEvent.VK_SPACE)
	    		{
	    			CheckableItem item =
	    				(CheckableItem)m_PageDimList.getModel().getElementAt(index);

	    			item.setSelected(!item.isSelected());

	    			Rectangle rect =
	    				m_PageDimList.getCellBounds(index, index);

	    			m_PageDimList.repaint(rect);
	    		}
	    	}
	    });
	//
	///////////////////////////////////////
	//
	//////////////// scroll pane for the list ////////////////
	//
	m_scrollPane = new JScrollPane(m_PageDimList);
	m_scrollPane.setPreferredSize (new Dimension (232, 75));
	m_scrollPane.setVerticalScrollBarPolicy(
	    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	m_scrollPane.setHorizontalScrollBarPolicy(
	    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	//
	//////////////// end scroll pane /////////////////
	//
	/////////////////////////////////////////////////////////////////
	//
	//////////////// select all/deselect all buttons ////////////////
	//
	m_translatedText = rBundle.getString("SelectAll");
	m_SelectAllButton =
	    new JButton(StringUtils.stripMnemonic(m_translatedText));

	m_SelectAllButton.setMnemonic (
	    StringUtils.getMnemonicKeyCode(
	    m_translatedText));

	m_translatedText = rBundle.getString("DeselectAll");
	m_DeselectAllButton =
	    new JButton(StringUtils.stripMnemonic(m_translatedText));
	
	// Get the width of the longer label.  So that
	//	we can make both of our buttons have
	//	the same width.
	//
	int buttonWidth = Math.max(
	    m_SelectAllButton.getPreferredSize().width,
	    m_DeselectAllButton.getPreferredSize().width);

	// buttonWidth was measured before this margin change, so the width set below comes from both
	// buttons at their default margins.
	m_DeselectAllButton.setMargin(new Insets(0, 0, 0, 0));
	m_DeselectAllButton.setMnemonic (
	    StringUtils.getMnemonicKeyCode(
	    m_translatedText));
	//
	///// select all button /////
	//
	m_SelectAllButton.setPreferredSize(
	    new Dimension(
	    buttonWidth,
	    m_SelectAllButton.getPreferredSize().height));

	// Minimum and maximum are pinned to the preferred size so BoxLayout neither stretches nor
	// shrinks the button.
	m_SelectAllButton.setMinimumSize(
	    m_SelectAllButton.getPreferredSize());

	m_SelectAllButton.setMaximumSize(
	    m_SelectAllButton.getPreferredSize());

	m_SelectAllButton.addActionListener(this);
	//
	///// deselect all button /////
	//
	m_DeselectAllButton.setPreferredSize(
	    new Dimension(
	    buttonWidth,
	    m_DeselectAllButton.getPreferredSize()
	    .height));

	m_DeselectAllButton.setMinimumSize(
	    m_DeselectAllButton.getPreferredSize());

	m_DeselectAllButton.setMaximumSize(
	    m_DeselectAllButton.getPreferredSize());

	m_DeselectAllButton.addActionListener(this);
	//
	//////////////// end buttons ///////////////
	//
	//////////////// dispaly buttons from top to bottom ////////
	//
	m_DeselectAllPanel = new JPanel();
	m_DeselectAllPanel.setLayout(new BoxLayout(m_DeselectAllPanel,
	    BoxLayout.Y_AXIS));

	JPanel m_buttonPanel = new JPanel();
	m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.Y_AXIS));
	m_buttonPanel.add(m_SelectAllButton);
	m_buttonPanel.add(Box.createVerticalStrut(6));
	m_buttonPanel.add(m_DeselectAllButton);
	m_DeselectAllPanel.add(m_buttonPanel);
	m_DeselectAllPanel.add(Box.createVerticalGlue());

	m_buttonPanel.setMinimumSize(m_buttonPanel.getPreferredSize());
	m_buttonPanel.setMaximumSize(m_buttonPanel.getPreferredSize());
	//
	//////////////// end display buttons //////////////
	//
	//////////////////////////////////////////////////////////////////
	//
	//////////////// add all components to m_PageDimListPanel ///////////
	//
	m_PageDimListPanel.add(Box.createHorizontalStrut(25));
	m_PageDimListPanel.add(m_scrollPane);
	m_PageDimListPanel.add(Box.createHorizontalStrut(10));
	m_PageDimListPanel.add(m_DeselectAllPanel);
	m_PageDimListPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	//
	//////////////// end components ///////////////
	//
	//////////////// display components from top to bottom ////////
	//
	m_rightPanel = new JPanel();
	m_rightPanel.setLayout(new BoxLayout(m_rightPanel, BoxLayout.Y_AXIS));
	m_rightPanel.setAlignmentX (JPanel.LEFT_ALIGNMENT);
	//
	////////////// add buttons to top ////////////////
	//
	m_rightPanel.add(m_CurrentSelectionsButton);
	m_rightPanel.add(m_All28Button);
	m_rightPanel.add(m_SelectedCombinationsButton);
	//
	/////////////// add page dim combo //////////////////
	//
	m_rightPanel.add(Box.createVerticalStrut(5));
	m_rightPanel.add(m_PageDimPanel);
	//
	////////////// add page dim list ////////////////
	//
	m_rightPanel.add(Box.createVerticalStrut(5));
	m_rightPanel.add(m_PageDimListPanel);	// add items
	//
	////////////// end page dim list ////////////////
	//
	//////////////// end components ////////////////////////
	//
	//////////////// end main panel ///////////////////
	//
	m_mainPanel.add(m_leftPanel);
	m_mainPanel.add (Box.createHorizontalStrut(5));
	m_mainPanel.add (m_rightPanel);

	//
	// Get the pporpriate number of rows for the wordWrapper...
	//
	FontMetrics			f;

	f = getToolkit().getFontMetrics (m_exportFormatComboLabel.getFont());

	double textwidth =
	    f.stringWidth (m_exportFormatComboLabel.getText());

	// This must run after m_rightPanel is filled, since its preferred width comes from its
	// children. A text 700 px wide over a 300 px panel gives ceil(2.33) = 3 rows.
	int rows =
	    (int) Math.ceil(textwidth / m_rightPanel.getPreferredSize().width);

	m_exportFormatComboLabel.setPreferredRows(rows);
	m_exportFormatComboLabel.setMinimumRows(rows);
	m_exportFormatComboLabel.setMaximumRows(rows);

	add(m_mainPanel);
	
	// With no page layers or a single page, only "current selections" stays usable.
	if (m_layerCount == 0 || m_pageCount == 1)
	{	
		disableUpperPanel();
	}
}		/*		end constructPanel()		*/

/**
 *	Does any final initialization necessary after construction
 */
protected void _init()
{
	// The initial selection is m_CurrentSelectionsButton
	// so disable the m_pageDimLabel, m_pageDimCombo, m_PageDimList,
	// m_SelectAllButton, m_DeselectAllButton
	//
	m_pageDimLabel.setEnabled(false);
	m_pageDimCombo.setEnabled(false);
	m_PageDimList.setEnabled(false);
	m_SelectAllButton.setEnabled(false);
	m_DeselectAllButton.setEnabled(false);

	// initPageDimCombo must run first because it allocates m_pageDimListVectorArray, which
	// initPageDimList reads through refreshPageDimList.
	initPageDimCombo();
	initPageDimList();
}		/*		end _init()		*/

/**
 *	Set the name of the application(that will bring up the print/
 *		export dialog) in order to pass it down to the JOptionPane
 *		as the title
 *
 *	@param	applicationName name of the bring up application
 */
public void setApplicationName(String applicationName)
{
	m_applicationName = applicationName;
}

/**
 *	Get the name of the application that brought up the 
 *		print/export dialog.
 *
 *	@return	name of the application
 */
public String getApplicationName()
{
	return m_applicationName;
}

/**
 *	Create a separator that can be put within the panel.
 *
 *	@return	lwcompontn that looks like a separator
 */
public LWComponent createSeparator()
{
	LWComponent c = new LWComponent();
	Border b;
	
	b = new BorderAdapter(
		new SeparatorBorderPainter(
			1,
			false,
			0));
	
	c.setBorder (b);
	// The screen width makes the separator at least as wide as any window it sits in; pinning
	// minimum and maximum keeps its height at 2 px.
	c.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 2));
	c.setMinimumSize (c.getPreferredSize());
	c.setMaximumSize (c.getPreferredSize());
	c.setAlignmentX (JPanel.LEFT_ALIGNMENT);

	return c;
}		/*		end createSeparator()		*/

/**
 *	ItemListener's itemStateChanged() method.
 *	
 *	@param	e ItemEvent given as a parameter
 */
public void itemStateChanged(ItemEvent e)
{
	if ( e.getStateChange () != ItemEvent.SELECTED )
		return;

	//	If the CurrentSelectionsButton is selected,
	//	disable the pageDimLabel, the pageDim, the list,
	//	and the buttons.
	//
	if (e.getSource() == m_CurrentSelectionsButton)
	{
		m_pageDimLabel.setEnabled(false);
		m_pageDimCombo.setEnabled(false);
		m_PageDimList.setEnabled(false);
		m_SelectAllButton.setEnabled(false);
		m_DeselectAllButton.setEnabled(false);

		// m_selectionsOffset is 0 for current selections, 1 for all and 2 for selected
		// combinations; disableUpperPanel also sets 0.
		m_selectionsOffset = 0;
	}
	//
	//	If the All28Button is selected, just disable the
	//	pageDimLabel, the combo, the list, and the buttons.
	//
	else if (e.getSource() == m_All28Button)
	{
		m_pageDimLabel.setEnabled(false);
		m_pageDimCombo.setEnabled(false);
		m_PageDimList.setEnabled(false);
		m_SelectAllButton.setEnabled(false);
		m_DeselectAllButton.setEnabled(false);

		m_selectionsOffset = 1;
	}
	//
	//	If the SelectedCombinationsButton is selected, just
	//	enable the pageDimLabel, the combo, the list, and
	//	the buttons.
	//
	else if (e.getSource() == m_SelectedCombinationsButton)
	{
		m_pageDimLabel.setEnabled(true);
		m_pageDimCombo.setEnabled(true);
		m_PageDimList.setEnabled(true);
		m_SelectAllButton.setEnabled(true);
		m_DeselectAllButton.setEnabled(true);

		m_selectionsOffset = 2;
	}
}		/*		end itemStateChanged()		*/

/**
 *	Disable the upper panel(currentselections, all28, selected combinations).
 */
protected void disableUpperPanel()
{
	m_CurrentSelectionsButton.setEnabled(true);
	m_All28Button.setEnabled(false);
	m_SelectedCombinationsButton.setEnabled(false);
	m_pageDimLabel.setEnabled(false);
	m_pageDimCombo.setEnabled(false);
	m_PageDimList.setEnabled(false);
	m_SelectAllButton.setEnabled(false);
	m_DeselectAllButton.setEnabled(false);

	m_selectionsOffset = 0;
}		/*		end disableUpperPanel()		*/

/**
 *	This function constructs the export vector array which
 *		contain the user input data.
 *
 *	@return	true if build it successfully(that is: each PageDimList,
 *			 at least one item is checked)
 */
protected boolean buildExportVectorArray()
{
	int			i = 0;
	int			j = 0;
	boolean			bReturn = true;
	int			layerCount = m_layerCount;
	Vector			walkingVector = new Vector();
	Vector			offsetVector = new Vector();

	// first, construct a new m_exportVectorArray so we can use it later...
	//
	m_exportVectorArray = new Vector[layerCount];

	for (i = 0; i < layerCount; i++)
	{
		m_exportVectorArray[i] = new Vector();
	}

	for (i = 0; i < layerCount; i++)
	{
		int			iSizeTemp = 0;

		// get the i dim page list vector
		//
		walkingVector = _getPageDimListVector(i);
		offsetVector = m_exportVectorArray[i];

		iSizeTemp = 0;
		if (null != walkingVector)
		{
			iSizeTemp = walkingVector.size();
		}

		for (j = 0; j < iSizeTemp; j++)
		{
			CheckableItem item =
			    (CheckableItem)walkingVector.elementAt(j);

			if (item.isSelected())
			{
				// Each entry is a one-element array holding the member's position in the layer's
				// list.
				int[] iOffset = new int[1];
				iOffset[0] = j;

				offsetVector.addElement(iOffset);
			}
		}

		// There's at least one checked item for each list...
		//
		if (offsetVector.size() == 0)
		{
			// Stops at the first layer with nothing checked; later layers keep the empty Vectors
			// made above.
			bReturn = false;
			return bReturn;
		}

		m_exportVectorArray[i] = offsetVector;
	}

	return bReturn;
}		/*		end buildExportVectorArray()		*/

/**
 *	This function will build listExportHPos(for example:
 *		[[0,0,0,0],~[0,0,0,1],[0,0,0,2],[0,0,0,3],[0,0,0,4]]),
 *		by using the data from the export vector array.
 *
 *	@return	the vector containing the listExportHPos
 */
protected Vector buildListExportHPos()
{
	Vector listExportHPos = new Vector();
	int intRows = 1;

	// The row count is the product of the checked members per layer, so 2 and 3 give 6. A layer
	// with nothing checked gives 0 rows, so buildExportVectorArray must have returned true before
	// this runs.
	for (int i = 0; i < m_exportVectorArray.length; i++)
	{
		intRows *= m_exportVectorArray[i].size();
	}

	int[][] positions = new int[intRows][];
	int[] current = new int[m_exportVectorArray.length];

	for (int i = 0; i < current.length - 1; i++)
	{
		current[i] = 0;
	}

	// Starting the last slot at -1 makes the first updateCurrent call yield all zeros, so the
	// first row is the first checked member of every layer.
	current[current.length - 1] = -1;

	for (int i = 0; i < intRows; i++)
	{
		// Rows come out in odometer order with the last layer changing fastest: for 2 and 3
		// checked members the order is [0,0],[0,1],[0,2],[1,0],[1,1],[1,2].
		updateCurrent(m_exportVectorArray, current);

		int[] newArray = new int[current.length];

		for (int j = 0; j < current.length; j++)
		{
			// current holds indexes into each layer's offset vector, and the stored int[1] turns
			// that into a member position. With layer 0 offsets {1,4} and current[0] = 1,
			// newArray[0] is 4.
			int[] iOffset = (int[])m_exportVectorArray[j].elementAt(current[j]);
			newArray[j] = iOffset[0];
		}

		positions[i] = newArray;
	}

	for (int j = 0; j < positions.length; j++)
	{
		listExportHPos.addElement(positions[j]);
	}

	return listExportHPos;
}		/*		end buildListExportHPos()		*/

/**
 *	Check whether all layers have at least one selected member.
 *
 *	@return	true if all layers have at least one member selected
 */
protected boolean isAllLayersSelected()
{
	// Only "selected combinations" needs checking, since the other two modes don't use the lists.
	if ((m_CurrentSelectionsButton.isSelected()) ||
	    (m_All28Button.isSelected()))
	{
		return true;
	}

	String	strSingleQuote = "'";
	CheckableItem item = null;
	boolean bItemChecked = false;
	Vector walkingVector = new Vector();
	int layerCount = m_layerCount;

	for (int i = 0; i < layerCount; i++)
	{
		int iCurrentVectorSize = 0;

		// get the i dim page list vector
		//
		walkingVector = _getPageDimListVector(i);

		iCurrentVectorSize = 0;
		if (null != walkingVector)
		{
			iCurrentVectorSize = walkingVector.size();
		}

		for (int j = 0; j < iCurrentVectorSize; j++)
		{
			item = (CheckableItem)walkingVector.elementAt(j);

			if (item.isSelected())
			{
				bItemChecked = true;
			}
		}

		if (!bItemChecked)
		{
			// Changing the combo fires its item listener, so the list behind the error dialog
			// shows the layer that has nothing checked.
			m_pageDimCombo.setSelectedIndex (i);

			String strTemp = m_strLayerNamesArray[i];

			String strInsert = strSingleQuote + strTemp + strSingleQuote;
			String translatedText = MessageFormat.format(
			    rBundle.getString("DimListWarning"),
			    new String[] { strInsert });

			JOptionPane jpane = new JOptionPane(translatedText,
			    JOptionPane.ERROR_MESSAGE,
			    JOptionPane.DEFAULT_OPTION,
			    new ImageIcon(ImageUtils.getImageResource(PageSelectionPanel.class, "images/stop.gif")));

			jpane.getAccessibleContext().setAccessibleName (translatedText);

			JDialog tmpDialog =
			    jpane.createDialog(this, m_applicationName);

			tmpDialog.show();
			tmpDialog.dispose();

			return false;
		}

		// Reset for each layer so a check in an earlier layer can't count for this one.
		bItemChecked = false;
	}

	return true;
}		/*		end isAllLayersSelected()		*/

/**
 *	user gives elements//tree structure(edges) layers 
 *		current array set to positions
 *
 *	@param	vectors -	vector
 *	@param	current -	array of integers
 */
protected void updateCurrent(Vector[] vectors, int[] current)
{
	int i;

	// Odometer step: bump the last slot that is below its maximum and reset every slot after it to
	// 0. With sizes [2,3], [0,2] becomes [1,0], and [1,2] wraps every slot back to [0,0].
	for (i = current.length - 1; i >= 0; i--)
	{
		if (current[i] < vectors[i].size() - 1)
		{
			current[i]++;

			return;
		}

		current[i] = 0;
	}
}		/*		end updateCurrent()		*/

/**
 *	Initialize the pageDimCombo by using the data from 
 *		the data object.
 */
protected void initPageDimCombo()
{
	try
	{
		int	layerCount = m_layerCount;

		if (layerCount == 0)
		{
			return;
		}

		m_strLayerNamesArray = new String[layerCount];

		for (int i = 0; i < layerCount; i++)
		{
			Object objTemp =
			    m_dataAccess.getLayerMetadata(2, i, "dimShortName");

			String strTemp = null;
			if (null != objTemp)
			{
				strTemp = objTemp.toString();
			}

			// Adding the first item to an empty combo selects it and fires the item listener with
			// index 0. Since m_oldPageDimComboOffset is also 0, the listener does nothing. That
			// matters because m_pageDimListVectorArray is only allocated after this loop.
			m_pageDimCombo.addItem(strTemp);
			m_strLayerNamesArray[i] = strTemp;
		}

		m_pageDimListVectorArray = new Vector[layerCount];
	}
	catch(LayerOutOfRangeException loore)
	{}
	catch(EdgeOutOfRangeException eooreTemp)
	{}

}		/*		end initPageDimCombo()		*/

/**
 *	Initialize the page size list by using the data from 
 *		the data object.
 */
private void initPageDimList()
{
	int	layerCount = m_layerCount;

	if (layerCount == 0)
	{
		return;
	}

	refreshPageDimList();

	m_pageDimCombo.setMinimumSize(m_pageDimCombo.getPreferredSize());
	m_pageDimCombo.setMaximumSize(m_pageDimCombo.getPreferredSize());
}		/*		end initPageDimList()		*/

/**
 *	Save the checked status for the elements of current
 *		page size list.
 *
 *	@param	iOffset -	offset
 */
private void savePageDimList(int iOffset)
{
	// This slot already holds the same Vector, because refreshPageDimList fetches
	// m_pageDimListVector through _getPageDimListVector. The checked states live in its items.
	m_pageDimListVectorArray[iOffset] = m_pageDimListVector;
}		/*		end savePageDimList()		*/

/**
 *	Given an int, it return the vector associated wiht
 *		that layer number.
 *
 *	@param	layer -	int
 *
 *	@return vector 
 */
private Vector _getPageDimListVector(int layer)
{
	// Lists are built lazily, so a layer never shown in the combo gets its default list here, with
	// only its current member checked.
	if (null == m_pageDimListVectorArray[layer])
	{
		m_pageDimListVectorArray[layer] = _createPageDimListVector(layer);
	}

	return m_pageDimListVectorArray[layer];
}		/*		end _getPageDimListVector()		*/

/**
 *	given an int, create a vector containing of the
 *		members for that layer.
 *
 *	@param	layer -	int
 *
 *	@return vector 
 */
private Vector _createPageDimListVector(int layer)
{
	int			selectedOffset = 0;
	Vector			tempVector = new Vector();
	Object			objTemp;

	try
	{
		int layerCount = m_layerCount;

		if (layerCount == 0)
		{
			return tempVector;
		}

		int[] hpos = m_pageEdgeCurrentHPos;

		// The member at this layer's current position on the page edge starts checked; every other
		// member starts unchecked.
		selectedOffset = hpos[layer];

		int memberCount =
		    m_dataAccess.getMemberSiblingCount(2, hpos, layer);

		for (int i = 0; i < memberCount; i++)
		{
			objTemp =
			    m_dataAccess.getMemberMetadata(2, hpos, layer, i,
			    "shortName");

			String strTemp = null;
			if (null != objTemp)
			{
				strTemp = objTemp.toString();
			}

			CheckableItem item =
			    new CheckableItem(strTemp);

			if (i == selectedOffset)
			{
				item.setSelected(true);
			}

			tempVector.addElement(item);
		}
	}
	catch (SliceOutOfRangeException sooreTemp)
	{
		sooreTemp.printStackTrace();
	}
	catch (LayerOutOfRangeException loore)
	{
		loore.printStackTrace();
	}
	catch (EdgeOutOfRangeException eooreTemp)
	{
		eooreTemp.printStackTrace();
	}

	return tempVector;
}		/*		end _createPageDimListVector()		*/

/**
 *	Refresh(set the content of selection list) the page size
 *		list by using the data from the current page size
 *		vector.
 */
private void refreshPageDimList()
{
	m_pageDimListVector =
	    _getPageDimListVector(m_pageDimComboOffset);

	m_PageDimList.setListData(m_pageDimListVector);
	m_PageDimList.repaint();
}		/*		end refreshPageDimList()		*/

/**
 *	Deselect all the elements of current page size list.
 */
protected void deselectAllMembers()
{
	int memberCount = m_pageDimListVector.size();
	CheckableItem item;

	for (int i = 0; i < memberCount; i++)
	{
		item = (CheckableItem)m_pageDimListVector.elementAt(i);

		item.setSelected(false);
	}

	// setListData replaces the list model, which clears the row highlight. Only the layer now
	// displayed is affected.
	m_PageDimList.setListData(m_pageDimListVector);
	m_PageDimList.repaint();
}		/*		end deselectAllMembers()		*/

/**
 *	Select all the elements of current page size list.
 */
protected void selectAllMembers()
{
	int memberCount = m_pageDimListVector.size();
	CheckableItem item;

	for (int i = 0; i < memberCount; i++)
	{
		item = (CheckableItem)m_pageDimListVector.elementAt(i);

		item.setSelected(true);
	}

	m_PageDimList.setListData (m_pageDimListVector);
	m_PageDimList.repaint();
}		/*		end selectAllMembers()		*/

/**
 *	CheckListRenderer class.
 */
static class CheckListRenderer extends JPanel implements ListCellRenderer
{
    final PageSelectionPanel panel;

    private JCheckBox checkbox;
    private JLabel label;

    public CheckListRenderer(PageSelectionPanel panel)
    {
        this.panel = panel;

    	setOpaque(true);
    
    	checkbox = new JCheckBox();
    	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    	add(checkbox);
    
    	label = new JLabel();
    	add(label);
    }
    
    /**
     * Each row is drawn as a checkbox followed by the item text, and the same panel is returned
     * for every row.
     */
    public Component getListCellRendererComponent(
    			JList list,
    			Object value, 
    			int index,
    			boolean isSelected,
    			boolean hasFocus)
    {
    	checkbox.setEnabled(list.isEnabled ());
    	label.setEnabled(list.isEnabled ());
        
    	// The checked state is read from the panel's list model by index, not from value, so this
    	// renderer serves only m_PageDimList.
    	checkbox.setSelected(
    		((CheckableItem)panel.m_PageDimList.getModel().getElementAt(index)).isSelected());
        
    	label.setFont(list.getFont());
    	label.setText(value.toString());
        
        this.getAccessibleContext().setAccessibleName(value.toString());

    	// Highlight colors apply only while the list is enabled, so a disabled list never shows a
    	// highlighted row.
    	if (isSelected && list.isEnabled ())
    	{
    		checkbox.setBackground(list.getSelectionBackground());
    		label.setForeground(Color.white);
    		this.setBackground(list.getSelectionBackground());
    	}
    	else
    	{
    		checkbox.setBackground(list.getBackground());
    		label.setForeground(Color.black);
    		this.setBackground(list.getBackground());
    	}
    
    	return this;
    }
}

/**
 *	CheckableItem inner class for internal usage.
 */
class CheckableItem
{
    /**
     * Holds the text shown in the list plus a checked flag that is kept apart from the list's row
     * selection.
     */
    private String	text;
    private boolean isSelected;
    
    public  CheckableItem(String text)
    {
    	this.text = text;
    	
    	this.isSelected = false;
    }
    
    public void setSelected(boolean selected)
    {
    	isSelected = selected;
    }
    
    public boolean isSelected()
    {
    	return isSelected;
    }
    
    public String toString ()
    {
    	return text;
    }
}

/**
 *	Update the resource bundle taking into account the given locale.
 *
 *	@param loc -	Locale
 */
protected void updateResourceBundle(Locale loc)
{
	if (loc != null)
    {
        rBundle = ResourceBundle.getBundle(
            "oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
    }
    else
    {
        // With no locale given, the default locale picks the bundle.
        rBundle = ResourceBundle.getBundle(
            "oracle.dss.dataView.gui.resource.DataviewGUIBundle");
    }
}		/*		end updateResourceBundle()		*/

/////////////////////////////////////////////////////////////////
//
//////////////// members ///////////////
//
private ResourceBundle 			rBundle = null;

/**
 * Values for constructPanel's iConstructPanelType; anything other than PRINT gets the export
 * texts.
 */
public static final int		PRINT = 0;
public static final int		EXPORT = 1;

protected int			m_pageDimComboOffset = 0;
protected int			m_oldPageDimComboOffset = 0;

protected JPanel		m_DeselectAllPanel;
protected JScrollPane		m_scrollPane;

protected JComboBox		m_pageDimCombo;

protected String			m_translatedText;

protected JLabel 		m_pageDimLabel;
protected ButtonGroup		m_buttonGroup;
protected JPanel		m_rightPanel;

protected String[]		m_strListArray;
/**
 * Starts as an empty Vector, so select all and deselect all do nothing before the first refresh.
 */
private Vector			m_pageDimListVector = new Vector();
/**
 * One slot per layer, filled lazily by _getPageDimListVector; it stays null when there are no
 * layers.
 */
private Vector[]		m_pageDimListVectorArray;
/**
 * One Vector of int[1] member offsets per layer, rebuilt by buildExportVectorArray.
 */
private Vector[]		m_exportVectorArray;

protected MultiLineLabel		m_exportFormatComboLabel;
protected String[]		m_strLayerNamesArray;
protected JLabel		m_whatToExportLabel;
protected JRadioButton		m_CurrentSelectionsButton;
protected JRadioButton		m_All28Button;
protected JRadioButton		m_SelectedCombinationsButton;
protected JButton		m_SelectAllButton;
protected JPanel		m_PageDimPanel;
protected JPanel		m_PageDimListPanel;
protected JList		m_PageDimList;
protected JButton		m_DeselectAllButton;

protected DataAccess		m_dataAccess;
protected DataDirector		m_dataDirector;

protected String			m_applicationName;
protected Locale			m_locale = null;

protected int			m_selectionsOffset;
/**
 * -1 until the page edge extent has been read.
 */
protected long			m_pageCount;
protected int			m_layerCount;
protected int			m_maxButtonWidth = 0;

public JPanel 			m_mainPanel;

/**
 * The current position on the page edge; its entry for a layer marks that layer's default checked
 * member.
 */
private int[]			m_pageEdgeCurrentHPos;
//
//////////////// end members ////////////
//
}
