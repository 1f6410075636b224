package oracle.dss.gridView;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.table.TableCommon;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * Exports the current page of a grid view as an HTML table that Excel opens: a style sheet of
 * the style classes, the column header rows, then for each row its row header cells and its
 * data cells, formatted and styled as the view's managers say. Subclasses write the headers of
 * their kind of view. Listeners hear the progress; cancel stops the export after the current row.
 */
public abstract class GridViewExcelHTMLExport
{
    protected GridViewCommon m_gridView;
    /** The view as a table, when it is one (set by the table export). */
    protected TableCommon m_table;
    protected ErrorHandler m_eh;
    protected GridViewHeaderStyleManager m_headerStyleMgr;
    protected GridViewDatabodyStyleManager m_databodyStyleMgr;
    /** The CSSStyles of the style sheet, filled by populateStyleList. */
    protected List m_styleList = new ArrayList();

    private Writer m_writer;
    private volatile boolean m_cancelled;
    private EventListenerList m_listeners = new EventListenerList();

    protected GridViewExcelHTMLExport(GridViewCommon gridView)
    {
        m_gridView = gridView;
        m_eh = gridView.getErrorHandler();
        m_headerStyleMgr = gridView.getGridViewHeaderStyleManager();
        m_databodyStyleMgr = gridView.getGridViewDatabodyStyleManager();
    }

    /** The longest text a cell takes (Excel's limit); longer texts are cut. */
    public static int getMaxCellContentLength()
    {
        return 32767;
    }

    public void addExportProgressListener(ExportProgressListener l)
    {
        m_listeners.add(ExportProgressListener.class, l);
    }

    /** Stops a running export after the row it is writing. */
    public void cancel()
    {
        m_cancelled = true;
    }

    /** Which parts of the view are exported: bit 1 the grid, bit 2 its headers; both are. */
    protected int getViewTypeExported()
    {
        return 3;
    }

    /**
     * Writes the export of the current page.
     * @return false when the export was cancelled or the data could not be read
     */
    public boolean export(Writer writer) throws IOException
    {
        return export(writer, true, null, true);
    }

