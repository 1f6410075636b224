package oracle.dss.thin.beans.dataView;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.util.BitSet;

import oracle.dss.dataView.BaseTitleAttributes;
import oracle.dss.dataView.BaseTitleXML;
import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.ViewComponent;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Base class for the titles of a thin data view.
 * Style attribute ids: 0 - font name, 1 - font size, 2 - bold, 3 - italic,
 * 4 - foreground, 5 - background, 6 - underline.
 */
public abstract class BaseTitle implements ViewComponent, BaseTitleAttributes
{
	/**
	 * Identifier supplied by each concrete title type.
	 */
	public abstract int getID();


	/**
	 * Creates a base title.
	 * @param t title text
	 * @param v view associated with this base title
	 */
	public BaseTitle(String t, ThinDataview v)
	{
		// dataView is assigned first because setText logs through it and the setters record
		// override flags through it.
		dataView = v;
		setText (t);
		// Runs after setText, so the default visibility replaces the visibility that setText
		// derived from the text.
		setVisible(DataviewDefaultValues.isBaseTitleVisible());
		setUnderline(DataviewDefaultValues.isBaseTitleUnderline());
		setHorizontalAlignment(DataviewDefaultValues.getBaseTitleHorizontalAlignment());
		setForeground(ViewStyle.getDefaultForeground());
		setBackground(DataviewDefaultValues.getBaseTitleBackground());
	}


	/**
	 * Show or hide the title.
	 * @param  b set to true to make the title visible, false to make it invisible
	 */
	public void setVisible(boolean b) {m_visible = b;}


	/**
	 * Returns if the title is visible.
	 */
	public boolean isVisible() {return m_visible;}


	/**
	 * Set the titles text.
	 * @param t text
	 */
	public void setText(String t)
	{
		// Null text is logged and ignored, keeping the previous text and visibility.
		if (t == null)
		{
			if (dataView != null)
				dataView.getErrorHandler().log(dataView.getIntlString("TITLE_TEXT_NULL"), getClass().getName(), m_method_setText);
			return ;
		}
		// Empty text hides the title and any other text shows it. This overrides an earlier
		// setVisible call.
		if (!t.equals(""))
			setVisible(true);
		else
			setVisible(false);
		m_text = t;
	}


	/**
	 * Return the text.
	 * @return text
	 */
	public String getText()
	{
		// Requires a non-null dataView. Returns the token-substituted text, while getUnParseText
		// returns the raw value.
		TokenSubstitution vs = dataView.getTokenSubstitution();
		return vs.getParsedString(m_text);
	}


	/**
	 * Return the untokenized text.
	 * @return text
	 */
	public String getUnParseText()
	{
		return m_text;
	}


	/**
	 * Sets the font
	 * @param f font
	 */
    	public void setFont(Font f)
    	{
		// A font with size 0 or less is logged and ignored, keeping the current font.
		if (f.getSize() <= 0)
		{
			// since an invalid font size value came we will not
			// assign this font. Existing font will remain and this error
			// message will be printed in Log.
			if (dataView != null)
				dataView.getErrorHandler().log(m_errorSetFont, getClass().getName(), m_method_setFont);
			return;
		}
		m_font = f;
		// Marks name (0), bold (2), italic (3) and size (1) as user-set.
		setPropertyOverrideFlags(0);
		setPropertyOverrideFlags(2);
		setPropertyOverrideFlags(3);
		setPropertyOverrideFlags(1);
    	}


	/**
	 * Returns the Font
	 * @return f font
	 */
	public Font getFont()
	{
		return m_font;
	}


	/**
	 * Returns the font Size
	 * @return font size
	 */
	public int getFontSize()
	{
		return getFont().getSize();
	}


	/**
	 * Sets the font Size
	 * @param size font size
	 */
	public void setFontSize(int size)
	{
		// A font must already be set, since the current one is dereferenced. Name and style are
		// kept.
		Font f = getFont();
		m_font = new Font(f.getName(), f.getStyle(), size);
		setPropertyOverrideFlags(1);
	}


