package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.graph.ThinGraph;

/**
 * The series table's column of each series' marker shape. The graph's series offer no marker shape to
 * read or set, so the column is never shown and the marker type changes it hears change nothing.
 */
public class MarkerShapeProperty extends BaseGraphProperty implements PropertyChangeListener
{
  public MarkerShapeProperty()
  {
    setThinBeanName("ms");
  }

  public boolean isPropertySupported(ThinGraph graph)
  {
    return false;
  }

  protected BaseWebBean createColumnBean(RenderingContext context)
  {
    return new StyledTextBean("OraDataText");
  }

  public void setSeriesRowData(RenderingContext context, HashMap rowData, String formName,
                               UISeries series, int index, int count, String[] partialTargets)
  {
  }

  protected void resetComponent()
  {
  }

  public void propertyChange(PropertyChangeEvent event)
  {
  }
}
