/*
 * Keys under which a renderer finds the thin bean, or a binding to one, that it draws. Each
 * constant is an AttributeKey fetched by name once, when the interface is initialised. A class
 * that implements the interface can use the keys without qualifying them. The explicit public
 * static final adds nothing, because interface fields are always public, static and final.
 */
package oracle.dss.thin.beans;

import oracle.cabo.ui.AttributeKey;

/**
 * The keys of the bean attributes that carry a thin bean (or a binding to one) to its renderer.
 */
public interface BIConstants
{
  /**
   * The constants are kept in alphabetical order of constant name, so a new key belongs in its
   * sorted place. For example, CONDITIONAL_FORMATS_ATTR sorts before CONDITION_SECTION_ATTR
   * because a letter sorts before an underscore.
   */
  public static final AttributeKey ADVANCED_ROTATE_ATTR = AttributeKey.getAttributeKey("biAdvancedRotate");
  /**
   * Each name string is "bi" followed by the constant's words without the _ATTR suffix, each word
   * capitalised once: BORDER_SECTION_ATTR gives "biBorderSection".
   */
  public static final AttributeKey BORDER_SECTION_ATTR = AttributeKey.getAttributeKey("biBorderSection");
  public static final AttributeKey CONDITIONAL_FORMATS_ATTR = AttributeKey.getAttributeKey("biConditionalFormats");
  public static final AttributeKey CONDITION_SECTION_ATTR = AttributeKey.getAttributeKey("biConditionSection");
  public static final AttributeKey CROSSTAB_ATTR = AttributeKey.getAttributeKey("biCrosstab");
  /**
   * The same rule applies to longer names, so CROSSTAB_GENERAL_SECTION_ATTR gives
   * "biCrosstabGeneralSection". The bean attribute and the renderer must use this exact string to
   * meet on one key.
   */
  public static final AttributeKey CROSSTAB_GENERAL_SECTION_ATTR = AttributeKey.getAttributeKey("biCrosstabGeneralSection");
  public static final AttributeKey CROSSTAB_OPTIONS_ATTR = AttributeKey.getAttributeKey("biCrosstabOptions");
  public static final AttributeKey CROSSTAB_WIZARD_ATTR = AttributeKey.getAttributeKey("biCrosstabWizard");
  public static final AttributeKey DATAVIEW_LAYOUT_ATTR = AttributeKey.getAttributeKey("biDataviewLayout");
  public static final AttributeKey DATAVIEW_OPTIONS_ATTR = AttributeKey.getAttributeKey("biDataviewOptions");
  public static final AttributeKey DATE_SECTION_ATTR = AttributeKey.getAttributeKey("biDateSection");
  public static final AttributeKey DRILL_OPTIONS_ATTR = AttributeKey.getAttributeKey("biDrillOptions");
  public static final AttributeKey EXPORT_OPTIONS_ATTR = AttributeKey.getAttributeKey("biExportOptions");
  public static final AttributeKey FIND_MEMBER_ATTR = AttributeKey.getAttributeKey("biFindMember");
  public static final AttributeKey FONT_SECTION_ATTR = AttributeKey.getAttributeKey("biFontSection");
  /**
   * A word without an underscore stays as one word: FORMATCELLS_ATTR gives "biFormatcells", while
   * FORMAT_CUSTOMIZER_ATTR, with two words, gives "biFormatCustomizer".
   */
  public static final AttributeKey FORMATCELLS_ATTR = AttributeKey.getAttributeKey("biFormatcells");
  public static final AttributeKey FORMATNAME_SECTION_ATTR = AttributeKey.getAttributeKey("biFormatnameSection");
  public static final AttributeKey FORMATPAGE_ATTR = AttributeKey.getAttributeKey("biFormatpage");
  public static final AttributeKey FORMAT_CUSTOMIZER_ATTR = AttributeKey.getAttributeKey("biFormatCustomizer");
  public static final AttributeKey FORMAT_TOOL_ATTR = AttributeKey.getAttributeKey("biFormatTool");
  public static final AttributeKey GRAPH_ATTR = AttributeKey.getAttributeKey("biGraph");
  public static final AttributeKey GRAPH_GENERAL_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphGeneralSection");
  public static final AttributeKey GRAPH_SERIES_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphSeriesSection");
  public static final AttributeKey GRAPH_SIZE_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphSizeSection");
  public static final AttributeKey GRAPH_TITLES_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphTitlesSection");
  public static final AttributeKey GRAPH_TOOL_ATTR = AttributeKey.getAttributeKey("biGraphTool");
  public static final AttributeKey GRAPH_TYPE_ATTR = AttributeKey.getAttributeKey("biGraphType");
  public static final AttributeKey GRAPH_WIZARD_ATTR = AttributeKey.getAttributeKey("biGraphWizard");
  /**
   * Compound words such as XAXISLABELS keep only their first letter capitalised, which gives
   * "biGraphXaxislabelsSection".
   */
  public static final AttributeKey GRAPH_XAXISLABELS_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphXaxislabelsSection");
  public static final AttributeKey GRAPH_YAXISSCALE_SECTION_ATTR = AttributeKey.getAttributeKey("biGraphYaxisscaleSection");
  public static final AttributeKey GRIDVIEW_TITLES_SECTION_ATTR = AttributeKey.getAttributeKey("biGridviewTitlesSection");
  public static final AttributeKey HEADER_FORMATS_ATTR = AttributeKey.getAttributeKey("biHeaderFormats");
  public static final AttributeKey INFORMATION_PAGE_ATTR = AttributeKey.getAttributeKey("biInformationPage");
  public static final AttributeKey INMEMORY_ATTR = AttributeKey.getAttributeKey("biInmemory");
  public static final AttributeKey NUMBER_DIALOG_ATTR = AttributeKey.getAttributeKey("biNumberDialog");
  public static final AttributeKey NUMBER_SECTION_ATTR = AttributeKey.getAttributeKey("biNumberSection");
  /**
   * Three words give three capitals: PAGE_ITEM_LOV_ATTR becomes "biPageItemLov".
   */
  public static final AttributeKey PAGE_ITEM_LOV_ATTR = AttributeKey.getAttributeKey("biPageItemLov");
  /**
   * Under the sort order, PRINTER_FRIENDLY_VIEW_ATTR comes before PRINT_OPTIONS_ATTR.
   */
  public static final AttributeKey PRINTER_FRIENDLY_VIEW_ATTR = AttributeKey.getAttributeKey("biPrinterFriendlyView");
  public static final AttributeKey PRINT_OPTIONS_ATTR = AttributeKey.getAttributeKey("biPrintOptions");
  public static final AttributeKey RENDERMAP_ATTR = AttributeKey.getAttributeKey("biRendermap");
  public static final AttributeKey ROTATE_TOOL_ATTR = AttributeKey.getAttributeKey("biRotateTool");
  public static final AttributeKey SELECTIONS_SECTION_ATTR = AttributeKey.getAttributeKey("biSelectionsSection");
  public static final AttributeKey STOPLIGHT_FORMATS_ATTR = AttributeKey.getAttributeKey("biStoplightFormats");
  public static final AttributeKey STOPLIGHT_TOOL_ATTR = AttributeKey.getAttributeKey("biStoplightTool");
  /**
   * Every name string in the list is distinct. Two constants given the same string would fetch the
   * same key, and a renderer could not tell their beans apart.
   */
  public static final AttributeKey TABLE_ATTR = AttributeKey.getAttributeKey("biTable");
  public static final AttributeKey TABLE_GENERAL_SECTION_ATTR = AttributeKey.getAttributeKey("biTableGeneralSection");
  public static final AttributeKey TABLE_OPTIONS_ATTR = AttributeKey.getAttributeKey("biTableOptions");
  public static final AttributeKey TABLE_SORT_PAGE_ATTR = AttributeKey.getAttributeKey("biTableSortPage");
  public static final AttributeKey TABLE_WIZARD_ATTR = AttributeKey.getAttributeKey("biTableWizard");
  public static final AttributeKey VIEW_SORT_TOOL_ATTR = AttributeKey.getAttributeKey("biViewSortTool");
  public static final AttributeKey VIEW_TOOLBAR_ATTR = AttributeKey.getAttributeKey("biViewToolbar");
  /**
   * The list ends with the VIEW_ keys, following the same naming and ordering rules as the others.
   */
  public static final AttributeKey VIEW_TYPE_TOOL_ATTR = AttributeKey.getAttributeKey("biViewTypeTool");
}
