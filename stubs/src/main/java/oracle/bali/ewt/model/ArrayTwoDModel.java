// Stand-in for the data models of an outside Swing extension toolkit.
package oracle.bali.ewt.model;

/**
 * A TwoDModel over a rectangular array of rows.
 */
public class ArrayTwoDModel implements TwoDModel
{
  private final Object[][] m_data;

  /** Creates a model over the given rows; the array is used as it is, not copied. */
  public ArrayTwoDModel(Object[][] data)
  {
    m_data = data;
  }

  public int getRowCount()
  {
    return m_data.length;
  }

  public int getColumnCount()
  {
    return (m_data.length == 0) ? 0 : m_data[0].length;
  }

  public Object getData(int row, int column)
  {
    return m_data[row][column];
  }
}
