package oracle.dss.dataView;

/**
 * Reads and writes the definition of a view's subtitle (node "Subtitle").
 */
public class SubtitleXML extends BaseTitleXML
{
  public SubtitleXML(BaseTitleAttributes title, String version)
  {
    super(title, version);
  }

  protected String getNodeName()
  {
    return "Subtitle";
  }

  protected int getDefaultFontSize()
  {
    return DataviewDefaultValues.getSubtitleFontSize();
  }
}
