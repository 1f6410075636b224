package oracle.dss.thin.beans.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.Request;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.gridView.GridViewDataSelection;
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

  static ViewToolbar toolbar(ThinGridView view)
  {
    view.setDataSource(new AsymLocalDataSource());
    ViewToolbar toolbar = new ViewToolbar();
    toolbar.setView(view);
    return toolbar;
  }

  static Request tool(String tool, String event, String... more)
  {
    String[] values = new String[8 + more.length];
    String[] first = {"source", "vt", "bi_cPath", "vt" + tool, "event", event, "bi_pivt" + tool, "y"};
    System.arraycopy(first, 0, values, 0, first.length);
    System.arraycopy(more, 0, values, first.length, more.length);
    return new Request(values);
  }

  static ViewStyle style(ThinGridView view, Object value, int row, int col)
  {
    return view.getGridViewDatabodyStyleManager().getDataStyle(view, value, null, row, col, null);
  }

  /** A column layer moved to the rows from the rotate tool's list reaches the data as a pivot. */
  @Test
  void rotateADimension() throws Exception
  {
    List<int[]> pivots = new ArrayList<>();
    ThinCrosstab view = new ThinCrosstab();
    ViewToolbar toolbar = toolbar(view);
    view.setDataSource(new AsymLocalDataSource()
    {
      public boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
      {
        return true;
      }

      public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
      {
        pivots.add(new int[] {fromEdge, toEdge, fromLayer, toLayer, flags});
        return true;
      }
    });
    toolbar.setView(view);
    toolbar.setVisibleTool("rt");
    StringWriter page = new StringWriter();
    RootRenderingContext context = new RootRenderingContext(page, Locale.US);
    context.setProperty(null, CaboUtils.FORM_NAME_PROPERTY, "f");
    new ViewToolbarBean(toolbar).render(context);
    String html = page.toString().replace("&#39;", "'");
    assertTrue(html.contains("<td>Columns: 0,2,0</td><td><select onchange=\"var v=this.value.split(',');"
      + "return biSubmitForm('f',false,{'source':'ThinCrosstab','event':'bi_rotate','bi_fromEdge':'0',"
      + "'bi_fromLayer':'2','bi_pivotType':'4','bi_toEdge':v[0]||'','bi_toLayer':v[1]||''});\">"));
    assertTrue(html.contains("<option value=\"1,2\">Rows</option>"));

    assertEquals(0, view.handleEvent(new Request("source", "ThinCrosstab", "event", "bi_rotate", "bi_fromEdge", "0",
      "bi_fromLayer", "2", "bi_pivotType", "4", "bi_toEdge", "1", "bi_toLayer", "2")));
    assertArrayEquals(new int[] {0, 1, 2, 2, 4}, pivots.get(0));
  }

  /** Bold, currency and a font colour go to the selected cell alone. */
  @Test
  void formatTheSelectedCells() throws ThinException
  {
    ThinTable view = new ThinTable();
    ViewToolbar toolbar = toolbar(view);
    view.setDataSelection(new GridViewDataSelection(2, 3, 2, 3));
    for (String event : new String[] {"bi_BOLD", "bi_ITALIC", "bi_UNDERLINE", "bi_NUMBER", "bi_COLOR"})
    {
      Request request = tool("fmt", event, "numvtfmt", "1", "fgClrvtfmt", "#ff0000");
      toolbar.processInput(request);
      assertEquals(0, toolbar.handleEvent(request));
    }
    ViewStyle selected = style(view, "x", 3, 2), other = style(view, "x", 3, 3);
    assertTrue(selected.isFontBold() && selected.isFontItalic());
    assertEquals(Color.red, selected.getForeground());
    assertFalse(other.isFontBold());
    assertEquals(Color.black, other.getForeground());
    String currency = (String)view.getGridViewFormatManager().formatDataValue(view, 1234.5, 2, 3, null, null);
    assertTrue(currency.contains("1,234.50"), currency);
    String plain = (String)view.getGridViewFormatManager().formatDataValue(view, 1234.5, 3, 3, null, null);
    assertFalse(currency.equals(plain), currency + " " + plain);
  }

  /** Thresholds and colours colour every cell of the crosstab; unreadable thresholds give messages. */
  @Test
  void setStoplightThresholdsAndColours() throws ThinException
  {
    MeasureCrosstab view = new MeasureCrosstab();
    view.model.setMeasures("m1", "Sales", "m2", "Cost");
    ViewToolbar toolbar = toolbar(view);
    toolbar.handleEvent(tool("slt", "bi_badColor", "bi_badvtslt", "#ff0000"));
    toolbar.handleEvent(tool("slt", "bi_goodColor", "bi_goodvtslt", "#00ff00"));
    assertEquals("#ff0000", view.getBadColor());
    Request go = tool("slt", "bi_goFormat", "vtsltcho", "1", "bi_badThvtslt", "10", "bi_goodThvtslt", "20");
    toolbar.processInput(go);
    assertEquals(0, toolbar.handleEvent(go));
    assertEquals(Color.red, style(view, 5.0, 0, 0).getBackground());
    assertEquals(Color.green, style(view, 25.0, 7, 4).getBackground());

    StoplightTool stoplight = (StoplightTool)toolbar.getViewTools().elementAt(3);
    toolbar.handleEvent(tool("slt", "bi_goFormat", "bi_badThvtslt", "low", "bi_goodThvtslt", "20"));
    assertNotNull(stoplight.getBadMessage());
    assertNull(stoplight.getGoodMessage());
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
