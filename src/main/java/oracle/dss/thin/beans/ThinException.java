package oracle.dss.thin.beans;

/**
 * A failure of a thin bean, with the code of its message in the thin beans' bundle.
 */
public class ThinException extends Exception
{
  public ThinException(String errorCode, String message, Throwable cause)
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
