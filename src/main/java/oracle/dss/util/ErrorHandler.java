package oracle.dss.util;

/**
 * Receives the errors and warnings of a component, with the class and method they came from.
 */
public interface ErrorHandler {
    void log(String message, String className, String methodName);

    void error(Throwable error, String className, String methodName);
}
