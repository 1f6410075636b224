/*
 * Asks, for a threshold text given by the caller, whether desirable values lie above or below it,
 * with two radio buttons in one group so exactly one is chosen. setDesirableValue preselects the
 * side a format already has and getDesirableValue reports the choice as 0 or 1.
 */
package oracle.dss.gridView.gui;

import java.awt.Dialog;
import java.awt.GridLayout;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.help.HelpUtils;

/**
 * Asked when the two stoplight thresholds are equal: are the desirable values above the
 * threshold (0) or below it (1)?
 */
public class StoplightThresholdDialog extends JEWTDialog
{
    private JRadioButton m_above = new JRadioButton(), m_below = new JRadioButton();
    private JPanel m_panel = new JPanel(new GridLayout(0, 1, 4, 4));

    public StoplightThresholdDialog(Dialog owner, Locale locale, String threshold)
    {
        super(owner, null, 7);
        // A null locale falls back to the default one.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle",
                                                         locale != null ? locale : Locale.getDefault());
        // The threshold fills the first argument of the question and of both answers.
        Object[] args = {threshold};
        setTitle(bundle.getString("STOPLIGHT.TITLE"));
        m_above.setText(MessageFormat.format(bundle.getString("DesirableAbove"), args));
        m_below.setText(MessageFormat.format(bundle.getString("DesirableBelow"), args));
        ButtonGroup group = new ButtonGroup();
        group.add(m_above);
        group.add(m_below);
        // Above is the answer chosen until the caller or user changes it.
        m_above.setSelected(true);
        m_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        m_panel.add(new JLabel(MessageFormat.format(bundle.getString("ThresholdQuestion"), args)));
        m_panel.add(m_above);
        m_panel.add(m_below);
        setContent(m_panel);
        pack();
    }

    public void setHelpProvider(HelpProvider helpProvider)
    {
        // Help is attached to the content panel rather than to the dialog itself.
        HelpUtils.setHelpProvider(m_panel, helpProvider);
    }

    /** Selects the choice the format had: desirable above the threshold or below it. */
    public void setDesirableValue(boolean greater)
    {
        (greater ? m_above : m_below).setSelected(true);
    }

    /** 0 when the desirable values lie above the threshold, 1 when below. */
    public int getDesirableValue()
    {
        return m_above.isSelected() ? 0 : 1;
    }
}
