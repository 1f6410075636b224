package oracle.dss.dataView;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.swing.SwingConstants;

/**
 * A ViewPrinter that prints a header over the view and a footer under it, each in three parts
 * (keys 1, 2, 4 for the header's left, centre and right, 16, 32, 64 for the footer's) and with a
 * rule of the set width between it and the view (1 under the header, 2 over the footer). Their
 * texts may hold the date, time and page number tokens.
 */
public class UIViewPrinter extends ViewPrinter
{
  public UIViewPrinter(UIDataview dataview)
  {
    super(dataview);
    for (int i = 0; i < KEYS.length; i++)
      m_painters[i] = new HeaderAndFooterPainter(ALIGNMENTS[i % 3]);
  }

  public Locale getLocale()
  {
    return getDataview().getLocale();
  }

  public TokenSubstitution getTokenSubstitution()
  {
    return m_tokens;
  }

  /** The painter of the part by key, or null for another key. */
  public HeaderAndFooterPainter getHeaderAndFooterPainter(int key)
  {
    for (int i = 0; i < KEYS.length; i++)
      if (KEYS[i] == key)
        return m_painters[i];
    return null;
  }

  /** @param which 1 the rule under the header, 2 the rule over the footer; width 0 for none */
  public void setLineWidth(int which, int width)
  {
    m_lineWidths[which - 1] = width;
  }

  public int getLineWidth(int which)
  {
    return m_lineWidths[which - 1];
  }

  protected void printPage(Graphics2D g, int width, int height, int pageIndex)
  {
    m_tokens.m_page = pageIndex + 1;
    int header = 0, footer = 0;
    for (int i = 0; i < 3; i++)
    {
      header = Math.max(header, m_painters[i].getHeight(g));
      footer = Math.max(footer, m_painters[i + 3].getHeight(g));
    }
    for (int i = 0; i < 3; i++)
    {
      m_painters[i].paint(g, 0, width, m_tokens);
      m_painters[i + 3].paint(g, height - footer, width, m_tokens);
    }
    g.fillRect(0, header + GAP, width, m_lineWidths[0]);
    g.fillRect(0, height - footer - GAP - m_lineWidths[1], width, m_lineWidths[1]);
    int top = header + m_lineWidths[0] + 2 * GAP;
    Graphics2D view = (Graphics2D) g.create();
    view.translate(0, top);
    printView(view, width, height - footer - m_lineWidths[1] - 2 * GAP - top);
    view.dispose();
  }

  /** The date and time tokens, and the number of the page being printed. */
  static class PageTokens extends TokenSubstitution
  {
    int m_page;

    public String[] getListItems()
    {
      String[] items = super.getListItems();
      String[] all = new String[items.length + 1];
      System.arraycopy(items, 0, all, 0, items.length);
      all[items.length] = PAGE;
      return all;
    }

    public String getToken(String item)
    {
      return PAGE.equals(item) ? "&[" + PAGE + "]" : super.getToken(item);
    }

    public String getParsedString(String text)
    {
      return super.getParsedString(text).replace("&[" + PAGE + "]", String.valueOf(m_page));
    }
  }

  private static final String PAGE = "Page";
  private static final int GAP = 4;
  private static final int[] KEYS = {1, 2, 4, 16, 32, 64};
  private static final int[] ALIGNMENTS = {SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT};
  private HeaderAndFooterPainter[] m_painters = new HeaderAndFooterPainter[KEYS.length];
  private int[] m_lineWidths = new int[2];
  private PageTokens m_tokens = new PageTokens();
}
