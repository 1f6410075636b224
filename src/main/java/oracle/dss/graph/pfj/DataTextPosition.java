package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The DataTextPosition calculates the position of data text.
 * Its arguments determine the final
 * position of the data text.  It can be positioned above,
 * below, centered, off to the left-hand side, etc.  It will
 * also perform some restriction on the data text position
 * based on the type of graph.
 */
public class DataTextPosition
{
  /**
   * The DataTextPosition constructor.
   */
  public DataTextPosition(int       nDataTextPosition,
                          int       nGraphType,
                          Point     ptOffset,
                          int       nBaseCoord,
                          Point     ptCenterTop,
                          Dimension dimLabel,
                          double    fDataValue,
                          double    fStackedCumVal,
                          double    fPercentCumVal,
                          boolean   bHoriz,
                          boolean   bIsAxisAscending,
                          double    fAngle,
                          double    fDist,
                          boolean   bIsCombo,
                          int       nPrevCoord,
                          boolean   bPrevCoordValid,
                          boolean   bBaseline,
                          int       baseLineYCoord,
                          double    baseLineVal,
                          Perspective perspective)
  {
    m_nDataTextPosition = nDataTextPosition;
    m_nGraphType = nGraphType;
    m_ptTwoHalfDOffset = ptOffset;
    m_nBaseCoord = nBaseCoord;
    m_ptCenterTop = ptCenterTop;
    m_dimLabel = dimLabel;
    m_fDataValue = fDataValue;
    m_fStackedCumVal = fStackedCumVal;
    m_fPercentCumVal = fPercentCumVal;
    m_bHoriz = bHoriz;
    m_bIsAxisAscending = bIsAxisAscending;
    m_fAngle = fAngle;
    m_fDist = fDist;
    m_bIsCombo = bIsCombo;
    m_nPrevCoord = nPrevCoord;
    m_bPrevCoordValid = bPrevCoordValid;
    m_bBaseLine = bBaseline;
    m_baseLineYCoord = baseLineYCoord;
    m_fBaseLineVal = baseLineVal;
    m_Perspective = perspective;
  }

