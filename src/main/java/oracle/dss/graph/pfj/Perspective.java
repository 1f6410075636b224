package oracle.dss.graph.pfj;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.dss.graph.pfj.draw.Detectiv;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.draw.TextStyleObj;

/**
 * The chart engine's state: the data (series x groups), the graph type and the look (a property
 * map keyed by object and attribute). A component creates one, fills it with setData,
 * setSeriesLabel, setGroupLabel and setGraphType, styles it through the setters, and calls
 * paint(Graphics2D, width, height) to draw the chart. Coordinates inside the engine are virtual:
 * -16000..16000 on both axes, y pointing up.
 */
public class Perspective implements Serializable
{
    /** Object IDs of the chart parts the engine knows. */
    public static final int BACKGROUND = 1, FRAME = 2, FOOTNOTE = 3, SUBTITLE = 4, TITLE = 5, O1_TITLE = 6,
        X1_TITLE = 7, Y1_TITLE = 8, Y2_TITLE = 9, LEGEND_AREA = 12, LEGEND_MARKER = 13, LEGEND_TEXT = 14,
        O1_AXIS = 20, X1_AXIS = 21, Y1_AXIS = 22, Y2_AXIS = 23, Y3_AXIS = 24, Y4_AXIS = 25, Y5_AXIS = 26,
        O1_MAJOR = 30, Y1_MAJOR = 31, Y2_MAJOR = 32, SERIES = 200, REFERENCE_LINE = 250, AREA_RISER = 256,
        LINE_RISER = 258, WATERFALL_LINE = 259, O1_LABEL = 270, O1_DRILL_LABEL = 271, X1_LABEL = 280,
        Y1_LABEL = 284, Y2_LABEL = 288, FIT_LINE = 290, PIE_LABEL = 295, SLICE = 298, PIE_FRAME = 302,
        DATA_LABEL = 512, LEGEND = 2000, PARETO = 1000;

    private static final IdentObj GLOBAL = new IdentObj(IdentObj.NA);
    private static final Color[] SERIES_COLORS = {new Color(0x33, 0x66, 0x99), new Color(0xCC, 0x33, 0x33),
        new Color(0x66, 0x99, 0x33), new Color(0xFF, 0x99, 0x00), new Color(0x66, 0x33, 0x99),
        new Color(0x33, 0x99, 0x99), new Color(0x99, 0x66, 0x33), new Color(0x99, 0x99, 0x99)};

    /** Resources of the engine (group label word, object descriptions), loaded on first use. */
    public ResourceBundle PFJRes;
    public VC m_VC = new VC(400, 300);
    public FontCache m_fontCache = new FontCache();

    private TDGProperties m_look = new TDGProperties(this);
    private Access m_Access = new Access();
    private Vector m_seriesLabels = new Vector();
    private Vector m_groupLabels = new Vector();
    private Locale m_locale = Locale.getDefault();
    private transient Graphics m_graphics;
    private Detectiv m_Detectiv = new Detectiv();
    private NumberFormatCallBack m_numberFormatCallBack;
    private TDGNestedLabel m_o1LabelCallBack;
    private TDGDateFormat m_dateFormat;
    private BadDogCallback m_badDog = new TDGSimpleBadDog();
    private DrillCallback m_drillCallback;
    private AutoLabelLayout m_autoLabelLayout;
    private Vector m_referenceLines = new Vector();
    private IdentObj m_selection;
    private int m_nBottomAxisMargin;
    private int m_nLeftOffset, m_nRightOffset;

    /** A diagnostic log of the given name. */
    public static CategoryIF getInstance(String name)
    {
        final Logger log = Logger.getLogger(name);
        return new CategoryIF() {
            public void info(String message) { log.info(message); }
        };
    }

    // ---------------------------------------------------------------- data

    /** Sets the value of a series in a group: a Number, or null (or any other object) for a missing value. */
    public void setData(int nSeries, int nGroup, Object value) { m_Access.setData(nSeries, nGroup, value); }
    /** Empties the data table and its labels; the look and the callbacks stay. */
    public void clearData()
    {
        m_Access = new Access();
        m_seriesLabels.removeAllElements();
        m_groupLabels.removeAllElements();
    }

    public void setSeriesLabel(int nSeries, String label) { setLabel(m_seriesLabels, nSeries, label); }
    public void setGroupLabel(int nGroup, String label) { setLabel(m_groupLabels, nGroup, label); }

    private static void setLabel(Vector v, int i, String label)
    {
        if (v.size() <= i)
            v.setSize(i + 1);
        v.setElementAt(label, i);
    }

    public String getSeriesLabel(int nSeries)
    {
        Object o = nSeries < m_seriesLabels.size() ? m_seriesLabels.elementAt(nSeries) : null;
        return o != null ? (String) o : "Series " + (nSeries + 1);
    }

    public String getGroupLabel(int nGroup)
    {
        if (m_o1LabelCallBack != null)
            return m_o1LabelCallBack.getLabel(nGroup, 0);
        Object o = nGroup < m_groupLabels.size() ? m_groupLabels.elementAt(nGroup) : null;
        if (o != null && isTimeAxis() && m_dateFormat != null)
            return m_dateFormat.dateToString(java.sql.Date.valueOf((String) o));
        return o != null ? (String) o : "Group " + (nGroup + 1);
    }

