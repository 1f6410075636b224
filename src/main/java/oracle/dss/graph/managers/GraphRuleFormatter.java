package oracle.dss.graph.managers;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.managers.RuleManager;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.graph.GraphFormatManager;
import oracle.dss.rules.ResolutionService;
import oracle.dss.rules.RuleBundle;
import oracle.dss.rules.RuleContext;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.QDR;
import oracle.dss.util.xml.ObjectNode;

/**
 * This class implements default formatting for Graph components.  This
 * is done using the Rules processing meta-model.<p>
 * This implementation defines defaults for Decimal Digits and Scale Factors.
 *
 * @see ViewFormat
 */
public class GraphRuleFormatter extends RuleManager implements GraphFormatManager
{
  protected ViewFormat m_viewFormat;

  /**
   *  Instantiates the GraphRuleFormatter
   */
  public GraphRuleFormatter()
  {
  }

  
  public void dataSourceChanged(){
  }
  
  // Given an arbitrary double value, returns its power of ten
  private int _getPowerOfTen(double dValue)
  {
    int nP=0;
    double dTemp = dValue>=0 ? dValue : -dValue;
    if (dTemp < 1.e-15)
      return 0;
    if (dTemp >= 10)
    {
      while (dTemp >= 10)
      {
        nP=nP+1;
        dTemp/=10;
      }
    }
    else if (dTemp < 1)
    {
      while (dTemp < 1)
      {
        nP=nP-1;
        dTemp*=10;
      }
    }
    return nP;
  }

  // given a scale factor constant, returns its power of ten
  private int _getScaleFactorPowerOfTen(int scaleFactor)
  {
    // Maps scale factor constants 0 to 5 onto their exponent of ten; any other value counts as
    // unscaled.
    switch( scaleFactor )
    {
    	  case 0:
        return 0;
    	  case 1: // thousands
        return 3;
    	  case 2: // millions
        return 6;
    	  case 3: // billions
        return 9;
    	  case 4: // trillions
        return 12;
    	  case 5: // quadrillions
        return 15;
	default:
	    return 0;
      
    }
    
  }

  /**
   * Provides default formatting for axis values
   * @param data the data to format
   * @param componentFormat the ViewFormat for the component.
   * @param maxValue the highest value referenced by the axis
   * @param minValue the lowest value referenced by the axis
   * @param axisID the type of axis
   * @param isPercent the axis is displaying a percent
   */
  public String formatAxisValue(double data, ViewFormat componentFormat, double maxValue, double minValue, int axisID, boolean isPercent)
  {
    ViewFormat defaultFormat = new ViewFormat();
    RuleContext context = new RuleContext();

    // Rule conditions in the bundles see the value through these keys, so renaming a key changes
    // which rules match.
    context.put("NUMBER_VALUE",new Double(data));
    context.put("COMPONENT_TYPE", new Integer(axisID));
    context.put("ISPERCENT", new Boolean(isPercent));
    int p;

    double absMax;

    // Uses the larger magnitude of the two ends, so min -5000 with max 300 gives 5000.
    if (minValue < 0 && -minValue > maxValue)
      absMax=-minValue;
    else
      absMax = maxValue;

    p = _getPowerOfTen(absMax);
    
    // Percent values are displayed times 100, so the exponent rises by two. Scale and decimals are
    // then left to the component format and the rules.
    if (isPercent)
    {
      p+=2;
      defaultFormat.setNumberType(2); // percent
    }
    else if (p <= 1)
    {
      // Below 100, the decimals are 1-p: 0.042 (p=-2) gets 3, 5 gets 1 and 50 gets 0.
      defaultFormat.setScaleFactor(0);
      defaultFormat.setDecimalDigit(1-p);
    }
    else if (p >= 16)
    {
      defaultFormat.setScaleFactor(5);
      defaultFormat.setDecimalDigit(0);
    }
    else
    {
      // Rounds p-1 down to a multiple of three. Values up to 9999 stay unscaled, 12,000 (p=4) goes
      // to thousands, and 1,500,000 (p=6) is still shown as 1500 thousands.
      switch ( ((p - 1) / 3) * 3 )
      {
        case 3:
          defaultFormat.setScaleFactor(1); 
          break;
        case 6:
            defaultFormat.setScaleFactor(2);
            break;                      
        case 9:
            defaultFormat.setScaleFactor(3);
            break;
        case 12:
            defaultFormat.setScaleFactor(4);
            break;
        case 15:
            defaultFormat.setScaleFactor(5);
            break;
        default:
          defaultFormat.setScaleFactor(0);
      }
      defaultFormat.setDecimalDigit(0);
    }

    ViewFormat format;

    // componentFormat must not be null; it is dereferenced here with no check.
    defaultFormat.merge(componentFormat);
    defaultFormat.setView(componentFormat.getView());
    defaultFormat.setLocale(componentFormat.getLocale());
    try {
        // Unlike the other formatters, this overload resolves against getBundles() in a single
        // pass.
        format = (ViewFormat)ResolutionService.resolveRules(context, defaultFormat, getBundles()) ;
    }
    catch(ClassCastException e) {
        // Any failure to obtain a ViewFormat falls back to the plain Double text, for example
        // "1234.5".
        return new Double(data).toString();
    }

   if (format == null)
      return new Double(data).toString();

    return format.DoubleToString(data);
  }


