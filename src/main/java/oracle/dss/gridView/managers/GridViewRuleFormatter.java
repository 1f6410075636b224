package oracle.dss.gridView.managers;

import oracle.dss.dataView.managers.RuleManager;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.gridView.GridViewFormatManager;
import oracle.dss.rules.ResolutionService;
import oracle.dss.rules.RuleContext;

/**
 * Formats the numbers of the data cells: the view's format with the rules of the bundles, then
 * those of the user interface (the number formats of the cell formats), resolved over it.
 * Other values show as their text.
 */
public class GridViewRuleFormatter extends RuleManager implements GridViewFormatManager
{
    public Object formatDataValue(GridViewCommon view, Object rawValue, int column, int row, int[] pageHPos,
                                  ViewFormat viewFormat)
    {
        if (!(rawValue instanceof Number))
            return rawValue == null ? null : rawValue.toString();
        RuleContext context = new RuleContext();
        context.put(FormatModel.VALUE, rawValue);
        context.put(FormatModel.ROW, Integer.valueOf(row));
        context.put(FormatModel.COLUMN, Integer.valueOf(column));
        Object format = viewFormat == null ? new ViewFormat() : viewFormat.clone();
        format = ResolutionService.resolveRules(context, format, m_bundles);
        if (m_uiBundle != null)
            format = ResolutionService.resolveRules(context, format, m_uiBundle);
        return ((ViewFormat) format).DoubleToString(((Number) rawValue).doubleValue());
    }
}
