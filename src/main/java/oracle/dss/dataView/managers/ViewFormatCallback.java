package oracle.dss.dataView.managers;

/** Told when a property of a ViewFormat it is bound to changes. */
public interface ViewFormatCallback
{
    void formatChanged(int id, String propName, Object oldValue, Object newValue);
}
