package oracle.dss.thin.beans.graphCustomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.PageClient;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.SeriesOutOfRangeException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The graph options page of the wizard: each section's values reach the graph on finish. */
class GraphOptionPageTest
{
  @BeforeAll
  static void start() throws Exception
  {
    GraphWizardTest.start();
  }

  @AfterAll
  static void stop() throws Exception
  {
    GraphWizardTest.stop();
  }

  /** The wizard on a graph of the type (-1: the start's), moved on to the options page. */
  static GraphWizardTest.Session options(int graphType) throws ThinException
  {
    return options(new GraphWizardTest.Session(graphType));
  }

  static GraphWizardTest.Session options(GraphWizardTest.Session s) throws ThinException
  {
    s.post("bi_next", "bi_pigwgt", "y");
    s.post("bi_next");
    s.post("bi_next", "bi_pigwgst", "y");
    assertEquals(3, s.wizard.getCurrentPageIndex());
    s.html();
    return s;
  }

  /** Posts the options page's form, with the hidden field of every section, and finishes. */
  static void finish(GraphWizardTest.Session s, String... values) throws ThinException
  {
    String[] sections = {"bi_pigwgo", "y", "bi_pigwgots", "y", "bi_pigwgogs", "y", "bi_pigwgosh", "y",
                         "bi_pigwgoss", "y", "bi_pigwgoxs", "y", "bi_pigwgoy1s", "y", "bi_pigwgoy2s", "y",
                         "gwgoshsize", "375,295", "gwgoy1sminAuto", "on", "gwgoy1smaxAuto", "on",
                         "gwgoy1sstepAuto", "on", "gwgoy2sminAuto", "on", "gwgoy2smaxAuto", "on",
                         "gwgoy2sstepAuto", "on"};
    String[] all = new String[sections.length + values.length];
    System.arraycopy(sections, 0, all, 0, sections.length);
    System.arraycopy(values, 0, all, sections.length, values.length);
    s.post("bi_finish", all);
  }

  /** The title takes the text with the token inserted, and is shown. */
  @Test
  void setTitlesWithAnInsertedToken() throws ThinException
  {
    GraphWizardTest.Session s = options(-1);
    String token = ((TitlesSection) ((GraphOptionPage) s.wizard.getChild(3)).getChild(0)).getInsertList()[0][1];
    assertTrue(s.html().contains("value=\"" + token.replace("&", "&amp;") + "\""));
    finish(s, "gwgotsTitle", "Sales " + token, "gwgotsShowTitle", "on");
    assertEquals("Sales " + token, s.graph.getDataviewTitle().getUnParseText());
    assertTrue(s.graph.getDataviewTitle().isVisible());
  }

  /** Legend and horizontal grid lines hidden, data labels and vertical grid lines shown. */
  @Test
  void showAndHideLegendDataLabelsAndGridLines() throws ThinException
  {
    GraphWizardTest.Session s = options(-1);
    finish(s, "gwgogsbi_labels", "on", "gwgogsbi_VGrid", "on");
    assertFalse(s.graph.getUILegendArea().isVisible());
    assertTrue(s.graph.getUIMarkerText().isVisible());
    assertFalse(s.graph.getUIY1MajorTick().isVisible());
    assertTrue(s.graph.getUIO1MajorTick().isVisible());
  }

  /** A preset size, a custom one, and a custom width of 0 or 1000 refused with a message. */
  @Test
  void setAPresetAndACustomSize() throws ThinException
  {
    GraphWizardTest.Session s = options(-1);
    finish(s, "gwgoshsize", "375,295");
    assertEquals(new Dimension(375, 295), s.graph.getImageSize());
    for (String width : new String[] {"1000", "0"})
    {
      s = options(-1);
      Dimension before = s.graph.getImageSize();
      finish(s, "gwgoshsize", "0,0", "gwgoshwidth", width, "gwgoshheight", "200");
      assertEquals(before, s.graph.getImageSize());
      assertEquals(3, s.wizard.getCurrentPageIndex());
    }
    assertTrue(s.html().contains(s.wizard.getResourceString("gc_invalidWidth")));
    finish(s, "gwgoshsize", "0,0", "gwgoshwidth", "500", "gwgoshheight", "200");
    assertEquals(new Dimension(500, 200), s.graph.getImageSize());
  }

  /** A series' colour, all colours reset, and a series assigned to the Y2 axis. */
  @Test
  void setSeriesColourResetColoursAndAssignY2() throws ThinException, SeriesOutOfRangeException
  {
    ThinGraph probe = new GraphWizardTest.Session().graph;
    int dualY = 15;
    while (!probe.isDualY())
      probe.setGraphType(++dualY);
    GraphWizardTest.Session s = options(dualY);
    String html = s.html();
    assertTrue(html.contains("name=\"gwgosscl1\"") && html.contains("name=\"gwgossdy2\""), html);
    finish(s, "gwgosscl1", "#ff0000", "gwgossdy2", "1");
    assertEquals(Color.red, s.graph.getUISeries().getColor(0));
    assertTrue(s.graph.getUISeries().isAssignedToY2(1));
    assertFalse(s.graph.getUISeries().isAssignedToY2(0));

    s.open();
    options(s);
    s.post("bi_clReset", "bi_pigwgo", "y", "bi_cPath", "gwgosscl");
    finish(s);
    assertNotEquals(Color.red, s.graph.getUISeries().getColor(0));
  }

