/*
 * Extends the local XML graph source with a page edge (edge 2): one "Year" layer with three
 * members labelled "2000" to "2002". The base data is three groups by two series, each row holding
 * 40 and 20. changeEdgeCurrentHPos stores the chosen member in page and fires a data-available
 * event; getValue scales every value by page + 1, so each page draws different bars.
 */
package oracle.dss.dataView.gui;

import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.EdgeOutOfRangeException;

/** Two series of three groups on each of three pages (years); page p holds the values times p + 1. */
class PagedData extends LocalXMLDataSource
{
    /**
     * Current page index from 0 to 2. On page 2 a stored 20 reads 60.
     */
    int page;

    PagedData()
    {
        super(new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"},
              new Object[][] {{new Double(40), new Double(20)}, {new Double(40), new Double(20)}, {new Double(40), new Double(20)}});
    }

    public int getLayerCount(int edge) throws EdgeOutOfRangeException { return edge == 2 ? 1 : super.getLayerCount(edge); }
    public int getEdgeExtent(int edge) throws EdgeOutOfRangeException { return edge == 2 ? 3 : super.getEdgeExtent(edge); }
    public int[] getEdgeCurrentHPos(int edge) { return new int[] {page}; }
    public int[] getFirstHPos(int edge) { return new int[] {0}; }
    /**
     * Walks the page members 0, 1, 2 and ends with null after the last.
     */
    public int[] getNextHPos(int edge, int[] hPos) { return hPos[0] < 2 ? new int[] {hPos[0] + 1} : null; }
    public Object getLayerMetadata(int edge, int layer, String type) { return "Year"; }
    public int getMemberSiblingCount(int edge, int[] hPos, int layer) { return 3; }
    public Object getMemberMetadata(int edge, int[] hPos, int layer, int index, String type) { return "200" + index; }

    public Object getValue(int row, int column, String type) throws oracle.dss.util.RowOutOfRangeException, oracle.dss.util.ColumnOutOfRangeException
    {
        return new Double(((Number) super.getValue(row, column, type)).doubleValue() * (page + 1));
    }

    /**
     * Ignores edge and maxLayer, and reports success for any position.
     */
    public boolean changeEdgeCurrentHPos(int edge, int[] hPos, int maxLayer)
    {
        page = hPos[0];
        fireDataAvailableEvent(new DataAvailableEvent(this, this));
        return true;
    }
}
