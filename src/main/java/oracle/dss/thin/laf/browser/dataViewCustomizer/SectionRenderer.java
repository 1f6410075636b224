/*
 * One renderer class serves several section types. The attribute key given to the constructor
 * picks which attribute of the node holds the section, and render then branches on the section's
 * runtime type to choose its controls. Most controls go through _row, which turns a
 * ThinFormElement or a UINode into a prompt cell and a control cell. The border section instead
 * renders the same two child nodes once per row of its dictionary, changing the context's current
 * data object for each row.
 */
package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.BorderSection;
import oracle.dss.thin.beans.dataViewCustomizer.DateSection;
import oracle.dss.thin.beans.dataViewCustomizer.FontSection;
import oracle.dss.thin.beans.dataViewCustomizer.FormatContainer;
import oracle.dss.thin.beans.dataViewCustomizer.NumberSection;
import oracle.dss.thin.beans.wrapper.ThinFormElement;

/**
 * Renders a format section of the customizer (the font, border, number or date section, each
 * under its own bean's attribute): the field telling that it was rendered, then its controls in
 * a table, a prompt before each.
 */
public class SectionRenderer implements Renderer
{
  public SectionRenderer(AttributeKey key)
  {
    // The key is fixed for the renderer's life, so each section attribute needs its own instance.
    m_key = key;
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, m_key);
    if (!(value instanceof FormatContainer))
    {
      context.getErrorLog().logMessage("No format section to render");
      return;
    }
    FormatContainer section = (FormatContainer)value;
    String form = CaboUtils.getParentFormName(context, node);
    // Visibility is tested first, so a hidden section never reaches the parent-form check and
    // writes nothing.
    if (!section.isVisible() || CaboUtils.renderParentFormNull(context, node, form, section))
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", section.getEventOrigin());
    section.getProcessInputField().render(context);
    out.startElement("table");
    // A FormatContainer that is none of the four known types gets an empty table inside its div.
    if (section instanceof FontSection)
    {
      FontSection font = (FontSection)section;
      _row(context, "vs_Color", font, font.getFontColorObj());
      _row(context, "vs_BackgroundColor", font, font.getBackgroundObj());
      _row(context, "Bold", font, font.getBoldObj());
      _row(context, "Italic", font, font.getItalicObj());
      _row(context, "Underline", font, font.getUnderlineObj());
    }
    else if (section instanceof BorderSection)
      _renderBorders(context, form, (BorderSection)section);
    else if (section instanceof NumberSection)
    {
      NumberSection number = (NumberSection)section;
      _row(context, "NumberType", number, number.getTypeObj());
      _row(context, "DecimalDigits", number, number.getDigitsObj());
      // With a null prompt key the header cell stays empty, which keeps the control in the same
      // column as the others.
      _row(context, null, number, number.getSeparatorObj());
    }
    else if (section instanceof DateSection)
    {
      DateSection date = (DateSection)section;
      _row(context, "DateCategory", date, date.getCategoryObj());
      _row(context, "Date", date, date.getDateFormatPickerObj());
      _row(context, "Time", date, date.getTimeFormatPickerObj());
      _row(context, "DateTime", date, date.getDateTimeFormatPickerObj());
      _row(context, "Custom", date, date.getCustomObj());
    }
    out.endElement("table");
    out.endElement("div");
  }

  /** A row per side: its name, its style choice and its colour field. */
  private void _renderBorders(RenderingContext context, String form, BorderSection section)
    throws IOException
  {
    oracle.cabo.ui.data.ArrayDataSet rows = section.createDictionary(context, form);
    ResponseWriter out = context.getResponseWriter();
    // Children 0 and 1 are fetched once and rendered in every row. Between rows only the context's
    // current data object changes.
    UINode style = section.getChild(0).getContentUINode(context);
    UINode color = section.getChild(1).getContentUINode(context);
    for (int i = 0; i < rows.getLength(); i++)
    {
      // The previous data object is kept, so the setter call after the row can put it back and
      // leave the context as it was.
      oracle.cabo.ui.data.DataObject previous = context.setCurrentDataObject(rows.getItem(i));
      out.startElement("tr");
      out.startElement("th");
      // The row's header is that dictionary item's value under the section's border select key.
      out.writeText(String.valueOf(rows.getItem(i).selectValue(context, section.getBorderSelectKey())));
      out.endElement("th");
      out.startElement("td");
      style.render(context);
      out.endElement("td");
      out.startElement("td");
      color.render(context);
      out.endElement("td");
      out.endElement("tr");
      context.setCurrentDataObject(previous);
    }
  }

  /**
   * Adds one table row, with the resolved prompt in the header cell and the control in the data
   * cell.
   */
  private static void _row(RenderingContext context, String promptKey, FormatContainer section,
                           Object control) throws IOException
  {
    // The control must be a ThinFormElement or a UINode, since any other type fails the cast. A
    // null passes the cast and is caught just below.
    UINode node = control instanceof ThinFormElement
      ? ((ThinFormElement)control).getContentUINode(context) : (UINode)control;
    // With no node the whole row is dropped, prompt included, so a section without a given control
    // shows no empty line for it.
    if (node == null)
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("tr");
    out.startElement("th");
    if (promptKey != null)
      out.writeText(section.getResourceString(promptKey));
    out.endElement("th");
    out.startElement("td");
    node.render(context);
    out.endElement("td");
    out.endElement("tr");
  }

  private final AttributeKey m_key;
}
