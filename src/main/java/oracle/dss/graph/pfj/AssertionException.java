package oracle.dss.graph.pfj;

/** Thrown when one of the chart engine's internal assertions fails. */
public class AssertionException extends RuntimeException
{
    public AssertionException()
    {
        super();
    }

    public AssertionException(String message)
    {
        super(message);
    }
}