	/**
	 * Returns the font Name
	 * @return font name
	 */
	public String getFontName()
	{
		// should return the current font name
		return getFont().getName();
	}


	/**
	 * Sets the font Name
	 * @param name font name
	 */
	public void setFontName(String name)
	{
		Font f = getFont();
		// sets font name, does not change style and size
		m_font = new Font(name, f.getStyle(), f.getSize());
		setPropertyOverrideFlags(0);	
	}


	/**
	 * Returns if the font is bold
	 * @return if the font is bold
	 */
	public boolean isFontBold()
	{
		return getFont().isBold();
	}


	/**
	 * Sets if the font is bold
	 * @param bold font bold
	 */
	public void setFontBold(boolean bold)
	{
		Font f = getFont();
		int style = f.getStyle();

		// Only the bold bit changes. For example, BOLD|ITALIC (3) cleared of BOLD gives ITALIC
		// (2).
		if (bold)
			style |= Font.BOLD;
		else
			style &= ~Font.BOLD;

		// sets font style, does not change name and size
		m_font = new Font(f.getName(), style, f.getSize());
		setPropertyOverrideFlags(2);	
	}


	/**
	 * Returns if the font is italic
	 * @return if the font is italic
	 */
	public boolean isFontItalic()
	{
		return getFont().isItalic();
	}


	/**
	 * Sets if the font is italic
	 * @param italic font italic
	 */
	public void setFontItalic(boolean italic)
	{
		Font f = getFont();
		int style = f.getStyle();

		if (italic)
			style |= Font.ITALIC;
		else
			style &= ~Font.ITALIC;

		// sets font style, does not change name and size
		m_font = new Font(f.getName(), style, f.getSize());
		setPropertyOverrideFlags(3);	
	}


	/**
	 * Handles ids 0 to 3 only; other ids are ignored. A non-numeric size throws
	 * NumberFormatException. Any boolean text other than "true" (ignoring case) sets false.
	 */
	public void setStyleProperty(int attrID, String value)
	{
		switch (attrID)
		{
			case 0:
				setFontName(value);
				break;
			case 1:
				setFontSize(Integer.valueOf(value).intValue());
				break;
			case 2:
				setFontBold(Boolean.valueOf(value).booleanValue());
				break;
			case 3:
				setFontItalic(Boolean.valueOf(value).booleanValue());
				break;
		}
	}


	/**
	 * Turns underline on or off.
	 * @param underline set to true to turnon the underline, false to turn it off
	 */
	public void setUnderline(boolean underline)
	{
		m_underline = underline;
		setPropertyOverrideFlags(6);
	}


	/**
	 * Is underline on?
	 * @return return true if underline is on, otherwise return false
	 */
	public boolean isUnderline() {return m_underline;}


	/**
	 * Sets the title's horizontal alignment.
	 *
	 * @param horizontalAlignment horizontal alignment constant
	 */
	public void setHorizontalAlignment(int horizontalAlignment) {m_hAlign=horizontalAlignment;}


	/**
	 * Returns the title's horizontal alignment.
	 *
	 * @return the horizontal alignment constant
	 */
	public int getHorizontalAlignment() {return m_hAlign;}


	/**
	 * Return the background color.
	 * @return background color
	 */
	public Color getBackground() {return m_background;}


	/**
	 * Sets the background color.
	 * @param bg background color
	 */
	public void setBackground(Color bg)
	{
		m_background = bg;
		setPropertyOverrideFlags(5);	
	}


	/**
	 * Return the foreground color.
	 * @return foreground color
	 */
	public Color getForeground() {return m_foreground;}


