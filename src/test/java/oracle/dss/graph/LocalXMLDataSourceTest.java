/*
 * Checks that a LocalXMLDataSource, built from edge-0 labels, edge-1 labels and a grid of values,
 * serves a DataAccess the way a view receives it. The join helper registers a DataDirectorListener
 * on a new cube data director and returns whatever DataAccess viewDataAvailable stored in m_da. So
 * each test relies on that callback running inside addDataDirectorListener; otherwise join would
 * return null or an earlier source's access. One test reads extents, member labels and a cell; the
 * other pushes each index past its range and expects the matching out-of-range exception.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.*;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.WaitDataAvailableEvent;
import org.junit.jupiter.api.Test;

/** A graph's local data: labels and values of a grid, read as a view reads them. */
class LocalXMLDataSourceTest
{
    /**
     * Written only by the listener in join and read back right after, so it holds the access of
     * the last source joined.
     */
    private DataAccess m_da;

    /** Joins the source as a view does: through its director's listener. */
    private DataAccess join(LocalXMLDataSource ds)
    {
        ds.createCubeDataDirector().addDataDirectorListener(new DataDirectorListener() {
            public void viewDataAvailable(DataAvailableEvent e) { m_da = e.getDataAccess(); }
            public void viewDataChanged(DataChangedEvent e) { }
            public void waitDataAvailable(WaitDataAvailableEvent e) { }
        });
        return m_da;
    }

    @Test
    void servesTheLabelsAndValuesOfItsGrid() throws DataException
    {
        Object[][] data = {{1.0, 2.0}, {3.0, 4.0}, {5.0, 6.0}};
        DataAccess da = join(new LocalXMLDataSource(new String[] {"A", "B", "C"},
                                                     new String[] {"r1", "r2"}, data));
        assertEquals(3, da.getEdgeExtent(0));
        assertEquals(2, da.getEdgeExtent(1));
        assertEquals("C", da.getMemberMetadata(0, 0, 2, "longName"));
        assertEquals("r2", da.getMemberMetadata(1, 0, 1, "shortName"));
        // The grid's outer index runs along edge 0 and its inner index along edge 1: row 1, column
        // 2 reads data[2][1], which is 6.0.
        assertEquals(6.0, da.getValue(1, 2, "dataUnformatted"));
        // Only the unformatted value is served; asking for the formatted one gives null.
        assertNull(da.getValue(1, 2, "dataFormatted"));
    }

    @Test
    void throwsTheOutOfRangeExceptionsPastItsEdges()
    {
        DataAccess da = join(new LocalXMLDataSource(new String[] {"A", "B", "C"},
                                                     new String[] {"r1", "r2"}, null));
        assertThrows(RowOutOfRangeException.class, () -> da.getValue(2, 0, "dataUnformatted"));
        assertThrows(ColumnOutOfRangeException.class, () -> da.getValue(0, 3, "dataUnformatted"));
        // Slice -1 is below range and layer 1 above it, so each edge is expected to have exactly
        // one layer.
        assertThrows(SliceOutOfRangeException.class, () -> da.getMemberMetadata(0, 0, -1, "longName"));
        assertThrows(LayerOutOfRangeException.class, () -> da.getMemberMetadata(0, 1, 0, "longName"));
        DataException e = assertThrows(EdgeOutOfRangeException.class, () -> da.getEdgeExtent(3));
        // The message is expected to carry the edge index that was refused.
        assertTrue(e.getMessage().contains("3"));
    }
}
