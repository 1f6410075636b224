/*
 * Turns prepared series and group data into drawing objects for the bar, line and area risers of a
 * two-dimensional chart, with an optional depth look. calc runs the inherited calculation, fills
 * per-series depth offsets and ordinal coordinates, then creates areas, bars and lines in an order
 * set by the view angle and the Y1/Y2 layout, followed by waterfall connectors, data labels and
 * fit lines. The value coordinates in m_numYCoords and the validity flags in m_dataOK are filled
 * by calcDataAbsolute, thinned by calcOverdrawEliminate, and read by the drawing methods. Each
 * shape is handed to m_Detectiv as a DetRect, DetPolygon or DetLine tagged with an IdentObj.
 */
package oracle.dss.graph.pfj;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLine;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.draw.SimpleBlackBoxObj;

/**
 * Adds riser drawing to the standard 2D chart; the package-private fields below are per-calc
 * state, set in copyParams and calc and read throughout the drawing methods.
 */
public class JChart_2D_BLA extends JChart_2D_Standard {
	/** % of object width which eventually is thickness. */
    public static final double DEPTH_FACTOR = 12.0;

    /** mark riser to draw without shading. */
    public static final double UNSHADED = 1.0;

    /** lightest gradient when auto-shading is on. */
    public static final double SHADING_FRONT = 1.0;

    /** lighter gradient when auto-shading is on. */
    public static final double SHADING_TOP = .8;

    /** darker gradient when auto-shading is on. */
    public static final double SHADING_SIDE = .6;

    /** darkest gradient when auto-shading is on. */
    public static final double SHADING_BOTTOM = .4;

    /** selects negative risers. */
    public static final boolean DRAW_NEG_SERIES = true;

    /** selects positive risers. */
    public static final boolean DRAW_POS_SERIES = false;

    // drawing info
    boolean m_bFromZero; // riser from Zero(true) or Baseline(false)
    /**
     * Set from the graph type in copyParams; when true, Y1 and Y2 series are drawn in separate
     * passes, and without the depth effect the Y2 bars and areas are created before the Y1 ones.
     */
    boolean m_bBipolar; // bipolar?
    /**
     * Set in copyParams; for stacked bars that are not bipolar it selects
     * drawAxisBarRisersStackedDualY, and it makes the bar and depth-line passes cover both value
     * axes.
     */
    boolean m_bDualY; // using Y2?
    /**
     * Cleared whenever m_nDepthRadius is positive; even when set, drawOneBarRiser splits a bar at
     * gridlines only if its axis has more than one major grid.
     */
    boolean m_bBarAsPictograph; // draw bar as sequence of rectangles?
    /**
     * Line riser thickness as a percentage of a twelfth of the back wall's height (vertical) or
     * width (horizontal); with a 600-unit wall and a value of 20, drawOneLineRiser makes the band
     * (600 / 12) * 20 / 100 = 10 units thick.
     */
    int     m_nLineThick; // thickness of 2-1/2D line riser

    // anchor points for depth objects
    Point[] m_seriesBackOffsets; // offset from series depth plane or zero to back plane.
    /**
     * Both arrays are indexed by absolute series number and rebuilt by calcFrontBackOffsets only
     * when wantDepthEffect holds; subtracting the front offset carries a series-plane point to the
     * front plane, and front minus back gives the depth vector used to extrude faces.
     */
    Point[] m_seriesFrontOffsets; // offset from series depth plane or zero to front plane.

    /**
     * Reloaded from the perspective at the start of each calc; transparent markers are created
     * only when this is true and m_bMarkerDisplay is false.
     */
    boolean m_bTransparentMarkers = false; // are markers transparent

	/**
	 * Overwritten for each series' axis by drawAreaRisers and drawOneBarRiser; it is forced false
	 * on a log axis whose baseline value is 0 or below, and drawAreaRiserFromVector reads whatever
	 * the last series processed left here.
	 */
	boolean m_bNonZeroBaseline = false; // NonZeroBaseline

	/**
	 * Value-axis coordinate of the non-zero baseline, or of the axis base minimum or maximum when
	 * the baseline lies outside the axis range; calc resets it to 0 before each pass.
	 */
	int m_baseLineYCoord = 0;

	// size of transparent markers, invisible rects, or numbers of pixels
	// used to see the base line if zero which is overlapped by X axis
	private static final int INVISIBLE_RECT_SIZE = 3;

	/**
	 * Runs the whole layout pass in a fixed order: the depth offsets and ordinal coordinates are
	 * computed before any riser is created, because the drawing methods read them for every point.
	 */
	public void calc() {
    	m_bTransparentMarkers = m_Perspective.getTransparentMarkers();
		// initialize and save the y-coordinate of the base line to Zero
		m_baseLineYCoord = 0;
    	super.calc();

        // Fills the per-series offsets read by drawTwoHalfDBarRiser, drawOneLineRiser,
        // draw25DPolygon and getVCPositionsXY; without the depth effect the arrays are left as
        // they were.
        calcFrontBackOffsets();
        // Riser-bar graph types combined with bars take the bar-specific ordinal layout; every
        // other case uses calcOrdinalCoords.
        if (m_gt.isRiserBar() && isComboWithBar()) {
            calcBarOrdinalCoords();
        } else {
            calcOrdinalCoords();
        }

        // With bipolar axes and a depth effect, areas, bars and lines are interleaved per axis
        // half so one half is completed before the other; otherwise each riser kind is created
        // across both halves at once.
        if (m_bBipolar && wantDepthEffect()) {
            calcBiPolarTwoHalfD();
        } else {
            // Objects are created in this order: separator, areas, bars, lines, so lines follow
            // the bars and bars follow the areas.
            if (m_bBipolar) drawDualAxisLine();
            drawAreaRisers();
            drawBarRisers();
            drawLineRisers();
        }

        // Waterfall connectors are created after the bars they join and use the last series'
        // coordinates in each group.
        if (m_gt.isWaterfall()) {
            drawWaterfallLines();
        }

        // calcDataAbsolute allocates and fills m_DataLabel only under this same flag.
        if (m_bDataTextDisplay) {
            drawDataValues();
        }

        // Fit lines are created only for absolute (non-stacked) layouts.
        if (m_bAbsolute) {
            drawFitLines();
        }
    }

    /**
     * Completes one axis half (areas, bars, lines) before the other. bY1first is true only for a
     * horizontal graph viewed from beyond 90 degrees; then Y1 (axis 0) comes first, otherwise Y2
     * (axis 1) does.
     */
    private void calcBiPolarTwoHalfD() {
        // the view angle decides which axis half is drawn first.

    	boolean bY1first = (m_bHorz && m_nDepthAngle > 90);

        // The separator is created before either half.
        drawDualAxisLine();
        // First half only: exactly one of the two axis flags passed to the area and bar calls is
        // true.
        drawAreaRisers(true, bY1first, !bY1first);
        drawAxisBarRisers(bY1first, !bY1first);
        if (bY1first) {
        	drawAxisLineRisers(0);
        } else {
        	drawAxisLineRisers(1);
        }

        // Second half, with the axis flags swapped relative to the first.
        drawAreaRisers(true, !bY1first, bY1first);
        drawAxisBarRisers(!bY1first, bY1first);
        if (!bY1first) {
        	drawAxisLineRisers(0);
        } else {
        	drawAxisLineRisers(1);
        }
    }

