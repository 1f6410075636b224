/*
 * Holds one name and its text value, and converts the value on demand each time it is read.
 */
package oracle.dss.util.xml;

/**
 * A named value of a node, written as an XML attribute.
 */
public class PropertyNode {
    public PropertyNode(String name, String value) {
        m_name = name;
        m_value = value;
    }

    public String getName() {
        return m_name;
    }

    public String getValueAsString() {
        return m_value;
    }

    public int getValueAsInteger() {
        // Surrounding whitespace is ignored, so " 12 " gives 12; text that is not an integer
        // throws NumberFormatException.
        return Integer.parseInt(m_value.trim());
    }

    public double getValueAsDouble() {
        return Double.parseDouble(m_value.trim());
    }

    public boolean getValueAsBoolean() {
        return Boolean.valueOf(m_value.trim()).booleanValue();
    }

    private String m_name;
    private String m_value;
}
