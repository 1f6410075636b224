package oracle.dss.thin.beans;

import oracle.cabo.ui.RenderingContext;

/**
 * Where the pages find the thin beans' files.
 */
public final class FileUtils
{
  /**
   * The rendering context property (namespace null) the host sets to the URI of the image
   * folder; "images/" (beside the page) when unset.
   */
  public static final String IMAGE_BASE_PROPERTY = "imageBase";

  private FileUtils()
  {
  }

  /** The URI of the image folder, ending with "/", so that "bi/t.gif" can be appended. */
  public static String getImageBaseURI(RenderingContext context)
  {
    Object base = context.getProperty(null, IMAGE_BASE_PROPERTY);
    String uri = base == null ? "images/" : base.toString();
    return uri.endsWith("/") ? uri : uri + '/';
  }
}
