/*
 * Builds ConditionalFormatsPanel over a crosstab or table and drives it as a user would. press
 * calls the panel's actionPerformed for a named button on the event thread, while a separate
 * filler thread waits for the dialog that opens and fills it through find and button. Changes stay
 * in the panel until apply pushes them to the view; cell and header then read the style that the
 * view's style managers compute for a value or member. The helpers locate components by type and
 * depth-first index, so the tests depend on the order of components in each dialog.
 */
package oracle.dss.gridView.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.datacache.RelationalCachedDataSource;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.example.FormatStore;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.gridView.ASFormatModel;
import oracle.dss.gridView.GridView;
import oracle.dss.gridView.GridViewHeaderStyleManager;
import oracle.dss.gridView.UIFormat;
import oracle.dss.table.Table;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.gui.BIColorChoice;
import oracle.dss.util.gui.ViewLabel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The formats panel on a crosstab with data given to it, driven through its buttons and dialogs. */
class FormatsPanelTest
{
    /** Columns A, B, C and rows r1, r2 holding 1, -2, 3, 4, 5, 6. */
    static Crosstab crosstab()
    {
        Crosstab ct = new Crosstab();
        ct.setDataSource(new LocalXMLDataSource(new String[] {"A", "B", "C"}, new String[] {"r1", "r2"},
                                                new Object[][] {{1.0, -2.0}, {3.0, 4.0}, {5.0, 6.0}}));
        return ct;
    }

    /**
     * Asks the databody style manager for the style of a value at position 0, 0, starting from the
     * databody's own view style; the tests read fonts and colours from the result.
     */
    static ViewStyle cell(GridView view, double value)
    {
        return view.getGridViewDatabodyStyleManager().getDataStyle(view, Double.valueOf(value),
                                                                   view.getDatabody().getViewStyle(), 0, 0, null);
    }

    /**
     * Style of a member label from the header style manager at position 0, 0, 0, built on a fresh
     * ViewStyle.
     */
    static ViewStyle header(GridView view, String member)
    {
        return view.getGridViewHeaderStyleManager().getMetadataStyle(view, member, new ViewStyle(), 0, 0, 0);
    }

    /** The index-th component of the type under the container, depth first. */
    static <T> T find(Container container, Class<T> type, int index)
    {
        // The index counts every match in depth-first order, parents before children; an index
        // past the last match throws IndexOutOfBoundsException.
        List<Component> found = new ArrayList<>();
        collect(container, type, found);
        return type.cast(found.get(index));
    }

