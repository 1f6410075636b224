// Stand-in for the data models of an outside Swing extension toolkit.
package oracle.bali.ewt.model;

/**
 * A grid of values read by row and column, such as a colour palette.
 */
public interface TwoDModel
{
  int getRowCount();

  int getColumnCount();

  Object getData(int row, int column);
}