	/**
	 * Sets the foreground color.
	 * @param fg foreground color
	 */
	public void setForeground(Color fg)
	{
		m_foreground = fg;
		setPropertyOverrideFlags(4);	
	}

	
	/**
	 * Gets the beaninfo descriptor for the component - null for this class
	 * @return beaninfo descriptor
	 */    
	public BeanInfo getBeanInfo()
	{
		return null;
	}


	/**
	 * Gets a simple description of this class
	 * @return class name
	 */    
	public String toString()
	{
		return getClass().getName();
	}
	

	/**
	 * Returns component name e.g. disclaimer, source etc
	 * @return component name
	 */
	public abstract String getComponentName();
	

	/**
	 * Populate this object with settings contained in an xml object.
	 * @param node xml object
	 * @param version xml version
	 * @param reset reset mode
	 */
	public void setXML(ObjectNode node, String version, int reset)
	{
		_baseTitleXML.setXML(node, version, reset);
	}


	/**
	 * Create an xml object for this class.
	 * @param allProperties set to true to include all properties
	 * @return return an xml
	 */
	public ObjectNode getXML(boolean allProperties)
	{
		return _baseTitleXML.getXML(allProperties);
	}


	/**
	 * Reset the component to its initial condition.
	 * @param reset reset mode
	 */
	public void resetToDefault(int reset)
	{
		_baseTitleXML.resetToDefault(reset);
		// The flag sets are recreated after a reset, so earlier overrides are forgotten.
		createPropertyOverrideFlags();
	}


	/**
	 * @return true if the user has overridden the foreground color
	 */
	public boolean isForegroundUsed()
	{
		return isUserOverrideFlag(4);	
	}


	/**
	 * @return true if the user has overridden the background color
	 */
	public boolean isBackgroundUsed()
	{
		return isUserOverrideFlag(5);	
	}


	/**
	 * Populates the style settings from an xml object.
	 * @param node xml object
	 * @param version xml version
	 * @param reset reset mode
	 */
	public void setStyleXML(ObjectNode node, String version, int reset)
	{
		_baseTitleXML.setStyleXML(node);
	}


	/**
	 * Create an xml object for the style settings.
	 * @param allProperties set to true to include all properties
	 */
	public ObjectNode getStyleXML(boolean allProperties)
	{
		return _baseTitleXML.getStyleXML(allProperties);
	}


	/**
	 * create the property over ride flags.
	 */
	protected void createPropertyOverrideFlags()
	{
		if (dataView != null)
		{
			// Eight bits leave room for style ids 0 to 6.
			_userOverrideFlags = dataView.createPropertyOverrideFlags(8);
			_styleOverrideFlags = dataView.createPropertyOverrideFlags(8);
		}
	}


	/**
	 * Set the property override flag.
	 * @param attrID property type constant
	 */
	private void setPropertyOverrideFlags(int attrID)
	{
		// Without a dataView no override is recorded, and the isXxxOverrideFlag checks return
		// false.
		if (dataView != null)
		{
			dataView.setPropertyOverrideFlags(attrID, _userOverrideFlags, _styleOverrideFlags);
		}
	}


	/**
	 * Check to see if there is a user override flag set for this
	 * attribute.
	 * @param attrID property type constant
	 * @return true if there is a user set flag for this attribute
	 */
	public boolean isUserOverrideFlag(int attrID)
	{
		if (dataView == null) return false;
		return dataView.isPropertyOverrideFlag(attrID, _userOverrideFlags);
	}


	/**
	 * Check to see if there is a style override flag set for this
	 * attribute.
	 * @param attrID property type constant
	 * @return true if there is a style set flag for this attribute
	 */
	public boolean isStyleOverrideFlag(int attrID)
	{
		if (dataView == null) return false;
		return dataView.isPropertyOverrideFlag(attrID, _styleOverrideFlags);
	}


	/**
	 * This method will only reset style and not reset the user properties.
	 */
	protected void resetStyle()
	{
		_baseTitleXML.resetStyle();
	}


