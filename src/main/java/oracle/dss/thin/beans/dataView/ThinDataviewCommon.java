package oracle.dss.thin.beans.dataView;

import java.util.Locale;

import oracle.dss.dataView.Model;
import oracle.dss.dataView.Titles;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.EventTarget;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * What every thin view (crosstab, table, graph) offers its tools, dialogs and renderers.
 */
public interface ThinDataviewCommon
{
  public String getThinBeanName();

  public String getResourceString(String key);

  public void setLocale(Locale locale);

  public ErrorHandler getErrorHandler();

  public Model getModel();

  public DataSource getDataSource();

  public void setDataSource(DataSource source);

  /** Sends the named event of the view to another bean. */
  public void setEventTarget(String eventName, EventTarget target);

  /** The metadata type of the member labels of the edge (such as "longName"). */
  public String getMemberMetadataLabelType(int edge);

  public String getMemberLabel(DataAccess da, int edge, int layer, int slice)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

  public String getMemberLabel(DataAccess da, int edge, int[] hPos, int memberLayer, int hIndex)
    throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

  public String getLayerLabel(DataAccess da, int edge, int layer)
    throws LayerOutOfRangeException, EdgeOutOfRangeException;

  public boolean isPagingControlVisible();

  public void setPagingControlVisible(boolean visible);

  /** 1 when the page item control goes under the titles, 0 when above them. */
  public int getPagingControlPosition();

  public TokenSubstitution getTokenSubstitution();

  public Titles getDataviewTitle();

  public Titles getDataviewSubtitle();

  public Titles getDataviewFootnote();

  /** The message shown once above the view, or null. */
  public String getInlineMessage();

  /** 0 error, 1 warning, 2 information. */
  public int getInlineMessageType();

  public void setInlineMessage(String message);

  public boolean isPartialRenderEnabled();

  public String[] getPartialTargets();
}
