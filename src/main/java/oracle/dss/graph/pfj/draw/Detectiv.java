package oracle.dss.graph.pfj.draw;

import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Vector;

import oracle.dss.graph.pfj.VC;

/** The list of draw objects of one chart, in painting order; each Det* constructor adds itself. */
public class Detectiv implements Serializable
{
    private Vector m_list = new Vector();

    /** The live list of DetObj. */
    public Vector getVectorList()
    {
        return m_list;
    }

    void add(DetObj obj)
    {
        m_list.addElement(obj);
    }

    /** Paints every object in list order on g, converting virtual coordinates with vc. */
    public void draw(Graphics2D g, VC vc)
    {
        for (int i = 0; i < m_list.size(); i++)
            ((DetObj) m_list.elementAt(i)).draw(g, vc);
    }
}
