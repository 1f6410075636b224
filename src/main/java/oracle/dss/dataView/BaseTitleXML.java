/*
 * Maps a title's settings to and from an ObjectNode, with a nested Style node for the font,
 * underline and colours. getXML writes only what differs from DataviewDefaultValues unless all
 * properties are asked for. setXML reads back only the properties present, so a sparse node leaves
 * the other settings as they were unless reset is nonzero, in which case defaults are restored
 * first. Subclasses supply the node name and the default font size that writing and resetting
 * compare against.
 */
package oracle.dss.dataView;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Reads and writes a title's definition as an object node: its text, visibility and alignment,
 * and under a "Style" node its font, underline and colours (colours as #RRGGBB).
 */
public abstract class BaseTitleXML
{
  protected BaseTitleXML(BaseTitleAttributes title, String version)
  {
    m_title = title;
    m_version = version;
  }

  /** The name of the title's node. */
  protected abstract String getNodeName();

  /** The default font size of this kind of title. */
  protected abstract int getDefaultFontSize();

  /** Applies the node over the title, after a reset when reset is not 0. */
  public void setXML(ObjectNode node, String version, int reset)
  {
    // Reset comes before the null check, so a nonzero reset with a null node still restores the
    // defaults.
    if (reset != 0)
      resetToDefault(reset);
    if (node == null)
      return;
    PropertyNode p = node.getProperty(TEXT);
    if (p != null)
      m_title.setText(p.getValueAsString());
    p = node.getProperty(VISIBLE);
    if (p != null)
      m_title.setVisible(p.getValueAsBoolean());
    p = node.getProperty(ALIGNMENT);
    if (p != null)
      m_title.setHorizontalAlignment(p.getValueAsInteger());
    // setStyleXML returns at once on a null node, leaving the style as it is.
    setStyleXML(node.getPropertyValueAsObjectNode(STYLE, true));
  }

  /** The definition; with allProperties false, only what differs from the defaults. */
  public ObjectNode getXML(boolean allProperties)
  {
    ObjectNode node = new ObjectNode(getNodeName());
    // The unparsed text is compared and saved, so the node keeps the tokens rather than the
    // replaced text getText returns.
    if (allProperties || !DataviewDefaultValues.getBaseTitleText().equals(m_title.getUnParseText()))
      node.addProperty(TEXT, m_title.getUnParseText());
    if (allProperties || m_title.isVisible() != DataviewDefaultValues.isBaseTitleVisible())
      node.addProperty(VISIBLE, m_title.isVisible());
    if (allProperties || m_title.getHorizontalAlignment() != DataviewDefaultValues.getBaseTitleHorizontalAlignment())
      node.addProperty(ALIGNMENT, m_title.getHorizontalAlignment());
    ObjectNode style = getStyleXML(allProperties);
    // The Style node is left out when getStyleXML finds nothing to write.
    if (style != null)
      node.addProperty(style);
    return node;
  }

  public void setStyleXML(ObjectNode node)
  {
    if (node == null)
      return;
    Font font = m_title.getFont();
    // Each font property missing from the node keeps the current font's value, e.g. a node with
    // only fontSize 18 keeps the name, bold and italic.
    String name = _string(node, FONT_NAME, font.getName());
    int size = node.getProperty(FONT_SIZE) == null ? font.getSize() : node.getProperty(FONT_SIZE).getValueAsInteger();
    boolean bold = node.getProperty(FONT_BOLD) == null ? font.isBold() : node.getProperty(FONT_BOLD).getValueAsBoolean();
    boolean italic = node.getProperty(FONT_ITALIC) == null ? font.isItalic() : node.getProperty(FONT_ITALIC).getValueAsBoolean();
    // The style bits are combined, so bold and italic give Font.BOLD | Font.ITALIC = 3.
    m_title.setFont(new Font(name, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), size));
    if (node.getProperty(UNDERLINE) != null)
      m_title.setUnderline(node.getProperty(UNDERLINE).getValueAsBoolean());
    if (node.getProperty(FOREGROUND) != null)
      m_title.setForeground(Color.decode(node.getProperty(FOREGROUND).getValueAsString()));
    if (node.getProperty(BACKGROUND) != null)
      m_title.setBackground(Color.decode(node.getProperty(BACKGROUND).getValueAsString()));
  }

  /** The style node; with allProperties false only what differs from the defaults, or null. */
  public ObjectNode getStyleXML(boolean allProperties)
  {
    ObjectNode node = new ObjectNode(STYLE);
    Font font = m_title.getFont();
    boolean any = false;
    if (font != null)
    {
      // Font entries are written only when the title has a font, and the size is compared with the
      // subclass's default size.
      any |= _add(node, FONT_NAME, font.getName(), allProperties || !DataviewDefaultValues.getBaseTitleFontName().equals(font.getName()));
      any |= _add(node, FONT_SIZE, String.valueOf(font.getSize()), allProperties || font.getSize() != getDefaultFontSize());
      any |= _add(node, FONT_BOLD, String.valueOf(font.isBold()), allProperties || font.isBold() != DataviewDefaultValues.isBaseTitleFontBold());
      any |= _add(node, FONT_ITALIC, String.valueOf(font.isItalic()), allProperties || font.isItalic() != DataviewDefaultValues.isBaseTitleFontItalic());
    }
    any |= _add(node, UNDERLINE, String.valueOf(m_title.isUnderline()), allProperties || m_title.isUnderline() != DataviewDefaultValues.isBaseTitleUnderline());
    // Colours are written only when the title marks them as used, and then whatever allProperties
    // says.
    if (m_title.isForegroundUsed() && m_title.getForeground() != null)
      any |= _add(node, FOREGROUND, _color(m_title.getForeground()), true);
    if (m_title.isBackgroundUsed() && m_title.getBackground() != null)
      any |= _add(node, BACKGROUND, _color(m_title.getBackground()), true);
    // With allProperties true the result is never null, since underline is then always added.
    return any ? node : null;
  }

  private static boolean _add(ObjectNode node, String name, String value, boolean add)
  {
    if (add)
      node.addProperty(name, value);
    // Returns whether it added the property, which callers OR into their any flag.
    return add;
  }

  /** Gives the title its default text, visibility and alignment, then its default style. */
  public void resetToDefault(int reset)
  {
    m_title.setText(DataviewDefaultValues.getBaseTitleText());
    m_title.setVisible(DataviewDefaultValues.isBaseTitleVisible());
    m_title.setHorizontalAlignment(DataviewDefaultValues.getBaseTitleHorizontalAlignment());
    resetStyle();
  }

  /** Gives the title its default font, underline and background. */
  public void resetStyle()
  {
    int style = (DataviewDefaultValues.isBaseTitleFontBold() ? Font.BOLD : 0)
              | (DataviewDefaultValues.isBaseTitleFontItalic() ? Font.ITALIC : 0);
    // The size comes from the subclass, so each kind of title goes back to its own default size.
    m_title.setFont(new Font(DataviewDefaultValues.getBaseTitleFontName(), style, getDefaultFontSize()));
    m_title.setUnderline(DataviewDefaultValues.isBaseTitleUnderline());
    m_title.setBackground(DataviewDefaultValues.getBaseTitleBackground());
  }

  public String getVersion()
  {
    return m_version;
  }

  private static String _string(ObjectNode node, String name, String missing)
  {
    PropertyNode p = node.getProperty(name);
    return p == null ? missing : p.getValueAsString();
  }

  private static String _color(Color c)
  {
    // Upper-case hex with alpha dropped: red 255, green 128, blue 0 gives #FF8000.
    return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
  }

  private static final String TEXT = "text";
  private static final String VISIBLE = "visible";
  private static final String ALIGNMENT = "horizontalAlignment";
  private static final String STYLE = "Style";
  private static final String FONT_NAME = "fontName";
  private static final String FONT_SIZE = "fontSize";
  private static final String FONT_BOLD = "fontBold";
  private static final String FONT_ITALIC = "fontItalic";
  private static final String UNDERLINE = "underline";
  private static final String FOREGROUND = "foreground";
  private static final String BACKGROUND = "background";

  protected BaseTitleAttributes m_title;
  private String m_version;
}
