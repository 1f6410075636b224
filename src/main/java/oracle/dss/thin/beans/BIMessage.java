package oracle.dss.thin.beans;

/**
 * An error message of a form field: the field's id, the text, and the text of the link to the
 * field.
 */
public class BIMessage
{
  public void setError(String id, String message, Object link, String linkText, Object data)
  {
    m_id = id;
    m_message = message;
    m_linkText = linkText;
  }

  public String getID()
  {
    return m_id;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String getLinkText()
  {
    return m_linkText;
  }

  private String m_id;
  private String m_message;
  private String m_linkText;
}
