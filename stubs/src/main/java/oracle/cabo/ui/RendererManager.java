// Stand-in for the outside HTML UI bean framework: the renderer registry.
package oracle.cabo.ui;

import java.util.concurrent.ConcurrentHashMap;

/** Renderers keyed by (namespace, local name) of the bean they render. */
public final class RendererManager {
    private static final ConcurrentHashMap<String, Renderer> RENDERERS = new ConcurrentHashMap<>();

    private RendererManager() {
    }

    public static void registerRenderer(String namespace, String localName, Renderer renderer) {
        RENDERERS.put(namespace + ' ' + localName, renderer);
    }

    /** Null when nothing is registered for the pair. */
    public static Renderer getRenderer(String namespace, String localName) {
        return RENDERERS.get(namespace + ' ' + localName);
    }
}