    /**
     * Rebuilds both offset arrays each calc so their length matches m_nTotalSeries; nothing
     * happens without the depth effect.
     */
    private void calcFrontBackOffsets() {
        if (wantDepthEffect()) {
            m_seriesBackOffsets = new Point[m_nTotalSeries];
            m_seriesFrontOffsets = new Point[m_nTotalSeries];
            // Only the series the enumerator yields get entries; any other index stays null.
            SeriesEnumerator sEnum = getResetSeriesEnumerator();
            while (sEnum.hasMoreElements()) {
                int s = sEnum.nextSeries();
                PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);

                // calculate depth anchors
                m_seriesBackOffsets[s] = calcSeriesOffset(s, false);
                // calcSeriesOffset converts the series' depth plane into a frame point for each
                // side, front and back.
                m_seriesFrontOffsets[s] = calcSeriesOffset(s, true);
            }
        }
    }

    /**
     * Draws the divider between the Y1 and Y2 regions only when both the frame and the divider are
     * set to display.
     */
    private void drawDualAxisLine() {
    	// Draw the line between the regions devoted respectively to Y1 and Y2.
        if (m_Perspective.getFrameDisplay() && m_Perspective.getDualAxisLineDisplay()) {
            // The split position is stored as a percentage; 40 becomes 0.4 of the frame.
            double fSplit = (double) m_Perspective.getDualAxisSplitPosition() / 100;
            m_Frame.drawSeparator(m_bHorz, fSplit);
        }
    }

    /**
     * Converts each series/group value to a value-axis coordinate (x when horizontal, y otherwise)
     * and records whether the point is drawable; optional data labels are formatted from the same
     * value. Points a rule rejects still get a coordinate, that of 0, so later code can index
     * them, while m_dataOK marks them false.
     */
    protected void calcDataAbsolute() {
        SeriesEnumerator sEnum = getResetSeriesEnumerator();
        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, true);


        double fValue = 0;
        int nSeriesPerPixel = calcRisersPerPixel();
        boolean bNumberFormatCallBackActive = m_Perspective.isNumberFormatCallBack();
        int nDataFormat = m_Perspective.getDataTextFormat();
        String szFormatPattern = m_Perspective.getDataTextFormatPattern();

        // Both tables are sized to the total counts and indexed by absolute series and group
        // numbers, not enumeration positions.
        m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
        m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
        // The label table is replaced only when labels are shown.
        if (m_bDataTextDisplay) {
            m_DataLabel = new String[m_nTotalSeries][m_nTotalGroups];
        }

        sEnum.reset();
        while (sEnum.hasMoreElements()) {
            int s = sEnum.nextSeries();

            gEnum.reset();
            while (gEnum.hasMoreElements()) {
                // Get group
                int g = gEnum.nextGroup();
                // Starts as drawable; each rule below can clear it.
                m_dataOK[s][g] = true;

                // Get the corresponding axis
                RelativeAxisObj axisObj = whichAxisForSeries(s, null);
                if (axisObj != null) {
                    // Get data value
                    DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                    fValue = dObj.m_fValue;
                    // A missing datum is replaced by 0 and flagged so risers skip it.
                    if (!dObj.m_bOK) {
                        m_dataOK[s][g] = false;
                        fValue = 0;
                    }
                    // Non-positive values have no place on a log axis; -5 or 0 becomes 0 and is
                    // flagged.
                    if (fValue <= 0 && axisObj.isLogScale()) { // we don't support log scale < 0
                        m_dataOK[s][g] = false;
                        fValue = 0;
                    }
                    // Values the axis ignores when off scale are treated like missing data.
                    if (isIgnoredOffScale(axisObj, fValue)) { // off scale condition
                        m_dataOK[s][g] = false;
                        fValue = 0;
                    }

                    // get the coord
                    m_numYCoords[s][g] = (int) axisObj.getValueCoord(fValue);

                    // Labels use fValue after the rules above, so a rejected point is labelled as
                    // 0.
                    if (m_bDataTextDisplay) {
	                    // A registered number-format callback is told the series, group and axis
	                    // through setState before formatting; otherwise the perspective's data
	                    // text format and pattern are used.
	                    if (bNumberFormatCallBackActive) {
	                    	// set state of callback
                    		int nAxisID = axisAssignedToSeries(s, DataItem.DI_GENERAL);
                            m_Perspective.getNumberFormatCallBack().setState(3, s, g, nAxisID, -3);
                            m_DataLabel[s][g] = m_Perspective.getNumberFormatCallBack().toString(fValue);
	                    }
	                    else {
	                        m_DataLabel[s][g] = TDGNumberFormat.toString(m_Perspective, nDataFormat, fValue, szFormatPattern);
	                    }
                    }
                }
            }
        }

        // Runs after m_dataOK is complete, since it only clears flags of points that are still
        // valid.
        calcOverdrawEliminate(nSeriesPerPixel);
    }

    /**
     * Thins dense charts: when overdraw skipping is on and more than four series share a pixel,
     * each bucket of nSeriesPerPixel consecutive series keeps, per group, only the series with the
     * lowest and highest valid coordinate. Example: 22 series at 5 per pixel gives buckets at
     * enumeration positions 0-4, 5-9, 10-14 and 15-19.
     */
    private void calcOverdrawEliminate(int nSeriesPerPixel)
    {
        SeriesEnumerator sEnum = getResetSeriesEnumerator();
        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, true);

        // Do the overdraw eliminate
        if (m_Perspective.getOverdrawSkip()) {
            // Need to eliminate overdraw only if more than four series share a pixel
            if (nSeriesPerPixel > 4) {
                gEnum.reset();
                while (gEnum.hasMoreElements()) {
                    int g = gEnum.nextGroup();
                    // find min and max in buckets of series
                    int nBunchEnd = (m_nSeries / nSeriesPerPixel) - 1;
                    // Integer division drops a trailing partial bucket; in the example above,
                    // positions 20 and 21 are never thinned.
                    for (int iBunch = 0; iBunch <= nBunchEnd; iBunch++) {
                        int sRelStart = iBunch * nSeriesPerPixel;
                        int sRelBound = sRelStart + nSeriesPerPixel;
                        PfjAssert.pfjAssert(sRelBound <= m_nSeries);

                        int sForMin = -1;
                        int sForMax = -1;
                        // Extremes start at the widest int values so the first valid point sets
                        // both; with equal coordinates the first series met is kept.
                        int nMinCoord = Integer.MAX_VALUE;
                        int nMaxCoord = -Integer.MAX_VALUE;

                        // find min and max in the bucket
                        for (int sRel = sRelStart; sRel < sRelBound; sRel++) {
                            // sRel is a position in enumeration order; seriesAt maps it to the
                            // absolute series number used to index the tables.
                            int s = sEnum.seriesAt(sRel);
                            PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);
                            // if data is ok
                            if (m_dataOK[s][g]) {
                                int nCoord = m_numYCoords[s][g];

                                if (nCoord < nMinCoord) {
                                    nMinCoord = nCoord;
                                    sForMin = s;
                                }
                                if (nCoord > nMaxCoord) {
                                    nMaxCoord = nCoord;
                                    sForMax = s;
                                }
                            }
                        }

                        // A bucket with no valid point is left unchanged; when one series holds
                        // both extremes, only that series survives.
                        if (sForMin != -1) {
                            // invalidate all series of the bucket, but not the min and max.
                            for (int sRel = sRelStart; sRel < sRelBound; sRel++) {
                                int s = sEnum.seriesAt(sRel);
                                PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);
                                if (s != sForMin && s != sForMax) {
                                    m_dataOK[s][g] = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the frame offset for the series' front (bFront true) or back depth plane;
     * calcFrontOffset and calcBackOffset turn the series plane index and plane count into a depth
     * value that the frame maps to a point.
     */
    public Point calcSeriesOffset(int s, boolean bFront) {
        Point pt;
        if (bFront) {
            double fFront = calcFrontOffset(m_seriesPlanes[s], m_nDepthPlanes);
            pt = m_Frame.getDepthOffset(fFront);
        } else {
            double fBack = calcBackOffset(m_seriesPlanes[s], m_nDepthPlanes);
            pt = m_Frame.getDepthOffset(fBack);
        }
        return pt;
    }

    /**
     * Copies the perspective and graph-type settings the drawing methods use; waterfall graphs
     * never rise from zero, and pictograph bars are off whenever a depth radius is set.
     */
    protected void copyParams() {
        super.copyParams();

        // drawing info
        m_bFromZero = (m_gt.isWaterfall() ? false : m_Perspective.getScaleFromZero());
        m_bBipolar = m_gt.isBipolar();
        m_bDualY = m_gt.isDualY();

        // activate bar-as-pictograph appropriately
        m_bBarAsPictograph = (m_nDepthRadius > 0 ? false : m_Perspective.getDisplayBarAsPictograph());

        m_nLineThick = m_Perspective.getDataLineThickness();
    }


    /**
     * Creates flat or 2.5D area risers; fewer than two groups give no segment, so nothing is
     * drawn. With bipolar axes the Y2 areas come before Y1; otherwise the single call draws every
     * area series, because the axis filter applies only when bipolar.
     */
    private void drawAreaRisers() {
        if (m_nGroups < 2) return;

        if (wantDepthEffect()) {
            if(m_bBipolar)
                drawAreaRisers(true, false, true);

            drawAreaRisers(true, true, false);
        } else {
            if(m_bBipolar)
                drawAreaRisers(false, false, true);

            drawAreaRisers(false, true, false);
        }
    }


    /**
     * Builds one vector of PointInfo entries per area series, each entry holding the points where
     * the outline enters and leaves a group, then hands all vectors to the flat or 2.5D polygon
     * builder. A segment joins each group to the next when both are valid and is clipped to the
     * axis range; an invalid group becomes a NULL entry that splits the outline into separate
     * runs.
     */
    private void drawAreaRisers(boolean area25D, boolean bDrawY1, boolean bDrawY2) {
        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, true);
        RelativeAxisObj yAxisObj = null;
        int g = 0;
        Point p = null;
        Point p0 = null;

        int nZeroCoord = 0;
        int baseCoord = 0;
        boolean bReverseSeries = false;
        boolean bReverseGroups = false;
        boolean bRightToLeft = m_nDepthAngle > 90;
        // save the information of the base line
        boolean bNegNZValue = false;
        boolean bNegData = false;
        double fBaseline = 0.0;
        Point finalp = null , startp = null;

        // Vectors are added in series drawing order; the polygon builders rely on that order to
        // find the series beneath each stacked area.
        Vector allVectPoints = new Vector(); // vector of vectors of series points.

        // Stacked flat areas are walked in reverse so that, in drawAreaRiserFromVector, the vector
        // after each one is the series beneath it. For 2.5D stacked areas the order follows the
        // axis direction (and the view side when horizontal), and drawAreaRiserFromVector25D is
        // told which way was used.
        if (area25D) {
            boolean bDescending;
            if (bDrawY1)
                bDescending = m_Y1Axis.isDescending();
            else
                bDescending = m_Y2Axis.isDescending();

            // Example: vertical stacked on a descending axis is reversed. Horizontal stacked on a
            // descending axis viewed at 45 degrees gives true != false, reversed; the same axis
            // viewed at 135 degrees gives true != true, forward.
            bReverseSeries = !m_bAbsolute && (m_bHorz ? (bDescending != bRightToLeft) : bDescending);
        } else {
            bReverseSeries = !m_bAbsolute;
        }
        boolean bForwardSeries = !bReverseSeries;

        SeriesEnumerator sEnum = getResetSeriesEnumerator(bForwardSeries);
        while (sEnum.hasMoreElements()) {
            int s = sEnum.nextSeries();

            PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);
            startp = null;
            // count is the number of segments in the current run; 0 means the next valid segment
            // opens a new run.
            Vector seriesVect = new Vector(); // collects coordinates of single series.
            int count  = 0;
            // Draw the series data, only for area series.
            if (m_seriesTypes[s] != 3)
                continue;

            // Get the corresponding axis
            yAxisObj = whichAxisForSeries(s, null);
            // Coordinates of the axis maximum and minimum bound the clipping below, with maxCoord
            // treated as the upper bound.
            int maxCoord = (int) yAxisObj.getValueCoord(yAxisObj.getMaxValue());
            int minCoord = (int) yAxisObj.getValueCoord(yAxisObj.getMinValue());

            if (yAxisObj != null) {
                int axisID = yAxisObj.getAxisObjID();
                // With bipolar axes each call draws one half: the Y1 pass keeps axis 0 series, the
                // Y2 pass axis 1 series.
                if (bDrawY1) {
                    if (axisID != 0 && m_bBipolar)
                        continue;
                } else if (bDrawY2) {
                    if (axisID != 1 && m_bBipolar)
                        continue;
                }

                // Base and zero coordinates are clamped so an area whose floor lies off the scale
                // closes at the axis edge. Example: a range of 50..400 with zero at 20 gives
                // nZeroCoord 50.
                baseCoord = (int) yAxisObj.getBaseCoord();
                nZeroCoord = (int) yAxisObj.getValueCoord(0);
                // clamp the base and zero coords to the axis range.
                if (baseCoord > maxCoord)
                	baseCoord = maxCoord;
                else if (baseCoord < minCoord)
                	baseCoord = minCoord;
                if (nZeroCoord > maxCoord)
                	nZeroCoord = maxCoord;
                else if (nZeroCoord < minCoord)
                	nZeroCoord = minCoord;

                IdentObj id = yAxisObj.getAxisIdentObj();
                m_bNonZeroBaseline = m_Perspective.getNonZeroBaseline(id);
                // A non-zero baseline applies only to absolute layouts and is dropped on a log
                // axis when its value is 0 or below.
                if (m_bNonZeroBaseline && m_bAbsolute) {
                    fBaseline = m_Perspective.getNonZeroBaselineValue(id);
                    if (yAxisObj.isLogScale() && fBaseline <= 0)
                        m_bNonZeroBaseline = false;
                }

                // get the y-coordinate of the base line
                // if the value of base line is out of scale of the axis
                // show the baseline at the top or bottom end of the axis accordingly.
                if (m_bNonZeroBaseline && m_bAbsolute) {
                    // An out-of-range baseline snaps to the axis end on its side: with a minimum
                    // of -20, a baseline of -50 takes the coordinate of getBaseMin(); a positive
                    // baseline above the maximum takes that of getBaseMax().
                    bNegNZValue = (fBaseline < 0);
                    if (bNegNZValue) {
                        if (fBaseline >= yAxisObj.getMinValue()) {
                            m_baseLineYCoord = (int) yAxisObj.getValueCoord(fBaseline);
                        } else {
                            m_baseLineYCoord = (int) yAxisObj.getValueCoord(yAxisObj.getBaseMin());
                        }
                    } else {
                        if (fBaseline <= yAxisObj.getMaxValue()) {
                            m_baseLineYCoord = (int) yAxisObj.getValueCoord(fBaseline);
                        } else {
                            m_baseLineYCoord = (int) yAxisObj.getValueCoord(yAxisObj.getBaseMax());
                        }
                    }

                    DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                    bNegData = (dObj.m_fValue < 0);
                }


                // Iterate across data groups.
                gEnum.reset();
                // Each iteration handles the segment from g to the group after it; the final group
                // is reached as g but has no successor, so it only ever appears as gNext.
                while (gEnum.hasMoreElements()) {
                    // Get group
                    g = gEnum.nextGroup();
                    PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);

                    // a segment needs a following group.
                    if (!gEnum.hasMoreElements())
                        continue;
                    // gNext is peeked, not consumed, so it becomes g on the next iteration and
                    // shares its PointInfo entry with the following segment.
                    int gNext = gEnum.peekAtNextGroup();

                    // For a time axis at this date frequency, skip past missing groups.
                    if (m_Perspective.isTimeAxis() && m_Perspective.getDateFrequency() == 3) {
                        // On a time axis with this date frequency, invalid following groups are
                        // consumed here, so they get no entry and the area runs straight across
                        // the gap to the next valid group.
                        if (!m_dataOK[s][gNext]) {
                            while (gEnum.hasMoreElements() && !m_dataOK[s][gNext]) {
                                gNext = gEnum.nextGroup();
                                gNext = gEnum.peekAtNextGroup();
                            }
                        }
                    }

                    PfjAssert.pfjAssert(gNext >= 0 && gNext < m_nTotalGroups);
                    // Both ends valid: the segment extends the current run or opens a new one.
                    if (m_dataOK[s][g] && m_dataOK[s][gNext]) {
                        // getPointInfo reuses g's entry when it was the last one added (as gNext
                        // of the previous segment) and appends gNext's entry.
                        PointInfo pInfo = getPointInfo(seriesVect, s, g);
                        PointInfo pInfoNext = getPointInfo(seriesVect, s, gNext);
                        assignSeriesColor(s, g);
                        p0 = getCoords(s, g);
                        p = getCoords(s, gNext);
                        // finalp and startp keep the unclipped end points; the run start and end
                        // helpers receive them alongside the clipped points.
                        finalp = new Point(p);
                        startp = new Point(p0);
                        // clip the segment to the axis range.

                        if (m_numYCoords[s][g] > maxCoord && m_numYCoords[s][gNext] > maxCoord) {
                            // Both ends above the maximum: the segment is flattened onto the
                            // bound; horizontal graphs carry values on x, so x is the clamped
                            // coordinate there.
                            if (m_bHorz) {
                                p.x = maxCoord;
                                p0.x = maxCoord;
                            } else {
                                p.y = maxCoord;
                                p0.y = maxCoord;
                            }
                        } else if (m_numYCoords[s][g] > maxCoord) {
                            // Only the start is above: it moves onto the bound, and calcyPosition
                            // (or calcxPosition when vertical) supplies its other coordinate from
                            // both end points.
                            if (m_bHorz) {
                                double newy = calcyPosition(p0, p, maxCoord);
                                p0.x = maxCoord;
                                p0.y = (int )newy;
                            } else {
                                double newx = calcxPosition(p0, p, maxCoord);
                                p0.y = maxCoord;
                                p0.x = (int)newx;
                            }
                        } else if (m_numYCoords[s][gNext] > maxCoord) {
                            // Only the far end is above: the same move applied to p.
                            if (m_bHorz) {
                                double newy = calcyPosition(p0, p, maxCoord);
                                p.x = maxCoord;
                                p.y = (int )newy;
                            } else {
                                double newx = calcxPosition(p0, p, maxCoord);
                                p.y = maxCoord;
                                p.x = (int)newx;
                            }
                        }

						// The same three cases against the minimum, applied after the maximum
						// checks, so a segment crossing both bounds is clipped at each.
						if (m_numYCoords[s][g] < minCoord && m_numYCoords[s][gNext] < minCoord) {
                            if (m_bHorz) {
                                p.x = minCoord;
                                p0.x = minCoord;
                            } else {
                                p.y = minCoord;
                                p0.y = minCoord;
                            }
						} else if (m_numYCoords[s][g] < minCoord) {
							if (m_bHorz) {
								double newy = calcyPosition(p0, p, minCoord);
								p0.x = minCoord;
								p0.y = (int)newy;
							} else {
								double newx = calcxPosition(p0, p, minCoord);
								p0.y = minCoord;
								p0.x = (int)newx;
							}
						} else if (m_numYCoords[s][gNext] < minCoord) {
							if (m_bHorz) {
								double newy = calcyPosition(p0, p, minCoord);
								p.x = minCoord;
								p.y = (int)newy;
							} else {
								double newx = calcxPosition(p0, p, minCoord);
								p.y = minCoord;
								p.x = (int)newx;
							}
						}

                        int x0 = p0.x;
                        int y0 = p0.y;
                        // check any data points are unplotted.
                        if (count == 0  && !m_bHorz) {
                        	// Opening a run: the first entry's left point comes from the vertical
                        	// or horizontal start-point helper, given the unclipped and clipped
                        	// start.
                        	Point st = checkStartPointVertical(startp, s, g, p0);
                        	pInfo.lt = st;
                        } else if (count == 0 && m_bHorz) {
                            Point st = checkStartPointHorizontal(startp, s, g, p0);
                            pInfo.lt = st;
                        }
                        // g's right point and gNext's left point are the clipped segment ends, so
                        // adjacent segments meet through one shared entry.
                        pInfo.rt = p0;
                        pInfoNext.lt = p;
                        count++;
                        // finalp keeps the unclipped x but takes the clipped y; it closes the run
                        // if a later segment fails.
                        finalp.y = p.y;
                    }
                    else { // close the current run of points and record missing data.
                        // A run was open: its last entry, g's, gets its right point from the
                        // end-point helper, and count returns to 0.
                        if (count != 0) {
                            if (m_bHorz) {
                            	Point last = checkEndPointHorizontal(finalp, s, g, p);
                                PointInfo pInfoNext = getPointInfo(seriesVect, s, g);
                                pInfoNext.rt = last;
                            } else {
                            	Point last = checkEndPointVertical(finalp, s, g, p);
                                PointInfo pInfoNext = getPointInfo(seriesVect, s, g);
                                pInfoNext.rt = last;
                            }
                            count = 0;
                        }

                        // save the null information
                        if (!m_dataOK[s][g]) {
                            // An invalid g becomes a NULL entry at its own coordinates;
                            // getStartGroupInSeriesVect and getEndGroupInSeriesVect split runs
                            // there.
                            PointInfo pInfo = getPointInfo(seriesVect, s, g);
                            pInfo.setStatus(PointInfo.NULL_STATUS);
                            pInfo.lt = getCoords(s, g);
                            pInfo.rt = pInfo.lt;
                        }

                        // save the end information
                        if (gNext == (m_nTotalGroups - 1)) {
                            // The last group never starts a segment, so when it is the far end of
                            // a failed one it is recorded as NULL here to end any run.
                            PointInfo pInfo = getPointInfo(seriesVect, s, gNext);
                            pInfo.setStatus(PointInfo.NULL_STATUS);
                            pInfo.lt = getCoords(s, gNext);
                            pInfo.rt = pInfo.lt;
                        }
                    }
                }
                // close the last run of points of the series.
                if (count != 0) {
                    // Closes a run still open after the loop, using the last g and the final
                    // clipped point p.
                    if (m_bHorz) {
                        Point last = checkEndPointHorizontal(finalp, s, g, p);
                        PointInfo pInfoNext = getPointInfo(seriesVect, s, g);
                        pInfoNext.rt = last;
                    } else {
                    	Point last = checkEndPointVertical(finalp, s, g, p);
                        PointInfo pInfoNext = getPointInfo(seriesVect, s, g);
                        pInfoNext.rt = last;
                    }
                }

                // Each area series that passed the type and axis filters adds a vector, even one
                // with no valid segment.
                allVectPoints.add(seriesVect);
            }
        }
        // yAxisObj, nZeroCoord and baseCoord here are those of the last series processed; the
        // builders use them for every vector.
        if (area25D) {
            drawAreaRiserFromVector25D(allVectPoints, yAxisObj, nZeroCoord, baseCoord, bForwardSeries);
		} else {
            drawAreaRiserFromVector(allVectPoints, yAxisObj, nZeroCoord, baseCoord);
        }
        // Flat areas draw transparent markers once for all area series; 2.5D areas do it per
        // series in drawAreaRiserFromVector25D.
        if (!area25D && !m_bMarkerDisplay && m_bTransparentMarkers)
        	drawTransparentMarkers(3);
    }

    /**
     * Absolute bars are drawn group by group across series; stacked bars on two non-bipolar axes
     * use the dual-Y ordering; every other stacked case uses drawAxisBarRisersStacked.
     */
    private void drawAxisBarRisers(boolean bDrawY1, boolean bDrawY2) {
        if (m_bAbsolute)
            drawAxisBarRisersAbsolute(bDrawY1, bDrawY2);
        else if (m_bDualY && !m_bBipolar)
            drawAxisBarRisersStackedDualY(bDrawY1, bDrawY2);
        else
            drawAxisBarRisersStacked(bDrawY1, bDrawY2);
    }

    /**
     * Horizontal graphs walk both groups and series backwards; vertical ones do so only when
     * viewed from the right (depth angle over 90).
     */
    private void drawAxisBarRisersAbsolute(boolean bDrawY1, boolean bDrawY2) {
        boolean bRightToLeft = m_nDepthAngle > 90;
        boolean bReverseSeries;
        boolean bReverseGroups;

        if (m_bHorz) {
            bReverseGroups = true; // always report groups in reverse for horz graphs
            bReverseSeries = true;
        } else {
            bReverseGroups = bRightToLeft;
            bReverseSeries = bRightToLeft;
        }
        boolean bForwardSeries = !bReverseSeries;
        boolean bForwardGroups = !bReverseGroups;

        SeriesEnumerator sEnum = getResetSeriesEnumerator(bForwardSeries);
        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, bForwardGroups);
        sEnum.getFirstSeries();
        sEnum.getLastSeries();
        gEnum.getFirstGroup();
        // Groups form the outer loop, so all series of one group are created before the next
        // group.
        while (gEnum.hasMoreElements()) {
            // Get group
            int g = gEnum.nextGroup();
            PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);

            // Without bipolar axes this first pass draws the bars of every axis.
            if (bDrawY1) {
                sEnum.reset();
                while (sEnum.hasMoreElements()) {
                    int s = sEnum.nextSeries();
                    PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);

                    // Draw the series data, only for risers.
                    if (m_seriesTypes[s] != 1)
                        continue;

                    // Get the corresponding axis
                    RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
                    if (yAxisObj != null) {
                        int axisID = yAxisObj.getAxisObjID();
                        if (axisID ==0 || !m_bBipolar) {
							// Display Y1 axis data
                            drawOneBarRiser(s, g, sEnum, gEnum);
                        }
                    }
                }
            }

            // Second pass for bipolar Y2 bars; the bar-type check is left to drawOneBarRiser,
            // which draws only type 1 series.
            if (bDrawY2 && m_bBipolar) {
                sEnum.reset();
                while (sEnum.hasMoreElements()) {
                    int s = sEnum.nextSeries();
                    PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);

                    // Get the corresponding axis
                    RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
                    if (yAxisObj != null) {
                        int axisID = yAxisObj.getAxisObjID();
                        if (axisID == 1 || !m_bBipolar) {
							// Display Y2 axis data
                            drawOneBarRiser(s, g, sEnum, gEnum);
                        }
                    }
                }
            }
        }
    }

    /**
     * Per group, the negative and positive stacks are created in two drawBarGroup passes that walk
     * the series in opposite directions. Groups run backwards on horizontal graphs or when viewed
     * from the right.
     */
    private void drawAxisBarRisersStacked(boolean bDrawY1, boolean bDrawY2) {
        boolean bRightToLeft = m_nDepthAngle > 90;
        boolean bReverseGroups = m_bHorz || bRightToLeft;
        boolean bForwardGroups = !bReverseGroups;
        boolean bDescending;
        // The series order follows Y1's direction whenever Y1 is requested, else Y2's.
        if (bDrawY1)
            bDescending = m_Y1Axis.isDescending();
        else
            bDescending = m_Y2Axis.isDescending();
        // reverse the series order if the axis is in descending order.
        // but when the graph is horizontal, reverse the order if it's used with the way of right to left.
        boolean bReverseSeries = m_bHorz ? (bDescending != bRightToLeft) : bDescending;

        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, bForwardGroups);
        while (gEnum.hasMoreElements()) {
            // Get group
            int g = gEnum.nextGroup();
            PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);

            // Not reversed: negatives first walking series backwards, then positives forwards.
            // Reversed: positives first walking backwards, then negatives forwards.
            if (bReverseSeries) {
                drawBarGroup(g, bDrawY1, bDrawY2, true, false, gEnum);
                drawBarGroup(g, bDrawY1, bDrawY2, false, true, gEnum);
            } else {
                drawBarGroup(g, bDrawY1, bDrawY2, true, true, gEnum);
                drawBarGroup(g, bDrawY1, bDrawY2, false, false, gEnum);
            }
        }
    }

    /**
     * Like drawAxisBarRisersStacked, but each value axis gets its own pair of passes per group, Y2
     * first when horizontal or viewed from the right, each pair with its own series direction.
     */
    private void drawAxisBarRisersStackedDualY(boolean bDrawY1, boolean bDrawY2) {
        boolean bRightToLeft = m_nDepthAngle > 90;
        boolean bReverseGroups = m_bHorz || bRightToLeft;
        boolean bForwardGroups = !bReverseGroups;
        // Held false, so the first pass of each pair walks series backwards and the second
        // forwards; only the sign order changes with the axis direction.
        boolean bReverseSeries = false;
        boolean bY2first = m_bHorz || bRightToLeft;
        boolean bY1Descending = m_Y1Axis.isDescending();
        boolean bY2Descending = m_Y2Axis.isDescending();
        // reverse the series order if the axis is in descending order.
        // but when the graph is horizontal, reverse the order if it's used with the way of right to left.
        boolean bY1ReverseSeries = m_bHorz ? (bY1Descending != bRightToLeft) : bY1Descending;
        boolean bY2ReverseSeries = m_bHorz ? (bY2Descending != bRightToLeft) : bY2Descending;

        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, bForwardGroups);
        while (gEnum.hasMoreElements()) {
            // Get group
            int g = gEnum.nextGroup();
            PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);
            if (bY2first) {
                // Y2 on a reversed axis: positives backwards, then negatives forwards; otherwise
                // negatives backwards, then positives forwards. The Y1 blocks below follow the
                // same pattern.
                if (bY2ReverseSeries) {
                    drawBarGroup(g, false, bDrawY2, !bReverseSeries, false, gEnum);
                    drawBarGroup(g, false, bDrawY2, bReverseSeries, true, gEnum);
		        } else {
		            drawBarGroup(g, false, bDrawY2, !bReverseSeries, true, gEnum);
		            drawBarGroup(g, false, bDrawY2, bReverseSeries, false, gEnum);
		        }

                if (bY1ReverseSeries) {
                    drawBarGroup(g, bDrawY1, false, !bReverseSeries, false, gEnum);
                    drawBarGroup(g, bDrawY1, false, bReverseSeries, true, gEnum);
		        } else {
		            drawBarGroup(g, bDrawY1, false, !bReverseSeries, true, gEnum);
		            drawBarGroup(g, bDrawY1, false, bReverseSeries, false, gEnum);
		        }
		    } else {
                if (bY1ReverseSeries) {
                    drawBarGroup(g, bDrawY1, false, !bReverseSeries, false, gEnum);
                    drawBarGroup(g, bDrawY1, false, bReverseSeries, true, gEnum);
		        } else {
		            drawBarGroup(g, bDrawY1, false, !bReverseSeries, true, gEnum);
		            drawBarGroup(g, bDrawY1, false, bReverseSeries, false, gEnum);
		        }
                if (bY2ReverseSeries) {
                    drawBarGroup(g, false, bDrawY2, !bReverseSeries, false, gEnum);
                    drawBarGroup(g, false, bDrawY2, bReverseSeries, true, gEnum);
		        } else {
		            drawBarGroup(g, false, bDrawY2, !bReverseSeries, true, gEnum);
		            drawBarGroup(g, false, bDrawY2, bReverseSeries, false, gEnum);

		        }
		    }
        }
    }


    /**
     * Creates 2.5D line segments and markers for line series (type 2) on axis nAxis; in an
     * absolute, non-bipolar layout the axis test is bypassed and every line series is drawn.
     */
    private void drawAxisLineRisers(int nAxis) {
        boolean bRightToLeft = m_nDepthAngle > 90;
        boolean bReverseGroups = m_bHorz || bRightToLeft;
        boolean bForwardGroups = !bReverseGroups;
        boolean bForwardSeries = true;

        SeriesEnumerator sEnum = getResetSeriesEnumerator(bForwardSeries);
        GroupsEnumerator gEnum = new GroupsEnumerator(m_Perspective, m_Access, bForwardGroups);
        while (sEnum.hasMoreElements()) {
            int s = sEnum.nextSeries();
            PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);

            // Draw the series data, only for lines.
            if (m_seriesTypes[s] != 2)
                continue;

            // Get the corresponding axis
            RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
            if (yAxisObj != null) {
                int axisID = yAxisObj.getAxisObjID();

                if (axisID == nAxis || (m_bAbsolute && !m_bBipolar)) {
                    if (m_Perspective.getConnectLineMarkers()) {
                        // Draw the line risers 2.5 Dimention
                        gEnum.reset();
                        while (gEnum.hasMoreElements()) {
                            int g = gEnum.nextGroup();
                            PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);

                            // With groups reversed, the group getFirstGroup reports is skipped;
                            // drawOneLineRiser then pairs each remaining g with its previous
                            // group.
                            if (!bForwardGroups) {
                                if (g == gEnum.getFirstGroup())
                                    continue;
                            }
                            drawOneLineRiser(s, g, gEnum);
                        }
                    }

                    // now draw the line markers
                    if (m_nDepthRadius > 0) {
                        // Markers get depth whenever a depth radius is set; the connect flag tells
                        // drawMarkersWithDepth whether lines join them.
                        if (m_Perspective.getConnectLineMarkers()) {
	                        drawMarkersWithDepth(s, true);
                        } else {
	                        drawMarkersWithDepth(s, false);
                        }
                    	if (!m_bMarkerDisplay && m_bTransparentMarkers)
		                	drawTransparentMarkersWithDepth(s, 2);
                    }
                }
            }
        }
    }


    /**
     * Splits a flat bar into one rectangle per major-grid interval, starting from the axis base,
     * so the bar reads as a stack of blocks; the piece that reaches past the bar end keeps the
     * full interval size and is clipped to the bar end instead. Example (vertical, ascending):
     * base 100, bar 100..220, grids returned at 150, 200 and 250 give pieces 100-150, 150-200 and
     * a 200-250 piece clipped at 220.
     */
    private void drawBarAsPictograph(Axis2DObj yAxisObj, Rectangle rVirt, IdentObj id, BlackBoxIF blackBox) {
        Rectangle rPicto = new Rectangle(rVirt);
        double fGridPosRel;
        double fGridPosVC;
        double gap;
        int nGridlines = yAxisObj.getNumMajorGrids();

        int top = rVirt.y + rVirt.height;
        int bottom = rVirt.y;
        int left = rVirt.x;
        int right = rVirt.x + rVirt.width;

        // fPrevGridPosVC advances only when a piece is created; a grid that does not pass the
        // bar's start by a tenth of its interval creates nothing.
        double fPrevGridPosVC = yAxisObj.getBaseCoord();
        for (int iGrid = 0; iGrid <= nGridlines; iGrid++) {
            fGridPosRel = yAxisObj.getMajorGridPos(iGrid);
            fGridPosVC = yAxisObj.scaleToVC(fGridPosRel);
            gap = fGridPosVC - fPrevGridPosVC;

            if (m_bHorz) {
                if (yAxisObj.isAscending()) {
                    // The piece starts at the later of the previous grid and the bar's own start.
                    if (fPrevGridPosVC > left)
                        left = (int) fPrevGridPosVC;
                    // Grid at or past the bar end: the last piece gets the full interval width,
                    // and a copy of m_rClip is narrowed to the bar end so nothing beyond the bar
                    // shows.
                    if (fGridPosVC >= (rVirt.x + rVirt.width)) {
                        right = rVirt.x + rVirt.width;
                        rPicto.x = left;
                        rPicto.width = (int) gap;
                        Rectangle rClip = new Rectangle(m_rClip);
                        if (right < rClip.x + rClip.width)
                            rClip.width = right - rClip.x;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, rClip);
                    } else if (fGridPosVC > left + gap / 10) {
                        right = (int) fGridPosVC;
                        rPicto.x = left;
                        rPicto.width = right - left;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, m_rClip);
                        fPrevGridPosVC = fGridPosVC;
                    }
                } else {
                    // Descending horizontal axis mirrors the ascending walk: each piece ends at
                    // the previous grid and grows towards smaller x.
                    if (fPrevGridPosVC < right)
                        right = (int) fPrevGridPosVC;
                    if (fGridPosVC < rVirt.x) {
                        left = rVirt.x;
                        rPicto.x = left;
                        rPicto.width = right - left;
                        Rectangle rClip = new Rectangle(m_rClip);
                        if (left > rClip.x)
                            rClip.x = left;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, rClip);
                    } else if (fGridPosVC < right - gap / 10) {
                        left = (int) fGridPosVC;
                        rPicto.x = left;
                        rPicto.width = right - left;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, m_rClip);
                        fPrevGridPosVC = fGridPosVC;
                    }
                }
            } else {
                if (yAxisObj.isAscending()) {
                    if (fPrevGridPosVC > bottom)
                        bottom = (int) fPrevGridPosVC;
                    if (fGridPosVC >= (rVirt.y + rVirt.height)) {
                        top = rVirt.y + rVirt.height;
                        rPicto.y = bottom;
                        rPicto.height = (int) gap;
                        Rectangle rClip = new Rectangle(m_rClip);
                        if (top < rClip.y + rClip.height)
                            rClip.height = top - rClip.y;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, rClip);
                        // The vertical cases stop the grid walk once the bar end is reached.
                        break;
                    } else if (fGridPosVC > bottom + gap / 10) {
                        top = (int) fGridPosVC;
                        rPicto.y = bottom;
                        rPicto.height = top - bottom;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, m_rClip);
                        fPrevGridPosVC = fGridPosVC;
                    }
                } else {
                    if (fPrevGridPosVC < top)
                        top = (int) fPrevGridPosVC;
                    if (fGridPosVC <= rVirt.y) {
                        bottom = rVirt.y;
                        rPicto.y = bottom;
                        rPicto.height = top - bottom;
                        Rectangle rClip = new Rectangle(m_rClip);
                        if (bottom > rClip.y)
                            rClip.y = bottom;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, rClip);
                        break;
                    } else if (fGridPosVC < top - gap / 10) {
                        bottom = (int) fGridPosVC;
                        rPicto.y = bottom;
                        rPicto.height = top - bottom;
                        new DetRect(m_Detectiv, id, rPicto, blackBox, m_rClip);
                        fPrevGridPosVC = fGridPosVC;
                    }
                }
            }
        }
    }


    /**
     * Creates the bars of group g whose sign matches bNegative and whose axis is requested,
     * walking series backwards when bReverseSeries is set.
     */
    private void drawBarGroup(int g, boolean bDrawY1, boolean bDrawY2, boolean bReverseSeries, boolean bNegative, GroupsEnumerator gEnum) {
        boolean bForwardSeries = !bReverseSeries;
        gEnum.getFirstGroup();
        SeriesEnumerator sEnum = getResetSeriesEnumerator(bForwardSeries);
        sEnum.getFirstSeries();
        sEnum.getLastSeries();
        while (sEnum.hasMoreElements()) {
            int s = sEnum.nextSeries();
            PfjAssert.pfjAssert(s >= 0 && s < m_nTotalSeries);

            // Draw the series data, only for risers.
            if (m_seriesTypes[s] != 1)
                continue;

            // Get the corresponding axis
            RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
            if (yAxisObj != null) {
                int nZeroCoord = (int) yAxisObj.getValueCoord(0);
                boolean bDescending = yAxisObj.isDescending();
                // A value counts as negative when its coordinate lies on the negative side of zero
                // for the axis direction, or when its raw value is below 0; on an ascending axis
                // with zero at 200, coordinate 150 is negative.
                boolean bNegValue = (bDescending ? (m_numYCoords[s][g] > nZeroCoord) : (m_numYCoords[s][g] < nZeroCoord));
                if (!bNegValue) {
                    DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                    if (dObj.m_fValue < 0) {
                        bNegValue = true;
                    }
                }
                if (bNegValue != bNegative)
                    continue;

                int axisID = yAxisObj.getAxisObjID();
                // Axis 0 is Y1 and axis 1 is Y2; a series on an axis not requested is left for the
                // other pass.
                if ((!bDrawY1 && axisID == 0) || (!bDrawY2 && axisID == 1))
                    continue;

                // Draw One Riser
                drawOneBarRiser(s, g, sEnum, gEnum);
            }
        }
    }


    /**
     * Bipolar: Y2 bars before Y1. Dual Y: both axes in one call. Otherwise only Y1 is requested,
     * which for absolute layouts still covers every bar series.
     */
    private void drawBarRisers() {
        if (m_bBipolar) {
            // draw Y2's risers first, then Y1's.
            drawAxisBarRisers(false, true);
            drawAxisBarRisers(true, false);
        } else if (m_bDualY) {
            drawAxisBarRisers(true, true);
        } else {
            drawAxisBarRisers(true, false);
        }
    }


    /**
     * Depth on: line segments and markers are built per axis by drawLinesWithDepth. Depth off:
     * flat lines only when markers are connected, then markers, then transparent markers when
     * ordinary ones are hidden.
     */
    private void drawLineRisers() {
        if (wantDepthEffect()) {
            drawLinesWithDepth();
        } else {
            if (m_Perspective.getConnectLineMarkers()) {
                drawLines(false);
            }
            drawMarkers();
            if (!m_bMarkerDisplay && m_bTransparentMarkers)
            	drawTransparentMarkers(2);
        }
    }

    /**
     * Bipolar draws axis 1 then axis 0; dual Y draws 0 then 1; a single axis draws only 0.
     */
    protected void drawLinesWithDepth() {
        if (m_bBipolar) {
            drawAxisLineRisers(1);
            drawAxisLineRisers(0);
        } else if (m_bDualY) {
            drawAxisLineRisers(0);
            drawAxisLineRisers(1);
        } else {
            drawAxisLineRisers(0);
        }
    }


    /**
     * Creates one bar for series s, group g: finds its sign and stacking base, forms its low/high
     * extent along the value axis, applies a non-zero baseline, clips to the axis range, and emits
     * a 2.5D bar, a flat rectangle, pictograph pieces or a minimum-size mark. Invalid points and
     * non-bar series draw nothing.
     */
    private void drawOneBarRiser(int s, int g, SeriesEnumerator sEnum, GroupsEnumerator gEnum) {
        int left = 0;
        int nValueCoord = m_numYCoords[s][g];
        int nBaseCoord;
        double fBaseline = 0.0;
        boolean bNegNZValue = false;
        boolean bNegData = false;

        // If data is valid
        if (m_dataOK[s][g] && m_seriesTypes[s] == 1) {
            // The enumerators' first and last series and groups locate a waterfall's start and its
            // final series; for waterfalls they are swapped into ascending order whichever way the
            // enumerators run.
            int sFirst = sEnum.getFirstSeries();
            int sLast = sEnum.getLastSeries();
            int gFirst = gEnum.getFirstGroup();
            int gLast = gEnum.getLastGroup();
            if (m_gt.isWaterfall()) {
                if (sLast < sFirst) {
                    int nTemp = sLast;
                    sLast = sFirst;
                    sFirst = nTemp;
                }
                if (gLast < gFirst) {
                    int nTemp = gLast;
                    gLast = gFirst;
                    gFirst = nTemp;
                }
            }
            Axis2DObj yAxisObj = (Axis2DObj) whichAxisForSeries(s, null);
            if (yAxisObj == null)
                return;

            // coords of the axis range, lowest and highest whichever way the axis runs
            int maxCoord = (int) Math.max(yAxisObj.getValueCoord(yAxisObj.getMaxValue()), yAxisObj.getValueCoord(yAxisObj.getMinValue()));
            int minCoord = (int) Math.min(yAxisObj.getValueCoord(yAxisObj.getMaxValue()), yAxisObj.getValueCoord(yAxisObj.getMinValue()));
            int nZeroCoord = (int) yAxisObj.getValueCoord(0);
            boolean bDescending = yAxisObj.isDescending();
            // a scale minimum over its maximum turns the axis around once more
            boolean bDown = bDescending != (yAxisObj.getMaxValue() < yAxisObj.getMinValue());
            // Pictograph splitting needs at least two major grids; with one or none the bar is
            // drawn whole.
            boolean bDrawingPictograph = m_bBarAsPictograph && yAxisObj.getNumMajorGrids() > 1;

            // get series color and black box
            BlackBoxIF blackBox = assignSeriesColor(s, g);

            // get black box of missing data point
            BlackBoxIF blackBoxNew = getMissingDataBlackBox(s, g);
            // A black box defined for missing data replaces the series one when present.
            if (blackBoxNew == null)
            	blackBoxNew = blackBox;

            // save the baseline to the instance
            RelativeAxisObj axisObj = whichAxisForSeries(s, null);
            IdentObj id = axisObj.getAxisIdentObj();
            // The axis IdentObj keys the per-axis non-zero baseline settings held by the
            // perspective.
            m_bNonZeroBaseline = m_Perspective.getNonZeroBaseline(id);
            if (m_bNonZeroBaseline && m_bAbsolute) {
                fBaseline = m_Perspective.getNonZeroBaselineValue(id);
                if (yAxisObj.isLogScale() && fBaseline <= 0)
                    m_bNonZeroBaseline = false;
            }


            boolean bNegValue;
            int sPrev;
            // Waterfall columns take their sign from the raw value and stack on
            // prevSeriesForAxis(s, yAxisObj); other bars take it from the coordinate, or from the
            // value lying below fBaseline (0 unless a non-zero baseline was read above), and stack
            // on prevSeriesForAxis given that sign.
            if (m_gt.isWaterfall()) {
                DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                bNegValue = dObj.m_bOK && dObj.m_fValue < 0;
                sPrev = prevSeriesForAxis(s, yAxisObj);
            } else {
                bNegValue = bDown ? (nValueCoord > nZeroCoord) : (nValueCoord < nZeroCoord);
                if (!bNegValue) {
                    DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                    if (dObj.m_fValue < fBaseline) {
                        bNegValue = true;
                    }
                }
                sPrev = prevSeriesForAxis(s, g, yAxisObj, bNegValue);
            }
            // wantRisersFromZero also turns on for stacked axes holding negative data, so positive
            // and negative stacks meet at zero.
            boolean bFromZero = wantRisersFromZero(yAxisObj);

            // Managing riser base coords is tricky, especially for stacked bar.
            // get base coords
            if (!m_bAbsolute && (sPrev != -2)) {
                // series stacked base coord is calculated from previous series
                nBaseCoord = m_numYCoords[sPrev][g];
            } else if (bFromZero) {
                // series base>from zero is common with floating baseline
                nBaseCoord = nZeroCoord;
            } else {
                // series base from axis baseline (through fillobject) is what's left
                nBaseCoord = (int) yAxisObj.getBaseCoord();
            }

            int nLow;
            int nHigh;
            // nLow must not exceed nHigh. From zero on an ascending axis, a positive riser spans
            // base to value and a negative one spans value to base. An axis whose coordinates fall
            // as the values rise flips both cases.
            if (bFromZero) {
                nLow = ((bDown != bNegValue) ? nValueCoord : nBaseCoord);
                nHigh = ((bDown != bNegValue) ? nBaseCoord : nValueCoord);
            } else {
                nLow = (bDescending ? nValueCoord : nBaseCoord);
                nHigh = (bDescending ? nBaseCoord : nValueCoord);
            }

            // Waterfall: each group's first column starts at the coordinate of the last series in
            // group g - 1, so columns continue the running level; the swap keeps nLow at most
            // nHigh. Example: previous level 300 and value coordinate 250 on an ascending axis
            // give nLow 300, nHigh 250, swapped to 250..300.
            if (m_gt.isWaterfall()) {
                if (g != gFirst) {
                    if (s == sFirst) {
                        int gPrev = g - 1;
                        if (bDescending) {
                            nHigh = m_numYCoords[sLast][gPrev];
                        } else {
                            nLow = m_numYCoords[sLast][gPrev];
                        }
                    }
                }
                if (nHigh < nLow) {
                    int nTemp = nHigh;
                    nHigh = nLow;
                    nLow = nTemp;
                }
            }

            // form virtual rectangle of points
            int right;
            int bottom;
            int top;
            // Horizontal graphs lay the value along x and the thickness along y; non riser-bar
            // types centre the bar on its ordinal (ordinal 100, thickness 20 gives 90..110),
            // riser-bar types start it there.
            if (m_bHorz) {
                left = nLow;
                right = nHigh;
                if (!m_gt.isRiserBar()) {
                    bottom = m_ordCoords[s][g] - m_barThickCoord / 2;
                } else {
                    bottom = m_ordCoords[s][g];
                }
                top = bottom + m_barThickCoord;
            } else {
                bottom = nLow;
                top = nHigh;
                if (!m_gt.isRiserBar()) {
                    left = m_ordCoords[s][g] - m_barThickCoord / 2;
                } else {
                    left = m_ordCoords[s][g];
                }
                right = left + m_barThickCoord;
            }




            // get the y-coordinate of the base line
            // if the value of base line is out of scale of the axis
            // show the baseline at the top or bottom end of the axis accordingly.
            if (m_bNonZeroBaseline && m_bAbsolute) {
                bNegNZValue = (fBaseline < 0);
                if (bNegNZValue) {
                    if (fBaseline >= axisObj.getMinValue()) {
                        m_baseLineYCoord = (int) axisObj.getValueCoord(fBaseline);
                    } else {
                        m_baseLineYCoord = (int) axisObj.getValueCoord(axisObj.getBaseMin());
                    }
                } else {
                    if (fBaseline <= axisObj.getMaxValue()) {
                        m_baseLineYCoord = (int) axisObj.getValueCoord(fBaseline);
                    } else {
                        m_baseLineYCoord = (int) axisObj.getValueCoord(axisObj.getBaseMax());
                    }
                }

                // bNegData decides on which side of the baseline the bar hangs in the adjustment
                // below.
                DatumObj dObj = getDataValue(s, g, DataItem.DI_GENERAL);
                bNegData = (dObj.m_fValue < 0);
            }


            // Adjust base line if we have non zero base line for an axis
            if (m_bNonZeroBaseline && m_bAbsolute) {
                // With a non-zero baseline the bar is re-anchored to span between the baseline and
                // its value coordinate. Example, vertical: baseline at coordinate 200, positive
                // data with nHigh 150: bottom becomes 150 and top 200, so a value under the
                // baseline hangs down from it.
                if (m_bHorz) {
                    if (!bNegNZValue) {
                        if (bNegData) {
                            if (nHigh <= m_baseLineYCoord) {
                                right = m_baseLineYCoord;
                            } else if (nHigh > m_baseLineYCoord) {
                                left = m_baseLineYCoord;
                            }
                        } else {
                            if (nHigh >= m_baseLineYCoord) {
                                left = m_baseLineYCoord;
                            } else if (nHigh < m_baseLineYCoord) {
                                left = right;
                                right = m_baseLineYCoord;
                            }
                        }
                    } else {
                        if (bNegData) {
                            if (nHigh <= m_baseLineYCoord) {
                                right = m_baseLineYCoord;
                            } else if (nHigh > m_baseLineYCoord) {
                                right = m_baseLineYCoord;
                            }
                        } else {
                            if (nHigh >= m_baseLineYCoord) {
                                left = m_baseLineYCoord;
                            } else if (nHigh < m_baseLineYCoord) {
                                left = right;
                                right = m_baseLineYCoord;
                            }
                        }
                    }
                } else {
                    if (!bNegNZValue) {
                        if (bNegData) {
                            if (nHigh <= m_baseLineYCoord) {
                                top = m_baseLineYCoord;
                            } else if (nHigh > m_baseLineYCoord) {
                                bottom = m_baseLineYCoord;
                            }
                        } else {
                            if (nHigh >= m_baseLineYCoord) {
                                bottom = m_baseLineYCoord;
                            } else if (nHigh < m_baseLineYCoord) {
                                bottom = top;
                                top = m_baseLineYCoord;
                            }
                        }
                    } else {
                        // Negative baseline with negative data compares nLow rather than nHigh
                        // against the baseline.
                        if (bNegData) {
                            if (nLow >= m_baseLineYCoord) {
                                top = bottom;
                                bottom = m_baseLineYCoord;
                            } else if (nLow < m_baseLineYCoord) {
                                top = m_baseLineYCoord;
                            }
                        } else {
                            if (nHigh >= m_baseLineYCoord) {
                                bottom = m_baseLineYCoord;
                            } else if (nHigh < m_baseLineYCoord) {
                                bottom = top;
                                top = m_baseLineYCoord;
                            }
                        }
                    }

                }
            }


            // The rectangle's x or y is the low end and its width or height the extent, so the
            // size is non-negative only while the low end does not exceed the high end.
            Rectangle rVirt = new Rectangle(left, bottom, right - left, top - bottom);

            // Make sure we have clipped properly.
            if (!m_bHorz) {
                // A sized bar lying wholly at or beyond one end of the axis is not drawn;
                // otherwise it is trimmed. Example: minCoord 50, y 30, height 100 becomes y 50,
                // height 80.
                if ((rVirt.y >= maxCoord && rVirt.height != 0 && rVirt.y + rVirt.height >= maxCoord) || (rVirt.y <= minCoord && rVirt.height != 0 && rVirt.y + rVirt.height <= minCoord)) {
                    return;
                }
                if (rVirt.y < minCoord) {
                    rVirt.height = rVirt.height - (minCoord - rVirt.y);
                    rVirt.y = minCoord;
                }
                if (rVirt.y + rVirt.height > maxCoord) {
                    rVirt.height = maxCoord - rVirt.y;
                }
            } else {
                if ((rVirt.x >= maxCoord && rVirt.width != 0 && rVirt.x + rVirt.width >= maxCoord) || (rVirt.x <= minCoord && rVirt.width != 0 && rVirt.x + rVirt.width <= minCoord)) {
                    return;
                }
                if (rVirt.x < minCoord) {
                    rVirt.width = rVirt.width - (minCoord - rVirt.x);
                    rVirt.x = minCoord;
                }
                if (rVirt.x + rVirt.width > maxCoord) {
                    rVirt.width = maxCoord - rVirt.x;
                }
            }

            // Depth bars go through drawTwoHalfDBarRiser after the checks below drop bars that are
            // off the scaled area.
            if (wantDepthEffect() && m_Frame != null) {
                // If any of the riser dimensions are negative, that
                // riser is off the graph in the scaled VC.
                if (rVirt.width < 0 || rVirt.height < 0) {
                    return;
                }

                // Zero-size risers whose value is out of scale are not drawn.
                VC vc = m_Perspective.getVC();
                // A bar that rounds to no device height is skipped only if its value lies outside
                // the axis range; an in-range zero-size bar is still drawn.
                if (!m_bHorz && (rVirt.height == 0 || vc.virtToDestHeight(rVirt.height) == 0)) {
	                double min = axisObj.getMinValue();
	     			double max = axisObj.getMaxValue();
	                double fValue = getDataValue(s, g, DataItem.DI_GENERAL).m_fValue;
	     			if (fValue < min || fValue > max)
	                    return;
                }
                else if (m_bHorz && (rVirt.width == 0 || vc.virtToDestWidth(rVirt.width) == 0)) {
	                double min = axisObj.getMinValue();
	     			double max = axisObj.getMaxValue();
	                double fValue = getDataValue(s, g, DataItem.DI_GENERAL).m_fValue;
	     			if (fValue < min || fValue > max)
	                    return;
                }

                // when auto gradient is turned on and the height of the bar is less than or equal to 3 pixels
                // it's better to draw such grandient colored bar with simple algorithm instead of
                // the vivid one for nicer quality.
                if (m_autoGradient && !m_smallMarker && m_Perspective.m_VC.virtToDestHeight(rVirt.height) <= 3) {
	                // use simple gradient
                    BlackBoxIF bb = new SimpleBlackBoxObj(m_Perspective, assignSeriesIdent(s, g), m_bWantRiserBorder);
                	// The simple black box replaces both the series and missing-data looks for
                	// bars at most 3 device pixels high.
                	drawTwoHalfDBarRiser(s, g, rVirt, bb);
                } else {
                	drawTwoHalfDBarRiser(s, g, rVirt, blackBoxNew);
                }
            } else {
                // Flat bars: front face only, split into pictograph pieces when enabled.
                IdentObj idFront = new IdentObj(277, s, g);
                if (bDrawingPictograph) {
                    drawBarAsPictograph(yAxisObj, rVirt, idFront, blackBoxNew);
                } else {
                    // If the bar has no visible size, give it a minimal
                    // size of a few destination pixels.
                    int drawType = 0; // Normal.
                    // A bar that would vanish at device scale but whose value is on the axis gets
                    // INVISIBLE_RECT_SIZE (3) device pixels converted to virtual units: extended
                    // downwards for negative values (drawType 1), upwards otherwise (2);
                    // horizontal bars extend left (4) or right (3).
                    VC vc = m_Perspective.getVC();

                    if (!m_bHorz && (rVirt.height == 0 || vc.virtToDestHeight(rVirt.height) == 0)) {
                        double base = 0;
                        if(m_bAbsolute && m_bNonZeroBaseline){
                        	base = fBaseline;
                        }
                        double min = axisObj.getMinValue();
             			double max = axisObj.getMaxValue();
                        double fValue =getDataValue(s, g, DataItem.DI_GENERAL).m_fValue;
             			if (fValue >= min && fValue <= max) {
                            if (fValue < 0) {
                                rVirt.y -= vc.destToVirtHeight(INVISIBLE_RECT_SIZE);
                                rVirt.height = vc.destToVirtHeight(INVISIBLE_RECT_SIZE);
                                drawType = 1;
                            } else {
                                rVirt.height = vc.destToVirtHeight(INVISIBLE_RECT_SIZE);
                                drawType = 2;
                            }
             			}
                    }
                    else if (m_bHorz && (rVirt.width == 0 || vc.virtToDestWidth(rVirt.width) == 0)) {
                        double min = axisObj.getMinValue();
             			double max = axisObj.getMaxValue();
                        double fValue = getDataValue(s, g, DataItem.DI_GENERAL).m_fValue;
             			if (fValue >= min && fValue <= max) {
                            if (fValue < 0) {
                                rVirt.x -= vc.destToVirtWidth(INVISIBLE_RECT_SIZE);
                                rVirt.width = vc.destToVirtWidth(INVISIBLE_RECT_SIZE);
                                drawType = 4;
                            } else {
                                rVirt.width = vc.destToVirtWidth(INVISIBLE_RECT_SIZE);
                                drawType = 3;
                            }
             			}
                    }

                    // when auto gradient is turned on and the height of the bar is less than or equal to 3 pixels
                    // it's better to draw such grandient colored bar with simple algorithm instead of
                    // the vivid one for nicer quality.
                    if (m_autoGradient && !m_smallMarker && m_Perspective.m_VC.virtToDestHeight(rVirt.height) <= 3) {
                        // use simple gradient
                        BlackBoxIF bb = new SimpleBlackBoxObj(m_Perspective, assignSeriesIdent(s, g), m_bWantRiserBorder);
                        new DetRect(m_Detectiv, idFront, rVirt, bb, m_rClip, drawType);
                    } else {
                        new DetRect(m_Detectiv, idFront, rVirt, blackBoxNew, m_rClip, drawType);
                    }
                }
            }
        }
    }


    /**
     * Draws a 2.5D bar as up to three polygons, side, top and front in that order, so the front
     * face is created last. rVirt is shifted in place to the front plane first.
     */
    private void drawTwoHalfDBarRiser(int s, int g, Rectangle rVirt, BlackBoxIF blackBox)
    {
        Point ptBackOffset = m_seriesBackOffsets[s]; 	// offset from series baseline to back plane.
        Point ptFrontOffset = m_seriesFrontOffsets[s]; 	// offset from series baseline to front plane.
        // Subtracting the series' front offset moves the rectangle from the series plane to the
        // front plane; side and top then reach back by front minus back offset.
        rVirt.x -= ptFrontOffset.x; // carry back of points to back plane.
        rVirt.y -= ptFrontOffset.y;

        // draw the visible side(s) of the 2-1/2D bar riser
        if (m_nDepthAngle != 90) // not looking from the top ?
        {
            // carry front face to front plane (when using 2-1/2D bars, depth plane is baseline).
            int nXFrame;
            // Viewed from the right (angle over 90) the visible side is at the left edge,
            // otherwise at the right edge.
            if (m_nDepthAngle > 90)
                nXFrame = rVirt.x;
            else
                nXFrame = rVirt.x + rVirt.width;

            Polygon polyVC = new Polygon();
            polyVC.addPoint(nXFrame, rVirt.y);
            polyVC.addPoint(nXFrame, rVirt.y + rVirt.height);
            polyVC.addPoint(nXFrame + (ptFrontOffset.x - ptBackOffset.x), rVirt.y + rVirt.height + (ptFrontOffset.y - ptBackOffset.y));
            polyVC.addPoint(nXFrame + (ptFrontOffset.x - ptBackOffset.x), rVirt.y + (ptFrontOffset.y - ptBackOffset.y));
            polyVC.addPoint(nXFrame, rVirt.y);

            double fIntensity;
            if (m_bColorAutoshadeRisers)
                fIntensity = SHADING_SIDE;
            else
                fIntensity = UNSHADED;

            // Side and top faces use a SimpleBlackBoxObj built for the series rather than the
            // caller's black box.
            final IdentObj idSide = new IdentObj(312, s, g);
            BlackBoxIF bb = new SimpleBlackBoxObj(m_Perspective, assignSeriesIdent(s, g), m_bWantRiserBorder); // added to place borders for bb2.5D
            new DetPolygon(m_Detectiv, idSide, polyVC, bb, fIntensity);
        }

        // draw the top if we're not looking directly from the front
        if (m_nDepthAngle != 0 && m_nDepthAngle != 180) {
            Polygon polyVC = new Polygon();
            polyVC.addPoint(rVirt.x, rVirt.y + rVirt.height);
            polyVC.addPoint(rVirt.x + rVirt.width, rVirt.y + rVirt.height);
            polyVC.addPoint(rVirt.x + rVirt.width + (ptFrontOffset.x - ptBackOffset.x), rVirt.y + rVirt.height + (ptFrontOffset.y - ptBackOffset.y)); // back side
            polyVC.addPoint(rVirt.x + (ptFrontOffset.x - ptBackOffset.x), rVirt.y + rVirt.height + (ptFrontOffset.y - ptBackOffset.y)); // back side

            polyVC.addPoint(rVirt.x, rVirt.y + rVirt.height);

            // The top face takes SHADING_TOP whether or not autoshading is on.
            double fIntensity = SHADING_TOP;

            final IdentObj idTop = new IdentObj(313, s, g);
            BlackBoxIF bb = new SimpleBlackBoxObj(m_Perspective, assignSeriesIdent(s, g), m_bWantRiserBorder); // added to place borders for bb2.5D
            new DetPolygon(m_Detectiv, idTop, polyVC, bb, fIntensity);
        }

        // now draw the front
        final IdentObj idFront = new IdentObj(277, s, g);

        // With autoshading the front becomes a shaded polygon; otherwise a plain rectangle with no
        // clip.
        if (m_bColorAutoshadeRisers) {
            double fIntensity = SHADING_FRONT;

            Polygon polyVC = new Polygon();
            polyVC.addPoint(rVirt.x, rVirt.y);
            polyVC.addPoint(rVirt.x + rVirt.width, rVirt.y);
            polyVC.addPoint(rVirt.x + rVirt.width, rVirt.y + rVirt.height);
            polyVC.addPoint(rVirt.x, rVirt.y + rVirt.height);
            polyVC.addPoint(rVirt.x, rVirt.y);

            new DetPolygon(m_Detectiv, idFront, polyVC, blackBox, fIntensity);
        } else {
            new DetRect(m_Detectiv, idFront, rVirt, blackBox, null);
        }
    }


    /**
     * Draws one 2.5D line segment from group g to its neighbour as a band: a front face, a top or
     * underside face extruded along the depth vector, and an end cap where the band stops.
     * Segments with an invalid end are not drawn.
     */
    private void drawOneLineRiser(int s, int g, GroupsEnumerator gEnum) {
        double fIntensity = UNSHADED;
        int nValueCoord = m_numYCoords[s][g];
        int gFirst = gEnum.getFirstGroup();
        int gLast = gEnum.getLastGroup();
        int gPrev = gEnum.peekAtGroupBefore(g);
        int gNext = gEnum.peekAtGroupAfter(g);
        int gAfterNext = gEnum.peekAtGroupAfter(gNext);
        int gBeforePrev = gEnum.peekAtGroupBefore(gPrev);
        boolean bRightToLeft = m_nDepthAngle > 90;
        // Direction comes from the enumerator: first at or before last means forward, with gNext
        // as the neighbour; otherwise gPrev.
        boolean bForwardGroups = gFirst <= gLast;
        boolean bAutoMax  = false;
        boolean bAutoMin = false;

        PfjAssert.pfjAssert(gFirst >= 0 && gLast >= 0 &&
            g >= 0 && g < m_nTotalGroups);

        // Determine if we should bother doing anything with our data point or not
        if (bForwardGroups) {
            // No next group means g is the last point and owns no segment.
            if (gNext == -1)
                return;
            // For a time axis at this date frequency, move the check for gNext forward
            // past missing groups so the line is not closed at a gap.
            if ((m_Perspective.isTimeAxis()) && (m_Perspective.getDateFrequency() == 3)) {
                // Only when g is valid and the next is not: invalid groups are consumed from gEnum
                // until a valid one follows, with the neighbour lookups moved along, so the
                // caller's loop over the same enumerator also passes them by.
                if (m_dataOK[s][g] && !m_dataOK[s][gNext]) {
                    while (gEnum.hasMoreElements() && !m_dataOK[s][gNext]) {
                        int next = gEnum.nextGroup();
                        gNext = gEnum.peekAtGroupAfter(next);
                        gPrev = gEnum.peekAtGroupBefore(next);
                        gAfterNext = gEnum.peekAtGroupAfter(gNext);
                        gBeforePrev = gEnum.peekAtGroupBefore(gPrev);
                    }
                }
            }
            if (!m_dataOK[s][g] || !m_dataOK[s][gNext])
                return;
        } else {
            if (gPrev == -1)
                return;
            if (!m_dataOK[s][g] || !m_dataOK[s][gPrev])
                return;
        }

        // Each of these states throws AssertionException: no positive depth radius, no frame, or
        // no back wall bounds.
        if (m_nDepthRadius <= 0)
            throw new AssertionException("Can't draw 2.5D lines without positive DepthRadius");
        if (m_Frame == null)
            throw new AssertionException("Can't draw 2.5D lines without m_Frame");
        Rectangle rFrame = m_Frame.getBackWallBounds();
        if (rFrame == null)
            throw new AssertionException("Can't draw 2.5D lines when m_Frame has no bounding rect");

        // Band thickness: a twelfth of the back wall's height (vertical) or width (horizontal),
        // scaled by m_nLineThick percent; 600 high at 20 gives 50 * 20 / 100 = 10.
        double fThickMax = m_bHorz ? (((double) rFrame.width) / DEPTH_FACTOR) : (((double) rFrame.height) / DEPTH_FACTOR);
        int nOffset = (int) (fThickMax * (double) m_nLineThick / 100.0);

        // Create visible edge(s) of line riser object.
        // Get the corresponding axis
        RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
        int nZeroCoord = (int) yAxisObj.getValueCoord(0);
        boolean bDescending = yAxisObj.isDescending();

        // get series color and black box
        BlackBoxIF blackBox = assignSeriesColor(s, g);
        // get black box of missing data point
        BlackBoxIF blackBoxNew = getMissingDataBlackBox(s, g);
        if (blackBoxNew == null)
        	blackBoxNew = blackBox;

        boolean bNegValue = (bDescending ? (nValueCoord > nZeroCoord) : (nValueCoord < nZeroCoord));

        Point ptFrontOffset, ptBackOffset;
        int dx, dy;
        // Without the depth effect the front offset and depth vector are zero, so the band stays
        // flat.
        if (wantDepthEffect()) {
            ptBackOffset = m_seriesBackOffsets[s]; // offset from series baseline to back plane.
            ptFrontOffset = m_seriesFrontOffsets[s]; // offset from series baseline to front plane.
            dx = ptFrontOffset.x - ptBackOffset.x;
            dy = ptFrontOffset.y - ptBackOffset.y;
        } else {
            ptFrontOffset = new Point(); // offset is zero
            dx = 0;
            dy = 0;
        }

        // create a polygon.
        Polygon polyFront = new Polygon(); // offset is zero, i.e., at front plane.

        // Add coords in same order as drawn from client in depths callback, so polygons match.
        // Get coords of group points
        Point p0 = getCoords(s, g);
        Point p1;
        if (bForwardGroups)
			p1 = getCoords(s, gNext);
        else
        	p1 = getCoords(s, gPrev);

        IdentObj AxisId = yAxisObj.getAxisIdentObj();
		bAutoMax = m_Perspective.getScaleMaxAuto(AxisId);
		bAutoMin = m_Perspective.getScaleMinAuto(AxisId);
		double max = yAxisObj.getMaxValue();
		double min = yAxisObj.getMinValue();
        int maxCoord = (int) yAxisObj.getValueCoord(max);
        int minCoord = (int) yAxisObj.getValueCoord(min);
        // Clipping is done only against an axis bound the user fixed; an automatic max or min
        // leaves the segment as is. A segment wholly beyond a fixed bound is not drawn.
        // The segment's other end is gNext going forward and gPrev going backward.
        int gOther = bForwardGroups ? gNext : gPrev;
        // Example, vertical: fixed maximum at coordinate 300, g at 320 and the other end at 280:
        // p0 moves to y 300 and calcxPosition gives its x; both ends above 300 means nothing is
        // drawn.
        if (!bAutoMax) {
        	if(m_numYCoords[s][g] > maxCoord && m_numYCoords[s][gOther] > maxCoord)
        	    return;
        	else if(m_numYCoords[s][g] > maxCoord){
        	    if (m_bHorz) {
        			double newy = calcyPosition(p0, p1, maxCoord);
        			p0.x = maxCoord;
        			p0.y = (int) newy;
        			}
        		else {
        			double newx = calcxPosition(p0, p1, maxCoord);
        			p0.y = maxCoord;
        			p0.x = (int) newx;
        			}
        		}
        	else if (m_numYCoords[s][gOther] > maxCoord) {
        		if(m_bHorz){
        			double newy = calcyPosition(p0, p1, maxCoord);
        			p1.x = maxCoord;
        			p1.y = (int) newy;
        		}else {
        			double newx = calcxPosition(p0, p1, maxCoord);
        			p1.y = maxCoord;
        			p1.x = (int) newx;
        		}
        	}
        }
        if (!bAutoMin) {
        	if(m_numYCoords[s][g] < minCoord && m_numYCoords[s][gOther] < minCoord)
        	    return;
        	else if(m_numYCoords[s][g] < minCoord){
        	    if (m_bHorz) {
        			double newy = calcyPosition(p0, p1, minCoord);
        			p0.x = minCoord;
        			p0.y = (int) newy;
        			}
        		else {
        			double newx = calcxPosition(p0, p1, minCoord);
        			p0.y = minCoord;
        			p0.x = (int) newx;
        			}
        		}
        	else if (m_numYCoords[s][gOther] < minCoord) {
        		if(m_bHorz){
        			double newy = calcyPosition(p0, p1, minCoord);
        			p1.x = minCoord;
        			p1.y = (int) newy;
        		}else {
        			double newx = calcxPosition(p0, p1, minCoord);
        			p1.y = minCoord;
        			p1.x = (int) newx;
        		}
        	}
        }

        // carry point to front plane.
        int x0 = p0.x - ptFrontOffset.x;
        int y0 = p0.y - ptFrontOffset.y;
        int x1 = p1.x - ptFrontOffset.x;
        int y1 = p1.y - ptFrontOffset.y;

        // center line in riser spot.
        if (m_bHorz) {
            // Shifting both ends by half the thickness, then taking the far edge nOffset back,
            // centres the band on the data line.
            x0 += nOffset / 2;
            x1 += nOffset / 2;
        } else {
            y0 += nOffset / 2;
            y1 += nOffset / 2;
        }

        polyFront.addPoint(x0, y0);
        polyFront.addPoint(x1, y1);

        // determine if top or bottom o.k. to draw
        double fAngleRad = Math.atan2(y1 - y0, x1 - x0);
        double fAngleDeg = fAngleRad * (180.0 / Math.PI);
        boolean bDrawUnderside;
        // The underside shows when the segment slopes more steeply than the view. Example,
        // vertical, depth angle 45: from (0,0) to (10,20) atan2 gives about 63.4 degrees, above
        // 45, so the underside is drawn.
        if (m_nDepthAngle <= 90) {
            bDrawUnderside =
                m_bHorz
                ? fAngleDeg < m_nDepthAngle - 180
                : fAngleDeg > m_nDepthAngle;
        } else {
            bDrawUnderside = (fAngleDeg + 180 < m_nDepthAngle);
        }

        // get distant "edge" of riser
        int x2;
        int y2;
        int x3;
        int y3;
        // The far edge lies nOffset back along the value axis: x for horizontal graphs, y
        // otherwise.
        if (m_bHorz) {
            x2 = x1 - nOffset;
            y2 = y1;
            x3 = x0 - nOffset;
            y3 = y0;
        } else {
            x2 = x1;
            y2 = y1 - nOffset;
            x3 = x0;
            y3 = y0 - nOffset;
        }

        // now complete polygon
        polyFront.addPoint(x2, y2);
        polyFront.addPoint(x3, y3);
        polyFront.addPoint(x0, y0);
        // Create a view-from-above polygon.
        Polygon polyTop;
        // The underside strip uses the far edge (x2,y2)-(x3,y3); the top strip uses the near edge
        // (x0,y0)-(x1,y1); each is extruded by dx, dy.
        if (bDrawUnderside) {
            // use underside of riser, draw poly connecting points, carrying distant side to back.
            polyTop = new Polygon();
            polyTop.addPoint(x2, y2);
            polyTop.addPoint(x3, y3);
            polyTop.addPoint(x3 + dx, y3 + dy);
            polyTop.addPoint(x2 + dx, y2 + dy);
            polyTop.addPoint(x2, y2);
        } else {
            // use top of riser - same as riser front
            polyTop = new Polygon();
            polyTop.addPoint(x0, y0);
            polyTop.addPoint(x1, y1);
            polyTop.addPoint(x1 + dx, y1 + dy);
            polyTop.addPoint(x0 + dx, y0 + dy);
            polyTop.addPoint(x0, y0);
        }

        // Draw the topside polygon from above. For a horizontal graph the top side corresponds
        // to the vertical side of a bar.
        if (m_bColorAutoshadeRisers) {
            // An underside receives the darkest shade, SHADING_BOTTOM.
            if (m_bHorz)
                fIntensity = SHADING_SIDE; // top
            else if (bDrawUnderside)
                fIntensity = SHADING_BOTTOM;
            else
                fIntensity = SHADING_TOP;
        }
        new DetPolygon(m_Detectiv, new IdentObj(318, s, g), polyTop, blackBoxNew, fIntensity);

        // Draw the front polygon.
        if (m_bColorAutoshadeRisers)
            fIntensity = SHADING_FRONT;
        new DetPolygon(m_Detectiv, new IdentObj(258, s, g), polyFront, blackBoxNew, fIntensity);

        // check data beside the riser
        boolean bShowLeftSide = (bRightToLeft || m_bHorz);
        // An end cap is drawn where the band stops. Going forward with the left side visible, that
        // is at gFirst or beside an invalid gPrev; with the right side visible, when gNext is
        // gLast or the group after it is invalid. Going backward the roles of the neighbours swap.
        boolean bDrawSidePolygon;
        if (bForwardGroups)
            bDrawSidePolygon = bShowLeftSide
                ? (g == gFirst || (gPrev != -1 && !m_dataOK[s][gPrev]))
                : (gNext == gLast || (gAfterNext != -1 && !m_dataOK[s][gAfterNext]));
        else
            bDrawSidePolygon = bShowLeftSide
                ? (g == gLast || (gNext != -1 && !m_dataOK[s][gNext]))
                : (gPrev == gFirst || (gBeforePrev != -1 && !m_dataOK[s][gBeforePrev]));

        // if data beside isn't good, draw polygon on visible side
        if (bDrawSidePolygon) {
            Polygon polySide = new Polygon();
            // The left cap extrudes the edge through (x0,y0); the right cap the edge through
            // (x1,y1).
            if (bShowLeftSide) {
                polySide.addPoint(x0, y0);
                polySide.addPoint(x3, y3);
                polySide.addPoint(x3 + dx, y3 + dy);
                polySide.addPoint(x0 + dx, y0 + dy);
                polySide.addPoint(x0, y0);
            } else {
                polySide.addPoint(x1, y1);
                polySide.addPoint(x2, y2);
                polySide.addPoint(x2 + dx, y2 + dy);
                polySide.addPoint(x1 + dx, y1 + dy);
                polySide.addPoint(x1, y1);
            }

            if (m_bColorAutoshadeRisers)
                fIntensity =  m_bHorz ? SHADING_TOP : SHADING_SIDE;

            new DetPolygon(m_Detectiv, new IdentObj(317, s, g), polySide, blackBoxNew, fIntensity);
        }
    }


    /**
     * Draws a connector for each group after the first, from the previous group's last-series
     * level across to the current column, in the perspective's waterfall line width and style.
     */
    protected void drawWaterfallLines() {
        GroupsEnumerator gEnum = getResetGroupsEnumerator();
        SeriesEnumerator sEnum = getResetSeriesEnumerator();
        int g = 0;
        int sLast = sEnum.getLastSeries();
        int gPrev;

        int x1, x2, y1, y2;
        IdentObj id = m_Perspective.getWaterfallLine();
        BlackBoxIF bb = new BlackBoxObj(m_Perspective, id);
        int nLineWidth = m_Perspective.getLineWidth(id);
        int nLineStyle = m_Perspective.getLineStyle(id);

        while (gEnum.hasMoreElements()) {
            g = gEnum.nextGroup();
            PfjAssert.pfjAssert(g >= 0 && g < m_nTotalGroups);

            gPrev = gEnum.peekAtGroupBefore(g);
            if (gPrev == -1)
                continue;

            // Draw line
            if (m_bHorz) {
                // Horizontal: x is the previous level; y runs from the previous column's ordinal
                // plus its thickness to the current ordinal. Vertical mirrors this, with x from
                // the previous ordinal to the current ordinal plus thickness.
                y1 = m_ordCoords[sLast][gPrev] + (int) m_barThickCoord;
                y2 = m_ordCoords[sLast][g];
                x1 = m_numYCoords[sLast][gPrev];
                x2 = x1;
            } else {
                x1 = m_ordCoords[sLast][gPrev];
                x2 = m_ordCoords[sLast][g] + (int) m_barThickCoord;
                y1 = m_numYCoords[sLast][gPrev];
                y2 = y1;
            }
            new DetLine(m_Detectiv, id, x1, y1, x2, y2, bb, null, nLineWidth, nLineStyle);
        }
    }


    /**
     * Point for series s, group g: value coordinate on the value axis, ordinal coordinate across.
     * Riser-bar types add half the bar thickness (ordinal 100, thickness 20 gives 110), unless the
     * chart extends to the frame edge and is not a bar combo.
     */
    protected Point getCoords(int s, int g) {
        int nCenterOrd;
		if (!m_bIsThisAComboWithBar && m_bExtendToFrameEdge) {
        	nCenterOrd = m_ordCoords[s][g];
        } else if (m_gt.isRiserBar()) {
            nCenterOrd = m_ordCoords[s][g] + m_barThickCoord / 2;
        } else {
            nCenterOrd = m_ordCoords[s][g];
        }

        Point ptCenter;
        if (m_bHorz)
            ptCenter = new Point(m_numYCoords[s][g], nCenterOrd);
        else
            ptCenter = new Point(nCenterOrd, m_numYCoords[s][g]);

        return ptCenter;
    }


    /**
     * Maps an (x, y) data pair of series s to a marker position, or returns null when y's
     * coordinate lies above that of the axis maximum. x comes from the ordinal axis's low
     * coordinate for the series' position after the first forward series, plus half the bar
     * thickness except in two ranges of graph types.
     */
    protected Point getVCPositionsXY(int s, double x, double y)
        throws AssertionException
    {
        SeriesEnumerator sEnum = m_sEnumForward;
        int sFirst = sEnum.getFirstSeries();

        // Convert X and Y data values to VC coords.
        // For proper offsets, xAxis should be set to the domain axis, i.e., O.
        Axis2DObj xAxis = (Axis2DObj)m_O1Axis;
        Axis2DObj yAxis = (Axis2DObj) whichAxisForSeries(s, null);
        int xCoordLow = (int) xAxis.getLowCoord(s - sFirst, x);
        int yCoord = (int) yAxis.getValueCoord(y);
        int maxValue = (int) yAxis.getValueCoord(yAxis.getMaxValue());

        if (yCoord > maxValue) {
            return null;
        }

        // Center of dot on what would be horizontal "bar center line" (if graph type was bar).
        int graphType = m_Perspective.getGraphType();
        int xCoord;


        // these graph types use the low coordinate directly
        if (   (graphType >= 41 && graphType <= 47)
        	|| (graphType >= 31 && graphType <= 35))
        	xCoord = xCoordLow;
        else
        	xCoord = (xCoordLow + m_barThickCoord / 2);


        // offset by depth to correctly position the marker.
        // given point at center of series plane coations, carry to series front plane locations where markers are drawn.
        if (wantDepthEffect()) {
            // With depth, the series-plane point is carried to the front plane where markers are
            // drawn.
            Point frontOffset = (Point) m_seriesFrontOffsets[s];
            xCoord -= frontOffset.x;
            yCoord -= frontOffset.y;
        }

        // Horizontal graphs swap the pair so the value lies on x.
        if (m_bHorz)
            return new Point(yCoord, xCoord);
        else
            return new Point(xCoord, yCoord);
    }


    /**
     * True when no area series on the same axis precedes s in forward order, so s is the first
     * such area and its bottom face is not covered.
     */
    public boolean isBottomStackedArea(int s) {
        return isVisibleStackedArea(s, false);
    }


    /**
     * True when no area series on the same axis follows s, so s is the last such area and its top
     * face is not covered.
     */
    public boolean isTopStackedArea(int s) {
        return isVisibleStackedArea(s, true);
    }


    /**
     * Walks series from the start (bottom face) or the end (top face) until it reaches sCurrent;
     * meeting an area series on the same axis first means the face is covered. Example: areas 0, 2
     * and 5 on one axis: 5 is top, 0 is bottom, 2 is neither.
     */
    public boolean isVisibleStackedArea(int sCurrent, boolean bTopFace) {
        int axisCurrent = getAxisAssignment(sCurrent);
        boolean bForward = !bTopFace;
        boolean bDone;
        boolean bIsTop = true;
        SeriesEnumerator sEnum = getResetSeriesEnumerator(bForward);

        while (bIsTop && sEnum.hasMoreElements()) {
            int s = sEnum.nextSeries();
            // The stop test compares absolute series numbers: forward stops at the first s not
            // below sCurrent, backward at the first s not above it.
            bDone = (bForward ? (s >= sCurrent) : (s <= sCurrent));
            if (bDone)
                break;

            if (m_seriesTypes[s] == 3
            &&  getAxisAssignment(s) == axisCurrent) {
                bIsTop = false;
            }
        }

        return bIsTop;
    }


	/**
     * Could return a new string made by substituting in the data.
     *
     * @param dataItems <== array containing data to embed.
     * @param dataTextTemplate <== indicates location and format for dataItems.
     *
     * @return new string.
     */
    protected String processDataTextTemplate(String[] dataItems, String dataTextTemplate) {
        String ResultString = dataTextTemplate;

        return ResultString;
    }

    /**
     * Depth drawing needs both a positive depth radius and a graph type that supports it.
     */
    protected boolean wantDepthEffect() {
        return (m_nDepthRadius > 0 && m_gt.wantDepthEffect());
    }


    /**
     * Waterfalls never rise from zero. Otherwise the client setting decides, and a stacked axis
     * holding negative data rises from zero unless it is logarithmic.
     */
    protected boolean wantRisersFromZero(RelativeAxisObj yAxisObj) {
        boolean bFromZero;
        if (m_gt.isWaterfall()) {
            bFromZero = false;
        } else {
            bFromZero = m_bFromZero; // client desires
            if (!bFromZero) {
                // absolute use top/bottom; bipolar use baseline.
                bFromZero = ((yAxisObj.hasNegData() && !m_bAbsolute) && (!yAxisObj.isLogScale()));
            }
        }
        return bFromZero;
    }


	/**
     * Draw an area riser using the coordinates in the vector data structure.
     *
     * @param allVectPoints <== vector of series point info vectors, each representing an area riser.
     * @param yAxisObj <== RelativeAxisObj.
     * @param nZeroCoord <== y-coordinate of zero.
     * @param baseCoord <== y-coordinate of base.
     */
	protected void drawAreaRiserFromVector(Vector allVectPoints, RelativeAxisObj yAxisObj, int nZeroCoord, int baseCoord) {
        BlackBoxIF blackBox = null;
        Point pt1 = null;
        Point pt2 = null;
        LineDesc ld = null;
        LineDesc ld2 = null;
        Point first = null;
        int s = 0; // series index
        int g = 0; // group index
        int startIndex;
        int endIndex;

        // loop over series vectors
        int allVSize = allVectPoints.size();
        // Each series vector is split into runs of OK entries, and each run of at least two
        // entries becomes one closed polygon.
        for( int j=0; j<allVSize; j++) {
            // extract the series vector
            Vector seriesVect = (Vector)allVectPoints.elementAt(j);
            Polygon polygon = new Polygon();
            startIndex = -1;
            endIndex = -1;
            // form contiguous groups of coordinates and draw the resulting area coordinates as polygon.
            boolean done = false;
            while(!done) {
                // Runs are searched from just past the previous run end. Example: statuses OK, OK,
                // NULL, OK, OK, OK give runs 0-1 and 3-5, then the next search returns -1 and the
                // loop ends. A lone OK entry between NULLs gives end equal to start and draws
                // nothing.
                startIndex = getStartGroupInSeriesVect(seriesVect, startIndex + 1);
                endIndex = getEndGroupInSeriesVect(seriesVect, startIndex+1);
                if (startIndex == -1) { // no more contiguous data of this series
                    break;
                }
                // process only if more than one contiguous point
                if ((endIndex - startIndex) > 0) {
                    // form a polygon and draw the area series
                    for ( int k=startIndex; k<=endIndex; k++) {
                        PointInfo info = (PointInfo) seriesVect.elementAt(k);
                        s = info.series;
                        g = info.group;
                        // The outline walks each entry's left and right points, dropping a right
                        // point equal to its left.
                        polygon.addPoint(info.lt.x, info.lt.y); // left point of contigous data point
                        if (!info.lt.equals(info.rt))
                        	polygon.addPoint(info.rt.x, info.rt.y); // right point of contigous data point
                        // get next positions.
                        if (k==endIndex) {
                            PointInfo startInfo= (PointInfo) seriesVect.elementAt(startIndex);
                            // Stacked and not the last vector: the outline returns backwards along
                            // the next vector's entries at the same indexes, so the two areas
                            // share a border. The last vector and every absolute area drop to the
                            // floor instead.
                            if (!m_bAbsolute && j!=(allVSize-1)) {
                                // stacked areas
                                Vector seriesBelow = (Vector) allVectPoints.elementAt(j+1); // data value
                                // reverse order of points to form non-overlapping concave polygons
                                PointInfo prevInfo;
                                for (int i=endIndex; i>=startIndex; i--) {
                                    prevInfo = (PointInfo)seriesBelow.elementAt(i); // data value
                                    polygon.addPoint(prevInfo.rt.x, prevInfo.rt.y);
                                    if (!prevInfo.lt.equals(prevInfo.rt))
                                    	polygon.addPoint(prevInfo.lt.x, prevInfo.lt.y);
                                }
                                polygon.addPoint(startInfo.lt.x, startInfo.lt.y);
                                // draw polygon
                                // assign series color
                                blackBox = assignSeriesColor(s,g);
                                // draw the riser
                                new DetPolygon(m_Detectiv, new IdentObj(256, s), polygon,blackBox, m_rClip);
                                polygon = new Polygon();
                            } else {
                                // not stacked area, draw the verticals to the zero or baseline
                                PointInfo endInfo= (PointInfo) seriesVect.elementAt(endIndex);
                                if (m_bHorz) {
                                	// predefined position for orientation horizontal.
									int x;
									// The floor is the non-zero baseline in absolute layouts, else
									// zero when rising from zero, else the axis base.
									if(m_bNonZeroBaseline && m_bAbsolute)
										x = m_baseLineYCoord;
									else if (wantRisersFromZero(yAxisObj)) {
										x = nZeroCoord;
									} else {
										x = baseCoord;
									}
                                    polygon.addPoint(x, endInfo.rt.y);
                                    polygon.addPoint(x, startInfo.lt.y);
                                } else {
									int y;
									if (m_bNonZeroBaseline && m_bAbsolute)
										y = m_baseLineYCoord;
									else if (wantRisersFromZero(yAxisObj)) {
										y = nZeroCoord;
									} else {
										y = baseCoord;
									}
                                    polygon.addPoint(endInfo.rt.x, y);
                                    polygon.addPoint(startInfo.lt.x, y);

                                }
                                // complete the polygon
                                polygon.addPoint(startInfo.lt.x, startInfo.lt.y);
                                // draw polygon
                                // assign series color
                                blackBox = assignSeriesColor(s,g);
                                // draw the riser
                                new DetPolygon(m_Detectiv, new IdentObj(256, s), polygon,blackBox, m_rClip);
                                polygon = new Polygon();
                            }
                        }
                    }
                }
                startIndex = endIndex;
            }
        }
    }

	/**
	 * 2.5D counterpart of drawAreaRiserFromVector: besides the front outline it collects the top
	 * edge, the base edge and both end edges of each run, and draw25DPolygon extrudes them along
	 * the depth vector. bForwardSeries tells which direction the vectors were built in, and so
	 * which neighbour lies beneath a stacked area.
	 */
	protected void drawAreaRiserFromVector25D(Vector allVectPoints, RelativeAxisObj yAxisObj, int nZeroCoord, int baseCoord, boolean bForwardSeries) {
		int s = 0; // series index
		int g = 0; // group index
		int startIndex;
		int endIndex;

		// loop over series vectors
		int allVSize = allVectPoints.size();
		for (int j = 0; j < allVSize; j++) {
			// extract the series vector
			Vector seriesVect = (Vector) allVectPoints.elementAt(j);

			Vector facePoints = new Vector();
			Vector topPoints = new Vector();
			Vector leftPoints = new Vector();
			Vector rightPoints = new Vector();
			Vector bottomPoints = new Vector();

			startIndex = -1;
			endIndex = -1;
			// form contiguous groups of coordinates and draw the resulting area coordinates as polygon.
			boolean done = false;
			while (!done) {
				startIndex = getStartGroupInSeriesVect(seriesVect, startIndex + 1);
				endIndex = getEndGroupInSeriesVect(seriesVect, startIndex + 1);
				if (startIndex == -1) { // no more contiguous data of this series
					break;
				}

				// process only if more than one contiguous point
				if ((endIndex - startIndex) > 0) {
					// form a polygon and draw the area series
					for (int k = startIndex; k <= endIndex; k++) {
						PointInfo	info = (PointInfo)seriesVect.elementAt(k);
						s = info.series;
						g = info.group;
						// Top points follow the data line; left points get the run's first left
						// point and right points its last right point, each later paired with a
						// base point.
						facePoints.add(info.lt); // left point of contigous data point
						topPoints.add(info.lt);
						if (k == startIndex) {
							leftPoints.add(info.lt);
						}
						if (!info.lt.equals(info.rt)) {
							facePoints.add(info.rt); // right point of contigous data point
							topPoints.add(info.rt);
						}
						// get next positions.
						if (k == endIndex) {
							rightPoints.add(info.rt); //right point of the last contiguous data point
							PointInfo startInfo = (PointInfo)seriesVect.elementAt(startIndex);
							// The vector nearest the base is the first when series were walked
							// forwards and the last when backwards; it and all absolute areas drop
							// to the floor instead of resting on a neighbour.
							int closerToBase;
							if (bForwardSeries) {
								closerToBase = 0;
							} else {
								closerToBase = allVSize - 1;
							}
							if (!m_bAbsolute && (j != closerToBase)) {
								// stacked areas
								Vector seriesBelow;
								if (bForwardSeries) {
									seriesBelow = (Vector)allVectPoints.elementAt(j - 1); // data value
								} else {
									seriesBelow = (Vector)allVectPoints.elementAt(j + 1); // data value
								}
								// reverse order of points to form non-overlapping concave polygons
								PointInfo prevInfo;
								// Walking the neighbour backwards closes the face outline and
								// fills bottomPoints in reverse group order.
								for (int i = endIndex; i >= startIndex; i--) {
									prevInfo = (PointInfo)seriesBelow.elementAt(i); // data value
									facePoints.add(prevInfo.rt);
									bottomPoints.add(prevInfo.rt);
									if (i == endIndex) {
										rightPoints.add(prevInfo.rt);
									}
									if (i == startIndex) {
										leftPoints.add(prevInfo.lt);
									}
									if (!prevInfo.lt.equals(prevInfo.rt)) {
										facePoints.add(prevInfo.lt);
										bottomPoints.add(prevInfo.lt);
									}
								}

								facePoints.add(startInfo.lt);
							} else {
								// not stacked area, draw the verticals to the zero or baseline
								PointInfo endInfo = (PointInfo)seriesVect.elementAt(endIndex);
								Point bottomRight;
								Point bottomLeft;
								if (m_bHorz) {
									int x;
									if (m_bNonZeroBaseline && m_bAbsolute)
										x = m_baseLineYCoord;
									else if (wantRisersFromZero(yAxisObj))
										x = nZeroCoord;
									else
										x = baseCoord;
									bottomRight = new Point(x, endInfo.rt.y);
									bottomLeft = new Point(x, startInfo.lt.y);
								} else {
									int y;
									if (m_bNonZeroBaseline && m_bAbsolute)
										y = m_baseLineYCoord;
									else if (wantRisersFromZero(yAxisObj))
										y = nZeroCoord;
									else
										y = baseCoord;
									bottomRight = new Point(endInfo.rt.x, y);
									bottomLeft = new Point(startInfo.lt.x, y);
								}
								facePoints.add(bottomRight);
								facePoints.add(bottomLeft);
								leftPoints.add(bottomLeft);
								rightPoints.add(bottomRight);
								bottomPoints.add(bottomRight);
								bottomPoints.add(bottomLeft);

								// complete the polygon
								facePoints.add(startInfo.lt);
							}

							// draw polygon
							draw25DPolygon(facePoints, topPoints, leftPoints, rightPoints, bottomPoints, bForwardSeries, s, g);

							facePoints = new Vector();
							topPoints = new Vector();
							leftPoints = new Vector();
							rightPoints = new Vector();
							bottomPoints = new Vector();

						}
					}
				}
				startIndex = endIndex;
			}
			// Transparent markers are drawn once per series vector, using s from the last entry
			// read.
			if (!m_bMarkerDisplay && m_bTransparentMarkers)
		     		drawTransparentMarkersWithDepth(s, 3);
		}
	}


	/**
	 * @param seriesVect
	 * @param index
	 * @return the index of the first element from index on whose status is OK,
	 * otherwise -1.
	 */
	private	int		getStartGroupInSeriesVect(Vector seriesVect, int index)
	{
		// Linear scan from index; an index at or past the end returns -1 at once.
		for (int k = index; k < seriesVect.size(); k++) {
			PointInfo info = (PointInfo)seriesVect.elementAt(k);
			if (info.getStatus() == PointInfo.OK_STATUS) {
				return k;
			}
		}
		return -1;
	}


	/**
	 * @param seriesVect
	 * @param index
	 * @return the index - 1 of the first element from index on whose status is NULL,
	 * otherwise the last index of the series vector;
	 * -1 if index is past the end.
	 */
	private	int getEndGroupInSeriesVect(Vector seriesVect, int index)
	{
		// Returns index - 1 when the entry at index is itself NULL; callers treat end not greater
		// than start as a run too short to draw.
		for (int k = index; k < seriesVect.size(); k++) {
			PointInfo info = (PointInfo)seriesVect.elementAt(k);
            if (info.getStatus() == PointInfo.NULL_STATUS) {
                return (k - 1);
            } else if (k == (seriesVect.size() - 1)) {
                return k;
            }
		}
		return -1;
	}


    /**
     * Returns the entry for group g, reusing the last one only when it already belongs to g and
     * appending a new entry otherwise, so entries follow the order groups were visited; a group
     * met again after another would get a second entry.
     */
    private PointInfo getPointInfo(Vector series, int s, int g) {
        if (series.size() == 0) {
            PointInfo p = new PointInfo(s, g);
            series.add(p);
            return p;
        }
        PointInfo p = (PointInfo) series.lastElement();
        if (p.group == g) {
            return p;
        }
        p = new PointInfo(s, g);
        series.add(p);
        return p;
    }


	/**
	 * Emits the faces of one 2.5D area run: top strips (absolute or topmost stacked areas), bottom
	 * strips (absolute or lowest stacked), one end face, and the front face last. Every point is
	 * first moved to the front plane, and strips reach back by the depth vector dx, dy.
	 */
	private void draw25DPolygon(Vector facePoints, Vector topPoints, Vector leftPoints, Vector rightPoints, Vector bottomPoints, boolean bForwardSeries, int s, int g) {
		// assign series color
		BlackBoxIF blackBox = assignSeriesColor(s, g);
		double fIntensity = UNSHADED;
		double fIntensityTop = UNSHADED;
		double fIntensitySide = UNSHADED;
		double fIntensityBottom = UNSHADED;
		boolean bRightToLeft = (m_nDepthAngle > 90);
		boolean bShowLeftSide = ((bRightToLeft || m_bHorz));

		RelativeAxisObj yAxisObj = whichAxisForSeries(s, null);
		boolean bDescending = yAxisObj.isDescending();
		int nZeroCoord = (int) yAxisObj.getValueCoord(0);


        // get black box of missing data point
        BlackBoxIF riserBlackBox = getMissingDataBlackBox(s, g);
        if (riserBlackBox == null)
        	riserBlackBox = blackBox;
		BlackBoxIF blackBoxNew = riserBlackBox;

		// Depth faces use a copy of a BlackBoxObj with fill type 1, leaving the front face on the
		// original; other black box kinds are used as they are.
		if (riserBlackBox instanceof BlackBoxObj) {
			BlackBoxIF newBox = new BlackBoxObj((BlackBoxObj)riserBlackBox);
			newBox.setFillType(1);
			blackBoxNew = newBox;
		}

		Point ptFrontOffset, ptBackOffset;
	    int dx, dy;
	    if (wantDepthEffect()) {
	        ptBackOffset = m_seriesBackOffsets[s]; // offset from series baseline to back plane.
	        ptFrontOffset = m_seriesFrontOffsets[s]; // offset from series baseline to front plane.
	        dx = ptFrontOffset.x - ptBackOffset.x;
	        dy = ptFrontOffset.y - ptBackOffset.y;
	    } else {
	        ptFrontOffset = new Point(); // offset is zero
	        dx = 0;
	        dy = 0;
	    }

	    // create the front polygon.
	    Polygon polyFront = new Polygon();
	    Polygon polyTop = null;
	    Polygon polyBottom = null;

		Point p = null;
		// Face points are taken in order, so the front polygon keeps the outline built by
		// drawAreaRiserFromVector25D.
		for (int i = 0; i < facePoints.size(); i++) {
			p = (Point)facePoints.elementAt(i);
			polyFront.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
		}

		if (m_bAbsolute || isTopStackedArea(s)) {
			if (m_bColorAutoshadeRisers) {
				fIntensityTop = m_bHorz ? SHADING_SIDE : SHADING_TOP;
			}

			// Each consecutive pair of top points forms one quad; with the left side visible the
			// pairs are walked from last to first.
			if (!bShowLeftSide) {
				for (int j = 0; j < (topPoints.size() - 1); j++) {
					polyTop = new Polygon();
					p = (Point)topPoints.elementAt(j);
					polyTop.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					Point p2 = (Point)topPoints.elementAt(j + 1);
					polyTop.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
					polyTop.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
					polyTop.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
					polyTop.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					new DetPolygon(m_Detectiv, new IdentObj(314, s), polyTop, blackBoxNew, fIntensityTop);
				}
			} else {
				for (int j = topPoints.size() - 1; j > 0; j--) {
					polyTop = new Polygon();
					p = (Point)topPoints.elementAt(j);
					polyTop.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					Point p2 = (Point)topPoints.elementAt(j - 1);
					polyTop.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
					polyTop.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
					polyTop.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
					polyTop.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					new DetPolygon(m_Detectiv, new IdentObj(314, s), polyTop, blackBoxNew, fIntensityTop);
				}
			}
		}
		// Bottom strips take the same shade as top strips.
		if (m_bAbsolute || isBottomStackedArea(s)) {
			if (m_bColorAutoshadeRisers) {
				fIntensityBottom = m_bHorz ? SHADING_SIDE : SHADING_TOP;
			}

			if (!bShowLeftSide) {
				for (int j = 0; j < (bottomPoints.size() - 1); j++) {
					polyBottom = new Polygon();
					p = (Point)bottomPoints.elementAt(j);
					polyBottom.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					Point p2 = (Point)bottomPoints.elementAt(j + 1);
					polyBottom.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
					polyBottom.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
					polyBottom.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
					polyBottom.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					new DetPolygon(m_Detectiv, new IdentObj(316, s), polyBottom, blackBoxNew, fIntensityBottom);
				}
			} else {
				for (int j = bottomPoints.size() - 1; j > 0; j--) {
					polyBottom = new Polygon();
					p = (Point)bottomPoints.elementAt(j);
					polyBottom.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					Point p2 = (Point)bottomPoints.elementAt(j - 1);
					polyBottom.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
					polyBottom.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
					polyBottom.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
					polyBottom.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
					new DetPolygon(m_Detectiv, new IdentObj(316, s), polyBottom, blackBoxNew, fIntensityBottom);
				}
			}
		}
		// Only one end face is drawn: the left one when viewed from the right or on horizontal
		// graphs, else the right one. Each list holds at least a data point and a base point, so
		// elements 0 and 1 exist for every run passed in.
		if (bShowLeftSide) {
			Polygon polyLeft = new Polygon();
			p = (Point)leftPoints.elementAt(0);
			Point p2 = (Point)leftPoints.elementAt(1);
			polyLeft.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
			polyLeft.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
			polyLeft.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
			polyLeft.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
			polyLeft.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
			if (m_bColorAutoshadeRisers) {
				fIntensitySide = m_bHorz ? SHADING_TOP : SHADING_SIDE;
			}
			new DetPolygon(m_Detectiv, new IdentObj(315, s), polyLeft, blackBoxNew, fIntensitySide);
		} else {
			Polygon polyRight = new Polygon();
			p = (Point)rightPoints.elementAt(0);
			Point p2 = (Point)rightPoints.elementAt(1);
			polyRight.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
			polyRight.addPoint(p2.x - ptFrontOffset.x, p2.y - ptFrontOffset.y);
			polyRight.addPoint(p2.x - ptFrontOffset.x + dx, p2.y - ptFrontOffset.y + dy);
			polyRight.addPoint(p.x - ptFrontOffset.x + dx, p.y - ptFrontOffset.y + dy);
			polyRight.addPoint(p.x - ptFrontOffset.x, p.y - ptFrontOffset.y);
			if (m_bColorAutoshadeRisers) {
				fIntensitySide = m_bHorz ? SHADING_TOP : SHADING_SIDE;
			}
			new DetPolygon(m_Detectiv, new IdentObj(315, s), polyRight, blackBoxNew, fIntensitySide);
		}
		if (m_bColorAutoshadeRisers)
			fIntensity = SHADING_FRONT;
		new DetPolygon(m_Detectiv, new IdentObj(256, s), polyFront, riserBlackBox, fIntensity);

	}


	/**
	 * One group's place in an area outline: lt and rt are where the outline enters and leaves the
	 * group, equal unless clipping or a run start or end helper moved one of them; status NULL
	 * marks a gap that ends a run.
	 */
	private class PointInfo {
		public Point lt = null; 		// the point of the left position.
		public Point rt = null; 		// the point of the right position.
		public static final int NULL_STATUS = 0; // status of NULL.
		public static final int OK_STATUS = 1; // status of OK
		public int group = -1; 			// index oh the group variable.
		public int series = -1; 		// index of the series variable.
		/**
		 * New entries start OK; drawAreaRisers changes that with setStatus(NULL_STATUS).
		 */
		int status = OK_STATUS;			// indicate the status

		public PointInfo(int s, int g) {
			series = s;
			group = g;
		}
        public int getStatus() {
            return status;
        }
        public void setStatus(int stat) {
            status = stat;
        }
	}


}
