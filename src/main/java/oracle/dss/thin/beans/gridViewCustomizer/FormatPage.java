package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.BIMessageData;

/**
 * A page of the format customizer: it shares the customizer's context and shows as a bread crumb
 * link back to itself.
 */
public interface FormatPage
{
  public void setFormatCustomizerContext(FormatCustomizerContext context);

  public String getTitle();

  public String getDescription();

  public void populateMessageData(RenderingContext context, BIMessageData data);

  /** The text of the page's bread crumb. */
  public String getLinkTitle();

  /** The href of the page's bread crumb, which posts the event bi_crumb to the page. */
  public String getLinkDestination(RenderingContext context, String formName);
}
