package oracle.dss.thin.beans.crosstab;

import oracle.dss.thin.beans.gridView.GridViewModelAdapter;
import oracle.dss.util.DataSource;
import oracle.dss.util.MetadataMap;

/**
 * The model of the thin crosstab: a cube data director on the data source.
 */
public class CrosstabModelAdapter extends GridViewModelAdapter
{
  public CrosstabModelAdapter(ThinCrosstab crosstab)
  {
    super(crosstab);
    this.crosstab = crosstab;
  }

  /** Sets the data source and lays its data out as a cube. */
  public void setDataSource(DataSource ds)
  {
    super.setDataSource(ds);
    if (dataDirectorFactory != null)
      setDataDirector(dataDirectorFactory.createCubeDataDirector());
  }

  /** Also reads whether the members tell their indent in the outline ("hierLevel", "relIndent"). */
  protected void setSupportedDataLayerFlags()
  {
    super.setSupportedDataLayerFlags();
    MetadataMap map = getDataDirector().getSupportedMetadataMap();
    crosstab.setMetadataIndentSupported(map != null && map.contains("hierLevel"));
    crosstab.setMetadataRelIndentSupported(map != null && map.contains("relIndent"));
  }

  protected ThinCrosstab crosstab;
}
