/*
 * Graph parts name a chart object by IdentObj, and most getters and setters pass straight through
 * to the matching Perspective call. After each such setter, needRecalc repaints unless manual
 * redraw is on. Settings the engine has no room for sit in a HashMap whose key joins the
 * IdentObj's string with a property name. They are read with a default when unset and written
 * through put, which also asks for a repaint. Transparency links the two stores: a per-object flag
 * in the map decides whether a colour reaches the engine with its alpha cleared, and the getters
 * give back full alpha. resetLook empties both stores.
 */
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;

import javax.swing.JComponent;

import oracle.dss.graph.pfj.AutoLabelLayout;
import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.ErrorHandler;

/**
 * The chart component of a Graph: the property facade its parts talk to, keyed by IdentObj, over
 * the engine's Perspective, which it paints. Settings the engine has no place for (excluded end
 * labels, selection...) are kept here. Font styles use the graph's bits (1 italic,
 * 2 bold, 4 underline), which the engine reads as they are.
 */
public class PFJ extends JComponent
{
    /** Objects the graph parts name that the engine does not draw. */
    static final int O2_TITLE = 10, CUBE_FLOOR = 15, CUBE_LEFT_WALL = 16, CUBE_RIGHT_WALL = 17, PARETO_RISER = 260,
        PARETO_MARKER = 261, DRILL_MARKER = 272, O2_LABEL = 274, O2_DRILL_LABEL = 275, BAR_RISER = 277,
        PIE_BAR_CONNECT_LINES = 303;

    /**
     * The one engine for the life of this facade; paintComponent draws it.
     */
    private Perspective m_perspective = new Perspective();
    /**
     * Holds settings kept only by this facade, as boxed Boolean, Integer or Double values; a
     * missing key means the default.
     */
    private HashMap m_props = new HashMap();
    /**
     * Null means nothing is selected; a new selection is stored as given and is not checked
     * against the chart's objects.
     */
    private IdentObj m_selection;
    /**
     * True by default.
     */
    private boolean m_seriesAreRows = true;
    /**
     * When true, needRecalc does not repaint, so changes show only when the component is repainted
     * some other way.
     */
    private boolean m_manualRedraw;
    private ErrorHandler m_errorHandler;

    public PFJ()
    {
    }

    /** The engine this facade drives. */
    public Perspective getPerspective()
    {
        return m_perspective;
    }

    /** Empties the engine's data, keeping the look and the callbacks. */
    void clearData()
    {
        m_perspective.clearData();
    }

    /** Forgets the settings of the engine's look and of this facade, so their defaults show again. */
    void resetLook()
    {
        m_perspective.getProperties().clear();
        // Reference lines live in their own vector outside the engine's property table, so they
        // have to be emptied separately.
        m_perspective.getReferenceLineVector().removeAllElements();
        // Clears the facade-only settings, such as transparency flags, excluded end labels and
        // autofit limits, so their getters return defaults again.
        m_props.clear();
    }

    protected void paintComponent(Graphics g)
    {
        // The cast relies on Swing painting with a Graphics2D. The engine lays the chart out at
        // the component's current width and height on every paint, so a resize reflows it.
        m_perspective.paint((Graphics2D) g, getWidth(), getHeight());
    }

    /** Asks for the chart to be calculated and painted again. */
    public void needRecalc()
    {
        // In manual redraw mode the setting is already stored; only the repaint is skipped.
        if (!m_manualRedraw)
            repaint();
    }

    public void setManualRedraw(boolean manual) { m_manualRedraw = manual; }
    public void setErrorHandler(ErrorHandler handler) { m_errorHandler = handler; }
    public void setAutoLabelLayout(AutoLabelLayout layout) { m_perspective.setAutoLabelLayout(layout); }
    public boolean isTimeAxis() { return m_perspective.isTimeAxis(); }
    public boolean getSeriesAreRows() { return m_seriesAreRows; }
    public void setSeriesAreRows(boolean rows) { m_seriesAreRows = rows; }

    private Object get(IdentObj id, String name, Object def)
    {
        // The key is the string concatenation of id and name, so two IdentObjs with the same
        // string form share an entry. A key that holds null reads the same as a missing one.
        Object v = m_props.get(id + name);
        return v != null ? v : def;
    }

