package oracle.dss.graph.pfj;

/** Which value of a data point is asked for. */
public class DataItem
{
    /** The point's main value. */
    public static final int DI_GENERAL = 0;
}
