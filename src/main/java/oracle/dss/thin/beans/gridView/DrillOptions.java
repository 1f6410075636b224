/*
 * Drives a drill dialog for a ThinGridView. A caller first sets either a databody cell (row,
 * column) or a header position (edge, layer, slice). That call clears earlier drill state and
 * gathers, from the view's data access, the drill context, the drill-out links and, for drillable
 * headers, drill-path metadata. Request input then supplies the drill type and path, and the apply
 * event either drills through the view's DataDirector2 or reports a drill-out gesture to the model
 * adapter, then closes the dialog and fires a DialogEvent. The five position values are also saved
 * and restored as ObjectNode state against a base or checkpoint snapshot, and restoring a changed
 * position reruns the matching set-info method.
 */
package oracle.dss.thin.beans.gridView;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.dataView.managers.DrillOutLink;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.GridViewDatabodyStyleManager;
import oracle.dss.gridView.managers.GridViewHeaderRuleStyles;
import oracle.dss.gridView.managers.GridViewRuleFormatter;
import oracle.dss.thin.beans.BaseStatefulThinBean;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * A thin bean dialog for drilling from a grid view cell or header,
 * either within a hierarchy, to related data or through drill-out links.
 * <p>
 * The dialog's completion can be handled, for example, like this:
 * <pre>
 *  public void dlg_complete(DialogEvent ev)
 *  {
 *     DrillOptions drillOption = (DrillOptions)ev.getSource();
 *
 *     if( !drillOption.isCanceled() )
 *     {
 *        int edge = drillOption.getEdge();
 *        int layer = drillOption.getLayer();
 *        int slice = drillOption.getSlice();
 *        List drillContext = drillOption.getDrillContext();
 *        String drillType = drillOption.getDrillType();
 *        String drillPath = drillOption.getDrillPath();
 *        List drillOutLinks = drillOption.getDrillOutLinks();
 *
 *        //To do: Put something here which deals with drill event
 *        .....
 *     }
 * }
 * </pre>
 *
 * @see DialogEvent
 */

public class DrillOptions extends ThinBeanDialog {
    /**
     * Drill type codes compared with the request's drill type in handleApplyEvent: H and R drill
     * through the data director, and L follows a drill-out link.
     */
    public static final String DRILL_TO_HIERARCHY = "H";

    public static final String DRILL_TO_RELATED = "R";

    public static final String DRILL_TO_LINKS = "L";

    /**
     * Registers the bean under the name "do".
     */
    public DrillOptions() {
        setThinBeanName("do");
    }

    /**
     * Apply runs the drill before the dialog closes and before listeners get event 0, so a
     * ThinException from handleApplyEvent skips the close and fires nothing. Cancel fires event 1.
     * "bi_upVal" is consumed without action, and any other or missing event goes to the
     * superclass.
     */
    public int handleComponentEvent(QueryParameterProvider qp) throws ThinException {
        String event = qp.getQueryParameter("event");

        if( event != null )
        {
            if( event.equals("bi_applyDlg") )
            {        
                handleApplyEvent(qp);
                this.setCanceled(false);
                close(qp);
                this.fireDialogEvent(new DialogEvent(this, 0, qp));
                return 0;
            }
            else if( event.equals("bi_cancel") )
            {
                this.setCanceled(true);
                close(qp);
                this.fireDialogEvent(new DialogEvent(this, 1, qp));
                return 0;
            }
            else if( event.equals("bi_upVal") )
            {
                return 0;
            }
        }

        return super.handleComponentEvent(qp);
    }

