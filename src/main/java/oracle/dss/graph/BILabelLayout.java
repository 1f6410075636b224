package oracle.dss.graph;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.bali.ewt.util.LocaleUtils;
import oracle.dss.graph.pfj.Access;
import oracle.dss.graph.pfj.Attr;
import oracle.dss.graph.pfj.AutoLabelLayout;
import oracle.dss.graph.pfj.CircularAxisObj;
import oracle.dss.graph.pfj.DataRange;
import oracle.dss.graph.pfj.DateGroupLabels;
import oracle.dss.graph.pfj.JChart_2D_Circular;
import oracle.dss.graph.pfj.JChart_Base;
import oracle.dss.graph.pfj.LegendObj;
import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.ReferenceLineObj;
import oracle.dss.graph.pfj.TitleObj;
import oracle.dss.graph.pfj.VC;
import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.draw.TextStyleObj;

/**
 * Automatic layout for titles, legend, O1 labels and data axis labels. Everything works in virtual
 * coordinates from -16000 to 16000, where y grows upward. Results are written with
 * putToLookNoCalc, passing !m_reset.
 */
public class BILabelLayout
implements AutoLabelLayout
{
  public BILabelLayout(Graph graph)
  {
    this.m_graph = graph;
  }
  
  public boolean isAutoLayoutEnabled()
  {
    return (this.m_reset) || (this.m_graph.getAutoLayout() == 1) || (this.m_graph.getAutoLayout() == 2);
  }
  
  /**
   * Only stores the flag; the next adjustProperties reads it. Nothing in this class sets it back
   * to false.
   */
  public void doAutoLayoutAndReset(boolean setDefaults)
  {
    this.m_reset = setDefaults;
  }
  
  /**
   * Matches by object id. Any object that is not the legend area, the O1 label or id 295 is
   * reported as an axis title.
   */
  public void logTruncatedError(IdentObj obj)
  {
    if (obj.getObjectID() == this.m_graph.getPFJ().getLegendArea().getObjectID())
    {
      this.m_graph.processAlertEvent(0);
      this.m_graph.getErrorHandler().log("legend text truncated", getClass().getName(), "logTruncatedError");
    }
    else if (obj.getObjectID() == this.m_graph.getPFJ().getO1Label().getObjectID())
    {
      this.m_graph.processAlertEvent(13);
      this.m_graph.getErrorHandler().log("O1 Labels truncated", getClass().getName(), "logTruncatedError");
    }
    else if (obj.getObjectID() == 295)
    {
      this.m_graph.processAlertEvent(14);
      this.m_graph.getErrorHandler().log("Slice Labels truncated", getClass().getName(), "logTruncatedError");
    }
    else
    {
      this.m_graph.processAlertEvent(2);
      this.m_graph.getErrorHandler().log("axis title truncated", getClass().getName(), "logTruncatedError");
    }
  }
  
  public void logAllMarkersError()
  {
    this.m_graph.processAlertEvent(1);
    this.m_graph.getErrorHandler().log("All legend markers are not displayed", getClass().getName(), "logAllMarkersError");
  }
  
  /**
   * Types 0 to 14 other than 12 are left alone and return false. Type 12 only gets automatic
   * legend placement. For all other types, layout runs when any part no longer fits, then fixed
   * label and title settings are written.
   */
  public boolean adjustProperties(Perspective pfj, Access access, JChart_Base baseChart, int o1OrdinateType, LegendObj legend, TitleObj title, TitleObj subtitle, TitleObj footnote, Vector[] labels, Object context)
  {
    int graphType = this.m_graph.getGraphType();
    // Must run before the early return and the checks, which read m_legendDisplay.
    _setLegendDisplayed(legend);
    if ((graphType >= 0) && (graphType <= 14) && (graphType != 12)) {
      return false;
    }
    Graphics g = pfj.getGraphicsContext();
    boolean isBLAWithO1Axis = pfj.getJGraphType().getAxisDescriptor().hasO1();
    boolean isCircular = baseChart instanceof JChart_2D_Circular;
    // The checks short-circuit, and isO1LabelsLayoutValid also stores the visible O1 labels in the
    // context. That happens only when the title, legend and earlier checks all pass, so
    // doO1LabelsAutoLayout must still handle a context with no labels. Type 12, a reset or auto
    // layout mode 2 always re-lays out.
    if ((graphType == 12) || (this.m_reset) || (this.m_graph.getAutoLayout() == 2) || (!_isTitlesLayoutValid(pfj, g)) || (!_isLegendLayoutValid(pfj, legend, g)) || ((isBLAWithO1Axis) && (!isO1LabelsLayoutValid(pfj, g, access, o1OrdinateType, context, isCircular, this.m_graph))) || (!isDataAxisLayoutValid(pfj, g, labels, context, this.m_graph, isCircular)))
    {
      // Margins are 10 device px converted to virtual units and must be set before titles and
      // legend are placed. Type 12 returns before they are read.
      if (graphType != 12)
      {
        pfj.setAdditionalBottomAxisMargin(0);
        VC vc = pfj.getVC();
        this.m_graphMarginV = vc.destToVirtHeight(10);
        this.m_graphMarginH = vc.destToVirtWidth(10);
        this.m_graphLegendGapV = vc.destToVirtHeight(10);
        this.m_graphLegendGapH = vc.destToVirtWidth(10);
      }
      int position;
      // With a reset the computed position becomes the legend's real position; otherwise only the
      // automatic position is recorded.
      if ((_isLegendDisplayed()) && (this.m_graph.getLegendArea().getAutomaticPlacement() == 1))
      {
        position = this.m_graph.getLegendArea().calcAutomaticPosition();
        if (this.m_reset) {
          this.m_graph.getLegendArea().setPosition(position);
        } else {
          this.m_graph.getLegendArea().setAutomaticPosition(position, this.m_reset);
        }
      }
      if (graphType == 12) {
        return true;
      }
      boolean alongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
      // The order decides who yields. With an edge legend, the legend is placed first so
      // calculateTitleRect can subtract its width or height. Otherwise the titles go first and
      // doLegendAutoLayoutTB/LR read the title rects to limit the legend.
      if (alongEdge)
      {
        doLegendAutoLayout(g, legend, access, baseChart, pfj, this.m_reset);
        doTitlesAutoLayout(g, pfj, title, subtitle, footnote, alongEdge);
      }
      else
      {
        doTitlesAutoLayout(g, pfj, title, subtitle, footnote, alongEdge);
        doLegendAutoLayout(g, legend, access, baseChart, pfj, this.m_reset);
      }
      // The order here is fixed. The plot area is widened into the space left by titles and
      // legend. The data axis and then the O1 labels cut their room out of that frame. The legend
      // is centred against the final frame, and centred titles are re-centred last, once the
      // legend rect is final.
      maximizePlotArea(legend, pfj);
      if (this.m_reset) {
        this.m_graph.getLegendArea().setRectDefault(false);
      }
      // The data axis is laid out before the O1 labels, which start from the frame rect read back
      // from pfj.
      doDataAxisAutoLayout(pfj, g, labels, context, isCircular);
      if (isBLAWithO1Axis) {
        doO1LabelsAutoLayout(pfj, g, access, o1OrdinateType, context, isCircular, this.m_graph);
      }
      centerLegend(pfj, legend);
      
      readjustTitles(pfj, alongEdge);
    }
    // These settings are written on every call for laid-out types, whether or not layout ran.
    IdentObj id = pfj.getO1Label();
    
    pfj.putToLookNoCalc(id, Attr.Autofit, new Boolean(false), !this.m_reset);
    
    pfj.putToLookNoCalc(new IdentObj(2000), Attr.O1LabelAutoAngle, new Integer(0), !this.m_reset);
    
    pfj.putToLookNoCalc(pfj.getX1Title(), Attr.TitleTextWrap, Boolean.FALSE, !this.m_reset);
    
    pfj.putToLookNoCalc(pfj.getY1Title(), Attr.TitleTextWrap, Boolean.FALSE, !this.m_reset);
    
    pfj.putToLookNoCalc(pfj.getY2Title(), Attr.TitleTextWrap, Boolean.FALSE, !this.m_reset);
    
    pfj.putToLookNoCalc(getO1AxisTitle(pfj), Attr.TitleTextWrap, Boolean.FALSE, !this.m_reset);
    // This must run after doO1LabelsAutoLayout. That method reads AutoSkip 1 as "may skip" and
    // replaces it with 2 plus an explicit count. The line only clears a 1 that survived a pass
    // where no layout ran.
    if (pfj.getAutoSkip(id) == 1) {
      pfj.putToLookNoCalc(id, Attr.AutoSkip, new Integer(0), !this.m_reset);
    }
    if (this.m_graph.isHorizontal())
    {
      pfj.putToLookNoCalc(pfj.getY1Label(), Attr.RightTextJustHoriz, new Integer(1), !this.m_reset);
      pfj.putToLookNoCalc(pfj.getY2Label(), Attr.RightTextJustHoriz, new Integer(1), !this.m_reset);
    }
    else
    {
      pfj.putToLookNoCalc(pfj.getY1Label(), Attr.RightTextJustHoriz, new Integer(2), !this.m_reset);
      pfj.putToLookNoCalc(pfj.getY2Label(), Attr.RightTextJustHoriz, new Integer(2), !this.m_reset);
    }
    if (this.m_reset)
    {
      this.m_graph.getO1TickLabel().setPropertyOverrideFlags(9);
      
      this.m_graph.getX1Title().setPropertyOverrideFlags(3);
      
      this.m_graph.getY1Title().setPropertyOverrideFlags(3);
      
      this.m_graph.getY2Title().setPropertyOverrideFlags(3);
      
      this.m_graph.getO1Title().setPropertyOverrideFlags(3);
      
      this.m_graph.getY1TickLabel().setPropertyOverrideFlags(2);
      
      this.m_graph.getY2TickLabel().setPropertyOverrideFlags(2);
    }
    return true;
  }
  
  public void restoreProperties(Perspective pfj, Object context) {}
  
  /**
   * Callers must hand this same object to adjustProperties. The O1 methods cast it to
   * _PropertyContext and write into it.
   */
  public Object createContext()
  {
    return new _PropertyContext();
  }
  
  /**
   * fRelAngle is a fraction of a full turn, offset by 90 degrees plus pie rotation. 360 is
   * subtracted once and only above 360. Example with rotation 0: 0.5 gives 270; 0.75 gives exactly
   * 360 and is kept.
   */
  private static double getAngleFromRelAngle(double fRelAngle, Perspective pfj)
  {
    double angle = fRelAngle * 360.0D + 90.0D + pfj.getPieRotate();
    if (angle > 360.0D) {
      angle -= 360.0D;
    }
    return angle;
  }
  
  /**
   * Reserves frame margins so labels around a circular axis fit. Rotated labels get a flat 10% per
   * side. Otherwise each label's angle decides which side it needs, and O1 labels that need more
   * than a quarter of the frame width may be wrapped.
   */
  private void doCircularLabelsAutoLayout(Perspective pfj, Graphics g, Access access, Vector labels, boolean dataAxis)
  {
    int reqLeftWidth = 0;
    int reqRightWidth = 0;
    int reqTopHeight = 0;
    int reqBottomHeight = 0;
    Rectangle frameRect = pfj.getRect(pfj.getFrame());
    
    IdentObj labelsID = null;
    if (dataAxis) {
      labelsID = pfj.getX1Label();
    } else {
      labelsID = pfj.getO1Label();
    }
    if (pfj.getTextRotation(labelsID) != 0)
    {
      // Fixed 10% per side. Example: frame width 20000 gives 2000 left and right, leaving 16000.
      // Top and bottom each also lose 10 device px.
      reqRightWidth = (int)(frameRect.width * 0.1D);
      reqLeftWidth = reqRightWidth;
      reqTopHeight = (int)(frameRect.height * 0.1D);
      reqBottomHeight = reqTopHeight;
      if (reqRightWidth > 0) {
        frameRect.width -= reqRightWidth;
      }
      if (reqLeftWidth > 0)
      {
        frameRect.x += reqLeftWidth;
        frameRect.width -= reqLeftWidth;
      }
      if (reqTopHeight > 0) {
        frameRect.height -= reqTopHeight + pfj.getVC().destToVirtHeight(10);
      }
      if (reqBottomHeight > 0)
      {
        frameRect.height -= reqBottomHeight + pfj.getVC().destToVirtHeight(10);
        
        frameRect.y = (frameRect.y + reqBottomHeight + pfj.getVC().destToVirtHeight(10));
      }
      pfj.putToLookNoCalc(pfj.getFrame(), Attr.FrameRect, frameRect, !this.m_reset);
      
      return;
    }
    Rectangle legendRect = this.m_graph.getLegendArea().getRect();
    int start = 0;int stop = 0;
    if (access != null)
    {
      DataRange dr = access.getViewableDataRangeSG(pfj);
      start = dr.getColStart();
      stop = dr.getColStop();
    }
    else
    {
      // Without access and without labels, nothing is laid out and the frame stays as is.
      if (labels == null) {
        return;
      }
      start = 0;
      stop = labels.size() - 1;
    }
    int nNumLabels = stop - start + 1;
    FontMetrics fm = getFontMetrics(g, pfj, labelsID);
    int fontHeight = getPFJFontHeight(fm);
    // Types 67 and 68 centre labels in n equal sectors. Others spread them from 0 to a full turn.
    // Example with 4 labels: 1/8, 3/8, 5/8, 7/8 versus 0, 1/3, 2/3, 1.
    double spaceBetGroups = 1.0D;
    if ((this.m_graph.getGraphType() == 67) || (this.m_graph.getGraphType() == 68))
    {
      if (nNumLabels != 0) {
        spaceBetGroups = 1.0D / nNumLabels;
      }
    }
    else if (nNumLabels > 1) {
      spaceBetGroups = 1.0D / (nNumLabels - 1);
    }
    int position = this.m_graph.getLegendArea().getAutomaticPosition();
    // The bounds start at the edges of the virtual space (-16000..16000). A displayed legend at
    // position 3 moves the left bound to its right edge, and one at position 2 moves the right
    // bound to its left edge.
    int leftX = -16000;int rightX = 16000;
    if ((pfj.getDisplay(pfj.getLegendArea())) && (position == 3)) {
      leftX = legendRect.x + legendRect.width;
    } else if ((pfj.getDisplay(pfj.getLegendArea())) && (position == 2)) {
      rightX = legendRect.x;
    }
    int numLabelsOnTop = 0;int numLabelsOnBottom = 0;
    int numLabelsOnRight = 0;int numLabelsOnLeft = 0;
    for (int i = start; i <= stop; i++)
    {
      double offset = 0.0D;
      if ((this.m_graph.getGraphType() == 67) || (this.m_graph.getGraphType() == 68)) {
        offset = i * spaceBetGroups + spaceBetGroups / 2.0D;
      } else {
        offset = i * spaceBetGroups;
      }
      double angle = getAngleFromRelAngle(offset, pfj);
      
      Point pt = new Point(0, 0);
      Point centerFramePosVC = new Point();
      centerFramePosVC.x = (frameRect.x + frameRect.width / 2);
      centerFramePosVC.y = (frameRect.y + frameRect.height / 2);
      Dimension frameDim = new Dimension();
      frameDim.width = frameRect.width;
      frameDim.height = frameRect.height;
      Dimension dim = pfj.getVC().getVirtDimension();
      CircularAxisObj.polarToCartesian(pt, angle, 1.0D, frameDim, centerFramePosVC, pfj.getVC());
      String label = null;
      if (dataAxis) {
        label = (String)labels.elementAt(i);
      } else {
        label = pfj.getGroupLabel(i);
      }
      int labelWidth = 0;
      if (label != null) {
        // Label width includes a 10 px margin; a null label needs no width.
        labelWidth = pfj.getVC().destToVirtWidth(fm.stringWidth(label)) + pfj.getVC().destToVirtWidth(10);
      }
      // Labels within 10 degrees of 90 reserve a font height at the bottom, and those within 10
      // degrees of 270 at the top. The rest need width on the right (below 80 or from 280) or on
      // the left (100 to 260), kept as the largest overshoot past the bound.
      if ((angle > 355.0D) || (angle < 5.0D))
      {
        int maxHalfHeight = Math.min(dim.height / 2 - pt.y, pt.y + dim.height / 2);
        Rectangle largeRect = new Rectangle(pt.x, pt.y - maxHalfHeight, dim.width / 2 - pt.x, 2 * maxHalfHeight);
        if ((labelWidth > rightX - pt.x) && 
          (reqRightWidth < labelWidth - (rightX - pt.x))) {
          reqRightWidth = labelWidth - (rightX - pt.x);
        }
        numLabelsOnRight++;
      }
      else if (angle < 80.0D)
      {
        Rectangle largeRect = new Rectangle(pt.x, pt.y, dim.width / 2 - pt.x, dim.height / 2 - pt.y);
        if ((labelWidth > rightX - pt.x) && 
          (reqRightWidth < labelWidth - (rightX - pt.x))) {
          reqRightWidth = labelWidth - (rightX - pt.x);
        }
        numLabelsOnRight++;
      }
      else if (angle < 100.0D)
      {
        if (reqBottomHeight < pfj.getVC().destToVirtHeight(fontHeight)) {
          reqBottomHeight = pfj.getVC().destToVirtHeight(fontHeight);
        }
        numLabelsOnBottom++;
      }
      else if (angle < 175.0D)
      {
        Rectangle largeRect = new Rectangle(-dim.width / 2, pt.y, pt.x + dim.width / 2, dim.height / 2 - pt.y);
        if ((labelWidth > pt.x - leftX) && 
          (reqLeftWidth < labelWidth - (pt.x - leftX))) {
          reqLeftWidth = labelWidth - (pt.x - leftX);
        }
        numLabelsOnLeft++;
      }
      else if (angle < 185.0D)
      {
        int maxHalfHeight = Math.min(dim.height / 2 - pt.y, pt.y + dim.height / 2);
        Rectangle largeRect = new Rectangle(-dim.width / 2, pt.y - maxHalfHeight, pt.x + dim.width / 2, 2 * maxHalfHeight);
        if ((labelWidth > pt.x - leftX) && 
          (reqLeftWidth < labelWidth - (pt.x - leftX))) {
          reqLeftWidth = labelWidth - (pt.x - leftX);
        }
        numLabelsOnLeft++;
      }
      else if (angle < 260.0D)
      {
        Rectangle largeRect = new Rectangle(-dim.width / 2, -dim.height / 2, pt.x + dim.width / 2, dim.height / 2 + pt.y);
        if ((labelWidth > pt.x - leftX) && 
          (reqLeftWidth < labelWidth - (pt.x - leftX))) {
          reqLeftWidth = labelWidth - (pt.x - leftX);
        }
        numLabelsOnLeft++;
      }
      else if (angle < 280.0D)
      {
        if (reqTopHeight < pfj.getVC().destToVirtHeight(fontHeight)) {
          reqTopHeight = pfj.getVC().destToVirtHeight(fontHeight);
        }
        numLabelsOnTop++;
      }
      else
      {
        Rectangle largeRect = new Rectangle(pt.x, -dim.height / 2, dim.width / 2 - pt.x, pt.y + dim.height / 2);
        if ((labelWidth > rightX - pt.x) && 
          (reqRightWidth < labelWidth - (rightX - pt.x))) {
          reqRightWidth = labelWidth - (rightX - pt.x);
        }
        numLabelsOnRight++;
      }
    }
    int frameWidthDC = pfj.getVC().virtToDestWidth(frameRect.width);
    
    int notReqd = 0;int Reqd = 1;int notPossible = 2;
    int wordwrapRight = notReqd;
    // Only O1 labels are capped at a quarter of the frame width. Wrapping is possible when each
    // label on the busier side gets at least 3 font heights of half the frame width. Example: 600
    // px frame with 5 labels per side gives 60 px, and 60 >= 45 for a 15 px font. The divisor is
    // never 0 because this side's reservation came from at least one label on it.
    if ((reqRightWidth > frameRect.width / 4) && (!dataAxis))
    {
      wordwrapRight = Reqd;
      reqRightWidth = frameRect.width / 4;
      int labelHeightDC = frameWidthDC / 2 / Math.max(numLabelsOnRight, numLabelsOnLeft);
      if (labelHeightDC >= fontHeight * 3)
      {
        if (reqTopHeight > 0) {
          reqTopHeight += pfj.getVC().destToVirtHeight(fontHeight);
        }
        if (reqBottomHeight > 0) {
          reqBottomHeight += pfj.getVC().destToVirtHeight(fontHeight);
        }
      }
      else
      {
        wordwrapRight = notPossible;
      }
    }
    int wordwrapLeft = notReqd;
    if ((reqLeftWidth > frameRect.width / 4) && (!dataAxis))
    {
      wordwrapLeft = Reqd;
      reqLeftWidth = frameRect.width / 4;
      int labelHeightDC = frameWidthDC / 2 / Math.max(numLabelsOnRight, numLabelsOnLeft);
      if (labelHeightDC >= fontHeight * 3)
      {
        if (reqTopHeight > 0) {
          reqTopHeight += pfj.getVC().destToVirtHeight(fontHeight);
        }
        if (reqBottomHeight > 0) {
          reqBottomHeight += pfj.getVC().destToVirtHeight(fontHeight);
        }
      }
      else
      {
        wordwrapLeft = notPossible;
      }
    }
    boolean wordwrap = false;
    // Wrap is turned on only if neither side found it impossible and at least one side needs it.
    // The quarter-width caps stay in either case.
    if ((wordwrapRight != notPossible) && (wordwrapLeft != notPossible))
    {
      if ((wordwrapRight == Reqd) || (wordwrapLeft == Reqd)) {
        wordwrap = true;
      }
    }
    else {
      wordwrap = false;
    }
    if (reqRightWidth > 0) {
      frameRect.width -= reqRightWidth;
    }
    if (reqLeftWidth > 0)
    {
      frameRect.x += reqLeftWidth;
      frameRect.width -= reqLeftWidth;
    }
    // Top space only lowers the frame's top; bottom space raises y, since y grows upward.
    if (reqTopHeight > 0) {
      frameRect.height -= reqTopHeight;
    }
    if (reqBottomHeight > 0)
    {
      frameRect.height -= reqBottomHeight;
      frameRect.y += reqBottomHeight;
    }
    pfj.putToLookNoCalc(pfj.getFrame(), Attr.FrameRect, frameRect, !this.m_reset);
    
    pfj.putToLookNoCalc(labelsID, Attr.TextWrap, new Boolean(wordwrap), !this.m_reset);
  }
  
  /**
   * Checks that no label beside the circle extends past the frame-side bound set by the legend.
   * Labels near 90 and 270 degrees are not checked. With neither access nor labels it reports
   * invalid, forcing a layout.
   */
  private static boolean isCircularLabelsLayoutValid(Perspective pfj, Graphics g, Access access, Graph graph, boolean dataAxis, Vector labels)
  {
    int start = 0;int stop = 0;
    if (access != null)
    {
      DataRange dr = access.getViewableDataRangeSG(pfj);
      start = dr.getColStart();
      stop = dr.getColStop();
    }
    else
    {
      if (labels == null) {
        return false;
      }
      start = 0;
      stop = labels.size() - 1;
    }
    int nNumLabels = stop - start + 1;
    
    IdentObj labelsID = null;
    if (dataAxis) {
      labelsID = pfj.getX1Label();
    } else {
      labelsID = pfj.getO1Label();
    }
    FontMetrics fm = getFontMetrics(g, pfj, labelsID);
    int fontHeight = getPFJFontHeight(fm);
    double spaceBetGroups = 1.0D / nNumLabels;
    Rectangle frameRect = pfj.getRect(pfj.getFrame());
    int position = graph.getLegendArea().getPosition();
    Rectangle legendRect = graph.getLegendArea().getRect();
    int leftWidth = Math.abs(-16000 - frameRect.x);
    int rightWidth = 16000 - (frameRect.x + frameRect.width);
    int leftX = -16000;int rightX = 16000;
    if (position == 3)
    {
      leftWidth = frameRect.x - (legendRect.x + legendRect.width);
      leftX = legendRect.x + legendRect.width;
    }
    else if (position == 2)
    {
      rightWidth = legendRect.x - (frameRect.x + frameRect.width);
      rightX = legendRect.x;
    }
    // A negative gap means the legend already overlaps the frame on that side.
    if ((leftWidth < 0) || (rightWidth < 0)) {
      return false;
    }
    for (int i = start; i <= stop; i++)
    {
      double offset = i * spaceBetGroups + spaceBetGroups / 2.0D;
      double angle = getAngleFromRelAngle(offset, pfj);
      
      Point pt = new Point(0, 0);
      Point centerFramePosVC = new Point();
      centerFramePosVC.x = (frameRect.x + frameRect.width / 2);
      centerFramePosVC.y = (frameRect.y + frameRect.height / 2);
      Dimension frameDim = new Dimension();
      frameDim.width = frameRect.width;
      frameDim.height = frameRect.height;
      Dimension dim = pfj.getVC().getVirtDimension();
      CircularAxisObj.polarToCartesian(pt, angle, 1.0D, frameDim, centerFramePosVC, pfj.getVC());
      String label = null;
      if (dataAxis) {
        label = (String)labels.elementAt(i);
      } else {
        label = pfj.getGroupLabel(i);
      }
      if ((angle > 355.0D) || (angle < 5.0D))
      {
        int maxHalfHeight = Math.min(dim.height / 2 - pt.y, pt.y + dim.height / 2);
        Rectangle largeRect = new Rectangle(pt.x, pt.y - maxHalfHeight, dim.width / 2 - pt.x, 2 * maxHalfHeight);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > rightX - pt.x)) {
          return false;
        }
      }
      else if (angle < 80.0D)
      {
        Rectangle largeRect = new Rectangle(pt.x, pt.y, dim.width / 2 - pt.x, dim.height / 2 - pt.y);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > rightX - pt.x)) {
          return false;
        }
      }
      else if (angle < 100.0D) {}
      else if (angle < 175.0D)
      {
        Rectangle largeRect = new Rectangle(-dim.width / 2, pt.y, pt.x + dim.width / 2, dim.height / 2 - pt.y);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > pt.x - leftX)) {
          return false;
        }
      }
      else if (angle < 185.0D)
      {
        int maxHalfHeight = Math.min(dim.height / 2 - pt.y, pt.y + dim.height / 2);
        Rectangle largeRect = new Rectangle(-dim.width / 2, pt.y - maxHalfHeight, pt.x + dim.width / 2, 2 * maxHalfHeight);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > pt.x - leftX)) {
          return false;
        }
      }
      else if (angle < 260.0D)
      {
        Rectangle largeRect = new Rectangle(-dim.width / 2, -dim.height / 2, pt.x + dim.width / 2, dim.height / 2 + pt.y);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > pt.x - leftX)) {
          return false;
        }
      }
      else if (angle < 280.0D) {}
      else
      {
        Rectangle largeRect = new Rectangle(pt.x, -dim.height / 2, dim.width / 2 - pt.x, pt.y + dim.height / 2);
        if ((label != null) && (pfj.getVC().destToVirtWidth(fm.stringWidth(label)) > rightX - pt.x)) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * Returns whether the current O1 labels still fit. Hidden labels always do. As a side effect the
   * visible labels are stored in context for doO1LabelsAutoLayout.
   */
  private static boolean isO1LabelsLayoutValid(Perspective pfj, Graphics g, Access access, int ordType, Object context, boolean circular, Graph graph)
  {
    if (circular) {
      return isCircularLabelsLayoutValid(pfj, g, access, graph, false, null);
    }
    IdentObj idLabel = pfj.getO1Label();
    if (!pfj.getDisplay(idLabel)) {
      return true;
    }
    boolean bMarksOnEdge = ordType == 6;
    
    FontMetrics fm = getFontMetrics(g, pfj, idLabel);
    int fontHeight = getPFJFontHeight(fm);
    
    int rotation = pfj.getTextRotation(idLabel);
    boolean rotated = (rotation == 1) || (rotation == 2);
    
    // A horizontal chart puts the O1 axis vertically, so isVertical is true there and extent is
    // measured in height.
    boolean isVertical = pfj.isChartOrientHorz();
    
    int labelGap = 0;
    // Labels running across the axis get a fixed 5 px gap; labels running along it get a gap
    // scaled by font size.
    if (((isVertical) && (!rotated)) || ((!isVertical) && (rotated))) {
      labelGap = 5;
    } else {
      labelGap = TextStyleObj.calcAxisLabelGap(fm.getFont().getSize());
    }
    int label_extent;
    int skipped_at_beg;
    int first_offset;
    int last;
    // The time axis is judged on the nested date labels. The end labels must not overhang into
    // other components, and the label space must hold the title plus one or two label rows.
    if (pfj.isTimeAxis())
    {
      Rectangle nestedSpace = getLabelSpace(g, pfj, getO1AxisTitle(pfj), pfj.getRect(pfj.getFrame()));
      int nested_extent = pfj.getVC().virtToDestWidth(nestedSpace.width);
      int nest_label_extent = nested_extent;
      DateGroupLabels dgLabels = (DateGroupLabels)pfj.getO1LabelCallBack();
      Vector labels = dgLabels.getAllLabels(0);
      int numLabels = labels.size();
      if (!bMarksOnEdge) {
        nest_label_extent = nested_extent / numLabels;
      } else if (numLabels > 1) {
        nest_label_extent = nested_extent / (numLabels - 1);
      }
      skipped_at_beg = 0;
      // Labels dropped at the end by the nested skip. Example: 10 labels with skip count 2 gives 9
      // % 3 = 0, so the last one shows; with skip 3, 9 % 4 = 1, so label 8 is last.
      int skipped_at_end = (numLabels - 1) % (pfj.getNestedSkipCount(0) + 1);
      last = numLabels - 1 - skipped_at_end;
      
      first_offset = skipped_at_beg * nest_label_extent;
      int last_offset = skipped_at_end * nest_label_extent;
      if (!bMarksOnEdge)
      {
        first_offset += nest_label_extent / 2;
        last_offset += nest_label_extent / 2;
      }
      int first_req = fm.stringWidth((String)labels.elementAt(0)) / 2;
      int last_req = fm.stringWidth((String)labels.elementAt(last)) / 2;
      int left_extra = first_req - first_offset;
      if (left_extra > 0)
      {
        left_extra = pfj.getVC().destToVirtWidth(left_extra);
        Rectangle extra = new Rectangle(nestedSpace.x - left_extra, nestedSpace.y, left_extra, nestedSpace.height);
        if (intersectsComponents(pfj, extra)) {
          return false;
        }
      }
      int right_extra = last_req - last_offset;
      if (right_extra > 0)
      {
        right_extra = pfj.getVC().destToVirtWidth(right_extra);
        Rectangle extra = new Rectangle(nestedSpace.x + nestedSpace.width, nestedSpace.y, right_extra, nestedSpace.height);
        if (intersectsComponents(pfj, extra)) {
          return false;
        }
      }
      int titleHeight = getAxisTitleHeight(g, pfj, getO1AxisTitle(pfj), false);
      int labelsHeight = fontHeight;
      if (dgLabels.getAllLabels(1) != null) {
        labelsHeight *= 2;
      }
      if (nestedSpace.height < pfj.getVC().destToVirtHeight(titleHeight + labelsHeight)) {
        return false;
      }
      return true;
    }
    // Reached only for non-time axes, so access must be non-null here. An empty range counts as
    // valid and leaves the context untouched.
    DataRange dr = access.getViewableDataRangeSG(pfj);
    int start = dr.getColStart();
    int stop = dr.getColStop();
    int nNumLabels = stop - start + 1;
    if (nNumLabels < 1) {
      return true;
    }
    // Copied in viewable order; index 0 is the first viewable group, not group 0.
    String[] labels = new String[nNumLabels];
    int j = 0;
    for (int i = start; i <= stop; i++) {
      labels[(j++)] = pfj.getGroupLabel(i);
    }
    ((_PropertyContext)context).m_O1Labels = labels;
    
    Rectangle rFrame = pfj.getRect(pfj.getFrame());
    Rectangle space = getLabelSpace(g, pfj, getO1AxisTitle(pfj), rFrame);
    int extent;
    int depth;
    if (isVertical)
    {
      extent = pfj.getVC().virtToDestHeight(space.height);
      depth = pfj.getVC().virtToDestWidth(space.width);
    }
    else
    {
      extent = pfj.getVC().virtToDestWidth(space.width);
      depth = pfj.getVC().virtToDestHeight(space.height);
    }
    int currentSkip = 0;
    int currentSkipStart = 0;
    // A user skip start is normalised. A start past the last label becomes 0; one beyond the skip
    // count is folded modulo skip+1. Example: skip 2, start 7 gives 1.
    if (pfj.getAutoSkip(idLabel) == 2)
    {
      currentSkip = pfj.getSkipCount(idLabel);
      if (currentSkip > 0)
      {
        currentSkipStart = pfj.getSkipBegin(idLabel);
        if (currentSkipStart >= nNumLabels) {
          currentSkipStart = 0;
        } else if (currentSkipStart > currentSkip) {
          currentSkipStart %= currentSkip + 1;
        }
      }
    }
    // Visible count is ceil((n - start)/(skip+1)). Example: n 10, start 1, skip 2 gives 3 (labels
    // 1, 4, 7).
    int currentLabelsAfterSkip = (nNumLabels - currentSkipStart + currentSkip) / (currentSkip + 1);
    
    boolean staggered = pfj.getLabelStagger(idLabel);
    boolean wordWrapped = pfj.getTextWrap(idLabel);
    // End overhang only needs checking when labels sit on the axis ends, are skipped or staggered,
    // or only one shows. Otherwise each end label has half a cell of slack.
    if ((bMarksOnEdge) || (currentSkip > 0) || (staggered) || (currentLabelsAfterSkip == 1))
    {
      label_extent = extent;
      if (!bMarksOnEdge) {
        label_extent = extent / nNumLabels;
      } else if (nNumLabels > 1) {
        label_extent = extent / (nNumLabels - 1);
      }
      skipped_at_beg = currentSkipStart;
      // Trailing labels dropped by the skip. Example: n 10, start 1, skip 2 gives 8 % 3 = 2, so
      // label 7 is last.
      int skipped_at_end = (nNumLabels - currentSkipStart - 1) % (currentSkip + 1);
      last = nNumLabels - 1 - skipped_at_end;
      
      first_offset = skipped_at_beg * label_extent;
      int last_offset = skipped_at_end * label_extent;
      if (!bMarksOnEdge)
      {
        first_offset += label_extent / 2;
        last_offset += label_extent / 2;
      }
      int first_req = 0;int last_req = 0;
      // Text running across the axis overhangs by half a font height. Wrapped text overhangs by
      // half its (doubled when staggered) cell, and plain text by half its width.
      if (((isVertical) && (!rotated)) || ((!isVertical) && (rotated)))
      {
        first_req = fontHeight / 2;
        last_req = first_req;
      }
      else
      {
        if (wordWrapped)
        {
          int c_extent = label_extent;
          if (staggered) {
            c_extent *= 2;
          }
          first_req = (int)((c_extent - labelGap) / 2.0D);
          last_req = first_req;
        }
        else
        {
          first_req = fm.stringWidth(labels[0]) / 2;
          last_req = fm.stringWidth(labels[last]) / 2;
        }
      }
      int left_extra = first_req - first_offset;
      if (left_extra > 0)
      {
        Rectangle extra;
        // On a vertical axis the first label is at the far end, so its overhang is tested beyond
        // space.y + space.height and the last label's below space.y.
        if (isVertical)
        {
          left_extra = pfj.getVC().destToVirtHeight(left_extra);
          extra = new Rectangle(space.x, space.y + space.height, space.width, left_extra);
        }
        else
        {
          left_extra = pfj.getVC().destToVirtWidth(left_extra);
          extra = new Rectangle(space.x - left_extra, space.y, left_extra, space.height);
        }
        if (intersectsComponents(pfj, extra)) {
          return false;
        }
      }
      int right_extra = last_req - last_offset;
      if (right_extra > 0)
      {
        Rectangle extra;
        if (isVertical)
        {
          right_extra = pfj.getVC().destToVirtHeight(right_extra);
          extra = new Rectangle(space.x, space.y - right_extra, space.width, right_extra);
        }
        else
        {
          right_extra = pfj.getVC().destToVirtWidth(right_extra);
          extra = new Rectangle(space.x + space.width, space.y, right_extra, space.height);
        }
        if (intersectsComponents(pfj, extra)) {
          return false;
        }
      }
    }
    // Rough capacity at one font height per label, one more with marks on the edge, and never
    // below 1. Example: 300 px with a 15 px font gives 20 (21 on edge).
    int nMaxLabels = (int)(extent / (fontHeight * 1.0D));
    if (bMarksOnEdge) {
      nMaxLabels++;
    }
    if (nMaxLabels <= 0) {
      nMaxLabels = 1;
    }
    if (currentLabelsAfterSkip > nMaxLabels) {
      return false;
    }
    if (currentLabelsAfterSkip <= 1) {
      return true;
    }
    int cellExtent = 0;int cellDepth = 0;
    // Cell extent is the room along the axis per visible label and cell depth the room across it.
    // Staggering trades half the depth for twice the extent, and the skip multiplies the cell.
    if (((isVertical) && (rotated)) || ((!isVertical) && (!rotated)))
    {
      cellDepth = depth;
      if ((bMarksOnEdge) && (nNumLabels != 1)) {
        cellExtent = extent / (nNumLabels - 1);
      } else {
        cellExtent = extent / nNumLabels;
      }
      if (staggered)
      {
        cellDepth /= 2;
        cellExtent *= 2;
      }
      if (nNumLabels > 1) {
        cellExtent -= labelGap;
      }
      cellExtent *= (currentSkip + 1);
    }
    else
    {
      cellExtent = depth;
      if ((bMarksOnEdge) && (nNumLabels != 1)) {
        cellDepth = extent / (nNumLabels - 1);
      } else {
        cellDepth = extent / nNumLabels;
      }
      if (staggered)
      {
        cellDepth *= 2;
        cellExtent /= 2;
        cellExtent -= labelGap;
      }
      cellDepth *= (currentSkip + 1);
    }
    if (cellDepth < fontHeight) {
      return false;
    }
    int[] lengths = new int[currentLabelsAfterSkip];
    int maxWidth = getLongestLabelWidth(fm, labels, currentSkip, currentSkipStart, lengths);
    if (!wordWrapped)
    {
      // Too-wide text fails outright on vertical or rotated axes. On a horizontal axis, neighbours
      // averaged in pairs (every second one when staggered) must fit 5 px inside the cell.
      if (maxWidth > cellExtent)
      {
        if ((isVertical) || (rotated)) {
          return false;
        }
        int step = 1;
        if (staggered) {
          step = 2;
        }
        if (!verifyPairLengths(lengths, step, cellExtent - 5))
        {
          return false;
        }
        else {
          return true;
        }
      }
      else {
        return true;
      }
    }
    // Wrapped labels need enough whole lines of cellExtent to hold the longest label, and an
    // actual wrap of every visible label must succeed.
    if ((cellExtent * (cellDepth / fontHeight) < maxWidth) || (wordWrap(fm, labels, currentSkip, currentSkipStart, cellExtent, cellDepth) == -1)) {
      return false;
    }
    return true;
  }
  
  /**
   * Fits the O1 labels. Rotated (circular) charts and time axes take their own paths. Otherwise,
   * for increasing skip counts, each usable label area is tried with plain, staggered, wrapped and
   * crossways layouts. The chosen layout, skip and trimmed frame are written back.
   */
  private void doO1LabelsAutoLayout(Perspective pfj, Graphics g, Access access, int ordType, Object context, boolean circular, Graph graph)
  {
    if (circular)
    {
      doCircularLabelsAutoLayout(pfj, g, access, null, false);
      return;
    }
    IdentObj idLabel = pfj.getO1Label();
    if (!pfj.getDisplay(idLabel)) {
      return;
    }
    boolean bMarksOnEdge = ordType == 6;
    boolean isVertical = pfj.isChartOrientHorz();
    FontMetrics fm = getFontMetrics(g, pfj, idLabel);
    int fontHeight = getPFJFontHeight(fm);
    int labelGapH = TextStyleObj.calcAxisLabelGap(fm.getFont().getSize());
    int labelGapV = 5;
    Rectangle rFrame = new Rectangle(pfj.getRect(pfj.getFrame()));
    if (isVertical)
    {
      // The O1 title takes its depth out of a copy of the frame first, so labels are fitted in
      // what is left.
      int titleHeight = getAxisTitleHeight(g, pfj, getO1AxisTitle(pfj), true);
      rFrame.x += titleHeight;
      rFrame.width -= titleHeight;
    }
    else
    {
      int titleHeight = getAxisTitleHeight(g, pfj, getO1AxisTitle(pfj), false);
      rFrame.y += titleHeight;
      rFrame.height -= titleHeight;
    }
    Point p = adjustFrameFor3D(pfj, rFrame);
    int extent;
    int virtExtent;
    if (isVertical)
    {
      // The axis is taken as 100 virtual units longer at each end (the value of
      // DEFAULT_LABEL_MARGIN), matching the label space used by the validity check.
      p.y -= 100;
      virtExtent = rFrame.height + 200;
      extent = pfj.getVC().virtToDestHeight(virtExtent);
    }
    else
    {
      p.x -= 100;
      virtExtent = rFrame.width + 200;
      extent = pfj.getVC().virtToDestWidth(virtExtent);
    }
    if (extent <= 0) {
      return;
    }
    if (pfj.isTimeAxis())
    {
      // The time axis needs frame height above 3000 virtual units. Only the excess is offered to
      // the date labels.
      int extra = rFrame.height - 3000;
      if (extra <= 0) {
        return;
      }
      int margin = pfj.getVC().destToVirtWidth(10);
      int vert_margin = pfj.getVC().destToVirtHeight(10);
      Rectangle virtual = pfj.getVC().getVirtCoords();
      Rectangle rect1 = null;
      Rectangle rect2 = null;
      Rectangle rFull = new Rectangle(virtual.x + margin, p.y, virtual.width - 2 * margin, extra);
      
      rect1 = new Rectangle(rFull);
      rect2 = null;
      IdentObj legend = pfj.getLegendArea();
      if (_isLegendDisplayed())
      {
        Rectangle rLegend = pfj.getRect(legend);
        if (rFull.intersects(rLegend))
        {
          Rectangle intct = rFull.intersection(rLegend);
          if (intct.x > p.x)
          {
            if (intct.y <= rFull.y) {
              rect1.width = (intct.x - rect1.x - margin);
            } else {
              rect2 = new Rectangle(rFull.x, rFull.y, intct.x - rFull.x - margin, rFull.height);
              
              rect1.height = (intct.y - rFull.y - vert_margin);
            }
          }
          else
          {
            int newX = intct.x + intct.width + margin;
            if (intct.y <= rFull.y) {
              rect1.x = newX;
              rect1.width = (rFull.x + rFull.width - newX);
            } else {
              rect2 = new Rectangle(newX, rFull.y, rFull.x + rFull.width - newX, virtExtent);
              
              rect1.height = (intct.y - rFull.y - vert_margin);
            }
          }
        }
      }
      int labelsHeight = fontHeight;int levels = 1;
      DateGroupLabels dgLabels = (DateGroupLabels)pfj.getO1LabelCallBack();
      if (dgLabels.getAllLabels(1) != null)
      {
        labelsHeight *= 2;
        levels = 2;
      }
      int reqHt = pfj.getVC().destToVirtHeight(5 + labelsHeight);
      // rect1 is used when it is deeper than the labels plus 5 px; otherwise rect2.
      Rectangle rect = rect1.height > reqHt ? rect1 : rect2;
      int left_space = p.x - rect.x;
      int decrement = 0;
      Vector labels = dgLabels.getAllLabels(0);
      int req_edge_space = 0;
      // With marks on the edge, the first label is centred on the axis end, so half its width must
      // fit on each side. The frame is narrowed to make room.
      if (bMarksOnEdge) {
        req_edge_space = pfj.getVC().destToVirtWidth(fm.stringWidth((String)labels.elementAt(0))) / 2;
      }
      if (left_space < req_edge_space)
      {
        rFrame.width -= req_edge_space - left_space;
        rFrame.x += req_edge_space - left_space;
        left_space = req_edge_space;
      }
      virtExtent = rFrame.width + 200;
      int right_space = rect.width - virtExtent - left_space;
      if (right_space < req_edge_space)
      {
        rFrame.width -= req_edge_space - right_space;
        right_space = req_edge_space;
      }
      // The offsets passed on include the 100-unit axis extension at each end.
      pfj.setLeftRightOffsets(left_space + 100, right_space + 100);
      
      rFrame.y += reqHt;
      rFrame.height -= reqHt;
      pfj.putToLookNoCalc(pfj.getFrame(), Attr.FrameRect, rFrame, !this.m_reset);
      
      // Formatting the dates may change the number of label levels
      pfj.formatDates();
      // If formatting changed the number of date label rows, the frame is moved by one font height
      // to match.
      if ((dgLabels.getAllLabels(1) != null) && (levels == 1))
      {
        rFrame.y += pfj.getVC().destToVirtHeight(fontHeight);
        rFrame.height -= pfj.getVC().destToVirtHeight(fontHeight);
      }
      else if ((dgLabels.getAllLabels(1) == null) && (levels == 2))
      {
        rFrame.y -= pfj.getVC().destToVirtHeight(fontHeight);
        rFrame.height += pfj.getVC().destToVirtHeight(fontHeight);
      }
      pfj.putToLookNoCalc(pfj.getFrame(), Attr.FrameRect, rFrame, !this.m_reset);
      
      return;
    }
    // These are the labels isO1LabelsLayoutValid stored on this pass. They are null when that
    // check was not reached or returned early, and then they are rebuilt from the viewable range.
    // The context must be the object returned by createContext, or the cast fails.
    String[] labels = ((_PropertyContext)context).m_O1Labels;
    int nNumLabels = 0;
    if (labels != null)
    {
      nNumLabels = labels.length;
    }
    else
    {
      DataRange dr = access.getViewableDataRangeSG(pfj);
      int start = dr.getColStart();
      int stop = dr.getColStop();
      nNumLabels = stop - start + 1;
      if (nNumLabels < 1) {
        return;
      }
      labels = new String[nNumLabels];
      int j = 0;
      for (int i = start; i <= stop; i++) {
        labels[(j++)] = pfj.getGroupLabel(i);
      }
    }
    int autorotate = pfj.getO1LabelAutoAngle();
    boolean canRotate = autorotate != 0;
    boolean canSkip = pfj.getAutoSkip(idLabel) == 1;
    
    int minSkip = 0;
    if (canSkip)
    {
      // Initial skip estimate, assuming each label takes one font height along the axis. Example:
      // extent 300 px, font 15 px gives 20 slots. 50 labels give skip ceil(30/20) = 2, which shows
      // ceil(50/3) = 17. With no slot at all, only one label is kept.
      int nMaxLabels = (int)(extent / (fontHeight * 1.0D));
      if (nMaxLabels == 0) {
        minSkip = nNumLabels - 1;
      } else if (nNumLabels > nMaxLabels) {
        minSkip = (int)Math.ceil((double)(nNumLabels - nMaxLabels) / nMaxLabels);
      }
    }
    boolean stagger = false;
    boolean rotate = false;
    boolean wordwrap = false;
    int skip = 0;
    int skipstart = 0;
    if (canSkip)
    {
      skip = minSkip;
    }
    else if (pfj.getAutoSkip(idLabel) == 2)
    {
      skip = pfj.getSkipCount(idLabel);
      if (skip > 0)
      {
        skipstart = pfj.getSkipBegin(idLabel);
        if (skipstart >= nNumLabels) {
          skipstart = 0;
        } else if (skipstart > skip) {
          skipstart %= skip + 1;
        }
      }
    }
    boolean layoutResolved = false;
    Rectangle virtual = pfj.getVC().getVirtCoords();
    // The skip before any automatic increase; it is restored if the layout falls back to crossways
    // text.
    int skipForRotate = skip;
    Rectangle rect1 = null;
    Rectangle rect2 = null;
    if (!isVertical)
    {
      // Labels may take the frame's height beyond 3000 (the value of MINIMUM_FRAME_DEPTH). The
      // band rFull starts at the frame's adjusted bottom and spans the virtual width less margins.
      int extra = rFrame.height - 3000;
      if (extra <= 0) {
        return;
      }
      int margin = pfj.getVC().destToVirtWidth(10);
      int vert_margin = pfj.getVC().destToVirtHeight(10);
      Rectangle rFull = new Rectangle(virtual.x + margin, p.y, virtual.width - 2 * margin, extra);
      
      rect1 = new Rectangle(rFull);
      rect2 = null;
      IdentObj legend = pfj.getLegendArea();
      if (_isLegendDisplayed())
      {
        Rectangle rLegend = pfj.getRect(legend);
        if (rFull.intersects(rLegend))
        {
          // A displayed legend inside the band splits it. If the overlap starts right of the axis
          // origin, the usable part is cut to the left of the legend. Otherwise it is cut to the
          // right. When the legend does not reach the band's lower edge, rect1 becomes the strip
          // below it and rect2 the strip beside it.
          Rectangle intct = rFull.intersection(rLegend);
          if (intct.x > p.x)
          {
            if (intct.y <= rFull.y) {
              rect1.width = (intct.x - rect1.x - margin);
            } else {
              rect2 = new Rectangle(rFull.x, rFull.y, intct.x - rFull.x - margin, rFull.height);
              
              rect1.height = (intct.y - rFull.y - vert_margin);
            }
          }
          else
          {
            int newX = intct.x + intct.width + margin;
            if (intct.y <= rFull.y) {
              rect1.x = newX;
              rect1.width = (rFull.x + rFull.width - newX);
            } else {
              rect2 = new Rectangle(newX, rFull.y, rFull.x + rFull.width - newX, virtExtent);
              
              rect1.height = (intct.y - rFull.y - vert_margin);
            }
          }
        }
      }
    }
    else
    {
      // For a vertical axis the label band is the frame's width beyond 3000, starting at the
      // frame's adjusted left edge.
      int extra = rFrame.width - 3000;
      if (extra <= 0) {
        return;
      }
      rect1 = new Rectangle(p.x, p.y, extra, virtExtent);
    }
    Rectangle[] rects = { rect1, rect2 };
    // Layout strategies: 0 plain, 1 staggered, 2 word-wrapped, 3 rotated
    int[] norm_order = { 0, 1, 2, 3 };
    // Vertical axes try crossways ("rotated") text first, since on those axes that is horizontal
    // text.
    int[] ww_order = { 2, 0, 1, 3 };
    int[] vert_norm_order = { 3, 0, 1, 2 };
    int[] vert_ww_order = { 3, 2, 0, 1 };
    while (!layoutResolved)
    {
      int nLabelsAfterSkip = (nNumLabels - skipstart + skip) / (skip + 1);
      
      int skipped_at_end = (nNumLabels - skipstart - 1) % (skip + 1);
      int last = nNumLabels - 1 - skipped_at_end;
      double extra_offset = 0.0D;
      if (!bMarksOnEdge) {
        extra_offset = 0.5D;
      }
      double f2;
      double f1;
      // f1 and f2 locate the first and last visible label centres as fractions measured from
      // opposite ends. (1-f1)*virtExtent is the offset of the first centre from orig. For example,
      // with 10 labels, not on edge and nothing skipped, f1 = 1 - 0.5/10 = 0.95, so c1 = orig +
      // 0.05*virtExtent. A vertical axis swaps them because its first label sits at the far end.
      if (isVertical)
      {
        f2 = 1.0D - (skipstart + extra_offset) / nNumLabels;
        f1 = 1.0D - (skipped_at_end + extra_offset) / nNumLabels;
      }
      else
      {
        f1 = 1.0D - (skipstart + extra_offset) / nNumLabels;
        f2 = 1.0D - (skipped_at_end + extra_offset) / nNumLabels;
      }
      int orig = p.x;
      if (isVertical) {
        orig = p.y;
      }
      int c1 = orig + (int)((1.0D - f1) * virtExtent);
      int c2 = orig + (int)(f2 * virtExtent);
      
      int b1 = fm.stringWidth(labels[skipstart]) / 2;
      int b2 = fm.stringWidth(labels[last]) / 2;
      
      int labelGapVC = 0;
      int ep1;
      int ep2;
      if (isVertical)
      {
        // The ends are swapped on a vertical axis, so the low end ep1 uses the last label's half
        // width b2 and the high end ep2 uses b1. ep1/ep2 are the label ends for plain text;
        // ew1/ew2 below are the ends if the end labels are wrapped to a cell width.
        ep1 = c1 - pfj.getVC().destToVirtHeight(b2);
        ep2 = c2 + pfj.getVC().destToVirtHeight(b1);
        labelGapVC = pfj.getVC().destToVirtHeight(labelGapH);
      }
      else
      {
        ep1 = c1 - pfj.getVC().destToVirtWidth(b1);
        ep2 = c2 + pfj.getVC().destToVirtWidth(b2);
        labelGapVC = pfj.getVC().destToVirtWidth(labelGapH);
      }
      int cell_extent = virtExtent;
      if (!bMarksOnEdge) {
        cell_extent = virtExtent / nNumLabels;
      } else if (nNumLabels > 1) {
        cell_extent = virtExtent / (nNumLabels - 1);
      }
      // blockw is half the width an end label takes once wrapped to its cell, spanning skip+1
      // cells. Example: cell_extent 2000, gap 100, skip 1 gives (1900*2)/2 = 1900.
      int blockw = (int)((cell_extent - labelGapVC) * (skip + 1) / 2.0D);
      int ew1 = c1 - blockw;
      int ew2 = c2 + blockw;
      int endp = orig + virtExtent;
      
      // Sized to the visible count. Null labels are skipped when filling, so trailing entries may
      // stay 0.
      int[] lengths = new int[nLabelsAfterSkip];
      int maxWidth = getLongestLabelWidth(fm, labels, skip, skipstart, lengths);
      int maxAvailDepth = 0;
      int requiredDepth = 0;
      int extra_l = 0;
      int extra_r = 0;
      for (int j = 0; (j < rects.length) && (!layoutResolved) && (rects[j] != null); j++)
      {
        if (!isVertical) {
          // 5 px (the value of DEFAULT_AXIS_MARGIN_INSIDE) is kept between axis and labels.
          maxAvailDepth = pfj.getVC().virtToDestHeight(rects[j].height) - 5;
        } else {
          maxAvailDepth = pfj.getVC().virtToDestWidth(rects[j].width) - 5;
        }
        requiredDepth = fontHeight;
        // rect1 is passed over only when a rect2 exists and rect1 cannot hold even one font
        // height. Otherwise rect1 is tried first.
        if ((j == 0) && (rects[1] != null) && (maxAvailDepth < requiredDepth))
        {
          continue;
        }
        else
        {
          int[] check_order = norm_order;
          int left = rects[j].x;
          int right = rects[j].x + rects[j].width;
          if (isVertical)
          {
            check_order = vert_norm_order;
            left = rects[j].y;
            right = rects[j].y + rects[j].height;
          }
          // If plain end labels overhang the area and wrapping would shorten that overhang by more
          // than 1000 virtual units (the value of SIGNIFICANT_DIFF), wrapping is tried first.
          if (((ep1 < left) && (ew1 - ep1 > 1000)) || ((right < ep2) && (ep2 - ew2 > 1000)))
          {
            check_order = ww_order;
            if (isVertical) {
              check_order = vert_ww_order;
            }
          }
          // Plain and staggered layouts have the same end overhang, so their shifts are computed
          // once per rect and reused.
          int[] plain_shifts = null;
          int availWidth = 0;
          int d1 = 0;int d2 = 0;
          for (int n = 0; (n < check_order.length) && (!layoutResolved); n++)
          {
            int avail_extent = extent;
            // Crossways text is allowed when auto angle is on or the labels already run across the
            // axis. Every other strategy requires auto angle or text already along the axis.
            if (check_order[n] == 3)
            {
              if (((!canRotate) && (!isVertical) && (pfj.getTextRotation(idLabel) == 0)) || ((!canRotate) && (isVertical) && (pfj.getTextRotation(idLabel) != 0))) {
                continue;
              }
            }
            else
            {
              if (((!canRotate) && (!isVertical) && (pfj.getTextRotation(idLabel) != 0)) || ((!canRotate) && (isVertical) && (pfj.getTextRotation(idLabel) == 0))) {
                continue;
              }
              if (check_order[n] == 2)
              {
                int extra1 = left - ew1;
                int extra2 = ew2 - right;
                // The shift limit virtExtent - 8000 (the value of MINIMUM_FRAME_EXTENT) keeps at
                // least 8000 virtual units of axis length.
                int[] shifts = getPlotAreaShifts(extra1, extra2, f1, f2, virtExtent - 8000, nLabelsAfterSkip);
                if (shifts == null) {
                  continue;
                }
                d1 = shifts[0];
                d2 = shifts[1];
              }
              else
              {
                if (plain_shifts == null)
                {
                  int extra1 = left - ep1;
                  int extra2 = ep2 - right;
                  plain_shifts = getPlotAreaShifts(extra1, extra2, f1, f2, virtExtent - 8000, nLabelsAfterSkip);
                  if (plain_shifts == null) {
                    continue;
                  }
                }
                d1 = plain_shifts[0];
                d2 = plain_shifts[1];
              }
              if (isVertical) {
                avail_extent = pfj.getVC().virtToDestHeight(virtExtent - d1 - d2);
              } else {
                avail_extent = pfj.getVC().virtToDestWidth(virtExtent - d1 - d2);
              }
              // Available width per visible label in device pixels after the ends are shifted. The
              // cells of skipped neighbours count, less the gap. Example: 600 px, 20 labels, skip
              // 1 gives 600*2/20 - gap = 60 - gap.
              if ((bMarksOnEdge) && (nLabelsAfterSkip != 1)) {
                availWidth = avail_extent * (skip + 1) / (nNumLabels - 1) - labelGapH;
              } else {
                availWidth = avail_extent * (skip + 1) / nNumLabels - labelGapH;
              }
            }
            int staggerDepth;
            int staggerWidth;
            switch (check_order[n])
            {
            case 0: 
              // A label wider than its cell is still accepted on a horizontal axis if every pair
              // of neighbours, averaged, fits within 5 px less than the cell.
              if ((maxWidth > availWidth) && ((isVertical) || (!verifyPairLengths(lengths, 1, availWidth - 5)))) {
                break;
              }
              layoutResolved = true;
              
              break;
            case 1: 
              staggerDepth = fontHeight * 2;
              staggerWidth = availWidth * 2 + labelGapH;
              if ((staggerDepth <= maxAvailDepth) && ((maxWidth <= staggerWidth) || ((!isVertical) && (verifyPairLengths(lengths, 2, staggerWidth - 5)))))
              {
                stagger = true;
                requiredDepth = staggerDepth;
                layoutResolved = true;
              }
              break;
            case 2: 
              // maxAvailDepth / fontHeight is an integer line count. Wrapping needs cells wider
              // than 1.5 font heights, and that many lines must be able to hold the longest label.
              if ((availWidth <= fontHeight * 1.5D) || (maxWidth >= maxAvailDepth / fontHeight * availWidth)) {
                break;
              }
              int height = wordWrap(fm, labels, skip, skipstart, availWidth, maxAvailDepth);
              if (height > 0)
              {
                layoutResolved = true;
                requiredDepth = height;
                wordwrap = true;
                // After wrapping, the end labels overhang by half the cell width, not half their
                // text width. This feeds the Y label corner check below.
                b1 = b2 = availWidth / 2;
              }
              break;
            case 3: 
              int max_lines = 0;
              // One row of deltas per line count from 1 to 5 (the value of
              // MAX_ROTATED_WRAPPED_LINES). Row l holds the end shifts needed when each end label
              // is l+1 font heights thick across the axis.
              int[][] deltas = new int[5][2];
              for (int l = 0; l < 5; l++)
              {
                int half;
                if (isVertical) {
                  half = pfj.getVC().destToVirtHeight(fontHeight * (l + 1) / 2);
                } else {
                  half = pfj.getVC().destToVirtWidth(fontHeight * (l + 1) / 2);
                }
                int e1 = c1 - half;
                int e2 = c2 + half;
                int[] shifts = getPlotAreaShifts(left - e1, e2 - right, f1, f2, virtExtent - 8000, nLabelsAfterSkip);
                if (shifts == null) {
                  break;
                }
                deltas[l][0] = shifts[0];
                deltas[l][1] = shifts[1];
                
                int new_extent;
                if (isVertical) {
                  new_extent = pfj.getVC().virtToDestHeight(virtExtent - shifts[0] - shifts[1]);
                } else {
                  new_extent = pfj.getVC().virtToDestWidth(virtExtent - shifts[0] - shifts[1]);
                }
                int new_avail_width;
                if ((bMarksOnEdge) && (nLabelsAfterSkip != 1)) {
                  new_avail_width = new_extent * (skip + 1) / (nNumLabels - 1) - labelGapV;
                } else {
                  new_avail_width = new_extent * (skip + 1) / nNumLabels - labelGapV;
                }
                // The loop stops at the first line count whose stacked text is thicker than the
                // space each visible label gets. max_lines is the last count that fitted, and 0
                // means crossways text is impossible.
                if ((l + 1) * fontHeight > new_avail_width) {
                  break;
                }
                max_lines = l + 1;
              }
              if (max_lines < 1) {
                continue;
              }
              // Labels no longer than 40 px that fit the depth are set crossways on one line,
              // using the one-line shifts.
              if ((maxWidth <= maxAvailDepth) && (maxWidth <= 40))
              {
                layoutResolved = true;
                rotate = true;
                requiredDepth = maxWidth;
                d1 = deltas[0][0];
                d2 = deltas[0][1];
                b1 = b2 = fontHeight / 2;
              }
              else if (maxWidth <= maxAvailDepth * max_lines)
              {
                Vector[] w_lengths = getWordLengths(fm, labels, skip, skipstart);
                // Depths are tried from 40 px upward in 3 px steps (the values of
                // DEFAULT_WRAPPING_DEPTH and WRAPPING_DEPTH_INCREMENT), and the first depth whose
                // wrap fits in max_lines is taken. canGrow stays true while a deeper try remains,
                // so a short last word forcing its own line rejects this depth in favour of a
                // deeper one.
                for (int depth = 40; (depth <= maxAvailDepth) && (!layoutResolved); depth += 3) {
                  if (maxWidth <= depth * max_lines)
                  {
                    int lines = wordWrap(fm, w_lengths, depth, depth + 3 < maxAvailDepth, max_lines);
                    if (lines > 0)
                    {
                      layoutResolved = true;
                      rotate = true;
                      if (lines > 1) {
                        wordwrap = true;
                      }
                      requiredDepth = depth;
                      d1 = deltas[(lines - 1)][0];
                      d2 = deltas[(lines - 1)][1];
                      b1 = b2 = fontHeight * lines / 2;
                    }
                  }
                }
              }
              break;
            }
            if (layoutResolved)
            {
              extra_l = d1;
              extra_r = d2;
            }
          }
        }
      }
      // Termination: each failed pass adds one to skip while more than one label remains visible.
      // Once a single label is left, or skipping is off, the layout is forced.
      if (!layoutResolved) {
        if ((nLabelsAfterSkip > 1) && (canSkip)) {
          skip++;
        } else {
          layoutResolved = true;
          // The fallback restores the skip the loop started with and turns text crossways when
          // that is allowed or already set. Its depth is capped at the room available.
          if ((nNumLabels > 1) && ((canRotate) || ((!isVertical) && (pfj.getTextRotation(idLabel) != 0)) || ((isVertical) && (pfj.getTextRotation(idLabel) == 0))))
          {
            skip = skipForRotate;
            rotate = true;
            requiredDepth = Math.min(maxAvailDepth, maxWidth);
          }
        }
      }
      if (layoutResolved) {
        // The frame gives up the label depth plus 5 px across the axis, and the end shifts along
        // it.
        if (isVertical)
        {
          int virtReq = pfj.getVC().destToVirtWidth(requiredDepth + 5);
          
          rFrame.x += virtReq;
          rFrame.width -= virtReq;
          rFrame.y += extra_l;
          rFrame.height -= extra_l + extra_r;
        }
        else
        {
          int virtReq = pfj.getVC().destToVirtHeight(requiredDepth + 5);
          
          rFrame.y += virtReq;
          rFrame.height -= virtReq;
          rFrame.x += extra_l;
          rFrame.width -= extra_l + extra_r;
          
          // Leave room for Y axis labels that overhang the frame corners
          boolean bLeft = false;
          boolean bRight = false;
          int width = pfj.getVC().virtToDestWidth(rFrame.width);
          // If the first or last label's half width is wider than the gap between its centre and
          // the frame end, it reaches the corner. The frame is then raised so unrotated Y1 (or Y2)
          // labels there clear it.
          if (b1 > (1.0D - f1) * width) {
            bLeft = true;
          }
          if (b2 > (1.0D - f2) * width) {
            bRight = true;
          }
          int extra_depth = 0;
          IdentObj label = null;
          FontMetrics fnm = null;
          if (bLeft)
          {
            label = pfj.getY1Label();
            if (pfj.getTextRotation(label) == 0)
            {
              fnm = getFontMetrics(g, pfj, label);
              extra_depth = getPFJFontHeight(fnm) / 2;
            }
          }
          if ((bRight) && (pfj.getJGraphType().getAxisDescriptor().hasY2()))
          {
            label = pfj.getY2Label();
            if (pfj.getTextRotation(label) == 0)
            {
              fnm = getFontMetrics(g, pfj, label);
              int y2_extra_depth = getPFJFontHeight(fnm) / 2;
              // With staggered labels and an even visible count, the last label is in the
              // alternate row, so one font height less is needed on the Y2 side.
              if ((stagger) && (nLabelsAfterSkip % 2 == 0)) {
                y2_extra_depth -= fontHeight;
              }
              if (y2_extra_depth > extra_depth) {
                extra_depth = y2_extra_depth;
              }
            }
          }
          if (extra_depth > 0)
          {
            // Extra depth is half a Y label font height plus 3 px (INTERSECTING_EXTRA_MARGIN
            // value), less the 5 px already reserved below the labels.
            int delta = extra_depth + 3 - 5;
            if (delta > 0)
            {
              int v_delta = pfj.getVC().destToVirtHeight(delta);
              rFrame.y += v_delta;
              rFrame.height -= v_delta;
              // The extra bottom margin is cleared at the start of every layout pass in
              // adjustProperties before it may be set here.
              pfj.setAdditionalBottomAxisMargin(v_delta);
            }
          }
        }
      }
    }
    // Auto skip is turned into an explicit skip (AutoSkip 2) with the count found and start 0. The
    // next validity check then judges this skip rather than recomputing one.
    if (canSkip)
    {
      pfj.putToLookNoCalc(idLabel, Attr.AutoSkip, new Integer(2), !this.m_reset);
      
      pfj.putToLookNoCalc(idLabel, Attr.SkipCount, new Integer(skip), !this.m_reset);
      
      pfj.putToLookNoCalc(idLabel, Attr.SkipBegin, new Integer(0), !this.m_reset);
      if (this.m_reset)
      {
        this.m_graph.getO1TickLabel().setPropertyOverrideFlags(6);
        
        this.m_graph.getO1TickLabel().setPropertyOverrideFlags(7);
        
        this.m_graph.getO1TickLabel().setPropertyOverrideFlags(8);
      }
    }
    if (canRotate)
    {
      int rotation = 0;
      // In this method "rotate" means text laid across the axis rather than along it. On a
      // vertical axis (isVertical) that is unrotated text, so rotation is applied only when
      // isVertical and rotate differ.
      if (((isVertical) && (!rotate)) || ((!isVertical) && (rotate)))
      {
        if (autorotate == 1) {
          rotation = 1;
        } else {
          rotation = 2;
        }
      }
      else {
        rotation = 0;
      }
      pfj.putToLookNoCalc(idLabel, Attr.TextRotation, new Integer(rotation), !this.m_reset);
      if (this.m_reset) {
        this.m_graph.getO1TickLabel().setPropertyOverrideFlags(1);
      }
    }
    int align = 1;
    int rotation = pfj.getTextRotation(idLabel);
    if (((isVertical) && (rotation == 0)) || ((!isVertical) && (rotation == 1)))
    {
      align = 2;
    }
    else
    {
      if ((rotation == 2) && (!isVertical))
      {
        align = 0;
      }
    }
    pfj.putToLookNoCalc(idLabel, Attr.TextJustHoriz, new Integer(align), !this.m_reset);
    
    pfj.putToLookNoCalc(idLabel, Attr.LabelStagger, new Boolean(stagger), !this.m_reset);
    
    pfj.putToLookNoCalc(idLabel, Attr.TextWrap, new Boolean(wordwrap), !this.m_reset);
    
    pfj.putToLookNoCalc(pfj.getFrame(), Attr.FrameRect, rFrame, !this.m_reset);
    if (this.m_reset)
    {
      this.m_graph.getO1TickLabel().setPropertyOverrideFlags(2);
      
      this.m_graph.getO1TickLabel().setPropertyOverrideFlags(4);
      
      this.m_graph.getO1TickLabel().setPropertyOverrideFlags(3);
    }
  }
  
  /**
   * labels[7] is the X1 set, [0] Y1, [1] Y2 and [8] a set drawn with Y1 labels beside the pie
   * frame. A non-null [8] decides the result alone, and the other sets are not checked.
   */
  private static boolean isDataAxisLayoutValid(Perspective pfj, Graphics g, Vector[] labels, Object context, Graph graph, boolean circular)
  {
    if (circular) {
      return isCircularLabelsLayoutValid(pfj, g, null, graph, true, labels[7]);
    }
    boolean horiz_chart = pfj.isChartOrientHorz();
    IdentObj idFrame = pfj.getFrame();
    if (labels[8] != null)
    {
      IdentObj idLabel = pfj.getY1Label();
      IdentObj idTitle = pfj.getY1Title();
      if (!validateDataAxisSide(pfj, g, pfj.getPieFrame(), idLabel, idTitle, labels[8], 2, 1)) {
        return false;
      }
      return true;
    }
    if (labels[7] != null)
    {
      IdentObj idLabel = pfj.getX1Label();
      IdentObj idTitle = pfj.getX1Title();
      
      int axis_side = pfj.getAxisSide(pfj.getX1Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, true);
      if ((sides[0] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[7], sides[0], sides[2]))) {
        return false;
      }
      if ((sides[1] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[7], sides[1], sides[2]))) {
        return false;
      }
    }
    if (labels[0] != null)
    {
      IdentObj idLabel = pfj.getY1Label();
      IdentObj idTitle = pfj.getY1Title();
      
      int axis_side = pfj.getAxisSide(pfj.getY1Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, false);
      if ((sides[0] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[0], sides[0], sides[2]))) {
        return false;
      }
      if ((sides[1] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[0], sides[1], sides[2]))) {
        return false;
      }
    }
    if (labels[1] != null)
    {
      IdentObj idLabel = pfj.getY2Label();
      IdentObj idTitle = pfj.getY2Title();
      
      int axis_side = pfj.getAxisSide(pfj.getY2Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, false);
      if ((sides[0] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[1], sides[0], sides[2]))) {
        return false;
      }
      if ((sides[1] != -1) && 
        (!validateDataAxisSide(pfj, g, idFrame, idLabel, idTitle, labels[1], sides[1], sides[2]))) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Each data axis asks for room on its sides, and each side keeps the largest request. Unlike the
   * check, labels[8] does not stop the others; it only switches the target to the pie frame.
   */
  private void doDataAxisAutoLayout(Perspective pfj, Graphics g, Vector[] labels, Object context, boolean circular)
  {
    if (circular)
    {
      doCircularLabelsAutoLayout(pfj, g, null, labels[7], true);
      return;
    }
    int[] extra = new int[4];
    boolean horiz_chart = pfj.isChartOrientHorz();
    IdentObj idFrame = pfj.getFrame();
    Attr attr = Attr.FrameRect;
    if (labels[7] != null)
    {
      IdentObj idLabel = pfj.getX1Label();
      IdentObj idTitle = pfj.getX1Title();
      
      int axis_side = pfj.getAxisSide(pfj.getX1Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, true);
      
      int space;
      if (sides[0] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[7], sides[0]);
        if (space > extra[sides[0]]) {
          extra[sides[0]] = space;
        }
      }
      if (sides[1] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[7], sides[1]);
        if (space > extra[sides[1]]) {
          extra[sides[1]] = space;
        }
      }
      if (sides[2] != -1)
      {
        space = getRequiredDataAxisPerpendSpace(pfj, g, idLabel, idTitle, labels[7], sides[2]);
        if (space > extra[sides[2]]) {
          extra[sides[2]] = space;
        }
      }
    }
    if (labels[0] != null)
    {
      IdentObj idLabel = pfj.getY1Label();
      IdentObj idTitle = pfj.getY1Title();
      
      int axis_side = pfj.getAxisSide(pfj.getY1Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, false);
      
      int space;
      if (sides[0] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[0], sides[0]);
        if (space > extra[sides[0]]) {
          extra[sides[0]] = space;
        }
      }
      if (sides[1] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[0], sides[1]);
        if (space > extra[sides[1]]) {
          extra[sides[1]] = space;
        }
      }
      if (sides[2] != -1)
      {
        space = getRequiredDataAxisPerpendSpace(pfj, g, idLabel, idTitle, labels[0], sides[2]);
        if (space > extra[sides[2]]) {
          extra[sides[2]] = space;
        }
      }
    }
    if (labels[1] != null)
    {
      IdentObj idLabel = pfj.getY2Label();
      IdentObj idTitle = pfj.getY2Title();
      
      int axis_side = pfj.getAxisSide(pfj.getY2Axis());
      int[] sides = getAxisSides(axis_side, horiz_chart, false);
      
      int space;
      if (sides[0] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[1], sides[0]);
        if (space > extra[sides[0]]) {
          extra[sides[0]] = space;
        }
      }
      if (sides[1] != -1)
      {
        space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[1], sides[1]);
        if (space > extra[sides[1]]) {
          extra[sides[1]] = space;
        }
      }
      if (sides[2] != -1)
      {
        space = getRequiredDataAxisPerpendSpace(pfj, g, idLabel, idTitle, labels[1], sides[2]);
        if (space > extra[sides[2]]) {
          extra[sides[2]] = space;
        }
      }
    }
    if (labels[8] != null)
    {
      idFrame = pfj.getPieFrame();
      attr = Attr.PieFrameRect;
      
      IdentObj idLabel = pfj.getY1Label();
      IdentObj idTitle = pfj.getY1Title();
      
      int space = getRequiredDataAxisSpace(pfj, g, idLabel, idTitle, labels[8], 2);
      if (space > extra[2]) {
        extra[2] = space;
      }
      space = getRequiredDataAxisPerpendSpace(pfj, g, idLabel, idTitle, labels[8], 1);
      if (space > extra[1]) {
        extra[1] = space;
      }
    }
    Rectangle rFrame = new Rectangle(pfj.getRect(idFrame));
    
    // Sides index extra[] as LEFT_SIDE 0, TOP_SIDE 1, RIGHT_SIDE 2, BOTTOM_SIDE 3. Virtual y grows
    // upward here, so bottom space moves y up while top space only trims height.
    rFrame.x += extra[0];
    rFrame.width -= extra[0];
    rFrame.width -= extra[2];
    
    rFrame.y += extra[3];
    rFrame.height -= extra[3];
    rFrame.height -= extra[1];
    
    pfj.putToLookNoCalc(idFrame, attr, rFrame, !this.m_reset);
  }
  
  /**
   * Returns {first side, second side, perpendicular side}. axis_side 0 uses the first, 1 the
   * second and 2 both. For Y on a vertical chart or X on a horizontal one these are LEFT/RIGHT
   * with TOP perpendicular; otherwise BOTTOM/TOP with RIGHT. sides[2] stays 0 when axis_side is
   * none of 0, 1, 2.
   */
  private static int[] getAxisSides(int axis_side, boolean horiz_chart, boolean isX)
  {
    int[] sides = new int[3];
    if ((axis_side == 0) || (axis_side == 2))
    {
      if (((horiz_chart) && (isX)) || ((!horiz_chart) && (!isX)))
      {
        sides[0] = 0;
        sides[2] = 1;
      }
      else
      {
        sides[0] = 3;
        sides[2] = 2;
      }
    }
    else {
      sides[0] = -1;
    }
    if ((axis_side == 1) || (axis_side == 2))
    {
      if (((horiz_chart) && (isX)) || ((!horiz_chart) && (!isX)))
      {
        sides[1] = 2;
        sides[2] = 1;
      }
      else
      {
        sides[1] = 1;
        sides[2] = 2;
      }
    }
    else {
      sides[1] = -1;
    }
    return sides;
  }
  
  /**
   * Builds the strip the labels would take beside that side of the frame, lengthened by the end
   * overhang. The layout is valid if the strip stays inside the virtual space and clear of titles
   * and legend. When the 3D shift moves that side outward, the strip starts from the shifted
   * origin.
   */
  private static boolean validateDataAxisSide(Perspective pfj, Graphics g, IdentObj frame, IdentObj label, IdentObj title, Vector strings, int side, int side2)
  {
    int virt_height = getRequiredDataAxisSpace(pfj, g, label, title, strings, side);
    
    int perpendHeight = getRequiredDataAxisPerpendSpace(pfj, g, label, title, strings, side2);
    
    Rectangle rFrame = pfj.getRect(frame);
    Point p = adjustFrameFor3D(pfj, rFrame);
    int dx = p.x - rFrame.x;
    int dy = p.y - rFrame.y;
    Rectangle area = null;
    switch (side)
    {
    case 0: 
      if (dx < 0) {
        area = new Rectangle(p.x - virt_height, p.y, virt_height, rFrame.height + perpendHeight);
      } else {
        area = new Rectangle(rFrame.x - virt_height, rFrame.y, virt_height, rFrame.height + perpendHeight);
      }
      break;
    case 1: 
      if (dy > 0) {
        area = new Rectangle(p.x, p.y + rFrame.height, rFrame.width + perpendHeight, virt_height);
      } else {
        area = new Rectangle(rFrame.x, rFrame.y + rFrame.height, rFrame.width + perpendHeight, virt_height);
      }
      break;
    case 2: 
      if (dx > 0) {
        area = new Rectangle(p.x + rFrame.width, p.y, virt_height, rFrame.height + perpendHeight);
      } else {
        area = new Rectangle(rFrame.x + rFrame.width, rFrame.y, virt_height, rFrame.height + perpendHeight);
      }
      break;
    case 3: 
      if (dy < 0) {
        area = new Rectangle(p.x, p.y - virt_height, rFrame.width + perpendHeight, virt_height);
      } else {
        area = new Rectangle(rFrame.x, rFrame.y - virt_height, rFrame.width + perpendHeight, virt_height);
      }
      break;
    }
    return !intersectsComponents(pfj, area);
  }
  
  /**
   * Half of the longest label length, or half the font height, can hang past the end of the axis.
   * The first 10 px, less 0.4 of that half, are treated as absorbed. Example: longest label 100 px
   * gives half 50 and 50 - (10 - 20) = 60 px. A half of 5 px gives 0.
   */
  private static int getRequiredDataAxisPerpendSpace(Perspective pfj, Graphics g, IdentObj label, IdentObj title, Vector strings, int side)
  {
    int i;
    int len;
    boolean isVertical = side == 1;
    boolean rotated = pfj.getTextRotation(label) != 0;
    
    FontMetrics fm = getFontMetrics(g, pfj, label);
    int height = getPFJFontHeight(fm);
    if (((isVertical) && (rotated)) || ((!isVertical) && (!rotated)))
    {
      height = 0;
      for (i = 0; i < strings.size(); i++)
      {
        String str = (String)strings.elementAt(i);
        if (str != null)
        {
          len = fm.stringWidth(str);
          if (len > height) {
            height = len;
          }
        }
      }
    }
    height /= 2;
    if (height < 10 - height * 0.4D) {
      height = 0;
    } else {
      height = (int)(height - (10 - height * 0.4D));
    }
    int virt_height;
    if (isVertical) {
      virt_height = pfj.getVC().destToVirtHeight(height);
    } else {
      virt_height = pfj.getVC().destToVirtWidth(height);
    }
    return virt_height;
  }
  
  /**
   * Depth needed beside the axis. It is the longest label when text runs across the axis,
   * otherwise one font height, doubled when staggered, plus 5 px and the title depth. Example: 80
   * px labels, no stagger: 85 px plus title.
   */
  private static int getRequiredDataAxisSpace(Perspective pfj, Graphics g, IdentObj label, IdentObj title, Vector strings, int side)
  {
    int i;
    int len;
    boolean isVertical = (side == 0) || (side == 2);
    
    int titleHeight = getAxisTitleHeight(g, pfj, title, isVertical);
    
    boolean rotated = pfj.getTextRotation(label) != 0;
    boolean staggered = pfj.getLabelStagger(label);
    
    FontMetrics fm = getFontMetrics(g, pfj, label);
    int height = getPFJFontHeight(fm);
    if (((isVertical) && (!rotated)) || ((!isVertical) && (rotated)))
    {
      height = 0;
      for (i = 0; i < strings.size(); i++)
      {
        String str = (String)strings.elementAt(i);
        if (str != null)
        {
          len = fm.stringWidth(str);
          if (len > height) {
            height = len;
          }
        }
      }
    }
    if (staggered) {
      height *= 2;
    }
    height += 5;
    int virt_height;
    if (isVertical) {
      virt_height = pfj.getVC().destToVirtWidth(height) + titleHeight;
    } else {
      virt_height = pfj.getVC().destToVirtHeight(height) + titleHeight;
    }
    return virt_height;
  }
  
  /**
   * The title and subtitle are both sized from the top margin, each limited by the other. The
   * subtitle is then moved below the title by the title height plus 5 px.
   */
  private void doTitlesAutoLayout(Graphics g, Perspective pfj, TitleObj title, TitleObj subtitle, TitleObj footnote, boolean alongEdge)
  {
    IdentObj titleID = pfj.getTitle();
    IdentObj subtitleID = pfj.getSubtitle();
    Rectangle titleRect = calculateTitleRect(g, pfj, title, titleID, pfj.getTitleString(), subtitleID, alongEdge);
    Rectangle subtitleRect;
    Rectangle footnoteRect;
    if (titleRect != null)
    {
      pfj.putToLookNoCalc(pfj.getTitle(), Attr.TitleRect, titleRect, !this.m_reset);
      if (this.m_reset) {
        ((GraphTitle)this.m_graph.getTitle()).setPropertyOverrideFlags(4);
      }
    }
    subtitleRect = calculateTitleRect(g, pfj, subtitle, subtitleID, pfj.getSubtitleString(), titleID, alongEdge);
    if (subtitleRect != null)
    {
      if (pfj.getDisplay(titleID)) {
        subtitleRect.y = (subtitleRect.y - titleRect.height - pfj.getVC().destToVirtHeight(5));
      }
      pfj.putToLookNoCalc(pfj.getSubtitle(), Attr.SubtitleRect, subtitleRect, !this.m_reset);
      if (this.m_reset) {
        ((GraphSubtitle)this.m_graph.getSubtitle()).setPropertyOverrideFlags(4);
      }
    }
    footnoteRect = calculateFootnoteRect(g, pfj, footnote, alongEdge);
    if (footnoteRect != null)
    {
      pfj.putToLookNoCalc(pfj.getFootnote(), Attr.FootnoteRect, footnoteRect, !this.m_reset);
      if (this.m_reset) {
        ((GraphFootnote)this.m_graph.getFootnote()).setPropertyOverrideFlags(4);
      }
    }
  }
  
  /**
   * Runs last, after the legend is final, so centred titles account for it.
   */
  private void readjustTitles(Perspective pfj, boolean alongEdge)
  {
    adjustTitle(pfj, pfj.getTitle(), alongEdge);
    adjustTitle(pfj, pfj.getSubtitle(), alongEdge);
    adjustFootnote(pfj, pfj.getFootnote(), alongEdge);
  }
  
  /**
   * Only alignment 1 is re-centred. calculateTitleRect put such a title at the right end when a
   * free-floating legend is at position 3, which is why that case subtracts instead of adding.
   */
  private void adjustTitle(Perspective pfj, IdentObj titleID, boolean alongEdge)
  {
    if (!pfj.getDisplay(titleID)) {
      return;
    }
    int alignment = pfj.getTextJustHoriz(titleID);
    if (alignment != 1) {
      return;
    }
    Rectangle titleRect = pfj.getRect(titleID);
    int availableWidth = 32000 - 2 * this.m_graphMarginH;
    if (_isLegendDisplayed())
    {
      Rectangle legendRect = pfj.getLegendRect();
      int legendPosition = this.m_graph.getLegendArea().getAutomaticPosition();
      if (alongEdge)
      {
        if ((legendPosition == 2) || (legendPosition == 3)) {
          availableWidth -= legendRect.width;
        }
        titleRect.x += (availableWidth - titleRect.width) / 2;
      }
      else
      {
        int legendX = legendRect.x;int legendY = legendRect.y + legendRect.height;
        switch (legendPosition)
        {
        case 2: 
          // The legend width is taken out only if the title's bottom comes within a margin of the
          // legend's top, meaning they share height.
          if (titleRect.y < legendY + this.m_graphMarginV) {
            availableWidth -= legendRect.width + this.m_graphMarginH;
          }
          titleRect.x += (availableWidth - titleRect.width) / 2;
          break;
        case 3: 
          if (titleRect.y < legendY + this.m_graphMarginV) {
            availableWidth -= legendRect.width + this.m_graphMarginH;
          }
          titleRect.x -= (availableWidth - titleRect.width) / 2;
          break;
        default: 
          titleRect.x += (availableWidth - titleRect.width) / 2;
        }
      }
    }
    else
    {
      titleRect.x += (availableWidth - titleRect.width) / 2;
    }
    Attr a = Attr.TitleRect;
    if (titleID.getObjectID() == 4) {
      a = Attr.SubtitleRect;
    }
    pfj.putToLookNoCalc(titleID, a, titleRect, !this.m_reset);
  }
  
  private void adjustFootnote(Perspective pfj, IdentObj footnoteID, boolean alongEdge)
  {
    if (!pfj.getDisplay(footnoteID)) {
      return;
    }
    int alignment = pfj.getTextJustHoriz(footnoteID);
    if (alignment != 1) {
      return;
    }
    Rectangle footnoteRect = pfj.getRect(footnoteID);
    int availableWidth = 32000 - 2 * this.m_graphMarginH;
    if (_isLegendDisplayed())
    {
      Rectangle legendRect = pfj.getLegendRect();
      int legendPosition = this.m_graph.getLegendArea().getAutomaticPosition();
      if (alongEdge)
      {
        if ((legendPosition == 2) || (legendPosition == 3)) {
          availableWidth -= legendRect.width;
        }
        footnoteRect.x += (availableWidth - footnoteRect.width) / 2;
      }
      else
      {
        int legendX = legendRect.x;int legendY = legendRect.y;
        switch (legendPosition)
        {
        case 2: 
          // The footnote's top is compared with the legend's bottom: if they share height, the
          // legend width is taken out.
          if (footnoteRect.y > legendY - this.m_graphMarginV) {
            availableWidth -= legendRect.width + this.m_graphMarginH;
          }
          footnoteRect.x += (availableWidth - footnoteRect.width) / 2;
          break;
        case 3: 
          if (footnoteRect.y > legendY - this.m_graphMarginV) {
            availableWidth -= legendRect.width + this.m_graphMarginH;
          }
          footnoteRect.x -= (availableWidth - footnoteRect.width) / 2;
          break;
        default: 
          footnoteRect.x += (availableWidth - footnoteRect.width) / 2;
        }
      }
    }
    else
    {
      footnoteRect.x += (availableWidth - footnoteRect.width) / 2;
    }
    pfj.putToLookNoCalc(footnoteID, Attr.FootnoteRect, footnoteRect, !this.m_reset);
  }
  
  /**
   * Returns null when hidden or empty. The width is capped at the free width. With the other title
   * shown, one line is allowed; otherwise up to two. Longer text is flagged truncated and an alert
   * is raised.
   */
  private Rectangle calculateTitleRect(Graphics g, Perspective pfj, TitleObj title, IdentObj titleID, String titleString, IdentObj otherTitleID, boolean alongEdge)
  {
    if (!pfj.getDisplay(titleID)) {
      return null;
    }
    if (titleString.equals(""))
    {
      pfj.putToLookNoCalc(titleID, Attr.NoDisplay, new Boolean(false), !this.m_reset);
      return null;
    }
    pfj.putToLookNoCalc(titleID, Attr.TextRotation, new Integer(0), !this.m_reset);
    if (this.m_reset) {
      ((GraphTitle)this.m_graph.getTitle()).setPropertyOverrideFlags(1);
    }
    int legendPosition = this.m_graph.getLegendArea().getAutomaticPosition();
    
    int availableWidth = 32000 - 2 * this.m_graphMarginH;
    int x = -16000 + this.m_graphMarginH;
    int y = 16000 - this.m_graphMarginV;
    if ((alongEdge) && (_isLegendDisplayed()))
    {
      Rectangle legendRect = pfj.getLegendRect();
      switch (legendPosition)
      {
      case 2: 
        availableWidth -= legendRect.width;
        break;
      case 3: 
        availableWidth -= legendRect.width;
        x += legendRect.width;
        break;
      case 0: 
        y -= legendRect.height;
        break;
      }
    }
    int fontSize;
    if (!pfj.getFontSizeAbsolute(titleID)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(titleID));
    } else {
      fontSize = pfj.getFontSize(titleID);
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(titleID));
    
    String fontName = pfj.getFontName(titleID);
    Font font = new Font(fontName, fontStyle, fontSize);
    FontMetrics tfm = g.getFontMetrics(font);
    
    int width = pfj.getVC().destToVirtWidth(tfm.stringWidth(titleString));
    int height = pfj.getVC().destToVirtHeight(getPFJFontHeight(tfm));
    
    boolean isLongWidth = false;
    if (width > availableWidth)
    {
      width = availableWidth;
      isLongWidth = true;
    }
    Vector strs = new Vector();
    TextStyleObj tsObj = new TextStyleObj(null, null, 0, false, 0, 0, 0, 0, 0, false, false, false);
    
    tsObj.extractLinesWordWrap(titleString, strs, pfj.getVC().virtToDestWidth(width), tfm);
    if (pfj.getDisplay(otherTitleID)) {
      if ((strs.size() >= 2) || (isLongWidth))
      {
        title.setTruncated(true, 1);
        
        this.m_graph.processAlertEvent(12);
        this.m_graph.getErrorHandler().log("title text truncated", getClass().getName(), "adjustProperties");
      }
    } else if (strs.size() > 2)
    {
      height = 2 * height;
      title.setTruncated(true, 2);
      
      this.m_graph.processAlertEvent(12);
      this.m_graph.getErrorHandler().log("title text truncated", getClass().getName(), "adjustProperties");
    }
    else
    {
      int size = strs.size();
      height = size * height;
      // A single word wider than the box is also reported as truncation.
      if (tfm.stringWidth((String)strs.elementAt(size - 1)) > pfj.getVC().virtToDestWidth(width))
      {
        title.setTruncated(true, size);
        
        this.m_graph.processAlertEvent(12);
        this.m_graph.getErrorHandler().log("title text truncated", getClass().getName(), "adjustProperties");
      }
      else
      {
        title.setTruncated(false, 2);
      }
    }
    int alignment = pfj.getTextJustHoriz(titleID);
    if (alignment == 3)
    {
      alignment = LocaleUtils.getReadingDirectionForLocale(pfj.getLocale());
      if (alignment == 1) {
        alignment = 0;
      }
      if (alignment == 2) {
        alignment = 2;
      }
    }
    // Right-aligned text, or centred text beside a free-floating legend at position 3, starts at
    // the right end; adjustTitle later centres the latter.
    if ((alignment == 2) || ((alignment == 1) && (legendPosition == 3) && (!alongEdge))) {
      x += availableWidth - width;
    }
    width++;
    
    // y is the top edge; the rectangle's y is its bottom.
    return new Rectangle(x, y - height, width, height);
  }
  
  /**
   * Anchored at the bottom margin, above a bottom edge legend. Wrapping is tried only when the
   * text is wider than the free width; more than two lines are truncated.
   */
  private Rectangle calculateFootnoteRect(Graphics g, Perspective pfj, TitleObj footnote, boolean alongEdge)
  {
    IdentObj footnoteID = pfj.getFootnote();
    if (!pfj.getDisplay(footnoteID)) {
      return null;
    }
    if (pfj.getFootnoteString().equals(""))
    {
      pfj.putToLookNoCalc(footnoteID, Attr.NoDisplay, new Boolean(false), !this.m_reset);
      return null;
    }
    pfj.putToLookNoCalc(footnoteID, Attr.TextRotation, new Integer(0), !this.m_reset);
    if (this.m_reset) {
      ((GraphFootnote)this.m_graph.getFootnote()).setPropertyOverrideFlags(1);
    }
    String footnoteString = pfj.getFootnoteString();
    
    int legendPosition = this.m_graph.getLegendArea().getAutomaticPosition();
    
    int availableWidth = 32000 - 2 * this.m_graphMarginH;
    int x = -16000 + this.m_graphMarginH;
    int y = -16000 + this.m_graphMarginV;
    if ((alongEdge) && (_isLegendDisplayed()))
    {
      Rectangle legendRect = pfj.getLegendRect();
      switch (legendPosition)
      {
      case 2: 
        availableWidth -= legendRect.width;
        break;
      case 3: 
        availableWidth -= legendRect.width;
        x += legendRect.width;
        break;
      case 1: 
        y += legendRect.height;
        break;
      }
    }
    int fontSize;
    if (!pfj.getFontSizeAbsolute(footnoteID)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(footnoteID));
    } else {
      fontSize = pfj.getFontSize(footnoteID);
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(footnoteID));
    
    String fontName = pfj.getFontName(footnoteID);
    Font font = new Font(fontName, fontStyle, fontSize);
    FontMetrics tfm = g.getFontMetrics(font);
    
    int width = pfj.getVC().destToVirtWidth(tfm.stringWidth(footnoteString));
    int height = pfj.getVC().destToVirtHeight(getPFJFontHeight(tfm));
    if (width > availableWidth)
    {
      width = availableWidth;
      Vector strs = new Vector();
      TextStyleObj tsObj = new TextStyleObj(null, null, 0, false, 0, 0, 0, 0, 0, false, false, false);
      
      tsObj.extractLinesWordWrap(footnoteString, strs, pfj.getVC().virtToDestWidth(width), tfm);
      if (strs.size() <= 2)
      {
        height = strs.size() * height;
      }
      else
      {
        height = 2 * height;
        footnote.setTruncated(true, 2);
        
        this.m_graph.processAlertEvent(12);
        this.m_graph.getErrorHandler().log("title text truncated", getClass().getName(), "calculateFootnoteRect");
      }
    }
    else
    {
      footnote.setTruncated(false, 1);
    }
    int alignment = pfj.getTextJustHoriz(footnoteID);
    if (alignment == 3)
    {
      alignment = LocaleUtils.getReadingDirectionForLocale(pfj.getLocale());
      if (alignment == 1) {
        alignment = 0;
      }
      if (alignment == 2) {
        alignment = 2;
      }
    }
    if ((alignment == 2) || ((alignment == 1) && (legendPosition == 3) && (!alongEdge))) {
      x += availableWidth - width;
    }
    width++;
    
    return new Rectangle(x, y, width, height);
  }
  
  /**
   * Titles must not overlap each other, and each must still fit its rect.
   */
  private boolean _isTitlesLayoutValid(Perspective pfj, Graphics g)
  {
    Rectangle titleRect = pfj.getRect(pfj.getTitle());
    Rectangle subtitleRect = pfj.getRect(pfj.getSubtitle());
    Rectangle footnoteRect = pfj.getRect(pfj.getFootnote());
    
    IdentObj titleID = pfj.getTitle();
    IdentObj subtitleID = pfj.getSubtitle();
    IdentObj footnoteID = pfj.getFootnote();
    if ((pfj.getDisplay(titleID)) && (pfj.getDisplay(subtitleID)) && (titleRect.intersects(subtitleRect))) {
      return false;
    }
    if ((pfj.getDisplay(titleID)) && (pfj.getDisplay(footnoteID)) && (titleRect.intersects(footnoteRect))) {
      return false;
    }
    if ((pfj.getDisplay(subtitleID)) && (pfj.getDisplay(footnoteID)) && (subtitleRect.intersects(footnoteRect))) {
      return false;
    }
    if (!_isTitleLayoutValid(pfj, g, pfj.getTitle(), pfj.getTitleString())) {
      return false;
    }
    if (!_isTitleLayoutValid(pfj, g, pfj.getSubtitle(), pfj.getSubtitleString())) {
      return false;
    }
    if (!_isTitleLayoutValid(pfj, g, pfj.getFootnote(), pfj.getFootnoteString())) {
      return false;
    }
    return true;
  }
  
  /**
   * Wraps the text to the rect's width (height when rotated) and checks that every line fits and
   * the lines stack within the other dimension. The rect must also clear the legend and the
   * displayed frame.
   */
  private boolean _isTitleLayoutValid(Perspective pfj, Graphics g, IdentObj titleID, String titleString)
  {
    if (!pfj.getDisplay(titleID)) {
      return true;
    }
    Rectangle titleRect = pfj.getRect(titleID);
    
    int titleRotation = pfj.getTextRotation(titleID);
    int fontSize;
    if (!pfj.getFontSizeAbsolute(titleID)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(titleID));
    } else {
      fontSize = pfj.getFontSize(titleID);
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(titleID));
    
    String fontName = pfj.getFontName(titleID);
    Font font = new Font(fontName, fontStyle, fontSize);
    FontMetrics tfm = g.getFontMetrics(font);
    Vector strs = new Vector();
    TextStyleObj tsObj = new TextStyleObj(null, null, 0, false, 0, 0, 0, 0, 0, false, false, false);
    if (titleRotation == 0)
    {
      tsObj.extractLinesWordWrap(titleString, strs, pfj.getVC().virtToDestWidth(titleRect.width), tfm);
      for (int i = 0; i < strs.size(); i++) {
        if (tfm.stringWidth((String)strs.elementAt(i)) > pfj.getVC().virtToDestWidth(titleRect.width)) {
          return false;
        }
      }
      if (titleRect.height < pfj.getVC().destToVirtHeight(getPFJFontHeight(tfm)) * strs.size()) {
        return false;
      }
    }
    else
    {
      tsObj.extractLinesWordWrap(titleString, strs, pfj.getVC().virtToDestHeight(titleRect.height), tfm);
      
      for (int i = 0; i < strs.size(); i++) {
        if (tfm.stringWidth((String)strs.elementAt(i)) > pfj.getVC().virtToDestHeight(titleRect.height)) {
          return false;
        }
      }
      if (titleRect.width < pfj.getVC().destToVirtWidth(getPFJFontHeight(tfm)) * strs.size()) {
        return false;
      }
    }
    if (_isLegendDisplayed())
    {
      Rectangle legendRect = pfj.getLegendRect();
      if (legendRect.intersects(titleRect)) {
        return false;
      }
    }
    IdentObj frameID = null;
    if (_isPieFrame(pfj.getGraphType())) {
      frameID = pfj.getPieFrame();
    } else {
      frameID = pfj.getFrame();
    }
    if (pfj.getDisplay(frameID))
    {
      Rectangle frameRect = pfj.getRect(frameID);
      if (titleRect.intersects(frameRect)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * 3D surface types skip the check. Title overlap matters only for a free-floating legend or one
   * at position 0 or 1. Legend text in a fixed or non-autofit font must fit the cell height, and
   * labels after a trial calc must fit their cells.
   */
  private boolean _isLegendLayoutValid(Perspective pfj, LegendObj legend, Graphics g)
  {
    if ((!_isLegendDisplayed()) || (_isThreeDSurfaceGraph(pfj.getGraphType()))) {
      return true;
    }
    Rectangle legendRect = pfj.getLegendRect();
    IdentObj frameID = null;
    if (_isPieFrame(pfj.getGraphType())) {
      frameID = pfj.getPieFrame();
    } else {
      frameID = pfj.getFrame();
    }
    if (pfj.getDisplay(frameID))
    {
      Rectangle frameRect = pfj.getRect(frameID);
      if (legendRect.intersects(frameRect)) {
        return false;
      }
    }
    boolean bAlongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
    int position = this.m_graph.getLegendArea().getAutomaticPosition();
    if ((!bAlongEdge) || (position == 0) || (position == 1))
    {
      IdentObj titleID = pfj.getTitle();
      if (pfj.getDisplay(titleID))
      {
        Rectangle titleRect = pfj.getRect(titleID);
        if (legendRect.intersects(titleRect)) {
          return false;
        }
      }
      IdentObj subtitleID = pfj.getSubtitle();
      if (pfj.getDisplay(subtitleID))
      {
        Rectangle subtitleRect = pfj.getRect(subtitleID);
        if (legendRect.intersects(subtitleRect)) {
          return false;
        }
      }
      IdentObj footnoteID = pfj.getFootnote();
      if (pfj.getDisplay(footnoteID))
      {
        Rectangle footnoteRect = pfj.getRect(footnoteID);
        if (legendRect.intersects(footnoteRect)) {
          return false;
        }
      }
    }
    IdentObj idLegendText = pfj.getLegendText();
    boolean bFontSizeAbsolute = pfj.getFontSizeAbsolute(idLegendText);
    if ((bFontSizeAbsolute) || (!pfj.getLegendTextAutofit()))
    {
      legend.init();
      if (legend.getMarkersLabels().getNumLabels() > 0) {
        legend.layoutCells();
      }
      int fontSize = pfj.getFontSize(idLegendText);
      if (!bFontSizeAbsolute) {
        fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(idLegendText));
      }
      int fontStyle = getJavaFontStyle(pfj.getFontStyle(idLegendText));
      
      Font legTextFont = new Font(pfj.getFontName(idLegendText), fontStyle, fontSize);
      
      FontMetrics fm = g.getFontMetrics(legTextFont);
      int fontHeight = TextStyleObj.getFontHeight(fm);
      
      Dimension dimCell = legend.getDimCell();
      int dimCellHeight = pfj.getVC().virtToDestHeight(dimCell.height);
      if (fontHeight > dimCellHeight) {
        return false;
      }
    }
    int initialDetNodeCount = pfj.getDetectiv().getVectorList().size();
    
    legend.calc();
    Dimension labelCellDim = legend.getMarkersLabels().getDimLabelCell();
    
    TextStyleObj textStyleObj = legend.getMarkersLabels().getTextStyleObj();
    
    Dimension maxLabelDim = textStyleObj.getDimLargeTextVC(pfj.getVC());
    
    // Drop the detection nodes added by the trial calc
    Vector detNodeList = pfj.getDetectiv().getVectorList();
    // Only nodes added by the trial calc with a black box are released and removed; others are
    // left in the list.
    for (int node = detNodeList.size() - 1; node > initialDetNodeCount - 1; node--)
    {
      DetObj detObj = (DetObj)detNodeList.elementAt(node);
      if (detObj != null)
      {
        BlackBoxIF bb = detObj.getBlackBox();
        if (bb != null)
        {
          bb.releaseReferences();
          detNodeList.removeElementAt(node);
        }
      }
    }
    if ((maxLabelDim != null) && (labelCellDim != null) && 
      ((maxLabelDim.width > labelCellDim.width) || (maxLabelDim.height > labelCellDim.height))) {
      return false;
    }
    return true;
  }
  
  private boolean _isThreeDSurfaceGraph(int type)
  {
    return (type == 12) || (type == 13) || (type == 14);
  }
  
  /**
   * Types 55 to 60 and 93 to 94 use the pie frame rather than the plot frame.
   */
  private boolean _isPieFrame(int graphType)
  {
    if (((graphType >= 55) && (graphType <= 60)) || (
      (graphType >= 93) && (graphType <= 94))) {
      return true;
    }
    return false;
  }
  
  private boolean _isLegendDisplayed()
  {
    return this.m_legendDisplay;
  }
  
  private void _setLegendDisplayed(LegendObj legend)
  {
    if (legend == null) {
      this.m_legendDisplay = false;
    } else {
      this.m_legendDisplay = true;
    }
  }
  
  /**
   * Returns the frame origin moved back by the 3D depth offset. Example: width 9000 and radius 50
   * give r = 3000 * 50/100 = 1500; at 45 degrees both offsets are 1060. No shift with radius <= 0,
   * an angle outside (0, 180), or a negative dx on a horizontal chart.
   */
  private static Point adjustFrameFor3D(Perspective pfj, Rectangle rFrame)
  {
    Point p = new Point(rFrame.x, rFrame.y);
    
    int depthAngle = pfj.getDepthAngle();
    int depthRadius = pfj.getDepthRadius();
    if ((depthRadius <= 0) || (depthAngle <= 0) || (depthAngle >= 180)) {
      return p;
    }
    int rMax = rFrame.width / 3;
    int r = rMax * depthRadius / 100;
    int dx = (int)(r * Math.cos(depthAngle * 3.141592653589793D / 180.0D));
    int dy = (int)(r * Math.sin(depthAngle * 3.141592653589793D / 180.0D));
    if ((dx >= 0) || ((dx < 0) && (!pfj.isChartOrientHorz())))
    {
      p.x -= dx;
      p.y -= dy;
    }
    return p;
  }
  
  /**
   * Anything not fully inside the virtual space counts as intersecting.
   */
  private static boolean intersectsComponents(Perspective pfj, Rectangle rect)
  {
    if (!pfj.getVC().getVirtCoords().contains(rect)) {
      return true;
    }
    boolean ret = false;
    IdentObj[] ids = { pfj.getTitle(), pfj.getSubtitle(), pfj.getFootnote(), pfj.getLegendArea() };
    for (int i = 0; (i < ids.length) && (!ret); i++) {
      if (pfj.getDisplay(ids[i])) {
        ret = rect.intersects(pfj.getRect(ids[i]));
      }
    }
    return ret;
  }
  
  /**
   * 0 for an empty or hidden title; otherwise font height plus 10 px in the axis' depth direction.
   */
  private static int getAxisTitleHeight(Graphics g, Perspective pfj, IdentObj idTitle, boolean isVertical)
  {
    int titleHeight = 0;
    
    String strTitle = pfj.getTextString(idTitle);
    if ((strTitle.length() != 0) && (pfj.getDisplay(idTitle)))
    {
      FontMetrics fm = getFontMetrics(g, pfj, idTitle);
      if (isVertical) {
        titleHeight = pfj.getVC().destToVirtWidth(getPFJFontHeight(fm) + 10);
      } else {
        titleHeight = pfj.getVC().destToVirtHeight(getPFJFontHeight(fm) + 10);
      }
    }
    return titleHeight;
  }
  
  /**
   * The free space between the frame and whatever limits it on the label side: a legend in that
   * half of the virtual space, or a footnote for horizontal axes, with the axis title depth taken
   * off. Height or width may come out negative when there is no room.
   */
  private static Rectangle getLabelSpace(Graphics g, Perspective pfj, IdentObj idTitle, Rectangle rFrame)
  {
    boolean isVertical = pfj.isChartOrientHorz();
    int width = 0;
    int height = 0;
    int x = 0;
    int y = 0;
    Point p = adjustFrameFor3D(pfj, rFrame);
    Rectangle rect = new Rectangle(p.x, p.y, rFrame.width, rFrame.height);
    
    IdentObj idLegend = pfj.getLegendArea();
    Rectangle rLegend = null;
    if (pfj.getDisplay(idLegend)) {
      rLegend = pfj.getRect(idLegend);
    }
    IdentObj idFootnote = pfj.getFootnote();
    Rectangle rFootnote = null;
    if (pfj.getDisplay(idFootnote)) {
      rFootnote = pfj.getRect(idFootnote);
    }
    int titleHeight = getAxisTitleHeight(g, pfj, idTitle, isVertical);
    
    Rectangle virtual = pfj.getVC().getVirtCoords();
    int depthStart;
    int newDepthStart;
    if (isVertical)
    {
      rect.y -= 100;
      rect.height += 200;
      
      rect.x -= pfj.getVC().destToVirtWidth(5);
      
      y = rect.y;
      height = rect.height;
      depthStart = virtual.x;
      if ((rLegend != null) && (rLegend.x + rLegend.width < virtual.x + virtual.width / 2) && (rLegend.y + rLegend.height > rect.y) && (rLegend.y < rect.y + rect.height)) {
        depthStart = rLegend.x + rLegend.width;
      }
      x = depthStart + titleHeight;
      width = rect.x - x;
    }
    else
    {
      rect.x -= 100;
      rect.width += 200;
      
      rect.y -= pfj.getVC().destToVirtHeight(5);
      
      x = rect.x;
      width = rect.width;
      depthStart = virtual.y;
      if ((rLegend != null) && (rLegend.y + rLegend.height < virtual.y + virtual.height / 2) && (rLegend.x + rLegend.width > rect.x) && (rLegend.x < rect.x + rect.width)) {
        depthStart = rLegend.y + rLegend.height;
      }
      if ((rFootnote != null) && (rFootnote.y + rFootnote.height < virtual.y + virtual.height / 2))
      {
        newDepthStart = rFootnote.y + rFootnote.height;
        if (newDepthStart > depthStart) {
          depthStart = newDepthStart;
        }
      }
      y = depthStart + titleHeight;
      height = rect.y - y;
    }
    return new Rectangle(x, y, width, height);
  }
  
  private static int getJavaFontStyle(int pfjStyle)
  {
    int fontStyle = 0;
    
    // pfj bit 0x1 maps to Font.ITALIC and 0x2 to Font.BOLD; for example, 3 gives bold italic.
    fontStyle |= (pfjStyle & 0x1) != 0 ? 2 : 0;
    fontStyle |= (pfjStyle & 0x2) != 0 ? 1 : 0;
    
    return fontStyle;
  }
  
  /**
   * Sizes that are not absolute are stored in virtual units and converted to device pixels.
   */
  private static FontMetrics getFontMetrics(Graphics g, Perspective pfj, IdentObj idLabel)
  {
    int fontSize = pfj.getFontSize(idLabel);
    if (!pfj.getFontSizeAbsolute(idLabel)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(idLabel));
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(idLabel));
    
    Font labelFont = new Font(pfj.getFontName(idLabel), fontStyle, fontSize);
    
    return g.getFontMetrics(labelFont);
  }
  
  /**
   * Visits skipstart, skipstart+skip+1 and so on. Null labels are neither measured nor recorded,
   * so lengths must have room for the visible count.
   */
  private static int getLongestLabelWidth(FontMetrics fm, String[] labels, int skip, int skipstart, int[] lengths)
  {
    int longest = 0;int index = 0;int size = labels.length;
    for (int i = skipstart; i < size; i += skip + 1)
    {
      String str = labels[i];
      if (str != null)
      {
        int len = fm.stringWidth(limitString(str, false));
        if (lengths != null) {
          lengths[(index++)] = len;
        }
        if (len > longest) {
          longest = len;
        }
      }
    }
    return longest;
  }
  
  /**
   * Fails when there are no more than step entries. Example: [80, 40, 60] with step 1 and width 60
   * averages 60 and 50, so it passes.
   */
  private static boolean verifyPairLengths(int[] lengths, int step, int width)
  {
    boolean failed = true;
    if (lengths.length > step)
    {
      failed = false;
      for (int l = 0; (!failed) && (l < lengths.length - step); l++) {
        failed = (lengths[l] + lengths[(l + step)]) / 2 > width;
      }
    }
    return !failed;
  }
  
  /**
   * Returns the pixel height of the lines needed, or -1 if any label needs more than maxHeight
   * lines, or any word is not narrower than maxWidth, or fewer than two lines fit. Only newline
   * among the separators starts a line.
   */
  private static int wordWrap(FontMetrics fm, String[] labels, int skip, int skipstart, int maxWidth, int maxHeight)
  {
    int ret = -1;
    int fontHeight = getPFJFontHeight(fm);
    int maxLines = maxHeight / fontHeight;
    if (maxLines > 1)
    {
      int linesNeeded = 1;
      boolean wrapFailed = false;
      int spaceWidth = fm.charWidth(' ');
      int size = labels.length;
      for (int i = skipstart; (!wrapFailed) && (i < size); i += skip + 1)
      {
        String str = labels[i];
        if (str != null)
        {
          str = limitString(str, false);
          int colPos = 0;
          
          int lines = 1;
          
          String separators = " \t\n\r\f";
          StringTokenizer tokenizer = new StringTokenizer(str, separators, true);
          while ((!wrapFailed) && (tokenizer.hasMoreTokens()))
          {
            String word = tokenizer.nextToken();
            if (separators.indexOf(word) != -1)
            {
              if (word.equals("\n"))
              {
                colPos = 0;
                if (linesNeeded < ++lines) {
                  linesNeeded = lines;
                }
                if (lines > maxLines) {
                  wrapFailed = true;
                }
              }
            }
            else
            {
              word = limitString(word, true);
              int width = fm.stringWidth(word);
              if (width < maxWidth)
              {
                if (colPos != 0) {
                  colPos += spaceWidth;
                }
                colPos += width;
                if (colPos > maxWidth)
                {
                  if (++lines <= maxLines)
                  {
                    colPos = width;
                    if (linesNeeded < lines) {
                      linesNeeded = lines;
                    }
                  }
                  else
                  {
                    wrapFailed = true;
                  }
                }
              }
              else
              {
                wrapFailed = true;
              }
            }
          }
        }
      }
      if (!wrapFailed) {
        ret = linesNeeded * fontHeight;
      }
    }
    return ret;
  }
  
  /**
   * Like the string version, but works on measured word widths and returns a line count, not a
   * height.
   */
  private static int wordWrap(FontMetrics fm, Vector[] words, int maxWidth, boolean canGrow, int maxLines)
  {
    int ret = -1;
    int linesNeeded = 1;
    boolean wrapFailed = false;
    int spaceWidth = fm.charWidth(' ');
    int size = words.length;
    for (int i = 0; (!wrapFailed) && (i < size); i++)
    {
      int colPos = 0;
      
      int lines = 1;
      for (int n = 0; (n < words[i].size()) && (!wrapFailed); n++)
      {
        int width = ((Integer)words[i].elementAt(n)).intValue();
        if (width == -1)
        {
          colPos = 0;
          if (linesNeeded < ++lines) {
            linesNeeded = lines;
          }
          if (lines > maxLines) {
            wrapFailed = true;
          }
        }
        else if (width < maxWidth)
        {
          if (colPos != 0) {
            colPos += spaceWidth;
          }
          colPos += width;
          if (colPos > maxWidth)
          {
            // When canGrow is set, a line break forced by the label's last word narrower than 15
            // px (the value of MINIMUM_WRAPPING_GAIN) counts as failure, so the caller tries a
            // wider depth instead.
            if ((++lines <= maxLines) && ((!canGrow) || (n != words[i].size() - 1) || (width >= 15)))
            {
              colPos = width;
              if (linesNeeded < lines) {
                linesNeeded = lines;
              }
            }
            else
            {
              wrapFailed = true;
            }
          }
        }
        else
        {
          wrapFailed = true;
        }
      }
    }
    if (!wrapFailed) {
      ret = linesNeeded;
    }
    return ret;
  }
  
  private static Vector[] getWordLengths(FontMetrics fm, String[] labels, int skip, int skipstart)
  {
    // One vector per visible label; a null label gives an empty vector.
    int size = (labels.length - skipstart + skip) / (skip + 1);
    Vector[] words = new Vector[size];
    int n = 0;
    for (int i = skipstart; i < labels.length; n++)
    {
      words[n] = new Vector(10);
      String str = labels[i];
      if (str != null)
      {
        str = limitString(str, false);
        
        String separators = " \t\n\r\f";
        StringTokenizer tokenizer = new StringTokenizer(str, separators, true);
        while (tokenizer.hasMoreTokens())
        {
          String word = tokenizer.nextToken();
          if (separators.indexOf(word) != -1)
          {
            // A line break is recorded as -1
            if (word.equals("\n")) {
              words[n].add(new Integer(-1));
            }
          }
          else
          {
            word = limitString(word, true);
            int width = fm.stringWidth(word);
            words[n].add(new Integer(width));
          }
        }
      }
      i += skip + 1;
    }
    return words;
  }
  
  // Currently returns the input unchanged
  private static String limitString(String input, boolean isWord)
  {
    return input;
  }
  
  // Returns the shifts of the plot area ends needed for the overhanging labels, or null if they exceed max_shift
  private static int[] getPlotAreaShifts(int extra1, int extra2, double f1, double f2, int max_shift, int nLabels)
  {
    // Moving one end of the plot area by delta also moves every label centre, by delta*(1-f) at
    // the other end, so the two ends are shifted in turn. Example: extra2 = 500 and f1 = f2 =
    // 0.95. Then shifts[1] = 526 and extra1 becomes 26. shifts[0] = 27 and extra2 becomes 1, which
    // is no more than 100, so the result is [27, 526]. The result is null once the total shift
    // exceeds max_shift.
    int[] shifts = new int[2];
    if ((extra1 <= 0) && (extra2 <= 0)) {
      return shifts;
    }
    if (nLabels != 1)
    {
      boolean shift_failed = false;
      do
      {
        if (extra2 > 0)
        {
          int delta = (int)(extra2 / f2);
          shifts[1] += delta;
          extra2 = 0;
          extra1 += (int)(delta * (1.0D - f1));
        }
        if (extra1 > 0)
        {
          int delta = (int)(extra1 / f1);
          shifts[0] += delta;
          extra1 = 0;
          extra2 += (int)(delta * (1.0D - f2));
        }
        shift_failed = shifts[0] + shifts[1] > max_shift;
      } while ((!shift_failed) && (extra2 > 100));
      if (shift_failed) {
        return null;
      }
      return shifts;
    }
    // With one label nothing spreads. Overhang at one end can only be paid for by slack at the
    // other, so any positive combined overhang fails.
    if (-extra2 - extra1 < 0) {
      return null;
    }
    if (extra1 > 0) {
      shifts[0] = ((int)(extra1 / f1));
    } else {
      shifts[1] = ((int)(extra2 / f2));
    }
    if (shifts[0] + shifts[1] > max_shift) {
      return null;
    }
    return shifts;
  }
  
  /**
   * Left and right positions (2, 3) use the column layout and all others the row layout.
   */
  private void doLegendAutoLayout(Graphics g, LegendObj legend, Access access, JChart_Base baseChart, Perspective pfj, boolean bReset)
  {
    if ((legend == null) || (!_isLegendDisplayed()) || (_isThreeDSurfaceGraph(pfj.getGraphType()))) {
      return;
    }
    setLegendProps(pfj);
    legend.init();
    
    int position = this.m_graph.getLegendArea().getAutomaticPosition();
    if ((position == 2) || (position == 3)) {
      doLegendAutoLayoutLR(g, legend, access, baseChart, pfj, position);
    } else {
      doLegendAutoLayoutTB(g, legend, access, baseChart, pfj, position);
    }
    if (this.m_reset) {
      this.m_graph.getLegendArea().setPropertyOverrideFlags(12);
    }
  }
  
  /**
   * First tries one row sized by the widest label for every entry. If that is too wide, rows are
   * added up to 8000 virtual units of height; if not all markers fit, labels are dropped.
   */
  private void doLegendAutoLayoutTB(Graphics g, LegendObj legend, Access access, JChart_Base baseChart, Perspective pfj, int position)
  {
    int maxLegendWidth = 32000;
    boolean alongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
    if (!alongEdge) {
      maxLegendWidth -= 2 * this.m_graphMarginH;
    }
    if (alongEdge) {
      maxLegendWidth -= pfj.getVC().destToVirtWidth(1);
    }
    pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendOrient, new Integer(1), !this.m_reset);
    
    Rectangle titleRect = null;
    Rectangle subtitleRect = null;
    Rectangle footnoteRect = null;
    boolean titleVisible = pfj.getTitleDisplay();
    boolean subtitleVisible = pfj.getSubtitleDisplay();
    boolean footnoteVisible = pfj.getFootnoteDisplay();
    int graphType = this.m_graph.getGraphType();
    boolean isPie = _isPieFrame(graphType);
    
    IdentObj frameId;
    Attr attr;
    if (isPie)
    {
      frameId = pfj.getPieFrame();
      attr = Attr.PieFrameRect;
    }
    else
    {
      frameId = pfj.getFrame();
      attr = Attr.FrameRect;
    }
    Rectangle rFrame = (Rectangle)pfj.getRect(frameId).clone();
    Rectangle rLegend = (Rectangle)pfj.getRect(pfj.getLegendArea()).clone();
    if (titleVisible) {
      titleRect = (Rectangle)pfj.getRect(pfj.getTitle()).clone();
    }
    if (subtitleVisible) {
      subtitleRect = (Rectangle)pfj.getRect(pfj.getSubtitle()).clone();
    }
    if (footnoteVisible) {
      footnoteRect = (Rectangle)pfj.getRect(pfj.getFootnote()).clone();
    }
    VC vc = pfj.getVC();
    int vspace = vc.destToVirtHeight(7);
    int plotAreaY1 = rFrame.y + rFrame.height;
    
    IdentObj idLegendText = pfj.getLegendText();
    int fontSize;
    if (!pfj.getFontSizeAbsolute(idLegendText)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(idLegendText));
    } else {
      fontSize = pfj.getFontSize(idLegendText);
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(idLegendText));
    
    String fontName = pfj.getFontName(idLegendText);
    Font font = new Font(fontName, fontStyle, fontSize);
    FontMetrics fm = g.getFontMetrics(font);
    int fontHeight = TextStyleObj.getFontHeight(fm);
    int markerSize = pfj.getLegendMarkerSize();
    
    int markerWidthVc = vc.destToVirtWidth(markerSize);
    int fontHeightVc = vc.destToVirtHeight(fontHeight);
    int markerHeightVc = vc.destToVirtHeight(markerSize);
    int markerLabelHeight = Math.max(fontHeightVc, markerHeightVc);
    String[] referenceLineLabels = getReferenceLineLabels(pfj);
    
    String drillText = getDrillText(pfj);
    int totalNumSeries = access.getNumTotalSeries();
    int range = legend.getSeriesRange() - legend.getSeriesStart();
    
    if (baseChart.isSingleSeriesOnly()) {
      totalNumSeries = 1;
    }
    // Entries are the drill text first, then series labels, then reference line labels.
    totalNumSeries += referenceLineLabels.length;
    if (drillText != null) {
      totalNumSeries++;
    }
    maxLegendWidth -= legend.DOUBLE_BOX_MARGIN_W;
    String[] labels = new String[totalNumSeries];
    boolean exceedsWidth = false;
    int totalWidth = 0;int mW = 0;
    
    int j = 0;int k = 0;
    if (drillText != null)
    {
      labels[k] = drillText;
      k++;
    }
    for (int i = 0; i < totalNumSeries - k; i++) {
      if (i >= access.getNumTotalSeries()) {
        labels[(i + k)] = referenceLineLabels[(j++)];
      } else {
        labels[(i + k)] = pfj.getSeriesLabel(i);
      }
    }
    for (int i = 0; i < totalNumSeries; i++)
    {
      if (exceedsWidth) {
        break;
      }
      int w = fm.stringWidth(labels[i]);
      if (w > mW) {
        mW = w;
      }
      // Every entry is assumed as wide as the widest label so far. Example: 1500 + 400 + 200 per
      // entry times 5 entries = 10500.
      totalWidth = (vc.destToVirtWidth(mW) + markerWidthVc + legend.getMarkersLabels().DOUBLE_MKR_MARGIN) * range;
      if (totalWidth > maxLegendWidth) {
        exceedsWidth = true;
      }
    }
    int reqHeight = 0;int reqWidth = 0;
    int maxLegendHeight = 8000 - legend.DOUBLE_BOX_MARGIN_HT;
    if (!exceedsWidth)
    {
      if (!alongEdge) {
        reqWidth = totalWidth;
      } else {
        reqWidth = maxLegendWidth;
      }
      reqWidth += legend.DOUBLE_BOX_MARGIN_W;
      
      reqHeight = markerLabelHeight + legend.DOUBLE_BOX_MARGIN_HT;
    }
    else
    {
      if ((maxLegendHeight < markerLabelHeight) || (maxLegendWidth < markerWidthVc + legend.getMarkersLabels().MKR_MARGIN))
      {
        reqWidth = maxLegendWidth + legend.DOUBLE_BOX_MARGIN_W;
        reqHeight = maxLegendHeight + legend.DOUBLE_BOX_MARGIN_HT;
      } else {
        // Rows that fit with vspace between them. Example: (7000 + 150)/(500 + 150) = 11.
        int maxRows = (maxLegendHeight + vspace) / (markerLabelHeight + vspace);
        int maxColumns = maxLegendWidth / (markerWidthVc + legend.getMarkersLabels().MKR_MARGIN);
        // If even markers without labels cannot all fit, only as many series as cells are kept and
        // labels are hidden.
        if (maxRows * maxColumns < labels.length)
        {
          logAllMarkersError();
          
          pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(maxColumns), !this.m_reset);
          if (this.m_reset) {
            this.m_graph.getLegendArea().setPropertyOverrideFlags(10);
          }
          pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendSeriesCount, new Integer(maxRows * maxColumns), !this.m_reset);
          
          legend.getMarkersLabels().setDrawLabels(false);
          reqHeight = maxRows * markerLabelHeight + (maxRows - 1) * vspace;
          reqWidth = (markerWidthVc + legend.getMarkersLabels().MKR_MARGIN) * maxColumns;
        }
        else
        {
          int maxStrWidth = 0;
          for (int i = 0; i < totalNumSeries; i++) {
            if (labels[i] != null)
            {
              int w = fm.stringWidth(labels[i]);
              if (w > maxStrWidth) {
                maxStrWidth = w;
              }
            }
          }
          int widthPerCol = markerWidthVc + legend.getMarkersLabels().DOUBLE_MKR_MARGIN + vc.destToVirtWidth(maxStrWidth);
          
          int heightPerCol = markerLabelHeight + vspace;
          int columns = maxLegendWidth / widthPerCol;
          int rows = maxLegendHeight / heightPerCol;
          
          if (maxRows == 0) {
            maxRows = 1;
          }
          if (columns == 0) {
            columns = 1;
          }
          if (rows == 0) {
            rows = 1;
          }
          if (rows > maxRows)
          {
            rows = maxRows;
            columns = range / rows;
            if (range % rows != 0) {
              columns++;
            }
            reqWidth = maxLegendWidth;
          }
          else
          {
            reqWidth = widthPerCol * columns;
            rows = range / columns;
            if (range % columns != 0) {
              rows++;
            }
            if (rows > maxRows)
            {
              rows = maxRows;
              columns = range / rows;
              if (range % rows != 0) {
                columns++;
              }
              reqWidth = maxLegendWidth;
            }
          }
          pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(columns), !this.m_reset);
          if (this.m_reset) {
            this.m_graph.getLegendArea().setPropertyOverrideFlags(10);
          }
          reqHeight = markerLabelHeight * rows + (rows - 1) * vspace;
        }
        if (reqHeight > maxLegendHeight) {
          reqHeight = maxLegendHeight;
        }
        if (reqWidth > maxLegendWidth) {
          reqWidth = maxLegendWidth;
        }
        reqHeight += legend.DOUBLE_BOX_MARGIN_HT;
        reqWidth += legend.DOUBLE_BOX_MARGIN_W;
        // An edge legend spans the full virtual width.
        if (alongEdge) {
          reqWidth = 32000;
        }
      }
    }
    int maxTopPos = 16000 - this.m_graphMarginV;
    int maxBottomPos = -16000 + this.m_graphMarginV;
    if (titleRect != null) {
      maxTopPos = titleRect.y - this.m_graphMarginV;
    }
    // The subtitle sits below the title, so it wins when both are shown.
    if (subtitleRect != null) {
      maxTopPos = subtitleRect.y - this.m_graphMarginV;
    }
    if (footnoteRect != null) {
      maxBottomPos = footnoteRect.y + footnoteRect.height + this.m_graphMarginV;
    }
    if (position == 0)
    {
      int oldht = rLegend.height;
      rLegend.height = reqHeight;
      rLegend.width = reqWidth;
      rLegend.x = (-(reqWidth / 2));
      if (!alongEdge)
      {
        rLegend.y = (maxTopPos - reqHeight);
      }
      else
      {
        rLegend.y = (16000 - reqHeight);
        rLegend.width -= vc.destToVirtWidth(1);
        
        // An edge legend taller than its default rect takes the difference from the frame; a
        // shorter one gives it back.
        Rectangle defLRect = this.m_graph.getLegendArea().getDefaultPFJRect(0, true);
        int diff = rLegend.height - defLRect.height;
        rFrame.height -= diff;
      }
    }
    if (position == 1)
    {
      rLegend.height = reqHeight;
      rLegend.width = reqWidth;
      rLegend.x = (-(reqWidth / 2));
      if (!alongEdge)
      {
        rLegend.y = maxBottomPos;
      }
      else
      {
        rLegend.y = (-16000 + vc.destToVirtHeight(1));
        
        rLegend.width -= vc.destToVirtWidth(1);
        
        Rectangle defLRect = this.m_graph.getLegendArea().getDefaultPFJRect(1, true);
        int diff = rLegend.height - defLRect.height;
        rFrame.y += diff;
        rFrame.height -= diff;
      }
    }
    pfj.putToLookNoCalc(frameId, attr, rFrame, !this.m_reset);
    
    pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
  }
  
  /**
   * Lays out a side legend as one column, wrapping long labels when two lines per entry fit, or as
   * several columns when the single column is too tall.
   */
  private void doLegendAutoLayoutLR(Graphics g, LegendObj legend, Access access, JChart_Base baseChart, Perspective pfj, int position)
  {
    int maxLegendWidth = 10666;
    pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendOrient, new Integer(0), !this.m_reset);
    
    Rectangle titleRect = null;
    Rectangle subtitleRect = null;
    Rectangle footnoteRect = null;
    boolean wordWrap = false;
    boolean titleVisible = pfj.getTitleDisplay();
    boolean subtitleVisible = pfj.getSubtitleDisplay();
    boolean footnoteVisible = pfj.getFootnoteDisplay();
    int graphType = this.m_graph.getGraphType();
    boolean isPie = _isPieFrame(graphType);
    
    IdentObj frameId;
    if (isPie) {
      frameId = pfj.getPieFrame();
    } else {
      frameId = pfj.getFrame();
    }
    Rectangle rFrame = (Rectangle)pfj.getRect(frameId).clone();
    Rectangle rLegend = (Rectangle)pfj.getRect(pfj.getLegendArea()).clone();
    if (titleVisible) {
      titleRect = pfj.getRect(pfj.getTitle());
    }
    if (subtitleVisible) {
      subtitleRect = pfj.getRect(pfj.getSubtitle());
    }
    if (footnoteVisible) {
      footnoteRect = pfj.getRect(pfj.getFootnote());
    }
    VC vc = pfj.getVC();
    int vspace = vc.destToVirtHeight(7);
    int plotAreaY1 = rFrame.y + rFrame.height;
    
    int maxTopPos = 16000;
    int maxBottomPos = -16000;
    boolean alongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
    if (!alongEdge) {
      if (position == 2)
      {
        // Titles limit the legend height only when they reach into the legend's column.
        if ((titleRect != null) && (titleRect.x + titleRect.width > 16000 - maxLegendWidth - this.m_graphLegendGapH * 2)) {
          maxTopPos = titleRect.y - this.m_graphMarginV;
        }
        if ((subtitleRect != null) && (subtitleRect.x + subtitleRect.width > 16000 - maxLegendWidth - this.m_graphLegendGapH * 2)) {
          maxTopPos = subtitleRect.y - this.m_graphMarginV;
        }
        if ((footnoteRect != null) && (footnoteRect.x + footnoteRect.width > 16000 - maxLegendWidth - this.m_graphLegendGapH * 2)) {
          maxBottomPos = footnoteRect.y + footnoteRect.height + this.m_graphMarginV;
        }
      }
      else
      {
        if ((titleRect != null) && (titleRect.x < -16000 + maxLegendWidth + this.m_graphLegendGapH * 2)) {
          maxTopPos = titleRect.y - this.m_graphMarginV;
        }
        if ((subtitleRect != null) && (subtitleRect.x < -16000 + maxLegendWidth + this.m_graphLegendGapH * 2)) {
          maxTopPos = subtitleRect.y - this.m_graphMarginV;
        }
        if ((footnoteRect != null) && (footnoteRect.x < -16000 + maxLegendWidth + this.m_graphLegendGapH * 2)) {
          maxBottomPos = footnoteRect.y + footnoteRect.height + this.m_graphMarginV;
        }
      }
    }
    // Saved for centerLegend, which runs later in the same pass.
    this.m_maxBottomY = maxBottomPos;
    int maxLegendHeight = maxTopPos - maxBottomPos;
    maxLegendHeight -= legend.DOUBLE_BOX_MARGIN_HT;
    maxLegendWidth -= legend.DOUBLE_BOX_MARGIN_W;
    
    String[] referenceLineLabels = getReferenceLineLabels(pfj);
    int totalNumSeries = access.getNumTotalSeries();
    int range = legend.getSeriesRange() - legend.getSeriesStart();
    if (baseChart.isSingleSeriesOnly()) {
      totalNumSeries = 1;
    }
    totalNumSeries += referenceLineLabels.length;
    String drillText = getDrillText(pfj);
    if (drillText != null) {
      totalNumSeries++;
    }
    String[] labels = new String[totalNumSeries];
    int j = 0;int k = 0;
    if (drillText != null)
    {
      labels[k] = drillText;
      k++;
    }
    for (int i = 0; i < totalNumSeries - k; i++) {
      if (i >= access.getNumTotalSeries()) {
        labels[(i + k)] = referenceLineLabels[(j++)];
      } else {
        labels[(i + k)] = pfj.getSeriesLabel(i);
      }
    }
    IdentObj idLegendText = pfj.getLegendText();
    int fontSize;
    if (!pfj.getFontSizeAbsolute(idLegendText)) {
      fontSize = pfj.getVC().virtToDestHeight(pfj.getFontSizeVC(idLegendText));
    } else {
      fontSize = pfj.getFontSize(idLegendText);
    }
    int fontStyle = getJavaFontStyle(pfj.getFontStyle(idLegendText));
    
    String fontName = pfj.getFontName(idLegendText);
    Font font = new Font(fontName, fontStyle, fontSize);
    FontMetrics fm = g.getFontMetrics(font);
    int fontHeight = TextStyleObj.getFontHeight(fm);
    int markerSize = pfj.getLegendMarkerSize();
    
    int markerWidthVc = vc.destToVirtWidth(markerSize);
    int fontHeightVc = vc.destToVirtHeight(fontHeight);
    int markerHeightVc = vc.destToVirtHeight(markerSize);
    int markerLabelHeight = Math.max(fontHeightVc, markerHeightVc);
    vc.destToVirtHeight(fm.getDescent());
    int reqHeight = markerLabelHeight * range + (range - 1) * vspace;
    int oldReqHeight = reqHeight;
    int reqWidth;
    if (reqHeight < maxLegendHeight)
    {
      if (maxLegendWidth <= markerWidthVc + legend.getMarkersLabels().MKR_MARGIN)
      {
        legend.getMarkersLabels().setDrawLabels(false);
        reqWidth = maxLegendWidth + legend.getMarkersLabels().DOUBLE_MKR_MARGIN;
        setRectangles(position, rLegend, rFrame, graphType, isPie, frameId, pfj, reqWidth, reqHeight, alongEdge);
        
        return;
      }
      int minWrapHeight = fontHeightVc * 2 * range + (range - 1) * vspace;
      if (maxLegendHeight > minWrapHeight)
      {
        int maxStrWidth = 0;
        for (int i = 0; i < totalNumSeries; i++) {
          if (labels[i] != null)
          {
            int w = fm.stringWidth(labels[i]);
            if (w > maxStrWidth) {
              maxStrWidth = w;
            }
          }
        }
        int maxStrWidthVc = vc.destToVirtWidth(maxStrWidth);
        // Labels narrower than 3200 virtual units are never wrapped.
        int minWidth = 3200;
        if (maxStrWidthVc < minWidth)
        {
          reqWidth = maxStrWidthVc;
        }
        else
        {
          boolean oneWord = true;
          int wordWidth = 0;
          for (int i = 0; i < totalNumSeries; i++) {
            if (labels[i] != null)
            {
              int count = 0;
              StringTokenizer tokens = new StringTokenizer(labels[i], " ");
              while (tokens.hasMoreTokens())
              {
                count++;
                String word = tokens.nextToken();
                
                int w = fm.stringWidth(word);
                if (w > wordWidth) {
                  wordWidth = w;
                }
              }
              if (count > 1) {
                oneWord = false;
              }
            }
          }
          // Single-word labels cannot wrap, so the width is only capped.
          if (oneWord)
          {
            reqWidth = maxStrWidthVc;
            if (reqWidth > maxLegendWidth) {
              reqWidth = maxLegendWidth;
            }
          }
          else
          {
            // Never narrower than the widest word, so no word has to be split.
            minWidth = Math.max(minWidth, vc.destToVirtWidth(wordWidth));
            
            // Widen the legend until the wrapped labels fit the available height
            boolean done = false;
            int wrappedLines = 0;
            Vector allVectors = new Vector();
            // Each pass widens in proportion to the overflow. Example: width 3200, need 12000,
            // room 8000: add 0.75 * 3200 = 2400, giving 5600. The loop ends when the labels fit or
            // the width reaches the maximum.
            while (!done)
            {
              if (minWidth > maxLegendWidth)
              {
                minWidth = maxLegendWidth;
                done = true;
              }
              wordWrap = true;
              Vector strs = null;wrappedLines = 0;
              for (int i = 0; i < totalNumSeries; i++) {
                if (labels[i] != null)
                {
                  strs = new Vector();
                  TextStyleObj tsObj = new TextStyleObj(null, null, 0, false, 0, 0, 0, 0, 0, false, false, false);
                  
                  tsObj.setTextTruncate(true, -1, 2);
                  
                  tsObj.extractLinesWordWrap(labels[i], strs, vc.virtToDestWidth(minWidth), fm);
                  
                  tsObj = null;
                  if ((strs != null) && (strs.size() > wrappedLines)) {
                    wrappedLines = strs.size();
                  }
                  allVectors.addElement(strs);
                  if (fontHeightVc * wrappedLines * range + (range - 1) * vspace > maxLegendHeight) {
                    break;
                  }
                }
              }
              reqHeight = fontHeightVc * wrappedLines * range + (range - 1) * vspace;
              if ((!done) && (reqHeight > maxLegendHeight)) {
                minWidth += (int)((float)reqHeight / maxLegendHeight * 0.5D * (float)minWidth);
              }
              if (reqHeight <= maxLegendHeight) {
                done = true;
              }
            }
            // The width is then shrunk to the longest wrapped line. If that saves less than 10% or
            // 15 px of the unwrapped width, wrapping is dropped.
            if ((minWidth < maxLegendWidth) && (reqHeight < maxLegendHeight))
            {
              int longSubString = 0;
              Enumeration enumeration = allVectors.elements();
              while (enumeration.hasMoreElements())
              {
                Vector v = (Vector)enumeration.nextElement();
                Enumeration enum2 = v.elements();
                while (enum2.hasMoreElements())
                {
                  String nextElem = (String)enum2.nextElement();
                  int len = fm.stringWidth(nextElem);
                  if (len > longSubString) {
                    longSubString = len;
                  }
                }
              }
              minWidth = vc.destToVirtWidth(longSubString);
              if ((minWidth + maxStrWidthVc * 0.1D >= maxStrWidthVc) || (minWidth + vc.destToVirtWidth(15) >= maxStrWidthVc))
              {
                wordWrap = false;
                pfj.putToLookNoCalc(idLegendText, Attr.TextWrap, new Boolean(false), !this.m_reset);
                reqHeight = oldReqHeight;
                minWidth = maxStrWidthVc;
              }
            }
            // Still too tall: the height of the largest line count below wrappedLines that fits is
            // used.
            if (reqHeight > maxLegendHeight) {
              for (int i = 1; i < wrappedLines; i++)
              {
                int ht = fontHeightVc * i * range + (range - 1) * vspace;
                if (ht >= maxLegendHeight) {
                  break;
                }
                reqHeight = ht;
              }
            }
            reqWidth = minWidth;
          }
        }
        reqHeight += legend.DOUBLE_BOX_MARGIN_HT;
        if (alongEdge) {
          reqHeight = maxLegendHeight + legend.DOUBLE_BOX_MARGIN_HT;
        }
        reqWidth = reqWidth + legend.getMarkersLabels().DOUBLE_MKR_MARGIN + markerWidthVc + legend.DOUBLE_BOX_MARGIN_W;
        
        pfj.putToLookNoCalc(idLegendText, Attr.TextWrap, new Boolean(wordWrap), !this.m_reset);
        if (this.m_reset) {
          this.m_graph.getLegendText().setPropertyOverrideFlags(4);
        }
      }
      else
      {
        reqHeight += legend.DOUBLE_BOX_MARGIN_HT;
        
        int maxStrWidth = 0;
        for (int i = 0; i < totalNumSeries; i++) {
          if (labels[i] != null)
          {
            int w = fm.stringWidth(labels[i]);
            if (w > maxStrWidth) {
              maxStrWidth = w;
            }
          }
        }
        reqWidth = vc.destToVirtWidth(maxStrWidth) + legend.getMarkersLabels().DOUBLE_MKR_MARGIN + markerWidthVc;
        if (reqWidth > maxLegendWidth) {
          reqWidth = maxLegendWidth;
        }
        reqWidth += legend.DOUBLE_BOX_MARGIN_W;
        if (alongEdge) {
          reqHeight = maxLegendHeight + legend.DOUBLE_BOX_MARGIN_HT;
        }
      }
    }
    else
    {
      if (maxLegendWidth <= markerWidthVc + legend.getMarkersLabels().MKR_MARGIN)
      {
        legend.getMarkersLabels().setDrawLabels(false);
        reqHeight = maxLegendHeight + legend.DOUBLE_BOX_MARGIN_HT;
        reqWidth = maxLegendWidth + legend.DOUBLE_BOX_MARGIN_W;
        setRectangles(position, rLegend, rFrame, graphType, isPie, frameId, pfj, reqWidth, reqHeight, alongEdge);
        
        return;
      }
      // Columns needed, ceil(reqHeight / maxLegendHeight). Example: range 30, 18000 needed and
      // 8000 free gives 3 columns of 10, or 11 if one more row fits; then ceil(30/11) = 3.
      int maxRows;
      if (maxLegendHeight <= 0)
      {
        maxRows = 1;
      }
      else
      {
        maxRows = reqHeight / maxLegendHeight;
        if (reqHeight % maxLegendHeight != 0) {
          maxRows++;
        }
      }
      int labelsPerColumn = range / maxRows;
      reqHeight = markerLabelHeight * labelsPerColumn + (labelsPerColumn - 1) * vspace;
      if (reqHeight + markerLabelHeight + vspace < maxLegendHeight)
      {
        reqHeight = reqHeight + markerLabelHeight + vspace;
        labelsPerColumn++;
      }
      int columns;
      if (labelsPerColumn == 0)
      {
        columns = 1;
      }
      else
      {
        columns = totalNumSeries / labelsPerColumn;
        if (totalNumSeries % labelsPerColumn != 0) {
          columns++;
        }
      }
      pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(columns), !this.m_reset);
      if (this.m_reset) {
        this.m_graph.getLegendArea().setPropertyOverrideFlags(10);
      }
      int widthPerColumn1 = maxLegendWidth / columns;
      
      int widthPerColumn2 = 0;
      // If columns are narrower than a marker, only markers are drawn, and the series count is
      // limited to the cells that fit.
      if (widthPerColumn1 < markerWidthVc + legend.getMarkersLabels().MKR_MARGIN)
      {
        logAllMarkersError();
        columns = maxLegendWidth / (markerWidthVc + legend.getMarkersLabels().MKR_MARGIN);
        pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(columns), !this.m_reset);
        
        pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendSeriesCount, new Integer(columns * labelsPerColumn), !this.m_reset);
        
        legend.getMarkersLabels().setDrawLabels(false);
        reqWidth = columns * (markerWidthVc + legend.getMarkersLabels().MKR_MARGIN);
      }
      else
      {
        int maxStrWidth = 0;
        for (int i = 0; i < totalNumSeries; i++) {
          if (labels[i] != null)
          {
            int w = fm.stringWidth(labels[i]);
            if (w > maxStrWidth) {
              maxStrWidth = w;
            }
          }
        }
        widthPerColumn2 = markerWidthVc + legend.getMarkersLabels().DOUBLE_MKR_MARGIN + vc.destToVirtWidth(maxStrWidth);
        
        reqWidth = widthPerColumn2 * columns;
        if (reqWidth > maxLegendWidth) {
          reqWidth = maxLegendWidth;
        }
      }
      reqWidth += legend.DOUBLE_BOX_MARGIN_W;
      reqHeight += legend.DOUBLE_BOX_MARGIN_HT;
      if (alongEdge) {
        reqHeight = maxLegendHeight + legend.DOUBLE_BOX_MARGIN_HT;
      }
    }
    setRectangles(position, rLegend, rFrame, graphType, isPie, frameId, pfj, reqWidth, reqHeight, alongEdge);
  }
  
  private String getDrillText(Perspective pfj)
  {
    IdentObj idText = new IdentObj(235);
    if ((!pfj.getDrillCallback().isDrillingEnabled()) || (pfj.getTextString(idText) == null) || (!pfj.getDisplay(idText))) {
      return null;
    }
    String szLabel = pfj.getTextString(idText);
    return szLabel;
  }
  
  private String[] getReferenceLineLabels(Perspective pfj)
  {
    boolean isX1 = pfj.isX1AxisPresent();
    boolean isY1 = (pfj.isY1AxisPresent()) && ((pfj.isChartBLAType()) || (pfj.isChartScatter()) || (pfj.isChartCircular()) || (pfj.getJGraphType().isBubble()));
    boolean isY2 = pfj.isY2AxisPresent();
    boolean valid = false;
    Vector str = new Vector();
    int j = 0;
    Vector referenceLines = pfj.getReferenceLineVector();
    if ((referenceLines != null) && (!referenceLines.isEmpty()))
    {
      int nCount = referenceLines.size();
      for (int i = 0; i < nCount; i++)
      {
        ReferenceLineObj refLine = (ReferenceLineObj)referenceLines.elementAt(i);
        if ((pfj.getDisplay(pfj.getReferenceLine(refLine.getIdentObj(), refLine.getIndex()))) && (pfj.getDisplay(pfj.getReferenceLineLegendText(refLine.getIdentObj(), refLine.getIndex()))))
        {
          switch (refLine.getAxisID())
          {
          case 2003: 
            if (isX1) {
              valid = true;
            }
            break;
          case 2004: 
            if (isY1) {
              valid = true;
            }
            break;
          case 2005: 
            if (isY2) {
              valid = true;
            }
            break;
          default: 
            valid = false;
          }
          if (valid) {
            str.addElement(pfj.getTextString(pfj.getReferenceLine(refLine.getIdentObj(), refLine.getIndex())));
          }
          valid = false;
        }
      }
    }
    String[] lines = new String[str.size()];
    for (int i = 0; i < lines.length; i++) {
      lines[i] = ((String)str.elementAt(i));
    }
    return lines;
  }
  
  /**
   * Sets only x, width and height. y is set later by maximizePlotArea and centerLegend.
   */
  private void setRectangles(int position, Rectangle rLegend, Rectangle rFrame, int graphType, boolean isPie, IdentObj frameId, Perspective pfj, int reqWidth, int reqHeight, boolean alongEdge)
  {
    if (position == 2)
    {
      if (alongEdge)
      {
        rLegend.x = (16000 - reqWidth - pfj.getVC().destToVirtWidth(1));
        rLegend.width = reqWidth;
        rLegend.height = (reqHeight - pfj.getVC().destToVirtHeight(1));
      }
      else
      {
        rLegend.x = (16000 - this.m_graphMarginH - reqWidth);
        rLegend.width = reqWidth;
        rLegend.height = reqHeight;
      }
      pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
    }
    else
    {
      if (alongEdge)
      {
        rLegend.x = -16000;
        rLegend.height = (reqHeight - pfj.getVC().destToVirtHeight(1));
      }
      else
      {
        rLegend.x = (-16000 + this.m_graphMarginH);
        rLegend.height = reqHeight;
      }
      rLegend.width = reqWidth;
      
      pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
    }
  }
  
  /**
   * Grows the frame into all space not taken by titles, legend and margins, then allows for the 3D
   * offset, a pie drill label and marker text.
   */
  public void maximizePlotArea(LegendObj legend, Perspective pfj)
  {
    boolean alongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
    int position = this.m_graph.getLegendArea().getAutomaticPosition();
    
    Rectangle titleRect = null;
    Rectangle subtitleRect = null;
    Rectangle footnoteRect = null;
    boolean titleVisible = pfj.getTitleDisplay();
    boolean subtitleVisible = pfj.getSubtitleDisplay();
    boolean footnoteVisible = pfj.getFootnoteDisplay();
    int graphType = this.m_graph.getGraphType();
    
    boolean isPie = _isPieFrame(graphType);
    
    IdentObj frameId;
    Attr attr;
    if (isPie)
    {
      frameId = pfj.getPieFrame();
      attr = Attr.PieFrameRect;
    }
    else
    {
      frameId = pfj.getFrame();
      attr = Attr.FrameRect;
    }
    Rectangle rFrame = (Rectangle)pfj.getRect(frameId).clone();
    Rectangle rLegend = (Rectangle)pfj.getRect(pfj.getLegendArea()).clone();
    if (titleVisible) {
      titleRect = (Rectangle)pfj.getRect(pfj.getTitle()).clone();
    }
    if (subtitleVisible) {
      subtitleRect = (Rectangle)pfj.getRect(pfj.getSubtitle()).clone();
    }
    if (footnoteVisible) {
      footnoteRect = (Rectangle)pfj.getRect(pfj.getFootnote()).clone();
    }
    int plotAreaY1 = rFrame.y + rFrame.height;
    
    int maxTopY = 16000;
    boolean legendVisible = _isLegendDisplayed();
    if (legendVisible)
    {
      legend.adjustForDataScroller(rLegend);
      legend.adjustForLegendScroller(rLegend);
    }
    int spacing;
    int vspace;
    if ((legendVisible) && (position == 0) && (!alongEdge))
    {
      vspace = m_graphMarginV;
      maxTopY = rLegend.y;
    }
    else
    {
      vspace = m_graphMarginV;
      if ((legendVisible) && (position == 0) && (alongEdge)) {
        maxTopY = rLegend.y;
      }
      if (titleRect != null) {
        maxTopY = titleRect.y;
      }
      if (subtitleRect != null) {
        maxTopY = subtitleRect.y;
      }
    }
    int maxBottomY = -16000;
    if ((legendVisible) && (position == 1) && (!alongEdge))
    {
      maxBottomY = rLegend.y + rLegend.height;
      vspace = m_graphLegendGapV;
    }
    else
    {
      // vspace is reassigned here, so both gaps in the frame height use the bottom gap.
      vspace = m_graphMarginV;
      if ((legendVisible) && (position == 1) && (alongEdge)) {
        maxBottomY = rLegend.y + rLegend.height;
      }
      if (footnoteRect != null) {
        maxBottomY = footnoteRect.y + footnoteRect.height;
      }
    }
    rFrame.y = (maxBottomY + vspace);
    rFrame.height = (maxTopY - maxBottomY - 2 * vspace);
    // The frame is moved up and shortened by the 3D offset so its shifted back face still fits.
    // Example: offset 1060 gives y + 1060 and height - 1060.
    Point p = adjustFrameFor3D(pfj, rFrame);
    int oldFrameY = rFrame.y;
    rFrame.y += rFrame.y - p.y;
    rFrame.height -= Math.abs(oldFrameY - p.y);
    if ((legendVisible) && (position == 3)) {
      spacing = rFrame.x - (m_graphLegendGapH + (rFrame.x - p.x) + rLegend.x + rLegend.width);
    } else {
      spacing = rFrame.x - (-16000 + m_graphMarginH + (rFrame.x - p.x));
    }
    rFrame.width += spacing;
    rFrame.x -= spacing;
    int frameX2 = rFrame.x + rFrame.width;
    if ((legendVisible) && (position == 2)) {
      spacing = rLegend.x - m_graphLegendGapH - frameX2;
    } else {
      spacing = 16000 - m_graphMarginH - frameX2;
    }
    rFrame.width += spacing;
    if ((isPie) && (getDrillLabel(pfj) != null))
    {
      int titleHeight = getAxisTitleHeight(pfj.getGraphicsContext(), pfj, pfj.getO1DrillLabel(), false);
      
      rFrame.y += titleHeight;
      rFrame.height -= titleHeight;
    }
    if (((graphType == 35) || (graphType == 23) || (graphType == 47)) && (this.m_graph.getMarkerText().isVisible()) && (this.m_graph.getMarkerText().getMarkerTextPlace() == 1))
    {
      Font f = this.m_graph.getMarkerText().getFont();
      FontMetrics fm = pfj.getGraphicsContext().getFontMetrics(f);
      int fontHeight = TextStyleObj.getFontHeight(fm);
      
      rFrame.height -= pfj.getVC().destToVirtHeight(fontHeight);
    }
    pfj.putToLookNoCalc(frameId, attr, rFrame, !this.m_reset);
    if (this.m_reset) {
      if (isPie) {
        this.m_graph.getPieFrame().setPropertyOverrideFlags(4);
      } else {
        this.m_graph.getPlotArea().setPropertyOverrideFlags(4);
      }
    }
    if ((legendVisible) && (position == 2))
    {
      if (!alongEdge) {
        // A free-floating side legend is aligned to the frame's top; an edge legend starts one
        // pixel above the bottom edge.
        rLegend.y = (rFrame.y + (rFrame.height - rLegend.height));
      } else {
        rLegend.y = (-16000 + pfj.getVC().destToVirtHeight(1));
      }
      pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
    }
    else if ((legendVisible) && (position == 3))
    {
      if (!alongEdge) {
        rLegend.y = (rFrame.y + (rFrame.height - rLegend.height));
      } else {
        rLegend.y = (-16000 + pfj.getVC().destToVirtHeight(1));
      }
      pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
    }
  }
  
  public void centerLegend(Perspective pfj, LegendObj legend)
  {
    if (!_isLegendDisplayed()) {
      return;
    }
    Rectangle titleRect = null;
    Rectangle subtitleRect = null;
    Rectangle footnoteRect = null;
    boolean titleVisible = pfj.getTitleDisplay();
    boolean subtitleVisible = pfj.getSubtitleDisplay();
    boolean footnoteVisible = pfj.getFootnoteDisplay();
    if (titleVisible) {
      titleRect = (Rectangle)pfj.getRect(pfj.getTitle()).clone();
    }
    if (subtitleVisible) {
      subtitleRect = (Rectangle)pfj.getRect(pfj.getSubtitle()).clone();
    }
    if (footnoteVisible) {
      footnoteRect = (Rectangle)pfj.getRect(pfj.getFootnote()).clone();
    }
    int position = this.m_graph.getLegendArea().getAutomaticPosition();
    
    boolean alongEdge = this.m_graph.getLegendArea().isAlongGraphEdge();
    
    IdentObj frameId;
    if (_isPieFrame(pfj.getGraphType())) {
      frameId = pfj.getPieFrame();
    } else {
      frameId = pfj.getFrame();
    }
    Rectangle rFrame = (Rectangle)pfj.getRect(frameId).clone();
    Rectangle rLegend = (Rectangle)pfj.getRect(pfj.getLegendArea()).clone();
    // A side legend shorter than the frame is centred on it. A taller one is dropped to
    // m_maxBottomY, or one pixel above the bottom edge when nothing limits it.
    if ((!alongEdge) && ((position == 2) || (position == 3))) {
      if (rLegend.height < rFrame.height)
      {
        int center = rFrame.height / 2 + rFrame.y;
        rLegend.y = (center - rLegend.height / 2);
      }
      else if (rLegend.height > rFrame.height + rFrame.y - this.m_maxBottomY)
      {
        if (this.m_maxBottomY == -16000) {
          rLegend.y = (this.m_maxBottomY + pfj.getVC().destToVirtHeight(1));
        } else {
          rLegend.y = this.m_maxBottomY;
        }
      }
    }
    if ((!alongEdge) && ((position == 0) || (position == 1))) {
      rLegend.x = (-(rLegend.width / 2));
    }
    pfj.putToLookNoCalc(pfj.getLegendArea(), Attr.LegendAreaRect, rLegend, !this.m_reset);
  }
  
  /**
   * Clears the legend's automatic settings and markers per row before the layout. The row and
   * column layouts set markers per row again when they need it.
   */
  private void setLegendProps(Perspective pfj)
  {
    pfj.putToLookNoCalc(pfj.getLegendText(), Attr.Autofit, new Boolean(false), !this.m_reset);
    
    IdentObj obj = new IdentObj(2000);
    pfj.putToLookNoCalc(obj, Attr.LegendAutomatic, new Boolean(false), !this.m_reset);
    
    pfj.putToLookNoCalc(obj, Attr.LegendMarkerPosition, new Integer(0), !this.m_reset);
    
    pfj.putToLookNoCalc(new IdentObj(2000), Attr.LegendMarkersPerRow, new Integer(0), !this.m_reset);
  }
  
  private static int getPFJFontHeight(FontMetrics fm)
  {
    return TextStyleObj.getFontHeight(fm);
  }
  
  /**
   * A usable drill label replaces the O1 title.
   */
  private static IdentObj getO1AxisTitle(Perspective pfj)
  {
    IdentObj obj = getDrillLabel(pfj);
    if (obj != null) {
      return obj;
    }
    return pfj.getO1Title();
  }
  
  private static IdentObj getDrillLabel(Perspective pfj)
  {
    IdentObj obj = pfj.getO1DrillLabel();
    if ((!pfj.getDrillCallback().isDrillingEnabled()) || (pfj.getTextString(obj) == null) || (!pfj.getDisplay(obj))) {
      return null;
    }
    return obj;
  }
  
  /**
   * Carries the visible O1 labels from the validity check to the layout within one
   * adjustProperties call.
   */
  private static class _PropertyContext
  {
    String[] m_O1Labels;
    
    _PropertyContext() {}
  }
  
  private Graph m_graph;
  private boolean m_reset = false;
  private boolean m_legendDisplay = false;
  private int m_graphMarginV;
  private int m_graphMarginH;
  private int m_graphLegendGapV;
  private int m_graphLegendGapH;
  private int m_maxBottomY;
  private int m_maxTopY;
  private static final int MINIMUM_FRAME_DEPTH = 3000;
  private static final int MINIMUM_FRAME_EXTENT = 8000;
  private static final double MIN_FONTHEIGHT_RATIO = 1.0D;
  private static final double MIN_FONTHEIGHT_RATIO_WRAP = 1.5D;
  private static final int MIMIMUM_SIGNIFICANT_SHIFT = 100;
  private static final int DEFAULT_LABEL_MARGIN = 100;
  private static final int DEFAULT_WRAPPING_DEPTH = 40;
  private static final int MINIMUM_WRAPPING_GAIN = 15;
  private static final int WRAPPING_DEPTH_INCREMENT = 3;
  private static final int MAX_ROTATED_WRAPPED_LINES = 5;
  private static final int DEFAULT_MARGIN = 10;
  private static final int PAIR_MARGIN = 5;
  private static final int DEFAULT_AXIS_TITLE_MARGIN = 10;
  private static final int DEFAULT_AXIS_MARGIN_INSIDE = 5;
  private static final int INTERSECTING_EXTRA_MARGIN = 3;
  private static final int SIGNIFICANT_DIFF = 1000;
  private static final int LB_PLAIN = 0;
  private static final int LB_STAGGERED = 1;
  private static final int LB_WORDWRAPPED = 2;
  private static final int LB_ROTATED = 3;
  private static final int LEFT_SIDE = 0;
  private static final int TOP_SIDE = 1;
  private static final int RIGHT_SIDE = 2;
  private static final int BOTTOM_SIDE = 3;
  private static final int MARKER_SIZE = 11;
  private static final int GRAPH_MARGIN = 10;
  private static final int GRAPH_LEGEND_GAP = 10;
}
