package oracle.dss.thin.beans;

/**
 * An object that tells whether its base state changed since it was last established.
 */
public interface BaseStateChanged
{
  public boolean isBaseStateChanged();

  public void setBaseStateChanged(boolean changed);
}
