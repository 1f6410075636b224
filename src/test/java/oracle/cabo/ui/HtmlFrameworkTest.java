package oracle.cabo.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.share.error.ErrorLog;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import org.junit.jupiter.api.Test;

/** The HTML framework stand-in: layout and form markup, options, table rows, renderer lookup. */
class HtmlFrameworkTest
{
    private final StringWriter out = new StringWriter();
    private final List<String> logged = new ArrayList<>();
    private final RenderingContext context = new RootRenderingContext(out, Locale.US) {
        public ErrorLog getErrorLog() {
            return new ErrorLog() {
                public void logMessage(String message) {
                    logged.add(message);
                }
            };
        }
    };

    @Test
    void layoutRendersEscapedTextAndTheInput() throws Exception
    {
        TextInputBean input = new TextInputBean();
        input.setName("size");
        input.setText("10\"");
        RowLayoutBean row = new RowLayoutBean();
        row.addIndexedChild(new StyledTextBean("Width <px> & more", "OraPromptText"));
        row.addIndexedChild(input);
        StackLayoutBean stack = new StackLayoutBean();
        stack.addIndexedChild(row);
        stack.render(context);
        assertEquals("<div><div><table><tr><td><span class=\"OraPromptText\">Width &lt;px&gt; &amp; more</span></td>"
                + "<td><input name=\"size\" type=\"text\" value=\"10&quot;\"></td></tr></table></div></div>", out.toString());
    }

    @Test
    void choiceMarksTheSelectedOption() throws Exception
    {
        ChoiceBean choice = new ChoiceBean("axis");
        choice.addOption("X", "0");
        choice.addOption("Y", "1");
        choice.addOption("Y2", "2");
        choice.setSelectedIndex(1);
        choice.render(context);
        assertEquals("<select name=\"axis\"><option value=\"0\">X</option><option value=\"1\" selected>Y</option>"
                + "<option value=\"2\">Y2</option></select>", out.toString());
    }

    @Test
    void tableRendersOneRowPerDataRowWithTheBoundValues() throws Exception
    {
        DictionaryData[] rows = new DictionaryData[3];
        for (int i = 0; i < 3; i++)
            rows[i] = new DictionaryData("name", "row" + i);
        ColumnBean column = new ColumnBean();
        column.setColumnHeader(new TextNode("Name"));
        column.addIndexedChild(new DataTextNode(new DataBoundValue("name")));
        TableBean table = new TableBean("t", new ArrayDataSet(rows));
        table.addIndexedChild(column);
        table.render(context);
        assertEquals("<table><tr><th>Name</th></tr><tr><td>row0</td></tr><tr><td>row1</td></tr><tr><td>row2</td></tr></table>",
                out.toString());
    }

    @Test
    void projectBeanRendersThroughItsRegisteredRendererElseLogs() throws Exception
    {
        RendererManager.registerRenderer("urn:test", "registered",
                (ctx, node) -> ctx.getResponseWriter().writeText(node.getAttributeValue(ctx, UIConstants.TEXT_ATTR)));
        BaseWebBean bean = new BaseWebBean("urn:test", "registered", null);
        bean.setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue("v"));
        DataObject row = (ctx, key) -> "bound<" + key + ">";
        context.setCurrentDataObject(row);
        bean.render(context);
        new BaseWebBean("urn:test", "unregistered", null).render(context);
        assertEquals("bound&lt;v&gt;", out.toString());
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).contains("unregistered"));
    }
}
