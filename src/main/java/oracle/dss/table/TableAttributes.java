package oracle.dss.table;

import oracle.dss.dataView.DataviewAttributes;

/** The settings of a table that its XML keeps: the incremental fetch of its rows. */
public interface TableAttributes extends DataviewAttributes
{
    boolean isIncrementalFetchEnabled();

    void setIncrementalFetchEnabled(boolean enabled);

    int getFetchIncrement();

    void setFetchIncrement(int increment);

    String getFetchMessage();

    void setFetchMessage(String message);
}
