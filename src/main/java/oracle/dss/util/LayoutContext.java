package oracle.dss.util;

/**
 * A data source whose layout can be edited through a LayoutAccess.
 */
public interface LayoutContext {
    boolean applyLayoutAccess(LayoutAccess layoutAccess, boolean keepOld);

    LayoutAccess createCubeLayoutAccess();

    LayoutAccess createRelationalLayoutAccess();
}
