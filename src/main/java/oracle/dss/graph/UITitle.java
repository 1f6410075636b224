package oracle.dss.graph;

import oracle.dss.dataView.Titles;

/** A title of the graph or of an axis. */
public interface UITitle extends Titles, Visible
{
    String getText();
}
