package oracle.dss.dataView.datacache;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.QDR;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * A snapshot of a data source, served as a DataAccess and DataSource. It holds an Edge for the
 * columns (0), the rows (1, may be null) and the pages (2), the cell data for every supported
 * data type, and the three maps of supported types; it saves itself to an XML object tree and
 * is restored from one. Subclasses choose the row and column edges and the QDR style.
 */
public abstract class BaseCachedDataSource extends DataAccessAdapter implements DataSource {
    /**
     * Copies the source: the current page, the first rowLimit rows and colLimit columns (-1 for
     * all), the types the director supports and the outline mode.
     */
    protected void initializeDataSource(DataAccess da, DataDirector dd, int rowLimit,
                                        int colLimit) {
        DataMap dataMap = dd.getSupportedDataMap();
        if (dataMap == null)
            dataMap = da.getDataMap();
        m_dataMap = new Map(Data.DATAMAP, new DataMap(DATA_TYPES));
        m_dataMap.setSupportedMap(dataMap == null ? new DataMap() : dataMap);
        m_metadataMap = new Map(METADATAMAP, getDefaultSupportedMetadataMap());
        m_metadataMap.setSupportedMap(dd.getSupportedMetadataMap());
        m_layerMap = new Map(LAYERMAP, new LayerMetadataMap(LAYER_TYPES));
        m_layerMap.setSupportedMap(dd.getSupportedLayerMetadataMap());
        m_outline = dd.isOutline();

        int edgeCount = da.getEdgeCount();
        int rows = getInitialRowCount();
        m_edges[0] = createRowColumnEdge(da, false, 0, m_metadataMap, m_layerMap, colLimit);
        if (edgeCount > 1) {
            m_edges[1] = createRowColumnEdge(da, m_outline, 1, m_metadataMap, m_layerMap,
                                             rowLimit);
            try {
                rows = da.getEdgeExtent(1);
            } catch (EdgeOutOfRangeException e) {
            }
            if (rowLimit != -1 && rows > rowLimit)
                rows = rowLimit;
        }
        if (edgeCount > 2)
            m_edges[2] = new PageEdge(da, 2, m_metadataMap, m_layerMap);
        try {
            QDR qdr = da.getSliceQDR(0, 0, 0);
            m_measureDim = qdr == null ? null : qdr.getMeasureDim();
        } catch (DataException e) {
        }
        m_data = new Data(m_dataMap, rows, m_edges[0].getExtent());
        m_data.initializeDataSource(da);
    }

    /** The cache as an object node tree: maps, edges (the column edge with the data) and rows. */
    public ObjectNode getXML() {
        ObjectNode node = new ObjectNode(getXMLObjectName());
        node.addProperty(TYPE, getXMLObjectType());
        node.addProperty(ROWS, m_data.m_rows);
        node.addProperty(OUTLINE, m_outline);
        if (m_measureDim != null)
            node.addProperty(MEASURE_DIM, m_measureDim);
        m_dataMap.addMapToXML(node);
        m_metadataMap.addMapToXML(node);
        m_layerMap.addMapToXML(node);
        for (int edge = 0; edge < m_edges.length; edge++) {
            if (m_edges[edge] != null)
                node.addProperty(m_edges[edge].addEdgeToXML(EDGE + edge,
                    edge == 0 ? m_data : null, m_metadataMap, m_layerMap));
        }
        return node;
    }

