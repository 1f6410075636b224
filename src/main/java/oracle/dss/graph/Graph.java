/*
 * A Swing component that charts the data of a data source and edits the chart's look.
 * setDataSource gives the source to the model, and refreshData reads each cell through the inner
 * GraphDataFilter, which maps filtered rows and columns to data-access ones, and then hands values
 * and member labels to the engine's Perspective. Most setters write to the Perspective and then
 * call needRecalc. Mouse clicks go through objectAt: a double click drills through the data
 * director, and a single click selects the object and tells the controller listeners. getXML and
 * setXML save and restore the getParts array, the base lines, the reference lines and the view
 * settings. The constructor creates the engine, then the paging control and the parts, before the
 * first refreshData.
 */
package oracle.dss.graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.ControllerListener;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataviewAttributes;
import oracle.dss.dataView.GraphAttribute;
import oracle.dss.dataView.NonDataComponentHandle;
import oracle.dss.dataView.PageItemComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.UISeriesColor;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.Titles;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.graph.managers.GraphRuleFormatter;
import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.dss.util.xml.XMLObjectWriter;

/**
 * A graph of the data of a DataSource: a Swing component that reads the data through its data
 * director, hands the values, labels and the settings of its parts (titles, axes, legend, tick
 * labels, reference lines...) to the chart engine, and paints the chart on screen or into an
 * image. Rows of the data are the series and columns the groups, unless set otherwise.
 */
public class Graph extends JComponent implements UIGraph, GraphAttribute, DataviewCommon, DataviewAttributes
{
    /** True while settings are being read from XML. */
    boolean m_settingXML;

    /**
     * Created by createPagingControl and placed above the chart. refreshData calls refresh on it,
     * so it must exist before the constructor's first setGraphType. The visibility methods check
     * it for null.
     */
    protected GraphPagingControl pagingControl;
    /** Lays titles, legend and labels out when automatic layout is on. */
    protected BILabelLayout m_biLabelLayout;

    protected GraphTitle m_Title;
    protected GraphSubtitle m_Subtitle;
    protected GraphFootnote m_Footnote;
    /**
     * Created as AxisTitle objects in createParts; getUIO1Title and the matching getters cast
     * these same objects to UITitle.
     */
    protected BaseAxisTitle m_O1Title, m_X1Title, m_Y1Title, m_Y2Title;
    protected ZTitle m_ZTitle;
    protected LegendText m_LegendText;
    protected MarkerText m_MarkerText;
    /**
     * Created as TickLabel objects; getUIO1TickLabel casts the O1 label to UITickLabel.
     */
    protected BaseTickLabel m_O1TickLabel, m_X1TickLabel, m_Y1TickLabel, m_Y2TickLabel;
    protected ZTickLabel m_ZTickLabel;
    /**
     * PieLabel and RingTotalLabel are plain TextPart objects; SliceLabel is its own class, which
     * getUISliceLabel and getUISlice cast to UISliceLabel and LabelPosition.
     */
    protected BaseText m_PieLabel, m_RingTotalLabel, m_SliceLabel;

    /**
     * The chart engine. Its Perspective holds the data, labels and chart settings, and most
     * setters in this class end with needRecalc on it.
     */
    private PFJ m_pfj;
    /**
     * Holds the data source, the data director and the format manager; refreshData and the drill
     * methods reach the data through it.
     */
    private GraphModel m_model = new GraphModel(this);
    /**
     * Created at field initialisation, so it exists before the constructor runs. As an inner class
     * it reads the data access of this graph, and its needRec redraws this graph.
     */
    private GraphDataFilter m_dataFilter = new GraphDataFilter();
    /**
     * Null until setGraphTypeConverter is called; this class only stores and returns it.
     */
    private GraphTypeConverter m_typeConverter;
    /** Writes what goes wrong to the standard error stream until a handler is added. */
    private ErrorHandler m_errorHandler = new ErrorHandler() {
        // Prints "ClassName.methodName: message". error prints the Throwable's toString in place
        // of the message.
        public void log(String message, String className, String methodName) { System.err.println(className + "." + methodName + ": " + message); }
        public void error(Throwable error, String className, String methodName) { System.err.println(className + "." + methodName + ": " + error); }
    };
    private TokenSubstitution m_tokenSubstitution = new TokenSubstitution();
    /**
     * True means each data row is a series and each column a group. refreshData, the counts, drill
     * and select read it. setDataRowShownAsASeries and resetToDefault keep the data filter in step
     * with it.
     */
    private boolean m_seriesAreRows = true;
    /**
     * Taken from the defaults. It is also the chart's preferred size in the constructor, and
     * getImage draws at exactly this size.
     */
    private Dimension m_imageSize = new Dimension(GraphDefaultValues.getImageWidth(), GraphDefaultValues.getImageHeight());
    private boolean m_userOverrideMode = true, m_styleOverrideMode = true;
    /**
     * Indexed by graph setting id. In this class only index 19 is ever set, by
     * setTextAntialiasing.
     */
    private boolean[] m_styleOverrideFlags = new boolean[20];
    private boolean m_textAntialiasing = true;
    private Font m_dataErrorFont = _createDefaultDataErrorFont();
    private int m_autoLayout;
    private boolean m_group3DPanels = true;
    private boolean m_drillingEnabled;
    /**
     * Set by saveDrillState and cleared by setDataSource; isDrillStateClear reports its negation.
     */
    private boolean m_drillStateSaved;
    private boolean m_customColorsEnabled = true;
    /**
     * All start at 0. A marker tooltip type of 0 makes getDataTip skip hit testing, so there are
     * no data tips until a type is set.
     */
    private int m_markerTooltipType, m_seriesTooltipLabelType, m_groupTooltipLabelType, m_seriesEffect;
    private int m_legendScrollbarPresence;
    private Object m_style;
    private String m_stylePath;

    private GraphBackground m_background;
    private GraphFrame m_plotArea, m_pieFrame;
    private Floor3D m_floor, m_leftWall, m_rightWall;
    private LegendArea m_legendArea;
    private DataAxis m_X1Axis, m_Y1Axis, m_Y2Axis;
    private AxisMajorTick m_O1MajorTick, m_X1MajorTick, m_Y1MajorTick, m_Y2MajorTick;
    private ReferenceLines m_Y1ReferenceLine, m_Y2ReferenceLine;
    private AxisBaseLine m_Y1BaseLine, m_Y2BaseLine;
    private ParetoLine m_paretoLine;
    private ParetoMarker m_paretoMarker = new ParetoMarker();
    private Series m_series = new Series(this);
    /**
     * select calls componentSelected on each listener, in the order the listeners were added.
     */
    private Vector m_controllerListeners = new Vector();
    /**
     * Null until the first select. It is also null after a click on an object that matches no
     * part.
     */
    private ComponentHandle m_selected;
    /**
     * Colours of the page items, set by applyViewStyle and returned by getComponentViewStyle.
     */
    private ViewStyle m_pageItemStyle = new ViewStyle();
    private GraphXML m_graphXML = new GraphXML(this);

