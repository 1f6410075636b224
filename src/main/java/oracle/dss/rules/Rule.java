package oracle.dss.rules;

import oracle.dss.dataView.managers.ViewFormat;

/**
 * A rule: when the context holds the given value under the given key (always, with a null key),
 * its result applies. A ViewFormat result is merged into a copy of the format being resolved;
 * any other result replaces it.
 */
public class Rule
{
    private String m_key;
    private Object m_value;
    private Object m_result;

    public Rule(String key, Object value, Object result)
    {
        m_key = key;
        m_value = value;
        m_result = result;
    }

    public boolean applies(RuleContext context)
    {
        return m_key == null || (m_value == null ? context.get(m_key) == null : m_value.equals(context.get(m_key)));
    }

    public Object apply(Object target)
    {
        if (!(m_result instanceof ViewFormat) || !(target instanceof ViewFormat))
            return m_result;
        ViewFormat vf = (ViewFormat) ((ViewFormat) target).clone();
        vf.merge((ViewFormat) m_result);
        return vf;
    }
}
