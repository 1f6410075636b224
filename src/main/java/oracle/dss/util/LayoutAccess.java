package oracle.dss.util;

/**
 * A working copy of a data source's layout, edited by layout dialogs and applied back through
 * LayoutContext.applyLayoutAccess.
 */
public interface LayoutAccess {
    DataSource getDataSource();

    int getMeasureEdge();

    int getMeasureLayer();

    boolean isSpecialDimension(int edge, int layer, String type);

    /** Frees the copy. */
    void release();

    /** Whether the copy evaluates its cursors (data) while it is edited. */
    void setCursorEvaluation(boolean evaluate);
}
