/*
 * Writes the tree depth first into one buffer, indenting each level by two more spaces; toString
 * returns the buffer's contents.
 */
package oracle.dss.util.xml;

import java.util.Vector;

/**
 * Writes an object node tree as XML text: properties become attributes, nested nodes and
 * containers child elements.
 */
public class XMLObjectWriter {
    public XMLObjectWriter() {
    }

    public void writeObjectNode(ObjectNode node) throws BIIOException {
        // The declaration is appended on every call, so each tree needs its own writer.
        m_text.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(node, "");
    }

    /** The XML written so far. */
    public String toString() {
        return m_text.toString();
    }

    private void write(BaseObjectNode node, String indent) {
        m_text.append(indent).append('<').append(node.getName());
        Vector properties = node.getProperties();
        for (int i = 0; i < properties.size(); i++) {
            PropertyNode p = (PropertyNode) properties.elementAt(i);
            m_text.append(' ').append(p.getName()).append("=\"");
            escape(p.getValueAsString());
            m_text.append('"');
        }
        Vector children = node.getChildren();
        // A node without children is written as an empty element that carries only its attributes.
        if (children.isEmpty()) {
            m_text.append("/>\n");
            return;
        }
        m_text.append(">\n");
        for (int i = 0; i < children.size(); i++)
            write((BaseObjectNode) children.elementAt(i), indent + "  ");
        m_text.append(indent).append("</").append(node.getName()).append(">\n");
    }

    private void escape(String value) {
        // A null value writes nothing, so its attribute becomes empty. Line breaks and tabs become
        // character references so a reader's attribute normalisation does not turn them into
        // spaces.
        for (int i = 0; value != null && i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': m_text.append("&amp;"); break;
                case '<': m_text.append("&lt;"); break;
                case '>': m_text.append("&gt;"); break;
                case '"': m_text.append("&quot;"); break;
                case '\n': m_text.append("&#10;"); break;
                case '\r': m_text.append("&#13;"); break;
                case '\t': m_text.append("&#9;"); break;
                default: m_text.append(c);
            }
        }
    }

    private StringBuffer m_text = new StringBuffer();
}
