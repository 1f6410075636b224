package oracle.dss.gridView.gui;

/**
 * Set on a FormatsPanel by an application that describes the names of the formats it creates;
 * the panel only keeps it.
 */
public interface UIFormatNameCallBack
{
}
