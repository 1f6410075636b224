package oracle.dss.util;

/**
 * DataAccess over multidimensional (cube) data.
 */
public interface CubeDataAccess extends DataAccess {
}
