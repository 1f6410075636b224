/*
 * Edits the scale of the graph's Y1 axis in four text fields, with a modal dialog for its
 * reference lines. The constructor builds the form and ends with resetValues(), which copies the
 * graph's current scale into the fields. apply() parses every field before it writes any, so
 * either all four settings reach the graph or none do. The reference dialog is built the first
 * time it is asked for and kept until cleanUp() disposes of it. Its OK and Cancel act only on the
 * graph's Y1 reference line, never on these four fields.
 */
package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.share.nls.StringUtils;
import oracle.dss.graph.Graph;
import oracle.dss.graph.UIDataAxis;

/**
 * The scale of the graph's Y1 axis: minimum, maximum, increment and baseline, each blank for
 * automatic (the zero line for the baseline), and a dialog for its reference lines. apply() writes
 * the fields to the graph, or refuses text that is not a number.
 */
public class ValueAxis extends JPanel
{
    /**
     * Blank text in any of these four means automatic. apply() trims the text before reading it as
     * a double, so " 5 " gives 5.
     */
    JTextField m_minimumField = new JTextField(10);
    JTextField m_maximumField = new JTextField(10);
    JTextField m_incrementField = new JTextField(10);
    JTextField m_baselineField = new JTextField(10);

    final Graph m_graph;
    final ResourceBundle m_bundle;
    /**
     * Holds a single space when there is no error, so the label keeps one line of height and the
     * form does not jump when a message appears.
     */
    private final JLabel m_errorLabel = new JLabel(" ");
    private final JButton m_referenceButton;
    /**
     * Null until getReferenceDialog() first runs, and null again after cleanUp().
     */
    private ReferenceDialog m_referenceDialog;

    public ValueAxis(Graph graph)
    {
        m_graph = graph;
        // Labels and messages come from the bundle in the graph's locale. The strings passed to
        // _addField are bundle keys, not displayed text.
        m_bundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", graph.getLocale());
        // Zero rows means as many rows as needed: each _addField call adds a label and its field
        // as one two-column row.
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
        _addField(fields, "Axis Minimum", m_minimumField);
        _addField(fields, "Axis Maximum", m_maximumField);
        _addField(fields, "Axis Increment", m_incrementField);
        _addField(fields, "Axis Baseline", m_baselineField);
        m_minimumField.addMouseListener(new ValueAxisMinimumFieldMouseAdapter(this));
        m_maximumField.addMouseListener(new ValueAxisMaximumFieldMouseAdapter(this));
        m_incrementField.addMouseListener(new ValueAxisIncrementFieldMouseAdapter(this));
        m_baselineField.addMouseListener(new ValueAxisBaselineFieldMouseAdapter(this));
        // StringUtils takes the mnemonic out of the bundle text for the caption and turns it into
        // the button's key code.
        String text = m_bundle.getString("Reference Lines");
        m_referenceButton = new JButton(StringUtils.stripMnemonic(text));
        m_referenceButton.setMnemonic(StringUtils.getMnemonicKeyCode(text));
        // The dialog is application-modal, so setVisible(true) blocks here until OK or Cancel
        // hides it.
        m_referenceButton.addActionListener(e -> getReferenceDialog().setVisible(true));
        JPanel button = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        button.add(m_referenceButton);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // BoxLayout lines children up by their X alignment, so all three get LEFT_ALIGNMENT to
        // stay flush left.
        for (JComponent c : new JComponent[] {fields, button, m_errorLabel})
        {
            c.setAlignmentX(LEFT_ALIGNMENT);
            add(c);
        }
        // Fills the fields from the graph now that they exist.
        resetValues();
    }

    private void _addField(JPanel panel, String key, JTextField field)
    {
        String text = m_bundle.getString(key);
        JLabel label = new JLabel(StringUtils.stripMnemonic(text));
        label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
        // setLabelFor makes the label's mnemonic move focus to its field.
        label.setLabelFor(field);
        panel.add(label);
        panel.add(field);
    }

    /** Shows the graph's scale again. */
    public void resetValues()
    {
        UIDataAxis axis = m_graph.getY1Axis();
        // An automatic end shows as blank and a fixed one as its value; for example, a fixed
        // maximum of 500 shows "500.0".
        m_minimumField.setText(axis.isAxisMinAutoScaled() ? "" : String.valueOf(axis.getAxisMinValue()));
        m_maximumField.setText(axis.isAxisMaxAutoScaled() ? "" : String.valueOf(axis.getAxisMaxValue()));
        m_incrementField.setText(axis.isMajorTickStepAutomatic() ? "" : String.valueOf(axis.getMajorTickStep()));
        double baseline = m_graph.getY1BaseLine().getValue();
        // The baseline has no automatic flag, so zero is shown as blank: a baseline set to 0 and
        // the default zero line look the same.
        m_baselineField.setText((baseline == 0) ? "" : String.valueOf(baseline));
        m_errorLabel.setText(" ");
    }

