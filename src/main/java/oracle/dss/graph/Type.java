package oracle.dss.graph;

import java.util.Vector;

/** A kind of graph the user picks (bar, pie, line...), with its icons and its subtypes. */
public class Type
{
    public int id;
    public String name;
    public String fileName;
    public String sFileName;
    public Vector subtypes = new Vector();
    public boolean supports3D;
    public boolean supportsNon3D;

    public Type(int id, String name, String fileName, boolean supports3D, boolean supportsNon3D)
    {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.sFileName = fileName;
        this.supports3D = supports3D;
        this.supportsNon3D = supportsNon3D;
    }
}
