package oracle.dss.graph.pfj.math;

import oracle.dss.graph.pfj.AssertionException;

/**
 * A curve model for the fit lines: a linear combination of basis functions, solved by least squares.
 * Coefficients are 1-based, a[0] unused.
 */
public interface CurveFitIF
{
    /** The model's y at x for the coefficients a. */
    double compute(double x, double a[]) throws AssertionException;

    /** Puts the basis functions at x into a[1..numCoeffs()]. */
    void eval(double x, double a[]) throws AssertionException;

    /** The number of coefficients of the model. */
    int numCoeffs();

    /** Transforms y into the space where the model is linear. */
    double transformY(double y);

    /** Transforms a coefficient solved in the linear space back into the model's. */
    double invTransformCoeff(int ia, double a);

    /** The model's equation with the given coefficient strings. */
    String createEquation(String strCoeffs[], boolean bHighOrderFirst) throws AssertionException;
}
