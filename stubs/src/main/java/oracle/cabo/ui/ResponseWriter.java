// Stand-in for the outside HTML UI bean framework: writes HTML with escaping.
package oracle.cabo.ui;

import java.io.IOException;
import java.io.Writer;
import java.util.Set;

/** Writes elements to the page; text and attribute values are escaped. */
public class ResponseWriter {
    private static final Set<String> VOID = Set.of("br", "img", "input", "hr", "col", "area", "meta", "link");
    private final Writer _out;
    private boolean _open;

    public ResponseWriter(Writer out) {
        _out = out;
    }

    public void startElement(String name) throws IOException {
        _close();
        _out.write('<' + name);
        _open = true;
    }

    /** Null and FALSE write nothing; TRUE writes a boolean attribute. */
    public void writeAttribute(String name, Object value) throws IOException {
        if (value == null || Boolean.FALSE.equals(value))
            return;
        _out.write(' ' + name);
        if (!Boolean.TRUE.equals(value)) {
            _out.write("=\"");
            _escape(value.toString());
            _out.write('"');
        }
    }

    public void writeText(Object text) throws IOException {
        _close();
        if (text != null)
            _escape(text.toString());
    }

    /** Writes markup or script as given. */
    public void writeRaw(String text) throws IOException {
        _close();
        _out.write(text);
    }

    public void endElement(String name) throws IOException {
        boolean isVoid = _open && VOID.contains(name);
        _close();
        if (!isVoid)
            _out.write("</" + name + '>');
    }

    private void _close() throws IOException {
        if (_open)
            _out.write('>');
        _open = false;
    }

    private void _escape(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': _out.write("&amp;"); break;
                case '<': _out.write("&lt;"); break;
                case '>': _out.write("&gt;"); break;
                case '"': _out.write("&quot;"); break;
                case '\'': _out.write("&#39;"); break;
                default: _out.write(c);
            }
        }
    }
}