  /** A default colour that does not parse leaves every series' colour and keeps the options page. */
  @Test
  void badDefaultColourKeepsSeriesColours() throws ThinException, SeriesOutOfRangeException
  {
    GraphWizardTest.Session s = options(-1);
    finish(s, "gwgosscl1", "#ff0000");
    s.open();
    options(s);
    finish(s, "gwgosscl0", "red");
    assertEquals(Color.red, s.graph.getUISeries().getColor(0));
    assertEquals(3, s.wizard.getCurrentPageIndex());
  }

  /** The Y1 axis from 0 to 50 by 5, and every X axis label shown. */
  @Test
  void setYAxisScaleAndXAxisLabelSkipping() throws ThinException
  {
    GraphWizardTest.Session s = options(-1);
    assertFalse(s.html().contains(BAD_SCALE), "every scale Auto: no message");
    finish(s, "gwgoy1smin", "0", "gwgoy1smax", "50", "gwgoy1sstep", "5", "gwgoy1sminAuto", "",
           "gwgoy1smaxAuto", "", "gwgoy1sstepAuto", "", "gwgoxslbl", "0");
    assertFalse(s.graph.getY1Axis().isAxisMaxAutoScaled());
    assertEquals(50.0, s.graph.getY1Axis().getAxisMaxValue());
    assertEquals(5.0, s.graph.getY1Axis().getMajorTickStep());
    assertEquals(1, s.graph.getUIO1TickLabel().getTickLabelSkipMode());

    s = options(-1);
    finish(s, "gwgoy1smin", "9", "gwgoy1smax", "5", "gwgoy1sminAuto", "", "gwgoy1smaxAuto", "");
    assertTrue(s.graph.getY1Axis().isAxisMaxAutoScaled());
    assertEquals(3, s.wizard.getCurrentPageIndex());
    assertTrue(s.html().contains(BAD_SCALE));
  }

  /**
   * On /layout's graph (data 1,111 to 3,131) the Auto scale fields show the axis drawn: 0 to 4,000 by 1,000;
   * once the type page picks a stacked bar, 0 to 8,000 by 2,000.
   */
  @Test
  void autoScaleFieldsShowTheScaleDrawn() throws Exception
  {
    PageClient client = new PageClient();
    try
    {
      client.get("/layout", "source", "vt", "bi_cPath", "vtvtt", "event", "bi_viewType", "bi_vtvtvtt", "graph",
                 "bi_gtvtvtt", "0", "bi_gstvtvtt", "15");
      client.get("/layout", "source", "vt", "bi_cPath", "vtgt", "event", "bi_adGraph");
      for (String[] scale : new String[][] {{"4000.0", "1000.0", "1"}, {"8000.0", "2000.0", "2"}})
      {
        String page = null;
        for (String section : new String[] {"bi_pigwgt", "bi_pigwgl", "bi_pigwgst"})
          page = client.get("/layout", "source", "gw", "bi_cPath", "gw", "event", "bi_next", section, "y",
                            "gwgthg:selected", scale[2]);
        for (String field : new String[] {"min\" type=\"text\" value=\"0.0\"", "max\" type=\"text\" value=\"" + scale[0] + "\"",
                                          "step\" type=\"text\" value=\"" + scale[1] + "\""})
          assertTrue(page.contains("name=\"gwgoy1s" + field), field + page);
        for (int i = 0; i < 3; i++)
          client.get("/layout", "source", "gw", "bi_cPath", "gw", "event", "bi_back");
        // Bar's subtypes shown, its second (stacked) is row 2
        client.get("/layout", "source", "gw", "bi_cPath", "gwgthg", "event", "bi_expand", "bi_index", "1");
      }
    }
    finally
    {
      client.stop();
    }
  }

  static final String BAD_SCALE = "The axis minimum must be less than its maximum";

  /** The label skipping set back to the base after a checkpoint is restored as it was saved. */
  @Test
  void xAxisCheckpointStateKeepsLabelSkipping() throws ThinException
  {
    XAxisLabelsSection xs = new XAxisLabelsSection();
    xs.setDataviewPageContext(new GraphCustomizerContext(new GraphWizardTest.Session().graph));
    xs.setBaseState();
    xs.processInput(new oracle.dss.thin.beans.Request("bi_pixs", "y", "xslbl", "0"));
    xs.checkpointState();
    xs.processInput(new oracle.dss.thin.beans.Request("bi_pixs", "y", "xslbl", "1"));
    oracle.dss.util.xml.ObjectNode state = xs.getStateAsObjectNode("xs", true);
    xs.processInput(new oracle.dss.thin.beans.Request("bi_pixs", "y", "xslbl", "0"));
    xs.setStateAsObjectNode(state, true);
    assertEquals(0, xs.getTickLabelSkipMode());
  }
}