    /**
     * Reads the selected value from the request parameter "value" plus the event origin, so origin
     * "1" gives "value1". For H or R it drills only when drillOK approves the same edge, layer,
     * slice, path and value, and data errors become ThinException 19001. For L the value is parsed
     * as a zero-based index into the drill-out links.
     */
    public void handleApplyEvent(QueryParameterProvider qp)
    throws ThinException
    {
        String origin = getEventOrigin();
        String drillType = getDrillType();
        String value = qp.getQueryParameter(new StringBuffer(String.valueOf("value")).append(origin).toString());
        
        if( Utility.compareObj(drillType, DRILL_TO_HIERARCHY) ||
            Utility.compareObj(drillType, DRILL_TO_RELATED) )
        {
            try
            {
                DataDirector2 dd = (DataDirector2)getView().getModel().getDataDirector();
                boolean ok = dd.drillOK(getEdge(), getLayer(), getSlice(), getDrillPath(), value, 0);
                if( ok )
                {
                    dd.drill(getEdge(), getLayer(), getSlice(), getDrillPath(), value, 0);
                }
            }
            catch(DataException de)
            {
                throw new ThinException("19001", getView().getResourceString("19001"), de);
            }
        }
        else if( Utility.compareObj(drillType, DRILL_TO_LINKS) )
        {
            List drillOutLinks = getDrillOutLinks();
            int linkIndex = Integer.valueOf(value);
            DrillOutLink doLink = null;
            if ( (drillOutLinks != null) && (drillOutLinks.size() > 0) ) {
                doLink = (DrillOutLink)drillOutLinks.get(linkIndex);
                // A row other than -1 means the dialog was set up for a databody cell, which sends
                // gesture type 3 for link type 0 and 4 otherwise. Header drills send 2 or 3
                // instead.
                if (getRow() != -1){
                    int type;
                    if (doLink.getType() == 0) {
                        type = 3;
                    } else {
                        type = 4;
                    }
                    ((GridViewModelAdapter)m_view.getModel()).databodyDrillOutGestureHappened(getView(), getColumn(), getRow(),type,-1,doLink.getValue());
                } else {
                    int type;
                    if (doLink.getType() == 0) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                    ((GridViewModelAdapter)m_view.getModel()).headerDrillOutGestureHappened(getView(), getEdge(), getLayer(), getSlice(), type, -1, doLink.getValue());
                }
            }
        }
    }

    /**
     * Captures the drill type and path chosen on the page from "bi_dT" and "bi_dp" suffixed with
     * the event origin. This overwrites any drill path loaded from header metadata.
     */
    protected void processComponentInput(QueryParameterProvider qp)
    {
        String origin = getEventOrigin();
        m_drillType = qp.getQueryParameter(new StringBuffer(String.valueOf("bi_dT")).append(origin).toString());
        m_drillPath = qp.getQueryParameter(new StringBuffer(String.valueOf("bi_dp")).append(origin).toString());
    }

    /**
     * The view's error handler is attached only when no handler is set yet, so switching views
     * keeps the first handler.
     */
    public void setView(ThinGridView view) {
        m_view = view;

        if( (view != null) && (m_errorHandler == null) )
        {
            this.addErrorHandler(view.getErrorHandler());
        }
    }

    public ThinGridView getView() {
        return m_view;
    }

    /**
     * Resets every position to -1, drops links, paths, target and type, and sets the drill state
     * to 0. The context list is cleared in place, so a list obtained earlier from getDrillContext
     * is emptied too.
     */
    private void clearDrillProperties()
    {
        m_row = -1;
        m_column = -1;

        m_edge = -1;
        m_layer = -1;
        m_slice = -1;

        m_drillPath = null;
        m_drillOutLinks = null;
        m_drillPathMetadata = null;
        m_curDrillTarget = null;

        m_drillContext.clear();

        m_drillType = null;
        m_drillState = 0;
    }

     /**
      * Prefers the formatted cell value. The raw value is the unformatted value when that is
      * supported, otherwise the formatted one. If no formatted value was found, the raw value is
      * formatted through the rule formatter using the current position of edge 2. Drill-out links
      * come from the databody data style for the raw value. A DataException goes to the error
      * handler and can leave the context partly filled.
      */
     public void setDatabodyDrillInfo(int row, int column) {
        clearDrillProperties();
        m_row = row;
        m_column = column;
        ThinGridView gridView = getView();
        if (gridView != null) {
            try {
                Object value = null;
                Object rawValue = null;
                boolean formatted = false;
                DataAccess da = (DataAccess)gridView.getModel()
                                                    .getDataAccess();
                if (gridView.isDataFormattedSupported()) {
                    value =
 da.getValue(row, column, "dataFormatted");
                    if (value != null) {
                        formatted = true;
                    }
                }
               
                if (gridView.isDataUnformattedSupported())
                    rawValue = da.getValue(row, column, "dataUnformatted");
                else
                    rawValue = value;

                GridViewRuleFormatter gridViewRuleFormatter = 
                  (GridViewRuleFormatter)gridView.getGridViewFormatManager();

                if (!formatted && (rawValue != null))
                    value =
                            gridViewRuleFormatter.formatDataValue(gridView, rawValue, column, row, da.getEdgeCurrentHPos(2), gridView.getViewFormat());
                
                //see if value has data style drill-out links defined.
                GridViewDatabodyStyleManager gridViewDatabodyRuleStyles = 
                  gridView.getGridViewDatabodyStyleManager();
                ViewStyle viewStyle = 
                  gridViewDatabodyRuleStyles.getDataStyle(
                    gridView, 
                    rawValue,
                    gridView.getDatabody().getViewStyle(), row, column, da.getEdgeCurrentHPos(2));
                    
                m_drillOutLinks = viewStyle.getDrillOutLinks();
                m_drillContext.clear();
                
                // A crosstab gets one label pair per layer of the column edge at this column, then
                // one per layer of the row edge at this row. Other views get a single pair: the
                // edge-0, layer-0 member label and the cell value as text, or null.
                if( gridView instanceof ThinCrosstab )
                {
                    addEdgeToContext(gridView, da, m_drillContext, 0, da.getLayerCount(0)-1, column);
                    addEdgeToContext(gridView, da, m_drillContext, 1, da.getLayerCount(1)-1, row);
                }
                else
                {
                    if(value != null)
                    {
                      m_drillContext.add(new String[]{
                       gridView.getMemberLabel(da,0, column, 0), 
                       value.toString()});
                    }
                    else
                    {
                      m_drillContext.add(new String[]{
                       gridView.getMemberLabel(da,0, column, 0), 
                       null });
                    }
                }
            } catch (DataException e) {
                getErrorHandler().error(e, getClass().getName(), 
                                      "setDatabodyDrillInfo");
            }
        }
    }

