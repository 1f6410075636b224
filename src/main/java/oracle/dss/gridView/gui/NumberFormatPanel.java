/*
 * Edits the number settings of a view format. The constructor loads decimal digits, thousand
 * separator, type and scale from the given format, and each control change, including the spinner,
 * fires "sample". apply builds the result from the clone of the given format, or returns null for
 * the default type, and keeps it for getViewFormat. The custom pattern list is shared with the
 * caller through getCustomPatternStringList and setCustomPatternStringList. The negative-red
 * setting is held for callers to read and is not written into the format by apply.
 */
package oracle.dss.gridView.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import oracle.dss.dataView.managers.ViewFormat;

/**
 * The Number tab of a cell format dialog. Format types: 0 default (no number format), 1 general
 * (as the view shows numbers), 2 number, 3 currency, 4 percent, 5 custom pattern; then decimal
 * digits, thousand separator, scale and negative numbers in red. apply gives the view format
 * (null for the default) and fires "sample" on each change.
 */
public class NumberFormatPanel extends JPanel implements ActionListener
{
    /**
     * These are bundle keys, and the index is the format type; indexes 2 to 4 are the format's
     * number type plus 2.
     */
    private static final String[] TYPES = {"NumberDefault", "NumberGeneral", "NumberNumber", "NumberCurrency",
        "NumberPercent", "NumberCustom"};
    /**
     * The index is the scale factor that the constructor reads and apply writes.
     */
    private static final String[] SCALES = {"ScaleNone", "ScaleThousands", "ScaleMillions", "ScaleBillions",
        "ScaleTrillions", "ScaleQuadrillions"};

    private ViewFormat m_format, m_result;
    private JComboBox m_type = new JComboBox(), m_scale = new JComboBox(), m_pattern = new JComboBox();
    private JSpinner m_decimals;
    private JCheckBox m_thousands = new JCheckBox(), m_negativeRed = new JCheckBox();
    private JLabel[] m_labels = {new JLabel(), new JLabel(), new JLabel(), new JLabel()};
    private Vector m_patterns = new Vector();

    public NumberFormatPanel(ViewFormat format)
    {
        super(new GridLayout(0, 2, 6, 6));
        m_format = format;
        // The result starts as the given format, so getViewFormat returns it until apply runs.
        m_result = format;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // The format must not be null, and its decimal digits must lie in 0 to 10; otherwise
        // SpinnerNumberModel throws IllegalArgumentException.
        m_decimals = new JSpinner(new SpinnerNumberModel(format.getDecimalDigit(), 0, 10, 1));
        m_thousands.setSelected(format.isThousandSeparatorUsed());
        m_pattern.setEditable(true);
        JComponent[] row = {m_labels[0], m_type, m_labels[1], m_decimals, m_labels[2], m_scale, m_labels[3], m_pattern,
            m_thousands, m_negativeRed};
        for (int i = 0; i < row.length; i++)
            add(row[i]);
        setLocale(Locale.getDefault());
        // Example: a used number type of 1 selects index 3, currency; an unused number type
        // selects 0, default.
        m_type.setSelectedIndex(format.isNumberTypeUsed() ? format.getNumberType() + 2 : 0);
        // The scale factor must be an index of SCALES, 0 to 5; otherwise JComboBox throws
        // IllegalArgumentException.
        m_scale.setSelectedIndex(format.getScaleFactor());
        m_type.addActionListener(this);
        m_scale.addActionListener(this);
        m_pattern.addActionListener(this);
        m_thousands.addActionListener(this);
        m_negativeRed.addActionListener(this);
        // The spinner sends change events rather than action events, so it needs its own listener.
        m_decimals.addChangeListener(e -> firePropertyChange("sample", null, this));
    }

    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        if (m_format != null)
            m_format.setLocale(locale);
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", locale);
        String[] keys = {"NumberType", "DecimalDigits", "Scale", "CustomPattern"};
        for (int i = 0; i < keys.length; i++)
            m_labels[i].setText(bundle.getString(keys[i]));
        m_thousands.setText(bundle.getString("ThousandSeparator"));
        m_negativeRed.setText(bundle.getString("NegativeRed"));
        fill(m_type, TYPES, bundle);
        fill(m_scale, SCALES, bundle);
    }

    private void fill(JComboBox combo, String[] keys, ResourceBundle bundle)
    {
        // Keeps the selection across the rebuild, and the listener is detached so the item changes
        // send no "sample".
        int index = Math.max(combo.getSelectedIndex(), 0);
        combo.removeActionListener(this);
        combo.removeAllItems();
        for (int i = 0; i < keys.length; i++)
            combo.addItem(bundle.getString(keys[i]));
        combo.setSelectedIndex(index);
        combo.addActionListener(this);
    }

    public int getFormatType()
    {
        return m_type.getSelectedIndex();
    }

    public void setFormatType(int type)
    {
        m_type.setSelectedIndex(type);
    }

    public boolean isNegativeRed()
    {
        return m_negativeRed.isSelected();
    }

    public void setNegativeRed(boolean red)
    {
        m_negativeRed.setSelected(red);
    }

    public Vector getCustomPatternStringList()
    {
        String current = getCurrentCustomPatternString();
        // The current pattern is added whatever the type, but a blank or duplicate one is skipped.
        // The vector is the one passed to setCustomPatternStringList.
        if (current != null && current.length() > 0 && !m_patterns.contains(current))
            m_patterns.addElement(current);
        return m_patterns;
    }

    public void setCustomPatternStringList(Vector patterns)
    {
        m_patterns = patterns != null ? patterns : new Vector();
        Object current = m_pattern.getSelectedItem();
        m_pattern.removeActionListener(this);
        m_pattern.removeAllItems();
        for (int i = 0; i < m_patterns.size(); i++)
            m_pattern.addItem(m_patterns.elementAt(i));
        m_pattern.setSelectedItem(current);
        m_pattern.addActionListener(this);
    }

    public String getCurrentCustomPatternString()
    {
        Object pattern = m_pattern.getSelectedItem();
        return pattern == null ? null : pattern.toString();
    }

    public void setCurrentCustomPatternString(String pattern)
    {
        m_pattern.setSelectedItem(pattern);
    }

    /** The pattern the custom type starts with. */
    public void setDefaultFormat(String pattern)
    {
        if (getCurrentCustomPatternString() == null)
            setCurrentCustomPatternString(pattern);
    }

    /** The view format of the settings: a copy of the one given, or null for the default type. */
    public ViewFormat apply()
    {
        int type = getFormatType();
        // Type 0 also clears the kept result, so getViewFormat returns null afterwards.
        if (type == 0)
            return m_result = null;
        m_result = (ViewFormat) m_format.clone();
        // Example: type 3 sets number type 1 and turns on the currency symbol. Types 1 and 5 keep
        // the clone's number type.
        if (type >= 2 && type <= 4)
            m_result.setNumberType(type - 2);
        m_result.setCurrencySymbolUsed(type == 3);
        m_result.setDecimalDigit(((Integer) m_decimals.getValue()).intValue());
        m_result.setThousandSeparatorUsed(m_thousands.isSelected());
        m_result.setScaleFactor(m_scale.getSelectedIndex());
        // Every type except custom clears the pattern.
        m_result.setNumberPattern(type == 5 ? getCurrentCustomPatternString() : null);
        return m_result;
    }

    /** The view format apply gave last, or the one given before it ran. */
    public ViewFormat getViewFormat()
    {
        return m_result;
    }

    public void actionPerformed(ActionEvent e)
    {
        firePropertyChange("sample", null, this);
    }

    public void cleanUp()
    {
        removeAll();
    }
}
