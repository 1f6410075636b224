/*
 * Builds one frame with a graph and a crosstab over the same four-quarter by three-region sales
 * table, each with its own toolbar of formatting tools. The constructor wires everything before
 * the frame is shown: the graph's tools and dialogs, then the crosstab, its toolbar and dialogs,
 * then the menu bar and layout. Each dialog is a Runnable registered through dialog(), and the
 * modal ones use ok() for OK or Cancel. The crosstab subclass exports itself again as Excel HTML
 * into an editor pane whenever its formats or styles change, so that pane shows the current
 * formatting.
 */
package oracle.dss.example;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.dataView.gui.FillColorTool;
import oracle.dss.dataView.gui.FontColorTool;
import oracle.dss.dataView.gui.PageSetupDialog;
import oracle.dss.dataView.gui.PrintDialog;
import oracle.dss.dataView.gui.PrintDialogsAdapter;
import oracle.dss.dataView.gui.ToolBar;
import oracle.dss.graph.Graph;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.graph.gui.GraphTypeTool;
import oracle.dss.graph.gui.GridLineTool;
import oracle.dss.graph.gui.LegendTool;
import oracle.dss.graph.gui.PlotArea;
import oracle.dss.graph.gui.ValueAxis;
import oracle.dss.gridView.gui.ConditionalFormatsPanel;
import oracle.dss.gridView.gui.DataBarTool;
import oracle.dss.gridView.gui.DecimalTool;
import oracle.dss.gridView.gui.ExportPanel;
import oracle.dss.gridView.gui.NumberTypeTool;

/**
 * The Swing tools and dialogs on a graph and a crosstab of sample sales: the tools sit on a toolbar
 * bound to each, and the Dialogs menu opens each dialog on them. Another tool is one more
 * toolBar.add line, another dialog one more dialog(...) line.
 */
public class SwingExample
{
    /**
     * Not private, so main can show the frame once the constructor has finished.
     */
    final JFrame m_frame = new JFrame("Swing example");
    private final Graph m_graph;
    private final ToolBar m_toolBar = new ToolBar();
    private final JMenu m_dialogs = new JMenu("Dialogs");

    public SwingExample()
    {
        // Four rows (Q1 to Q4) by three columns (East, West, North); this one array backs both
        // data sources.
        Object[][] sales = {{120.0, 80.0, 95.0}, {140.0, 70.0, 110.0}, {160.0, 90.0, 105.0}, {150.0, 100.0, 130.0}};
        m_graph = new Graph(new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3", "Q4"},
                                                   new Object[] {"East", "West", "North"}, sales));

        // tools: added before setDataView, which hands them the graph
        GraphTypeTool typeTool = new GraphTypeTool();
        // a new type turns off the tools that don't fit it (grid lines on a pie, the legend on a 3-D graph)
        typeTool.addPropertyChangeListener(GraphTypeTool.PROPERTY_GRAPH_TYPE, e -> m_toolBar.update());
        m_toolBar.add(typeTool);
        m_toolBar.add(new GridLineTool());
        m_toolBar.add(new LegendTool());
        // The title needs both text and visibility, since the default title is hidden with empty
        // text (see DataviewDefaultValues).
        m_graph.getTitle().setText("Sales");
        m_graph.getTitle().setVisible(true);
        m_toolBar.addComDataviewTools();
        m_toolBar.add(new FontColorTool());
        m_toolBar.add(new FillColorTool());
        m_toolBar.setDataView(m_graph);

        // dialogs
        dialog("Plot Area...", () -> {
            PlotArea panel = new PlotArea(m_graph, PlotArea.MARKER_SHAPE_COLUMN); // marker shapes are not drawn
            // apply runs only on OK, while cleanUp runs after both OK and Cancel.
            if (ok(panel, "Plot Area"))
                panel.apply();
            panel.cleanUp();
        });
        dialog("Y1 Axis...", () -> {
            ValueAxis panel = new ValueAxis(m_graph);
            // While apply returns false after OK, the dialog opens again, so a rejected entry
            // keeps the user there; Cancel ends the loop without applying.
            while (ok(panel, "Y1 Axis") && !panel.apply())
                ;
            panel.cleanUp();
        });
        dialog("Reference Lines...", () -> {
            ValueAxis panel = new ValueAxis(m_graph);
            // The reference-line dialog is one the panel owns, so it is placed over the frame and
            // shown directly rather than through ok().
            panel.getReferenceDialog().setLocationRelativeTo(m_frame);
            panel.getReferenceDialog().setVisible(true);
            panel.cleanUp();
        });
        // Print and Page Setup are both given this one printer object.
        UIViewPrinter printer = new UIViewPrinter(m_graph);
        dialog("Print...", () -> new PrintDialog(m_frame, printer).setVisible(true));
        dialog("Page Setup...", () -> new PageSetupDialog(m_frame, "Page Setup", true, new ViewPrinter[] {printer},
            new PrintDialogsAdapter(printer, null, java.awt.print.PrinterJob.getPrinterJob())).setVisible(true));

