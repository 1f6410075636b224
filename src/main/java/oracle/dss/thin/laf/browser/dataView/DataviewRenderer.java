package oracle.dss.thin.laf.browser.dataView;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.SwingConstants;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.style.Style;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.dataView.BaseTitleAttributes;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.util.IconBean;
import oracle.dss.util.PresUtils;

/**
 * Provides several static utility methods to generate common UI controls
 * for renderers of Thin Dataview package Beans.
 **/
public class DataviewRenderer
{
  /**
   * Value skipped by mergeInlineStyles when ignoreNone is true.
   */
  public static final String NONE_PROP_VALUE = "none";

  /**
   * Generate the inline style for the table or cell given a ViewStyle
   * @param context UIX RenderingContext
   * @param vs ViewStyle
   * @param bVirtualFontsEnabled boolean indicating if font substitution
   *                             should occur.
   * @param defaultFontFamily String fontfamily to append to substituted fonts.
   * @param bPrintableBordersEnabled boolean indicating if a solid black
   *                                 border should be added.
   * @param suppressFontName boolean indicating if fontname style attribute
   *                         should be output.
   *
   * @return CSSStyle A cascading style sheet for use in the HTML.
   */
  public static CSSStyle generateInlineStyle(
    RenderingContext context,
    ViewStyle vs,
    boolean bVirtualFontsEnabled,
    String defaultFontFamily,
    boolean bPrintableBordersEnabled,
    boolean suppressFontName)
  {
    CSSStyle inlineStyle = null;
    // Netscape gets only cell styles here, without text styles. Other browsers get both text and
    // cell styles.
    if (CaboUtils.isNetscape(context))
    {
      inlineStyle = _generateInlineStyle(context, vs, false, true, bVirtualFontsEnabled, defaultFontFamily,
                                         suppressFontName);
    }
    else
    {
      inlineStyle = _generateInlineStyle(context, vs, true, true, bVirtualFontsEnabled, defaultFontFamily,
                                         suppressFontName);
    }

    // A new style is created when none was generated, so the printable border is output even with
    // no other property.
    if (bPrintableBordersEnabled)
    {
      if (inlineStyle == null)
      {
        inlineStyle = new CSSStyle();
      }
      inlineStyle.setProperty("border", "1px solid #000000");
    }
    return inlineStyle;
  }

