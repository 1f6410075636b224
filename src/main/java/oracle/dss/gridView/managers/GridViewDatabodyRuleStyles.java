package oracle.dss.gridView.managers;

import oracle.dss.dataView.managers.RuleManager;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.gridView.GridViewDatabodyStyleManager;
import oracle.dss.rules.ResolutionService;
import oracle.dss.rules.RuleContext;

/**
 * The styles of the data cells: a copy of the initial style with the rules of the bundles, then
 * those of the user interface (conditional, stoplight and selection formats), resolved over it
 * for the cell's raw value.
 */
public class GridViewDatabodyRuleStyles extends RuleManager implements GridViewDatabodyStyleManager
{
    public ViewStyle getDataStyle(GridViewCommon view, Object rawValue, ViewStyle initStyle, int row, int col,
                                  int[] pageHPos)
    {
        RuleContext context = new RuleContext();
        context.put(FormatModel.VALUE, rawValue);
        context.put(FormatModel.ROW, Integer.valueOf(row));
        context.put(FormatModel.COLUMN, Integer.valueOf(col));
        Object style = initStyle == null ? new ViewStyle() : initStyle.clone();
        style = ResolutionService.resolveRules(context, style, m_bundles);
        if (m_uiBundle != null)
            style = ResolutionService.resolveRules(context, style, m_uiBundle);
        return (ViewStyle) style;
    }
}
