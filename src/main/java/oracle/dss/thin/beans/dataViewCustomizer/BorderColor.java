/*
 * Holds and edits one color per border row: slot 0 is the outline and slots 1 to 4 are bottom,
 * top, left and right, following the BorderSection index constants. Colors are loaded from a
 * ViewStyle, replaced from "#RRGGBB" request parameters named by the event origin plus the slot
 * index, and written back to a ViewStyle by apply. The outline slot holds a color only while all
 * four sides agree. Edits are reported to the linked BorderStyle, and input that fails to parse is
 * flagged per slot until it is reported as an error message.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.awt.Color;
import java.text.ParseException;
import java.util.HashMap;

import oracle.cabo.share.text.RGBColorFormat;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.color.ColorFieldBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.message.InlineMessageBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;

public class BorderColor extends BaseThinBeanUI
	implements BorderColumnAccess
{

	public BorderColor()
	{
		setThinBeanName("color");
	}

	public ViewStyle getViewStyle()
	{
		return m_viewStyle;
	}

	public void setViewStyle(ViewStyle viewStyle)
	{
		m_viewStyle = viewStyle;
		if (m_viewStyle != null)
			init(viewStyle);
	}

	protected void initColor(ViewStyle vs, int side, int index)
	{
		// A side whose color is not used is stored as null, meaning no color.
		if (vs.isBorderColorUsed(side)) {
			m_colors[index] = vs.getBorderColor(side);
		} else {
			m_colors[index] = null;
		}	
	}

	protected void init(ViewStyle vs)
	{
		// view style sides: 4 bottom, 1 top, 2 left, 8 right
		initColor(vs, 4, BorderSection.VS_BOTTOM);
		initColor(vs, 1, BorderSection.VS_TOP);
		initColor(vs, 2, BorderSection.VS_LEFT);
		initColor(vs, 8, BorderSection.VS_RIGHT);	
	
		// Example: top, bottom and left red with right blue gives a null outline; all four red
		// gives a red outline, and all four null gives a null outline.
		if (!(Utility.compareObj(m_colors[BorderSection.VS_TOP], m_colors[BorderSection.VS_BOTTOM]) && 
			Utility.compareObj(m_colors[BorderSection.VS_TOP], m_colors[BorderSection.VS_LEFT]) && 
			Utility.compareObj(m_colors[BorderSection.VS_TOP], m_colors[BorderSection.VS_RIGHT]))) {
			m_colors[BorderSection.VS_OUTLINE] = null;	
		} else {
			m_colors[BorderSection.VS_OUTLINE] = m_colors[BorderSection.VS_TOP];	
		}
		clearErrorMessage();
	}

	private void clearErrorMessage()
	{
		int i=0, j=m_validColors.length;
		while (i<j) {
			m_validColors[i] = true;
			i++;
		}
	}

	public boolean isValid()
	{
		int i=0, j=m_colors.length;
		while (i<j) {
			if (!m_validColors[i])
				return false;
			i++;
		}
		return true;
	}

	protected void populateComponentMessageData(RenderingContext rc, BIMessageData messageData)
	{
		int i = 0, j = m_colors.length;
		while(i<j) {
			if (!m_validColors[i]) {
				BIMessage msg = new BIMessage();
				// The field id used here is eventOrigin plus the slot, the same name setRowData
				// gives the color field, so the message attaches to that field.
				msg.setError(getEventOrigin() + i, getResourceString("colorTip"),null,getResourceString("vs_LineColor"), null);	
				messageData.addMessage(msg);
			}
			i++;
		}
		// The flags are cleared after reporting, so each parse failure produces one message.
		clearErrorMessage();
	}

	public void apply(ViewStyle vs, boolean[] isStyleSpecified)
	{
		// 15 combines the four side codes used in init (1+2+4+8), so one call sets every side;
		// otherwise each side is applied or switched off according to its own style flag.
		if (isStyleSpecified[0] && m_colors[0] != null)	{ // apply outline border color
			applyIfSpecified(vs, 15, BorderSection.VS_OUTLINE, isStyleSpecified);
		} else {
			applyIfSpecified(vs, 4, BorderSection.VS_BOTTOM, isStyleSpecified);
			applyIfSpecified(vs, 1, BorderSection.VS_TOP, isStyleSpecified);
			applyIfSpecified(vs, 2, BorderSection.VS_LEFT,isStyleSpecified);
			applyIfSpecified(vs, 8, BorderSection.VS_RIGHT,isStyleSpecified);	
		}
	}

	private void applyIfSpecified(ViewStyle vs, int side, int index, boolean[] isStyleSpecified)
	{
		// A side with no selected style has its color marked unused instead of being set.
		if (isStyleSpecified[index])	{  
			vs.setBorderColor(side, m_colors[index]);
		} else {
			vs.setBorderColorUsed(side, false);
		}
	}

	protected void processComponentInput(QueryParameterProvider provider)
		throws ThinException
	{
		if (m_colors == null)
			return;
		String key_origin =getEventOrigin(); 
		RGBColorFormat cf = new RGBColorFormat("#RRGGBB");
		int i = 0, j = m_colors.length;
		// Every slot is reset first: a missing or empty parameter leaves null, and a value that
		// fails to parse leaves null and marks the slot invalid.
		while (i<j) {
			String key = key_origin + i;
			String value = provider.getQueryParameter(key);
			m_colors[i] = null;
			m_validColors[i] = true;
			if (value != null && value.length() > 0) {
				try {
					m_colors[i] = cf.parse(value);
				} catch (ParseException pe) {
					m_validColors[i] = false;
				}
			}
			i++;
		}
	}

	public int handleComponentEvent(QueryParameterProvider provider)
		throws ThinException
	{
		String event = provider.getQueryParameter("event");
		if (event != null && (event.equals("bi_bdColor"))) { 
			String str_sindex = provider.getQueryParameter("bi_index");
			if (str_sindex != null) {
				// bi_index is the row number that setRowData puts in the submit script; a
				// non-numeric value throws NumberFormatException.
				int index = Integer.parseInt(str_sindex);	
				if (index ==BorderSection.VS_OUTLINE)
					handleAllBorders(provider);	
				else
					handleBorder(provider, index);
			}
			return 0;
		} else {
		
			return super.handleComponentEvent(provider);
		}
	}

	private void handleAllBorders(QueryParameterProvider provider) 
	{
		RGBColorFormat cf = new RGBColorFormat("#RRGGBB");
		String key = getEventOrigin() + 0;
		String value = provider.getQueryParameter(key);
		m_colors[0] = null;
		m_validColors[0] = true;
		if (value != null && value.length() > 0) {
			try {
				m_colors[0] = cf.parse(value);
			} catch (ParseException pe) {
				m_validColors[0] = false;
			}
		}
		// Choosing the outline color copies the slot 0 value into every side.
		for (int i=0; i < m_colors.length; i++)
			m_colors[i] = m_colors[0];
		if (_borderStyle != null)
			_borderStyle.updateBorderStyle(m_colors, BorderSection.VS_OUTLINE);
	}

	private void handleBorder(QueryParameterProvider provider, int index) 
	{
		RGBColorFormat cf = new RGBColorFormat("#RRGGBB");
		String key = getEventOrigin() + index;
		String value = provider.getQueryParameter(key);
		m_colors[index] = null;
		m_validColors[index] = true;
		if (value != null && value.length() > 0) {
			try {
				m_colors[index] = cf.parse(value);
			} catch (ParseException pe) {
				m_validColors[index] = false;
			}
		}
		// If the edit makes all four sides equal, the style column is told about the outline row
		// instead of the single side.
		boolean isColorSame = setOutline();
		if (_borderStyle != null)
			_borderStyle.updateBorderStyle(m_colors, isColorSame?BorderSection.VS_OUTLINE:index);
	}

	public UINode getContentUINode(RenderingContext rcontext)
	{
		// One bean is built and reused for every row; its attributes are bound to keys that
		// setRowData fills for each row.
		if (m_colorMessage == null) {
			ColorFieldBean cfb = new ColorFieldBean();
			cfb.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue(ID_KEY));
			cfb.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue(ID_KEY));
			cfb.setAttributeValue(UIConstants.ON_CHANGE_ATTR, new DataBoundValue(JS_KEY));
			cfb.setAttributeValue(UIConstants.VALUE_ATTR, new DataBoundValue(SELECT_KEY));
			cfb.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(DESC_KEY));
			m_colorMessage = new InlineMessageBean(null, cfb);
		}
		return m_colorMessage;
	}

	public void setRowData(RenderingContext rc, HashMap data, String formName, int rowNum, int rowCount, 
		String[] refreshpartial)
	{
		String event_origin = getEventOrigin();
		URLEncoder he = CaboUtils.getURLEncoder(rc);
		data.put(SELECT_KEY, m_colors[rowNum]);
		// The id and name become eventOrigin plus the row number, the parameter that
		// processComponentInput and the handlers read back.
		data.put(ID_KEY, he.encodeParameter(event_origin + rowNum));
		data.put(DESC_KEY, getColumnName());
		// Changing the color submits the form with event bi_bdColor and the row index, which
		// handleComponentEvent routes to handleAllBorders or handleBorder.
		String[][] additionalValues = {{"bi_cPath", getEventOrigin()},
			{"source", getEventSource()},
			{"event" , "bi_bdColor"},
			{"bi_index", Integer.toString(rowNum)}};
		String jsstr = CaboUtils.getPartialPageOnClickSubmitFormScript(rc,  formName, null, null, 
			additionalValues, refreshpartial);
		data.put(JS_KEY, jsstr);
	}

	// The outline color is kept only when all four sides share one color.
	private boolean setOutline() 
	{
		boolean b = true;
		// With five slots len is 4, so the loop compares slots 1-2, 2-3 and 3-4 and stops at the
		// first mismatch; for example red, red, blue, red fails at 2-3 and clears slot 0.
		int i = 1, len = m_colors.length - 1;
		while (b && i<len) {
			if (!Utility.compareObj(m_colors[i], m_colors[i+1]))
				b = false;
			i++;
		}
		if (b) 
			m_colors[0]=m_colors[1];
		else
			m_colors[0]=null;
		return b;
	}

	protected void updateBorderColor(int index, int lineWeight) 
	{
		// For the outline row, weight 0 clears every slot; any other weight turns each side
		// without a color black and then recomputes the outline.
		if (index==BorderSection.VS_OUTLINE) {
			if (lineWeight == 0) {
				int i=0, j=m_colors.length; 
				while (i < j) {
					m_colors[i] = null;
					i++;
				}
			} else { 
				int i=1, j=m_colors.length;
				while (i < j) {
					if (m_colors[i] == null)
						m_colors[i] = Color.black;
					i++;
				}
				setOutline();
			}
		} else {
			// For a single side, weight 0 removes its color and a nonzero weight turns a missing
			// color black; either way the outline is recomputed.
			if (lineWeight == 0) {
				m_colors[index] = null;
				setOutline();
			} else {
				 if (m_colors[index] == null)
					m_colors[index] = Color.black;
			   setOutline();
			}
		
		}
	}

	public void setStyleObject(BorderStyle borderStyleObj)
	{
		_borderStyle = borderStyleObj;
	}

	public String getColumnName()
	{
		return getResourceString("vs_LineColor");
	}

	public TableStyle getColumnFormat()
	{
		return TableStyle.getTextFormat();
	}

	public void resetComponent()
	{
		m_colors = new Color[ROW_COUNT];
	}

	/**
	 * Indexed by the BorderSection slot constants; null means no color for that border.
	 */
	protected Color[] m_colors = new Color[ROW_COUNT];			
	/**
	 * Parallel to m_colors; set to true by init and by input processing, and set to false when a
	 * slot's input fails to parse.
	 */
	protected boolean[] m_validColors = new boolean[ROW_COUNT]; 
	protected RowLayoutBean m_UINode = null;
	protected BaseWebBean m_colorMessage = null;
	protected ViewStyle  m_viewStyle = null;
	private static final int ROW_COUNT = 5;
	private static final String SELECT_KEY = "bdColor";
	private static final String ID_KEY = "bdColorID";
	private static final String JS_KEY = "bdColorjs";
	private static final String DESC_KEY = "bdColorDesc";
	/**
	 * Set by BorderSection so that color edits can update the style column.
	 */
	private BorderStyle _borderStyle = null;

}
