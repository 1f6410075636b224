/*
 * Checks cached data sources built over the asymmetric local test source: a cube cache limited to
 * a 10-row by 4-column window, a relational cache of the whole source, and an item-based
 * relational cache. The nested Source widens the metadata, data and layer-metadata types the
 * source reports, so the caches can hold member values, long names, cell styles and formats, and
 * dimension names. Each cube test builds a new cache with cacheWindow. Two tests write the cache
 * to XML text, read it back into a new CachedDataSource, and compare values and QDR strings with
 * the original.
 */
package oracle.dss.dataView.datacache;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import oracle.dss.dataView.ViewFormatHandle;
import oracle.dss.dataView.ViewStyleHandle;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.DataMap;
import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.DataException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.dss.util.xml.XMLObjectWriter;
import org.junit.jupiter.api.Test;

/** Cached copies of the asymmetric test source, cube and relational, and their XML. */
class CachedDataSourceTest
{
    /** The test source, also naming members by value and layers by dimension. */
    static class Source extends AsymLocalDataSource
    {
        /**
         * Reports member value and long name as metadata types; the QDR strings asserted below
         * identify members through this metadata.
         */
        public MetadataMap getSupportedMetadataMap()
        {
            return new MetadataMap(new String[] {"value", "longName"});
        }

        public DataMap getSupportedDataMap()
        {
            // Besides unformatted values, reports view style and view format as cell data, which
            // the style test writes into cell (1, 2) and expects back after XML.
            return new DataMap(new String[] {"dataUnformatted", "dataViewStyle", "dataViewFormat"});
        }

        public LayerMetadataMap getSupportedLayerMetadataMap()
        {
            return new LayerMetadataMap(new String[] {"dimName"});
        }
    }

    /**
     * Expected getValueQDR(2, 3, 1) for both the live and the restored cache. It joins edge 1's
     * member QDR for row 2, the "OuterLayer…1,0,0:1,0,0" part that getMemberQDR(1, 0, 2, 1) also
     * returns, with edge 0's slice QDR for column 3, the three pairs that getSliceQDR(0, 3, 0)
     * returns. The second half sits after the first in the string.
     */
    private static final String CELL_QDR = "OuterLayer:2,0,0;InnerLayer:2,1,0;"
        + "0,0,0:0,0,0;0,1,0:0,1,3;0,2,0:0,2,3;1,0,0:1,0,0;1,1,0:1,1,2";

    /**
     * Caches rows 0 to 9 and columns 0 to 3 through the cube director, so edge 1 has extent 10 and
     * edge 0 has extent 4. Rows 0 to 9 are read back and row 10 is refused.
     */
    private static CachedDataSource cacheWindow()
    {
        Source ds = new Source();
        return CachedDataSource.createCachedDataSource(ds, ds.createCubeDataDirector(), 10, 4);
    }

    @Test
    void cachesACubeWindowAndBuildsCellAndSliceQDRs() throws DataException
    {
        CachedDataSource cache = cacheWindow();
        assertEquals(4, cache.getEdgeExtent(0));
        assertEquals(10, cache.getEdgeExtent(1));
        // Cell (9, 3) is the last cell of the window and keeps the source's text for that row and
        // column.
        assertEquals("P0Test 9,3", cache.getValue(9, 3, "dataUnformatted"));
        // Row 10 is one past the 10 cached rows, so the cache throws instead of reading the
        // source.
        assertThrows(RowOutOfRangeException.class, () -> cache.getValue(10, 0, "dataUnformatted"));
        // The first column group spans 6 columns in the source; the window cuts it to 4.
        assertEquals(4, cache.getMemberExtent(0, 0, 3));
        assertEquals(0, cache.getMemberStartSlice(0, 1, 1));

        // Because the cell QDR is composed from the member QDR and the slice QDR, a change to
        // either one shows up here as well.
        assertEquals(CELL_QDR, cache.getValueQDR(2, 3, 1).toString());
        assertEquals("0,0,0:0,0,0;0,1,0:0,1,3;0,2,0:0,2,3", cache.getSliceQDR(0, 3, 0).toString());
        assertEquals("OuterLayer:2,0,0;InnerLayer:2,1,0;1,0,0:1,0,0",
                     cache.getMemberQDR(1, 0, 2, 1).toString());
        assertEquals("0,1,0:", cache.getLayerQDR(0, 1, 0).toString());
        // Column 4 is one past the 4 cached columns.
        assertThrows(ColumnOutOfRangeException.class, () -> cache.getValueQDR(0, 4, 0));
    }

