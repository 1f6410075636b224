/*
 * Tests the hierarchical grid by building a small tree, then sending expand, collapse and
 * collapse-all events through handleEvent and a selection through processInput, checking row
 * counts, indexes and that the selection stays on its entry.
 */
package oracle.dss.thin.beans.hgrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.ThinException;
import org.junit.jupiter.api.Test;

class BaseHGridTest
{
  /** Rows are counted as they show: expanding a row shows its children, collapsing hides them. */
  @Test
  void expandAndCollapseARow() throws ThinException
  {
    BaseHGrid grid = new BaseHGrid("hg");
    BaseHGridEntry root = new BaseHGridEntry(null);
    BaseHGridEntry first = new BaseHGridEntry(root);
    // first gets two children, hidden until first is expanded.
    new BaseHGridEntry(first);
    new BaseHGridEntry(first);
    BaseHGridEntry second = new BaseHGridEntry(root);
    // The expanded root shows first and second from the start.
    root.setExpanded(true);
    grid.setRoot(root);

    assertEquals(0, grid.handleEvent(new Request("source", "hg", "event", "bi_expand", "bi_index", "1")));
    assertTrue(first.isExpanded());
    // Visible rows are root, first, its two children and second: 5, so second sits at index 4.
    assertEquals(5, root.getVisibleTreeCount());
    assertEquals(4, second.findIndex());

    grid.processInput(new Request("hg:selected", "4"));
    assertEquals(second, grid.getSelected());

    assertEquals(0, grid.handleEvent(new Request("source", "hg", "event", "bi_collapse", "bi_index", "1")));
    assertFalse(first.isExpanded());
    // Hiding first's two children moves second from 4 to 2, and the selected index follows it.
    assertEquals(2, second.findIndex());
    assertEquals(2, grid.getSelectedIndex());

    // Collapse-all still leaves the root expanded.
    assertEquals(0, grid.handleEvent(new Request("source", "hg", "event", "bi_clpsall")));
    assertTrue(root.isExpanded());
    assertEquals(1, grid.handleEvent(new Request("source", "hg", "event", "bi_sort")));
  }
}
