/*
 * Keeps an ordered option list beside an option container bean and tracks the selection as both an
 * index and a value string. Options go into the list and the bean in the same order, so list
 * positions match bean positions. Request input and saved state reach setSelectedValue, which
 * resolves a position and passes it to setSelectedIndex; that method normalizes the position,
 * updates the bean, marks the element modified and fires a property change. init sets the first
 * selection and takes the base and checkpoint snapshots that the state methods compare against.
 */
package oracle.dss.thin.beans.wrapper;

import java.util.ArrayList;
import java.util.Locale;

import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.OptionContainerBean;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public class ThinOptionContainer extends ThinFormElement
{
  /**
   * selectionOptional decides whether index -1 (nothing selected) is allowed; when false, invalid
   * positions fall back to 0 and the first added option is selected automatically.
   */
  public ThinOptionContainer(String thinBeanName, OptionContainerBean optionContainer, ChildThinBeanUI thinParent, boolean selectionOptional)
  {
    super(thinBeanName, optionContainer, thinParent);
    _selectionOptional = selectionOptional;
  }
  
  public ThinOptionContainer(String thinBeanName, OptionContainerBean optionContainer, ChildThinBeanUI thinParent)
  {
    this(thinBeanName, optionContainer, thinParent, false);
  }

  public ThinOptionContainer(String thinBeanName, OptionContainerBean optionContainer, boolean selectionOptional)
  {
    this(thinBeanName, optionContainer, null, selectionOptional);
  }
  
  public ThinOptionContainer(String thinBeanName, OptionContainerBean optionContainer)
  {
    this(thinBeanName, optionContainer, null, false);
  }

  public OptionContainerBean getOptionContainerBean()
  {
    return (OptionContainerBean) getFormElement();
  }

  //
  // Adds an option whose text is a resource key
  public void addOption(String text, String value)
  {
    // The flag is set only after _addOption, so the first option's auto-selection still runs in
    // index mode; there any value, numeric or not, resolves to index 0 because only one option
    // exists.
    _addOption(new StringOption(text, value));
    _stringValue = true;
  }
  
  public void addOption(String text)
  {
    // The value is the count before adding, so it equals the new option's position: a third option
    // gets "2", which index mode can parse straight back into an index.
    _addOption(new StringOption(text, String.valueOf(getOptionCount())));
  }

  //
  // Adds an option whose text is displayed as is
  public void addRawOption(String text, String value)
  {
    _addOption(new RawOption(text, value));
    _stringValue = true;
  }
  
  public void addRawOption(String text)
  {
    _addOption(new RawOption(text, String.valueOf(getOptionCount())));
  }
  
  public OptionBean getOption(int index)
  {
    return getOptionContainerBean().getOption(index);
  }
  
  public void removeOption(int index)
  {
    // Removing any option but the last shifts later positions, so generated values stop matching
    // indexes and matching by string takes over; _index and _value are left unchanged.
    if (index != (m_options.size() - 1))
      _stringValue = true;
    getOptionContainerBean().removeOption(index);
    m_options.remove(index);
  }
  
  public int getOptionCount()
  {
    return m_options.size();
  }

  public String getSelectedValue()
  {
    return _value;
  }
  
  /**
   * In string mode the first option whose value equals the argument wins; otherwise the argument
   * is parsed as a position. A null, unmatched or unparsable value becomes -1, which
   * setSelectedIndex resolves.
   */
  public void setSelectedValue(String value)
  {
    int index = -1;
    if (value != null)
    {
      if (_stringValue)
      {
        Option option;
        for (int i = 0; i < m_options.size(); i++)
        {
          option = (Option) m_options.get(i);
          if (value.equals(option.getValue()))
          {
            index = i;
            break;
          }
        }
        setSelectedIndex(index);
        // skip the following
        return;
      }
      else
      {
        try
        {
          index = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
          // index stays -1, resolved by setSelectedIndex
        }
      }
    }
    
    // set it as index value
    setSelectedIndex(index);
  }

  public int getSelectedIndex()
  {
    return _index;
  }
  
  public void setSelectedIndex(int index)
  {
    // Example with three options and a required selection: 5, -2 and -1 all become 0. With an
    // optional selection, -1 is kept and _value becomes null; an empty container ends at 0 with a
    // null value.
    if (   (index < -1)
        || (!_selectionOptional && (index == -1))
        || (index >= m_options.size()) )
    {
      // set to 0, whether the container is empty,
      // or whether it is out of range
      index = 0;
    }

    Option option = null;
    if (index >= 0 && index < m_options.size())
      option = (Option) m_options.get(index);

    int  oldIndex = _index;
    String oldValue = _value;
    
    _index = index;
    if (option == null)
      _value = null;
    else
      _value = option.getValue();

    // The bean and listeners hear only about index changes, so reselecting the same position fires
    // nothing. Events carry value strings in string mode and Integer indexes otherwise.
    if (index != oldIndex)
    {
      getOptionContainerBean().setSelectedIndex(index);
      setModified(true);
      if (_stringValue)
        firePropertyChange(
          oldValue, _value);
      else
        firePropertyChange(
          new Integer(oldIndex), new Integer(_index));
    }
  }

  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    
    for (int i = 0; i < getOptionCount(); i++)
    {
      Option option = (Option) m_options.get(i);
      OptionBean bean = getOptionContainerBean().getOption(i);
      bean.setText(option.getText(this));
    }
  }

  protected void processComponentInput(QueryParameterProvider qpr)
    throws ThinException
  {
    String newValue;
    newValue = qpr.getQueryParameter(getEventOrigin());
    
    // A null value falls through: it selects index -1 when the
    // selection is optional, otherwise index 0.
    if (newValue == null && !_selectionOptional)
    {
    }
    setSelectedValue(newValue);
  }

  public void init()
  {
    super.init();

    if (_selectionOptional)
    {
      setSelectedIndex(-1);
    }
    else
    {
      // setSelectedIndex touches the bean only when the index changes, and _index already starts
      // at 0, so the bean is set directly to show the first option.
      getOptionContainerBean().setSelectedIndex(0);
      setSelectedIndex(0);
    }
    
    setModified(false);
    setBaseState();
    checkpointState();
  }

  public void establishBaseState() throws ThinException
  {
    super.establishBaseState();
    _baseValue = getSelectedValue();
  }

  public void establishCheckpointState() throws ThinException
  {
    super.establishCheckpointState();
    _checkpointValue = getSelectedValue();
  }

  //
  // set the state from ObjectNode,
  // if objNode is null, set the state from the base or checkpoint value
  //
  public void setStateAsObjectNode(ObjectNode objectNode, boolean cp) throws ThinException
  {
    super.setStateAsObjectNode(objectNode, cp);
    
    String compareValue = cp? _checkpointValue: _baseValue;
    PropertyNode valNode = objectNode == null? null:
      objectNode.getProperty(VALUE_ID);
    if (valNode == null)
    {
      if (compareValue != null)
        setSelectedValue(compareValue);
    }
    else
    {
      setSelectedValue(valNode.getValueAsString());
    }
  }
  
  //
  // get the state of ThinBean as ObjectNode
  //
  public ObjectNode getStateAsObjectNode(String pathName, boolean cp)
    throws ThinException
  {
    ObjectNode objectNode = super.getStateAsObjectNode(pathName, cp);
    String currentValue = getSelectedValue();
    String compareValue = cp? _checkpointValue: _baseValue;

    // The value is written only when it differs from the chosen snapshot; with no difference, a
    // null node from the superclass is returned as null.
    if (!Utility.compareObj(currentValue, compareValue))
    {
      if (objectNode == null)
        objectNode = new ObjectNode(pathName);
      objectNode.addProperty(VALUE_ID, currentValue);
    }

    return objectNode;
  }

  private void _addOption(Option option)
  {
    m_options.add(option);
    // The first option is selected before it reaches the bean; the bean gets the display text
    // resolved for this element last.
    if (!_selectionOptional && m_options.size() == 1)
    {
      // 1st one added.
      setSelectedValue(option.getValue());
    }
    getOptionContainerBean().addOption(option.getText(this), option.getValue());
  }
  
  private class StringOption extends ThinOptionContainer.Option
  {
    StringOption (String text, String value)
    {
      super(value);
      _text = text;
    }

    public String getText(ChildThinBeanUI thinBean)
    {
      return thinBean.getResourceString(_text);
    }

    private String  _text;
  }

  private class RawOption extends ThinOptionContainer.Option
  {
    RawOption (String text, String value)
    {
      super(value);
      _text = text;
    }

    public String getText(ChildThinBeanUI thinBean)
    {
      return _text;
    }

    private String  _text;
  }

  private abstract class Option
  {
    Option (String value)
    {
      _value = value;
    }
    
    public abstract String getText(ChildThinBeanUI thinBean);

    public String getValue()
    {
      return _value;
    }

    private String  _value;
  }

  private String   _value = "";
  private int      _index = 0;
  /**
   * False means option values are their positions and are parsed as indexes; it becomes true after
   * an explicit value is added or a non-last option is removed, and nothing sets it back.
   */
  private boolean  _stringValue = false;
  private boolean  _selectionOptional = false;

  private String _baseValue;
  private String _checkpointValue;

  private ArrayList m_options = new ArrayList();

  protected static final String VALUE_ID    = "v";
}
