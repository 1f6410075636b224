package oracle.dss.dataView.managers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import oracle.dss.util.format.dateFormat.BadOracleDateFormatException;
import oracle.dss.util.format.dateFormat.OracleDateFormat;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * How numbers are shown: number type (0 number, 1 currency, 2 percent), decimal digits, scale
 * factor (0 none, 1 thousands, 2 millions, 3 billions, 4 trillions, 5 quadrillions), thousand
 * separator and currency symbol, a number pattern (a java.text.DecimalFormat pattern that, when
 * set, stands for the type, decimal digits and separator), and a date format. Each property that
 * was set counts as used; merge takes the used properties of another format.
 */
public class ViewFormat extends oracle.dss.util.format.BaseViewFormat implements Cloneable
{
    private static final String[] NAMES = {"numberType", "decimalDigit", "scaleFactor",
        "thousandSeparatorUsed", "currencySymbolUsed", "oracleDateFormat", "numberPattern"};
    private static final int NUMBER_TYPE = 0, DECIMAL_DIGIT = 1, SCALE_FACTOR = 2, THOUSAND_SEPARATOR = 3,
        CURRENCY_SYMBOL = 4, DATE_FORMAT = 5, NUMBER_PATTERN = 6;

    private Object[] m_values = {new Integer(0), new Integer(2), new Integer(0), Boolean.TRUE, Boolean.TRUE, null, null};
    private boolean[] m_used = new boolean[NAMES.length];
    private Locale m_locale;
    private Object m_view;
    private transient ViewFormatCallback m_callback;

    public ViewFormat()
    {
    }

    private void set(int id, Object value)
    {
        Object old = m_values[id];
        m_values[id] = value;
        m_used[id] = true;
        if (m_callback != null)
            m_callback.formatChanged(id, NAMES[id], old, value);
    }

    private int intValue(int id) { return ((Integer) m_values[id]).intValue(); }
    private boolean boolValue(int id) { return ((Boolean) m_values[id]).booleanValue(); }

    public int getNumberType() { return intValue(NUMBER_TYPE); }
    public void setNumberType(int type) { set(NUMBER_TYPE, new Integer(type)); }
    public boolean isNumberTypeUsed() { return m_used[NUMBER_TYPE]; }
    public int getDecimalDigit() { return intValue(DECIMAL_DIGIT); }
    public void setDecimalDigit(int digits) { set(DECIMAL_DIGIT, new Integer(digits)); }
    public boolean isDecimalDigitUsed() { return m_used[DECIMAL_DIGIT]; }
    public int getScaleFactor() { return intValue(SCALE_FACTOR); }
    public void setScaleFactor(int scale) { set(SCALE_FACTOR, new Integer(scale)); }
    public boolean isScaleFactorUsed() { return m_used[SCALE_FACTOR]; }
    public void setThousandSeparatorUsed(boolean used) { set(THOUSAND_SEPARATOR, Boolean.valueOf(used)); }
    public boolean isThousandSeparatorUsed() { return boolValue(THOUSAND_SEPARATOR); }
    public void setCurrencySymbolUsed(boolean used) { set(CURRENCY_SYMBOL, Boolean.valueOf(used)); }
    public boolean isCurrencySymbolUsed() { return boolValue(CURRENCY_SYMBOL); }
    public String getOracleDateFormat() { return (String) m_values[DATE_FORMAT]; }
    public void setOracleDateFormat(String format) { set(DATE_FORMAT, format); }
    public boolean isOracleDateFormatUsed() { return m_used[DATE_FORMAT]; }
    public void setOracleDateFormatUsed(boolean used) { m_used[DATE_FORMAT] = used; }
    public String getNumberPattern() { return (String) m_values[NUMBER_PATTERN]; }
    public void setNumberPattern(String pattern) { set(NUMBER_PATTERN, pattern); }

