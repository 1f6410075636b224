/*
 * Models a hierarchical grid as a tree of BaseHGridEntry nodes under one root entry, tracking one
 * selected entry and turning request parameters into expand, collapse and selection changes. Rows
 * are addressed by a flat index over the currently visible rows, so drill and selection requests
 * resolve that index through the root's findEntry. The nested HGridProxy turns each expand or
 * collapse action into a form-submit script carrying the event name and row index that
 * handleComponentEvent later decodes. The proxy is built once and cached, so the form name given
 * on the first getHGridDataProxy call is the one used afterwards.
 */
package oracle.dss.thin.beans.hgrid;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.tree.BaseHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.util.QueryParameterProviderDataSet;

public class BaseHGrid extends BaseThinBeanUI {

    public BaseHGrid(String name) {
        setThinBeanName(name);
    }

    @Override
    public void setLocale(Locale loc) {
        super.setLocale(loc);

        // Passes the locale down through the entry tree; with no root, only the bean's own locale
        // changes.
        BaseHGridEntry root = _root;
        if (root != null) {
            root.setLocale(loc);
        }
    }

    public BaseHGridEntry getRoot() {
        return _root;
    }

    public void setRoot(BaseHGridEntry root) {
        _root = root;
        // The selection is cleared because the old selected entry belongs to the previous tree.
        _selected = null;
    }

    public BaseHGridEntry getSelected() {
        return _selected;
    }

    public void setSelected(BaseHGridEntry selected) {
        _selected = selected;

        // exposeEntry expands every ancestor, so the selected entry becomes a visible row that
        // getSelectedIndex can locate.
        selected.exposeEntry();
    }

    /**
     * Handles a 'component' event.
     * @param provider
     * @return int
     * @throws ThinException
     */
    public int handleComponentEvent(QueryParameterProvider provider) throws ThinException {
        // Dispatches on the "event" parameter; single-row expand and collapse also read
        // "bi_index", the visible row index written by HGridProxy. The handlers in this class
        // return 0 and an unrecognised event returns 1.
        String event = provider.getQueryParameter("event");
        if (event.equals("bi_collapse")) {
            return handleDrillEvent(Integer.parseInt(provider.getQueryParameter("bi_index")), false);
        } else if (event.equals("bi_expand")) {
            return handleDrillEvent(Integer.parseInt(provider.getQueryParameter("bi_index")), true);
        } else if (event.equals("bi_clpsall")) {
            return handleDrillAllEvent(false);
        } else if (event.equals("bi_expall")) {
            return handleDrillAllEvent(true);
        }
        return 1;
    }

    /**
     * Processes the user input for this component.
     * @param provider
     */
    protected void processComponentInput(QueryParameterProvider provider) throws ThinException {
        QueryParameterProviderDataSet data = new QueryParameterProviderDataSet(provider, getEventOrigin());
        // The selection is read from parameters scoped by this component's event origin; -1 means
        // nothing was posted, and the current selection is then kept.
        int index = SelectionUtils.getSelectedIndex(data);
        if (index != -1) {
            setSelectedIndex(index);
        }
    }

    /**
     * Maps a visible row index to its entry. With no root it returns -1 and leaves the previous
     * selection in place, while an index outside the visible rows clears the selection to null and
     * also returns -1.
     */
    protected int setSelectedIndex(int index) {
        BaseHGridEntry root = _root;
        if (root == null) {
            return -1;
        }
        _selected = root.findEntry(index);
        if (_selected == null) {
            return -1;
        }
        return index;
    }

    /**
     * @return int
     */
    public int getSelectedIndex() {
        // Returns -1 when nothing is selected or when a collapsed ancestor hides the selected
        // entry, because findIndex reports -1 for hidden entries.
        BaseHGridEntry selected = _selected;
        if (selected == null)
            return -1;
        return selected.findIndex();
    }