 /**
  * This method will calculate the position of the data text and
  * return it in a Rectangle object.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPosition()
  {
    Rectangle rPos;

    // First restrict the DataTextPosition based on the
    // graph type and the original data text argument.
    //
    int nDataTextPosition = restrictPosition();
    // Only 0, 2, 3, 4, 5 and 6 have their own handler, so 1 and any unknown value are placed
    // above.
    switch (nDataTextPosition)
    {
      case 0: // custom
        rPos = calcPositionCustom();
        break;

      case 2: // center top
        rPos = calcPositionCenterTop();
        break;

      case 3: // below
        rPos = calcPositionBelow();
        break;

      case 4: // centered
        rPos = calcPositionCenter();
        break;

      case 5: // base
        rPos = calcPositionBase();
        break;
      case 6: // bubble
        rPos = calcPositionBubble();
        break;

      default:
        rPos = calcPositionAbove();
        break;
    }

    // The offset is taken off every position, custom ones included; a null offset leaves the
    // rectangle as computed.
    if (m_ptTwoHalfDOffset != null)
    {
      rPos.x -= m_ptTwoHalfDOffset.x;
      rPos.y -= m_ptTwoHalfDOffset.y;
    }

    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of CENTERED_TOP.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionCenterTop()
  {
    // The rectangle is centred on m_ptCenterTop with integer halves, so a 41 wide label starts 20
    // left of the point.
    Rectangle rPos = new Rectangle(m_ptCenterTop.x - m_dimLabel.width / 2,
                                   m_ptCenterTop.y - m_dimLabel.height / 2,
                                   m_dimLabel.width, m_dimLabel.height);
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of CUSTOM.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionCustom()
  {
    Rectangle rPos = calcPositionCenterTop();
    final int TWO_DEGREE_FACTOR = 40;
    if (m_bHoriz)
    {
      // This rewrites the stored m_fAngle, not a copy, so each call on a horizontal graph turns it
      // a further 90 degrees.
      m_fAngle = m_fAngle - (double)90;
    }
    // 0.017453292519943295 converts degrees to radians
    if (m_fDataValue > 0)
    {
      rPos.x += (int)(Math.cos(m_fAngle * 0.017453292519943295) * m_fDist * TWO_DEGREE_FACTOR);
      rPos.y += (int)(Math.sin(m_fAngle * 0.017453292519943295) * m_fDist * TWO_DEGREE_FACTOR);
    }
    else
    {
      rPos.x -= (int)(Math.cos(m_fAngle * 0.017453292519943295) * m_fDist * TWO_DEGREE_FACTOR);
      rPos.y -= (int)(Math.sin(m_fAngle * 0.017453292519943295) * m_fDist * TWO_DEGREE_FACTOR);
    }
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of ABOVE.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionAbove()
  {
    Rectangle rPos = calcPositionCenterTop();
    double baseVal = 0.;
    if(m_bBaseLine)
    {
      baseVal = m_fBaseLineVal;
    }
    if (m_bHoriz)
    {
      // A value equal to the base counts as on the positive side. m_Perspective must be non-null
      // for horizontal graphs.
      if (m_bIsAxisAscending && m_fDataValue >= baseVal)
      {
        rPos.x += m_dimLabel.width/2 + m_Perspective.getVC().destToVirtWidth(3);
      }
      else
      {
        rPos.x -= m_dimLabel.width/2 + m_Perspective.getVC().destToVirtWidth(1);
      }
    }
     else
     {
      if (m_bIsAxisAscending && m_fDataValue >= baseVal)
      {
        rPos.y += m_dimLabel.height/2;
      }
      else
      {
        rPos.y -= m_dimLabel.height/2;
      }
     }
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of BUBBLE.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionBubble()
  {
    Rectangle rPos = calcPositionCenterTop();
    double baseVal = 0.0;
    if (m_bBaseLine)
    {
      baseVal = m_fBaseLineVal;
    }

    // Only horizontal graphs move; a vertical bubble keeps the centre-top rectangle.
    if (m_bHoriz)
    {
      if (m_bIsAxisAscending)
      {
        rPos.x += m_dimLabel.width/2;
      }
      else
      {
        rPos.x -= m_dimLabel.width/2;
      }
      if (m_bIsAxisAscending)
      {
        rPos.y += m_dimLabel.height/2;
      }
      else
      {
        rPos.y -= m_dimLabel.height/2;
      }
    }
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of BELOW.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionBelow()
  {
    Rectangle rPos = calcPositionCenterTop();
    double baseVal = 0.0;
    if(m_bBaseLine)
    {
      baseVal = m_fBaseLineVal;
    }
    if (m_bHoriz)
    {
      if (m_bIsAxisAscending)
      {
        rPos.x -= m_dimLabel.width/2;
      }
      else
      {
        rPos.x += m_dimLabel.width/2;
      }
      // Below the base, adding a full width moves the label to the other side of the bar end:
      // ascending, -w/2 then +w gives +w/2.
      if(m_fDataValue < baseVal)
      {
        rPos.x += m_dimLabel.width;
      }
    }
    else
    {
      // As in ABOVE, a value exactly at the base counts as on the positive side.
      if (m_bIsAxisAscending && m_fDataValue >= baseVal)
      {
        rPos.y -= m_dimLabel.height/2;
      }
      else
      {
        rPos.y += m_dimLabel.height/2;
      }
    }
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of CENTERED.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionCenter()
  {
    Rectangle rPos = calcPositionCenterTop();
    if (m_bHoriz)
    {
      int baseCoord;
      switch (m_nGraphType)
      {
        case 25 :
        case 27 :
        case 29 :
        case 37 :
        {
          // First calculate the true base as a ratio
          // of the stacked data point values.
          //
          double fRatio = m_fDataValue / m_fStackedCumVal;
          int nRiserTop = m_ptCenterTop.x;

          // First, get the ratio of the data point.
          //
          int nRiserBase = m_nBaseCoord;
          int nRiserHeight = nRiserTop - nRiserBase;
          int nTrueRiserBase = (int)(fRatio * nRiserHeight);
          int nTrueRiserBottom = nRiserTop - nTrueRiserBase;

          // Then position the data text relative to the new ratio
          // base.
          //
          int nTrueRiserHeight = nRiserTop - nTrueRiserBottom;
          rPos.x = nTrueRiserBottom + nTrueRiserHeight / 2;

          // Center the datatext based on its width.
          //
          rPos.x -= m_dimLabel.width / 2;
          break;
        }
        case 30:
          if (m_bPrevCoordValid)
           {
             // The label is centred between this point and the previous point, or the base if
             // there is none. Top 120, previous 60 and width 20 give 60 + (60 - 20) / 2 = 80; a
             // label wider than the gap starts before the smaller coordinate.
             rPos.x = Math.min(m_ptCenterTop.x, m_nPrevCoord) +
                    (Math.abs(m_ptCenterTop.x - m_nPrevCoord) - m_dimLabel.width) / 2;
           }
           else
           {
             rPos.x = Math.min(m_ptCenterTop.x, m_nBaseCoord) +
                    (Math.abs(m_ptCenterTop.x - m_nBaseCoord) - m_dimLabel.width) / 2;
           }
          break;
        default :
            baseCoord = m_nBaseCoord;
            if (m_bBaseLine)
            {
              // When a baseline is set, its coordinate replaces the base coordinate, here as an x.
              baseCoord = m_baseLineYCoord;
            }
            rPos.x = Math.min(m_ptCenterTop.x, baseCoord) +
                   (Math.abs(m_ptCenterTop.x - baseCoord) - m_dimLabel.width) / 2;
      }
    }
     else
     {
      int baseCoord;
      switch ( m_nGraphType )
      {
        case 18 :
        case 20 :
        case 22 :
        case 32 :
        {
          // First calculate the true base as a ratio
          // of the stacked data point values.
          //
          double fRatio = m_fDataValue / m_fStackedCumVal;
          int nRiserTop = m_ptCenterTop.y;

          // First, get the ratio of the data point.
          //
          int nRiserBase = m_nBaseCoord;
          int nRiserHeight = nRiserTop - nRiserBase;
          int nTrueRiserBase = (int)(fRatio * nRiserHeight);
          int nTrueRiserBottom = nRiserTop - nTrueRiserBase;

          // Then position the data text relative to the new ratio
          // base.
          //
          int nTrueRiserHeight = nRiserTop - nTrueRiserBottom;
          rPos.y = nTrueRiserBottom + nTrueRiserHeight / 2;

          // Center the datatext based on the it height,
          // width has already been calculated.
          //
          int nDataTextHeight = rPos.height;
          rPos.y -= nDataTextHeight / 2;
          break;
        }
        case 23:
          if (m_bPrevCoordValid)
          {
            rPos.y = Math.min(m_ptCenterTop.y, m_nPrevCoord) +
                   (Math.abs(m_ptCenterTop.y - m_nPrevCoord) - m_dimLabel.height) / 2;
          }
          else
          {
            rPos.y = Math.min(m_ptCenterTop.y, m_nBaseCoord) +
                   (Math.abs(m_ptCenterTop.y - m_nBaseCoord) - m_dimLabel.height) / 2;
          }
          break;

        default :
          baseCoord = m_nBaseCoord;
          if (m_bBaseLine)
          {
            baseCoord = m_baseLineYCoord;
          }
          rPos.y = Math.min( m_ptCenterTop.y, baseCoord ) +
                   ( Math.abs( m_ptCenterTop.y - baseCoord ) - m_dimLabel.height ) / 2;
      }
    }
    return rPos;
  }

 /**
  * This method will handle the DataTextPosition of BASE.
  *
  * @return Rectangle    the positon of the datatext.
  */
  protected Rectangle calcPositionBase()
  {
    double baseVal = 0.0;
    int  baseCoord = m_nBaseCoord;
    if (m_bBaseLine)
    {
      baseVal = m_fBaseLineVal;
      baseCoord = m_baseLineYCoord;
    }
    Rectangle rPos = calcPositionCenterTop();
    if (m_bHoriz)
    {
      switch (m_nGraphType)
      {
        case 25 :
        case 27 :
        case 29 :
        case 37 :
        {
          // First calculate the true base as a ratio
          // of the stacked data point values.
          //
          double fRatio = m_fDataValue / m_fStackedCumVal;
          int nRiserTop = m_ptCenterTop.x;

          // First, get the ratio of the data point.
          //
          int nRiserBase = m_nBaseCoord;
          int nRiserHeight = nRiserTop - nRiserBase;
          int nTrueRiserBase = (int)(fRatio * nRiserHeight);
          int nTrueRiserBottom = nRiserTop - nTrueRiserBase;

          // Then position the data text relative to the new ratio
          // base.
          //
          rPos.x = nTrueRiserBottom;
          break;
        }
        case 30:
          if (m_bPrevCoordValid)
            rPos.x = Math.min(m_ptCenterTop.x, m_nPrevCoord);
          else
            rPos.x = Math.min(m_ptCenterTop.x, m_nBaseCoord);
          break;

        default :
          rPos.x = baseCoord;

      }

      // For values below the base, the label is moved its full width so it sits on the far side of
      // that edge instead of over the bar.
      if (m_fDataValue < baseVal)
      {
        rPos.x = rPos.x - m_dimLabel.width;
      }

    }
    else
    {
      switch ( m_nGraphType )
      {
        case 18 :
        case 20 :
        case 22 :
        case 32 :
        {
          // First calculate the true base as a ratio
          // of the stacked data point values.
          //
          double fRatio = m_fDataValue / m_fStackedCumVal;
          int nRiserTop = m_ptCenterTop.y;

          // First, get the ratio of the data point.
          //
          int nRiserBase = m_nBaseCoord;
          int nRiserHeight = nRiserTop - nRiserBase;
          int nTrueRiserBase = (int) (fRatio * nRiserHeight);
          int nTrueRiserBottom = nRiserTop - nTrueRiserBase;

          // Then position the data text relative to the new ratio
          // base.
          //
          rPos.y = nTrueRiserBottom;
          break;
        }
        case 23:
          if (m_bPrevCoordValid)
            rPos.y = Math.min(m_ptCenterTop.y, m_nPrevCoord);
          else
            rPos.y = Math.min(m_ptCenterTop.y, m_nBaseCoord);
          break;

        default :
          rPos.y = baseCoord;

      }

      // This mirrors the horizontal case, using the label height.
      if ( m_fDataValue < baseVal )
      {
        rPos.y = rPos.y - m_dimLabel.height;
      }
    }
    return rPos;
  }

