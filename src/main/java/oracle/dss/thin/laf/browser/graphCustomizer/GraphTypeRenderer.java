/*
 * Builds the graph type page as a flat table of rows walked from the tree of graph types. The
 * expand-all and collapse-all links come first. Then _addRows visits the root and, depth first,
 * the children of each expanded entry. One counter array is shared through the recursion, so every
 * visited row gets the next index, and that index serves as both the proxy's expand or collapse
 * position and the row's radio value.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.RadioButtonBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.GraphTypePage;
import oracle.dss.thin.beans.graphCustomizer.GraphTypePageBean;
import oracle.dss.thin.beans.hgrid.BaseHGridEntry;

/**
 * Renders the graph type page: the tree of graph types and subtypes, one row per visible entry
 * with its expand or collapse link, its radio button (the entry's visible row index, posted as
 * "origin:selected" of the tree), icon and description, and the expand-all and collapse-all
 * links.
 */
public class GraphTypeRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return GraphTypePageBean.GRAPH_TYPE_ATTR;
  }

  protected Class getPageClass()
  {
    return GraphTypePage.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    GraphTypePage typePage = (GraphTypePage) page;
    BaseHGridEntry root = (BaseHGridEntry) typePage.getAllGraphTypes();
    HGridDataProxy proxy = typePage.getHGridDataProxy(formName);
    RowLayoutBean all = new RowLayoutBean();
    all.addIndexedChild(new LinkBean(page.getResourceString("expandAll"),
                                     proxy.getExpandAllDestination(context, root)));
    all.addIndexedChild(new LinkBean(page.getResourceString("collapseAll"),
                                     proxy.getCollapseAllDestination(context, root)));
    header.addIndexedChild(all);
    TableLayoutBean table = new TableLayoutBean();
    // All radio buttons share this encoded name, making them one group whose posted value is the
    // chosen row index.
    String name = CaboUtils.getURLEncoder(context).encodeParameter(
      typePage.getHGrid().getEventOrigin() + ":selected");
    // The counter starts at 0 for the root, and the page's selected index is compared with each
    // row's index to decide which radio is checked.
    _addRows(context, table, proxy, root, 0, new int[] {0}, typePage.getSelectedIndex(context), name);
    header.addIndexedChild(table);
  }

  private void _addRows(RenderingContext context, TableLayoutBean table, HGridDataProxy proxy,
                        BaseHGridEntry entry, int depth, int[] index, int selected, String name)
  {
    // Post-increment takes this row's index and advances the shared counter before any child is
    // visited, which gives preorder numbering. For example, with an expanded root holding A
    // (expanded, with child A1) and B, the rows are root 0, A 1, A1 2, B 3.
    int rowIndex = index[0]++;
    RowLayoutBean row = new RowLayoutBean();
    // Indent is 16 per depth level, so depth 2 gives a spacer 32 wide.
    row.addIndexedChild(new SpacerBean(depth * 16, 1));
    Object expandable = entry.selectValue(context, "expandable");
    // An expanded entry gets a "-" collapse link and a collapsed one a "+" expand link, both
    // addressed by this row's index. Any other value gets an 8-wide spacer in place of the link.
    if ("expanded".equals(expandable))
      row.addIndexedChild(new LinkBean("-", proxy.getCollapseDestination(context, entry, rowIndex)));
    else if ("collapsed".equals(expandable))
      row.addIndexedChild(new LinkBean("+", proxy.getExpandDestination(context, entry, rowIndex)));
    else
      row.addIndexedChild(new SpacerBean(8, 1));
    String text = String.valueOf(entry.selectValue(context, "text"));
    // A disabled entry shows plain text instead of a radio button, yet it has already used up a
    // row index above, so later rows keep their numbers.
    if (Boolean.TRUE.equals(entry.selectValue(context, GraphTypePage.DISABLED_KEY)))
      row.addIndexedChild(new StyledTextBean(text, "OraDataText"));
    else
    {
      RadioButtonBean radio = new RadioButtonBean(name, text, rowIndex == selected);
      radio.setValue(String.valueOf(rowIndex));
      row.addIndexedChild(radio);
    }
    Object icon = entry.selectValue(context, "icon");
    if (icon != null)
    {
      ImageBean image = new ImageBean();
      image.setSource(icon.toString());
      row.addIndexedChild(image);
    }
    Object description = entry.selectValue(context, "description");
    if (description != null)
      row.addIndexedChild(new StyledTextBean(description.toString(), "OraInstructionText"));
    table.addIndexedChild(row);
    List children = entry.getChildren();
    // Children are visited only while the entry reports itself expanded, so rows of collapsed
    // subtrees take no index.
    for (int i = 0; entry.isExpanded() && children != null && i < children.size(); i++)
      _addRows(context, table, proxy, (BaseHGridEntry) children.get(i), depth + 1, index, selected, name);
  }
}
