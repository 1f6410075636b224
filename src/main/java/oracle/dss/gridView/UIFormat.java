package oracle.dss.gridView;

import java.awt.Color;
import java.io.Serializable;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.rules.discriminator.Discriminator;

/**
 * A format of a grid view as the format dialogs edit it. Groups: 1 header selection, 2 data
 * selection, 3 header, 4 cell (conditional), 5 stoplight. A selected format is in force. The
 * number or date category keeps the number category in the high nibble and the date category in
 * the low one (15 = none).
 */
public class UIFormat implements Serializable
{
    private String m_name;
    private int m_mergeableType;
    private int m_formatType;
    private int m_group;
    private transient Discriminator m_discriminator;
    private ViewStyle m_viewStyle;
    private transient ViewFormat m_viewFormat;
    private boolean m_negativeRed;
    private int m_numberOrDateCategory = 0xff;
    private String m_numberOrDateFormatString;
    private ConditionElement m_valueCondition;
    private boolean m_selected = true;
    private boolean m_desirableGreaterThanThreshold = true;

    public UIFormat()
    {
    }

    public UIFormat(String name, int mergeableType, int formatType, int group, Discriminator discriminator,
                    ViewStyle viewStyle, ViewFormat viewFormat, boolean negativeRed, int numberOrDateCategory,
                    String numberOrDateFormatString)
    {
        m_name = name;
        m_mergeableType = mergeableType;
        m_formatType = formatType;
        m_group = group;
        m_discriminator = discriminator;
        m_viewStyle = viewStyle;
        m_viewFormat = viewFormat;
        m_negativeRed = negativeRed;
        m_numberOrDateCategory = numberOrDateCategory;
        m_numberOrDateFormatString = numberOrDateFormatString;
    }

    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public int getMergeableType() { return m_mergeableType; }
    public void setMergeableType(int type) { m_mergeableType = type; }
    public int getFormatType() { return m_formatType; }
    public int getGroup() { return m_group; }
    public boolean isSelected() { return m_selected; }
    public void setSelected(boolean selected) { m_selected = selected; }
    public Discriminator getDiscriminator() { return m_discriminator; }
    public void setDiscriminator(Discriminator discriminator) { m_discriminator = discriminator; }
    public ViewStyle getViewStyle() { return m_viewStyle; }
    public void setViewStyle(ViewStyle style) { m_viewStyle = style; }
    public ViewFormat getViewFormat() { return m_viewFormat; }
    public void setViewFormat(ViewFormat format) { m_viewFormat = format; }
    public boolean isNegativeRed() { return m_negativeRed; }
    public void setNegativeRed(boolean red) { m_negativeRed = red; }
    public int getNumberOrDateCategory() { return m_numberOrDateCategory; }
    public void setNumberOrDateCategory(int category) { m_numberOrDateCategory = category; }
    public String getNumberOrDateFormatString() { return m_numberOrDateFormatString; }
    public void setNumberOrDateFormatString(String s) { m_numberOrDateFormatString = s; }
    public ConditionElement getValueCondition() { return m_valueCondition; }
    public void setValueCondition(ConditionElement condition) { m_valueCondition = condition; }
    public boolean isDesirableGreaterThanThreshold() { return m_desirableGreaterThanThreshold; }
    public void setDesirableGreaterThanThreshold(boolean b) { m_desirableGreaterThanThreshold = b; }

    /** True when the value meets the format's value condition (no condition meets every value). */
    public boolean isSatisfied(Object value)
    {
        return m_valueCondition == null || m_valueCondition.isSatisfied(value);
    }

    /**
     * The stoplight colour of a value: good at or past the desirable threshold, bad past the
     * unacceptable one, warning between; null for a value that is not a number or a missing
     * threshold.
     */
    public Color getStoplightColor(Object value, Color bad, Color warning, Color good)
    {
        Double v = ConditionElement.toDouble(value);
        Double b = m_valueCondition == null ? null : ConditionElement.toDouble(m_valueCondition.getBadThreshold());
        Double g = m_valueCondition == null ? null : ConditionElement.toDouble(m_valueCondition.getGoodThreshold());
        if (v == null || b == null || g == null)
            return null;
        int sign = m_desirableGreaterThanThreshold ? 1 : -1;
        if (sign * v.compareTo(g) >= 0)
            return good;
        if (sign * v.compareTo(b) < 0 || (b.equals(g)))
            return bad;
        return warning;
    }
}
