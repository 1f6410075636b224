package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * This class provides the BI Format customizer format name section.  It 
 * provides the Name field of the dialog.
 */

public class FormatName extends BaseFormatSection
{  
  public FormatName()
  {
    setThinBeanName("fns");
    // The Name field adds itself as a child in its own constructor, so creating it here is all
    // that is needed to include it in this section.
    m_nameObj = new Name(this);
  }

  /**
   * This method sets the UIFormat.
   * @param format the UIFormat
   */
  public void setUIFormat(UIFormat format)
  {
    // A null format leaves the field's current text unchanged.
    if (format != null)
      init(format);
  }

  /**
   * This method prepares the dialog with the format's properties
   * @param format the UIFormat whose properties should be used
   */
  protected void init(UIFormat format)
  {
    if (format == null )
      return;

    m_nameObj.init(format);

  }

  /**
   * This method determines if the customizer is valid, and can be applied.
   * @return boolean, true  if valid.
   */
  public boolean isValid()
  {
    return m_nameObj.isValid();
  }

  /**
   * Called internally to bundle up messages from this component.
   * @param context RenderingContext object
   * @param messageData BIMessageData object
   */
  protected void populateComponentMessageData(RenderingContext context, 
                                              BIMessageData messageData)
  {
    super.populateComponentMessageData(context, messageData);
    if (m_nameObj != null)
      m_nameObj.populateComponentMessageData(context, messageData);
  }

  /**
   * This method applies the Customizer settings to the UIFormat.
   */
  public int handleApplyEvent(QueryParameterProvider p) throws ThinException
  {
    // Writes the field text into the UIFormat the customizer context currently holds. Name.apply
    // skips a null format, and this method always returns 0.
    m_nameObj.apply(getFormatCustomizerContext().getUIFormat());
    return 0;
  }

  /**
   * This method returns the WebBean representation of the object's content.
   * @param context RenderingContext object
   * @return UINode object
   */
  public UINode getContentUINode(RenderingContext context)
  {
    // The bean is created on first render and reused after that.
    if (m_UINode == null)
      m_UINode = new FormatNameBean(this);
    return m_UINode;
  }

  /**
   * This method gets the underlying Name text field.
   * @return ThinTextInput object
   */
  public ThinTextInput getNameObj()
  {
    return m_nameObj;
  }

  private static class Name extends ThinTextInput
  {
    // Constructor
    Name(FormatName parent)
    {
      super("fn");
      parent.addChild(this);
    }

    // Initialize the text component with the UIFormat's name property
    void init(UIFormat format)
    {
      if ( format == null )
        return;
      // The modified flag is reset before the text is loaded from the format.
      setModified(false);
      setText(format.getName());
    }

    // Validate that a name has been entered.
    boolean isValid()
    {
      // An empty name is invalid. getText() must not return null here.
      return (getText().length() > 0);
    }

    /**
     * Called internally to bundle up messages for this component.
     * @param context Current render/event cycle context
     * @param messageData BIMessageData object
     */
    protected void populateComponentMessageData(RenderingContext context, 
                                                BIMessageData messageData)
    {
      // This uses the same emptiness test as isValid, so an invalid name always adds exactly one
      // error message.
      if(getText().length() == 0)
      {
        BIMessage message = new BIMessage();
        message.setError(getEventOrigin(), getResourceString("fm_NameRequired")
                         ,null,getResourceString("fm_NameLinkText"), null);
        messageData.addMessage(message);
      }
    }

    // Apply the contents to the UIFormat's name property
    void apply(UIFormat format)
    {
      if ( format != null )
        format.setName(getText());
    }
  }

  protected  UINode m_UINode  = null;
  protected  Name m_nameObj = null;
}
