package oracle.dss.gridView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A CSS style of an exported grid: a class name and its properties, in the order set. */
public class CSSStyle
{
    private String m_className;
    private LinkedHashMap m_properties = new LinkedHashMap();

    public CSSStyle(String className)
    {
        m_className = className;
    }

    public void setProperty(String name, String value)
    {
        m_properties.put(name, value);
    }

    /** The properties as a style attribute: "name:value;name:value". */
    public String toInlineString()
    {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = m_properties.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    /** The rule of the style sheet: ".class { properties }". */
    public String toString()
    {
        return "." + m_className + " { " + toInlineString() + " }";
    }
}