    /**
     * Writes the table of the current page, under its page's name when one is given, after the
     * document's head (its style sheet) when head is true and followed by the document's end when
     * tail is true, so that one document can hold several pages.
     * @return false when the export was cancelled or the data could not be read
     */
    public boolean export(Writer writer, boolean head, String page, boolean tail) throws IOException
    {
        m_writer = writer;
        m_cancelled = false;
        DataAccess da = m_gridView.getModel().getDataAccess();
        m_styleList = new ArrayList();
        populateStyleList(m_gridView);
        if (head)
        {
            out("<html xmlns:x=\"urn:schemas-microsoft-com:office:excel\">\n<head>\n"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n<style>\n");
            for (int i = 0; i < m_styleList.size(); i++)
                out(m_styleList.get(i) + "\n");
            out("</style>\n</head>\n<body>\n");
        }
        if (page != null)
            out("<p>" + filterChars(page) + "</p>\n");
        out("<table>\n");
        try
        {
            int columns = da.getEdgeExtent(0);
            int rows = da.getEdgeCount() > 1 ? da.getEdgeExtent(1) : 0;
            int rowHeaderColumns = getRowHeaderColumnCount();
            for (int r = 0; r < getColumnHeaderRowCount(); r++)
            {
                out("  <tr>\n");
                if (rowHeaderColumns > 0)
                    out("    <td colspan=\"" + rowHeaderColumns + "\"></td>\n");
                exportColumnHeaderRow(r, 0, columns - 1);
                out("  </tr>\n");
            }
            for (int row = 0; row < rows; row++)
            {
                if (m_cancelled)
                    return false;
                out("  <tr>\n");
                if (rowHeaderColumns > 0)
                    exportRowHeaderRow(row, 0, rows - 1, rowHeaderColumns);
                exportData(row, 0, columns - 1);
                out("  </tr>\n");
                fireProgress(0, 100 * (row + 1) / rows);
            }
        }
        catch (DataException e)
        {
            m_eh.error(e, getClass().getName(), "export");
            return false;
        }
        out(tail ? "</table>\n</body>\n</html>\n" : "</table>\n");
        if (m_cancelled)
            return false;
        m_writer.flush();
        fireProgress(1, 100);
        return true;
    }

    private void fireProgress(int pagesComplete, int percent)
    {
        Object[] listeners = m_listeners.getListenerList();
        ExportProgressEvent e = new ExportProgressEvent(this, 1, pagesComplete, percent);
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            ((ExportProgressListener) listeners[i + 1]).exportProgress(e);
    }

    /** Writes text to the export. */
    protected void out(String s)
    {
        try
        {
            m_writer.write(s);
        }
        catch (IOException e)
        {
            m_eh.error(e, getClass().getName(), "out");
            cancel();
        }
    }

    protected abstract int getColumnHeaderRowCount();

    protected abstract int getRowHeaderColumnCount();

    /** Writes the cells of one column header row, from startCol to endCol. */
    protected abstract void exportColumnHeaderRow(int row, int startCol, int endCol)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    /** Writes the row header cells of one row. */
    protected abstract void exportRowHeaderRow(int row, int startRow, int endRow, int rowHeaderColCount)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    /**
     * Writes the data cells of a row: the formatted value, with the cell's style and number; a
     * cell that a stoplight colours shows no value while the view hides them.
     */
    protected void exportData(int row, int startCol, int endCol) throws DataException
    {
        DataAccess da = m_gridView.getModel().getDataAccess();
        int[] page = da.getEdgeCount() > 2 ? da.getEdgeCurrentHPos(2) : null;
        GridViewFormatManager formatter = m_gridView.getGridViewFormatManager();
        ViewFormat viewFormat = m_gridView.getViewFormat();
        StringBuffer sb = new StringBuffer(2048);
        for (int col = startCol; col <= endCol; col++)
        {
            Object raw = da.getValue(row, col, "dataUnformatted");
            sb.append("    <td class=\"").append(getDatabodyStyleClass(row, col)).append('"');
            ComponentHandle handle = new DataComponentHandle(9, "Databody", m_gridView, row, col);
            ViewStyle vs = m_databodyStyleMgr == null ? null
                : m_databodyStyleMgr.getDataStyle(m_gridView, raw, new ViewStyle(), row, col, page);
            CSSStyle style = vs != null && vs.isAnythingOverridden() ? convertViewStyleToCSSStyle(vs, handle) : null;
            if (vs != null && isCellEditable(vs, handle) && isEditableColorShown())
            {
                style = style == null ? new CSSStyle(null) : style;
                style.setProperty("background-color", colorToHexString(0xffffcc));
            }
            if (style != null)
                sb.append(" style='").append(style.toInlineString()).append('\'');
            boolean suppressed = isDataSuppressed(col, row)
                || (m_gridView.isHideData() && m_gridView.getFormatModel().isStoplightValue(raw));
            if (raw instanceof Number && !suppressed)
                sb.append(" x:num=\"").append(raw).append('"');
            sb.append('>');
            if (raw != null && !suppressed)
            {
                Object text = formatter == null ? raw : formatter.formatDataValue(m_gridView, raw, col, row, page, viewFormat);
                String s = filterChars(String.valueOf(text));
                sb.append(s.length() > getMaxCellContentLength() ? s.substring(0, getMaxCellContentLength()) : s);
            }
            sb.append("</td>\n");
        }
        out(sb.toString());
    }

    /** Whether the value of a cell is left out; none is here. */
    protected boolean isDataSuppressed(int col, int row)
    {
        return false;
    }

    protected String getDatabodyStyleClass(int row, int col)
    {
        return getStyleClass("bibdb");
    }

    /** The name of a style class in the export. */
    protected String getStyleClass(String name)
    {
        return name;
    }

    /** A cell is editable when its style gives it an edit style. */
    protected boolean isCellEditable(ViewStyle viewStyle, ComponentHandle handle)
    {
        return viewStyle.getCellEditStyle() != 0;
    }

    /** Whether editable cells get their own background. */
    protected boolean isEditableColorShown()
    {
        return true;
    }

    /** Adds the style classes of the view's databody and headers. */
    protected void populateStyleList(Object view)
    {
        if (view != m_gridView)
            return;
        m_styleList.add(createDatabodyCSSStyle(getStyleClass("bibdb")));
        String[] headers = {"bibch", "bibrh"};
        for (int i = 0; i < headers.length; i++)
        {
            CSSStyle header = createDatabodyCSSStyle(getStyleClass(headers[i]));
            header.setProperty("font-weight", "bold");
            header.setProperty("background-color", colorToHexString(0xe0e0e0));
            m_styleList.add(header);
        }
    }

    /** A style class for data cells: thin borders. */
    protected CSSStyle createDatabodyCSSStyle(String className)
    {
        CSSStyle style = new CSSStyle(className);
        style.setProperty("border", ".5pt solid " + colorToHexString(0xc0c0c0));
        return style;
    }

    /** A style with no property set, that the header style manager fills. */
    protected Object getClearColumnHeaderViewStyle()
    {
        return new ViewStyle();
    }

    protected Object getClearRowHeaderViewStyle()
    {
        return new ViewStyle();
    }

    /** The properties a view style sets, as an inline CSS style. */
    protected CSSStyle convertViewStyleToCSSStyle(ViewStyle vs, ComponentHandle handle)
    {
        CSSStyle style = new CSSStyle(null);
        if (vs.isFontNameUsed())
            style.setProperty("font-family", vs.getFontName());
        if (vs.isFontSizeUsed())
            style.setProperty("font-size", vs.getFontSize() + "pt");
        if (vs.isFontBoldUsed())
            style.setProperty("font-weight", vs.isFontBold() ? "bold" : "normal");
        if (vs.isFontItalicUsed())
            style.setProperty("font-style", vs.isFontItalic() ? "italic" : "normal");
        if (vs.isUnderlineUsed() || vs.isStrikeThroughUsed())
            style.setProperty("text-decoration", vs.isUnderline() ? "underline" : vs.isStrikeThrough() ? "line-through" : "none");
        if (vs.isForegroundUsed())
            style.setProperty("color", colorToHexString(vs.getForeground().getRGB()));
        if (vs.isBackgroundUsed())
            style.setProperty("background-color", colorToHexString(vs.getBackground().getRGB()));
        if (vs.isHorizontalAlignmentUsed())
        {
            int a = vs.getHorizontalAlignment();
            style.setProperty("text-align", a == 0 ? "center" : a == 4 || a == 11 ? "right" : "left");
        }
        String[] sides = {"top", "left", "bottom", "right"};
        for (int i = 0; i < 4; i++)
        {
            int side = 1 << i;
            if (vs.isBorderStyleUsed(side))
            {
                int s = vs.getBorderStyle(side);
                String line = s == 0 ? "none" : s == 5 ? "dotted" : s >= 6 && s <= 8 ? "dashed" : s == 9 ? "double" : "solid";
                style.setProperty("border-" + sides[i], vs.getBorderWidth(side) + "px " + line + " "
                                  + colorToHexString(vs.getBorderColor(side).getRGB()));
            }
        }
        return style;
    }

    /** The colour as "#rrggbb". */
    protected String colorToHexString(int rgb)
    {
        return String.format("#%06x", Integer.valueOf(rgb & 0xffffff));
    }

    /** The text with the characters HTML reserves escaped. */
    protected String filterChars(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            sb.append(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : c == '"' ? "&quot;" : String.valueOf(c));
        }
        return sb.toString();
    }
}
