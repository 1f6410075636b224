package oracle.dss.graph.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ReferenceLine$6 extends KeyAdapter {
    final ReferenceLine.ColorEditor colorEditor;

		public void keyPressed(KeyEvent e){
			/* This key event is fired when esc key is pressed.
			* Fire the editing cancelled
			*/
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
				// Only Escape is handled here. It cancels the color edit and other keys are
				// ignored.
				colorEditor.fireEditingCanceled();
			}
		}

    ReferenceLine$6(ReferenceLine.ColorEditor colorEditor2) {
        colorEditor = colorEditor2;
    }
}
