/*
 * Drives the PlotArea panel and its option dialogs in a live Swing session. The helpers search
 * component trees depth-first for the first JTable or for a button by its text. answer clicks a
 * dialog opener on its own thread, polls the open windows for a showing JDialog with the given
 * title, clicks the named button on the event thread, and then joins the opener. The tests set
 * panel fields directly, check that the graph has not changed before apply, and then compare the
 * graph's properties. The last test drives a Robot, so it needs a display that accepts synthetic
 * input.
 */
package oracle.dss.graph.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dss.graph.Graph;
import org.junit.jupiter.api.Test;

/** The plot area panel writes its settings to the graph on OK only; its option dialogs apply on OK and reset on Cancel. */
class PlotAreaTest
{
    /** The first table in a container, or null. */
    static JTable table(Container container)
    {
        for (Component c : container.getComponents())
        {
            // A nested container is searched as soon as it is met, so a deep table inside an
            // earlier child wins over a later sibling.
            JTable t = c instanceof JTable ? (JTable)c : c instanceof Container ? table((Container)c) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    /** The button with the text in a container, or null. */
    static AbstractButton button(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            // Matches on the visible text, not the tooltip; a null text never matches because
            // equals is called on the argument.
            if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
                return (AbstractButton)c;
            AbstractButton b = (c instanceof Container) ? button((Container)c, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /** Presses a button that opens a modal dialog, then the dialog's button with the text. */
    static void answer(AbstractButton opener, String title, String answer) throws Exception
    {
        // The click runs on another thread because showing a modal dialog blocks until it closes;
        // clicking here would never reach the polling below.
        Thread t = new Thread(opener::doClick);
        t.start();
        JDialog dialog = null;
        // Polls up to 200 times with a 25 ms sleep after each pass, about 5 s in all. If nothing
        // shows, dialog stays null and the next line fails the test with a NullPointerException.
        for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(25))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()))
                    dialog = (JDialog)w;
        AbstractButton b = button(dialog.getContentPane(), answer);
        // The answer is clicked on the event dispatch thread; closing the dialog lets the opener's
        // doClick return.
        SwingUtilities.invokeAndWait(b::doClick);
        // Joining the opener for up to 5 s lets any work done after the dialog closes finish
        // before the caller checks the graph.
        t.join(5000);
    }

    @Test
    void writesColoursGridLinesLabelsAndTipsOnOkOnly()
    {
        Graph graph = ValueAxisTest.graph();
        PlotArea panel = new PlotArea(graph);
        panel.m_backgroundColor.setSelectedColor(Color.yellow);
        // A null border colour is expected to make the plot area border transparent once applied.
        panel.m_borderColor.setSelectedColor(null);
        panel.m_horzLineWidth.setLineWidth(3);
        panel.m_horzColor.setSelectedColor(Color.blue);
        // The vertical grid line box is flipped from whatever it started as, so the check after
        // apply compares the graph with the box, not with a fixed value.
        panel.m_vertBox.setSelected(!panel.m_vertBox.isSelected());
        panel.m_dataLabelBox.setSelected(true);
        panel.m_dataTipsBox.setSelected(true);
        // Before apply, the graph still has its old fill and hidden marker text, so the panel
        // keeps its edits to itself until then.
        assertNotEquals(Color.yellow, graph.getUIPlotArea().getFillColor());
        assertFalse(graph.getUIMarkerText().isVisible());
        // The tips box label is expected to end with " bars" for this bar graph.
        assertTrue(panel.m_dataTipsBox.getText().endsWith(" bars"), panel.m_dataTipsBox.getText());

        panel.apply();
        assertEquals(Color.yellow, graph.getUIPlotArea().getFillColor());
        assertTrue(graph.getUIPlotArea().isBorderTransparent());
        assertEquals(3, graph.getUIY1MajorTick().getLineWidth());
        assertEquals(Color.blue, graph.getUIY1MajorTick().getLineColor());
        assertEquals(panel.m_vertBox.isSelected(), graph.getUIO1MajorTick().isVisible());
        assertTrue(graph.getUIMarkerText().isVisible());
        assertEquals(1, graph.getMarkerTooltipType());
    }

    @Test
    void dataTipAndLabelDialogsApplyOnOkAndResetOnCancel() throws Exception
    {
        Graph graph = ValueAxisTest.graph();
        graph.setGraphType(18);
        PlotArea panel = new PlotArea(graph);
        panel.m_dataTipsBox.setSelected(true);
        panel.m_dataLabelBox.setSelected(true);
        answer(panel.m_dataTipsOption, "Data Tip Options", "Cancel");
        panel.m_dataTip.group.setSelected(true);
        // Cancel with no edits, then OK after choosing group: only the OK round writes group
        // tooltip label type 1 to the graph.
        answer(panel.m_dataTipsOption, "Data Tip Options", "OK");
        assertEquals(1, graph.getGroupTooltipLabelType());
        panel.m_dataTip.item.setSelected(true);
        answer(panel.m_dataTipsOption, "Data Tip Options", "Cancel");
        // Choosing item and then cancelling must leave the series tooltip label type at 0, so
        // Cancel drops the dialog's pending choice.
        assertEquals(0, graph.getSeriesTooltipLabelType());

        answer(panel.m_dataLabelOption, "Data Label Options", "Cancel");
        panel.m_dataLabel.position.setSelectedIndex(0);
        answer(panel.m_dataLabelOption, "Data Label Options", "OK");
        // The checks follow panel.apply, so they cover a label position chosen in the dialog
        // passing through the panel to the graph.
        panel.apply();
        assertEquals(8, graph.getMarkerTooltipType());
        assertEquals(1, graph.getUIMarkerText().getMarkerTextPlace());
    }

    @Test
    void helpIdNamesTheParetoFlavour()
    {
        Graph graph = ValueAxisTest.graph();
        graph.setGraphType(102);
        // The help context ID is expected to end in "_H" for graph type 102.
        assertTrue(new PlotArea(graph).getHelpContextID().endsWith("_H"));
    }

    /** Enter in the Reference Lines or the series table, a cell clicked, ends the dialog through its default button. */
    @Test
    void enterInADialogsTableEndsTheDialog() throws Exception
    {
        Graph graph = ValueAxisTest.graph();
        // Wrapping the panel in a JOptionPane dialog gives it the option pane's OK and Cancel
        // buttons.
        JDialog plotArea = new JOptionPane(new PlotArea(graph, PlotArea.MARKER_SHAPE_COLUMN), JOptionPane.PLAIN_MESSAGE,
                                           JOptionPane.OK_CANCEL_OPTION).createDialog("Plot Area");
        Robot robot = new Robot();
        // Each robot event waits for the event queue to go idle, so the click lands before Enter
        // is typed.
        robot.setAutoWaitForIdle(true);
        Throwable[] thrown = new Throwable[1];
        // Uncaught exceptions on any thread, including the event thread, are stored so the test
        // can fail on them even though they happen off the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        for (JDialog dialog : new JDialog[] {new ValueAxis(graph).getReferenceDialog(), plotArea})
        {
            // Showing a modal dialog blocks, so it runs on its own thread while this one waits up
            // to 5 s for it to show.
            new Thread(() -> dialog.setVisible(true)).start();
            for (int i = 0; !dialog.isShowing() && i < 200; i++)
                Thread.sleep(25);
            JTable table = table(dialog.getContentPane());
            Point cell = table.getCellRect(1, dialog == plotArea ? 0 : 1, false).getLocation(); // a name, a value: no editor
            // getCellRect gives table coordinates, and the robot needs screen coordinates.
            SwingUtilities.convertPointToScreen(cell, table);
            robot.mouseMove(cell.x + 5, cell.y + 5);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
            // Waits up to 2 s, in 20 ms steps, for Enter to close the dialog.
            for (int i = 0; dialog.isShowing() && i < 100; i++)
                Thread.sleep(20);
            assertFalse(dialog.isShowing(), dialog.getTitle());
            // Enter must end the dialog without leaving the clicked cell in edit mode.
            assertFalse(table.isEditing(), dialog.getTitle());
            assertNull(thrown[0], dialog.getTitle());
        }
        // The handler is cleared so that later tests do not have their exceptions captured here.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
