/*
 * Defines a fixed set of attribute keys for the chart's look, each a single shared instance
 * compared by identity. The private constructor means that only the constants declared here exist,
 * and toString() gives the name the look script records. The layout rectangles of the frame,
 * titles, footnote, legend area and pie frame are aliases of Rect. They are the same object and
 * all print as "Rect".
 */
package oracle.dss.graph.pfj;

import java.io.Serializable;

/**
 * A look attribute. Its name is the Perspective setter's name without "set", which the look
 * script writes and replays. The rectangles of the several layout objects share one attribute.
 */
public class Attr implements Serializable
{
    /**
     * The setter's name without its "set" prefix, e.g. "FillColor" for setFillColor; toString()
     * returns it unchanged.
     */
    private final String m_name;

    /**
     * Private, so no attribute outside this list can be made, and == is how two Attr values are
     * compared.
     */
    private Attr(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }

    // per object
    public static final Attr FillColor = new Attr("FillColor");
    public static final Attr BorderColor = new Attr("BorderColor");
    public static final Attr NoDisplay = new Attr("NoDisplay");
    /**
     * The one rectangle key. The six names that follow refer to this same instance, so a test for
     * TitleRect also matches FrameRect, and the script writes each of them as "Rect".
     */
    public static final Attr Rect = new Attr("Rect");
    public static final Attr FrameRect = Rect;
    public static final Attr TitleRect = Rect;
    public static final Attr SubtitleRect = Rect;
    public static final Attr FootnoteRect = Rect;
    public static final Attr LegendAreaRect = Rect;
    public static final Attr PieFrameRect = Rect;
    public static final Attr TextString = new Attr("TextString");
    public static final Attr FontName = new Attr("FontName");
    public static final Attr FontSize = new Attr("FontSize");
    public static final Attr FontStyle = new Attr("FontStyle");
    public static final Attr FontSizeAbsolute = new Attr("FontSizeAbsolute");
    public static final Attr TextRotation = new Attr("TextRotation");
    public static final Attr TextJustHoriz = new Attr("TextJustHoriz");
    public static final Attr RightTextJustHoriz = new Attr("RightTextJustHoriz");
    public static final Attr TextJustVert = new Attr("TextJustVert");
    public static final Attr TextWrap = new Attr("TextWrap");
    public static final Attr TitleTextWrap = new Attr("TitleTextWrap");
    public static final Attr Autofit = new Attr("Autofit");
    public static final Attr AutoSkip = new Attr("AutoSkip");
    public static final Attr SkipBegin = new Attr("SkipBegin");
    public static final Attr SkipCount = new Attr("SkipCount");
    public static final Attr LabelStagger = new Attr("LabelStagger");
    /**
     * Axis2DObj draws grid, zero and axis lines with the Perspective line width of their object.
     * Major grid lines also take the line style of the axis' major grid.
     */
    public static final Attr LineWidth = new Attr("LineWidth");
    public static final Attr LineStyle = new Attr("LineStyle");
    /**
     * From the Perspective getters of these names as Axis2DObj reads them: a true ScaleMinAuto or
     * ScaleMaxAuto takes that end from the data, and ScaleMin or ScaleMax goes unused. With
     * LogScale on, an automatic or non-positive minimum becomes 1, and the maximum is rounded up
     * to a power of LogScaleBase. For example, 350 with base 10 gives 1000, and a tiny tolerance
     * keeps an exact 1000 from becoming 10000.
     */
    public static final Attr ScaleMinAuto = new Attr("ScaleMinAuto");
    public static final Attr ScaleMaxAuto = new Attr("ScaleMaxAuto");
    public static final Attr ScaleMin = new Attr("ScaleMin");
    public static final Attr ScaleMax = new Attr("ScaleMax");
    /**
     * With GridStepAuto true, the step comes from the data range but never falls below
     * MinAutoGridStep. When the minimum is set above the maximum, the step is negated and the axis
     * runs backwards.
     */
    public static final Attr GridStepAuto = new Attr("GridStepAuto");
    public static final Attr GridStep = new Attr("GridStep");
    public static final Attr LogScale = new Attr("LogScale");
    public static final Attr LogScaleBase = new Attr("LogScaleBase");
    public static final Attr NonZeroBaseline = new Attr("NonZeroBaseline");
    public static final Attr NonZeroBaselineValue = new Attr("NonZeroBaselineValue");
    public static final Attr AxisSize = new Attr("AxisSize");
    public static final Attr AxisOffset = new Attr("AxisOffset");
    /**
     * Axis2DObj puts an axis' labels left of or below the frame for side 0, and right of or above
     * it for side 1.
     */
    public static final Attr AxisSide = new Attr("AxisSide");
    public static final Attr LegendAutomatic = new Attr("LegendAutomatic");
    public static final Attr LegendMarkerPosition = new Attr("LegendMarkerPosition");
    public static final Attr SeriesAxis = new Attr("SeriesAxis");
    public static final Attr SeriesType = new Attr("SeriesType");
    public static final Attr ReferenceLineValue = new Attr("ReferenceLineValue");
    public static final Attr AxisDescending = new Attr("AxisDescending");
    public static final Attr ExcludeMinLabel = new Attr("ExcludeMinLabel");
    public static final Attr ExcludeMaxLabel = new Attr("ExcludeMaxLabel");
    public static final Attr MinAutoGridStep = new Attr("MinAutoGridStep");
    public static final Attr FontSizeVC = new Attr("FontSizeVC");

    // global (stored under an IdentObj with no object)
    public static final Attr GraphType = new Attr("GraphType");
    public static final Attr DepthRadius = new Attr("DepthRadius");
    public static final Attr DepthAngle = new Attr("DepthAngle");
    public static final Attr AutoGradient = new Attr("AutoGradient");
    public static final Attr DataTextDisplay = new Attr("DataTextDisplay");
    public static final Attr MarkerDisplay = new Attr("MarkerDisplay");
    public static final Attr ScaleFromZero = new Attr("ScaleFromZero");
    public static final Attr DualAxisSplitPosition = new Attr("DualAxisSplitPosition");
    public static final Attr ConnectLineMarkers = new Attr("ConnectLineMarkers");
    public static final Attr DataLineThickness = new Attr("DataLineThickness");
    public static final Attr LegendMarkersPerRow = new Attr("LegendMarkersPerRow");
    public static final Attr LegendOrient = new Attr("LegendOrient");
    public static final Attr LegendSeriesCount = new Attr("LegendSeriesCount");
    public static final Attr O1LabelAutoAngle = new Attr("O1LabelAutoAngle");
    public static final Attr PieRotate = new Attr("PieRotate");
    public static final Attr PieLabelPosition = new Attr("PieLabelPosition");
    public static final Attr PieLabelType = new Attr("PieLabelType");
    public static final Attr MarkerSizeDefault = new Attr("MarkerSizeDefault");
    public static final Attr FitLine = new Attr("FitLine");
    public static final Attr TimeAxis = new Attr("TimeAxis");
    /**
     * A new key needs a name that matches a Perspective setter, since the look script replays the
     * name as that setter's call.
     */
    public static final Attr DateFrequency = new Attr("DateFrequency");
}
