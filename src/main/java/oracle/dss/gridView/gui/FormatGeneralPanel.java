/*
 * Edits the general look of a view style: the format's name, background, horizontal alignment,
 * border style and colour, and data bars. The constructor takes the border combo as a parameter so
 * a subclass can supply its own, and it reads the border settings from side 1 of the style.
 * setLineColor keeps the border choices drawn in the current border colour. apply compares the
 * controls with the constructor's style but writes into the target it is given, so the same
 * changes can go into another style. Each control change fires "sample".
 */
package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.gui.BIColorChoice;

/**
 * The General tab of a cell format dialog: the format's name, and the background, horizontal
 * alignment, cell border and data bars of its view style. apply writes the settings the style
 * already had and those the user changed. Each change fires "sample".
 */
public class FormatGeneralPanel extends JPanel implements PropertyChangeListener, ActionListener
{
    /** The alignments of the alignment choices: default (leading), left, center, right. */
    private static final int[] ALIGNMENTS = {10, 2, 0, 4};
    /**
     * These side codes go to setBorderStyle and setBorderColor in apply; the constructor reads
     * only code 1.
     */
    private static final int[] SIDES = {1, 2, 4, 8};

    protected ViewStyle m_style;
    protected JTextField m_name = new JTextField(15);
    protected BIColorChoice m_background = new NewColorChoice(), m_borderColor = new BIColorChoice();
    protected JComboBox m_alignment = new JComboBox();
    /** The border style, 0 for none: a LineWidthIncludingNone, or its header kind. */
    protected JComboBox m_border;
    protected JCheckBox m_dataBar = new JCheckBox();
    private JLabel[] m_labels = {new JLabel(), new JLabel(), new JLabel(), new JLabel(), new JLabel()};

    public FormatGeneralPanel(ViewStyle style)
    {
        this(style, new LineWidthIncludingNone());
    }

    protected FormatGeneralPanel(ViewStyle style, JComboBox border)
    {
        super(new GridLayout(0, 2, 6, 6));
        m_style = style;
        m_border = border;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        m_background.setTransparentAllowed(true);
        m_background.setSelectedColor(style.getBackground());
        m_borderColor.setSelectedColor(style.getBorderColor(1));
        // A style with no border style on side 1 shows index 0, none.
        m_border.setSelectedIndex(style.isBorderStyleUsed(1) ? style.getBorderStyle(1) : 0);
        // Runs after m_border is set, because setLineColor, which a subclass may override, casts
        // m_border and uses it.
        setLineColor(m_borderColor.getSelectedColor());
        m_dataBar.setSelected(style.isGraphicBarVisible());
        addRow(m_labels[0], m_name);
        addRow(m_labels[1], m_background);
        addRow(m_labels[2], m_alignment);
        addRow(m_labels[3], m_border);
        addRow(m_labels[4], m_borderColor);
        add(m_dataBar);
        // Fills the alignment items, which must exist before the loop below selects one. An
        // alignment that is not in ALIGNMENTS leaves index 0, the default, selected.
        setLocale(Locale.getDefault());
        for (int i = 0; i < ALIGNMENTS.length; i++)
            if (ALIGNMENTS[i] == style.getHorizontalAlignment())
                m_alignment.setSelectedIndex(i);
        // The listeners are attached last, so the setup above fires no "sample".
        m_alignment.addActionListener(this);
        m_border.addActionListener(this);
        m_dataBar.addActionListener(this);
        m_background.addPropertyChangeListener("selectedColor", this);
        m_borderColor.addPropertyChangeListener("selectedColor", this);
    }

    private void addRow(JLabel label, Component c)
    {
        add(label);
        add(c);
    }

    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", locale);
        String[] keys = {"FormatName", "Background", "Alignment", "Border", "BorderColor"};
        for (int i = 0; i < keys.length; i++)
            m_labels[i].setText(bundle.getString(keys[i]));
        m_dataBar.setText(bundle.getString("ShowDataBars"));
        // Keeps the selection across the rebuild; -1 on the first call becomes 0. The listener is
        // detached so the item changes send no "sample".
        int index = Math.max(m_alignment.getSelectedIndex(), 0);
        m_alignment.removeActionListener(this);
        m_alignment.removeAllItems();
        String[] items = {"AlignDefault", "AlignLeft", "AlignCenter", "AlignRight"};
        for (int i = 0; i < items.length; i++)
            m_alignment.addItem(bundle.getString(items[i]));
        m_alignment.setSelectedIndex(index);
        m_alignment.addActionListener(this);
        // The border combo sets its own localized items.
        m_border.setLocale(locale);
    }

    public void setCustomColorsEnabled(boolean enabled)
    {
        m_background.setCustomColorsEnabled(enabled);
        m_borderColor.setCustomColorsEnabled(enabled);
    }

    /** Offers the data bars only where the data gives the ratios they are drawn from. */
    public void setDataBarOptionVisible(boolean visible)
    {
        m_dataBar.setVisible(visible);
    }

    public String getFormatName()
    {
        return m_name.getText();
    }

    public void setFormatName(String name)
    {
        m_name.setText(name);
    }

    /** Writes the settings into a style. */
    public void apply(ViewStyle target)
    {
        Color background = m_background.getSelectedColor();
        // A null colour choice is always written; a non-null one is written when the style already
        // sets a background or the colour differs from it.
        if (m_style.isBackgroundUsed() || background == null || !background.equals(m_style.getBackground()))
            target.setBackground(background);
        // An index of -1 falls back to 0, which is leading.
        int alignment = ALIGNMENTS[Math.max(m_alignment.getSelectedIndex(), 0)];
        if (m_style.isHorizontalAlignmentUsed() || alignment != m_style.getHorizontalAlignment())
            target.setHorizontalAlignment(alignment);
        int border = m_border.getSelectedIndex();
        Color borderColor = m_borderColor.getSelectedColor();
        // Example: a style with no border on side 1 and "none" chosen gets nothing written.
        // Choosing index 2 writes style 2 to all four sides, together with the border colour if
        // one is chosen.
        if (m_style.isBorderStyleUsed(1) || border > 0)
            for (int i = 0; i < SIDES.length; i++)
            {
                target.setBorderStyle(SIDES[i], border);
                if (borderColor != null)
                    target.setBorderColor(SIDES[i], borderColor);
            }
        // A hidden data bar box is never written, and an unchanged one is skipped.
        if (m_dataBar.isVisible() && m_dataBar.isSelected() != m_style.isGraphicBarVisible())
            target.setGraphicBarVisible(m_dataBar.isSelected());
    }

    public void actionPerformed(ActionEvent e)
    {
        firePropertyChange("sample", null, this);
    }

    /** A change of a colour choice, or of the font or rules panel the dialog joins to this one. */
    public void propertyChange(PropertyChangeEvent e)
    {
        // The border choices are recoloured before "sample" fires, so the choices and the preview
        // match.
        if (e.getSource() == m_borderColor)
            setLineColor(m_borderColor.getSelectedColor());
        if (e.getSource() == m_background || e.getSource() == m_borderColor)
            firePropertyChange("sample", null, this);
    }

    /** Draws the border choices in the border colour. */
    protected void setLineColor(Color color)
    {
        ((LineWidthIncludingNone) m_border).setCellColor(color != null ? color : Color.black);
    }

    public void cleanUp()
    {
        m_background.dispose();
        m_borderColor.dispose();
        // Only the default combo type is cleaned up here.
        if (m_border instanceof LineWidthIncludingNone)
            ((LineWidthIncludingNone) m_border).cleanUp();
        removeAll();
    }
}
