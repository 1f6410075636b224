package oracle.dss.util.format.dateFormat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Date masks in the database's notation, as the date customizer offers and checks them. */
class OracleDateFormatTest
{
    @Test
    void masksBecomeJavaPatternsThatFormatDates() throws Exception
    {
        assertEquals("M/d/yyyy", OracleDateFormat.toJavaPattern("fmfxmm/dd/YYYY"));
        assertEquals("M/d/yy", OracleDateFormat.toJavaPattern("fmfxmm/dd/fmYY"));
        assertEquals("dd-MMM-yyyy HH:mm", OracleDateFormat.toJavaPattern("dd-Mon-YYYY hh24:mi"));
        assertEquals("MMMM dd, yyyy hh:mm a",
                     OracleDateFormat.toJavaPattern("fmMonthfm dd, YYYY hh:mi AM"));
        OracleDateFormat f = new OracleDateFormat("dd-Mon-YYYY \"at\" hh24:mi", Locale.ENGLISH);
        assertEquals("21-Mar-2000 at 15:15",
                     f.format(new GregorianCalendar(2000, 2, 21, 15, 15).getTime()));
    }

    @Test
    void unknownElementsAreRefused()
    {
        assertThrows(BadOracleDateFormatException.class, () -> new OracleDateFormat("dd-xx-YYYY"));
        assertThrows(BadOracleDateFormatException.class, () -> new OracleDateFormat("dd \"open"));
    }
}
