/*
 * Models y = a + b/x as a linear fit in the variable 1/x, so y and the coefficients need no
 * transform. Arrays are 1-based with slot 0 unused, and both compute and eval require x to be
 * nonzero within FP.TOLERANCE.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitHyperbolic implements CurveFitIF // y = a + b/x
{
	// Number of coefficients to compute
	private static int	NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
	throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( FP.nonzero( x ) );
		double y = a[1] + a[2] / x;
		return y;
	}
	public void eval( double x, double a[] )
	throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( FP.nonzero( x ) );
		a[1] = 1;
		// With x = 4 the basis is 1 and 0.25, the multipliers of a and b.
		a[2] = 1/x;
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
	{ // no transformation needed
		return y;
	}
	public double invTransformCoeff( int ia, double a )
	{ // no transformation needed
		return a;
	}
	public String createEquation(
		String strCoeffs[], boolean bHighOrderFirst )
	throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;
		String	strTerm1 = strCoeffs[1];
		String	strTerm2 = strCoeffs[2] + " / x";
		// The flag only swaps the term order, e.g. "y = 3 / x + 2" versus "y = 2 + 3 / x".
		if( bHighOrderFirst )
			strResult = "y = " + strTerm2 + " + " + strTerm1;
		else
			strResult = "y = " + strTerm1 + " + " + strTerm2;
		return strResult;
	}
}