    public Access getAccess() { return m_Access; }
    public int getNumGroups() { return m_Access.getNumTotalGroups(); }
    public int getEffectiveGroupOffset() { return 0; }
    public int getEffectiveViewableGroups() { return getNumGroups(); }

    // ---------------------------------------------------------------- drawing

    /** Lays the chart out for a destination of nWidth x nHeight pixels measured with g, and creates its draw objects. */
    public JChart_Base calc(Graphics g, int nWidth, int nHeight)
    {
        m_VC = new VC(nWidth, nHeight);
        m_graphics = g;
        m_Detectiv = new Detectiv();
        JChart_Base chart = JChart_Base.createChart(this);
        chart.calc();
        chart.calcOverlays();
        return chart;
    }

    /**
     * Draws the chart onto g, which covers nWidth x nHeight pixels. When the data are too few to
     * chart, the BadDogCallback draws its message instead.
     */
    public void paint(Graphics2D g, int nWidth, int nHeight)
    {
        JChart_Base chart = calc(g, nWidth, nHeight);
        if (!chart.hasEnoughData())
        {
            // nothing of the chart is drawn: no object of it is found at a point
            m_Detectiv = new Detectiv();
            m_badDog.drawBadDog(g);
        }
        else
            m_Detectiv.draw(g, m_VC);
    }

    /** Writes the chart as an SVG document; with too few data it holds the BadDogCallback's drawing. */
    public void writeSVG(Writer out, int nWidth, int nHeight) throws java.io.IOException
    {
        GraphSVGWriter writer = new GraphSVGWriter(out, nWidth, nHeight);
        JChart_Base chart = calc(getGraphicsContext(), nWidth, nHeight);
        if (!chart.hasEnoughData())
        {
            HashMap context = new HashMap();
            context.put("svgWriter", writer);
            m_badDog.drawBadDogToSVG(context);
        }
        else
            writer.writeDetectiv(m_Detectiv, m_VC);
        writer.close();
    }

    public Detectiv getDetectiv() { return m_Detectiv; }
    public VC getVC() { return m_VC; }

    /** The Graphics the engine measures text with. */
    public Graphics getGraphicsContext()
    {
        if (m_graphics == null)
            m_graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        return m_graphics;
    }

    /** A text style for the object id from its font settings, justified by nJustHoriz and nJustVert (TextStyleObj's codes). */
    public TextStyleObj getTextStyle(IdentObj id, int nJustHoriz, int nJustVert)
    {
        return new TextStyleObj(m_fontCache, getFontName(id), getFontStyle(id), getFontSizeAbsolute(id),
                                getFontSize(id), getFontSizeVC(id), getTextRotation(id), nJustHoriz, nJustVert,
                                getAutofit(id), false, getTextWrap(id));
    }

    // ---------------------------------------------------------------- callbacks and options

    public void setBadDogCallback(BadDogCallback badDog) { m_badDog = badDog; }
    public void setNumberFormatCallBack(NumberFormatCallBack callBack) { m_numberFormatCallBack = callBack; }
    public NumberFormatCallBack getNumberFormatCallBack() { return m_numberFormatCallBack; }
    public boolean isNumberFormatCallBack() { return m_numberFormatCallBack != null; }

    /** The data label text of value v of series s in group g, on value axis nAxis (0 Y1, 1 Y2). */
    public String formatDataValue(int s, int g, int nAxis, double v)
    {
        if (!isNumberFormatCallBack())
            return TDGNumberFormat.toString(this, getDataTextFormat(), v, getDataTextFormatPattern());
        m_numberFormatCallBack.setState(NumberFormatCallBack.DATA_LABEL, s, g, nAxis, -3);
        return m_numberFormatCallBack.toString(v);
    }
    /** Group labels come from this callback (level 0 on the axis) instead of the group labels. */
    public void setO1LabelCallBack(TDGNestedLabel callBack) { m_o1LabelCallBack = callBack; }
    public Object getO1LabelCallBack() { return m_o1LabelCallBack; }
    public void setDrillCallback(DrillCallback callBack) { m_drillCallback = callBack; }
    public DrillCallback getDrillCallback() { return m_drillCallback; }
    public void setAutoLabelLayout(AutoLabelLayout layout) { m_autoLabelLayout = layout; }
    public AutoLabelLayout getAutoLabelLayout() { return m_autoLabelLayout; }
    public void setLocale(Locale locale)
    {
        m_locale = locale;
        if (m_dateFormat != null)
            m_dateFormat.setLocale(locale);
    }
    public Locale getLocale() { return m_locale; }
    public Vector getReferenceLineVector() { return m_referenceLines; }
    /** The layout reports a truncated title; its TitleObj already shows the text cut, so nothing is kept here. */
    public void setTitleTruncated(boolean bTruncated, int nObjectID) { }
    public void setAdditionalBottomAxisMargin(int n) { m_nBottomAxisMargin = n; }
    /** Extra room, in virtual units, the layout wants left and right of the frame (for the outer group labels). */
    public void setLeftRightOffsets(int nLeft, int nRight) { m_nLeftOffset = nLeft; m_nRightOffset = nRight; }
    /** Whether the group labels are dates (yyyy-mm-dd), shown through the date format callback. */
    public void setTimeAxis(boolean b) { put(GLOBAL, Attr.TimeAxis, Boolean.valueOf(b)); }
    public boolean isTimeAxis() { return lookBool(GLOBAL, Attr.TimeAxis, false); }
    /** The frequency code of the dates of a time axis; at 3, lines and areas bridge missing groups. */
    public void setDateFrequency(int n) { put(GLOBAL, Attr.DateFrequency, new Integer(n)); }
    public int getDateFrequency() { return lookInt(GLOBAL, Attr.DateFrequency, 0); }
    /** Formats the dates of a time axis, in this Perspective's locale. */
    public void setDateFormat(TDGDateFormat format) { m_dateFormat = format; format.setLocale(m_locale); }
    public void formatDates() { }
    public int getNestedSkipCount(int nLevel) { return 0; }

