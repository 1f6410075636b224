package oracle.dss.rules;

import java.util.Vector;

/** Resolves an object through rule bundles: each rule that applies to the context is applied in turn. */
public class ResolutionService
{
    /** The target after the rules of the bundle; a null bundle leaves it as it is. */
    public static Object resolveRules(RuleContext context, Object target, RuleBundle bundle)
    {
        Vector rules = bundle != null ? bundle.getRules() : new Vector();
        for (int i = 0; i < rules.size(); i++)
        {
            Rule rule = (Rule) rules.elementAt(i);
            if (rule.applies(context))
                target = rule.apply(target);
        }
        return target;
    }

    /** The target after each bundle of the vector, in order. */
    public static Object resolveRules(RuleContext context, Object target, Vector bundles)
    {
        for (int i = 0; bundles != null && i < bundles.size(); i++)
            target = resolveRules(context, target, (RuleBundle) bundles.elementAt(i));
        return target;
    }
}
