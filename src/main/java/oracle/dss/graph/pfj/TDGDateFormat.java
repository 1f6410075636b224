package oracle.dss.graph.pfj;

import java.util.Locale;

/** Formats the dates of a time axis. */
public interface TDGDateFormat
{
    void setLocale(Locale locale);

    void setDateFormat(String pattern);

    String dateToString(java.sql.Date date);
}
