/*
 * Models y = a + b*log(x), with the natural log from Math.log, as a linear fit in ln x; y and the
 * coefficients are left untransformed. Both compute and eval assert x > 0 before taking the log.
 * Arrays are 1-based, so a[1] is a and a[2] is b.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitLogarithmic implements CurveFitIF // y = a + b*log(x)
{
	// Number of coefficients to compute
	private static int NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( x > 0 );
		double y = a[1] + a[2] * Math.log( x );
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( x > 0 );
		a[1] = 1;
		// For x = e the basis is 1 and 1, so the fitted y there equals a + b.
		a[2] = Math.log( x );
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
	{ // No transformation required
		return y;
	}
	public double invTransformCoeff( int ia, double a )
	{ // No transformation required
		return a;
	}
	public String createEquation(
		String strCoeffs[], boolean bHighOrderFirst )
		throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;

		String	strTerm1 = strCoeffs[1];
		String	strTerm2 = strCoeffs[2] + " * log(x)";
		if( bHighOrderFirst )
			strResult = "y = " + strTerm2 + " + " + strTerm1;
		else
			strResult = "y = " + strTerm1 + " + " + strTerm2;
		return strResult;
	}
}
