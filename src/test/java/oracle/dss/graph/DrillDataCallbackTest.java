/*
 * Wraps a data source with two groups and one series that is also its own data director. Its
 * drillOK allows only slice 1, and drill records the edge, layer and slice it receives. The test
 * checks that both the callback and graph.drill refuse until drilling is enabled on the graph. It
 * then checks that drilling group 1 reaches the director with the translated coordinates and
 * clears the graph's clean drill state.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.*;

import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.SortInfo;
import org.junit.jupiter.api.Test;

/** A drillable graph member drills the data director. */
class DrillDataCallbackTest
{
    /** Data whose director can drill the member at slice 1 of any edge, and records the drill. */
    static class DrillSource extends LocalXMLDataSource implements DataDirector2
    {
        /**
         * Null until drill runs; after that, the edge, layer and slice the graph passed in.
         */
        int[] drilled;

        DrillSource()
        {
            super(new Object[] {"Q1", "Q2"}, new Object[] {"East"}, new Object[][] {{new Double(1)}, {new Double(2)}});
        }

        /**
         * Only slice 1 is drillable, so the test can tell a refused slice 0 from an accepted slice
         * 1.
         */
        public boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags) { return slice == 1; }

        public boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
        {
            drilled = new int[] {edge, layer, slice};
            return true;
        }

        /**
         * The remaining director methods return null or do nothing.
         */
        public Object getProperty(String name) { return null; }
        public SortInfo[] getSorts() { return null; }
        public void setSorts(SortInfo[] sorts) { }
        public ColumnSortInfo[] getColumnSorts() { return null; }
        public void setColumnSorts(ColumnSortInfo[] sorts) { }
    }

    @Test
    void drillsTheDataDirectorWhenAMemberIsDrilled()
    {
        DrillSource source = new DrillSource();
        Graph graph = new Graph(source);
        DrillDataCallback callback = new DrillDataCallback(graph);
        // Before setDrillingEnabled both checks give false, even though drillOK would allow slice
        // 1.
        assertFalse(callback.isDrillable(270, -3, 1), "drilling is off");
        assertFalse(graph.drill(270, -3, 1));

        graph.setDrillingEnabled(true);
        assertTrue(callback.isDrillable(270, -3, 1));
        assertFalse(callback.isDrillable(270, -3, 0));
        // Object id 512 gives false even at slice 1, so the callback refuses it before asking the
        // director.
        assertFalse(callback.isDrillable(512, 0, 1), "data labels are not members");
        assertEquals("Q1", callback.getDrillUpLabel(270));

        assertTrue(graph.isDrillStateClear());
        // The graph turns its own (270, -3, 1) into edge 0, layer 0, slice 1 for the director, as
        // the recorded array shows.
        assertTrue(graph.drill(270, -3, 1));
        assertArrayEquals(new int[] {0, 0, 1}, source.drilled, "group 1 on the column edge");
        assertFalse(graph.isDrillStateClear());
    }
}
