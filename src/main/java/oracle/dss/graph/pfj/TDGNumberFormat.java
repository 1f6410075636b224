package oracle.dss.graph.pfj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/** Default number formatting of the chart: a DecimalFormat pattern when one is given, else the locale's general format. */
public class TDGNumberFormat
{
    /** Format 0 is general (up to six decimals); format n > 0 shows n - 1 fixed decimals. */
    public static String toString(Perspective perspective, int nFormat, double fValue, String szPattern)
    {
        if (szPattern != null && szPattern.length() > 0)
            return new DecimalFormat(szPattern, DecimalFormatSymbols.getInstance(perspective.getLocale())).format(fValue);
        NumberFormat nf = NumberFormat.getInstance(perspective.getLocale());
        nf.setMaximumFractionDigits(nFormat > 0 ? nFormat - 1 : 6);
        nf.setMinimumFractionDigits(nFormat > 0 ? nFormat - 1 : 0);
        return nf.format(fValue);
    }
}