    /** The format keeps no separate decimal separator, sign, percent or scale-down settings. */
    public boolean isDecimalSeparatorUsed() { return false; }
    public boolean isNegCurFmtUsed() { return false; }
    public boolean isNegNumFmtUsed() { return false; }
    public boolean isPosCurFmtUsed() { return false; }
    public boolean isPosNumFmtUsed() { return false; }
    public boolean isPercentUsed() { return false; }
    public boolean isScaleDownThousandsUsed() { return false; }
    public boolean isScaleDownMillionsUsed() { return false; }
    public boolean isScaleDownBillionsUsed() { return false; }
    public boolean isScaleDownTrillionsUsed() { return false; }
    public boolean isScaleDownQuadrillionsUsed() { return false; }

    public Locale getLocale() { return m_locale; }
    public void setLocale(Locale locale) { m_locale = locale; }
    /** The view the format belongs to. */
    public Object getView() { return m_view; }
    public void setView(Object view) { m_view = view; }
    public void setViewFormatCallback(ViewFormatCallback callback) { m_callback = callback; }

    /** Takes every property that the other format uses. */
    public void merge(ViewFormat other)
    {
        if (other == null)
            return;
        for (int i = 0; i < NAMES.length; i++)
            if (other.m_used[i])
                set(i, other.m_values[i]);
    }

    /**
     * The number shown in this format: scaled, then in the number pattern, or without one (or with
     * one DecimalFormat can't read) as a percent or currency, with the decimal digits.
     */
    public String DoubleToString(double value)
    {
        Locale locale = m_locale != null ? m_locale : Locale.getDefault();
        double scaled = value / Math.pow(1000, getScaleFactor());
        if (getNumberPattern() != null)
            try
            {
                return new DecimalFormat(getNumberPattern(), DecimalFormatSymbols.getInstance(locale)).format(scaled);
            }
            catch (IllegalArgumentException e)
            {
            }
        int type = getNumberType();
        NumberFormat nf = type == 2 ? NumberFormat.getPercentInstance(locale)
            : type == 1 && isCurrencySymbolUsed() ? NumberFormat.getCurrencyInstance(locale)
            : NumberFormat.getNumberInstance(locale);
        nf.setMinimumFractionDigits(getDecimalDigit());
        nf.setMaximumFractionDigits(getDecimalDigit());
        nf.setGroupingUsed(isThousandSeparatorUsed());
        return nf.format(scaled);
    }

    /** The date as the date format shows it; as it is without one. */
    public String DateToString(Date date)
    {
        if (getOracleDateFormat() == null)
            return String.valueOf(date);
        try
        {
            return new OracleDateFormat(getOracleDateFormat(), m_locale != null ? m_locale : Locale.getDefault())
                .format(date);
        }
        catch (BadOracleDateFormatException e)
        {
            return String.valueOf(date);
        }
    }

    public Object clone()
    {
        try
        {
            ViewFormat vf = (ViewFormat) super.clone();
            vf.m_values = (Object[]) m_values.clone();
            vf.m_used = (boolean[]) m_used.clone();
            vf.m_callback = null;
            return vf;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    /** The properties in use, those that were set, as a "ViewFormat" node; allProperties is not used. */
    public ObjectNode getXML(boolean allProperties)
    {
        ObjectNode node = new ObjectNode("ViewFormat");
        for (int i = 0; i < NAMES.length; i++)
            if (m_used[i] && m_values[i] != null)
                node.addProperty(NAMES[i], m_values[i].toString());
        return node;
    }

    /** Sets the properties the node holds; version and flags are not used. */
    public void setXML(ObjectNode node, String version, int flags)
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            PropertyNode p = node.getProperty(NAMES[i]);
            if (p == null)
                continue;
            Object v = m_values[i];
            set(i, v instanceof Integer ? (Object) new Integer(p.getValueAsInteger())
                : v instanceof Boolean ? (Object) Boolean.valueOf(p.getValueAsBoolean()) : p.getValueAsString());
        }
    }
}