 /**
  * This method will restrict the DataTextPosition based on
  * the original datatext argument and the graph type.
  *
  * @return int    the restricted datatext argument.
  */
  protected int restrictPosition()
  {
    int nNewDataTextPosition = m_nDataTextPosition;
    switch (m_nGraphType)
    {
      // For these types, CENTERED and BASE fall back to ABOVE. Other positions pass through
      // unchanged.
      case 31 :
      case 33 :
      case 34 :
      case 35 :
      case 36 :
      case 38 :
      case 39 :
      case 40 :
      case 41 :
      case 42 :
      case 43 :
      case 44 :
      case 45 :
      case 46 :
      case 47 :
      case 48 :
      case 49 :
      case 50 :
      case 51 :
      case 52 :
      case 53 :
      case 54 :
      case 61 :
      case 62 :
      case 63 :
      case 64 :
      {
        // These types of datatext positions are not allowed
        // to be nested with in the graph element.
        //
        if( m_nDataTextPosition == 4 ||
            m_nDataTextPosition == 5 )
        {
          nNewDataTextPosition = 1;
        }
        break;
      }
      case 89 :
      case 90 :
      case 91 :
      case 92 :
      {
        // These types are always drawn as BUBBLE, whatever was asked.
        nNewDataTextPosition = 6;
      }

    }

    // These types of datatext positions are not allowed
    // if the graph is a combo graph.
    //
    if ((m_nDataTextPosition == 4 ||
         m_nDataTextPosition == 5 ) &&
         m_bIsCombo)
    {
      nNewDataTextPosition = 1;
    }

    return nNewDataTextPosition;
  }

  // Instance variables specific to the DataTextPosition.
  //
  int      m_nDataTextPosition;
  int      m_nGraphType;

  Point    m_ptTwoHalfDOffset;
  int      m_nBaseCoord;
  Point    m_ptCenterTop;
  Dimension m_dimLabel;

  double   m_fDataValue;
  boolean  m_bHoriz;
  boolean  m_bIsAxisAscending;

  double   m_fStackedCumVal;
  double   m_fPercentCumVal;

  double   m_fAngle;
  double   m_fDist;

  boolean  m_bIsCombo;
  int      m_nPrevCoord;
  boolean  m_bPrevCoordValid;
  boolean  m_bBaseLine;
  int      m_baseLineYCoord;
  double   m_fBaseLineVal;
  Perspective m_Perspective;
}
