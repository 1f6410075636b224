// Stand-in for the outside HTML UI bean framework: where styles are looked up.
package oracle.cabo.style;

public interface StyleContext {
    StyleMap getStyleMap();
}
