package oracle.dss.gridView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.gui.ConditionalFormatsPanel;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * A format of a grid view as the format dialogs edit it. Groups: 1 header selection, 2 data
 * selection, 3 header, 4 cell (conditional), 5 stoplight. A selected format is in force. The
 * number or date category keeps the number category in the high nibble and the date category in
 * the low one (15 = none).
 */
public class UIFormat implements Cloneable
{
    private String m_name;
    private int m_mergeableType;
    private int m_formatType;
    private int m_group;
    private Discriminator m_discriminator;
    private ViewStyle m_viewStyle;
    private ViewFormat m_viewFormat;
    private boolean m_negativeRed;
    private int m_numberOrDateCategory = 0xff;
    private String m_numberOrDateFormatString;
    private ConditionElement m_valueCondition;
    private boolean m_selected = true;
    private boolean m_desirableGreaterThanThreshold = true;
    private List m_dimensionList;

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

    /** A copy with a style, number format and value condition of its own, for the dialogs to edit. */
    public Object clone()
    {
        try
        {
            UIFormat f = (UIFormat) super.clone();
            f.m_viewStyle = m_viewStyle == null ? null : (ViewStyle) m_viewStyle.clone();
            f.m_viewFormat = m_viewFormat == null ? null : (ViewFormat) m_viewFormat.clone();
            f.m_valueCondition = m_valueCondition == null ? null : (ConditionElement) m_valueCondition.clone();
            if (m_dimensionList != null)
            {
                f.m_dimensionList = new ArrayList();
                for (int i = 0; i < m_dimensionList.size(); i++)
                    f.m_dimensionList.add(((ConditionElement) m_dimensionList.get(i)).clone());
            }
            return f;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    /** The formats made from a selection in the view keep their members; the others edit them. */
    public boolean isSelectionEditable()
    {
        return m_group >= 3;
    }

    /**
     * A member condition for each dimension of the member context (the format model's dimension
     * list), made on the first call and kept until clearCache.
     */
    public List getDimensionList(List memberContext)
    {
        if (m_dimensionList == null)
        {
            m_dimensionList = new ArrayList();
            for (int i = 0; memberContext != null && i < memberContext.size(); i++)
            {
                ConditionElement ce = new ConditionElement();
                ce.setType(0);
                if (memberContext.get(i) instanceof DimensionMetadata)
                    ce.setMetadata((DimensionMetadata) memberContext.get(i));
                m_dimensionList.add(ce);
            }
        }
        return m_dimensionList;
    }

    public void clearCache()
    {
        m_dimensionList = null;
    }

    private static final String[] NAMES = {"name", "group", "formatType", "mergeableType", "selected", "negativeRed",
        "numberOrDateCategory", "numberOrDateFormatString", "desirableGreaterThanThreshold", "operator", "value1",
        "badThreshold", "goodThreshold"};

    private Object[] values()
    {
        ConditionElement c = m_valueCondition;
        return new Object[] {m_name, Integer.valueOf(m_group), Integer.valueOf(m_formatType),
            Integer.valueOf(m_mergeableType), Boolean.valueOf(m_selected), Boolean.valueOf(m_negativeRed),
            Integer.valueOf(m_numberOrDateCategory), m_numberOrDateFormatString,
            Boolean.valueOf(m_desirableGreaterThanThreshold), c == null ? null : c.getOperator(),
            c == null ? null : c.getValue1(), c == null ? null : c.getBadThreshold(),
            c == null ? null : c.getGoodThreshold()};
    }

    /**
     * The format as a "UIFormat" node: its settings, style, number format, value condition, the
     * members the dialogs picked, and those its dimension conditions select ("dim" and the
     * dimension's index). The bundle and version are not needed; the name is that of the node
     * (UIFormat when null).
     */
    public ObjectNode getStateAsObjectNode(ResourceBundle bundle, List memberContext, String name, int version,
                                           boolean allProperties)
    {
        ObjectNode node = new ObjectNode(name == null ? "UIFormat" : name);
        Object[] values = values();
        for (int i = 0; i < NAMES.length; i++)
            if (values[i] != null)
                node.addProperty(NAMES[i], values[i].toString());
        if (m_viewStyle != null)
            node.addProperty(m_viewStyle.getXML(allProperties));
        if (m_viewFormat != null)
            node.addProperty(m_viewFormat.getXML(allProperties));
        if (m_discriminator instanceof ConditionalFormatsPanel.PositionDiscriminator)
            node.addProperty(((ConditionalFormatsPanel.PositionDiscriminator) m_discriminator).getXML());
        List dims = getDimensionList(memberContext);
        for (int i = 0; i < dims.size(); i++)
        {
            ConditionElement ce = (ConditionElement) dims.get(i);
            if (!ce.getData().isEmpty())
                node.addProperty("dim" + i, ce.getDimensionState(i));
        }
        return node;
    }

    /** Restores a format from the node getStateAsObjectNode wrote. */
    public void setStateAsObjectNode(ResourceBundle bundle, List memberContext, ObjectNode node, String version)
    {
        String[] v = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++)
        {
            PropertyNode p = node.getProperty(NAMES[i]);
            v[i] = p == null ? null : p.getValueAsString();
        }
        m_name = v[0];
        m_group = Integer.parseInt(v[1]);
        m_formatType = Integer.parseInt(v[2]);
        m_mergeableType = Integer.parseInt(v[3]);
        m_selected = Boolean.valueOf(v[4]).booleanValue();
        m_negativeRed = Boolean.valueOf(v[5]).booleanValue();
        m_numberOrDateCategory = Integer.parseInt(v[6]);
        m_numberOrDateFormatString = v[7];
        m_desirableGreaterThanThreshold = Boolean.valueOf(v[8]).booleanValue();
        if (v[9] != null || v[10] != null || v[11] != null || v[12] != null)
        {
            m_valueCondition = new ConditionElement();
            m_valueCondition.setOperator(v[9]);
            m_valueCondition.setValue1(v[10]);
            m_valueCondition.setBadThreshold(v[11]);
            m_valueCondition.setGoodThreshold(v[12]);
        }
        ObjectNode style = node.getPropertyValueAsObjectNode("ViewStyle", true);
        if (style != null)
        {
            m_viewStyle = new ViewStyle();
            m_viewStyle.setXML(style, version, 0);
        }
        ObjectNode format = node.getPropertyValueAsObjectNode("ViewFormat", true);
        if (format != null)
        {
            m_viewFormat = new ViewFormat();
            m_viewFormat.setXML(format, version, 0);
        }
        ObjectNode members = node.getPropertyValueAsObjectNode("Members", true);
        if (members != null)
            m_discriminator = new ConditionalFormatsPanel.PositionDiscriminator(members);
        clearCache();
        List dims = getDimensionList(memberContext);
        for (int i = 0; i < dims.size(); i++)
        {
            PropertyNode p = node.getProperty("dim" + i);
            if (p != null)
            {
                String state = p.getValueAsString();
                ((ConditionElement) dims.get(i)).setDimensionState(state.substring(state.indexOf('|') + 1));
            }
        }
    }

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
