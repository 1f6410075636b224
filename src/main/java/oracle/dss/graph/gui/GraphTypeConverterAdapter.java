package oracle.dss.graph.gui;

import oracle.dss.graph.GraphTypeConverter;

/**
 * The type converter of the graph tools and pages. A type's icon names ("images/es_pie.gif") lead
 * into this package's images folder for the Swing tools; a thin (HTML) client resolves the same
 * names against its own image base.
 */
public class GraphTypeConverterAdapter extends GraphTypeConverter
{
    /** The names are the same for either client, so a thin converter changes nothing. */
    public void setThin(boolean thin)
    {
    }
}
