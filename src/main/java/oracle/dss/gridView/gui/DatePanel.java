/*
 * Lets the user pick a date pattern for a view format and writes it into that format on apply. The
 * constructor works on the clone of the given format, or on a new one when given null, and selects
 * the category that matches the format's date pattern. Changes in the category box and the pattern
 * box both reach actionPerformed, which fires "sample" so the dialog can redraw its preview.
 * setLocale rebuilds the category items in the chosen language and keeps the selection;
 * getCustomList and setCustomList share the custom pattern list with the caller.
 */
package oracle.dss.gridView.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.format.dateFormat.BadOracleDateFormatException;
import oracle.dss.util.format.dateFormat.OracleDateFormat;

/**
 * The Date tab of a cell format dialog. Categories 0 to 4 are the date patterns below, 5 a
 * custom pattern, 15 none (the view's dates as they are). apply puts the pattern in the view
 * format; each change fires "sample".
 */
public class DatePanel extends JPanel implements ActionListener
{
    private static final String[] PATTERNS = {"MM/DD/YYYY", "DD-MON-YYYY", "Month DD, YYYY", "YYYY-MM-DD",
        "MM/DD/YYYY HH24:MI:SS"};
    /**
     * These are the numbers callers see; NONE is no combo index, and setCategoryType and
     * getCategoryType map it to index 6, the item after custom.
     */
    private static final int CUSTOM = 5, NONE = 15;

    private ViewFormat m_format;
    private JComboBox m_category = new JComboBox(), m_pattern = new JComboBox();
    private JLabel m_categoryLabel = new JLabel(), m_patternLabel = new JLabel();
    private Vector m_patterns = new Vector();
    private ErrorHandler m_eh;

    public DatePanel(ViewFormat format)
    {
        super(new GridLayout(0, 2, 6, 6));
        m_format = format != null ? (ViewFormat) format.clone() : new ViewFormat();
        setBorder(new EmptyBorder(10, 10, 10, 10));
        m_pattern.setEditable(true);
        add(m_categoryLabel);
        add(m_category);
        add(m_patternLabel);
        add(m_pattern);
        setLocale(Locale.getDefault());
        // Only a pattern the format actually uses is matched; otherwise the panel stays on none.
        String pattern = m_format.isOracleDateFormatUsed() ? m_format.getOracleDateFormat() : null;
        setCategoryType(NONE);
        // The extra pass with i equal to the list length catches a pattern that matches no preset
        // and files it as custom. For example, "DD.MM.YYYY" runs past all five presets and selects
        // category 5 with that text in the pattern box.
        for (int i = 0; pattern != null && i <= PATTERNS.length; i++)
            if (i == PATTERNS.length || PATTERNS[i].equals(pattern))
            {
                setCategoryType(i);
                m_pattern.setSelectedItem(pattern);
                break;
            }
        // The listeners are attached last, so the selections made above fire no "sample".
        m_category.addActionListener(this);
        m_pattern.addActionListener(this);
    }

    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        m_format.setLocale(locale);
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", locale);
        m_categoryLabel.setText(bundle.getString("DateFormat"));
        m_patternLabel.setText(bundle.getString("CustomPattern"));
        // Keeps the selection across the rebuild; on the first call no items exist yet, and -1
        // becomes 0.
        int index = Math.max(m_category.getSelectedIndex(), 0);
        // Removing and adding items fires action events, so the listener is detached while the
        // items are replaced.
        m_category.removeActionListener(this);
        m_category.removeAllItems();
        for (int i = 0; i < PATTERNS.length; i++)
            m_category.addItem(PATTERNS[i]);
        m_category.addItem(bundle.getString("DateCustom"));
        m_category.addItem(bundle.getString("DateNone"));
        m_category.setSelectedIndex(index);
        m_category.addActionListener(this);
    }

    public void setErrorHandler(ErrorHandler eh)
    {
        m_eh = eh;
    }

    /** The category: 0 to 4 a pattern of the list, 5 custom, 15 none. */
    public int getCategoryType()
    {
        int index = m_category.getSelectedIndex();
        // Index 6 (none) comes back as 15, and indexes 0 to 5 pass through.
        return index > CUSTOM ? NONE : index;
    }

    public void setCategoryType(int category)
    {
        m_category.setSelectedIndex(category == NONE ? CUSTOM + 1 : category);
    }

    public Vector getCustomList()
    {
        Object pattern = m_pattern.getSelectedItem();
        // The list is the vector handed to setCustomList, so the current pattern is added to the
        // caller's own vector. This happens only in the custom category, and a duplicate is
        // skipped.
        if (getCategoryType() == CUSTOM && pattern != null && !m_patterns.contains(pattern))
            m_patterns.addElement(pattern);
        return m_patterns;
    }

    public void setCustomList(Vector patterns)
    {
        m_patterns = patterns != null ? patterns : new Vector();
        Object current = m_pattern.getSelectedItem();
        m_pattern.removeActionListener(this);
        m_pattern.removeAllItems();
        for (int i = 0; i < m_patterns.size(); i++)
            m_pattern.addItem(m_patterns.elementAt(i));
        // The editable box keeps showing this entry even when the new list lacks it.
        m_pattern.setSelectedItem(current);
        m_pattern.addActionListener(this);
    }

    /** The pattern the custom category starts with. */
    public void setDefaultDateFormatString(String pattern)
    {
        // Leaves alone a pattern chosen in the constructor or by the user.
        if (m_pattern.getSelectedItem() == null)
            m_pattern.setSelectedItem(pattern);
    }

    /** Puts the chosen pattern in the view format, or takes it out for none. */
    public void apply()
    {
        int category = getCategoryType();
        if (category == NONE)
        {
            m_format.setOracleDateFormatUsed(false);
            return;
        }
        String pattern = category == CUSTOM ? String.valueOf(m_pattern.getSelectedItem()) : PATTERNS[category];
        try
        {
            // Called only to check the pattern. A pattern it rejects leaves the format unchanged
            // and goes to the error handler, if one is set.
            OracleDateFormat.toJavaPattern(pattern);
            m_format.setOracleDateFormat(pattern);
        }
        catch (BadOracleDateFormatException e)
        {
            if (m_eh != null)
                m_eh.error(e, getClass().getName(), "apply");
        }
    }

    /** The view format of the panel; its date pattern is set by apply. */
    public ViewFormat getViewFormat()
    {
        return m_format;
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
