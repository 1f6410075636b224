/*
 * Static getters give the starting value of each graph property, one method per property. They
 * hold no state and take no arguments, except the index given to the reference-line colour and
 * text, which does not change the result. Each call returns a fixed value, or a freshly built
 * array for the series colours. The default graph type, 15, is the type converter's clustered bar
 * subtype. Tick-label colours are ints, title, footnote, legend and slice-label colours are Color
 * objects, and reference-line and exceptional-riser colours are strings.
 */
package oracle.dss.graph;

import java.awt.Color;

/**
 * The default settings of a graph and its parts: what a new graph shows and what resetToDefault
 * brings back. Alignments are SwingConstants (0 centre, 2 left, 4 right); rectangles are in the
 * engine's virtual coordinates (-16000..16000, y up); colours given as strings are "#RRGGBB".
 */
public class GraphDefaultValues
{
    /**
     * Every typeface getter here returns this one name, so changing it moves the title, footnote,
     * Z title, tick, slice label and legend fonts together; the subtitle borrows it through
     * getTitleFontTypeface.
     */
    private static final String FONT = "Dialog";

    // the graph
    public static int getGraphType() { return 15; }
    /**
     * A new image is 400 wide by 300 high, a 4:3 ratio.
     */
    public static int getImageWidth() { return 400; }
    public static int getImageHeight() { return 300; }
    public static int getTotalMeasures() { return -1; }
    public static int getLabelPosition() { return 0; }
    /**
     * The background and its fill are both white, and the fill starts opaque.
     */
    public static Color getGraphBackgroundColor() { return Color.white; }
    public static Color getGraphBackgroundFillColor() { return Color.white; }
    public static boolean isGraphBackgroundFillTransparent() { return false; }
    /**
     * 32000 is the whole height of the virtual range, from -16000 up to 16000.
     */
    public static int getGraphFontHeightInVC() { return 32000; }
    /**
     * 72 points per inch is the typographic point.
     */
    public static int getGraphFontPointsPerInch() { return 72; }
    /**
     * Font sizes start absolute; each proportional size here equals its absolute size: 16 for the
     * title and 11 for the footnote, Z title, Z tick labels and legend.
     */
    public static boolean isFontsizeabsolute() { return true; }

    // titles
    public static String getTitleText() { return ""; }
    /**
     * The title starts hidden with empty text, as do the footnote and the Z title.
     */
    public static boolean isTitleVisible() { return false; }
    public static String getTitleFontTypeface() { return FONT; }
    /**
     * The title's style 2 differs from the 0 that every other text default uses.
     */
    public static int getTitleFontStyle() { return 2; }
    /**
     * 16 is the largest default size: the subtitle takes 13 and every other font set here takes
     * 11.
     */
    public static int getTitleFontSize() { return 16; }
    public static Color getTitleFontColor() { return Color.black; }
    public static int getTitleGraphProportionalFontSize() { return 16; }
    /**
     * The title is centred both across and up and down.
     */
    public static int getTitleHorizontalAlignment() { return 0; }
    public static int getTitleVerticalAlignment() { return 0; }
    public static int getTitleTextRotation() { return 0; }
    /**
     * From x -15400 with width 30800 the title spans -15400 to 15400, 600 units inside each side
     * of the virtual range.
     */
    public static int getTitleRectX() { return -15400; }
    /**
     * 13000 plus the height 2400 reaches 15400, the same 600-unit distance from the 16000 edge as
     * the sides.
     */
    public static int getTitleRectY() { return 13000; }
    public static int getTitleRectWidth() { return 30800; }
    public static int getTitleRectHeight() { return 2400; }
    public static String getFootnoteText() { return ""; }
    public static boolean isFootnoteVisible() { return false; }
    public static String getFootnoteFontTypeface() { return FONT; }
    public static int getFootnoteFontStyle() { return 0; }
    public static int getFootnoteFontSize() { return 11; }
    public static Color getFootnoteFontColor() { return Color.black; }
    public static int getFootnoteGraphProportionalFontSize() { return 11; }
    /**
     * Unlike the centred title, the footnote aligns left.
     */
    public static int getFootnoteHorizontalAlignment() { return 2; }
    public static int getFootnoteVerticalAlignment() { return 0; }
    public static int getFootnoteTextRotation() { return 0; }
    /**
     * The footnote shares the title's horizontal span, -15400 to 15400.
     */
    public static int getFootnoteRectX() { return -15400; }
    /**
     * -15400 lies 600 units above the bottom edge of -16000, mirroring the title's margin; the
     * footnote's height of 1600 is two thirds of the title's 2400.
     */
    public static int getFootnoteRectY() { return -15400; }
    public static int getFootnoteRectWidth() { return 30800; }
    public static int getFootnoteRectHeight() { return 1600; }
    public static String getO1TitleText() { return ""; }
    public static String getX1TitleText() { return ""; }
    public static String getY1TitleText() { return ""; }
    public static String getY2TitleText() { return ""; }
    public static String getZTitleText() { return ""; }
    public static boolean isZTitleVisible() { return false; }
    /**
     * The Z title wraps words by default, as the legend does.
     */
    public static boolean isZTitleWordWrapEnabled() { return true; }
    public static String getZTitleFontTypeface() { return FONT; }
    public static int getZTitleFontStyle() { return 0; }
    public static int getZTitleFontSize() { return 11; }
    public static Color getZTitleFontColor() { return Color.black; }
    public static int getZTitleGraphProportionalFontSize() { return 11; }
    public static int getZTitleHorizontalAlignment() { return 0; }
    public static int getZTitleTextRotation() { return 0; }

