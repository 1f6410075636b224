/*
 * Tests the graph wizard's type page, which shows graph types as a tree whose rows can be expanded
 * into subtypes. It uses the server started by GraphWizardTest. One test works through the tree
 * with posted events: it checks that each icon is served, expands a type, picks a subtype, and
 * then compares counts of selection fields after collapse all and expand all. The other test
 * builds a wizard directly on a graph of a type the converter cannot place, and expects no row to
 * be selected.
 */
package oracle.dss.thin.beans.graphCustomizer;

import static org.junit.jupiter.api.Assertions.*;

import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The type page's tree of graph types and subtypes. */
class GraphTypePageTest
{
  @BeforeAll
  static void start() throws Exception
  {
    // Sets the static server and base URL that every Session sends to, so it must run before any
    // test builds a Session.
    GraphWizardTest.start();
  }

  @AfterAll
  static void stop() throws Exception
  {
    GraphWizardTest.stop();
  }

  /** A type is expanded to show its subtypes, one is picked, and collapse all hides them again. */
  @Test
  void pickATypeAndSubtypeInTheTree() throws Exception
  {
    GraphWizardTest.Session s = new GraphWizardTest.Session();
    String before = s.html();
    java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img src=\"(/images/[^\"]+)\"").matcher(before);
    while (image.find())
      assertEquals(200, s.client.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(
        GraphWizardTest.base.replace("/graph", image.group(1)))).build(), java.net.http.HttpResponse.BodyHandlers.discarding())
        .statusCode(), "each type's icon is served: " + image.group(1));
    s.post("bi_expand", "bi_pigwgt", "y", "bi_cPath", "gwgthg", "bi_index", "2");
    String expanded = s.html();
    assertTrue(count(expanded, "name=\"gwgthg:selected\"") > count(before, "name=\"gwgthg:selected\""));
    // row 3 is the second subtype of the type at row 2
    s.post("bi_next", "bi_pigwgt", "y", "gwgthg:selected", "3");
    // The page edits the context's working graph, not s.graph, so the picked type is read from
    // that working graph.
    ThinGraph working = (ThinGraph) s.context().getView();
    GraphTypeAndSubtype picked = working.getGraphTypeConverter().getTypeAndSubtype(working);
    assertEquals(1, picked.type);
    assertEquals(((oracle.dss.graph.Subtype) ((oracle.dss.graph.Type) working.getGraphTypeConverter()
      .getTypes().elementAt(1)).subtypes.elementAt(1)).id, working.getGraphType());
    s.post("bi_back");
    s.post("bi_clpsall", "bi_pigwgt", "y", "bi_cPath", "gwgthg");
    assertEquals(count(before, "gwgthg:selected"), count(s.html(), "gwgthg:selected"));
    s.post("bi_expall", "bi_pigwgt", "y", "bi_cPath", "gwgthg");
    assertTrue(count(s.html(), "gwgthg:selected") > count(expanded, "gwgthg:selected"));
  }

  /** A graph whose type the tree does not list opens the page with no type picked. */
  @Test
  void graphTypeNotInTheTree()
  {
    GraphWizardTest.Session s = new GraphWizardTest.Session();
    GraphTypeConverter converter = s.graph.getGraphTypeConverter();
    int type = 0;
    // Steps the graph type up from 1 until the converter reports type -1.
    while (converter.getTypeAndSubtype(s.graph).type != -1)
      s.graph.setGraphType(++type);
    GraphWizard wizard = new GraphWizard();
    wizard.setGraphCustomizerContext(new GraphCustomizerContext(s.graph));
    assertEquals(-1, ((GraphTypePage) wizard.getChild(0)).getSelectedIndex(null));
  }

  private static int count(String text, String part)
  {
    // The -1 limit keeps trailing empty pieces, so the piece count minus one is the number of
    // non-overlapping matches. For example, "a,b," split on "," gives three pieces, so the count
    // is 2.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }
}
