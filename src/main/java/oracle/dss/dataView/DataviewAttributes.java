package oracle.dss.dataView;

/** The view whose settings a DataviewXML keeps. */
public interface DataviewAttributes
{
}
