/*
 * Drives the format customizer through one shared TestServlet over HTTP, using form posts. Under
 * JUnit's default per-method lifecycle, each test gets its own instance, so it has a fresh client
 * (with its own cookies, and so its own server session) and a path reset to "/". post sends
 * name-value pairs to base plus path. open starts a session and fires a format tool event. event
 * addresses a customizer component by its bi_cPath. click replays the arguments of a control found
 * in a returned page. Results are checked both in the HTML and on the ThinGridView taken from
 * servlet.last, whose style managers and format model reflect the applied formats.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.test.GridViewTestSession;
import oracle.dss.thin.test.TestServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The format customizer's jobs, from the test page over HTTP on localhost. */
class FormatCustomizerTest
{
  /**
   * Records the session it creates, so that a test can reach the view behind the pages it posts
   * to.
   */
  static class Servlet extends TestServlet
  {
    GridViewTestSession last;

    protected GridViewTestSession createSession(String viewType)
    {
      return last = super.createSession(viewType);
    }
  }

  /**
   * A single servlet for the whole class, so its last field is the one the server writes and the
   * tests read.
   */
  static Servlet servlet = new Servlet();
  static Server server;
  static String base;
  /** The page of the view: / the crosstab, /table the table. */
  String path = "/";
  /**
   * The cookie manager keeps the server's session cookie, so every post in one test reaches the
   * same session.
   */
  final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeAll
  static void start() throws Exception
  {
    // The port actually bound is read back from the first connector; base has no path, and post
    // appends path to it.
    server = TestServlet.start(0, servlet);
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  /** Posts the name-value pairs to the crosstab page; the page returned. */
  String post(String... pairs) throws Exception
  {
    // Pairs alternate name and value. Only values are URL-encoded; names go as given. The first
    // pair has no leading '&'. For example, post("a", "x y") sends "a=x+y", and post() sends an
    // empty body that just fetches the page.
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < pairs.length; i += 2)
      body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
          .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + path))
      .header("Content-Type", "application/x-www-form-urlencoded")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode());
    return response.body();
  }

  /** A new crosstab session showing the customizer at the page the format tool's event opens. */
  ThinGridView open(String event) throws Exception
  {
    // The first post of a new client creates its session, which servlet.last then holds.
    post();
    ThinGridView view = servlet.last.getThinGridView();
    post("source", "vt", "bi_cPath", "vtfmt", "event", event);
    return view;
  }

  /** Posts the event to the customizer component at the path, with the fields. */
  String event(String path, String event, String... fields) throws Exception
  {
    // The six leading slots hold source, bi_cPath and event. For example, event("fmcefs",
    // "bi_cancel") sends source=fmc&bi_cPath=fmcefs&event=bi_cancel.
    String[] pairs = new String[fields.length + 6];
    System.arraycopy(new String[] {"source", "fmc", "bi_cPath", path, "event", event}, 0, pairs, 0, 6);
    System.arraycopy(fields, 0, pairs, 6, fields.length);
    return post(pairs);
  }

  /** Posts the fields with what the page's control that posts the event posts, as a click on it does. */
  String click(String page, String event, String... fields) throws Exception
  {
    // Finds the biSubmitForm call whose argument object holds 'event':'<event>'. The event text
    // goes into the regex unquoted, so a caller can pass "customize','value':'number" to match a
    // control by its event and value together. &#39; is first turned back into a quote.
    java.util.regex.Matcher control = java.util.regex.Pattern.compile("biSubmitForm\\('testForm',false,\\{([^}]*'event':'"
      + event + "'[^}]*)\\}").matcher(page.replace("&#39;", "'"));
    assertTrue(control.find(), event);
    // Each 'k':'v' becomes "k\nv\n", and split gives names and values in turn. For example,
    // 'source':'vt','event':'bi_adRotate' gives [source, vt, event, bi_adRotate]. The given fields
    // go before the control's pairs.
    return post(join(fields, control.group(1).replaceAll("'([^']*)':'([^']*)',?", "$1\n$2\n").split("\n")));
  }

  /** The markers of the sections on the path, each of the path's prefixes given. */
  static String[] markers(String... paths)
  {
    // For example, markers("fmcefs", "fmcefssfs") gives {"bi_pifmcefs", "y", "bi_pifmcefssfs",
    // "y"}.
    String[] pairs = new String[paths.length * 2];
    for (int i = 0; i < paths.length; i++)
    {
      pairs[2 * i] = "bi_pi" + paths[i];
      pairs[2 * i + 1] = "y";
    }
    return pairs;
  }

  static String[] join(String[] a, String... b)
  {
    String[] all = new String[a.length + b.length];
    System.arraycopy(a, 0, all, 0, a.length);
    System.arraycopy(b, 0, all, a.length, b.length);
    return all;
  }

  static ViewStyle numberCell(ThinGridView view, double value)
  {
    // Asks for the data style of a Double value at row 0 and column 0, so styles that depend on
    // the value (the stoplight colours) can be checked.
    return view.getGridViewDatabodyStyleManager().getDataStyle(view, Double.valueOf(value), null, 0, 0, null);
  }

  static ViewStyle cell(ThinGridView view, int row, int col)
  {
    // The value is "P0Test row,col" only when the model has data access;
    // addsAConditionalFormatAndTheCellsChange compares against that text.
    Object value = view.getModel().getDataAccess() == null ? null : "P0Test " + row + "," + col;
    return view.getGridViewDatabodyStyleManager().getDataStyle(view, value, null, row, col, null);
  }

  /** The rotate tool's advanced link opens advanced rotate, the format and stoplight tools' the formats. */
  @Test
  void advancedLinksOfTheToolsOpenTheirDialogs() throws Exception
  {
    path = "/layout";
    post();
    // Shows the rotate tool, then clicks the bi_adRotate control in the page that bi_showTool
    // returned.
    String page = click(post("source", "vt", "bi_cPath", "vt", "event", "bi_showTool", "bi_tool", "rt"), "bi_adRotate");
    assertTrue(page.contains("bi_piThinCrosstabadvr"));
    // Closes advanced rotate so the format tools below start from the plain page.
    page = post("source", "ThinCrosstab", "bi_cPath", "ThinCrosstabadvr", "event", "bi_cancel");
    for (String tool : new String[] {"fmt", "slt"})
    {
      page = click(post("source", "vt", "bi_cPath", "vt", "event", "bi_showTool", "bi_tool", tool), "bi_ExceptionFm");
      assertTrue(page.contains("New Stoplight Format"));
      // Cancels the dialog so the next tool's click finds its own control.
      event("fmcefs", "bi_cancel");
    }
  }

  @Test
  void formatsTheSelectedCellsAfterTheInformationPage() throws Exception
  {
    ThinGridView view = open("bi_MoreFm");
    String page = post();
    assertTrue(page.contains("No Selection"));
    // Applying on the information page moves off it: the test expects the page without "No
    // Selection" and with the data body.
    page = event("fmcfcinfo", "bi_applyFormat");
    assertFalse(page.contains("No Selection"));
    assertTrue(page.contains("OraBIDatabody"));
    // Selects the single cell at row 3, column 2, with the view's bean name as source; the format
    // below must reach this cell only.
    post("source", view.getThinBeanName(), "event", "bi_select", "bi_startCol", "2", "bi_startRow", "3",
         "bi_endCol", "2", "bi_endRow", "3");
    post("source", "vt", "bi_cPath", "vtfmt", "event", "bi_MoreFm");
    // The markers name each section posted. The fields set bold, a red foreground and the nt value
    // 2; the test expects number type 1 on the stored format.
    page = event("fmcfc", "bi_applyFormat", join(markers("fmcfc", "fmcfcdbFmt", "fmcfcdbFmtfont", "fmcfcdbFmtnum"),
      "fmcfcdbFmtfontbold", "1", "fmcfcdbFmtfontfgClr", "#ff0000", "fmcfcdbFmtnumnt", "2"));
    assertTrue(page.contains("OraBIDatabody"));
    assertTrue(cell(view, 3, 2).isFontBold());
    assertEquals(Color.red, cell(view, 3, 2).getForeground());
    // The cell below the selection keeps its font, so only the selected cell was formatted.
    assertFalse(cell(view, 4, 2).isFontBold());
    List formats = view.getFormatModel().getFormatListByGroup(2);
    assertEquals(1, ((UIFormat)formats.get(0)).getViewFormat().getNumberType());
  }

  /**
   * A format of the selected cells and one whose members say Region North follow their members
   * when the view is sorted, and leave the cells of another page.
   */
  @Test
  void formatsFollowTheirMembers() throws Exception
  {
    path = "/layout";
    post();
    // Phones, 2002 in bold
    post("source", "ThinCrosstab", "event", "bi_select", "bi_startCol", "1", "bi_startRow", "0", "bi_endCol", "1", "bi_endRow", "0");
    click(post("source", "vt", "bi_cPath", "vt", "event", "bi_showTool", "bi_tool", "fmt"), "bi_BOLD");
    open("bi_ExceptionFm");
    // A conditional format named Big with the operator > and the value 3000, drawn in red.
    addConditionalFormat("Big", ">", "3000");
    event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    // Each regex captures the text of a cell: bold matches a bold style, and red matches a red
    // colour followed by a border.
    String bold = "style=\"font-weight:bold\"[^>]*>([^<]*)<", red = "color:#ff0000;border[^\"]*\"[^>]*>([^<]*)<";
    // Sorts through the sort tool's bi_sort control, with bi_sd Product and bi_so 2.
    String page = click(post("source", "vt", "bi_cPath", "vt", "event", "bi_showTool", "bi_tool", "st"), "bi_sort",
                        "bi_pivtst", "y", "bi_sd", "Product", "bi_so", "2");
    assertTrue(page.indexOf(">Tablets</th>") < page.indexOf(">Phones</th>"));
    // After the sort, bold stays on the single value 1,121.00.
    assertEquals(List.of("1,121.00"), values(page, bold));
    assertEquals(List.of("3,111.00", "3,121.00", "3,131.00"), values(page, red));
    // and when 2002 is drilled open
    page = post("source", "ThinCrosstab", "event", "bi_drill", "bi_edge", "0", "bi_layer", "0", "bi_slice", "1");
    assertTrue(page.contains(">Q1 2002<"));
    assertEquals(List.of("1,121.00"), values(page, bold));
    // Page item 0 set to 1: neither format matches any cell there.
    page = post("source", "ThinCrosstab", "event", "bi_page", "bi_ThinCrosstab_pi0", "1");
    assertEquals(List.of(), values(page, bold));
    assertEquals(List.of(), values(page, red));
    // a new format's members are those of the page shown
    open("bi_ExceptionFm");
    // A new data format, opened on this page, lists South and not North as a member.
    page = event("fmcefscfs", "bi_newDataFm");
    assertTrue(page.contains(">South<") && !page.contains(">North<"));
    event("fmcefscfscondFm", "bi_cancel");
    event("fmcefs", "bi_cancel");
    page = post("source", "ThinCrosstab", "event", "bi_page", "bi_ThinCrosstab_pi0", "0", "bi_ThinCrosstab_pi1", "1");
    assertEquals(List.of(), values(page, bold));
    assertEquals(List.of(), values(page, red));
    // and when the measures move to the columns, on Sales only
    page = post("source", "ThinCrosstab", "event", "bi_rotate", "bi_fromEdge", "2", "bi_fromLayer", "1",
                "bi_pivotType", "4", "bi_toEdge", "0", "bi_toLayer", "1");
    assertEquals(List.of("1,121.00"), values(page, bold));
    assertEquals(List.of("3,111.00", "3,121.00", "3,121.10", "3,121.20", "3,121.30"), values(page, red));
  }

  /** The first group of each match of the regex in the page. */
  static List<String> values(String page, String regex)
  {
    List<String> values = new java.util.ArrayList<>();
    for (java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(page); m.find();)
      values.add(m.group(1));
    return values;
  }

  /**
   * The number dialog, opened by its button, sets the number format of all the data cells, then
   * gives the selected cell a currency format; cancel leaves it.
   */
  @Test
  void numberDialogFormatsTheSelectedCells() throws Exception
  {
    path = "/layout";
    // Matches the number button by its event and value together, as click allows.
    String page = click(post(), "customize','value':'number");
    assertTrue(page.contains("Number Format"));
    // Slots 5 and 7 hold the nt and dd values, which the later passes change in place.
    String[] fields = {"bi_piThinCrosstabnd", "y", "bi_piThinCrosstabndnum", "y", "ThinCrosstabndnumnt", "1",
      "ThinCrosstabndnumdd", "0", "ThinCrosstabndnumts", "on"};
    page = click(page, "bi_applyDlg", fields);
    // With nt 1, dd 0 and ts on, every data cell shows with a thousands separator and no decimals.
    assertTrue(page.contains(">1,121</td>") && page.contains(">3,131</td>"));
    post("source", "ThinCrosstab", "event", "bi_select", "bi_startCol", "1", "bi_startRow", "0", "bi_endCol", "1", "bi_endRow", "0");
    // The second pass uses nt 2 and dd 1. Only the selected cell changes to a non-digit prefix and
    // one decimal; 1,111 stays as before.
    fields[5] = "2";
    fields[7] = "1";
    page = click(click(post(), "customize','value':'number"), "bi_applyDlg", fields);
    assertTrue(page.matches("(?s).*>\\D1,121\\.0</td>.*") && page.contains(">1,111</td>"));
    page = click(page, "customize','value':'number");
    // nt 3 is posted with cancel; the page afterwards has no '%' and the selected cell keeps its
    // previous format.
    fields[5] = "3";
    page = click(page, "bi_cancel", fields);
    assertTrue(page.matches("(?s).*>\\D1,121\\.0</td>.*") && !page.contains("%"));
  }

  /** Adds a cell format through the new data format page; the format list's page after. */
  String addConditionalFormat(String name, String operator, String value, String... members) throws Exception
  {
    // Opens the new data format page. The page returned by the final apply is the format list.
    event("fmcefscfs", "bi_newDataFm");
    String page = "fmcefscfscondFm", cond = page + "selscond", select = page + "selssmp";
    // the members of the dimension at members[0] chosen: members[1]
    if (members.length > 0)
    {
      // members[0] is the index of the selection row to edit, and members[1] is posted as the
      // shuttle's value with rb 0.
      event(page + "sels", "bi_editSelect", "bi_index", members[0]);
      event(select, "bi_applyFormat", join(markers(select, select + "ms"), select + "msrb", "0", select + "mssh", members[1]));
    }
    // Posts the name, the operator and value, a red foreground, and the value 2 for
    // dbFmtvsbsstyle0. The test below checks this shows as a solid 2px border.
    return event(page, "bi_applyFormat", join(markers(page, page + "fns", page + "sels", cond, page + "dbFmt",
      page + "dbFmtfont", page + "dbFmtvs"), page + "fnsfn", name, cond + "op", operator, cond + "val", value,
      page + "dbFmtfontfgClr", "#ff0000", page + "dbFmtvsbsstyle0", "2"));
  }

  @Test
  void addsAConditionalFormatAndTheCellsChange() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    // "P0Test 3,2" equals the value cell(view, 3, 2) gives, so the condition = matches that cell
    // only.
    String page = addConditionalFormat("Red one", "=", "P0Test 3,2");
    // the attribute column shows the format's font and its cell border
    assertTrue(page.contains("Red one</span></td><td align=\"left\" style=\"\"><div style=\"border:solid 2px\">"
      + "<span style=\"color:#ff0000\">"));
    // The new format is in the list but does not reach the view until the format list itself is
    // applied.
    assertNotEquals(Color.red, cell(view, 3, 2).getForeground());
    page = event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    // Exactly one rendered cell carries the red border style with the value P0Test 3,2.
    assertEquals(1, page.split("color:#ff0000;border:solid 2px\"[^>]*>P0Test 3,2<", -1).length - 1);
    assertEquals(Color.red, cell(view, 3, 2).getForeground());
    assertNotEquals(Color.red, cell(view, 3, 3).getForeground());
  }

  @Test
  void nameIsRequired() throws Exception
  {
    open("bi_ExceptionFm");
    // An empty name keeps the format page: its name field and its "Format Name" label are still in
    // the page.
    String page = addConditionalFormat("", ">", "1");
    assertTrue(page.contains("fmcefscfscondFmfnsfn"));
    assertTrue(page.contains("Format Name"));
  }

  /** The thresholds are entered (ThresholdValue read the good value past its two slots). */
  @Test
  void addsAStoplightFormatWithThresholdsAndHidesTheData() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    event("fmcefssfs", "bi_newStopFm");
    String page = "fmcefssfsStopFm", value = page + "thstval";
    // Threshold values go in slots 0 and 2: 2 is the bad threshold and 5 the good one.
    String list = event(page, "bi_applyFormat", join(markers(page, page + "fns", page + "ths"),
      page + "fnsfn", "Lights", value + "0", "2", value + "2", "5"));
    assertTrue(list.contains("Lights"));
    // fmcefssfsbi_hide, posted with the list, turns on the view's hide-data setting.
    event("fmcefs", "bi_applyFormat", join(markers("fmcefs", "fmcefssfs"), "fmcefssfsbi_hide", "on"));
    UIFormat lights = (UIFormat)view.getFormatModel().getFormatListByGroup(5).get(0);
    assertEquals("2", lights.getValueCondition().getBadThreshold());
    assertEquals("5", lights.getValueCondition().getGoodThreshold());
    // The value 6 lies above the good threshold of 5, so it gets the good colour; the value 1 lies
    // below the bad threshold of 2, so it gets the bad colour.
    assertEquals(Color.decode(view.getGoodColor()), numberCell(view, 6).getBackground());
    assertEquals(Color.decode(view.getBadColor()), numberCell(view, 1).getBackground());
    assertTrue(view.isHideData());
  }

  @Test
  void addsAHeaderFormatOnTheMembersChosen() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    event("fmcefshfs", "bi_newHeaderFm");
    String page = "fmcefshfsHeaderFm", members = page + "ms";
    // The second dimension (the column edge's middle layer), with two of its members.
    event(members, "bi_Redraw", join(markers(page, members), members + "dim", "1"));
    // "selected members" opens the shuttle, before any is chosen
    String chosen = event(members, "bi_selMembers", join(markers(page, members), members + "dim", "1", members + "rb", "0"));
    assertTrue(chosen.contains("name=\"" + members + "sh\" multiple"));
    // members+"sh" is given twice; post appends both, so the format takes the members 0,1,2 and
    // 0,1,3.
    String list = event(page, "bi_applyFormat", join(markers(page, page + "fns", members, page + "hdrFmt",
      page + "hdrFmtfont"), page + "fnsfn", "Bold headers", members + "dim", "1", members + "rb", "0",
      members + "sh", "0,1,2", members + "sh", "0,1,3", page + "hdrFmtfontbold", "1"));
    assertTrue(list.contains("Bold headers"));
    event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    // Member 0,1,2 of edge 0 layer 1 is bold, while another member of that layer and one of layer
    // 0 are not.
    assertTrue(header(view, 0, 1, "0,1,2").isFontBold());
    assertFalse(header(view, 0, 1, "0,1,6").isFontBold());
    assertFalse(header(view, 0, 0, "0,0,0").isFontBold());
  }

  /** A header format on a year and one on a product stay on their members when rows and columns swap, and back. */
  @Test
  void headerFormatsStayOnTheirMembersWhenRowsAndColumnsSwap() throws Exception
  {
    path = "/layout";
    open("bi_ExceptionFm");
    String page = "fmcefshfsHeaderFm", members = page + "ms";
    // Each row gives the dimension, the member name and the font field. format[2] completes the
    // field name, for example hdrFmtfontbold or hdrFmtfontitalic.
    for (String[] format : new String[][] {{"0", "2002", "bold"}, {"1", "Laptops", "italic"}})
    {
      event("fmcefshfs", "bi_newHeaderFm");
      event(members, "bi_Redraw", join(markers(page, members), members + "dim", format[0]));
      event(page, "bi_applyFormat", join(markers(page, page + "fns", members, page + "hdrFmt", page + "hdrFmtfont"),
        page + "fnsfn", format[1], members + "dim", format[0], members + "rb", "0", members + "sh", format[1],
        page + "hdrFmtfont" + format[2], "1"));
    }
    String view = event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    String bold = "<th[^>]*style=\"font-weight:bold\"[^>]*>(?:<a[^>]*>)?([^<]*)<";
    // Pass 0 checks the view as applied, pass 1 after one swap of edges 0 and 1, and pass 2 after
    // swapping back.
    for (int swap = 0; swap < 3; swap++)
    {
      if (swap > 0)
        view = post("source", "ThinCrosstab", "event", "bi_rotate", "bi_fromEdge", "0", "bi_toEdge", "1",
                    "bi_fromLayer", "0", "bi_toLayer", "0", "bi_pivotType", "0");
      // Laptops in the columns after the swap, in the rows before and after swapping back
      assertEquals(swap == 1, view.contains("OraBIColumnHeader\" style=\"font-style:italic"), view);
      // The bold header's captured text includes the "+ " before 2002.
      assertEquals(List.of("+ 2002"), values(view, bold));
      assertEquals(List.of("Laptops"), values(view, bold.replace("font-weight:bold", "font-style:italic")));
    }
  }

  @Test
  void addsAHeaderFormatOnTheTableColumnsChosen() throws Exception
  {
    path = "/table";
    ThinGridView view = open("bi_ExceptionFm");
    event("fmcefshfs", "bi_newHeaderFm");
    String page = "fmcefshfsHeaderFm", columns = page + "tss";
    // On the table, the columns shuttle is tss, so no dim field is posted.
    event(page, "bi_applyFormat", join(markers(page, page + "fns", columns, page + "hdrFmt", page + "hdrFmtfont"),
      page + "fnsfn", "Column", columns + "rb", "0", columns + "sh", "0,1,0", page + "hdrFmtfontbold", "1"));
    event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    assertTrue(header(view, 0, 1, "0,1,2").isFontBold());
    assertFalse(header(view, 0, 0, "0,0,0").isFontBold());
  }

  static ViewStyle header(ThinGridView view, int edge, int layer, String label)
  {
    // Gets the style for the header label at the given edge and layer.
    return view.getGridViewHeaderStyleManager().getMetadataStyle(view, label, null, edge, layer, 0);
  }

  @Test
  void namesReordersAndDeletesFormatsWithConfirmation() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    addConditionalFormat("First", ">", "1");
    addConditionalFormat("Second", ">", "2");
    addConditionalFormat("Third", ">", "3");
    // Later size checks read this same list object, so they see the deletes below.
    List formats = view.getFormatModel().getFormatListByGroup(4);
    // Up and Down move a format up and down the list shown, and not past its ends
    event("fmcefscfs", "bi_upFm", "bi_index", "2");
    event("fmcefscfs", "bi_upFm", "bi_index", "0");
    String page = event("fmcefscfs", "bi_downFm", "bi_index", "2"), names = ">(First|Second|Third)</span>";
    assertEquals(List.of("First", "Third", "Second"), values(page, names));
    page = event("fmcefscfs", "bi_downFm", "bi_index", "0");
    assertEquals(List.of("Third", "First", "Second"), values(page, names));
    // Index 0 is now Third, and formats.get(0) becomes Renamed, so the list order follows the
    // order shown.
    page = event("fmcefscfs", "bi_editFm", "bi_index", "0");
    String edit = "fmcefscfscondFm";
    page = event(edit, "bi_applyFormat", join(markers(edit, edit + "fns"), edit + "fnsfn", "Renamed"));
    assertEquals("Renamed", ((UIFormat)formats.get(0)).getName());
    page = event("fmcefscfs", "bi_deleteFm", "bi_index", "0");
    assertTrue(page.contains("Delete the format Renamed?"));
    // Cancelling the confirmation keeps all three formats.
    page = event("fmcefscfsdel", "bi_cancel");
    assertEquals(3, formats.size());
    event("fmcefscfs", "bi_deleteFm", "bi_index", "0");
    page = event("fmcefscfsdel", "bi_applyFormat");
    assertEquals(2, formats.size());
    assertFalse(page.contains("Renamed"));
    page = event("fmcefscfs", "bi_deleteAllFm");
    assertTrue(page.contains("Delete all the formats?"));
    // The warning icon is under bi/, as the delete page's is.
    assertTrue(page.contains("bi/warnl.gif\""));
    event("fmcefscfsdelAll", "bi_applyFormat");
    assertEquals(0, formats.size());
  }

  @Test
  void choosesTheMembersOfACellFormat() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    event("fmcefscfs", "bi_newDataFm");
    String page = "fmcefscfscondFm", members = page + "selssmpms";
    // Edits selection row 4; its member shuttle lists 1,1,27.
    String edit = event(page + "sels", "bi_editSelect", "bi_index", "4");
    assertTrue(edit.contains("1,1,27"));
    String back = event(page + "selssmp", "bi_applyFormat", join(markers(page + "selssmp", members),
      members + "rb", "0", members + "sh", "1,1,3"));
    assertTrue(back.contains(">1,1,3</span>"));
    event(page, "bi_applyFormat", join(markers(page, page + "fns", page + "dbFmt", page + "dbFmtfont"),
      page + "fnsfn", "Row 3", page + "dbFmtfontbold", "1"));
    event("fmcefs", "bi_applyFormat", markers("fmcefs"));
    // The format holds for row 3 of column 0 and not for row 4.
    assertTrue(cell(view, 3, 0).isFontBold());
    assertFalse(cell(view, 4, 0).isFontBold());
  }

  /** A "between" condition disables the operator of its page only, not of the next one edited. */
  @Test
  void operatorIsEnabledAgainAfterABetweenCondition() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    String[] operators = {"BT", ">"};
    for (int i = 0; i < operators.length; i++)
    {
      // The formats are made through the model directly, so the edit page opens on existing
      // conditions.
      UIFormat format = view.getFormatModel().createConditionalFormat();
      format.setName("Format " + i);
      format.getValueCondition().setOperator(operators[i]);
      view.getFormatModel().addFormat(format);
    }
    String operator = "<select[^>]*name=\"fmcefscfscondFmselscondop\"[^>]*";
    String page = event("fmcefscfs", "bi_editFm", "bi_index", "0");
    assertTrue(java.util.regex.Pattern.compile(operator + "disabled").matcher(page).find());
    event("fmcefscfscondFm", "bi_cancel");
    page = event("fmcefscfs", "bi_editFm", "bi_index", "1");
    // The select's attributes end right after its name, and the next line checks separately that
    // there is no disabled attribute.
    assertTrue(java.util.regex.Pattern.compile(operator + ">").matcher(page).find());
    assertFalse(java.util.regex.Pattern.compile(operator + "disabled").matcher(page).find());
  }

  /** A format's "between" condition, its operator shown disabled, stays one when its value is applied. */
  @Test
  void applyKeepsABetweenCondition() throws Exception
  {
    ThinGridView view = open("bi_ExceptionFm");
    UIFormat format = view.getFormatModel().createConditionalFormat();
    format.setName("Between");
    format.getValueCondition().setOperator("BT");
    view.getFormatModel().addFormat(format);
    event("fmcefscfs", "bi_editFm", "bi_index", "0");
    String page = "fmcefscfscondFm", cond = page + "selscond";
    // No operator field is posted, as a disabled select is not posted, so the condition keeps BT.
    event(page, "bi_applyFormat", join(markers(page, page + "fns", page + "sels", cond, page + "dbFmt",
      page + "dbFmtfont", page + "dbFmtvs"), page + "fnsfn", "Between", cond + "val", "2"));
    // Reads the stored format again through its group after the apply.
    format = (UIFormat)view.getFormatModel().getFormatListByGroup(format.getGroup()).get(0);
    assertEquals("BT", format.getValueCondition().getOperator());
  }
}
