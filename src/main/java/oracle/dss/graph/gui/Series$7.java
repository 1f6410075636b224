package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Series$7 implements ActionListener {
    final Series.LightCombo lightCombo;
		
		/**
		 * Action events from this combo are received and ignored.
		 */
		public void actionPerformed(ActionEvent e)
        {	
		}

    Series$7(Series.LightCombo comBox) {
        lightCombo = comBox;
    }
}
