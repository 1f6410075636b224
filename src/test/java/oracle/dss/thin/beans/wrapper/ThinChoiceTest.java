package oracle.dss.thin.beans.wrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.ThinException;
import org.junit.jupiter.api.Test;

class ThinChoiceTest
{
  /** A choice made by name alone has its own select element, and reads its value back from the request. */
  @Test
  void choiceReadsItsValueFromTheRequest() throws ThinException
  {
    BaseThinBeanUI page = new BaseThinBeanUI();
    page.setThinBeanName("pg");
    ThinChoice choice = new ThinChoice("ch");
    page.addChild(choice);
    choice.addRawOption("one");
    choice.addRawOption("two");
    choice.addRawOption("three");
    choice.init();

    page.processInput(new Request("pgch", "2"));
    assertEquals(2, choice.getSelectedIndex());
    assertEquals("three", choice.getChoiceBean().getOption(choice.getSelectedIndex()).getText());

    choice.setDisabled(true);
    page.processInput(new Request("pgch", "1"));
    assertEquals(2, choice.getSelectedIndex());
  }

  /** A choice disabled when its base state is taken saves no state for it, and stays disabled when restored. */
  @Test
  void aChoiceDisabledAtItsBaseStaysDisabled() throws ThinException
  {
    ThinChoice choice = new ThinChoice("ch");
    choice.addRawOption("one");
    choice.init();
    choice.setDisabled(true);
    choice.setBaseState();
    assertNull(choice.getStateAsObjectNode("ch", false));
    choice.setStateAsObjectNode(null, false);
    assertTrue(choice.isDisabled());
  }
}
