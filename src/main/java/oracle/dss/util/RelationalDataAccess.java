package oracle.dss.util;

/**
 * DataAccess over relational (row and column) data.
 */
public interface RelationalDataAccess extends DataAccess {
}