    private void put(IdentObj id, String name, Object value)
    {
        // Each facade-only setter goes through here, so like the engine setters it triggers
        // needRecalc.
        m_props.put(id + name, value);
        needRecalc();
    }

    /**
     * An unset flag reads false; the cast expects the key to have been written by putBool.
     */
    private boolean getBool(IdentObj id, String name) { return ((Boolean) get(id, name, Boolean.FALSE)).booleanValue(); }
    private void putBool(IdentObj id, String name, boolean b) { put(id, name, Boolean.valueOf(b)); }

    // well-known objects
    public IdentObj getGlobal() { return new IdentObj(IdentObj.NA); }
    /**
     * Background and fit line use engine constants, while the O2, cube, drill and Pareto objects
     * use this class's own numbers. Each call builds a new IdentObj, so lookups in the map depend
     * on the key string and not on object identity.
     */
    public IdentObj getChartBackground() { return new IdentObj(Perspective.BACKGROUND); }
    public IdentObj getTitle() { return m_perspective.getTitle(); }
    public IdentObj getSubtitle() { return m_perspective.getSubtitle(); }
    public IdentObj getFootnote() { return m_perspective.getFootnote(); }
    public IdentObj getLegendArea() { return m_perspective.getLegendArea(); }
    public IdentObj getLegendText() { return m_perspective.getLegendText(); }
    public IdentObj getO1Label() { return m_perspective.getO1Label(); }
    public IdentObj getO1DrillLabel() { return m_perspective.getO1DrillLabel(); }
    public IdentObj getO2Label() { return new IdentObj(O2_LABEL); }
    public IdentObj getO2DrillLabel() { return new IdentObj(O2_DRILL_LABEL); }
    public IdentObj getO2Title() { return new IdentObj(O2_TITLE); }
    public IdentObj getCubeFloor() { return new IdentObj(CUBE_FLOOR); }
    public IdentObj getCubeLeftWall() { return new IdentObj(CUBE_LEFT_WALL); }
    public IdentObj getCubeRightWall() { return new IdentObj(CUBE_RIGHT_WALL); }
    public IdentObj getCurveFitLineRiser() { return new IdentObj(Perspective.FIT_LINE); }
    public IdentObj getDrillMarker() { return new IdentObj(DRILL_MARKER); }
    public IdentObj getParetoLineRiser() { return new IdentObj(PARETO_RISER); }
    public IdentObj getParetoLineMarker() { return new IdentObj(PARETO_MARKER); }
    public IdentObj getPieBarConnectLines() { return new IdentObj(PIE_BAR_CONNECT_LINES); }
    public IdentObj getReferenceLine(IdentObj axis, int index) { return m_perspective.getReferenceLine(axis, index); }
    public IdentObj getReferenceLineLegendText(IdentObj axis, int index) { return m_perspective.getReferenceLineLegendText(axis, index); }
    /** The bar riser of one data point, which may be coloured apart from its series. */
    public IdentObj getExceptionalRiser(int series, int group) { return new IdentObj(BAR_RISER, series, group); }

    /**
     * For example, series 2 and group 5 make IdentObj(BAR_RISER, 2, 5) and set its "Exceptional"
     * flag to true in the map.
     */
    public void setExceptionalRiser(int series, int group)
    {
        putBool(getExceptionalRiser(series, group), "Exceptional", true);
    }

    // selection
    public void setSelection(IdentObj id) { m_selection = id; }
    /**
     * Null before any setSelection and after setNoSelection.
     */
    public IdentObj getSelectionID() { return m_selection; }
    public void setNoSelection() { m_selection = null; }

