/*
 * While the mouse is over the ValueAxis maximum field, shows the field's text as its tooltip only
 * when that text, measured in pixels with the field's font, is wider than the field; leaving the
 * field clears the tooltip.
 */
package oracle.dss.graph.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the full text of the maximum field as a tooltip when it does not fit.
class ValueAxisMaximumFieldMouseAdapter extends MouseAdapter {
    final ValueAxis valueAxis;

    public void mouseEntered(MouseEvent e) {
        if (valueAxis.getToolkit().getFontMetrics(valueAxis.m_maximumField.getFont()).
            stringWidth(valueAxis.m_maximumField.getText()) > valueAxis.m_maximumField.getSize().width) {
            valueAxis.m_maximumField.setToolTipText(valueAxis.m_maximumField.getText());
        } else {
            // Null clears any tooltip left from an earlier entry once the text fits.
            valueAxis.m_maximumField.setToolTipText(null);
        }
    }

    public void mouseExited(MouseEvent e) {
        valueAxis.m_maximumField.setToolTipText(null);
    }

    ValueAxisMaximumFieldMouseAdapter(ValueAxis valueAxis) {
        this.valueAxis = valueAxis;
    }
}
