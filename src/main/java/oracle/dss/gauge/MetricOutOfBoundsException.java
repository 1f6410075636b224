package oracle.dss.gauge;

/** Thrown when a gauge's metric lies outside its MinValue and MaxValue. */
public class MetricOutOfBoundsException extends Exception
{
    public MetricOutOfBoundsException(String message)
    {
        super(message);
    }
}
