/*
 * Builds a border editing section from a BorderStyle column and a BorderColor column that hold
 * references to each other, shown as five rows: outline, bottom, top, left and right, indexed by
 * the VS_ constants. A ViewStyle set on the section is passed to both columns. apply writes the
 * styles first and then the colors, because the color column needs the style flags.
 * createDictionary builds the row data that the BorderSectionBean renders, and getPartialTargets
 * decides whether a click refreshes only this section.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.HashMap;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;

public class BorderSection extends FormatContainer
{
	public BorderSection()
	{
		this(null);
	}

	public BorderSection(ViewStyle viewStyle)
	{
		
		setThinBeanName("vs");
		_borderStyle = new BorderStyle();
		addChild(_borderStyle);
		_borderColor = new BorderColor();
		addChild(_borderColor);
		// Each column gets a reference to the other, so a change in one can update the other.
		_borderColor.setStyleObject(_borderStyle);
		_borderStyle.setColorObject(_borderColor);
		// After the border children are added, so they receive the view style too.
		if (viewStyle != null)
			setViewStyle(viewStyle);

	}

	private ViewStyle getViewStyle()
	{
		return m_viewStyle;
	}

	public void setViewStyle(ViewStyle viewStyle)
	{
		m_viewStyle = viewStyle;
		int i = 0, j = getChildCount();
		while (i<j) {
			ChildThinBeanUI child = getChild(i);
			// Children that do not implement BorderColumnAccess are skipped.
			if (child instanceof BorderColumnAccess)
				((BorderColumnAccess)child).setViewStyle(viewStyle);
			i++;
		}
	}

	public boolean isValid()
	{
		// Validity depends only on the color column's parse flags.
		return _borderColor.isValid();
	}

	public void populateComponentMessageData(RenderingContext rc, BIMessageData messageData)
	{
		super.populateComponentMessageData(rc, messageData);
		if (_borderColor != null)
			_borderColor.populateComponentMessageData(rc, messageData);
	}


	public void apply(ViewStyle viewStyle)
	{
		_borderStyle.apply(viewStyle);
		// The flags come from the style that was just applied, so colors are set only on sides
		// that have a style.
		boolean[] bArray = _borderStyle.areStyleSelected();
		_borderColor.apply(viewStyle, bArray);
	}

	public UINode getContentUINode(RenderingContext rcontext)
	{
		if (m_UINode == null) {
			m_UINode = new BorderSectionBean(this);
		}
		return m_UINode;
	}

	public ArrayDataSet createDictionary(RenderingContext rcontext, String formName)
	{
		getViewStyle();
		String[] clickOnRefreshTargets = getPartialTargets(rcontext);
		// The row order must match the VS_ indices, because each column's setRowData reads its own
		// slot by the row number passed; 5 is the row count.
		BorderRow row0 = new BorderRow(null);
		row0.put(getBorderSelectKey(), getResourceString("vs_Outline"));
		_borderStyle.setRowData(rcontext, row0, formName, VS_OUTLINE, 5, clickOnRefreshTargets);
		_borderColor.setRowData(rcontext, row0, formName, VS_OUTLINE, 5, clickOnRefreshTargets);
		
		BorderRow row1 = new BorderRow(null);
		row1.put(getBorderSelectKey(), getResourceString("vs_Bottom"));
		_borderStyle.setRowData(rcontext, row1, formName, VS_BOTTOM, 5, clickOnRefreshTargets);
		_borderColor.setRowData(rcontext, row1, formName, VS_BOTTOM, 5, clickOnRefreshTargets);

		BorderRow row2 = new BorderRow(null);
		row2.put(getBorderSelectKey(), getResourceString("vs_Top"));
		_borderStyle.setRowData(rcontext, row2, formName, VS_TOP, 5, clickOnRefreshTargets);
		_borderColor.setRowData(rcontext, row2, formName, VS_TOP, 5, clickOnRefreshTargets);

		BorderRow row3 = new BorderRow(null);
		row3.put(getBorderSelectKey(), getResourceString("vs_Left"));
		_borderStyle.setRowData(rcontext, row3, formName, VS_LEFT, 5, clickOnRefreshTargets);
		_borderColor.setRowData(rcontext, row3, formName, VS_LEFT, 5, clickOnRefreshTargets);
		
		BorderRow row4 = new BorderRow(null);
		row4.put(getBorderSelectKey(), getResourceString("vs_Right"));
		_borderStyle.setRowData(rcontext, row4, formName, VS_RIGHT, 5, clickOnRefreshTargets);
		_borderColor.setRowData(rcontext, row4, formName, VS_RIGHT, 5, clickOnRefreshTargets);

		BorderRow[] rows = {row0, row1, row2, row3, row4};
		ArrayDataSet adset = new ArrayDataSet(rows);
		return adset;
	}

	public String getBorderSelectKey()
	{
			return SELECT_KEY;
	}

	/**
	 * A row maps data keys to values; selectValue returns the entry for the key a bound attribute
	 * asks for, or null for a null key.
	 */
	static class BorderRow extends HashMap
		implements DataObject
	{
		final BorderSection outer;
		BorderRow(BorderSection section)
		{
			super();
			outer = section;
		}

		public Object selectValue(RenderingContext rcontext, Object selectBy)
		{
			if (selectBy == null)
				return null;
			return get(selectBy);
		}
	}
	public String[] getPartialTargets(RenderingContext rcontext)
	{
		URLEncoder he = CaboUtils.getURLEncoder(rcontext);
		String[] refreshpartial = null;
		// Without partial page support, or with partial rendering turned off, this returns null;
		// otherwise the only target is this section's encoded event origin.
		if (CaboUtils.supportsPartialPage(rcontext) && isPartialRenderEnabled())
			refreshpartial = new String[] { he.encodeParameter(getEventOrigin()) };
		return refreshpartial;
	}

	public boolean isPartialRenderEnabled()
	{
		return m_partialRenderedEnabled;
	}

	public void setPartialRenderEnabled(boolean enabled)
	{
		m_partialRenderedEnabled = enabled;
	}

	protected UINode m_UINode = null;
	protected ViewStyle  m_viewStyle = null;
	private boolean m_partialRenderedEnabled = false;
	private BorderStyle _borderStyle = null;
	private BorderColor  _borderColor = null;
	/**
	 * Row and slot indices shared by BorderColor and BorderStyle.
	 */
	public static final int VS_OUTLINE = 0;
	public static final int VS_BOTTOM = 1;
	public static final int VS_TOP = 2;
	public static final int VS_LEFT = 3;
	public static final int VS_RIGHT = 4;
	private static final String SELECT_KEY = "bd0";
}