  /**
   * Provides default formatting for axis values
   * @param data the data to format
   * @param componentFormat the ViewFormat for the component.
   * @param maxValue the highest value referenced by the axis
   * @param minValue the lowest value referenced by the axis
   * @param tickStep the tick mark increment
   * @param axisID the type of axis
   * @param isPercent true the the axis is displaying a percent
   * @param bLogScale true if axis is logarithmic
   * @param logBase the actual log base for the axis
   */
  public String formatAxisValue(double data, ViewFormat componentFormat, 
										double maxValue, double minValue, double tickStep,
										int axisID, boolean isPercent, boolean bLogScale, double logBase) 
  {
    // Only percent is defaulted before the rules. Scale and decimals are worked out after
    // resolution, and only where the resolved format left them unused.
    ViewFormat defaultFormat = new ViewFormat();

    if (isPercent) {
      defaultFormat.setNumberType(2); // percent
    }


   /* once all of the Graph defaults have been applied, merge in any user-specified values
    * from the component and set some utility values.
    */
   defaultFormat.merge(componentFormat);
   defaultFormat.setView(componentFormat.getView());
   defaultFormat.setLocale(componentFormat.getLocale());

    RuleContext context = new RuleContext();
    
    context.put("NUMBER_VALUE",new Double(data));
    context.put("COMPONENT_TYPE", new Integer(axisID));
    context.put("ISPERCENT", new Boolean(isPercent));
  
    ViewFormat format;
    format = defaultFormat;

    try {
        // The data bundles are resolved first and the UI bundle on top of that result; the UI pass
        // is skipped if the first pass returned null.
        if (m_bundles != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_bundles);
        if (m_uiBundle != null && format != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_uiBundle);
    }
    catch(ClassCastException e) {
        return new Double(data).toString();
    }

    if (format == null)
      return new Double(data).toString();

    // An unused setting means neither the component format nor any rule set it, so the automatic
    // value is written instead.
    boolean bUseDefaultScaleFactor = !format.isScaleFactorUsed();
    boolean bUseDefaultDecimalDigit = !format.isDecimalDigitUsed();

    // compute automatic decimal digits and scale factor where the rules left them unset
   if (!isPercent &&  (bUseDefaultScaleFactor || bUseDefaultDecimalDigit))
    {
      if (!bLogScale)
	      formatLinearScaleAxisValue(minValue, maxValue, tickStep, format, bUseDefaultScaleFactor, bUseDefaultDecimalDigit);
      else
	      formatLogScaleAxisValue(logBase, data, format, bUseDefaultScaleFactor, bUseDefaultDecimalDigit);
   }

   return format.DoubleToString(data);
  }

