package oracle.dss.thin.beans.crosstab;

/**
 * The row pivot header of the thin crosstab (edge 1).
 */
public class RowPivotHeader extends CrosstabPivotHeader
{
  public RowPivotHeader(ThinCrosstab ct)
  {
    super(ct, 1);
  }

  public int getID()
  {
    return 11;
  }

  public String getComponentName()
  {
    return crosstab.getNameFromID(11);
  }

  protected int getEdge()
  {
    return 1;
  }
}