  /**
   *
   * Utility method to create the CSS style element from a given
   * ViewStyle.
   */
  public static CSSStyle _generateInlineStyle(
    RenderingContext context,
    ViewStyle viewStyle,
    boolean includeTextStyles,
    boolean includeCellStyles,
    boolean bVirtualFontsEnabled,
    String defaultFontFamily,
    boolean suppressFontName)
  {
    // Returns null both for a null ViewStyle and when no property ends up written, so callers can
    // omit the style entirely.
    if (viewStyle == null)
      return null;

    boolean styleExists = false;
    CSSStyle style = new CSSStyle();

    if (includeTextStyles)
    {
      if (viewStyle.isFontNameUsed())
      {
        String fontFamily = getFontFamily(viewStyle.getFontName(),
                                          bVirtualFontsEnabled,
                                          defaultFontFamily,
                                          suppressFontName);
        if (fontFamily != null)
        {
          styleExists = true;
          style.setProperty("font-family", fontFamily);
        }
      }

      // For example, a size of 10 gives "10pt".
      if (viewStyle.isFontSizeUsed())
      {
        int size = viewStyle.getFontSize();
        // Treat 0 as default.
        if (size > 0)
        {
          styleExists = true;
          style.setProperty(
            "font-size",
            Integer.toString(viewStyle.getFontSize()).concat("pt"));
        }
      }

      // A false italic flag still writes "normal", which cancels an inherited italic. Bold below
      // works the same way.
      if (viewStyle.isFontItalicUsed())
      {
        styleExists = true;
        if (viewStyle.isFontItalic())
        {
          style.setProperty("font-style", "italic");
        }
        else
        {
          style.setProperty("font-style", "normal");
        }
      }

      if (viewStyle.isFontBoldUsed())
      {
        styleExists = true;
        if (viewStyle.isFontBold())
        {
          style.setProperty("font-weight", "bold");
        }
        else
        {
          style.setProperty("font-weight", "normal");
        }
      }

      // Both set gives the combined value. Flags whose value is false write nothing and leave
      // styleExists unchanged, unlike italic and bold.
      if (viewStyle.isUnderlineUsed() || viewStyle.isStrikeThroughUsed())
      {
        boolean underline = false;
        boolean strikethrough = false;

        if (viewStyle.isUnderlineUsed() && viewStyle.isUnderline())
        {
          underline = true;
        }

        if (viewStyle.isStrikeThroughUsed() && viewStyle.isStrikeThrough())
        {
          strikethrough = true;
        }

        if (underline && strikethrough)
        {
          styleExists = true;
          style.setProperty("text-decoration", "underline line-through");
        }
        else if (underline)
        {
          styleExists = true;
          style.setProperty("text-decoration", "underline");
        }
        else if (strikethrough)
        {
          styleExists = true;
          style.setProperty("text-decoration", "line-through");
        }
      }

      if (viewStyle.isHorizontalAlignmentUsed())
      {
        // Unmapped alignments give null and write nothing.
        String align = getHorizontalAlign(context,
                                          viewStyle.getHorizontalAlignment());
        if (align != null)
        {
          styleExists = true;
          style.setProperty("text-align", align);
        }
      }

      if (viewStyle.isForegroundUsed())
      {
        Color color = viewStyle.getForeground();
        if (color != null)
        {
          styleExists = true;
          style.setProperty("color", CaboUtils.getColorValue(color));
        }
      }
    }

    if (includeCellStyles)
    {
      if (viewStyle.isBackgroundUsed())
      {
        Color color = viewStyle.getBackground();
        if (color != null)
        {
          styleExists = true;
          style.setProperty("background-color", CaboUtils.getColorValue(color));
        }
      }

      if (viewStyle.isVerticalAlignmentUsed())
      {
        // Code 1 gives top, 0 middle and 3 bottom. Any other value writes nothing and leaves
        // styleExists unchanged.
        switch (viewStyle.getVerticalAlignment())
        {
        case 1:
          styleExists = true;
          style.setProperty("vertical-align", "top");
          break;
        case 0:
          styleExists = true;
          style.setProperty("vertical-align", "middle");
          break;
        case 3:
          styleExists = true;
          style.setProperty("vertical-align", "bottom");
          break;
        default:
          break;
        }
      }
    }
    if (styleExists)
      return style;
    else
      return null;
  }

  /**
   * @param context UIX RenderingContext.
   * @param vs ViewStyle.
   * @param bVirtualFontsEnabled boolean indicating if HTML font substitution
   *                             should be applied.
   * @param defaultFontFamily String default font to append.
   * @param suppressFontName boolean indicating whether or not font names
   *                         should be included in the style.
   * @return CSSStyle for use with Cosmetic Beans
   */
  public static CSSStyle generateTextStyle(
    RenderingContext context,
    ViewStyle vs,
    boolean bVirtualFontsEnabled,
    String defaultFontFamily,
    boolean suppressFontName)
  {
    // This mirrors generateInlineStyle, which puts text styles into the cell style only for
    // non-Netscape browsers. Here Netscape gets text styles and the others get only vertical
    // alignment.
    if (CaboUtils.isNetscape(context))
    {
      return generateNetscapeTextStyle(context, vs, bVirtualFontsEnabled,
                                       defaultFontFamily, suppressFontName);
    }
    else
    {
      return generateIETextStyle(vs);
    }
  }

  /**
   * Generate the text style information required for Netscape
   *
   * @param context UIX RenderingContext.
   * @param vs ViewStyle.
   * @param bVirtualFontsEnabled boolean indicating if HTML font substitution
   *                             should be applied.
   * @param defaultFontFamily String default font to append.
   * @param suppressFontName boolean indicating whether or not font names
   *                         should be included in the style.
   * @return CSSStyle for use with Cosmetic Beans
   */
  public static CSSStyle generateNetscapeTextStyle(
    RenderingContext context,
    ViewStyle vs,
    boolean bVirtualFontsEnabled,
    String defaultFontFamily,
    boolean suppressFontName)
  {
    return  _generateInlineStyle(context, vs, true, false, bVirtualFontsEnabled, defaultFontFamily,
                                 suppressFontName);
  }

