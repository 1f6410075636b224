/*
 * Edits the font settings of a view style and writes them back on apply. The constructor loads the
 * controls from the style and attaches the listeners. Each combo or check box change, and each
 * change of the colour choice, fires "sample" for the dialog's preview. apply compares the
 * controls with the style the panel was built with, so apply(ViewStyle) can write the same changes
 * into another style.
 */
package oracle.dss.gridView.gui;

import java.awt.Color;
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
import javax.swing.border.EmptyBorder;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.gui.BIColorChoice;

/**
 * The Font tab of a format dialog: font name, size, bold, italic, underline and colour of a view
 * style. apply writes the settings the style already had and those the user changed; with type 1
 * (a selection's whole style) it writes them all. Each change fires "sample".
 */
public class FontPanel extends JPanel implements PropertyChangeListener, ActionListener
{
    /**
     * These are the five logical font families that every Java runtime provides; the combo is
     * editable, so other names can be typed.
     */
    private static final String[] NAMES = {"Dialog", "SansSerif", "Serif", "Monospaced", "DialogInput"};
    /**
     * Kept as strings because the editable combo shows and returns text; apply parses it back to a
     * number.
     */
    private static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36"};

    private ViewStyle m_style;
    private boolean m_all;
    private JComboBox m_name = new JComboBox(NAMES), m_size = new JComboBox(SIZES);
    private JCheckBox m_bold = new JCheckBox(), m_italic = new JCheckBox(), m_underline = new JCheckBox();
    private BIColorChoice m_color = new BIColorChoice();
    private JLabel[] m_labels = {new JLabel(), new JLabel(), new JLabel()};

    public FontPanel(ViewStyle style)
    {
        this(style, 0);
    }

    public FontPanel(ViewStyle style, int type)
    {
        super(new GridLayout(0, 2, 6, 6));
        m_style = style;
        // Type 1 makes apply write every setting, not only those that are already used or were
        // changed.
        m_all = type == 1;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        m_name.setEditable(true);
        m_name.setSelectedItem(style.getFontName());
        m_size.setEditable(true);
        m_size.setSelectedItem(String.valueOf(style.getFontSize()));
        m_bold.setSelected(style.isFontBold());
        m_italic.setSelected(style.isFontItalic());
        m_underline.setSelected(style.isUnderline());
        m_color.setSelectedColor(style.getForeground());
        add(m_labels[0]);
        add(m_name);
        add(m_labels[1]);
        add(m_size);
        add(m_labels[2]);
        add(m_color);
        add(m_bold);
        add(m_italic);
        add(m_underline);
        m_name.addActionListener(this);
        m_size.addActionListener(this);
        m_bold.addActionListener(this);
        m_italic.addActionListener(this);
        m_underline.addActionListener(this);
        m_color.addPropertyChangeListener("selectedColor", this);
        // Runs after the controls are added and gives the labels and check boxes their localized
        // text.
        setLocale(Locale.getDefault());
    }

    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", locale);
        m_labels[0].setText(bundle.getString("FontName"));
        m_labels[1].setText(bundle.getString("FontSize"));
        m_labels[2].setText(bundle.getString("FontColor"));
        m_bold.setText(bundle.getString("Bold"));
        m_italic.setText(bundle.getString("Italic"));
        m_underline.setText(bundle.getString("Underline"));
    }

    public void setCustomColorsEnabled(boolean enabled)
    {
        m_color.setCustomColorsEnabled(enabled);
    }

    /** Writes the settings into the style the panel was made with. */
    public void apply()
    {
        apply(m_style);
    }

    /** Writes the settings into a style. */
    void apply(ViewStyle target)
    {
        String name = String.valueOf(m_name.getSelectedItem());
        // Each setting follows the same rule: it is written when all settings are forced, when the
        // style already sets it, or when the control's value differs from the style's. A setting
        // that is unused and left at the style's value stays unset in the target.
        if (m_all || m_style.isFontNameUsed() || !name.equals(m_style.getFontName()))
            target.setFontName(name);
        // Example: the style's size is 10 and not used. "10" writes nothing, " 12 " writes 12
        // after trimming, and "abc" keeps 10 and writes nothing.
        int size = m_style.getFontSize();
        try
        {
            size = Integer.parseInt(String.valueOf(m_size.getSelectedItem()).trim());
        }
        catch (NumberFormatException e)
        {
            // a size typed that is no number leaves the size as it was
        }
        if (m_all || m_style.isFontSizeUsed() || size != m_style.getFontSize())
            target.setFontSize(size);
        if (m_all || m_style.isFontBoldUsed() || m_bold.isSelected() != m_style.isFontBold())
            target.setFontBold(m_bold.isSelected());
        if (m_all || m_style.isFontItalicUsed() || m_italic.isSelected() != m_style.isFontItalic())
            target.setFontItalic(m_italic.isSelected());
        if (m_all || m_style.isUnderlineUsed() || m_underline.isSelected() != m_style.isUnderline())
            target.setUnderline(m_underline.isSelected());
        Color color = m_color.getSelectedColor();
        // When no colour is chosen, the foreground is not written, even with type 1.
        if (color != null && (m_all || m_style.isForegroundUsed() || !color.equals(m_style.getForeground())))
            target.setForeground(color);
    }

    public void actionPerformed(ActionEvent e)
    {
        firePropertyChange("sample", null, this);
    }

    /** A change of the colour choice, or of the general panel the dialog joins to this one. */
    public void propertyChange(PropertyChangeEvent e)
    {
        // The source is checked because events from other panels can arrive here, and they must
        // not fire "sample".
        if (e.getSource() == m_color)
            firePropertyChange("sample", null, this);
    }

    public void cleanUp()
    {
        // Releases the colour choice before the components are removed.
        m_color.dispose();
        removeAll();
    }
}