    // tick labels
    public static int getTickLabelSkipMode() { return 0; }
    public static int getTickLabelSkipCount() { return 0; }
    public static int getTickLabelSkipFirst() { return 0; }
    public static int getO1TickTextRotation() { return 0; }
    public static int getO1TickAutoRotation() { return 0; }
    public static String getO1TickFontTypeface() { return FONT; }
    public static int getO1TickFontStyle() { return 0; }
    public static int getO1TickFontSize() { return 11; }
    /**
     * Tick font colours are plain ints here, while titles, slice labels and the legend use Color
     * objects.
     */
    public static int getO1TickFontColor() { return 0; }
    public static String getZTickLabelFontTypeface() { return FONT; }
    public static int getZTickLabelFontStyle() { return 0; }
    public static int getZTickLabelFontSize() { return 11; }
    public static int getZTickLabelFontColor() { return 0; }
    public static int getZTickLabelGraphProportionalFontSize() { return 11; }
    public static int getZTickLabelHorizontalAlignment() { return 0; }
    public static int getZTickLabelTextRotation() { return 0; }
    public static int getZTickLabelSkipMode() { return 0; }
    public static int getZTickLabelSkipCount() { return 0; }
    public static int getZTickLabelSkipFirst() { return 0; }
    public static int getSliceLabelTextType() { return 0; }
    public static String getSliceLabelFontTypeface() { return FONT; }
    public static int getSliceLabelFontStyle() { return 0; }
    public static int getSliceLabelFontSize() { return 11; }
    public static Color getSliceLabelFontColor() { return Color.black; }

    // legend
    public static String getLegendFontTypeface() { return FONT; }
    public static int getLegendFontStyle() { return 0; }
    public static int getLegendFontSize() { return 11; }
    public static Color getLegendFontColor() { return Color.black; }
    public static int getLegendGraphProportionalFontSize() { return 11; }
    /**
     * The legend aligns left, like the footnote.
     */
    public static int getLegendHorizontalAlignment() { return 2; }
    /**
     * Automatic text fitting starts off; the automatic size bounds below are 6 and 14, and the
     * default size 11 lies between them.
     */
    public static boolean isLegendTextFittingAutomatic() { return false; }
    public static int getLegendMaxAutoFontSize() { return 14; }
    public static int getLegendMinAutoFontSize() { return 6; }
    public static boolean getLegendWordWrapEnabled() { return true; }

