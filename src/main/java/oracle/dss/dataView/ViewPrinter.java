package oracle.dss.dataView;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataException;

/**
 * What a PrinterJob prints for a view: one printed page for each page of the view's data that
 * the range type picks (0 the current page, 1 all pages, 2 the selected pages), the view scaled
 * to fit the page. The view is put back on its own page after each printed page.
 */
public class ViewPrinter implements Printable
{
  public ViewPrinter(UIDataview dataview)
  {
    m_dataview = dataview;
  }

  public UIDataview getDataview()
  {
    return m_dataview;
  }

  public int getRangeType()
  {
    return m_rangeType;
  }

  public void setRangeType(int rangeType)
  {
    m_rangeType = rangeType;
  }

  /** The page positions printed for range type 2: an int[] of member positions, one per page layer. */
  public void setSelectedHPos(Vector hPos)
  {
    m_selectedHPos = hPos;
  }

  public int print(Graphics g, PageFormat format, int pageIndex)
  {
    if (m_pages == null)
      m_pages = getPages();
    if (pageIndex >= m_pages.size())
    {
      showPage(m_currentPage);
      m_pages = null;
      return NO_SUCH_PAGE;
    }
    showPage((int[]) m_pages.elementAt(pageIndex));
    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(format.getImageableX(), format.getImageableY());
    printPage(g2, (int) format.getImageableWidth(), (int) format.getImageableHeight(), pageIndex);
    g2.dispose();
    showPage(m_currentPage);
    m_pages = null;
    return PAGE_EXISTS;
  }

  /** Prints the view in the area from 0, 0 of the given size. */
  protected void printPage(Graphics2D g, int width, int height, int pageIndex)
  {
    printView(g, width, height);
  }

  /** Paints the view, kept in proportion, scaled to fit the area from 0, 0. */
  protected void printView(Graphics2D g, int width, int height)
  {
    Component view = (Component) m_dataview;
    view.doLayout();
    double scale = Math.min((double) width / Math.max(1, view.getWidth()), (double) height / Math.max(1, view.getHeight()));
    Graphics2D g2 = (Graphics2D) g.create(0, 0, width, height);
    g2.scale(scale, scale);
    view.printAll(g2);
    g2.dispose();
  }

  /** The page positions the range type picks; null stands for the current page. */
  private Vector getPages()
  {
    Vector pages = new Vector();
    DataAccess access = m_dataview.getModel().getDataAccess();
    try
    {
      m_currentPage = access.getLayerCount(2) > 0 ? access.getEdgeCurrentHPos(2) : null;
      if (m_currentPage == null || m_rangeType == 0)
        pages.addElement(m_currentPage);
      else if (m_rangeType == 2 && m_selectedHPos != null)
        pages.addAll(m_selectedHPos);
      else if (m_rangeType == 1)
        for (int[] hPos = access.getFirstHPos(2); hPos != null; hPos = access.getNextHPos(2, hPos))
          pages.addElement(hPos);
    }
    catch (DataException e)
    {
      pages.addElement(null);
    }
    return pages;
  }

  /** Turns the view's data to the page at the position (null leaves it where it is). */
  private void showPage(int[] hPos)
  {
    DataDirector director = m_dataview.getModel().getDataDirector();
    if (hPos == null || director == null)
      return;
    try
    {
      director.changeEdgeCurrentHPos(2, hPos, hPos.length - 1);
    }
    catch (DataException e)
    {
      // the page stays as it is
    }
  }

  private UIDataview m_dataview;
  private int m_rangeType;
  private Vector m_selectedHPos;
  private Vector m_pages;
  private int[] m_currentPage;
}
