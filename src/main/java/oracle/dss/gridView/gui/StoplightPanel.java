/*
 * Edits one stoplight format: the constructor fills the fields from an existing format or, for a
 * new one, takes the next format number for its name. apply validates both thresholds as doubles
 * through the grid view's format model and, only when both pass, applyStoplightFormat creates the
 * format if needed and writes the name, thresholds and which side is desirable. The three colour
 * choices are only exposed through the colour getters; applyStoplightFormat does not write them
 * into the format.
 */
package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.UIFormat;
import oracle.dss.gridView.UIGridView;
import oracle.dss.util.gui.BIColorChoice;

/**
 * The content of the stoplight dialog: the format's name, its unacceptable and desirable
 * thresholds, and the three colours. apply checks that the thresholds are numbers and writes them
 * into the format, a new one when the dialog was opened without one.
 */
public class StoplightPanel extends JPanel
{
    private StoplightDialog m_dialog;
    private UIGridView m_gridView;
    private UIFormat m_format;
    private ResourceBundle m_bundle;
    /**
     * The name and the two threshold texts; the thresholds are trimmed whenever they are read.
     */
    private JTextField m_name = new JTextField(15), m_unacceptable = new JTextField(8), m_desirable = new JTextField(8);
    private BIColorChoice[] m_colors = {new BIColorChoice(), new BIColorChoice(), new BIColorChoice()};
    /**
     * Defaults to true; replaced from an existing format or by setDesirableGreaterThanThreshold,
     * and used only when the thresholds cannot decide the direction by themselves.
     */
    private boolean m_desirableGreater = true;
    private FormatsPanel m_formatsPanel;
    private HelpProvider m_helpProvider;

    public StoplightPanel(StoplightDialog dialog, UIGridView gridView, UIFormat format, Color bad, Color warning,
                          Color good)
    {
        // Two columns, so each label added in the loop below lands beside its field, six rows in
        // all.
        super(new GridLayout(0, 2, 6, 6));
        m_dialog = dialog;
        m_gridView = gridView;
        m_format = format;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // The dialog's locale picks the bundle for the labels, the default name and the error
        // message.
        m_bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", dialog.getLocale());
        if (format != null)
        {
            m_name.setText(format.getName());
            ConditionElement c = format.getValueCondition();
            // A missing condition or threshold shows as an empty field.
            m_unacceptable.setText(c == null || c.getBadThreshold() == null ? "" : c.getBadThreshold().toString());
            m_desirable.setText(c == null || c.getGoodThreshold() == null ? "" : c.getGoodThreshold().toString());
            m_desirableGreater = format.isDesirableGreaterThanThreshold();
        }
        else
        {
            // The grid view's counter is raised at once, although the format itself is only
            // created on apply; with a count of 3 the new name is the StoplightFormat pattern
            // filled with "4".
            gridView.setUIFormatCount(gridView.getUIFormatCount() + 1);
            m_name.setText(MessageFormat.format(m_bundle.getString("StoplightFormat"),
                                                new Object[] {String.valueOf(gridView.getUIFormatCount())}));
        }
        // Missing colours fall back to red, yellow and green for unacceptable, acceptable and
        // desirable, the same order as m_colors and the colour getters.
        Color[] colors = {bad != null ? bad : Color.red, warning != null ? warning : Color.yellow,
            good != null ? good : Color.green};
        String[] keys = {"FormatName", "UnacceptableThreshold", "DesirableThreshold", "STOPLIGHT.UNACCEPTABLE",
            "STOPLIGHT.ACCEPTABLE", "STOPLIGHT.DESIRABLE"};
        Component[] fields = {m_name, m_unacceptable, m_desirable, m_colors[0], m_colors[1], m_colors[2]};
        for (int i = 0; i < keys.length; i++)
        {
            // The bundle text is shown without its mnemonic marker.
            add(new JLabel(StringUtils.stripMnemonic(m_bundle.getString(keys[i]))));
            add(fields[i]);
        }
        for (int i = 0; i < 3; i++)
        {
            m_colors[i].setCustomColorsEnabled(gridView.isCustomColorsEnabled());
            m_colors[i].setSelectedColor(colors[i]);
        }
    }

    public String getUnacceptableThreshold()
    {
        return m_unacceptable.getText().trim();
    }

    public String getDesirableThreshold()
    {
        return m_desirable.getText().trim();
    }

    /** Which side of equal thresholds is desirable, as the threshold dialog asked. */
    public void setDesirableGreaterThanThreshold(boolean greater)
    {
        m_desirableGreater = greater;
    }

    /** Checks the thresholds and writes the format; false, after telling the user, when one is no number. */
    public boolean apply()
    {
        String[] texts = {getUnacceptableThreshold(), getDesirableThreshold()};
        for (int i = 0; i < texts.length; i++)
        {
            // validateValue yields an array whose first element is null when the text is not a
            // Double; the first failing threshold ends the check, so nothing is written.
            Object[] value = m_gridView.getFormatModel().validateValue(new String[] {"Double"}, texts[i]);
            if (value[0] == null)
            {
                JOptionPane.showMessageDialog(this, MessageFormat.format(m_bundle.getString("NotANumber"),
                                                                         new Object[] {texts[i]}),
                                              m_dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        applyStoplightFormat();
        return true;
    }

    /**
     * Writes the name and thresholds into the format. Desirable values lie above the desirable
     * threshold when it is the greater one; for equal thresholds the side the user chose.
     */
    public void applyStoplightFormat()
    {
        // A dialog opened without a format creates it here, so getUIFormat returns null until the
        // first apply that gets this far.
        if (m_format == null)
            m_format = m_gridView.getFormatModel().createStoplightFormat();
        if (m_format.getValueCondition() == null)
            m_format.setValueCondition(new ConditionElement());
        // Parsed again from the fields rather than taken from apply, so a direct call writes
        // whatever validateValue yields, null included.
        Object[] bad = m_gridView.getFormatModel().validateValue(new String[] {"Double"}, getUnacceptableThreshold());
        Object[] good = m_gridView.getFormatModel().validateValue(new String[] {"Double"}, getDesirableThreshold());
        m_format.setName(m_name.getText());
        m_format.getValueCondition().setBadThreshold(bad[0]);
        m_format.getValueCondition().setGoodThreshold(good[0]);
        // Distinct thresholds decide the direction: bad 10 and good 50 give true, bad 50 and good
        // 10 give false. Equal thresholds, or a missing one, leave it to m_desirableGreater.
        if (bad[0] != null && good[0] != null && !bad[0].equals(good[0]))
            m_format.setDesirableGreaterThanThreshold(((Double) good[0]).compareTo((Double) bad[0]) > 0);
        else
            m_format.setDesirableGreaterThanThreshold(m_desirableGreater);
    }

    public UIFormat getUIFormat()
    {
        return m_format;
    }

    public Color getUnacceptableColor()
    {
        return m_colors[0].getSelectedColor();
    }

    public Color getAcceptableColor()
    {
        return m_colors[1].getSelectedColor();
    }

    public Color getDesirableColor()
    {
        return m_colors[2].getSelectedColor();
    }

    public void setHelpProvider(HelpProvider helpProvider)
    {
        m_helpProvider = helpProvider;
    }

    /** The formats panel that opened the dialog. */
    public void setFormatsPanel(FormatsPanel panel)
    {
        m_formatsPanel = panel;
    }
}
