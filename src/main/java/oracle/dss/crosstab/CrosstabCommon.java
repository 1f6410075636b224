package oracle.dss.crosstab;

import oracle.dss.gridView.GridViewCommon;

/** A crosstab, Swing or thin, as the parts that serve it see it. */
public interface CrosstabCommon extends GridViewCommon
{
}
