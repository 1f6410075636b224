/*
 * Checks GraphRuleFormatter's automatic number formatting in the US locale and its override by a
 * rule bundle. Axis values are formatted with the axis's range and step, and data and pie values
 * by magnitude. After setUIBundle, a rule matching COMPONENT_TYPE 1 applies its two-decimal
 * ViewFormat. The same call with 2 as its sixth argument keeps the automatic form.
 */
package oracle.dss.graph.managers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.rules.Rule;
import oracle.dss.rules.RuleBundle;
import org.junit.jupiter.api.Test;

/** Axis and data values get automatic scale and decimals, and a matching rule overrides them. */
class GraphRuleFormatterTest
{
    private static ViewFormat format()
    {
        ViewFormat vf = new ViewFormat();
        // A fixed locale keeps the grouping and decimal marks stable for the string compares.
        vf.setLocale(Locale.US);
        return vf;
    }

    @Test
    void formatsNumbersByRule()
    {
        GraphRuleFormatter f = new GraphRuleFormatter();
        // 12000 on an axis up to 50000 stepping by 10000 is shown as "12", scaled to thousands
        // with no decimals.
        assertEquals("12", f.formatAxisValue(12000, format(), 50000, 0, 10000, 1, false, false, 10));
        assertEquals("0.25", f.formatAxisValue(0.25, format(), 1, 0, 0.25, 1, false, false, 10));

        ViewFormat twoDigits = new ViewFormat();
        twoDigits.setDecimalDigit(2);
        RuleBundle bundle = new RuleBundle();
        bundle.addRule(new Rule("COMPONENT_TYPE", new Integer(1), twoDigits));
        f.setUIBundle(null, bundle);
        assertEquals("12.00", f.formatAxisValue(12000, format(), 50000, 0, 10000, 1, false, false, 10));
        assertEquals("12", f.formatAxisValue(12000, format(), 50000, 0, 10000, 2, false, false, 10));
    }

    @Test
    void dataAndPieValuesScaleAndDecimalsByMagnitude()
    {
        GraphRuleFormatter f = new GraphRuleFormatter();
        // 1234567 in thousands is 1234.567, shown as "1,235" with no decimals.
        assertEquals("1,235", f.formatDataValue(1234567, format(), 1, 0, 0, false, null, false));
        assertEquals("12.50", f.formatPieValue(12.5, format(), false, null, false));
        // With the percent flag set, 0.5 is shown as "50.00%".
        assertEquals("50.00%", f.formatPieValue(0.5, format(), true, null, false));
    }
}