  /**
   * Generate the text style information required for IE
   *
   * @param vs ViewStyle.
   * @return CSSStyle for use with Cosmetic Beans
   */
  public static CSSStyle generateIETextStyle(ViewStyle vs)
  {
    if (vs == null)
      return null;

    CSSStyle style = null;

    // Returns null unless vertical alignment is flagged. An unmapped value returns an empty
    // CSSStyle rather than null.
    if (vs.isVerticalAlignmentUsed())
    {
      style = new CSSStyle();
      switch (vs.getVerticalAlignment())
      {
      case 1:
        style.setProperty("vertical-align", "top");
        break;
      case 0:
        style.setProperty("vertical-align", "middle");
        break;
      case 3:
        style.setProperty("vertical-align", "bottom");
        break;
      default:
        break;
      }
    }

    return style;
  }

  /**
   * Create a new style equal to all of the styles in [def] overridden with
   * all of the style values in [style].
   */
  public static CSSStyle mergeInlineStyles(Style style, Style def)
  {
    return mergeInlineStyles(style, def, false);
  }

  /**
   * Create a new style equal to all of the styles in [def] overridden with
   * all of the style values in [style].
   * If [ignoreNone] is true skip all style properties whose value is "none".
   */
  public static CSSStyle mergeInlineStyles(Style style, Style def, boolean ignoreNone)
  {
    boolean styleExists = false;

    // A null or property-less style gives null even when def has properties. Otherwise the result
    // is a new object and def is left unchanged.
    if (style == null)
      return null;

    Enumeration propertyNames = style.getPropertyNames();

    if (!propertyNames.hasMoreElements()) // Can't create new style w/o a prop
      return null;

    CSSStyle _style = copyStyle(def);
    String prop, value;

    while (propertyNames.hasMoreElements())
    {
      prop = (String) propertyNames.nextElement();
      value = style.getProperty(prop);
      // Skipping "none" keeps def's value for that property instead of overriding it.
      if (ignoreNone && NONE_PROP_VALUE.equals(value))
        continue;
      _style.setProperty(prop, value);
    }

    return _style;
  }

  /**
   * Generate a new CSSStyle object exactly like [style]
   */
  public static CSSStyle copyStyle(Style style)
  {
    // Properties are copied one by one into a new CSSStyle, so later edits to the copy do not
    // touch the source.
    CSSStyle _style = new CSSStyle();
    Enumeration propertyNames = style.getPropertyNames();
    String prop;
    while (propertyNames.hasMoreElements())
    {
      prop = (String) propertyNames.nextElement();
      _style.setProperty(prop, style.getProperty(prop));
    }

    return _style;
  }

  /**
   * Attempts to map the given font to an HTML Font
   *
   * @param fontName java.awt.Font name.
   * @param bVirtualFontsEnabled boolean indicating if HTML font substitution
   *                             should be applied.
   * @param defaultFontFamily String default font to append.
   * @param suppressFontName boolean indicating whether or not font names
   *                         should be included in the style.
   * @return String HTML Font Family definition.
   */
  public static String getFontFamily(String fontName,
                                     boolean bVirtualFontsEnabled,
                                     String defaultFontFamily,
                                     boolean suppressFontName)
  {
    // Returning null makes callers omit font-family altogether.
    if (suppressFontName)
    {
      return null;
    }

    String fontFamily = mapJavaFontToHTMLFont(fontName,
                                              bVirtualFontsEnabled);
    // The default family is appended only when a mapped family exists and the default is
    // non-empty. For example, "Arial" with "sans-serif" gives "Arial,sans-serif".
    if (fontFamily != null &&
        defaultFontFamily != null &&
        defaultFontFamily.length() != 0)
    {
      fontFamily = fontFamily.concat(",").concat(defaultFontFamily);
    }

    return fontFamily;
  }

