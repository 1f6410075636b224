package oracle.dss.graph.pfj;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * TDGSimpleGroupLabels is an example of an object which can provide
 * simple, non-nested, labels for groups along the x-axis.
 *
 */
public class TDGSimpleGroupLabels implements TDGNestedLabel
{
	protected Perspective m_Perspective = null;

	/** Constructor. This method is for internal use only. */
	public TDGSimpleGroupLabels(Perspective perspective)
	{
		m_Perspective = perspective;
	}

	/** Return the number of levels for this label. There is always one level. */
	public int getNumLevels()
	{
		return 1;
	}
	/** Return the number of labels for this label. */
	public int getNumLabelsOnLevel(int nLevel)
	{
		// There is only one level, so nLevel is ignored and there is one label per group.
		return m_Perspective.getNumGroups();
	}

	/** Return all labels (from minimum to maximum group) for this level. */
	public Vector getAllLabels(int nLevel)
	{
		// Labels are built for groups 0 through getNumGroups()-1 in order, so index i in the
		// vector is group i.
		int nGroups = m_Perspective.getNumGroups();
		Vector vLabels = new Vector(nGroups);
		for (int i = 0; i < nGroups; ++i)
		{
			String sLabel = getLabel(i,nLevel);
			vLabels.addElement(sLabel);
		}
		return vLabels;
	}

	/**
	 * Returns the label string for the specified group and level.
	 */
	public String getLabel(int nGroup, int nLevel)
	{
		// Return a label consisting of the localized word "Group" and the group number.
		if (m_Perspective.PFJRes == null)
		{
			// The bundle is loaded on the first label request and stored on the perspective, so
			// later calls reuse it. It uses the locale the perspective has at that moment.
			m_Perspective.PFJRes =
			ResourceBundle.getBundle("oracle.dss.graph.pfj.TDGResources", m_Perspective.getLocale());
		}

		// For group 3 this gives the "GROUP" resource text, a space, and 3. Group numbers are used
		// zero based, as passed in.
		return
		new StringBuffer(String.valueOf(m_Perspective.PFJRes.getString("GROUP"))).append(" ").append(nGroup).toString();
	}

	/**
	 * Returns the grouping of the label with the specified group and
	 * level. For simple labels, this value is always 1.
	 */
	public int getLabelGrouping(int nGroup, int nLevel)
	{
		return 1;
	}

	/**
	 *Returns always -1 for simple labels.
	*/
	public int getParentIndex(int nGroup, int nLevel)
	{
		// Simple labels have a single level, so there is no parent to point to.
		return -1;
	}
}
