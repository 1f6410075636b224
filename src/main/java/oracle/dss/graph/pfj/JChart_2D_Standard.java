package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetLine;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.draw.TextStyleObj;
import oracle.dss.graph.pfj.math.CurveFitIF;
import oracle.dss.graph.pfj.math.FitExponential;
import oracle.dss.graph.pfj.math.FitLinear;
import oracle.dss.graph.pfj.math.FitLogarithmic;
import oracle.dss.graph.pfj.math.FP;
import oracle.dss.graph.pfj.math.FitQuadratic;
import oracle.dss.graph.pfj.math.FitGeometric;
import oracle.dss.graph.pfj.math.FitHyperbolic;
import oracle.dss.graph.pfj.math.FitModHyperbolic;
import oracle.dss.graph.pfj.math.FitModExponential;
import oracle.dss.graph.pfj.math.FitLogQuadratic;
import oracle.dss.graph.pfj.math.FitPolynomial;
import oracle.dss.graph.pfj.math.FitRational;

/**
 * Base of the charts with a group (ordinal) axis and value axes: lays out the frame and axes,
 * scales the value axes from the data (stacked sums for stacked types, split by AxisSplits for
 * bipolar ones), computes the value coordinates of stacked data, and draws the lines, markers,
 * data labels and fit lines of the series. The subclass draws the risers.
 */
public abstract class JChart_2D_Standard extends JChart_Base
{
    protected Rectangle m_rClip;
    protected Frame2DObj m_Frame;
    protected Axis2DObj m_O1Axis;
    protected Axis2DObj m_Y1Axis;
    protected Axis2DObj m_Y2Axis;
    protected SeriesEnumerator m_sEnumForward;
    protected boolean m_bHorz;
    protected boolean m_bAbsolute;
    protected boolean m_bColorAutoshadeRisers = true;
    protected boolean m_bWantRiserBorder = true;
    protected boolean m_bMarkerDisplay;
    protected boolean m_bDataTextDisplay;
    protected boolean m_autoGradient;
    protected boolean m_smallMarker;
    protected boolean m_bExtendToFrameEdge;
    protected boolean m_bIsThisAComboWithBar;
    protected int m_nDepthAngle;
    protected int m_nDepthRadius;
    protected int m_nDepthPlanes = 1;
    protected int[] m_seriesPlanes;
    protected int[] m_seriesTypes;
    protected int[][] m_numYCoords;
    protected boolean[][] m_dataOK;
    protected int[][] m_ordCoords;
    protected int m_barThickCoord;
    protected String[][] m_DataLabel;
    /** Draw objects that go over the risers: the reference line texts. */
    private Vector m_overlays = new Vector();

    private static final int MARKER_ID = 261;

    /** Coordinates of the point of series s in group g (centre of the riser spot, value end). */
    protected abstract Point getCoords(int s, int g);

    /** Fills m_numYCoords and m_dataOK for absolute charts. */
    protected abstract void calcDataAbsolute();

    /** Background, titles, legend, then frame and axes, then the value coordinates of the data. */
    public void calc()
    {
        copyParams();
        super.calc();
        Perspective p = m_Perspective;
        Rectangle rFrame = p.getRect(p.getFrame());
        int dx = 0, dy = 0;
        if (m_nDepthRadius > 0 && m_gt.wantDepthEffect())
        {
            // the radius is a percentage of a third of the frame width, as the label layout reads it
            int r = rFrame.width / 3 * m_nDepthRadius / 100;
            dx = (int) (r * Math.cos(Math.toRadians(m_nDepthAngle)));
            dy = (int) (r * Math.sin(Math.toRadians(m_nDepthAngle)));
            rFrame.width -= Math.abs(dx);
            rFrame.height -= dy;
            if (dx < 0)
                rFrame.x -= dx;
        }
        m_rClip = rFrame.union(new Rectangle(rFrame.x + dx, rFrame.y + dy, rFrame.width, rFrame.height));
        m_Frame = new Frame2DObj(p, rFrame, dx, dy);
        m_Frame.calc();
        calcAxes(rFrame);
        if (m_bAbsolute)
            calcDataAbsolute();
        else
            calcDataStacked();
    }

