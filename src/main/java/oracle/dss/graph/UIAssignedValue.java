package oracle.dss.graph;

/** A graph part placed at a value, such as a baseline. */
public interface UIAssignedValue
{
    double getValue();

    void setValue(double value);
}