    // texts
    public void setTitleString(String s) { setTextString(getTitle(), s); }
    public void setFootnoteString(String s) { setTextString(getFootnote(), s); }
    public void setO2TitleString(String s) { setTextString(getO2Title(), s); }
    public String getTextString(IdentObj id) { return m_perspective.getTextString(id); }
    /**
     * Each text setter forwards to the engine and then calls needRecalc, so manual redraw mode
     * covers it too.
     */
    public void setTextString(IdentObj id, String s) { m_perspective.setTextString(id, s); needRecalc(); }
    public int getTextJustHoriz(IdentObj id) { return m_perspective.getTextJustHoriz(id); }
    public void setTextJustHoriz(IdentObj id, int n) { m_perspective.setTextJustHoriz(id, n); needRecalc(); }
    public int getTextRotation(IdentObj id) { return m_perspective.getTextRotation(id); }
    public void setTextRotation(IdentObj id, int n) { m_perspective.setTextRotation(id, n); needRecalc(); }
    public boolean getTextWrap(IdentObj id) { return m_perspective.getTextWrap(id); }
    public void setTextWrap(IdentObj id, boolean b) { m_perspective.setTextWrap(id, b); needRecalc(); }
    public int getAutoSkip(IdentObj id) { return m_perspective.getAutoSkip(id); }
    public void setAutoSkip(IdentObj id, int n) { m_perspective.setAutoSkip(id, n); needRecalc(); }
    public int getSkipBegin(IdentObj id) { return m_perspective.getSkipBegin(id); }
    public void setSkipBegin(IdentObj id, int n) { m_perspective.setSkipBegin(id, n); needRecalc(); }
    public int getSkipCount(IdentObj id) { return m_perspective.getSkipCount(id); }
    public void setSkipCount(IdentObj id, int n) { m_perspective.setSkipCount(id, n); needRecalc(); }
    public boolean getLegendTextAutofit() { return m_perspective.getLegendTextAutofit(); }
    /**
     * Reading uses the engine's legend autofit getter, while writing goes through setAutofit on
     * the legend text object.
     */
    public void setLegendTextAutofit(boolean b) { m_perspective.setAutofit(getLegendText(), b); needRecalc(); }
    /**
     * Both autofit limits are stored on the global object; unset, the maximum is 14 and the
     * minimum 6. They are not checked against each other, so a minimum of 20 with a maximum of 14
     * is stored as given.
     */
    public int getTextAutofitMax() { return ((Integer) get(getGlobal(), "TextAutofitMax", new Integer(14))).intValue(); }
    public void setTextAutofitMax(int n) { put(getGlobal(), "TextAutofitMax", new Integer(n)); }
    public int getTextAutofitMin() { return ((Integer) get(getGlobal(), "TextAutofitMin", new Integer(6))).intValue(); }
    public void setTextAutofitMin(int n) { put(getGlobal(), "TextAutofitMin", new Integer(n)); }

    // fonts
    public String getFontName(IdentObj id) { return m_perspective.getFontName(id); }
    public void setFontName(IdentObj id, String s) { m_perspective.setFontName(id, s); needRecalc(); }
    public int getFontSize(IdentObj id) { return m_perspective.getFontSize(id); }
    public void setFontSize(IdentObj id, int n) { m_perspective.setFontSize(id, n); needRecalc(); }
    public boolean getFontSizeAbsolute(IdentObj id) { return m_perspective.getFontSizeAbsolute(id); }
    public void setFontSizeAbsolute(IdentObj id, boolean b) { m_perspective.setFontSizeAbsolute(id, b); needRecalc(); }
    /**
     * Returns the stored value if there is one, else the engine's current value. setFontSizeVC
     * writes only to the map, so the engine's value stays as it was and later reads return the
     * stored one.
     */
    public int getFontSizeVC(IdentObj id) { return ((Integer) get(id, "FontSizeVC", new Integer(m_perspective.getFontSizeVC(id)))).intValue(); }
    public void setFontSizeVC(IdentObj id, int n) { put(id, "FontSizeVC", new Integer(n)); }

    /** The style in graph bits: 1 italic, 2 bold, 4 underline; the engine reads the same bits. */
    public int getFontStyle(IdentObj id) { return m_perspective.getFontStyle(id); }
    /**
     * The style is a sum of bits: bold italic is 2 + 1 = 3 and bold underline is 2 + 4 = 6, passed
     * to the engine unchanged.
     */
    public void setFontStyle(IdentObj id, int style) { m_perspective.setFontStyle(id, style); needRecalc(); }

    // colours and lines
    /** The fill colour, opaque; a transparent fill is handed to the engine with no alpha. */
    public Color getFillColor(IdentObj id)
    {
        Color c = m_perspective.getFillColor(id);
        // Only fully transparent colours change: an engine value of 0x000000FF comes back as
        // opaque blue 0xFF0000FF. Any other alpha, or null, is returned as it is.
        return c != null && c.getAlpha() == 0 ? new Color(c.getRGB() | 0xff000000) : c;
    }

