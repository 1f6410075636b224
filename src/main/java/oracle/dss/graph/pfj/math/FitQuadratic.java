/*
 * Models y = a + b*x + c*x^2 as a linear fit on the basis 1, x and x^2, with y and the
 * coefficients untransformed. eval writes that basis into a[1..3], while compute and
 * createEquation read the fitted a, b and c from the same slots; slot 0 of each array is unused,
 * so arrays need length 4 or more.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitQuadratic implements CurveFitIF // y = a + b*x + c*x^2
{
	// Number of coefficients to compute
	private static int	NUM_COEFFS = 3;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		double y = a[1] + a[2] * x + a[3] * x * x;
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		a[1] = 1;
		a[2] = x;
		a[3] = x * x;
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
	{ // No transformation needed.
		return y;
	}
	public double invTransformCoeff( int ia, double a )
	{ // No transformation needed.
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
		String	strTerm3 = strCoeffs[3] + " * x^2";
		// With the flag the x^2 term comes first, otherwise the constant term does.
		if( bHighOrderFirst )
			strResult = "y = " + strTerm3 + " + " + strTerm2 + " + " + strTerm1;
		else
			strResult = "y = " + strTerm1 + " + " + strTerm2 + " + " + strTerm3;
		return strResult;
	}
}
