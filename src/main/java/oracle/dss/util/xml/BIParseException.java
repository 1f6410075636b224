package oracle.dss.util.xml;

/**
 * XML (or a DTD) that does not parse or validate, with the line where it failed.
 */
public class BIParseException extends Exception {
    public BIParseException(String message, int lineNumber) {
        super(message);
        m_lineNumber = lineNumber;
    }

    public int getLineNumber() {
        return m_lineNumber;
    }

    private int m_lineNumber;
}
