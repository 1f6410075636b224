package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

/**
 * Fitted as 1/y = a + b*x, so y is inverted and the coefficients are used as fitted.
 */
public class FitModHyperbolic implements CurveFitIF // y = 1/(a + b*x)
{
	// Number of coefficients to compute
	private static int NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		double y = 1 / (a[1] + a[2] * x);

		// A zero denominator gives plus or minus Infinity, which is returned; only NaN, from NaN
		// or infinite inputs, throws.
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
		a[1] = 1;
		a[2] = x;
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
	{ // No coefficient transformation required.
		return a;
	}
	public String createEquation(
		String strCoeffs[], boolean bHighOrderFirst )
		throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;
		String	strTerm1 = strCoeffs[1];
		String	strTerm2 = strCoeffs[2] + " * x";
		if( bHighOrderFirst )
			strResult = "y = 1 / (" + strTerm2 + " + " + strTerm1 + ")";
		else
			strResult = "y = 1 / (" + strTerm1 + " + " + strTerm2 + ")";
		return strResult;
	}
}
