/*
 * Writes a crosstab's header cells into the Excel HTML export, filling the header hooks of
 * GridViewExcelHTMLExport. The number of header rows is the layer count of edge 0 (columns) and
 * the number of header columns is the layer count of edge 1 (rows). Both header writers emit a
 * cell only where a member starts or at the first exported slice. exportHeaderCell works out each
 * cell's span, label, inline style and truncation.
 */
package oracle.dss.crosstab;

import oracle.dss.dataView.EdgeComponentHandle;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.CSSStyle;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * The Excel HTML export of a crosstab: a column header row for each layer of the columns and a
 * row header column for each layer of the rows, each member spanning its slices.
 */
public class CrosstabExcelHTMLExport extends GridViewExcelHTMLExport
{
    public CrosstabExcelHTMLExport(CrosstabCommon crosstab)
    {
        super(crosstab);
    }

    private int getLayerCount(int edge)
    {
        DataAccess da = m_gridView.getModel().getDataAccess();
        try
        {
            // An edge the data lacks counts as zero layers, so a crosstab with no row edge gets no
            // row header columns.
            return edge < da.getEdgeCount() ? da.getLayerCount(edge) : 0;
        }
        catch (EdgeOutOfRangeException e)
        {
            return 0;
        }
    }

    protected int getColumnHeaderRowCount()
    {
        return getLayerCount(0);
    }

    protected int getRowHeaderColumnCount()
    {
        return getLayerCount(1);
    }

    protected void exportColumnHeaderRow(int row, int startCol, int endCol)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
    {
        StringBuffer sb = new StringBuffer(2048);
        DataAccess da = m_gridView.getModel().getDataAccess();
        for (int col = startCol; col <= endCol; col++)
            if (col == startCol || da.getMemberStartSlice(0, row, col) == col)
                exportHeaderCell(sb, 0, row, col, endCol, "colspan", "bibch");
        out(sb.toString());
    }

    protected void exportRowHeaderRow(int row, int startRow, int endRow, int rowHeaderColCount)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
    {
        StringBuffer sb = new StringBuffer(512);
        DataAccess da = m_gridView.getModel().getDataAccess();
        for (int layer = 0; layer < rowHeaderColCount; layer++)
            if (row == startRow || da.getMemberStartSlice(1, layer, row) == row)
                exportHeaderCell(sb, 1, layer, row, endRow, "rowspan", "bibrh");
        out(sb.toString());
    }

    /** A member's cell, spanning its slices up to the last one exported. */
    private void exportHeaderCell(StringBuffer sb, int edge, int layer, int slice, int end, String span,
                                  String styleClass)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
    {
        DataAccess da = m_gridView.getModel().getDataAccess();
        // Slices left in the member from this one: a member starting at 2 with extent 4 covers 2
        // to 5, so from slice 3 this gives 2 + 4 - 3 = 3.
        int extent = da.getMemberStartSlice(edge, layer, slice) + da.getMemberExtent(edge, layer, slice) - slice;
        // Clipped to the exported range: with end 4, the same cell spans 4 - 3 + 1 = 2.
        extent = Math.min(extent, end - slice + 1);
        sb.append("    <td class=\"").append(getStyleClass(styleClass)).append('"');
        // A span of 1 is left out, which is the HTML default.
        if (extent > 1)
            sb.append(' ').append(span).append("=\"").append(extent).append('"');
        String labelType = m_gridView.getMemberMetadataLabelType(edge);
        // If the view does not support its label type, there is no label and the cell is written
        // empty.
        Object label = m_gridView.isMemberMetadataLabelTypeSupported(labelType)
            ? da.getMemberMetadata(edge, layer, slice, labelType) : null;
        ViewStyle init = (ViewStyle) (edge == 0 ? getClearColumnHeaderViewStyle() : getClearRowHeaderViewStyle());
        ViewStyle vs = m_headerStyleMgr.getMetadataStyle(m_gridView, label, init, edge, layer, slice);
        // An inline style is written only when the header style manager overrides something.
        if (vs != null && vs.isAnythingOverridden())
        {
            CSSStyle style = convertViewStyleToCSSStyle(vs, new EdgeComponentHandle(edge == 0 ? 10 : 11,
                edge == 0 ? "ColumnHeader" : "RowHeader", m_gridView, edge, layer, slice));
            sb.append(" style='").append(style.toInlineString()).append('\'');
        }
        sb.append('>');
        if (label != null)
        {
            String s = filterChars(label.toString());
            // The filtered label is cut to getMaxCellContentLength characters.
            sb.append(s.length() > getMaxCellContentLength() ? s.substring(0, getMaxCellContentLength()) : s);
        }
        sb.append("</td>\n");
    }
}
