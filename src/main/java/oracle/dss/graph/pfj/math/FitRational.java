package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

/**
 * Fitted as 1/y = a[1] + a[2]/x, matching eval's basis 1 and 1/x, so in the formula a[1]
 * multiplies x and a[2] is the constant.
 */
public class FitRational implements CurveFitIF // y = x / (a + b*x)
{
	// Number of coefficients to compute
	private static int NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		// For a[1] = 1, a[2] = 2 and x = 2, y = 2 / (2 + 2) = 0.5, and 1/y = 1 + 2/2. x = 0 gives
		// 0 unless a[2] is also 0, which yields NaN and throws.
		double y = x / (a[2] + a[1] * x);
		if( Double.isNaN( y ) )
		{
			// An undefined result is reported as an assertion failure.
			throw new AssertionException();
		}
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( FP.nonzero(x) ); // divide by zero isn't valid
		a[1] = 1.0;
		a[2] = 1 / x;
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
		throws AssertionException
	{
		// Reciprocal transformation only. If y is 0, this doesn't exist.
		PfjAssert.pfjAssert( FP.nonzero( y ) );
		return 1 / y;
	}
	public double invTransformCoeff( int ia, double a )
	{ // No coefficient transformation required
		return a;
	}
	public String createEquation(
		String strCoeffs[], boolean bHighOrderFirst )
		throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;
		// Index 2 is the constant and index 1 the x term, as in compute.
		String	strTerm1 = strCoeffs[2];
		String	strTerm2 = strCoeffs[1] + " * x";
		if( bHighOrderFirst )
			strResult = "y = x / (" + strTerm2 + " + " + strTerm1 + ")";
		else
			strResult = "y = x / (" + strTerm1 + " + " + strTerm2 + ")";
		return strResult;
	}
}