    // axes
    public static boolean isX1AxisMinAutoScaled() { return true; }
    public static boolean isX1AxisMaxAutoScaled() { return true; }
    public static boolean isX1MajorTickStepAutomatic() { return true; }
    public static boolean isY1AxisMinAutoScaled() { return true; }
    public static boolean isY1AxisMaxAutoScaled() { return true; }
    public static boolean isY1MajorTickStepAutomatic() { return true; }
    /**
     * A fixed Y1 step of 10 sits beside the automatic step flag, which starts true; Y2 has the
     * same pair.
     */
    public static double getY1TickStep() { return 10; }
    public static boolean isY2AxisMinAutoScaled() { return true; }
    public static boolean isY2AxisMaxAutoScaled() { return true; }
    public static boolean isY2MajorTickStepAutomatic() { return true; }
    public static double getY2TickStep() { return 10; }
    public static double getBaseLineValue() { return 0; }

    // reference lines
    public static boolean isReferenceLineVisible() { return true; }
    public static boolean isReferenceLineDisplayedInLegend() { return false; }
    /**
     * The index does not change the result: every reference line gets the same colour string.
     */
    public static String getReferenceLineColor(int index) { return "#000000"; }
    public static int getReferenceLineWidth() { return 1; }
    public static int getReferenceLineStyle() { return 0; }
    /**
     * As with the colour, every index gets the same empty text.
     */
    public static String getReferenceLineText(int index) { return ""; }
    public static double getReferenceLineValue() { return 0; }

    // series, markers and lines
    public static String getSeriesDefaultColor() { return ""; }
    public static int getSeriesDefaultMarkerType() { return 0; }
    public static int getSeriesDefaultMarkerShape() { return 0; }
    public static int getSeriesDefaultLineWidth() { return 0; }
    public static int getSeriesDefaultLineStyle() { return 0; }
    public static int getSeriesDefaultAssignedToY2() { return 2; }
    public static int getSeriesDefaultFitlineType() { return 0; }
    /**
     * These repeat the getSeriesDefault values above: marker type 0, marker shape 0 and fit line
     * type 0.
     */
    public static int getDefaultSeriesMarkerType() { return 0; }
    public static int getDefaultSeriesMarkerShape() { return 0; }
    public static int getDefaultSeriesFitlineType() { return 0; }
    /**
     * Bubble markers take shape 1, the only non-zero marker shape default.
     */
    public static int getBubbleMarkerShape() { return 1; }
    /**
     * Series start on Y1: neither the all-series nor the single-series Y2 assignment is on.
     */
    public static boolean isAssignedToY2All() { return false; }
    public static boolean isAssignedToY2For1() { return false; }
    public static int getDataMarkerSize() { return 40; }
    public static int getParetoLineColor() { return 0; }
    /**
     * Pareto lines are 2 wide, against the reference lines' width of 1.
     */
    public static int getParetoLineWidth() { return 2; }
    public static int getParetoLineStyle() { return 0; }
    /**
     * The exceptional riser's fill and border colours are "#RRGGBB" strings, unlike the int
     * palette below.
     */
    public static String getExceptionalRaiserFillColor() { return "#ff0000"; }
    public static String getExceptionalRaiserBorderColor() { return "#000000"; }

    /** The colours series take in turn. */
    public static int[] getDefaultSeriesColor()
    {
        // Eight base colours, packed as 0xRRGGBB ints, make up one cycle.
        int[] base = {0x336699, 0xcc3333, 0x669933, 0xff9900, 0x663399, 0x339999, 0x996633, 0x999999};
        // 30 entries hold almost four rounds of the eight colours: 8, 8, 8 and then 6.
        int[] colors = new int[30];
        for (int i = 0; i < colors.length; i++)
            colors[i] = base[i % base.length];
        // A new array is built on each call, so a caller may change it without altering later
        // results.
        return colors;
    }
}
