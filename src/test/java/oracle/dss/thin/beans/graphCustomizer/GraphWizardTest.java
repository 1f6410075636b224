package oracle.dss.thin.beans.graphCustomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Locale;

import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import org.junit.jupiter.api.Test;

/** The graph wizard walked through its pages, as the browser posts them. */
class GraphWizardTest
{
  /** A graph of two series (East, West) over three groups, edited by a wizard. */
  static class Session
  {
    final ThinGraph graph = new ThinGraph(new LocalXMLDataSource(
      new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"},
      new Object[][] {{1.0, 5.0}, {2.0, 6.0}, {3.0, 7.0}}));
    final GraphWizard wizard = new GraphWizard();

    Session()
    {
      // as the page's host does before it renders
      CaboUtils.registerBIBeanRenderers();
      wizard.setLocale(Locale.US);
      wizard.setGraphCustomizerContext(new GraphCustomizerContext(graph));
    }

    /** The page as the browser gets it. */
    String html()
    {
      StringWriter out = new StringWriter();
      RootRenderingContext context = new RootRenderingContext(out, Locale.US);
      context.setProperty(null, CaboUtils.FORM_NAME_PROPERTY, "f");
      try
      {
        new GraphWizardBean(wizard).render(context);
      }
      catch (java.io.IOException e)
      {
        throw new AssertionError(e);
      }
      return out.toString();
    }

    /** Posts the current page's form with the given values and the event (source gw). */
    void post(String event, String... values) throws ThinException
    {
      String[] pairs = new String[values.length + 6];
      System.arraycopy(values, 0, pairs, 0, values.length);
      String[] tail = {"source", "gw", "bi_cPath", "gw", "event", event};
      System.arraycopy(tail, 0, pairs, values.length, 6);
      Request request = new Request(pairs);
      wizard.processInput(request);
      assertEquals(0, wizard.handleEvent(request));
    }

    GraphCustomizerContext context()
    {
      return wizard.getGraphCustomizerContext();
    }
  }

  /** Type, layout, style and options, then finish: the view's graph takes every choice. */
  @Test
  void walkTheWizardAndFinish() throws ThinException
  {
    Session s = new Session();
    String html = s.html();
    assertTrue(html.contains("name=\"gwgthg:selected\""), html);
    // the second type of the tree (row 2: the root is row 0)
    s.post("bi_next", "bi_pigwgt", "y", "gwgthg:selected", "2");
    int type = s.context().getView() instanceof ThinGraph ? ((ThinGraph) s.context().getView()).getGraphType() : -1;
    assertNotEquals(s.graph.getGraphType(), type);
    s.post("bi_next");
    assertTrue(s.html().contains("gwgst3D"));
    s.post("bi_next", "bi_pigwgst", "y", "gwgst3D", "on");
    html = s.html();
    assertTrue(html.contains("gwgogsbi_legend") && html.contains("gwgoshwidth"), html);
    s.post("bi_finish", "bi_pigwgo", "y", "bi_pigwgogs", "y", "bi_pigwgosh", "y",
           "gwgoshsize", "0,0", "gwgoshwidth", "321", "gwgoshheight", "123");
    assertEquals(type, s.graph.getGraphType());
    assertTrue(s.graph.is3DEffect());
    assertFalse(s.graph.getUILegendArea().isVisible());
    assertEquals(new java.awt.Dimension(321, 123), s.graph.getImageSize());
  }

  /** Cancel leaves the view's graph as it was, whatever the pages took. */
  @Test
  void cancelLeavesTheGraph() throws ThinException
  {
    Session s = new Session();
    int type = s.graph.getGraphType();
    s.post("bi_next", "bi_pigwgt", "y", "gwgthg:selected", "2");
    s.post("bi_cancel");
    assertEquals(type, s.graph.getGraphType());
    assertTrue(s.wizard.isCanceled());
  }
}