    /**
     * Restores the cache from what getXML wrote.
     * @return false, with nothing changed, for a node of another cache type or one without
     *         a column edge
     */
    public boolean setXML(ObjectNode node) {
        ObjectNode columns = node.getPropertyValueAsObjectNode(EDGE + 0, true);
        if (node.getProperty(TYPE) == null || columns == null
            || !getXMLObjectType().equals(node.getProperty(TYPE).getValueAsString()))
            return false;
        int cols;
        try {
            cols = getEdgeExtent(columns);
        } catch (NoSuchPropertyException e) {
            return false;
        }
        int rows = getInitialRowCount();
        if (node.getProperty(ROWS) != null)
            rows = node.getProperty(ROWS).getValueAsInteger();
        m_outline = node.getProperty(OUTLINE) != null
            && node.getProperty(OUTLINE).getValueAsBoolean();
        m_measureDim = node.getProperty(MEASURE_DIM) == null
            ? null : node.getProperty(MEASURE_DIM).getValueAsString();

        m_dataMap = new Map(Data.DATAMAP, new DataMap(DATA_TYPES));
        m_dataMap.readMapFromXML(node);
        m_metadataMap = new Map(METADATAMAP, getDefaultSupportedMetadataMap());
        m_metadataMap.readMapFromXML(node);
        m_layerMap = new Map(LAYERMAP, new LayerMetadataMap(LAYER_TYPES));
        m_layerMap.readMapFromXML(node);

        m_data = new Data(m_dataMap, rows, cols);
        m_edges = new Edge[3];
        m_edges[0] = createRowColumnEdge(columns, false, m_data, m_metadataMap, m_layerMap);
        ObjectNode rowNode = node.getPropertyValueAsObjectNode(EDGE + 1, true);
        if (rowNode != null)
            m_edges[1] = createRowColumnEdge(rowNode, m_outline, null, m_metadataMap, m_layerMap);
        ObjectNode pageNode = node.getPropertyValueAsObjectNode(EDGE + 2, true);
        if (pageNode != null)
            m_edges[2] = new PageEdge(pageNode, m_metadataMap, m_layerMap);
        return true;
    }

    /** A new, empty QDR in the measure dimension of the source. */
    protected QDR createQDR() {
        QDR qdr = new QDR();
        qdr.setMeasureDim(m_measureDim);
        return qdr;
    }

