/*
 * Models a polynomial as a linear basis of powers of x, with no transform of y or coefficients.
 * The order, fixed at construction between 1 and MAX_ORDER, makes numCoeffs order + 1 and the
 * required array length order + 2, since slot 0 is unused and a[i] multiplies x^(i-1).
 */
package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;
import oracle.dss.graph.pfj.PfjAssert;

/**	Fit to a Polynomial function
*/

public class FitPolynomial implements CurveFitIF // y = Sum from i=0 to m_nOrder (a(i) * x^i)
{
	private static final int MAX_ORDER = 10;

	// The order
	private int m_nOrder;

	public FitPolynomial( int nOrder ) throws AssertionException
	{
		PfjAssert.pfjAssert( nOrder >= 1 && nOrder <= MAX_ORDER );
		m_nOrder = nOrder;
	}

	// Implemented methods...
	public double compute( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= m_nOrder + 1 + 1 );
		double y = a[1]; // a[0] * x^0;
		for( int i=1; i<=m_nOrder; i++ )
		{
			// a[i+1] holds the coefficient of x^i, shifted by the unused slot 0.
			y += a[i+1] * Math.pow( x, i );
		}
		return y;
	}
	public void eval( double x, double a[] )
		throws AssertionException
	{
		PfjAssert.pfjAssert( a.length >= m_nOrder + 1 + 1 );
		double product = 1;
		for( int i=1; i<=m_nOrder+1; i++ )
		{
			// Builds successive powers by multiplication, e.g. order 2 and x = 3 give a[1..3] = 1,
			// 3, 9.
			a[i] = product;
			product *= x;
		}
	}
	public int numCoeffs()
	{
		return m_nOrder + 1;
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
		PfjAssert.pfjAssert( strCoeffs.length >= m_nOrder + 1 + 1 );
		String strResult;
		String strPoly;

		// Initializing coefficient: (x^0) is a special case
		if( bHighOrderFirst )
		{
			strResult = strCoeffs[1];
			strPoly = strCoeffs[2] + " * x" + " + " + strResult;
			for( int i=3; i<=m_nOrder+1; i++ )
			{
				// Each higher term is prepended, so order 2 gives "c2 * x^2 + c1 * x + c0".
				strPoly = strCoeffs[i] + " * x^" + (i-1) + " + " + strPoly;
			}
		}
		else
		{
			strPoly = strCoeffs[1] + " + " + strCoeffs[2] + " * x";
			for( int i=3; i<=m_nOrder+1; i++ )
			{
				strPoly += " + " + strCoeffs[i] + " * x^" + (i-1);
			}
		}
		return strPoly;
	}
}
