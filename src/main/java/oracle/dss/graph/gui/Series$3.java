package oracle.dss.graph.gui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class Series$3 extends ComponentAdapter {
    final Series series;

		public void componentResized(ComponentEvent e) 
		{
			int maxWidth;
			int maxHeight;
			
			int w = series.m_scrollPane.getPreferredSize().width;
			int h = series.m_scrollPane.getPreferredSize().height;
				
			
			// A scrollbar's size is added to the other side when the panel is smaller than the
			// scroll pane's preferred size. A height of 100 under a preferred 150 widens the
			// maximum by the vertical bar's width.
			if(series.getHeight() < h){
				maxWidth = w+series.m_scrollPane.getVerticalScrollBar().getPreferredSize().width;
			}
			else{
				maxWidth = w;
			}
			if(series.getWidth() < w){
				 maxHeight = h+series.m_scrollPane.getHorizontalScrollBar().getPreferredSize().height;
			}
			else{
				maxHeight = h;
			}			
			series.setMaximumSize(new Dimension(maxWidth,maxHeight));
			// The preferred size follows the maximum so the panel asks for its content plus any
			// needed scrollbar.
			series.setPreferredSize(series.getMaximumSize());
			series.revalidate();
        }	

    Series$3(Series series) {
        this.series = series;
    }
}
