/*
 * Applies its result wherever its discriminator accepts the context, in place of the key and value
 * test of Rule.
 */
package oracle.dss.rules;

import oracle.dss.rules.discriminator.Discriminator;

/** A rule that applies where its discriminator says. */
public class DiscriminatorRule extends Rule
{
    private Discriminator m_discriminator;

    public DiscriminatorRule(Discriminator discriminator, Object result)
    {
        // Key and value stay null because applies asks the discriminator instead.
        super(null, null, result);
        m_discriminator = discriminator;
    }

    public Discriminator getDiscriminator()
    {
        return m_discriminator;
    }

    public boolean applies(RuleContext context)
    {
        return m_discriminator.isApplicable(context);
    }
}
