package oracle.dss.thin.beans.tableCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.dss.thin.beans.dataViewCustomizer.PageClient;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.SortInfo;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The table's options page and sort page from the test page over HTTP. */
class TableCustomizerTest
{
  static PageClient client;

  @BeforeAll
  static void start() throws Exception
  {
    client = new PageClient();
  }

  @AfterAll
  static void stop() throws Exception
  {
    client.stop();
  }

  /** The options page refuses rows outside 1-250, then sets the rows per page and banding. */
  @Test
  void optionsPageSetsTheGeneralOptions() throws Exception
  {
    client.get("/table");
    ThinGridView view = client.view();
    client.get("/table", "source", "ThinTable", "event", "customize", "value", "options");
    String[] options = {"source", "ThinTable", "bi_cPath", "ThinTableco", "event", "bi_applyDlg",
      "bi_piThinTableco", "y", "bi_piThinTablecogs", "y", "ThinTablecogsrowSize", "0",
      "ThinTablecogscolSize", "5", "ThinTablecogsShowBanding", "on"};
    String page = client.get("/table", options);
    assertTrue(page.contains("The rows per page must be a whole number from 1 to 250."));
    options[11] = "7";
    page = client.get("/table", options);
    assertTrue(page.contains(">1,0,6</th>") && !page.contains(">1,0,7</th>") && page.contains("OraBIDatabodyBand"));
    assertEquals(7, view.getHTMLRowBlockSize());
  }

  /** Test data that keeps the column sorts it is given. */
  static class SortingData extends AsymLocalDataSource implements DataDirector2
  {
    ColumnSortInfo[] sorts;

    public boolean drillOK(int edge, int layer, int slice, String path, String target, int flags) { return false; }
    public boolean drill(int edge, int layer, int slice, String path, String target, int flags) { return false; }
    public Object getProperty(String name) { return Boolean.valueOf("columnSortsSupported".equals(name)); }
    public SortInfo[] getSorts() { return null; }
    public void setSorts(SortInfo[] sorts) { }
    public ColumnSortInfo[] getColumnSorts() { return sorts; }
    public void setColumnSorts(ColumnSortInfo[] sorts) { this.sorts = sorts; }
  }

  /** The sort page sorts by three columns in the order given; a column chosen twice is refused, and says so. */
  @Test
  void sortPageSortsByThreeColumns() throws Exception
  {
    client.get("/table");
    SortingData data = new SortingData();
    client.view().setDataSource(data);
    client.get("/table", "source", "ThinTable", "event", "customize", "value", "sort");
    String[] rows = {"source", "ThinTable", "bi_cPath", "ThinTablesort", "event", "bi_applyDlg", "bi_piThinTablesort", "y",
      "ThinTablesortsCol0", "0,2,0", "ThinTablesortsOrd0", "2", "ThinTablesortsCol1", "0,0,0", "ThinTablesortsOrd1", "1",
      "ThinTablesortsCol2", "0,2,0", "ThinTablesortsOrd2", "1"};
    String page = client.get("/table", rows);
    assertNull(data.sorts);
    assertTrue(page.contains("name=\"ThinTablesortsCol0\"") && page.contains(">A column can be sorted by only once. (Then by)<"));
    rows[rows.length - 3] = "0,1,0";
    page = client.get("/table", rows);
    assertTrue(page.contains("OraBIDatabody"));
    assertEquals(3, data.sorts.length);
    String[] names = {data.sorts[0].getLayerName(), data.sorts[1].getLayerName(), data.sorts[2].getLayerName()};
    assertEquals("0,2,0 0,0,0 0,1,0", String.join(" ", names));
  }

  /**
   * The sort page offers the table's 11 columns. Two sorts on the test data: its row groups of 4
   * from the last, the rows of each group by the 8th column; that column, hidden, leaves the table,
   * and the sort page shows it hidden.
   */
  @Test
  void sortPageSortsByEachSortAndHidesAColumn() throws Exception
  {
    client.get("/table");
    String page = client.get("/table", "source", "ThinTable", "event", "customize", "value", "sort");
    assertEquals(3 * 11, page.split("<option value=\"0,").length - 1);
    page = client.get("/table", "source", "ThinTable", "bi_cPath", "ThinTablesort", "event", "bi_applyDlg",
      "bi_piThinTablesort", "y", "ThinTablesortsCol0", "1,0,0", "ThinTablesortsOrd0", "2",
      "ThinTablesortsCol1", "0,7,0", "ThinTablesortsOrd1", "1", "ThinTablesortsHide1", "on");
    assertTrue(page.matches("(?s).*?<th class=\"OraBIRowHeader\"[^>]*>1,0,10</th>.*"));
    assertTrue(page.contains(">P0Test 10,0<") && !page.contains(">P0Test 10,7<") && !page.contains(">0,7,0</th>"));
    page = client.get("/table", "source", "ThinTable", "event", "customize", "value", "sort");
    assertTrue(page.contains("name=\"ThinTablesortsHide1\" type=\"checkbox\" checked"));
  }
}