    // ---------------------------------------------------------------- the look

    /** The look: every property set on this Perspective, keyed by LookKeyObj. */
    public TDGProperties getProperties() { return m_look; }

    /** Stores a look value; the layout calls it, so the chart is not recalculated here. */
    public void putToLookNoCalc(IdentObj id, Attr attr, Object value, boolean bUserSet) { m_look.put(new LookKeyObj(id, attr), value); }

    private Object look(IdentObj id, Attr attr, Object def)
    {
        Object v = m_look.get(new LookKeyObj(id, attr));
        return v != null ? v : def;
    }

    private int lookInt(IdentObj id, Attr attr, int def) { return ((Number) look(id, attr, new Integer(def))).intValue(); }
    private double lookDouble(IdentObj id, Attr attr, double def) { return ((Number) look(id, attr, new Double(def))).doubleValue(); }
    private boolean lookBool(IdentObj id, Attr attr, boolean def) { return ((Boolean) look(id, attr, Boolean.valueOf(def))).booleanValue(); }
    private void put(IdentObj id, Attr attr, Object value) { putToLookNoCalc(id, attr, value, true); }

    /** The IdentObj of an object, series and group (as the look script names them). */
    public IdentObj getIdentObj(int nObjectID, int nSeries, int nGroup) { return new IdentObj(nObjectID, nSeries, nGroup); }
    public IdentObj getSeries(int nSeries) { return new IdentObj(SERIES, nSeries); }
    public IdentObj getTitle() { return new IdentObj(TITLE); }
    public IdentObj getSubtitle() { return new IdentObj(SUBTITLE); }
    public IdentObj getFootnote() { return new IdentObj(FOOTNOTE); }
    public IdentObj getFrame() { return new IdentObj(FRAME); }
    public IdentObj getPieFrame() { return new IdentObj(PIE_FRAME); }
    public IdentObj getLegendArea() { return new IdentObj(LEGEND_AREA); }
    public IdentObj getLegendText() { return new IdentObj(LEGEND_TEXT); }
    public IdentObj getO1Label() { return new IdentObj(O1_LABEL); }
    public IdentObj getO1DrillLabel() { return new IdentObj(O1_DRILL_LABEL); }
    public IdentObj getX1Label() { return new IdentObj(X1_LABEL); }
    public IdentObj getY1Label() { return new IdentObj(Y1_LABEL); }
    public IdentObj getY2Label() { return new IdentObj(Y2_LABEL); }
    public IdentObj getO1Title() { return new IdentObj(O1_TITLE); }
    public IdentObj getX1Title() { return new IdentObj(X1_TITLE); }
    public IdentObj getY1Title() { return new IdentObj(Y1_TITLE); }
    public IdentObj getY2Title() { return new IdentObj(Y2_TITLE); }
    public IdentObj getX1Axis() { return new IdentObj(X1_AXIS); }
    public IdentObj getY1Axis() { return new IdentObj(Y1_AXIS); }
    public IdentObj getY2Axis() { return new IdentObj(Y2_AXIS); }
    public IdentObj getY3Axis() { return new IdentObj(Y3_AXIS); }
    public IdentObj getY4Axis() { return new IdentObj(Y4_AXIS); }
    public IdentObj getY5Axis() { return new IdentObj(Y5_AXIS); }
    public IdentObj getWaterfallLine() { return new IdentObj(WATERFALL_LINE); }
    public IdentObj getReferenceLine(IdentObj axis, int nIndex) { return new IdentObj(REFERENCE_LINE, nIndex, axis.getObjectID()); }
    public IdentObj getReferenceLineLegendText(IdentObj axis, int nIndex) { return new IdentObj(248, nIndex, axis.getObjectID()); }

    public IdentObj getGlobal() { return new IdentObj(GLOBAL); }
    public IdentObj getChartBackground() { return new IdentObj(BACKGROUND); }
    public IdentObj getCubeFloor() { return new IdentObj(514); }
    public IdentObj getCubeLeftWall() { return new IdentObj(515); }
    public IdentObj getCubeRightWall() { return new IdentObj(516); }
    public IdentObj getO2Label() { return new IdentObj(274); }
    public IdentObj getO2Title() { return new IdentObj(275); }
    public IdentObj getO2DrillLabel() { return new IdentObj(276); }
    public IdentObj getDrillMarker() { return new IdentObj(LEGEND_MARKER, 0); }
    public IdentObj getCurveFitLineRiser() { return new IdentObj(FIT_LINE); }
    public IdentObj getParetoLineRiser() { return new IdentObj(LINE_RISER, PARETO); }
    public IdentObj getParetoLineMarker() { return new IdentObj(261, PARETO); }
    public IdentObj getPieBarConnectLines() { return new IdentObj(333); }
    /** The look of one point of a series that differs from its series' look. */
    public IdentObj getExceptionalRiser(int nSeries, int nGroup) { return new IdentObj(SERIES, nSeries, nGroup); }
    /** A point gets its own look as soon as one is set on getExceptionalRiser; nothing to register. */
    public void setExceptionalRiser(int nSeries, int nGroup) { }
    public void setTitleString(String s) { setTextString(getTitle(), s); }
    public void setFootnoteString(String s) { setTextString(getFootnote(), s); }
    public void setO2TitleString(String s) { setTextString(getO2Title(), s); }

