// Stand-in for the outside HTML UI bean framework: a row of data read by key.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataObject {
    Object selectValue(RenderingContext context, Object select);
}
