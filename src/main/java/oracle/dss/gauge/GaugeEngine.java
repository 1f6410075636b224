package oracle.dss.gauge;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The GaugeEngine class provides you with the tools
 * to create a variety of gauges.<br>
 * Look at the Gauge Properties chapter in the User's
 * Guide and Reference to learn more about all the tags
 * used to construct a gauge.
 */
public class GaugeEngine
{

  /**
   *  You need to pass in the graphics buffer and
   *  the gauge object, then call renderGauge to
   *  have the GaugeEngine do the gauge rendering.<br>
   *  @param g The destination graphic context.
   *  @param gauge The gauge configuration to render into the buffer.
   *  @exception MetricOutOfBoundsException thrown if there is a conflict
   *  between the gauge's metric and MinValue and MaxValue tag values.
   */
  public boolean renderGauge(Graphics2D g, Map gauge) 
    throws MetricOutOfBoundsException, MetricUnavailableException
  {
    // Without a "Locale" entry the bundle is loaded for the JVM default locale.
    Locale locale = (Locale)gauge.get("Locale");
    ResourceBundle bundle = null;
	try 
	{
		if (locale != null) 
		{
			bundle = ResourceBundle.getBundle("oracle.dss.gauge.resource.GaugeBundle",locale);
		} 
		else 
		{
			bundle = ResourceBundle.getBundle("oracle.dss.gauge.resource.GaugeBundle");
		}
    } 
	catch(MissingResourceException mre)
	{
		// A missing bundle is tolerated here, so rendering continues with a null bundle.
		bundle = null;
	}

    boolean metricAvailable = true;
    if (gauge.get("Metric") == null)
      metricAvailable = false;

    // MinValue, MaxValue and Metric must be Double values when present, or the casts throw
    // ClassCastException.
    Double minValue = (Double)gauge.get("MinValue");
    Double maxValue = (Double)gauge.get("MaxValue");

    // A missing metric is allowed; only a present one is range-checked
    if (metricAvailable) 
    {
      double metric = ((Double)gauge.get("Metric")).doubleValue();
      // Each bound is checked only when present. A metric equal to MinValue or MaxValue passes.
      if (minValue != null) 
      {
        if (metric < minValue.doubleValue()) 
        {
          throw new oracle.dss.gauge.MetricOutOfBoundsException(bundle != null ? bundle.getString("Metric smaller") : "Metric smaller"); 
        }
      }
      if (maxValue != null) 
      {
        if (metric > maxValue.doubleValue()) 
        {
          throw new oracle.dss.gauge.MetricOutOfBoundsException(bundle != null ? bundle.getString("Metric greater") : "Metric greater"); 
        }
      }
    }

    // These hints stay set on the caller's Graphics2D after this returns. Shapes are antialiased
    // and text is not.
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
		             RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    // One renderer is created on first use and then reused by later render, size and reset calls.
    if (m_renderer == null)
       m_renderer = new GaugeRenderer();
    return m_renderer.renderGauge(g, gauge, bundle);
  }


  public Dimension calcGaugeSize(Dimension initialOffscreenSize, Map gauges[] )
  {
     if (m_renderer == null)
        m_renderer = new GaugeRenderer();
     return m_renderer.calcGaugeSize(initialOffscreenSize, gauges);
  }


  public Dimension calcGaugeSize(Dimension initialOffscreenSize, Map gauge )
  {
     // The single gauge is wrapped in a one-element array so both overloads share one sizing path.
     Map gauges[] = new Map[1];
     gauges[0] = gauge;
     return calcGaugeSize(initialOffscreenSize, gauges);
  }
  
  public void reset()
  {
      // Before the first render or size call there is no renderer, so reset does nothing.
      if (m_renderer != null)
          m_renderer.reset();
  }
  

  private GaugeRenderer m_renderer = null;
}
