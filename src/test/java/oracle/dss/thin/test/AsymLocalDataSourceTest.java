/*
 * Checks AsymLocalDataSource through the DataAccess that its director hands to a listener: the
 * extents of the three edges, stepping through the page edge with changeEdgeCurrentHPos, the QDR
 * strings of a slice and a member, and lazy fetching. The join helper adds a listener that records
 * every event in m_events and takes the DataAccess from the first event. A test then reads the
 * last or the second event to see what a call fired.
 */
package oracle.dss.thin.test;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.WaitData;
import oracle.dss.util.WaitDataAvailableEvent;
import org.junit.jupiter.api.Test;

/** The three-page asymmetric test source, paged and read as a crosstab reads it. */
class AsymLocalDataSourceTest
{
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List m_events = new ArrayList();

    private DataAccess join(CubeDataDirector dd)
    {
        dd.addDataDirectorListener(new DataDirectorListener() {
            public void viewDataAvailable(DataAvailableEvent e) { m_events.add(e); }
            public void viewDataChanged(DataChangedEvent e) { m_events.add(e); }
            public void waitDataAvailable(WaitDataAvailableEvent e) { m_events.add(e); }
        });
        // Relies on the director firing a DataAvailableEvent while the listener is being added;
        // the cast fails if the first event recorded is of another kind.
        return ((DataAvailableEvent) m_events.get(0)).getDataAccess();
    }

    @Test
    void pagesThroughItsThreePagesOf28By11() throws DataException
    {
        AsymLocalDataSource ds = new AsymLocalDataSource();
        DataAccess da = join(ds.createCubeDataDirector());
        // Edge 0 has 11 columns, edge 1 has 28 rows and edge 2 has 3 pages.
        assertEquals(11, da.getEdgeExtent(0));
        assertEquals(28, da.getEdgeExtent(1));
        assertEquals(3, da.getEdgeExtent(2));

        int[] hPos = da.getFirstHPos(2);
        // The page position has one entry for each page layer, and the first one is {0, -1}.
        assertArrayEquals(new int[] {0, -1}, hPos);
        assertEquals("A", da.getMemberMetadata(2, hPos, 0, 0, "longName"));
        // Pages 1 and 2: each step takes the next position, makes it current, expects a
        // DataChangedEvent, and finds the page number in the cell at row 27, column 10.
        for (int page = 1; page < 3; page++) {
            hPos = da.getNextHPos(2, hPos);
            ds.changeEdgeCurrentHPos(2, hPos, 1);
            assertTrue(m_events.get(m_events.size() - 1) instanceof DataChangedEvent);
            assertArrayEquals(hPos, da.getEdgeCurrentHPos(2));
            assertEquals("P" + page + "Test 27,10", da.getValue(27, 10, "dataUnformatted"));
        }
        // After the third page there is no next position.
        assertNull(da.getNextHPos(2, hPos));
        assertEquals("D", da.getMemberMetadata(2, hPos, 1, 1, "longName"));
    }

    @Test
    void sliceQDRsNameEachLayerAndTheMeasure() throws DataException
    {
        DataAccess da = join(new AsymLocalDataSource().createCubeDataDirector());
        assertEquals("0,0,0:0,0,0;MEASURE:0,1,3;0,2,0:0,2,3", da.getSliceQDR(0, 3, 0).toString());
        assertEquals("MEASURE:0,1,3", da.getMemberQDR(0, 1, 4, 0).toString());
    }

    @Test
    void lazyFetchServesWaitDataUntilRowsAreFetched() throws DataException
    {
        AsymLocalDataSource ds = new AsymLocalDataSource();
        DataAccess da = join(ds.createCubeDataDirector());
        // After the lazy switch the second event recorded is a WaitDataAvailableEvent, and a cell
        // that has not been fetched returns WaitData until forceFetch covers the block from {0,0}
        // to {0,27}.
        ds.doLazyDataFetch();
        assertTrue(m_events.get(1) instanceof WaitDataAvailableEvent);
        assertTrue(da.getValue(5, 0, "dataUnformatted") instanceof WaitData);
        assertFalse(da.isFetched(new int[] {0, 0}, new int[] {0, 27}));
        assertTrue(da.forceFetch(new int[] {0, 0}, new int[] {0, 27}));
        assertEquals("P0Test 5,0", da.getValue(5, 0, "dataUnformatted"));
    }
}
