package oracle.dss.gridView.managers;

import oracle.dss.dataView.managers.RuleManager;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.gridView.GridViewHeaderStyleManager;
import oracle.dss.rules.ResolutionService;
import oracle.dss.rules.RuleContext;

/**
 * The styles of the header members: a copy of the initial style with the rules of the bundles,
 * then those of the user interface, resolved over it for the member's label.
 */
public class GridViewHeaderRuleStyles extends RuleManager implements GridViewHeaderStyleManager
{
    public ViewStyle getMetadataStyle(GridViewCommon view, Object rawValue, ViewStyle initStyle, int edge,
                                      int layer, int slice)
    {
        RuleContext context = new RuleContext();
        context.put(FormatModel.VALUE, rawValue);
        context.put(FormatModel.EDGE, Integer.valueOf(edge));
        context.put(FormatModel.LAYER, Integer.valueOf(layer));
        context.put(FormatModel.SLICE, Integer.valueOf(slice));
        Object style = initStyle == null ? new ViewStyle() : initStyle.clone();
        style = ResolutionService.resolveRules(context, style, m_bundles);
        if (m_uiBundle != null)
            style = ResolutionService.resolveRules(context, style, m_uiBundle);
        return (ViewStyle) style;
    }
}