    @Test
    void savesToXmlAndRestoresTheSameValues() throws Exception
    {
        CachedDataSource cache = cacheWindow();
        XMLObjectWriter writer = new XMLObjectWriter();
        // The node is written out as text and parsed again, so the test covers the serialized form
        // and not only the in-memory node.
        writer.writeObjectNode(cache.getXML());
        CachedDataSource restored = new CachedDataSource();
        // setXML returns true once it has accepted the node. The restored cache then needs no
        // source to answer the calls below.
        assertTrue(restored.setXML(new XMLObjectReader(writer.toString()).readObjectNode()));

        assertEquals(4, restored.getEdgeExtent(0));
        assertEquals(10, restored.getEdgeExtent(1));
        for (int r = 0; r < 10; r++)
            for (int c = 0; c < 4; c++)
                assertEquals(cache.getValue(r, c, "dataUnformatted"),
                             restored.getValue(r, c, "dataUnformatted"));
        assertEquals(4, restored.getMemberExtent(0, 0, 3));
        assertEquals(CELL_QDR, restored.getValueQDR(2, 3, 1).toString());
        // A relational cache refuses a cube cache's XML and reports this by returning false.
        assertFalse(new RelationalCachedDataSource().setXML(cache.getXML()));
    }

    @Test
    void servesARelationalSourceAsACachedOne() throws DataException
    {
        // The relational cache copies the whole source (28 rows by 3 columns), not a window.
        Source ds = new Source();
        RelationalCachedDataSource cache =
            RelationalCachedDataSource.createCachedDataSource(ds, ds.createRelationalDataDirector());
        assertEquals(3, cache.getEdgeExtent(0));
        assertEquals(28, cache.getEdgeExtent(1));
        assertEquals("P0Test 27,2", cache.getValue(27, 2, "dataUnformatted"));
        // In the relational form, each column of the row is named by its own cell value, and the
        // target is column 2's position "0,2,0".
        assertEquals("0,0,0:P0Test 5,0;0,1,0:P0Test 5,1;0,2,0:P0Test 5,2",
                     cache.getValueQDR(5, 2, 0).toString());
        assertEquals("0,2,0", cache.getValueQDR(5, 2, 0).getTarget().toString());
        // A null cell still gives its row a QDR.
        cache.setValue(null, 5, 1, "dataUnformatted");
        // After cell (5, 1) is nulled, its pair keeps the "0,1,0:" key with an empty value, so the
        // slice QDR still lists all three columns.
        assertEquals("0,0,0:P0Test 5,0;0,1,0:;0,2,0:P0Test 5,2", cache.getSliceQDR(1, 5, 0).toString());

        // The item-based variant, given the source for both arguments, qualifies the target column
        // with "MEASURE" in its QDR.
        RelationalCachedDataSource items =
            DiscovererRelationalCachedDataSource.createCachedDataSource(ds, ds, 5, -1);
        assertEquals("MEASURE:0,2,0", items.getValueQDR(4, 2, 0).toString());
    }

    @Test
    void savesCellStylesAndFormatsThroughTheirHandles() throws Exception
    {
        // A style with background and bold set, and a format with four decimal digits, are stored
        // on cell (1, 2). After the XML round trip each handle comes back with those settings, the
        // unset foreground stays unused, and cell (0, 0), which had no style, reads null.
        CachedDataSource cache = cacheWindow();
        ViewStyleHandle style = new ViewStyleHandle();
        style.getViewStyle().setBackground(Color.red);
        style.getViewStyle().setFontBold(true);
        ViewFormatHandle format = new ViewFormatHandle();
        format.getViewFormat().setDecimalDigit(4);
        cache.setValue(style, 1, 2, "dataViewStyle");
        cache.setValue(format, 1, 2, "dataViewFormat");

        XMLObjectWriter writer = new XMLObjectWriter();
        writer.writeObjectNode(cache.getXML());
        CachedDataSource restored = new CachedDataSource();
        assertTrue(restored.setXML(new XMLObjectReader(writer.toString()).readObjectNode()));
        ViewStyleHandle s = (ViewStyleHandle) restored.getValue(1, 2, "dataViewStyle");
        assertEquals(Color.red, s.getViewStyle().getBackground());
        assertTrue(s.getViewStyle().isFontBold());
        assertFalse(s.getViewStyle().isForegroundUsed());
        ViewFormatHandle f = (ViewFormatHandle) restored.getValue(1, 2, "dataViewFormat");
        assertEquals(4, f.getViewFormat().getDecimalDigit());
        assertNull(restored.getValue(0, 0, "dataViewStyle"));
    }
}
