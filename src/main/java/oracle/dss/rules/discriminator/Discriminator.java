package oracle.dss.rules.discriminator;

import oracle.dss.rules.RuleContext;

/** Decides which cells (by the facts of their context) a rule applies to. */
public interface Discriminator
{
    boolean isApplicable(RuleContext context);
}
