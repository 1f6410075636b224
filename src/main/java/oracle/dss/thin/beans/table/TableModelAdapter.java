package oracle.dss.thin.beans.table;

import oracle.dss.table.RelationalDataSource;
import oracle.dss.thin.beans.gridView.GridViewModelAdapter;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;

/**
 * Table-specific model adapter that uses a relational data source and director.
 */
public class TableModelAdapter extends GridViewModelAdapter implements TableModel {
    protected ThinTable table = null;

    /**
     * The TableModelAdapter object encapsulates and manages the data, structure, presentation, and control of a 
     * <code>Table</code> instance.
     * 
     */
    public TableModelAdapter(ThinTable table) {
        super(table);
        this.table = table;
    }

    /**
     * Sets the data source to the data model. If a DataDirector factory is available, a relational
     * DataDirector is created for the model.
     * @param ds The datasource to be set.
     */
    public void setDataSource(DataSource ds) {
        super.setDataSource(ds);
        // A new data source gets a fresh relational director only when a factory is set; otherwise
        // the superclass setup stands.
        if (dataDirectorFactory != null) {
            setDataDirector(dataDirectorFactory.createRelationalDataDirector());
        }
    }

    /**
     * Creates the default RelationalDataSource for the data model.
     * @return The new data source.
     */
    protected DataSource createDefaultDataSource() {
        return new RelationalDataSource();
    }

    private static final String m_method_setsupporteddatalayerflags = "setSupportedDataLayerFlags ()"; //$NON-NLS-1$

    protected void setSupportedDataLayerFlags() {
        super.setSupportedDataLayerFlags();

        // A data director must be set here. A null supported map counts as no dataGroupSort
        // support.
        DataMap rbdd = getDataDirector().getSupportedDataMap();

        boolean supported = false;

        if (rbdd != null) {
            supported = rbdd.contains("dataGroupSort");
        }

        // Keeps the table's data-group sort flag in step with what the current director supports.
        table.setDataGroupsortSupported(supported);
    }

    /**
     * Returns the metadata item names available in the metadata map. 
     * @return Metadata item names available for getMetadata.
     */
    public LayerMetadataMap getLayerMetadataMap(int edge) {
        // Builds a new map on each call; the edge argument does not change the names.
        String[] metaNames = { "dimName", "dimCanPivot", "dimLongName",
                "dimMediumName", "dimShortName", "viewStyle" };
        return new LayerMetadataMap(metaNames);
    }

    public MetadataMap getMetadataMap(int edge) {
        String[] metaNames = { "longName", "mediumName", "shortName",
                "drillState", "curDrillPath", "curDrillTarget",
                "drillPaths", "viewStyle" };
        return new MetadataMap(metaNames);
    }

    /**
     * Returns the data item names available in the data map.
     * @return Data item names available for getsetData 
     * @see DataMap
     */
    public DataMap getDataMap() {
        // "dataGroupSort" is also the name checked in setSupportedDataLayerFlags.
        String[] dataNames = { "dataUnformatted", "dataFormatted", "dataViewFormat",
                "dataViewStyle", "dataRatio", "dataGroupSort",
                "dataAnnotation", "dataIsTotal" };

        return new DataMap(dataNames);

    }
}
