package oracle.dss.thin.beans.tableCustomizer;

import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * Identify the sort type column in a sort dialog
 */
public class SortType extends BaseSortColumn
{  
  /**
   * Initializes a new SortType with default values.
   */
  public SortType()
  {
    setThinBeanName("sType");
  }

  /**
   * Get the title of this column
   */
  public String getTitle()
  {
    if ( super.getTitle() == null )
      return getResourceString("sort_Type");
    else
      return super.getTitle();
  }

  /**
   * Subclasses should override to create their UI representing their configuration.
   */
  protected BaseWebBean createColumnBean(RenderingContext rc)
  {
    ChoiceBean drop = new ChoiceBean();
    drop.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue(ID_KEY));
    drop.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue(ID_KEY));
    drop.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(DESC_KEY));
    drop.setSelectedValueBinding(new DataBoundValue(SELECT_KEY));
    OptionBean opt = null;
    for (int i=0; i<typeChoiceList.length; i++)
    {
      // Option values are the list index, so "0" and "1" map back to NORMAL_SORT and GROUP_SORT.
      opt = new OptionBean(getResourceString(typeChoiceList[i]), String.valueOf(i));
      drop.addIndexedChild(opt);
    }
    return drop;

  }
  
  
  /**
   * Set the row information
   * @param rc the rendering context
   * @param rowDict the dictionary data
   * @param eventHandler the javascript function
   * @param row the row index
   * @param dataType the datatype selected so far
   * @param partialTargets the partial page targets
   * @return -1, since this column selects no datatype
   */
  public int setRowData(RenderingContext rc,DictionaryData rowDict, 
                         String eventHandler, int row,int dataType, String[] partialTargets)
  {
    String  id = getEventOrigin();
    URLEncoder encoder = CaboUtils.getURLEncoder(rc);        
    rowDict.put(SELECT_KEY, new Integer(selectedIndices[row]));
    // The field name is the event origin plus the row index, the same name processComponentInput
    // reads.
    rowDict.put(ID_KEY, encoder.encodeParameter(new StringBuffer(String.valueOf(id)).append(row).toString()));
    rowDict.put(DESC_KEY, getTitle());
    return -1;
  }

  protected void processComponentInput(QueryParameterProvider su)
    throws ThinException
  {
    String  id = getEventOrigin();
    for (int col=0; col<selectedIndices.length; col++)
    {
      String   state = new StringBuffer(String.valueOf(id)).append(col).toString();
      String v2 = su.getQueryParameter(state);        
      // A missing or empty value keeps the previous selection. A non-numeric value throws
      // NumberFormatException.
      if ( (v2 != null) &&  (v2.length() > 0)  )
      {
        int colNum = Integer.valueOf(v2);
        if (colNum != selectedIndices[col])
          selectedIndices[col] = colNum;
      }
    }
  }

  /**
   * Initiate for next rendering 
   * @param sorts the sort data array
   * @param dimensionList list of datatypes
   */
  protected void init(SortData[] sorts, List dimensionList)
  {    
    // All rows start as normal sorts, so rows without sort data never keep an earlier group
    // selection.
    for (int i = 0; i < SortPage.MAX_ROWS; i++) 
      selectedIndices[i] = NORMAL_SORT;

    if (sorts != null)
      for (int i = 0; i < sorts.length; i++)
      {
        if (null != sorts [i])
          switch (sorts[i].getType())
          {
          // Only sort type 2 shows as group, and every other type shows as normal.
          case 2 :
            selectedIndices[i] = GROUP_SORT;
            break;
          default :
            selectedIndices[i] = NORMAL_SORT;
            break;
          }
      }
  }

  
  /**
   * Handle the apply command 
   * @param su the query parameter provider
   * @param sorts sort data
   * @return always 0
   */
  protected int apply(QueryParameterProvider su, SortData[] sorts)
  {
    if (sorts != null)
      for (int i = 0; i < sorts.length; i++)
      {
        if (null != sorts [i])
          switch (selectedIndices[i])
          {
          case NORMAL_SORT:
            sorts[i].setType(1);
            break;
          case GROUP_SORT:
            sorts[i].setType(2);
            break;
          }
      }    
    return 0;
  }
 
  /**
   * Selections persist on this column between requests until init resets them.
   */
  private int[] selectedIndices = new int[SortPage.MAX_ROWS];
  
  /**
   * Order must match NORMAL_SORT and GROUP_SORT, because option values are indexes into this list.
   */
  private static String[] typeChoiceList = {  "sort_Normal", "sort_Group"};

  private static final int NORMAL_SORT = 0;
  private static final int GROUP_SORT  = 1;

  private static final String SELECT_KEY = "srTyp";
  private static final String ID_KEY = "srTypID";
  private static final String DESC_KEY = "srTypDesc";
  
}
