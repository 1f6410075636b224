package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.dataViewCustomizer.TitleEntry;

/**
 * This class manages three TitleEntry beans. 
 * One bean for the Title, another for the Subtitle, and another for the Footnote.
 */
public class TitleList
{
	
// =============================================================================
// ======================== Public Constructors/Methods ========================
// =============================================================================	
	
	/**
	 * Constructor for this class
	 */
	public TitleList(BaseDataviewPage gvPage)
	{
		// Create the titles array
		titleList = new TitleEntry[3];
		// Slot order must match TITLE, SUBTITLE and FOOTNOTE, because the getters use those
		// constants as indexes.
		titleList[0] = new TitleEntry(TITLE, "dv_Title", "ShowTitle", "ShowTitle", "gc_Title", "Title", gvPage);
		titleList[1] = new TitleEntry(SUBTITLE, "dv_Subtitle", "ShowSubtitle", "ShowSubtitle", "gc_Subtitle", "Subtitle", gvPage);
		titleList[2] = new TitleEntry(FOOTNOTE, "dv_Footnote", "ShowFootnote", "ShowFootnote", "gc_Footnote", "Footnote", gvPage);
	}
	
	/**
	 * This initializes this bean from the GridView 
	 */
	public void init(ThinDataviewCommon dataView)
	{
		// Kept for apply, so init must be called before apply, or apply fails on a null view.
		_dataView = dataView;
		
		TokenSubstitution ts = _dataView.getTokenSubstitution();
		
		// Each entry is filled from the matching dataview text, using the view's token
		// substitution.
		getTitle().init(dataView.getDataviewTitle(),ts);
		getSubtitle().init(dataView.getDataviewSubtitle(),ts);
		getFootnote().init(dataView.getDataviewFootnote(),ts);
	}
	
	/**
	 * Apply the changes made in the UI to the dataview object.
	 */
	public void apply()
	{
		TokenSubstitution ts = _dataView.getTokenSubstitution();
		
		// Allow each entry to apply itself
		for (int i=0; i<getCount(); i++)
		{
			// Entries are applied in index order: title, subtitle, footnote.
			getEntry(i).apply(ts);
		}
	}
	
	/**
	 * Returns the number of entries managed by this class.
	 * 
	 * @return int count
	 */
	public int getCount()
	{
		return titleList.length;
	}
	
	/**
	 * Returns the item at the index specified; either TITLE, SUBTITLE, or FOOTNOTE.
	 * 
	 * @return TitleEntry contained at the requested index
	 */
	public TitleEntry getEntry(int index)
	{
		// index must be between 0 and getCount() - 1, or the array access throws.
		return titleList[index];
	}	
	
	/**
	 * Get the title entry.
	 */
	public TitleEntry getTitle()
	{
		return getEntry(TITLE);
	}
	
	/**
	 * Get the subtitle entry.
	 */
	public TitleEntry getSubtitle()
	{
		return getEntry(SUBTITLE);
	}
	
	/**
	 * Get the footnote entry.
	 */
	public TitleEntry getFootnote()
	{
		return getEntry(FOOTNOTE);
	}
		
	private ThinDataviewCommon _dataView = null;
			
	// TitleEntry beans managed by this class	
	private TitleEntry [] titleList = null;
	
	// Index into titleList
	public static final int TITLE = 0;
	public static final int SUBTITLE = 1;
	public static final int FOOTNOTE = 2;	
}