    /**
     * @param index
     * @param expand
     */
    protected int handleDrillEvent(int index, boolean expand) throws ThinException {
        BaseHGridEntry root = _root;
        if (root != null) {
            // The index counts visible rows, so it is resolved against the current expansion
            // state; an index that matches no entry is ignored and the method still returns 0.
            BaseHGridEntry entry = root.findEntry(index);
            if (entry != null) {
                entry.setExpanded(expand);
            }
        }
        return 0;
    }

    protected DataObject getDataObjectByIndex(int index) {
        BaseHGridEntry root = _root;
        if (root == null)
            return null;
        // Same visible-index lookup, giving null when there is no root or the index falls outside
        // the visible rows.
        return root.findEntry(index);
    }

    /**
     * @param expand
     */
    protected int handleDrillAllEvent(boolean expand) {
        BaseHGridEntry root = _root;
        if (root != null) {
            // expandAll leaves the root's own expansion state unchanged when collapsing, so
            // collapse-all affects only the descendants.
            root.expandAll(expand);
        }
        return 0;
    }

    private BaseHGridEntry _root;
    private BaseHGridEntry _selected;
    private HGridDataProxy _proxy;

    public HGridDataProxy getHGridDataProxy(String form_name) {
        // Created on the first call and cached; later calls ignore form_name.
        if (_proxy == null) {
            _proxy = createHGridDataProxy(form_name);
        }
        return _proxy;
    }

    protected HGridDataProxy createHGridDataProxy(String form_name) {
        // Subclasses can override this to supply a different proxy; getHGridDataProxy caches
        // whatever it returns.
        return new HGridProxy(null, this, form_name);
    }

    // --------------------------------------------------------------------------
    // H-Grid DataModel Wrapper.
    // --------------------------------------------------------------------------

    /**
     * Exposes the grid entries as an HGrid data model.
     */

    protected static class HGridProxy extends BaseHGridDataProxy {

        public HGridProxy(BaseHGrid owner, BaseHGrid hgrid, String form_name) {
            this.owner = owner;
            _hgrid = hgrid;
            _formName = form_name;
        }

        public DataObjectList getBreadCrumbs(RenderingContext rc, DataObject focus) {
            // Returning null supplies no breadcrumb trail.
            return null;
        }

        public boolean isExpandAllEnabled(RenderingContext rc, DataObject focus) {
            return true;
        }

        public String getCollapseDestination(RenderingContext rc, DataObject focus, int index) {
            // Each destination is a script that submits the named form with the grid's event
            // source, its origin path, the event name and, for single-row actions, the row index,
            // all of which handleComponentEvent reads back.
            String[][] data = { { "source", _hgrid.getEventSource() }, { "bi_cPath", _hgrid.getEventOrigin() },
                    { "event", "bi_collapse" }, { "bi_index", Integer.toString(index) } };
            return CaboUtils.getHRefSubmitFormScript(rc, _formName, null, null, data);
        }

        public String getExpandDestination(RenderingContext rc, DataObject focus, int index) {
            String[][] data = { { "source", _hgrid.getEventSource() }, { "bi_cPath", _hgrid.getEventOrigin() },
                    { "event", "bi_expand" }, { "bi_index", Integer.toString(index) } };
            return CaboUtils.getHRefSubmitFormScript(rc, _formName, null, null, data);
        }

        public String getCollapseAllDestination(RenderingContext rc, DataObject focus) {
            String[][] data = { { "source", _hgrid.getEventSource() }, { "bi_cPath", _hgrid.getEventOrigin() },
                    { "event", "bi_clpsall" } };
            return CaboUtils.getHRefSubmitFormScript(rc, _formName, null, null, data);
        }

        public String getExpandAllDestination(RenderingContext rc, DataObject focus) {
            String[][] data = { { "source", _hgrid.getEventSource() }, { "bi_cPath", _hgrid.getEventOrigin() },
                    { "event", "bi_expall" } };
            return CaboUtils.getHRefSubmitFormScript(rc, _formName, null, null, data);
        }

        final BaseHGrid owner;
        protected BaseHGrid _hgrid = null;
        protected String _formName = null;
    }
}
