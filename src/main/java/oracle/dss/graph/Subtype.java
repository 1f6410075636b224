package oracle.dss.graph;

/** A subtype of a Type; its id is the graph type number it sets. */
public class Subtype
{
    public int id;
    public String name;
    public String description;
    public String non_3D_fileName;

    public Subtype(int id, String name, String description, String non_3D_fileName)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.non_3D_fileName = non_3D_fileName;
    }
}
