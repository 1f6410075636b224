package oracle.dss.graph.pfj;

/** A line segment description. */
public class LineDesc
{
}
