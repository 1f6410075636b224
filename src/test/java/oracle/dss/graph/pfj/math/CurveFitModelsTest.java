/*
 * Calls each curve model directly with hand-picked coefficients and x values. compute evaluates
 * the fitted formula, eval fills basis terms, and the transform methods and guards handle invalid
 * input. createEquation builds the formula text from coefficient names.
 */
package oracle.dss.graph.pfj.math;

import static org.junit.jupiter.api.Assertions.*;

import oracle.dss.graph.pfj.AssertionException;
import org.junit.jupiter.api.Test;

/** The fit-line curve models: value, basis and equation text. */
class CurveFitModelsTest
{
    /**
     * Index 0 is blank because the models read coefficients from index 1, just as the arrays
     * passed to compute do.
     */
    private static final String[] COEFFS = {"", "a", "b", "c"};

    @Test
    void computeGivesEachModelsFormula()
    {
        // a[0] is unused, and a=2, b=3, c=0.5 are used at x=4; linear gives 2+3*4=14, and
        // quadratic gives 14+0.5*16=22.
        double[] a = {0, 2, 3, 0.5};
        assertEquals(2 + 3 * 4, new FitLinear().compute(4, a), 1e-9);
        assertEquals(2 * Math.pow(3, 4), new FitExponential().compute(4, a), 1e-9);
        assertEquals(2 * Math.pow(4, 3), new FitGeometric().compute(4, a), 1e-9);
        assertEquals(2 + 3 / 4.0, new FitHyperbolic().compute(4, a), 1e-9);
        assertEquals(2 + 3 * Math.log(4), new FitLogarithmic().compute(4, a), 1e-9);
        assertEquals(2 * Math.exp(3 / 4.0), new FitModExponential().compute(4, a), 1e-9);
        assertEquals(1 / (2 + 3 * 4.0), new FitModHyperbolic().compute(4, a), 1e-9);
        assertEquals(2 + 3 * 4 + 0.5 * 16, new FitQuadratic().compute(4, a), 1e-9);
        assertEquals(Math.exp(2 + 3 * 4 + 0.5 * 16), new FitLogQuadratic().compute(4, a), 1e-9);
        assertEquals(4 / (3 + 2 * 4.0), new FitRational().compute(4, a), 1e-9);
        assertEquals(2 + 3 * 4 + 0.5 * 16, new FitPolynomial(2).compute(4, a), 1e-9);
    }

    @Test
    void evalFillsTheBasisFunctionsFromIndexOne()
    {
        double[] a = new double[4];
        new FitPolynomial(2).eval(3, a);
        // Degree 2 at x=3 writes 1, x and x squared (1, 3, 9) into indices 1 to 3, leaving index 0
        // at 0.
        assertArrayEquals(new double[] {0, 1, 3, 9}, a, 1e-12);
        new FitGeometric().eval(Math.E, a);
        assertEquals(1, a[1], 1e-12);
        assertEquals(1, a[2], 1e-12);
        new FitRational().eval(4, a);
        assertEquals(0.25, a[2], 1e-12);
        assertThrows(AssertionException.class, () -> new FitRational().eval(0, new double[3]));
    }

    @Test
    void transformsAndTheirGuards()
    {
        assertEquals(Math.log(5), new FitExponential().transformY(5), 1e-12);
        assertEquals(2, new FitExponential().invTransformCoeff(2, Math.log(2)), 1e-12);
        assertEquals(0.25, new FitRational().transformY(4), 1e-12);
        assertThrows(AssertionException.class, () -> new FitExponential().transformY(0));
        // With a=1, b=0 and x=0, the rational formula x / (b + a*x) has a zero denominator.
        assertThrows(AssertionException.class, () -> new FitRational().compute(0, new double[] {0, 1, 0}));
        // A two-element array reaches only index 1, too short for linear coefficients at indices 1
        // and 2.
        assertThrows(AssertionException.class, () -> new FitLinear().compute(1, new double[2]));
        // Degree 11 is refused at construction; degree 2 needs three coefficients, a to c.
        assertThrows(AssertionException.class, () -> new FitPolynomial(11));
        assertEquals(3, new FitPolynomial(2).numCoeffs());
    }

    @Test
    void createEquationInBothOrders()
    {
        assertEquals("y = a + b * x", new FitLinear().createEquation(COEFFS, false));
        // true lists terms from the highest power down, and false from the constant up.
        assertEquals("y = b * x + a", new FitLinear().createEquation(COEFFS, true));
        assertEquals("y = a * b^x", new FitExponential().createEquation(COEFFS, true));
        assertEquals("y = x / (b + a * x)", new FitRational().createEquation(COEFFS, false));
        assertEquals("y = x / (a * x + b)", new FitRational().createEquation(COEFFS, true));
        // Polynomial equations come without the leading "y = ".
        assertEquals("a + b * x + c * x^2", new FitPolynomial(2).createEquation(COEFFS, false));
        assertEquals("c * x^2 + b * x + a", new FitPolynomial(2).createEquation(COEFFS, true));
    }
}
