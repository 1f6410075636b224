package oracle.dss.dataView;

/**
 * Reads and writes the definition of a view's title (node "Title").
 */
public class TitleXML extends BaseTitleXML
{
  public TitleXML(BaseTitleAttributes title, String version)
  {
    super(title, version);
  }

  protected String getNodeName()
  {
    return "Title";
  }

  protected int getDefaultFontSize()
  {
    return DataviewDefaultValues.getTitleFontSize();
  }
}
