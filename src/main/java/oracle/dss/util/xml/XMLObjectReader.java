/*
 * The XML comes from either a string or a stream. setDTD loads the DTD bytes from the class path
 * and checks them at once. readObjectNode parses with a resolver that answers every external
 * entity from those bytes, and with an error handler that turns validity errors into failures.
 * toNode then rebuilds the DOM as ObjectNodes: attributes become properties, and child elements
 * become children. When validating, the text is read whole, and a DOCTYPE naming the DTD is
 * inserted if the text has none.
 */
package oracle.dss.util.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads XML text, as XMLObjectWriter writes it, back into an object node tree with the JDK's
 * parser. With validation on and a DTD set, the text is checked against that DTD.
 */
public class XMLObjectReader {
    public XMLObjectReader(String xml) {
        m_xml = xml;
    }

    public XMLObjectReader(InputStream stream) {
        m_stream = stream;
    }

    public void setValidationMode(boolean validate) {
        m_validate = validate;
    }

    /**
     * Sets the DTD, a class path resource, and the root element it describes.
     * @throws BIParseException if the DTD is missing or does not parse
     */
    public void setDTD(String resourcePath, String root) throws BIParseException {
        // Class.getResourceAsStream resolves a path without a leading "/" against this class's
        // package.
        try (InputStream in = XMLObjectReader.class.getResourceAsStream(resourcePath)) {
            if (in == null)
                throw new BIParseException("DTD not found: " + resourcePath, 0);
            m_dtd = in.readAllBytes();
        } catch (IOException e) {
            throw new BIParseException(e.getMessage(), 0);
        }
        m_dtdPath = resourcePath;
        m_root = root;
        try {
            // An empty root element under a DOCTYPE for the DTD is parsed without validation. The
            // DTD is still read through the entity resolver, so a DTD that does not parse fails
            // here rather than on the first read.
            parse(new InputSource(new StringReader(doctype() + "<" + root + "/>")), false);
        } catch (SAXParseException e) {
            // Clearing the bytes keeps readObjectNode from validating against a DTD that failed.
            m_dtd = null;
            throw new BIParseException(e.getMessage(), e.getLineNumber());
        } catch (Exception e) {
            m_dtd = null;
            throw new BIParseException(e.getMessage(), 0);
        }
    }

    public ObjectNode readObjectNode() throws BIParseException, BISAXException, BIIOException {
        try {
            // Turning validation on without a DTD that loaded gives a plain, non-validating parse.
            boolean validate = m_validate && m_dtd != null;
            InputSource source;
            if (validate) {
                // A stream is read whole and decoded as UTF-8 so the DOCTYPE can be added to its
                // text.
                String xml = m_xml != null ? m_xml
                    : new String(m_stream.readAllBytes(), StandardCharsets.UTF_8);
                source = new InputSource(new StringReader(withDoctype(xml)));
            } else if (m_xml != null) {
                source = new InputSource(new StringReader(m_xml));
            } else {
                // Without validation the stream goes straight to the parser, which works out the
                // encoding itself.
                source = new InputSource(m_stream);
            }
            return toNode(parse(source, validate));
        } catch (SAXParseException e) {
            // SAXParseException is caught before its superclass SAXException so its line number is
            // kept.
            throw new BIParseException(e.getMessage(), e.getLineNumber());
        } catch (SAXException | ParserConfigurationException e) {
            throw new BISAXException(e.getMessage());
        } catch (IOException e) {
            throw new BIIOException(e.getMessage());
        }
    }

    private Element parse(InputSource source, boolean validate)
        throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        // Per JAXP, this only takes effect when a validating parse has a DTD; toNode skips text
        // nodes in any case.
        factory.setIgnoringElementContentWhitespace(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Whatever system id the DOCTYPE names, the parser gets the stored DTD bytes, or empty
        // input when there is none, so nothing is fetched from a file or the network.
        builder.setEntityResolver((publicId, systemId) ->
            new InputSource(new ByteArrayInputStream(m_dtd == null ? new byte[0] : m_dtd)));
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            // By default a validity error is only reported; throwing it makes an invalid document
            // fail the parse.
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        return builder.parse(source).getDocumentElement();
    }

    private String doctype() {
        return "<!DOCTYPE " + m_root + " SYSTEM \"" + m_dtdPath + "\">";
    }

    /** Puts the DOCTYPE of the DTD in text that has none, after any XML declaration. */
    private String withDoctype(String xml) {
        // Any occurrence of "<!DOCTYPE" counts, and such text is left as it is.
        if (xml.contains("<!DOCTYPE"))
            return xml;
        // For text starting "<?xml version=\"1.0\"?><a/>", the DOCTYPE goes right after "?>";
        // otherwise it goes at the very start.
        int at = xml.startsWith("<?xml") ? xml.indexOf("?>") + 2 : 0;
        return xml.substring(0, at) + doctype() + xml.substring(at);
    }

    private ObjectNode toNode(Element element) {
        ObjectNode node = new ObjectNode(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            // Properties are added in the order the DOM attribute map lists them.
            Attr a = (Attr) attributes.item(i);
            node.addProperty(a.getName(), a.getValue());
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only element children become nodes; text and comments are dropped.
            if (child instanceof Element)
                node.addChild(toNode((Element) child));
        }
        return node;
    }

    private String m_xml;
    private InputStream m_stream;
    private boolean m_validate;
    private byte[] m_dtd;
    private String m_dtdPath;
    private String m_root;
}
