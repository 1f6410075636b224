/*
 * Builds a graph over six columns, made of two groups of three measures, and two series rows. The
 * first test sets measure orders on the graph's data filter under two graph types, then reads back
 * the filtered cells and the column mapping. The second test passes three unacceptable measure
 * arrays and counts the messages logged through GraphTest.log.
 */
package oracle.dss.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The graph's data filter picks and orders the measures scatter and stock types need. */
class DataFilterTest
{
    /** Two series over two groups of three measures: cell (row r, column c) holds 10 * r + c. */
    static Graph graph()
    {
        // The array is built column by column: values[c] gives the entries of rows 0 and 1 for
        // column c.
        Object[][] values = new Object[6][];
        for (int c = 0; c < 6; c++)
            values[c] = new Object[] {new Double(c), new Double(10 + c)};
        return new Graph(new LocalXMLDataSource(new Object[] {"a0", "a1", "a2", "b0", "b1", "b2"}, new Object[] {"S1", "S2"}, values));
    }

    static double value(DataFilter filter, int row, int column)
    {
        return ((Double) filter.getValue(row, column)).doubleValue();
    }

    @Test
    void mapsMeasuresForScatterAndStockTypes() throws Exception
    {
        Graph graph = graph();
        DataFilter filter = graph.getDataFilter();
        graph.setGraphType(61);
        // With measures {2, 0} over groups of 3, each group keeps two of its columns in that
        // order, so 6 columns become 4. Filtered column 0 reads source 2, 1 reads 0, 2 reads 5 and
        // 3 reads 3, which is why row 1, column 2 holds 15.
        filter.setMeasures(new int[] {2, 0}, 3);
        assertEquals(4, graph.getColumnCount());
        assertEquals(2, value(filter, 0, 0), 0);
        assertEquals(0, value(filter, 0, 1), 0);
        assertEquals(15, value(filter, 1, 2), 0);
        // getFilteredColumn maps from source to filtered: source column 2 sits at filtered 0, and
        // the dropped source column 1 gives -1.
        assertEquals(0, filter.getFilteredColumn(2));
        assertEquals(-1, filter.getFilteredColumn(1), "measure 1 is not shown");

        graph.setGraphType(76);
        assertEquals(6, graph.getColumnCount(), "no measures set for high-low-close yet");
        // Three measures {1, 2, 0} keep every column but reorder each group. Filtered 0 reads
        // source 1, and filtered 5 reads source 3, which holds 13 on row 1.
        filter.setMeasures(new int[] {1, 2, 0}, 3);
        assertEquals(6, graph.getColumnCount());
        assertEquals(1, value(filter, 0, 0), 0);
        assertEquals(13, value(filter, 1, 5), 0);

        // Switching back brings back the {2, 0} mapping set earlier, so the filter keeps its
        // measures for each type.
        graph.setGraphType(61);
        assertEquals(4, graph.getColumnCount(), "the scatter measures come back with the type");
        assertEquals(2, value(filter, 0, 0), 0);
    }

    @Test
    void refusesMeasuresThatDoNotFitTheType()
    {
        Graph graph = graph();
        List<String> messages = GraphTest.log(graph);
        graph.setGraphType(61);
        // Three rejected arrays follow: three measures where the scatter mapping above used two,
        // measure 1 given twice, and measure 3, past the last index 2 of a group of 3. Each must
        // log one message, and afterwards the data stays at 6 columns.
        graph.getDataFilter().setMeasures(new int[] {0, 1, 2}, 3);
        graph.getDataFilter().setMeasures(new int[] {1, 1}, 3);
        graph.getDataFilter().setMeasures(new int[] {0, 3}, 3);
        assertEquals(3, messages.size(), messages.toString());
        assertEquals("measure array length is not equal to the group size", messages.get(0));
        assertEquals(6, graph.getDataFilter().getColumns(), "the data is shown unfiltered");
    }
}
