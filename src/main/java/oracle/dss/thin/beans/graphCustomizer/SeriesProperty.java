/*
 * Fills the label column of the series table: each row puts its text under LABEL_KEY, which the
 * column's text bean is bound to.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.util.HashMap;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.dss.graph.UISeries;

/**
 * The first column of the series table: the series' label, or "all series" for the row that
 * sets every series at once.
 */
public class SeriesProperty extends BaseGraphProperty
{
  public SeriesProperty()
  {
    setThinBeanName("sp");
  }

  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("gc_Series");
    return super.getTitle();
  }

  protected BaseWebBean createColumnBean(RenderingContext context)
  {
    StyledTextBean label = new StyledTextBean("OraDataText");
    label.setTextBinding(LABEL_KEY);
    return label;
  }

  public void setSeriesRowData(RenderingContext context, HashMap rowData, String formName,
                               UISeries series, int index, int count, String[] partialTargets)
  {
    // The all-series row shows a fixed resource string, and any other row asks the graph's
    // perspective for the label of that series index.
    rowData.put(LABEL_KEY, index == SeriesSection.ALL_SERIES ? getResourceString("gc_AllSeries")
                : getGraph().getPFJ().getPerspective().getSeriesLabel(index));
  }

  /**
   * Labels are read afresh for each row, so there is nothing cached to clear.
   */
  protected void resetComponent()
  {
  }

  private static final String LABEL_KEY = "goSeries";
}
