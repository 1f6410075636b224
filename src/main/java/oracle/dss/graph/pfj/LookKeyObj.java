/*
 * Key of the look map: it pairs an object identity with an attribute so that each pair holds one
 * value, and equality and hashing use both parts.
 */
package oracle.dss.graph.pfj;

import java.io.Serializable;

import oracle.dss.graph.pfj.draw.IdentObj;

/** Key of one look entry: the object and the attribute. */
public class LookKeyObj implements Serializable
{
    private final IdentObj m_id;
    private final Attr m_attr;

    public LookKeyObj(IdentObj id, Attr attr)
    {
        // Keeps a new IdentObj built from id rather than the caller's instance.
        m_id = new IdentObj(id);
        m_attr = attr;
    }

    public IdentObj getIdentObj() { return m_id; }
    public Attr getAttr() { return m_attr; }

    public boolean equals(Object o)
    {
        // The attributes are compared by identity and the identities with equals, so hashCode
        // combines both to stay consistent with this.
        return o instanceof LookKeyObj && ((LookKeyObj) o).m_attr == m_attr && ((LookKeyObj) o).m_id.equals(m_id);
    }

    public int hashCode()
    {
        return m_id.hashCode() * 31 + m_attr.hashCode();
    }

    public String toString()
    {
        return m_id + "." + m_attr;
    }
}