    /** The selected object, or null; the engine keeps it for its components and draws nothing for it. */
    public void setSelection(IdentObj id) { m_selection = id; }
    public void setNoSelection() { m_selection = null; }
    public IdentObj getSelectionID() { return m_selection; }

    /** Adds or moves reference line nIndex of an axis (value axes Y1 and Y2) to fValue; it is drawn across the frame. */
    public void setReferenceLine(IdentObj axis, int nIndex, double fValue)
    {
        IdentObj id = getReferenceLine(axis, nIndex);
        if (look(id, Attr.ReferenceLineValue, null) == null)
            m_referenceLines.addElement(new ReferenceLineObj(axis, axis.getObjectID() == Y2_AXIS ? 1 : 0, nIndex));
        put(id, Attr.ReferenceLineValue, new Double(fValue));
    }

    /** The same, for the IdentObj of the line (as the look script replays it). */
    public void setReferenceLineValue(IdentObj id, double fValue) { setReferenceLine(new IdentObj(id.getGroupID()), id.getSeriesID(), fValue); }
    public double getReferenceLineValue(IdentObj id) { return lookDouble(id, Attr.ReferenceLineValue, 0); }

    /** The value label object of axis number nAxis (0 Y1, 1 Y2), or null. */
    IdentObj getAxisLabel(int nAxis)
    {
        return nAxis == 0 ? getY1Label() : nAxis == 1 ? getY2Label() : null;
    }

    // global settings
    public void setGraphType(int nType) { put(GLOBAL, Attr.GraphType, new Integer(nType)); }
    public int getGraphType() { return lookInt(GLOBAL, Attr.GraphType, 15); }
    public JGraphType getJGraphType() { return new JGraphType(getGraphType()); }
    /** Depth of 2.5-D risers (0 for flat charts) and the angle, in degrees, it points to. */
    public void setDepthRadius(int n) { put(GLOBAL, Attr.DepthRadius, new Integer(n)); }
    public int getDepthRadius() { return lookInt(GLOBAL, Attr.DepthRadius, 0); }
    public void setDepthAngle(int n) { put(GLOBAL, Attr.DepthAngle, new Integer(n)); }
    public int getDepthAngle() { return lookInt(GLOBAL, Attr.DepthAngle, 45); }
    /** Whether bars, areas and slices are filled with a gradient of their colour. */
    public void setAutoGradient(boolean b) { put(GLOBAL, Attr.AutoGradient, Boolean.valueOf(b)); }
    public boolean getAutoGradient() { return lookBool(GLOBAL, Attr.AutoGradient, false); }
    public void setDataTextDisplay(boolean b) { put(GLOBAL, Attr.DataTextDisplay, Boolean.valueOf(b)); }
    public boolean getDataTextDisplay() { return lookBool(GLOBAL, Attr.DataTextDisplay, false); }
    public void setMarkerDisplay(boolean b) { put(GLOBAL, Attr.MarkerDisplay, Boolean.valueOf(b)); }
    public boolean getMarkerDisplay() { return lookBool(GLOBAL, Attr.MarkerDisplay, true); }
    public void setScaleFromZero(boolean b) { put(GLOBAL, Attr.ScaleFromZero, Boolean.valueOf(b)); }
    /** Whether risers grow from zero (the default) rather than from the axis minimum. */
    public boolean getScaleFromZero() { return lookBool(GLOBAL, Attr.ScaleFromZero, true); }
    public void setDualAxisSplitPosition(int n) { put(GLOBAL, Attr.DualAxisSplitPosition, new Integer(n)); }
    public int getDualAxisSplitPosition() { return lookInt(GLOBAL, Attr.DualAxisSplitPosition, 50); }
    public void setConnectLineMarkers(boolean b) { put(GLOBAL, Attr.ConnectLineMarkers, Boolean.valueOf(b)); }
    public boolean getConnectLineMarkers() { return lookBool(GLOBAL, Attr.ConnectLineMarkers, true); }
    public void setDataLineThickness(int n) { put(GLOBAL, Attr.DataLineThickness, new Integer(n)); }
    public int getDataLineThickness() { return lookInt(GLOBAL, Attr.DataLineThickness, 50); }
    /** Fit line model of a series: 0 none, else a model of JChart_2D_Standard.getCurveFit (1 linear ... 11 rational). */
    public void setFitLine(IdentObj series, int nModel) { put(series, Attr.FitLine, new Integer(nModel)); }
    public int getFitLine(IdentObj series) { return lookInt(series, Attr.FitLine, 0); }
    public void setPieRotate(double f) { put(GLOBAL, Attr.PieRotate, new Double(f)); }
    public double getPieRotate() { return lookDouble(GLOBAL, Attr.PieRotate, 0); }
    /** Where slice labels go: 1 outside with a line to the slice, 2 outside, 3 inside. */
    public void setPieLabelPosition(int n) { put(GLOBAL, Attr.PieLabelPosition, new Integer(n)); }
    public int getPieLabelPosition() { return lookInt(GLOBAL, Attr.PieLabelPosition, 2); }
    /** What slice labels say: 0 value, 1 percent, 2 series label, 3 series label and percent. */
    public void setPieLabelType(int n) { put(GLOBAL, Attr.PieLabelType, new Integer(n)); }
    public int getPieLabelType() { return lookInt(GLOBAL, Attr.PieLabelType, 0); }
    public void setLegendMarkersPerRow(int n) { put(new IdentObj(LEGEND), Attr.LegendMarkersPerRow, new Integer(n)); }
    public void setLegendOrient(int n) { put(new IdentObj(LEGEND), Attr.LegendOrient, new Integer(n)); }
    public void setLegendSeriesCount(int n) { put(new IdentObj(LEGEND), Attr.LegendSeriesCount, new Integer(n)); }
    public void setO1LabelAutoAngle(int n) { put(new IdentObj(LEGEND), Attr.O1LabelAutoAngle, new Integer(n)); }
    public int getO1LabelAutoAngle() { return lookInt(new IdentObj(LEGEND), Attr.O1LabelAutoAngle, 0); }
    public boolean getTransparentMarkers() { return false; }
    public boolean getDisplayBarAsPictograph() { return false; }
    public boolean getOverdrawSkip() { return false; }
    public boolean getFrameDisplay() { return getDisplay(getFrame()); }
    public boolean getDualAxisLineDisplay() { return true; }
    public int getDataTextFormat() { return 0; }
    public String getDataTextFormatPattern() { return null; }
    public int getLegendMarkerSize() { return 800; }
    public void setLegendTextAutofit(boolean b) { setAutofit(getLegendText(), b); }
    public boolean getLegendTextAutofit() { return getAutofit(getLegendText()); }
    public double getRiserWidth() { return 80; }

