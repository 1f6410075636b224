package oracle.dss.util;

/**
 * Names used when the members of a dimension are written as a state string.
 */
public interface MemberContext {
    /** Separates a dimension index from the state that follows it. */
    String DIMENSION_SEPARATOR_S = "|";
}
