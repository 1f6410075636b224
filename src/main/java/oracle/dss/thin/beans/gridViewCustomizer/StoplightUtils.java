/*
 * Static helpers for the stoplight UI. One builds a 12 by 12 image whose colour comes from an
 * inline background style. The other checks that a user-entered colour parses as a CSS colour,
 * recording an error in the message data when it does not.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.awt.Color;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.style.PropertyParseException;
import oracle.cabo.style.util.CSSUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.data.MessageData;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.ThinBeanUI;

public class StoplightUtils
{
  private static final String IMAGE_SIZE = "12";
  
  /**
   * The image path is added to the image base URI; the visible colour comes from the inline style,
   * not from the image.
   */
  private static final String SWATCH_IMAGE = "bi/t.gif";

  ///
  /// Create the image bean that shows a color swatch.
  ///
  public static ImageBean createSwatchBean( RenderingContext rc, 
                                            String name,
                                            String color,
                                            String tooltips)
  {
    ImageBean image = new ImageBean();
    image.setAttributeValue(UIConstants.ID_ATTR, name);
    image.setAttributeValue(UIConstants.NAME_ATTR, name);
    
    String sPPath = FileUtils.getImageBaseURI(rc);
    StringBuffer sSource = new StringBuffer( sPPath);
    sSource = sSource.append( SWATCH_IMAGE);
    image.setSource(sSource.toString());
    image.setWidth(IMAGE_SIZE);
    image.setHeight(IMAGE_SIZE);
    image.setHAlign("center");
    // Without a colour no inline style is set, so the swatch gets neither a background nor a
    // border.
    if (color != null)
      image.setInlineStyle(getSwatchStyle(color));
    if (tooltips != null)
      image.setShortDesc(tooltips);
    
    return image;
  }
 
  ///
  /// Get the style used to create the color swatches for new formats.
  ///
  public static CSSStyle getSwatchStyle(String hexcolor)
  {
    CSSStyle cssStyle = new CSSStyle();
    // A null or empty colour leaves out the background, but the border and vertical alignment are
    // still set.
    if(hexcolor != null && hexcolor.length() > 0)
    {
      cssStyle.setProperty("background-color", hexcolor);
    }
    cssStyle.setProperty("border", "1px solid #000000");
    cssStyle.setProperty("vertical-align", "middle");
    return cssStyle;
  }

  //////////////////////////////////////////////////////////////////////////
  // Stoplight format-related validation code
  //////////////////////////////////////////////////////////////////////////
  
  public static boolean colorValidation( ThinBeanUI bean, 
                                         MessageData messageData,
                                         String color,
                                         String id, 
                                         String type,
                                         String errorDesc)
  {
    // An empty string and the localized "none" text, in either resource form, count as valid
    // without parsing. For example, "#ff0000" returns true, while an unparsable value adds an
    // error under the given id and returns false.
    if (color.length() != 0 && 
        !color.equals(bean.getResourceString("vs_None")) && 
        !color.equals(bean.getResourceString("vs_none"))) {
      Color cColor = null;
      try
      {
        // The parsed colour is not used; only whether parsing succeeds matters.
        cColor = CSSUtils.parseColor(color);
        return true;
      }
      catch(PropertyParseException pe)
      {
        messageData.addError( id, bean.getResourceString(errorDesc),
                              null, bean.getResourceString(type), null);
        return false;
      }
    }
    else {
      return true;
    }
  }
}