    // chart kinds
    public boolean isChartBLAType() { return getJGraphType().isBLA(); }
    public boolean isChartCircular() { return getJGraphType().isPie(); }
    public boolean isChartScatter() { return getJGraphType().isScatter(); }
    public boolean isChartOrientHorz() { return getJGraphType().isHorizontal(); }
    public boolean isX1AxisPresent() { return getJGraphType().getAxisDescriptor().hasX1(); }
    public boolean isY1AxisPresent() { return getJGraphType().getAxisDescriptor().hasY1(); }
    public boolean isY2AxisPresent() { return getJGraphType().getAxisDescriptor().hasY2(); }

    // per object: colours, display, rectangles
    public void setFillColor(IdentObj id, Color c) { put(id, Attr.FillColor, c); }

    /** Fill colour: the object's own, else its series' colour, else a default for the kind of object. */
    public Color getFillColor(IdentObj id)
    {
        Color c = (Color) look(id, Attr.FillColor, null);
        if (c != null)
            return c;
        int nObj = id.getObjectID();
        if (!id.isSERIES_NA() && !id.isGROUP_NA() && nObj != SERIES && nObj != REFERENCE_LINE && nObj != 248
            && look(getExceptionalRiser(id.getSeriesID(), id.getGroupID()), Attr.FillColor, null) != null)
            return getFillColor(getExceptionalRiser(id.getSeriesID(), id.getGroupID()));
        if (!id.isSERIES_NA() && nObj != SERIES && nObj != REFERENCE_LINE && nObj != 248)
            return getFillColor(getSeries(id.getSeriesID()));
        if (nObj == SERIES)
            return SERIES_COLORS[id.getSeriesID() % SERIES_COLORS.length];
        if (nObj == BACKGROUND || nObj == FRAME || nObj == PIE_FRAME || nObj == LEGEND_AREA)
            return Color.white;
        if (nObj == O1_MAJOR || nObj == Y1_MAJOR || nObj == Y2_MAJOR || nObj == WATERFALL_LINE)
            return null;
        return Color.black;
    }

    /** A transparent object is drawn with no fill. */

    public void setBorderColor(IdentObj id, Color c) { put(id, Attr.BorderColor, c); }

    /** Border colour: the object's own, else grey for grid lines, black for frames, risers and slices. */
    public Color getBorderColor(IdentObj id)
    {
        Color c = (Color) look(id, Attr.BorderColor, null);
        if (c != null)
            return c;
        int nObj = id.getObjectID();
        if (nObj == O1_MAJOR || nObj == Y1_MAJOR || nObj == Y2_MAJOR)
            return Color.lightGray;
        if (nObj == FRAME || nObj == PIE_FRAME || nObj == WATERFALL_LINE || nObj == Y1_AXIS || nObj == Y2_AXIS
            || nObj == O1_AXIS || nObj == X1_AXIS || nObj == LEGEND_MARKER
            || (!id.isSERIES_NA() && nObj != LINE_RISER && nObj != FIT_LINE && nObj != REFERENCE_LINE))
            return Color.darkGray;
        if (nObj == LINE_RISER || nObj == FIT_LINE)
            return getFillColor(id);
        return null;
    }

