package oracle.dss.thin.beans;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleMap;
import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RendererManager;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.RootRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.laf.browser.dataView.CellBorderRenderer;
import oracle.dss.thin.laf.browser.gridView.DrillOptionsRenderer;
import oracle.dss.thin.laf.browser.gridView.GridViewRenderer;

/**
 * The thin beans' helpers for the HTML framework: renderer registration, the scripts that post a
 * form with an event, and facts about the page being rendered.
 * <p>
 * The host tells the page facts through properties of the rendering context in the namespace
 * null: FORM_NAME_PROPERTY (the name of the page's form), "facet" ("editable" in a page editor)
 * and FileUtils.IMAGE_BASE_PROPERTY.
 */
public final class CaboUtils
{
  /** The namespace of the project's beans. */
  public static final String BI_NAMESPACE = "http://xmlns.oracle.com/bibeans";

  /** The rendering context property holding the name of the form the beans are rendered in. */
  public static final String FORM_NAME_PROPERTY = "formName";

  private CaboUtils()
  {
  }

  /**
   * Registers the renderer of every project bean, once, whichever bean is made first. Each
   * package with renderers adds its lines here.
   */
  public static synchronized void registerBIBeanRenderers()
  {
    if (s_registered)
      return;
    s_registered = true;
    register("cellBorder", new CellBorderRenderer());
    register("crosstab", new GridViewRenderer(BIConstants.CROSSTAB_ATTR));
    register("table", new GridViewRenderer(BIConstants.TABLE_ATTR));
    register("drillOptions", new DrillOptionsRenderer());
    register("graph", new oracle.dss.thin.laf.browser.graph.GraphRenderer());
    register("printOptions", new oracle.dss.thin.laf.browser.dataView.PrintOptionsRenderer());
    register("printerFriendlyView", new oracle.dss.thin.laf.browser.dataView.PrinterFriendlyViewRenderer());
    register("exportOptions", new oracle.dss.thin.laf.browser.dataView.ExportOptionsRenderer());
    register("findMember", new oracle.dss.thin.laf.browser.dataView.FindMemberRenderer());
    register("pageItemLOV", new oracle.dss.thin.laf.browser.dataView.PageItemLOVRenderer());
    register("viewToolbar", new oracle.dss.thin.laf.browser.toolbar.ViewToolbarRenderer());
    register("viewTypeTool", new oracle.dss.thin.laf.browser.toolbar.ViewTypeToolRenderer());
    register("rotateTool", new oracle.dss.thin.laf.browser.toolbar.RotateToolRenderer());
    register("formatTool", new oracle.dss.thin.laf.browser.toolbar.FormatToolRenderer());
    register("stoplightTool", new oracle.dss.thin.laf.browser.toolbar.StoplightToolRenderer());
    register("vwSortTool", new oracle.dss.thin.laf.browser.toolbar.ViewSortToolRenderer());
    register("graphTool", new oracle.dss.thin.laf.browser.toolbar.GraphToolRenderer());
    register("graphWizard", new oracle.dss.thin.laf.browser.graphCustomizer.GraphWizardRenderer());
    register("graphType", new oracle.dss.thin.laf.browser.graphCustomizer.GraphTypeRenderer());
    register("graphStyle", new oracle.dss.thin.laf.browser.graphCustomizer.GraphStyleRenderer());
    register("graphOptions", new oracle.dss.thin.laf.browser.graphCustomizer.GraphOptionPageRenderer());
    register("graphGeneralSection", new oracle.dss.thin.laf.browser.graphCustomizer.GeneralSectionRenderer());
    register("sizeSection", new oracle.dss.thin.laf.browser.graphCustomizer.SizeSectionRenderer());
    register("seriesSection", new oracle.dss.thin.laf.browser.graphCustomizer.SeriesSectionRenderer());
    register("graphTitlesSection", new oracle.dss.thin.laf.browser.graphCustomizer.TitlesSectionRenderer());
    register("YAxisScaleSection", new oracle.dss.thin.laf.browser.graphCustomizer.YAxisScaleSectionRenderer());
    register("XAxisLabelsSection", new oracle.dss.thin.laf.browser.graphCustomizer.XAxisLabelsSectionRenderer());
    register("advancedRotate", new oracle.dss.thin.laf.browser.dataViewCustomizer.AdvancedRotateRenderer());
    register("dataviewCustomizer", new oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewCustomizerRenderer());
    register("dataviewLayout", new oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewLayoutPageRenderer());
    register("dataviewOptions", new oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewOptionPageRenderer());
    register("fontSection", new oracle.dss.thin.laf.browser.dataViewCustomizer.SectionRenderer(BIConstants.FONT_SECTION_ATTR));
    register("borderSection", new oracle.dss.thin.laf.browser.dataViewCustomizer.SectionRenderer(BIConstants.BORDER_SECTION_ATTR));
    register("numberSection", new oracle.dss.thin.laf.browser.dataViewCustomizer.SectionRenderer(BIConstants.NUMBER_SECTION_ATTR));
    register("dateSection", new oracle.dss.thin.laf.browser.dataViewCustomizer.SectionRenderer(BIConstants.DATE_SECTION_ATTR));
    register("numberDialog", new oracle.dss.thin.laf.browser.dataViewCustomizer.NumberDialogRenderer());
    register("crosstabWizard", new oracle.dss.thin.laf.browser.crosstabCustomizer.CrosstabWizardRenderer());
    register("crosstabOptions", new oracle.dss.thin.laf.browser.crosstabCustomizer.CrosstabOptionPageRenderer());
    register("ctGeneralSection", new oracle.dss.thin.laf.browser.crosstabCustomizer.GeneralSectionRenderer());
    register("tableWizard", new oracle.dss.thin.laf.browser.tableCustomizer.TableWizardRenderer());
    register("tableOptions", new oracle.dss.thin.laf.browser.tableCustomizer.TableOptionPageRenderer());
    register("tbGeneralSection", new oracle.dss.thin.laf.browser.tableCustomizer.GeneralSectionRenderer());
    register("formatCustomizer", new oracle.dss.thin.laf.browser.gridViewCustomizer.FormatCustomizerRenderer());
    register("formatCells", new oracle.dss.thin.laf.browser.gridViewCustomizer.FormatCellsRenderer());
    register("formatInfo", new oracle.dss.thin.laf.browser.gridViewCustomizer.InformationPageRenderer());
    register("headerFormat", new oracle.dss.thin.laf.browser.gridViewCustomizer.BaseFormatPageRenderer());
    register("stoplightFormat", new oracle.dss.thin.laf.browser.gridViewCustomizer.BaseFormatPageRenderer());
    register("dataFormat", new oracle.dss.thin.laf.browser.gridViewCustomizer.BaseFormatPageRenderer());
    register("NameSection", new oracle.dss.thin.laf.browser.gridViewCustomizer.FormatNameRenderer());
    register("condition", new oracle.dss.thin.laf.browser.gridViewCustomizer.ConditionSectionRenderer());
    register("cdFormats", new oracle.dss.thin.laf.browser.gridViewCustomizer.ConditionalFormatsRenderer());
    register("hdFormats", new oracle.dss.thin.laf.browser.gridViewCustomizer.HeaderFormatsRenderer());
    register("slFormats", new oracle.dss.thin.laf.browser.gridViewCustomizer.StoplightFormatsRenderer());
    register("headerStyle", new oracle.dss.thin.laf.browser.gridViewCustomizer.HeaderStyleSectionRenderer());
    register("selectionsSection", new oracle.dss.thin.laf.browser.gridViewCustomizer.SelectionsSectionRenderer());
    register("gvTitlesSection", new oracle.dss.thin.laf.browser.gridViewCustomizer.TitlesSectionRenderer());
    register("membersSection", new oracle.dss.thin.laf.browser.gridViewCustomizer.MembersSectionRenderer());
    register("selectMembersPage", new oracle.dss.thin.laf.browser.gridViewCustomizer.SelectMembersPageRenderer());
    register("thresholdSection", new oracle.dss.thin.laf.browser.gridViewCustomizer.ThresholdSectionRenderer());
    register("tableCondition", new oracle.dss.thin.laf.browser.gridViewCustomizer.TableConditionSectionRenderer());
    register("tableSelections", new oracle.dss.thin.laf.browser.gridViewCustomizer.TableSelectionsSectionRenderer());
    register("deleteConfirmation", new oracle.dss.thin.laf.browser.gridViewCustomizer.DeleteConfirmationRenderer());
    register("deleteAllConfirmation", new oracle.dss.thin.laf.browser.gridViewCustomizer.DeleteAllConfirmationRenderer());
    register("sortPage", new oracle.dss.thin.laf.browser.tableCustomizer.SortPageRenderer());
  }

