package oracle.dss.graph;

import java.util.ResourceBundle;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This abstract class is the base class for all the classes that access the
 * available titles on a graph. It inherits from
 * <code>BaseText</code> and
 * also implements interfaces <code>UITitle</code>,
 * and <code>Visible</code>.
 * <p>
 * Since this class is an abstract class, it can not be instantiated, only its
 * classes derived from it can be instantiated.
 *
 */
abstract public class BaseTitle extends BaseText
    implements UITitle, Visible, HorizontalAlignment
{

  /**
   * These ids follow BaseText's ATTR_FONTSIZEABSOLUTE (0).
   */
  protected static final int ATTR_TEXTROTATION = 1;
  protected static final int ATTR_HORIZONTALALIGNMENT = 2;
  protected static final int ATTR_BASETITLE_LASTID = ATTR_HORIZONTALALIGNMENT;

  protected boolean visible;
  protected int textRotation;
  protected int horizontalAlignment;
  /**
   * text holds the saved-style value that getNonstyleXML compares against. m_text is the current
   * unparsed text.
   */
  protected String text; //For savedStyle
  protected String m_text; // For actual use in properties.


  /**
   * Constructor.
   *
   * @param	    graph the main Graph instance
   */
  public BaseTitle(Graph graph)
  {
    super(graph);
    updateResourceBundle();
  }

    /**
     * Selects or deselects this object.
     * @return true if the object is selected, false otherwise
     */
    public boolean selectObject(int series, int group)
    {
        m_pfj.setSelection(m_identObj);
        if(m_identObj.equals(m_pfj.getSelectionID()))
        {
            return true;
        }
        return false;
    }

  /**
   * Gets the alignment of the title.
   *
   * @return           the <code>SwingConstants</code> value of
   *                   LEADING, CENTER, or TRAILING
   */
  public int getHorizontalAlignment()
  {
    return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz(m_identObj));
  }

  /**
   * Sets the horizontal alignment for the title.
   *
   * @param	swingAlignment	the <code>SwingConstants</code> value for leading, center,
   *                or trailing
   */
  public void setHorizontalAlignment(int swingAlignment)
  {
    int alignment = convertSwingHAlignmentToPFJ(swingAlignment);
    if(alignment == -1)
    {
        m_graph.getErrorHandler().log("invalid horizontal aligment",
                getClass().getName(), "setHorizontalAlignment(a)");
    }
    else
    {
        m_pfj.setTextJustHoriz(m_identObj, convertSwingHAlignmentToPFJ(swingAlignment));
        setPropertyOverrideFlags(ATTR_HORIZONTALALIGNMENT);
    }
  }

  /**
   * Gets the text for this title. Any tokens specified in the title text
   * are evaluated and the corresponding values are returned.
   *
   * @return	      the evaluated title text for this title
   */
  public String getText()
  {
    TokenSubstitution substitution = m_graph.getTokenSubstitution();
    // Tokens are resolved on every call, so the result follows the current substitution values.
    return substitution.getParsedString(m_text);
  }
  /**
   * Gets the text, without token parsing, for this title. Any tokens 
   * specified in the title text are not evaluated.
   *
   * @return	      the unparsed title text for this title
   */
  public String getUnParseText()
  {
    return m_text;
  }

  /**
   * Sets the text for this title. Any tokens in the specified string are
   * evaluated and the resulting text is used for the title.
   *
   * @param	title	          the text to use for this title
   */
  public void setText(String title)
  {
  	// A null title is logged and ignored, and the current text stays unchanged.
  	if(title == null)
  	{
		m_graph.getErrorHandler().log("invalid text",
                getClass().toString(), "setText");
		return;
  	}
  	TokenSubstitution substitution = m_graph.getTokenSubstitution();
	String [] tokenArray = null;
	if(substitution != null)
    {
		// List items are replaced by their token strings so truncateText can recognise tokens in
		// the raw title.
		tokenArray = substitution.getListItems();
		for (int i = 0; i < tokenArray.length; i++)
		{
			tokenArray[i] = substitution.getToken(tokenArray[i]);
		}
    }

	// Truncate if needed
	title = truncateText(title, tokenArray);
	setTitleString(substitution.getParsedString(title));
    // m_text keeps the truncated text before token parsing, while setTitleString receives the
    // parsed form.
    m_text = title;
  }

    /**
     * Sets the text without parsing. This is to be used only by the infrastructure,
     * otherwise use setText().
     * @see oracle.dss.graph.BaseTitle#setText
     * @param str the text String
     */
      public void setUnParseText(String str)
      {
      	// This does no null check or truncation and never calls setTitleString, so the displayed
      	// string is not updated.
      	m_text = str;
      }


    /**
     * This is an internal method used to actually set the text.
     * @see oracle.dss.graph.BaseTitle#setText
     * @param s the text String
     */
    protected abstract void setTitleString(String s);

    /**
      * Resets the title text to an empty string.
      */
    public void resetToDefault()
    {
        // Only the unparsed text is cleared. The displayed string set through setTitleString is
        // left as it is.
        m_text = "";
    }

   /**
   * Gets the rotation for the title.  Users can specify how vertical
   * titles are drawn.  Values for this attribute are as follows:
   *	
   * TR_HORIZ (0)
   * TR_HORIZ_ROTATE_90 (1)
   * TR_HORIZ_ROTATE_270 (2)
   *
   * @return        the rotation for this text item: see above 
   *                for range of values
   */
  public int getTextRotation()
  {
    return m_pfj.getTextRotation(m_identObj);
  }

  /**
   * Sets the rotation for the title
   * TR_HORIZ (0)
   * TR_HORIZ_ROTATE_90 (1)
   * TR_HORIZ_ROTATE_270 (2)
   *
   * @param	rotate          the rotation value
   */
  public void setTextRotation(int rotate)
  {
    if (rotate < 0 || rotate > 2)
    {
        m_graph.getErrorHandler().log("invalid value for TextRotation",
                getClass().getName(), "setTextRotation(int rotate)");
        return;
    }
    m_pfj.setTextRotation(m_identObj, rotate);
    // A change of rotation also lets the graph adjust the vertical alignment of the axis title for
    // this object's id.
    m_graph.autoSetAxisTitleVerticalAlignment(m_identObj.getObjectID());
    setPropertyOverrideFlags(ATTR_TEXTROTATION);
  }


  /**
   * Determines if this title is shown.
   *
   * @return	               true if this title is shown
   */
  public boolean isVisible()
  {
    return m_pfj.getDisplay(m_identObj);
  }

  /**
   * Specifies whether this title is shown.
   *
   * @param	yesNo         true to show this title
   */
  public void setVisible(boolean yesNo)
  {
    m_pfj.setDisplay(m_identObj, yesNo);
  }

  
  public void updateResourceBundle()
    {
    	// The bundle uses the graph's locale. Without a graph it uses the default locale.
    	if (m_graph != null)
        	rBundle = ResourceBundle.getBundle("oracle.dss.graph.resource.GraphBundle", m_graph.getLocale());
      else
      	rBundle = ResourceBundle.getBundle("oracle.dss.graph.resource.GraphBundle");
    }
    
    
  protected String convertTextRotationToString(int rotation)
    {
    // Rotations outside 0 to 2 produce an empty string.
    String result = "";
    switch (rotation)
      {
      case 0:
        result = "TR_HORIZ";
        break;
      case 1:
        result = "TR_HORIZ_ROTATE_90";
        break;
      case 2:
        result = "TR_HORIZ_ROTATE_270";
        break;
		}
      return result;
    }
    
  protected int convertTextRotationToInt(String name)
    {
    // An unknown name maps to 0 (TR_HORIZ) and is not ignored.
    int rotation = 0;
      if (name.equals("TR_HORIZ")) rotation = 0;
      else if (name.equals("TR_HORIZ_ROTATE_90")) rotation = 1;
      else if (name.equals("TR_HORIZ_ROTATE_270")) rotation = 2;
      return rotation;
    }
    
  protected boolean getNonstyleXML(boolean allProperties, ObjectNode node)
  {
    boolean nodeExists = super.getNonstyleXML(allProperties, node);
    
    // The text is written only when it differs from the saved value. text must be non-null here.
    if (allProperties || !text.equals(getUnParseText()))
    {
      node.addProperty("text", getUnParseText());
      nodeExists = true;
    }  
	
	if (allProperties || visible != isVisible())
	{
  	  node.addProperty("visible", isVisible());
		nodeExists = true;
	}
    
    return nodeExists;
  }

  protected boolean getStyleXML(boolean allProperties, ObjectNode node)
  {
    boolean nodeExists = super.getStyleXML(allProperties, node);  
    
    if (allProperties || isUserOverrideFlag(ATTR_HORIZONTALALIGNMENT))
	{
  		node.addProperty("horizontalAlignment", 
  			convertHorizontalAlignmentToString(getHorizontalAlignment()));
		nodeExists = true;
	}
    
    if (allProperties || isUserOverrideFlag(ATTR_TEXTROTATION))
	{
  		node.addProperty("textRotation", convertTextRotationToString(getTextRotation()));
		nodeExists = true;
	}
    
    return nodeExists;
  }


