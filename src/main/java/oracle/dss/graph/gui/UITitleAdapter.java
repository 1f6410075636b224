package oracle.dss.graph.gui;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.graph.UITitle;

/**
 * <code>UITitleAdapter</code> implements the
 * {@link oracle.dss.graph.UITitle UITitle} interface, to provide
 * methods that are used by different types of titles,
 * such as the chart title and axis title. The
 * <code>UITitleAdapter</code> adds the <code>visible</code>
 * and <code>horizontalAlignment</code> attributes to
 * the <code>UIGraphFontAttributeAdapter</code>, which provides
 * text and font attributes.
 */
public class UITitleAdapter extends UIGraphFontAttributeAdapter implements UITitle
{

  /**
   * Gets the text string, as it occurs prior to token substitution.
   *
   * @return The text string.
   */
  public String getUnParseText()
  {
    // Returns the stored template as set, before any token substitution; getText returns the
    // substituted form.
    return m_text;
  }
  
  public int getTextRotation(){
  	return textRotation;
  }
  
  /**
   * Any call marks rotation as changed, even when the value is the same; only
   * setTextRotationChanged(false) clears the flag.
   */
  public void setTextRotation(int rotate){
  	setTextRotationChanged(true);
  	textRotation = rotate; 
  }
  
  public boolean isTextRotationChanged()
  {
  	return textRotationChanged;
  }
  
  public void setTextRotationChanged(boolean changed)
  {
  	textRotationChanged = changed;
  }

  /**
   * Sets the text string.
   * @param t  The text string.
   */
  public void setText(String t)
  {
    // The changed flag is set even if t equals the current text or is null, and stays set until
    // setTextChanged(false).
    setTextChanged(true);
    m_text = t;
  }

  /**
   * Gets the text string.
   *
   * @return The text string.
   */
  public String getText()
  {
    // Substitution runs on every read and never overwrites m_text, so getUnParseText still returns
    // the template afterwards.
    if (m_tokenSubstitution != null)
      return m_tokenSubstitution.getParsedString(m_text);
    return m_text;
  }

  /**
   * Tests if the text string has been set.
   *
   * @return true if the text has been set; otherwise false.
   */
  public boolean isTextChanged()
  {
    return m_textChanged;
  }

  /**
   * Sets a flag indicating if the <code>textChanged</code>
   * string has been set.
   *
   * @param changed true if the <code>textChanged</code> string has been set;
   *        otherwise false.
   * @see oracle.dss.graph.gui.UITitleAdapter#setText
   */
  public void setTextChanged(boolean changed)
  {
    m_textChanged = changed;
  }

  /**
   * Sets the <code>visible</code> attribute.
   *
   * @param b A boolean flag indicating whether this item
   *          should be visible.
   */
  public void setVisible(boolean b)
  {
    // Marks visibility as set, so a later false is told apart from the default false.
    setVisibleChanged(true);
    m_visible = b;
  }

  /**
   * Tests the <code>visible</code> attribute.
   *
   * @return A boolean flag indicating whether this item
   *          is visible.
   */
  public boolean isVisible()
  {
    return m_visible;
  }

  /**
   * Tests whether the <code>visibility</code> attribute
   * has been set.
   *
   * @return true if the <code>visibility</code> attribute
   *         has been set; otherwise false.
   */
  public boolean isVisibleChanged()
  {
    return m_visibleChanged;
  }

  /**
   * Sets the <code>visibleChanged</code> attribute.
   *
   * @param changed A boolean flag indicating whether the
   *                <code>visibility</code> attribute has
   *                been set.
   */
  public void setVisibleChanged(boolean changed)
  {
    m_visibleChanged = changed;
  }

  /**
   * Sets the horizontal alignment of the title.
   * 
   * @param horizontalAlignment An integer constant describing the
   *        horizontal alignment of the title.
   */
  public void setHorizontalAlignment(int horizontalAlignment)
  {
    // The value is stored as given, with no range check against alignment constants.
    setHorizontalAlignmentChanged(true);
    m_align = horizontalAlignment;
  }

  /**
   * Gets the horizontal alignment of the title.
   * 
   * @return An integer constant describing the horizontal
   *         alignment of the title.
   */
  public int getHorizontalAlignment()
  {
    return m_align;
  }

  /**
   * Sets a flag indicating whether the <code>alignment</code>
   * attribute has been set.
   *
   * @param changed true if <code>alignment</code> has been set;
   *          otherwise false.
   */
  public void setHorizontalAlignmentChanged(boolean changed)
  {
    m_alignChanged = changed;
  }

  /**
   * Tests whether the <code>alignment</code> attribute has
   * been set.
   *
   * @return true if <code>alignment</code> has been set; otherwise false.
   */
  public boolean isHorizontalAlignmentChanged()
  {
    return m_alignChanged;
  }

  /**
   * This method is used for internal purposes.
   * <p>This is used to set the tokenSubstitution so the rendered
   * title may have appropriate parsing.
   *
   * @param tokenSubstitution The class responsible for providing token 
   * substitution functionality, or null to disable.
   */
  protected void setTokenSubstitution(TokenSubstitution tokenSubstitution)
  {
    // Passing null turns substitution off, so getText then returns the raw text.
    m_tokenSubstitution = tokenSubstitution;
  }

  /**
   * Cleans up internal resources used by this instance.
   * Users should not invoke this method.
   */
  protected void cleanUp()
  {
    super.cleanUp();
    // After cleanUp both text getters return null until setText is called again.
    m_text = null;
    m_tokenSubstitution = null;
  }


  private int textRotation;
  /**
   * Until setText is called, both getters return this initial empty value, never null.
   */
  private String m_text = "";
  private boolean m_visible;
  private int m_align;
  private boolean m_alignChanged = false;
  private boolean m_visibleChanged = false;
  private boolean m_textChanged = false;
  private boolean textRotationChanged = false;
  private TokenSubstitution m_tokenSubstitution = null;
}