  private static void register(String localName, Renderer renderer)
  {
    RendererManager.registerRenderer(BI_NAMESPACE, localName, renderer);
  }

  // page facts ----------------------------------------------------------------------------------

  public static URLEncoder getURLEncoder(RenderingContext context)
  {
    return context.getURLEncoder();
  }

  /** The name of the form the node is rendered in, or null outside a form. */
  public static String getParentFormName(RenderingContext context, UINode node)
  {
    Object name = context.getProperty(null, FORM_NAME_PROPERTY);
    return name == null ? null : name.toString();
  }

  /** Logs and returns true when there is no form: a bean that posts can't render without one. */
  public static boolean renderParentFormNull(RenderingContext context, UINode node, String formName,
                                             ThinBeanUI bean)
  {
    if (formName != null)
      return false;
    context.getErrorLog().logMessage(bean.getThinBeanName() + " is not rendered: it needs a form");
    return true;
  }

  /** True in a page editor, where beans render placeholders for missing parts. */
  public static boolean isEditableFacet(RenderingContext context)
  {
    return "editable".equals(context.getProperty(null, "facet"));
  }

  /** Whether the page can be rendered again in parts; this framework renders whole pages. */
  public static boolean supportsPartialPage(RenderingContext context)
  {
    return false;
  }

