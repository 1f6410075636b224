package oracle.dss.graph.pfj;

/** The chart engine's assertion check. */
public final class PfjAssert
{
    private PfjAssert()
    {
    }

    /**
     * Throws an AssertionException when the condition does not hold.
     * @param condition what must be true
     */
    public static void pfjAssert(boolean condition)
    {
        if (!condition)
            throw new AssertionException("Assertion failed");
    }
}
