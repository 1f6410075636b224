/*
 * Renders a data view's title, subtitle and footnote as HTML through
 * DataviewRenderer.getTitleTable and checks the markup: the full-width table, the alignment, the
 * font size and weight, the escaping of the text, and that empty text gives no table at all. The
 * render helper makes a fresh rendering context over its own string writer on each call, so each
 * result holds the output of one table only.
 */
package oracle.dss.thin.laf.browser.dataView;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;
import javax.swing.SwingConstants;

import oracle.cabo.ui.RootRenderingContext;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.dataView.BaseTitleAttributes;
import oracle.dss.thin.beans.dataView.ThinDataview;
import org.junit.jupiter.api.Test;

class DataviewRendererTest
{
  /**
   * Returns null when getTitleTable gives no table, as it does for empty text, so a caller can
   * tell nothing rendered from empty output.
   */
  private static String render(BaseTitleAttributes title) throws IOException
  {
    StringWriter out = new StringWriter();
    // Locale.US gives a left-to-right reading order, which the trailing-alignment check at the end
    // depends on.
    RootRenderingContext context = new RootRenderingContext(out, Locale.US);
    TableLayoutBean table = DataviewRenderer.getTitleTable(context, title, false, "sans-serif", "100%", false);
    if (table == null)
      return null;
    table.render(context);
    return out.toString();
  }

  @Test
  void titleSubtitleAndFootnoteRenderAsStyledTables() throws IOException
  {
    ThinDataview view = new ThinDataview()
    {
      public String getVersion()
      {
        return "1";
      }
    };
    view.getDataviewTitle().setText("Sales & Costs");
    view.getDataviewTitle().setFontBold(true);
    view.getDataviewSubtitle().setText("by region");
    view.getDataviewFootnote().setText("source: test data");

    String title = render(view.getDataviewTitle());
    assertTrue(title.startsWith("<table width=\"100%\">"), title);
    assertTrue(title.contains("align=\"left\""), title);
    // The title comes out at 14pt and the subtitle, below, at 12pt, with no size set on either in
    // this test.
    assertTrue(title.contains("font-size:14pt"), title);
    assertTrue(title.contains("font-weight:bold"), title);
    // The ampersand in "Sales & Costs" comes out as &amp;, which shows that the text is escaped
    // before it is written.
    assertTrue(title.contains("Sales &amp; Costs</span>"), title);
    assertTrue(render(view.getDataviewSubtitle()).contains("font-size:12pt"));
    assertTrue(render(view.getDataviewFootnote()).contains("source: test data</span>"));

    // An empty footnote text is enough to drop the whole table.
    view.getDataviewFootnote().setText("");
    assertNull(render(view.getDataviewFootnote()));

    // A trailing title lies on the right in a left-to-right locale.
    view.getDataviewTitle().setHorizontalAlignment(SwingConstants.TRAILING);
    title = render(view.getDataviewTitle());
    assertTrue(title.contains("align=\"right\""), title);
  }
}