  public static boolean isNetscape(RenderingContext context)
  {
    return context.getAgent() != null && context.getAgent().getAgentApplication() == NETSCAPE;
  }

  /** Whether logical font names are mapped to the browser's fonts (the style sheet says so). */
  public static boolean isVirtualFontsEnabled(RenderingContext context, Locale locale)
  {
    Style style = getStyleMap(context).getStyleByName(context.getStyleContext(), "BIVirtualFonts");
    return style != null && "true".equals(style.getProperty("virtual-fonts"));
  }

  /** The font family of the style sheet's default font, or null. */
  public static String getDefaultFontFamily(RenderingContext context)
  {
    Style style = getStyleMap(context).getStyleByName(context.getStyleContext(), "DefaultFontFamily");
    return style == null ? null : style.getProperty("font-family");
  }

  public static boolean isLocaleCJK(Locale locale)
  {
    if (locale == null)
      return false;
    String language = locale.getLanguage();
    return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
  }

  /** The page's style sheet, empty when it has none. */
  public static StyleMap getStyleMap(RenderingContext context)
  {
    if (context instanceof RootRenderingContext)
      return ((RootRenderingContext)context).getStyleMap();
    return new StyleMap();
  }

  /** The colour as #rrggbb, or null. */
  public static String getColorValue(Color color)
  {
    if (color == null)
      return null;
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }

  /** Sets the button's text and access key, and its tip, which names the access key. */
  public static void setAccessKeyShortDesc(RenderingContext context, BaseWebBean button,
                                           String accessFormat, String text, String shortDesc)
  {
    NodeUtils.setTextAndAccessKey(button, text);
    Object key = button.getAttributeValue(UIConstants.ACCESS_KEY_ATTR);
    if (key != null && accessFormat != null && shortDesc != null)
      shortDesc = MessageFormat.format(accessFormat, shortDesc, key);
    button.setShortDesc(shortDesc);
  }

  // scripts -------------------------------------------------------------------------------------

