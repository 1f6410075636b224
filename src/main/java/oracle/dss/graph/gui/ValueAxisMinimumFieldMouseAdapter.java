/*
 * While the mouse is over the ValueAxis minimum field, shows the field's text as its tooltip only
 * when that text, measured in pixels with the field's font, is wider than the field; leaving the
 * field clears the tooltip.
 */
package oracle.dss.graph.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the full text of the minimum field as a tooltip when it does not fit.
class ValueAxisMinimumFieldMouseAdapter extends MouseAdapter {
    final ValueAxis valueAxis;

    public void mouseEntered(MouseEvent e) {
        if (valueAxis.getToolkit().getFontMetrics(valueAxis.m_minimumField.getFont()).
            stringWidth(valueAxis.m_minimumField.getText()) > valueAxis.m_minimumField.getSize().width) {
            valueAxis.m_minimumField.setToolTipText(valueAxis.m_minimumField.getText());
        } else {
            // Null clears any tooltip left from an earlier entry once the text fits.
            valueAxis.m_minimumField.setToolTipText(null);
        }
    }

    public void mouseExited(MouseEvent e) {
        valueAxis.m_minimumField.setToolTipText(null);
    }

    ValueAxisMinimumFieldMouseAdapter(ValueAxis valueAxis) {
        this.valueAxis = valueAxis;
    }
}
