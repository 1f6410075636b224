package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.managers.Formattable;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewFormatCallback;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public abstract class BaseDataAxis extends BaseGraphComponent implements UIDataAxis,Visible,Formattable,ViewFormatCallback
{
  /**
   * The format is bound to this axis as its callback, so later format changes trigger
   * formatChanged.
   */
  public BaseDataAxis( Graph pw )
  {
    super( pw );
    m_viewFormat = new ViewFormat();
    m_viewFormat.setViewFormatCallback( this );
    m_viewFormat.setView( m_graph );
  }

  /**
   * The row and series ids are not used. The axis line object is selected after any current
   * selection is cleared. This returns true only when the engine reports that same object as
   * selected.
   */
  public boolean selectObject( int nSeriesID, int nRowID )
  {
    // The global object is selected first, then nothing, so the earlier selection does not carry
    // over.
    m_pfj.setSelection( m_pfj.getGlobal() );
    m_pfj.setNoSelection();

    m_pfj.setSelection( m_identObj2 );
    Object valid = m_pfj.getSelectionID();

    if( m_identObj2.equals( valid ) )
       return true;
    return false;
  }

  /**
      Reset the object to the default attribute settings.
  */
  public void resetToDefault()
  {
    // reset the BaseDataAxis specific info
    m_viewFormat = new ViewFormat();
    m_viewFormat.setViewFormatCallback( this );
    m_viewFormat.setView( m_graph );
  }

  public abstract boolean isAxisAutoScaledFromZero();
  public abstract void setAxisAutoScaledFromZero(boolean isAxisAutoScaledFromZero);
  public abstract boolean isAxisMaxAutoScaled();
  public abstract void setAxisMaxAutoScaled(boolean isAxisMaxAutoScaled);
  public abstract boolean isAxisMinAutoScaled();
  public abstract void setAxisMinAutoScaled(boolean isAxisMinAutoScaled);
  public abstract double getAxisMaxAutoValue();
  public abstract double getAxisMaxValue();
  public abstract void setAxisMaxValue(double axisMaxValue);
  public abstract double getAxisMinAutoValue();
  public abstract double getAxisMinValue();
  public abstract void setAxisMinValue(double axisMinValue);
  public abstract double getAutoMajorTickStep();

  /**
   * Sets whether the data axis is ascending.
   * @param   yesno  if <b>true</b>, the data axis is ascending.
   **/
  public void setAscending(boolean yesno)
  {
    // The engine stores the opposite flag, descending, so the value is inverted both here and in
    // isAscending.
    m_pfj.setAxisDescending(m_identObj,(yesno?false:true));
    setPropertyOverrideFlags( ATTR_ASCENDING );
  }

  /**
   * Returns a boolean value indicating whether the data axis is ascending.
   * @return   boolean
   **/
  public boolean isAscending()
  {
    return (m_pfj.getAxisDescending(m_identObj))?false:true;
  }

  /**
   * Returns the location (one of AL_LEFT, AL_RIGHT, or AL_BOTH) of this axis in the graph.
   * @return <b>int</b> of the location of the axis.
   **/
  public int getAxisLocation()
  {
    return m_pfj.getAxisSide(m_identObj);
  }

  /**
   * Sets the location (one of AL_LEFT, AL_RIGHT, or AL_BOTH) of this axis in the graph.
   * @param   location one AL_LEFT, AL_RIGHT, or AL_BOTH.
   **/
  public void setAxisLocation( int location )
  {
    // Only 0 through 2 are accepted. Any other value is logged and the axis side stays unchanged.
    if ((location < 0) || (location > 2))
    {
      m_graph.getErrorHandler().log("invalid value for AxisLocation",this.getClass().getName(),"setAxisLocation( int location )");
      return;
    }

    m_pfj.setAxisSide( m_identObj, location );
    // This runs after the side is stored, so the title alignment is derived from the new side.
    m_graph.autoSetAxisTitleVerticalAlignment(m_identObj.getObjectID());
    setPropertyOverrideFlags(ATTR_AXISLOCATION);
  }

  /**
   * Returns a boolean value indicating whether or not the minimum axis label appears in the graph.
   * @return <b>boolean</b> true if axis min label visible
   **/
  public boolean isAxisMinLabelVisible()
  {
    // The engine keeps an exclusion flag, so visible is its inverse.
    return m_pfj.getExcludeMinLabel(m_labelIdentObj)?false:true;
  }

  /**
   * Sets whether or not the minimum axis label appears in the graph.
   *
   * @param visible <b>boolean</b>
   **/
  public void setAxisMinLabelVisible( boolean visible )
  {
    m_pfj.setExcludeMinLabel( m_labelIdentObj, visible?false:true);
    setPropertyOverrideFlags(ATTR_AXISMINLABELVISIBLE);
  }



  /**
   * Returns a boolean value indicating whether or not the maximum axis label appears in the graph.
   * @return <b>boolean</b>
   **/
  public boolean isAxisMaxLabelVisible( )
  {
    return m_pfj.getExcludeMaxLabel(m_labelIdentObj)?false:true;
  }

  /**
   * Sets whether or not the maximum axis label appears in the graph.
   *
   * @param visible <b>boolean</b>
   **/
  public void setAxisMaxLabelVisible( boolean visible)
  {
    m_pfj.setExcludeMaxLabel( m_labelIdentObj, visible?false:true);
    setPropertyOverrideFlags(ATTR_AXISMAXLABELVISIBLE);
  }

  /**
   * Returns the color used to draw the axis line.
   *
   * @return <b>Color</b>
   **/
  public Color getLineColor( )
  {
    // Line colour, width, visibility and selection go through m_identObj2, while scale and tick
    // settings go through m_identObj.
    return m_pfj.getBorderColor(m_identObj2);
  }

  /**
   * Sets the color used to draw the axis line.
   *
   * @param   newColor new color
   **/
  public void setLineColor( Color newColor )
  {
    if ( newColor == null )
    {
      m_graph.getErrorHandler().log("invalid Color value",this.getClass().toString(),"setLineColor( Color newColor )");
      return;
    }

    m_pfj.setBorderColor( m_identObj2, newColor );
    setPropertyOverrideFlags(ATTR_LINECOLOR);
  }

  /**
   * Returns the width of the axis line.
   *
   * @return <b>int</b>
   **/
  public int getLineWidth( )
  {
    return m_pfj.getLineWidth(m_identObj2);
  }

  /**
   * Sets the width of the axis line.
   * @param width <b>int</b>
   **/
  public void setLineWidth( int width )
  {
    if (width < 0)
    {
      m_graph.getErrorHandler().log("invalid line width",this.getClass().getName(),"setLineWidth (int width)");
      return;
    }

     m_pfj.setLineWidth( m_identObj2, width );
     setPropertyOverrideFlags(ATTR_LINEWIDTH);
  }

  /**
   * Returns the interval along the axis at which major tick marks are displayed.
   * @return <b>double</b>
   **/
  public double getMajorTickStep( )
  {
    return m_pfj.getGridStep(m_identObj);
  }

  /**
   * Sets the interval along the axis at which major tick marks are displayed.
   *
   * @param value <b>double</b>
   **/
  public void setMajorTickStep( double value)
  {
    // Negative steps are logged and ignored, but zero is accepted. No override flag is set, so
    // this value is saved only through getMajorTickStepXML.
    if (value < 0)
    {
      m_graph.getErrorHandler().log("invalid major tick step",this.getClass().getName(),"setMajorTickStep (double value)");
      return;
    }

    m_pfj.setGridStep(m_identObj,value);
  }

  /**
   * Returns the interval along the axis at which minimum auto major tick marks are displayed.
   * @return <b>double</b>
   **/
  public double getMinAutoMajorTickStep( )
  {
    return m_pfj.getMinAutoGridStep(m_majorGridIdentObj);
  }

  /**
   * Sets the interval along the axis at which the minimum auto major tick marks are displayed.
   * @param value <b>double</b>
   **/
  public void setMinAutoMajorTickStep( double value)
  {
    // Negative values are logged and ignored. This one is stored on the major grid object, not on
    // the axis.
    if (value < 0)
    {
      m_graph.getErrorHandler().log("invalid min auto major tick step",this.getClass().getName(),"setMinAutoMajorTickStep (double value)");
      return;
    }

    m_pfj.setMinAutoGridStep(m_majorGridIdentObj,value);
  }

  /**
   * Returns a boolean value indicating whether the major tick step is calculated automatically by the graph engine or manually by the developer.
   * If this is set to <b>true</b> the major tick step is calculated automatically by the graph engine.
   * @return <b>boolean</b>
   **/
  public boolean isMajorTickStepAutomatic( )
  {
    return m_pfj.getGridStepAuto(m_identObj);
  }

  /**
   * Sets whether the major tick step is calculated automatically by the graph engine or manually by the developer.
   * @param automatic <b>boolean</b>
   **/
  public void setMajorTickStepAutomatic( boolean automatic )
  {
    m_pfj.setGridStepAuto(m_identObj,automatic);
  }


  /**
   * Returns the value formatting properties associated with this object.
   * @return the ViewFormat object
   *@see oracle.dss.dataView.managers.ViewFormat
   **/
  public ViewFormat getViewFormat()
  {
    return m_viewFormat;
  }

  /**
   * Sets the value formatting properties associated with this object.
   * @param   viewFormat   the ViewFormat object
   * @see     oracle.dss.dataView.managers.ViewFormat
   **/
  public void setViewFormat( ViewFormat viewFormat )
  {
    if ( viewFormat == null )
    {
      m_graph.getErrorHandler().log("invalid ViewFormat",this.getClass().getName(),"setViewFormat(ViewFormat viewFormat)");
      return;
    }

    // The argument is cloned, so later edits to the caller's object do not reach this axis. The
    // clone is then bound to this callback and view, and the graph is marked for recalculation.
    m_viewFormat = (ViewFormat)viewFormat.clone();
    m_viewFormat.setViewFormatCallback( this );
    m_viewFormat.setView( m_graph );
    m_pfj.needRecalc();
  }

  /**
   * Callback method called when one of the ViewFormat property changes.
   */
  public void formatChanged(int id, String propName, Object oldValue, Object newValue)
  {
    // Any format property change marks the graph for recalculation.
    m_pfj.needRecalc();
  }



  /**
   * Returns the base for logarithmic data axis calculation.
   * @return <b>double</b>
   **/
  public double getLogarithmicBase( )
  {
    return m_pfj.getLogScaleBase(m_identObj);
  }

  /**
   * Sets the base for logarithmic data axis calculation.
   * @param base <b>double</b>
   **/
  public void setLogarithmicBase( double base )
  {
    // Zero and negative bases are logged and ignored.
    if (base <= 0)
    {
      m_graph.getErrorHandler().log("invalid logarithmicBase",this.getClass().getName(),"setLogarithmicBase (double value)");
      return;
    }

    m_pfj.setLogScaleBase(m_identObj,base);
    setPropertyOverrideFlags(ATTR_LOGARITHMICBASE);
  }

  /**
   * Returns a boolean value indicating whether the data axis is scaled logarithmically.  If set to <b>true</b>,
   * the axis values are scaled logarithmically.
   * @return <b>boolean</b>
   **/
  public boolean isScaledLogarithmic( )
  {
    return m_pfj.getLogScale(m_identObj);
  }

  /**
   * Sets whether the data axis is scaled logarithmically.
   * @param yesno <b>boolean</b>
   **/
  public void setScaledLogarithmic( boolean yesno )
  {
    m_pfj.setLogScale(m_identObj,yesno);
    setPropertyOverrideFlags(ATTR_SCALEDLOGARITHMIC);
  }

   /**
   * Sets whether this axis is displayed in the graph.
   * @param visible <b>boolean</b>
   **/
  public void setVisible( boolean visible )
  {
    m_pfj.setDisplay(m_identObj2, visible );
    setPropertyOverrideFlags(ATTR_VISIBLE);
  }

   /**
   * Returns a boolean value indicating whether this axis is displayed in the graph.
   * @return <b>boolean</b>
   **/
  public boolean isVisible( )
  {
    return m_pfj.getDisplay(m_identObj2);
  }

  /**
    * Return the DataEndPoints object that contains the min and max value for the data.
    * The DataEndPoints object contains the highest and lowest values of the graph's data.
    * Note: this method can return null if there is no data or if the graph's data is all null values.
    * In such cases the graph's default axis values should be used.
    * @return DataEndPoints
  */
  public DataEndPoints getDataEndPoints()
  {
    return getDataEndPoints( m_graph, m_id );
  }

  /**
   * Finds the lowest and highest numeric value that feeds the given axis. It returns null when the
   * edges cannot be read, when there is not even one value at startAt, when a series is out of
   * range, or when every visited value is null.
   */
  static public DataEndPoints getDataEndPoints(UIGraph graph, int axisId)
  {
    double max, min;

    int nSeries, nData;
    Object dataValue;

    try
    {
      if (graph.isDataRowShownAsASeries())
       {
          nSeries = graph.getRowCount();
          nData = graph.getColumnCount();
       }
       else
       {
          nSeries = graph.getColumnCount();
          nData = graph.getRowCount();
       }
    }
    catch(EdgeOutOfRangeException e)
    {
      return null;
    }


    // A skipBy above zero leaves out every skipBy-th index. With startAt 0, stepBy 1 and skipBy 5,
    // it reads 0..3 and 5..8, and skips 4 and 9. Axis 51 then reads exactly those skipped indices
    // (4, 9, 14, ...) through startAt 4 and stepBy 5.
    int skipBy = 0;
    int startAt = 0;
    int i, j, stepBy=1, counter=0;
    boolean bAllNull = true, bIsDual = false;
    max = (double)0;
    min = (double)0;
    double currValue=0.0;
    boolean bFirstValue = true;
    int graphType = graph.getGraphType();
    boolean bThreeAxis = false;

    // per graph type: where the values of this axis start, the step between
    // them and how often a value is skipped
    switch ( graphType )
    {
      case 61:
      case 62:
      case 65:
      case 66:
        if (axisId==46 || axisId==51)
          startAt = 1;
        stepBy = 2;
        break;
      case 63:
      case 64:
      case 89:
      case 91:
        if (axisId==46 || axisId==51)
          startAt = 1;
        stepBy = 3;
        break;
      case 70:
      case 72:
        // Only the first series is scanned for these graph types.
        nSeries = 1;
        break;
      case 71:
      case 83:
        if (axisId==51)
        {
          stepBy=5;
          startAt=4;
        }
        if (axisId==46)
          skipBy=5;
        bThreeAxis = true;
        nSeries = 1;
        break;
      case 82:
      case 84:
        if (axisId==51)
        {
          stepBy=3;
          startAt=2;
        }
        if (axisId==46)
          skipBy=3;
        bThreeAxis = true;
        nSeries = 1;
        break;
      case 88:
        if (axisId==51)
        {
          stepBy=4;
          startAt=3;
        }
        if (axisId==46)
          skipBy=4;
        bThreeAxis = true;
        nSeries = 1;
        break;
      case 90:
      case 92:
        if (axisId==46 || axisId==51)
          startAt = 1;
        stepBy = 4;
        break;
    }

    // This check uses the count before rounding down. It rejects data too short to hold one step,
    // or too short to reach the first index.
    if (stepBy > nData || startAt > nData - 1)
      return null;

    // iterate over ranges
    nData = (nData - nData%stepBy);

    bIsDual = isDual(graphType);
    for ( i = 0; i < nSeries; ++i )
    {
      try {
        // The series index wraps around the series object count. For example, with 3 series
        // objects, series 4 looks up the Y2 assignment of series 1.
        boolean bY2 = graph.getUISeries().isAssignedToY2(i%graph.getSeriesObjectCount());
        // For a non-dual graph type every series counts. For a dual type, axis 41 takes every
        // series. Otherwise, series assigned to Y2 feed only axis 51 and the rest feed only axis
        // 46.
        boolean bDoSeries = !bIsDual || axisId == 41
          || (bY2 ? axisId == 51 : axisId == 46);
        if (bDoSeries)
        {
          counter = 0;
          for ( j = startAt; j < nData; j+=stepBy)
          {
            if (skipBy > 0)
            {
              ++counter;
              if (counter == skipBy)
              {
                ++j;
                counter = 1;
              }
            }
            // The extra skip can push j past the last index, so the loop must stop here rather
            // than read out of range.
            if (j > nData - 1)
              break;

            // Here i is always the series and j is the position within it. The argument order of
            // getValue swaps with the data orientation.
            if (graph.isDataRowShownAsASeries())
              dataValue = ((DataFilterImpl)graph.getDataFilter()).getValue( i, j );
            else
              dataValue = ((DataFilterImpl)graph.getDataFilter()).getValue( j, i );
            if ( dataValue != null )
            {
              bAllNull = false;
              if ( dataValue instanceof Number )
              {
                if (dataValue instanceof Double)
                  currValue = ((Double)dataValue).doubleValue();
                else if (dataValue instanceof Integer)
                  currValue = ((Integer)dataValue).doubleValue();
                else if (dataValue instanceof Long)
                  currValue = ((Long)dataValue).doubleValue();
                else if (dataValue instanceof Float)
                  currValue = ((Float)dataValue).doubleValue();
                else if (dataValue instanceof Short)
                  currValue = ((Short)dataValue).doubleValue();
                else
                  currValue = ((Number)dataValue).doubleValue();

                // check for first value so largest negative value will not be
                // overlooked in the comparison
                if ( bFirstValue )
                {
                  max = currValue;
                  min = currValue;
                  bFirstValue = false;
                }
                // An else-if is enough here because the first value sets max and min equal, and
                // after that min never exceeds max.
                if ( currValue > max )
                  max = currValue;
                else if ( currValue < min )
                  min = currValue;
              }
            }
          }
        }
      } catch( SeriesOutOfRangeException x ) { return null; }
    }
    if ( bAllNull )
      return null;
    else return new DataEndPoints(max, min);
  }


  /**
   * An unknown location yields the empty string.
   */
  protected String convertAxisLocationToString( int loc )
  {
    String str = "";

    switch( loc )
    {
      case UIDataAxis.AL_LEFT:
        str = "AL_LEFT";
        break;
      case UIDataAxis.AL_RIGHT:
        str = "AL_RIGHT";
        break;
      case UIDataAxis.AL_BOTH:
        str = "AL_BOTH";
        break;
    }
    return str;
  }

  /**
   * Any string other than AL_RIGHT or AL_BOTH, including AL_LEFT, yields 0. A null string throws
   * NullPointerException.
   */
  protected int convertAxisLocationToInt( String str )
  {
    int loc = 0;

    if ( str.equals( "AL_RIGHT" ) )
    {
      loc = UIDataAxis.AL_RIGHT;
    }
    else if ( str.equals( "AL_BOTH" ) )
    {
      loc = UIDataAxis.AL_BOTH;
    }
    return loc;
  }

  /**
   * Graph types listed here split their series between axes 46 and 51 by Y2 assignment in
   * getDataEndPoints.
   */
  private static boolean isDual(int graphType)
  {
    switch ( graphType )
    {
      case 19:
      case 20:
      case 21:
      case 22:
      case 26:
      case 27:
      case 28:
      case 29:
      case 33:
      case 34:
      case 38:
      case 39:
      case 43:
      case 44:
      case 45:
      case 46:
      case 50:
      case 51:
      case 52:
      case 53:
      case 62:
      case 64:
      case 66:
      case 69:
      case 74:
      case 75:
      case 77:
      case 78:
      case 80:
      case 81:
      case 91:
      case 92:
        return true;
    }
    return false;
  }

  /**
   * The style properties are the flags 0 through 8, so the count is 9.
   */
  protected int getStylePropertyCount()
  {
    return ATTR_STYLE_MAXID;
  }

  /**
   * These are indices into the property override flags. ATTR_STYLE_MAXID must stay one past the
   * last index.
   */
  static  final protected int ATTR_LINECOLOR               = 0;
  static  final protected int ATTR_LINEWIDTH               = 1;
  static  final protected int ATTR_AXISMAXLABELVISIBLE     = 2;
  static  final protected int ATTR_AXISMINLABELVISIBLE     = 3;
  static  final protected int ATTR_SCALEDLOGARITHMIC       = 4;
  static  final protected int ATTR_LOGARITHMICBASE         = 5;
  static  final protected int ATTR_ASCENDING               = 6;
  static  final protected int ATTR_AXISLOCATION            = 7;
  static  final protected int ATTR_VISIBLE                 = 8;
  static  final protected int ATTR_STYLE_MAXID             = 9;

  /**
   * This axis id is passed to getDataEndPoints to pick the graph type case and the dual-axis
   * split.
   */
  protected int          m_id = 0;

  /**
   * These are the baseline style values that resetStyle puts back.
   */
  protected int          lineWidth;
  protected Color        lineColor;
  protected boolean      axisMaxLabelVisible;
  protected boolean      axisMinLabelVisible;
  protected boolean      scaledLogarithmic;
  protected double       logarithmicBase;
  protected boolean      acsending;
  protected int          axisLocation;
  protected boolean      visible;

  /**
   * These are the baseline values compared by getNonstyleXML. A property is written only when its
   * current value differs from them.
   */
  protected double       minAutoMajorTickStep;
  protected boolean      axisMinAutoScaled, axisMaxAutoScaled;
  protected boolean      majorTickStepAutomatic;
  protected boolean      axisAutoScaledFromZero;
  protected IdentObj     m_identObj2;
  protected IdentObj     m_majorGridIdentObj;
  protected IdentObj     m_labelIdentObj;
  protected ViewFormat   m_viewFormat;

  protected final static String a_axisMaxLabelVisible        = "axisMaxLabelVisible";
  protected final static String a_axisMinLabelVisible        = "axisMinLabelVisible";
  protected final static String a_ascending                  = "ascending";
  protected final static String a_axisLocation               = "axisLocation";
  protected final static String a_minAutoMajorTickStep       = "minAutoMajorTickStep";

  private final static String m_method_setViewFormat        = "setViewFormat(ViewFormat viewFormat)";

  /**
   * Each property is written when defaults are requested or its value differs from the stored
   * baseline. Returns true if this class or the superclass wrote anything.
   */
  protected boolean getNonstyleXML( boolean getDefaultAttributes, ObjectNode output )
  {
    boolean sequenceAttributes = super.getNonstyleXML(getDefaultAttributes,output);


    if (getDefaultAttributes || this.axisMinAutoScaled != this.isAxisMinAutoScaled())
   {
       output.addProperty("axisMinAutoScaled",this.isAxisMinAutoScaled());
       sequenceAttributes = true;
   }
  // An explicit minimum is written only when the minimum is not autoscaled, because otherwise it
  // comes from the data.
  if (getDefaultAttributes || !this.isAxisMinAutoScaled())
  {
     output.addProperty("axisMinValue",this.getAxisMinValue());
      sequenceAttributes = true;
  }
  if (getDefaultAttributes || this.axisMaxAutoScaled != this.isAxisMaxAutoScaled())
  {
     output.addProperty("axisMaxAutoScaled",this.isAxisMaxAutoScaled());
     sequenceAttributes = true;
  }
  if (getDefaultAttributes || !this.isAxisMaxAutoScaled())
  {
     output.addProperty("axisMaxValue",this.getAxisMaxValue());
      sequenceAttributes = true;
  }
  if (getDefaultAttributes || this.majorTickStepAutomatic != this.isMajorTickStepAutomatic())
  {
     output.addProperty("majorTickStepAutomatic",this.isMajorTickStepAutomatic());
     sequenceAttributes = true;
  }

  // The tick step is written only when it is not automatic.
  sequenceAttributes |= getMajorTickStepXML( getDefaultAttributes, output );

  if (getDefaultAttributes || this.minAutoMajorTickStep != this.getMinAutoMajorTickStep())
  {
     output.addProperty(a_minAutoMajorTickStep,this.getMinAutoMajorTickStep());
     sequenceAttributes = true;
  }
  if (getDefaultAttributes || this.axisAutoScaledFromZero != this.isAxisAutoScaledFromZero())
  {
     output.addProperty("axisAutoScaledFromZero",this.isAxisAutoScaledFromZero());
     sequenceAttributes = true;
  }
  // dump the view format properties to XML
  ObjectNode p = getViewFormat().getXML(getDefaultAttributes);
  if (p != null)
  {
     output.addProperty(p);
     sequenceAttributes = true;
  }

  return sequenceAttributes;
  }

  /**
   * A style property is written only when defaults are requested or a setter has flagged it as
   * overridden.
   */
  protected boolean getStyleXML( boolean getDefaultAttributes, ObjectNode output )
  {
      boolean sequenceAttributes = super.getStyleXML(getDefaultAttributes,output);

  if( getDefaultAttributes || isUserOverrideFlag( ATTR_LINEWIDTH ) )
  {
     output.addProperty("lineWidth",this.getLineWidth());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_LINECOLOR ) )
  {
     // getRGB packs alpha together with red, green and blue.
     output.addProperty("lineColor",BaseGraphComponent.toHexString(this.getLineColor().getRGB()));
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_AXISMAXLABELVISIBLE ) )
  {
     output.addProperty(a_axisMaxLabelVisible,this.isAxisMaxLabelVisible());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_AXISMINLABELVISIBLE ) )
  {
     output.addProperty(a_axisMinLabelVisible,this.isAxisMinLabelVisible());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_SCALEDLOGARITHMIC ) )
  {
     output.addProperty("scaledLogarithmic",this.isScaledLogarithmic());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_LOGARITHMICBASE ) )
  {
     output.addProperty("logarithmicBase",this.getLogarithmicBase());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_ASCENDING ) )
  {
     output.addProperty(a_ascending,this.isAscending());
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_AXISLOCATION ) )
  {
     output.addProperty(a_axisLocation,this.convertAxisLocationToString(this.getAxisLocation()));
     sequenceAttributes = true;
  }
  if( getDefaultAttributes || isUserOverrideFlag( ATTR_VISIBLE ) )
  {
     output.addProperty("visible",this.isVisible());
     sequenceAttributes = true;
  }

  return sequenceAttributes;
  }

  /**
   * The ViewFormat is applied first, and the version and format flags go only to it. Properties
   * missing from pairs leave the current values as they are.
   */
  protected void setNonstyleXML( ObjectNode pairs, String pxmlVersion, int formatFlags )
  {
      super.setNonstyleXML( pairs );
      // set the view format properties
      ObjectNode viewFormat = pairs.getPropertyValueAsObjectNode( "ViewFormat", true );
      if (viewFormat != null)
        getViewFormat().setXML( viewFormat, pxmlVersion, formatFlags );
    PropertyNode prop;

    prop = pairs.getProperty( "axisMinAutoScaled");
    if (prop != null)
      setAxisMinAutoScaled(prop.getValueAsBoolean());
    prop = pairs.getProperty( "axisMinValue");
    if (prop != null)
      setAxisMinValue(prop.getValueAsDouble());
    prop = pairs.getProperty( "axisMaxAutoScaled");
    if (prop != null)
      setAxisMaxAutoScaled(prop.getValueAsBoolean());
    prop = pairs.getProperty( "axisMaxValue");
    if (prop != null)
      setAxisMaxValue(prop.getValueAsDouble());
    setMajorTickStepXML(pairs);
    prop = pairs.getProperty( "majorTickStepAutomatic");
    if (prop != null)
      setMajorTickStepAutomatic(prop.getValueAsBoolean());
    prop = pairs.getProperty( a_minAutoMajorTickStep);
    if (prop != null)
      setMinAutoMajorTickStep(prop.getValueAsDouble());
    prop = pairs.getProperty( "axisAutoScaledFromZero");
    if (prop != null)
      setAxisAutoScaledFromZero(prop.getValueAsBoolean());
  }

  /**
   * Properties missing from pairs are left unchanged. Invalid values pass through the setters,
   * which log and ignore them.
   */
  protected void setStyleXML( ObjectNode pairs )
  {
     super.setStyleXML( pairs );
     PropertyNode prop;

         prop = pairs.getProperty( "lineWidth");
     if (prop != null)
       setLineWidth(prop.getValueAsInteger());
         prop = pairs.getProperty( "lineColor");
     // new Color(int) uses only the RGB bits, so the colour read back here is opaque.
     if (prop != null)
       setLineColor(new Color(BaseGraphComponent.hexStringToInt(prop.getValueAsString())));
         prop = pairs.getProperty( a_axisMaxLabelVisible);
     if (prop != null)
       setAxisMaxLabelVisible(prop.getValueAsBoolean());
         prop = pairs.getProperty( a_axisMinLabelVisible);
     if (prop != null)
       setAxisMinLabelVisible(prop.getValueAsBoolean());
         prop = pairs.getProperty( "scaledLogarithmic");
     if (prop != null)
       setScaledLogarithmic(prop.getValueAsBoolean());
         prop = pairs.getProperty( "logarithmicBase");
     if (prop != null)
       setLogarithmicBase(prop.getValueAsDouble());
         prop = pairs.getProperty( a_ascending);
     if (prop != null)
       setAscending(prop.getValueAsBoolean());
         prop = pairs.getProperty( a_axisLocation);
     if (prop != null)
       setAxisLocation(convertAxisLocationToInt(prop.getValueAsString()));
         prop = pairs.getProperty( "visible");
     if (prop != null)
       setVisible(prop.getValueAsBoolean());
  }

  /**
   * The baselines are reapplied through the setters, which set the override flags again. A null
   * lineColor or an out-of-range axisLocation is logged and skipped. The superclass reset runs
   * last.
   */
  protected void resetStyle()
  {
    setLineColor(this.lineColor);
    setLineWidth(this.lineWidth);
    setAscending(acsending);
    setAxisLocation(axisLocation);
    setAxisMinLabelVisible(axisMinLabelVisible);
    setAxisMaxLabelVisible(axisMaxLabelVisible);
    setLogarithmicBase(logarithmicBase);
    setScaledLogarithmic(scaledLogarithmic);
    setVisible(visible);
    super.resetStyle();
  }

  protected void setMajorTickStepXML( ObjectNode pairs )
  {
      PropertyNode prop = pairs.getProperty( "majorTickStep" );
      if( prop != null )
        setMajorTickStep( prop.getValueAsDouble() );
  }

  /**
   * Returns true only when majorTickStep was added to output.
   */
  protected boolean getMajorTickStepXML( boolean getDefaultAttributes, ObjectNode output )
  {
      boolean added = false;

     if ( getDefaultAttributes || !isMajorTickStepAutomatic() )
     {
        output.addProperty("majorTickStep",getMajorTickStep());
        added = true;
     }

     return added;
  }
}