  /**
   * The client script library, the first time it is asked for while a page renders; null after,
   * since the page already has it.
   */
  public static ScriptBean getBICoreScriptBean(RenderingContext context)
  {
    if (context.getProperty(null, CORE_SCRIPT) != null)
      return null;
    context.setProperty(null, CORE_SCRIPT, Boolean.TRUE);
    ScriptBean script = new ScriptBean();
    script.setText(getCoreScript());
    return script;
  }

  /** The text of the client script library. */
  public static String getCoreScript()
  {
    try (InputStream in = CaboUtils.class.getResourceAsStream(CORE_SCRIPT))
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The text as the body of a JavaScript string literal. */
  public static String createStringLiteral(String text)
  {
    if (text == null)
      return "";
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '\\': out.append("\\\\"); break;
        case '"': out.append("\\\""); break;
        case '\'': out.append("\\'"); break;
        case '\n': out.append("\\n"); break;
        case '\r': out.append("\\r"); break;
        case '<': out.append("\\x3c"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /** An onclick script that posts the form with the name-value pairs. */
  public static String getOnClickSubmitFormScript(RenderingContext context, String formName,
                                                  String validate, String partialTargets,
                                                  String[][] values)
  {
    return "return " + _submitCall(formName, false, values) + ';';
  }

  /** An href ("javascript:") that posts the form with the name-value pairs. */
  public static String getHRefSubmitFormScript(RenderingContext context, String formName,
                                               String validate, String partialTargets,
                                               String[][] values)
  {
    return "javascript:" + _submitCall(formName, false, values) + ';';
  }

  /** Posts the form with the pairs; the targets are rendered again with the whole page. */
  public static String getPartialPageOnClickSubmitFormScript(RenderingContext context, String formName,
                                                             String validate, String partialTargets,
                                                             String[][] values, String[] targets)
  {
    return getOnClickSubmitFormScript(context, formName, validate, partialTargets, values);
  }

  /** Posts the event to the bean component (source, origin), or to the event target when given. */
  public static String getSubmitValidateFormScript(RenderingContext context, boolean validate,
                                                   String formName, String source, String origin,
                                                   String value, String event, String src,
                                                   EventTarget target)
  {
    return "return " + _submitCall(formName, validate, _eventValues(source, origin, value, event, src, target)) + ';';
  }

  public static String getPartialPageSubmitFormScriptWithEventTarget(
    RenderingContext context, boolean validate, boolean partial, boolean onClick, String formName,
    String source, String origin, String value, String event, String src, EventTarget target,
    String[] targets)
  {
    return getSubmitValidateFormScript(context, validate, formName, source, origin, value, event, src, target);
  }

  /** Posts a view tool's event: the tool is named by "bi_origin" as well as "bi_cPath". */
  public static String getViewToolSubmitFormScript(RenderingContext context, String formName,
                                                   String source, String origin, String value,
                                                   String event, String src, EventTarget target)
  {
    return getSubmitValidateFormScript(context, false, formName, source, origin, value, event, src, target);
  }

  private static String[][] _eventValues(String source, String origin, String value, String event,
                                         String src, EventTarget target)
  {
    if (target != null)
    {
      source = target.getSource();
      origin = target.getOrigin();
    }
    return new String[][] {{"source", source}, {"bi_cPath", origin}, {"bi_origin", origin},
                           {"event", event}, {"value", value}, {"bi_src", src}};
  }

  private static String _submitCall(String formName, boolean validate, String[][] values)
  {
    StringBuilder call = new StringBuilder("biSubmitForm('").append(createStringLiteral(formName))
      .append("',").append(validate).append(",{");
    boolean first = true;
    for (int i = 0; values != null && i < values.length; i++)
    {
      if (values[i] == null || values[i].length < 2 || values[i][1] == null)
        continue;
      if (!first)
        call.append(',');
      first = false;
      call.append('\'').append(createStringLiteral(values[i][0])).append("':'")
          .append(createStringLiteral(values[i][1])).append('\'');
    }
    return call.append("})").toString();
  }

  private static final String CORE_SCRIPT = "/oracle/dss/thin/resource/biCore.js";
  private static final int NETSCAPE = 1;
  private static boolean s_registered;
}
