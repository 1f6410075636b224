package oracle.dss.util;

/**
 * DataSource whose data arrives asynchronously.
 */
public interface AsyncDataSource extends DataSource {
}