    /**
     * A slice of -1 denotes a whole layer header and is read through layer metadata. Otherwise the
     * member at that slice is used, and the header style of the column header (edge 0) or row
     * header (any other edge) supplies the drill-out links.
     */
    public void setHeaderDrillInfo(int edge, int layer, int slice) {
        clearDrillProperties();
        m_edge = edge;
        m_layer = layer;
        m_slice = slice;
        
        ThinGridView gridView = getView();

        if (gridView != null) {
            DataAccess da = gridView.getModel().getDataAccess();
            if (slice != -1)
            {
                try
                {
                    GridViewHeaderRuleStyles headerRuleStyles = 
                        (GridViewHeaderRuleStyles)gridView.getGridViewHeaderStyleManager();
                    Integer drillState = (Integer)da.getMemberMetadata(edge, layer, slice, "drillState");
                    if( drillState != null )
                        m_drillState = drillState.intValue();
                    ViewStyle initStyle = null;
                    if( edge == 0 )
                        initStyle = gridView.getColumnHeader().getViewStyle();
                    else
                        initStyle = gridView.getRowHeader().getViewStyle();

                    Object rawValue = gridView.getMemberLabel(da, edge, layer, slice);
                    ViewStyle vs = headerRuleStyles.getMetadataStyle(gridView, rawValue, 
                                                                     initStyle, edge, layer, slice);

                    m_drillOutLinks = vs.getDrillOutLinks();
                }
                catch (DataException e)
                {
                    getErrorHandler().error(e, getClass().getName(), "setHeaderDrillInfo");;
                }
            }
            else
            {
                try
                {
                    Integer drillState = (Integer)da.getLayerMetadata(edge, layer, "dimDrillState");
                    if( drillState != null )
                        m_drillState = drillState.intValue();
                }
                catch (DataException e)
                {
                    getErrorHandler().error(e, getClass().getName(), "setHeaderDrillInfo");;
                }
            }

            m_drillContext.clear();
            try
            {
                // For a crosstab member, the context holds pairs for layers 0 through this layer
                // only, so layer 1 gives two pairs. A layer header gets one pair with its label
                // and a null member.
                if( gridView instanceof ThinCrosstab )
                {
                    if( slice != -1 )
                       addEdgeToContext(gridView, da, m_drillContext, edge, layer, slice);
                    else
                      m_drillContext.add(new String[]{gridView.getLayerLabel(da,edge, layer), null });
                }
                else
                {
                  m_drillContext.add(new String[]{gridView.getMemberLabel(da,edge, layer, slice), null });
                }
            }
            catch (DataException e)
            {
                getErrorHandler().error(e, getClass().getName(), "setHeaderDrillInfo");;
            }

            // Drill paths, current path and current target are loaded only for a nonzero drill
            // state, and only when the view reports support for layer or member drill-path
            // metadata. Each value absent from the metadata keeps its cleared null.
            if( m_drillState != 0 )
            {
              gridView.getDataDirector();

              List drillPathList = null;
              String curDrillPath = null;
              String curDrillTarget = null;
              try
              {
                if( slice == -1 )
                {
                    if( gridView.isLayerMetaDrillPathsSupported() )
                {
                    Object obj = null;
                    obj = da.getLayerMetadata(edge, layer, "dimDrillPaths");
                    if( obj != null )
                    {
                      m_drillPathMetadata = (List)obj;
                    }

                    obj = da.getLayerMetadata(edge, layer, "dimCurDrillPath");
                    if( obj != null )
                    {
                      m_drillPath = (String)obj;
                    }

                    obj = da.getLayerMetadata(edge, layer, "dimCurDrillTarget");
                    if( obj != null )
                    {
                      m_curDrillTarget = (String)obj;
                    }
                }
                }
                else
                {
                    if( gridView.isMetadataDrillPathsSupported() )
                {
                    Object obj = null;
                    obj = da.getMemberMetadata(edge, layer, slice, "drillPaths");
                    if( obj != null )
                    {
                      m_drillPathMetadata = (List)obj;
                    }

                    obj = da.getMemberMetadata(edge, layer, slice, "curDrillPath");
                    if( obj != null )
                    {
                      m_drillPath = (String)obj;
                    }

                    obj = da.getMemberMetadata(edge, layer, slice, "curDrillTarget");
                    if( obj != null )
                    {
                      m_curDrillTarget = (String)obj;
                    }
                }
                }
              }
              catch (DataException e)
              {
                getErrorHandler().error(e, getClass().getName(), "setHeaderDrillInfo");;
              }
            }

        }
    }

