package oracle.dss.thin.beans.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.graph.ThinGraph;
import org.junit.jupiter.api.Test;

/** The tools' rules that the jobs over HTTP (ViewToolbarTest) do not reach. */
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
