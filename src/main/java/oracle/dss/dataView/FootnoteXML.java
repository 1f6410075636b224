package oracle.dss.dataView;

/**
 * Reads and writes the definition of a view's footnote (node "Footnote").
 */
public class FootnoteXML extends BaseTitleXML
{
  public FootnoteXML(BaseTitleAttributes title, String version)
  {
    super(title, version);
  }

  protected String getNodeName()
  {
    return "Footnote";
  }

  protected int getDefaultFontSize()
  {
    return DataviewDefaultValues.getFootnoteFontSize();
  }
}