/*****************************************************************************
	Set Methods:
******************************************************************************/
  
    
	protected void setNonstyleXML(ObjectNode node)
	{
    super.setNonstyleXML(node);
    
    PropertyNode pNode = null;

    pNode = node.getProperty("text");
    if (pNode != null)
    {
    	  // Loaded text goes through setText, so it is truncated and token-parsed like text set by
    	  // a user.
    	  setText(pNode.getValueAsString());
    }

	pNode = node.getProperty("visible");
    if (pNode != null)
    {
		setVisible(pNode.getValueAsBoolean());
    }
    else
   		setVisible(visible);
	}

	protected void setStyleXML(ObjectNode node)
	{
    super.setStyleXML(node);
    
    PropertyNode pNode = null;

    pNode = node.getProperty("horizontalAlignment");
    if (pNode != null)
    {
    	int hAlign = convertHorizontalAlignmentToInt(pNode.getValueAsString());
		setHorizontalAlignment(hAlign);
    }

    pNode = node.getProperty("textRotation");
    if (pNode != null)
    {
    	int rotation = convertTextRotationToInt(pNode.getValueAsString());
    	setTextRotation(rotation);
    }


	}
	

    public void resetStyle()
    {
	setTextRotation(textRotation);
	setHorizontalAlignment(horizontalAlignment);
	
	super.resetStyle();
    }  
    
	// Cuts text longer than 1024 characters back to the last whole word or token
	private String truncateText(String txt,String []tokenArray)
	{
		// Texts of at most 1024 characters are returned unchanged. Longer texts are cut to 1024
		// characters and then shortened so the cut falls on a space or at the end of the last
		// whole token. Example: a text of 1030 characters with a letter at position 1024, the last
		// space at 1000 and no token gives the first 1000 characters. With a token of length 8 at
		// 1010 and the last space at 1005, the result ends at 1018.
		if (txt.length() <= 1024 ) return txt;
		int index=0;
		String maxStr = txt.substring(0,1024);
		if (tokenArray != null)
		{
			int lastTokenIndex = -1;
			int tokenLength = 0;
			for(int i=0;i<tokenArray.length;i++)
			{
				String tokenStr = tokenArray[i];
				// Only tokens wholly inside the first 1024 characters are found. The one that
				// starts last decides how far the text may be kept.
				index = maxStr.lastIndexOf(tokenStr);
				if (index > lastTokenIndex)
				{
					lastTokenIndex = index;
					tokenLength = tokenStr.length();
				}
			}
			if (lastTokenIndex == -1)
			{
				// Position 1024 always exists here because the length is above 1024. A space there
				// means the cut already falls between words, so the first 1024 characters are kept
				// as they are.
				if (txt.charAt(1024) != ' ')//truncated in middle of word
				{
					index = maxStr.lastIndexOf(' ');
					if (index != -1)
						maxStr = maxStr.substring(0,index);
				}
			}
			else//found token(s)
			{
				if(txt.charAt(1024) != ' ')//truncated in middle of word or token
				{
					index = maxStr.lastIndexOf(' ');//last blank separate token or word
					if (index != -1)
					{
						// When the last space comes after the last token, the text is cut at that
						// space. Otherwise it is cut just after the token, so the token is never
						// split.
						if (index > lastTokenIndex)//maxStr ends with last word,not the token
							maxStr = maxStr.substring(0,index);
						else
							maxStr = maxStr.substring(0,lastTokenIndex+tokenLength);
					}
					else
						maxStr = maxStr.substring(0,lastTokenIndex+tokenLength);
				}
			}
		}
		else
		{
			if (txt.charAt(1024) != ' ')//truncated in middle of word
			{
				index = maxStr.lastIndexOf(' ');
				if (index != -1)
					maxStr = maxStr.substring(0,index);
			}
		}
        return maxStr;
	}
    
  /**
   * Field initializers run after super(graph) returns and before the constructor body, so the
   * bundle loaded in the constructor is kept.
   */
  protected ResourceBundle rBundle = null;
  
}