    public void setDisplay(IdentObj id, boolean b) { put(id, Attr.NoDisplay, Boolean.valueOf(!b)); }
    public void setNoDisplay(IdentObj id, boolean b) { put(id, Attr.NoDisplay, Boolean.valueOf(b)); }

    /** Titles show when they have text, the O1 and X1 grids never unless set, everything else by default. */
    public boolean getDisplay(IdentObj id)
    {
        Boolean b = (Boolean) look(id, Attr.NoDisplay, null);
        if (b != null)
            return !b.booleanValue();
        int nObj = id.getObjectID();
        if (nObj == O1_MAJOR)
            return false;
        if (nObj >= FOOTNOTE && nObj <= Y2_TITLE)
            return getTextString(id).length() > 0;
        return true;
    }

    public boolean getTitleDisplay() { return getDisplay(getTitle()); }
    public boolean getSubtitleDisplay() { return getDisplay(getSubtitle()); }
    public boolean getFootnoteDisplay() { return getDisplay(getFootnote()); }

    public void setRect(IdentObj id, Rectangle r) { put(id, Attr.Rect, r); }

    /** The object's rectangle as set, else as the default layout places it for the titles and legend shown. */
    public Rectangle getRect(IdentObj id)
    {
        Rectangle r = (Rectangle) look(id, Attr.Rect, null);
        return r != null ? new Rectangle(r) : defaultRect(id.getObjectID());
    }

    public Rectangle getLegendRect() { return getRect(getLegendArea()); }

    private Rectangle defaultRect(int nObj)
    {
        int top = 15400, bottom = -15400, left = -15400, right = 15400;
        if (nObj == TITLE)
            return new Rectangle(left, top - 2400, right - left, 2400);
        if (getTitleDisplay())
            top -= 2600;
        if (nObj == SUBTITLE)
            return new Rectangle(left, top - 1800, right - left, 1800);
        if (getSubtitleDisplay())
            top -= 2000;
        if (nObj == FOOTNOTE)
            return new Rectangle(left, bottom, right - left, 1600);
        if (getFootnoteDisplay())
            bottom += 1800;
        if (nObj == LEGEND_AREA)
            return new Rectangle(right - 7000, bottom, 7000, top - bottom);
        if (getDisplay(getLegendArea()))
            right -= 7600;
        if (nObj == PIE_FRAME)
            return new Rectangle(left, bottom, right - left, top - bottom);
        if (nObj != FRAME)
            return new Rectangle(left, bottom, right - left, top - bottom);
        boolean bHorz = isChartOrientHorz();
        // room for the value labels (left, and right with Y2) and the group labels (below), turned round on horizontal charts
        left += (bHorz ? 5200 : 4600) + m_nLeftOffset;
        right -= (isY2AxisPresent() && !bHorz ? 4600 : 0) + m_nRightOffset;
        bottom += 2000 + m_nBottomAxisMargin;
        if (isY2AxisPresent() && bHorz)
            top -= 2000;
        if (getDisplay(getO1Title()))
            if (bHorz) left += 2000; else bottom += 2000;
        if (getDisplay(getY1Title()))
            if (bHorz) bottom += 2000; else left += 2000;
        if (getDisplay(getY2Title()) && isY2AxisPresent())
            if (bHorz) top -= 2000; else right -= 2000;
        return new Rectangle(left, bottom, right - left, top - bottom - 400);
    }

    // per object: text and fonts
    public void setTextString(IdentObj id, String s) { put(id, Attr.TextString, s); }
    public String getTextString(IdentObj id) { return (String) look(id, Attr.TextString, ""); }
    public String getTitleString() { return getTextString(getTitle()); }
    public String getSubtitleString() { return getTextString(getSubtitle()); }
    public String getFootnoteString() { return getTextString(getFootnote()); }
    public void setFontName(IdentObj id, String s) { put(id, Attr.FontName, s); }
    public String getFontName(IdentObj id) { return (String) look(id, Attr.FontName, "Dialog"); }
    /** Style bits of the engine: 1 italic, 2 bold. */
    public void setFontStyle(IdentObj id, int n) { put(id, Attr.FontStyle, new Integer(n)); }
    public int getFontStyle(IdentObj id) { return lookInt(id, Attr.FontStyle, id.getObjectID() == TITLE ? 2 : 0); }
    public void setFontSize(IdentObj id, int n) { put(id, Attr.FontSize, new Integer(n)); }

    public int getFontSize(IdentObj id)
    {
        int nObj = id.getObjectID();
        return lookInt(id, Attr.FontSize, nObj == TITLE ? 16 : nObj == SUBTITLE ? 13 : 11);
    }

