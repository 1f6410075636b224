package oracle.dss.graph.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The StyleListEntry class wraps the stylePath to a 
 * translatable name.
 * 
 */
public class StyleListEntry
{
  /**
   * Constructor
   */
  public StyleListEntry()
  {
    this(null, null);
  }
  /**
   * Constructor
   * @param stylePath location of style (w/ filename)
   * @param styleName Non-translatable style String
   */
  public StyleListEntry(String stylePath, String styleName)
  {
    // With no key, getStyleName returns the given name.
    this(stylePath, styleName, null);
  }
  /**
   * Constructor
   * @param stylePath location of style (w/ filename)
   * @param key Translatable key for style
   * @param isStandard whether this is a standard style
   */
  public StyleListEntry(String stylePath, String key, boolean isStandard)
  {
    // A key-only entry has a null name until a bundle is set through setLocale or
    // setResourceBundle.
    this(stylePath, null, key);
    _isStandard = isStandard;
  }
  /**
   * Constructor. You only really need to specify one of 
   * styleName and key.
   * 
   * @param stylePath location of style (w/ filename)
   * @param styleName Non-translatable style String
   * @param key Translatable key for style
   */
  public StyleListEntry(String stylePath, String styleName, String key)
  {
    m_key = key;
    m_stylePath = stylePath;
    m_styleName = styleName;
  }
  /**
   * StyleListEntries are considered equal if their style paths 
   * are equal.
   * 
   * @param o Object comparing to
   * @return boolean <b>true</b> if equal
   */
  public boolean equals(Object o)
  {
    String sStylePath, dStylePath;

    // Equality depends only on the style path. Entries with null paths are unequal unless they are
    // the same object.
    if (o instanceof StyleListEntry)
    {
      StyleListEntry entry = (StyleListEntry) o;

      if (this == entry)
      {
        return (true);
      }
      else
      {
        dStylePath = entry.getStylePath();
        sStylePath = getStylePath();

        if (dStylePath != null && sStylePath != null
            && (sStylePath.equals(dStylePath)))
        {
          return (true);
        }
      }
    }

    return (false);
  }
  /**
   * Gets (if valid) stylePath
   * 
   * @return String style location
   */
  public String getStylePath()
  {
    return m_stylePath;
  }
  /**
   * getStyleName - if a key was specified then that key is used first.
   * If not and StyleName was set, then that is returned,
   * else m_styleName (probably null) is returned.
   * 
   * @return String Style Name
   */
  public String getStyleName()
  {
    // key has preference over straight styleName
    if (m_key != null && m_bundle != null)
    {
      // The translation overwrites m_styleName, so it is still returned after the bundle is
      // cleared. getString throws MissingResourceException when the key is absent.
      m_styleName = m_bundle.getString(m_key);
    }
    // else we return m_styleName (no key or no resource bundle)
    return m_styleName;
  }
  /**
   * setLocale - reload resource bundle for this style
   * @param locale Target Locale
   */
  public void setLocale(Locale locale)
  {
    // A null locale loads the bundle for the default locale.
    m_locale = locale;
    updateResourceBundle();
  }
  /**
   * Set the resource bundle to lookup translations, messages for this style.
   * 
   * @param bundle
   */
  protected void setResourceBundle(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }
  /**
   * updateResourceBundle - reloads the resource bundle used to handle l13n
   * of the StyleName for the current locale
   */
  protected void updateResourceBundle()
  {
    try
    {
      if (m_locale != null)
      {
        m_bundle = ResourceBundle.getBundle(
          "oracle.dss.graph.gui.resource.GraphGUIBundle", m_locale);
      }
      else
      {
        m_bundle = ResourceBundle.getBundle(
          "oracle.dss.graph.gui.resource.GraphGUIBundle");
      }
    }
    catch (MissingResourceException e)
    {
      // With no bundle found, getStyleName falls back to m_styleName.
      m_bundle = null;
    }
  }
  /**
   * Is this style one of the pre-installed styles installed with the component.
   * 
   * @return true if style is a standard style
   */
  public boolean isStandardStyle()
  {
    return _isStandard;
  }

  protected String m_styleName;
  protected String m_key;
  protected String m_stylePath;
  protected Locale m_locale = null;
  protected ResourceBundle m_bundle = null;
  private boolean _isStandard = false;
}
