package oracle.dss.gridView;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.dss.dataView.DataviewUtils;
import oracle.dss.dataView.managers.RuleManager;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.rules.Rule;
import oracle.dss.rules.RuleBundle;
import oracle.dss.rules.RuleContext;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * The formats of a grid view, kept by group (1 header selection, 2 data selection, 3 header,
 * 4 cell, 5 stoplight). In each group a later format wins over an earlier one. apply hands the
 * selected formats to the view's style and format managers as their user interface rules.
 */
public class FormatModel
{
    /**
     * The rule context keys: the raw value of a cell or the label of a member, the cell's row and
     * column, the member's edge, layer and slice.
     */
    public static final String VALUE = "VALUE", ROW = "ROW", COLUMN = "COLUMN", EDGE = "EDGE", LAYER = "LAYER",
        SLICE = "SLICE";

    protected GridViewCommon m_gridView;
    protected Locale m_locale;
    protected boolean m_dirty;
    private List[] m_groups = new List[6];
    /** Made again from the data when null. */
    List m_dimensionList;

    protected FormatModel(GridViewCommon gridView)
    {
        m_gridView = gridView;
        for (int i = 0; i < m_groups.length; i++)
            m_groups[i] = new ArrayList();
    }

    public GridViewCommon getGridView() { return m_gridView; }
    public void setLocale(Locale locale) { m_locale = locale; }
    public boolean isDirty() { return m_dirty; }
    public void setDirty(boolean dirty) { m_dirty = dirty; }

    public List getFormatListByGroup(int group)
    {
        return m_groups[group];
    }

    /** Adds the format at the end of its group, where it wins over the others. */
    public void addFormat(UIFormat format)
    {
        m_groups[format.getGroup()].add(format);
        m_dirty = true;
    }

    public void setFormat(List list, int index, UIFormat format)
    {
        list.set(index, format);
        m_dirty = true;
    }

    public void removeFormat(List list, int index)
    {
        list.remove(index);
        m_dirty = true;
    }

    /** Moves the format one place towards the end of its list, over the next one. */
    public void moveUp(List list, int index, boolean dirty)
    {
        Collections.swap(list, index, index + 1);
        m_dirty |= dirty;
    }

    /** Moves the format one place towards the start of its list, under the previous one. */
    public void moveDown(List list, int index, boolean dirty)
    {
        Collections.swap(list, index, index - 1);
        m_dirty |= dirty;
    }

    /** The dimensions the format conditions can name. */
    public List getDimensionList()
    {
        if (m_dimensionList == null)
            m_dimensionList = createDimensionList();
        return m_dimensionList;
    }

    /** A dimension for each layer of each edge of the current data. */
    protected List createDimensionList()
    {
        List list = new ArrayList();
        DataAccess da = m_gridView.getModel().getDataAccess();
        try
        {
            for (int edge = 0; da != null && edge < da.getEdgeCount(); edge++)
                for (int layer = 0; layer < da.getLayerCount(edge); layer++)
                {
                    Object name = da.getLayerMetadata(edge, layer, "dimName");
                    list.add(new DimensionMetadata(m_gridView, name == null ? null : name.toString(),
                                                   list.size(), edge, layer));
                }
        }
        catch (DataException e)
        {
            m_gridView.getErrorHandler().log(e.toString(), getClass().getName(), "createDimensionList");
        }
        return list;
    }

    /** The measure dimension, or null. */
    public DimensionMetadata getMeasureMetadata()
    {
        List list = getDimensionList();
        for (int i = 0; list != null && i < list.size(); i++)
            if (((DimensionMetadata) list.get(i)).isMeasure())
                return (DimensionMetadata) list.get(i);
        return null;
    }

    /** A new cell format with a value condition, not yet added. */
    public UIFormat createConditionalFormat()
    {
        UIFormat format = new UIFormat(null, 0, 3, 4, null, new ViewStyle(), new ViewFormat(), false, 0xff, null);
        format.setValueCondition(new ConditionElement());
        return format;
    }

    /** A new stoplight format, with empty thresholds, not yet added. */
    public UIFormat createStoplightFormat()
    {
        UIFormat format = new UIFormat(null, 0, 3, 5, null, new ViewStyle(), null, false, 0xff, null);
        format.setValueCondition(new ConditionElement());
        return format;
    }

    /** A new format of the cells selected in the view, not yet added. */
    public UIFormat createSelectionFormat()
    {
        return new UIFormat(null, 0, 3, 2, null, new ViewStyle(), new ViewFormat(), false, 0xff, null);
    }

    /** A new header format, not yet added. */
    public UIFormat createHeaderExceptionFormat()
    {
        UIFormat format = new UIFormat(null, 0, 3, 3, null, new ViewStyle(), null, false, 0xff, null);
        format.setValueCondition(new ConditionElement());
        return format;
    }

    /** A new stoplight format of the cells the discriminator picks, not yet added. */
    public UIFormat createSelectionStoplightFormat(Discriminator discriminator)
    {
        UIFormat format = createStoplightFormat();
        format.setDiscriminator(discriminator);
        return format;
    }

    /**
     * Reads a value typed for measures of the given datatypes: a number when one of them is
     * numeric, else the text.
     * @return {value, null}, or {null, the error message}
     */
    public Object[] validateValue(String[] datatypes, String text)
    {
        boolean numeric = false;
        for (int i = 0; datatypes != null && i < datatypes.length; i++)
            numeric |= datatypes[i] != null && NUMERIC.indexOf("," + datatypes[i] + ",") >= 0;
        if (!numeric)
            return new Object[] {text, null};
        NumberFormat nf = NumberFormat.getNumberInstance(m_locale != null ? m_locale : Locale.getDefault());
        ParsePosition pos = new ParsePosition(0);
        Number n = nf.parse(text.trim(), pos);
        if (n != null && pos.getIndex() == text.trim().length())
            return new Object[] {Double.valueOf(n.doubleValue()), null};
        return new Object[] {null, "\"" + text + "\" is not a number"};
    }

