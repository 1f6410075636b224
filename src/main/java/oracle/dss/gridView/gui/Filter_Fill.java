package oracle.dss.gridView.gui;

/** The graph dialogs' fill colour icon tint, under the name the grid dialogs use. */
class Filter_Fill extends oracle.dss.graph.gui.Filter_Fill
{
}
