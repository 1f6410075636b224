package oracle.dss.util.help;

/**
 * A component that names its help topic, so a help provider can show help for it.
 */
public interface HelpContext
{
  String getHelpContextID();

  void setHelpContextID(String id);
}
