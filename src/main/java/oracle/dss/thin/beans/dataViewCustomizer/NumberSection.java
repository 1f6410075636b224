package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinList;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * The number format of a view format: its type (number, currency or percent; the high bits of
 * the UIFormat's number or date category, beside DateSection's low bits), the decimal digits
 * and the thousands separator. The parts left "not specified" leave the format as it is.
 */
public class NumberSection extends FormatContainer
{
  public NumberSection()
  {
    setThinBeanName("num");
    m_typeObj = new ThinList("nt", this);
    for (int i = 0; i < TYPES.length; i++)
      m_typeObj.addOption(TYPES[i]);
    addChild(m_typeObj);
    m_digitsObj = new ThinTextInput("dd");
    addChild(m_digitsObj);
    m_separatorObj = new ThinCheckBox("ts", "ThousandSeparator", this);
    addChild(m_separatorObj);
    init();
  }

  public void setUIFormat(UIFormat uiFormat)
  {
    m_uiFormat = uiFormat;
    setViewFormat(uiFormat == null ? null : uiFormat.getViewFormat());
    m_uiFormat = uiFormat;
  }

  public void setViewFormat(ViewFormat viewFormat)
  {
    m_viewFormat = viewFormat;
    m_uiFormat = null;
    init();
  }

  public ViewFormat getViewFormat()
  {
    return m_viewFormat;
  }

  /** Shows the view format's number settings. */
  public void init()
  {
    m_typeObj.init();
    m_digitsObj.init();
    m_separatorObj.init();
    boolean used = m_viewFormat != null && m_viewFormat.isNumberTypeUsed();
    m_typeObj.setSelectedIndex(used ? m_viewFormat.getNumberType() + 1 : 0);
    m_digitsObj.setText(m_viewFormat != null && m_viewFormat.isDecimalDigitUsed() ? String.valueOf(m_viewFormat.getDecimalDigit()) : "");
    m_separatorObj.setChecked(m_viewFormat == null || m_viewFormat.isThousandSeparatorUsed());
  }

  /** True when the decimal digits are empty or a number from 0 to 10. */
  public boolean isValid()
  {
    String text = m_digitsObj.getText() == null ? "" : m_digitsObj.getText().trim();
    try
    {
      m_valid = text.length() == 0 || (Integer.parseInt(text) >= 0 && Integer.parseInt(text) <= MAX_DIGITS);
    }
    catch (NumberFormatException e)
    {
      m_valid = false;
    }
    return m_valid;
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    if (!m_valid)
    {
      m_valid = true;
      BIMessage message = new BIMessage();
      message.setError(m_digitsObj.getEventOrigin(), getResourceString("DecimalDigitsError"), null,
                       getResourceString("DecimalDigitsLinkText"), null);
      messageData.addMessage(message);
    }
    super.populateComponentMessageData(context, messageData);
  }

  /** Writes the number settings chosen into the view format (and the type into the UIFormat). */
  public void apply()
  {
    if (m_viewFormat == null || !isValid())
      return;
    int type = m_typeObj.getSelectedIndex() - 1;
    if (type >= 0)
    {
      m_viewFormat.setNumberType(type);
      if (m_uiFormat != null)
        m_uiFormat.setNumberOrDateCategory((type << 4) | (m_uiFormat.getNumberOrDateCategory() & 0xF));
    }
    String digits = m_digitsObj.getText() == null ? "" : m_digitsObj.getText().trim();
    if (digits.length() > 0)
      m_viewFormat.setDecimalDigit(Integer.parseInt(digits));
    if (m_separatorObj.isChecked() != m_viewFormat.isThousandSeparatorUsed())
      m_viewFormat.setThousandSeparatorUsed(m_separatorObj.isChecked());
  }

  public ThinList getTypeObj()
  {
    return m_typeObj;
  }

  public ThinTextInput getDigitsObj()
  {
    return m_digitsObj;
  }

  public ThinCheckBox getSeparatorObj()
  {
    return m_separatorObj;
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new NumberSectionBean(this);
    return m_UINode;
  }

  /** The type list's options: not specified, then ViewFormat's number types 0, 1 and 2. */
  private static final String[] TYPES = {"NotSpecified", "Number", "Currency", "Percent"};
  private static final int MAX_DIGITS = 10;

  protected UINode m_UINode;
  protected ViewFormat m_viewFormat;
  protected UIFormat m_uiFormat;
  private ThinList m_typeObj;
  private ThinTextInput m_digitsObj;
  private ThinCheckBox m_separatorObj;
  private boolean m_valid = true;
}