  public static String mapJavaFontToHTMLFont(String fontName,
                                             boolean bVirtualFontsEnabled)
  {
    return PresUtils.mapJavaFontToHTMLFont(fontName, bVirtualFontsEnabled);
  }


  /**
   * Wraps a BaseTitleAttributes with StyledText Component to add the
   * text to the page.  Calling method should insure that the
   * attributes are actually displayable.
   *
   * @param title  The BaseTitleAttributes defining the text to add.
   * @param bVirtualFontsEnabled boolean indicating if HTML font substitution
   *                             should be applied.
   * @param defaultFontFamily String default font to append.
   * @param suppressFontName boolean indicating whether or not font names
   *                         should be included in the style.
   * @return UINode component for adding to the page.
   */
  public static StyledTextBean getTitleText(BaseTitleAttributes title,
                                            boolean bVirtualFontsEnabled,
                                            String defaultFontFamily,
                                            boolean suppressFontName)
  {
    StyledTextBean text = new StyledTextBean();
    text.setText(title.getText());

    CSSStyle style = new CSSStyle();
    // The title's font is dereferenced unconditionally, so the title must carry a font. Font size
    // is always written; italic, bold and underline are written only when true.
    Font f = title.getFont();
    String fontFamily = getFontFamily(f.getName(), bVirtualFontsEnabled,
                                      defaultFontFamily, suppressFontName);
    if (fontFamily != null)
    {
      style.setProperty("font-family", fontFamily);
    }
    style.setProperty("font-size",
                      Integer.toString(f.getSize()).concat("pt"));

    if (f.isItalic())
    {
      style.setProperty("font-style", "italic");
    }

    if (f.isBold())
    {
      style.setProperty("font-weight", "bold");
    }

    if (title.isUnderline())
    {
      style.setProperty("text-decoration", "underline");
    }

    if (title.isForegroundUsed())
    {
      Color color = title.getForeground();
      if (color != null)
      {
        style.setProperty("color", CaboUtils.getColorValue(color));
      }
    }
    text.setInlineStyle(style);

    return text;
  }


  /**
   *  Wraps a BaseTitleAttributes with StyledText Component and then
   *  with a table to add the formatted text to the page.
   *  Also applies the alignment and background preferences of
   *  the BaseTitleAttributes to the table.
   *
   * @param context UIX RenderingContext.
   * @param title  The BaseTitleAttributes defining the text to add.
   * @param bVirtualFontsEnabled boolean indicating if HTML font substitution
   *                             should be applied.
   * @param defaultFontFamily String default font to append.
   * @param width Table width.
   * @param suppressFontName boolean indicating whether or not font names
   *                         should be included in the style.
   * @return Table wrapped title.
   */
  public static TableLayoutBean getTitleTable(RenderingContext context,
                                              BaseTitleAttributes title,
                                              boolean bVirtualFontsEnabled,
                                              String defaultFontFamily,
                                              String width,
                                              boolean suppressFontName)
  {
    TableLayoutBean table = null;
    // An invisible title gives null rather than an empty table.
    if (title.isVisible())
    {
      table = new TableLayoutBean();
      RowLayoutBean row = new RowLayoutBean();
      table.addIndexedChild(row);
      CellFormatBean cell = new CellFormatBean();
      row.addIndexedChild(cell);
      cell.addIndexedChild(getTitleText(title, bVirtualFontsEnabled,
                                        defaultFontFamily, suppressFontName));
      // Set background color
      if (title.isBackgroundUsed())
      {
        Color color = title.getBackground();
        if (color != null)
        {
          CSSStyle style = new CSSStyle();
          style.setProperty("background-color", CaboUtils.getColorValue(color));
          cell.setInlineStyle(style);
        }
      }
      // Set Alignment
      String align = getHorizontalAlign(context,
                                        title.getHorizontalAlignment());
      if (align != null)
      {
        cell.setHAlign(align);
      }
      // Set width
      table.setWidth(width);
    }
    return table;
  }

