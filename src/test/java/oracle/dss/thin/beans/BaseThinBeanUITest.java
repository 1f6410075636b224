/*
 * Tests how a tree of BaseThinBeanUI components routes events and input, and how it saves and
 * restores state. component builds a bean that records its event origin and the "event" parameter
 * in the shared handled list. Request supplies the parameters for each call. The event test checks
 * which beans record a call and which return code handleEvent gives. The input test checks which
 * FormatContainer sections read their input. The state test uses two ThinCheckBox children and
 * carries the string from getState into a second tree built the same way.
 */
package oracle.dss.thin.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.thin.beans.dataViewCustomizer.FormatContainer;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import org.junit.jupiter.api.Test;

class BaseThinBeanUITest
{
  /**
   * One list per test instance, shared by every bean that component builds in that test.
   */
  private final List<String> handled = new ArrayList<>();

  private BaseThinBeanUI component(String name)
  {
    BaseThinBeanUI bean = new BaseThinBeanUI()
    {
      public int handleComponentEvent(QueryParameterProvider provider)
      {
        // The origin is the names along the path from the page, so the field under pg and sec
        // reports "pgsecfld".
        handled.add(getEventOrigin() + ":" + provider.getQueryParameter("event"));
        return 0;
      }
    };
    bean.setThinBeanName(name);
    return bean;
  }

  @Test
  void eventGoesToTheComponentOfItsPath() throws ThinException
  {
    BaseThinBeanUI page = component("pg");
    BaseThinBeanUI section = component("sec");
    page.addChild(section);
    section.addChild(component("fld"));
    page.addChild(component("other"));

    // A bi_cPath naming the field sends the event to it. Without a path, the event goes to the
    // page itself.
    assertEquals(0, page.handleEvent(new Request("source", "pg", "bi_cPath", "pgsecfld", "event", "go")));
    assertEquals(0, page.handleEvent(new Request("source", "pg", "event", "all")));
    assertEquals(List.of("pgsecfld:go", "pg:all"), handled);

    // A source that is not the page's name, or a path that matches no child, makes handleEvent
    // return 1, and no bean records a call.
    assertEquals(1, page.handleEvent(new Request("source", "vt", "bi_cPath", "pgsecfld", "event", "go")));
    assertEquals(1, page.handleEvent(new Request("source", "pg", "bi_cPath", "pgnone", "event", "go")));
    assertEquals(2, handled.size());
  }

  @Test
  void inputSkipsASectionThatWasNotOnThePage() throws ThinException
  {
    List<String> read = new ArrayList<>();
    BaseThinBeanUI page = component("pg");
    for (String name : new String[] {"fs", "bs"})
    {
      FormatContainer section = new FormatContainer()
      {
        protected void processComponentInput(QueryParameterProvider provider)
        {
          // Records the origin of each section whose input is read.
          read.add(getEventOrigin());
        }
      };
      section.setThinBeanName(name);
      page.addChild(section);
    }
    // The parameter "bi_pi" followed by the section's path ("pgbs") marks only section bs as
    // present, so fs reads nothing.
    page.processInput(new Request("bi_pipgbs", "y"));
    assertEquals(List.of("pgbs"), read);
  }

  private BaseThinBeanUI checkBoxes()
  {
    BaseThinBeanUI page = component("pg");
    for (String name : new String[] {"a", "b"})
    {
      ThinCheckBox box = new ThinCheckBox(name);
      page.addChild(box);
      box.init();
    }
    // Takes the base state once both boxes are initialised. Until input changes something,
    // getState returns null.
    page.setBaseState();
    return page;
  }

  @Test
  void stateSavedFromABeanRestoresIntoANewOne() throws ThinException
  {
    BaseThinBeanUI page = checkBoxes();
    assertNull(page.getState());
    // The parameter name is the page name plus the box name, so "pga" checks box a.
    page.processInput(new Request("pga", "on"));
    String state = page.getState();

    BaseThinBeanUI restored = checkBoxes();
    // The saved string applies to a separately built tree with the same names: a comes back
    // checked and b unchecked.
    restored.setState(state);
    assertTrue(((ThinCheckBox)restored.getChild(0)).isChecked());
    assertFalse(((ThinCheckBox)restored.getChild(1)).isChecked());

    // A null state returns the tree to its base, so a is unchecked again.
    restored.setState(null);
    assertFalse(((ThinCheckBox)restored.getChild(0)).isChecked());
  }
}
