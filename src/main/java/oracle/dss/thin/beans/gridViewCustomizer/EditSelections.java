/*
 * Supplies the edit column of a conditions table. While editable, setRowData stores a form-submit
 * script for each row under KEY. At render time the column's anonymous bean reads that script back
 * and writes an "fm_Edit" link with it, or writes nothing when it is absent. Clearing the editable
 * flag before the rows are built therefore leaves every cell empty.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.io.IOException;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;

/**
 * The selections column of the link that opens the select members page for the dimension
 * (event bi_editSelect, bi_index the dimension's row); no link when the selections are fixed.
 */
public class EditSelections extends BaseThinBeanUI implements ColumnAccess
{
  public EditSelections()
  {
    setThinBeanName("es");
  }

  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }

  public ColumnBean getColumnBean(RenderingContext context)
  {
    ColumnBean column = new ColumnBean();
    column.addIndexedChild(new BaseWebBean()
    {
      public void render(RenderingContext rc) throws IOException
      {
        Object href = rc.getCurrentDataObject().selectValue(rc, KEY);
        // No href means the row was built while not editable, so the cell stays empty and shows no
        // link.
        if (href == null)
          return;
        ResponseWriter out = rc.getResponseWriter();
        out.startElement("a");
        out.writeAttribute("href", href);
        out.writeText(getResourceString("fm_Edit"));
        out.endElement("a");
      }
    });
    return column;
  }

  public void setRowData(RenderingContext context, DictionaryData row, String formName, String origin,
                         String source, String imageBase, List conditions, int index, int count)
  {
    // The script submits the form with source, bi_cPath, event bi_editSelect and bi_index, for
    // example "2" for the third condition, which tells the receiver which dimension's row was
    // clicked.
    if (m_editable)
      row.put(KEY, CaboUtils.getHRefSubmitFormScript(context, formName, null, null, new String[][] {
        {"source", source}, {"bi_cPath", origin}, {"event", "bi_editSelect"}, {"bi_index", Integer.toString(index)}}));
  }

  protected boolean m_editable = true;
  private static final String KEY = "editHref";
}
