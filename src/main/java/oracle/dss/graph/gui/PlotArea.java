/*
 * Builds and runs a Swing options panel that edits a Graph's plot area: background and border
 * colours, two grid-line rows (visibility, width, colour), data labels, data tips and a per-series
 * sub-panel. Construction or setGraph lays out the controls, then _init reads the graph into them
 * along one of three paths picked from the cached type code: the 3D floor, the pie frame, or the
 * plot area with its axis ticks. User edits arrive in itemStateChanged and propertyChange, which
 * re-fire named property-change events and raise m_b...Changed flags; apply later writes back only
 * the flagged settings. The nested DataLabel and DataTip panels open in a modal PanelDialog and
 * share those flags, m_tooltipType and m_labelPosition with the outer panel, and the dialog
 * snapshots them so Cancel can restore them.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.border.GrayPane;
import oracle.bali.ewt.button.DialogButtonBar;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUnavailableException;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.olaf.BrowserLookAndFeel;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.graph.Graph;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.gui.BIColorChoice;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.help.HelpContext;

/**
 * Acts as its own ActionListener, ItemListener and PropertyChangeListener for every control it
 * registers, so each handler tells sources apart by comparing the event source with the control
 * fields; an event from a control with no matching branch is ignored.
 */
public class PlotArea extends BasePanel implements ActionListener,ItemListener,
                                                   PropertyChangeListener,HelpContext
{
    // Constructor
    public PlotArea(Graph graph)
    {
        // Passes 0 as the mask that _initialize hands unchanged to the Series constructor.
        super(graph);
        this._initialize(graph, 0);
    }

    // Constructor
    public PlotArea(Graph graph, int excludeColumns)
    {
        // The excludeColumns value is not read here; _initialize forwards it to Series. The
        // *_COLUMN constants at the end of the class are distinct single bits, so several can be
        // combined with |.
        super(graph);
        this._initialize(graph, excludeColumns);
    }

    // Implementation
    // Sets the Graph
    public void setGraph(Graph graph)
    {
        // The base class stores the graph first; the type code and tooltip bits are then re-read
        // because every label text, visibility rule and branch in _init below depends on them.
        super.setGraph(graph);
        m_currentType = m_graph.getGraphType();
        m_tooltipType = m_graph.getMarkerTooltipType();
        // Everything _init may have disabled or hidden for the previous graph (type codes 35 and
        // 40, unchecked rows, the floor and pie branches) is switched back on here, so _init
        // starts from a fully enabled layout and only takes away what the new graph rules out.
        m_backgroundLabel.setEnabled(true);
        m_backgroundColor.setEnabled(true);
        m_backgroundColor.setLocale(graph.getLocale());
        m_backgroundColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_borderLabel.setEnabled(true);
        m_borderColor.setEnabled(true);
        m_borderColor.setLocale(graph.getLocale());
        m_borderColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        // Selecting the boxes fires itemStateChanged whenever their state actually changes, which
        // raises change flags; that is why every flag is cleared again at the end of this method.
        m_horzBox.setSelected(true);
        m_horzBox.setEnabled(true);
        m_horzLineWidth.setEnabled(true);
        m_horzColor.setEnabled(true);
        m_horzColor.setLocale(graph.getLocale());
        m_horzColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_vertBox.setSelected(true);
        m_vertBox.setEnabled(true);
        m_vertLineWidth.setEnabled(true);
        m_vertColor.setEnabled(true);
        m_vertColor.setLocale(graph.getLocale());
        m_vertColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_vertLabel.setEnabled(true);
        m_horzLabel.setEnabled(true);
        m_horzGridLinesPanel.setVisible(true);
        m_vertGridLinesPanel.setVisible(true);
        m_dataLabelsPanel.setVisible(true);
        m_vertLineWidth.setVisible(true);
        m_horzLineWidth.setVisible(true);
        m_tmpPanel.setVisible(true);
        m_dataLabelBox.setSelected(true);
        m_dataLabelBox.setEnabled(true);
        String translatedText;
        // Types where _isDataLabelInTheCenterSupported is false use the 'uneditable' text; both
        // patterns receive the noun from _getDataLabelString as their only MessageFormat argument,
        // and that noun is empty for types it does not list.
        if (!this._isDataLabelInTheCenterSupported()){
            translatedText = MessageFormat.format(rBundle.getString("PlotArea Show uneditable labels"),
                                                  new String[]{_getDataLabelString()});
        }
        else {
            translatedText = MessageFormat.format(rBundle.getString("PlotArea Show labels"),
                                                  new String[]{_getDataLabelString()});
        }
        // Bundle strings carry an embedded mnemonic marker: stripMnemonic gives the visible text
        // and getMnemonicKeyCode the key, the same two-step pattern used for every label, box and
        // button in this class.
        m_dataLabelBox.setText(StringUtils.stripMnemonic(translatedText));
        m_dataLabelBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        // The label row is rebuilt rather than relabelled because the new type may need the
        // FontButton instead of the Options button or the reverse; the old m_fontButton and
        // m_dataLabelOption references are dropped there.
        this.setDataLabelOptions();
        translatedText = MessageFormat.format(rBundle.getString("Show tips"),
                                              new String[]{_getDataLabelString()});
        m_dataTipsBox.setText(StringUtils.stripMnemonic(translatedText));
        m_dataTipsBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        // Type codes 65 and 67 take the 'Cg' and 'Rg' bundle keys for the two grid check boxes;
        // every other type uses the 'Hg' and 'Vg' keys. _initialize makes the same choice.
        if (m_currentType == 65 ||
            m_currentType == 67)
            translatedText = rBundle.getString("Show Cg lines");
        else
            translatedText = rBundle.getString("Show Hg lines");
        m_horzBox.setText(StringUtils.stripMnemonic(translatedText));
        m_horzBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        if (m_currentType == 65 ||
            m_currentType == 67)
            translatedText =rBundle.getString("Show Rg lines");
        else
            translatedText = rBundle.getString("Show Vg lines");
        m_vertBox.setText(StringUtils.stripMnemonic(translatedText));
        m_vertBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        // Column widths are measured from the current check box and label texts, so sizing has to
        // run after all the texts above have been replaced.
        this.sizeComponents();

        // _init must follow setDataLabelOptions, since it reads the graph into the controls that
        // now exist and disables m_fontButton or m_dataLabelOption, whichever the rebuild created.
        this._init();

        // Type codes 12, 70, 71, 72 and 84 have no series row; the test repeats the one in
        // _initialize because a panel can be reused for a graph of another type.
        if (graph.getGraphType() == 12 ||
            graph.getGraphType() == 70 ||
            graph.getGraphType() == 71 ||
            graph.getGraphType() == 72 ||
            graph.getGraphType() == 84)
        {
            m_seriesLabel.setVisible(false);
            m_series.setVisible(false);
        }
        else
        {
            m_seriesLabel.setVisible(true);
            // Series is hidden while it is rebound to the new graph, its maximum size is pinned to
            // its new preferred size so the vertical BoxLayout will not stretch it, and only then
            // is it shown again.
            m_series.setVisible(false);
            m_series.setGraph(graph);
            m_series.setMaximumSize(m_series.getPreferredSize());
            m_series.setVisible(true);
        }

        // Dropping the nested panels makes the next Options click build a fresh DataLabel or
        // DataTip from the new graph; the flags are cleared last because the setSelected calls
        // above and in _init can raise them.
        m_dataLabel = null;
        m_dataTip = null;
        m_bBackgroundChanged = false;
        m_bBorderColorChanged = false;
        m_bHorzVisibleChanged = false;
        m_bHorzColorChanged = false;
        m_bHorzWidthChanged = false;
        m_bVertVisibleChanged = false;
        m_bVertColorChanged = false;
        m_bVertWidthChanged = false;
        m_bDataLabelVisibleChanged = false;
        m_bDataTipVisibleChanged = false;
        m_bDataLabelPositionChanged = false;
        m_bDataLabelTextTypeChanged = false;
        m_bDataTipTypeChanged = false;
        m_bDataLabelFontColorChanged = false;
        m_bDataLabelFontNameChanged = false;
        m_bDataLabelFontSizeChanged = false;
        m_bDataLabelFontBoldChanged = false;
        m_bDataLabelFontItalicChanged = false;
        m_bDataLabelFontUnderlineChanged = false;
        m_bDataMarkerVisibleChanged = false;
    }

    // Sets the error handler. This error handler is used to notify
    //  of any errors in the GUI components.
    public void setErrorHandler(ErrorHandler eh)
    {
        // PanelDialog logs dialog construction failures through this handler and falls back to
        // printing the stack trace when it is null.
        m_eh = eh;
    }

    public void setSelectedSeries(int series)
    {
        // m_series is null only after cleanUp, so the call does nothing on a cleaned-up panel.
        if (m_series != null)
            m_series.setSelectedSeries(series);
    }

    public int getSelectedSeries()
    {
        // Returns -1 once cleanUp has released the Series sub-panel; otherwise the Series
        // selection.
        if (m_series != null)
            return m_series.getSelectedSeries();
        else
            return -1;
    }

    // Returns the error handler. This error handler is used to notify
    // of any errors in the GUI components.
    public ErrorHandler getErrorHandler()
    {
        return m_eh;
    }

    //
    //  Sets the color palette for all the color objects used in the
    //  PlotArea panel.
    //
    public void setColorPalette(Color [][] colors)
    {
        // Pushes one palette into every colour control. A non-null array becomes the shared model
        // and is marked as caller-supplied; null clears both. Each control with a remembered
        // colour then re-selects it: without a caller palette the exact colour is appended to the
        // control's palette when missing, with a caller palette the closest entry is chosen
        // instead, so a caller palette is not extended.
        BIColorChoice YAxisColor;
        BIColorChoice OAxisColor;

        if (colors != null)
        {
            m_colorPalette = FontButton.getArrayTwoDModel(colors);
            m_bColorPaletteSet = true;
        }
        else
        {
            m_bColorPaletteSet = false;
            m_colorPalette = null;
        }

        if (m_bgColor != null)
        {
            // The first palette cell is selected before the model is swapped and the remembered
            // colour is selected again afterwards, so the control ends on m_bgColor or its nearest
            // entry in the new palette.
            m_backgroundColor.setSelectedColor((Color)m_backgroundColor.getColorPalette().getData(0,0));
            m_backgroundColor.setColorPalette(m_colorPalette);
            if (!m_bColorPaletteSet)
            {
                // Only the case without a caller palette may grow the palette: getNewColorPalette
                // adds m_bgColor so it can be shown as an exact selection.
                if (!BIColorChoice.isColorInPalette(m_backgroundColor.getColorPalette(),m_bgColor))
                {
                    m_backgroundColor.setColorPalette(FontButton.getNewColorPalette(m_backgroundColor.getColorPalette(),
                                                                                    m_bgColor,
                                                                                    m_bColorPaletteSet));
                }

                m_backgroundColor.setSelectedColor(m_bgColor);
            }
            else
                m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(m_bgColor));
        }
        else
            m_backgroundColor.setColorPalette(m_colorPalette);

        if (m_bdColor != null)
        {
            // Border colour follows the same three steps using m_bdColor, the copy of the border
            // colour that _init keeps.
            m_borderColor.setSelectedColor((Color)m_borderColor.getColorPalette().getData(0,0));
            m_borderColor.setColorPalette(m_colorPalette);
            if (!m_bColorPaletteSet)
            {
                if (!BIColorChoice.isColorInPalette(m_borderColor.getColorPalette(),m_bdColor))
                {
                    m_borderColor.setColorPalette(FontButton.getNewColorPalette(m_borderColor.getColorPalette(),
                                                                                m_bdColor,
                                                                                m_bColorPaletteSet));
                }

                m_borderColor.setSelectedColor(m_bdColor);
            }
            else
                m_borderColor.setSelectedColor(m_borderColor.getClosestColor(m_bdColor));
        }
        else
            m_borderColor.setColorPalette(m_colorPalette);

        // In a non-horizontal graph the horizontal-grid controls edit the Y axis ticks and the
        // vertical-grid controls the other axis; a horizontal graph swaps them. _init and apply
        // use the same mapping, so m_yColor and m_oColor land on the controls they were read into.
        if (!m_graph.isHorizontal())
        {
            YAxisColor = m_horzColor;
            OAxisColor = m_vertColor;
        }
        else
        {
            YAxisColor = m_vertColor;
            OAxisColor = m_horzColor;
        }

        // m_yColor and m_oColor are only set by the plot-area branch of _init, so for floor and
        // pie graphs these controls just receive the palette.
        if (m_yColor != null)
        {
            YAxisColor.setSelectedColor((Color)YAxisColor.getColorPalette().getData(0,0));
            YAxisColor.setColorPalette(m_colorPalette);
            if (!m_bColorPaletteSet)
            {
                if (!BIColorChoice.isColorInPalette(YAxisColor.getColorPalette(),m_yColor))
                {
                    YAxisColor.setColorPalette(FontButton.getNewColorPalette(YAxisColor.getColorPalette(),
                                                                             m_yColor,
                                                                             m_bColorPaletteSet));
                }

                YAxisColor.setSelectedColor(m_yColor);
            }
            else
                YAxisColor.setSelectedColor(YAxisColor.getClosestColor(m_yColor));
        }
        else
            YAxisColor.setColorPalette(m_colorPalette);

        if (m_oColor != null)
        {
            OAxisColor.setSelectedColor((Color)OAxisColor.getColorPalette().getData(0,0));
            OAxisColor.setColorPalette(m_colorPalette);
            if (!m_bColorPaletteSet)
            {
                if (!BIColorChoice.isColorInPalette(OAxisColor.getColorPalette(),m_oColor))
                {
                    OAxisColor.setColorPalette(FontButton.getNewColorPalette(OAxisColor.getColorPalette(),
                                                                             m_oColor,
                                                                             m_bColorPaletteSet));
                }

                OAxisColor.setSelectedColor(m_oColor);
            }
            else
                OAxisColor.setSelectedColor(OAxisColor.getClosestColor(m_oColor));
        }
        else
            OAxisColor.setColorPalette(m_colorPalette);

        // Series and the label font buttons get the raw model, null included; DataLabel's font
        // button exists only after its Options dialog has been opened once.
        m_series.setColorPalette(m_colorPalette);

        if (m_dataLabel != null)
            m_dataLabel.getFontButton().setColorPalette(m_colorPalette);

        if (m_fontButton != null)
            m_fontButton.setColorPalette(m_colorPalette);
    }

    public Color [][] getColorPalette()
    {
        // The palette is read back from the background control alone and converted to a colour
        // array.
        return FontButton.getColorArray(m_backgroundColor.getColorPalette());
    }

    public void cleanUp()
    {
        // Children with their own cleanUp are first removed from their containers, then cleaned
        // and nulled; afterwards setSelectedSeries and getSelectedSeries see a null m_series.
        super.cleanUp();
        m_mainPanel.removeComponentListener(m_componentListener);
        m_componentListener = null;
        m_mainPanel.remove(m_series);
        m_series.cleanUp();
        m_series = null;
        m_dataTip = null;
        m_dataLabel = null;
        m_horzGridLinesPanel.remove(m_horzLineWidth);
        m_horzLineWidth.cleanUp();
        m_horzLineWidth = null;
        m_vertGridLinesPanel.remove(m_vertLineWidth);
        m_vertLineWidth.cleanUp();
        m_vertLineWidth = null;
    }

    private void _initialize(Graph graph, int columnMask)
    {
        // The bundle must be loaded first because every text below, the title included, comes from
        // it.
        this.updateResourceBundle(graph.getLocale());
        this.setTitleText(rBundle.getString("plot area options"));
        // The main panel stacks the rows vertically; each row is its own X_AXIS BoxLayout panel
        // holding a label or box, a control and fixed gaps.
        m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
        m_currentType = m_graph.getGraphType();
        m_tooltipType = m_graph.getMarkerTooltipType();
        // A starting label position of 1 matches combo index 0 in DataLabel; _init overwrites it
        // for pie graphs.
        m_labelPosition = 1;
        m_backgroundColorPanel = new JPanel();
        m_backgroundColorPanel.setLayout(new BoxLayout(m_backgroundColorPanel, BoxLayout.X_AXIS));
        String translatedText = rBundle.getString("PlotArea Bg color");
        m_backgroundLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
        m_backgroundLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_backgroundColor = new BIColorChoice();
        m_backgroundColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_backgroundColor.setLocale(graph.getLocale());
        // Only the background and border choosers offer transparency; the grid colour choosers do
        // not.
        m_backgroundColor.setTransparentAllowed(true);
        m_backgroundLabel.setLabelFor(m_backgroundColor);
        m_backgroundColorPanel.add(m_backgroundLabel);
        m_backgroundColorPanel.add(m_backgroundColor);
        m_borderColorPanel = new JPanel();
        m_borderColorPanel.setLayout(new BoxLayout(m_borderColorPanel, BoxLayout.X_AXIS));
        translatedText = rBundle.getString("PlotArea Br color");
        m_borderLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
        m_borderLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_borderColor = new BIColorChoice();
        m_borderColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_borderColor.setLocale(graph.getLocale());
        m_borderColor.setTransparentAllowed(true);
        m_borderLabel.setLabelFor(m_borderColor);
        m_borderColorPanel.add(m_borderLabel);
        m_borderColorPanel.add(m_borderColor);
        m_horzGridLinesPanel = new JPanel();
        m_horzGridLinesPanel.setLayout(new BoxLayout(m_horzGridLinesPanel,BoxLayout.X_AXIS));
        if (m_currentType == 65 ||
            m_currentType == 67)
            translatedText = rBundle.getString("Show Cg lines");
        else
            translatedText = rBundle.getString("Show Hg lines");
        m_horzBox = new JCheckBox(StringUtils.stripMnemonic(translatedText));
        m_horzBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));

        // The width picker's item events reach itemStateChanged, which records the width for the
        // change event and raises the width flag used by apply.
        m_horzLineWidth = new LineWidth();
        m_horzColor = new BIColorChoice();
        m_horzColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_horzColor.setLocale(graph.getLocale());
        translatedText = rBundle.getString("Color I");
        m_horzLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
        m_horzLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_horzLabel.setLabelFor(m_horzColor);
        m_horzGridLinesPanel.add(m_horzBox);
        m_horzGridLinesPanel.add(m_horzLineWidth);
        // An 8-pixel gap separates the width picker from the colour label and 4 pixels separate
        // the label from its chooser; the vertical row repeats the same spacing so both rows line
        // up.
        m_horzGridLinesPanel.add(Box.createRigidArea(new Dimension(8,0)));
        m_horzGridLinesPanel.add(m_horzLabel);
        m_horzGridLinesPanel.add(Box.createRigidArea(new Dimension(4,0)));
        m_horzGridLinesPanel.add(m_horzColor);
        m_vertGridLinesPanel = new JPanel();
        m_vertGridLinesPanel.setLayout(new BoxLayout(m_vertGridLinesPanel,BoxLayout.X_AXIS));
        if (m_currentType == 65 ||
            m_currentType == 67)
            translatedText = rBundle.getString("Show Rg lines");
        else
            translatedText = rBundle.getString("Show Vg lines");
        m_vertBox = new JCheckBox(StringUtils.stripMnemonic(translatedText));
        m_vertBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_vertLineWidth = new LineWidth();
        m_vertColor = new BIColorChoice();
        m_vertColor.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
        m_vertColor.setLocale(graph.getLocale());
        translatedText = rBundle.getString("Color II");
        m_vertLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
        m_vertLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_vertLabel.setLabelFor(m_vertColor);
        m_vertGridLinesPanel.add(m_vertBox);
        m_vertGridLinesPanel.add(m_vertLineWidth);
        m_vertGridLinesPanel.add(Box.createRigidArea(new Dimension(8,0)));
        m_vertGridLinesPanel.add(m_vertLabel);
        m_vertGridLinesPanel.add(Box.createRigidArea(new Dimension(4,0)));
        m_vertGridLinesPanel.add(m_vertColor);
        m_dataLabelsPanel = new JPanel();
        m_dataLabelsPanel.setLayout(new BoxLayout(m_dataLabelsPanel,BoxLayout.X_AXIS));
        if (!this._isDataLabelInTheCenterSupported()){
            translatedText = MessageFormat.format(rBundle.getString("PlotArea Show uneditable labels"),
                                                  new String[]{_getDataLabelString()});
        }
        else {
            translatedText = MessageFormat.format(rBundle.getString("PlotArea Show labels"),
                                                  new String[]{_getDataLabelString()});
        }
        m_dataLabelBox = new JCheckBox(StringUtils.stripMnemonic(translatedText));
        m_dataLabelBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        // setDataLabelOptions adds m_dataLabelBox to m_dataLabelsPanel and creates either the
        // FontButton or the Options button, so the panel and the box must exist before this call.
        this.setDataLabelOptions();
        m_dataTipsPanel = new JPanel();
        m_dataTipsPanel.setLayout(new BoxLayout(m_dataTipsPanel, BoxLayout.X_AXIS));
        translatedText = MessageFormat.format(rBundle.getString("Show tips"),
                                              new String[]{_getDataLabelString()});
        m_dataTipsBox = new JCheckBox(StringUtils.stripMnemonic(translatedText));
        m_dataTipsBox.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        translatedText = rBundle.getString("Options II");
        // The data-tip Options button is created once here, unlike the label row's button, because
        // the DataTip dialog is offered for every type.
        m_dataTipsOption = new JButton(StringUtils.stripMnemonic(translatedText));
        m_dataTipsOption.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_dataTipsPanel.add(m_dataTipsBox);
        m_dataTipsPanel.add(Box.createRigidArea(new Dimension(8,0)));
        m_dataTipsPanel.add(m_dataTipsOption);
        translatedText = rBundle.getString("Show data marker");
        translatedText = rBundle.getString("items options");
        // The series row uses the 'items options' text both for its label and, stripped, as the
        // title handed to Series.
        m_seriesLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
        m_seriesLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
        m_series = new Series(graph, columnMask, StringUtils.stripMnemonic(translatedText));
        m_seriesLabel.setLabelFor(m_series);
        // m_label comes from BasePanel; copying its foreground gives the check boxes and buttons
        // the same text colour as the title label.
        m_horzBox.setForeground(m_label.getForeground());
        m_vertBox.setForeground(m_label.getForeground());
        m_dataLabelBox.setForeground(m_label.getForeground());
        m_dataTipsBox.setForeground(m_label.getForeground());
        m_dataTipsOption.setForeground(m_label.getForeground());
        m_series.setForeground(m_label.getForeground());
        m_mainPanel.add(m_backgroundColorPanel);
        m_mainPanel.add(Box.createRigidArea(new Dimension(0,4)));
        m_mainPanel.add(m_borderColorPanel);
        m_mainPanel.add(Box.createRigidArea(new Dimension(0,4)));
        m_mainPanel.add(m_horzGridLinesPanel);
        m_mainPanel.add(m_vertGridLinesPanel);
        // The 10-pixel spacer is kept in a field because _init hides it together with the grid
        // rows for floor and pie graphs, and setGraph shows it again.
        m_tmpPanel = Box.createRigidArea(new Dimension(0,10));
        m_mainPanel.add(m_tmpPanel);
        m_mainPanel.add(m_dataLabelsPanel);
        m_mainPanel.add(Box.createRigidArea(new Dimension(0,4)));
        m_mainPanel.add(m_dataTipsPanel);
        m_mainPanel.add(Box.createRigidArea(new Dimension(0,4)));
        m_mainPanel.add(m_seriesLabel);
        m_mainPanel.add(Box.createRigidArea(new Dimension(0,3)));
        if (m_series != null) m_mainPanel.add(m_series);
        // Vertical glue takes the leftover height, so the rows stay packed at the top when the
        // panel is taller than they need.
        m_mainPanel.add(Box.createVerticalGlue());
        // Type codes 12, 70, 71, 72 and 84 get no series row.
        if (graph.getGraphType() == 12 ||
            graph.getGraphType() == 70 ||
            graph.getGraphType() == 71 ||
            graph.getGraphType() == 72 ||
            graph.getGraphType() == 84)
        {
            m_seriesLabel.setVisible(false);
            m_series.setVisible(false);
        }
        // A vertical BoxLayout positions children by alignmentX; giving every row LEFT_ALIGNMENT
        // keeps their left edges together.
        m_backgroundColorPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_borderColorPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_horzGridLinesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_vertGridLinesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_dataLabelsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_dataTipsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_seriesLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_series.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.sizeComponents();
        // Listeners are attached before _init, so _init's own setSelected calls already reach
        // itemStateChanged; the flags are cleared after _init for that reason.
        m_dataTipsOption.addActionListener(this);
        m_backgroundColor.addPropertyChangeListener(this);
        m_borderColor.addPropertyChangeListener(this);
        m_vertColor.addPropertyChangeListener(this);
        m_horzColor.addPropertyChangeListener(this);
        m_horzBox.addItemListener(this);
        m_horzLineWidth.addItemListener(this);
        m_vertBox.addItemListener(this);
        m_vertLineWidth.addItemListener(this);
        m_dataLabelBox.addItemListener(this);
        m_dataTipsBox.addItemListener(this);
        this._init();
        m_dataTip = null;
        m_dataLabel = null;
        m_bBackgroundChanged = false;
        m_bBorderColorChanged = false;
        m_bHorzVisibleChanged = false;
        m_bHorzColorChanged = false;
        m_bHorzWidthChanged = false;
        m_bVertVisibleChanged = false;
        m_bVertColorChanged = false;
        m_bVertWidthChanged = false;
        m_bDataLabelVisibleChanged = false;
        m_bDataTipVisibleChanged = false;
        m_bDataLabelPositionChanged = false;
        m_bDataLabelTextTypeChanged = false;
        m_bDataTipTypeChanged = false;
        m_bDataLabelFontColorChanged = false;
        m_bDataLabelFontNameChanged = false;
        m_bDataLabelFontSizeChanged = false;
        m_bDataLabelFontBoldChanged = false;
        m_bDataLabelFontItalicChanged = false;
        m_bDataLabelFontUnderlineChanged = false;
        m_bDataMarkerVisibleChanged = false;
    }

    private void updateResourceBundle(Locale loc) {
       // A null locale falls back to the JVM default locale's bundle; DataLabel, DataTip and
       // PanelDialog read this same bundle through their plotArea reference.
       if(loc != null) {        
        this.rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", loc);
       }
       else {
        this.rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle");
       }
    }

    private String _getDataLabelString(){
        // Maps the cached type code to a bundle noun used as the first MessageFormat argument in
        // label, tip and location texts. Example: type 43 yields 'lines' when the graph draws its
        // data line and 'points' otherwise; type 65 yields 'markers'; an unlisted type such as 99
        // yields the empty string.
        String str = "";
        switch (m_currentType)
        {
            case 0:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 102:
                str += rBundle.getString("bars");
                break;

            case 4:
                str += rBundle.getString("cubes");
                break;

            case 6:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                str += rBundle.getString("areas");
                break;

            case 7:
                str += rBundle.getString("ribbons");
                break;

            case 12:
                str += rBundle.getString("surface");
                break;

            // Types 15-17 and 19 count as markers when any series has a marker type set.
            case 15:
            case 16:
            case 17:
            case 19:
                if (_isCombinationType())
                    str += rBundle.getString("markers");
                else
                    str += rBundle.getString("bars");
                break;

            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                // Types 41 to 47 depend on a graph setting as well as the type, so the noun can
                // change while the type stays the same.
                if (m_graph.isLineDataLineDisplayed())
                    str += rBundle.getString("lines");
                else
                    str += rBundle.getString("points");
                break;

            case 55:
            case 57:
            case 93:
                str += rBundle.getString("pie slices");
                break;

            case 56:
            case 58:
            case 94:
                str += rBundle.getString("ring slices");
                break;

            case 61:
            case 62:
            case 65:
                str += rBundle.getString("markers");
                break;

            case 67:
                str += rBundle.getString("lines");
                break;

            case 70:
            case 71:
            case 72:
            case 76:
            case 79:
            case 83:
            case 84:
            case 88:
                str += rBundle.getString("stock markers");
                break;

            case 89:
            case 91:
                str += rBundle.getString("bubbles");
                break;

            default:
                break;
        }
        return(str);
    }

    private boolean _isDataLabelInTheCenterSupported(){
        // Decides which label row the panel builds: true gives the Options button and the
        // DataLabel dialog with an enabled location combo, false gives a bare FontButton and the
        // 'uneditable' label text. The empty case groups fall through to the shared true branch;
        // types 17 and 19 count only while no series has a marker type.
        boolean yesNo = false;
        switch (m_currentType){
            case 17:
            case 19:
                if (_isCombinationType())
                    yesNo = false;
                else
                    yesNo = true;
                break;

            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:

            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:

            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 88:

            case 93:
            case 94:
            case 102:
                yesNo = true;
                break;

            default:
                yesNo = false;
                break;
        }
        return(yesNo);
    }

    private boolean _isCombinationType(){
        try
        {
            // Stops at the first series whose marker type is non-zero. With zero series, or when
            // the UI series throws SeriesOutOfRangeException, the graph is treated as not
            // combined; the count is re-read on each pass.
            for (int i=0; i<m_graph.getSeriesObjectCount(); i++)
            {
                if (m_graph.getUISeries().getMarkerType(i) != 0)
                    return true;
            }
        }
        catch(SeriesOutOfRangeException e){}
        return false;
    }

    private boolean _isPie(){
        // Type codes 55 to 60 and 93 to 94. Example: 59 is a pie type, 61 is not.
        if ((m_currentType >= 55 && m_currentType <= 60) ||
            (m_currentType >= 93 && m_currentType <= 94))
            return(true);
        return(false);
    }

    private boolean _isPercentGraph(){
        // Pie types plus 23, 30, 35, 40, 47 and 54; DataTip uses this to decide whether the
        // Percent check box is shown and whether tooltip bit 4 is read.
        if (_isPie() ||
            m_currentType == 35 ||
            m_currentType == 23 ||
            m_currentType == 47 ||
            m_currentType == 40 ||
            m_currentType == 30 ||
            m_currentType == 54)
            return(true);
        return(false);
    }

    private boolean _isThreeD(){
        // Codes 0 to 14 inclusive take the floor branch in _init and apply; this test runs before
        // _isPie there, and the two ranges do not overlap.
        if (m_currentType >= 0 && m_currentType <= 14)
            return(true);
        return(false);
    }

    private void _init()
    {
        // Reads the graph into the controls along exactly one of three branches; each branch
        // records the current fill and border colours in m_bgColor, m_bColor and m_bdColor for
        // apply and setColorPalette.
        if (_isThreeD())
        {
            // A solid floor fill is shown as an exact colour when no caller palette is set,
            // growing the palette if needed, and as the nearest entry under a caller palette. A
            // transparent fill only records c_Transparent and leaves the chooser's selection as it
            // was.
            if (!m_graph.getUI3DFloor().isFillTransparent())
            {
                Color floorColor = m_graph.getUI3DFloor().getFillColor();
                m_bgColor = floorColor;
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_backgroundColor.getColorPalette(),floorColor))
                    {
                        m_backgroundColor.setColorPalette(FontButton.getNewColorPalette(m_backgroundColor.getColorPalette(),
                                                                                        floorColor,
                                                                                        m_bColorPaletteSet));
                    }

                    m_backgroundColor.setSelectedColor(floorColor);
                }
                else
                    m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(floorColor));
            }
            else
                m_bgColor = c_Transparent;
            if (m_graph.getUI3DFloor().isBorderTransparent() == false)
            {
                m_bColor = m_graph.getUI3DFloor().getBorderColor();
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_borderColor.getColorPalette(),m_bColor))
                    {
                        m_borderColor.setColorPalette(FontButton.getNewColorPalette(m_borderColor.getColorPalette(),
                                                                                    m_bColor,
                                                                                    m_bColorPaletteSet));
                    }

                    m_borderColor.setSelectedColor(m_bColor);
                }
                else
                    m_borderColor.setSelectedColor(m_borderColor.getClosestColor(m_bColor));
            }
            else
                m_bColor = c_Transparent;
            // m_bdColor mirrors the border colour so setColorPalette can re-select it later.
            m_bdColor = m_bColor;
            // The floor branch keeps only the two colour rows: the grid rows, the spacer and the
            // data-label row are hidden, and setGraph makes them visible again.
            m_horzGridLinesPanel.setVisible(false);
            m_vertGridLinesPanel.setVisible(false);
            m_tmpPanel.setVisible(false);
            m_dataLabelsPanel.setVisible(false);
        }
        else if (_isPie())
        {
            // m_fontButton exists only when centred labels are unsupported, so a pie type runs
            // this block only in that case; it loads the slice-label font, underline and colour
            // into the button.
            if (m_fontButton != null)
            {
                m_fontButton.setComponentFont(m_graph.getUISliceLabel().getFont());
                // Graph font style values of 4 or more are shown as underlined; propertyChange
                // tests the same 4 bit when it diffs styles.
                if (m_graph.getUISliceLabel().getUIGraphFont().getGraphFontStyle() >= 4)
                    m_fontButton.setUnderlineStyle(true);
                m_fontButton.setComponentForeground(m_graph.getUISliceLabel().getUIGraphFont().getGraphFontColor());
            }
            if (!m_graph.getUIPieFrame().isFillTransparent())
            {
                Color color = m_graph.getUIPieFrame().getFillColor();
                m_bgColor = color;
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_backgroundColor.getColorPalette(),color))
                    {
                        m_backgroundColor.setColorPalette(FontButton.getNewColorPalette(m_backgroundColor.getColorPalette(),
                                                                                        color,
                                                                                        m_bColorPaletteSet));
                    }

                    m_backgroundColor.setSelectedColor(color);
                }
                else
                    m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(color));
            }
            else
                m_bgColor = null;
            if (m_graph.getUIPieFrame().isBorderTransparent() == false)
            {
                m_bColor = m_graph.getUIPieFrame().getBorderColor();
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_borderColor.getColorPalette(),m_bColor))
                    {
                        m_borderColor.setColorPalette(FontButton.getNewColorPalette(m_borderColor.getColorPalette(),
                                                                                    m_bColor,
                                                                                    m_bColorPaletteSet));
                    }

                    m_borderColor.setSelectedColor(m_bColor);
                }
                else
                    m_borderColor.setSelectedColor(m_borderColor.getClosestColor(m_bColor));
            }
            else
                m_bColor = c_Transparent;
            m_bdColor = m_bColor;
            m_horzGridLinesPanel.setVisible(false);
            m_vertGridLinesPanel.setVisible(false);
            m_tmpPanel.setVisible(false);
            int textDisplay = m_graph.getUISlice().getLabelPosition();
            // A positive slice label position means labels are on. m_labelPosition keeps the
            // position for DataLabel's combo (index = position - 1) and for apply, with 0 replaced
            // by 1. Example: position 0 gives an unchecked box and combo index 0; position 3 gives
            // a checked box and index 2.
            if (textDisplay > 0)
                m_dataLabelBox.setSelected(true);
            else
                m_dataLabelBox.setSelected(false);
            m_labelPosition = m_graph.getUISlice().getLabelPosition();
            if (m_labelPosition == 0)
                m_labelPosition++;
        }
        else
        {
            // otherwise it's one of the two dimensional graphs
            if (m_fontButton != null)
            {
                m_fontButton.setComponentFont(m_graph.getUIMarkerText().getFont());
                if (m_graph.getUIMarkerText().getUIGraphFont().getGraphFontStyle() >= 4)
                    m_fontButton.setUnderlineStyle(true);
                m_fontButton.setComponentForeground(m_graph.getUIMarkerText().getUIGraphFont().getGraphFontColor());
            }
            if (!m_graph.getUIPlotArea().isFillTransparent())
            {
                Color color = m_graph.getUIPlotArea().getFillColor();
                m_bgColor = color;
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_backgroundColor.getColorPalette(),color))
                    {
                        m_backgroundColor.setColorPalette(FontButton.getNewColorPalette(m_backgroundColor.getColorPalette(),
                                                                                        color,
                                                                                        m_bColorPaletteSet));
                    }

                    m_backgroundColor.setSelectedColor(color);
                }
                else
                    m_backgroundColor.setSelectedColor(m_backgroundColor.getClosestColor(color));
            }
            else
                m_bgColor = c_Transparent;

            if (m_graph.getUIPlotArea().isBorderTransparent() == false) {
                m_bColor = m_graph.getUIPlotArea().getBorderColor();
                if (!m_bColorPaletteSet)
                {
                    if (!BIColorChoice.isColorInPalette(m_borderColor.getColorPalette(),m_bColor))
                    {
                        m_borderColor.setColorPalette(FontButton.getNewColorPalette(m_borderColor.getColorPalette(),
                                                                                    m_bColor,
                                                                                    m_bColorPaletteSet));
                    }

                    m_borderColor.setSelectedColor(m_bColor);
                }
                else
                    m_borderColor.setSelectedColor(m_borderColor.getClosestColor(m_bColor));
            }
            else
                m_bColor = c_Transparent;
            m_bdColor = m_bColor;

            JCheckBox YAxisCheckBox;
            JCheckBox OAxisCheckBox;
            BIColorChoice YAxisColor;
            BIColorChoice OAxisColor;
            LineWidth YAxisLineWidth;
            LineWidth OAxisLineWidth;
            Color color;

            // Maps the two grid rows to axes as setColorPalette does: the horizontal row edits the
            // Y1 ticks unless the graph is horizontal.
            if (!m_graph.isHorizontal())
            {
                YAxisCheckBox = m_horzBox;
                OAxisCheckBox = m_vertBox;
                YAxisColor = m_horzColor;
                OAxisColor = m_vertColor;
                YAxisLineWidth = m_horzLineWidth;
                OAxisLineWidth = m_vertLineWidth;
            }
            else
            {
                YAxisCheckBox = m_vertBox;
                OAxisCheckBox = m_horzBox;
                YAxisColor = m_vertColor;
                OAxisColor = m_horzColor;
                YAxisLineWidth = m_vertLineWidth;
                OAxisLineWidth = m_horzLineWidth;
            }

            // The Y row shows the Y1 major tick visibility, colour (snapped to the nearest entry
            // under a caller palette) and width; m_yColor keeps the tick colour as read, before
            // any snapping.
            YAxisCheckBox.setSelected(m_graph.getUIY1MajorTick().isVisible());
            color = m_graph.getUIY1MajorTick().getLineColor();
            if (!m_bColorPaletteSet)
            {
                if (!BIColorChoice.isColorInPalette(YAxisColor.getColorPalette(),color))
                {
                    YAxisColor.setColorPalette(FontButton.getNewColorPalette(YAxisColor.getColorPalette(),
                                                                             color,
                                                                             m_bColorPaletteSet));
                }
                YAxisColor.setSelectedColor(color);
            }
            else
                YAxisColor.setSelectedColor(YAxisColor.getClosestColor(color));

            m_yColor = color;
            // The width picker paints its samples in the chooser's selected colour, so it is set
            // after the colour has been chosen; propertyChange keeps it in step with later colour
            // edits.
            YAxisLineWidth.setCellColor(YAxisColor.getSelectedColor());
            YAxisLineWidth.setLineWidth(m_graph.getUIY1MajorTick().getLineWidth());

            // These graph types take their second grid from the X1 axis instead of the O1 axis
            if ((m_currentType >= 61 &&
                m_currentType <= 64) ||
                (m_currentType >= 89 &&
                m_currentType <= 92) ||
                (m_currentType >= 65 &&
                m_currentType <= 66))
            {
                OAxisCheckBox.setSelected(m_graph.getUIX1MajorTick().isVisible());
                color = m_graph.getUIX1MajorTick().getLineColor();
                OAxisLineWidth.setLineWidth(m_graph.getUIX1MajorTick().getLineWidth());
            }
            else
            {
                OAxisCheckBox.setSelected(m_graph.getUIO1MajorTick().isVisible());
                color = m_graph.getUIO1MajorTick().getLineColor();
                OAxisLineWidth.setLineWidth(m_graph.getUIO1MajorTick().getLineWidth());
            }
            if (!m_bColorPaletteSet)
            {
                if (!BIColorChoice.isColorInPalette(OAxisColor.getColorPalette(),color))
                {
                    OAxisColor.setColorPalette(FontButton.getNewColorPalette(OAxisColor.getColorPalette(),
                                                                             color,
                                                                             m_bColorPaletteSet));
                }
                OAxisColor.setSelectedColor(color);
            }
            else
                OAxisColor.setSelectedColor(OAxisColor.getClosestColor(color));

            // m_oColor keeps the colour read from whichever tick, X1 or O1, the branch above used.
            m_oColor = color;
            OAxisLineWidth.setCellColor(OAxisColor.getSelectedColor());
            // The label check box mirrors marker-text visibility for every type outside the floor
            // and pie branches.
            m_dataLabelBox.setSelected(m_graph.getUIMarkerText().isVisible());

            // For type codes 65 to 69 the Y row's width picker is hidden and only the other row's
            // picker follows its check box; for other types each picker is enabled only while its
            // row is checked.
            if ((m_currentType >= 67 &&
                m_currentType <= 69) ||
                (m_currentType == 65) || (m_currentType == 66))
            {
                YAxisLineWidth.setVisible(false);
                OAxisLineWidth.setEnabled(OAxisCheckBox.isSelected());
            }
            else
            {
                YAxisLineWidth.setEnabled(YAxisCheckBox.isSelected());
                OAxisLineWidth.setEnabled(OAxisCheckBox.isSelected());
            }

            // Types 40 and 35 leave every colour and grid control disabled; the data-label,
            // data-tip and series controls stay usable.
            if (m_graph.getGraphType() == 40 ||
                m_graph.getGraphType() == 35)
            {
                m_backgroundLabel.setEnabled(false);
                m_backgroundColor.setEnabled(false);
                m_borderLabel.setEnabled(false);
                m_borderColor.setEnabled(false);
                m_horzBox.setEnabled(false);
                m_horzLineWidth.setEnabled(false);
                m_horzColor.setEnabled(false);
                m_vertBox.setEnabled(false);
                m_vertLineWidth.setEnabled(false);
                m_vertColor.setEnabled(false);
                m_vertLabel.setEnabled(false);
                m_horzLabel.setEnabled(false);
            }
        }

        // Any non-zero tooltip bit set counts as data tips on.
        if (m_tooltipType > 0)
            m_dataTipsBox.setSelected(true);
        else
            m_dataTipsBox.setSelected(false);

        // Baselines for the old values carried by the property-change events that the handlers
        // fire.
        m_oldBackgroundColor = m_backgroundColor.getSelectedColor();
        m_oldHorzColor = m_horzColor.getSelectedColor();
        m_oldHorzLineWidth = m_horzLineWidth.getLineWidth();
        m_oldVertColor = m_vertColor.getSelectedColor();
        m_oldVertLineWidth = m_vertLineWidth.getLineWidth();
        // The setSelected calls above can raise these flags through itemStateChanged, so they are
        // cleared before the user touches anything.
        m_bBorderColorChanged = false;
        m_bBackgroundChanged = false;
        m_bHorzColorChanged = false;
        m_bVertColorChanged = false;
        m_bHorzWidthChanged = false;
        m_bVertWidthChanged = false;
        m_bHorzVisibleChanged = false;
        m_bVertVisibleChanged = false;

        // Enable/Disable subcomponents
        if (!m_dataLabelBox.isSelected())
        {
            // Nothing here enables these controls; enabling comes from itemStateChanged when the
            // box is checked or from a fresh control built by setDataLabelOptions. Exactly one of
            // m_dataLabelOption and m_fontButton is non-null, so the else targets the font button.
            if (m_dataLabelOption != null)
                m_dataLabelOption.setEnabled(false);
            else
                m_fontButton.setEnabled(false);
        }
        if (!m_dataTipsBox.isSelected())
            m_dataTipsOption.setEnabled(false);
        // Unchecked grid rows get their width, label and colour disabled; setGraph re-enables them
        // before _init runs again.
        if (!m_vertBox.isSelected())
        {
            m_vertLineWidth.setEnabled(false);
            m_vertLabel.setEnabled(false);
            m_vertColor.setEnabled(false);
        }
        if (!m_horzBox.isSelected())
        {
            m_horzLineWidth.setEnabled(false);
            m_horzLabel.setEnabled(false);
            m_horzColor.setEnabled(false);
        }
    }

    // This method is used for building data label options.
    private void setDataLabelOptions()
    {
        // Clears the row and both references first, so afterwards exactly one of m_dataLabelOption
        // and m_fontButton is non-null; actionPerformed, itemStateChanged, _init, propertyChange
        // and PanelDialog all branch on which one exists.
        m_dataLabelsPanel.removeAll();
        m_dataLabelOption = null;
        m_fontButton = null;

        if (!this._isDataLabelInTheCenterSupported()){
            String translatedText = rBundle.getString("Label Font");
            // Without centred-label support the row gets a FontButton that edits the label font in
            // place, using the same constant style, alignment and colour masks as DataLabel's
            // button.
            m_fontButton = new FontButton(StringUtils.stripMnemonic(translatedText));
            m_fontButton.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
            // A caller palette is applied only when setColorPalette received one; otherwise the
            // button keeps its own palette.
            if (m_bColorPaletteSet)
                m_fontButton.setColorPalette(m_colorPalette);
            m_fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));

            translatedText = rBundle.getString("Data Label Font For FontButton");
            m_fontButton.setDialogTitle(translatedText);
            m_fontButton.setPaneLocale(m_graph.getLocale());

            int sbutton , cbutton ;
            
            sbutton = 7;
            cbutton = 1;

            m_fontButton.setStyleButtonMask(sbutton);
            m_fontButton.setAlignmentButtonMask(0);
            m_fontButton.setColorComponentMask(cbutton);
            m_dataLabelsPanel.add(m_dataLabelBox);
            m_dataLabelsPanel.add(Box.createRigidArea(new Dimension(8,0)));
            m_dataLabelsPanel.add(m_fontButton);
        }
        else{
            // With centred-label support the row gets a plain Options button that opens the
            // DataLabel dialog.
            String translatedText = rBundle.getString("Options I");
            m_dataLabelOption = new JButton(StringUtils.stripMnemonic(translatedText));
            m_dataLabelOption.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            m_dataLabelsPanel.add(m_dataLabelBox);
            m_dataLabelsPanel.add(Box.createRigidArea(new Dimension(8,0)));
            m_dataLabelsPanel.add(m_dataLabelOption);
        }

        // The Options button reports clicks to actionPerformed; the FontButton reports font edits
        // to propertyChange.
        if (m_dataLabelOption != null){
            m_dataLabelOption.addActionListener(this);
            m_dataLabelOption.setForeground(m_label.getForeground());
        }
        else{
            m_fontButton.addPropertyChangeListener(this);
            m_fontButton.setForeground(m_label.getForeground());
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //                                                                   //
    //                     RESIZE COMPONENTS CODE                        //
    //                                                                   //
    ///////////////////////////////////////////////////////////////////////

    protected void sizeComponents()
    {
        // A throw-away empty check box supplies the width taken by the check box icon and its gap.
        JCheckBox checkBox = new JCheckBox();
        int iconWidth = checkBox.getPreferredSize().width;
        // Rows are fixed at 35 or 32 pixels high; the screen width serves as preferred and maximum
        // width so each row may span the panel while BoxLayout cannot stretch its height.
        m_backgroundColorPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
        m_backgroundColorPanel.setMinimumSize(m_backgroundColorPanel.getPreferredSize());
        m_backgroundColorPanel.setMaximumSize(m_backgroundColorPanel.getPreferredSize());
        m_borderColorPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 35));
        m_borderColorPanel.setMinimumSize(m_borderColorPanel.getPreferredSize());
        m_borderColorPanel.setMaximumSize(m_borderColorPanel.getPreferredSize());
        m_horzGridLinesPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 32));
        m_horzGridLinesPanel.setMinimumSize(m_horzGridLinesPanel.getPreferredSize());
        m_horzGridLinesPanel.setMaximumSize(m_horzGridLinesPanel.getPreferredSize());
        m_vertGridLinesPanel.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 32));
        m_vertGridLinesPanel.setMinimumSize(m_vertGridLinesPanel.getPreferredSize());
        m_vertGridLinesPanel.setMaximumSize(m_vertGridLinesPanel.getPreferredSize());

        // adjust the width of various string components to be all of the same size
        int horzWidth = getToolkit().getFontMetrics(m_horzBox.getFont()).stringWidth(m_horzBox.getText());
        int vertWidth = getToolkit().getFontMetrics(m_vertBox.getFont()).stringWidth(m_vertBox.getText());
        int backWidth = getToolkit().getFontMetrics(m_backgroundLabel.getFont()).stringWidth(m_backgroundLabel.getText());
        // The first column gets the widest of the two grid texts and the background label, plus
        // the icon width and 4 pixels. Example: widths 90, 100 and 80 with a 21-pixel icon give
        // 100 + 21 + 4 = 125 for both grid boxes and both colour labels.
        int width = horzWidth;
        if (vertWidth > width)
            width = vertWidth;
        if (backWidth > width)
            width = backWidth;
        m_vertBox.setPreferredSize(new Dimension(width + iconWidth + 4, m_vertBox.getPreferredSize().height));
        m_vertBox.setMinimumSize(m_vertBox.getPreferredSize());
        m_vertBox.setMaximumSize(m_vertBox.getPreferredSize());
        m_horzBox.setPreferredSize(m_vertBox.getPreferredSize());
        m_horzBox.setMinimumSize(m_vertBox.getPreferredSize());
        m_horzBox.setMaximumSize(m_vertBox.getPreferredSize());
        m_backgroundLabel.setPreferredSize(m_vertBox.getPreferredSize());
        m_backgroundLabel.setMinimumSize(m_vertBox.getPreferredSize());
        m_backgroundLabel.setMaximumSize(m_vertBox.getPreferredSize());
        m_borderLabel.setPreferredSize(m_vertBox.getPreferredSize());
        m_borderLabel.setMinimumSize(m_vertBox.getPreferredSize());
        m_borderLabel.setMaximumSize(m_vertBox.getPreferredSize());
        int dataLabelWidth = getToolkit().getFontMetrics(m_dataLabelBox.getFont()).stringWidth(m_dataLabelBox.getText());
        int dataTipsWidth = getToolkit().getFontMetrics(m_dataTipsBox.getFont()).stringWidth(m_dataTipsBox.getText());
        getToolkit().getFontMetrics(m_horzLabel.getFont()).stringWidth(m_horzLabel.getText());
        // The data rows are made at least as wide as the grid row's text plus its width picker, so
        // their buttons start right of the grid controls. Example: picker 60 and text 100 give
        // 160; label text 140 and tip text 150 are lifted to 160, so labelWidth is 160 + 21 + 4 =
        // 185.
        int gridWidth = m_horzLineWidth.getPreferredSize().width + width;
        int dataWidth = dataLabelWidth;
        if (dataTipsWidth > dataWidth)
            dataWidth = dataTipsWidth;
        if (dataWidth < gridWidth)
            dataWidth = gridWidth;
        int labelWidth = dataWidth + iconWidth + 4;
        int adjLabelWidth;
        // With a FontButton in the label row the check box is narrowed by the width difference
        // between a FontButton and a plain 'Options I' button. Example: labelWidth 185, font
        // button 110 and options button 80 give 155, so 155 + 8 + 110 equals 185 + 8 + 80 and the
        // two rows end at the same x when the tip button is that wide.
        if (!this._isDataLabelInTheCenterSupported()){
            FontButton button1 = new FontButton(rBundle.getString("Label Font"));
            button1.setCustomColorsEnabled(m_graph.isCustomColorsEnabled());
            JButton button2 = new JButton(rBundle.getString("Options I"));
            adjLabelWidth = labelWidth - (button1.getPreferredSize().width - button2.getPreferredSize().width);
        }
        else
            adjLabelWidth = labelWidth;

        m_dataLabelBox.setPreferredSize(new Dimension(adjLabelWidth, m_dataLabelBox.getPreferredSize().height));
        m_dataLabelBox.setMinimumSize(m_dataLabelBox.getPreferredSize());
        m_dataLabelBox.setMaximumSize(m_dataLabelBox.getPreferredSize());
        // The tips box borrows the label box's height so the two rows match.
        m_dataTipsBox.setPreferredSize(new Dimension(labelWidth, m_dataLabelBox.getPreferredSize().height));
        m_dataTipsBox.setMinimumSize(m_dataTipsBox.getPreferredSize());
        m_dataTipsBox.setMaximumSize(m_dataTipsBox.getPreferredSize());
    }

    public void setLocale(Locale loc){
       // The base class gets the locale first; replacing rBundle then affects texts read later,
       // such as those rebuilt by setGraph and the titles and labels of dialogs opened afterwards.
       super.setLocale(loc);
       this.updateResourceBundle(loc);
    }

    public void apply()
    {
        // DataLabel.apply runs first because, for pie graphs, it updates m_labelPosition, which
        // the pie branch below writes to the slice.
        if (m_dataLabel != null) m_dataLabel.apply();
        if (_isThreeD())
        {
            // Copy the Floor settings to the Right and Back Wall
            boolean bTemp = m_graph.getUI3DFloor().isSharePanelProperties();
            // Panel sharing is forced on while the floor is written, and the previous setting
            // saved in bTemp is restored afterwards.
            m_graph.getUI3DFloor().setSharePanelProperties(true);

            // Background and border are written only when changed; m_bgColor is compared with
            // c_Transparent to choose between a solid fill in the chooser's colour and a
            // transparent fill.
            if (m_bBackgroundChanged) {
                if (m_bgColor != c_Transparent) {
                    m_graph.getUI3DFloor().setFillColor(m_backgroundColor.getSelectedColor());
                    m_graph.getUI3DFloor().setFillTransparent(false);
                }
                else
                    m_graph.getUI3DFloor().setFillTransparent(true);
            }
            if (m_bBorderColorChanged) {
                if (m_bColor != c_Transparent ){
                    // The border colour is set only when it differs from the graph's current one;
                    // transparency is switched off either way.
                    if (!(m_graph.getUI3DFloor().getBorderColor()).equals(m_bColor))
                    	m_graph.getUI3DFloor().setBorderColor(m_bColor);
                    m_graph.getUI3DFloor().setBorderTransparent(false);
                }
                else
                    m_graph.getUI3DFloor().setBorderTransparent(true);
            }
            m_graph.getUI3DFloor().setSharePanelProperties(bTemp);
        }
        else if (_isPie())
        {
            // The in-panel FontButton, when present, writes only the attributes flagged by the
            // commit step in propertyChange; when the Options dialog was used instead,
            // DataLabel.apply at the top has written them.
            if (m_fontButton != null){
                if (m_bDataLabelFontNameChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setGraphFontTypeface(m_fontButton.getComponentFont().getFontName());
                if (m_bDataLabelFontSizeChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setGraphFontSize(m_fontButton.getComponentFont().getSize());
                if (m_bDataLabelFontBoldChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setFontBold(m_fontButton.getComponentFont().isBold());
                if (m_bDataLabelFontItalicChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setFontItalic(m_fontButton.getComponentFont().isItalic());
                if (m_bDataLabelFontUnderlineChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setUnderline(m_fontButton.isUnderlineStyle());
                if (m_bDataLabelFontColorChanged)
                   m_graph.getUISliceLabel().getUIGraphFont().setGraphFontColor(m_fontButton.getComponentForeground());
            }
            if (m_bBackgroundChanged) {
                if (m_bgColor != c_Transparent){
                    m_graph.getUIPieFrame().setFillColor(m_backgroundColor.getSelectedColor());
                    m_graph.getUIPieFrame().setFillTransparent(false);
                }
                else
                    m_graph.getUIPieFrame().setFillTransparent(true);
            }
            if (m_bBorderColorChanged) {
                if (m_bColor != c_Transparent){
                    if (!(m_graph.getUIPieFrame().getBorderColor()).equals(m_bColor))
                    	m_graph.getUIPieFrame().setBorderColor(m_bColor);
                    m_graph.getUIPieFrame().setBorderTransparent(false);
                }
                else
                    m_graph.getUIPieFrame().setBorderTransparent(true);
            }
            // The slice label position is written on every apply: the remembered m_labelPosition
            // while labels are checked, 0 otherwise.
            if (m_dataLabelBox.isSelected())
                m_graph.getUISlice().setLabelPosition(m_labelPosition);
            else
                m_graph.getUISlice().setLabelPosition(0);
        }
        else
        {
            if (m_fontButton != null){
                if (m_bDataLabelFontNameChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setGraphFontTypeface(m_fontButton.getComponentFont().getFontName());
                if (m_bDataLabelFontSizeChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setGraphFontSize(m_fontButton.getComponentFont().getSize());
                if (m_bDataLabelFontBoldChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setFontBold(m_fontButton.getComponentFont().isBold());
                if (m_bDataLabelFontItalicChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setFontItalic(m_fontButton.getComponentFont().isItalic());
                if (m_bDataLabelFontUnderlineChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setUnderline(m_fontButton.isUnderlineStyle());
                if (m_bDataLabelFontColorChanged)
                   m_graph.getUIMarkerText().getUIGraphFont().setGraphFontColor(m_fontButton.getComponentForeground());
            }

            if (m_bBackgroundChanged) {
                if (m_bgColor != c_Transparent){
                    m_graph.getUIPlotArea().setFillColor(m_backgroundColor.getSelectedColor());
                    m_graph.getUIPlotArea().setFillTransparent(false);
                }
                else
                    m_graph.getUIPlotArea().setFillTransparent(true);
            }
            if (m_bBorderColorChanged) {
                if (m_bColor != c_Transparent ){
                    if (!(m_graph.getUIPlotArea().getBorderColor()).equals(m_bColor))
                    	m_graph.getUIPlotArea().setBorderColor(m_bColor);
                    m_graph.getUIPlotArea().setBorderTransparent(false);
                }
                else
                    m_graph.getUIPlotArea().setBorderTransparent(true);
            }

            BIColorChoice YAxisColor;
            BIColorChoice OAxisColor;
            JCheckBox YAxisCheckBox;
            JCheckBox OAxisCheckBox;
            LineWidth YAxisLineWidth;
            LineWidth OAxisLineWidth;

            // These locals are named after the graph axes, not the rows: m_vert* holds the flags
            // of whichever row edits the Y ticks. Example: in a non-horizontal graph the
            // horizontal row edits Y, so m_vertVisibleChanged takes m_bHorzVisibleChanged.
            boolean m_vertVisibleChanged;
            boolean m_horzVisibleChanged;
            boolean m_vertColorChanged;
            boolean m_horzColorChanged;
            boolean m_vertWidthChanged;
            boolean m_horzWidthChanged;

            if (!m_graph.isHorizontal())
            {
                YAxisCheckBox = m_horzBox;
                OAxisCheckBox = m_vertBox;
                YAxisColor = m_horzColor;
                OAxisColor = m_vertColor;
                YAxisLineWidth = m_horzLineWidth;
                OAxisLineWidth = m_vertLineWidth;
                m_vertVisibleChanged = m_bHorzVisibleChanged;
                m_horzVisibleChanged = m_bVertVisibleChanged;
                m_vertColorChanged = m_bHorzColorChanged;
                m_horzColorChanged = m_bVertColorChanged;
                m_vertWidthChanged = m_bHorzWidthChanged;
                m_horzWidthChanged = m_bVertWidthChanged;
            }
            else
            {
                YAxisCheckBox = m_vertBox;
                OAxisCheckBox = m_horzBox;
                YAxisColor = m_vertColor;
                OAxisColor = m_horzColor;
                YAxisLineWidth = m_vertLineWidth;
                OAxisLineWidth = m_horzLineWidth;
                m_vertVisibleChanged = m_bVertVisibleChanged;
                m_horzVisibleChanged = m_bHorzVisibleChanged;
                m_vertColorChanged = m_bVertColorChanged;
                m_horzColorChanged = m_bHorzColorChanged;
                m_vertWidthChanged = m_bVertWidthChanged;
                m_horzWidthChanged = m_bHorzWidthChanged;
            }

            // Y Axis ticks
            if (m_vertVisibleChanged)
                m_graph.getUIY1MajorTick().setVisible(YAxisCheckBox.isSelected());
            if (m_vertWidthChanged)
                m_graph.getUIY1MajorTick().setLineWidth(YAxisLineWidth.getLineWidth());
            if (m_vertColorChanged)
                m_graph.getUIY1MajorTick().setLineColor(YAxisColor.getSelectedColor());

            // The Y row's settings are copied to the Y2 major ticks as well as Y1.
            if (m_vertVisibleChanged)
                m_graph.getUIY2MajorTick().setVisible(YAxisCheckBox.isSelected());
            if (m_vertWidthChanged)
                m_graph.getUIY2MajorTick().setLineWidth(YAxisLineWidth.getLineWidth());
            if (m_vertColorChanged)
                m_graph.getUIY2MajorTick().setLineColor(YAxisColor.getSelectedColor());

            // X and O Axis ticks
            if (m_horzVisibleChanged)
                m_graph.getUIX1MajorTick().setVisible(OAxisCheckBox.isSelected());
            // The other row's settings go to both the X1 and the O1 major ticks, although _init
            // read them from only one of the two.
            if (m_horzWidthChanged)
                m_graph.getUIX1MajorTick().setLineWidth(OAxisLineWidth.getLineWidth());
            if (m_horzColorChanged)
                m_graph.getUIX1MajorTick().setLineColor(OAxisColor.getSelectedColor());

            if (m_horzVisibleChanged)
                m_graph.getUIO1MajorTick().setVisible(OAxisCheckBox.isSelected());
            if (m_horzWidthChanged)
                m_graph.getUIO1MajorTick().setLineWidth(OAxisLineWidth.getLineWidth());
            if (m_horzColorChanged)
                m_graph.getUIO1MajorTick().setLineColor(OAxisColor.getSelectedColor());

            // Data labels stuff.
            if (m_bDataLabelVisibleChanged)
                m_graph.getUIMarkerText().setVisible(m_dataLabelBox.isSelected());
        }
        // Data tips are written only when the box or the tip contents changed. Checked:
        // DataTip.apply rebuilds m_tooltipType if the dialog exists, otherwise a zero type becomes
        // 1 so value tips show; unchecked: type 0 switches tips off. Example: box checked, type 0
        // and no dialog yields setMarkerTooltipType(1).
        if (m_bDataTipVisibleChanged || m_bDataTipTypeChanged)
        {
            if (m_dataTipsBox.isSelected())
            {
                if (m_dataTip != null)
                    m_dataTip.apply();
                else
                {
                    if (m_tooltipType == 0)
                        m_tooltipType |= 1;
                }
                m_graph.setMarkerTooltipType(m_tooltipType);
            }
            else
                m_graph.setMarkerTooltipType(0);
        }
        // Series applies its own edits on every apply, independent of the flags kept here.
        m_series.apply();
        // For combined graphs, type 102, non-point types 41 to 54 and types 67 to 69, the graph's
        // current marker-displayed value is passed back to its setter.
        if (_isDataMarkerSupported())
            m_graph.setMarkerDisplayed(m_graph.isMarkerDisplayed());
    }

    public Dimension getPreferredSize()
    {
        // Size comes from bundle entries, so a locale's bundle can widen the panel; a non-numeric
        // entry makes Integer.parseInt throw NumberFormatException.
        int width = Integer.parseInt(rBundle.getString("PlotAreaPanelWidth"));
        int height = Integer.parseInt(rBundle.getString("PlotAreaPanelHeight"));
        return new Dimension(width, height);
    }

    public Dimension getMinimumSize()
    {
        // Minimum equals preferred, so layouts do not shrink the panel below the bundle size.
        return getPreferredSize();
    }

    public void setHelpProvider(HelpProvider helpProvider)
    {
        // Also forwards to the in-panel FontButton when it exists; DataLabel and DataTip receive
        // the provider each time their dialog is opened.
        m_helpProvider = helpProvider;
        if (m_fontButton != null)
            m_fontButton.setHelpProvider(helpProvider);
    }

    public HelpProvider getHelpProvider()
    {
        return m_helpProvider;
    }

    //--------------------------------------------------------------
    //                                                              -
    //                    PROTECTED INTERFACE                       -
    //                                                              -
    //--------------------------------------------------------------
    //
    //                  INTERFACE ActionListener
    public void actionPerformed(ActionEvent e)
    {
        // DataLabel is built on first use and kept, so its control states and pending font values
        // survive between openings until setGraph drops it.
        if (e.getSource() == m_dataLabelOption)
        {
            if (m_dataLabel == null)
                m_dataLabel = new DataLabel(this);
            m_dataLabel.setHelpProvider(getHelpProvider());
            // The dialog is modal, so show() blocks until OK, Cancel or close, and only then is
            // the dialog disposed; label edits stay in DataLabel and the shared flags until
            // PlotArea.apply.
            PanelDialog d = this.createPanelDialog(rBundle.getString("Data Label Options"),
                                                   true,
                                                   m_dataLabel,m_bHelpEnabled);
            d.show();
            d.dispose();
            d = null;
        }
        else if (e.getSource() == m_dataTipsOption) {
            if (m_dataTip == null)
                m_dataTip = new DataTip(this);
            m_dataTip.setHelpProvider(getHelpProvider());
            PanelDialog d = this.createPanelDialog(rBundle.getString("Data Tip Options"),
                                                   true,
                                                   m_dataTip,m_bHelpEnabled);
            // A zero tooltip type pre-checks Value and sets bit 1. Checking Value fires
            // DataTip.itemStateChanged, which raises m_bDataTipTypeChanged. The dialog took its
            // Cancel snapshot when it was created, before this, so Cancel unchecks Value again
            // while m_tooltipType keeps bit 1.
            if (m_tooltipType == 0)
            {
                m_dataTip.value.setSelected(true);
                m_tooltipType |= 1;
            }
            d.show();
            d.dispose();
            d = null;
        }
        else if (e.getSource() == m_fontButton) {
            // The FontButton branch only refreshes the button's help provider.
            m_fontButton.setHelpProvider(getHelpProvider());
        }
    }

    //                  INTERFACE ItemListener
    public void itemStateChanged(ItemEvent e)
    {
        // Checking a box enables its dependent controls and fires the matching *_VISIBLE event
        // from false to true; unchecking does the reverse. Every branch raises the flag that apply
        // tests, whether or not the final state differs from the graph.
        int newLineWidth;

        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (e.getSource() == m_horzBox)
            {
                firePropertyChange(PROPERTY_HORIZONTAL_GRID_VISIBLE, false, true);
                // The horizontal row's width picker stays disabled for type codes 65 and 66, and
                // for 67 to 69 unless the graph is horizontal. Example: type 68 non-horizontal
                // keeps it disabled; type 68 horizontal enables it.
                if ((m_currentType != 65)       &&
                    (m_currentType != 66)      &&
                    ((m_graph.isHorizontal()) ||
                    ((m_currentType < 67) ||
                    (m_currentType > 69))))
                    m_horzLineWidth.setEnabled(true);
                else
                    m_horzLineWidth.setEnabled(false);
                m_horzLabel.setEnabled(true);
                m_horzColor.setEnabled(true);
                m_bHorzVisibleChanged = true;
            }
            else if (e.getSource() == m_vertBox)
            {
                firePropertyChange(PROPERTY_VERTICAL_GRID_VISIBLE, false, true);
                m_vertLineWidth.setEnabled(true);
                m_vertLabel.setEnabled(true);
                m_vertColor.setEnabled(true);
                m_bVertVisibleChanged = true;
            }
            else if (e.getSource() == m_horzLineWidth)
            {
                // Width changes are handled only on SELECTED events; the previously recorded width
                // becomes the event's old value and is then replaced.
                newLineWidth = m_horzLineWidth.getLineWidth();
                firePropertyChange(PROPERTY_HORIZONTAL_GRID_LINE_WIDTH, m_oldHorzLineWidth, newLineWidth);
                m_oldHorzLineWidth = newLineWidth;
                m_bHorzWidthChanged = true;
            }
            else if (e.getSource() == m_vertLineWidth)
            {
                newLineWidth = m_vertLineWidth.getLineWidth();
                firePropertyChange(PROPERTY_VERTICAL_GRID_LINE_WIDTH, m_oldVertLineWidth, newLineWidth);
                m_oldVertLineWidth = newLineWidth;
                m_bVertWidthChanged = true;
            }
            else if (e.getSource() == m_dataLabelBox)
            {
                firePropertyChange(PROPERTY_DATA_LABEL_VISIBLE, false, true);
                // Both cases raise the same flag; only the control that gets enabled differs.
                if (m_dataLabelOption != null) {
                    m_dataLabelOption.setEnabled(true);
                    m_bDataLabelVisibleChanged = true;
                }
                else{
                    m_fontButton.setEnabled(true);
                    m_bDataLabelVisibleChanged = true;
                }
            }
            else if (e.getSource() == m_dataTipsBox) {
                // Checking Data Tips only enables its Options button here; apply decides the
                // tooltip bits.
                firePropertyChange(PROPERTY_DATA_TIPS_VISIBLE, false, true);
                m_dataTipsOption.setEnabled(true);
                m_bDataTipVisibleChanged = true;
            }
        }
        else if (e.getStateChange() == ItemEvent.DESELECTED)
        {
            if (e.getSource() == m_horzBox)
            {
                // Unchecking disables the row's width, label and colour; the graph is not touched
                // until apply.
                firePropertyChange(PROPERTY_HORIZONTAL_GRID_VISIBLE, true, false);
                m_horzLineWidth.setEnabled(false);
                m_horzLabel.setEnabled(false);
                m_horzColor.setEnabled(false);
                m_bHorzVisibleChanged = true;
            }
            else if (e.getSource() == m_vertBox)
            {
                firePropertyChange(PROPERTY_VERTICAL_GRID_VISIBLE, true, false);
                m_vertLineWidth.setEnabled(false);
                m_vertLabel.setEnabled(false);
                m_vertColor.setEnabled(false);
                m_bVertVisibleChanged = true;
            }
            else if (e.getSource() == m_dataLabelBox)
            {
                firePropertyChange(PROPERTY_DATA_LABEL_VISIBLE, true, false);
                if (m_dataLabelOption != null) {
                    m_dataLabelOption.setEnabled(false);
                    m_bDataLabelVisibleChanged = true;
                }
                else{
                    m_fontButton.setEnabled(false);
                    m_bDataLabelVisibleChanged = true;
                }
            }
            else if (e.getSource() == m_dataTipsBox)
            {
                firePropertyChange(PROPERTY_DATA_TIPS_VISIBLE, true, false);
                m_dataTipsOption.setEnabled(false);
                m_bDataTipVisibleChanged = true;
            }
        }
    }

    //                  INTERFACE PropertyChangeListener
    public void propertyChange(PropertyChangeEvent e)
    {
        Color newColor;
        // Each chooser's selectedColor change fires the matching panel event, remembers the new
        // colour as the next old value and raises the apply flag; grid colours are also pushed
        // into the width picker's samples.
        if (e.getPropertyName().equals("selectedColor"))
        {
            if (e.getSource() == m_backgroundColor){
                newColor = m_backgroundColor.getSelectedColor();
                firePropertyChange(PROPERTY_BACKGROUND_COLOR, m_oldBackgroundColor, newColor);
                m_oldBackgroundColor = newColor;
                m_bgColor = newColor;
                m_bBackgroundChanged = true;
            }
            if (e.getSource() == m_borderColor){
                newColor = m_borderColor.getSelectedColor();
                // The border event uses m_bColor as its old value, the same field apply writes to
                // the graph.
                firePropertyChange(PROPERTY_BORDER_COLOR, m_bColor, newColor);
                m_bColor = newColor;
                m_bBorderColorChanged = true;
            }
            else if (e.getSource() == m_horzColor)
            {
                newColor = m_horzColor.getSelectedColor();
                m_horzLineWidth.setCellColor(newColor);
                firePropertyChange(PROPERTY_HORIZONTAL_GRID_COLOR, m_oldHorzColor, newColor);
                m_oldHorzColor = newColor;
                m_bHorzColorChanged = true;
            }
            else if (e.getSource() == m_vertColor)
            {
                newColor = m_vertColor.getSelectedColor();
                m_vertLineWidth.setCellColor(newColor);
                firePropertyChange(PROPERTY_VERTICAL_GRID_COLOR, m_oldVertColor, newColor);
                m_oldVertColor = newColor;
                m_bVertColorChanged = true;
            }
        }

        // FontButton reports each attribute edit while its dialog is open. Per attribute, the old
        // value of the first event since the last commit is kept and the newest value replaces the
        // pending one; when the dialog closes without cancel, each pending attribute is fired once
        // as a panel event, cleared and turned into an apply flag. A cancelled dialog leaves the
        // pending values as they were.
        if (m_fontButton != null){
            String name = e.getPropertyName();
            if (name == "fontDialogCancelled") {
                Boolean b = (Boolean) e.getNewValue();
                boolean cancelled = b.booleanValue();
                if (!cancelled){
                    if (m_bMainFontNameChange){
                        firePropertyChange("fontName", m_mainOldFontName, m_mainNewFontName);
                        m_bMainFontNameChange = false;
                        m_bDataLabelFontNameChanged = true;
                    }
                    if (m_bMainFontStyleChange){
                        firePropertyChange("fontStyle", m_mainOldFontStyle, m_mainNewFontStyle);
                        m_bMainFontStyleChange = false;
                        int style;
                        // Styles are diffed with XOR so only toggled bits raise flags. Example:
                        // old 1 (Font.BOLD) to new 3 (BOLD|ITALIC) gives 2, so only the italic
                        // flag is raised; bit 4 stands for underline.
                        style = m_mainOldFontStyle ^ m_mainNewFontStyle;
                        if ((style & Font.BOLD) != 0)
                           m_bDataLabelFontBoldChanged = true;
                        if ((style & Font.ITALIC) != 0)
                           m_bDataLabelFontItalicChanged = true;
                        if ((style & 4) != 0)
                           m_bDataLabelFontUnderlineChanged = true;
                    }
                    if (m_bMainFontSizeChange){
                        firePropertyChange("fontSize", m_mainOldFontSize, m_mainNewFontSize);
                        m_bMainFontSizeChange = false;
                        m_bDataLabelFontSizeChanged = true;
                    }
                    if (m_bMainFontColorChange){
                        firePropertyChange("fontColor", m_mainOldFontColor, m_mainNewFontColor);
                        m_bMainFontColorChange = false;
                        m_bDataLabelFontColorChanged = true;
                    }
                }
            }
            if (name == "fontColor") {
                 Color oldColor;
                 oldColor = (Color) e.getOldValue();

                 if (m_bMainFontColorChange == false)
                   m_mainOldFontColor = oldColor;

                 m_mainNewFontColor = (Color) e.getNewValue();
                 if (oldColor != m_mainNewFontColor)
                    m_bMainFontColorChange = true;
            }
            if (name == "fontName") {
                 String oldName;
                 oldName = (String) e.getOldValue();

                if (m_bMainFontNameChange == false)
                   m_mainOldFontName = oldName;

                m_mainNewFontName = (String) e.getNewValue();
                if (oldName != m_mainNewFontName)
                   m_bMainFontNameChange = true;
             }
             if (name == "fontStyle") {
                 Integer oldIntStyle;
                 Integer newIntStyle;

                 oldIntStyle = (Integer) e.getOldValue();
                 if (m_bMainFontStyleChange == false)
                    m_mainOldFontStyle = oldIntStyle.intValue();

                 newIntStyle = (Integer) e.getNewValue();
                 m_mainNewFontStyle = newIntStyle.intValue();
                 if (oldIntStyle.intValue() != m_mainNewFontStyle)
                    m_bMainFontStyleChange = true;
             }
             if (name == "fontSize") {
                 Integer oldIntSize;
                 Integer newIntSize;

                 oldIntSize = (Integer) e.getOldValue();
                 if (m_bMainFontSizeChange == false)
                    m_mainOldFontSize = oldIntSize.intValue();

                 newIntSize = (Integer) e.getNewValue();
                 m_mainNewFontSize = newIntSize.intValue();
                 if (oldIntSize.intValue() != m_mainNewFontSize)
                    m_bMainFontSizeChange = true;
            }
        }
    }

    //--------------------------------------------------------------
    //                                                              -
    //                     INTERFACE HelpContext                    -
    //                                                              -
    //--------------------------------------------------------------
    // get the Help context ID
    public String getHelpContextID(){
       // An ID set through setHelpContextID wins; otherwise the suffix letter comes from the type.
       // Example: type 45 gives 'F' when the data line is drawn and 'C' otherwise, type 102 gives
       // 'H'. The prefix is the runtime class name, so a subclass gets its own IDs.
       if (m_strHelpContextID != null)
          return m_strHelpContextID;
       String flavor;
       // Else the ID is this class's name, an underscore and one letter per type; type 19 ends in _G.
       // Types not listed get A.
       switch(m_currentType) {
         case 17:
            flavor = "E";
         break;
         case 19:
         case 20:
         case 21:
         case 26:
         case 27:
         case 28:
         case 33:
         case 34:
            flavor = "G";
         break;
         case 41:
         case 42:
         case 47:
            flavor = "D";
         break;
         case 43:
         case 45:
            if (m_graph.isLineDataLineDisplayed())
               flavor = "F";
            else
               flavor = "C";
         break;
         case 44:
            flavor = "F";
         break;
         case 61:
         case 65:
         case 67:
         case 89:
            flavor = "B";
         break;
         case 62:
         case 91:
            flavor = "C";
         break;
         case 102:
         {
            flavor = "H";
         }
         break;
         default:
            flavor = "A";
         break;
      }
      return(this.getClass().getName() + "_" + flavor);
   }

   // set the help context ID
   public void   setHelpContextID(String strHelpContextID){
        // Passing null brings back the type-based ID.
        m_strHelpContextID = strHelpContextID;
   }

   // sets the HelpEnabled flag to the passed value
   public void   setHelpEnabled(boolean bValue){
        // Read when dialogs are created: it decides whether PanelDialog adds a Help button with
        // its F1 shortcut.
        m_bHelpEnabled = bValue;
   }

   public boolean isHelpEnabled(){
        return m_bHelpEnabled;
   }
    //--------------------------------------------------------------
   //                                                              -
  //                   DataLabel Class                            -
 //                                                              -
//--------------------------------------------------------------
    static class DataLabel extends JPanel implements ItemListener, PropertyChangeListener
    {
        final PlotArea plotArea;
        MultiLineLabel label;
        JRadioButton value;
        JRadioButton percent;
        JRadioButton item;
        JRadioButton itemPercent;
        JComboBox position;
        FontButton fontButton;
        /**
         * oldPosition is the last position sent in a PROPERTY_DATA_LABEL_POSITION event; textType
         * is the radio choice 0 to 3 that apply writes for pies.
         */
        int oldPosition;
        int textType;
        int height;

        protected HelpProvider m_helpProvider;
        protected boolean m_bFontNameChange;
        protected boolean m_bFontStyleChange;
        protected boolean m_bFontSizeChange;
        protected boolean m_bFontColorChange;
        protected String m_oldFontName;
        protected String m_newFontName;
        protected int m_oldFontStyle;
        protected int m_newFontStyle;
        protected int m_oldFontSize;
        protected int m_newFontSize;
        protected Color m_oldFontColor;
        protected Color m_newFontColor;
        protected int m_oldTextType;

        public DataLabel(PlotArea plotArea)
        {
            this.plotArea = plotArea;
            m_bFontNameChange = false;
            m_bFontStyleChange = false;
            m_bFontSizeChange = false;
            m_bFontColorChange = false;
            this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
            this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            label = new MultiLineLabel();
            label.setTextWrapper(WordWrapper.getTextWrapper());

            String translatedText = plotArea.rBundle.getString("Value");
            value = new JRadioButton(StringUtils.stripMnemonic(translatedText));
            value.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Per_Value");
            percent = new JRadioButton(StringUtils.stripMnemonic(translatedText));
            percent.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Item Label");
            item = new JRadioButton(StringUtils.stripMnemonic(translatedText));
            item.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Item Label and % Value");
            itemPercent = new JRadioButton(StringUtils.stripMnemonic(translatedText));
            itemPercent.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            String displayList[];
            // Pies offer three location entries and the text-type radio buttons; other types offer
            // two entries whose texts include the type noun.
            if (plotArea._isPie())
            {
                label.setText(MessageFormat.format(plotArea.rBundle.getString("data labels infomation"),
                                                   new String[]{plotArea._getDataLabelString()}));
                displayList = new String[3];
                displayList[0] = plotArea.rBundle.getString("Outside with line");
                displayList[1] = plotArea.rBundle.getString("Outside Pie Slice");
                displayList[2] = plotArea.rBundle.getString("Inside Pie Slice");
            }
            else {
                label.setText(MessageFormat.format(plotArea.rBundle.getString("Display data values"),
                                                   new String[]{plotArea._getDataLabelString()}));
                displayList = new String[2];
                displayList[0] = MessageFormat.format(plotArea.rBundle.getString("Above"),
                                                      new String[]{plotArea._getDataLabelString()});
                displayList[1] = MessageFormat.format(plotArea.rBundle.getString("Centered"),
                                                      new String[]{plotArea._getDataLabelString()});
            }
            double textwidth = getToolkit().getFontMetrics(label.getFont()).stringWidth(label.getText());
            // Label height in rows is the text width divided by the panel width less the 20 pixels
            // of left and right border, rounded up. Example: 700 pixels of text in a 300-pixel
            // panel gives ceil(700 / 280) = 3 rows.
            int rows = (int) Math.ceil(textwidth/(Integer.parseInt(plotArea.rBundle.getString("DataLabelPanelWidth")) - 20));
            label.setPreferredRows(rows);
            label.setMinimumRows(rows);
            label.setMaximumRows(rows);

            position = new JComboBox<String>(displayList);

            translatedText = plotArea.rBundle.getString("Data Label Font");
            fontButton = new FontButton(StringUtils.stripMnemonic(translatedText));
            fontButton.setCustomColorsEnabled(plotArea.m_graph.isCustomColorsEnabled());
            // A caller palette is applied only when setColorPalette received one; setColorPalette
            // also reaches this button later through getFontButton.
            if (plotArea.m_bColorPaletteSet)
                fontButton.setColorPalette(plotArea.m_colorPalette);
            fontButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Data Label Font For FontButton");
            fontButton.setDialogTitle(translatedText);
            fontButton.setPaneLocale(plotArea.m_graph.getLocale());

            int sbutton , cbutton ;
            sbutton = 7;
            cbutton = 1;

            fontButton.setStyleButtonMask(sbutton);
            fontButton.setAlignmentButtonMask(0);
            fontButton.setColorComponentMask(cbutton);
            JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
            fontPanel.add(fontButton);
            this.add(label);
            this.add(Box.createVerticalStrut(15));
            // Only pies show the radio buttons, grouped so one is selected at a time; for other
            // types they exist and are listened to but are not added.
            if (plotArea._isPie())
            {
                this.add(new JLabel(plotArea.rBundle.getString("Show")));
                this.add(value);
                this.add(percent);
                this.add(item);
                this.add(itemPercent);
                this.add(Box.createRigidArea(new Dimension(0,6)));
                ButtonGroup buttonGroup = new ButtonGroup();
                buttonGroup.add(value);
                buttonGroup.add(percent);
                buttonGroup.add(item);
                buttonGroup.add(itemPercent);
            }

            translatedText = plotArea.rBundle.getString("labels location");
            JLabel locationLabel = new JLabel(StringUtils.stripMnemonic(translatedText));
            locationLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            locationLabel.setLabelFor(position);
            this.add(locationLabel);
            this.add(Box.createRigidArea(new Dimension(0,3)));
            this.add(position);
            this.add(Box.createRigidArea(new Dimension(0,5)));
            this.add(fontPanel);
            this.add(Box.createVerticalGlue());

            // Width is fixed from the bundle; height is the layout's preferred height at this
            // point.
            this.setPreferredSize(new Dimension(Integer.parseInt(plotArea.rBundle.getString("DataLabelPanelWidth")), this.getPreferredSize().height));

            if (!plotArea._isDataLabelInTheCenterSupported()){
                locationLabel.setEnabled(false);
                position.setEnabled(false);
            }

            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            value.setAlignmentX(Component.LEFT_ALIGNMENT);
            percent.setAlignmentX(Component.LEFT_ALIGNMENT);
            item.setAlignmentX(Component.LEFT_ALIGNMENT);
            itemPercent.setAlignmentX(Component.LEFT_ALIGNMENT);
            position.setAlignmentX(Component.LEFT_ALIGNMENT);
            fontPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            position.addItemListener(this);
            fontButton.addPropertyChangeListener(this);
            value.addItemListener(this);
            percent.addItemListener(this);
            item.addItemListener(this);
            itemPercent.addItemListener(this);
            // For multiple data label changes, update flags would be reset in the _init method
            // We need to preserve changes made to data label settings for throughout
            boolean colorChanged = plotArea.m_bDataLabelFontColorChanged;
            boolean nameChanged = plotArea.m_bDataLabelFontNameChanged;
            boolean sizeChanged = plotArea.m_bDataLabelFontSizeChanged;
            boolean boldChanged = plotArea.m_bDataLabelFontBoldChanged;
            boolean italicChanged = plotArea.m_bDataLabelFontItalicChanged;
            boolean underlineChanged = plotArea.m_bDataLabelFontUnderlineChanged;
            boolean positionChanged = plotArea.m_bDataLabelPositionChanged;
            boolean textTypeChanged = plotArea.m_bDataLabelTextTypeChanged;

            // _init's setSelectedIndex and radio setSelected calls fire this panel's
            // itemStateChanged, which raises the position and text-type flags; the flags saved
            // just above are written back after it.
            _init();

            plotArea.m_bDataLabelFontColorChanged = colorChanged;
            plotArea.m_bDataLabelFontNameChanged = nameChanged;
            plotArea.m_bDataLabelFontSizeChanged = sizeChanged;
            plotArea.m_bDataLabelFontBoldChanged = boldChanged;
            plotArea.m_bDataLabelFontItalicChanged = italicChanged;
            plotArea.m_bDataLabelFontUnderlineChanged = underlineChanged;
            plotArea.m_bDataLabelPositionChanged = positionChanged;
            plotArea.m_bDataLabelTextTypeChanged = textTypeChanged;
        }

        private void _init()
        {
            // For pies the combo index is m_labelPosition - 1, and the graph's slice text type 0
            // to 3 selects a radio button; any other value selects none.
            if (plotArea._isPie())
            {
                oldPosition = plotArea.m_labelPosition;
                position.setSelectedIndex(oldPosition - 1);
                textType = plotArea.m_graph.getUISliceLabel().getTextType();
                m_oldTextType = textType;
                switch(textType)
                {
                    case 0:
                        value.setSelected(true);
                        break;
                    case 1:
                        percent.setSelected(true);
                        break;
                    case 2:
                        item.setSelected(true);
                        break;
                    case 3:
                        itemPercent.setSelected(true);
                        break;
                    default:
                        break;
                }
                fontButton.setComponentFont(plotArea.m_graph.getUISliceLabel().getFont());
                if (plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontStyle()>= 4)
                    fontButton.setUnderlineStyle(true);
                fontButton.setComponentForeground(plotArea.m_graph.getUISliceLabel().getUIGraphFont().getGraphFontColor());
            }
            else
            {
                // For other types the marker text place minus one decides the combo: 0 selects the
                // first entry and any other value the second; without centred support the first
                // entry is forced. Example: place 1 gives index 0, place 4 gives index 1, and
                // apply writes 1 or 4 back.
                oldPosition = plotArea.m_graph.getUIMarkerText().getMarkerTextPlace() - 1;
                if (!plotArea._isDataLabelInTheCenterSupported())
                    position.setSelectedIndex(0);
                else{
                    if (oldPosition == 0)
                        position.setSelectedIndex(oldPosition);
                    else
                        position.setSelectedIndex(1);
                }
                fontButton.setComponentFont(plotArea.m_graph.getUIMarkerText().getFont());
                if (plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontStyle()>= 4)
                    fontButton.setUnderlineStyle(true);
                fontButton.setComponentForeground(plotArea.m_graph.getUIMarkerText().getUIGraphFont().getGraphFontColor());
            }
        }

        public void apply()
        {
            if (plotArea._isPie()){
                // The pie position is always copied into m_labelPosition, flag or not;
                // PlotArea.apply then writes it to the slice while labels are checked. Text type
                // and font attributes are written only when flagged.
                plotArea.m_labelPosition = position.getSelectedIndex() + 1;
                if (plotArea.m_bDataLabelTextTypeChanged)
                    plotArea.m_graph.getUISliceLabel().setTextType(textType);

                if (plotArea.m_bDataLabelFontNameChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontTypeface(fontButton.getComponentFont().getFontName());
                if (plotArea.m_bDataLabelFontSizeChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontSize(fontButton.getComponentFont().getSize());
                if (plotArea.m_bDataLabelFontBoldChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setFontBold(fontButton.getComponentFont().isBold());
                if (plotArea.m_bDataLabelFontItalicChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setFontItalic(fontButton.getComponentFont().isItalic());
                if (plotArea.m_bDataLabelFontUnderlineChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setUnderline(fontButton.isUnderlineStyle());
                if (plotArea.m_bDataLabelFontColorChanged)
                    plotArea.m_graph.getUISliceLabel().getUIGraphFont().setGraphFontColor(fontButton.getComponentForeground());

            }
            else{
                // Position is written only with centred support and a raised flag: index 0 maps to
                // place 1, any other index to place 4.
                if (plotArea._isDataLabelInTheCenterSupported() && plotArea.m_bDataLabelPositionChanged) {
                    int place = position.getSelectedIndex();
                    if (place == 0)
                        plotArea.m_graph.getUIMarkerText().setMarkerTextPlace(1);
                    else
                        plotArea.m_graph.getUIMarkerText().setMarkerTextPlace(4);
                }
                if (plotArea.m_bDataLabelFontNameChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontTypeface(fontButton.getComponentFont().getFontName());
                if (plotArea.m_bDataLabelFontSizeChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontSize(fontButton.getComponentFont().getSize());
                if (plotArea.m_bDataLabelFontBoldChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setFontBold(fontButton.getComponentFont().isBold());
                if (plotArea.m_bDataLabelFontItalicChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setFontItalic(fontButton.getComponentFont().isItalic());
                if (plotArea.m_bDataLabelFontUnderlineChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setUnderline(fontButton.isUnderlineStyle());
                if (plotArea.m_bDataLabelFontColorChanged)
                    plotArea.m_graph.getUIMarkerText().getUIGraphFont().setGraphFontColor(fontButton.getComponentForeground());
            }
        }

        public void itemStateChanged(ItemEvent e){
            if (e.getStateChange() == ItemEvent.SELECTED){
                if (e.getSource() == position){
                    // The event value is the combo index plus 1 for pies and plus 2 otherwise.
                    // Example: a non-pie index 1 reports 3.
                    int newPosition = position.getSelectedIndex();
                    if (plotArea._isPie())
                        newPosition++;
                    else
                        newPosition += 2;
                    firePropertyChange(PROPERTY_DATA_LABEL_POSITION,oldPosition, newPosition);
                    oldPosition = newPosition;
                    plotArea.m_bDataLabelPositionChanged = true;
                }
                else if (e.getSource() == this.value){
                    // Each radio button sets textType to its own value 0 to 3 and raises the
                    // shared text-type flag; the graph changes only in apply.
                    textType = 0;
                    firePropertyChange(PROPERTY_DATA_LABEL_TEXT,m_oldTextType, textType);
                    m_oldTextType = textType;
                    plotArea.m_bDataLabelTextTypeChanged = true;
                }
                else if (e.getSource() == this.percent){
                    textType = 1;
                    firePropertyChange(PROPERTY_DATA_LABEL_TEXT,m_oldTextType, textType);
                    m_oldTextType = textType;
                    plotArea.m_bDataLabelTextTypeChanged = true;
                }
                else if (e.getSource() == this.item){
                    textType = 2;
                    firePropertyChange(PROPERTY_DATA_LABEL_TEXT,m_oldTextType, textType);
                    m_oldTextType = textType;
                    plotArea.m_bDataLabelTextTypeChanged = true;
                }
                else if (e.getSource() == this.itemPercent){
                    textType = 3;
                    firePropertyChange(PROPERTY_DATA_LABEL_TEXT,m_oldTextType, textType);
                    m_oldTextType = textType;
                    plotArea.m_bDataLabelTextTypeChanged = true;
                }
            }
        }

        public void propertyChange(PropertyChangeEvent e){
            // Same pending-then-commit scheme as PlotArea.propertyChange, but with this panel's
            // own pending fields; committed edits raise the flags in plotArea that both apply
            // methods read.
            String name = e.getPropertyName();
            if (name == "fontDialogCancelled") {
                Boolean b = (Boolean) e.getNewValue();
                boolean cancelled = b.booleanValue();
                if (!cancelled){
                    if (m_bFontNameChange){
                        firePropertyChange("fontName", m_oldFontName, m_newFontName);
                        m_bFontNameChange = false;
                        plotArea.m_bDataLabelFontNameChanged = true;
                    }
                    if (m_bFontStyleChange){
                        firePropertyChange("fontStyle", m_oldFontStyle, m_newFontStyle);
                        m_bFontStyleChange = false;
                        int style;
                        style = m_oldFontStyle ^ m_newFontStyle;
                        if ((style & Font.BOLD) != 0)
                           plotArea.m_bDataLabelFontBoldChanged = true;
                        if ((style & Font.ITALIC) != 0)
                           plotArea.m_bDataLabelFontItalicChanged = true;
                        if ((style & 4) != 0)
                           plotArea.m_bDataLabelFontUnderlineChanged = true;
                    }
                    if (m_bFontSizeChange){
                        firePropertyChange("fontSize", m_oldFontSize, m_newFontSize);
                        m_bFontSizeChange = false;
                        plotArea.m_bDataLabelFontSizeChanged = true;
                    }
                    if (m_bFontColorChange){
                        firePropertyChange("fontColor", m_oldFontColor, m_newFontColor);
                        m_bFontColorChange = false;
                        plotArea.m_bDataLabelFontColorChanged = true;
                    }
                }
            }
            if (name == "fontColor") {
                 Color oldColor;
                 oldColor = (Color) e.getOldValue();

                 if (m_bFontColorChange == false)
                   m_oldFontColor = oldColor;

                 m_newFontColor = (Color) e.getNewValue();
                 if (oldColor != m_newFontColor)
                    m_bFontColorChange = true;
             }
             if (name == "fontName") {
                 String oldName;
                 oldName = (String) e.getOldValue();

                 if (m_bFontNameChange == false)
                   m_oldFontName = oldName;

                 m_newFontName = (String) e.getNewValue();
                 if (oldName != m_newFontName)
                    m_bFontNameChange = true;
             }
             if (name == "fontStyle") {
                 Integer oldIntStyle;
                 Integer newIntStyle;

                 oldIntStyle = (Integer) e.getOldValue();
                 if (m_bFontStyleChange == false)
                    m_oldFontStyle = oldIntStyle.intValue();

                 newIntStyle = (Integer) e.getNewValue();
                 m_newFontStyle = newIntStyle.intValue();
                 if (oldIntStyle.intValue() != m_newFontStyle)
                    m_bFontStyleChange = true;
            }
            if (name == "fontSize") {
                 Integer oldIntSize;
                 Integer newIntSize;

                 oldIntSize = (Integer) e.getOldValue();
                 if (m_bFontSizeChange == false)
                    m_oldFontSize = oldIntSize.intValue();

                 newIntSize = (Integer) e.getNewValue();
                 m_newFontSize = newIntSize.intValue();
                 if (oldIntSize.intValue() != m_newFontSize)
                    m_bFontSizeChange = true;
            }
         }

         public Dimension getMinimumSize()
         {
            // Minimum equals preferred, so a layout does not give this panel less than its
            // computed size.
            return getPreferredSize();
         }

         public FontButton getFontButton()
         {
            // setColorPalette uses this to push palette changes into an already created panel.
            return fontButton;
         }

         public void setHelpProvider(HelpProvider helpProvider)
         {
            m_helpProvider = helpProvider;
            // The provider is passed on to the font button as well.
            fontButton.setHelpProvider(helpProvider);
         }

         public HelpProvider getHelpProvider()
         {
            return m_helpProvider;
         }
    }

    //--------------------------------------------------------------
    //                                                              -
    //                      DataTip class                           -
    //                                                              -
    //--------------------------------------------------------------
    static class DataTip extends JPanel implements ItemListener
    {
      final PlotArea plotArea;
      // fields
      MultiLineLabel label;
      JCheckBox value;
      JCheckBox percent;
      JCheckBox item;
      JCheckBox group;
        protected HelpProvider m_helpProvider;

        public DataTip(PlotArea plotArea)
        {
            this.plotArea = plotArea;
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            label = new MultiLineLabel();
            label.setTextWrapper(WordWrapper.getTextWrapper());
            label.setText(MessageFormat.format(plotArea.rBundle.getString("displayed information"),
                                               new String[]{plotArea._getDataLabelString()}));
            double textwidth = getToolkit().getFontMetrics(label.getFont()).stringWidth(label.getText());
            // Same row formula as DataLabel, based on the DataTipPanelWidth bundle entry.
            int rows = (int) Math.ceil(textwidth/(Integer.parseInt(plotArea.rBundle.getString("DataTipPanelWidth")) - 20));
            label.setPreferredRows(rows);
            label.setMinimumRows(rows);
            label.setMaximumRows(rows);

            // Create generic components.

            JLabel showLabel = new JLabel(plotArea.rBundle.getString("Show"));
            // The check box column is indented by the 'Show' label's width plus 12, the strut
            // placed after that label, so the boxes below line up with the one beside it.
            int showLabelWidth = getToolkit().getFontMetrics(showLabel.getFont()).stringWidth(showLabel.getText());
            JPanel pnlChecks = new JPanel();
            pnlChecks.setLayout(new BoxLayout(pnlChecks, BoxLayout.Y_AXIS));
            pnlChecks.setBorder(BorderFactory.createEmptyBorder(0, showLabelWidth + 12, 0, 0));
            String translatedText = plotArea.rBundle.getString("Value");
            value = new JCheckBox(StringUtils.stripMnemonic(translatedText));
            value.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Percent");
            percent = new JCheckBox(StringUtils.stripMnemonic(translatedText));
            percent.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Item Label");
            item = new JCheckBox(StringUtils.stripMnemonic(translatedText));
            item.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
            translatedText = plotArea.rBundle.getString("Group Label");
            group = new JCheckBox(StringUtils.stripMnemonic(translatedText));
            group.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));

            JPanel showLabelPanel = new JPanel();
            showLabelPanel.setLayout(new BoxLayout(showLabelPanel, BoxLayout.X_AXIS));
            showLabelPanel.add(showLabel);
            showLabelPanel.add(Box.createHorizontalStrut(12));

            // The label checkbox shown beside "Show" depends on which tooltip labels the graph supports.
            boolean series = plotArea.m_graph.isDataRowShownAsASeries();  // Row or column formulating the series
            // isGroupSeriesTooltipSupported is asked with 1 or 0 chosen from
            // isDataRowShownAsASeries, first one way round and then the other, giving three
            // layouts: Group Label beside 'Show', Item Label beside it, or Item Label beside it
            // with Group Label listed below. Value is listed in every layout and Percent only for
            // percent graphs; boxes left out still exist and keep their listeners.
            if (plotArea.m_graph.isGroupSeriesTooltipSupported(series ? 1 : 0))            
            {                
                showLabelPanel.add(group);
                pnlChecks.add(value);
                if (plotArea._isPercentGraph())
                    pnlChecks.add(percent);
            }
            else if (plotArea.m_graph.isGroupSeriesTooltipSupported(series ? 0 : 1))            
            {
                showLabelPanel.add(item);
                pnlChecks.add(value);
                if (plotArea._isPercentGraph())
                    pnlChecks.add(percent);
            }
            else
            {
                showLabelPanel.add(item);
                pnlChecks.add(group);
                pnlChecks.add(value);
                if (plotArea._isPercentGraph())
                    pnlChecks.add(percent);                      
            }

            this.add(label);
            this.add(Box.createVerticalStrut(15));
            this.add(showLabelPanel);
            this.add(pnlChecks);
            this.add(Box.createVerticalGlue());

            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            showLabelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            pnlChecks.setAlignmentX(Component.LEFT_ALIGNMENT);
            value.addItemListener(this);
            percent.addItemListener(this);
            item.addItemListener(this);
            group.addItemListener(this);

            // _init's setSelected calls fire itemStateChanged, which raises m_bDataTipTypeChanged;
            // the earlier value is restored so opening the dialog alone does not count as a
            // change.
            boolean tmp = plotArea.m_bDataTipTypeChanged;
            this._init();
            plotArea.m_bDataTipTypeChanged = tmp;

            this.setPreferredSize(new Dimension(Integer.parseInt(plotArea.rBundle.getString("DataTipPanelWidth")), this.getPreferredSize().height));
        }

        public void _init()
        {
            // Only selects boxes, never clears them. Example: type 13 (1|4|8) on a percent graph
            // checks Value and Percent, and checks Item or Group for each label type the graph
            // reports as non-zero.
            if (plotArea._isPercentGraph() && (4 & plotArea.m_tooltipType) == 4) {
                percent.setSelected(true);
            }
            if ((1 & plotArea.m_tooltipType) == 1) {
                value.setSelected(true);
            }
                  if ((8 & plotArea.m_tooltipType) == 8) {
                     if (plotArea.m_graph.getSeriesTooltipLabelType() != 0) item.setSelected(true);
                     if (plotArea.m_graph.getGroupTooltipLabelType() != 0) group.setSelected(true);
              }
         }

      public void setHelpProvider(HelpProvider helpProvider) {
         m_helpProvider = helpProvider;
      }

      public HelpProvider getHelpProvider(){
          return m_helpProvider;
      }
      public void apply() {
         if (plotArea.m_bDataTipTypeChanged) {
            // Runs only after a tip edit, once on OK from PanelDialog and again from
            // PlotArea.apply. Item and Group both set bit 8 but store separate label types.
            // Example: Value and Group checked give type 9, series label type 0 and group label
            // type 1. A result of 0 unchecks the outer Data Tips box, whose DESELECTED event
            // raises m_bDataTipVisibleChanged so PlotArea.apply switches tips off.
            int type = 0;
            if ((value.isSelected()))
               type |= 1;
            if ((percent.isEnabled()) && (percent.isSelected()))
               type |= 4;
            if ((item.isEnabled()) && (item.isSelected())) {
               type |= 8;
               plotArea.m_graph.setSeriesTooltipLabelType(1);
            }
            else
               plotArea.m_graph.setSeriesTooltipLabelType(0);
            if ((group.isEnabled()) && (group.isSelected())) {
               type |= 8;
               plotArea.m_graph.setGroupTooltipLabelType(1);
            }
            else
               plotArea.m_graph.setGroupTooltipLabelType(0);
            plotArea.m_tooltipType = type;
            if (plotArea.m_tooltipType == 0) {
               plotArea.m_dataTipsBox.setSelected(false);
            }
         }
      }

      public void itemStateChanged(ItemEvent e)
      {
         // Only reports the change: the event's new value is m_tooltipType with the box's bit set
         // or cleared, while m_tooltipType itself is updated only by apply. Example: type 1 and
         // Percent checked reports 1 to 5.
         int type;
         if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            plotArea.m_bDataTipTypeChanged = true;
            if (e.getSource() == value) {
               type = plotArea.m_tooltipType | 1;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == percent) {
               type = plotArea.m_tooltipType | 4;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == item) {
               type = plotArea.m_tooltipType | 8;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == group) {
               type = plotArea.m_tooltipType | 8;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
         }
         if (e.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
            plotArea.m_bDataTipTypeChanged = true;
            if (e.getSource() == value) {
               type = plotArea.m_tooltipType & ~1;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == percent) {
               type = plotArea.m_tooltipType & ~4;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == item) {
               type = plotArea.m_tooltipType & ~8;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
            else if (e.getSource() == group) {
               type = plotArea.m_tooltipType & ~8;
               firePropertyChange(PROPERTY_DATA_TIPS_TEXT, plotArea.m_tooltipType, type);
            }
         }
      }

      public Dimension getMinimumSize()
      {
         return(getPreferredSize());
      }
   }

   private boolean _isDataMarkerSupported() {
      // True for combined graphs (any series with a marker type), type 102, types 41 to 54 whose
      // converter is not a point type, and types 67 to 69; apply tests it last.
      if (_isCombinationType() || m_graph.getGraphType() == 102
          || (m_graph.getGraphType() >= 41
              && m_graph.getGraphType() <= 54 && !m_graph.getGraphTypeConverter().isPointType())
          || (m_graph.getGraphType() >= 67
              && m_graph.getGraphType() <= 69)) {
         return true;
      }
      return false;
   }

    private PanelDialog createPanelDialog(String title, boolean modal,
                                          JPanel p, boolean bHelpEnabled)
    {
        // Walks up from this panel through window ancestors and uses the first Dialog or Frame as
        // owner. The panel itself is neither, so the first step asks getWindowAncestor; a panel
        // outside any window ends with a null owner and an unowned dialog.
        Component owner = this;
        PanelDialog d = null;
        while (owner != null)
        {
            if (owner instanceof Dialog)
            {
               d = new PanelDialog(this, (Dialog) owner, title, modal, p, bHelpEnabled);
               break;
            }
            else if (owner instanceof Frame)
            {
               d = new PanelDialog(this, (Frame) owner, title, modal, p, bHelpEnabled);
               break;
            }
            owner = SwingUtilities.getWindowAncestor(owner);
        }
        if (owner == null)
        {
           d = new PanelDialog(this, (Frame) null, title, modal, p, bHelpEnabled);
        }
        return d;
    }

    //--------------------------------------------------------------
    //                                                              -
    //                       Dialog class                           -
    //         Contains graphical components of the dialog          -
    //--------------------------------------------------------------

    static class PanelDialog extends JDialog implements ActionListener,HelpContext
    {
        final PlotArea plotArea;
        private boolean m_bHelpEnabled = true;

        // Fields
        private JButton okButton;
        private JButton cancelButton;
        private JButton helpButton;
        protected JPanel m_panel;
        protected String m_strHelpContextID;
        private final Border _sBorder = new EmptyBorder(6, 6, 8, 5);
        private final Border _sBorderButtons = new EmptyBorder(8, 10, 0, 10);
        /**
         * Snapshot of the panel's controls at creation time, restored by resetValues.
         */
        private boolean value;
        private boolean percent;
        private boolean series;
        private boolean group;
        private int dataLabelPosition;
        private Color dataLabelcolor;
        private boolean dataLabelUnderLine;
        private Font dataLabelFont;
        private int dataLabelTextType;

        /**
         * Snapshot of plotArea's change flags at creation time; resetValues writes them back.
         */
        private boolean dataLabelPositionChanged;
        private boolean dataLabelTextTypeChanged;
        private boolean dataLabelColorChanged;
        private boolean dataLabelFontNameChanged;
        private boolean dataLabelFontSizeChanged;
        private boolean dataLabelFontBoldChanged;
        private boolean dataLabelFontItalicChanged;
        private boolean dataLabelFontUnderlineChanged;

        private boolean dataTipTypeChanged;

        public PanelDialog(PlotArea plotArea,
                           Frame parentFrame, String title, boolean modal,
                           JPanel p, boolean bHelpEnabled)
        {
            super(parentFrame);
            this.plotArea = plotArea;
            _initDialog(title, modal, p, bHelpEnabled);
        }

        public PanelDialog(PlotArea plotArea,
                           Dialog parentFrame, String title, boolean modal,
                           JPanel p, boolean bHelpEnabled)
        {
            super(parentFrame);
            this.plotArea = plotArea;
            _initDialog(title, modal, p, bHelpEnabled);
        }

        private void _initDialog(String title, boolean modal,
                                 JPanel p, boolean bHelpEnabled)
        {
            m_bHelpEnabled = bHelpEnabled;
            this.setTitle(title);
            this.setModal(modal);
            try
            {
                m_panel = p;
                // Only the fields that match the panel's type are captured; the rest keep their
                // defaults.
                if (p instanceof DataTip)
                {
                    value = ((DataTip)p).value.isSelected();
                    percent = ((DataTip)p).percent.isSelected();
                    series = ((DataTip)p).item.isSelected();
                    group = ((DataTip)p).group.isSelected();
                    dataTipTypeChanged = plotArea.m_bDataTipTypeChanged;
                }
                if (p instanceof DataLabel)
                {
                    dataLabelPosition = ((DataLabel)p).position.getSelectedIndex();
                    dataLabelcolor = ((DataLabel)p).fontButton.getComponentForeground();
                    dataLabelUnderLine = ((DataLabel)p).fontButton.isUnderlineStyle();
                    dataLabelFont = new Font(((DataLabel)p).fontButton.getComponentFont().getName(),
                                             ((DataLabel)p).fontButton.getComponentFont().getStyle(),
                                             ((DataLabel)p).fontButton.getComponentFont().getSize());
                    dataLabelTextType = ((DataLabel)p).textType;

                    dataLabelFontNameChanged = plotArea.m_bDataLabelFontNameChanged;
                    dataLabelFontBoldChanged = plotArea.m_bDataLabelFontBoldChanged;
                    dataLabelFontItalicChanged = plotArea.m_bDataLabelFontItalicChanged;
                    dataLabelFontUnderlineChanged = plotArea.m_bDataLabelFontUnderlineChanged;
                    dataLabelFontSizeChanged = plotArea.m_bDataLabelFontSizeChanged;
                    dataLabelColorChanged = plotArea.m_bDataLabelFontColorChanged;
                    dataLabelPositionChanged = plotArea.m_bDataLabelPositionChanged;
                    dataLabelTextTypeChanged = plotArea.m_bDataLabelTextTypeChanged;
                }

                // init resets m_initialWidth and m_initialHeight to -1; after pack they hold the
                // packed dialog size.
                this.init();
                this.pack();
                plotArea.m_initialWidth = this.getWidth();
                plotArea.m_initialHeight = this.getHeight();
                this.addWindowListener(new PanelDialogCloseListener(this));
                this.addComponentListener(new PanelDialogResizeListener(this));

                // Placed relative to the control that opened it: the label row's Options button or
                // FontButton, or the data-tip Options button.
                if (!(p instanceof DataTip)){
                    if (plotArea.m_dataLabelOption != null)
                      this.setLocationRelativeTo(plotArea.m_dataLabelOption);
                    else
                      this.setLocationRelativeTo(plotArea.m_fontButton);
                }
                else
                    this.setLocationRelativeTo(plotArea.m_dataTipsOption);

                // Closing the window counts as Cancel: controls and flags are restored before the
                // dialog is hidden.
                this.addWindowListener(new WindowAdapter()
                    {
                        public void windowClosing(WindowEvent evt)
                        {
                            resetValues();
                            setVisible(false);
                        }
                    });
                p = null;
            }
            catch (Exception e)
            {
                // Any exception while building the dialog is logged through plotArea's error
                // handler, or printed when none is set.
                if (plotArea.m_eh != null)
                  plotArea.m_eh.log("Error initiating panel dialog", this.getClass().getName(), "PanelDialog");
                else
                  e.printStackTrace();
            }
        }

        // get the Help context ID
        public String getHelpContextID()
        {
          // An explicit ID wins; otherwise DataLabel dialogs get _A for pies and _B for other
          // types, DataTip dialogs a fixed ID, and anything else the class name.
          if (m_strHelpContextID != null)
             return m_strHelpContextID;
          if (m_panel instanceof DataLabel)
          {
             if (plotArea._isPie())
                return "oracle.dss.graph.gui.PlotArea.DataLabelOptionDialog_A";
             else
                return ("oracle.dss.graph.gui.PlotArea.DataLabelOptionDialog_B");
          }
          else if (m_panel instanceof DataTip)
             return ("oracle.dss.graph.gui.PlotArea.DataTipOptionDialog");
          return this.getClass().getName();
        }

        // set the help context ID
        public void setHelpContextID(String strHelpContextID)
        {
            m_strHelpContextID = strHelpContextID;
        }

        // sets the HelpEnabled flag to the passed value
        public void setHelpEnabled(boolean bValue)
        {
            m_bHelpEnabled = bValue;
        }

        public boolean isHelpEnabled()
        {
            return m_bHelpEnabled;
        }

        private void init() throws Exception
        {
            // -1 marks the size as not yet measured until _initDialog reads it after pack.
            plotArea.m_initialWidth = -1;
            plotArea.m_initialHeight = -1;
            JComponent content = (JComponent) this.getContentPane();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.setBorder(_sBorder);
            // Background follows the active look and feel: the menu bar colour under
            // BrowserLookAndFeel, the DARK_LOOK scheme colour under OracleLookAndFeel, unchanged
            // otherwise.
            if(UIManager.getLookAndFeel() instanceof BrowserLookAndFeel) {
               content.setBackground(UIManager.getColor("MenuBar.background"));
            } else if(UIManager.getLookAndFeel() instanceof OracleLookAndFeel) 
               content.setBackground(UIManager.getColor(ColorScheme.DARK_LOOK));

            // The panel is wrapped in a GrayPane and stacked above the button bar.
            GrayPane gp = new GrayPane(m_panel);
            content.add(gp);

            /// Tie the help context for this dialog's tab to the help button.

            DialogButtonBar buttonPanel = new DialogButtonBar();
            buttonPanel.setBorder(_sBorderButtons);
            // The Help button and its F1 shortcut exist only when help is enabled; F1 reaches
            // actionPerformed with the help button as source.
            if (m_bHelpEnabled) {
              String translatedText = plotArea.rBundle.getString("Help");
              helpButton = new JButton(StringUtils.stripMnemonic(translatedText));
              helpButton.setMnemonic(StringUtils.getMnemonicKeyCode(translatedText));
              buttonPanel.add(helpButton, DialogButtonBar.CONSTRAINT_HELP);
              helpButton.addActionListener(this);	
              helpButton.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);
            }
            new JPanel();
            okButton = new JButton(plotArea.rBundle.getString("OK"));
            buttonPanel.add(okButton, DialogButtonBar.CONSTRAINT_YES);
            okButton.addActionListener(this);
            // OK is the root pane's default button, so Enter confirms; Escape is bound to the
            // Cancel button and so runs the Cancel branch.
            this.getRootPane().setDefaultButton(okButton);
            cancelButton = new JButton(plotArea.rBundle.getString("Cancel"));
            buttonPanel.add(cancelButton, DialogButtonBar.CONSTRAINT_CANCEL);
            cancelButton.addActionListener(this);
            cancelButton.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
            this.getContentPane().add(buttonPanel);
            this.setResizable(true);
            // Keep the dialog from being resized below its minimum size
            this.addComponentListener(new ComponentAdapter()
                {
                    public void componentResized(ComponentEvent e)
                    {
                        // Each dimension below the minimum is raised separately. Example: 150×400
                        // with a 200×300 minimum becomes 200×400.
                        Dimension d = e.getComponent().getSize();
                        int minW = getMinimumSize().width;
                        int minH = getMinimumSize().height;
                        if (d.width < minW || d.height < minH)
                        {
                            if (d.width < minW)
                               d.setSize(minW,d.height);
                            if (d.height < minH)
                               d.setSize(d.width,minH);
                            e.getComponent().setSize(d);
                        }
                    }
                });
        }
        // end of method init

        // Implementation
        public void actionPerformed(ActionEvent e)
        {
            // Cancel hides, repaints the owner and restores the snapshot; OK hides and, for
            // DataTip, applies at once so m_tooltipType and the graph's label types are current;
            // Help uses the panel's provider, else the default one, and ignores
            // HelpUnavailableException.
            if (e.getSource() == cancelButton) {
                this.setVisible(false);
                this.getParent().repaint();
                this.resetValues();
            } else if (e.getSource() == okButton) {
                this.setVisible(false);
                if (m_panel instanceof DataTip) plotArea.m_dataTip.apply();
            } else if (e.getSource() == helpButton) {
                try {
                    if (plotArea.getHelpProvider() != null) 
                       plotArea.getHelpProvider().showHelp(this);
                      else
                      {
                          if (HelpUtils.getDefaultHelpProvider() != null) 
                             HelpUtils.getDefaultHelpProvider().showHelp(this);
                      }
                } catch (HelpUnavailableException he) {
                }
            }
        }

        public void resetValues()
        {
            // Controls are restored before the flags because setSelected and setSelectedIndex fire
            // listeners that raise flags; the flag snapshot written last overrides them.
            if (m_panel instanceof DataTip)
            {
                ((DataTip)m_panel).value.setSelected(value);
                ((DataTip)m_panel).percent.setSelected(percent);
                ((DataTip)m_panel).item.setSelected(series);
                ((DataTip)m_panel).group.setSelected(group);
            }
            if (m_panel instanceof DataLabel)
            {
                ((DataLabel) m_panel).position.setSelectedIndex(dataLabelPosition);
                ((DataLabel) m_panel).fontButton.setComponentForeground(dataLabelcolor);
                ((DataLabel) m_panel).fontButton.setUnderlineStyle(dataLabelUnderLine);
                ((DataLabel) m_panel).fontButton.setComponentFont(dataLabelFont);

                // The text-type snapshot selects the matching radio button; a value outside 0 to 3
                // selects none.
                if (dataLabelTextType == 0)
                    ((DataLabel) m_panel).value.setSelected(true);
                else if (dataLabelTextType == 1)
                    ((DataLabel) m_panel).percent.setSelected(true);
                else if (dataLabelTextType == 2)
                    ((DataLabel) m_panel).item.setSelected(true);
                else if (dataLabelTextType == 3)
                    ((DataLabel) m_panel).itemPercent.setSelected(true);
            }

            plotArea.m_bDataLabelFontNameChanged = dataLabelFontNameChanged;
            plotArea.m_bDataLabelFontBoldChanged = dataLabelFontBoldChanged;
            plotArea.m_bDataLabelFontItalicChanged = dataLabelFontItalicChanged;
            plotArea.m_bDataLabelFontUnderlineChanged = dataLabelFontUnderlineChanged;
            plotArea.m_bDataLabelFontSizeChanged = dataLabelFontSizeChanged;
            plotArea.m_bDataLabelFontColorChanged = dataLabelColorChanged;
            plotArea.m_bDataLabelPositionChanged = dataLabelPositionChanged;
            plotArea.m_bDataLabelTextTypeChanged = dataLabelTextTypeChanged;
            plotArea.m_bDataTipTypeChanged = dataTipTypeChanged;
        }
        // end of method resetValues
    }

    /**
     * Loaded by updateResourceBundle; the nested panels and dialogs read it through their plotArea
     * reference.
     */
    private ResourceBundle rBundle = null;
    private Component m_tmpPanel = null;
    protected HelpProvider m_helpProvider;
    /**
     * Type code cached by _initialize and setGraph; most type tests read this field, a few call
     * m_graph.getGraphType() directly.
     */
    protected int m_currentType;
    protected JLabel m_backgroundLabel;
    protected JLabel m_borderLabel;
    protected JLabel m_seriesLabel;
    protected JLabel m_horzLabel;
    protected JLabel m_vertLabel;
    protected BIColorChoice m_backgroundColor;
    protected BIColorChoice m_borderColor;
    protected JCheckBox m_horzBox;
    protected JCheckBox m_vertBox;
    protected JCheckBox m_dataLabelBox;
    protected JCheckBox m_dataTipsBox;
    protected LineWidth m_horzLineWidth;
    protected LineWidth m_vertLineWidth;
    protected BIColorChoice m_horzColor;
    protected BIColorChoice m_vertColor;

    /**
     * Exactly one of these two is non-null after setDataLabelOptions, depending on
     * _isDataLabelInTheCenterSupported.
     */
    protected JButton m_dataLabelOption;
    protected FontButton m_fontButton;
    protected JButton m_dataTipsOption;
    protected Series m_series;
    protected Color m_oldBackgroundColor;
    /**
     * m_bColor is the border colour apply writes and the old value of border events; m_bgColor is
     * the background colour apply compares with c_Transparent.
     */
    protected Color m_bColor;
    protected Color m_bgColor;
    /**
     * Grid tick colours read by the plot-area branch of _init and re-selected by setColorPalette.
     */
    protected Color m_yColor;
    protected Color m_oColor;
    /**
     * Copy of m_bColor made by _init for setColorPalette.
     */
    protected Color m_bdColor;

    protected Color m_oldHorzColor;
    protected int m_oldHorzLineWidth;
    protected Color m_oldVertColor;
    protected int m_oldVertLineWidth;
    /**
     * Bit set for data tips: 1 value, 4 percent, 8 item or group label; 0 means tips off. Read by
     * _init and DataTip._init, rebuilt by DataTip.apply and written to the graph by apply.
     */
    protected int m_tooltipType;
    /**
     * Slice label position for pies; DataLabel's combo index is this minus one, and _init replaces
     * 0 with 1.
     */
    protected int m_labelPosition;
    /**
     * Created lazily by actionPerformed and dropped by setGraph and cleanUp.
     */
    protected DataTip m_dataTip;
    protected DataLabel m_dataLabel;
    protected ComponentAdapter m_componentListener;
    /**
     * Caller palette model and its flag; while the flag is false the colour controls may extend
     * their own palettes with exact colours.
     */
    protected ArrayTwoDModel m_colorPalette = null;
    protected boolean m_bColorPaletteSet = false;
    protected boolean m_bHelpEnabled;
    protected ErrorHandler m_eh = null;
    protected String  m_strHelpContextID;
    protected JPanel m_backgroundColorPanel;
    protected JPanel m_borderColorPanel;
    protected JPanel m_horzGridLinesPanel;
    protected JPanel m_vertGridLinesPanel;
    protected JPanel m_dataLabelsPanel;
    protected JPanel m_dataTipsPanel;

    /**
     * Per-setting change flags: raised by the listeners here and in the nested panels, cleared by
     * _initialize, setGraph and _init, snapshotted and restored by PanelDialog, and tested by
     * apply so only edited settings reach the graph.
     */
    protected boolean m_bBackgroundChanged = false;
    protected boolean m_bBorderColorChanged = false;
    protected boolean m_bHorzVisibleChanged = false;
    protected boolean m_bHorzColorChanged = false;
    protected boolean m_bHorzWidthChanged = false;

    protected boolean m_bVertVisibleChanged = false;
    protected boolean m_bVertColorChanged = false;
    protected boolean m_bVertWidthChanged = false;
    protected boolean m_bDataLabelVisibleChanged = false;

    protected boolean m_bDataTipVisibleChanged = false;
    protected boolean m_bDataLabelPositionChanged = false;
    protected boolean m_bDataLabelTextTypeChanged = false;
    protected boolean m_bDataTipTypeChanged = false;

    protected boolean m_bDataLabelFontColorChanged = false;
    protected boolean m_bDataLabelFontNameChanged = false;
    protected boolean m_bDataLabelFontSizeChanged = false;
    protected boolean m_bDataLabelFontBoldChanged = false;
    protected boolean m_bDataLabelFontItalicChanged = false;
    protected boolean m_bDataLabelFontUnderlineChanged = false;
    protected boolean m_bDataMarkerVisibleChanged = false;

    /**
     * Pending edits from the in-panel FontButton, held until its dialog closes without cancel; see
     * propertyChange.
     */
    protected boolean m_bMainFontNameChange = false;
    protected String  m_mainOldFontName;
    protected String  m_mainNewFontName;
    protected boolean m_bMainFontStyleChange = false;
    protected int     m_mainOldFontStyle;
    protected int     m_mainNewFontStyle;
    protected boolean m_bMainFontSizeChange = false;
    protected int  m_mainOldFontSize;
    protected int  m_mainNewFontSize;
    protected boolean m_bMainFontColorChange = false;
    protected Color m_mainOldFontColor;
    protected Color m_mainNewFontColor;

    /**
     * Compared by reference with m_bgColor and m_bColor in apply to choose between a solid and a
     * transparent fill or border.
     */
    private static Color c_Transparent;

    /**
     * Packed size of the last PanelDialog, -1 until measured; package-private so PanelDialog can
     * write it.
     */
    int m_initialWidth = -1;
    int m_initialHeight = -1;

    /**
     * Names of the property-change events fired by this panel and its nested panels.
     */
    public static final String PROPERTY_BACKGROUND_COLOR = "BackgroundColor";
    public static final String PROPERTY_BORDER_COLOR = "BorderColor";
    public static final String PROPERTY_HORIZONTAL_GRID_VISIBLE = "HorizontalGridVisible";
    public static final String PROPERTY_HORIZONTAL_GRID_COLOR = "HorizontalGridColor";
    public static final String PROPERTY_HORIZONTAL_GRID_LINE_WIDTH = "HorizontalGridLineWidth";
    public static final String PROPERTY_VERTICAL_GRID_VISIBLE = "VerticalGridVisible";
    public static final String PROPERTY_VERTICAL_GRID_COLOR = "VerticalGridColor";
    public static final String PROPERTY_VERTICAL_GRID_LINE_WIDTH = "VerticalGridLineWidth";
    public static final String PROPERTY_DATA_LABEL_POSITION = "DataLabelPosition";
    public static final String PROPERTY_DATA_LABEL_VISIBLE = "DataLabelVisible";
    public static final String PROPERTY_DATA_LABEL_TEXT = "DataLabelText";
    public static final String PROPERTY_DATA_TIPS_VISIBLE = "DataTipsVisible";
    public static final String PROPERTY_DATA_MARKER_VISIBLE = "DataMarkerVisible";
    public static final String PROPERTY_DATA_TIPS_TEXT = "DataTipsText";

    /**
     * Distinct single-bit values, so several can be combined with |.
     */
    public static final int COLOR_COLUMN = 0x1;
    public static final int LINE_COLUMN = 0x2;
    public static final int MARKER_SHAPE_COLUMN = 0x4;
    public static final int YAXIS_COLUMN = 0x10;
    public static final int MARKER_TYPE_COLUMN = 0x20;
    public static final int FITLINE_COLUMN = 0x40;
    
}
