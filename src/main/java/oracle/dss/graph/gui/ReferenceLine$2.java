package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

class ReferenceLine$2 extends AbstractAction {
    final ReferenceLine referenceLine;

		/**
		* When enterkey is pressed, it ends the cell editing and fires the
		* default button.
		*
		*/
		public void actionPerformed(ActionEvent e)
		{
            // Does nothing without a default button. Focus moves to the button first, then an
            // Enter press is dispatched to the table's parent, as its source (a press with the table as
            // source would go back to the table), and goes up to the default button.
            if (referenceLine.getRootPane().getDefaultButton() != null) {
                referenceLine.getRootPane().getDefaultButton().requestFocus();
                referenceLine.m_table.getParent().dispatchEvent(new KeyEvent(
                    referenceLine.m_table.getParent(), KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_ENTER
                    ,KeyEvent.CHAR_UNDEFINED));
              }
		}

    ReferenceLine$2(ReferenceLine referenceLine) {
        this.referenceLine = referenceLine;
    }
}
