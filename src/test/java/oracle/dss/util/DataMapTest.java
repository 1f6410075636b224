package oracle.dss.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

/** Type maps, as the cache narrows a source's supported types while enumerating them. */
class DataMapTest
{
    @Test
    void typesMayBeRemovedWhileEnumeratedAndClonesStandAlone()
    {
        MetadataMap expected = new MetadataMap("value;longName,mediumName;shortName");
        MetadataMap kept = (MetadataMap) expected.clone();
        for (Enumeration e = kept.types(); e.hasMoreElements(); ) {
            String type = (String) e.nextElement();
            if (!type.equals("shortName"))
                kept.removeType(type);
        }
        assertEquals(-1, kept.containsType("mediumName"));
        assertEquals(0, kept.indexOf("shortName"));
        assertEquals(3, expected.indexOf("shortName"));
        assertFalse(new DataMap((String) null).types().hasMoreElements());
    }
}
