package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.draw.TextStyleObj;

/**
 * Title object.
 */

public class TitleObj implements Serializable
{
	private Perspective m_Perspective;
	private IdentObj m_id;
	private IdentObj m_idBox;
	private String m_szText;
	private Rectangle m_rBounds;
	private boolean m_truncated = false;
	private int m_stopAtLine;

	/** This method is for internal use only. */
	public TitleObj(Perspective perspective, IdentObj id)
	{
		// Without a box id, calc never creates the box rectangle.
		this(perspective, id, null);
	}

	/** This method is for internal use only. */
	public TitleObj(Perspective perspective, IdentObj id, IdentObj idBox)
	{
		// Save the perspective.
		m_Perspective = perspective;
		// Save the object id.
		m_id = id;
		// Save the box id.
		m_idBox = idBox;
		m_szText = null;
		m_rBounds = null;
	}

	/** Reads the title properties and creates the detectiv objects for the title and its box. */
	public void calc()
	{
		// All right, get all the title properties.
		m_szText = m_Perspective.getTextString(m_id);
		m_rBounds = m_Perspective.getRect(m_id);
		boolean bTitleFontSizeAbsolute = m_Perspective.getFontSizeAbsolute(m_id);
		// Construct a TextStyleObj to draw it.
		TextStyleObj textStyleObj =
		new TextStyleObj(
			m_Perspective.m_fontCache,
			m_Perspective.getFontName(m_id),
			m_Perspective.getFontStyle(m_id),
			bTitleFontSizeAbsolute,
			m_Perspective.getFontSize(m_id),
			m_Perspective.getFontSizeVC(m_id),
			m_Perspective.getTextRotation(m_id),
			m_Perspective.getTextJustHoriz(m_id),
			m_Perspective.getTextJustVert(m_id),
			m_Perspective.getAutofit(m_id),
            false,
            m_Perspective.getTextWrap(m_id));
		// The truncation settings from the last setTruncated call are applied here. Before any
		// call they are false and 0.
		textStyleObj.setTextTruncate(m_truncated, m_stopAtLine, 2);

		BlackBoxObj bb = new BlackBoxObj(m_Perspective, m_id);

		// The box rectangle is created only when a box id was given and that box is set to
		// display.
		if (m_idBox != null && m_Perspective.getDisplay(m_idBox))
		{
			BlackBoxIF bbBox = new BlackBoxObj(m_Perspective, m_idBox);
			Graphics g = m_Perspective.getGraphicsContext();
			VC vc = m_Perspective.getVC();
			// The text box is measured in destination pixels with the live Graphics. It is then
			// converted back to virtual units to match m_rBounds.
			Rectangle rDest = vc.virtToDest(m_rBounds);
			// The box is measured with no drop shadow offset.
			Dimension dimDropShadow = new Dimension(0,0);
			Rectangle rBox =
			vc.destToVirt(textStyleObj.getTextBox(g,m_szText,rDest,dimDropShadow,vc));

			// The DetRect and DetLabel are built against the perspective's detectiv, and no
			// reference to them is kept here.
			new DetRect(
				m_Perspective.getDetectiv(),
				m_idBox,
				rBox.x,
				rBox.y,
				rBox.width,
				rBox.height,
				    bbBox,
				null,
				false,
				true,
				true);
		}

		new DetLabel(m_Perspective.getDetectiv(), m_id, m_szText, m_rBounds, textStyleObj, bb, true);
	}

	/**
	 * Releases references to the perspective object.
	 */
	public void releaseReferences()
	{
		// After this call, calc and setTruncated can no longer be used, because both dereference
		// m_Perspective.
		m_Perspective = null;
	}

    /**
    * Notifies whether the title is being truncated (due to lack of space)
    *
	* @param trunc true if the title should be visibly truncated
	* @param stopAtLine line at which to stop drawing. -1 if stop after last line.
    **/
	public void setTruncated(boolean trunc, int stopAtLine)
	{
		m_truncated = trunc;
		m_stopAtLine = stopAtLine;
		// The perspective is told right away by object id. The local flags only take effect at the
		// next calc.
		m_Perspective.setTitleTruncated(trunc, m_id.getObjectID());
	}

}