    public void calcOverlays()
    {
        m_Detectiv.getVectorList().addAll(m_overlays);
    }

    /** Copies the options of the Perspective that the drawing reads. */
    protected void copyParams()
    {
        Perspective p = m_Perspective;
        m_bHorz = m_gt.isHorizontal();
        m_bAbsolute = m_gt.isAbsolute();
        m_nDepthRadius = p.getDepthRadius();
        m_nDepthAngle = p.getDepthAngle();
        m_autoGradient = p.getAutoGradient();
        m_bMarkerDisplay = p.getMarkerDisplay();
        m_bDataTextDisplay = p.getDataTextDisplay();
        m_bExtendToFrameEdge = m_gt.getRiserType() == 3;
        m_sEnumForward = getResetSeriesEnumerator(true);
        m_seriesPlanes = new int[m_nTotalSeries];
        m_seriesTypes = new int[m_nTotalSeries];
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            int nType = p.getSeriesType(p.getSeries(s));
            m_seriesTypes[s] = nType != 0 ? nType : m_gt.getRiserType();
        }
        m_bIsThisAComboWithBar = isComboWithBar();
    }

    // ------------------------------------------------------------ axes

    private void calcAxes(Rectangle rFrame)
    {
        Perspective p = m_Perspective;
        int nStart = m_bHorz ? rFrame.x : rFrame.y;
        int nLength = m_bHorz ? rFrame.width : rFrame.height;
        int[] offsets = {0, 0};
        int[] sizes = {100, 100};
        if (m_gt.isBipolar())
        {
            AxisSplits splits = new AxisSplits(p);
            splits.calc();
            offsets = splits.getAxisOffsets();
            sizes = splits.getAxisSizes();
        }
        m_Y1Axis = createValueAxis(0, p.getY1Axis(), new IdentObj(Perspective.Y1_MAJOR), nStart + nLength * offsets[0] / 100,
                                   nLength * sizes[0] / 100, rFrame);
        if (m_gt.isDualY())
            m_Y2Axis = createValueAxis(1, p.getY2Axis(), new IdentObj(Perspective.Y2_MAJOR),
                                       nStart + nLength * offsets[1] / 100, nLength * sizes[1] / 100, rFrame);
        int nOrdStart = m_bHorz ? rFrame.y : rFrame.x;
        int nOrdLength = m_bHorz ? rFrame.height : rFrame.width;
        // groups run left to right, or top to bottom on horizontal charts
        m_O1Axis = new Axis2DObj(p, m_Access, new AxisTemplate(6, new IdentObj(Perspective.O1_AXIS),
                                 new IdentObj(Perspective.O1_MAJOR)), null, !m_bHorz, !m_bHorz, nOrdStart, nOrdLength);
        m_O1Axis.setScale(0, Math.max(1, m_nTotalGroups - (m_bExtendToFrameEdge ? 1 : 0)), 1);
        m_O1Axis.m_rFrame = rFrame;
        m_O1Axis.calc();
        m_Y1Axis.calc();
        if (m_Y2Axis != null)
            m_Y2Axis.calc();
        for (int i = 0; i < p.getReferenceLineVector().size(); i++)
        {
            ReferenceLineObj line = (ReferenceLineObj) p.getReferenceLineVector().elementAt(i);
            Axis2DObj axis = line.getAxisID() == 1 ? m_Y2Axis : m_Y1Axis;
            IdentObj id = p.getReferenceLine(line.getIdentObj(), line.getIndex());
            if (axis == null || !p.getDisplay(id))
                continue;
            axis.calcLineOnFrame(p.getLineStyle(id), p.getReferenceLineValue(id), id, new BlackBoxObj(p, id), 0);
            if (p.getTextString(id).length() == 0)
                continue;
            // its text, in its colour, at the far end of the line: above it, or right of it on horizontal charts
            int c = (int) axis.getValueCoord(p.getReferenceLineValue(id));
            Rectangle r = m_bHorz ? new Rectangle(c + 200, rFrame.y + rFrame.height - 1500, 6000, 1400)
                                  : new Rectangle(rFrame.x + rFrame.width - 6200, c + 100, 6000, 1400);
            m_overlays.addElement(new DetLabel(null, id, p.getTextString(id), r, p.getTextStyle(id, m_bHorz ? 0 : 2, m_bHorz ? 0 : 2),
                                               new BlackBoxObj(p, id), false));
        }
        calcGroupLabels(rFrame);
        calcAxisTitles(rFrame);
    }

    private RelativeAxisObj createValueAxis(int nAxis, IdentObj axis, IdentObj major, int nStart, int nLength, Rectangle rFrame)
    {
        double[] range = calcDataRange(nAxis);
        RelativeAxisObj a = new RelativeAxisObj(m_Perspective, m_Access, new AxisTemplate(nAxis, axis, major),
                                                new MinMaxObj(range[0], range[1]), m_bHorz,
                                                !m_Perspective.getAxisDescending(axis), nStart, nLength);
        a.m_rFrame = rFrame;
        return a;
    }

    /** The scale {min, max, step} value axis nAxis (0 Y1, 1 Y2) is drawn with. */
    public double[] getValueScale(int nAxis)
    {
        copyParams();
        Axis2DObj a = createValueAxis(nAxis, nAxis == 0 ? m_Perspective.getY1Axis() : m_Perspective.getY2Axis(),
                                      new IdentObj(nAxis == 0 ? Perspective.Y1_MAJOR : Perspective.Y2_MAJOR), 0, 0, null);
        return new double[] {a.m_fScaleMin, a.m_fScaleMax, a.m_fScaleStep};
    }

    /** Lowest and highest value the series of an axis reach: values, or stack sums for stacked types. */
    private double[] calcDataRange(int nAxis)
    {
        double fMin = 0, fMax = 0, fRun = 0;
        for (int g = 0; g < m_nTotalGroups; g++)
        {
            double[] sums = new double[8];
            for (int s = 0; s < m_nTotalSeries; s++)
            {
                DatumObj d = getDataValue(s, g, DataItem.DI_GENERAL);
                if (!d.m_bOK || getAxisAssignment(s) != nAxis)
                    continue;
                double v = stackValue(s, g, d.m_fValue);
                if (m_bAbsolute)
                    fRun = v;
                else if (m_gt.isWaterfall())
                    fRun += v;
                else
                    fRun = sums[m_seriesTypes[s] * 2 + (v < 0 ? 1 : 0)] += v;
                fMin = Math.min(fMin, fRun);
                fMax = Math.max(fMax, fRun);
            }
        }
        if (m_gt.isPercent())
            fMax = Math.max(fMax, 100);
        return new double[] {fMin, fMax};
    }

    /** The value of a point as stacked: its share of the group total, in percent, on percent types. */
    private double stackValue(int s, int g, double v)
    {
        if (!m_gt.isPercent())
            return v;
        double fTotal = 0;
        for (int t = 0; t < m_nTotalSeries; t++)
        {
            DatumObj d = getDataValue(t, g, DataItem.DI_GENERAL);
            if (d.m_bOK && getAxisAssignment(t) == getAxisAssignment(s) && m_seriesTypes[t] == m_seriesTypes[s])
                fTotal += Math.abs(d.m_fValue);
        }
        return fTotal == 0 ? 0 : v * 100 / fTotal;
    }

    /** Group labels under (or, on horizontal charts, beside) the frame; nested labels add a row per outer level, each label spanning its groups. */
    private void calcGroupLabels(Rectangle rFrame)
    {
        Perspective p = m_Perspective;
        IdentObj id = p.getO1Label();
        if (!p.getDisplay(id))
            return;
        TDGNestedLabel nested = (TDGNestedLabel) p.getO1LabelCallBack();
        int nLevels = nested == null ? 1 : nested.getNumLevels();
        int h = 1300;
        double fSlot = Math.abs(m_O1Axis.getValueCoord(1) - m_O1Axis.getValueCoord(0));
        for (int nLevel = 0; nLevel < nLevels; nLevel++)
        {
            int nLabels = nLevel == 0 ? m_nTotalGroups : nested.getNumLabelsOnLevel(nLevel);
            int nStart = 0;
            for (int k = 0; k < nLabels; k++)
            {
                int nSpan = nLevel == 0 ? 1 : nested.getLabelGrouping(nStart, nLevel - 1);
                String text = nLevel == 0 ? p.getGroupLabel(k) : nested.getLabel(k, nLevel);
                int c = (int) m_O1Axis.getValueCoord(nStart + (m_bExtendToFrameEdge ? (nSpan - 1) / 2.0 : nSpan / 2.0));
                int w = (int) (fSlot * nSpan);
                Rectangle r = m_bHorz ? new Rectangle(rFrame.x - 5000 * (nLevel + 1), c - w / 2, 4700, w)
                                      : new Rectangle(c - w / 2, rFrame.y - 300 - h * (nLevel + 1), w, h);
                new DetLabel(m_Detectiv, new IdentObj(Perspective.O1_LABEL, IdentObj.NA, k), text, r,
                             p.getTextStyle(id, m_bHorz ? 2 : 1, m_bHorz ? 1 : 0), new BlackBoxObj(p, id), false);
                nStart += nSpan;
            }
        }
    }

    private void calcAxisTitles(Rectangle rFrame)
    {
        Perspective p = m_Perspective;
        IdentObj[] ids = {p.getO1Title(), p.getY1Title(), p.getY2Title()};
        Rectangle[] rects = {new Rectangle(rFrame.x, rFrame.y - 3900, rFrame.width, 1800),
                             new Rectangle(rFrame.x - 6200, rFrame.y, 1800, rFrame.height),
                             new Rectangle(rFrame.x + rFrame.width + 4600, rFrame.y, 1800, rFrame.height)};
        if (m_bHorz)
        {
            rects[0] = new Rectangle(rFrame.x - 7400, rFrame.y, 1800, rFrame.height);
            rects[1] = new Rectangle(rFrame.x, rFrame.y - 4000, rFrame.width, 1800);
            rects[2] = new Rectangle(rFrame.x, rFrame.y + rFrame.height + 2000, rFrame.width, 1800);
        }
        for (int i = 0; i < ids.length; i++)
        {
            if (!p.getDisplay(ids[i]) || (i == 2 && m_Y2Axis == null))
                continue;
            if (p.getProperties().get(new LookKeyObj(ids[i], Attr.Rect)) == null)
                p.putToLookNoCalc(ids[i], Attr.Rect, rects[i], false);
            new TitleObj(p, ids[i]).calc();
        }
    }

    // ------------------------------------------------------------ ordinal coordinates

    /** Places the risers along the group axis: bars side by side (one slot per bar series) or stacked. */
    protected void calcOrdinalCoords()
    {
        m_ordCoords = new int[m_nTotalSeries][m_nTotalGroups];
        int nBars = 0;
        for (int s = 0; s < m_nTotalSeries; s++)
            if (m_seriesTypes[s] == 1)
                nBars++;
        int nSlots = (m_bAbsolute && m_gt.isRiserBar()) ? Math.max(1, nBars) : 1;
        double fSlot = Math.abs(m_O1Axis.getValueCoord(1) - m_O1Axis.getValueCoord(0));
        m_barThickCoord = (int) (fSlot * (nSlots > 1 ? 0.8 : 0.6) / nSlots);
        for (int g = 0; g < m_nTotalGroups; g++)
        {
            double fCentre = m_O1Axis.getValueCoord(g + (m_bExtendToFrameEdge ? 0 : 0.5));
            int nBar = 0;
            for (int s = 0; s < m_nTotalSeries; s++)
            {
                if (!m_gt.isRiserBar())
                    m_ordCoords[s][g] = (int) fCentre;
                else if (m_seriesTypes[s] == 1 && nSlots > 1)
                {
                    int nPos = m_bHorz ? nSlots - 1 - nBar : nBar;
                    m_ordCoords[s][g] = (int) (fCentre - nSlots * m_barThickCoord / 2.0) + nPos * m_barThickCoord;
                    nBar++;
                }
                else
                    m_ordCoords[s][g] = (int) fCentre - m_barThickCoord / 2;
            }
        }
    }

    /** Ordinal coordinates when bars share the chart with lines or areas. */
    protected void calcBarOrdinalCoords()
    {
        calcOrdinalCoords();
    }

    protected int calcRisersPerPixel()
    {
        int nPixels = Math.max(1, m_bHorz ? m_Perspective.getVC().virtToDestHeight(m_rClip.height)
                                          : m_Perspective.getVC().virtToDestWidth(m_rClip.width));
        return (int) Math.ceil((double) m_nSeries * m_nGroups / nPixels);
    }

    protected double calcFrontOffset(int nPlane, int nPlanes) { return (double) nPlane / nPlanes; }
    protected double calcBackOffset(int nPlane, int nPlanes) { return (double) (nPlane + 1) / nPlanes; }

    // ------------------------------------------------------------ data and series

    public DatumObj getDataValue(int s, int g, int nItem)
    {
        return m_Access.getDatum(s, g);
    }

    /** The value coordinates of stacked types: each point at its stack's running sum (per sign, per riser type). */
    protected void calcDataStacked()
    {
        m_numYCoords = new int[m_nTotalSeries][m_nTotalGroups];
        m_dataOK = new boolean[m_nTotalSeries][m_nTotalGroups];
        m_DataLabel = m_bDataTextDisplay ? new String[m_nTotalSeries][m_nTotalGroups] : null;
        double[] run = new double[2];
        for (int g = 0; g < m_nTotalGroups; g++)
        {
            double[][] sums = new double[2][8];
            for (int s = 0; s < m_nTotalSeries; s++)
            {
                DatumObj d = getDataValue(s, g, DataItem.DI_GENERAL);
                int nAxis = getAxisAssignment(s);
                RelativeAxisObj axis = whichAxisForSeries(s, null);
                double v = d.m_bOK ? stackValue(s, g, d.m_fValue) : 0;
                double fSum;
                if (m_gt.isWaterfall())
                    fSum = run[nAxis] += v;
                else
                {
                    int nStack = m_seriesTypes[s] * 2 + (v < 0 ? 1 : 0);
                    fSum = sums[nAxis][nStack] += v;
                }
                m_dataOK[s][g] = d.m_bOK;
                m_numYCoords[s][g] = (int) axis.getValueCoord(fSum);
                if (m_DataLabel != null)
                    m_DataLabel[s][g] = formatDataValue(s, g, d.m_fValue);
            }
        }
    }

    private String formatDataValue(int s, int g, double v)
    {
        return m_Perspective.formatDataValue(s, g, getAxisAssignment(s), v);
    }

    /** 0 for Y1, 1 for Y2 (dual-Y types only). */
    public int getAxisAssignment(int s)
    {
        return m_gt.isDualY() ? m_Perspective.getSeriesAxis(m_Perspective.getSeries(s)) : 0;
    }

    public int axisAssignedToSeries(int s, int nItem)
    {
        return getAxisAssignment(s);
    }

    public RelativeAxisObj whichAxisForSeries(int s, Object item)
    {
        return (RelativeAxisObj) (getAxisAssignment(s) == 1 ? m_Y2Axis : m_Y1Axis);
    }

    /** The series stacked under s on the same axis with the same riser, or -2 when s is the first. */
    public int prevSeriesForAxis(int s, Axis2DObj axis)
    {
        for (int t = s - 1; t >= 0; t--)
            if (whichAxisForSeries(t, null) == axis && m_seriesTypes[t] == m_seriesTypes[s])
                return t;
        return -2;
    }

    /** As prevSeriesForAxis, counting only valid points in group g on the same side of zero. */
    public int prevSeriesForAxis(int s, int g, Axis2DObj axis, boolean bNeg)
    {
        for (int t = s - 1; t >= 0; t--)
        {
            DatumObj d = getDataValue(t, g, DataItem.DI_GENERAL);
            if (whichAxisForSeries(t, null) == axis && m_seriesTypes[t] == m_seriesTypes[s] && d.m_bOK
                && (d.m_fValue < 0) == bNeg)
                return t;
        }
        return -2;
    }

    /** Off-scale values are drawn clipped, never dropped. */
    public boolean isIgnoredOffScale(RelativeAxisObj axis, double fValue)
    {
        return false;
    }

    /** Whether risers on this axis grow from zero; the value axes are RelativeAxisObj, whose rule the subclass gives. */
    protected boolean wantRisersFromZero(Axis2DObj yAxisObj)
    {
        return wantRisersFromZero((RelativeAxisObj) yAxisObj);
    }

    protected boolean wantRisersFromZero(RelativeAxisObj yAxisObj)
    {
        return false;
    }

    public boolean isComboWithBar()
    {
        boolean bBar = false, bOther = false;
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            bBar |= m_seriesTypes[s] == 1;
            bOther |= m_seriesTypes[s] != 1;
        }
        return bBar && bOther;
    }

    public SeriesEnumerator getResetSeriesEnumerator() { return getResetSeriesEnumerator(true); }
    public SeriesEnumerator getResetSeriesEnumerator(boolean bForward) { return new SeriesEnumerator(m_nTotalSeries, bForward); }
    public GroupsEnumerator getResetGroupsEnumerator() { return new GroupsEnumerator(m_Perspective, m_Access, true); }

    /** The IdentObj of the riser of series s in group g. */
    public IdentObj assignSeriesIdent(int s, int g)
    {
        int nObj = m_seriesTypes[s] == 1 ? 277 : m_seriesTypes[s] == 2 ? Perspective.LINE_RISER : Perspective.AREA_RISER;
        return new IdentObj(nObj, s, g);
    }

    public BlackBoxIF assignSeriesColor(int s, int g)
    {
        return new BlackBoxObj(m_Perspective, assignSeriesIdent(s, g));
    }

    /** Missing points have no look of their own. */
    public BlackBoxIF getMissingDataBlackBox(int s, int g)
    {
        return null;
    }

    // ------------------------------------------------------------ geometry helpers

    /** x where the line through p0 and p1 reaches y. */
    protected double calcxPosition(Point p0, Point p1, int y)
    {
        return p0.y == p1.y ? p0.x : p0.x + (double) (y - p0.y) * (p1.x - p0.x) / (p1.y - p0.y);
    }

    /** y where the line through p0 and p1 reaches x. */
    protected double calcyPosition(Point p0, Point p1, int x)
    {
        return p0.x == p1.x ? p0.y : p0.y + (double) (x - p0.x) * (p1.y - p0.y) / (p1.x - p0.x);
    }

    /** Start of a run of area points: the clipped first point. */
    protected Point checkStartPointVertical(Point start, int s, int g, Point clipped) { return new Point(clipped); }
    protected Point checkStartPointHorizontal(Point start, int s, int g, Point clipped) { return new Point(clipped); }
    /** End of a run of area points: the clipped last point. */
    protected Point checkEndPointVertical(Point end, int s, int g, Point clipped) { return new Point(clipped); }
    protected Point checkEndPointHorizontal(Point end, int s, int g, Point clipped) { return new Point(clipped); }

    // ------------------------------------------------------------ lines, markers, labels, fit lines

    /** Joins the valid neighbouring points of each line series; a width of 0 is no line. */
    protected void drawLines(boolean bDepth)
    {
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            if (m_seriesTypes[s] != 2)
                continue;
            for (int g = 0; g + 1 < m_nTotalGroups; g++)
            {
                IdentObj id = assignSeriesIdent(s, g);
                if (!m_dataOK[s][g] || !m_dataOK[s][g + 1] || m_Perspective.getLineWidth(id) == 0)
                    continue;
                Point p0 = getCoords(s, g), p1 = getCoords(s, g + 1);
                new DetLine(m_Detectiv, id, p0.x, p0.y, p1.x, p1.y, assignSeriesColor(s, g), m_rClip,
                            m_Perspective.getLineWidth(id), m_Perspective.getLineStyle(id));
            }
        }
    }

    protected void drawMarkers()
    {
        for (int s = 0; s < m_nTotalSeries; s++)
            if (m_bMarkerDisplay && m_seriesTypes[s] == 2)
                drawSeriesMarkers(s, new Point(), 0);
    }

    protected void drawMarkersWithDepth(int s, boolean bConnected)
    {
        if (m_bMarkerDisplay)
            drawSeriesMarkers(s, m_Frame.getDepthOffset(calcFrontOffset(m_seriesPlanes[s], m_nDepthPlanes)), 0);
    }

    /** Invisible markers, kept for hit testing, on the series of riser type nType. */
    protected void drawTransparentMarkers(int nType)
    {
        for (int s = 0; s < m_nTotalSeries; s++)
            if (m_seriesTypes[s] == nType)
                drawSeriesMarkers(s, new Point(), 5);
    }

    protected void drawTransparentMarkersWithDepth(int s, int nType)
    {
        drawSeriesMarkers(s, m_Frame.getDepthOffset(calcFrontOffset(m_seriesPlanes[s], m_nDepthPlanes)), 5);
    }

    private void drawSeriesMarkers(int s, Point offset, int nDrawType)
    {
        int nSize = m_Perspective.getMarkerSizeDefault();
        int w = m_Perspective.getVC().destToVirtWidth(nSize), h = m_Perspective.getVC().destToVirtHeight(nSize);
        for (int g = 0; g < m_nTotalGroups; g++)
        {
            if (!m_dataOK[s][g])
                continue;
            Point pt = getCoords(s, g);
            new DetRect(m_Detectiv, new IdentObj(MARKER_ID, s, g), new Rectangle(pt.x - offset.x - w / 2,
                        pt.y - offset.y - h / 2, w, h), assignSeriesColor(s, g), m_rClip, nDrawType);
        }
    }

    /** Writes each point's data label beyond its value end. */
    protected void drawDataValues()
    {
        Perspective p = m_Perspective;
        IdentObj id = new IdentObj(Perspective.DATA_LABEL);
        TextStyleObj style = p.getTextStyle(id, 1, 1);
        FontMetrics fm = p.getGraphicsContext().getFontMetrics(style.getFont(p.getVC()));
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            for (int g = 0; g < m_nTotalGroups; g++)
            {
                if (!m_dataOK[s][g] || m_DataLabel == null || m_DataLabel[s][g] == null)
                    continue;
                String text = m_DataLabel[s][g];
                Dimension dim = p.getVC().destToVirt(new Dimension(fm.stringWidth(text) + 4, TextStyleObj.getFontHeight(fm)));
                Point pt = getCoords(s, g);
                DataTextPosition pos = new DataTextPosition(1, p.getGraphType(), null, 0, pt, dim,
                    getDataValue(s, g, DataItem.DI_GENERAL).m_fValue, 0, 0, m_bHorz, true, 0, 0, m_bIsThisAComboWithBar,
                    0, false, false, 0, 0, p);
                new DetLabel(m_Detectiv, new IdentObj(Perspective.DATA_LABEL, s, g), text, pos.calcPosition(), style,
                             new BlackBoxObj(p, id), false);
            }
        }
    }

    /**
     * The curve model of a fit line type (1 linear, 2 exponential, 3 logarithmic, 4 quadratic, 5 geometric,
     * 6 hyperbolic, 7 modified hyperbolic, 8 modified exponential, 9 log-quadratic, 10 cubic polynomial,
     * 11 rational), or null.
     */
    static CurveFitIF getCurveFit(int nModel)
    {
        switch (nModel)
        {
            case 1: return new FitLinear();
            case 2: return new FitExponential();
            case 3: return new FitLogarithmic();
            case 4: return new FitQuadratic();
            case 5: return new FitGeometric();
            case 6: return new FitHyperbolic();
            case 7: return new FitModHyperbolic();
            case 8: return new FitModExponential();
            case 9: return new FitLogQuadratic();
            case 10: return new FitPolynomial(3);
            case 11: return new FitRational();
            default: return null;
        }
    }

    /** Draws, for each series with a fit line set, the least-squares curve through its points (x is the group index). */
    protected void drawFitLines()
    {
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            CurveFitIF fit = getCurveFit(m_Perspective.getFitLine(m_Perspective.getSeries(s)));
            if (fit == null)
                continue;
            int n = 0;
            double[] xs = new double[m_nTotalGroups], ys = new double[m_nTotalGroups];
            for (int g = 0; g < m_nTotalGroups; g++)
            {
                DatumObj d = getDataValue(s, g, DataItem.DI_GENERAL);
                if (d.m_bOK)
                {
                    xs[n] = g + 1;
                    ys[n++] = d.m_fValue;
                }
            }
            double[] a = fitCurve(fit, xs, ys, n);
            if (a == null)
                continue;
            IdentObj id = new IdentObj(Perspective.FIT_LINE, s);
            RelativeAxisObj axis = whichAxisForSeries(s, null);
            Point prev = null;
            for (int i = 0; i <= 40; i++)
            {
                double x = 1 + (m_nTotalGroups - 1) * i / 40.0;
                double y = fit.compute(x, a);
                int c = (int) m_O1Axis.getValueCoord(x - (m_bExtendToFrameEdge ? 1 : 0.5));
                Point pt = m_bHorz ? new Point((int) axis.getValueCoord(y), c) : new Point(c, (int) axis.getValueCoord(y));
                if (prev != null && !Double.isNaN(y))
                    new DetLine(m_Detectiv, id, prev.x, prev.y, pt.x, pt.y, new BlackBoxObj(m_Perspective, id), m_rClip,
                                m_Perspective.getLineWidth(id), 1);
                prev = Double.isNaN(y) ? null : pt;
            }
        }
    }

    /** The value label texts of Y1 and Y2, as the axes will draw them. */
    protected Vector[] getAxisLabels()
    {
        Vector[] labels = super.getAxisLabels();
        for (int nAxis = 0; nAxis < (m_gt.isDualY() ? 2 : 1); nAxis++)
        {
            Axis2DObj axis = createValueAxis(nAxis, nAxis == 0 ? m_Perspective.getY1Axis() : m_Perspective.getY2Axis(),
                                             new IdentObj(nAxis == 0 ? Perspective.Y1_MAJOR : Perspective.Y2_MAJOR), 0, 1, null);
            labels[nAxis] = new Vector();
            for (int i = 0; i <= axis.getNumMajorGrids(); i++)
                labels[nAxis].addElement(axis.getLabelText(i));
        }
        return labels;
    }

    /**
     * Least-squares coefficients (1-based) of the model through the first n points: the normal
     * equations of the basis functions against the transformed y, solved by Gaussian elimination
     * with partial pivoting, then transformed back. Null when the points do not determine them.
     */
    static double[] fitCurve(CurveFitIF fit, double[] x, double[] y, int n)
    {
        int m = fit.numCoeffs();
        double[][] ata = new double[m + 1][m + 2];
        double[] basis = new double[m + 1];
        try
        {
            for (int i = 0; i < n; i++)
            {
                fit.eval(x[i], basis);
                double ty = fit.transformY(y[i]);
                for (int j = 1; j <= m; j++)
                {
                    for (int k = 1; k <= m; k++)
                        ata[j][k] += basis[j] * basis[k];
                    ata[j][m + 1] += basis[j] * ty;
                }
            }
        }
        catch (AssertionException e)
        {
            return null; // a value outside the model's domain, such as y <= 0 for an exponential
        }
        for (int c = 1; c <= m; c++)
        {
            int piv = c;
            for (int r = c + 1; r <= m; r++)
                if (Math.abs(ata[r][c]) > Math.abs(ata[piv][c]))
                    piv = r;
            double[] t = ata[c]; ata[c] = ata[piv]; ata[piv] = t;
            if (!FP.nonzero(ata[c][c]))
                return null;
            for (int r = 1; r <= m; r++)
            {
                if (r == c)
                    continue;
                double f = ata[r][c] / ata[c][c];
                for (int k = c; k <= m + 1; k++)
                    ata[r][k] -= f * ata[c][k];
            }
        }
        double[] a = new double[m + 1];
        for (int j = 1; j <= m; j++)
            a[j] = fit.invTransformCoeff(j, ata[j][m + 1] / ata[j][j]);
        return a;
    }
}
