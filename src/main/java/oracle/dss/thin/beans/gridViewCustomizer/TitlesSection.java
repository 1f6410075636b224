package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;

/**
 * A page in the Customizers which holds areas for developers to specify titles,
 * subtitles, and footnotes. Developers can add tokens to these areas.
 */
public class TitlesSection extends BaseGridViewPage
{

	/**
	 * Constructor
	 */
	public TitlesSection()
	{
		setThinBeanName("ts");
		// The list gets this page so its entries can use it.
		_titleList = new TitleList(this);
	}

	/**
	 * Returns the title.
	 */
	public String getTitle()
	{
		// Falls back to the localized resource title when none was set.
		if (super.getTitle() == null)
		{
			return getResourceString("TitlesSectionTitle");
		}
		return super.getTitle();
	}

	/**
	 * Returns the content of this bean.
	 */
	public UINode getContentUINode(RenderingContext rc)
	{
		return new TitlesSectionBean(this);
	}

	/**
	 * Lets this bean do some work (if necessary) before moving to the next
	 * page. User has clicked NEXT on this current page.
	 */
	public boolean validateNext(QueryParameterProvider provider)
	{
		// Edits are applied whether the user moves forward or back, and the move is never blocked.
		_titleList.apply();
		return true;
	}

	/**
	 * Lets this bean do some work (if necessary) before moving to the
	 * previous page. User has clicked PREVIOUS on this current page.
	 */
	public boolean validatePrevious(QueryParameterProvider provider)
	{
		return validateNext(provider);
	}

	/**
	 * Sets the context.
	 */
	public void setDataviewPageContext(DataviewPageContext context)
	{
		super.setDataviewPageContext(context);
		
		// The titles are initialized only when the context supplies a view. Otherwise they keep
		// their prior state.
		if ((context != null) && (context.getView() != null))
		{
			_titleList.init(context.getView());
		}
	}
	
	/**
	 * Resets the cached insert list.
	 */
	public void setLocale(Locale locale) 
	{
		super.setLocale(locale);
		// Clearing the cache makes the next getInsertList call rebuild it after a locale change.
		insertList = null;
	}	
	
	/**
	 * Returns a TitleList instance.
	 */
	public TitleList getTitleList()
	{
		return _titleList;
	}
	
	/**
	 * Returns the list of insertable items, each paired with its token.
	 */
	public String[][] getInsertList() 
	{
		// Built lazily and cached. Without a view it stays null, null is returned, and the build
		// is retried on the next call.
		if (insertList == null)
		{
			ThinDataviewCommon dv = getDataviewPageContext().getView();
			
			if (dv != null)
			{
				TokenSubstitution ts = dv.getTokenSubstitution();
				
				String[] key = ts.getListItems();
	
				insertList = new String[key.length][2];
			
				for (int i =0; i<insertList.length; i++)
				{
					// Each row pairs a list item (index 0) with its substitution token (index 1).
					insertList[i][0] = key[i];
					insertList[i][1] = ts.getToken(key[i]);
				}
			}
		}
		return insertList;
	}
	
	// cached list of insertable items and their tokens
	private String[][] insertList = null;
	
	// TitleList instance
	private TitleList _titleList;
	
}
