package oracle.dss.util;

/**
 * DataDirector of a cube data source.
 */
public interface CubeDataDirector extends DataDirector {
}
