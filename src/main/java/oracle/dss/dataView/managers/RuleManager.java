package oracle.dss.dataView.managers;

import java.util.Vector;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.rules.RuleBundle;
import oracle.dss.util.xml.ObjectNode;

/**
 * Base of the format managers: the rule bundles a view's formats are resolved through, and the
 * bundle the user interface adds on top of them.
 */
public abstract class RuleManager
{
    protected Vector m_bundles;
    protected RuleBundle m_uiBundle;

    public Vector getBundles()
    {
        return m_bundles;
    }

    /** Sets the bundle whose rules are resolved last, over the other bundles. */
    public void setUIBundle(DataviewCommon view, RuleBundle bundle)
    {
        m_uiBundle = bundle;
    }

    /** A node of the given name for the manager; its rules are code and are not written. */
    public ObjectNode getXML(boolean allProperties, String name, DataviewCommon view)
    {
        return new ObjectNode(name);
    }
}
