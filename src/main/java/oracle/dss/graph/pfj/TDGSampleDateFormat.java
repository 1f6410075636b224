/*
 * Formats dates with a fixed result: the locale and pattern setters do nothing, and every date,
 * including null, becomes "1990".
 */
package oracle.dss.graph.pfj;

import java.sql.Date;
import java.util.Locale;

public class TDGSampleDateFormat implements TDGDateFormat {
	
	public void setLocale(Locale locale) {
	}

	public void setDateFormat(String pattern) {
	}
	
	public String dateToString(java.sql.Date date) {
		
		return "1990";
	}
}
