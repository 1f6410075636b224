package oracle.dss.dataView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The tokens a title or header text may hold: the items a user picks from, the token text each
 * inserts, and the text with its tokens replaced by their values (the current date and time).
 * Tokens are stored in texts by key ("&[Date]"); getTokenString and getKeyString turn keys into the
 * tokens shown for the locale and back.
 */
public class TokenSubstitution
{
    private static final String[] KEYS = {"Date", "Time"};

    private Locale m_locale;
    private String[] m_items;

    /** Token substitution with items named as given (null: the keys), for the locale. */
    public TokenSubstitution(String[] items, Locale locale)
    {
        m_items = items != null ? items : KEYS;
        m_locale = locale != null ? locale : Locale.getDefault();
    }

    public TokenSubstitution()
    {
        this(null, null);
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /** The names of the tokens a user may insert; a new array each call. */
    public String[] getListItems()
    {
        return (String[]) m_items.clone();
    }

    /** The token that inserting the list item puts in a text, or the item itself if it names none. */
    public String getToken(String item)
    {
        for (int i = 0; i < m_items.length; i++)
            if (m_items[i].equals(item))
                return "&[" + item + "]";
        return item;
    }

    /** The text with each token shown for the locale turned into its key. */
    public String getKeyString(String text)
    {
        return replace(text, m_items, KEYS, true);
    }

    /** The text with each key turned into the token shown for the locale. */
    public String getTokenString(String text)
    {
        return replace(text, KEYS, m_items, true);
    }

    /** The text with every token, by key or as shown, replaced by its value. */
    public String getParsedString(String text)
    {
        Date now = new Date();
        String[] values = {DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale).format(now),
                           DateFormat.getTimeInstance(DateFormat.SHORT, m_locale).format(now)};
        return replace(replace(text, KEYS, values, false), m_items, values, false);
    }

    private static String replace(String text, String[] from, String[] to, boolean asTokens)
    {
        for (int i = 0; text != null && i < from.length; i++)
            text = text.replace("&[" + from[i] + "]", asTokens ? "&[" + to[i] + "]" : to[i]);
        return text;
    }
}
