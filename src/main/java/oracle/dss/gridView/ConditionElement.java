package oracle.dss.gridView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dss.util.MemberContext;

/**
 * The condition of a format. Type 0 selects members of a dimension; type 3 compares the value
 * with value1 by the operator ("", ">", "<", ">=", "<=", "="; "" matches any value). A stoplight
 * condition holds the bad and good thresholds.
 */
public class ConditionElement implements Cloneable
{
    private int m_type = 3;
    private String m_operator = "";
    private Object m_value1;
    private String m_measure;
    private Object m_badThreshold, m_goodThreshold;
    private DimensionMetadata m_metadata;
    private Vector m_data;
    private boolean m_selected;

    public ConditionElement()
    {
        this(new Vector());
    }

    /** A condition on the members in data. */
    public ConditionElement(Vector data)
    {
        m_data = data;
    }

    public Object clone()
    {
        try
        {
            ConditionElement c = (ConditionElement) super.clone();
            c.m_data = (Vector) m_data.clone();
            return c;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    public int getType() { return m_type; }
    public void setType(int type) { m_type = type; }
    public String getOperator() { return m_operator; }
    public void setOperator(String operator) { m_operator = operator; }
    public Object getValue1() { return m_value1; }
    public void setValue1(Object value) { m_value1 = value; }
    public String getMeasure() { return m_measure; }
    public void setMeasure(String measure) { m_measure = measure; }
    public Object getBadThreshold() { return m_badThreshold; }
    public void setBadThreshold(Object threshold) { m_badThreshold = threshold; }
    public Object getGoodThreshold() { return m_goodThreshold; }
    public void setGoodThreshold(Object threshold) { m_goodThreshold = threshold; }
    public DimensionMetadata getMetadata() { return m_metadata; }
    public void setMetadata(DimensionMetadata metadata) { m_metadata = metadata; }
    public boolean isSelected() { return m_selected; }
    public void setSelected(boolean selected) { m_selected = selected; }

    /** Selects the one member; null selects them all. */
    public void setData(String member)
    {
        m_data = new Vector();
        if (member != null)
            m_data.addElement(member);
    }

    public Vector getData() { return m_data; }

    /** The ID of the dimension of a member condition. */
    public String getDimension() { return m_metadata == null ? null : m_metadata.getDimID(); }
    public String getDimensionLabel() { return m_metadata == null ? null : m_metadata.getDimLabel(); }
    /** The label of the dimension's members together; the data gives none but its label. */
    public String getDimensionPluralLabel() { return getDimensionLabel(); }

    /** The labels of the members selected. */
    public List getSelectedMemberLabelList()
    {
        List labels = new ArrayList();
        for (int i = 0; i < m_data.size(); i++)
            labels.add(m_metadata == null ? m_data.elementAt(i) : m_metadata.getMemberLabel((String) m_data.elementAt(i)));
        return labels;
    }

    /** The labels of the members selected, or of all the dimension's members when none is. */
    public String getMemberLabels(GridViewCommon gridView)
    {
        List labels = m_data.isEmpty() && m_metadata != null ? m_metadata.getMemberLabels() : getSelectedMemberLabelList();
        return String.join(", ", labels);
    }

    /** The members selected as "index|id|id...", the index being the dimension's. */
    public String getDimensionState(int dimIndex)
    {
        StringBuffer sb = new StringBuffer().append(dimIndex);
        for (int i = 0; i < m_data.size(); i++)
            sb.append(MemberContext.DIMENSION_SEPARATOR_S).append(m_data.elementAt(i));
        return sb.toString();
    }

    /** Selects the members of a state "id|id..." (the part after the index). */
    public void setDimensionState(String state)
    {
        m_data = new Vector();
        for (StringTokenizer t = new StringTokenizer(state, MemberContext.DIMENSION_SEPARATOR_S); t.hasMoreTokens();)
            m_data.addElement(t.nextToken());
    }

    /** True when the value meets the operator and value1, or when there is no operator. */
    public boolean isSatisfied(Object value)
    {
        if (m_operator == null || m_operator.length() == 0)
            return true;
        if (value == null || m_value1 == null)
            return false;
        int c = compare(value, m_value1);
        if (m_operator.equals(">")) return c > 0;
        if (m_operator.equals("<")) return c < 0;
        if (m_operator.equals(">=")) return c >= 0;
        if (m_operator.equals("<=")) return c <= 0;
        if (m_operator.equals("=")) return c == 0;
        return false;
    }

    /** Compares as numbers when both are numbers, else as text. */
    static int compare(Object a, Object b)
    {
        Double x = toDouble(a), y = toDouble(b);
        if (x != null && y != null)
            return x.compareTo(y);
        return a.toString().compareTo(b.toString());
    }

    static Double toDouble(Object o)
    {
        if (o instanceof Number)
            return Double.valueOf(((Number) o).doubleValue());
        try
        {
            return o == null ? null : Double.valueOf(o.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