    /**
     * Reads each text as validateValue does into values.
     * @return the error messages, null where a text was read; null when all were
     */
    public String[] validateValues(String[] datatypes, String[] texts, Object[] values)
    {
        String[] errors = null;
        for (int i = 0; i < texts.length; i++)
        {
            Object[] r = validateValue(datatypes, texts[i]);
            values[i] = r[0];
            if (r[1] != null)
            {
                if (errors == null)
                    errors = new String[texts.length];
                errors[i] = (String) r[1];
            }
        }
        return errors;
    }

    private static final String NUMERIC = ",Double,Float,Integer,Long,Short,Number,BigDecimal,";

    /** Whether a selected stoplight format colours the value. */
    public boolean isStoplightValue(Object value)
    {
        List list = m_groups[5];
        for (int i = 0; i < list.size(); i++)
        {
            UIFormat f = (UIFormat) list.get(i);
            if (f.isSelected() && f.getStoplightColor(value, Color.red, Color.yellow, Color.green) != null)
                return true;
        }
        return false;
    }

    /** The value as the view's number format shows it. */
    public String formatData(Object data)
    {
        if (data instanceof Number)
        {
            ViewFormat vf = m_gridView.getViewFormat() != null ? (ViewFormat) m_gridView.getViewFormat().clone()
                : new ViewFormat();
            if (m_locale != null)
                vf.setLocale(m_locale);
            return vf.DoubleToString(((Number) data).doubleValue());
        }
        return data == null ? "" : data.toString();
    }

    /**
     * Puts the selected formats in force: the header formats (groups 3 and 1) go to the header
     * style manager, the cell formats (groups 4, 5 and 2) to the databody style manager and their
     * number formats to the format manager.
     */
    public void apply()
    {
        Color bad = color(m_gridView.getBadColor()), warning = color(m_gridView.getWarningColor()),
            good = color(m_gridView.getGoodColor());
        RuleBundle header = new RuleBundle(), databody = new RuleBundle(), format = new RuleBundle();
        int[] headerGroups = {3, 1}, databodyGroups = {4, 5, 2};
        for (int g = 0; g < headerGroups.length; g++)
            addRules(header, null, headerGroups[g], bad, warning, good);
        for (int g = 0; g < databodyGroups.length; g++)
            addRules(databody, format, databodyGroups[g], bad, warning, good);
        setUIBundle(m_gridView.getGridViewHeaderStyleManager(), header);
        setUIBundle(m_gridView.getGridViewDatabodyStyleManager(), databody);
        setUIBundle(m_gridView.getGridViewFormatManager(), format);
        m_dirty = false;
    }

    private void addRules(RuleBundle styles, RuleBundle formats, int group, Color bad, Color warning, Color good)
    {
        List list = m_groups[group];
        for (int i = 0; i < list.size(); i++)
        {
            UIFormat f = (UIFormat) list.get(i);
            if (!f.isSelected())
                continue;
            styles.addRule(new FormatRule(f, f.getViewStyle(), bad, warning, good));
            if (formats != null && f.getViewFormat() != null)
                formats.addRule(new FormatRule(f, f.getViewFormat(), null, null, null));
        }
    }

    private void setUIBundle(Object manager, RuleBundle bundle)
    {
        if (manager instanceof RuleManager)
            ((RuleManager) manager).setUIBundle(m_gridView, bundle);
    }

    private static Color color(String hex)
    {
        return hex == null ? null : new Color(DataviewUtils.hexStringToInt(hex));
    }

    /**
     * A format as a rule: it applies where its discriminator, if any, picks the context and its
     * condition meets the value in the context, which it keeps for apply (rules are resolved one
     * context at a time).
     */
    private static class FormatRule extends Rule
    {
        private UIFormat m_format;
        private Object m_result;
        private Color m_bad, m_warning, m_good;
        private Object m_value;

        FormatRule(UIFormat format, Object result, Color bad, Color warning, Color good)
        {
            super(null, null, result);
            m_format = format;
            m_result = result;
            m_bad = bad;
            m_warning = warning;
            m_good = good;
        }

        public boolean applies(RuleContext context)
        {
            m_value = context.get(VALUE);
            if (m_format.getDiscriminator() != null && !m_format.getDiscriminator().isApplicable(context))
                return false;
            if (m_format.getGroup() == 5)
                return m_format.getStoplightColor(m_value, m_bad, m_warning, m_good) != null;
            return m_format.isSatisfied(m_value) || isNegativeRed();
        }

        private boolean isNegativeRed()
        {
            Double d = ConditionElement.toDouble(m_value);
            return m_format.isNegativeRed() && d != null && d.doubleValue() < 0;
        }

        public Object apply(Object target)
        {
            if (!(target instanceof ViewStyle))
                return m_format.isSatisfied(m_value) ? super.apply(target) : target;
            ViewStyle style = (ViewStyle) ((ViewStyle) target).clone();
            if (m_format.getGroup() == 5)
                style.setBackground(m_format.getStoplightColor(m_value, m_bad, m_warning, m_good));
            else if (m_format.isSatisfied(m_value) && m_result != null)
                style.merge((ViewStyle) m_result);
            if (isNegativeRed())
                style.setForeground(Color.red);
            return style;
        }
    }
}
