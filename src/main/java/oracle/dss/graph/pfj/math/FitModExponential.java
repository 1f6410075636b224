package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

/**
 * Fitted as ln y = ln a + b/x, so eval supplies 1 and 1/x and only a comes back through exp.
 */
public class FitModExponential implements CurveFitIF // y = a*exp(b/x)
{
	// Number of coefficients to compute
	private static int NUM_COEFFS = 2;

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		// nonzero rejects any |x| within TOLERANCE as well as exact zero.
		PfjAssert.pfjAssert( FP.nonzero( x ) );
		double y = a[1] * Math.exp( a[2] / x );
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= NUM_COEFFS + 1 );
		PfjAssert.pfjAssert( FP.nonzero(x) ); // divide by zero isn't valid
		a[1] = 1;
		a[2] = 1 / x;
	}
	public int numCoeffs()
	{
		return NUM_COEFFS;
	}
	public double transformY( double y )
		throws AssertionException
	{ // Logarithmic transformation required
		PfjAssert.pfjAssert( y > 0 );	// The log of 0 and negative numbers doesn't really exist.
		return Math.log( y );
	}
	public double invTransformCoeff( int ia, double a )
	{ // Logarithmic transformation on first coefficient only.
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
		String	strTerm2 = strCoeffs[2] + " / x";
		// bHighOrderFirst is ignored; the product form has one ordering.
		strResult = "y = " + strTerm1 + " * exp(" + strTerm2 + ")";
		return strResult;
	}
}