    /** True when the font size is in points; false scales it with the chart (from getFontSizeVC). */
    public void setFontSizeAbsolute(IdentObj id, boolean b) { put(id, Attr.FontSizeAbsolute, Boolean.valueOf(b)); }
    public boolean getFontSizeAbsolute(IdentObj id) { return lookBool(id, Attr.FontSizeAbsolute, true); }
    /** The font height in virtual units, used when the size is not absolute; by default the point size taken against a 300 pixel high chart. */
    public void setFontSizeVC(IdentObj id, int n) { put(id, Attr.FontSizeVC, new Integer(n)); }
    public int getFontSizeVC(IdentObj id) { return lookInt(id, Attr.FontSizeVC, getFontSize(id) * 32000 / 300); }
    /** 0 horizontal, 1 turned 90 degrees, 2 turned 270 degrees; the default's value is left to the default. */
    public void setTextRotation(IdentObj id, int n)
    {
        clearTextRotation(id);
        if (n != getTextRotation(id))
            put(id, Attr.TextRotation, new Integer(n));
    }
    /** Hands the rotation back to the default: the titles along a vertical axis are turned, by the side of a Y axis. */
    public void clearTextRotation(IdentObj id) { m_look.remove(new LookKeyObj(id, Attr.TextRotation)); }
    public int getTextRotation(IdentObj id)
    {
        int nObj = id.getObjectID();
        boolean bHorz = isChartOrientHorz();
        if ((nObj == Y1_TITLE || nObj == Y2_TITLE) && !bHorz)
            return lookInt(id, Attr.TextRotation, getAxisSide(new IdentObj(nObj == Y1_TITLE ? Y1_AXIS : Y2_AXIS)) == 0 ? 1 : 2);
        return lookInt(id, Attr.TextRotation, nObj == O1_TITLE && bHorz ? 1 : 0);
    }
    /** 0 left, 1 centre, 2 right. */
    public void setTextJustHoriz(IdentObj id, int n) { put(id, Attr.TextJustHoriz, new Integer(n)); }
    public int getTextJustHoriz(IdentObj id) { return lookInt(id, Attr.TextJustHoriz, id.getObjectID() == FOOTNOTE ? 0 : 1); }
    public void setRightTextJustHoriz(IdentObj id, int n) { put(id, Attr.RightTextJustHoriz, new Integer(n)); }
    public void setTextJustVert(IdentObj id, int n) { put(id, Attr.TextJustVert, new Integer(n)); }
    public int getTextJustVert(IdentObj id) { return lookInt(id, Attr.TextJustVert, 1); }
    public void setTextWrap(IdentObj id, boolean b) { put(id, Attr.TextWrap, Boolean.valueOf(b)); }
    public boolean getTextWrap(IdentObj id) { return lookBool(id, Attr.TextWrap, true); }
    public void setTitleTextWrap(IdentObj id, boolean b) { put(id, Attr.TitleTextWrap, Boolean.valueOf(b)); }
    public void setAutofit(IdentObj id, boolean b) { put(id, Attr.Autofit, Boolean.valueOf(b)); }
    public boolean getAutofit(IdentObj id) { return lookBool(id, Attr.Autofit, false); }
    /** 0 no skipping, 1 automatic, 2 by the skip count. */
    public void setAutoSkip(IdentObj id, int n) { put(id, Attr.AutoSkip, new Integer(n)); }
    public int getAutoSkip(IdentObj id) { return lookInt(id, Attr.AutoSkip, 0); }
    public void setSkipBegin(IdentObj id, int n) { put(id, Attr.SkipBegin, new Integer(n)); }
    public int getSkipBegin(IdentObj id) { return lookInt(id, Attr.SkipBegin, 0); }
    public void setSkipCount(IdentObj id, int n) { put(id, Attr.SkipCount, new Integer(n)); }
    public int getSkipCount(IdentObj id) { return lookInt(id, Attr.SkipCount, 0); }
    public void setLabelStagger(IdentObj id, boolean b) { put(id, Attr.LabelStagger, Boolean.valueOf(b)); }
    public boolean getLabelStagger(IdentObj id) { return lookBool(id, Attr.LabelStagger, false); }
    public void setLegendAutomatic(IdentObj id, boolean b) { put(id, Attr.LegendAutomatic, Boolean.valueOf(b)); }
    public void setLegendMarkerPosition(IdentObj id, int n) { put(id, Attr.LegendMarkerPosition, new Integer(n)); }

