package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.UINode;
import oracle.dss.dataView.datacache.BaseCachedDataSource;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.table.ThinTable;

/**
 *  The RotateTool allows users to swap axes and reorder dimensions.
 */
public class RotateTool extends BaseViewTool {
    /**
     *  Creates a RotateTool that can be shared by multiple view components.
     */
    public RotateTool() {
        // No view is bound here; one is supplied later through setView, so the tool can be shared
        // by several views.
        init();
    }

    /**
     *  @param view A Crosstab or Table component to perform rotate operations on.
     */
    public RotateTool(ThinDataviewCommon view) {
        super(view);
        init();
    }

    /**
     *  sets up the tool
     */
    protected void init() {
        // The field initializer has already run when the constructors reach this call, so the
        // default name is "rt".
        setThinBeanName(m_defaultName);
    }

    /**
     *  <p>Sets the source view to perform axis rotations on.</p>
     *
     *  @param view a Crosstab or Table component
     */
    public void setView(ThinDataviewCommon view) {

        super.setView(view);
        // The relational flag is recomputed on every view change. A null view or a crosstab leaves
        // it false.
        m_fRelational = (view instanceof ThinTable);
    }

    /**
     *  <p>Returns whether the view is relational or not. Should be
     *  used only for views with 2D layout. (Table or Crosstab)</p>
     *
     *  @return true if the view is relational
     */
    public boolean isViewRelational() {
        return m_fRelational;
    }

    /**
     *  Determines whether invisible page items are rotatable.
     *
     *  @return Whether page items are rotatable.
     */
    public boolean isInvisiblePageItemsRotatable() {
        return m_pageItemsRotatable;
    }

    /**
     *  Whether to allow users to rotate invisible page items.
     *  @param rotatable True or False
     */
    public void setInvisiblePageItemsRotatable(boolean rotatable) {
        m_pageItemsRotatable = rotatable;
    }

    /**
     *  <p>Called in response to a postback event sent when the
     *  user utilizes the RotateToolBean's Rotate component.</p>
     *
     *  @param provider a query parameter provider
     *  @exception ThinException
     */
    public int handleComponentEvent(QueryParameterProvider provider)
           throws ThinException {
        String event = provider.getQueryParameter("event");

        // Assumes the request carries an "event" parameter. Only the advanced rotate event is
        // handled here; the listeners do the actual rotation.
        if (event.equals("bi_adRotate")) {
            // pass the advanced rotate request on to the listeners
            ViewToolEvent te = new ViewToolEvent(this,
                                                 "bi_adRotate",
                                                 provider);

            fireViewToolEvent(te);

            // Returns 0 once the event has been passed on. Any other event returns 1.
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     *  <p>Gets a UINode representing the contents in the RotateToolBean.</p>
     *
     * @return a UINode
     */
    public UINode getContentUINode() {
        if (m_UINode == null) {
            // The bean is built once and reused, so later view changes do not rebuild it.
            m_UINode = new RotateToolBean(this);
        }
        return m_UINode;
    }

    /**
     *  Returns the display name. If none has been explicitly
     *  set it will return a standard resource string.
     *
     *  @return rotate tool display name
     */
    public String getDisplayName() {
        String displayName = super.getDisplayName();
        if (displayName == null)
            displayName = getResourceString("rotate");
        return displayName;
    }

    /**
     *  Returns true if the rotate tool has a non null view whose
     *  data source is neither cached nor local.
     *
     *  @return true if it is enabled
     */
    public boolean isEnabled() {
        // Rotation is unavailable without a view, for cached data sources, and for local data
        // sources.
        return super.isEnabled() && (getView() != null) &&
            !(getView().getDataSource() instanceof BaseCachedDataSource) && !isLocalDataSource();
    }

    protected String m_defaultName = "rt";

    protected boolean m_fRelational;

    protected boolean m_pageItemsRotatable = false;

    protected UINode m_UINode = null;

} // RotateTool