  /**
   * Maps the given Swing alignment to the appropriate HTML alignment
   * taking into account the reading direction
   * @param context UIX RenderingContext
   * @param swingAlignment Swing alignment (SwingConstants)
   * @return the HTML alignment
   */
  public static String getHorizontalAlign(RenderingContext context,
                                          int swingAlignment)
  {
    String align = null;
    switch (swingAlignment)
    {
    case SwingConstants.LEADING:
      // LEADING resolves by reading direction: 1 gives left, any other value gives right. TRAILING
      // resolves to the opposite side, and unknown values give null.
      if (context.getLocaleContext().getReadingDirection() == 1)
      {
        align = "left";
      }
      else
      {
        align = "right";
      }
      break;
    case SwingConstants.TRAILING:
      if (context.getLocaleContext().getReadingDirection() == 1)
      {
        align = "right";
      }
      else
      {
        align = "left";
      }
      break;
    case SwingConstants.LEFT:
      align = "left";
      break;
    case SwingConstants.RIGHT:
      align = "right";
      break;
    case SwingConstants.CENTER:
      align = "center";
      break;
    default:
      break;
    }
    return align;
  }


  /**
   * Utility method that organizes several top UINodes dependent on a specific
   * layout orientation.
   */
  public static void layoutTopViewControls(
    ThinDataviewCommon view,
    MutableUINode layout,
    UINode title,
    UINode subtitle,
    UINode inlineMessage,
    UINode pagingControl)
  {
    // Position 1 puts title and subtitle first, then message and paging control. Any other value
    // puts message and paging above the titles. One separator follows the title block only if a
    // title or subtitle exists; message and paging each get their own.
    if (view.getPagingControlPosition() == 1)
    {
      if (title != null)
        layoutUINode(layout, title);
      if (subtitle != null)
        layoutUINode(layout, subtitle);
      if (title != null || subtitle != null)
        layoutClearSeparator(layout, 5);
      if (inlineMessage != null)
      {
        layoutUINode(layout, inlineMessage);
        layoutClearSeparator(layout, 5);
      }
      if (pagingControl != null)
      {
        layoutUINode(layout, pagingControl);
        layoutClearSeparator(layout, 5);
      }
    }
    else
    {
      if (inlineMessage != null)
      {
        layoutUINode(layout, inlineMessage);
        layoutClearSeparator(layout, 5);
      }
      if (pagingControl != null)
      {
        layoutUINode(layout, pagingControl);
        layoutClearSeparator(layout, 5);
      }
      if (title != null)
        layoutUINode(layout, title);
      if (subtitle != null)
        layoutUINode(layout, subtitle);
      if (title != null || subtitle != null)
        layoutClearSeparator(layout, 5);
    }
  }

  /**
   * Utility method to layout an IndexedChild UINode.  This method is
   * mainly used to provide a simple, centralized layout mechanism.
   */
  public static void layoutUINode(MutableUINode layout, UINode node)
  {
    layout.addIndexedChild(node);
  }

  /**
   * Utility method to layout a UINode in its own row of a table
   */
  public static void layoutUINode(TableLayoutBean table, UINode node)
  {
    layoutUINode(table, node, null);
  }

  /**
   * Utility method to layout a UINode in its own row of a table
   */
  public static void layoutUINode(TableLayoutBean table, UINode node,
                                  String align)
  {
    // A null node adds nothing, not even an empty row.
    if (node != null)
    {
      RowLayoutBean row = new RowLayoutBean();
      if (align != null)
      {
        row.setHAlign(align);
      }
      CellFormatBean cell =
        DataviewRenderer.createCellFormatBean(1, 1);
      cell.setHeaders("");
      cell.addIndexedChild(node);
      row.addIndexedChild(cell);
      table.addIndexedChild(row);
    }
  }

  /**
   * Render a vertical spacer with a height of [height]
   */
  public static void layoutClearSeparator(MutableUINode layout,
                                          int height)
  {
    // The spacer sits in a one-row table that is added as a single child of the layout.
    SpacerBean spacer = new SpacerBean();
    spacer.setHeight(height);

    TableLayoutBean table = new TableLayoutBean();
    RowLayoutBean row = new RowLayoutBean();
    table.addIndexedChild(row);
    row.addIndexedChild(spacer);
    layout.addIndexedChild(table);
  }