    /**
     * Appends one [layer label, member label] pair per layer from 0 through maxLayer inclusive, so
     * maxLayer 2 adds three pairs. A DataException stops the loop and propagates, with the earlier
     * pairs already added.
     */
    private void addEdgeToContext(ThinDataviewCommon view, DataAccess da, List context,int edge, int maxLayer, int slice)
    throws DataException
    {
        String _layer = null;
        String _member = null;
        for(int layer = 0; layer <= maxLayer; layer++)
        {
           _layer = view.getLayerLabel(da, edge, layer);
             _member = view.getMemberLabel(da, edge, layer, slice);
           context.add(new String[]{_layer, _member });
        }
    }

    public int getColumn() {
        return m_column;
    }

    public int getRow() {
        return m_row;
    }

    public int getEdge() {
        return m_edge;
    }

    public int getLayer() {
        return m_layer;
    }

    public int getSlice() {
        return m_slice;
    }

    /**
     * Button order is cancel, then apply; handleComponentEvent handles both names.
     */
    public String[] getPageButtonEvents()
    {
        return new String[]{ "bi_cancel", "bi_applyDlg" };
    }

    /**
     * Labels come from the resource keys "cancel" and "apply"; null or unknown names get null.
     */
    public String getPageButtonEventLabel(String buttonName)
    {
        if( buttonName == null )
            return null;
        else if( buttonName.equals("bi_cancel") )
            return getResourceString("cancel");
        else if( buttonName.equals("bi_applyDlg") )
            return getResourceString("apply");
        else
            return null;
    }

    public String getComponentPageTitle(RenderingContext context)
    {
        return getResourceString("DrillOptionsTitle");
    }

    protected String getPageStatusText()
    {
        return getResourceString("DrillOptionsIntro");
    }

    public String getDrillType() 
    {
        return m_drillType;
    }

    public String getDrillPath() 
    {
        return m_drillPath;
    }

    public List getDrillContext()
    {
        return m_drillContext;
    }

    public List getDrillOutLinks() {
        return m_drillOutLinks;
    }

    public List getDrillPathMetadata() {
        return m_drillPathMetadata;
    }

    public String getCurrentDrillTarget()
    {
        return m_curDrillTarget;
    }

    public final void establishBaseState()
    throws ThinException
    {
        _establishBaseState(false);
    }

    public final void establishCheckpointState()
    throws ThinException
    {
        _establishBaseState(true);
    }   

    /**
     * Snapshots the five position values into the checkpoint or base record that state saving
     * compares against.
     */
    protected void _establishBaseState(boolean checkpoint)
    throws ThinException
    {
        BaseState state = checkpoint ? m_checkpointState : m_baseState;

        state.row = getRow();
        state.column = getColumn();
        
        state.edge = getEdge();
        state.layer = getLayer();
        state.slice = getSlice();
    }

