package oracle.dss.graph.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

	/** An item listener for Line width combo box */

	class Series$5 implements ItemListener {
    final Series.LineWidthWithBlankAndNone lineWidthNone;
    final Series series;

		public void itemStateChanged(ItemEvent e) {
			// Acts only while the popup is showing, so selection changes made with the popup
			// closed are ignored.
			if (e.getStateChange() == ItemEvent.SELECTED && 
				lineWidthNone.isPopupVisible()) {
				// Index 0 means no line. m_noneMissingInMarkerRows makes sure the first marker
				// item is removed only once here and put back only once below.
				if (lineWidthNone.getSelectedIndex() == 0){
					if (!series.m_noneMissingInMarkerRows){
						series.markers.removeItemAt(0);
						series.m_noneMissingInMarkerRows = true;
					}
					/** First set the value in line 0 */
					series.m_lineNone = true;
					String strTemp = series.m_table.getValueAt(0, series.m_markerShapeCol).toString();
					// Row 0 holds the default marker shape, and "0" there becomes "-1". If it is
					// empty, each later row with shape 0 gets a shape cycling from 1 to 6. Row 7
					// gets (7-1)%6+1 = 1.
					if (strTemp.equals("0")) {
						series.m_table.setValueAt(
							new Integer(-1).toString(), 0, series.m_markerShapeCol);
					} else if (strTemp.equals("")){
						for (int i = 1; i < series.m_table.getRowCount(); i++){
							// Every later row's marker cell must hold an integer string, or
							// parsing throws.
							int tmpShape1 = new Integer(series.m_table.getValueAt(i, series.m_markerShapeCol).toString()).intValue();
							if (tmpShape1 == 0){
								series.m_table.setValueAt(new Integer((i-1)%6+1).toString(), i, series.m_markerShapeCol);
								series.m_dataChanged[i][series.m_markerShapeCol] = false;
							}
							series.m_defaultMarkerShape = new Integer(-1);
							series.m_dataChanged[0][series.m_markerShapeCol] = true;
						}
					}

					series.repaint();
				}
				else{
					if (series.m_noneMissingInMarkerRows) {
						series.markers.insertItemAt(new Integer(0).toString(), 0);
						series.m_noneMissingInMarkerRows = false;
					}
					series.m_lineNone = false;
				}
			}
		}

    Series$5(final Series.LineWidthWithBlankAndNone lineWidthNone2, Series series2) {
        lineWidthNone = lineWidthNone2;
        series = series2;
    }
	}
