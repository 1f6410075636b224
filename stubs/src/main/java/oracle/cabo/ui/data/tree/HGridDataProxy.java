// Stand-in for the outside HTML UI bean framework: the navigation of a tree grid.
package oracle.cabo.ui.data.tree;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/** Where the expand and collapse links of a tree grid go, and its bread crumbs. */
public interface HGridDataProxy {
    DataObjectList getBreadCrumbs(RenderingContext context, DataObject focus);

    boolean isExpandAllEnabled(RenderingContext context, DataObject focus);

    String getCollapseDestination(RenderingContext context, DataObject focus, int index);

    String getExpandDestination(RenderingContext context, DataObject focus, int index);

    String getCollapseAllDestination(RenderingContext context, DataObject focus);

    String getExpandAllDestination(RenderingContext context, DataObject focus);
}
