// Stand-in for the outside HTML UI bean framework: a value found at rendering time.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue {
    Object getValue(RenderingContext context);
}
