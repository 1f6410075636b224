package oracle.dss.util.format.dateFormat;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date format built from a mask in the database's date-format notation, such as
 * "dd-Mon-YYYY hh24:mi" or "fmfxmm/dd/YYYY". The mask is turned into the matching
 * java.text pattern ("dd-MMM-yyyy HH:mm", "M/d/yyyy"), which then formats and parses.
 * Elements are matched without regard to case; "fm" toggles fill mode, which drops the
 * leading zeros of months, days and hours; "fx" is accepted and has no effect here.
 */
public class OracleDateFormat extends SimpleDateFormat {
    public OracleDateFormat(String mask) throws BadOracleDateFormatException {
        super(toJavaPattern(mask));
    }

    public OracleDateFormat(String mask, Locale locale) throws BadOracleDateFormatException {
        super(toJavaPattern(mask), locale);
    }

    /** Mask elements and their java.text patterns, the second for fill mode. */
    private static final String[][] ELEMENTS = {
        {"yyyy", "yyyy", "yyyy"}, {"rrrr", "yyyy", "yyyy"}, {"yy", "yy", "yy"}, {"rr", "yy", "yy"},
        {"month", "MMMM", "MMMM"}, {"mon", "MMM", "MMM"}, {"mm", "MM", "M"},
        {"day", "EEEE", "EEEE"}, {"dy", "EEE", "EEE"}, {"ddd", "DDD", "D"}, {"dd", "dd", "d"},
        {"hh24", "HH", "H"}, {"hh12", "hh", "h"}, {"hh", "hh", "h"}, {"mi", "mm", "mm"},
        {"ss", "ss", "ss"}, {"a.m.", "a", "a"}, {"p.m.", "a", "a"}, {"am", "a", "a"},
        {"pm", "a", "a"}};

    /**
     * Converts a mask to a java.text pattern.
     * @throws BadOracleDateFormatException for a null mask, an unknown element or an
     *         unclosed quote
     */
    public static String toJavaPattern(String mask) throws BadOracleDateFormatException {
        if (mask == null)
            throw new BadOracleDateFormatException("No date format");
        StringBuffer pattern = new StringBuffer();
        boolean fill = false;
        int i = 0;
        next:
        while (i < mask.length()) {
            String rest = mask.substring(i).toLowerCase(Locale.ENGLISH);
            char c = mask.charAt(i);
            if (rest.startsWith("fm")) {
                fill = !fill;
                i += 2;
                continue;
            }
            if (rest.startsWith("fx")) {
                i += 2;
                continue;
            }
            for (int e = 0; e < ELEMENTS.length; e++) {
                if (rest.startsWith(ELEMENTS[e][0])) {
                    pattern.append(ELEMENTS[e][fill ? 2 : 1]);
                    i += ELEMENTS[e][0].length();
                    continue next;
                }
            }
            if (c == '"') {
                int end = mask.indexOf('"', i + 1);
                if (end < 0)
                    throw new BadOracleDateFormatException("Unclosed quote in " + mask);
                pattern.append('\'').append(mask.substring(i + 1, end).replace("'", "''"))
                       .append('\'');
                i = end + 1;
            } else if (Character.isLetterOrDigit(c)) {
                throw new BadOracleDateFormatException("Bad element at " + i + " in " + mask);
            } else {
                pattern.append(c == '\'' ? "''" : String.valueOf(c));
                i++;
            }
        }
        return pattern.toString();
    }
}
