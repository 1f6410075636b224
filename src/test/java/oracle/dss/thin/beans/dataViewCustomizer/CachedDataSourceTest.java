package oracle.dss.thin.beans.dataViewCustomizer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.test.PivotLocalDataSource;
import org.junit.jupiter.api.Test;

class CachedDataSourceTest
{
  /** The pivots previewed in the cache give the same layout when replayed to the view's data. */
  @Test
  void replayGivesThePreviewedLayout() throws Exception
  {
    PivotLocalDataSource data = new PivotLocalDataSource();
    ThinCrosstab view = new ThinCrosstab();
    view.setDataSource(data);
    CachedDataSource cache = new CachedDataSource(view);
    // Region (page) after Year on the columns, then Region before Year.
    cache.pivot(2, 0, 0, 0, 3);
    cache.pivot(0, 0, 1, 0, 2);
    String[] preview = {(String)cache.getLayerMetadata(0, 0, "dimName"), (String)cache.getLayerMetadata(0, 1, "dimName")};
    assertArrayEquals(new String[] {"Region", "Year"}, preview);
    cache.scheduleQueryExecution();
    assertArrayEquals(preview, data.getLayout()[0]);
  }
}
