/*
 * Builds and fills the attribute column of a format list, where each row's cell shows either a
 * localized text summary of a format's font and number settings or three stoplight color swatches.
 * getColumnBean creates one ColumnBean whose single child is a SwitcherBean, with each child bound
 * by key to values in a row's DictionaryData. For each row, setRowData writes those values: the
 * switch child name, text, styles and colors. The shared AttributeColumnRenderer then merges the
 * row's extra cell style into the table cell's inline style. Labels come from a client resource
 * bundle that setLocale reloads.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.laf.base.xhtml.ColumnRenderer;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataView.CellBorderBean;
import oracle.dss.thin.laf.browser.dataView.DataviewRenderer;

/**
 *  FormatAttribute provides the attribute column of a format list, showing a
 *  styled description of the attributes of each format, or the stoplight colors
 *  for stoplight formats.
 */
public class FormatAttribute extends BaseFormatSection
  implements ColumnAccess
{
  public FormatAttribute()
  {
    setThinBeanName("fa");
  }

  public UINode getContentUINode(RenderingContext rc)
  {
    return getColumnBean(rc);
  }

  /**
   * The column and its switcher are built once and reused for every row and render, but the header
   * text is set again on each call so it follows the current locale.
   */
  public ColumnBean getColumnBean(RenderingContext rc)
  {
    // Create the data holder for this header list.
    if (m_column == null)
    {
      // The anonymous subclass makes every render of this column use the shared static renderer,
      // so the per-row extra style is appended to the cell's own inline style.
      m_column = new ColumnBean()
      {
        protected Renderer getRenderer(RenderingContext context, UINode dataNode)
        {
          return columnRenderer;
        }
      };
      m_column.setColumnFormat(TableStyle.getTextFormat());
      // Binds the extra style to each row's CELL_KEY value, which setExceptionData fills and
      // AttributeColumnRenderer reads back.
      m_column.setAttributeValue(EXTRASTYLE_ATTR, new DataBoundValue(CELL_KEY));
      m_column.addIndexedChild(createSwitcherBean());
    }
    m_column.setColumnHeader(new TextNode(getResourceString("fm_Attribute")));
    return m_column;
  }

  /**
   * Builds a switcher with a default child and two named children, chosen per row by the row's
   * "switchChild" value; setExceptionData leaves that key unset for non-empty text, which is the
   * case the default child covers.
   */
  private SwitcherBean createSwitcherBean()
  {
    SwitcherBean sb = new SwitcherBean();

    // Default will create a CellBorderBean with a StyledTextBean child bound to an attribute.
    CellBorderBean cb = new CellBorderBean();
    StyledTextBean stb = new StyledTextBean();
    stb.setTextBinding(TEXT_KEY);
    stb.setAttributeValue(UIConstants.INLINE_STYLE_ATTR, new DataBoundValue(STYLE_KEY));
    cb.addIndexedChild(stb);
    cb.setAttributeValue(CellBorderBean.VIEWSTYLE_ATTR, new DataBoundValue(VIEWSTYLE_KEY));
    sb.setDefault(cb);

    // EMPTY will create a CellBorderBean with no text node.
    cb = new CellBorderBean();
    // The empty cell holds a line break instead of text, and still gets the row's ViewStyle.
    cb.addIndexedChild(new HTMLWebBean("br"));
    cb.setAttributeValue(CellBorderBean.VIEWSTYLE_ATTR, new DataBoundValue(VIEWSTYLE_KEY));
    sb.setNamedChild(EMPTY_CHILD_NAME, cb);

    // STOPLIGHT will create a table of CellFormatBeans with the current good, warning, bad colors.

    TableLayoutBean tb = new TableLayoutBean();
    RowLayoutBean rb = new RowLayoutBean();
    tb.setWidth("100%");
    tb.addIndexedChild(rb);
    SpacerBean sp = new SpacerBean(5, 1);
    rb.addIndexedChild(sp);

    CellFormatBean cfb = new CellFormatBean();
    cfb.setAttributeValue(UIConstants.INLINE_STYLE_ATTR, new DataBoundValue("bad"));
    sp = new SpacerBean(5, 10);
    cfb.addIndexedChild(sp);
    rb.addIndexedChild(cfb);

    cfb = new CellFormatBean();
    cfb.setAttributeValue(UIConstants.INLINE_STYLE_ATTR, new DataBoundValue("warning"));
    sp = new SpacerBean(5, 10);
    cfb.addIndexedChild(sp);
    rb.addIndexedChild(cfb);

    cfb = new CellFormatBean();
    cfb.setAttributeValue(UIConstants.INLINE_STYLE_ATTR, new DataBoundValue("good"));
    sp = new SpacerBean(5, 10);
    cfb.addIndexedChild(sp);
    rb.addIndexedChild(cfb);

    sp = new SpacerBean(5, 1);
    rb.addIndexedChild(sp);

    sb.setNamedChild(STOPLIGHT_CHILD_NAME, tb);
    // The child name is read per row from "switchChild", so the row data must use these exact
    // child name constants.
    sb.setChildNameBinding(new DataBoundValue("switchChild"));

    return sb;
  }

  /**
   * Picks the format at selectedIndex, which must be a valid index into fmList, or List.get throws
   * IndexOutOfBoundsException.
   */
  public void setRowData(
    RenderingContext rc,
    DictionaryData rowData,
    String jspName,
    String frameName,
    String imagePath,
    String fmListImage,
    List fmList,
    int selectedIndex,
    int offset2BreakUplink)
  {
    UIFormat uf = (UIFormat)fmList.get(selectedIndex);
    // group 5 is the stoplight format group
    if (uf.getGroup() == 5)
      setStoplightData(rc, rowData, uf);
    else
      setExceptionData(rc, rowData, uf);
  }

  /**
   * Non-empty text fills the default child's text and text style; empty text selects the EMPTY
   * child instead. Both cases also set the cell border's ViewStyle and the column's extra cell
   * style.
   */
  private void setExceptionData(RenderingContext rc, DictionaryData rowData, UIFormat uf)
  {
    ViewStyle vs = uf.getViewStyle();

    String text = getAttributeText(vs, uf.getViewFormat());
    if (text != null && text.length() > 0)
    {
      rowData.put(TEXT_KEY, getAttributeText(vs, uf.getViewFormat()));
      // Passing true asks for the text-only style that goes on the styled text itself; the later
      // call with false gives the cell-level style.
      CSSStyle style = getCellFormatStyle(rc, vs, true);
      if (style != null)
        rowData.put(STYLE_KEY, style);
    }
    else // Empty
    {
      rowData.put("switchChild", EMPTY_CHILD_NAME);
    }

    // A null ViewStyle is replaced by a fresh one so the cell border binding always receives an
    // object.
    if (vs == null)
      rowData.put(VIEWSTYLE_KEY, new ViewStyle());
    else
      rowData.put(VIEWSTYLE_KEY, vs);

    // CELL_KEY is always set, to "" when no cell style is produced, so the renderer then appends
    // an empty part.
    String extra = "";
    CSSStyle style = getCellFormatStyle(rc, vs, false);
    if (style != null)
      extra = style.toInlineString();
    rowData.put(CELL_KEY, extra);
  }

  /**
   * Each stoplight color from the grid view becomes a CSSStyle with only BACKGROUND-COLOR set,
   * stored under the key its swatch is bound to.
   */
  private void setStoplightData(RenderingContext rc, DictionaryData rowData, UIFormat uf)
  {
    rowData.put("switchChild", STOPLIGHT_CHILD_NAME);

    CSSStyle style = new CSSStyle();
    style.setProperty("BACKGROUND-COLOR", getGridView().getBadColor());
    rowData.put("bad", style);

    style = new CSSStyle();
    style.setProperty("BACKGROUND-COLOR", getGridView().getWarningColor());
    rowData.put("warning", style);

    style = new CSSStyle();
    style.setProperty("BACKGROUND-COLOR", getGridView().getGoodColor());
    rowData.put("good", style);
  }

  /**
   * Joins the used font settings with SEPARATOR, each followed by it, then adds a number sample
   * without one. For a used font name "Arial", size 10 and bold on, the buffer is "Arial, 10" + pt
   * + ", " + Bold + ", ", and the trailing ", " is trimmed.
   */
  public String getAttributeText(ViewStyle vs, ViewFormat vf)
  {
    StringBuffer string = new StringBuffer();

    if (vs != null)
    {
      if (vs.isFontNameUsed())
        string.append(vs.getFontName() + SEPARATOR);
      if (vs.isFontSizeUsed())
        string.append(String.valueOf(vs.getFontSize()) + getClientResourceString("pt") + SEPARATOR);
      if (vs.isFontBoldUsed() && vs.isFontBold())
        string.append(getClientResourceString("Bold") + SEPARATOR);
      if (vs.isFontItalicUsed() && vs.isFontItalic())
        string.append(getClientResourceString("Italic") + SEPARATOR);
      if (vs.isUnderlineUsed() && vs.isUnderline())
        string.append(getClientResourceString("Underline") + SEPARATOR);
    }

    if (vf != null)
    {
      // Any single number-format flag in use is enough to add the sample.
      if (vf.isCurrencySymbolUsed() ||
          vf.isDecimalDigitUsed() ||
          vf.isDecimalSeparatorUsed() ||
          vf.isNegCurFmtUsed() ||
          vf.isNegNumFmtUsed() ||
          vf.isNumberTypeUsed() ||
          vf.isPercentUsed() ||
          vf.isPosCurFmtUsed() ||
          vf.isPosNumFmtUsed() ||
          vf.isScaleDownBillionsUsed() ||
          vf.isScaleDownMillionsUsed() ||
          vf.isScaleDownQuadrillionsUsed() ||
          vf.isScaleDownTrillionsUsed() ||
          vf.isScaleDownThousandsUsed() ||
          vf.isScaleFactorUsed())
      {
        // Formats the fixed value 1234567 with the format's own settings and puts it into the
        // localized "Number:" pattern as {0}.
        String tmp = vf.DoubleToString(1234567);
        string.append(MessageFormat.format(getClientResourceString("Number:"), 
                      new String[]{tmp}));
      }
    }

    int len = string.length();
    // With nothing appended, a format that only sets a foreground color still gets a label;
    // otherwise the result is "", which selects the EMPTY child.
    if (len == 0)
    {
      if (vs != null && vs.isForegroundUsed())
        return getClientResourceString("FontColor");
      return "";
    }

    // Only font parts end with SEPARATOR, so the ending is checked before trimming; a text ending
    // with the number sample is returned whole.
    String endings = string.substring(len - SEPARATOR.length());

    if (endings.equals(SEPARATOR))
      return string.substring(0, len - SEPARATOR.length());
    return string.toString();
  }

  /**
   * Netscape clients get a style built with the virtual-font setting and default font family;
   * other clients get a style from the ViewStyle alone.
   */
  public CSSStyle getAttributeStyle(RenderingContext rc, ViewStyle vs, boolean suppressFontName)
  {
    CSSStyle cs = null;
    if (CaboUtils.isNetscape(rc))
    {
      boolean bVirtualFontsEnabled = CaboUtils.isVirtualFontsEnabled(rc, getLocale());
      String defaultFontFamily = CaboUtils.getDefaultFontFamily(rc);
      cs = DataviewRenderer.generateNetscapeTextStyle(rc, vs, bVirtualFontsEnabled, defaultFontFamily, suppressFontName);
    }
    else
    {
      cs = DataviewRenderer.generateIETextStyle(vs);
    }
    return cs;
  }

  public CSSStyle getCellFormatStyle(RenderingContext rc, ViewStyle vs, boolean textStyleOnly)
  {
    boolean bVirtualFontsEnabled = CaboUtils.isVirtualFontsEnabled(rc, getLocale());

    boolean suppressFontName = false;
    // Font names are suppressed only for CJK locales when the grid view's suppress setting is 1.
    if (CaboUtils.isLocaleCJK(getLocale()) &&
      getGridView().getSuppressFontName() == 1)
    {
      suppressFontName = true;
    }

    String defaultFontFamily = CaboUtils.getDefaultFontFamily(rc);

    CSSStyle cs = null;
    // On Netscape both flags are always true; elsewhere the second flag is the negation of the
    // third (true ^ x equals !x), so true gives (true, false) and false gives (false, true).
    if (CaboUtils.isNetscape(rc))
      cs = DataviewRenderer._generateInlineStyle(rc, vs, true, true,
                                               bVirtualFontsEnabled,
                                               defaultFontFamily,
                                               suppressFontName);
    else
      cs = DataviewRenderer._generateInlineStyle(rc, vs, textStyleOnly, true ^ textStyleOnly,
                                               bVirtualFontsEnabled,
                                               defaultFontFamily,
                                               suppressFontName);
    return cs;
  }

  /**
   * One renderer instance is shared by all columns; it keeps no per-row state and reads everything
   * from the column node.
   */
  static final AttributeColumnRenderer columnRenderer = new AttributeColumnRenderer();
  static class AttributeColumnRenderer extends ColumnRenderer
  {
    /**
     * With no default style the extra style is used as is, which may be null; with both, they are
     * joined by ';', for example "color:red" and "background-color:#fff" give
     * "color:red;background-color:#fff"; with no extra, the default is kept.
     */
    protected String getTableDataInlineStyle(RenderingContext rContext,
                                           UINode column,
                                           String defaultInlineStyle)
    {
      String extra = (String)column.getAttributeValue(rContext, EXTRASTYLE_ATTR);
      String inlineString = null;
      if (defaultInlineStyle == null)
        inlineString = extra;
      else if (extra != null)
      {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(defaultInlineStyle);
        buffer.append(';');
        buffer.append(extra);
        inlineString = buffer.toString();
      }
      else
        inlineString = defaultInlineStyle;
      return inlineString;
    }
  }

  /**
   * Get a clientMessage String from the Resource Bundle
   * @param key The resource key
   * @return a resource String which represents the localized message
   */
  public String getClientResourceString(String key)
  {
    return getResourceString(key, m_clientLocalStrings);
  }

  /**
   * Sets the locale of this component and reloads the client resource bundle.
   * @param loc locale
   */
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    // Runs after super.setLocale so getLocale already returns the new locale when the bundle
    // reloads.
    updateClientResourceBundle();
  }

  protected void updateClientResourceBundle()
  {
    try
    {
      Locale loc = getLocale();
      // A null locale loads the bundle for the JVM default locale.
      if (loc != null)
        m_clientLocalStrings = ResourceBundle.getBundle(
                        "oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
      else
        m_clientLocalStrings = ResourceBundle.getBundle(
                        "oracle.dss.gridView.gui.resource.GridviewGUIBundle");
    }
    catch (MissingResourceException e)
    {
      // A missing bundle is logged only when an error handler is set, and leaves
      // m_clientLocalStrings null instead of failing.
      if (getErrorHandler() != null)
        getErrorHandler().log(e.toString(),
                          this.getClass().getName(),
                          "updateClientResourceBundle()");
      m_clientLocalStrings = null; // just ignore it.
    }
  }

  private static final AttributeKey EXTRASTYLE_ATTR = AttributeKey.getAttributeKey("extraStyle");
  private static final String      CELL_KEY         = "fmCellKey"; // for ColumnBean.
  private static final String      TEXT_KEY         = "fmAttr";    // for CellBorder StyledText child.
  private static final String      STYLE_KEY        = "fmStyle";   // for CellBorder StyledText child.
  private static final String      VIEWSTYLE_KEY    = "fmViewStyle"; // for CellBorder background child.
  private static final String      BAD_KEY          = "fmBad";
  private static final String      WARNING_KEY      = "fmWarning";
  private static final String      GOOD_KEY         = "fmGood";
  private static final String      CHILD_NAME_KEY   = "fmChildName";
  private static final String      STOPLIGHT_CHILD_NAME = "STOPLIGHT"; // switcher child name
  private static final String      EMPTY_CHILD_NAME = "EMPTY";     // switcher child name
  /**
   * Its length is also used to detect and trim the trailing separator in getAttributeText.
   */
  private static final String      SEPARATOR        = ", ";

  /**
   * Created lazily by getColumnBean and kept for the life of this component.
   */
  protected ColumnBean m_column = null;

  /*
   * Client GUI strings, loaded from the GridviewGUIBundle resource bundle.
   */
  protected ResourceBundle m_clientLocalStrings;
}
