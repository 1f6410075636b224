/*
 * Lists the conditional formats of a UIGridView in a two-column table and lets the user create,
 * edit, check, rename, reorder, delete, save and load them. The panel wraps the view in an
 * ASFormatModel, and FormatsTableModel keeps one list of sample labels per format group (groups 5
 * and 4 under the cell filter, group 3 under the header filter), built in reverse order of the
 * model's group lists, so a row becomes a model index by subtracting it from the group size.
 * Button actions open modal PanelDialogs assembled from tabbed sub-panels. The dialog sets the
 * shared m_ok flag, and the opening method reads that flag after show returns to decide whether to
 * build or update a UIFormat. The format model, stoplight colors and hide-data flag reach the grid
 * view through apply, and subclasses supply the rules panels and the discriminator of the current
 * selection.
 */
package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.BorderPainter;
import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ColumnRangeComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataRangeComponentHandle;
import oracle.dss.dataView.DataviewUtils;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.RowComponentHandle;
import oracle.dss.dataView.RowRangeComponentHandle;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.ASFormatModel;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.GridViewFormatUtils;
import oracle.dss.gridView.UIFormat;
import oracle.dss.gridView.UIGridView;
import oracle.dss.rules.DiscriminatorRule;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.RowComponentInfo;
import oracle.dss.util.gui.ViewLabel;
import oracle.dss.util.help.HelpContext;
import oracle.dss.util.persistence.CustomObjectManager;
import oracle.dss.util.persistence.ObjectBinding;

/**
 * The abstract UI superclass for the panel that views and edits the
 * UIFormats associated with a UIGridView.
 * <p>
 * The formats are displayed in a table. The user can change which formats
 * are shown by selecting from the combo box labeled 'View formats for:',
 * either the cell formats (stoplight and exception-based data formats) or
 * the header formats.
 * <p>
 * New data, header and stoplight formats are created through dialogs opened
 * from this panel. Selection-based formats are created from the current
 * selection of the view with <code>createSelectionBasedFormat</code>.
 * <p>
 * If a custom object manager is set, formats can be saved to it and loaded
 * from it.
 *
 * @see oracle.dss.gridView.UIGridView
 */