    /** The QDR the edge holds for the slice; null when it holds none. */
    public QDR getSliceQDR(int edge, int slice, int flags)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getSliceQDR(slice);
    }

    /** The type written with the XML, so a cache reads back only its own kind. */
    protected abstract String getXMLObjectType();

    /** The name of the XML object node. */
    protected abstract String getXMLObjectName();

    protected abstract Edge createRowColumnEdge(ObjectNode edgeNode, boolean outline, Data data,
                                                Map metadataMap, Map layerMap);

    protected abstract Edge createRowColumnEdge(DataAccess da, boolean outline, int which,
                                                Map metadataMap, Map layerMap, int limit);

    /** The number of columns the column edge node holds. */
    protected abstract int getEdgeExtent(ObjectNode edgeNode) throws NoSuchPropertyException;

    /** The metadata types the cache can hold, before the source's own are taken off. */
    protected abstract MetadataMap getDefaultSupportedMetadataMap();

    /** The number of data rows when the source has no row edge. */
    protected int getInitialRowCount() {
        return 0;
    }

    /** The cache holds no cube director of its own. */
    public CubeDataDirector createCubeDataDirector() {
        return null;
    }

    /** The cache holds no relational director of its own. */
    public RelationalDataDirector createRelationalDataDirector() {
        return null;
    }

    /** The data never changes, so the listener is told at once and not kept. */
    public void addDataDirectorListener(DataDirectorListener l) {
        if (l != null)
            l.viewDataAvailable(new DataAvailableEvent(this, this));
    }

    public DataMap getSupportedDataMap() {
        return (DataMap) m_dataMap.getSupportedMap();
    }

    public MetadataMap getSupportedMetadataMap() {
        return (MetadataMap) m_metadataMap.getSupportedMap();
    }

    public LayerMetadataMap getSupportedLayerMetadataMap() {
        return (LayerMetadataMap) m_layerMap.getSupportedMap();
    }

    public boolean isOutline() {
        return m_outline;
    }

    public int getEdgeCount() {
        int count = 0;
        for (int edge = 0; edge < m_edges.length; edge++) {
            if (m_edges[edge] != null)
                count = edge + 1;
        }
        return count;
    }

    /** The row extent is the number of data rows, also where a row edge holds no slices. */
    public int getEdgeExtent(int edge) throws EdgeOutOfRangeException {
        Edge cached = getEdge(edge);
        return edge == 1 ? m_data.m_rows : cached.getExtent();
    }

    public int getLayerCount(int edge) throws EdgeOutOfRangeException {
        return getEdge(edge).getLayerCount();
    }

    public int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException {
        return getEdge(edge).getCurrentSlice();
    }

    public int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException {
        return getEdge(edge).getCurrentHPos();
    }

    public int[] getFirstHPos(int edge) throws EdgeOutOfRangeException {
        return getEdge(edge).getFirstHPos();
    }

    public int[] getLastHPos(int edge) throws EdgeOutOfRangeException {
        return getEdge(edge).getLastHPos();
    }

    public int[] getNextHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getNextHPos(hPos);
    }

    public int[] getPrevHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getPrevHPos(hPos);
    }

    public Object getLayerMetadata(int edge, int layer, String type)
        throws LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getLayerMetadata(layer, type);
    }

    public Object getMemberMetadata(int edge, int layer, int slice, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberMetadata(layer, slice, type);
    }

    public Object getMemberMetadata(int edge, int[] hPos, int memberLayer, int hIndex,
                                    String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberMetadata(hPos, memberLayer, hIndex, type);
    }

    public int getMemberExtent(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberExtent(layer, slice);
    }

    public int getMemberStartLayer(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberStartLayer(layer, slice);
    }

    public int getMemberStartSlice(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberStartSlice(layer, slice);
    }

    public int getMemberDepth(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberDepth(layer, slice);
    }

    public int getMemberSiblingCount(int edge, int[] hPos, int memberLayer)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getMemberSiblingCount(hPos, memberLayer);
    }

    public int getSliceMemberCount(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getSliceMemberCount(slice);
    }

    public int getSliceOutlineLayer(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getSliceOutlineLayer(slice);
    }

    public Object getSliceLabel(int edge, int slice, String type)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return getEdge(edge).getSliceLabel(slice);
    }

    public Object getValue(int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException {
        return m_data.getValue(row, column, type);
    }

    public boolean setValue(Object value, int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException {
        m_data.setValue(value, row, column, type);
        return true;
    }

    public DataMap getDataMap() {
        return getSupportedDataMap();
    }

    private Edge getEdge(int edge) throws EdgeOutOfRangeException {
        if (edge < 0 || edge >= m_edges.length || m_edges[edge] == null)
            throw new EdgeOutOfRangeException(edge, getEdgeCount() - 1);
        return m_edges[edge];
    }

    /** The cached edges: 0 columns, 1 rows (may be null), 2 pages. */
    protected Edge[] m_edges = new Edge[3];
    /** The measure dimension of the source's QDRs. */
    protected String m_measureDim;
    protected Data m_data;
    protected Map m_dataMap;
    protected Map m_metadataMap;
    protected Map m_layerMap;
    protected boolean m_outline;

    private static final String[] DATA_TYPES = {"dataUnformatted", "dataFormatted", "dataRatio",
        "dataViewFormat", "dataAnnotation", "dataViewStyle", "dataIsTotal", "dataGroupSort"};
    private static final String[] LAYER_TYPES = {"dimName", "dimLongName", "dimMediumName",
        "dimShortName", "viewStyle"};
    private static final String EDGE = "Edge";
    private static final String LAYERMAP = "LayerMetadataMap";
    private static final String MEASURE_DIM = "measureDim";
    private static final String METADATAMAP = "MetadataMap";
    private static final String OUTLINE = "outline";
    private static final String ROWS = "rows";
    private static final String TYPE = "type";
}
