package oracle.dss.util;

/**
 * Identifies a part of a view, such as a cell or a header, for selection and formatting.
 */
public abstract class ComponentInfo {
}
