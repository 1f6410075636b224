/*
 * Each test gets new PagedData, a graph over it, and a UIViewPrinter whose printView records
 * data.page before drawing, so the printed list shows which pages were printed and in what order.
 * panel() makes page 1 current before opening the PrintPanel, which keeps "current page" distinct
 * from the first page. The test picks a range, apply() commits it to the printer, and print()
 * renders pages as a print job would.
 */
package oracle.dss.dataView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.graph.Graph;
import org.junit.jupiter.api.Test;

/** PrintPanel picks the pages a view printer prints: the current one, all, or those checked. */
class PrintPanelTest
{
    PagedData data = new PagedData();
    Graph graph = new Graph(data);
    List<Integer> printed = new ArrayList<Integer>();
    /**
     * The page is recorded before delegating, so the list also holds pages whose drawing later
     * fails.
     */
    UIViewPrinter printer = new UIViewPrinter(graph) {
        protected void printView(Graphics2D g, int width, int height)
        {
            printed.add(data.page);
            super.printView(g, width, height);
        }
    };

    /** Prints every page of the printer into images, as a printer job does. */
    static List<BufferedImage> print(Printable printer) throws Exception
    {
        List<BufferedImage> pages = new ArrayList<BufferedImage>();
        PageFormat format = new PageFormat();
        // Asks for pages 0, 1, 2 and so on until the printable answers NO_SUCH_PAGE; that last
        // request adds no image.
        for (int i = 0; ; i++)
        {
            BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = page.createGraphics();
            // A new BufferedImage graphics starts with white as its colour, so the page is cleared
            // to white before black is set for drawing.
            g.fillRect(0, 0, page.getWidth(), page.getHeight());
            g.setColor(java.awt.Color.black);
            int result = printer.print(g, format, i);
            g.dispose();
            if (result == Printable.NO_SUCH_PAGE)
                return pages;
            pages.add(page);
        }
    }

    PrintPanel panel()
    {
        graph.setSize(400, 300);
        // Makes page 1 current through the same path a view uses, which also fires the
        // data-available event.
        data.changeEdgeCurrentHPos(2, new int[] {1}, 0);
        return new PrintPanel(printer);
    }

    @Test
    void printsTheCurrentPage() throws Exception
    {
        PrintPanel panel = panel();
        assertTrue(panel.apply());
        List<BufferedImage> pages = print(printer);
        // Only the current page, 1, is printed.
        assertEquals(Arrays.asList(1), printed);
        assertTrue(count(pages.get(0), 0x336699) > 0, "the graph's bars are printed");
    }

    @Test
    void printsAllPagesAndGoesBackToTheCurrentOne() throws Exception
    {
        PrintPanel panel = panel();
        panel.m_All28Button.setSelected(true);
        assertTrue(panel.apply());
        List<BufferedImage> pages = print(printer);
        assertEquals(Arrays.asList(0, 1, 2), printed);
        // After printing pages 0 to 2 the printer puts the source back on the page that was
        // current.
        assertEquals(1, data.page);
        // Page 0 scales values by 1 and page 2 by 3, so their images differ.
        assertFalse(Arrays.equals(pixels(pages.get(0)), pixels(pages.get(2))), "each page shows its own data");
    }

    @Test
    void printsTheCheckedPages() throws Exception
    {
        PrintPanel panel = panel();
        panel.m_SelectedCombinationsButton.setSelected(true);
        ((PageSelectionPanel.CheckableItem) panel.m_PageDimList.getModel().getElementAt(2)).setSelected(true);
        assertTrue(panel.apply());
        print(printer);
        assertEquals(Arrays.asList(1, 2), printed);
    }

    /**
     * Masks off the alpha byte from getRGB before comparing with a plain 24-bit colour.
     */
    static int count(BufferedImage image, int rgb)
    {
        int n = 0;
        for (int p : pixels(image))
            if ((p & 0xffffff) == rgb)
                n++;
        return n;
    }

    static int[] pixels(BufferedImage image)
    {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
