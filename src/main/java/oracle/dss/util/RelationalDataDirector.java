package oracle.dss.util;

/**
 * DataDirector of a relational data source.
 */
public interface RelationalDataDirector extends DataDirector {
}
