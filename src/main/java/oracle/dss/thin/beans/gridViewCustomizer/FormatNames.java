package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BaseThinBeanUI;

/**
 * This class provides a picker for the UIFormats. It is shown on the 
 * HeaderFormats and MoreFormats dialog, and provides the list of named formats
 * which can be selected.
 * 
 */

public class FormatNames extends BaseThinBeanUI implements ColumnAccess
{
  public FormatNames()
  {
    setThinBeanName("fn");
  }
  
  /**
   * This method returns the WebBean representation of the object's content.
   * @param context RenderingContext object
   * @return UINode object
   */
  public UINode getContentUINode(RenderingContext context)
  {
    return getColumnBean(context);
  }

  /**
   * This method returns the WebBean representation of the object's content.
   * @param context RenderingContext object
   * @return ColumnBean object
   */  
  public ColumnBean getColumnBean(RenderingContext context)
  {
    // The column and its text child are built only once.
    if(m_column == null)
    {
      m_column   = new ColumnBean();
      DictionaryData columnData  = new DictionaryData("columnDataFormat", "objectNameFormat");
      m_column.setColumnFormat(columnData);
      
      StyledTextBean outputText = new StyledTextBean("OraInstructionText");
      // The text reads SELECT_KEY from each row, and setRowData fills that key.
      outputText.setTextBinding(SELECT_KEY);
      m_column.addIndexedChild(outputText);
    }
    // The header text is re-read from resources on every call, not cached with the column.
    m_column.setColumnHeader(new TextNode(getResourceString("fm_Format")));  
    return m_column;
  }

  /**
   * @param rowData DictionaryData
   * @param formName String
   * @param eventOrigin String
   * @param eventSource String
   * @param imagePath String
   * @param dataList List
   * @param index int
   * @param level int
   * 
   */
  public void setRowData(RenderingContext context, DictionaryData rowData, 
                         String formName, String eventOrigin, 
                         String eventSource, String imagePath, 
                         List dataList, int index, int level)  
  {
    // dataList must hold UIFormat objects and index must be in range. Otherwise the cast or get
    // throws.
    UIFormat format = (UIFormat)dataList.get(index);
    // Only the format's name is shown. The other parameters are not used.
    rowData.put(SELECT_KEY, format.getName());    
  }
  
  protected  ColumnBean m_column        = null;

  private    static final  String SELECT_KEY    = "fmName";
}