public abstract class FormatsPanel extends JPanel
                                   implements ItemListener,
                                              ListDataListener,
                                              ActionListener,
                                              HelpContext {

  /**
   * Subclasses return a blank rules panel for a new format. createExceptionBasedHeaderFormat
   * passes true and createExceptionBasedDataFormat passes false. The result is stored in
   * m_rulesPanel, where PanelDialog's OK handler validates it.
   */
  protected abstract RulesPanel getRulesPanel(UIGridView gridView, boolean isHeader);

  protected abstract RulesPanel getRulesPanel(UIGridView gridView);

  /**
   * Builds the rules tab for editing an existing format, pre-filled with that format's
   * discriminator. The data-format edit passes the stored value condition with isHeader false. The
   * header edit passes a null condition with isHeader true.
   */
  protected abstract RulesPanel getRulesPanel(UIGridView gridView,
                                     Discriminator discriminator,
                                     ConditionElement valueCondition,
                                     boolean isHeader);

  protected abstract RulesPanel getStoplightRulesPanel(UIGridView gridView,
                                              Discriminator discriminator);
/**
 * Creates an instance of FormatsPanel.
 *@param gridView the UIGridView whose formats are to be displayed
 */
  public FormatsPanel(UIGridView gridView) {
    // setLocale returns right after super.setLocale while this flag is false. Any call that
    // arrives before this point therefore only stores the locale, and skips the bundle reload and
    // widget relabelling, which need the fields set up below.
    m_bSuperCalled = true;

    // With no grid view, the constructor builds no widgets, no models and no colors, so the panel
    // stays empty until setGridView supplies a view.
    if (gridView == null)
      return;

    m_gridView = gridView;    
    // Loads the bundle for the default locale so the grid-view-dependent setup below has strings.
    // _initialize reloads it for the view's own locale.
    updateResourceBundle(null);

    // The three stoplight colors are parsed from the view's hex strings before _initialize runs.
    // _initialize creates the table model, whose constructor builds a stoplight sample for each
    // group-5 format from these colors.
    m_badColor = new Color(DataviewUtils.hexStringToInt(gridView.getBadColor()));
    m_warningColor = new Color(DataviewUtils.hexStringToInt(gridView.getWarningColor()));
    m_goodColor = new Color(DataviewUtils.hexStringToInt(gridView.getGoodColor()));
    _initialize(gridView);
  }

/**
 * Set the GridView whose formats are to be displayed.
 * @param gridView the UIGridView whose formats need to be displayed/edited
 */
  public void setGridView(UIGridView gridView) {
    
    // A null view is ignored, and the panel keeps showing the view it already has.
    if (gridView == null)
     return;

    // setLocale reads m_gridView, so the new grid view is stored first.
    m_gridView = gridView;
    // m_gridView is assigned first because the overridden setLocale relabels the description from
    // it. The call also reloads the bundle and sets the locale on the current format model, which
    // _init replaces a few lines later.
    setLocale(gridView.getLocale());
    
    // The colors must be current before _init, because the new FormatsTableModel paints its
    // stoplight samples from these fields while it is being constructed.
    m_badColor = new Color(DataviewUtils.hexStringToInt(gridView.getBadColor()));
    m_warningColor = new Color(DataviewUtils.hexStringToInt(gridView.getWarningColor()));
    m_goodColor = new Color(DataviewUtils.hexStringToInt(gridView.getGoodColor()));

    // _init discards the previous ASFormatModel and table model, so edits not yet applied to the
    // previous view are dropped. The table is then re-bound to the new models.
    _init(gridView);
    // The checkbox is null when the constructor got no grid view, since only _initialize creates
    // it. In that case setGridView rebuilds the models but has no table to show them in.
    if(m_hideStoplight != null)
      m_hideStoplight.setSelected(gridView.isHideData());
  }

/**
 * Registers the object which will handle user errors.
 * @param eh the object that handles user errors and presents appropriate
 * error messages
 */
  public  void setErrorHandler(ErrorHandler eh) {
    m_eh = eh;
  }

  /**
   * Returns the object that handles user errors and presents appropriate
   * error messages
   */
  public ErrorHandler getErrorHandler() {
    return m_eh;
  }

  /**
   * _initialize the UI. This method creates the UI for the panel using
   * the GridView metadata.
   */
  private void _initialize(UIGridView gridView) {
    // Builds the whole widget tree top-down: description, label row, then the middle row (up/down
    // column, table, button column), then the hide-stoplight checkbox. Spacer panels in the label
    // row are sized from the middle row's columns so the label and combo box line up over the
    // table.
    String translatedText;

    // Remove all components in this panel
    // The following code sets the layout of this panel.
    removeAll();
    // This calls JPanel's setLocale rather than the override. The override's relabelling of
    // widgets that do not exist yet, and its locale-based choice of default number format, are
    // skipped, so m_numberFormatString keeps its field default until setLocale is next called.
    super.setLocale(gridView.getLocale());
    updateResourceBundle(gridView.getLocale());
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    setBorder(new EmptyBorder(10,10,10,10));

    // The Description label is created
    translatedText = rBundle.getString("CrosstabDescription");
    // View type 2 gets the table description, and every other view type keeps the crosstab text.
    if(m_gridView.getViewType() == 2)
    	translatedText = rBundle.getString("TableDescription");
    	
    m_descriptionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), translatedText);
    m_descriptionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The row count is estimated from the text's pixel width over the usable width. The panel's
    // preferred width comes from the bundle key FormatsPanelWidth. For example, a 1200-px text in
    // a 500-px panel gives ceil(1200 / 480) = 3 rows.
    double textwidth = getToolkit().getFontMetrics(
      m_descriptionLabel.getFont()).stringWidth(m_descriptionLabel.getText());
      int rows = (int)Math.ceil(textwidth/(getPreferredSize().width - 20));

    // The label is pinned to exactly that many rows (preferred, minimum and maximum), so BoxLayout
    // cannot grow or shrink it.
    m_descriptionLabel.setPreferredRows(rows);
    m_descriptionLabel.setMinimumRows(rows);
    m_descriptionLabel.setMaximumRows(rows);
    add(m_descriptionLabel);
    add(Box.createRigidArea(new Dimension(0,6)));    

    // Panel that contains the cond. formats list and view formats combo box
    viewFormatsPanel = new JPanel();
    viewFormatsPanel.setLayout(new BoxLayout(viewFormatsPanel,BoxLayout.X_AXIS));
    viewFormatsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // 'Conditional Formats' label is created
    translatedText = rBundle.getString("Conditional Formats");
    JLabel formatListLabel = new JLabel(StringUtils.stripMnemonic(
      rBundle.getString("Conditional Formats")));
    formatListLabel.setDisplayedMnemonic(
      StringUtils.getMnemonicKeyCode(translatedText));
    getToolkit().getFontMetrics(formatListLabel.getFont()).stringWidth(formatListLabel.getText());
    formatListLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // 'View formats for:'label is created
    translatedText = rBundle.getString("View formats for:");
    m_itemLabel = new JLabel(StringUtils.stripMnemonic(
      translatedText));

    // The combo box is loaded with the cell and header format filters.
    Object [] itemList;
    // Index 0 selects the cell filter and index 1 the header filter. These are the two format
    // types FormatsTableModel switches on through setFormatType.
    itemList = new Object [2];

    itemList[0] = rBundle.getString("Cell Formats");
    itemList[1] = rBundle.getString("Header Formats");

    m_itemComboBox = new JComboBox(itemList);
    m_itemComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Filter changes reach the table through itemStateChanged, which passes the selected index
    // straight to FormatsTableModel.setFormatType.
    m_itemComboBox.addItemListener(this);
    m_itemComboBox.setMinimumSize(m_itemComboBox.getPreferredSize());
    m_itemComboBox.setMaximumSize(m_itemComboBox.getPreferredSize());
    m_itemComboBox.setSelectedIndex(0);

    // Mnemonic stuff is done here
    m_itemLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    // The label's mnemonic moves keyboard focus to the combo box.
    m_itemLabel.setLabelFor(m_itemComboBox);
    m_itemLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Panel that contains scroll pane and button column
    middlePanel = new JPanel();
    middlePanel.setLayout(new BoxLayout(middlePanel,BoxLayout.X_AXIS));
    middlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Formats columns done here
    JPanel middleLeftPanel = new JPanel();
    middleLeftPanel.setLayout(new BoxLayout(middleLeftPanel,BoxLayout.Y_AXIS));
    middleLeftPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel middleCenterPanel = new JPanel();
    middleCenterPanel.setLayout(new BoxLayout(middleCenterPanel,BoxLayout.Y_AXIS));
    middleCenterPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel middleRightPanel = new JPanel();
    middleRightPanel.setLayout(new BoxLayout(middleRightPanel,BoxLayout.Y_AXIS));
    middleRightPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Up, down buttons done here
    m_upButton = new JButton(new ImageIcon(ImageUtils.getImageResource(
        FormatsPanel.class,"images/MoveUp.gif")));
    // The arrow buttons show only icons, so screen readers get their names from the bundle through
    // the accessible context.
    m_upButton.getAccessibleContext().setAccessibleName(rBundle.getString("Up"));    
    m_upButton.setToolTipText(rBundle.getString("Up Disabled"));
    m_upButton.addActionListener(this);
    m_upButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_upButton.setMaximumSize(m_upButton.getPreferredSize());

    m_downButton = new JButton(new ImageIcon(ImageUtils.getImageResource
       (FormatsPanel.class,"images/MoveDown.gif")));
    m_downButton.getAccessibleContext().setAccessibleName(rBundle.getString("Down"));    
    m_downButton.setToolTipText(rBundle.getString("Down Disabled"));
    m_downButton.addActionListener(this);
    m_downButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_downButton.setMaximumSize(m_downButton.getPreferredSize());

    JPanel upDownPanel = new JPanel();
    upDownPanel.setLayout(new BoxLayout(upDownPanel,BoxLayout.Y_AXIS));
    upDownPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Both arrows start disabled. FormatTableCellRenderer enables them per selected row, from isUp
    // and isDown, whenever that row is painted.
    m_upButton.setEnabled(false);
    m_downButton.setEnabled(false);

    upDownPanel.add(m_upButton);
    upDownPanel.add(Box.createVerticalStrut(5));
    upDownPanel.add(m_downButton);
    upDownPanel.setMinimumSize(upDownPanel.getPreferredSize());
    upDownPanel.setMaximumSize(upDownPanel.getPreferredSize());

    middleLeftPanel.add(upDownPanel);

    JPanel tmpPanel = new JPanel();
    // This invisible spacer is as wide as the up/down column plus the 5-px strut that follows it
    // in the middle row. It pushes the "Conditional Formats" label to start above the table's left
    // edge.
    tmpPanel.setPreferredSize(new Dimension(upDownPanel.getPreferredSize().width+5,
                                      viewFormatsPanel.getPreferredSize().height));
    tmpPanel.setMinimumSize(tmpPanel.getPreferredSize());
    tmpPanel.setMaximumSize(tmpPanel.getPreferredSize());

    // viewFormatsPanel is added to the main panel
    viewFormatsPanel.add(tmpPanel);
    viewFormatsPanel.add(formatListLabel);
    viewFormatsPanel.add(Box.createHorizontalGlue());
    viewFormatsPanel.add(m_itemLabel);
    viewFormatsPanel.add(Box.createHorizontalStrut(3));
    viewFormatsPanel.add(m_itemComboBox);

    add(viewFormatsPanel);
    add(Box.createVerticalStrut(3));

    // Init routines are called. The panel data is loaded as well.
    _init(gridView);

    // The table is created.
    m_formatsTable = new FormatsTable(null);
    m_formatsTable.setBackground(Color.white);
    // _init already built m_formatsTableModel. It ran while m_formatsTable was still null, so it
    // skipped its own model and renderer setup, which is done here instead.
    m_formatsTable.setModel(m_formatsTableModel);

    // Using default and custom cellreders and editors
    m_formatsTable.getColumnModel().getColumn(0).setCellRenderer(
      new FormatTableCellRenderer(this));
    // Column 0 shows the UIFormat (checkbox plus name) or the placeholder text, and column 1 shows
    // the AttributeLabel sample. Both renderers keep a back-reference to this panel.
    m_formatsTable.getColumnModel().getColumn(1).setCellRenderer(
      new AttributeCellRenderer(this));
    // The editor lets a row's checkbox and name be changed in place. FormatsTable.isCellEditable
    // only allows it on column-0 cells that hold a UIFormat.
    m_formatsTable.getColumnModel().getColumn(0).setCellEditor(
      new CheckBoxEditor(null));

    // Initially the first row is always selected. So setSelectionInterval 
    // with row 0.
    if(m_formatsTable.getRowCount() > 0) {
      // FormatsTableModel.getRowCount never returns less than 1, because an empty filter shows a
      // placeholder row. Row 0 therefore always ends up selected here.
      m_formatsTable.getSelectionModel().setSelectionInterval(0,0);
    }    

    //registering keyboard for editing cell using space or F2
    editAction = new ActionListener() {
        // Starts editing at the anchor cell of the row and column selection models, which is the
        // cell the keyboard last moved to.
        public void actionPerformed(ActionEvent e) {
            ListSelectionModel rsm = m_formatsTable.getSelectionModel();
            int anchorRow = rsm.getAnchorSelectionIndex();

            ListSelectionModel csm =
                m_formatsTable.getColumnModel().getSelectionModel();
            int anchorColumn = csm.getAnchorSelectionIndex();

            // editCellAt does nothing when isCellEditable refuses the cell, which is the case for
            // column 1 and for the placeholder row.
            m_formatsTable.editCellAt(anchorRow, anchorColumn);

            Component editor = m_formatsTable.getEditorComponent();
            // Focus goes to the editor panel when editing started, and otherwise stays on the
            // table, so pressing the key never leaves focus nowhere.
            if (editor != null) {
                editor.requestFocus();
            } else {
                m_formatsTable.requestFocus();
            }
        }
    };

    //editing keyboard handler    
    m_formatsTable.registerKeyboardAction(editAction,
                               KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0),
                               JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // F2 runs the same action as Space. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT keeps both keys working
    // while focus is inside a child of the table, such as an open editor.
    m_formatsTable.registerKeyboardAction(editAction,
                               KeyStroke.getKeyStroke(KeyEvent.VK_F2,0),
                               JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // The table is added to a scroll pane. In order to maintain the
    // white background, the viewport's color is set.
    m_scrollPane = new JScrollPane(m_formatsTable);
    m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    m_scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Without this, the area of the viewport below the last row would show the default panel color
    // instead of the table's white.
    m_scrollPane.getViewport().setBackground(Color.white);    

    // The label's mnemonic, set from the same bundle string, moves focus to the table.
    formatListLabel.setLabelFor(m_formatsTable);    

    // The scroll pane is added to the center column of the middle panel
    middleCenterPanel.add(m_scrollPane);

    // The buttons and panels that will go on the right column of the 
    // middle panel are added here
    translatedText = rBundle.getString("Edit");
    // Each button repeats one pattern: stripMnemonic removes the mnemonic marker from the
    // displayed text, and getMnemonicKeyCode reads the marked key from the same bundle string, so
    // translators control both in one entry.
    m_editButton = new JButton(StringUtils.stripMnemonic(
        translatedText));
    m_editButton.setMnemonic(StringUtils.getMnemonicKeyCode(
        translatedText));
    m_editButton.addActionListener(this);
    m_editButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    // Edit and Delete start disabled. The column-0 renderer enables them once a row holding a
    // UIFormat is painted as selected.
    m_editButton.setEnabled(false);

    translatedText = rBundle.getString("Delete");
    m_deleteButton = new JButton(StringUtils.stripMnemonic(
        translatedText));
    m_deleteButton.setMnemonic(StringUtils.getMnemonicKeyCode(
        translatedText));
    m_deleteButton.addActionListener(this);
    m_deleteButton.setAlignmentX(Component.LEFT_ALIGNMENT);
    m_deleteButton.setEnabled(false);

    translatedText = rBundle.getString("Formats Save As");
    m_saveButton = new JButton(StringUtils.stripMnemonic(
        translatedText));
    m_saveButton.setMnemonic(StringUtils.getMnemonicKeyCode(
        translatedText));
    m_saveButton.addActionListener(this);
    // Save is enabled only by the renderer, and only when a row is selected and a
    // CustomObjectManager has been set.
    m_saveButton.setEnabled(false);
    m_saveButton.setAlignmentX(Component.LEFT_ALIGNMENT);

    translatedText = rBundle.getString("Data New");
    m_newButton = new JButton(StringUtils.stripMnemonic(
      translatedText));
    m_newButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    m_newButton.addActionListener(this);
    m_newButton.setAlignmentX(Component.LEFT_ALIGNMENT);

    translatedText = rBundle.getString("Header New");
    m_newHeaderButton = new JButton(StringUtils.stripMnemonic(
      translatedText));
    m_newHeaderButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    m_newHeaderButton.addActionListener(this);
    m_newHeaderButton.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Creating a header, data or stoplight format needs the model's DataAccess. Without it, the
    // New Header, New Data and New Stoplight buttons stay disabled.
    if( m_gridView == null || m_gridView.getModel().getDataAccess() == null )
    	m_newHeaderButton.setEnabled(false);
    else 
    	m_newHeaderButton.setEnabled(true);

    if (m_gridView == null || m_gridView.getModel().getDataAccess() == null )
    	m_newButton.setEnabled(false);
    else 
    	m_newButton.setEnabled(true);    

    translatedText = rBundle.getString("Formats Add");
    m_addButton = new JButton(StringUtils.stripMnemonic(
      translatedText));
    m_addButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    m_addButton.addActionListener(this);
    // Add loads a stored format from the CustomObjectManager, so only setCustomObjectManager
    // enables it, when a non-null manager is given.
    m_addButton.setEnabled(false);
    m_addButton.setAlignmentX(Component.LEFT_ALIGNMENT);

    translatedText = rBundle.getString("Stoplight New");
    m_stopButton = new JButton(StringUtils.stripMnemonic(
      translatedText));
    m_stopButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    m_stopButton.addActionListener(this);
    m_stopButton.setAlignmentX(Component.LEFT_ALIGNMENT);        
    if( m_gridView == null || m_gridView.getModel().getDataAccess() == null )
    	m_stopButton.setEnabled(false);
    else 
    	m_stopButton.setEnabled(true);
    
    // The 'Stoplight Color' button is loaded here
    translatedText = rBundle.getString("Stoplight Edit");
    m_stoplightColorButton = new JButton(StringUtils.stripMnemonic(
      translatedText));

    m_stoplightColorButton.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    m_stoplightColorButton.addActionListener(this);
    m_stoplightColorButton.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Every button in the column is given the widest preferred width and the taller of the Edit and Save heights.
    int width = m_editButton.getPreferredSize().width;
    int height= m_editButton.getPreferredSize().height;

    if(m_deleteButton.getPreferredSize().width > width) {
      width = m_deleteButton.getPreferredSize().width;
    }

    if(m_saveButton.getPreferredSize().width > width) {
      width = m_saveButton.getPreferredSize().width;
    }

    if(m_deleteButton.getPreferredSize().width > width) {
      width = m_deleteButton.getPreferredSize().width;
    }

    if(m_saveButton.getPreferredSize().height > height) {
      height = m_saveButton.getPreferredSize().height;
    }

    if(m_newButton.getPreferredSize().width > width) {
      width = m_newButton.getPreferredSize().width;
    }

    if(m_newHeaderButton.getPreferredSize().width > width) {
      width = m_newHeaderButton.getPreferredSize().width;
    }

    if(m_addButton.getPreferredSize().width > width) {
      width = m_addButton.getPreferredSize().width;
    }

    if(m_stopButton.getPreferredSize().width > width) {
      width = m_stopButton.getPreferredSize().width;
    }    

    if (m_stoplightColorButton.getPreferredSize().width > width) {
      width = m_stoplightColorButton.getPreferredSize().width;
    }

    // The width and height of the buttons are set to be the same.
    m_editButton.setPreferredSize(new Dimension(width,height));
    m_editButton.setMinimumSize(new Dimension(width,height));
    m_editButton.setMaximumSize(new Dimension(width,height));

    m_deleteButton.setPreferredSize(new Dimension(width,height));
    m_deleteButton.setMinimumSize(new Dimension(width,height));
    m_deleteButton.setMaximumSize(new Dimension(width,height));

    m_saveButton.setPreferredSize(new Dimension(width,height));
    m_saveButton.setMinimumSize(new Dimension(width,height));
    m_saveButton.setMaximumSize(new Dimension(width,height));

    m_newButton.setPreferredSize(new Dimension(width,height));
    m_newButton.setMinimumSize(m_newButton.getPreferredSize());
    m_newButton.setMaximumSize(m_newButton.getPreferredSize());

    m_newHeaderButton.setPreferredSize(new Dimension(width,height));
    m_newHeaderButton.setMinimumSize(m_newHeaderButton.getPreferredSize());
    m_newHeaderButton.setMaximumSize(m_newHeaderButton.getPreferredSize());

    m_addButton.setPreferredSize(new Dimension(width,height));
    m_addButton.setMinimumSize(m_addButton.getPreferredSize());
    m_addButton.setMaximumSize(m_addButton.getPreferredSize());

    m_stopButton.setPreferredSize(new Dimension(width,height));
    m_stopButton.setMinimumSize(m_stopButton.getPreferredSize());
    m_stopButton.setMaximumSize(m_stopButton.getPreferredSize());

    // The stoplight color button's width and height are set here
    // to be the same as others.
    m_stoplightColorButton.setPreferredSize(new Dimension(width,height));
    m_stoplightColorButton.setMinimumSize(m_stoplightColorButton.getPreferredSize());
    m_stoplightColorButton.setMaximumSize(m_stoplightColorButton.getPreferredSize());

    // The buttons and their corresponding panels and layouts are set here.
    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new BoxLayout(btnPanel,BoxLayout.Y_AXIS));
    btnPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // The column order is: the three creation buttons, Add, a 10-px gap, Edit, Delete, Save,
    // another 10-px gap, then the stoplight color button.
    btnPanel.add(m_newButton);
    btnPanel.add(Box.createVerticalStrut(5));
    btnPanel.add(m_stopButton);
    btnPanel.add(Box.createVerticalStrut(5));
    btnPanel.add(m_newHeaderButton);
    btnPanel.add(Box.createVerticalStrut(5));
    btnPanel.add(m_addButton);
    btnPanel.add(Box.createVerticalStrut(10));
    btnPanel.add(m_editButton);
    btnPanel.add(Box.createVerticalStrut(5));
    btnPanel.add(m_deleteButton);
    btnPanel.add(Box.createVerticalStrut(5));
    btnPanel.add(m_saveButton);
    btnPanel.add(Box.createVerticalStrut(10));
    btnPanel.add(m_stoplightColorButton);    


    // The minimum and maximum sizes are now set.
    btnPanel.setMinimumSize(btnPanel.getPreferredSize());
    btnPanel.setMaximumSize(btnPanel.getPreferredSize());

    // The button column is added to the middle right panel.
    middleRightPanel.add(btnPanel);
    
    // The second spacer closes the label row. It is as wide as the button column plus the 10-px
    // strut before that column, so the combo box ends above the table's right edge.
    tmpPanel = new JPanel();
    tmpPanel.setPreferredSize(new Dimension(btnPanel.getPreferredSize().width+10,
                                      viewFormatsPanel.getPreferredSize().height));
    tmpPanel.setMinimumSize(tmpPanel.getPreferredSize());
    tmpPanel.setMaximumSize(tmpPanel.getPreferredSize());

    // The viewFormatsPanel is added
    viewFormatsPanel.add(tmpPanel);

    // Middle row: up/down column, 5-px strut, table, 10-px strut, button column. The strut widths
    // match the two label-row spacers sized above.
    middlePanel.add(middleLeftPanel);
    middlePanel.add(Box.createHorizontalStrut(5));

    middlePanel.add(middleCenterPanel);
    middlePanel.add(Box.createHorizontalStrut(10));
    middlePanel.add(middleRightPanel);    

    // Finally the middle panel is added to the main panel
    add(middlePanel);

    // The 'Hide Stoplight' checkbox is made here.
    translatedText = rBundle.getString("Hide Stoplight");
    m_hideStoplight = new JCheckBox(StringUtils.stripMnemonic(
      translatedText));
    m_hideStoplight.setMnemonic(StringUtils.getMnemonicKeyCode(
      translatedText));
    // The checkbox starts from the view's hide-data setting. Its own item events are ignored by
    // itemStateChanged, and apply reads its state when the formats are written back.
    m_hideStoplight.setSelected(gridView.isHideData());
    m_hideStoplight.addItemListener(this);

    tmpPanel = new JPanel();
    tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
    tmpPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The indent of up/down column width plus 3 px puts the checkbox roughly under the table's
    // left edge.
    tmpPanel.add(Box.createHorizontalStrut(upDownPanel.getPreferredSize().width+3));
    tmpPanel.add(m_hideStoplight);
    tmpPanel.setMinimumSize(tmpPanel.getPreferredSize());
    tmpPanel.setMaximumSize(tmpPanel.getPreferredSize());

    // The hide stoplight is added to the main panel
    add(tmpPanel);

    // Resize the table columns when the panel is resized.
    addComponentListener(new ComponentAdapter() {
      // Splits the viewport width 30/70 between the format and sample columns on every resize. A
      // 400-px viewport gives preferred widths of 120 and 280.
      public void componentResized(ComponentEvent e) {

        m_formatsTable.getColumnModel().getColumn(0).setPreferredWidth(
          (int)(.30*m_scrollPane.getViewport().getSize().width));
      m_formatsTable.getColumnModel().getColumn(1).setPreferredWidth(
        (int)(.70*m_scrollPane.getViewport().getSize().width));
      }
    });
  }

  /**
   * Without a locale, ResourceBundle.getBundle resolves the bundle for the JVM's default locale.
   * Every label text, message, tooltip and the panel's size keys come from the bundle loaded here.
   */
  protected void updateResourceBundle(Locale loc) {
    if(loc != null) {
      rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
    } else {
      rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
    }
  }

  /**
   * Relabels every widget from the current rBundle after a locale change. Each widget is
   * null-checked because setLocale can run before _initialize has built it, or when the panel was
   * constructed without a grid view.
   */
  private void updateTextUsingCorrectLocale() {

	String translatedText = rBundle.getString("CrosstabDescription");
	if(m_gridView.getViewType() == 2)
    	translatedText = rBundle.getString("TableDescription");
	  
   if(m_descriptionLabel != null) {
      m_descriptionLabel.setText(translatedText);

      double textwidth = getToolkit().getFontMetrics(
        m_descriptionLabel.getFont()).stringWidth(m_descriptionLabel.getText());
      // Same row estimate as in _initialize, but against a 30-px margin instead of 20.
      int rows = (int)Math.ceil(textwidth/(getPreferredSize().width - 30));

      m_descriptionLabel.setPreferredRows(rows);
      m_descriptionLabel.setMaximumRows(rows);
      m_descriptionLabel.setMinimumRows(rows);
    }

    if(m_itemLabel != null) {
      translatedText = rBundle.getString("View formats for:");
      m_itemLabel.setText(StringUtils.stripMnemonic(translatedText));
    }

    if(m_itemComboBox != null) {

      Object [] itemList;
      itemList = new Object [3];

      itemList[0] = rBundle.getString("Cell Formats");
      itemList[1] = rBundle.getString("Header Formats");

      // Rebuilding the items fires item events, so itemStateChanged briefly passes other filter
      // indices to the table model. Restoring the saved index last leaves the table on the filter
      // that was shown before.
      int index = m_itemComboBox.getSelectedIndex();
      m_itemComboBox.removeAllItems();
      for(int i = 0; i < 2; i++) {
        m_itemComboBox.addItem(itemList[i]);
      }
      m_itemComboBox.setSelectedIndex(index);
      m_itemLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
      m_itemComboBox.setMinimumSize(m_itemComboBox.getPreferredSize());
      m_itemComboBox.setMaximumSize(m_itemComboBox.getPreferredSize());
    }

    if(m_newButton != null) {
      translatedText = rBundle.getString("Data New");
      m_newButton.setText(StringUtils.stripMnemonic(translatedText));
      m_newButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_newHeaderButton != null) {
      translatedText = rBundle.getString("Header New");
      m_newHeaderButton.setText(StringUtils.stripMnemonic(translatedText));
      m_newHeaderButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_editButton != null) {
      translatedText = rBundle.getString("Edit");
      m_editButton.setText(StringUtils.stripMnemonic(translatedText));
      m_editButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_deleteButton != null) {
      translatedText = rBundle.getString("Delete");
      m_deleteButton.setText(StringUtils.stripMnemonic(translatedText));
      m_deleteButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_addButton != null) {
      translatedText = rBundle.getString("Formats Add");
      m_addButton.setText(StringUtils.stripMnemonic(translatedText));
      m_addButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_saveButton != null) {
      translatedText = rBundle.getString("Formats Save As");
      m_saveButton.setText(StringUtils.stripMnemonic(translatedText));
      m_saveButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_stopButton != null) {
      translatedText = rBundle.getString("Stoplight New");
      m_stopButton.setText(StringUtils.stripMnemonic(translatedText));
      m_stopButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_sampleLabel != null) {
      translatedText = rBundle.getString("Sample");
      m_sampleLabel.setText(StringUtils.stripMnemonic(translatedText));
    }

    if(m_stoplightColorButton != null) {
      translatedText = rBundle.getString("Stoplight Edit");
      m_stoplightColorButton.setText(StringUtils.stripMnemonic(translatedText));
      m_stoplightColorButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_hideStoplight != null) {
      translatedText = rBundle.getString("Hide Stoplight");
      m_hideStoplight.setText(StringUtils.stripMnemonic(translatedText));
      m_hideStoplight.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
    }

    if(m_upButton != null) {
      m_upButton.getAccessibleContext().setAccessibleName(rBundle.getString("Up"));
      // The tooltip is chosen from the button's current enabled state, so a disabled arrow keeps
      // its "disabled" wording in the new language.
      m_upButton.setToolTipText(rBundle.getString(m_upButton.isEnabled() ? "Up" : "Up Disabled"));
    }

    if(m_downButton != null) {
      m_downButton.getAccessibleContext().setAccessibleName(rBundle.getString("Down"));
      m_downButton.setToolTipText(rBundle.getString(m_downButton.isEnabled() ? "Down" : "Down Disabled"));
    }

    // Translated texts can change widget widths, so the layout is recomputed.
    revalidate();
  }

 /**
  * The format model of the GridView is loaded here into the panel. The
  * table shows the formats of the currently selected filter.
  */
  private void _init(UIGridView gridView) {

    // The table model's constructor reads m_formatsModel to build its sample lists, so the format
    // model must be assigned first.
    m_formatsModel = new ASFormatModel(gridView);
    m_formatsTableModel = new FormatsTableModel(this);
    // The table is still null on the first call from _initialize. That method then performs this
    // binding itself after creating the table.
    if(m_formatsTable != null) {
      m_formatsTable.setModel(m_formatsTableModel);
      // Reapplies the filter currently chosen in the combo box to the new model. setFormatType
      // also re-selects the previously selected row, or row 0 if that row no longer exists.
      m_formatsTableModel.setFormatType(m_itemComboBox.getSelectedIndex());
      // Using default and custom cellreders and editors
      m_formatsTable.getColumnModel().getColumn(0).setCellRenderer(
        new FormatTableCellRenderer(this));
      // setModel makes JTable rebuild its columns from the model (autoCreateColumnsFromModel is on
      // by default), which drops the custom renderers and editor, so they are installed again.
      m_formatsTable.getColumnModel().getColumn(1).setCellRenderer(
        new AttributeCellRenderer(this));
      m_formatsTable.getColumnModel().getColumn(0).setCellEditor(
        new CheckBoxEditor(null));
      // The selection is reset to the first row, overriding the row restored by setFormatType.
      m_formatsTable.getSelectionModel().setSelectionInterval(0,0);
      m_formatsTable.repaint();
    }
  }

 /**
  * Sets the locale.
  * @param loc the locale.
  */
  public void setLocale(Locale loc) {
    // The component locale is stored even when the method then returns early during construction.
    super.setLocale(loc);

    if (m_bSuperCalled == false)
    	return;           
    
    // The bundle must be reloaded before relabelling, since updateTextUsingCorrectLocale reads
    // every string from rBundle.
    updateResourceBundle(loc);
    updateTextUsingCorrectLocale();

    // The format model is absent before _init has run.
    if(m_formatsModel != null)
      m_formatsModel.setLocale(loc);
    
    // Until setDefaultNumberFormatString marks the number format as set, each locale change picks
    // the default from where the locale's currency pattern puts the symbol. A non-empty trimmed
    // prefix (for example "$" for en_US) picks HEAD_CURR_DEFAULT_STR. An empty prefix with a
    // non-empty suffix picks TAIL_CURR_DEFAULT_STR. Neither picks the head form.
    if(m_numberFormatSet == false) {
    	// Note: DecimalFormat is determined by Locale
        DecimalFormat numFmt = (DecimalFormat)NumberFormat.getCurrencyInstance(super.getLocale());
        String prefix = numFmt.getPositivePrefix().trim();
        String suffix = numFmt.getPositiveSuffix().trim();
        
        if(prefix != null && prefix.length() > 0)
          m_numberFormatString = HEAD_CURR_DEFAULT_STR;
        else if(suffix != null && suffix.length() > 0)
          m_numberFormatString = TAIL_CURR_DEFAULT_STR;
        else
          m_numberFormatString = HEAD_CURR_DEFAULT_STR;
    }

    if(m_numberFormatSet == false) {
   	    // Note: DecimalFormat is determined by Locale
        DecimalFormat numFmt = (DecimalFormat)NumberFormat.getCurrencyInstance(super.getLocale());
        String prefix = numFmt.getPositivePrefix().trim();
        String suffix = numFmt.getPositiveSuffix().trim();
        if(prefix != null && prefix.length() > 0)
          m_numberFormatString = HEAD_CURR_DEFAULT_STR;
        else if(suffix != null && suffix.length() > 0)
          m_numberFormatString = TAIL_CURR_DEFAULT_STR;
        else
          m_numberFormatString = HEAD_CURR_DEFAULT_STR;        
    }
  }

 /**
  * Currently does nothing.
  * @param label the name of the default format
  * @param rule the discriminator rule
  */
  public void addHeaderDefaultFormat(String label,
                                          DiscriminatorRule rule) {
  }

 /**
  * Currently does nothing.
  * @param label the name of the default format
  * @param rule for a default format.
  * @param numberOrData the number or date category
  */
  public void addDatabodyDefaultFormat(String label,
                                          DiscriminatorRule rule,
                                          int numberOrData) {
  }

 /**
  * Adds a format to the panel.
  * @param uiFormat the UIFormat to add
  * @param index not used
  */
  public void addUIFormat(UIFormat uiFormat, 
                            int index) {
    // The table model files the format under its own group whatever filter is shown, adds its
    // sample at the top of that group, and, if the format belongs to the visible filter, fires a
    // row insert and selects it.
    m_formatsTableModel.addFormat(uiFormat);
  }

 /**
  * Remove the format with the given index from the given group.
  * @param group the group of formats to remove from
  * @param index the index of the UIFormat to be removed
  */
  public void removeUIFormat(int group,
                           int index) {
    // The table model shifts only group-4 indices past the stoplight rows, then treats the result
    // as a row of the filter currently shown.
    m_formatsTableModel.deleteFormat(group,index);
  }

 /**
  * Currently does nothing.
  */
  public void removeAllUIFormats() {
    m_formatsTableModel.removeAllFormats();
  }

 /**
  * Get the number of formats in the given group without respect to how many
  * of these formats might be selected.
  * @param group the group of formats to get the count from
  */
  public int getUIFormatCountInGroup(int group) {
    // The counts come from the sample lists, which the table model keeps the same length as the
    // model's group lists.
    return m_formatsTableModel.getGroupSize(group);
  }

 /**
  * Sets whether the specified format is checked.
  *@param group the group of formats
  *@param index an integer representing the index of the UIFormat to be
  *selected.
  *@param selected boolean specifying whether the UIFormat is checked (true)
  *or unchecked (false)
  */
  public void setUIFormatSelected(int group,
                                int index, 
                                boolean selected) {
    // The index counts within the group, in table order. It maps to model index size - index - 1,
    // so with three cell formats, index 0 is model element 2. The table is not repainted here.
    m_formatsTableModel.setSelected(group,index,selected);
  }

 /**
  * Returns a boolean indicating the check status of the specified format.
  *@param group the group of formats
  *@param index an integer representing the index of the UIFormat to be queried
  * @return true: the UIFormat is checked; false: the 
  * UIFormat is unchecked
  */
  public boolean isUIFormatSelected(int group, int index) {
    return m_formatsTableModel.isSelected(group,index);
  }

  /**
   * Sets the UIFormatNameCallBack to provide the custom description of 
   * the format name when the format is created.
   */
  public void setUIFormatNameCallBack(UIFormatNameCallBack formatNameCallBack) {
    m_formatNameCallBack = formatNameCallBack;
  }

  /**
   * Returns the UIFormatNameCallBack.
   */
  public UIFormatNameCallBack getUIFormatNameCallBack() {
    return m_formatNameCallBack;
  }

  /**
   * Inserts a new entry into the filter combo box at the given index.
   * @param name
   * @param index
   */
  public void addFilterElement(String name,
                               int index) {
     // Most of FormatsTableModel's methods treat any filter index other than 0 like the header
     // filter (index 1). Only addFormat tests for index 1 explicitly.
     m_itemComboBox.insertItemAt(name,index);
  }

 /**
  * Removes an entry from a combo box based on the value of the name.
  * @param name
  */
  public void removeFilterElement(String name) {
    m_itemComboBox.removeItem(name);
  }

 /**
  * Removes an entry from a combo box based on the index.
  * @param index
  */
  public void removeFilterElementAt(int index) {
    m_itemComboBox.removeItemAt(index);
  }

  /**
   * Get help context of this component.  For Help contextId,
   * class name "package.class" will be used by default.
   * @return the Helpcontext id
   */
  public String getHelpContextID() {
    // Without an explicit ID, each subclass reports its own runtime class name as help context.
    if(m_strHelpContextID != null)
      return m_strHelpContextID;
    return this.getClass().getName();
  }

  public void setHelpContextID(String strHelpContextID) {
    m_strHelpContextID = strHelpContextID;
  }

 /**
  * Sets the help provider.
  * @param helpProvider the help provider
  */
  public void setHelpProvider(HelpProvider helpProvider) {
    m_helpProvider = helpProvider;
  }

 /**
  * Returns help provider
  * @return the help provider.
  */
  public HelpProvider getHelpProvider() {
    return m_helpProvider;
  }

 /**
  * Updates the gridView of this panel with the new formats. This will cause
  * the view to be completely refreshed.
  */
  public boolean apply() {
    return apply(m_gridView);
  }

  /**
   * Applies the formats to the gridView.
   */
  public boolean apply(UIGridView gridView) {

    // false tells the caller that nothing was applied.
    if (gridView == null)
      return false;

    // The panel's Color fields are converted back into the view's own string form of the stoplight
    // colors.
    gridView.setBadColor(GridViewFormatUtils.getColorValue(m_badColor));
    gridView.setWarningColor(GridViewFormatUtils.getColorValue(m_warningColor));
    gridView.setGoodColor(GridViewFormatUtils.getColorValue(m_goodColor));

    // The view's auto-fit scope is saved and set to 0 while the hide-data flag and format model
    // change, then restored before the final refresh call. The refresh therefore runs with the
    // caller's scope.
    int autoFit = gridView.getAutoFitScope();
    gridView.setAutoFitScope(0);

    // The hide stoplight checkbox turns the data hiding on/off in the GridView.
    gridView.setHideData(m_hideStoplight.isSelected());
    // The model is marked dirty before its own apply, and then set on the view as its format
    // model.
    m_formatsModel.setDirty(true);
    m_formatsModel.apply();
    gridView.setFormatModel(m_formatsModel);
    gridView.setAutoFitScope(autoFit);
    
    // A single style-change notification follows all the updates above.
    gridView.dataAndMetadataStyleChanged();

    return true;
  }

  /**
   * Returns the preferred size for this panel.
   */
  public Dimension getPreferredSize() {
    // Both values are parsed from bundle strings, so each locale's bundle sets the panel size.
    // Integer.parseInt throws NumberFormatException if a bundle holds a non-integer. The
    // description row estimate and getMinimumSize both depend on this size.
    int width = Integer.parseInt(rBundle.getString("FormatsPanelWidth"));
    int height = Integer.parseInt(rBundle.getString("FormatsPanelHeight"));

    return (new Dimension(width, height));
  }

  /**
   * Sets the application name. 
   */
  public void setApplicationName(String name) {
    m_applicationName = name;
  }

  /**
   * Returns the application name.
   */
  public String getApplicationName() {
    return m_applicationName;
  }

  /**
   * Returns the custom object manager. The object manager
   * is used to save formats and to load previously saved formats.
   */
  public CustomObjectManager getCustomObjectManager() {
    return m_customObjectManager;
  }

  /**
   * Sets the custom object manager. 
   */
  public void setCustomObjectManager(CustomObjectManager customObjectManager) {
    
    // Only the Add button's state is set here. Save is enabled by the format renderer, which
    // checks getCustomObjectManager on each paint of the selected row.
    m_customObjectManager = customObjectManager;
    
    if (m_customObjectManager != null) {
      m_addButton.setEnabled(true);
    } else 
      m_addButton.setEnabled(false);    
  }

  /**
   * The minimum size equals the bundle-driven preferred size, so layouts cannot shrink the panel
   * below it.
   */
  public Dimension getMinimumSize() {
   return getPreferredSize();
  }

 /**
  * When the filter combo box changes, the table is updated to show the
  * formats of the selected filter.
  */
  public void itemStateChanged(ItemEvent e) {
    // The hide-stoplight checkbox also reports to this listener, but its events are ignored here.
    // Its state is read only in apply.
    if(e.getSource() == m_itemComboBox)
      m_formatsTableModel.setFormatType(m_itemComboBox.getSelectedIndex());
  }

 /**
  * This is the action callback for all of the buttons
  * in the initial panel of formats tabs. This handles adds, deletes and edits
  * to the formats list.
  */
  public void actionPerformed(ActionEvent e) {    

    // The button paths pass false, so a new format only joins this panel's model and reaches the
    // grid view at the next apply.
    if(e.getSource() == m_newHeaderButton) {
      createExceptionBasedHeaderFormat(false);    
    }
    else if(e.getSource() == m_newButton) {
      // Same as the header path: false defers apply.
      createExceptionBasedDataFormat(false);
    }
    else if(e.getSource() == m_editButton) {

       // The row comes from the table's single selection. Edit is enabled by the renderer only
       // while a UIFormat row is selected, so the row maps to a real format.
       UIFormat format =
         m_formatsTableModel.getFormatAt(m_formatsTable.getSelectedRow());

       format.getFormatType();
       format.isSelected();
       String label = format.getName();
       int group = format.getGroup();
       Discriminator discriminator = format.getDiscriminator();
       boolean negativeRed = format.isNegativeRed();
       int numberOrDate =  format.getNumberOrDateCategory();
       String patternString = format.getNumberOrDateFormatString();
       ConditionElement valueCondition = format.getValueCondition();
      
       ViewStyle vs =  format.getViewStyle();
       // A null style is replaced so the General and Font panels have an object to edit and write
       // back into the format.
       if (vs == null) vs = new ViewStyle();
       ViewFormat vf = format.getViewFormat();

       // The group decides the editor: group 4 gets the tabbed data dialog with number, date and
       // rules tabs, group 3 the header dialog, and group 5 the separate StoplightDialog.
       if(group == 4){


        // initialize formatGeneral View Style
        FormatGeneralPanel tmpFormatGeneralPanel = new FormatGeneralPanel(vs);
        tmpFormatGeneralPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());

        // The data-bar option is shown only when the data director's supported data map contains
        // "dataRatio". Each link of the chain is null-checked, so a missing model or director just
        // hides the option.
        boolean visible = false;
        //Check of the dataRatio DMD is defined
	      if( m_gridView.getModel() != null && 
          m_gridView.getModel().getDataDirector() != null &&
          m_gridView.getModel().getDataDirector().getSupportedDataMap() != null) {
          visible = m_gridView.getModel().getDataDirector().getSupportedDataMap().contains("dataRatio");
	      }

        tmpFormatGeneralPanel.setDataBarOptionVisible(visible);
        tmpFormatGeneralPanel.setLocale(super.getLocale());

        FontPanel tmpFontPanel = new FontPanel(vs);
        tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
        NumberFormatPanel tmpNumberFormatPanel = null;
        DatePanel tmpDatePanel = null;

        // The number category is kept in the high bits, the date category in the low four bits
        int numberCategory = (numberOrDate >> 4);    
        // For example, numberOrDate 83 (0x53) splits into number category 5 and date category 3.
        // The value 255 (0xFF) gives 15 for both, which is DEFAULT_NONE, so neither panel is
        // built.
        int dateCategory =  (numberOrDate & 15);    

        //tmp viewformat to be sent to the subpanels of formatsgenral panel
        if (vf == null) {
            // The sub-panels need a ViewFormat to edit, so a fresh one carrying this panel's
            // locale is used when the format has none.
            vf = new ViewFormat();
            vf.setLocale(getLocale());
        }

        tmpFormatGeneralPanel.setFormatName(label);

        // Category 15 marks "no date part", so only formats with a real date category get a Date
        // tab.
        if(dateCategory != DEFAULT_NONE)
        {
          tmpDatePanel = new DatePanel(vf);
          tmpDatePanel.setLocale(super.getLocale());
          tmpDatePanel.setCategoryType(dateCategory);
          tmpDatePanel.setErrorHandler(getErrorHandler());
          tmpDatePanel.setCustomList(m_dateCustomList);        
        }

        // Likewise, a number category of 15 means the format has no Number tab.
        if(numberCategory != DEFAULT_NONE)
        {
          tmpNumberFormatPanel = new NumberFormatPanel(vf);
          tmpNumberFormatPanel.setLocale(super.getLocale());
          tmpNumberFormatPanel.setNegativeRed(negativeRed);
          tmpNumberFormatPanel.setFormatType(numberCategory);

          tmpNumberFormatPanel.setCustomPatternStringList(m_numberCustomList);
       
          // Category 5 is the only one that carries a free-form pattern, which is stored on the
          // UIFormat and restored into the panel here.
          if(numberCategory == 5) {
            tmpNumberFormatPanel.setCurrentCustomPatternString(patternString);
          }
        }
           
        // Explicit defaults are passed only after setDefaultNumberFormatString or
        // setDefaultDateFormatString was called, and otherwise the sub-panels keep their own.
        if (tmpNumberFormatPanel != null && m_numberFormatSet) {
            tmpNumberFormatPanel.setDefaultFormat(getDefaultNumberFormatString());
        } 

        if (tmpDatePanel != null && m_dateFormatSet) {
            tmpDatePanel.setDefaultDateFormatString(getDefaultDateFormatString());
        }

  	    JTabbedPane tmpTabbedPane = new JTabbedPane();

        String tabText = rBundle.getString("TabGeneral");
        tmpTabbedPane.add(tabText,tmpFormatGeneralPanel);

        tabText = rBundle.getString("TabFont");
        tmpTabbedPane.add(tabText,tmpFontPanel);

        SamplePanel tmpSamplePanel = null;

        // The tabs and the sample panel depend on which of the number and date panels exist. The
        // sample panel is given exactly the panels whose settings it previews.
        if((tmpNumberFormatPanel !=null) && (tmpDatePanel !=null)) {

          tabText = rBundle.getString("TabNumber");
          tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

          tabText = rBundle.getString("TabDate");
          tmpTabbedPane.add(tabText,tmpDatePanel);

          tmpSamplePanel =
            new SamplePanel(tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpNumberFormatPanel,
							tmpDatePanel);

        }
        else if(tmpNumberFormatPanel !=null) {
          tabText = rBundle.getString("TabNumber");
          tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

          tmpSamplePanel =
            new SamplePanel(tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpNumberFormatPanel);
        }
        else if(tmpDatePanel !=null) {

          tabText = rBundle.getString("TabDate");
          tmpTabbedPane.add(tabText,tmpDatePanel);

          tmpSamplePanel =
            new SamplePanel(tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpDatePanel);
        }
        // A format with neither number nor date settings gets a sample of its style alone.
        else
          tmpSamplePanel = new SamplePanel(tmpFormatGeneralPanel, tmpFontPanel, tmpDatePanel);

        // The rules panel is held in the shared field because PanelDialog's OK handler calls
        // showErrorDialog on it. It must be assigned before the dialog is shown.
        m_rulesPanel=getRulesPanel(m_gridView,discriminator,valueCondition,false);
        m_rulesPanel.setHelpProvider(getHelpProvider());
           
        tabText = rBundle.getString("TabRules");
        tmpTabbedPane.add(tabText,m_rulesPanel);
        m_rulesPanel.setLocale(super.getLocale());
        
        // Rule and font changes notify the General panel, and the General and Font panels notify
        // each other, which keeps the tabs in step. These listeners are removed again after the
        // dialog closes.
        m_rulesPanel.addPropertyChangeListener(tmpFormatGeneralPanel);

        tmpFontPanel.addPropertyChangeListener(tmpFormatGeneralPanel);
        tmpFormatGeneralPanel.addPropertyChangeListener(tmpFontPanel);
  	    tmpTabbedPane.setLocale(super.getLocale());
  	    tmpFontPanel.setLocale(super.getLocale());
  	    tmpSamplePanel.setLocale(super.getLocale());

        JPanel tmpPanel = new JPanel();
        if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
            tmpPanel.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));
        tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
        tmpPanel.add(tmpTabbedPane);
        tmpPanel.add(Box.createHorizontalStrut(10));
        tmpPanel.add(tmpSamplePanel);
        tmpSamplePanel.setMaximumSize(new Dimension(tmpSamplePanel.getPreferredSize().width,
                                               tmpSamplePanel.getMaximumSize().height));

        // createPanelDialog parents the dialog on the nearest Dialog or Frame ancestor. The modal
        // flag makes show block until OK or Cancel.
        PanelDialog tmpDialog = 
            createPanelDialog(rBundle.getString("Edit Data"), true, 
                              tmpPanel,m_bHelpEnabled,1,
                              tmpTabbedPane,getHelpProvider());
             
        // m_ok is cleared before show, so closing the dialog any way other than a validated OK
        // counts as a cancel.
        m_ok = false;
        tmpDialog.show();    

        // Nothing on the format changes unless OK was confirmed. The clean-up after this block
        // runs either way.
        if(m_ok) {
          if(tmpNumberFormatPanel !=null) {
            numberCategory= tmpNumberFormatPanel.getFormatType();
            // The number category goes back into the high four bits. Without a number panel the
            // high bits become 240 (15 << 4), so a number category 2 with no date panel gives (2
            // << 4) | 15 = 47.
            numberOrDate = (numberCategory<< 4);
            m_numberCustomList = tmpNumberFormatPanel.getCustomPatternStringList();
          } else 
            numberOrDate = 240;

          // The date category fills the low four bits, or 15 when there is no date tab.
          if(tmpDatePanel !=null) {
			        dateCategory = tmpDatePanel.getCategoryType();
            numberOrDate |= dateCategory;
            m_dateCustomList = tmpDatePanel.getCustomList();
          } else   
            numberOrDate |= 15;
        
          // Category 5 means the number panel exists, because only category 15 skips building it.
          if(numberCategory == 5)               
            patternString = tmpNumberFormatPanel.getCurrentCustomPatternString();
        
          // The General and Font panels write into the same ViewStyle object that is stored on the
          // format below.
          tmpFormatGeneralPanel.apply(vs);  
          tmpFontPanel.apply();              
          ViewFormat viewFormat = null;

          // Now to set various variables in the model!
          if(group == 4){
            discriminator = m_rulesPanel.getDiscriminator();
          }      

          // With both tabs, the date panel's ViewFormat is the base and a clone of the number
          // panel's format is merged into it. The date pattern is read before the merge and set
          // again afterwards, so the Date tab's pattern is what the format keeps.
          if(tmpNumberFormatPanel !=null && tmpDatePanel !=null) {
                   
            ViewFormat v1;

            v1 = tmpNumberFormatPanel.apply();
            tmpDatePanel.apply();

            viewFormat = tmpDatePanel.getViewFormat();
            String dateFormat = null;
            if (viewFormat != null) 
              dateFormat = viewFormat.getOracleDateFormat();            

            v1 = tmpNumberFormatPanel.getViewFormat();

            if ((viewFormat != null) && (v1 != null)) {
              viewFormat.merge((ViewFormat) v1.clone());        
            }
            else if (viewFormat == null) 
               viewFormat = v1;
            
	        if (dateFormat != null)
			    viewFormat.setOracleDateFormat(dateFormat); 
          }
          else if(tmpDatePanel !=null) {
            tmpDatePanel.apply();            
            if (tmpDatePanel.getViewFormat()  != null){
		        // The format stores a clone, so it does not share the date panel's ViewFormat
		        // object.
		        viewFormat = (ViewFormat)tmpDatePanel.getViewFormat().clone();	        
	        }
          } else if(tmpNumberFormatPanel !=null) 
            viewFormat = tmpNumberFormatPanel.apply();            

          // Only data formats carry a value condition, and every other group has it cleared.
          if(group == 4)
            valueCondition = m_rulesPanel.getValueCondition();
          else
            valueCondition = (ConditionElement)null; 
            
          format.setValueCondition(valueCondition);
          format.setDiscriminator(discriminator);
          format.setViewStyle(vs);                        
          format.setViewFormat(viewFormat);
          format.setNumberOrDateCategory(numberOrDate);
          format.setNumberOrDateFormatString(patternString);

          // The mergeable type is 1 when no number or date format results and 3 when one does, the
          // same rule createExceptionBasedDataFormat uses for new formats.
          if (group == 4) {
		    int mergeabletype;
            if (viewFormat == null)
              mergeabletype = 1;
            else
              mergeabletype = 3;
            format.setMergeableType(mergeabletype);
		  } 
          
          if(tmpNumberFormatPanel !=null) {
            format.setNegativeRed(tmpNumberFormatPanel.isNegativeRed());
          }
        
          format.setName(tmpFormatGeneralPanel.getFormatName());
          // setFormatAt replaces the model entry and rebuilds the sample label in place, because
          // the row still lies inside its group's range.
          m_formatsTableModel.setFormatAt(format,m_formatsTable.getSelectedRow());
          m_formatsTable.repaint();
        }
  
        // Clean-up runs whether or not OK was pressed: tabs, dialog content and cross-panel
        // listeners are detached, and each temporary panel is cleaned up.
        tmpTabbedPane.removeAll();
        tmpDialog.cleanUp();
        tmpDialog.dispose();
        tmpPanel.remove(tmpSamplePanel);

        tmpFontPanel.removePropertyChangeListener(tmpFormatGeneralPanel);
        tmpFormatGeneralPanel.removePropertyChangeListener(tmpFontPanel);

        tmpFontPanel.cleanUp();
        tmpFontPanel = null;

        if(group == 4)
            m_rulesPanel.removePropertyChangeListener(tmpFormatGeneralPanel);

        tmpFormatGeneralPanel.cleanUp();
        tmpFormatGeneralPanel = null;

        if(tmpDatePanel != null) {
          tmpDatePanel.cleanUp();
          tmpDatePanel = null;
        }
    
        if(tmpNumberFormatPanel != null) {
          tmpNumberFormatPanel.cleanUp();
          tmpNumberFormatPanel = null;
        }

        tmpSamplePanel.cleanUp();
        tmpSamplePanel = null;
      }
      else if(group == 3)
      {
        // A header format is edited with the view itself, a fresh Font panel and a member-rules
        // tab. It keeps no number, date or value-condition settings.
        HeaderFormatGeneralPanel tmpHeaderFormatGeneralPanel
            = new HeaderFormatGeneralPanel(vs, m_gridView);
        tmpHeaderFormatGeneralPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
        FontPanel tmpFontPanel = new FontPanel(vs);
        tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
        m_rulesPanel = 
            getRulesPanel(m_gridView,discriminator,(ConditionElement)null,true);
        m_rulesPanel.setHelpProvider(getHelpProvider());
                
        tmpHeaderFormatGeneralPanel.setFormatName(label);

  	    JTabbedPane tmpTabbedPane = new JTabbedPane();
        String tabText = rBundle.getString("TabGeneral");
        tmpTabbedPane.add(tabText,tmpHeaderFormatGeneralPanel);

        tabText = rBundle.getString("TabFont");
        tmpTabbedPane.add(tabText,tmpFontPanel);

        tabText = rBundle.getString("TabMembers");
        tmpTabbedPane.add(tabText,m_rulesPanel);
        SamplePanel tmpSamplePanel = 
          new SamplePanel(tmpHeaderFormatGeneralPanel,tmpFontPanel);
  	    tmpTabbedPane.setLocale(super.getLocale());
  	    tmpHeaderFormatGeneralPanel.setLocale(super.getLocale());
  	    tmpFontPanel.setLocale(super.getLocale());
        m_rulesPanel.setLocale(super.getLocale());
  	    tmpSamplePanel.setLocale(super.getLocale());

        tmpFontPanel.addPropertyChangeListener(tmpHeaderFormatGeneralPanel);
        tmpHeaderFormatGeneralPanel.addPropertyChangeListener(tmpFontPanel);

        JPanel tmpPanel = new JPanel();
        if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
            tmpPanel.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));
        tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
        tmpPanel.add(tmpTabbedPane);
        tmpPanel.add(Box.createHorizontalStrut(10));
        tmpPanel.add(tmpSamplePanel);
        tmpSamplePanel.setMaximumSize(new Dimension(tmpSamplePanel.getPreferredSize().width,
                                               tmpSamplePanel.getMaximumSize().height));

        PanelDialog tmpDialog = 
            createPanelDialog(rBundle.getString("Edit Header"), true, 
                              tmpPanel,m_bHelpEnabled,1,
                              tmpTabbedPane,getHelpProvider());
             
        m_ok = false;
        tmpDialog.show();    

        // Only the style, discriminator and name are updated. Group, number/date data and any view
        // format stay as they were.
        if(m_ok) {        
          tmpHeaderFormatGeneralPanel.apply(vs);  
          tmpFontPanel.apply();      
          
          // Now for the special attributes of the this rule
          discriminator = m_rulesPanel.getDiscriminator();
                     
          // Set the various variables in the model

          format.setDiscriminator(discriminator);
          format.setViewStyle(vs);        
          format.setName(tmpHeaderFormatGeneralPanel.getFormatName());
          m_formatsTableModel.setFormatAt(format,m_formatsTable.getSelectedRow());
          m_formatsTable.repaint();
        }        
  
        tmpTabbedPane.removeAll();
        m_rulesPanel.removePropertyChangeListener(tmpSamplePanel);
        tmpDialog.cleanUp();
        tmpDialog.dispose();
        tmpPanel.remove(tmpSamplePanel);

        tmpFontPanel.cleanUp();
        tmpFontPanel = null;

        tmpHeaderFormatGeneralPanel.cleanUp();
        tmpHeaderFormatGeneralPanel = null;

        tmpSamplePanel.cleanUp();
        tmpSamplePanel = null;
      }
      else if(group == 5) {

        // A stoplight format is edited in its own dialog without tabs.
        Component owner;
        // Climbs from this panel through window ancestors until it reaches a Dialog or Frame. If
        // there is none, owner ends as null and the Frame constructor below receives null.
        for (owner = this; owner != null; owner = SwingUtilities.getWindowAncestor(owner))
          if (owner instanceof Dialog)
            break;
          else if (owner instanceof Frame)
            break;

        StoplightDialog dialog = null;
        if (owner instanceof Dialog)
          dialog = new StoplightDialog((Dialog)owner, m_gridView, format, m_badColor, m_warningColor, m_goodColor);
        else dialog = new StoplightDialog((Frame)owner, m_gridView, format, m_badColor, m_warningColor, m_goodColor);

        dialog.setFormatsPanel(this);
        dialog.setTitle(rBundle.getString("STOPLIGHT.EDITTITLE"));
        dialog.setHelpProvider(m_helpProvider);

        // The edited format and all three colors are taken over only when runDialog returns true.
        if(dialog.runDialog() == true)
        {
          format = dialog.getUIFormat();
          m_formatsTableModel.setFormatAt(format,m_formatsTable.getSelectedRow());
          // The stoplight dialog may change the shared colors. refreshStoplightColor rebuilds
          // every stoplight sample from them, so all stoplight rows repaint in the new colors.
          m_badColor = dialog.getUnacceptableColor();
          m_goodColor = dialog.getDesirableColor();
          m_warningColor = dialog.getAcceptableColor();
          m_formatsTableModel.refreshStoplightColor();
          m_formatsTable.repaint();
        }
      }
    }
    else if(e.getSource() == m_deleteButton) {
      // Deletes the selected row of the current filter from both the model and the sample lists,
      // then re-selects the same row or row 0.
      m_formatsTableModel.deleteFormat(m_formatsTable.getSelectedRow());
    }
    else if(e.getSource() == m_addButton) {                

      // Add is enabled only with a custom object manager. A null result means nothing was loaded,
      // and the panel changes nothing.
      ObjectBinding newObj =
        m_customObjectManager.loadObjectByType("Format"); 

      if(newObj == null)
      {
          m_isDialogOpen = false;
          return;
      }

      Object _obj = newObj.getObject();

      // Only a loaded UIFormat is added. Any other object produces an error dialog naming the
      // object's label, titled with the application name.
      if(_obj != null) {

        if(_obj instanceof UIFormat)
        {
          UIFormat newFormat = (UIFormat)_obj;
          m_formatsTableModel.addFormat(newFormat);
        }
        else {

          // The loaded object is not a format. This error needs to be
          // given to the user.
          String errorMsg = MessageFormat.format(
            rBundle.getString("ErrorFormat"),
            new String [] {newObj.getLabelName()});

          JDialog tmpDialog = new JOptionPane(errorMsg,JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, new ImageIcon(ImageUtils.getImageResource(FormatsPanel.class,"images/stop.gif"))).createDialog(this,m_applicationName);
          tmpDialog.show();
        }
      }
    }
    else if(e.getSource() == m_saveButton) {

      UIFormat tmpUIFormats =
        m_formatsTableModel.getFormatAt(m_formatsTable.getSelectedRow());

      // Saves the selected row's format under the "Format" type that the Add button loads from.
      m_customObjectManager.saveObjectByType("Format", tmpUIFormats); 
    }
    else if(e.getSource() == m_upButton) {
      // Up is enabled only when isUp(row) is true, so the row never crosses the top of its group.
      m_formatsTableModel.moveUp(m_formatsTable.getSelectedRow());
    }
    else if(e.getSource() == m_downButton) {
      // Down is enabled only when isDown(row) is true, so the row never crosses the bottom of its
      // group.
      m_formatsTableModel.moveDown(m_formatsTable.getSelectedRow());
    }
    else if(e.getSource() == m_stoplightColorButton) {

      Component owner;
      for (owner = this; owner != null; owner = SwingUtilities.getWindowAncestor(owner))
        if (owner instanceof Dialog)
          break;
        else if (owner instanceof Frame)
          break;
        
      StoplightColorDialog dialog = null;
      if (owner instanceof Dialog)
        dialog = new StoplightColorDialog((Dialog)owner, m_gridView, m_badColor, m_warningColor, m_goodColor);
      else dialog = new StoplightColorDialog((Frame)owner, m_gridView, m_badColor, m_warningColor, m_goodColor);
      dialog.setHelpProvider(m_helpProvider);
      // Confirmed colors replace the panel's three colors, and the stoplight samples are rebuilt
      // to show them.
      if(dialog.runDialog() == true)
      {
        m_badColor = dialog.getUnacceptableColor();
        m_goodColor = dialog.getDesirableColor();
        m_warningColor = dialog.getAcceptableColor();
        m_formatsTableModel.refreshStoplightColor();
        m_formatsTable.repaint();
      }
    }
    else if(e.getSource() == m_stopButton) {

      Component owner;
      for (owner = this; owner != null; owner = SwingUtilities.getWindowAncestor(owner))
        if (owner instanceof Dialog)
          break;
        else if (owner instanceof Frame)
          break;
        
      // A null format tells the stoplight dialog to create a new one instead of editing.
      StoplightDialog dialog = null;
      if (owner instanceof Dialog)
        dialog = new StoplightDialog((Dialog)owner, m_gridView, null, m_badColor, m_warningColor, m_goodColor);
      else dialog = new StoplightDialog((Frame)owner, m_gridView, null, m_badColor, m_warningColor, m_goodColor);
      dialog.setFormatsPanel(this);
      dialog.setHelpProvider(m_helpProvider);

      if(dialog.runDialog() == true)
      {
        UIFormat format = dialog.getUIFormat();
        // The new stoplight format goes to the top of group 5, and it is selected if the cell
        // filter is shown.
        m_formatsTableModel.addFormat(format);
        m_badColor = dialog.getUnacceptableColor();
        m_goodColor = dialog.getDesirableColor();
        m_warningColor = dialog.getAcceptableColor();
        m_formatsTableModel.refreshStoplightColor();
        m_formatsTable.repaint();
      }
    }
  }

 /**
  * Set whether help buttons should be displayed on each dialog created by
  * this panel.
  * @param bValue true to enable Help button in dialogs, false to turn it off
  */
  public void setHelpEnabled(boolean bValue)
  {
    m_bHelpEnabled = bValue;
  }


 /**
  * Returns whether help buttons are displayed on each dialog created by
  * this panel.
  * @return true if Help button is enabled in dialogs, false otherwise.
  */
  public boolean isHelpEnabled()
  {
    return m_bHelpEnabled;
  }

 /**
  * Part of the list data listener interface. Repaints the item list, if any.
  */
  public void contentsChanged(ListDataEvent e) {
    if(m_itemList != null)
    {
      m_itemList.repaint();
    }
  }

 /**
  * Part of the list data listener interface. Not currently used.
  */
  public void intervalRemoved(ListDataEvent e) {}

 /**
  * Part of the list data listener interface. Not currently used.
  */
  public void intervalAdded(ListDataEvent e) {  
  }

 /**
  * Used for incremental naming of new formats. When a new format is created,
  * the name defaults to a generic name that includes a different number
  * with each format. This returns the number of the next available format
  * @return the number of the next available format. Default: 1
  */
  public static int getFormatNumber()
  {
    // The counter is static, so all panels in the JVM share one sequence. The pre-increment makes
    // the first call return 1.
    return ++m_formatNumber;
  }

 /**
  * Sets the number format string to be used as default.
  * @param numberFormat the default number format
  */
  public void setDefaultNumberFormatString(String numberFormat) {    
    // Setting the flag stops setLocale from replacing this string and makes the edit and selection
    // dialogs pass it to their number panels.
    m_numberFormatString = numberFormat;
    m_numberFormatSet = true;    
  }

 /**
  * This method returns the default number format that is to be used.
  * If the user has set the number format string by calling
  * {@link #setDefaultNumberFormatString(String numberFormat)}, 
  * that will be returned; otherwise,
  * the default that will be returned will depend on the Locale the panel
  * is using. If the currency symbol is being put on the left of the string, by
  * default, then the default format string will be "L999G999G999".
  * Similarly, if the currency symbol is placed on the right, the default
  * format is "999G999G999L".
  * @return the default number format string
  */
  public String getDefaultNumberFormatString() {
    return m_numberFormatString;
  }

 /**
  * Sets the date format string to be used as default.
  * @param dateFormat the default date format
  */
  public void setDefaultDateFormatString(String dateFormat) {
    // Until this is called the default is an empty string, and the dialogs do not pass it to their
    // date panels.
    m_dateFormatString = dateFormat;
    m_dateFormatSet = true;
  }

 /**
  * This method returns the default date format that is to be used.
  * It returns the date format string defined by calling
  * {@link #setDefaultDateFormatString(String dateFormat)}; otherwise, an
  * empty string.
  * @return the default date format string
  */
  public String getDefaultDateFormatString() {
    return m_dateFormatString;
  }

  /**
   * Sets a new list of custom formats on the panel.
   */
  public void setCustomFormatList(Vector list, int type)
  {
    // Types other than CUSTOM_NUMBER and CUSTOM_DATE are ignored. The lists are shared by every
    // later dialog and replaced when a dialog is confirmed.
    if(type == CUSTOM_NUMBER)
      m_numberCustomList = list;
    else if(type == CUSTOM_DATE)
      m_dateCustomList = list;
  }

  /**
   * Returns the custom formats defined on the format panel.
   */
   public Vector getCustomFormatList(int type)
   {
     // Any other type returns null.
     if(type == CUSTOM_NUMBER)
       return m_numberCustomList;
     else if(type == CUSTOM_DATE)
       return m_dateCustomList;

     return null;
   }

  /**
   * The public entry point applies the new format to the grid view at once. The panel's own button
   * passes false.
   */
  public void createExceptionBasedHeaderFormat() {
    createExceptionBasedHeaderFormat(true);
  }

  protected void createExceptionBasedHeaderFormat(boolean b) {
    // The General panel is given its own fresh style, but on OK it writes into tmpViewStyle, the
    // style the Font panel edits and the new format stores.
    HeaderFormatGeneralPanel tmpHeaderFormatGeneralPanel = new HeaderFormatGeneralPanel(new ViewStyle(), m_gridView);
    tmpHeaderFormatGeneralPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
    ViewStyle tmpViewStyle = new ViewStyle();
    FontPanel tmpFontPanel = new FontPanel(tmpViewStyle);
    tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
    // The view's format count is raised before the dialog opens and is used in the default name. A
    // cancelled dialog still uses up a number.
    m_gridView.setUIFormatCount(m_gridView.getUIFormatCount()+1);
    String translatedText = MessageFormat.format(rBundle.getString("HeaderFormat"),
      new String [] {String.valueOf(m_gridView.getUIFormatCount())});

    tmpHeaderFormatGeneralPanel.setFormatName(translatedText);

    // Stored in the shared field so PanelDialog can validate the member rules when OK is pressed.
    m_rulesPanel = getRulesPanel(m_gridView,true);
    m_rulesPanel.setHelpProvider(getHelpProvider());

	JTabbedPane tmpTabbedPane = new JTabbedPane();
    String tabText = rBundle.getString("TabGeneral");
    tmpTabbedPane.add(tabText,tmpHeaderFormatGeneralPanel);

    tabText = rBundle.getString("TabFont");
    tmpTabbedPane.add(tabText,tmpFontPanel);

    tabText = rBundle.getString("TabMembers");
    tmpTabbedPane.add(tabText,m_rulesPanel);

    SamplePanel tmpSamplePanel = 
      new SamplePanel(tmpHeaderFormatGeneralPanel,tmpFontPanel);

    JPanel tmpPanel = new JPanel();
    if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
        tmpPanel.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

    tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
    tmpPanel.add(tmpTabbedPane);
    tmpPanel.add(Box.createHorizontalStrut(10));
    tmpPanel.add(tmpSamplePanel);
    tmpSamplePanel.setMaximumSize(new Dimension(tmpSamplePanel.getPreferredSize().width,
                                           tmpSamplePanel.getMaximumSize().height));

    // The General and Font panels notify each other of changes, so the two tabs stay consistent
    // while editing.
    tmpFontPanel.addPropertyChangeListener(tmpHeaderFormatGeneralPanel);
    tmpHeaderFormatGeneralPanel.addPropertyChangeListener(tmpFontPanel);
    tmpTabbedPane.setLocale(super.getLocale());    
    tmpHeaderFormatGeneralPanel.setLocale(super.getLocale());
    tmpFontPanel.setLocale(super.getLocale());
    m_rulesPanel.setLocale(super.getLocale());
    tmpSamplePanel.setLocale(super.getLocale());

    PanelDialog tmpDialog = 
        createPanelDialog(rBundle.getString("Format Header"), true, 
                          tmpPanel,m_bHelpEnabled,1, 
                          tmpTabbedPane, getHelpProvider());
         
    // Cleared first so that only a validated OK adds the format.
    m_ok = false;
    tmpDialog.show();    

    if(m_ok) {

      // The rules panel supplies the discriminator that selects which header members the format
      // applies to.
      Discriminator discriminator = m_rulesPanel.getDiscriminator();

      tmpFontPanel.apply();
      tmpHeaderFormatGeneralPanel.apply(tmpViewStyle);

      // The new header format has no view format, negativeRed false, category 0 and an empty
      // pattern. The table model files it by its getGroup value.
      UIFormat format =
        new UIFormat(tmpHeaderFormatGeneralPanel.getFormatName(),
                       0,
                       3,
                       3,
                       discriminator,
                       tmpViewStyle,
                       null,
                       false,
                       0,
                       "");

      // If the header filter is visible, the new row appears at the top and is selected.
      m_formatsTableModel.addFormat(format);
      if(b) apply();
    }

    // Clean-up runs on both OK and Cancel, detaching the listeners and panels built for this
    // dialog.
    tmpDialog.cleanUp();
    tmpDialog.dispose();

    m_rulesPanel.removePropertyChangeListener(tmpSamplePanel);

    tmpFontPanel.removePropertyChangeListener(tmpHeaderFormatGeneralPanel);
    tmpHeaderFormatGeneralPanel.removePropertyChangeListener(tmpFontPanel);

    tmpTabbedPane.removeAll();

    tmpFontPanel.cleanUp();
    tmpFontPanel = null;

    tmpHeaderFormatGeneralPanel.cleanUp();
    tmpHeaderFormatGeneralPanel = null;

    tmpSamplePanel.cleanUp();
    tmpSamplePanel = null;
  }

  public void createExceptionBasedDataFormat() {
    createExceptionBasedDataFormat(true);
  }

  /**
    * Creates a new exception-based format
    *@param b indicates if the apply method should be called or not
    */
  protected void createExceptionBasedDataFormat(boolean b) {

      // Both a Number and a Date tab are always built here, since nothing is known yet about the
      // cells the format will match.
      NumberFormatPanel tmpNumberFormatPanel = null;
      DatePanel tmpDatePanel = null;

      boolean isDate=false;
      boolean isNumber=false;
      FormatGeneralPanel tmpFormatGeneralPanel = new FormatGeneralPanel(new ViewStyle());
      tmpFormatGeneralPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());

      boolean visible = false;

      //Check of the dataRatio DMD is defined
      if( m_gridView.getModel() != null && 
          m_gridView.getModel().getDataDirector() != null &&
          m_gridView.getModel().getDataDirector().getSupportedDataMap() != null){
          visible = m_gridView.getModel().getDataDirector().getSupportedDataMap().contains("dataRatio");
      }

      tmpFormatGeneralPanel.setDataBarOptionVisible(visible);
      
      ViewStyle tmpViewStyle = new ViewStyle();
      FontPanel tmpFontPanel = new FontPanel(tmpViewStyle);
      tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());

      m_gridView.setUIFormatCount(m_gridView.getUIFormatCount()+1);
      String translatedText = MessageFormat.format(rBundle.getString("CellFormat"),
        new String [] {String.valueOf(m_gridView.getUIFormatCount())});

      tmpFormatGeneralPanel.setFormatName(translatedText);

      // The Number panel edits a ViewFormat carrying the grid view's locale, and the Date panel
      // starts with no format.
      ViewFormat tmpViewFormat = new ViewFormat();
      tmpViewFormat.setLocale(m_gridView.getLocale());
      tmpNumberFormatPanel = new NumberFormatPanel(tmpViewFormat);

      tmpNumberFormatPanel.setLocale(m_gridView.getLocale());

      tmpNumberFormatPanel.setCustomPatternStringList(m_numberCustomList);
      tmpDatePanel = new DatePanel(null);
      tmpDatePanel.setLocale(super.getLocale());
      tmpDatePanel.setErrorHandler(getErrorHandler());
      tmpDatePanel.setCustomList(m_dateCustomList);

      // false asks the subclass for a data-format rules panel rather than a header one.
      m_rulesPanel = getRulesPanel(m_gridView,false);
      m_rulesPanel.setHelpProvider(getHelpProvider());

      JTabbedPane tmpTabbedPane = new JTabbedPane();
      String tabText = rBundle.getString("TabGeneral");
      tmpTabbedPane.add(tabText,tmpFormatGeneralPanel);

      tabText = rBundle.getString("TabFont");
      tmpTabbedPane.add(tabText,tmpFontPanel);

      SamplePanel tmpSamplePanel = null;
      tabText = rBundle.getString("TabNumber");
      tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

      tabText = rBundle.getString("TabDate");
      tmpTabbedPane.add(tabText,tmpDatePanel);
            
      tmpSamplePanel =
        new SamplePanel(tmpFormatGeneralPanel,
                        tmpFontPanel,
                        tmpNumberFormatPanel,
                        tmpDatePanel);

      tabText = rBundle.getString("TabRules");
      tmpTabbedPane.add(tabText,m_rulesPanel);

      // Pinning the minimum size stops the horizontal BoxLayout from squeezing the tabs when the
      // sample panel is wide.
      tmpTabbedPane.setMinimumSize(tmpTabbedPane.getPreferredSize());
       
      tmpFontPanel.addPropertyChangeListener(tmpFormatGeneralPanel);
      tmpFormatGeneralPanel.addPropertyChangeListener(tmpFontPanel);

      JPanel tmpPanel = new JPanel();
      if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
          tmpPanel.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

      tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
      tmpPanel.add(tmpTabbedPane);
      tmpPanel.add(Box.createHorizontalStrut(10));

      tmpPanel.add(tmpSamplePanel);
      tmpSamplePanel.setMaximumSize(new Dimension(tmpSamplePanel.getPreferredSize().width,
                                             tmpSamplePanel.getMaximumSize().height));

      PanelDialog tmpDialog = 
          createPanelDialog(rBundle.getString("Format Data"), true, 
                            tmpPanel,m_bHelpEnabled,1, 
                            tmpTabbedPane,getHelpProvider());

      tmpTabbedPane.setLocale(super.getLocale());
      tmpFontPanel.setLocale(super.getLocale());
      m_rulesPanel.setLocale(super.getLocale());
      tmpSamplePanel.setLocale(super.getLocale());
      tmpFormatGeneralPanel.setLocale(super.getLocale());

      // Rule changes are forwarded to the General panel so its state follows the rules tab.
      m_rulesPanel.addPropertyChangeListener(tmpFormatGeneralPanel);

      m_ok = false;
      tmpDialog.show();    

      if(m_ok) {
      
        Discriminator discriminator = m_rulesPanel.getDiscriminator();
        ViewFormat viewFormat = null;

        if(isNumber && !isDate)
          viewFormat = tmpNumberFormatPanel.apply();            
        else if(!isNumber && isDate) {
              tmpDatePanel.apply();
            viewFormat = (ViewFormat)tmpDatePanel.getViewFormat().clone();        
        } else  {

          // The date format is cloned as the base and the number format is merged into it. If the
          // Date panel yields nothing, the number format is used alone.
          ViewFormat v1;
          v1 = tmpNumberFormatPanel.apply();
          tmpDatePanel.apply();

            if(tmpDatePanel.getViewFormat() != null) {
            viewFormat = (ViewFormat)tmpDatePanel.getViewFormat().clone();        
            if(v1 != null) {
              viewFormat.merge(v1);
            }
          }
          else if(v1 != null) { 
            viewFormat = v1; 
          }    
        }

        String patternString = "";
        tmpFontPanel.apply();
        tmpFormatGeneralPanel.apply(tmpViewStyle);

          
        boolean negativeRed = false;
        // The negative-in-red choice is read from the Number panel, which always exists here.
        negativeRed = tmpNumberFormatPanel.isNegativeRed();
        int numberOrDate = 0;

        // Number type in the high four bits, date category in the low four bits. Number type 2
        // with date category 3 gives (2 << 4) | 3 = 35.
        if(tmpNumberFormatPanel !=null) {
           if(tmpNumberFormatPanel.getFormatType() == 5) {
            patternString = tmpNumberFormatPanel.getCurrentCustomPatternString();
           }
           numberOrDate = (tmpNumberFormatPanel.getFormatType() << 4);
        } else 
          numberOrDate = 240;

        if(tmpDatePanel !=null) {
             numberOrDate |= tmpDatePanel.getCategoryType();
        } else   
          numberOrDate |= 15;             
      
        int type;
            
        // The same mergeable-type rule as the edit path: 1 when there is no view format, 3 when
        // there is one.
        if(viewFormat == null)
          type = 1;
        else
          type = 3;  

        UIFormat format =
            new UIFormat(tmpFormatGeneralPanel.getFormatName(), 
                       type, 3, 
                       4, discriminator,
                       tmpViewStyle,
                       viewFormat,
                       negativeRed,
                       numberOrDate,
                       patternString);

        // The value condition from the Rules tab is stored on the new format.
        format.setValueCondition(m_rulesPanel.getValueCondition());
            
        m_formatsTableModel.addFormat(format);
        if(b) apply();
        // The custom pattern lists are kept only after OK, so later dialogs offer patterns the
        // user created here.
        m_numberCustomList = tmpNumberFormatPanel.getCustomPatternStringList();
        m_dateCustomList = tmpDatePanel.getCustomList();
    }

    // Clean-up runs whether the dialog was confirmed or cancelled.
    tmpDialog.cleanUp();
    tmpDialog.dispose();

    m_rulesPanel.removePropertyChangeListener(tmpSamplePanel);

    tmpFontPanel.removePropertyChangeListener(tmpFormatGeneralPanel);
    tmpFormatGeneralPanel.removePropertyChangeListener(tmpFontPanel);

    tmpTabbedPane.removeAll();
    tmpPanel.remove(tmpSamplePanel);

    tmpSamplePanel.cleanUp();
    tmpSamplePanel = null;

    tmpFontPanel.cleanUp();
    tmpFontPanel = null;

   if(tmpDatePanel != null) {
      tmpDatePanel.cleanUp();
       tmpDatePanel = null;
    }

    if(tmpNumberFormatPanel != null) {
      tmpNumberFormatPanel.cleanUp();
      tmpNumberFormatPanel = null;
    }

    m_rulesPanel.removePropertyChangeListener(tmpFormatGeneralPanel);
    tmpFormatGeneralPanel.cleanUp();
    tmpFormatGeneralPanel = null;
  }

  /**
   * Builds a format for whatever the grid view has selected. Data selections get a dialog whose
   * Number and Date tabs depend on the kinds of values found in the selected cells. Header
   * selections get the header dialog. Nothing happens when nothing is selected.
   */
  public void createSelectionBasedFormat() {

	ComponentHandle handle = m_gridView.getSelectedObject();
	if(handle != null) {
  	  
  	    // 2 is a data selection, 1 a header selection
  	    int type = 1;
	    
      // IDs 12, 13, 14, 15, 16, 19 and 20 count as data selections, and any other ID is handled as
      // a header selection.
      if(handle.getID() == 12 ||
         handle.getID() == 13 ||
         handle.getID() == 14 ||
         handle.getID() == 15 ||
         handle.getID() == 16 ||
         handle.getID() == 19 ||
         handle.getID() == 20) {
        type = 2;            
	  }	  
  	     
  	  // The discriminator comes from the subclass and is fixed before the dialog opens. It is used
  	  // unchanged in the new format.
  	  Discriminator disc = getSelectionDisc();
  	    
      boolean isDate=false;
      boolean isNumber=false;
	  NumberFormatPanel tmpNumberFormatPanel = null;
	  DatePanel tmpDatePanel = null;
	  
      if(type == 2)
      {    
        // ID 13 scans the whole data area: rows up to the extent of edge 1 and columns up to the
        // extent of edge 0. The scan stops once both a Date and a Number have been seen. One try
        // surrounds both loops, so the first exception ends the scan with the flags found so far.
        if(handle.getID() == 13)
	    {		
		  DataAccess dataAccess = m_gridView.getModel().getDataAccess();
		  try {	
		    for(int i = 0; i < dataAccess.getEdgeExtent(1); i++) {
		      for(int j = 0; j < dataAccess.getEdgeExtent(0); j++) {
		        Object value = dataAccess.getValue(i,j,"dataUnformatted");
		        if(value instanceof Date) {
		           isDate=true;
				}
		        if(value instanceof Number) {
		           isNumber=true;
				}
		    
		        if(isNumber == true&&isDate == true) {
		          break;
				}
			  }

		      if(isNumber == true&&isDate == true) {
		        break;
		      }
		    } 
		  } catch(Exception e){}
		}
        else if(handle instanceof DataRangeComponentHandle) {
          // A data range checks each listed cell. Each read has its own try, so a failing cell is
          // skipped and the scan continues.
          DataAccess dataAccess = m_gridView.getModel().getDataAccess();
          DataComponentInfo [] ci =
            ((DataRangeComponentHandle)m_gridView.getSelectedObject()).getLocationList();

          for(int i = 0; i < ci.length; i++)
          {
		  try {	
              Object value = dataAccess.getValue(ci[i].getRow(),
                                        ci[i].getColumn(),
                                        "dataUnformatted");
              if(value instanceof Date) {
		        isDate=true;
			}
		      if(value instanceof Number) {
		        isNumber=true;
		      }
		    } catch(Exception e){} 
            if(isNumber == true&&isDate == true)
	        {
              break;
	        }	        
          }
        }
        else if(m_gridView.getSelectedObject() instanceof DataComponentHandle) {

          // A single cell decides the flags alone. A failed read leaves both flags false.
          DataAccess dataAccess = m_gridView.getModel().getDataAccess();
          Object value = null;
		  try {	
            value = dataAccess.getValue(
                 ((DataComponentHandle)m_gridView.getSelectedObject()).getRow(),
                 ((DataComponentHandle)m_gridView.getSelectedObject()).getColumn(),
                 "dataUnformatted");
          } catch(Exception e){}
          if(value instanceof Date) {
		      isDate=true;
	      }
		  if(value instanceof Number) {
		      isNumber=true;
			}	    
	    }
		else if(handle instanceof ColumnComponentHandle) {

		  DataAccess dataAccess = m_gridView.getModel().getDataAccess();

		  // A column selection checks every row of that column, using the edge-1 extent as the row
		  // count.
		  int column = 
            ((ColumnComponentInfo)((ComponentHandle)m_gridView.getSelectedObject())
                                         .getComponentInfo()).getColumn();
          try {
    		int rowNumber = dataAccess.getEdgeExtent(1);
 
    		for(int i = 0; i < rowNumber; i++) {
		  	  try {	
                Object value = dataAccess.getValue(i,column,"dataUnformatted");
                if(value instanceof Date) {
		          isDate=true;
		        }
		        if(value instanceof Number) {
		          isNumber=true;
				}
		      } catch(Exception e){}	        	        		
              if(isNumber == true && isDate == true) {
                break;
              }
		    }
		  } catch(Exception e){}
        
        } else if(handle instanceof RowComponentHandle) {

          DataAccess dataAccess = m_gridView.getModel().getDataAccess();
          // A row selection checks every column of that row, using the edge-0 extent as the column
          // count.
          int row = 
            ((RowComponentInfo)((ComponentHandle)m_gridView.getSelectedObject())
                                         .getComponentInfo()).getRow();

          try {
    		int columnNumber = dataAccess.getEdgeExtent(0);
 
    		for(int i = 0; i < columnNumber; i++) {
			  try {	
                Object value = dataAccess.getValue(row,i,"dataUnformatted");
                if(value instanceof Date) {
                  isDate = true;
                }
	            if(value instanceof Number) {
		          isNumber=true;
		        }  
              } catch (Exception e) {}
	          if(isNumber == true&&isDate == true) {
                break;
			  }
		    } 

 		  } catch(Exception e) {} 

		} else if(handle instanceof ColumnRangeComponentHandle) {

          // A column range repeats the column scan for each listed column. The early break only
          // leaves the inner loop, so the remaining columns are still visited.
          ColumnComponentInfo [] ci = 
            ((ColumnRangeComponentHandle)m_gridView.getSelectedObject()).getLocationList();
		  DataAccess dataAccess = m_gridView.getModel().getDataAccess();
	    
	      for(int i = 0; i < ci.length; i++) {

            int column = ci[i].getColumn();
            
            try {  
              int rowNumber = dataAccess.getEdgeExtent(1);
 
  		      for(int j = 0; j < rowNumber; j++) {
 			    try {	
                  Object value = dataAccess.getValue(j,column,"dataUnformatted");
                  if(value instanceof Date) {
		            isDate = true;
		          }
		          if(value instanceof Number) {
		            isNumber=true;
                  }
                } catch(Exception e) {}                  
			    if(isNumber == true&&isDate == true)
	            {
                  break;
	            }

		      }
		    } catch(Exception e) {}
		  }
		} else if(handle instanceof RowRangeComponentHandle) {

          // A row range repeats the row scan for each listed row. Again the break only ends the
          // inner loop.
          RowComponentInfo [] ci = 
            ((RowRangeComponentHandle)m_gridView.getSelectedObject()).getLocationList();
		  DataAccess dataAccess = m_gridView.getModel().getDataAccess();
	    
	      for(int i = 0; i < ci.length; i++) {

            int row = ci[i].getRow();
            
            try {			
              int columnNumber = dataAccess.getEdgeExtent(0);
 
  		      for(int j = 0; j < columnNumber; j++) {
 			    try {	
                  Object value = dataAccess.getValue(row,j,"dataUnformatted");
                  if(value instanceof Date) {
		            isDate = true;
                  }
	              if(value instanceof Number) {
	                isNumber=true;
	              }
                } catch(Exception e) {}                  

                if(isNumber == true&&isDate == true)
	            {
                  break;
	            }

	  	      }
		    } catch(Exception e) {}
		  }			
		}
	  }		

	            
        // The selected component's own style seeds the dialog. Without one, the databody's style
        // is used.
        ViewStyle vs = 
            ((GridViewAttribute)m_gridView).getComponentViewStyle(m_gridView.getSelectedObject());

	    JPanel tmpFormatGeneralPanel = null;
  	    ViewStyle tmpViewStyle;
        FontPanel tmpFontPanel;

        if(vs != null) {
          if(type == 2)
		  {
            // The General panel and the Font panel work on separate clones, so nothing touches the
            // grid view's live style. On OK, the General panel writes into tmpViewStyle, which the
            // new format keeps.
            tmpFormatGeneralPanel = new FormatGeneralPanel((ViewStyle)vs.clone());
            ((FormatGeneralPanel)tmpFormatGeneralPanel).setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());

            boolean visible = false;

            //Check of the dataRatio DMD is defined
            if( m_gridView.getModel() != null &&
                m_gridView.getModel().getDataDirector() != null &&
                m_gridView.getModel().getDataDirector().getSupportedDataMap() != null) {
                visible = m_gridView.getModel().getDataDirector().getSupportedDataMap().contains("dataRatio");
            }

            ((FormatGeneralPanel)tmpFormatGeneralPanel).setDataBarOptionVisible(visible);
	      }
		  else
          {
            tmpFormatGeneralPanel = new HeaderFormatGeneralPanel((ViewStyle)vs.clone(), m_gridView);
            ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
          }

          tmpViewStyle = (ViewStyle)vs.clone();
          tmpFontPanel = new FontPanel(tmpViewStyle,1);
          tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
        } else {  
		  if(type == 2) 
		  {
            // Without a component style, both panels start from clones of the databody style.
            tmpFormatGeneralPanel = 
              new FormatGeneralPanel((ViewStyle)m_gridView.getDatabody().getViewStyle().clone()); 
            ((FormatGeneralPanel)tmpFormatGeneralPanel).setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());

            boolean visible = false;

            //Check of the dataRatio DMD is defined
            if( m_gridView.getModel() != null &&
                m_gridView.getModel().getDataDirector() != null &&
                m_gridView.getModel().getDataDirector().getSupportedDataMap() != null) {
                visible = m_gridView.getModel().getDataDirector().getSupportedDataMap().contains("dataRatio");
            }
            
            ((FormatGeneralPanel)tmpFormatGeneralPanel).setDataBarOptionVisible(visible);
		  }
          else
          {
            tmpFormatGeneralPanel = 
              new HeaderFormatGeneralPanel((ViewStyle)m_gridView.getDatabody().getViewStyle().clone(), m_gridView);
            ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
          }
          
		  tmpViewStyle = (ViewStyle)m_gridView.getDatabody().getViewStyle().clone();
          tmpFontPanel = new FontPanel(tmpViewStyle,1);
          tmpFontPanel.setCustomColorsEnabled(m_gridView.isCustomColorsEnabled());
        }

	    // The toolbar format count is raised before the dialog and is used in the default name,
	    // whether or not the dialog is confirmed.
	    m_gridView.setToolbarUIFormatCount(m_gridView.getToolbarUIFormatCount()+1);	    
	    String translatedText = MessageFormat.format(
	    rBundle.getString("SelectionFormat"),
	    new String [] {String.valueOf(m_gridView.getToolbarUIFormatCount())});

  	    if(type == 2) {
          ((FormatGeneralPanel)tmpFormatGeneralPanel).setFormatName(translatedText);

          ViewFormat vf = ((GridViewAttribute)m_gridView).getComponentViewFormat(handle);
          
          // With a view format on the selection, a number panel is built if numbers were found
          // and a date panel if dates were found (both when neither was), each on its own clone.
          // Without a view format, both panels are built on fresh formats.
          if (vf != null) {
		    // A selection holding numbers, or no dates, gets a Number panel on its own clone of
		    // the selection's format.
		    if(isNumber==true || isDate==false) {

		       ViewFormat vf1 = (ViewFormat)vf.clone();
               vf1.setLocale(m_gridView.getLocale());
               tmpNumberFormatPanel = new NumberFormatPanel(vf1);
               tmpNumberFormatPanel.setLocale(m_gridView.getLocale());

             // The selection's number type maps to the panel's format type: 0 to 2, 1 to 3, 2 to
             // 4, and anything else to 0.
             if(vf1.getNumberType() == 0)
               tmpNumberFormatPanel.setFormatType(2);
             else if(vf1.getNumberType() == 1)
	           tmpNumberFormatPanel.setFormatType(3);
	         else if(vf1.getNumberType() == 2)
	           tmpNumberFormatPanel.setFormatType(4);
	         else
	           tmpNumberFormatPanel.setFormatType(0);
	       }
	       // A selection holding dates, or no numbers, gets a Date panel on a separate clone. A
	       // selection with neither kind of value therefore gets both panels.
	       if(isDate==true || isNumber==false) {
		    tmpDatePanel = new DatePanel((ViewFormat)vf.clone());
		    tmpDatePanel.setLocale(super.getLocale());                        
		    tmpDatePanel.setErrorHandler(getErrorHandler());
		   }
	     }
		 else {
		   // Without a view format on the selection, both panels are built, the Number panel on a
		   // fresh format carrying the grid view's locale.
		   vf = new ViewFormat();
           vf.setLocale(m_gridView.getLocale());
           
           tmpNumberFormatPanel = new NumberFormatPanel(vf);
           tmpNumberFormatPanel.setLocale(m_gridView.getLocale());          	  
           tmpDatePanel = new DatePanel((ViewFormat)null);
		   tmpDatePanel.setLocale(super.getLocale());                        
		   tmpDatePanel.setErrorHandler(getErrorHandler());

		 }

         // Defaults are passed only after the setters were called. The custom pattern lists are
         // always handed over.
         if(tmpNumberFormatPanel != null)
         {
        	if(m_numberFormatSet) 
        	  tmpNumberFormatPanel.setDefaultFormat(getDefaultNumberFormatString());

            tmpNumberFormatPanel.setCustomPatternStringList(m_numberCustomList);
         }

		  if(tmpDatePanel != null)
		  {
		    if(m_dateFormatSet) 
		    {
		      tmpDatePanel.setDefaultDateFormatString(getDefaultDateFormatString());
			}      

            tmpDatePanel.setCustomList(m_dateCustomList);
		  }		  		  

	  } else {
	    ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).setFormatName(translatedText);
	  }

      JTabbedPane tmpTabbedPane = new JTabbedPane();
      String tabText = rBundle.getString("TabGeneral");
      tmpTabbedPane.add(tabText,tmpFormatGeneralPanel);

      tabText = rBundle.getString("TabFont");
      tmpTabbedPane.add(tabText,tmpFontPanel);

	  SamplePanel tmpSamplePanel = null;

	  // The tab choice matches the panel construction above. Numbers and dates give both tabs,
	  // numbers alone or dates alone give one, and neither gives both. Each tab added here
	  // therefore has its panel.
	  if(type == 2) {

	    if((isDate == true) && (isNumber == true)) {

          tabText = rBundle.getString("TabNumber");
          tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

          tabText = rBundle.getString("TabDate");
          tmpTabbedPane.add(tabText,tmpDatePanel);
            
          tmpSamplePanel =
            new SamplePanel((FormatGeneralPanel)tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpNumberFormatPanel,
							tmpDatePanel);

        }
        else if(isNumber == true) {
          tabText = rBundle.getString("TabNumber");
          tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

          tmpSamplePanel =
            new SamplePanel((FormatGeneralPanel)tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpNumberFormatPanel);
        }
        else if(isDate == true) {

          tabText = rBundle.getString("TabDate");
          tmpTabbedPane.add(tabText,tmpDatePanel);

          tmpSamplePanel =
            new SamplePanel((FormatGeneralPanel)tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpDatePanel);
        } else {
          
          tabText = rBundle.getString("TabNumber");
          tmpTabbedPane.add(tabText,tmpNumberFormatPanel);

          tabText = rBundle.getString("TabDate");
          tmpTabbedPane.add(tabText,tmpDatePanel);
        
          tmpSamplePanel =
            new SamplePanel((FormatGeneralPanel)tmpFormatGeneralPanel,
                            tmpFontPanel,
                            tmpNumberFormatPanel,
							tmpDatePanel);
        }
      }
	  else {

	    tmpSamplePanel =
          new SamplePanel((HeaderFormatGeneralPanel)tmpFormatGeneralPanel,tmpFontPanel);
	  }

      // Pinned so the tabs are not squeezed by the sample panel in the horizontal layout.
      tmpTabbedPane.setMinimumSize(tmpTabbedPane.getPreferredSize());

      JPanel tmpPanel = new JPanel();
      if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
          tmpPanel.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

      tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
      tmpPanel.add(tmpTabbedPane);
      tmpPanel.add(Box.createHorizontalStrut(10));
      tmpPanel.add(tmpSamplePanel);
      tmpSamplePanel.setMaximumSize(new Dimension(tmpSamplePanel.getPreferredSize().width,
                                             tmpSamplePanel.getMaximumSize().height));

      PanelDialog tmpDialog;

	  // The dialog title and the listener casts follow the selection type, since data and header
	  // general panels are different classes.
	  if(type == 2) {  

	    tmpDialog = 
          createPanelDialog(rBundle.getString("Format Selection Data"), true, 
                            tmpPanel,m_bHelpEnabled,1,
                            tmpTabbedPane,getHelpProvider());
        tmpFontPanel.addPropertyChangeListener((FormatGeneralPanel)tmpFormatGeneralPanel);            
        ((FormatGeneralPanel)tmpFormatGeneralPanel).addPropertyChangeListener(tmpFontPanel);
	  } else {
  	    tmpDialog = 
          createPanelDialog(rBundle.getString("Format Selection Header"), true, 
                            tmpPanel,m_bHelpEnabled,1,
                            tmpTabbedPane,getHelpProvider());       
        tmpFontPanel.addPropertyChangeListener((HeaderFormatGeneralPanel)tmpFormatGeneralPanel);            
        ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).addPropertyChangeListener(tmpFontPanel);
	  }		
         
      tmpTabbedPane.setLocale(super.getLocale());
      tmpFontPanel.setLocale(super.getLocale());
      tmpSamplePanel.setLocale(super.getLocale());
      tmpFormatGeneralPanel.setLocale(super.getLocale());

      // This dialog has no rules tab, so no rules panel is validated on OK.
      m_rulesPanel = null;
      m_ok = false;
      tmpDialog.show();    

      // On OK, both kinds of selection build a new format and add it to the table model.
      if(m_ok) {

        tmpFontPanel.apply();

        if(type == 2) {
          ((FormatGeneralPanel)tmpFormatGeneralPanel).apply(tmpViewStyle);
        } else {
          ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).apply(tmpViewStyle);
        }

        int numberOrDate = 0;
        String patternString = "";
        boolean negativeRed = false;

        String formatName;

        // The name field lives on whichever general panel was built for the selection type.
        if(type == 2) {
          formatName = ((FormatGeneralPanel)tmpFormatGeneralPanel).getFormatName();
        }
        else {
          formatName = ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).getFormatName();
        }

        if(type == 2) {

          ViewFormat viewFormat = null;

          // The branches test the same flags as the tab choice, so each panel applied here exists.
          // The last branch covers both "both kinds" and "neither kind", where both panels were
          // built.
          if(isNumber == true && isDate == false)
            viewFormat = tmpNumberFormatPanel.apply();            
          else if(isNumber == false && isDate == true){
                tmpDatePanel.apply();
            viewFormat = (ViewFormat)tmpDatePanel.getViewFormat().clone();        
          }
          else {

            ViewFormat v1;
            
            v1 = tmpNumberFormatPanel.apply();
            tmpDatePanel.apply();
            if(tmpDatePanel.getViewFormat() != null) {

              viewFormat = (ViewFormat)tmpDatePanel.getViewFormat().clone();        
              if(v1 != null)
                viewFormat.merge(v1);
            }
            else if(v1 != null)
              viewFormat = v1;    
          }

          if(tmpNumberFormatPanel != null)
          {    
            negativeRed = tmpNumberFormatPanel.isNegativeRed();
          }
      
          if(tmpNumberFormatPanel != null)
          {
            if(tmpNumberFormatPanel.getFormatType() == 5) {
              patternString = tmpNumberFormatPanel.getCurrentCustomPatternString();
            }
            // Without a Number panel the high bits are 240 (15 << 4). A date-only selection with
            // date category 3 therefore gives 243.
            numberOrDate = (tmpNumberFormatPanel.getFormatType() << 4);    

            m_numberCustomList = tmpNumberFormatPanel.getCustomPatternStringList();
          } else 
            numberOrDate = 240;

          if(tmpDatePanel != null) {
            numberOrDate |= tmpDatePanel.getCategoryType();
            m_dateCustomList = tmpDatePanel.getCustomList();
          } else   
            numberOrDate |= 15;            

          // A data selection format is built with a view format, the number and date data and the
          // discriminator from getSelectionDisc.
          UIFormat format = new UIFormat(formatName, 3, 3, type, disc, tmpViewStyle, viewFormat, negativeRed, numberOrDate, patternString);

          m_formatsTableModel.addFormat(format);
        } else {
          // A header selection format has no view format, negativeRed false, number/date value -1
          // and an empty pattern.
          UIFormat format = new UIFormat(formatName, 0, 3, type, disc, tmpViewStyle, null, false, -1, "");

          m_formatsTableModel.addFormat(format);
        }
      }

      // Clean-up runs whether the dialog was confirmed or cancelled.
      tmpDialog.cleanUp();
      tmpDialog.dispose();

      tmpTabbedPane.removeAll();
      tmpPanel.remove(tmpSamplePanel);

      tmpSamplePanel.cleanUp();
      tmpSamplePanel = null;

      if(type == 2) {          

        tmpFontPanel.removePropertyChangeListener((FormatGeneralPanel)tmpFormatGeneralPanel);            
        ((FormatGeneralPanel)tmpFormatGeneralPanel).removePropertyChangeListener(tmpFontPanel);            
      } else {  
        tmpFontPanel.removePropertyChangeListener((HeaderFormatGeneralPanel)tmpFormatGeneralPanel);            
        ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).removePropertyChangeListener(tmpFontPanel);            
      }		

      tmpFontPanel.cleanUp();
      tmpFontPanel = null;

      if(tmpDatePanel != null) {
        tmpDatePanel.cleanUp();
        tmpDatePanel = null;
      }

      
      if(tmpNumberFormatPanel != null) {
        tmpNumberFormatPanel.cleanUp();
        tmpNumberFormatPanel = null;
      }

      if(type == 2) {
        ((FormatGeneralPanel)tmpFormatGeneralPanel).cleanUp();
	  } else  {
        ((HeaderFormatGeneralPanel)tmpFormatGeneralPanel).cleanUp();         
	  }

      tmpFormatGeneralPanel = null;

   	  // apply runs at the end of every call that had a selection, cancelled or not, so the grid
   	  // view is refreshed from the panel's model each time.
   	  apply();

	}		
  }

  /**
   * Detaches the table from the scroll pane and drops the rules panel and listener references held
   * by the panel.
   */
  public void cleanUp() {
    m_mouseListener = null;
    m_keyListener = null;
    m_scrollPane.setViewportView(null);
    m_rulesPanel = null;
  }

  /**
   * Subclasses return the discriminator that matches the grid view's current selection.
   * createSelectionBasedFormat stores it unchanged in the new format.
   */
  protected abstract Discriminator getSelectionDisc();

 /**
  * Determines whether or not to use a right-to-left layout by looking at the
  * Locale.
  * @return true if left to right, otherwise false
  */
  private boolean _isLeftHeading() {
    Locale loc = getLocale();
	if (loc == null) loc = Locale.getDefault();
    String language= loc.getLanguage();
	
	// The language codes ar, he and iw (Java's legacy code for Hebrew) give right-to-left, and
	// every other language gives left-to-right.
	if( !(language.equals("ar") || language.equals("he") || language.equals("iw")) ) { 
  	  return true;
	} else {  
	  return false;
	}  
  }

  /**
   * Loaded by updateResourceBundle. The nested table model, renderers and dialog read it through
   * their back-reference to the panel.
   */
  private ResourceBundle rBundle = null;
  private boolean isSetFocus=true;
  private String m_applicationName;
  private MultiLineLabel m_descriptionLabel;
  private JLabel m_itemLabel;
  private JComboBox m_itemComboBox;
  private JList m_itemList;
  private JButton m_newButton;
  private JButton m_newHeaderButton;
  private JButton m_editButton;
  private JButton m_addButton;
  private JButton m_saveButton;
  private JButton m_deleteButton;
  private JButton m_upButton;
  private JButton m_downButton;
  // Added for stoplight stuff
  private JButton m_stopButton;
  private JButton m_stoplightColorButton;
  private JLabel m_sampleLabel;
  private JCheckBox m_hideStoplight;
  private JPanel buttonPanel;    
  private JPanel middlePanel;

  /**
   * Single-selection table whose selected row drives Edit, Delete, Save, Up and Down.
   */
  private FormatsTable m_formatsTable;    
  /**
   * Replaced on every _init, and always built after m_formatsModel.
   */
  private FormatsTableModel m_formatsTableModel;
  /**
   * The working format model. Grid view changes only come from it at apply.
   */
  private ASFormatModel m_formatsModel;
  /**
   * Shared by every instance through getFormatNumber.
   */
  private static int m_formatNumber;
  private JScrollPane m_scrollPane;
  private boolean m_isDialogOpen = false;
  private CustomObjectManager m_customObjectManager = null;
  private UIFormatNameCallBack m_formatNameCallBack = null;
  private long m_oldID = -1;
  /**
   * Replaced on setLocale by the head or tail form until setDefaultNumberFormatString is called.
   */
  private String m_numberFormatString = HEAD_CURR_DEFAULT_STR;
  private String m_dateFormatString = "";
  /**
   * These flags decide whether the explicit defaults are passed to the number and date panels, and
   * whether setLocale may overwrite the number default.
   */
  private boolean m_numberFormatSet = false;
  private boolean m_dateFormatSet = false;

  private static String HEAD_CURR_DEFAULT_STR = "L999G999G999";
  private static String TAIL_CURR_DEFAULT_STR = "999G999G999L";
  JPanel viewFormatsPanel;
  private MouseListener m_mouseListener;
  private KeyListener m_keyListener;
  /**
   * Set just before a PanelDialog is shown, and read by its OK handler for validation. Set to null
   * for dialogs without a rules tab.
   */
  private RulesPanel m_rulesPanel;
  private JCheckBox m_checkBox;
  /**
   * Starts false, so setLocale calls made before the constructor body reaches its first line skip
   * the relabelling.
   */
  private boolean m_bSuperCalled = false;
  private ActionListener editAction;

  /**
   * The stoplight colors shown in group-5 samples, edited by the stoplight dialogs and written to
   * the view by apply.
   */
  private Color m_badColor;
  private Color m_goodColor;
  private Color m_warningColor;

  private static final int EXCEPTION_ONLY = 0;
  private static final int ALL_FORMATS = 1;
  /**
   * 15 in either four-bit half of numberOrDate means no number or no date part. 240 is the same
   * marker shifted into the high half.
   */
  private static final int DEFAULT_NONE = 15;

  /**
   * Bundle keys for the two column headers, indexed by column.
   */
  private static final String [] columnNames = {"FormatsColumn","AttributesColumn"};

  /**
   * Written by PanelDialog (true only after a validated OK) and read by the method that opened the
   * dialog once show returns.
   */
  protected boolean m_ok;
  protected UIGridView m_gridView;
  protected boolean m_bHelpEnabled;
  protected HelpProvider m_helpProvider;
  protected String m_strHelpContextID;
  protected ErrorHandler m_eh = null;
  /**
   * Custom number and date patterns shared by every dialog this panel opens.
   */
  protected Vector m_numberCustomList = null;
  protected Vector m_dateCustomList = null;

  public static final String DEFAULT_FORMAT_CHANGED = "DefaultFormatChanged";
  /**
   * Type selectors for setCustomFormatList and getCustomFormatList.
   */
  public static final int CUSTOM_NUMBER = 0;
  public static final int CUSTOM_DATE = 1;

  /**
    *Table that lists the conditional formats.
    */    
  static class FormatsTable extends JTable {

    final FormatsPanel formatsPanel;

    public FormatsTable(FormatsPanel formatsPanel) {
      this.formatsPanel=formatsPanel;
      this.setBackground(Color.white);
      this.getTableHeader().setReorderingAllowed(false);
      // Single selection keeps getSelectedRow unambiguous for the panel's actions and for the
      // selection restoring in the model.
      this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
      
    }

    /**
     * Column 1 (the sample) is never editable. Column 0 is editable only when it holds a UIFormat,
     * so CheckBoxEditor always receives a format.
     */
    public boolean isCellEditable(int row, int column) {
        if(column == 1) {
          return false;
        }

        // The placeholder text shown when there are no formats is not editable
        if(column == 0) {
          Object obj = this.getValueAt(row, column);
          if(obj instanceof String)
          {
            return false;
          }
        }

        return true;
    }

    /**
     * This fixes the focus for this table.  
     */
     protected void processKeyEvent(KeyEvent e)
     {
       // Tab normally moves between cells. On the last cell, Tab moves focus to the next
       // component, and on the first cell, Shift+Tab moves it to the previous one. Ctrl+Tab passes
       // through unchanged.
       if(e.getKeyCode() == KeyEvent.VK_TAB && e.getID() == KeyEvent.KEY_PRESSED && !e.isControlDown())
        {
          int anchorRow = this.getSelectionModel().getAnchorSelectionIndex();
          int anchorColumn = this.getColumnModel().getSelectionModel().getAnchorSelectionIndex();

          if(anchorColumn == this.getColumnCount() - 1 &&
             anchorRow == this.getRowCount() - 1 && !e.isShiftDown())
          {
            // The event is consumed only when the legacy Swing focus manager is enabled. The
            // method returns either way, so the table does not wrap to its other end.
            if(FocusManager.isFocusManagerEnabled())
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
              e.consume();
            }

            return;
          }
          else if(anchorColumn == 0 && anchorRow == 0 &&
                  e.isShiftDown())
          {
            if(FocusManager.isFocusManagerEnabled())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
              e.consume();
            }

            return;
          }
        }

        super.processKeyEvent(e);
     }
  }

  /**
    *Internal class that acts as a model for the formats table. 
    */    
  static class FormatsTableModel extends DefaultTableModel {

    /**
     * Back-reference used for the format model, the bundle, the table and the buttons.
     */
    final FormatsPanel formatsPanel;

    // This stores a copy of all the different attributes associated with
    // filter
    private int m_formatType;
    /**
     * Each list holds one AttributeLabel per format of its group, newest first. A model list [a,
     * b, c] becomes samples [c, b, a], so row r maps to model index size - r - 1.
     */
    private List stopLightSamples;
    private List cellSamples;
    private List headerSamples;

    // Private constants set here
    private static final String Sep = ",";

    /**
     * The row selected before a filter switch, kept so setFormatType can re-select it.
     */
    private int oldRow;

    /**
     * Must be constructed after the panel's m_formatsModel and stoplight colors are set, because
     * it reads both here.
     */
    public FormatsTableModel(FormatsPanel formatsPanel) { 
        this.formatsPanel = formatsPanel;	
        m_formatType = 0;
        oldRow = 0;
        stopLightSamples = new ArrayList();
        cellSamples = new ArrayList();
        headerSamples = new ArrayList();
        
        // Stoplight format samples
        for(int i = 0; i < formatsPanel.m_formatsModel.getFormatListByGroup(5).size(); i++) 
            stopLightSamples.add(0, getAttributeLabel((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(5).get(i)));

        // Cell format samples
        for(int i = 0; i < formatsPanel.m_formatsModel.getFormatListByGroup(4).size(); i++)
            cellSamples.add(0, getAttributeLabel((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(4).get(i)));

        // Header format samples
        for(int i = 0; i < formatsPanel.m_formatsModel.getFormatListByGroup(3).size(); i++)
            headerSamples.add(0, getAttributeLabel((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(3).get(i)));
    }
    
    /**
     *  For stoplight format color changes, refresh the format sample label
     *  
     */
    public void refreshStoplightColor() {
        // Rebuilds each stoplight sample from the panel's current colors. No table event is fired,
        // so callers repaint the table.
        for(int i = 0; i < stopLightSamples.size(); i++) {
            AttributeLabel label = new AttributeLabel(formatsPanel, "", 5);
            stopLightSamples.set(i, label);
        }
    }
    

    /**
     *  All of the formatting text from the applied uiformat is shown here. The
     *  string must be parsed and each component of the format modified.
     */
    public AttributeLabel getAttributeLabel(UIFormat format) {
    
        String string = "";
        // The sample starts with an empty description. Group 5 gets the three-color strip built by
        // AttributeLabel and nothing else.
        AttributeLabel a_attribute = new AttributeLabel(formatsPanel, string, format.getGroup());
    
        if(format.getGroup() == 5) return a_attribute;
        ViewStyle vs = format.getViewStyle();

        if(vs != null) {

            // The description is built as comma-separated parts. Font Arial at size 10, bold, with
            // a bundle "pt" of "pt", gives "Arial,10pt,Bold,", and the trailing comma is trimmed
            // below.
            if(vs.isFontNameUsed()) string += vs.getFontName() + Sep;
            if(vs.isFontSizeUsed()) string += vs.getFontSize() + formatsPanel.rBundle.getString("pt") + Sep;
            if(vs.isFontBoldUsed()) {
                if(vs.isFontBold()) string += formatsPanel.rBundle.getString("Bold") + Sep;
            }
            if(vs.isFontItalicUsed()) {
                if(vs.isFontItalic()) string += formatsPanel.rBundle.getString("Italic") + Sep;
            }
            // Underline and strike-through are shown on the label itself, not in the text.
            if(vs.isUnderlineUsed()) a_attribute.label.setUnderline(vs.isUnderline());
            if(vs.isStrikeThroughUsed()) a_attribute.label.setStrikeThrough(vs.isStrikeThrough());
                    
            // Update the font 
            if(vs.isFontUsed()) 
                a_attribute.label.setFont(vs.getFont());
            else {
                // Without a font in the style, the sample uses a plain 11-point Dialog font.
                Font font = new Font("Dialog", Font.PLAIN, 11);
                a_attribute.label.setFont(font);
            }
            
            // Update the cell background color if needed
            if(vs.isBackgroundUsed())
                a_attribute.setBackground(vs.getBackground());
    
            // Update the foreground color if needed
            if(vs.isForegroundUsed())
                a_attribute.label.setForeground(vs.getForeground());
            
            // Update the alignment if needed
            if(vs.isHorizontalAlignmentUsed()) 
                a_attribute.label.setHorizontalAlignment(vs.getHorizontalAlignment());
    
            // Update the cell border if needed
            a_attribute.setOutlineStyle(vs.isBorderStyleUsed(1)?
                vs.getBorderStyle(1):-1,
                vs.isBorderStyleUsed(4)?
                vs.getBorderStyle(4):-1,
                vs.isBorderStyleUsed(2)?
                vs.getBorderStyle(2):-1,
                vs.isBorderStyleUsed(8)?
                vs.getBorderStyle(8):-1);

            // Update the cell border color if needed
            a_attribute.setOutlineColor(vs.isBorderColorUsed(1)?
                vs.getBorderColor(1):
                    null,
                vs.isBorderColorUsed(4)?
                vs.getBorderColor(4):
                    null,
                vs.isBorderColorUsed(2)?
                vs.getBorderColor(2):
                    null,
                vs.isBorderColorUsed(8)?
                vs.getBorderColor(8):
                    null);

            // Update the cell border width if needed
            a_attribute.setOutlineWidth(vs.isBorderWidthUsed(1)?
                vs.getBorderWidth(1):0,
                vs.isBorderWidthUsed(4)?
                vs.getBorderWidth(4):0,
                vs.isBorderWidthUsed(2)?
                vs.getBorderWidth(2):0,
                vs.isBorderWidthUsed(8)?
                vs.getBorderWidth(8):0);
        }

        ViewFormat vf = format.getViewFormat();
        if(vf != null) {
                        
            // Any one of the number attributes adds a formatted sample of 1234567.0 to the
            // description.
            if(vf.isCurrencySymbolUsed() || vf.isDecimalDigitUsed() || vf.isDecimalSeparatorUsed() 
                || vf.isNegCurFmtUsed() || vf.isNegNumFmtUsed() || vf.isNumberTypeUsed()
                || vf.isPercentUsed() || vf.isPosCurFmtUsed() || vf.isPosNumFmtUsed()
                || vf.isScaleDownBillionsUsed() || vf.isScaleDownMillionsUsed() 
                || vf.isScaleDownQuadrillionsUsed()|| vf.isScaleDownTrillionsUsed()
                || vf.isScaleDownThousandsUsed() || vf.isScaleFactorUsed()) {
                    
                String tmp = vf.DoubleToString(1234567.0);                
                string += MessageFormat.format(formatsPanel.rBundle.getString("Number:"), new String [] {tmp}) + Sep;
              }

            // Add the date to the attributelabel.
            if(vf.isOracleDateFormatUsed()) {
                // A fixed calendar value, converted to java.sql.Date, is formatted through the
                // view format as the date sample.
                GregorianCalendar cal = new GregorianCalendar();
                cal.set(2000, 2, 21, 15, 15);                        
                Date date = new Date(cal.getTime().getTime());
                String tmp = vf.DateToString(date); 
                            
                string += MessageFormat.format(formatsPanel.rBundle.getString("Date:"), new String [] {tmp});
            }
        }

        // If nothing else was described but a font color is set, show the
        // font color text.
        if(string == "" && vs != null && vs.isForegroundUsed()) 
            string = formatsPanel.rBundle.getString("FontColor");

        // Remove the last comma if there is one
        if(string.indexOf(Sep) != -1) {
            // Only a last character of "," is removed, so "Arial,10pt," becomes "Arial,10pt". A
            // description ending in the date part is kept whole.
            String subString = string.substring(string.length() - 1, string.length());
            if(subString != "" && subString.equals(",")) 
                a_attribute.label.setText(string.substring(0, string.length() - 1)); 
            else 
                a_attribute.label.setText(string);
        }
        else a_attribute.label.setText(string);

        
    
        return a_attribute;
    }
        
 
    /**
     *  Default column name for both columns.
     */    
    public String getColumnName(int columnIndex) {
        // The header text comes from the bundle, so it follows locale changes.
        return formatsPanel.rBundle.getString(columnNames[columnIndex]);
    }
    
 
    /**
     *  This determines what is to be displayed in the table. This is where the
     *  sample label can be displayed. This also retrieves the
     *  formats and the text shown when there are no conditional formats.
     */
    public Object getValueAt(int row, int column) {
    
        // Under the cell filter, rows 0 to s-1 are stoplight formats and the rest are cell
        // formats. Cell row r maps to model index c - (r - s) - 1, so with s = 2 and c = 3, row 4
        // is model element 0.
        if(column == 0) { 

            // Column 0 returns the UIFormat for the format renderer and editor, or the placeholder
            // text when the filter shows no formats.
            if(getFormatType() == 0) { 
                if(row < stopLightSamples.size()) {
                    // Return the format; the renderer shows its name and checkbox.
                    return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(5).get(stopLightSamples.size()-row-1);
                } else if((stopLightSamples.size() + cellSamples.size()) == 0) 
                    return formatsPanel.rBundle.getString("NoConditionalCellFormat");
                else return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(4).get(cellSamples.size()-row+stopLightSamples.size()-1);
            } else {
                if(headerSamples.size() == 0)
                    return formatsPanel.rBundle.getString("NoConditionalHeaderFormat");
                else return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(3).get(headerSamples.size()-row-1);
            }
        } else {

            // Column 1 returns the prebuilt AttributeLabel, or an empty string on the placeholder
            // row.
            if(getFormatType() == 0) {
                if(row < stopLightSamples.size()) {
                    // Just return the formatting text (Found in the getAttributeLabel())
                    return (AttributeLabel)stopLightSamples.get(row);
                } else if((stopLightSamples.size()+cellSamples.size()) == 0) return "";
                else return (AttributeLabel)cellSamples.get(row-stopLightSamples.size());
            } else {
                if(headerSamples.size() == 0)
                    return "";
                else return (AttributeLabel)headerSamples.get(row);
            }
        }
    }

 
    /**
     * Edits need no storing here: CheckBoxEditor.getCellEditorValue writes the checkbox and name
     * straight into the UIFormat being edited.
     */
    public void setValueAt(Object obj, int row, int column) {
    }
    
 
    public int getColumnCount() {
        return 2; 
    }
    
 
    /**
     * At least one row is reported so the placeholder text has a row. The null checks cover calls
     * made before the constructor has created the sample lists.
     */
    public int getRowCount() {
        if(getFormatType() == 0)
        {
          if (stopLightSamples != null)
          {
            return Math.max((stopLightSamples.size()+cellSamples.size()), 1);
          }

          return 1;
        }
        else
        {
          if (headerSamples != null)
            return Math.max(headerSamples.size(), 1);
          else
	    return 1;
        }
    }


    /**
     *  This sets the values in the table based on the given filter that is to
     *  be displayed.
     */
    public void setFormatType(int type) {

        // The selected row is read before fireTableDataChanged clears the selection. It is
        // re-selected afterwards, or row 0 if the new filter has fewer rows. Row 5 selected, then
        // a switch to a filter with 2 rows, selects row 0.
        oldRow = formatsPanel.m_formatsTable.getSelectedRow();

        m_formatType = type;
        fireTableDataChanged();
        if(oldRow < 0 || oldRow >= getRowCount()) oldRow = 0;
            formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(oldRow, oldRow);

    }
    

    /**
     *  Returns the current filter type.
     */
    public int getFormatType() {
        return m_formatType;
    }

 
    /**
     *  Returns the UIFormat that is currently being displayed (belonging to the
     *  current filter) at the given index.
     */
    public UIFormat getFormatAt(int index) {

        // The same row-to-model mapping as getValueAt.
        if(getFormatType() == 0) {

            if(index < stopLightSamples.size()) {
                return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(5).get(stopLightSamples.size()-index-1);
            } else return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(4).get(cellSamples.size()-index+stopLightSamples.size()-1);
        } else {
            return (UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(3).get(headerSamples.size()-index-1);
        }
    
    }
 

    /**
     *  Sets the specified UIFormat at the location specified by index. If the 
     *  format doesn't already exist in the list, then it will be added to the 
     *  list.
     */
    public void setFormatAt(UIFormat format, int index) {

        // A row inside the group's range is replaced in the model and in the samples, and any
        // other row adds the format at the top of its group. A format whose group does not belong
        // to the visible filter is ignored. No table event is fired, so callers repaint.
        if(getFormatType() == 0) {

            if(format.getGroup() == 5) {

                if(index < stopLightSamples.size()) {                    
                    formatsPanel.m_formatsModel.setFormat(formatsPanel.m_formatsModel.getFormatListByGroup(5), 
                              stopLightSamples.size()-index-1, format);
                    stopLightSamples.set(index, getAttributeLabel(format));
                }
                else {
                    formatsPanel.m_formatsModel.addFormat(format);                    
                    stopLightSamples.add(0, getAttributeLabel(format));
                }                  

            } else if(format.getGroup() == 4) {

                // index - s is the row's position among cell rows. With s = 2, row 3 is cell
                // position 1.
                if((index-stopLightSamples.size()) < cellSamples.size()) 
                {

                    formatsPanel.m_formatsModel.setFormat(formatsPanel.m_formatsModel.getFormatListByGroup(4), 
                                                             cellSamples.size()-index+stopLightSamples.size()-1, format);
                    cellSamples.set(index-stopLightSamples.size(), getAttributeLabel((UIFormat)format));
                }
                else {
                    formatsPanel.m_formatsModel.addFormat(format);                    
                    cellSamples.add(0, getAttributeLabel(format));
                }
            }
        } else {
            // This is the header filter
            if(format.getGroup() == 3) {
                if(index < headerSamples.size()) {

                    formatsPanel.m_formatsModel.setFormat(formatsPanel.m_formatsModel.getFormatListByGroup(3), 
                    headerSamples.size()-index-1, format);
                    headerSamples.set(index, getAttributeLabel((UIFormat)format));
                }
                else {
                    formatsPanel.m_formatsModel.addFormat(format);                    
                    headerSamples.add(0, getAttributeLabel(format));
                }
            }
        }
        
    }
    

    /**
     *  Adds a UIFormat to the list of its group.
     */
    public void addFormat(UIFormat format) {
	
        // The model is updated first, then the sample goes to the front of its group's list to
        // keep the reversed order.
        formatsPanel.m_formatsModel.addFormat(format);
        
        if(format.getGroup() == 5) 
            stopLightSamples.add(0, getAttributeLabel(format));
        else if(format.getGroup() == 4) 
            cellSamples.add(0, getAttributeLabel(format));
        else if(format.getGroup() == 3) 
            headerSamples.add(0, getAttributeLabel(format));	
    
        // A row-insert event is fired only when the new format belongs to the visible filter. A
        // cell format selects the first cell row (index s), and stoplight or header formats select
        // row 0.
        if((getFormatType() == 0 && format.getGroup() != 3) ||
           (getFormatType() == 1 && format.getGroup() == 3)) {
            fireTableRowsInserted(0, getRowCount());
            if(format.getGroup() == 4) {
                formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(stopLightSamples.size(), stopLightSamples.size());
            }
            else {
                formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
    }
    

    /**
     *  Does nothing.
     */
    public void removeAllFormats() {
    }
 

    /**
     *  Remove the format at the given index of the specified group.
     */
    public void deleteFormat(int group, int index) {

        // Turns a group-4 index into a cell-filter row by adding the stoplight count, then deletes
        // that row.
        if(group == 4) 
            index += stopLightSamples.size();        

        deleteFormat(index);
    }
    

    /**
     *  This removes the index that is specified (based upon the current filter
     *  that is being displayed. This deletes from all of the samples lists and
     *  the model list to keep everything consistent with each other.
     */
    public void deleteFormat(int row) {

        // Removes the model entry and the matching sample together, so the two lists stay the same
        // length.
        if(getFormatType() == 0) {

            if(row < stopLightSamples.size()) {
                formatsPanel.m_formatsModel.removeFormat(formatsPanel.m_formatsModel.getFormatListByGroup(5), 
                    stopLightSamples.size()-row-1);
                stopLightSamples.remove(row);
            } else {

                formatsPanel.m_formatsModel.removeFormat(formatsPanel.m_formatsModel.getFormatListByGroup(4), 
                    cellSamples.size()-row+stopLightSamples.size()-1);
                cellSamples.remove(row-stopLightSamples.size());
            }
        } else {

            formatsPanel.m_formatsModel.removeFormat(formatsPanel.m_formatsModel.getFormatListByGroup(3), 
                headerSamples.size()-row-1);
            headerSamples.remove(row);
        }

    
        // The selected row is read before the change event. It is re-selected when still in range,
        // and otherwise row 0.
        row = formatsPanel.m_formatsTable.getSelectedRow();


        // Fire the table model data changed
        fireTableDataChanged();
    

            
        if(row < getRowCount()) 
            formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(row, row);
        else 
            formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(0, 0);

        if(getRowCount() == 0) {
            formatsPanel.m_editButton.setEnabled(false);
            formatsPanel.m_deleteButton.setEnabled(false);
        }
    }



    /**
     *  Checks to see if the specified format is capable of moving up in the 
     *  currently displayed group. This is disabled on the first row.
     */
     public boolean isUp(int index) {

        // Row 0 cannot move up, and under the cell filter neither can the first cell row, so a
        // format never moves into the stoplight group. With s = 2, row 2 returns false.
        if(index == 0) return false;
        if(getFormatType() == 0 && stopLightSamples.size() != 0 && index == stopLightSamples.size()) 
            return false;
    
        return true;
    }
    

    /**
     *  Checks to see if the specified format is capable of moving down within
     *  the currently displayed group. There are two places where this is 
     *  disabled for multiple group situations. This is disabled on the last
     *  row.
     */
    public boolean isDown(int index) {

        // The last stoplight row and the last row cannot move down. With s = 2 and c = 3, rows 1
        // and 4 return false.
        if(getFormatType() == 0) {

            if((stopLightSamples.size() != 0 && index == stopLightSamples.size()-1) 
                || index == (stopLightSamples.size()+cellSamples.size()-1)) {
                return false;
            }
            
        } else {

            if(index == headerSamples.size()-1) return false;
        }
        return true; 
    }
    

    /**
     *  Moves the specified index up one notch. Do this by getting the index of
     *  the object that is to move and adding it to a new location on the recent
     *  samples list. Do this for both the model data and the sample data.
     */
    public void moveUp(int index) {

        List sampleList;
    
        // Cell rows are turned into positions in cellSamples, and the model is moved at the
        // mirrored index size - index - 1.
        if(getFormatType() == 0) {

            if(index < stopLightSamples.size()) {
                formatsPanel.m_formatsModel.moveUp(formatsPanel.m_formatsModel.getFormatListByGroup(5), stopLightSamples.size()-index-1, true);
                sampleList = stopLightSamples;
            } else {
                index -= stopLightSamples.size();
                formatsPanel.m_formatsModel.moveUp(formatsPanel.m_formatsModel.getFormatListByGroup(4), cellSamples.size()-index-1, true);
                sampleList = cellSamples;
            }

        }
        else {
            formatsPanel.m_formatsModel.moveUp(formatsPanel.m_formatsModel.getFormatListByGroup(3), headerSamples.size()-index-1, true);
            sampleList = headerSamples;
        }

        // Move the format and update its position on the sampleList, Do the same
        // for the model.
        Object sample = sampleList.get(index);
        // Swaps the sample with its upper neighbour: [a, b, c] with index 2 becomes [a, c, b].
        sampleList.remove(index);
        sampleList.add(index-1, sample);    
        
        // Read before the change event clears the selection, so the selection can follow the moved
        // row to row - 1.
        int row = formatsPanel.m_formatsTable.getSelectedRow();
    

        fireTableDataChanged();
        
        formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(row-1, row-1);
    }


    /**
     *  Move the specified index down one notch. Do this for both the sample
     *  list and the model list.
     */
    public void moveDown(int index) {

        List sampleList;
    
        if(getFormatType() == 0) {

            if(index < stopLightSamples.size()) {
                sampleList = stopLightSamples;
                formatsPanel.m_formatsModel.moveDown(formatsPanel.m_formatsModel.getFormatListByGroup(5), stopLightSamples.size()-index-1, true);
            } else { 
                sampleList = cellSamples;
                index -= stopLightSamples.size();
                formatsPanel.m_formatsModel.moveDown(formatsPanel.m_formatsModel.getFormatListByGroup(4), cellSamples.size()-index-1, true);
            }
            
        } else {
            sampleList = headerSamples;
            formatsPanel.m_formatsModel.moveDown(formatsPanel.m_formatsModel.getFormatListByGroup(3), headerSamples.size()-index-1, true);
        }

        // The same swap downwards: [a, b, c] with index 0 becomes [b, a, c]. The selection follows
        // to row + 1.
        Object sample = sampleList.get(index);
        sampleList.remove(index);
        sampleList.add(index+1, sample);    

        int row = formatsPanel.m_formatsTable.getSelectedRow();
        fireTableDataChanged();
        formatsPanel.m_formatsTable.getSelectionModel().setSelectionInterval(row+1, row+1);

    
    }    


    /**
     *  The group size is the number of formats in each group.
     */
    public int getGroupSize(int group) {
        // Any group other than 3, 4 or 5 has size 0.
        if(group == 5)
            return stopLightSamples.size();
        else if(group == 4)
            return cellSamples.size();
        else if(group == 3)
            return headerSamples.size();
            
        return 0;
    }


    /**
     *  This sets the checkbox state of the UIFormat at the 
     *  specified index of the currently displayed filter.
     */
    public void setSelected(boolean selected, int index) {
        // Writes back through setFormatAt so the row's sample label is rebuilt. The index is a row
        // of the visible filter.
        UIFormat format = getFormatAt(index);
        format.setSelected(selected);
        setFormatAt(format, index);
    }
    
 
    /**
     *  Returns the checkbox state of the UIFormat at the specified index of
     *  the currently displayed filter.
     */
    public boolean isSelected(int index) {
        // The index is a row of the visible filter.
        return getFormatAt(index).isSelected();
    }

 
    /**
     *  Set the checkbox state of the UIFormat at the specified location and 
     *  specified group of formats to the specified state.
     */
    public void setSelected(int group, int index, boolean selected) {
        // The index counts within the group, with no stoplight offset. The table is not refreshed,
        // so callers repaint.
        if(group == 5) {

            ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(5).get(stopLightSamples.size()-index-1)).setSelected(selected);
        } else if(group == 4) {
            ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(4).get(cellSamples.size()-index-1)).setSelected(selected);
        } else if(group == 3) {
            ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(3).get(headerSamples.size()-index-1)).setSelected(selected);
        }
    }
    

    /**
     *  Returns the checkbox state of the UIFormat at the 
     *  specified index and the specified group of formats in the model. 
     */
    public boolean isSelected(int group, int index) {
        // Uses the same group-relative mapping as setSelected. Unknown groups return false.
        if(group == 5) {

            return ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(5).get(stopLightSamples.size()-index-1)).isSelected();
        } else if(group == 4) {

            return ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(4).get(cellSamples.size()-index-1)).isSelected();
        } else if(group == 3) {

            return ((UIFormat)formatsPanel.m_formatsModel.getFormatListByGroup(3).get(headerSamples.size()-index-1)).isSelected();
        }

        return false;
    }


    /**
     *  This toggles the checkbox state of the UIFormat based on the current 
     *  filter that is being displayed. This only affects the currently displayed
     *  format.
     */
    public void toggleSelection(int index) {
        // Flips the check state of the given row of the visible filter.
        setSelected(!isSelected(index), index);
    }
  }


  
  /**
    *Cell editor for the format column: a checkbox for the selected state
    *and a text field for the name of the format.
    */    
  static class CheckBoxEditor extends JPanel implements TableCellEditor, ItemListener {

     final FormatsPanel formatsPanel;
     JCheckBox checkBox;
     JTextField textField;
     Vector listeners;
     UIFormat cell;


     public CheckBoxEditor(FormatsPanel formatsPanel) {
        this.formatsPanel = formatsPanel;
        checkBox = new JCheckBox();
        textField = new JTextField();
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.add(checkBox);
        this.add(textField);
        listeners = new Vector();
        checkBox.addItemListener(this);
    }

     /**
      * Writes the checkbox and text back into the edited UIFormat and returns that same object.
      */
     public Object getCellEditorValue() {
        cell.setSelected(checkBox.isSelected());
        cell.setName(textField.getText());

        return cell;
    }

     public void itemStateChanged(ItemEvent e) {
        // Any checkbox click stops editing at once, so a toggle is committed without leaving the
        // cell.
        fireEditingStopped();
    }

  public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int row,
                                               int column) {
        // Only UIFormat values arrive here, because FormatsTable refuses to edit placeholder rows.
        cell = (UIFormat) value;

        boolean selected = cell.isSelected();
        String label = cell.getName();

        checkBox.setSelected(selected);
        textField.setText(label);

        return this;
    }

     public void addCellEditorListener(CellEditorListener l) {
        listeners.addElement(l);
    }

     public void cancelCellEditing() {
        fireEditingCanceled();
    }

     /**
      * A mouse press within the first 20 px of the table starts editing on a single click, which
      * covers the checkbox. Further right, editing needs a double click, so a single click just
      * selects the row.
      */
     public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {

          int x = ((MouseEvent) anEvent).getPoint().x;
          if(x > 20) {
            return ((MouseEvent) anEvent).getClickCount() >= 2;
          }
          else
          return true;
        }
        return true;
    }

     public void removeCellEditorListener(CellEditorListener l) {
        listeners.removeElement(l);
    }

     public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

     public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

     protected void fireEditingCanceled() {
        ChangeEvent ce = new ChangeEvent(this);
        // Listeners are notified last-added first.
        for (int i = listeners.size()-1; i >= 0; i--) {
            ((CellEditorListener) listeners.elementAt(i)).editingCanceled(ce);
        }
    }

     protected void fireEditingStopped() {
        ChangeEvent ce = new ChangeEvent(this);
        for (int i = listeners.size()-1; i >= 0; i--) {
            if(listeners.elementAt(i) instanceof CellEditorListener)
                ((CellEditorListener) listeners.elementAt(i)).editingStopped(ce);
        }
    }
  }
  
  
  /**
   *  The cellrenderer is a label containing the format. If a label exists then
   *  add it to this panel.
   */
  private static class AttributeCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * One instance paints every sample cell, so its children are replaced on each call.
     */
    final FormatsPanel formatsPanel;
   AttributeLabel tmpLabel;
    JPanel panel;

     public AttributeCellRenderer(FormatsPanel formatsPanel) {
       this.formatsPanel = formatsPanel;

       panel = new JPanel();

       setBackground(Color.white);
        setOpaque(true);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(new EmptyBorder(1,2,1,2));
    }
        
    public Component getTableCellRendererComponent(JTable table, 
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        // Cleared first because the same panel is reused for every row.
        removeAll();
        
        // Non-label values, such as the placeholder's empty string, paint as an empty white panel.
        if(value instanceof AttributeLabel) {        
            tmpLabel = (AttributeLabel)value;
            this.add(tmpLabel);
            // The label is sized 4 px narrower than this panel. The row height is then set to the
            // larger of 18 px and the label height plus 2, so a 20-px label gives a 22-px row. The
            // row height is changed only when it differs, which avoids a relayout on every paint.
            tmpLabel.setPreferredSize(new Dimension(this.getPreferredSize().width-4, 
                    tmpLabel.getPreferredSize().height));
            tmpLabel.setMinimumSize(tmpLabel.getPreferredSize());
            tmpLabel.setMaximumSize(tmpLabel.getPreferredSize());

            // Make it big enough to accommodate the label.
            this.setPreferredSize(new Dimension(formatsPanel.m_formatsTable.getColumnModel().getColumn(1).getWidth(), 
                Math.max(18, tmpLabel.getPreferredSize().height+2)));
            
            // Only change the row height when it differs, to avoid repeated relayouts
            if(table.getRowHeight(row) != this.getPreferredSize().height) 
                table.setRowHeight(row, this.getPreferredSize().height);

            // The renderer panel takes the table's selection or normal background, since the label
            // itself keeps its own colors.
            if(isSelected) this.setBackground(table.getSelectionBackground());
            else this.setBackground(table.getBackground());

            // Do this for Accessibility Purposes Only
            if(tmpLabel.label != null)
                this.getAccessibleContext().setAccessibleName(tmpLabel.label.getText());
        }

        return this;
    }
    
 }
 
 
  /**
   *  Renderer for the format column: shows the checkbox and the name of the
   *  format, and updates the enabled state of the panel's buttons.
   */
  private static class FormatTableCellRenderer extends JPanel implements TableCellRenderer {

    final FormatsPanel formatsPanel;
    JCheckBox tmpCheckBox;
    JLabel tmpLabel;

    public FormatTableCellRenderer(FormatsPanel formatsPanel) {
        this.formatsPanel = formatsPanel;
        tmpCheckBox = new JCheckBox();
        tmpLabel = new JLabel();
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }
    
    /**
     * Paints the checkbox and name. Because this runs for the selected row on every repaint, it
     * also keeps the enabled states and tooltips of Edit, Delete, Save, Up and Down in step with
     * the selection.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, 
        boolean isSelected, boolean hasFocus, int row, int column) {
        
        removeAll();
        
        // The name is always drawn in a plain version of the table's font.
        tmpLabel.setFont(new Font(table.getFont().getFontName(),Font.PLAIN, table.getFont().getSize()));

        String label = "";
        boolean selected;
    
        if(value instanceof UIFormat) {
        
            
            UIFormat format = (UIFormat)value;
            int group = format.getGroup();
            selected = format.isSelected();
            label = format.getName();
    
            // With no selected row, Edit and Delete are disabled.
            if(formatsPanel.m_formatsTable.getSelectedRow() == -1) {
                formatsPanel.m_editButton.setEnabled(false);
                formatsPanel.m_deleteButton.setEnabled(false);
            }
            else if(isSelected) {
                formatsPanel.m_deleteButton.setEnabled(true);
        
                // Edit is enabled only for header (3), cell (4) and stoplight (5) formats, the
                // groups actionPerformed knows how to edit.
                if(group == 3 || group == 4 ||
                       group == 5) {
                
                   formatsPanel.m_editButton.setEnabled(true);
                } else
                formatsPanel.m_editButton.setEnabled(false);
        
                // Save also needs a custom object manager.
                if(formatsPanel.getCustomObjectManager() != null) {
                    formatsPanel.m_saveButton.setEnabled(true);
                } else {
                    formatsPanel.m_saveButton.setEnabled(false);
                }
                
                    // The arrow states and tooltips follow isUp and isDown for the painted row,
                    // which is the selected one here.
                    if(formatsPanel.m_formatsTableModel.isUp(row)){
                    if(formatsPanel.m_upButton != null) {
                                formatsPanel.m_upButton.setEnabled(true);
                                formatsPanel.m_upButton.setToolTipText(formatsPanel.rBundle.getString("Up"));
                            }
                } else  {

                    if(formatsPanel.m_upButton != null) {
                                formatsPanel.m_upButton.setEnabled(false);
                                formatsPanel.m_upButton.setToolTipText(formatsPanel.rBundle.getString("Up Disabled"));

                            }
                }


                if(formatsPanel.m_formatsTableModel.isDown(row)) {
                    if(formatsPanel.m_downButton != null) {
                                formatsPanel.m_downButton.setEnabled(true);
                                formatsPanel.m_downButton.setToolTipText(formatsPanel.rBundle.getString("Down"));
                            }
                } else {
                    if(formatsPanel.m_downButton != null) {
                                formatsPanel.m_downButton.setEnabled(false);
                                formatsPanel.m_downButton.setToolTipText(formatsPanel.rBundle.getString("Down Disabled"));
                            }
                }
            }

            tmpCheckBox.setSelected(selected);
                
            this.add(tmpCheckBox);
    
    
        } else {

            // The placeholder row disables every row action.
            label = value.toString();
            formatsPanel.m_editButton.setEnabled(false);
            formatsPanel.m_deleteButton.setEnabled(false);
            formatsPanel.m_upButton.setEnabled(false);
            formatsPanel.m_upButton.setToolTipText(formatsPanel.rBundle.getString("Up Disabled"));
            formatsPanel.m_downButton.setEnabled(false);
            formatsPanel.m_downButton.setToolTipText(formatsPanel.rBundle.getString("Down Disabled"));
            formatsPanel.m_saveButton.setEnabled(false);
        }
    
        
        // The name doubles as the tooltip, so long names cut off by the column can still be read.
        tmpLabel.setText(label);

        // Set a tooltip to the cellrenderer to display the long cell text
        if(label != null)
            setToolTipText(label);

        this.add(tmpLabel);
    
        if(isSelected) {
            this.setBackground(table.getSelectionBackground());
            tmpLabel.setForeground(table.getSelectionForeground());
            tmpCheckBox.setBackground(table.getSelectionBackground());
    
        } else {

            this.setBackground(table.getBackground());
            tmpCheckBox.setBackground(table.getBackground());
            tmpLabel.setForeground(table.getForeground());
        }
    
        // Do this for Accessibility Purposes Only
        this.getAccessibleContext().setAccessibleName(tmpLabel.getText());

        return this;
    }
    
 }
    
    
    
 /**
  * Sample label shown in the attributes column of the formats table. Keeps
  * track of the border attributes of the format so they can be painted.
  */
 static class AttributeLabel extends JPanel {

   /**
    * Used to read the stoplight colors and the width of the sample column.
    */
   final FormatsPanel formatsPanel;
     private int _sizeLimit;
    private int topLineStyle;
  private int bottomLineStyle;
  private int rightLineStyle;
  private int leftLineStyle;  
  private Color topLineColor;
  private Color bottomLineColor;
  private Color rightLineColor;
  private Color leftLineColor;
  private int topLineWidth;
  private int bottomLineWidth;
  private int rightLineWidth;
  private int leftLineWidth;

     ViewLabel label;
     
    public AttributeLabel(FormatsPanel formatsPanel, String text, int type) {
      this.formatsPanel = formatsPanel;

        _sizeLimit = 30;
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

          // Stoplight samples are three boxes in the panel's bad, warning and good colors.
          if(type == 5) {
                // Add the three stoplight colors as the sample.
                JPanel label1 = new JPanel();
              label1.setBackground(formatsPanel.m_badColor);
              label1.setBorder(BorderFactory.createMatteBorder(1,1,1,1, Color.black));

              JPanel label2 = new JPanel();
              label2.setBackground(formatsPanel.m_warningColor);
              // The middle box has only top and bottom borders, so the three boxes read as one
              // outlined strip.
              label2.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.black));

              JPanel label3 = new JPanel();
              label3.setBackground(formatsPanel.m_goodColor);
              label3.setBorder(BorderFactory.createMatteBorder(1,1,1,1, Color.black));

              add(label1);
              add(label2);
              add(label3);
        } else {
            add(Box.createHorizontalStrut(5));

          // Every other group shows its description text in a black ViewLabel.
          label = new ViewLabel(text);

          add(label);
            label.setForeground(Color.black);
        }

        // A null background falls back to the parent's, unless getAttributeLabel sets the style's
        // background afterwards.
        setBackground(null);
        setOpaque(true);
    }

    /**
     * Builds an empty sample with no children. With no label, painting skips the border.
     */
    public AttributeLabel(FormatsPanel formatsPanel) {
        this.formatsPanel = formatsPanel;
        
        _sizeLimit = 30;     
        setOpaque(true);           
    }


    /**
     * The arguments run top, bottom, left, right, and getAttributeLabel passes ViewStyle border
     * sides 1, 4, 2 and 8 in that order. A value of -1 means "not set" and keeps the current
     * value, which starts at 0.
     */
    public void setOutlineStyle(int topStyle, int bottomStyle,
        int leftStyle, int rightStyle) {
        
        if(topStyle != -1)topLineStyle = topStyle;
        if(bottomStyle != -1)bottomLineStyle = bottomStyle;
        if(rightStyle != -1) rightLineStyle = rightStyle;
        if(leftStyle != -1) leftLineStyle = leftStyle;
    }


    /**
     * The colors are stored as given, including null for sides without a border color.
     */
    public void setOutlineColor(Color topColor, Color bottomColor,
        Color leftColor, Color rightColor) {
        topLineColor = topColor;
        bottomLineColor = bottomColor;
        rightLineColor = rightColor;
        leftLineColor = leftColor;
    }


    /**
     * Widths of 0 are stored too, and they feed the preferred height.
     */
    public void setOutlineWidth(int topWidth, int bottomWidth,
        int leftWidth, int rightWidth) {
        topLineWidth = topWidth;
        bottomLineWidth = bottomWidth;
        rightLineWidth = rightWidth;
        leftLineWidth = leftWidth;
    }

    /**
     * The width follows the sample column minus 4 px. The height adds the top and bottom border
     * widths plus 1, so a 15-px label with widths 2 and 1 gives 19.
     */
    public Dimension getPreferredSize() {

       if(label != null)
       {
         // Set the dimesion of the label to be 4 pixels smaller than the column's width
         // and the height be the preferred height with the different line width adjustments
         return new Dimension(formatsPanel.m_formatsTable.getColumnModel().getColumn(1).getWidth() - 4, label.getPreferredSize().height + topLineWidth + bottomLineWidth + 1);
       }
       else
         return new Dimension(formatsPanel.m_formatsTable.getColumnModel().getColumn(1).getWidth() - 4, 12);
      }

     public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Samples without a label (the stoplight strip) get no border painting.
        if(label == null) return;

    Border b = getBorder();
    Insets insets;
    if (b != null) insets = b.getBorderInsets(this);
    else insets = new Insets(0,0,0,0);
    int x = insets.left;
    int y = insets.top;

    // Draws the format's four borders around the preferred-size area, starting inside this panel's
    // own border insets.
    BorderPainter.paintBorder(g, x, y, getPreferredSize().width, getPreferredSize().height - 1, 0, Color.black,
      topLineStyle, bottomLineStyle, leftLineStyle, rightLineStyle, topLineWidth, bottomLineWidth, leftLineWidth, rightLineWidth,
      topLineColor, bottomLineColor, leftLineColor, rightLineColor);
    }
 }

 /**
  * Returns a dialog parented on the nearest Dialog or Frame ancestor, or on a null Frame when the
  * panel is not in any window.
  */
 private PanelDialog createPanelDialog(String title, boolean modal, JPanel p, 
     boolean bHelpEnabled, int action, JTabbedPane tabbedPane, HelpProvider helpProvider) {
     Component owner;
     for (owner = this; owner != null; owner = SwingUtilities.getWindowAncestor(owner))
       if (owner instanceof Dialog)
         return new PanelDialog(this, (Dialog)owner, title, modal, p, bHelpEnabled, action, tabbedPane, helpProvider);
       else if (owner instanceof Frame)
         return new PanelDialog(this, (Frame)owner, title, modal, p, bHelpEnabled, action, tabbedPane, helpProvider);

     if (owner == null)
         return new PanelDialog(this,        (Frame)null, title, modal, p, bHelpEnabled, action, tabbedPane, helpProvider);

     return null;
 }






 /**
  * Dialog to handle formats creation and editing
  */
 private static class PanelDialog extends javax.swing.JDialog implements java.awt.event.ActionListener, HelpContext {

   /**
    * Back-reference to the panel whose m_ok, m_rulesPanel, bundle and help provider this dialog
    * reads and writes.
    */
   final FormatsPanel formatsPanel;
   int m_initialWidth = -1;
    int m_initialHeight = -1;
   private boolean m_bHelpEnabled = true;
   private JTabbedPane m_tabbedPane;
   private String m_strHelpContextID;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    protected JPanel m_panel;
    protected int m_action;

  /*
   * These border constants are used to set the borders on the buttons
   * and contents panes of the dialog.
   */
  private final Border _sBorder = new EmptyBorder(6, 6, 8, 5);
  /**
   * Padding around the button bar. The content pane's own padding is _sBorder.
   */
  private final Border _sBorderButtons = new EmptyBorder(8, 10, 0, 10);

    /**
     * Owner-Frame variant, used when the panel sits in a frame or in no window at all.
     */
    public PanelDialog(FormatsPanel formatsPanel, Frame parentFrame, String title, boolean modal,JPanel p,  
        boolean bHelpEnabled, int action, JTabbedPane tabbedPane, HelpProvider helpProvider) {
        super(parentFrame);
       this.formatsPanel = formatsPanel;

        _initDialog(title, modal,p, bHelpEnabled, action,tabbedPane, helpProvider);
    }
    
    public PanelDialog(FormatsPanel formatsPanel, Dialog owner, String title, boolean modal, JPanel p, 
        boolean bHelpEnabled, int action, JTabbedPane tabbedPane, HelpProvider helpProvider) {
      super(owner);
       this.formatsPanel = formatsPanel;

        _initDialog(title, modal, p, bHelpEnabled, action, tabbedPane, helpProvider);
    }

  /**
   * init must run before pack so the content is in place to size the dialog. The dialog is then
   * centred on the screen, clamped to the screen size: a 600 × 500 dialog on a 1280 × 1024 screen
   * is placed at (340, 262).
   */
  private void _initDialog(String title, boolean modal, JPanel p, boolean bHelpEnabled, int action, JTabbedPane tabbedPane, HelpProvider helpProvider)
    {
     m_bHelpEnabled = bHelpEnabled;
      m_tabbedPane = tabbedPane;
        setHelpProvider(helpProvider);
        setTitle(title);
      setModal(modal);

      m_panel = p;
      m_action = action;


        init();

        pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    if (frameSize.height > screenSize.height) { frameSize.height = screenSize.height; }
    if (frameSize.width > screenSize.width) { frameSize.width = screenSize.width; }
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      m_initialWidth = getWidth();
      m_initialHeight = getHeight();
    }

  /**
   * Get help context of this component.  
   * Help context ID is used for context sensitive help
   * @return the Helpcontext id
   */
    public String getHelpContextID() {
      // The help ID comes from the selected tab when that tab is a HelpContext, and is an empty
      // string otherwise.
      String strReturn = "";

      Component tmpComponent = m_tabbedPane.getSelectedComponent();
      if(tmpComponent instanceof HelpContext)
      {
        strReturn = ((HelpContext)tmpComponent).getHelpContextID();
      }

      tmpComponent = null;
      return strReturn;
    }

    /**
     * Detaches the shared content panel from this dialog, so the caller's clean-up can release the
     * sub-panels.
     */
    public void cleanUp() {
      getContentPane().remove(m_panel);
      m_tabbedPane = null;
      m_panel.removeAll();
      m_panel = null;
    }

    public void setHelpContextID(String strHelpContextID) {
        m_strHelpContextID = strHelpContextID;
    }

  /**
   * Set a help provider to provide data to the help dialog.
   * @param helpProvider the help provider to provide data to the help dialog
   */
    public void setHelpProvider(HelpProvider helpProvider) {
       // The provider is stored on the owning FormatsPanel, so setting it here also changes the
       // panel's own provider.
       formatsPanel.m_helpProvider = helpProvider;
    }

  /**
   * Get the help provider associated with this panel.
   * @return the help provider associated with this panel.
   */
    public HelpProvider getHelpProvider() {
        return formatsPanel.m_helpProvider;
    }

  /**
   * Enables/disables online help.
   * @param bValue true, if online help should be enabled; false, otherwise
   */
    public void setHelpEnabled(boolean bValue) {
        m_bHelpEnabled = bValue;
    }

  /**
   * Returns whether online help is enabled.
   * @return true, if online help is enabled;
   * false otherwise.
   * @see #setHelpEnabled
   */
    public boolean isHelpEnabled() {
       return m_bHelpEnabled;
    }


    /**
     * The content pane stacks the caller's panel above a DialogButtonBar holding Help (optional),
     * OK and Cancel.
     */
    private void init() {

        m_initialWidth = -1;
        m_initialHeight = -1;

        JComponent content = (JComponent) getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    
        // Set background to be the color of the border to avoid having
        // different color show up in the corners.
        content.setBorder(_sBorder);
      content.add(m_panel);
      if (UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
          content.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

        DialogButtonBar buttonPanel = new DialogButtonBar();
        buttonPanel.setBorder(_sBorderButtons);

        // The Help button and its F1 binding exist only when help is enabled.
        if(m_bHelpEnabled) {
            String translatedText = formatsPanel.rBundle.getString("Help");
            helpButton = new JButton(StringUtils.stripMnemonic(translatedText));
            helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            buttonPanel.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);

            helpButton.addActionListener(this);
            helpButton.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_F1,0), JComponent.WHEN_IN_FOCUSED_WINDOW);            
     }

        JPanel tmpPanel = new JPanel();
        String translatedText = formatsPanel.rBundle.getString("OK");
        okButton = new JButton(StringUtils.stripMnemonic(translatedText));      
        okButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        // OK is also the root pane's default button, so Enter triggers it.
        buttonPanel.add(okButton, DialogButtonBar.CONSTRAINT_YES);
        okButton.addActionListener(this);

    // Set default button
     getRootPane().setDefaultButton(okButton);

        translatedText = formatsPanel.rBundle.getString("Cancel");
        cancelButton = new JButton(StringUtils.stripMnemonic(translatedText));  
        cancelButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        buttonPanel.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
        cancelButton.addActionListener(this);
     // Escape is bound on the Cancel button with this dialog as listener, so the event arrives
     // with cancelButton as its source and is handled as Cancel.
     cancelButton.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        getContentPane().add(buttonPanel);
      setResizable(true);
      // Resizing the dialog relays out the tabs and sample panel.
      this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {

        m_panel.doLayout();
      }
      });
    }

    /**
     * Cancel clears m_ok and closes. OK closes only when the rules panel, if any, passes
     * showErrorDialog, and otherwise the dialog stays open with m_ok false. Help uses the dialog's
     * provider, falls back to the default one, and ignores HelpUnavailableException.
     */
    public void actionPerformed(ActionEvent e) {
        //check for cancel button
        if(e.getSource() == cancelButton) {
          ( formatsPanel).m_ok=false;
          setVisible(false);
          dispose();
          getParent().repaint();
        }
        //check for ok button
        else if(e.getSource() == okButton) {
          boolean ret = true;                
          // The rules panel is null for selection dialogs, which have no rules tab, so OK then
          // needs no validation.
          if(( formatsPanel).m_rulesPanel != null) 
            ret = (( formatsPanel).m_rulesPanel).showErrorDialog();
          if(ret) {
          ( formatsPanel).m_ok=true;
          setVisible(false);
          dispose();
          }
          else {
            ( formatsPanel).m_ok=false;       
          }
        }
        else if(e.getSource() == helpButton) {
            try {
                if(getHelpProvider() != null) {
                    getHelpProvider().showHelp(this);
                } else if(HelpUtils.getDefaultHelpProvider() != null) {
                    HelpUtils.getDefaultHelpProvider().showHelp(this);
                }
            }
            catch(HelpUnavailableException expt) {
            }
        }

    }
 }
}
