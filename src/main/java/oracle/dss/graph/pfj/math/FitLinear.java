/*
 * Models the straight line y = a + b*x, with no transform of y or of the coefficients. eval writes
 * the basis 1 and x into a[1] and a[2], and compute and createEquation read the fitted a and b
 * back from the same slots; slot 0 of each array is unused.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitLinear implements CurveFitIF // y = a + b*x
{
	// Number of coefficients to compute
	private static int	NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		double y = a[1] + a[2] * x;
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
	{	// No transformation needed.
		return y;
	}
	public double invTransformCoeff( int ia, double a )
	{	// No transformation needed.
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
		// High order first yields "y = b * x + a", otherwise "y = a + b * x".
		if( bHighOrderFirst )
			strResult = "y = " + strTerm2 + " + " + strTerm1;
		else
			strResult = "y = " + strTerm1 + " + " + strTerm2;
		return strResult;
	}
}
