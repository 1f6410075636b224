package oracle.dss.thin.beans.dataView;

import oracle.dss.dataView.Model;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataException;

/**
 * The controller of a thin view: it turns the events the view receives into changes of its data
 * layout.
 * <ul>
 * <li>"bi_rotate" and "bi_layout" pivot: parameters bi_fromEdge, bi_toEdge, bi_fromLayer,
 * bi_toLayer and bi_pivotType (the DataDirector.pivot flags); "bi_layout" gives them with the
 * event origin (bi_cPath) in front of each name.</li>
 * <li>"bi_page" shows other page items: parameter "bi_" + view name + "_pi" + layer holds the
 * member (its index among its siblings) of that layer of the page edge.</li>
 * <li>"bi_drill" drills the member bi_edge, bi_layer, bi_slice along the path bi_drillPath.</li>
 * </ul>
 */
public class ControllerAdapter implements Controller
{
  public ControllerAdapter(ThinDataviewCommon view)
  {
    m_view = view;
  }

  public int handleEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    if ("bi_rotate".equals(event) || "bi_layout".equals(event))
      return handleRotateEvent(provider);
    if ("bi_page".equals(event))
      return handlePageChangeEvent(provider);
    if ("bi_drill".equals(event))
      return handleDrillEvent(provider);
    return 1;
  }

  /** Pivots as the request says: 0 when done or refused by the director, 1 without a pivot. */
  protected int handleRotateEvent(QueryParameterProvider provider) throws ThinException
  {
    Model model = m_view.getModel();
    try
    {
      int[] pivot = processPivotParameters(provider, null, model.getDataAccess(), false,
                                           "bi_layout".equals(provider.getQueryParameter("event")));
      DataDirector director = model.getDataDirector();
      if (pivot == null || director == null)
        return 1;
      if (director.pivotOK(pivot[0], pivot[1], pivot[2], pivot[3], pivot[4]))
        director.pivot(pivot[0], pivot[1], pivot[2], pivot[3], pivot[4]);
      return 0;
    }
    catch (DataException e)
    {
      m_view.getErrorHandler().log(e.getMessage(), getClass().getName(), "handleRotateEvent");
      return 1;
    }
  }

  /**
   * The pivot the request gives, as {fromEdge, toEdge, fromLayer, toLayer, pivotType}, or null
   * when it gives none. With layerNames true the layers are given by their dimension names
   * (layer metadata "dimName" of the data access).
   */
  public static int[] processPivotParameters(QueryParameterProvider provider, Object unused,
                                             DataAccess access, boolean layerNames,
                                             boolean addPrefix) throws DataException
  {
    String prefix = "";
    if (addPrefix && BaseThinBeanUI.getEventOrigin(provider) != null)
      prefix = BaseThinBeanUI.getEventOrigin(provider);
    String[] names = {"bi_fromEdge", "bi_toEdge", "bi_fromLayer", "bi_toLayer", "bi_pivotType"};
    String[] values = new String[names.length];
    for (int i = 0; i < names.length; i++)
    {
      values[i] = provider.getQueryParameter(prefix + names[i]);
      if (values[i] == null)
        return null;
    }
    int[] pivot = new int[names.length];
    try
    {
      pivot[0] = Integer.parseInt(values[0]);
      pivot[1] = Integer.parseInt(values[1]);
      pivot[2] = layerNames ? _findLayer(access, pivot[0], values[2]) : Integer.parseInt(values[2]);
      pivot[3] = layerNames ? _findLayer(access, pivot[1], values[3]) : Integer.parseInt(values[3]);
      pivot[4] = Integer.parseInt(values[4]);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
    return pivot;
  }

  private static int _findLayer(DataAccess access, int edge, String dimension) throws DataException
  {
    for (int layer = 0; layer < access.getLayerCount(edge); layer++)
    {
      if (dimension.equals(access.getLayerMetadata(edge, layer, "dimName")))
        return layer;
    }
    return access.getLayerCount(edge);
  }

  /** Shows the page items the request chooses: 0 when the page edge changed, 1 when none was chosen. */
  public int handlePageChangeEvent(QueryParameterProvider provider) throws ThinException
  {
    Model model = m_view.getModel();
    DataAccess access = model.getDataAccess();
    DataDirector director = model.getDataDirector();
    if (access == null || director == null)
      return 1;
    try
    {
      int[] hPos = access.getEdgeCurrentHPos(2).clone();
      int maxLayer = -1;
      for (int layer = 0; layer < hPos.length; layer++)
      {
        String member = provider.getQueryParameter("bi_" + m_view.getThinBeanName() + "_pi" + layer);
        if (member != null)
        {
          hPos[layer] = Integer.parseInt(member);
          maxLayer = layer;
        }
      }
      if (maxLayer < 0)
        return 1;
      director.changeEdgeCurrentHPos(2, hPos, maxLayer);
      return 0;
    }
    catch (DataException | NumberFormatException e)
    {
      throw new ThinException("19008", m_view.getResourceString("19008"), e);
    }
  }

  /** Drills a header member when the director can: 0 when drilled, 1 when not. */
  protected int handleDrillEvent(QueryParameterProvider provider) throws ThinException
  {
    DataDirector director = m_view.getModel().getDataDirector();
    if (!(director instanceof DataDirector2))
      return 1;
    try
    {
      int edge = Integer.parseInt(provider.getQueryParameter("bi_edge"));
      int layer = Integer.parseInt(provider.getQueryParameter("bi_layer"));
      int slice = Integer.parseInt(provider.getQueryParameter("bi_slice"));
      String path = provider.getQueryParameter("bi_drillPath");
      DataDirector2 director2 = (DataDirector2)director;
      if (!director2.drillOK(edge, layer, slice, path, null, 0))
        return 1;
      director2.drill(edge, layer, slice, path, null, 0);
      return 0;
    }
    catch (DataException | NumberFormatException e)
    {
      throw new ThinException("19001", m_view.getResourceString("19001"), e);
    }
  }

  protected ThinDataviewCommon m_view;
}