    public void setFillColor(IdentObj id, Color c)
    {
        // With the transparent flag set, the RGB stays and the alpha is cleared, so opaque red
        // 0xFFFF0000 reaches the engine as 0x00FF0000. With the flag unset, the colour keeps its
        // own alpha; null is passed through.
        m_perspective.setFillColor(id, c != null && getTransparentFillColor(id) ? new Color(c.getRGB() & 0xffffff, true) : c);
        needRecalc();
    }
    /** The border colour, opaque; a transparent border is handed to the engine with no alpha. */
    public Color getBorderColor(IdentObj id)
    {
        Color c = m_perspective.getBorderColor(id);
        return c != null && c.getAlpha() == 0 ? new Color(c.getRGB() | 0xff000000) : c;
    }

    public void setBorderColor(IdentObj id, Color c)
    {
        // Same rule as the fill: the border's transparent flag decides whether the alpha is
        // cleared.
        m_perspective.setBorderColor(id, c != null && getTransparentBorderColor(id) ? new Color(c.getRGB() & 0xffffff, true) : c);
        needRecalc();
    }

    public boolean getTransparentBorderColor(IdentObj id) { return getBool(id, "TransparentBorderColor"); }

    public void setTransparentBorderColor(IdentObj id, boolean b)
    {
        // The colour is read before the flag changes, already made opaque by getBorderColor, so it
        // can be sent again under the new flag.
        Color c = getBorderColor(id);
        putBool(id, "TransparentBorderColor", b);
        // Sending the colour again makes the engine match the flag at once: turning the flag off
        // restores the opaque colour, turning it on clears the alpha. A null colour leaves the
        // engine untouched.
        if (c != null)
            setBorderColor(id, c);
    }
    public boolean getTransparentFillColor(IdentObj id) { return getBool(id, "TransparentFillColor"); }
    public void setTransparentFillColor(IdentObj id, boolean b)
    {
        // Same order as for the border: read, set the flag, then send the colour again.
        Color c = getFillColor(id);
        putBool(id, "TransparentFillColor", b);
        if (c != null)
            setFillColor(id, c);
    }
    public int getLineWidth(IdentObj id) { return m_perspective.getLineWidth(id); }
    public void setLineWidth(IdentObj id, int n) { m_perspective.setLineWidth(id, n); needRecalc(); }
    public int getLineStyle(IdentObj id) { return m_perspective.getLineStyle(id); }
    public void setLineStyle(IdentObj id, int n) { m_perspective.setLineStyle(id, n); needRecalc(); }
    public boolean getDisplay(IdentObj id) { return m_perspective.getDisplay(id); }
    public void setDisplay(IdentObj id, boolean b) { m_perspective.setDisplay(id, b); needRecalc(); }
    /**
     * Until it is set, the default marker size comes from GraphDefaultValues.
     */
    public int getMarkerSizeDefault() { return ((Integer) get(getGlobal(), "MarkerSizeDefault", new Integer(GraphDefaultValues.getDataMarkerSize()))).intValue(); }
    public void setMarkerSizeDefault(int n) { put(getGlobal(), "MarkerSizeDefault", new Integer(n)); }

    // axes
    public boolean getAxisDescending(IdentObj axis) { return m_perspective.getAxisDescending(axis); }
    public void setAxisDescending(IdentObj axis, boolean b) { m_perspective.setAxisDescending(axis, b); needRecalc(); }
    public int getAxisSide(IdentObj axis) { return m_perspective.getAxisSide(axis); }
    public void setAxisSide(IdentObj axis, int n) { m_perspective.setAxisSide(axis, n); needRecalc(); }
    /**
     * The exclusions are stored only in the map, keyed on the label object passed in; both default
     * to false.
     */
    public boolean getExcludeMinLabel(IdentObj label) { return getBool(label, "ExcludeMinLabel"); }
    public void setExcludeMinLabel(IdentObj label, boolean b) { putBool(label, "ExcludeMinLabel", b); }
    public boolean getExcludeMaxLabel(IdentObj label) { return getBool(label, "ExcludeMaxLabel"); }
    public void setExcludeMaxLabel(IdentObj label, boolean b) { putBool(label, "ExcludeMaxLabel", b); }
    /** The engine keeps the grid step of a value axis on its major grid. */
    private static IdentObj major(IdentObj id)
    {
        // A Y1 axis maps to its major grid and a Y2 axis to its own; any other id, including a
        // grid itself, is used unchanged. So the grid-step calls accept either the axis or the
        // grid.
        int obj = id.getObjectID();
        return obj == Perspective.Y1_AXIS ? new IdentObj(Perspective.Y1_MAJOR)
            : obj == Perspective.Y2_AXIS ? new IdentObj(Perspective.Y2_MAJOR) : id;
    }

