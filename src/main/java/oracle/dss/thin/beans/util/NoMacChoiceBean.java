package oracle.dss.thin.beans.util;

import oracle.cabo.ui.beans.form.ChoiceBean;

/**
 * A drop-down list rendered the same way on every platform.
 */
public class NoMacChoiceBean extends ChoiceBean
{
  public NoMacChoiceBean()
  {
  }

  public NoMacChoiceBean(String name)
  {
    super(name);
  }
}
