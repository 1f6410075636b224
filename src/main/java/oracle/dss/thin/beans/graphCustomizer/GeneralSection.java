package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.GraphUtils;
import oracle.dss.graph.LabelPosition;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;

/**
 * Represents a component for general graph settings.
 * The test mappings are the following :
 * <BR/>ShowLegend:bi_legend
 * <BR/>ShowDataLabels:bi_labels
 * <BR/>ShowHGridlines:bi_HGrid
 * <BR/>ShowVGridlines:bi_VGrid
 * <BR/>
 * <BR/>
 *
 */
public class GeneralSection extends BaseGraphPage
{
  /**
   * constructor
   */
  public GeneralSection()
  {
    // The four checkboxes are built once here and attach themselves as children through addChild.
    // Later calls to setDataviewPageContext only refresh their checked state.
    setThinBeanName("gs");
    m_legendObj = new Legend(this);
    m_dataLabelsObj = new DataLabels(this);
    m_HGridObj = new HGrid(this);
    m_VGridObj = new VGrid(this);
  }

  /**
   * Gets the title for the component.
   * The default is a resource string.
   *
   * @return the component's title or null if none set
   */
  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("GeneralSectionTitle");
    else
      return super.getTitle();
  }

  /**
   * sets the dataview page context, which also intializes the legend,dataLabels and 2 grid objects.
   * @param dpc
   */
  @Override
  public void setDataviewPageContext(DataviewPageContext dpc)
  {
    super.setDataviewPageContext(dpc);
    // Initial checkbox state is read only when a view is present. With a null context or view, the
    // boxes keep whatever state they already had.
    if (dpc!=null && dpc.getView()!=null)
    {
      ThinGraph tg = getGraph();
      m_legendObj.init(tg);
      m_dataLabelsObj.init(tg);
      m_HGridObj.init(tg);
      m_VGridObj.init(tg);
    }
  }

  @Override
  public UINode getContentUINode(RenderingContext context)
  {
    return new GeneralSectionBean(this);
  }

  /**
   * tranfers the selected values, if any
   *
   */
  public boolean validateNext(QueryParameterProvider qpp)
  {
    ThinGraph graph = getGraph();
    // An option is written to the graph only while it is shown for the current graph type. A
    // hidden option leaves the graph untouched even if its box is checked.
    if (isLegendVisible())
    {
      // get legend object from the page and set its
      // visibile state based on the flag.
      m_legendObj.apply(graph);
    }
    if (isDataLabelsVisible())
    {
      m_dataLabelsObj.apply(graph);
    }
    // Both grid boxes depend on the horizontal box's visibility. The vertical box's own visibility
    // is never consulted here.
    if (isGridLineVisible())
    {
      m_HGridObj.apply(graph);
      m_VGridObj.apply(graph);
    }
    return true;
  }

  public boolean validatePrevious(QueryParameterProvider qpp)
  {
    // Going back applies the same values as going forward, so edits survive in either direction.
    return validateNext(qpp);
  }

  @Override
  protected void resetComponent() {}

  /**
   * Indicates whether the legend is visible.
   *
   * @return  true if showing, else false
   */
  public boolean isLegendVisible()
  {
    return getLegendObj().isVisible();
  }

  /**
   * Sets the legend visibility.
   *
   * @param visible  true if showing, else false
   */
  public void setLegendVisible(boolean visible)
  {
    getLegendObj().setVisible(visible);
  }

  /**
   * Indicates whether the datalabels are visible.
   *
   * @return  true if showing, else false
   */
  public boolean isDataLabelsVisible()
  {
    return getDataLabelsObj().isVisible();
  }

  /**
   * Sets the datalable visibility.
   *
   * @param visible  true if showing, else false
   */
  public void setDataLabelsVisible(boolean visible)
  {
    getDataLabelsObj().setVisible(visible);
  }

  /**
   * Indicates whether the gridline is visible.
   *
   * @return  true if showing, else false
   */
  public boolean isGridLineVisible()
  {
    return getHGridObj().isVisible();
  }

  /**
   * Sets the gridline visibility.
   *
   * @param visible  true if showing, else false
   */
  public void setGridLineVisible(boolean visible)
  {
    getHGridObj().setVisible(visible);
  }

  /**
   * Determines the visibility of various control options
   * depending on graph type.
   */
  public void determineVisibility(ThinGraph tg)
  {
    // 3D graphs hide gridlines and data labels. Pie graphs and types 40 and 35 hide gridlines but
    // leave data label visibility as it was. All other types show both.
    int gType = tg.getGraphType();
    setLegendVisible(GraphUtils.isLegendEnabled(gType));
    if (GraphUtils.is3DGraph(gType))
    {
      setGridLineVisible(false);
      setDataLabelsVisible(false);
    }
    else if (!GraphUtils.isPieGraph(gType) && gType != 40 && gType != 35)
    {
      setGridLineVisible(true);
      setDataLabelsVisible(true);
    } else {
      setGridLineVisible(false);
    }

    // The whole section is hidden only when none of its three options applies.
    if (!isLegendVisible() && !isGridLineVisible() && !isDataLabelsVisible())
    {
      setVisible(false);
    } else {
      setVisible(true);
    }
  }

  /**
   * Get legend object
   * @return Legend
   */
  public ThinCheckBox getLegendObj()
  {
    return m_legendObj;
  }

  static private class Legend extends ThinCheckBox
  {
    Legend(GeneralSection parent)
    {
      super(ID);
      setText("gc_ShowLegend");
      parent.addChild(this);
    }

    void init(ThinGraph tg)
    {
      super.init();
      // The modified flag is cleared so that loading the graph's current value is not taken as a
      // user change.
      setModified(false);

      // determine initial state of option
      setChecked(tg.getUILegendArea().isVisible());
    }

    void apply(ThinGraph tg)
    {
      if (tg != null)
      {
        tg.getUILegendArea().setVisible(isChecked());
      }
    }
    private static final String ID = "bi_legend";
  }

  /**
   * Get DataLabels object
   * @return DataLabels
   */
  public ThinCheckBox getDataLabelsObj()
  {
    return m_dataLabelsObj;
  }

  static private class DataLabels extends ThinCheckBox
  {
    DataLabels(GeneralSection parent)
    {
      super(ID);
      setText("gc_ShowDataLabels");
      parent.addChild(this);
    }

    void init(ThinGraph tg)
    {
      super.init();
      setModified(false);

      // determine initial state of option
      // if pie type graph then use slice object, else marker text
      int gType = tg.getGraphType();
      if (GraphUtils.isPieGraph(gType))
      {
        // Any positive slice label position counts as labels shown.
        setChecked(tg.getUISlice().getLabelPosition() > 0);
      }
      else
      {
        setChecked(tg.getUIMarkerText().isVisible());
      }
    }

    void apply(ThinGraph tg)
    {
      if (tg != null)
      {
        // if pie type graph then use slice object, else marker text
        int gType = tg.getGraphType();
        if (GraphUtils.isPieGraph(gType))
        {
          LabelPosition slice = tg.getUISlice();
          // The slice is changed only when the checked state differs, so an existing nonzero
          // position is kept while labels stay on. Turning labels on always sets position 2.
          boolean oldVal = slice.getLabelPosition() != 0;
          if (oldVal != isChecked())
          {
            if (isChecked())
            {
              slice.setLabelPosition(2);
            }
            else
            {
              slice.setLabelPosition(0);
            }
          }
        }
        else
        {
          tg.getUIMarkerText().setVisible(isChecked());
        }
      }
    }
    private static final String ID = "bi_labels";
  }

  public ThinCheckBox getHGridObj()
  {
    return m_HGridObj;
  }

  static private class HGrid extends ThinCheckBox
  {
    HGrid(GeneralSection parent)
    {
      super(ID);
      setText("gc_ShowHGridlines");
      parent.addChild(this);
    }

    void init(ThinGraph tg)
    {
      super.init();
      setModified(false);

      // determine initial state from graph
      if (tg == null)
      {
        setChecked(false);
      }
      else if (tg.isHorizontal())
      {
        // Dot-type graphs take the horizontal gridline state from the X1 ticks; other horizontal
        // graphs take it from the O1 ticks.
        if (GraphUtils.isDotType(tg.getGraphType()))
        {
          setChecked(tg.getUIX1MajorTick().isVisible());
        } else {
          setChecked(tg.getUIO1MajorTick().isVisible());
        }
      }
      else
      {
        setChecked(tg.getUIY1MajorTick().isVisible());
      }
    }

    void apply(ThinGraph tg)
    {
      if (tg == null)
      {
        return;
      }

      // Horizontal graphs set both X1 and O1 ticks to the checked state; other graphs set Y1.
      if (tg.isHorizontal())
      {
        if (tg.getUIX1MajorTick().isVisible() != isChecked())
        {
          tg.getUIX1MajorTick().setVisible(isChecked());
        }
        if (tg.getUIO1MajorTick().isVisible() != isChecked())
        {
          tg.getUIO1MajorTick().setVisible(isChecked());
        }
      }
      else
      {
        if (tg.getUIY1MajorTick().isVisible() != isChecked())
        {
          tg.getUIY1MajorTick().setVisible(isChecked());
          // The Y2 ticks follow only when Y1 actually changes state.
          if (tg.isDualY())
            tg.getUIY2MajorTick().setVisible(isChecked());
        }
      }
    }
    private static final String ID = "bi_HGrid";
  }

  public ThinCheckBox getVGridObj()
  {
    return m_VGridObj;
  }

  static private class VGrid extends ThinCheckBox
  {
    VGrid(GeneralSection parent)
    {
      super(ID);
      setText("gc_ShowVGridlines");
      parent.addChild(this);
    }

    void init(ThinGraph tg)
    {
      super.init();
      setModified(false);

      // determine initial state from graph
      if (tg == null)
      {
        // With no graph, the box keeps the checked state left by super.init().
        return;
      }
      else if (tg.isHorizontal())
      {
        setChecked(tg.getUIY1MajorTick().isVisible());
      }
      else
      {
        // Dot-type graphs read the vertical gridline state from the X1 ticks; others read it from
        // the O1 ticks.
        if (GraphUtils.isDotType(tg.getGraphType()))
        {
          setChecked(tg.getUIX1MajorTick().isVisible());
        } else {
          setChecked(tg.getUIO1MajorTick().isVisible());
        }
      }
    }

    void apply(ThinGraph tg)
    {
      if (tg == null)
      {
        return;
      }

      if (tg.isHorizontal())
      {
        if (tg.getUIY1MajorTick().isVisible() != isChecked())
        {
          tg.getUIY1MajorTick().setVisible(isChecked());
          // The Y2 ticks follow only when Y1 actually changes state.
          if (tg.isDualY())
            tg.getUIY2MajorTick().setVisible(isChecked());
        }
      }
      else
      {
        if (tg.getUIX1MajorTick().isVisible() != isChecked())
        {
          tg.getUIX1MajorTick().setVisible(isChecked());
        }
        if (tg.getUIO1MajorTick().isVisible() != isChecked())
        {
          tg.getUIO1MajorTick().setVisible(isChecked());
        }
      }
    }
    private static final String ID = "bi_VGrid";
  }

  // //////////////////////////////////////////////////
  // Test-Related Data Members
  // //////////////////////////////////////////////////
  protected Legend m_legendObj = null;  // test mapping ShowLegend:bi_legend
  protected DataLabels m_dataLabelsObj = null;
  protected HGrid m_HGridObj = null;
  protected VGrid m_VGridObj = null;
}
