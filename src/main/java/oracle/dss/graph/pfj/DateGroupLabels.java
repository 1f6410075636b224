package oracle.dss.graph.pfj;

/** Group labels of a time axis, nested by date level (days, months, years...). */
public abstract class DateGroupLabels implements TDGNestedLabel
{
}