  /**
   * Writes scale factor and decimal digits into format only for the settings whose flags are true;
   * the others stay untouched.
   */
  protected void formatLinearScaleAxisValue(double minValue, double maxValue, double tickStep
													  , ViewFormat format
													  , boolean bUseDefaultScaleFactor, boolean bUseDefaultDecimalDigit)
  { 
      int p;
   
      double absMax;

      if (minValue < 0 && -minValue > maxValue)
        absMax=-minValue;
      else
        absMax = maxValue;
      p = _getPowerOfTen(absMax);

      int scaleFactor 	= format.getScaleFactor();
      int decimalPlaces 	= format.getDecimalDigit();  // the precision we want to achieve

      if (bUseDefaultScaleFactor) 
      {
      // determine appropriate default scaleFactor (power of 1000) that would show 3 significant digits
      if (p <= 1)
        	scaleFactor = 0;
      else if (p >= 16)
        	scaleFactor = 5;
      else
        {
	  int k = ((p - 1) / 3) * 3; // adjusted power
	  switch ( k )
          { 
  		      case 3:
          		scaleFactor = 1; 
  				break;
  			   case 6:
        		scaleFactor = 2;
        		break;                      
        case 9:
  				scaleFactor = 3;
  				break;
  			   case 12:
        		scaleFactor = 4;
        		break;
        case 15:
        		scaleFactor = 5;
        		break;
        default:
          			scaleFactor = 0;
	  }
        }
      }   //  done with scale factor

      // Decimals come from the tick step measured in displayed units. A step of 0.25 with no scale
      // gives 0-(-1)=1 decimal, and a step of 5000 in thousands gives 3-3=0.
      if (bUseDefaultDecimalDigit)
      {
     // What precision is required to show minimum difference between 
     // tick labels as a value divided by scale
    		int scaleFactorPowerOfTen = _getScaleFactorPowerOfTen(scaleFactor);
    		int desiredPrecision = 
		scaleFactorPowerOfTen - (_getPowerOfTen(tickStep));

    		// precision never goes below zero decimal places
   
    		if (desiredPrecision<0) 	
         		desiredPrecision = 0;

		  // Start and step are converted to displayed units before they are checked against the
		  // chosen precision.
		  double dIncrement = tickStep;
		//if minValue > maxValue, this is a reverse axis so we'll just use max
		//as the start point--rather than looping through the range
		double dStart = (minValue < maxValue ? minValue : maxValue );

		//scale tick increment and start number to get within display range
		if (scaleFactorPowerOfTen > 0) {
			dIncrement *= Math.pow((double)10, (double) -scaleFactorPowerOfTen);
			dStart *= Math.pow((double)10, (double) -scaleFactorPowerOfTen);
		}

		//target level of precision for checking tick increment
		//and adjust decimalDigits if needed
		double dTargetLevelOfPrecision = 1;
		if (desiredPrecision > 0)
			dTargetLevelOfPrecision = Math.pow((double)10, (double)-desiredPrecision);

		//get difference between the increment between tick marks and nearest
		//number at desired target level of precision (tlop)
		double dNearestNumberAtTLOP = Math.rint(dIncrement/dTargetLevelOfPrecision) * dTargetLevelOfPrecision;
		double dDeltaIncrementAndNearestNumAtTLOP = dIncrement - dNearestNumberAtTLOP;

		//get difference between the start point on axis and nearest number at
		//desired target level of precision
		double dNearestStartAtTLOP = Math.rint(dStart/dTargetLevelOfPrecision) * dTargetLevelOfPrecision;
		// If the axis start does not land on a displayed digit, one more decimal is added. With
		// precision 1, a start of 0.25 is 0.05 off 0.2, which is at least 0.01, so 2 decimals are
		// used.
		double dDeltaStartAndNearestNumAtTLOP = dStart - dNearestStartAtTLOP;

		//if the difference between the nearest number and the start is
		//greater than or equal to 1/10 of the nominal value, increment
		//by one decimal place
		if (Math.abs(dDeltaStartAndNearestNumAtTLOP) >= .1 * dTargetLevelOfPrecision)
		  desiredPrecision++;
		//check if the difference between the actual tick value and the
		//nearest tick value to the desired precision is equal or
		//above one one-thousandth of the displayed tick value
		else if (Math.abs(dDeltaIncrementAndNearestNumAtTLOP) >= (1/1000.0) * dTargetLevelOfPrecision) {
		  //find the number of tick marks from the min value to the
		  //axis max to determine if the accumulated error will be noticeable
		  //if the error will be .1 of the nominal number, bump up the resolution (increase max decimals)
		  //to show the relevant digits
		  double dRange = maxValue - minValue;
		  // On a reversed axis, min is above max, so the range is flipped to stay positive.
		  if (minValue > maxValue) dRange = minValue - maxValue;
		  int numberTickMarks = (int) Math.floor(dRange / tickStep);
		  // The step rounding error, times the number of ticks, plus the start error, gives the
		  // drift at the last label. A step of 0.333 over 0 to 10 at 1 decimal gives 30 ticks and
		  // an error of 0.99, which is at least 0.01, so 2 decimals are used.
		  double dError = Math.abs((dDeltaIncrementAndNearestNumAtTLOP * numberTickMarks) + dDeltaStartAndNearestNumAtTLOP);
		  if (dError >= .1 * dTargetLevelOfPrecision)
		    desiredPrecision++;
		}

      decimalPlaces = desiredPrecision;

      // while more than two decimals would be shown, step down to the next smaller scale factor
      // (show 42 instead of 0.042)
       if (bUseDefaultScaleFactor)
        while (scaleFactor != 0 && decimalPlaces > 2)   
        {
          // Each step down in scale shows values 1000 times larger, so three fewer decimals are
          // needed. For example, 0.042 million becomes 42 thousand. The loop ends at no scale or
          // at 2 decimals or fewer.
          decimalPlaces-=3;
          switch(scaleFactor)
          { 
              case 1: 
                scaleFactor = 0; 
              break;
              case 2: 
                scaleFactor = 1; 
    		  break;
              case 3: 
                scaleFactor = 2;
                break;
              case 4: 
                scaleFactor = 3;
                break;
              case 5: 
                scaleFactor = 4;
                break;
          }
        }

    }    // From decimal

    if (bUseDefaultScaleFactor)
      format.setScaleFactor(scaleFactor);
    if (bUseDefaultDecimalDigit)
    {
      if (decimalPlaces >= 0)
      	format.setDecimalDigit(decimalPlaces);
      else
        format.setDecimalDigit(0);
      
     }
  }

