package oracle.dss.util;

/**
 * Source of data that hands out directors for cube or relational use.
 */
public interface DataSource {
    CubeDataDirector createCubeDataDirector();

    RelationalDataDirector createRelationalDataDirector();
}
