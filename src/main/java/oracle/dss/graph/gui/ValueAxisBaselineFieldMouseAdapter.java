/*
 * While the mouse is over the ValueAxis baseline field, shows the field's text as its tooltip only
 * when that text, measured in pixels with the field's font, is wider than the field; leaving the
 * field clears the tooltip.
 */
package oracle.dss.graph.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the full text of the baseline field as a tooltip when it does not fit.
class ValueAxisBaselineFieldMouseAdapter extends MouseAdapter {
    final ValueAxis valueAxis;

    public void mouseEntered(MouseEvent e) {
        if (valueAxis.getToolkit().getFontMetrics(valueAxis.m_baselineField.getFont()).
            stringWidth(valueAxis.m_baselineField.getText()) > valueAxis.m_baselineField.getSize().width) {
            valueAxis.m_baselineField.setToolTipText(valueAxis.m_baselineField.getText());
        } else {
            // Null clears any tooltip left from an earlier entry once the text fits.
            valueAxis.m_baselineField.setToolTipText(null);
        }
    }

    public void mouseExited(MouseEvent e) {
        valueAxis.m_baselineField.setToolTipText(null);
    }

    ValueAxisBaselineFieldMouseAdapter(ValueAxis valueAxis) {
        this.valueAxis = valueAxis;
    }
}
