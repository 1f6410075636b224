package oracle.dss.graph.pfj.math;

/**	All of the floating point helpers are here in a central location.
*/

public final class FP
{
	// The floating point tolerance
	public static final double TOLERANCE	= Math.exp( -24.0 );

	// Math helper functions
	public static boolean	equal( double a, double b )
	{
		// Absolute tolerance of exp(-24), about 3.8e-11, whatever the size of a and b.
		return	Math.abs( a - b ) <= TOLERANCE;
	}
	public static boolean	nonzero( double a )
	{
		return	!equal( a, 0 );
	}
	public static boolean	greaterThan( double a, double b )
	{
		// A difference within the tolerance is neither greater nor less, so both tests can be
		// false.
		return	a - b > TOLERANCE;
	}
	public static boolean	lessThan( double a, double b )
	{
		return	a - b < -TOLERANCE;
	}
	public static boolean	between( double a, double min, double max )
	{
		// Both ends are exclusive: a value within tolerance of min or max is not between.
		return	greaterThan( a, min ) && lessThan( a, max );
	}
	public static double pythag( double a, double b )
	{
		// Computes sqrt(a^2 + b^2) without overflow.

		double	result;
		double	at	= Math.abs( a );
		double	bt	= Math.abs( b );
		double	ct;

		// Dividing the smaller magnitude by the larger keeps ct in [0, 1], so squaring it cannot
		// overflow; for 3 and 4, ct = 0.75 and the result is 4 * 1.25 = 5.
		if( at > bt )
		{
			ct = bt / at;
			result = at * Math.sqrt( 1 + ct * ct );
		}
		else if( bt != 0 )
		{
			ct = at / bt;
			result = bt * Math.sqrt( 1 + ct * ct );
		}
		else // both a & b equal 0
			result = 0;

		return result;
	}
	public static int round( double a )
	{
		// Halves round toward positive infinity: 2.5 gives 3, -2.5 gives -2.
		return (int) Math.floor( a + 0.5 );
	}
 	public static double sigDigits( double dVal, int nSigDigits )
	{
		// Digits are counted in the Double.toString text from its start, leading zeros included.
		// The result is not truncated: 2.71828 with 3 digits has excess "828", so 0.005 is added,
		// giving about 2.72328.
		String	theValueString = java.lang.Double.toString( dVal );

		if( nSigDigits < 0 )
			nSigDigits = 0;

		int		nExcessDigit = nSigDigits;
		int		nDecimal = theValueString.indexOf( "." );
		boolean	fDecimal = nDecimal != -1;
		boolean	fNeg = dVal < 0;
		int		nIntDigits = ( fDecimal ? nDecimal : theValueString.length() ) - ( fNeg ? 1 : 0 );

		// Account for the offset of the '-' sign
		if( fNeg )
			nExcessDigit += 1;
		// Account for the offset of the '.' sign
		if( fDecimal && nDecimal <= nExcessDigit )
			nExcessDigit += 1;
		// Handle the case where there aren't enough digits.
		if( theValueString.length() < nExcessDigit )
			return dVal; // i.e., don't touch.

		// When the text is exactly nExcessDigit long the excess is empty, "0." parses as 0, and
		// nothing is added.
		String	strExcessFraction = theValueString.substring( nExcessDigit,
															  theValueString.length() );
		strExcessFraction = "0." + strExcessFraction.replace( ".", "" );

		double	excessFractionValue = new Double( strExcessFraction );
		String	strSignificanceAdder = "0.";
		// The adder has nSigDigits - 1 zeros before the 5: 3 gives "0.005"; 0 and 1 both give
		// "0.5".
		for( int i=1; i<nSigDigits; i++ )
			strSignificanceAdder = strSignificanceAdder + "0";
		strSignificanceAdder = strSignificanceAdder + "5";
		// Scale the adder by the number of integer digits before the '.'.
		strSignificanceAdder = java.lang.Double.toString( new Double( strSignificanceAdder ) * Math.pow( 10, nIntDigits - 1 ) );

		double	dValReturn = dVal;
		if( excessFractionValue > 0.5 )
		{
			// Negative values move away from zero so the magnitude rounds up.
			if( fNeg )
				dValReturn = dVal - new Double( strSignificanceAdder );
			else
				dValReturn = dVal + new Double( strSignificanceAdder );
		}
		else if( FP.equal( excessFractionValue, 0.5 ) )
		{
			// The case where a value lie exactly between two situations.
			// Round so that the least significant displayed digit ends up even.

			int	nLastDigit = nExcessDigit - 1;
			if( theValueString.charAt( nLastDigit ) == '.' )
				nLastDigit -= 1;
			int	excessDigitValue = new Integer(
				theValueString.substring( nLastDigit, nLastDigit + 1 ) );
			// If the least significant displayed value is odd, add a "5"
			// to create an even value. If it's even, don't add anything.
			if( excessDigitValue % 2 != 0 )
			{
				if( fNeg )
					dValReturn = dVal - new Double( strSignificanceAdder );
				else
					dValReturn = dVal + new Double( strSignificanceAdder );
			}
		}
		return dValReturn;
	}
}
