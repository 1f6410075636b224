/*
 * Drives the page setup dialog for one graph printer over PagedData. The test types a header,
 * inserts the page token through the insert button, and confirms with OK. It then checks the
 * printer's header/footer painter holds the tokened text and prints all pages with
 * PrintPanelTest.print. The header strips of the first two pages must contain ink and must differ,
 * which shows the token is replaced per page. firstInsertButton searches the dialog's component
 * tree depth first.
 */
package oracle.dss.dataView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.graph.Graph;
import oracle.dss.util.gui.InsertButton;
import org.junit.jupiter.api.Test;

/** Page setup sets the header and footer texts that each printed page carries, tokens replaced. */
class PageSetupDialogTest
{
    /**
     * Depth-first search for the first InsertButton. When a child container holds one, that
     * container is searched a second time to return it. Returns null if the tree has none.
     */
    static InsertButton firstInsertButton(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof InsertButton)
                return (InsertButton) child;
            if (child instanceof Container && firstInsertButton((Container) child) != null)
                return firstInsertButton((Container) child);
        }
        return null;
    }

    @Test
    void headerWithAnInsertedPageNumberIsPrintedOnEachPage() throws Exception
    {
        PagedData data = new PagedData();
        Graph graph = new Graph(data);
        graph.setSize(400, 300);
        UIViewPrinter printer = new UIViewPrinter(graph);
        // With range type 1 the print below yields three pages, one for each PagedData page.
        printer.setRangeType(1);
        // The dialog is handed the printers as a ViewPrinter[], as PrintPanel's page setup button does.
        PageSetupDialog dialog = new PageSetupDialog(null, "Page Setup", true, new ViewPrinter[] {printer}, null);
        PageSetupHeaderFooterPanel panel = dialog.getHeaderFooterPanel();

        panel.m_headerTextAreaCenter.setText("Sales page ");
        // "Sales page " has 11 characters, so the caret sits at the end and the inserted token is
        // appended after the space.
        panel.m_headerTextAreaCenter.setCaretPosition(11);
        // The focus event tells the panel which text area the insert button writes into.
        panel.focusGained(new FocusEvent(panel.m_headerTextAreaCenter, FocusEvent.FOCUS_GAINED));
        assertEquals("Insert", firstInsertButton(panel).getText(), "the mnemonic marker is not shown");
        firstInsertButton(panel).setSelectedItem("Page");
        assertEquals("Sales page &[Page]", panel.m_headerTextAreaCenter.getText());
        // Pressing OK copies the dialog's texts into the printer. The painter still holds the raw
        // "&[Page]" token, which is replaced only when a page is drawn.
        dialog.actionPerformed(new java.awt.event.ActionEvent(dialog.okButton, 0, "OK"));
        assertArrayEquals(new String[] {"Sales page &[Page]"}, printer.getHeaderAndFooterPainter(2).getStrings());

        List<BufferedImage> pages = PrintPanelTest.print(printer);
        assertEquals(3, pages.size());
        // PageFormat's default page has a 72-point margin and a 468-point imageable width. The
        // strip is the first 14 pixel rows of that area, where the header is drawn.
        int top = 72, height = 14;
        int[] header1 = pages.get(0).getRGB(72, top, 468, height, null, 0, 468);
        int[] header2 = pages.get(1).getRGB(72, top, 468, height, null, 0, 468);
        // Pages start white in print(), so any non-white pixel in the strip means the header was
        // drawn.
        assertTrue(java.util.Arrays.stream(header1).anyMatch(p -> (p & 0xffffff) != 0xffffff), "the header is printed");
        assertFalse(java.util.Arrays.equals(header1, header2), "each page prints its own number");
        dialog.dispose();
    }
}
