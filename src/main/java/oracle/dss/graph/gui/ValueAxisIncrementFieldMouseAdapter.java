/*
 * On mouse entry, gives the ValueAxis increment field a tooltip holding its own text when the text
 * is too wide to show in full; on exit, removes it.
 */
package oracle.dss.graph.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the full text of the increment field as a tooltip when it does not fit.
class ValueAxisIncrementFieldMouseAdapter extends MouseAdapter {
    final ValueAxis valueAxis;

    public void mouseEntered(MouseEvent e) {
        // Compares the text's pixel width in the field's font with the field's width: a 120-pixel
        // string in an 80-pixel field gets a tooltip.
        if (valueAxis.getToolkit().getFontMetrics(valueAxis.m_incrementField.getFont()).
            stringWidth(valueAxis.m_incrementField.getText()) > valueAxis.m_incrementField.getSize().width) {
            valueAxis.m_incrementField.setToolTipText(valueAxis.m_incrementField.getText());
        } else {
            valueAxis.m_incrementField.setToolTipText(null);
        }
    }

    public void mouseExited(MouseEvent e) {
        valueAxis.m_incrementField.setToolTipText(null);
    }

    ValueAxisIncrementFieldMouseAdapter(ValueAxis valueAxis) {
        this.valueAxis = valueAxis;
    }   
}
