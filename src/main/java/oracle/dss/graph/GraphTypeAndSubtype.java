package oracle.dss.graph;

/** A graph type as the user picks it: a type of the converter's list and one of its subtypes. */
public class GraphTypeAndSubtype
{
    public int type;
    public int subtype;

    public GraphTypeAndSubtype(int type, int subtype)
    {
        this.type = type;
        this.subtype = subtype;
    }
}
