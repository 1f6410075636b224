package oracle.dss.thin.laf.browser.gridViewCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.util.Locale;

import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.thin.beans.gridViewCustomizer.HeaderFormatPageBean;
import org.junit.jupiter.api.Test;

class BaseFormatPageRendererTest
{
  /** A format page bean without its page logs the fault and renders nothing (it threw). */
  @Test
  void rendersNothingWithoutItsPage() throws Exception
  {
    StringWriter out = new StringWriter();
    new BaseFormatPageRenderer().render(new RootRenderingContext(out, Locale.US), new HeaderFormatPageBean());
    assertEquals("", out.toString());
  }
}