    /**
     * The step and its auto flag both go through major, so they address the same engine object.
     */
    public double getGridStep(IdentObj id) { return m_perspective.getGridStep(major(id)); }
    public void setGridStep(IdentObj id, double f) { m_perspective.setGridStep(major(id), f); needRecalc(); }
    public boolean getGridStepAuto(IdentObj id) { return m_perspective.getGridStepAuto(major(id)); }
    public void setGridStepAuto(IdentObj id, boolean b) { m_perspective.setGridStepAuto(major(id), b); needRecalc(); }
    public boolean getScaleMinAuto(IdentObj axis) { return m_perspective.getScaleMinAuto(axis); }
    public void setScaleMinAuto(IdentObj axis, boolean b) { m_perspective.setScaleMinAuto(axis, b); needRecalc(); }
    public boolean getScaleMaxAuto(IdentObj axis) { return m_perspective.getScaleMaxAuto(axis); }
    public void setScaleMaxAuto(IdentObj axis, boolean b) { m_perspective.setScaleMaxAuto(axis, b); needRecalc(); }
    public double getScaleMin(IdentObj axis) { return m_perspective.getScaleMin(axis); }
    public void setScaleMin(IdentObj axis, double f) { m_perspective.setScaleMin(axis, f); needRecalc(); }
    public double getScaleMax(IdentObj axis) { return m_perspective.getScaleMax(axis); }
    public void setScaleMax(IdentObj axis, double f) { m_perspective.setScaleMax(axis, f); needRecalc(); }
    public boolean getScaleFromZero() { return m_perspective.getScaleFromZero(); }
    public void setScaleFromZero(boolean b) { m_perspective.setScaleFromZero(b); needRecalc(); }
    public boolean getLabelStagger(IdentObj id) { return m_perspective.getLabelStagger(id); }
    public void setLabelStagger(IdentObj id, boolean b) { m_perspective.setLabelStagger(id, b); needRecalc(); }
    /**
     * The minimum automatic step is kept only in this facade; unset, it is 0.
     */
    public double getMinAutoGridStep(IdentObj id) { return ((Double) get(id, "MinAutoGridStep", new Double(0))).doubleValue(); }
    public void setMinAutoGridStep(IdentObj id, double f) { put(id, "MinAutoGridStep", new Double(f)); }
    public boolean getLogScale(IdentObj axis) { return m_perspective.getLogScale(axis); }
    public void setLogScale(IdentObj axis, boolean b) { m_perspective.setLogScale(axis, b); needRecalc(); }
    public double getLogScaleBase(IdentObj axis) { return m_perspective.getLogScaleBase(axis); }
    public void setLogScaleBase(IdentObj axis, double f) { m_perspective.setLogScaleBase(axis, f); needRecalc(); }
    public boolean getNonZeroBaseline(IdentObj axis) { return m_perspective.getNonZeroBaseline(axis); }
    public void setNonZeroBaseline(IdentObj axis, boolean b) { m_perspective.setNonZeroBaseline(axis, b); needRecalc(); }
    public double getNonZeroBaselineValue(IdentObj axis) { return m_perspective.getNonZeroBaselineValue(axis); }
    public void setNonZeroBaselineValue(IdentObj axis, double f) { m_perspective.setNonZeroBaselineValue(axis, f); needRecalc(); }

    /** Places reference line index of the axis at the value. */
    public void setReferenceLine(IdentObj axis, int index, double value)
    {
        m_perspective.setReferenceLine(axis, index, value);
        // Like the other engine setters, this is followed by a repaint request.
        needRecalc();
    }
}
