/*
 * Drives the crosstab wizard over HTTP through a PageClient, which is started once for the class
 * and stopped after it. The test first loads the crosstab page and takes the ThinGridView the
 * client exposes. It then opens the wizard with a customize event, moves to the options step with
 * bi_next, and sends bi_finish with the options. It checks both the returned HTML and the view's
 * properties.
 */
package oracle.dss.thin.beans.crosstabCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.dss.thin.beans.dataViewCustomizer.PageClient;
import oracle.dss.thin.beans.gridView.ThinGridView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The crosstab wizard from the test page over HTTP. */
class CrosstabWizardTest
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

  /**
   * The wizard's options page sets the rows and columns per page, banding and gridlines; it
   * refuses rows outside 1-250 and stays open.
   */
  @Test
  void wizardSetsTheGeneralOptions() throws Exception
  {
    client.get("/crosstab");
    ThinGridView view = client.view();
    // Remembers the current gridlines, so the finish can ask for the opposite and the change can
    // be seen.
    boolean grid = view.isHGridVisible();
    String page = client.get("/crosstab", "source", "ThinCrosstab", "event", "customize", "value", "wizard");
    assertTrue(page.contains("OraTrainStepSelected\">1. Crosstab Layout"));
    // The bi_pi parameter for the layout step marks that step as present in this request.
    page = client.get("/crosstab", "source", "ThinCrosstab", "bi_cPath", "ThinCrosstabcw", "event", "bi_next",
                      "bi_piThinCrosstabcwlo", "y");
    assertTrue(page.contains("name=\"ThinCrosstabcwcogsrowSize\""));
    // Index 11 is the rows-per-page value, 251 here, one past the allowed maximum.
    String[] options = {"source", "ThinCrosstab", "bi_cPath", "ThinCrosstabcw", "event", "bi_finish",
      "bi_piThinCrosstabcwco", "y", "bi_piThinCrosstabcwcogs", "y", "ThinCrosstabcwcogsrowSize", "251",
      "ThinCrosstabcwcogscolSize", "4", "ThinCrosstabcwcogsShowBanding", "on", "ThinCrosstabcwcogsShowGridLines", grid ? "off" : "on"};
    page = client.get("/crosstab", options);
    assertTrue(page.contains("The rows per page must be a whole number from 1 to 250."));
    // The refused value leaves the block size at 25.
    assertEquals(25, view.getHTMLRowBlockSize());
    // Five rows is within range, so the same request now finishes.
    options[11] = "5";
    page = client.get("/crosstab", options);
    // 5 rows shown of 28, 4 columns of 11, and banded databody cells.
    assertTrue(page.contains("1-5 / 28") && page.contains("1-4 / 11") && page.contains("OraBIDatabodyBand"));
    assertEquals(1, view.getBanding());
    assertTrue(view.isHGridVisible() != grid && view.isVGridVisible() != grid);
  }
}
