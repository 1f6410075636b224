/*
 * Drives the customizer pages of the test servlet over HTTP through a PageClient. Each post
 * carries the fields a browser would send: the markers of the dialog panels already rendered, plus
 * one event with its arguments. The test then checks the returned HTML, or the view's model, style
 * and format reached through client.view(). One shared client is started before all tests and
 * stopped after them. The graph test builds and stops its own client, so its switch to a graph
 * never reaches the shared one.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.gridView.ThinGridView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The layout page, advanced rotate and the format page, from the test page over HTTP. */
class DataviewCustomizerTest
{
  /**
   * Shared by the tests in this class; created in start and stopped in stop.
   */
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

  /** A dimension moved in the layout page or in advanced rotate moves in the view on apply. */
  @Test
  void layoutPageAndAdvancedRotateRearrangeTheView() throws Exception
  {
    // The starting layout page shows a drill link for 2001 and a Phones header, and has no North
    // header.
    String page = client.get("/layout");
    assertTrue(page.contains("+ 2001</a>") && page.contains(">Phones</th>") && !page.contains(">North</th>"));
    // Opens the layout customizer on the crosstab.
    client.get("/layout", "source", "ThinCrosstab", "event", "customize", "value", "layout");
    // Region, the page item, to the rows: the view keeps its layout until the page applies.
    String[] rendered = {"bi_piThinCrosstablo", "y", "bi_piThinCrosstabloadvr", "y", "ThinCrosstabloadvrbi_page", "on"};
    // Rotates from edge 2, layer 0 to edge 1, layer 1, with pivot type 4, inside the layout
    // dialog.
    client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabloadvr", "event", "bi_rotate",
               "bi_fromEdge", "2", "bi_toEdge", "1", "bi_fromLayer", "0", "bi_toLayer", "1", "bi_pivotType", "4"));
    // Edge 1 of the view still has a single layer after the rotate, because the dialog holds the
    // change until apply.
    assertEquals(1, client.view().getModel().getDataAccess().getLayerCount(1));
    // Applying the dialog changes the view: South now appears three times as a row header.
    page = client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstablo", "event", "bi_applyDlg"));
    assertEquals(3, count(page, ">South</th>"));

    // Advanced rotate, from the rotate tool: Product from the rows to the columns, after Year.
    client.get("/layout", "source", "vt", "bi_cPath", "vtrt", "event", "bi_adRotate");
    // These are the rendered-panel fields of the advanced rotate dialog, which replace the layout
    // dialog's.
    rendered = new String[] {"bi_piThinCrosstabadvr", "y", "ThinCrosstabadvrbi_page", "on"};
    // Moves layer 0 of edge 1 to layer 1 of edge 0.
    page = client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabadvr", "event", "bi_rotate",
               "bi_fromEdge", "1", "bi_toEdge", "0", "bi_fromLayer", "0", "bi_toLayer", "1", "bi_pivotType", "4"));
    // The dialog's summary now lists Year and then Product on the columns.
    assertTrue(page.contains("<th>Columns</th><td>Year") && page.contains("<td>Product"));
    page = client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabadvr", "event", "bi_applyDlg"));
    // After apply, Phones is a column header three times and North a header once, and the data
    // cells show 1,111.00.
    assertEquals(3, count(page, "class=\"OraBIColumnHeader\"[^>]*>Phones</th>"));
    assertEquals(1, count(page, ">North</th>"));
    assertTrue(page.contains(">1,111.00</td>"));
  }

  /** /layout's graph, a scatter: advanced rotate, from the graph's button, lays out its measures. */
  @Test
  void advancedRotateLaysOutTheMeasuresOfAGraph() throws Exception
  {
    // Uses its own client and server, so turning the view into a graph does not change the shared
    // client's session.
    PageClient client = new PageClient();
    try
    {
      // A bi_viewType event from the view-type tool switches the view to a graph with the given
      // type fields.
      String page = client.get("/layout", "source", "vt", "bi_cPath", "vtvtt", "event", "bi_viewType", "bi_vtvtvtt", "graph",
                               "bi_gtvtvtt", "6", "bi_gstvtvtt", "61");
      // For the graph, the page offers advanced rotate and no format customizer.
      assertTrue(page.contains("name=\"customize_advancedRotate\"") && !page.contains("customize_format"), page);
      page = client.get("/layout", "source", "ThinCrosstab", "event", "customize", "value", "advancedRotate");
      assertTrue(page.contains("<select name=\"bi_m0ThinCrosstabadvr\"><option value=\"0\" selected>Sales</option>"), page);
      String[] rendered = {"bi_piThinCrosstabadvr", "y", "ThinCrosstabadvrbi_page", "on"};
      // bi_measrl posts two measure slots with their values swapped (1 and 0) and a measure count
      // of 2.
      page = client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabadvr", "event", "bi_measrl",
                        "bi_m0ThinCrosstabadvr", "1", "bi_m1ThinCrosstabadvr", "0", "bi_mnThinCrosstabadvr", "2"));
      assertTrue(page.contains("<select name=\"bi_m0ThinCrosstabadvr\"><option value=\"0\">Sales</option>"
                               + "<option value=\"1\" selected>Units</option>"), "Units is the X measure now: " + page);
      // Applies the dialog, then checks the graph image is shown and no Measure page item is left.
      page = client.get("/layout", _with(rendered, "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabadvr", "event", "bi_applyDlg"));
      assertTrue(page.contains("<img src=\"/images/img_layoutGraph.png\""), page);
      assertFalse(page.contains("title=\"Measure\""), "the measures left the pages for the groups: " + page);
    }
    finally
    {
      // Stops the server in finally, so it is shut down even when an assertion fails.
      client.stop();
    }
  }

  /**
   * The format page sets the data cells' font, borders, number and date format, and the cells
   * show the font and borders; a bad field keeps it open.
   */
  @Test
  void formatPageSetsFontBorderNumberAndDate() throws Exception
  {
    // Loads the crosstab first, so client.view() returns that session's view.
    client.get("/crosstab");
    ThinGridView view = client.view();
    client.get("/crosstab", "source", "ThinCrosstab", "event", "customize", "value", "format");
    // The decimal-places field holds "x", which the page must reject; all the other format fields
    // are valid.
    String[] fields = {"bi_piThinCrosstabfmt", "y", "bi_piThinCrosstabfmtfont", "y", "bi_piThinCrosstabfmtvs", "y",
      "bi_piThinCrosstabfmtnum", "y", "bi_piThinCrosstabfmtdt", "y", "source", "ThinCrosstab",
      "bi_cPath", "ThinCrosstabfmt", "event", "bi_applyDlg", "ThinCrosstabfmtfontbold", "1",
      "ThinCrosstabfmtvsbsstyle0", "2", "ThinCrosstabfmtvscolor0", "#ff0000", "ThinCrosstabfmtnumnt", "2",
      "ThinCrosstabfmtnumdd", "x", "ThinCrosstabfmtdtct", "2", "ThinCrosstabfmtdtda", "3"};
    String page = client.get("/crosstab", fields);
    assertTrue(page.contains("The decimal places must be a whole number from 0 to 10."));
    // The rejected post applies nothing, so the data body's bold setting is still unused.
    assertFalse(view.getDatabody().getViewStyle().isFontBoldUsed());
    // Replaces the bad "x" with "0" and posts the same fields again.
    fields[java.util.Arrays.asList(fields).indexOf("x")] = "0";
    page = client.get("/crosstab", fields);
    // The data body's inline style now carries the bold font and the red 2px solid border.
    assertTrue(page.contains("class=\"OraBIDatabody\" style=\"font-weight:bold;border:solid #ff0000 2px\""));
    ViewStyle style = view.getDatabody().getViewStyle();
    assertTrue(style.isFontBold());
    // The posted border choice is read back from the view style as style 1, width 2 and colour
    // red.
    assertEquals(1, style.getBorderStyle(4));
    assertEquals(2, style.getBorderWidth(8));
    assertEquals(Color.red, style.getBorderColor(1));
    ViewFormat format = view.getViewFormat();
    assertEquals(1, format.getNumberType());
    assertEquals(0, format.getDecimalDigit());
    assertEquals("mm/dd/YYYY", format.getOracleDateFormat());
  }

  /** A custom date format of elements the database's notation lacks keeps the format page open; a known one is applied. */
  @Test
  void formatPageRefusesAnUnknownCustomDateFormat() throws Exception
  {
    client.get("/crosstab");
    String[] customize = {"source", "ThinCrosstab", "event", "customize", "value", "format"};
    client.get("/crosstab", customize);
    String[] fields = {"bi_piThinCrosstabfmt", "y", "bi_piThinCrosstabfmtdt", "y", "source", "ThinCrosstab", "bi_cPath",
      "ThinCrosstabfmt", "event", "bi_applyDlg", "ThinCrosstabfmtdtct", "5", "ThinCrosstabfmtdtcu", "dd-xx-YYYY"};
    // "xx" is not a known element, so the page shows the invalid-format message.
    assertTrue(client.get("/crosstab", fields).contains("The date format is not valid."));
    // The custom format is the last value in the array, so a valid format replaces it in place.
    fields[fields.length - 1] = "dd.mm.YYYY";
    // The custom field is no longer on the page after a valid format is applied.
    assertFalse(client.get("/crosstab", fields).contains("ThinCrosstabfmtdtcu"));
    // Reopening the format page shows the stored custom format in its field.
    assertTrue(client.get("/crosstab", customize).contains("name=\"ThinCrosstabfmtdtcu\" type=\"text\" value=\"dd.mm.YYYY\""));
  }

  /**
   * Counts the non-overlapping matches of the regular expression in the page.
   */
  static int count(String page, String regex)
  {
    return (int)java.util.regex.Pattern.compile(regex).matcher(page).results().count();
  }

  /**
   * Joins two arrays into a new one, keeping the first array's elements first.
   */
  private static String[] _with(String[] fields, String... more)
  {
    String[] all = new String[fields.length + more.length];
    System.arraycopy(fields, 0, all, 0, fields.length);
    System.arraycopy(more, 0, all, fields.length, more.length);
    return all;
  }
}