    /**
     * Starts from the snapshot and overrides each value stored under r, c, e, l or s. Drill info
     * is rebuilt only when the result differs from the current position. A set row and column
     * select the databody; otherwise a set edge and layer select the header; otherwise everything
     * is cleared. The superclass state is restored afterwards.
     */
    public void setStateAsObjectNode(ObjectNode obj, boolean checkpoint)
    throws ThinException
    {   
        BaseState state = checkpoint  ? m_checkpointState : m_baseState;
        
        PropertyNode pn = null;

        int row = state.row;
        pn = BaseStatefulThinBean.getPropertyNode(obj, ROW_ID);
        if( pn != null )
          row = pn.getValueAsInteger();

        int column = state.column;
        pn = BaseStatefulThinBean.getPropertyNode(obj, COLUMN_ID);
        if( pn != null )
          column = pn.getValueAsInteger();
        
        int edge = state.edge;
        pn = BaseStatefulThinBean.getPropertyNode(obj, EDGE_ID);
        if( pn != null )
          edge = pn.getValueAsInteger();

        int layer = state.layer;
        pn = BaseStatefulThinBean.getPropertyNode(obj, LAYER_ID);
        if( pn != null )
          layer = pn.getValueAsInteger();

        int slice = state.slice;
        pn = BaseStatefulThinBean.getPropertyNode(obj, SLICE_ID);
        if( pn != null )
          slice = pn.getValueAsInteger();

        if( (row != getRow() ) ||
            (column != getColumn() ) ||
            (edge != getEdge() ) ||
            (layer != getLayer() ) ||
            (slice != getSlice() ) )
        {   
          //process drill information
          if( (row == -1) || (column == -1) )
          {
            if( (edge == -1) || (layer == -1) )
            {
                clearDrillProperties();
            }
            else
            {
                setHeaderDrillInfo(edge, layer, slice);
            } 
          }
          else
          {
            setDatabodyDrillInfo(row, column);
          }
        }

        super.setStateAsObjectNode(obj, checkpoint);
    }

    /**
     * Writes only the values that differ from the snapshot, and returns null when neither the
     * superclass state nor any value changed. A fresh BaseState holds zeros, so before any
     * snapshot the default -1 positions all differ and all five are written.
     */
    public ObjectNode getStateAsObjectNode(String name, boolean checkpoint)
    throws ThinException
    {
        BaseState state = checkpoint  ? m_checkpointState : m_baseState;

        ObjectNode obj = super.getStateAsObjectNode(name, checkpoint);
        boolean changed = (obj != null);

        if( obj == null )
        {
            obj = new ObjectNode(name);
        }

        if( state.row != getRow() )
        {
            changed = true;
            obj.addProperty(ROW_ID, getRow());
        }

        if( state.column != getColumn() )
        {
            changed = true;
            obj.addProperty(COLUMN_ID, getColumn() );
        }

        if( state.edge != getEdge() )
        {
            changed = true;
            obj.addProperty(EDGE_ID, getEdge());
        }

        if( state.layer != getLayer() )
        {
            changed = true;
            obj.addProperty(LAYER_ID, getLayer());
        }

        if( state.slice != getSlice() )
        {
            changed = true;
            obj.addProperty(SLICE_ID, getSlice());
        }
        
        return changed ? obj : null;
    }

    /**
     * Position snapshot; its int fields start at 0, not -1.
     */
    private class BaseState
    {
        int row;
        int column;

        int edge;
        int layer;
        int slice;
    }

    private ThinGridView m_view = null;
    private int m_edge = -1;
    private int m_layer = -1;
    private int m_slice = -1;
    private int m_row = -1;
    private int m_column = -1;

    private String m_drillType = null;
    private String m_drillPath = null;
    private List m_drillOutLinks = null;
    private List m_drillPathMetadata = null;
    private String m_curDrillTarget = null;
    /**
     * Drill state from header metadata; 0 skips loading drill-path metadata.
     */
    private int m_drillState = 0;

    private BaseState m_checkpointState = new BaseState();
    private BaseState m_baseState = new BaseState();

    /**
     * Created once and reused; it is cleared rather than replaced.
     */
    private List m_drillContext = new ArrayList();

    /**
     * Property names under which positions are stored in state ObjectNodes.
     */
    private static final String ROW_ID = "r";
    private static final String COLUMN_ID = "c";
    private static final String EDGE_ID = "e";
    private static final String LAYER_ID = "l";
    private static final String SLICE_ID = "s";
}
