package oracle.dss.thin.test;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.gridView.GridView;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.CrosstabBean;
import oracle.dss.thin.beans.crosstab.CrosstabDatabody;
import oracle.dss.thin.beans.crosstab.CrosstabPivotHeader;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.gridView.GridViewBean;
import oracle.dss.thin.beans.gridView.ThinGridView;

/**
 * CrosstabTestSession - extends GridViewTestSession for crosstab testing 
 *
 */
public class CrosstabTestSession extends GridViewTestSession {
    /** the thin crosstab */
    protected ThinCrosstab m_crosstab;

    protected ThinGridView createThinGridView() {
      // The crosstab is also kept in m_crosstab, which handleEvent uses. createGridViewBean
      // expects this instance back for its cast.
      m_crosstab = new ThinCrosstab();
      return m_crosstab;
    }

    protected GridView createGridView() {
      return new Crosstab();
    }

    protected GridViewBean createGridViewBean(ThinGridView gridView) {
      return new CrosstabBean((ThinCrosstab) gridView);
    }

    /** Constructs a crosstab session */
    public CrosstabTestSession(TestServlet servlet) {
        super(servlet);
    }

    /**
     * Handles an incoming event.  If the event is for this session, the
     * "databodyVisible", "rowHeaderVisible", "colHeaderVisible" and "outline"
     * events toggle the matching crosstab setting; other events are passed
     * to the superclass.  Returns 1 if the event is not for this session.
     */
    public int handleEvent(QueryParameterProvider request) throws ThinException {
        String source = request.getQueryParameter("source");
        // Events from other beans (the view toolbar's) go to the superclass, which returns 1 for
        // those it does not handle.
        if (source == null || !getThinBeanName().equals(source))
            return super.handleEvent(request);
        // event must be present whenever source matches, since equals is called on it.
        String event = request.getQueryParameter("event");
        // Set before dispatch, so it is in place even when the event goes on to the superclass.
        m_currentPage = "view";


        // Each toggle flips the current value, so the same event twice restores the original
        // state.
        if (event.equals("databodyVisible")) {
                ((CrosstabDatabody)(m_crosstab.getDatabody())).setVisible(!((CrosstabDatabody)(m_crosstab.getDatabody())).isVisible());
        } else if (event.equals("rowHeaderVisible")) {
                ((CrosstabPivotHeader)(m_crosstab.getRowHeader())).setVisible(!((CrosstabPivotHeader)(m_crosstab.getRowHeader())).isVisible());
        } else if (event.equals("colHeaderVisible")) {
                ((CrosstabPivotHeader)(m_crosstab.getColumnHeader())).setVisible(!((CrosstabPivotHeader)(m_crosstab.getColumnHeader())).isVisible());
        } else if (event.equals("outline")) {
                m_crosstab.setOutline(!m_crosstab.isOutline());
        } else {
            // The superclass result is returned as is.
            return super.handleEvent(request);
        }

        return 0;
    }

}
