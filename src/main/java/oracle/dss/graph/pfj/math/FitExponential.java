/*
 * Models y = a * b^x through a linear fit: eval supplies the basis 1 and x, transformY replaces y
 * with ln y, so the fitted values are ln a and ln b, and invTransformCoeff exponentiates every
 * coefficient back regardless of ia. Coefficient arrays are 1-based, with index 0 unused.
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

public class FitExponential implements CurveFitIF // y = a * b^x
{
	// Number of coefficients to compute
	private static int	NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		double y = a[1] * Math.pow( a[2], x );
		return y;
	}

	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		// Basis values for ln a and ln b in ln y = ln a + x * ln b.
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
		PfjAssert.pfjAssert( y > 0 );	// The log of 0 and negative numbers doesn't really exist.
		return Math.log( y );
	}

	public double invTransformCoeff( int ia, double a )
	{
		return Math.exp( a );
	}

	public String createEquation( String strCoeffs[], boolean bHighOrderFirst )
		throws AssertionException
	{
		PfjAssert.pfjAssert( strCoeffs.length >= NUM_COEFFS + 1 );
		String strResult;
		String	strTerm1 = strCoeffs[1];
		String	strTerm2 = strCoeffs[2] + "^x";
		strResult = "y = " + strTerm1 + " * " + strTerm2;
		return strResult;
	}
}
