/*
 * Shows a preview cell that redraws whenever one of its panels fires a "sample" property change:
 * update builds a fresh ViewStyle from the general and font panels, then replaces the text with a
 * formatted number or date when those panels exist. The constructors register the listener on each
 * non-null panel and cleanUp removes it from the same ones. setLocale loads the bundle that update
 * reads, and the constructor calls it last so the first drawing has a bundle.
 */
package oracle.dss.gridView.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.gui.ViewLabel;

/**
 * The sample beside the tabs of a format dialog: a cell drawn with the style of the general and
 * font panels and, when there are number or date panels, a number or date formatted as they
 * say. It follows each change ("sample") of the panels.
 */
public class SamplePanel extends JPanel implements PropertyChangeListener
{
    /**
     * General and font are read on every update without a null check, so every constructor needs
     * both; number and date may be null.
     */
    private FormatGeneralPanel m_general;
    private FontPanel m_font;
    private NumberFormatPanel m_number;
    private DatePanel m_date;
    private ViewLabel m_label = new ViewLabel("");
    private JPanel m_cell = new JPanel(new BorderLayout());
    private ResourceBundle m_bundle;

    public SamplePanel(FormatGeneralPanel general, FontPanel font, NumberFormatPanel number, DatePanel date)
    {
        super(new BorderLayout());
        m_general = general;
        m_font = font;
        m_number = number;
        m_date = date;
        m_cell.add(m_label);
        m_cell.setPreferredSize(new Dimension(160, 40));
        add(m_cell, BorderLayout.NORTH);
        // Null panels are skipped so the three- and two-panel constructors can pass null for the
        // ones they lack.
        JPanel[] panels = {general, font, number, date};
        for (int i = 0; i < panels.length; i++)
            if (panels[i] != null)
                panels[i].addPropertyChangeListener("sample", this);
        setLocale(Locale.getDefault());
    }

    public SamplePanel(FormatGeneralPanel general, FontPanel font, NumberFormatPanel number)
    {
        this(general, font, number, null);
    }

    public SamplePanel(FormatGeneralPanel general, FontPanel font, DatePanel date)
    {
        this(general, font, null, date);
    }

    /**
     * The header general panel is passed as the general panel with no number or date panel, so the
     * header sample shows only style and the bundle's word.
     */
    public SamplePanel(HeaderFormatGeneralPanel general, FontPanel font)
    {
        this(general, font, null, null);
    }

    public void setLocale(Locale locale)
    {
        // Reloads the bundle for the new locale and retitles the cell border before redrawing,
        // since the sample text also comes from that bundle.
        super.setLocale(locale);
        m_bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", locale);
        m_cell.setBorder(BorderFactory.createTitledBorder(m_bundle.getString("Sample")));
        update();
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        update();
    }

    /** Draws the sample again from the panels. */
    private void update()
    {
        ViewStyle style = new ViewStyle();
        m_general.apply(style);
        m_font.apply(style);
        m_label.setFont(style.getFont());
        m_label.setForeground(style.getForeground());
        m_label.setUnderline(style.isUnderline());
        // A null background lets the cell take its parent's background instead of keeping an old
        // colour once the style stops using one.
        m_cell.setBackground(style.isBackgroundUsed() && style.getBackground() != null ? style.getBackground() : null);
        int alignment = style.getHorizontalAlignment();
        // A horizontal alignment of 10 is mapped to LEADING; any other value goes to the label as
        // it is.
        m_label.setHorizontalAlignment(alignment == 10 ? SwingConstants.LEADING : alignment);
        String text = m_bundle.getString("Sample");
        // A number panel that yields a format wins over the date panel; with neither, the text
        // stays the localized word from the bundle.
        ViewFormat number = m_number == null ? null : m_number.apply();
        if (number != null)
        {
            // The value is negative, so the negative pattern and the red colour of negative
            // numbers show in the preview.
            text = number.DoubleToString(-1234.5);
            if (m_number.isNegativeRed())
                m_label.setForeground(Color.red);
        }
        else if (m_date != null)
        {
            m_date.apply();
            // Only a format for which isOracleDateFormatUsed holds formats the fixed sample date;
            // otherwise the bundle word stays.
            if (m_date.getViewFormat().isOracleDateFormatUsed())
                text = m_date.getViewFormat().DateToString(new GregorianCalendar(2000, 2, 21).getTime());
        }
        m_label.setText(text);
        repaint();
    }

    public void cleanUp()
    {
        // The same four panels as in the constructor, so each listener added there is removed
        // here.
        JPanel[] panels = {m_general, m_font, m_number, m_date};
        for (int i = 0; i < panels.length; i++)
            if (panels[i] != null)
                panels[i].removePropertyChangeListener("sample", this);
        removeAll();
    }
}