        // a crosstab of the same sales, shown below as its own Excel HTML export, shown again when its
        // formats change: its tools on a toolbar above it, its formats and export in the menu
        JEditorPane crosstabPane = new JEditorPane("text/html", "");
        crosstabPane.setEditable(false);
        crosstabPane.getDocument().putProperty("IgnoreCharsetDirective", true); // the export names its charset
        Crosstab crosstab = new Crosstab()
        {
            public void dataFormatChanged()
            {
                // A number-format change takes the same path as a style change: a full export into
                // the pane.
                dataAndMetadataStyleChanged();
            }

            public void dataAndMetadataStyleChanged()
            {
                // The export is built in memory first; on IOException the pane shows the exception
                // text in place of the grid.
                StringWriter html = new StringWriter();
                try
                {
                    exportExcelHTML(html);
                }
                catch (IOException e)
                {
                    html.write(e.toString());
                }
                crosstabPane.setText(html.toString());
            }
        };
        // The crosstab gets its own data source, though over the same array as the graph's.
        crosstab.setDataSource(new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3", "Q4"},
                                                      new Object[] {"East", "West", "North"}, sales));
        ToolBar gridTools = new ToolBar();
        gridTools.add(new DataBarTool());
        gridTools.add(new DecimalTool());
        gridTools.add(new NumberTypeTool());
        // Binds the three tools to the crosstab, just as the graph's toolbar is bound to the
        // graph.
        gridTools.setDataView(crosstab);
        // Starts the crosstab with the part named Databody selected.
        crosstab.setSelectedObject(new NonDataComponentHandle(13, "Databody", crosstab));
        dialog("Conditional Formats...", () -> {
            ConditionalFormatsPanel panel = new ConditionalFormatsPanel(crosstab);
            // Formats saved or added from this panel go under dss-formats in the user's home
            // directory, in one subfolder per type.
            panel.setCustomObjectManager(new FormatStore(new File(System.getProperty("user.home"), "dss-formats"), crosstab));
            if (ok(panel, "Conditional Formats"))
                panel.apply();
            panel.cleanUp();
        });
        dialog("Export to Excel...", () -> {
            ExportPanel panel = new ExportPanel(crosstab);
            JFileChooser chooser = new JFileChooser();
            // The file chooser opens only after OK, and the file is created only when both are
            // approved; the writer is closed even if the export fails.
            if (ok(panel, "Export") && chooser.showSaveDialog(m_frame) == JFileChooser.APPROVE_OPTION)
                try (Writer writer = new FileWriter(chooser.getSelectedFile()))
                {
                    panel.export(m_frame, writer);
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(m_frame, e.toString());
                }
        });
        JPanel grid = new JPanel(new BorderLayout());
        grid.add(gridTools, BorderLayout.NORTH);
        grid.add(new JScrollPane(crosstabPane));
        m_frame.getContentPane().add(grid, BorderLayout.SOUTH);

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(m_dialogs);
        m_frame.setJMenuBar(menuBar);
        m_frame.getContentPane().add(m_toolBar, BorderLayout.NORTH);
        m_frame.getContentPane().add(m_graph, BorderLayout.CENTER);
        m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        m_frame.setSize(720, 720);
    }

    /** Adds a Dialogs menu item that runs the action. */
    public void dialog(String name, Runnable action)
    {
        // JMenu.add(String) makes the item; the action runs on the event thread each time it is
        // chosen.
        m_dialogs.add(name).addActionListener(e -> action.run());
    }

    /** Shows a panel in a modal OK/Cancel dialog; true on OK. */
    public boolean ok(JComponent panel, String title)
    {
        // Only OK_OPTION counts, so both Cancel and closing the dialog give false.
        return JOptionPane.showConfirmDialog(m_frame, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    public static void main(String[] args)
    {
        // Builds and shows the frame on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new SwingExample().m_frame.setVisible(true));
    }
}
