/*
 * Models y = exp(a + b*x + c*x^2) by fitting a quadratic to ln y: transformY takes the log, which
 * requires y > 0, while eval supplies the basis 1, x and x^2. The fitted coefficients are already
 * a, b and c, so invTransformCoeff passes them through, and compute applies exp to rebuild y.
 * Arrays are 1-based with slot 0 unused.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitLogQuadratic implements CurveFitIF // y = exp(a + b*x + c*x^2)
{
	// Number of coefficients to compute
	private static int NUM_COEFFS = 3;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		double y = Math.exp( a[1] + a[2] * x + a[3] * x * x );
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		a[1] = 1;
		a[2] = x;
		// For x = 2 the basis is 1, 2 and 4.
		a[3] = x * x;
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
		throws AssertionException
	{	// Logarithmic transformation only
		PfjAssert.pfjAssert( y > 0 );	// The log of 0 and negative numbers doesn't really exist.
		return Math.log( y );
	}
	public double invTransformCoeff( int ia, double a )
	{	// No coefficient transformation needed.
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
		// Only the term order inside exp(...) changes with the flag.
		if( bHighOrderFirst )
			strResult = "y = exp(" + strTerm3 + " + " + strTerm2 + " + " + strTerm1 + ")";
		else
			strResult = "y = exp(" + strTerm1 + " + " + strTerm2 + " + " + strTerm3 + ")";
		return strResult;
	}
}
