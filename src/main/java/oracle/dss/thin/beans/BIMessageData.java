package oracle.dss.thin.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.data.MessageData;

/**
 * The error messages of a page: each is shown next to the field it names, and the list of them
 * at the top of the page.
 */
public class BIMessageData extends MessageData
{
  public void addMessage(BIMessage message)
  {
    m_messages.add(message);
    addError(message.getID(), message.getMessage(), null, message.getLinkText(), null);
  }

  public List getMessages()
  {
    return m_messages;
  }

  private List m_messages = new ArrayList();
}
