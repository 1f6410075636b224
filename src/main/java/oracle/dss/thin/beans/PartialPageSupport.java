package oracle.dss.thin.beans;

/**
 * A bean that can be rendered again alone (partial page rendering), with the ids of the other
 * parts of the page that are rendered again with it.
 */
public interface PartialPageSupport
{
  public boolean isPartialRenderEnabled();

  public void setPartialRenderEnabled(boolean enabled);

  public String[] getPartialTargets();

  public void setPartialTargets(String[] partialTargets);
}
