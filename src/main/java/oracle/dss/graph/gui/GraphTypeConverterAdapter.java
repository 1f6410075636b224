package oracle.dss.graph.gui;

import java.util.Vector;

import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.Type;

/**
 * The type converter of the graph tools and pages. For the Swing tools a type's icon names lead
 * into this package's images folder; a thin (HTML) client keeps the plain names, which its pages
 * resolve against their own image base.
 */
public class GraphTypeConverterAdapter extends GraphTypeConverter
{
    private boolean m_thin;

    public void setThin(boolean thin)
    {
        m_thin = thin;
    }

    public Vector getTypes()
    {
        Vector types = super.getTypes();
        for (int i = 0; !m_thin && i < types.size(); i++)
        {
            Type type = (Type)types.elementAt(i);
            type.fileName = "images/" + type.fileName;
            type.sFileName = "images/" + type.sFileName;
        }
        return types;
    }
}
