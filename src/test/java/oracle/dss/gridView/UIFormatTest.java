/*
 * Works the grid view's format model over a crosstab given in-memory data. A conditional format is
 * built with a value rule, a style, a number setting and a member selection. It is written to XML
 * and read back into a blank UIFormat. The model's parsing of typed values is then checked per
 * measure type.
 */
package oracle.dss.gridView;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.List;
import java.util.Locale;

import oracle.dss.crosstab.Crosstab;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.dss.util.xml.XMLObjectWriter;
import org.junit.jupiter.api.Test;

/** Formats saved and loaded back, with the members their conditions select; typed values read. */
class UIFormatTest
{
    @Test
    void aFormatSavedAndLoadedBackKeepsItsSettingsAndMembers() throws Exception
    {
        Crosstab ct = new Crosstab();
        ct.setDataSource(new LocalXMLDataSource(new String[] {"A", "B", "C"}, new String[] {"r1", "r2"},
                                                new Object[][] {{1.0, 2.0}, {3.0, 4.0}, {5.0, 6.0}}));
        FormatModel model = ct.getFormatModel();
        List dims = model.getDimensionList();
        assertEquals(2, dims.size());
        // The first dimension holds the column members A, B and C.
        assertEquals(List.of("A", "B", "C"), ((DimensionMetadata) dims.get(0)).getMemberLabels());

        UIFormat format = model.createConditionalFormat();
        format.setName("Big");
        format.getValueCondition().setOperator(">=");
        format.getValueCondition().setValue1(Double.valueOf(4));
        format.getViewStyle().setBackground(Color.orange);
        format.getViewFormat().setDecimalDigit(1);
        ConditionElement columns = (ConditionElement) format.getDimensionList(dims).get(0);
        // Members are set as a |-separated string of labels and read back as a list.
        columns.setDimensionState("B|C");
        assertEquals(List.of("B", "C"), columns.getSelectedMemberLabelList());

        XMLObjectWriter writer = new XMLObjectWriter();
        writer.writeObjectNode(format.getStateAsObjectNode(null, dims, null, 2, false));
        ObjectNode node = new XMLObjectReader(writer.toString()).readObjectNode();
        UIFormat loaded = new UIFormat();
        // The blank UIFormat takes every setting from the node, including group 4, which it never
        // set itself.
        loaded.setStateAsObjectNode(null, dims, node, null);

        assertEquals("Big", loaded.getName());
        assertEquals(4, loaded.getGroup());
        // The >= rule includes its bound: 4 passes and 3.5 fails.
        assertTrue(loaded.isSatisfied(Double.valueOf(4)));
        assertFalse(loaded.isSatisfied(Double.valueOf(3.5)));
        assertEquals(Color.orange, loaded.getViewStyle().getBackground());
        assertEquals(1, loaded.getViewFormat().getDecimalDigit());
        // The state read back carries a leading 0| before the labels; the second dimension, never
        // given a state, holds no data.
        assertEquals("0|B|C", ((ConditionElement) loaded.getDimensionList(dims).get(0)).getDimensionState(0));
        assertTrue(((ConditionElement) loaded.getDimensionList(dims).get(1)).getData().isEmpty());
    }

    @Test
    void valuesAreReadAsNumbersForNumericMeasuresOnly()
    {
        FormatModel model = new Crosstab().getFormatModel();
        // The US locale makes the comma a grouping separator, so 1,234.5 reads as 1234.5.
        model.setLocale(Locale.US);
        // validateValue returns a pair: slot 0 holds the parsed value, and slot 1 holds an error
        // when parsing fails.
        assertEquals(Double.valueOf(1234.5), model.validateValue(new String[] {"Double"}, "1,234.5")[0]);
        assertNotNull(model.validateValue(new String[] {"Integer"}, "12x")[1]);
        // For a String measure the text is kept as typed, without parsing.
        assertEquals("12x", model.validateValue(new String[] {"String"}, "12x")[0]);

        Object[] values = new Object[2];
        // errors has one entry per value, null where the value parsed; values receives the parsed
        // numbers at the same positions.
        String[] errors = model.validateValues(new String[] {"Double"}, new String[] {"1", "high"}, values);
        assertNull(errors[0]);
        assertNotNull(errors[1]);
        assertEquals(Double.valueOf(1), values[0]);
        // When every value parses, no error array is returned at all.
        assertNull(model.validateValues(new String[] {"Double"}, new String[] {"1", "2"}, values));
    }
}
