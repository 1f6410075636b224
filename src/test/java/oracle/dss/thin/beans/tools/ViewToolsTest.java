package oracle.dss.thin.beans.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.toolbar.ViewToolbar;
import oracle.dss.thin.beans.toolbar.ViewToolbarBean;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.SortInfo;
import org.junit.jupiter.api.Test;

/** The tools' jobs on a view of the test data, as the toolbar hands them the requests. */
class ViewToolsTest
{
  /** A crosstab whose format model has a measure with the given members (ID, label pairs). */
  static class MeasureCrosstab extends ThinCrosstab
  {
    final MeasureModel model = new MeasureModel(this);

    public FormatModel getFormatModel()
    {
      return model;
    }
  }

  static class MeasureModel extends FormatModel
  {
    DimensionMetadata measure;

    MeasureModel(GridViewCommon view)
    {
      super(view);
    }

    public DimensionMetadata getMeasureMetadata()
    {
      return measure;
    }

    void setMeasures(String... idLabels)
    {
      List members = new ArrayList();
      for (int i = 0; i < idLabels.length; i += 2)
        members.add(new Object[] {idLabels[i], idLabels[i + 1], "Double"});
      measure = new DimensionMetadata(getGridView(), "MEASURE", 0, 0, 1)
      {
        public List getMemberList()
        {
          return members;
        }
      };
    }
  }

  static Request tool(String tool, String event, String... more)
  {
    String[] values = new String[8 + more.length];
    String[] first = {"source", "vt", "bi_cPath", "vt" + tool, "event", event, "bi_pivt" + tool, "y"};
    System.arraycopy(first, 0, values, 0, first.length);
    System.arraycopy(more, 0, values, first.length, more.length);
    return new Request(values);
  }

  /** A measure chosen in the stoplight tool that the new data lacks gives way to the first measure. */
  @Test
  void stoplightChoiceFallsBackToTheFirstMeasure()
  {
    MeasureCrosstab view = new MeasureCrosstab();
    view.model.setMeasures("m1", "Sales", "m2", "Cost");
    StoplightTool tool = new StoplightTool(view);
    tool.getChoiceObj().setSelectedValue("m2");
    assertEquals(4, tool.getChoiceObj().getSelectedIndex());
    view.model.setMeasures("m3", "Units");
    assertEquals(3, tool.getChoiceObj().getSelectedIndex());
    assertEquals("m3", tool.getChoiceObj().getSelectedValue());
  }

  /** Test data that keeps the sorts it is given. */
  static class SortingDataSource extends AsymLocalDataSource implements DataDirector2
  {
    SortInfo[] sorts;

    public boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags)
    {
      return false;
    }

    public boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
    {
      return false;
    }

    public Object getProperty(String name)
    {
      return Boolean.valueOf(name.equals("columnSortsSupported") || name.equals("sortsSupported"));
    }

    public SortInfo[] getSorts()
    {
      return sorts;
    }

    public void setSorts(SortInfo[] sorts)
    {
      this.sorts = sorts;
    }

    public ColumnSortInfo[] getColumnSorts()
    {
      return (ColumnSortInfo[])sorts;
    }

    public void setColumnSorts(ColumnSortInfo[] sorts)
    {
      this.sorts = sorts;
    }
  }

  /** The sort tool sorts a table by a column, and a crosstab by a layer, in the order chosen. */
  @Test
  void sortByAColumn() throws Exception
  {
    for (ThinGridView view : new ThinGridView[] {new ThinTable(), new ThinCrosstab()})
    {
      SortingDataSource data = new SortingDataSource();
      view.setDataSource(data);
      ViewToolbar toolbar = new ViewToolbar();
      toolbar.setView(view);
      toolbar.setVisibleTool("st");
      StringWriter page = new StringWriter();
      RootRenderingContext context = new RootRenderingContext(page, Locale.US);
      context.setProperty(null, CaboUtils.FORM_NAME_PROPERTY, "f");
      new ViewToolbarBean(toolbar).render(context);
      Matcher column = Pattern.compile("<select id=\"bi_sd\" name=\"bi_sd\"><option value=\"([^\"]+)\"").matcher(page.toString());
      assertTrue(column.find(), page.toString());
      Request sort = tool("st", "bi_sort", "bi_sd", column.group(1), "bi_so", "2");
      toolbar.processInput(sort);
      assertEquals(0, toolbar.handleEvent(sort));
      assertEquals(column.group(1), data.sorts[0].getLayerName());
      assertArrayEquals(new int[] {2}, data.sorts[0].getDirection());
      assertEquals(view instanceof ThinTable, data.sorts instanceof ColumnSortInfo[]);
    }
  }

  @Test
  void graphToolFollowsSetEnabled()
  {
    GraphTool tool = new GraphTool();
    tool.setView(new ThinGraph());
    assertTrue(tool.isEnabled());
    tool.setEnabled(false);
    assertFalse(tool.isEnabled());
    tool.setView(new ThinCrosstab());
    tool.setEnabled(true);
    assertFalse(tool.isEnabled());
  }
}
