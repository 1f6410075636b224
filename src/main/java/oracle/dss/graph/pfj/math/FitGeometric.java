package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

/**
 * Fitted as ln y = ln a + b * ln x, so eval supplies 1 and ln x.
 */
public class FitGeometric implements CurveFitIF // y = a * x^b
{
	// Number of coefficients to compute
	private static int	NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		// Unlike eval, x is not checked here; Math.pow gives NaN for negative x with a non-integer
		// a[2].
		double y = a[1] * Math.pow( x, a[2] );
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( x > 0 );	// Can't compute ln of 0 or negative numbers
		a[1] = 1;
		a[2] = Math.log( x );
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
		throws AssertionException
	{
		PfjAssert.pfjAssert( y > 0 );	// The log of 0 and negative numbers doesn't really exist.
		return Math.log( y );
	}
	public double invTransformCoeff( int ia, double a )
	{
		// Only a was fitted as a logarithm; the exponent b is used as fitted.
		if( ia == 1 )
			return Math.exp( a );

		return a;
	}
	public String createEquation(
		String strCoeffs[], boolean bHighOrderFirst )
		throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;
		String	strTerm1 = strCoeffs[1];
		String	strTerm2 = "x^" + strCoeffs[2];
		strResult = "y = " + strTerm1 + " * " + strTerm2;
		return strResult;
	}
}
