package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * The default styles a style sheet gives the parts of a view, by part id.
 */
public interface CSSStyleDefaults
{
  /** The ids of the parts the style sheet styles. */
  public int[] getComponentIDs();

  /** The style of the part, or null. */
  public ViewStyle getCSSDefaults(int componentID);
}