    /**
     * Each component is tested before its children are searched, giving preorder; Swing components
     * are Containers, so the walk reaches inside panels, tabs and choosers alike.
     */
    private static void collect(Container container, Class<?> type, List<Component> found)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
                found.add(c);
            if (c instanceof Container)
                collect((Container) c, type, found);
        }
    }

    /**
     * Returns the first button, in depth-first order, whose text or accessible name equals the
     * text, or null when none matches; the Help check relies on that null.
     */
    static AbstractButton button(Container container, String text)
    {
        List<Component> found = new ArrayList<>();
        collect(container, AbstractButton.class, found);
        for (Component c : found)
            if (text.equals(((AbstractButton) c).getText()) || text.equals(c.getAccessibleContext().getAccessibleName()))
                return (AbstractButton) c;
        return null;
    }

    /** Works the first dialog of the type that shows, on the event thread, from a thread of its own. */
    static Thread onDialog(Class<? extends JDialog> type, Consumer<JDialog> fill)
    {
        // Polls the open windows every 20 ms, up to 500 times (about ten seconds), for a showing
        // window of the type.
        Thread filler = new Thread(() -> {
            try
            {
                JDialog dialog = null;
                // i++ and the 20 ms sleep run after every pass, the successful one included,
                // before the condition is checked again.
                for (int i = 0; dialog == null && i < 500; i++, Thread.sleep(20))
                    for (Window w : Window.getWindows())
                        if (type.isInstance(w) && w.isShowing())
                            dialog = (JDialog) w;
                // The final copy is needed for the lambda; fill runs on the event thread because
                // dialog components are changed there, and invokeAndWait holds this thread until
                // fill finishes.
                JDialog shown = dialog;
                SwingUtilities.invokeAndWait(() -> fill.accept(shown));
            }
            catch (Exception e)
            {
                // A failure here ends the filler thread with an uncaught exception rather than
                // throwing in the test thread, so the test's later assertions are what show it.
                throw new RuntimeException(e);
            }
        });
        filler.start();
        return filler;
    }

    /** Presses a button of the panel on the event thread; fill works the dialog it opens, if any. */
    static void press(FormatsPanel panel, String text, Consumer<JDialog> fill) throws Exception
    {
        // The filler starts before the press so it is already polling when the button opens its
        // dialog, as the press may not return until that dialog closes.
        Thread filler = fill == null ? null : onDialog(JDialog.class, fill);
        // The event carries the found button as source and its text as command, and
        // actionPerformed is called directly instead of clicking.
        SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(button(panel, text), 0, text)));
        // Waits at most ten seconds for the filler to be done with the dialog.
        if (filler != null)
            filler.join(10000);
    }

    static void ok(JDialog dialog)
    {
        // doClick fires the OK button's listeners at once.
        button(dialog.getContentPane(), "OK").doClick();
    }

    /** A new cell format: the operator and value of its rule, then what fills its Font tab. */
    static Consumer<JDialog> cellFormat(int operator, String value, Consumer<FontPanel> font)
    {
        // The combo index picks the rule's operator and the first text field takes its value. With
        // operator 1 and "4", the cell holding 6 matches and 3 does not, and a saved format reads
        // back operator >.
        return d -> {
            RulesPanel rules = find(d.getContentPane(), RulesPanel.class, 0);
            find(rules, JComboBox.class, 0).setSelectedIndex(operator);
            find(rules, JTextField.class, 0).setText(value);
            font.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        };
    }

    /**
     * The Font tab's first check box sets bold; the tests use the second one for italic.
     */
    static Consumer<FontPanel> bold = f -> find(f, JCheckBox.class, 0).setSelected(true);

    static Consumer<FontPanel> color(Color c)
    {
        // The Font tab's first colour choice, which the tests read back as the cell's foreground.
        return f -> find(f, BIColorChoice.class, 0).setSelectedColor(c);
    }

    static JTable table(FormatsPanel panel)
    {
        // The formats list: column 0 holds each UIFormat, and column 1 its AttributeLabel sample.
        return find(panel, JTable.class, 0);
    }

    @Test
    void aStoplightFormatColoursTheCellsByItsThresholds() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        // Text fields 1 and 2 take the bad and good thresholds, 2 and 5, and colour choice 2 takes
        // the good colour; field 0 and the other colours keep their defaults.
        press(panel, "New Stoplight Format...", d -> {
            StoplightPanel sp = find(d.getContentPane(), StoplightPanel.class, 0);
            find(sp, JTextField.class, 1).setText("2");
            find(sp, JTextField.class, 2).setText("5");
            find(sp, BIColorChoice.class, 2).setSelectedColor(Color.blue);
            ok(d);
        });
        panel.apply();

        // Stoplight formats are read from group 5 of the model.
        UIFormat light = (UIFormat) ct.getFormatModel().getFormatListByGroup(5).get(0);
        assertEquals(2.0, light.getValueCondition().getBadThreshold());
        assertEquals(5.0, light.getValueCondition().getGoodThreshold());
        assertEquals("#0000ff", ct.getGoodColor());
        // 6, above the good threshold, is blue; 1, below the bad one, is red; 3, between them, is
        // not blue.
        assertEquals(Color.blue, cell(ct, 6).getBackground());
        assertEquals(Color.red, cell(ct, 1).getBackground());
        assertNotEquals(Color.blue, cell(ct, 3).getBackground());
    }

    /** The Stoplight Colors dialog's instruction, wrapped at its words, fits the label's rows. */
    @Test
    void theStoplightColorsInstructionIsShownWhole() throws Exception
    {
        int[] rows = new int[2]; // the label's, the text's
        press(new ConditionalFormatsPanel(crosstab()), "Stoplight Colors...", d -> {
            MultiLineLabel label = find(d.getContentPane(), MultiLineLabel.class, 0);
            FontMetrics metrics = label.getFontMetrics(label.getFont());
            // Rows the label has room for: its height divided by one line's height.
            rows[0] = label.getHeight() / metrics.getHeight();
            // Lines the text needs when wrapped at the label's width with the same metrics; both
            // counts must be 2.
            rows[1] = WordWrapper.getTextWrapper().wrap(label.getText(), metrics, label.getWidth()).size();
            // Closed without OK, since nothing in the dialog is changed.
            d.dispose();
        });
        assertArrayEquals(new int[] {2, 2}, rows);
    }

    /** Equal thresholds: the user is asked which side is desirable. */
    @Test
    void equalThresholdsTakeTheDesirableSideTheUserPicks() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        press(panel, "New Stoplight Format...", d -> {
            StoplightPanel sp = find(d.getContentPane(), StoplightPanel.class, 0);
            find(sp, JTextField.class, 1).setText("3");
            find(sp, JTextField.class, 2).setText("3");
            // Pressing OK on equal thresholds opens a second dialog from inside this one, so its
            // filler is started before ok(d) below.
            onDialog(StoplightThresholdDialog.class, t -> {
                // The second radio button makes the lower side desirable, so 1 turns green and 6
                // red, sides opposite to the first stoplight test.
                find(t.getContentPane(), JRadioButton.class, 1).setSelected(true);
                ok(t);
            });
            ok(d);
        });
        panel.apply();
        assertFalse(((UIFormat) ct.getFormatModel().getFormatListByGroup(5).get(0)).isDesirableGreaterThanThreshold());
        assertEquals(Color.green, cell(ct, 1).getBackground());
        assertEquals(Color.red, cell(ct, 6).getBackground());
    }

    @Test
    void cellFormatsAreAddedEditedMovedAndDeleted() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        // bold.andThen(color(Color.red)) fills the Font tab with bold and then a red foreground,
        // for values matching > 4.
        press(panel, "New Cell Format...", cellFormat(1, "4", bold.andThen(color(Color.red))));
        panel.apply();
        assertTrue(cell(ct, 6).isFontBold());
        assertFalse(cell(ct, 3).isFontBoldUsed());

        // Edit: the format's font turns italic, and its new name shows in the list at once.
        List<Component> repainted = new ArrayList<>();
        // This RepaintManager only records the components marked dirty, letting the test see
        // whether the list repaints when an edit renames a format.
        RepaintManager.setCurrentManager(new RepaintManager()
        {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
            {
                repainted.add(c);
            }
        });
        press(panel, "Edit...", d -> {
            // The name field m_name is reached directly, and the Font tab's second check box turns
            // italic on.
            find(d.getContentPane(), FormatGeneralPanel.class, 0).m_name.setText("Large");
            find(find(d.getContentPane(), FontPanel.class, 0), JCheckBox.class, 1).setSelected(true);
            ok(d);
        });
        // Passing null puts a default repaint manager back for the rest of the run.
        RepaintManager.setCurrentManager(null);
        assertEquals("Large", ((UIFormat) table(panel).getValueAt(0, 0)).getName());
        assertTrue(repainted.contains(table(panel)));
        panel.apply();
        assertTrue(cell(ct, 6).isFontItalic());

        // A second format that also meets 6 is added above and wins, as the panel says; moved below, it loses.
        assertTrue(find(panel, MultiLineLabel.class, 0).getText().endsWith("Formats higher in the list win over those below them."));
        // The new > 0 format also matches 6 and goes in at row 0, selected, so its blue foreground
        // wins over the red format below it.
        press(panel, "New Cell Format...", cellFormat(1, "0", color(Color.blue)));
        panel.apply();
        assertEquals(Color.blue, cell(ct, 6).getForeground());
        assertEquals(0, table(panel).getSelectedRow());
        assertEquals(Color.blue, ((UIFormat) table(panel).getValueAt(0, 0)).getViewStyle().getForeground());
        // Moving it down puts red on top again, and the selection follows the blue format to row
        // 1.
        press(panel, "Move down", null);
        panel.apply();
        assertEquals(Color.red, cell(ct, 6).getForeground());
        assertEquals(1, table(panel).getSelectedRow());

        // Deleting the red one, now on top, leaves the blue one.
        SwingUtilities.invokeAndWait(() -> table(panel).setRowSelectionInterval(0, 0));
        // With the red format deleted, group 4 keeps only the blue one, and bold, which only the
        // red format set, is gone.
        press(panel, "Delete", null);
        panel.apply();
        assertEquals(1, ct.getFormatModel().getFormatListByGroup(4).size());
        assertEquals(Color.blue, cell(ct, 6).getForeground());
        assertFalse(cell(ct, 6).isFontBoldUsed());
    }

    /** Edits reach the view only when the panel is applied: a panel cancelled leaves the view's formats. */
    @Test
    void aFormatEditedInACancelledPanelIsLeftAsItWas() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        press(panel, "New Cell Format...", cellFormat(1, "4", bold));
        panel.apply();
        String name = ((UIFormat) ct.getFormatModel().getFormatListByGroup(4).get(0)).getName();

        // This second panel on the same view is edited but never applied; a third, fresh panel is
        // applied, pushing the model's state to the view again.
        FormatsPanel cancelled = new ConditionalFormatsPanel(ct);
        press(cancelled, "Edit...", d -> {
            find(d.getContentPane(), FormatGeneralPanel.class, 0).m_name.setText("Large");
            find(find(d.getContentPane(), FontPanel.class, 0), JCheckBox.class, 1).setSelected(true);
            ok(d);
        });
        new ConditionalFormatsPanel(ct).apply();
        // The name, the bold and the absence of italic are those of the first apply, so the edit
        // stayed inside the unapplied panel.
        assertEquals(name, ((UIFormat) ct.getFormatModel().getFormatListByGroup(4).get(0)).getName());
        assertTrue(cell(ct, 6).isFontBold());
        assertFalse(cell(ct, 6).isFontItalicUsed());
    }

    /** A format the model made has neither number nor date settings; its dialog has neither tab. */
    @Test
    void aFormatMadeThroughTheModelIsEdited() throws Exception
    {
        Crosstab ct = crosstab();
        // The format goes into the model before any panel exists, so Edit works on the list's only
        // row.
        ASFormatModel model = new ASFormatModel(ct);
        UIFormat format = model.createConditionalFormat();
        format.getValueCondition().setOperator(">");
        format.getValueCondition().setValue1(4.0);
        model.addFormat(format);
        ct.setFormatModel(model);
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        press(panel, "Edit...", d -> {
            bold.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        });
        panel.apply();
        // Bold reaches 6, which meets > 4, but not 3.
        assertTrue(cell(ct, 6).isFontBold());
        assertFalse(cell(ct, 3).isFontBoldUsed());
    }

    @Test
    void headerFormatsStyleTheMembersPicked() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        press(panel, "New Header Format...", d -> {
            // In the header dialog's member list, index 0 is A.
            find(d.getContentPane(), JList.class, 0).setSelectedIndex(0);
            bold.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        });
        panel.apply();
        assertTrue(header(ct, "A").isFontBold());
        assertFalse(header(ct, "B").isFontBoldUsed());

        // Combo index 1 switches the list to header formats, so Edit and Delete below act on the
        // header format.
        SwingUtilities.invokeAndWait(() -> find(panel, JComboBox.class, 0).setSelectedIndex(1));
        press(panel, "Edit...", d -> {
            // setSelectedIndex replaces the selection, so the format moves from A to B rather than
            // adding B.
            find(d.getContentPane(), JList.class, 0).setSelectedIndex(1);
            ok(d);
        });
        panel.apply();
        assertTrue(header(ct, "B").isFontBold());
        assertFalse(header(ct, "A").isFontBoldUsed());

        press(panel, "Delete", null);
        panel.apply();
        assertFalse(header(ct, "B").isFontBoldUsed());
    }

    /** The second cell format selected, the list switched to its one header format: Delete deletes that. */
    @Test
    void deleteAfterSwitchingToFewerHeaderRowsDeletesTheHeaderFormat() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        // The combo picks which formats the list shows: 1 for header formats and 0 for cell
        // formats.
        JComboBox<?> filter = find(panel, JComboBox.class, 0);
        SwingUtilities.invokeAndWait(() -> filter.setSelectedIndex(1));
        press(panel, "New Header Format...", d -> {
            find(d.getContentPane(), JList.class, 0).setSelectedIndex(0);
            bold.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        });
        SwingUtilities.invokeAndWait(() -> filter.setSelectedIndex(0));
        press(panel, "New Cell Format...", cellFormat(1, "4", bold));
        press(panel, "New Cell Format...", cellFormat(1, "0", bold));
        // Row 1, the second cell format, is selected; after the switch the header list has only
        // row 0, and Delete is expected to act on that header row.
        SwingUtilities.invokeAndWait(() -> table(panel).setRowSelectionInterval(1, 1));
        SwingUtilities.invokeAndWait(() -> filter.setSelectedIndex(1));
        press(panel, "Delete", null);
        panel.apply();
        assertFalse(header(ct, "A").isFontBoldUsed());
        // The header format and its bold are gone, and both cell formats remain in group 4.
        assertEquals(2, ct.getFormatModel().getFormatListByGroup(4).size());
    }

    /** A format of the cells selected in a table of text, which offers number and date tabs all the same. */
    @Test
    void aSelectionFormatStylesTheSelectedCellsOnly() throws Exception
    {
        Table table = new Table();
        AsymLocalDataSource ds = new AsymLocalDataSource();
        table.setDataSource(RelationalCachedDataSource.createCachedDataSource(ds, ds.createRelationalDataDirector()));
        // Selects the data body cell at position 1, 2, the same position the style checks below
        // read.
        table.setSelectedObject(new DataComponentHandle(12, "Databody", table, 1, 2));
        FormatsPanel panel = new ConditionalFormatsPanel(table);
        // The filler is started by hand because the format comes from calling
        // createSelectionBasedFormat, not from pressing a button.
        Thread filler = onDialog(JDialog.class, d -> {
            bold.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        });
        SwingUtilities.invokeAndWait(panel::createSelectionBasedFormat);
        filler.join(10000);

        // No apply is called; the new format is found at once in group 2 of the table's model.
        assertEquals(1, table.getFormatModel().getFormatListByGroup(2).size());
        ViewStyle init = table.getDatabody().getViewStyle();
        // Position 1, 2 is bold, while position 1, 1 beside it is not.
        assertTrue(table.getGridViewDatabodyStyleManager().getDataStyle(table, "x", init, 1, 2, null).isFontBold());
        assertFalse(table.getGridViewDatabodyStyleManager().getDataStyle(table, "x", init, 1, 1, null).isFontBold());
    }

    /** Save As... and Add... through the example's store: a file per format, picked in a file chooser. */
    @Test
    void aSavedFormatIsLoadedBack(@TempDir File folder) throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        // FormatStore works in the fresh temporary folder, which starts empty.
        panel.setCustomObjectManager(new FormatStore(folder, ct));
        press(panel, "New Cell Format...", cellFormat(1, "4", bold));
        press(panel, "Save As...", d -> find(d.getContentPane(), JFileChooser.class, 0).approveSelection());
        // A null format model followed by setGridView leaves the view and the panel with an empty
        // group 4.
        ct.setFormatModel(null);
        panel.setGridView(ct);
        assertEquals(0, ct.getFormatModel().getFormatListByGroup(4).size());

        press(panel, "Add...", d -> {
            JFileChooser chooser = find(d.getContentPane(), JFileChooser.class, 0);
            // The first file of the chooser's directory is the one just saved, the folder's only
            // file.
            chooser.setSelectedFile(chooser.getCurrentDirectory().listFiles()[0]);
            chooser.approveSelection();
        });
        panel.apply();
        UIFormat loaded = (UIFormat) ct.getFormatModel().getFormatListByGroup(4).get(0);
        assertEquals(">", loaded.getValueCondition().getOperator());
        assertTrue(cell(ct, 6).isFontBold());
        assertFalse(cell(ct, 3).isFontBoldUsed());
    }

    /** A header format saved and loaded back styles the members it was made on, and only those. */
    @Test
    void aSavedHeaderFormatComesBackWithItsMembers(@TempDir File folder) throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        panel.setCustomObjectManager(new FormatStore(folder, ct));
        SwingUtilities.invokeAndWait(() -> find(panel, JComboBox.class, 0).setSelectedIndex(1));
        press(panel, "New Header Format...", d -> {
            // Indices 1 and 4 select the members the asserts expect bold, B and r2, while A and r1
            // stay plain.
            find(d.getContentPane(), JList.class, 0).setSelectedIndices(new int[] {1, 4});
            bold.accept(find(d.getContentPane(), FontPanel.class, 0));
            ok(d);
        });
        press(panel, "Save As...", d -> find(d.getContentPane(), JFileChooser.class, 0).approveSelection());
        ct.setFormatModel(null);
        panel.setGridView(ct);
        press(panel, "Add...", d -> {
            JFileChooser chooser = find(d.getContentPane(), JFileChooser.class, 0);
            chooser.setSelectedFile(chooser.getCurrentDirectory().listFiles()[0]);
            chooser.approveSelection();
        });
        panel.apply();
        assertTrue(header(ct, "B").isFontBold());
        assertFalse(header(ct, "A").isFontBoldUsed());
        GridViewHeaderStyleManager rows = ct.getGridViewHeaderStyleManager();
        // The row members are checked through the same header style manager at other positions.
        assertTrue(rows.getMetadataStyle(ct, "r2", new ViewStyle(), 1, 0, 1).isFontBold());
        assertFalse(rows.getMetadataStyle(ct, "r1", new ViewStyle(), 1, 0, 0).isFontBoldUsed());
    }

    @Test
    void helpStaysOffInTheDialogsWhenTurnedOff() throws Exception
    {
        FormatsPanel panel = new ConditionalFormatsPanel(crosstab());
        panel.setHelpEnabled(false);
        // Starts true, so the assert fails unless the filler ran and found no Help button.
        boolean[] help = {true};
        press(panel, "New Cell Format...", d -> {
            help[0] = button(d.getContentPane(), "Help") != null;
            button(d.getContentPane(), "Cancel").doClick();
        });
        assertFalse(help[0]);
    }

    @Test
    void applyingToAnotherViewKeepsThatViewsAutoFitScope()
    {
        Crosstab first = crosstab(), second = crosstab();
        first.setAutoFitScope(1);
        second.setAutoFitScope(2);
        // apply(view) applies the panel built on the first crosstab to the second; the second's
        // scope 2 must survive instead of taking the first's 1.
        new ConditionalFormatsPanel(first).apply(second);
        assertEquals(2, second.getAutoFitScope());
    }

    /** Cell formats are numbered within their group, under the stoplight rows, newest first. */
    @Test
    void cellFormatsAreFoundByTheirIndexInTheGroup()
    {
        Crosstab ct = crosstab();
        ASFormatModel model = new ASFormatModel(ct);
        // The list shows the stoplight first, then the newer cell format at row 1 and the older,
        // bold one at row 2.
        model.addFormat(model.createStoplightFormat());
        UIFormat older = model.createConditionalFormat(), newer = model.createConditionalFormat();
        older.getViewStyle().setFontBold(true);
        model.addFormat(older);
        model.addFormat(newer);
        ct.setFormatModel(model);
        FormatsPanel panel = new ConditionalFormatsPanel(ct);

        // Index 0 of group 4 is the newer format on row 1, so that one is unselected; index 1 is
        // the older one.
        panel.setUIFormatSelected(4, 0, false);
        assertFalse(((UIFormat) table(panel).getValueAt(1, 0)).isSelected(), "the newer one, on top");
        assertTrue(((UIFormat) table(panel).getValueAt(2, 0)).getViewStyle().isFontBold(), "the older one, below");
        assertFalse(panel.isUIFormatSelected(4, 0));
        assertTrue(panel.isUIFormatSelected(4, 1));

        // A format set past the end of its group is added on top, with its sample beside it.
        UIFormat added = model.createConditionalFormat();
        added.getViewStyle().setFontItalic(true);
        FormatsPanel.FormatsTableModel rows = (FormatsPanel.FormatsTableModel) table(panel).getModel();
        // Index 3 lies past the end of the two-format group, so the format is added at the group's
        // top, row 1.
        rows.setFormatAt(added, 3);
        assertSame(added, rows.getValueAt(1, 0));
        // Column 1 holds the format's sample, whose label text starts with the style it sets.
        assertTrue(((FormatsPanel.AttributeLabel) rows.getValueAt(1, 1)).label.getText().startsWith("Italic"));
    }

    @Test
    void aTallerSaveButtonLeavesTheButtonsAsWideAsTheWidest()
    {
        Crosstab ct = crosstab();
        // Locale xx is passed as it stands; under it the asserts expect a two-line HTML Save As
        // label.
        ct.setLocale(new Locale("xx"));
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        String edit = "Edit the selected conditional format...";
        // The panel's edit button is at least as wide as a plain JButton of the same text, and the
        // Save As button, taller for its two lines, gets exactly the same preferred size.
        assertTrue(button(panel, edit).getPreferredSize().width >= new JButton(edit).getPreferredSize().width);
        assertEquals(button(panel, "<html>Save<br>As</html>").getPreferredSize(), button(panel, edit).getPreferredSize());
    }

    /** A cell format's date mask, in the database's notation, shows the sample date beside the format. */
    @Test
    void aDateMaskShowsTheSampleDate()
    {
        Crosstab ct = crosstab();
        ASFormatModel model = new ASFormatModel(ct);
        UIFormat format = model.createConditionalFormat();
        // A mask in the database's date notation, marked as used; the sample column shows the
        // format's sample date through it.
        format.getViewFormat().setOracleDateFormat("fmfxmm/dd/YYYY \"at\" fmfxhh:mi AM");
        format.getViewFormat().setOracleDateFormatUsed(true);
        model.addFormat(format);
        ct.setFormatModel(model);
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        String text = ((FormatsPanel.AttributeLabel) table(panel).getValueAt(0, 1)).label.getText();
        assertTrue(text.endsWith(",Date: 3/21/2000 at 03:15 PM"), text);
    }

    /** A custom number pattern typed on the Number tab shows in the sample and in the cells. */
    @Test
    void aCustomNumberPatternShowsInTheSampleAndTheCells() throws Exception
    {
        Crosstab ct = crosstab();
        FormatsPanel panel = new ConditionalFormatsPanel(ct);
        String[] sample = new String[1];
        press(panel, "New Cell Format...", d -> {
            NumberFormatPanel number = find(d.getContentPane(), NumberFormatPanel.class, 0);
            number.setFormatType(5);
            // The custom pattern "0.00 u" is set on the Number tab before the sample is read.
            number.setCurrentCustomPatternString("0.00 u");
            // The sample panel formats its own sample value, shown here as -1234.50 u.
            sample[0] = find(find(d.getContentPane(), SamplePanel.class, 0), ViewLabel.class, 0).getText();
            // With the dialog already open, cellFormat's consumer is applied directly: rule > 4,
            // nothing on the Font tab, then OK.
            cellFormat(1, "4", f -> {}).accept(d);
        });
        panel.apply();
        assertEquals("-1234.50 u", sample[0]);
        // 6.0 passed through the view's format manager at position 0, 0 comes out as 6.00 u once
        // the format is applied.
        assertEquals("6.00 u", ct.getGridViewFormatManager().formatDataValue(ct, 6.0, 0, 0, null, ct.getViewFormat()));
    }
}
