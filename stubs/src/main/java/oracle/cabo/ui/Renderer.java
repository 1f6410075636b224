// Stand-in for the outside HTML UI bean framework: renders a node as HTML.
package oracle.cabo.ui;

import java.io.IOException;

public interface Renderer {
    void render(RenderingContext context, UINode node) throws IOException;
}