  protected void formatLogScaleAxisValue(double logBase, double data
								  , ViewFormat format
								  , boolean bUseDefaultScaleFactor
								  , boolean bUseDefaultDecimalDigit)
  {
  /*
	* Base 10: Use no scale factor when data is less than 1,000; thousands when data is one thousand or above
	* Base e: Use no scale factor
	* Base 2: Use no scale factor
	* For all three, set decimal places to the desired precision
	*/
	int nDesiredPrecision;
	// Base 10 and base e share this branch, but only base 10 with data of 1000 or more uses
	// thousands. Other bases, apart from 2, leave format unchanged.
	if (logBase == 10 || logBase == Math.E)
	{
		if (bUseDefaultScaleFactor)
		{
			if (logBase == 10 && data >= 1000)
				format.setScaleFactor(1);
			else
				format.setScaleFactor(0);
		}
		if (bUseDefaultDecimalDigit)
		{
			int nDataPower = _getPowerOfTen(data);
			int nScaleFactorPower = _getScaleFactorPowerOfTen(format.getScaleFactor());
			// In base 10, 0.005 gets 0-(-3)=3 decimals and 5000 in thousands gets 3-3=0; negative
			// results become 0.
			nDesiredPrecision = nScaleFactorPower - nDataPower;
			if (nDesiredPrecision > 0)
				format.setDecimalDigit(nDesiredPrecision);
			else
				format.setDecimalDigit(0);
		}
	}
	else if (logBase == 2)
	{
		if (bUseDefaultScaleFactor)
			format.setScaleFactor(0);
		if (bUseDefaultDecimalDigit)
		{
		// power = round(log(value) / log(2)), capped at 0;
		// precision = scale factor power - power
			int nDataPower = (int) Math.rint((Math.log(data) / Math.log((double)2)));
			if (nDataPower > 0)
				nDataPower = 0;
			int nScaleFactorPower = _getScaleFactorPowerOfTen(format.getScaleFactor());
			nDesiredPrecision = nScaleFactorPower - nDataPower;
			if (nDesiredPrecision > 0)
				format.setDecimalDigit(nDesiredPrecision);
			else
				format.setDecimalDigit(0);
		}
	}
  }

  public String formatPieValue(double data, ViewFormat componentFormat, boolean isPercent, QDR qdr, boolean isTooltip) 
  {
    ViewFormat defaultFormat = new ViewFormat();
    RuleContext context = new RuleContext();

    context.put("NUMBER_VALUE",new Double(data));
    context.put("ISPERCENT", new Boolean(isPercent));
    // QDR is put in the context only when given, so rules that test it cannot match otherwise.
    if (qdr != null)
      context.put("QDR", qdr);

    int p = 0;
    p = _getPowerOfTen(data);
    
    if (isPercent)
    {
      p+=2;
      defaultFormat.setNumberType(2); // percent
    }
    
    // Aims at three significant digits after scaling, using 3-(p-k) decimals. 0.042 gets 5
    // decimals, 42 gets 2, 500 gets 0, and 12,000 is shown as 12.00 thousands.
    if (p <= 0)
    {
      defaultFormat.setScaleFactor(0);
      defaultFormat.setDecimalDigit(3-p);
    }
    else if (p <= 2)
    {
      defaultFormat.setScaleFactor(0);
      defaultFormat.setDecimalDigit(3-p);
    }
    else if (p >= 16)
    {
      defaultFormat.setScaleFactor(5);
      // Past quadrillions no larger scale exists, so the decimals shrink as p grows and stop at 0
      // from p=18 on.
      if ((p - 15) < 3)
        defaultFormat.setDecimalDigit(3-(p-15));
      else
        defaultFormat.setDecimalDigit(0);
    }
    else
    {
      int k=(((p - 1) / 3) * 3 );
      switch(k)
      { 
        case 3:
          defaultFormat.setScaleFactor(1); 
          break;
        case 6:
          defaultFormat.setScaleFactor(2);
          break;                      
        case 9:
          defaultFormat.setScaleFactor(3);
          break;
        case 12:
          defaultFormat.setScaleFactor(4);
          break;
        case 15:
          defaultFormat.setScaleFactor(5);
          break;
        default:
          defaultFormat.setScaleFactor(0);
      }
      defaultFormat.setDecimalDigit(3-(p-k));
    }

    ViewFormat format;
    defaultFormat.merge(componentFormat);
    defaultFormat.setView(componentFormat.getView());
    defaultFormat.setLocale(componentFormat.getLocale());
    format = defaultFormat;

    try {
        if (m_bundles != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_bundles);
        if (m_uiBundle != null && format != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_uiBundle);
    }
    catch(ClassCastException e) {
        return new Double(data).toString();
    }

    if (format == null)
      return new Double(data).toString();

    return format.DoubleToString(data);
  }

