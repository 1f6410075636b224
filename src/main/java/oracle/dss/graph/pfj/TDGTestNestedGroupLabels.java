package oracle.dss.graph.pfj;

import java.util.Vector;

/**
 * This is an example of how to provide a label to the canvas such
 * that it indicates various levels of data. This example uses quarters
 * and years but could just as easily use continents, countries and
 * provinces, as long as they all have a corresponding measure to
 * present to the canvas.
 */

public class TDGTestNestedGroupLabels implements TDGNestedLabel
{
	protected Perspective m_Perspective;

	/**
	 * Level 0 holds the inner labels and level 1 the outer ones. Each outer label spans
	 * m_Labels[0].length inner labels.
	 */
	protected String[][] m_Labels = {
	{"Q1", "Q2", "Q3", "Q4"},
	{"1997", "1998", "1999"}};

	protected boolean[][] m_raShown;
	protected int[] m_raShownPerLevel;
	protected int[][] m_raGrouping;

	/**
	 * Constructor. Save the perspective.
	 */
	public TDGTestNestedGroupLabels(Perspective perspective)
	{
		m_Perspective = perspective;
		calc();
	}

	/**
	 * This function calculates all the state for this nested label. It is
	 * called at the beginning of most public methods so that the state is
	 * up to date.
	 */
	public void calc()
	{
		// How many levels does this label contain?
		int nLevels = getNumLevels();
		// The leaf count is the product of all level sizes, 4 * 3 = 12 here. Every level's array
		// is sized by it.
		int nMaxLabels = getNumLabelsAvailOnLevel(0);

		// What group and offset have been requested?
		int nEVG = m_Perspective.getEffectiveViewableGroups();
		int nEGO = m_Perspective.getEffectiveGroupOffset();

		int nPerGroup = m_Labels[0].length;

		// Allocate arrays to keep track of the state of this nested label.
		m_raShown = new boolean[nLevels][nMaxLabels];
		m_raShownPerLevel = new int[getNumLevels()];
		// Grouping is kept only for the levels below the top one, so there are nLevels-1 rows.
		m_raGrouping = new int[nLevels-1][nMaxLabels];

		// Determine if each label at each level is shown.
		for (int i = 0; i < nMaxLabels; ++i)
		{
			// A leaf is shown when it lies in [nEGO, nEGO+nEVG). For example, offset 2 with 5
			// viewable shows leaves 2 through 6, which marks outer labels 0 and 1 as shown.
			if ((i >= nEGO) && (i < nEGO+nEVG))
			{
				// Level 0 label is shown
				m_raShown[0][i] = true;

				// Level 1 label is shown
				int j = i / nPerGroup;
				// The outer index is i / nPerGroup, which only fits a label with exactly two
				// levels.
				m_raShown[1][j] = true;
			}
		}

		// Tally up the number of labels per level which is shown.
		for (int i = 0; i < nLevels; ++i)
		{
			for (int j = 0; j < nMaxLabels; ++j)
				if (m_raShown[i][j])
					++m_raShownPerLevel[i];
		}

		// Count the label grouping for this chart.
		for (int i = 0; i < nLevels-1; ++i)
		{
			for (int j = 0; j < nMaxLabels; ++j)
			{
				// Count the shown labels in the block of nPerGroup labels
				// that contains label j.
				int nBegin = (j / nPerGroup) * nPerGroup;
				// With leaves 2 through 6 shown, labels 0 to 3 get grouping 2 and labels 4 to 7
				// get grouping 3.
				for (int k = nBegin; k < nBegin + nPerGroup; ++k)
					if (m_raShown[i][k])
						++m_raGrouping[i][j];
			}
		}
	}

	/**
	 * Return the number of levels for this label.
	 */
	public int getNumLevels()
	{
		return m_Labels.length;
	}

	/**
	 * Return the number of labels on the specified level.
	 */
	public int getNumLabelsOnLevel(int nLevel)
	{
		PfjAssert.pfjAssert((nLevel >= 0) && (nLevel < m_Labels.length));

		// calc is rerun on every call so the counts follow the perspective's current offset and
		// viewable groups.
		calc();

		int nLabels = m_raShownPerLevel[nLevel];
		return nLabels;
	}

	/**
	 * Return the number of labels available on the specified level,
	 * whether shown or not.
	 */
	protected int getNumLabelsAvailOnLevel(int nLevel)
	{
		PfjAssert.pfjAssert((nLevel >= 0) && (nLevel < m_Labels.length));

		int nLabels = 1;

		// This is the product of the sizes from nLevel upward: level 0 gives 12 and level 1 gives
		// 3.
		for (int i = nLevel; i < getNumLevels(); ++i)
		{
			int nGroupsThisLevel = m_Labels[i].length;
			nLabels *= nGroupsThisLevel;
		}

		return nLabels;
	}

	/**
	 * Return all the labels on the specified level.
	 */
	public Vector getAllLabels(int nLevel)
	{
		PfjAssert.pfjAssert((nLevel >= 0) && (nLevel < m_Labels.length));

		calc();

		int nLabels = getNumLabelsOnLevel(nLevel);
		Vector vLabels = new Vector(nLabels);
		// Entries for which getLabel returns null are left out, so the vector can be shorter than
		// nLabels.
		for (int i = 0; i < nLabels; ++i)
		{
			String sLabel = getLabel(i,nLevel);
			if (sLabel != null)
				vLabels.addElement(sLabel);
		}
		return vLabels;
	}

	/**
	 * Returns the label string for the specified group and level.
	 */
	public String getLabel(int nGroup, int nLevel)
	{
		// Do some argument checking.
		PfjAssert.pfjAssert((nLevel >= 0) && (nLevel < m_Labels.length));
		PfjAssert.pfjAssert(nGroup >= 0);

		calc();

		int iShown = -1;

		// Search through all possible labels on the level to find the
		// actual label on the specified level. -1 indicates a null label.
		int nMaxLabels = getNumLabelsAvailOnLevel(0);
		int i;
		for (i = 0; i < nMaxLabels; ++i)
		{
			if (m_raShown[nLevel][i])
				++iShown;
			// nGroup counts only shown labels. When the loop stops, i is that label's index among
			// all labels on the level.
			if (iShown == nGroup)
				break;
		}

		PfjAssert.pfjAssert(iShown >= 0);
		// If no label on the level is shown, iShown stays -1 and null is returned.
		if (iShown < 0)
			return null;

		// The index wraps by the level size. Level 0 index 5 gives "Q2", and level 1 index 1 gives
		// "1998".
		int g = i % m_Labels[nLevel].length;
		String sLabel = m_Labels[nLevel][g];
		return sLabel;
	}

	/**
	 * Returns the grouping of the label with the specified group and
	 * level, i.e. the number of shown labels in its block.
	 */
	public int getLabelGrouping(int nGroup, int nLevel)
	{
		// Do some argument checking.
		PfjAssert.pfjAssert((nLevel >= 0) && (nLevel < m_Labels.length));
		PfjAssert.pfjAssert(nGroup >= 0);

		calc();

		// Unlike getLabel, nGroup here indexes all labels, shown or not. Only levels below the top
		// have grouping rows.
		int nGrouping = m_raGrouping[nLevel][nGroup];
		return nGrouping;
	}

	/**Always returns -1.
	*/
	public int getParentIndex(int nGroup, int nLevel) {
		return -1;
	}

}
