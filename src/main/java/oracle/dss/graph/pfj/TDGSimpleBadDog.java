package oracle.dss.graph.pfj;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Map;

/**
 * Simple implementation of a default BadDog display when not enough
 * data is present to draw a chart.
 */
public class TDGSimpleBadDog implements BadDogCallback, Serializable
{
	/**
	 * Implements both the Graphics and the SVG paths of the callback. Both paths draw the same
	 * fixed message at the same position.
	 */
	public TDGSimpleBadDog() {}

   /**
    *	Not supported by this simple implementation; always throws an
    *  <code>AssertionException</code>.
    * @return boolean
    */
	public boolean isValidChart()
	{
		// If you have a valid set of chart data, return <code>true</code> to
		// draw the chart. Otherwise return <code>false</code> to draw the BadDog.
		throw new AssertionException();
	}

	public void drawBadDog(Graphics gx)
	{
		// Paint the bad dog display with the default user message.
		Rectangle rClip = new Rectangle(0,0,300,200);
		// The text is drawn at (50,100), the same spot the SVG text element uses.
		gx.drawString("Not enough data to draw chart.",50,100);
	}

	public void drawBadDogToSVG(Map context)
	{
		// The writer is read from the "svgWriter" key. If the context has no writer, nothing is
		// written.
		GraphSVGWriter writer = (GraphSVGWriter)context.get("svgWriter");
		if (writer != null)
		{
			// An element is ended only when its start call returned true. The white 300 by 200
			// rectangle comes first, so the later text is painted over it.
			if (writer.startRectElement(0,0,300,200))
			{
				writer.writeAttribute("fill",Color.white);
				writer.endElement();
			}

			if (writer.startTextElement(50,100))
			{
				writer.writeAttribute("fill",Color.black);
				writer.writeText("Not enough data to draw chart.");
				writer.endElement();
			}
		}
	}
}