  /**
   * Render a vertical spacer with a height of [height]
   */
  public static void layoutClearSeparator(TableLayoutBean table,
                                          int height)
  {
    RowLayoutBean row = new RowLayoutBean();
    CellFormatBean cell = DataviewRenderer.createCellFormatBean(1, 1);
    cell.setHeaders("");
    cell.addIndexedChild(new SpacerBean(1, height));
    row.addIndexedChild(cell);
    table.addIndexedChild(row);
  }

  /**
   * Create a cell format bean with a given row and col span.  Won't set
   * the spans if they equal 1.
   * @param colSpan The desired column span
   * @param rowSpan The desired row span
   */
  public static CellFormatBean createCellFormatBean(int colSpan, int rowSpan)
  {
    CellFormatBean cell = new CellFormatBean();
    // Spans of 1 or less are not set, leaving the bean's default.
    if (rowSpan > 1)
    {
      cell.setRowSpan(rowSpan);
    }
    if (colSpan > 1)
    {
      cell.setColumnSpan(colSpan);
    }
    return cell;
  }

  /**
   * Method to get the inline message as a UINode.  This call will
   * null out the inline message to keep from getting rendered twice
   * in the case of scrollable.
   * @param context UIX RenderingContext.
   * @param view Dataview.
   */
  public static MutableUINode getInlineMessage(RenderingContext context,
                                               ThinDataviewCommon view)
  {
    String inlineMessage = view.getInlineMessage();
    if (inlineMessage != null)
    {
      IconBean icon = null;
      String style = null;
      // Type 0 uses the error icon and error text style. Type 1 uses the warning icon with the
      // info text style, and type 2 the info icon.
      if (view.getInlineMessageType() == 0)
      {
        icon = IconBean.getIconBean(context, "http://xmlns.oracle.com/uix/ui",
                                    "error");
        style = "OraInlineErrorText";
      }
      else if (view.getInlineMessageType() == 1)
      {
        icon = IconBean.getIconBean(context, "http://xmlns.oracle.com/uix/ui",
                                    "warning");
        style = "OraInlineInfoText";
      }
      else if (view.getInlineMessageType() == 2)
      {
        icon = IconBean.getIconBean(context, "http://xmlns.oracle.com/uix/ui",
                                    "info");
        style = "OraInlineInfoText";
      }

      TableLayoutBean table = new TableLayoutBean();
      RowLayoutBean row = new RowLayoutBean();
      table.addIndexedChild(row);

      // The message also becomes the icon's short description, so the icon carries the text too.
      icon.setAttributeValue(UIConstants.SHORT_DESC_ATTR, inlineMessage);
      row.addIndexedChild(icon);
      row.addIndexedChild(new SpacerBean(5, 1));
      row.addIndexedChild(new StyledTextBean(inlineMessage, style));
      // Cleared only after the table is built, so a second call returns null.
      view.setInlineMessage(null);

      return table;
    }

    return null;
  }

  /**
   * Generate the targets for this page
   * @param context RenderingContext
   * @param dataView The dataview.
   */
  public static String[] getPartialTargets(
    RenderingContext context,
    ThinDataviewCommon dataView)
  {
    String[] partialTargets = null;

    // Null unless partial page rendering is both supported by the client and enabled on the view.
    if ( CaboUtils.supportsPartialPage(context) && dataView.isPartialRenderEnabled())
    {
      String[] extraPartialTargets = dataView.getPartialTargets();
      if ( extraPartialTargets == null )
      {
        partialTargets = new String[1];
        partialTargets[0] = dataView.getThinBeanName();
      }
      else
      {
        // The bean's own name always goes last. For example, extras {"a","b"} give {"a","b",name}.
        partialTargets = new String[extraPartialTargets.length + 1];
        for ( int i=0; i<extraPartialTargets.length;i++)
        {
          partialTargets[i] = extraPartialTargets[i];
        }

        partialTargets[partialTargets.length-1] = dataView.getThinBeanName();
      }
    }

    return partialTargets;
  }

}