    // per object: lines and axes
    public void setLineWidth(IdentObj id, int n) { put(id, Attr.LineWidth, new Integer(n)); }
    /** Line width: the object's own, else a line segment's series' width, else 2 for lines and 1 for the rest. */
    public int getLineWidth(IdentObj id)
    {
        int def = id.getObjectID() == LINE_RISER || id.getObjectID() == WATERFALL_LINE ? 2 : 1;
        return lookInt(id, Attr.LineWidth, id.getObjectID() == LINE_RISER ? lookInt(getSeries(id.getSeriesID()), Attr.LineWidth, def) : def);
    }
    /** 0 solid, otherwise dashed. */
    public void setLineStyle(IdentObj id, int n) { put(id, Attr.LineStyle, new Integer(n)); }
    public int getLineStyle(IdentObj id) { return lookInt(id, Attr.LineStyle, 0); }
    public void setScaleMinAuto(IdentObj axis, boolean b) { put(axis, Attr.ScaleMinAuto, Boolean.valueOf(b)); }
    public boolean getScaleMinAuto(IdentObj axis) { return lookBool(axis, Attr.ScaleMinAuto, true); }
    public void setScaleMaxAuto(IdentObj axis, boolean b) { put(axis, Attr.ScaleMaxAuto, Boolean.valueOf(b)); }
    public boolean getScaleMaxAuto(IdentObj axis) { return lookBool(axis, Attr.ScaleMaxAuto, true); }
    public void setScaleMin(IdentObj axis, double f) { put(axis, Attr.ScaleMin, new Double(f)); }
    public double getScaleMin(IdentObj axis) { return lookDouble(axis, Attr.ScaleMin, 0); }
    public void setScaleMax(IdentObj axis, double f) { put(axis, Attr.ScaleMax, new Double(f)); }
    public double getScaleMax(IdentObj axis) { return lookDouble(axis, Attr.ScaleMax, 100); }
    public void setGridStepAuto(IdentObj major, boolean b) { put(major, Attr.GridStepAuto, Boolean.valueOf(b)); }
    public boolean getGridStepAuto(IdentObj major) { return lookBool(major, Attr.GridStepAuto, true); }
    public void setGridStep(IdentObj major, double f) { put(major, Attr.GridStep, new Double(f)); }
    public double getGridStep(IdentObj major) { return lookDouble(major, Attr.GridStep, 10); }
    public void setLogScale(IdentObj axis, boolean b) { put(axis, Attr.LogScale, Boolean.valueOf(b)); }
    public boolean getLogScale(IdentObj axis) { return lookBool(axis, Attr.LogScale, false); }
    public void setLogScaleBase(IdentObj axis, double f) { put(axis, Attr.LogScaleBase, new Double(f)); }
    public double getLogScaleBase(IdentObj axis) { return lookDouble(axis, Attr.LogScaleBase, 10); }
    public void setNonZeroBaseline(IdentObj axis, boolean b) { put(axis, Attr.NonZeroBaseline, Boolean.valueOf(b)); }
    public boolean getNonZeroBaseline(IdentObj axis) { return lookBool(axis, Attr.NonZeroBaseline, false); }
    public void setNonZeroBaselineValue(IdentObj axis, double f) { put(axis, Attr.NonZeroBaselineValue, new Double(f)); }
    public double getNonZeroBaselineValue(IdentObj axis) { return lookDouble(axis, Attr.NonZeroBaselineValue, 0); }
    /** Percent of the plot height an axis of a multi-Y chart takes, and where it starts; 0 for the default split. */
    public void setAxisSize(IdentObj axis, int n) { put(axis, Attr.AxisSize, new Integer(n)); }
    public int getAxisSize(IdentObj axis) { return lookInt(axis, Attr.AxisSize, 0); }
    public void setAxisOffset(IdentObj axis, int n) { put(axis, Attr.AxisOffset, new Integer(n)); }
    public int getAxisOffset(IdentObj axis) { return lookInt(axis, Attr.AxisOffset, 0); }
    /** A descending axis has its values grow downwards (leftwards on horizontal charts). */
    public void setAxisDescending(IdentObj axis, boolean b) { put(axis, Attr.AxisDescending, Boolean.valueOf(b)); }
    public boolean getAxisDescending(IdentObj axis) { return lookBool(axis, Attr.AxisDescending, false); }
    /** Leave out the label at the scale minimum (maximum). */
    public void setExcludeMinLabel(IdentObj axis, boolean b) { put(axis, Attr.ExcludeMinLabel, Boolean.valueOf(b)); }
    public boolean getExcludeMinLabel(IdentObj axis) { return lookBool(axis, Attr.ExcludeMinLabel, false); }
    public void setExcludeMaxLabel(IdentObj axis, boolean b) { put(axis, Attr.ExcludeMaxLabel, Boolean.valueOf(b)); }
    public boolean getExcludeMaxLabel(IdentObj axis) { return lookBool(axis, Attr.ExcludeMaxLabel, false); }
    /** The smallest step an automatic grid takes. */
    public void setMinAutoGridStep(IdentObj axis, double f) { put(axis, Attr.MinAutoGridStep, new Double(f)); }
    public double getMinAutoGridStep(IdentObj axis) { return lookDouble(axis, Attr.MinAutoGridStep, 0); }
    /** Size of the line markers, in pixels. */
    public void setMarkerSizeDefault(int n) { put(GLOBAL, Attr.MarkerSizeDefault, new Integer(n)); }
    public int getMarkerSizeDefault() { return lookInt(GLOBAL, Attr.MarkerSizeDefault, 6); }
    /** 0 labels left of (below) the frame, 1 right of (above) it; Y2 defaults to 1. */
    public void setAxisSide(IdentObj axis, int n) { put(axis, Attr.AxisSide, new Integer(n)); }
    public int getAxisSide(IdentObj axis) { return lookInt(axis, Attr.AxisSide, axis.getObjectID() == Y2_AXIS ? 1 : 0); }
    /** The axis of a series on dual-Y charts: 0 Y1, 1 Y2; by default the second half of the series go to Y2. */
    public void setSeriesAxis(IdentObj series, int n) { put(series, Attr.SeriesAxis, new Integer(n)); }
    public int getSeriesAxis(IdentObj series) { return lookInt(series, Attr.SeriesAxis, series.getSeriesID() >= (m_Access.getNumTotalSeries() + 1) / 2 ? 1 : 0); }
    /** The riser of a series in a bar, line or area chart (1 bar, 2 line, 3 area); 0 takes the graph type's. */
    public void setSeriesType(IdentObj series, int n) { put(series, Attr.SeriesType, new Integer(n)); }
    public int getSeriesType(IdentObj series) { return lookInt(series, Attr.SeriesType, 0); }
}
