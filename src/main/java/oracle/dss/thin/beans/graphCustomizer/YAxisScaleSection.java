package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.GraphUtils;
import oracle.dss.graph.UIDataAxis;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * The section for a value axis' scale: minimum, maximum and major tick step, each automatic or
 * typed in. The Y1 axis, or the Y2 axis when the graph has two.
 */
public class YAxisScaleSection extends BaseGraphPage
{
  public YAxisScaleSection()
  {
    this(false);
  }

  public YAxisScaleSection(boolean isY2)
  {
    m_isY2 = isY2;
    setThinBeanName(isY2 ? "y2s" : "y1s");
    for (int i = 0; i < NAMES.length; i++)
    {
      m_auto[i] = new ThinCheckBox(NAMES[i] + "Auto", "gc_Auto", this);
      addChild(m_auto[i]);
      m_value[i] = new ThinTextInput(NAMES[i]);
      addChild(m_value[i]);
    }
  }

  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString(m_isY2 ? "Y2AxisScaleSectionTitle" : "Y1AxisScaleSectionTitle");
    return super.getTitle();
  }

  public UINode getContentUINode(RenderingContext context)
  {
    return new YAxisScaleSectionBean(this);
  }

  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);
    if (context != null && context.getView() != null)
      init();
    // a type picked on the type page changes the scale the engine draws
    if (context instanceof GraphCustomizerContext)
    {
      ((GraphCustomizerContext)context).removePropertyChangeListener(m_typeListener);
      ((GraphCustomizerContext)context).addPropertyChangeListener(m_typeListener);
    }
  }

  private final PropertyChangeListener m_typeListener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent e)
    {
      if (GraphCustomizerContext.GRAPH_TYPE_PROP.equals(e.getPropertyName()))
        init();
    }
  };

  protected UIDataAxis getDataAxis(ThinGraph graph)
  {
    return m_isY2 ? graph.getY2Axis() : graph.getY1Axis();
  }

  /** The automatic check box of the minimum (0), maximum (1) or major tick step (2). */
  public ThinCheckBox getAutoObj(int index)
  {
    return m_auto[index];
  }

  /** The text field of the minimum (0), maximum (1) or major tick step (2). */
  public ThinTextInput getValueObj(int index)
  {
    return m_value[index];
  }

  /** Reads the axis' scale into the controls. */
  public void init()
  {
    UIDataAxis axis = getDataAxis(getGraph());
    boolean[] auto = {axis.isAxisMinAutoScaled(), axis.isAxisMaxAutoScaled(),
                      axis.isMajorTickStepAutomatic()};
    double[] value = {auto[0] ? axis.getAxisMinAutoValue() : axis.getAxisMinValue(),
                      auto[1] ? axis.getAxisMaxAutoValue() : axis.getAxisMaxValue(),
                      auto[2] ? axis.getAutoMajorTickStep() : axis.getMajorTickStep()};
    for (int i = 0; i < NAMES.length; i++)
    {
      m_auto[i].init();
      m_auto[i].setChecked(auto[i]);
      m_auto[i].setModified(false);
      m_value[i].init();
      m_value[i].setText(String.valueOf(value[i]));
      m_value[i].setModified(false);
    }
  }

  /** Shown for graphs with this value axis: no pie, and for Y2 only dual-Y graphs. */
  public void determineVisibility()
  {
    ThinGraph graph = getGraph();
    setVisible(!GraphUtils.isPieGraph(graph.getGraphType()) && (!m_isY2 || graph.isDualY()));
    setYAxisScaleSectionVisible(true);
  }

  public boolean isYAxisScaleSectionVisible()
  {
    return m_scaleVisible;
  }

  public void setYAxisScaleSectionVisible(boolean visible)
  {
    m_scaleVisible = visible;
  }

  /** Writes the scale to the axis; false when a typed value is not a number or out of order. */
  public boolean validateNext(QueryParameterProvider provider)
  {
    if (notRendered(provider) || !isVisible() || !m_scaleVisible)
      return true;
    double[] value = _getValues();
    if (value == null)
      return false;
    UIDataAxis axis = getDataAxis(getGraph());
    if (!m_auto[0].isChecked())
      axis.setAxisMinValue(value[0]);
    axis.setAxisMinAutoScaled(m_auto[0].isChecked());
    if (!m_auto[1].isChecked())
      axis.setAxisMaxValue(value[1]);
    axis.setAxisMaxAutoScaled(m_auto[1].isChecked());
    if (!m_auto[2].isChecked())
      axis.setMajorTickStep(value[2]);
    axis.setMajorTickStepAutomatic(m_auto[2].isChecked());
    return true;
  }

  public boolean validatePrevious(QueryParameterProvider provider)
  {
    return validateNext(provider);
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    // the messages come before the sections render, which is where their visibility is set
    determineVisibility();
    if (!isVisible() || !m_scaleVisible || _getValues() != null)
      return;
    BIMessage message = new BIMessage();
    message.setError(getEventOrigin(), getResourceString("gc_invalidScale"), null, getTitle(), null);
    messageData.addMessage(message);
  }

  /** The typed values (those left automatic count as 0), or null when one is wrong. */
  private double[] _getValues()
  {
    double[] value = new double[NAMES.length];
    try
    {
      for (int i = 0; i < NAMES.length; i++)
        if (!m_auto[i].isChecked())
          value[i] = Double.parseDouble(String.valueOf(m_value[i].getText()).trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
    if (!m_auto[0].isChecked() && !m_auto[1].isChecked() && value[0] >= value[1])
      return null;
    if (!m_auto[2].isChecked() && value[2] <= 0)
      return null;
    return value;
  }

  private static final String[] NAMES = {"min", "max", "step"};

  private final boolean m_isY2;
  private boolean m_scaleVisible = true;
  private final ThinCheckBox[] m_auto = new ThinCheckBox[NAMES.length];
  private final ThinTextInput[] m_value = new ThinTextInput[NAMES.length];
}
