/*
 * Wraps a text input bean, keeping the text it writes non-null and updating it from request input.
 * A property change fires and the element is marked modified only when the submitted text differs
 * from the current text. init resets the text to empty and takes base and checkpoint snapshots;
 * the state methods save the text under "tx" only when it differs from the chosen snapshot and
 * restore it from the node or the snapshot.
 */
package oracle.dss.thin.beans.wrapper;

import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public class ThinTextInput extends ThinFormElement
{
  public ThinTextInput(String thinBeanName, String initText)
  {
    super(thinBeanName, new TextInputBean());
    
    setText(initText);
  }
  
  public ThinTextInput(String thinBeanName)
  {
    this(thinBeanName, null);
  }
  
  
  public TextInputBean getTextInputBean()
  {
    return (TextInputBean) getFormElement();
  }
  
  public String getText()
  {
    return getTextInputBean().getText();
  }
  
  
  public void setText(String text)
  {
    // A null argument is stored as "", so text written through this method is never null.
    getTextInputBean().setText(
      text == null? "": text
      );
  }
  
  protected void processComponentInput(QueryParameterProvider qpr)
    throws ThinException
  {
    String newText = qpr.getQueryParameter(getEventOrigin());
    // A missing parameter counts as empty input, so existing text is cleared and reported as a
    // change.
    if (newText == null)
      newText = "";
    
    String oldText = getText();
    if (!oldText.equals(newText))
    {
      setText(newText);
      setModified(true);
      firePropertyChange(
        oldText, newText);
    }
  }

  public void init()
  {
    super.init();

    setText("");
    setModified(false);
    setBaseState();
    checkpointState();
  }

  public void establishBaseState() throws ThinException
  {
    super.establishBaseState();
    _baseText = getText();
  }

  public void establishCheckpointState() throws ThinException
  {
    super.establishCheckpointState();
    _checkpointText = getText();
  }

  //
  // set the state from ObjectNode,
  // if objNode is null, set the state from the base or checkpoint text
  //
  public void setStateAsObjectNode(ObjectNode objectNode, boolean cp) throws ThinException
  {
    super.setStateAsObjectNode(objectNode, cp);
    String compareText = cp? _checkpointText: _baseText;
    PropertyNode txNode = objectNode == null? null:
      objectNode.getProperty(TEXT_ID);
    // The text is always rewritten: without a stored value the chosen snapshot is restored.
    setText(txNode == null? compareText: txNode.getValueAsString());
  }

  //
  // get the state of ThinBean as ObjectNode
  //
  public ObjectNode getStateAsObjectNode(String pathName, boolean cp)
    throws ThinException
  {
    ObjectNode objectNode = super.getStateAsObjectNode(pathName, cp);
    String currentText = getText();
    String compareText = cp? _checkpointText: _baseText;

    if (!Utility.compareObj(currentText, compareText))
    {
      if (objectNode == null)
        objectNode = new ObjectNode(pathName);
      objectNode.addProperty(TEXT_ID, currentText);
    }

    return objectNode;
  }

  /**
   * Both start as ""; establishBaseState and establishCheckpointState replace them with the
   * current text.
   */
  private String _baseText = "";
  private String _checkpointText = "";

  protected static final String TEXT_ID = "tx";
}