    /**
     * Writes the scale to the graph and returns true; when a field holds text that is not a number
     * it says so, selects that field and returns false, leaving the graph as it was.
     */
    public boolean apply()
    {
        // Order matters: values[0..3] are minimum, maximum, increment and baseline, matched by the
        // writes below.
        JTextField[] fields = {m_minimumField, m_maximumField, m_incrementField, m_baselineField};
        Double[] values = new Double[fields.length];
        for (int i = 0; i < fields.length; i++)
        {
            String text = fields[i].getText().trim();
            try
            {
                // Blank becomes null, which the writes below treat as automatic.
                values[i] = (text.length() == 0) ? null : Double.valueOf(text);
            }
            catch (NumberFormatException e)
            {
                // For example, "1O0" in the maximum field goes into the bundle's message, and no
                // field after it is read.
                m_errorLabel.setText(MessageFormat.format(m_bundle.getString("Not a number"), new Object[] {text}));
                fields[i].requestFocusInWindow();
                fields[i].selectAll();
                return false;
            }
        }
        // Reached only once all four fields have parsed, so a bad entry never leaves the graph
        // half-updated.
        UIDataAxis axis = m_graph.getY1Axis();
        // Each automatic flag is set from whether its field is blank. A number is written only
        // when one was given, so a blank field leaves the old value behind the automatic flag.
        axis.setAxisMinAutoScaled(values[0] == null);
        if (values[0] != null)
            axis.setAxisMinValue(values[0].doubleValue());
        axis.setAxisMaxAutoScaled(values[1] == null);
        if (values[1] != null)
            axis.setAxisMaxValue(values[1].doubleValue());
        axis.setMajorTickStepAutomatic(values[2] == null);
        if (values[2] != null)
            axis.setMajorTickStep(values[2].doubleValue());
        // A blank baseline writes 0, the zero line, matching how resetValues shows 0 as blank.
        m_graph.getY1BaseLine().setValue((values[3] == null) ? 0 : values[3].doubleValue());
        m_errorLabel.setText(" ");
        m_graph.repaint();
        return true;
    }

    /** The dialog of the axis' reference lines, made when first asked for. */
    public ReferenceDialog getReferenceDialog()
    {
        // The dialog's owner is the window holding this panel at the first call; moving the panel
        // to another window later does not change it.
        if (m_referenceDialog == null)
            m_referenceDialog = new ReferenceDialog(this);
        return m_referenceDialog;
    }

    public void cleanUp()
    {
        // Disposing the dialog and clearing the field lets the next getReferenceDialog() build a
        // fresh dialog from the graph's current reference line.
        if (m_referenceDialog != null)
            m_referenceDialog.dispose();
        m_referenceDialog = null;
    }

    /** Edits the reference lines; OK writes them to the graph, Cancel or closing drops the edits. */
    public static class ReferenceDialog extends JDialog implements ActionListener
    {
        /**
         * Stays -1 until the constructor records the packed size.
         */
        int m_initialWidth = -1;
        int m_initialHeight = -1;
        final ReferenceLine m_referenceLine;
        final JButton m_okButton;
        final JButton m_cancelButton;
        private final Graph m_graph;

        ReferenceDialog(ValueAxis valueAxis)
        {
            // SwingUtilities.getWindowAncestor gives null when the panel is not yet in a window,
            // leaving the dialog without an owner.
            super(SwingUtilities.getWindowAncestor(valueAxis), valueAxis.m_bundle.getString("Reference Line Options"),
                  ModalityType.APPLICATION_MODAL);
            m_graph = valueAxis.m_graph;
            // The panel edits the graph's Y1 reference line, using the graph's locale.
            m_referenceLine = new ReferenceLine(m_graph.getY1ReferenceLine(), m_graph.getLocale());
            m_okButton = new JButton(valueAxis.m_bundle.getString("OK"));
            m_cancelButton = new JButton(valueAxis.m_bundle.getString("Cancel"));
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            for (JButton b : new JButton[] {m_okButton, m_cancelButton})
            {
                b.addActionListener(this);
                buttons.add(b);
            }
            // Enter in the dialog presses OK.
            getRootPane().setDefaultButton(m_okButton);
            getContentPane().add(m_referenceLine, BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            // The sizes are read only after pack(), which sets them from the children's preferred
            // sizes.
            pack();
            m_initialWidth = getWidth();
            m_initialHeight = getHeight();
            addComponentListener(new ReferenceDialogComponentAdapter(this));
            addWindowListener(new ReferenceDialogWindowAdapter(this));
        }

        public void resetValues()
        {
            m_referenceLine.resetValues();
        }

        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == m_okButton)
            {
                // A result of zero or more keeps the dialog open with nothing repainted. Only a
                // negative result repaints the graph and falls through to hide the dialog.
                if (m_referenceLine.apply() >= 0)
                    return;
                m_graph.repaint();
            }
            else
                resetValues();
            // Hiding the dialog ends the modal setVisible(true) call made by the Reference Lines
            // button. Cancel arrives here after the panel's values have been reset.
            setVisible(false);
        }
    }
}