	/**
	 * Saves the current state and sets flags.
	 */
	protected void init()
	{
		// Takes the state snapshots first, then creates fresh flag sets. This discards the flags
		// set by the constructor's setters.
		initState();
		createPropertyOverrideFlags();
	}


   protected void initState()
   {
	establishBaseState();
	establishCheckpointState();
   }


   public void establishBaseState()
   {
   	m_baseState = _getBaseState(m_baseState);
   }	


   public void establishCheckpointState()
   {
	m_checkpointState = _getBaseState(m_checkpointState);
   }

   /**
    * The first call stores the raw m_text. Later calls refresh the snapshot from the raw m_text as
    * well.
    */
   private TitleState _getBaseState(TitleState baseTitle)
   {
	if (baseTitle == null)
		baseTitle = new TitleState(m_text, m_visible);
	else
	{
		baseTitle.setText(m_text);
		baseTitle.setVisible(isVisible());
	}
	return baseTitle;
    }
    

    /**
     * Properties absent from the node, or a null node, fall back to the chosen snapshot. init must
     * have run first, or the snapshot is null.
     */
    public void setStateAsObjectNode(ObjectNode node, boolean fromCheckpoint)
    {
	
	PropertyNode pNode = null;	
	TitleState baseState = (fromCheckpoint) ? m_checkpointState : m_baseState;

	pNode = (node == null) ? null : node.getProperty(s_text);
	setText((pNode == null) ? baseState.getText(): pNode.getValueAsString());

	pNode = (node == null) ? null : node.getProperty(s_visible);
	setVisible((pNode == null) ? baseState.isVisible(): Utility.getValueAsBoolean(pNode));
    }

    /**
     * Snapshot of the title's text and visibility used for base and checkpoint state.
     */
    class TitleState
    {
    	private String m_baseText = DataviewDefaultValues.getBaseTitleText();
    	private boolean m_baseVisible = DataviewDefaultValues.isBaseTitleVisible();

    	public TitleState()
    	{
    	}

	public TitleState(String text, boolean visible)
	{
		m_baseText = text;
		m_baseVisible = visible;
	}

	protected String getText()
	{
		return m_baseText;
	}


	protected void setText(String text)
	{
		m_baseText = text;
	}

	protected boolean isVisible()
	{
		return m_baseVisible;
	}


	protected void setVisible(boolean visible)
	{
		m_baseVisible = visible;
	}
	
    }
    

    /**
     * Records only the properties that differ from the snapshot. Returns null when nothing
     * differs.
     */
    public ObjectNode getStateAsObjectNode(String name, boolean fromCheckpoint)
    {
	ObjectNode node = new ObjectNode(name);

	boolean hasState = false;

	TitleState baseTitle = (fromCheckpoint) ? m_checkpointState : m_baseState;


	if (!Utility.compareObj(baseTitle.getText(), getUnParseText()))
	{
		node.addProperty(s_text, getUnParseText());
		hasState = true;
	}

	if (baseTitle.isVisible() != isVisible())
	{
		node.addProperty(s_visible, Utility.getBooleanAsChar(isVisible()));
		hasState = true;
	}
		

	return hasState ? node: null;
    }

    protected TitleState m_baseState = null;
    protected TitleState m_checkpointState = null;

    /**
     * Property names used in saved state. Changing them stops older state from being read back.
     */
    private static String s_text = "t";
    private static String s_visible = "v";

	// Data members -----------------------------------------------------------

	protected BitSet _userOverrideFlags = null;
	protected BitSet _styleOverrideFlags = null;
	protected ThinDataview dataView = null;

	protected String m_text;
	protected boolean m_visible;
	protected Font m_font;
	protected boolean m_underline;
	protected int m_hAlign;
	protected Color m_background;
	protected Color m_foreground;

	protected static final String m_errorSetFont = "Font size is less or equal to 0";

	protected static final String m_method_setText = "setText";
	protected static final String m_method_setFont = "setFont";

	protected BaseTitleXML _baseTitleXML;
}
