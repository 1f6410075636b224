package oracle.dss.thin.beans.dataView;

/**
 * Given to the printer-friendly view by the application that shows it.
 */
public interface PrinterFriendlyViewCallback
{
}
