/*
 * Tests the data view bean built by view(): page-item events handled through handleEvent, and
 * state saved with getState and read back into a fresh view with setState. Each test builds its
 * own views, so nothing is shared between tests. Views are named "ct", and the requests use that
 * name as their source and inside the page-item field names.
 */
package oracle.dss.thin.beans.dataView;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.dss.dataView.ModelAdapter;
import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.DataSource;
import org.junit.jupiter.api.Test;

class ThinDataviewTest
{
  /** A view of the test data, its model making a cube director as a crosstab's does. */
  static ThinDataview view()
  {
    // getVersion is overridden to return a fixed value, so every view made here reports the same
    // version.
    ThinDataview view = new ThinDataview()
    {
      public String getVersion()
      {
        return "1";
      }
    };
    // The tests send events with source "ct" and page-item fields bi_ct_pi0 and bi_ct_pi1, which
    // match this name; a request from another source is not handled.
    view.setThinBeanName("ct");
    view.setModel(new ModelAdapter()
    {
      public void setDataSource(DataSource source)
      {
        super.setDataSource(source);
        // The model's own data source is set first, and the cube data director is then made from
        // that same source.
        setDataDirector(source.createCubeDataDirector());
      }
    });
    view.setController(new ControllerAdapter(view));
    view.setDataSource(new AsymLocalDataSource());
    // setBaseState runs last, once the model, controller and data are all in place.
    view.setBaseState();
    return view;
  }

  @Test
  void pageItemEventChangesThePageAndABadOneFailsWithTheBundleMessage() throws Exception
  {
    ThinDataview view = view();
    assertEquals(0, view.handleEvent(new Request("source", "ct", "event", "bi_page", "bi_ct_pi0", "1", "bi_ct_pi1", "1")));
    assertArrayEquals(new int[] {1, 1}, view.getModel().getDataAccess().getEdgeCurrentHPos(2));

    // The source "gr" does not name this view, so handleEvent returns 1 and does not act on the
    // page field.
    assertEquals(1, view.handleEvent(new Request("source", "gr", "event", "bi_page", "bi_ct_pi0", "0")));
    // A page value that is not a number makes handleEvent throw a ThinException with the bundle's
    // code and message.
    ThinException e = assertThrows(ThinException.class,
      () -> view.handleEvent(new Request("source", "ct", "event", "bi_page", "bi_ct_pi0", "x")));
    assertEquals("19008", e.getErrorCode());
    assertEquals("The view could not be paged.", e.getMessage());
  }

  @Test
  void titlesAndPageItemVisibilityRestoreIntoANewView() throws ThinException
  {
    ThinDataview view = view();
    // Quotes and angle brackets in the title check that markup characters survive the state string
    // unchanged.
    view.getDataviewTitle().setText("Sales \"East\" <1>");
    view.setPagingControlVisible(false);
    String state = view.getState();

    ThinDataview restored = view();
    restored.setState(state);
    assertEquals("Sales \"East\" <1>", restored.getDataviewTitle().getText());
    assertTrue(restored.getDataviewTitle().isVisible());
    assertEquals(false, restored.isPagingControlVisible());
    // A subtitle the test never set comes back as an empty string, not null.
    assertEquals("", restored.getDataviewSubtitle().getText());
  }

  @Test
  void aTitleKeepsItsTokenThroughTheState() throws ThinException
  {
    ThinDataview view = view();
    view.getDataviewTitle().setText("Sales &[Date]");

    ThinDataview restored = view();
    restored.setState(view.getState());
    // getUnParseText returns the text as it was set, with the &[Date] token still in place after
    // the state round trip.
    assertEquals("Sales &[Date]", restored.getDataviewTitle().getUnParseText());
  }
}