  public String formatDataValue(double data, ViewFormat componentFormat, int axisID, int column, int row, boolean isPercent, QDR qdr, boolean isTooltip) 
  {
    ViewFormat defaultFormat = new ViewFormat();
    RuleContext context = new RuleContext();

    context.put("NUMBER_VALUE",new Double(data));
    // Besides the pie keys, data values also expose their row and column position to the rules.
    context.put("POSITION",new DataComponentInfo(row,column));
    context.put("COMPONENT_TYPE", new Integer(axisID));
    context.put("ISPERCENT", new Boolean(isPercent));
    if (qdr != null)
      context.put("QDR", qdr);


    int p = 0;
    // Uses the same three-significant-digit defaults as formatPieValue.
    p = _getPowerOfTen(data);
   
    if (isPercent)
    {
      p+=2;
      defaultFormat.setNumberType(2); // percent
    }
   
    if (p <= 0)
    {
      defaultFormat.setScaleFactor(0);
      defaultFormat.setDecimalDigit(3-p);
    }
    else if (p <= 2)
    {
      defaultFormat.setScaleFactor(0);
      defaultFormat.setDecimalDigit(3-p);
    }
    else if (p >= 16)
    {
      defaultFormat.setScaleFactor(5);
      if ((p - 15) < 3)
        defaultFormat.setDecimalDigit(3-(p-15));
      else
        defaultFormat.setDecimalDigit(0);
    }
    else
    {
      int k=(((p - 1) / 3) * 3 );
      switch(k)
      { 
        case 3:
          defaultFormat.setScaleFactor(1); 
          break;
        case 6:
          defaultFormat.setScaleFactor(2);
          break;                      
        case 9:
          defaultFormat.setScaleFactor(3);
          break;
        case 12:
          defaultFormat.setScaleFactor(4);
          break;
        case 15:
          defaultFormat.setScaleFactor(5);
          break;
        default:
          defaultFormat.setScaleFactor(0);
      }
      defaultFormat.setDecimalDigit(3-(p-k));
    }
                                                                                            

    ViewFormat format;
   
    defaultFormat.merge(componentFormat);
    defaultFormat.setView(componentFormat.getView());
    defaultFormat.setLocale(componentFormat.getLocale());

    format = defaultFormat;
    try {
        if (m_bundles != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_bundles);
        if (m_uiBundle != null && format != null)
            format = (ViewFormat)ResolutionService.resolveRules(context, format, m_uiBundle);
    }
    catch(ClassCastException e) {
        return new Double(data).toString();
    }

    if(format == null)
      return new Double(data).toString();

    return format.DoubleToString(data);
  }

	public  Object formatDataValue(DataviewCommon view, Object data, int column, int row, int pageHPos[], ViewFormat vf) 
	{
		// not implemented
	    return null;
	}

    public ObjectNode getXML(boolean allProperties, DataviewCommon dataview){
        return getXML(allProperties, "FormatManager", dataview);
    }
    
    
    public void setUIBundle(DataviewCommon view, RuleBundle bundle)
    {
       super.setUIBundle(view, bundle);
       // With a null view the bundle is only stored; otherwise the view reformats and repaints so
       // existing labels pick up the new bundle.
       if (view != null)
       {
     	  view.dataFormatChanged();
          view.repaint();
       }	
    }


}