    public Graph()
    {
        // BorderLayout lets the chart fill the centre and puts the paging control above it.
        setLayout(new BorderLayout());
        // createPFJ also creates m_biLabelLayout, so it runs before anything that lays labels out.
        m_pfj = createPFJ();
        add(m_pfj, BorderLayout.CENTER);
        m_pfj.setPreferredSize(m_imageSize);
        // drill later casts this callback back to DrillDataCallback to test whether an object can
        // be drilled and to save the drill state.
        m_pfj.getPerspective().setDrillCallback(new DrillDataCallback(this));
        m_pfj.getPerspective().setNumberFormatCallBack(new GraphNumberFormat(this));
        // setDataSource later casts the format manager to GraphFormatManager to tell it the source
        // changed.
        m_model.setFormatManager(new GraphRuleFormatter());
        // Swing delivers a double click as one event with a click count of 1 and then one with 2.
        // The first event selects the object and the second drills it. Clicks that hit no object
        // do nothing.
        m_pfj.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                // The point is in the chart component's coordinates; objectAt converts it to the
                // engine's virtual space.
                IdentObj id = objectAt(e.getPoint());
                if (id != null && e.getClickCount() == 2)
                    drill(id.getObjectID(), id.getSeriesID(), id.getGroupID());
                else if (id != null)
                    select(id);
            }
        });
        // Must come before setGraphType at the end of the constructor, whose refreshData refreshes
        // the paging control.
        createPagingControl();
        add(pagingControl, BorderLayout.NORTH);
        // The parts take their ids from the Perspective and the cube walls of m_pfj, so this call
        // follows createPFJ.
        createParts();
        // The filter learns the orientation before setGraphType makes it choose measures and row
        // or column mappings.
        m_dataFilter.setDataRowShownAsASeries(m_seriesAreRows);
        // This sets the type on the Perspective and the filter and runs refreshData. With no data
        // source both counts are 0, so the engine is only cleared.
        setGraphType(GraphDefaultValues.getGraphType());
    }

    public Graph(DataSource dataSource)
    {
        // The no-argument constructor builds the engine and the parts before the data is attached.
        this();
        setDataSource(dataSource);
    }

    public Graph(DataSource dataSource, int type)
    {
        this(dataSource);
        // A second refreshData follows, now with the data of the source.
        setGraphType(type);
    }

    /** The chart component; a subclass may give one that behaves otherwise. */
    protected PFJ createPFJ()
    {
        // The tooltip text is asked for at the mouse point; getDataTip returns null when no data
        // point is there.
        PFJ pfj = new PFJ() {
            public String getToolTipText(MouseEvent e) { return getDataTip(e.getPoint()); }
        };
        // Swing's ToolTipManager only asks components registered with it for tooltip text, so
        // without this line there would be no data tips.
        ToolTipManager.sharedInstance().registerComponent(pfj);
        // m_biLabelLayout is only assigned here, and the engine uses it for automatic label
        // layout.
        m_biLabelLayout = new BILabelLayout(this);
        pfj.setAutoLabelLayout(m_biLabelLayout);
        return pfj;
    }

    protected void createPagingControl()
    {
        // The constructor adds whatever this leaves in pagingControl to the layout, and
        // refreshData refreshes it, so an override must assign the field.
        pagingControl = new GraphPagingControl(this, m_model);
    }

    private void createParts()
    {
        Perspective p = m_pfj.getPerspective();
        m_Title = new GraphTitle(this);
        m_Subtitle = new GraphSubtitle(this);
        m_Footnote = new GraphFootnote(this);
        // The axis titles start with their default texts; resetToDefault later sets all of them to
        // an empty string.
        m_O1Title = new AxisTitle(this, p.getO1Title(), "O1Title", GraphDefaultValues.getO1TitleText());
        m_X1Title = new AxisTitle(this, p.getX1Title(), "X1Title", GraphDefaultValues.getX1TitleText());
        m_Y1Title = new AxisTitle(this, p.getY1Title(), "Y1Title", GraphDefaultValues.getY1TitleText());
        m_Y2Title = new AxisTitle(this, p.getY2Title(), "Y2Title", GraphDefaultValues.getY2TitleText());
        m_ZTitle = new ZTitle(this);
        m_LegendText = new LegendText(this);
        m_MarkerText = new MarkerText(this);
        m_O1TickLabel = new TickLabel(this, p.getO1Label(), "O1TickLabel");
        m_X1TickLabel = new TickLabel(this, p.getX1Label(), "X1TickLabel");
        m_Y1TickLabel = new TickLabel(this, p.getY1Label(), "Y1TickLabel");
        m_Y2TickLabel = new TickLabel(this, p.getY2Label(), "Y2TickLabel");
        m_ZTickLabel = new ZTickLabel(this);
        // The pie label uses an IdentObj with series NA and group 0; the ring total label uses the
        // next object id with no series or group.
        m_PieLabel = new TextPart(this, new IdentObj(Perspective.PIE_LABEL, IdentObj.NA, 0), "PieLabel");
        m_RingTotalLabel = new TextPart(this, new IdentObj(Perspective.PIE_LABEL + 1), "RingTotalLabel");
        m_SliceLabel = new SliceLabel(this);
        m_background = new GraphBackground(this);
        m_plotArea = new GraphFrame(this, p.getFrame(), "PlotArea");
        m_pieFrame = new GraphFrame(this, p.getPieFrame(), "PieFrame");
        m_floor = new Floor3D(this, m_pfj.getCubeFloor(), "ThreeDFloor");
        m_leftWall = new Floor3D(this, m_pfj.getCubeLeftWall(), "ThreeDLeftWall");
        m_rightWall = new Floor3D(this, m_pfj.getCubeRightWall(), "ThreeDRightWall");
        m_legendArea = new LegendArea(this);
        // The X1 axis, like the X1MajorTick below, is given the O1_MAJOR ident for its major
        // ticks.
        m_X1Axis = new DataAxis(this, 41, p.getX1Axis(), new IdentObj(Perspective.O1_MAJOR), p.getX1Label(), "X1Axis");
        m_Y1Axis = new DataAxis(this, 46, p.getY1Axis(), new IdentObj(Perspective.Y1_MAJOR), p.getY1Label(), "Y1Axis");
        m_Y2Axis = new DataAxis(this, 51, p.getY2Axis(), new IdentObj(Perspective.Y2_MAJOR), p.getY2Label(), "Y2Axis");
        m_O1MajorTick = new AxisMajorTick(this, new IdentObj(Perspective.O1_MAJOR), "O1MajorTick");
        m_X1MajorTick = new AxisMajorTick(this, new IdentObj(Perspective.O1_MAJOR), "X1MajorTick");
        m_Y1MajorTick = new AxisMajorTick(this, new IdentObj(Perspective.Y1_MAJOR), "Y1MajorTick");
        m_Y2MajorTick = new AxisMajorTick(this, new IdentObj(Perspective.Y2_MAJOR), "Y2MajorTick");
        m_Y1ReferenceLine = new ReferenceLines(this, p.getY1Axis(), "Y1ReferenceLine");
        m_Y2ReferenceLine = new ReferenceLines(this, p.getY2Axis(), "Y2ReferenceLine");
        m_Y1BaseLine = new AxisBaseLine(this, p.getY1Axis(), "Y1BaseLine");
        m_Y2BaseLine = new AxisBaseLine(this, p.getY2Axis(), "Y2BaseLine");
        m_paretoLine = new ParetoLine(this);
        // Only runs once every part exists. resetToDefault calls the same method again after it
        // resets the parts.
        BaseGraphComponent[] parts = getParts();
        for (int i = 0; i < parts.length; i++)
            parts[i].createPropertyOverrideFlags();
    }

    /** The parts saved in the graph's XML, in order. */
    private BaseGraphComponent[] getParts()
    {
        // A new array is built on each call. Its order sets the order of parts in getXML and which
        // part select picks first when two share an object id. O1MajorTick and X1MajorTick both
        // use O1_MAJOR, so a click on that object selects O1MajorTick. Base lines, reference
        // lines, the series and the Pareto marker are not in the array.
        return new BaseGraphComponent[] {m_Title, m_Subtitle, m_Footnote, m_O1Title, m_X1Title, m_Y1Title, m_Y2Title,
            m_ZTitle, m_LegendText, m_MarkerText, m_O1TickLabel, m_X1TickLabel, m_Y1TickLabel, m_Y2TickLabel,
            m_ZTickLabel, m_PieLabel, m_RingTotalLabel, m_SliceLabel, m_background, m_plotArea, m_pieFrame, m_floor,
            m_leftWall, m_rightWall, m_legendArea, m_X1Axis, m_Y1Axis, m_Y2Axis, m_O1MajorTick, m_X1MajorTick,
            m_Y1MajorTick, m_Y2MajorTick, m_paretoLine};
    }

    // ------------------------------------------------------------------ data

    /** Shows the data of the source, which the graph reads through its cube data director. */
    public void setDataSource(DataSource dataSource)
    {
        // The model now reads the data through the director of the new source.
        m_model.setDataSource(dataSource);
        // A new source means no drill has happened on it yet.
        m_drillStateSaved = false;
        ((GraphFormatManager) m_model.getFormatManager()).dataSourceChanged();
        // Re-reads all values and labels, so the chart shows the new source at once.
        refreshData();
    }

    public DataSource getDataSource() { return m_model.getDataSource(); }
    public GraphModel getModel() { return m_model; }
    public GraphModel getGraphModel() { return m_model; }
    /** 0: the graph reads its data through a cube data director. */
    public int getDataDirectorType() { return 0; }
    public DataFilter getDataFilter() { return m_dataFilter; }

    /**
     * Null while there is no data source; the counts check it and return 0 in that case.
     */
    private DataAccess getDataAccess()
    {
        return m_model.getDataAccess();
    }

    /** Hands the data, seen through the data filter, and its labels to the engine. */
    protected void refreshData()
    {
        // The engine's old data is cleared first, so series or groups that the new data lacks are
        // not drawn.
        m_pfj.clearData();
        Perspective p = m_pfj.getPerspective();
        // Both counts are 0 with no data access, so the loops below do nothing and getLabel is
        // never reached without data.
        int series = getSeriesObjectCount(), groups = getGroupCount();
        for (int s = 0; s < series; s++)
        {
            // When rows are series, the label comes from edge 1 at the data-access row that the
            // filter maps series s to. Otherwise it comes from edge 0 at the mapped column. For
            // example, if the filter maps series 2 to row 5, the label of row 5 is shown.
            p.setSeriesLabel(s, getLabel(m_seriesAreRows ? 1 : 0, m_seriesAreRows ? m_dataFilter.getDataAccessRow(s) : m_dataFilter.getDataAccessColumn(s)));
            for (int g = 0; g < groups; g++)
                p.setData(s, g, m_seriesAreRows ? m_dataFilter.getValue(s, g) : m_dataFilter.getValue(g, s));
        }
        for (int g = 0; g < groups; g++)
            p.setGroupLabel(g, getLabel(m_seriesAreRows ? 0 : 1, m_seriesAreRows ? m_dataFilter.getDataAccessColumn(g) : m_dataFilter.getDataAccessRow(g)));
        // The engine is told the same orientation the loops above used.
        m_pfj.setSeriesAreRows(m_seriesAreRows);
        pagingControl.refresh();
        // The engine recomputes its layout with the new data on its next paint.
        m_pfj.needRecalc();
    }

    /**
     * Reads the label from the innermost layer of the edge (layer count − 1), using the metadata
     * type from getMemberMetadataLabelType.
     */
    private String getLabel(int edge, int slice)
    {
        try
        {
            DataAccess da = getDataAccess();
            Object label = da.getMemberMetadata(edge, da.getLayerCount(edge) - 1, slice, getMemberMetadataLabelType(edge));
            // A member with no metadata of that type gives a null label.
            return label != null ? label.toString() : null;
        }
        catch (DataException e)
        {
            // A DataException from the data access also gives a null label, not an error.
            return null;
        }
    }

    /** The metadata type of the member labels the graph shows. */
    public String getMemberMetadataLabelType(int edge) { return "longName"; }

    public boolean isDataRowShownAsASeries() { return m_seriesAreRows; }

    public void setDataRowShownAsASeries(boolean rows)
    {
        // The field and the filter are set together before the refresh, because refreshData reads
        // both.
        m_seriesAreRows = rows;
        m_dataFilter.setDataRowShownAsASeries(rows);
        refreshData();
    }

    /**
     * Gives 0 with no data access, otherwise the filtered row count; getColumnCount follows the
     * same rule.
     */
    public int getRowCount() throws EdgeOutOfRangeException { return getDataAccess() != null ? m_dataFilter.getRows() : 0; }
    public int getColumnCount() throws EdgeOutOfRangeException { return getDataAccess() != null ? m_dataFilter.getColumns() : 0; }

    /** The number of series the data gives. */
    public int getSeriesObjectCount()
    {
        if (getDataAccess() == null)
            return 0;
        // For example, a filtered 3-row by 4-column table gives 3 series when rows are series and
        // 4 when columns are.
        return m_seriesAreRows ? m_dataFilter.getRows() : m_dataFilter.getColumns();
    }

    private int getGroupCount()
    {
        if (getDataAccess() == null)
            return 0;
        // The inverse of getSeriesObjectCount: with the same 3 by 4 table this gives 4 groups, or
        // 3 when columns are series.
        return m_seriesAreRows ? m_dataFilter.getColumns() : m_dataFilter.getRows();
    }

    /** The graph's view of its data: the measures a graph type needs, taken from the data access. */
    class GraphDataFilter extends DataFilterImpl
    {
        /** The value at the filtered row and column; null when there is none. */
        public Object getValue(int row, int column)
        {
            try
            {
                // Both indexes are mapped to data-access indexes, and the "dataUnformatted" type
                // asks for the raw value, not display text.
                return getDataAccess().getValue(getDataAccessRow(row), getDataAccessColumn(column), "dataUnformatted");
            }
            catch (DataException e)
            {
                // A cell that fails to read is passed on as null, and the rest of the data still
                // loads.
                return null;
            }
        }

        protected DataAccess getDataAccess() { return Graph.this.getDataAccess(); }
        /**
         * Any change the filter decides needs a recalculation redraws the whole graph with
         * refreshData.
         */
        protected void needRec() { refreshData(); }
        /**
         * Reads the graph's handler on each call, so a handler set later by addErrorHandler is
         * used.
         */
        protected ErrorHandler getErrorHandler() { return Graph.this.getErrorHandler(); }
    }

    // ------------------------------------------------------------------ type

    public int getGraphType() { return m_pfj.getPerspective().getGraphType(); }

    public void setGraphType(int type)
    {
        // The order is the Perspective, then the filter, which picks the measures for the type,
        // then the data is re-read through those measures.
        m_pfj.getPerspective().setGraphType(type);
        m_dataFilter.setGraphType(type);
        refreshData();
    }

    public GraphTypeConverter getGraphTypeConverter() { return m_typeConverter; }
    public void setGraphTypeConverter(GraphTypeConverter converter) { m_typeConverter = converter; }
    public boolean isHorizontal() { return m_pfj.getPerspective().isChartOrientHorz(); }
    public boolean isDualY() { return m_pfj.getPerspective().getJGraphType().isDualY(); }
    /** True for types with an ordinal (group) axis. */
    public boolean isO1AxisSupported() { return !GraphUtils.isPieGraph(getGraphType()) && !GraphUtils.isDotType(getGraphType()); }
    public boolean isLineDataLineDisplayed() { return !GraphUtils.isDotType(getGraphType()); }
    /**
     * The effect is judged only from the depth radius: any radius above 0 counts as 3-D.
     */
    public boolean is3DEffect() { return m_pfj.getPerspective().getDepthRadius() > 0; }

    /** Draws bars, lines and areas with depth or flat. */
    public void set3DEffect(boolean depth)
    {
        // 20 turns depth on and 0 turns it off; is3DEffect reads it back as radius > 0.
        m_pfj.getPerspective().setDepthRadius(depth ? 20 : 0);
        m_pfj.needRecalc();
    }

    public boolean isMarkerDisplayed() { return m_pfj.getPerspective().getMarkerDisplay(); }

    public void setMarkerDisplayed(boolean display)
    {
        m_pfj.getPerspective().setMarkerDisplay(display);
        m_pfj.needRecalc();
    }

    // ------------------------------------------------------------------ parts

    public PFJ getPFJ() { return m_pfj; }
    public GraphTitle getTitle() { return m_Title; }
    public GraphSubtitle getSubtitle() { return m_Subtitle; }
    public GraphFootnote getFootnote() { return m_Footnote; }
    /**
     * These getters return the same title objects as getTitle, getSubtitle and getFootnote, typed
     * as Titles.
     */
    public Titles getDataviewTitle() { return m_Title; }
    public Titles getDataviewSubtitle() { return m_Subtitle; }
    public Titles getDataviewFootnote() { return m_Footnote; }
    public BaseGraphComponent getO1Title() { return m_O1Title; }
    public BaseGraphComponent getX1Title() { return m_X1Title; }
    public BaseGraphComponent getY1Title() { return m_Y1Title; }
    public BaseGraphComponent getY2Title() { return m_Y2Title; }
    /**
     * These are the same objects as getO1Title through getY2Title, cast to UITitle.
     */
    public UITitle getUIO1Title() { return (UITitle) m_O1Title; }
    public UITitle getUIX1Title() { return (UITitle) m_X1Title; }
    public UITitle getUIY1Title() { return (UITitle) m_Y1Title; }
    public UITitle getUIY2Title() { return (UITitle) m_Y2Title; }
    public ZTitle getZTitle() { return m_ZTitle; }
    public LegendText getLegendText() { return m_LegendText; }
    public LegendArea getLegendArea() { return m_legendArea; }
    public Visible getUILegendArea() { return m_legendArea; }
    public MarkerText getMarkerText() { return m_MarkerText; }
    public MarkerText getUIMarkerText() { return m_MarkerText; }
    public BaseGraphComponent getO1TickLabel() { return m_O1TickLabel; }
    public BaseGraphComponent getX1TickLabel() { return m_X1TickLabel; }
    public BaseGraphComponent getY1TickLabel() { return m_Y1TickLabel; }
    public BaseGraphComponent getY2TickLabel() { return m_Y2TickLabel; }
    public UITickLabel getUIO1TickLabel() { return (UITickLabel) m_O1TickLabel; }
    public UIDataAxis getX1Axis() { return m_X1Axis; }
    public UIDataAxis getY1Axis() { return m_Y1Axis; }
    public UIDataAxis getY2Axis() { return m_Y2Axis; }
    public MajorTick getUIO1MajorTick() { return m_O1MajorTick; }
    public MajorTick getUIX1MajorTick() { return m_X1MajorTick; }
    public MajorTick getUIY1MajorTick() { return m_Y1MajorTick; }
    public MajorTick getUIY2MajorTick() { return m_Y2MajorTick; }
    public UIReferenceLine getY1ReferenceLine() { return m_Y1ReferenceLine; }
    public UIReferenceLine getY2ReferenceLine() { return m_Y2ReferenceLine; }
    public UISliceLabel getUISliceLabel() { return (UISliceLabel) m_SliceLabel; }
    public LabelPosition getUISlice() { return (LabelPosition) m_SliceLabel; }
    public UIAssignedValue getY1BaseLine() { return m_Y1BaseLine; }
    public UIAssignedValue getY2BaseLine() { return m_Y2BaseLine; }
    public GraphBackground getGraphBackground() { return m_background; }
    public BaseGraphComponent getPlotArea() { return m_plotArea; }
    public GraphFrame getUIPlotArea() { return m_plotArea; }
    public BaseGraphComponent getPieFrame() { return m_pieFrame; }
    public GraphFrame getUIPieFrame() { return m_pieFrame; }
    public Floor3D get3DFloor() { return m_floor; }
    public Floor3D getUI3DFloor() { return m_floor; }
    public ParetoLine getParetoLine() { return m_paretoLine; }
    public ParetoMarker getParetoMarker() { return m_paretoMarker; }
    public Series getSeries() { return m_series; }
    public UISeries getUISeries() { return m_series; }
    public TokenSubstitution getTokenSubstitution() { return m_tokenSubstitution; }
    public boolean isGroup3DPanels() { return m_group3DPanels; }
    /**
     * Floor3D.setGroup3DPanels calls this before it marks its shared-panel flag.
     */
    void setGroup3DPanels(boolean group) { m_group3DPanels = group; }

    /** Makes the graph's background transparent or filled. */
    public void setBackgroundTransparent(boolean transparent)
    {
        // The engine's chart background fill turns transparent or not.
        m_pfj.setTransparentFillColor(m_pfj.getChartBackground(), transparent);
        // Swing paints what lies behind the component only when the component is not opaque, so
        // this mirrors the engine setting.
        setOpaque(!transparent);
    }

    /** Lets the engine turn the title of an axis whose labels moved to the other side, as the orientation asks, unless a rotation was set. */
    public void autoSetAxisTitleVerticalAlignment(int axisID)
    {
        // Only the Y1 and Y2 axis ids map to a title; any other id leaves title null and nothing
        // changes.
        BaseTitle title = axisID == Perspective.Y1_AXIS ? m_Y1Title : axisID == Perspective.Y2_AXIS ? m_Y2Title : null;
        // A rotation the user set on the title raises its override flag and is kept.
        if (title != null && !title.isUserOverrideFlag(BaseTitle.ATTR_TEXTROTATION))
            m_pfj.getPerspective().clearTextRotation(title.m_identObj);
    }

    // ------------------------------------------------------------------ view settings

    /** The locale of the graph's token values, titles and engine. */
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        // JComponent's constructor sets the locale before the graph has its parts
        if (m_pfj == null)
            return;
        // The token values, the engine's locale and the title's resource bundle are updated; no
        // other part is told of the change here.
        m_tokenSubstitution.setLocale(locale);
        m_pfj.getPerspective().setLocale(locale);
        m_Title.updateResourceBundle();
    }

    public ErrorHandler getErrorHandler() { return m_errorHandler; }

    /** Sends the messages of the graph and its parts to the handler. */
    public void addErrorHandler(ErrorHandler handler)
    {
        // This replaces the current handler and only one is kept, so messages stop going to the
        // standard error stream. The engine gets the same handler.
        m_errorHandler = handler;
        m_pfj.setErrorHandler(handler);
    }

    public boolean isUserOverrideMode() { return m_userOverrideMode; }
    public void setUserOverrideMode(boolean mode) { m_userOverrideMode = mode; }
    public boolean isStyleOverrideMode() { return m_styleOverrideMode; }
    public void setStyleOverrideMode(boolean mode) { m_styleOverrideMode = mode; }
    /** True when the graph setting (19 text antialiasing) was set while style override mode was on. */
    public boolean isStyleOverrideFlag(int attr) { return m_styleOverrideFlags[attr]; }

    public void setTextAntialiasing(boolean antialias)
    {
        m_textAntialiasing = antialias;
        // The flag only ever turns on, while style override mode is on; it is never cleared here.
        // Setting antialiasing with the mode on and again with it off leaves the flag true.
        m_styleOverrideFlags[19] |= m_styleOverrideMode;
        // The stored value is only read by getImage, which sets the text antialiasing hint from
        // it.
        m_pfj.needRecalc();
    }

    /** The font of the message shown when the data cannot be charted. */
    public Font _createDefaultDataErrorFont() { return new Font("Dialog", Font.PLAIN, 12); }
    public Font getDataErrorFont() { return m_dataErrorFont; }
    public void setDataErrorFont(Font font) { m_dataErrorFont = font; }
    public int getAutoLayout() { return m_autoLayout; }
    /**
     * A change of layout mode makes the engine lay the chart out again.
     */
    public void setAutoLayout(int autoLayout) { m_autoLayout = autoLayout; m_pfj.needRecalc(); }
    /** Whether the legend scrolls (0 never); the legend always shows all it can. */
    public void setLegendScrollbarPresence(int presence) { m_legendScrollbarPresence = presence; }
    /** Tells the error handler that a part could not be laid out in full. */
    public void processAlertEvent(int alert) { m_errorHandler.log("graph alert " + alert, getClass().getName(), "processAlertEvent"); }
    public boolean isCustomColorsEnabled() { return m_customColorsEnabled; }
    public int getMarkerTooltipType() { return m_markerTooltipType; }
    public void setMarkerTooltipType(int type) { m_markerTooltipType = type; }
    public int getSeriesTooltipLabelType() { return m_seriesTooltipLabelType; }
    public void setSeriesTooltipLabelType(int type) { m_seriesTooltipLabelType = type; }
    public int getGroupTooltipLabelType() { return m_groupTooltipLabelType; }
    public void setGroupTooltipLabelType(int type) { m_groupTooltipLabelType = type; }
    /**
     * The data tip of the data point drawn at the point of the chart component, or null: its series
     * and group labels (tip type bit 8, as the label types choose), value (bit 1) and share of its
     * group (bit 4), as the data labels format them.
     */
    String getDataTip(Point point)
    {
        // With tooltip type 0 there is no hit test at all.
        IdentObj id = m_markerTooltipType == 0 ? null : objectAt(point);
        // Only an object with both a series and a group is a single data point; legend items,
        // titles and empty space give no tip.
        if (id == null || id.isSERIES_NA() || id.isGROUP_NA())
            return null;
        Perspective p = m_pfj.getPerspective();
        int s = id.getSeriesID(), g = id.getGroupID();
        Vector<String> parts = new Vector<String>();
        // Bit 8 adds names only for the label types that are nonzero: series first, then group.
        if ((m_markerTooltipType & 8) != 0 && m_seriesTooltipLabelType != 0)
            parts.addElement(p.getSeriesLabel(s));
        if ((m_markerTooltipType & 8) != 0 && m_groupTooltipLabelType != 0)
            parts.addElement(p.getGroupLabel(g));
        // The value is the engine's datum, which is the same number the chart draws.
        double value = p.getAccess().getDatum(s, g).m_fValue, total = 0;
        if ((m_markerTooltipType & 1) != 0)
            parts.addElement(p.formatDataValue(s, g, isDualY() ? p.getSeriesAxis(p.getSeries(s)) : 0, value));
        // The total sums absolute values over all series of group g. For the values 30, −10 and 60
        // the total is 100, so 30 shows as 30%.
        for (int i = 0; i < p.getAccess().getNumTotalSeries(); i++)
            total += Math.abs(p.getAccess().getDatum(i, g).m_fValue);
        // A total of 0 skips the share, so it never divides by zero.
        if ((m_markerTooltipType & 4) != 0 && total != 0)
            parts.addElement(java.text.NumberFormat.getPercentInstance(getLocale()).format(value / total));
        // The parts are joined with commas in the order they were added; with no matching bits the
        // result is an empty string.
        return String.join(", ", parts);
    }

    /** Tooltips can name series and groups on all but pie graphs. */
    public boolean isGroupSeriesTooltipSupported(int type) { return !GraphUtils.isPieGraph(getGraphType()); }
    public int getSeriesEffect() { return m_seriesEffect; }
    /** 0 fills the risers plainly, 1 or 2 with a gradient. */
    public void setSeriesEffect(int effect)
    {
        m_seriesEffect = effect;
        // Any nonzero effect turns on the engine's automatic gradient.
        m_pfj.getPerspective().setAutoGradient(effect != 0);
        m_pfj.needRecalc();
    }
    public Object getStyle() { return m_style; }
    public void setStyle(Object style) { m_style = style; }
    public String getStylePath() { return m_stylePath; }
    public void setStylePath(String path) { m_stylePath = path; }
    /**
     * Both methods copy the Dimension, so changes a caller makes to its object do not reach the
     * stored size.
     */
    public Dimension getImageSize() { return new Dimension(m_imageSize); }
    public void setImageSize(Dimension size) { m_imageSize = new Dimension(size); }
    /** The paging control sits above the chart (0). */
    public int getPagingControlPosition() { return 0; }
    /**
     * False when there is no paging control.
     */
    public boolean isPagingControlVisible() { return pagingControl != null && pagingControl.isVisible(); }

    public void setPagingControlVisible(boolean visible)
    {
        if (pagingControl != null)
            pagingControl.setVisible(visible);
    }

    /** Graphs are components of their own in a Swing program; thin graphs are not. */
    protected boolean isJavaComponent()
    {
        return true;
    }

    /**
     * Only the engine recalculates; the data is not re-read.
     */
    public void dataFormatChanged()
    {
        m_pfj.needRecalc();
    }

    // ------------------------------------------------------------------ painting

    /** The chart drawn at the image size. */
    public BufferedImage getImage()
    {
        // The image has no alpha channel, and its size comes from m_imageSize, not from the
        // component's current size.
        BufferedImage image = new BufferedImage(m_imageSize.width, m_imageSize.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // This is the only place the antialiasing setting is applied.
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, m_textAntialiasing
                           ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(Color.white);
        // White fill first, so areas the engine leaves unpainted are white, not black.
        g.fillRect(0, 0, m_imageSize.width, m_imageSize.height);
        g.setColor(Color.black);
        // The engine draws the whole chart into the given width and height.
        m_pfj.getPerspective().paint(g, m_imageSize.width, m_imageSize.height);
        // Frees the graphics context; the image stays valid.
        g.dispose();
        return image;
    }

    // ------------------------------------------------------------------ drilling

    public boolean isDrillingEnabled() { return m_drillingEnabled; }
    public void setDrillingEnabled(boolean enabled) { m_drillingEnabled = enabled; }
    /** Drilling needs a data director that drills. */
    public boolean isDrillingSupported() { return m_model.getDataDirector() instanceof DataDirector2; }

    /** True when the member the graph shows at the slice of the edge can be drilled. */
    public boolean getDrillState(int edge, int slice)
    {
        try
        {
            // Edge 1 is the row edge, so the slice is mapped through the filter as a row, or else
            // as a column. The check is at the innermost layer.
            DataAccess da = getDataAccess();
            return ((DataDirector2) m_model.getDataDirector()).drillOK(edge, da.getLayerCount(edge) - 1,
                edge == 1 ? m_dataFilter.getDataAccessRow(slice) : m_dataFilter.getDataAccessColumn(slice), null, null, 0);
        }
        catch (DataException e)
        {
            // A failed check reads as not drillable.
            return false;
        }
    }

    /** The label of the member a drill up on the edge goes back to. */
    public String getDrillUpLabel(int edge)
    {
        // Reads the label at data-access slice 0 of the edge, not at any filtered index; it is
        // null when unreadable.
        return getLabel(edge, 0);
    }

    /**
     * True until saveDrillState runs, and again after each setDataSource.
     */
    public boolean isDrillStateClear() { return !m_drillStateSaved; }

    /** Remembers that the graph drilled away from the data it first showed; new data clears it. */
    public void saveDrillState()
    {
        m_drillStateSaved = true;
    }

    /**
     * Drills the member the chart object (id, series, group) shows, when the object is
     * drillable: the data director drills and the graph shows its new data.
     * @return true if the data director drilled
     */
    public boolean drill(int id, int series, int group)
    {
        // The callback set in the constructor decides which objects are drillable.
        DrillDataCallback callback = (DrillDataCallback) m_pfj.getPerspective().getDrillCallback();
        if (!callback.isDrillable(id, series, group))
            return false;
        // Object ids 14 and 274 are the ones treated as the series side; any other object drills
        // its group.
        boolean onSeries = id == 14 || id == 274;
        // The series side drills the rows when rows are series. For example, a group click with
        // rows as series gives false == true, so edge 0, the columns. A group click with columns
        // as series gives edge 1.
        int edge = onSeries == m_seriesAreRows ? 1 : 0;
        // The clicked series or group index is filtered; the director needs the data-access index
        // at the chosen edge.
        int slice = edge == 1 ? m_dataFilter.getDataAccessRow(onSeries ? series : group) : m_dataFilter.getDataAccessColumn(onSeries ? series : group);
        try
        {
            // The state is saved before the director changes the data.
            callback.saveDrillState();
            // Drills at the innermost layer; the return value is the director's own answer.
            return ((DataDirector2) m_model.getDataDirector()).drill(edge, getDataAccess().getLayerCount(edge) - 1, slice, null, null, 0);
        }
        catch (DataException e)
        {
            // A DataException is reported to the error handler and counts as no drill.
            m_errorHandler.error(e, getClass().getName(), "drill");
            return false;
        }
    }

    /** The chart object drawn at the point of the chart component (the topmost), or null. */
    IdentObj objectAt(Point point)
    {
        Perspective p = m_pfj.getPerspective();
        // The detection lists hold shapes in the engine's virtual coordinates, so the screen point
        // is converted first.
        Point v = p.getVC().destToVirt(point);
        Vector list = p.getDetectiv().getVectorList();
        // The list is walked from the end, so the last object added, which is drawn on top, wins
        // where shapes overlap.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            DetObj obj = (DetObj) list.elementAt(i);
            // Only rectangles, polygons and labels are tested; any other detection object is never
            // hit.
            boolean hit = obj instanceof DetRect ? ((DetRect) obj).getRect().contains(v)
                : obj instanceof DetPolygon ? ((DetPolygon) obj).getPolygon().contains(v)
                : obj instanceof DetLabel && ((DetLabel) obj).getBounds().contains(v);
            if (hit)
                return obj.getIdentObj();
        }
        return null;
    }

    // ------------------------------------------------------------------ selection

    public ComponentHandle getSelectedObject() { return m_selected; }
    public void addControllerListener(ControllerListener l) { m_controllerListeners.addElement(l); }
    public void removeControllerListener(ControllerListener l) { m_controllerListeners.removeElement(l); }

    /**
     * Ids of the graph's parts in their handles: past 6, 7 and 8, the ids of a view's own title,
     * subtitle and footnote, which the view tools edit as DataviewTitles.
     */
    private static final int PART_ID = 10000;

    /** Selects the chart object and tells the controller listeners which part it belongs to. */
    void select(IdentObj id)
    {
        // The engine marks the selection before the handle is built.
        m_pfj.setSelection(id);
        int obj = id.getObjectID();
        // A data marker selects its whole series (column -1): the fill tool sets the colour of
        // the series it is given that way, and of series 0 for a single marker.
        if (!id.isSERIES_NA() && !id.isGROUP_NA())
            m_selected = new DataComponentHandle(obj, "Data", m_series, id.getSeriesID(), -1);
        else if (!id.isSERIES_NA()) // a legend text as a part of its series, so the font tools edit it
            m_selected = new SeriesComponentHandle(obj, "Series", m_LegendText.m_identObj.getObjectID() == obj ? (Object) m_LegendText : m_series,
                                                   id.getSeriesID());
        else
        {
            // Cleared first so that the loop stops at the first part whose ident has this object
            // id, in getParts order.
            m_selected = null;
            BaseGraphComponent[] parts = getParts();
            for (int i = 0; i < parts.length && m_selected == null; i++)
                if (parts[i].m_identObj != null && parts[i].m_identObj.getObjectID() == obj)
                    m_selected = new NonDataComponentHandle(PART_ID + obj, parts[i].getComponentName(), parts[i]);
        }
        // One event goes to every listener, built after m_selected is set.
        ControllerEvent e = new ControllerEvent(this, m_selected);
        for (int i = 0; i < m_controllerListeners.size(); i++)
            ((ControllerListener) m_controllerListeners.elementAt(i)).componentSelected(e);
    }

    /** The style of the page items above the chart; other parts have their own settings. */
    public ViewStyle getComponentViewStyle(ComponentHandle handle)
    {
        // Any other handle gets null.
        return handle instanceof PageItemComponentHandle ? m_pageItemStyle : null;
    }

    public void applyViewStyle(ComponentHandle handle, ViewStyle style)
    {
        // Only page items have a view style here; other handles are ignored.
        if (!(handle instanceof PageItemComponentHandle))
            return;
        // Only the colours the style marks as used are applied. Each is stored and also set on the
        // paging control at once.
        if (style.isBackgroundUsed())
        {
            m_pageItemStyle.setBackground(style.getBackground());
            pagingControl.setBackground(style.getBackground());
        }
        if (style.isForegroundUsed())
        {
            m_pageItemStyle.setForeground(style.getForeground());
            pagingControl.setForeground(style.getForeground());
        }
    }

    public UISeriesColor getUISeriesColor() { return m_series; }

    // ------------------------------------------------------------------ XML and reset

    /** The graph's settings as XML: all of them, or those set apart from the defaults. */
    public String getXML(boolean allProperties)
    {
        ObjectNode root = new ObjectNode("Graph");
        // The graph type and orientation are written even when only changed settings are asked
        // for.
        root.addProperty("graphType", getGraphType());
        root.addProperty("dataRowShownAsASeries", isDataRowShownAsASeries());
        BaseGraphComponent[] parts = getParts();
        for (int i = 0; i < parts.length; i++)
        {
            // The second argument is the negation of allProperties. A null node means the part has
            // nothing to write.
            ObjectNode node = parts[i].getXML(allProperties, !allProperties);
            if (node != null)
                root.addProperty(node);
        }
        BaseLine[] baseLines = {m_Y1BaseLine, m_Y2BaseLine};
        for (int i = 0; i < baseLines.length; i++)
            if (baseLines[i].getXML(allProperties) != null)
                root.addProperty(baseLines[i].getXML(allProperties));
        // The reference lines add their own containers to root.
        m_Y1ReferenceLine.getXML(allProperties, root);
        m_Y2ReferenceLine.getXML(allProperties, root);
        getViewXML(allProperties, root);
        XMLObjectWriter writer = new XMLObjectWriter();
        try
        {
            // On a BIIOException the error is reported and whatever the writer holds is still
            // returned.
            writer.writeObjectNode(root);
        }
        catch (BIIOException e)
        {
            m_errorHandler.error(e, getClass().getName(), "getXML");
        }
        return writer.toString();
    }


    /**
     * Sets the graph from XML that getXML wrote.
     * @param flags 1 or 2: the defaults are restored first, so settings the XML leaves out are reset
     */
    public void setXML(String xml, int flags) throws BIParseException, BIIOException, BISAXException
    {
        // Parsing comes first, so malformed XML throws before anything is reset.
        ObjectNode root = new XMLObjectReader(xml).readObjectNode();
        // Any other flag value keeps the current settings and changes only what the XML holds.
        if (flags == 1 || flags == 2)
            resetToDefault(flags);
        // Raised for the whole read; the finally block lowers it even when a part throws.
        m_settingXML = true;
        try
        {
            PropertyNode p = root.getProperty("dataRowShownAsASeries");
            // Orientation is set before the type, and each setter runs its own refreshData.
            if (p != null)
                setDataRowShownAsASeries(p.getValueAsBoolean());
            p = root.getProperty("graphType");
            if (p != null)
                setGraphType(p.getValueAsInteger());
            BaseGraphComponent[] parts = getParts();
            for (int i = 0; i < parts.length; i++)
            {
                // Each part looks for its node under its component name; a missing node leaves
                // that part unchanged.
                ObjectNode node = root.getPropertyValueAsObjectNode(parts[i].getComponentName(), true);
                if (node != null)
                    parts[i].setXML(node, true);
            }
            BaseLine[] baseLines = {m_Y1BaseLine, m_Y2BaseLine};
            for (int i = 0; i < baseLines.length; i++)
            {
                // Base lines are matched by their m_name.
                ObjectNode node = root.getPropertyValueAsObjectNode(baseLines[i].m_name, true);
                if (node != null)
                    baseLines[i].setXML(node);
            }
            setReferenceLineXML(root, m_Y1ReferenceLine);
            setReferenceLineXML(root, m_Y2ReferenceLine);
            // View settings come last, after the type and orientation, so series settings go to
            // the series of the data now shown.
            setViewXML(root);
        }
        finally
        {
            m_settingXML = false;
        }
    }

    /** The settings kept outside the parts: effects, image size, labels and each series'. */
    private void getViewXML(boolean allProperties, ObjectNode root)
    {
        // The 3-D and series effects are written only when all properties are asked for or they
        // differ from off and 0.
        if (allProperties || is3DEffect())
            root.addProperty("threeDEffect", is3DEffect());
        if (allProperties || m_seriesEffect != 0)
            root.addProperty("seriesEffect", m_seriesEffect);
        // The image size, tick label skip mode, data text display and pie label settings are
        // always written.
        root.addProperty("imageWidth", m_imageSize.width);
        root.addProperty("imageHeight", m_imageSize.height);
        root.addProperty("o1TickLabelSkipMode", getUIO1TickLabel().getTickLabelSkipMode());
        root.addProperty("dataTextDisplay", m_pfj.getPerspective().getDataTextDisplay());
        root.addProperty("pieLabelPosition", m_pfj.getPerspective().getPieLabelPosition());
        root.addProperty("pieLabelType", m_pfj.getPerspective().getPieLabelType());
        ContainerNode series = new ContainerNode("SeriesItems");
        // One Series node per current series, in index order; setViewXML pairs them back by
        // position.
        for (int i = 0; i < getSeriesObjectCount(); i++)
        {
            ObjectNode node = new ObjectNode("Series");
            try
            {
                Color color = m_series.getColor(i);
                if (color != null)
                    node.addProperty("color", BaseGraphComponent.toHexString(color.getRGB() & 0xffffff));
                node.addProperty("assignedToY2", m_series.isAssignedToY2(i));
                node.addProperty("markerType", m_series.getMarkerType(i));
            }
            catch (SeriesOutOfRangeException e)
            {
                // On a range error the node is still added, with whatever properties were set
                // before the error.
                m_errorHandler.error(e, getClass().getName(), "getXML");
            }
            series.addContainedObject(node);
        }
        root.addContainer(series);
    }

    private void setViewXML(ObjectNode root)
    {
        PropertyNode p = root.getProperty("threeDEffect");
        if (p != null)
            set3DEffect(p.getValueAsBoolean());
        p = root.getProperty("seriesEffect");
        if (p != null)
            setSeriesEffect(p.getValueAsInteger());
        p = root.getProperty("imageWidth");
        // The size changes only when both width and height are present.
        if (p != null && root.getProperty("imageHeight") != null)
            setImageSize(new Dimension(p.getValueAsInteger(), root.getProperty("imageHeight").getValueAsInteger()));
        p = root.getProperty("dataTextDisplay");
        if (p != null)
            m_pfj.getPerspective().setDataTextDisplay(p.getValueAsBoolean());
        p = root.getProperty("pieLabelPosition");
        if (p != null)
            m_pfj.getPerspective().setPieLabelPosition(p.getValueAsInteger());
        p = root.getProperty("pieLabelType");
        if (p != null)
            m_pfj.getPerspective().setPieLabelType(p.getValueAsInteger());
        p = root.getProperty("o1TickLabelSkipMode");
        if (p != null)
            getUIO1TickLabel().setTickLabelSkipMode(p.getValueAsInteger());
        ContainerNode series = root.getContainer("SeriesItems");
        java.util.Enumeration items = series == null ? null : series.getContainedObject();
        // Nodes are paired with series by position, and reading stops at whichever runs out first.
        // An XML file with 5 series applied to data with 3 sets only the first 3.
        for (int i = 0; items != null && items.hasMoreElements() && i < getSeriesObjectCount(); i++)
        {
            ObjectNode node = (ObjectNode) items.nextElement();
            try
            {
                // A node without a colour leaves that series' colour unchanged.
                if (node.getProperty("color") != null)
                    m_series.setColor(new Color(BaseGraphComponent.hexStringToInt(node.getProperty("color").getValueAsString())), i);
                m_series.setAssignedToY2(node.getProperty("assignedToY2").getValueAsBoolean(), i);
                m_series.setMarkerType(node.getProperty("markerType").getValueAsInteger(), i);
            }
            catch (SeriesOutOfRangeException e)
            {
                m_errorHandler.error(e, getClass().getName(), "setXML");
            }
        }
    }

    private static void setReferenceLineXML(ObjectNode root, ReferenceLines lines)
    {
        // The reference lines' container is found by their component name; when it is absent the
        // lines are unchanged.
        ContainerNode container = root.getContainer(lines.getComponentName());
        if (container != null)
            lines.setXML(container);
    }

    /**
     * Puts the graph back to its defaults.
     * @param type 1 or 2 resets the settings of every part; 2 (and 4) also the graph type and data orientation
     */
    public void resetToDefault(int type)
    {
        // The type is saved before resetLook and put back right after, so it survives unless type
        // is 2 or 4.
        int graphType = getGraphType();
        m_pfj.resetLook();
        m_pfj.getPerspective().setGraphType(graphType);
        // All tooltip types and the series effect go back to 0, which turns data tips off.
        m_markerTooltipType = m_seriesTooltipLabelType = m_groupTooltipLabelType = m_seriesEffect = 0;
        BaseGraphComponent[] parts = getParts();
        // Each part's style settings are reset before the texts and axes below.
        for (int i = 0; i < parts.length; i++)
            parts[i].resetStyle();
        m_Title.resetToDefault();
        m_Title.setText(GraphDefaultValues.getTitleText());
        m_Subtitle.setText("");
        m_Footnote.setText(GraphDefaultValues.getFootnoteText());
        // The X1 title, like the other three axis titles, is cast back to BaseAxisTitle from its
        // field type, and all five get an empty text.
        BaseAxisTitle[] titles = {(BaseAxisTitle) m_O1Title, (BaseAxisTitle) m_X1Title, (BaseAxisTitle) m_Y1Title, (BaseAxisTitle) m_Y2Title, m_ZTitle};
        for (int i = 0; i < titles.length; i++)
            titles[i].setText("");
        m_legendArea.setVisible(true);
        m_X1Axis.resetToDefault();
        m_Y1Axis.resetToDefault();
        m_Y2Axis.resetToDefault();
        m_Y1BaseLine.setValue(GraphDefaultValues.getBaseLineValue());
        m_Y2BaseLine.setValue(GraphDefaultValues.getBaseLineValue());
        m_Y1ReferenceLine.resetToDefault();
        m_Y2ReferenceLine.resetToDefault();
        // The filter recomputes its mappings for the current type and orientation.
        m_dataFilter.refresh();
        m_graphXML.resetGraphXML(type);
        // Type 2 or 4 also restores rows-as-series and the default type. setGraphType refreshes
        // the data for that type.
        if (type == 2 || type == 4)
        {
            m_seriesAreRows = true;
            m_dataFilter.setDataRowShownAsASeries(true);
            setGraphType(GraphDefaultValues.getGraphType());
        }
        // The override flags are made anew after every reset above.
        for (int i = 0; i < parts.length; i++)
            parts[i].createPropertyOverrideFlags();
        // The final refresh shows the data with the restored settings.
        refreshData();
    }

    /** Lets go of the data source and listeners; the graph is not used after this. */
    public void cleanUp()
    {
        // Only the model's data source is cleared here; the listener list and the chart component
        // are left as they are.
        m_model.setDataSource(null);
    }
}
