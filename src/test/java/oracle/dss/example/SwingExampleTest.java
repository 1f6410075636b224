package oracle.dss.example;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.dss.graph.gui.GraphTypeTool;
import oracle.dss.graph.gui.GridLineTool;
import oracle.dss.gridView.gui.DecimalTool;
import org.junit.jupiter.api.Test;

/** The example's window: its graph and crosstab with their tools, and its dialogs. */
class SwingExampleTest
{
    SwingExample example;

    /** The first component of the type under the container, depth first, that passes the test. */
    static <T> T find(Container container, Class<T> type, Predicate<T> test)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type, test) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    <T> T find(Class<T> type)
    {
        return find(example.m_frame.getRootPane(), type, c -> true);
    }

    void show() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            example = new SwingExample();
            example.m_frame.setVisible(true);
        });
    }

    @Test
    void theCrosstabShowsWhatItsToolsChange() throws Exception
    {
        show();
        JEditorPane crosstab = find(JEditorPane.class);
        String before = crosstab.getText();
        assertTrue(before.contains("North"));
        SwingUtilities.invokeAndWait(() -> find(find(DecimalTool.class), JButton.class, b -> true).doClick());
        assertNotEquals(before, crosstab.getText());
        example.m_frame.dispose();
    }

    @Test
    void aPieTurnsTheGridLineToolOff() throws Exception
    {
        show();
        SwingUtilities.invokeAndWait(() -> {
            GraphTypeTool tool = find(GraphTypeTool.class);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                tool.dispatchEvent(new MouseEvent(tool, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            find(example.m_frame.getRootPane(), AbstractButton.class, b -> "Pie".equals(b.getToolTipText())).doClick();
        });
        assertFalse(find(GridLineTool.class).isEnabled());
        example.m_frame.dispose();
    }

    /** Opens the Dialogs menu's item and gives the dialog it shows. */
    JDialog open(String item) throws Exception
    {
        JMenu dialogs = example.m_frame.getJMenuBar().getMenu(0);
        SwingUtilities.invokeLater(() -> find(dialogs.getPopupMenu(), AbstractButton.class, b -> b.getText().equals(item)).doClick());
        JDialog dialog = null;
        for (int i = 0; dialog == null && i < 500; i++, Thread.sleep(20))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialog = (JDialog) w;
        return dialog;
    }

    @Test
    void thePlotAreaDialogHasNoMarkerColumn() throws Exception
    {
        show();
        JDialog dialog = open("Plot Area...");
        JTable series = find(dialog, JTable.class, t -> true);
        for (int column = 0; column < series.getColumnCount(); column++)
            assertNotEquals("Marker", series.getColumnName(column));
        SwingUtilities.invokeAndWait(dialog::dispose);
        example.m_frame.dispose();
    }

    /** Enter in a dialog's table, a cell clicked, ends the dialog through its default button. */
    @Test
    void enterInADialogsTableEndsTheDialog() throws Exception
    {
        show();
        Robot robot = new Robot();
        robot.setAutoWaitForIdle(true);
        for (String item : new String[] {"Reference Lines...", "Plot Area..."})
        {
            JDialog dialog = open(item);
            JTable table = find(dialog, JTable.class, t -> true);
            Point cell = table.getCellRect(1, item.startsWith("Ref") ? 1 : 0, false).getLocation(); // a value, a name: no editor
            SwingUtilities.convertPointToScreen(cell, table);
            robot.mouseMove(cell.x + 5, cell.y + 5);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.keyPress(KeyEvent.VK_ENTER);
            robot.keyRelease(KeyEvent.VK_ENTER);
            for (int i = 0; dialog.isShowing() && i < 100; i++)
                Thread.sleep(20);
            assertFalse(dialog.isShowing(), item);
            assertFalse(table.isEditing(), item);
        }
        example.m_frame.dispose();
    }

    /** The example hands the formats dialog its store, so formats can be loaded. */
    @Test
    void theFormatsDialogCanLoadFormats() throws Exception
    {
        show();
        JDialog dialog = open("Conditional Formats...");
        assertTrue(find(dialog, AbstractButton.class, b -> b.getText().equals("Add...")).isEnabled());
        SwingUtilities.invokeAndWait(dialog::dispose);
        example.m_frame.dispose();
    }
}
