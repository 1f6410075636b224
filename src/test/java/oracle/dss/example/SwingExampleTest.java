/*
 * Opens the example's frame on the event thread and finds the editor pane that shows the crosstab
 * as text. It then clicks the first button inside the DecimalTool, also on the event thread, and
 * expects the pane's text to change. The static find searches the component tree depth first; the
 * instance find starts at the frame's root pane.
 */
package oracle.dss.example;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import oracle.dss.gridView.gui.DecimalTool;
import org.junit.jupiter.api.Test;

/** The example's window: its crosstab, shown again when its tools change it. */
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
        // invokeAndWait builds and shows the frame on the event thread, and returns only after
        // example is assigned.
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
        // The inner find gets the DecimalTool and the outer one gets the first button inside it.
        // The click runs on the event thread, like a user's click.
        SwingUtilities.invokeAndWait(() -> find(find(DecimalTool.class), JButton.class, b -> true).doClick());
        assertNotEquals(before, crosstab.getText());
        example.m_frame.dispose();
    }
}
