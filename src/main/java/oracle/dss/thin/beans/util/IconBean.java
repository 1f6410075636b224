package oracle.dss.thin.beans.util;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.ImageBean;
import oracle.dss.thin.beans.FileUtils;

/**
 * The image of a named icon (error, warning, info...) of the page's image folder.
 */
public class IconBean extends ImageBean
{
  /** The icon "name.gif" of the image folder; the namespace names the icon set and is not needed. */
  public static IconBean getIconBean(RenderingContext context, String namespace, String name)
  {
    IconBean icon = new IconBean();
    icon.setSource(FileUtils.getImageBaseURI(context) + name + ".gif");
    return icon;
  }
}
