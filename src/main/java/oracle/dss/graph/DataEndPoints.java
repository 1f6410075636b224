package oracle.dss.graph;

/** The largest and smallest data value an axis shows. */
public class DataEndPoints
{
    public double max;
    public double min;

    public DataEndPoints(double max, double min)
    {
        this.max = max;
        this.min = min;
    }
}
