// Stand-in for the outside HTML UI bean framework: a style property value that can't be parsed.
package oracle.cabo.style;

public class PropertyParseException extends Exception {
    public PropertyParseException(String message) {
        super(message);
    }
}
