package oracle.dss.graph.pfj;

import java.awt.Font;

/**
 * The FontCache is used to cache
 * fonts and speed up retrieval of them.  The
 * FontCache uses a least recently used strategy in order to
 * determine space utilization.
 */
public class FontCache
{
  static final CategoryIF LOG = 
                               Perspective.getInstance( "UTIL.FontCache" );
  static final int NUM_FONTS  = 50;
  static final int NOT_FOUND  = -1;

  protected FontCacheElement m_fontStuffArray [] = null;
  protected int m_nCount = 0;

  /**
  * The FontCache constructor.  It will create an array of
  * the  FontCacheElement of size NUM_FONTS.
  */
  public FontCache ()
  {
    m_fontStuffArray = new FontCacheElement[NUM_FONTS];
    m_nCount = 0;
  }

  /**
  * This method will add the specified font to the cache.
  *
  * @param szFontName    the font name.
  * @param nFontStyle    the font style.
  * @param nFontSize     the font size.
  * @param font          the font object.
  */
  public void addToCache (String szFontName, int nFontStyle, int nFontSize, 
                          Font font )
  {
    FontCacheElement fso = new FontCacheElement( szFontName, 
                                                 nFontStyle, 
                                                 nFontSize, font, m_nCount );
    // Stamps only grow, so the entry with the smallest stamp is the least recently used. If none
    // is below m_nCount, the last slot is replaced.
    int lru = m_nCount;
    int lruPos = NUM_FONTS-1;
    for (int i = 0; i < NUM_FONTS; i++)
    {
      // Slots fill from index 0 and are never cleared, so the first empty slot ends the used part.
      if (m_fontStuffArray[i] == null)
      {
        m_fontStuffArray[i] = fso;
        return;
      }
      else if (m_fontStuffArray[i].m_nCount < lru)
      {
        lru = m_fontStuffArray[i].m_nCount;
        lruPos = i;
      }
    }
    m_fontStuffArray[lruPos] = fso;
  }

  /**
  * This method will return the specifed font's index in the
  * cache.
  *
  * @param szFontName    the font name.
  * @param nFontStyle    the font style.
  * @param nFontSize     the font size.
  *
  * @return int          the index of old font or NOT_FOUND.
  */
  public int cachePosition (String szFontName, int nFontStyle, int nFontSize )
  {
    int pos = NOT_FOUND;
    for (int i=0; i<NUM_FONTS; i++)
    {
      FontCacheElement fso = m_fontStuffArray[i];
      // Per addToCache, no entry is stored past an empty slot.
      if( null == fso ) break;
      if( fso.m_fontSize == nFontSize &&
          fso.m_fontStyle == nFontStyle &&
          fso.m_fontName.equals(szFontName))
      {
        pos = i;
        break;
      }
    }
    return pos;
  }

  /**
  * This method will attempt to retrieve the font from the
  * cache.  If its is not available in the cache, a new font
  * will be created and added to the cache.
  *
  * @param szFontName    the font name.
  * @param nFontStyle    the font style.
  * @param nFontSize     the font size.
  *
  * @return Font         the font object.
  */
  public Font getFont (String szFontName, int nFontStyle, int nFontSize)
  {
    // The lookup comes before the counter changes. That does not move entries, so the index stays
    // valid.
    int index = cachePosition ( szFontName, nFontStyle, nFontSize);

    // Before the counter overflows, positive stamps drop by MAX_VALUE and keep their order, e.g.
    // MAX_VALUE - 5 becomes -5. Restarting at 1 then leaves every old entry older than new ones.
    if (m_nCount == Integer.MAX_VALUE )
    {
      for (int i=0; i<NUM_FONTS; i++)
      {
        if (m_fontStuffArray[i] != null &&
            m_fontStuffArray[i].m_nCount > 0)
        {
          m_fontStuffArray[i].m_nCount -= Integer.MAX_VALUE;
        }
      }
      m_nCount = 1;
    }
    else
    {
      m_nCount++;
    }

    Font font;
    if ( index == NOT_FOUND )
    {
      font = new Font(szFontName, nFontStyle,  nFontSize);
      addToCache(szFontName, nFontStyle, nFontSize, font);
    }
    else
    {
      font = m_fontStuffArray[index].m_font;
      // A hit gets a new stamp, so the font counts as most recently used.
      m_fontStuffArray[index].m_nCount = m_nCount;
    }
   return font;
  }

  /** This method will dump the contents of the font cache to
  * the log.
  */
  public void dump ()
  {
    LOG.info("");
    LOG.info("FontCache dump");
    for (int i=0; i<NUM_FONTS; i++)
    {
      FontCacheElement fso = m_fontStuffArray[i];
      if( null != fso )
      {
        LOG.info("  i = " + i + " LRU = " + fso.m_nCount + 
                 " font = " + fso.m_fontName + 
                 " size = " + fso.m_fontSize + 
                 " style = " + fso.m_fontStyle);
      }
    }
  }
}
