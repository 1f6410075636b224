/*
 * Forms a node of the hierarchical grid tree and exposes it as a DataObject with "expandable" and
 * "nodes" values. Visible rows are numbered depth-first: an entry is row 0 of its own subtree, and
 * its children's subtrees follow only while it is expanded. getVisibleTreeCount, findEntry and
 * findIndex all walk this same ordering. Parent links are set by addChild, which the constructor
 * calls, so a child's parent field and its parent's child list agree.
 */
package oracle.dss.thin.beans.hgrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;

public class BaseHGridEntry implements DataObject {

    public BaseHGridEntry(BaseHGridEntry parent) {
        // Passing a parent appends this entry as that parent's last child.
        if (parent != null) {
            parent.addChild(this);
        } else {
            setParent(null);
        }
    }

    public void setLocale(Locale loc)
    {
        if (_children != null)
        {
            for (int i = 0; i < _children.size(); ++i)
            {
                ((BaseHGridEntry)_children.get(i)).setLocale(loc);
            }
        }
    }

    /**
     * @return the parent entry, or null for the root
     */
    public BaseHGridEntry getParent() {
        return _parent;
    }

    /**
     * @param parent
     */
    public void setParent(BaseHGridEntry parent) {
        _parent = parent;
    }

    public boolean isExpanded() {
        return _expanded;
    }

    public void setExpanded(boolean expanded) {
        _expanded = expanded;
    }
    
    public void expandAll(boolean expanded) {
        // Collapsing skips the root, whose expansion state is left as it was; expanding applies to
        // every entry in the subtree.
        if (getParent() != null || expanded) {
            setExpanded(expanded);
        }
        if (_children != null) {
            for (int i = 0; i < _children.size(); i++) {
                ((BaseHGridEntry) _children.get(i)).expandAll(expanded);
            }
        }
    }

    public void exposeEntry() {
        // Expands each ancestor up to the root; the entry's own expansion state is not touched.
        if (_parent != null) {
            _parent.setExpanded(true);
            _parent.exposeEntry();
        }
    }

    public List getChildren() {
        return _children;
    }

    public void setChildren(List children) {
        _children = children;
    }

    /**
     * Counts this row plus, when expanded, every visible descendant; an expanded entry with two
     * collapsed children gives 3.
     */
    public int getVisibleTreeCount() {
        int count = 1;
        if (isExpanded() && _children != null) {
            for (int i = 0; i < _children.size(); i++) {
                count += ((BaseHGridEntry) _children.get(i)).getVisibleTreeCount();
            }
        }
        return count;
    }

    /**
     * Each child occupies a block of visible rows starting at child_index. With expanded child A
     * showing 2 rows followed by B, index 1 is A, index 2 is A's first child, and index 3 maps to
     * B at local index 0. An index past the last block, or any index other than 0 under a
     * collapsed entry, gives null.
     */
    public BaseHGridEntry findEntry(int index) {
        if (index == 0)
            return this;
        if (isExpanded() && _children != null) {
            int child_index = 1;
            for (int i = 0; i < _children.size(); ++i) {
                BaseHGridEntry child = (BaseHGridEntry) _children.get(i);
                int next_index = (child_index + child.getVisibleTreeCount());
                if (index < next_index) {
                    return child.findEntry(index - child_index);
                }
                child_index = next_index;
            }
        }
        return null;
    }

    /**
     * The root is always row 0; any other entry asks its parent for its position.
     */
    public int findIndex() {
        BaseHGridEntry parent = getParent();
        if (parent == null)
            return 0;
        return parent.findIndex(this);
    }
    
    /**
     * The result is the parent's row plus one, plus the visible sizes of the siblings before
     * child. It returns -1 if this entry is collapsed or any ancestor is.
     */
    public int findIndex(BaseHGridEntry child) {
        int index = findIndex();
        if (index < 0)
            return index;
        if (!isExpanded())
            return -1;
        ++index;
        if (_children != null) {
            int child_offset = 1;
            for (int i = 0; i < _children.size(); i++) {
                if (_children.get(i) == child)
                    break;
                index += ((BaseHGridEntry) _children.get(i)).getVisibleTreeCount();
            }
        }
        return index;
    }

    public Object selectValue(RenderingContext rc, Object key) {
        if (key != null) {
            // "expandable" gives "expanded" or "collapsed" only for entries that have children,
            // and "no" otherwise.
            if (key.equals("expandable")) {
                if (_children != null && _children.size() > 0)
                    return isExpanded() ? "expanded" : "collapsed";
                return "no";
            } else if (key.equals("nodes")) {
                // "nodes" wraps the children in an ArrayDataSet; a childless entry, any other key
                // or a null key gives null.
                if (_children != null && _children.size() > 0) {
                    DataObject[] data = new DataObject[_children.size()];
                    for (int i = 0; i < _children.size(); ++i) {
                        data[i] = (DataObject) _children.get(i);
                    }
                    return new ArrayDataSet(data);
                }
            }
        }
        return null;
    }

    public void addChild(BaseHGridEntry child) {
        if (_children == null) {
            // The list is created on the first add, so a leaf keeps a null child list, which the
            // other methods treat as having no children.
            _children = new ArrayList();
        }
        _children.add(child);
        child.setParent(this);
    }

    protected BaseHGridEntry _parent;
    protected boolean _expanded = false;
    protected List _children;
}
