package oracle.dss.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import oracle.dss.util.Utility;
import org.junit.jupiter.api.Test;

/** The XML object tree: written as XML text and read back with the JDK's parser. */
class ObjectNodeTest
{
    private static ObjectNode roundTrip(ObjectNode node) throws Exception
    {
        XMLObjectWriter writer = new XMLObjectWriter();
        writer.writeObjectNode(node);
        return new XMLObjectReader(writer.toString()).readObjectNode();
    }

    @Test
    void treeSurvivesWritingAndReadingBack() throws Exception
    {
        ObjectNode root = new ObjectNode("Graph");
        root.addProperty("title", "Sales & \"Costs\" <2024>\nnet");
        root.addProperty("count", 7);
        root.addProperty("ratio", 0.25);
        root.addProperty("visible", true);
        root.addProperty("checked", Utility.getBooleanAsChar(false));
        ObjectNode font = new ObjectNode("GraphFont");
        font.addProperty("size", 12);
        root.addProperty(font);
        ContainerNode layers = new ContainerNode("Layers");
        layers.addProperty("dtype", "str");
        for (int i = 0; i < 2; i++) {
            ContainerNode layer = new ContainerNode("Layer");
            ObjectNode member = new ObjectNode("Member");
            member.addProperty("a0", "m" + i);
            layer.addContainedObject(member);
            layers.addContainedObject(layer);
        }
        root.addContainer(layers);

        ObjectNode back = roundTrip(root);
        assertEquals("Graph", back.getName());
        assertEquals("Sales & \"Costs\" <2024>\nnet", back.getPropertyValueAsString("title"));
        assertEquals(7, back.getPropertyValueAsInteger("count"));
        assertEquals(0.25, back.getProperty("ratio").getValueAsDouble());
        assertTrue(back.getProperty("visible").getValueAsBoolean());
        assertFalse(Utility.getValueAsBoolean(back.getProperty("checked")));
        assertEquals(12, back.getPropertyValueAsObjectNode("GraphFont", true)
                             .getProperty("size").getValueAsInteger());
        assertEquals("GraphFont", back.getPropertyValueAsObjectNode().getName());

        ContainerNode backLayers = back.getContainer("Layers");
        assertEquals("str", backLayers.getProperty("dtype").getValueAsString());
        Enumeration e = backLayers.getContainerNodes("Layer");
        for (int i = 0; i < 2; i++) {
            ContainerNode layer = (ContainerNode) e.nextElement();
            ObjectNode member = (ObjectNode) layer.getContainedObject("Member").nextElement();
            assertEquals("m" + i, member.getPropertyValueAsString("a0"));
        }
        assertFalse(e.hasMoreElements());
        assertNull(back.getContainer("Missing"));
        assertThrows(NoSuchPropertyException.class, () -> back.getPropertyValueAsInteger("none"));
    }

    @Test
    void badXmlGivesAParseExceptionWithItsLine()
    {
        BIParseException e = assertThrows(BIParseException.class,
            () -> new XMLObjectReader("<Graph>\n<Title>\n</Graph>").readObjectNode());
        assertEquals(3, e.getLineNumber());
        assertThrows(BIParseException.class,
            () -> new XMLObjectReader("<T/>").setDTD("/no/such.dtd", "T"));
    }
}
