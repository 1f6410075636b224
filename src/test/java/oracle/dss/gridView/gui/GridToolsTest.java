/*
 * Tests the grid formatting tools against a crosstab. Each test builds one or two tools, adds them
 * to the toolbar, then calls bind to point the toolbar at the crosstab and select a databody cell.
 * It then clicks the tools' buttons and checks either the databody view style or the text that
 * shown produces for a sample value. Because JUnit builds a new instance for each test method,
 * every test gets its own crosstab and toolbar.
 */
package oracle.dss.gridView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.gui.ToolBar;
import org.junit.jupiter.api.Test;

/** The grid tools on a toolbar bound to a crosstab, with a cell of it selected. */
class GridToolsTest
{
    Crosstab ct = FormatsPanelTest.crosstab();
    ToolBar toolBar = new ToolBar();

    /**
     * Sets the US locale first, so the expected strings use "," for thousands, "." for decimals
     * and "$" for currency. It then binds the toolbar and selects a databody cell through a
     * DataComponentHandle, giving the tools a selection to act on.
     */
    void bind()
    {
        ct.getViewFormat().setLocale(Locale.US);
        toolBar.setDataView(ct);
        ct.setSelectedObject(new DataComponentHandle(12, "Databody", ct, 1, 2));
    }

    /**
     * Formats a value the way the grid would show it: through the crosstab's grid view format
     * manager at position 0, 0, with the crosstab's current view format, so every format change a
     * tool makes is picked up.
     */
    String shown(double value)
    {
        return (String) ct.getGridViewFormatManager().formatDataValue(ct, value, 0, 0, null, ct.getViewFormat());
    }

    @Test
    void dataBarsAreShownAndHidden()
    {
        DataBarTool tool = new DataBarTool();
        toolBar.add(tool);
        bind();
        // The tool toggles: the first click turns the graphic bars on and the second turns them
        // off.
        tool.doClick();
        assertTrue(ct.getDatabody().getViewStyle().isGraphicBarVisible());
        tool.doClick();
        assertFalse(ct.getDatabody().getViewStyle().isGraphicBarVisible());
    }

    @Test
    void decimalDigitsAreAddedAndRemoved()
    {
        DecimalTool tool = new DecimalTool();
        toolBar.add(tool);
        bind();
        tool.m_addDecimal.doClick();
        // One added digit gives three decimals (1234.5678 shows as "1,234.568"), so the format
        // started with two.
        assertEquals("1,234.568", shown(1234.5678));
        // Two removals take it from three decimals to one: "1,234.6".
        tool.m_delDecimal.doClick();
        tool.m_delDecimal.doClick();
        assertEquals("1,234.6", shown(1234.5678));
    }

    /** Percent shows no decimals, so there is none to remove. */
    @Test
    void theDecimalToolFollowsTheNumberType()
    {
        NumberTypeTool type = new NumberTypeTool();
        DecimalTool decimal = new DecimalTool();
        toolBar.add(type);
        toolBar.add(decimal);
        bind();
        // Under the number type the remove button starts out enabled.
        assertTrue(decimal.m_delDecimal.isEnabled());
        type.m_percent.doClick();
        assertFalse(decimal.m_delDecimal.isEnabled());
    }

    @Test
    void theNumberTypeSwitchesBetweenNumberCurrencyAndPercent() throws Exception
    {
        NumberTypeTool tool = new NumberTypeTool();
        toolBar.add(tool);
        bind();
        // Currency keeps two decimals ("$1,234.50"), percent scales by 100 (0.5 shows as "50%"),
        // and number shows none (1234.6 rounds to "1,235").
        tool.m_currency.doClick();
        assertEquals("$1,234.50", shown(1234.5));
        tool.m_percent.doClick();
        assertEquals("50%", shown(0.5));
        tool.m_number.doClick();
        assertEquals("1,235", shown(1234.6));

        // Pressing the tool opens its drop-down and leaves its icon, one arrow on it, as it was.
        JFrame frame = new JFrame();
        // Showing the frame and sending the events runs on the event dispatch thread. A failed
        // assertion in the lambda reaches the test through invokeAndWait's
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(toolBar);
            frame.pack();
            frame.setVisible(true);
            Icon icon = tool.getIcon();
            // A left-button press and then a release at 5, 5 inside the tool, with a click count
            // of 1.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                tool.dispatchEvent(new MouseEvent(tool, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false,
                                                  MouseEvent.BUTTON1));
            assertSame(icon, tool.getIcon());
            assertTrue(tool.isDropDownVisible());
        });
        frame.dispose();
    }
}
