package oracle.dss.gauge;

/** Thrown when a gauge cannot be drawn because its metric cannot be had. */
public class MetricUnavailableException extends Exception
{
    public MetricUnavailableException(String message)
    {
        super(message);
    }
}
