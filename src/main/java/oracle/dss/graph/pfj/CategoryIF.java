package oracle.dss.graph.pfj;

/** A named diagnostic log. */
public interface CategoryIF
{
    void info(String message);
}
