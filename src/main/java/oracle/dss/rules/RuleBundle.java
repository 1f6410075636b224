package oracle.dss.rules;

import java.util.Vector;

/** An ordered set of rules; later rules override earlier ones. */
public class RuleBundle
{
    private Vector m_rules = new Vector();

    public void addRule(Rule rule)
    {
        m_rules.addElement(rule);
    }

    public Vector getRules()
    {
        return m_rules;
    }
}
