package oracle.dss.thin.beans;

/**
 * An unchecked failure of a thin bean, for the methods whose signature can't throw ThinException.
 */
public class ThinRuntimeException extends RuntimeException
{
  public ThinRuntimeException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public ThinRuntimeException(String errorCode, String message, ThinException cause)
  {
    super(message, cause);
    m_errorCode = errorCode;
  }

  public String getErrorCode()
  {
    return m_errorCode;
  }

  private String m_errorCode;
}
