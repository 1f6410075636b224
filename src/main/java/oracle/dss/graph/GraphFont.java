package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/** 
 * Class to retrieve or modify graph font properties for a graph component.
 * <U> Properties specific to GraphFont are:</U>
 * <P> <B> Tag </B> <I> Type </I> <B> Description </B>
 * <P> name  <I>  String    </I> Name of the font used
 * <P> fontColor  <I>  Hex Value </I> Color for the text
 * <P> graphProportionalFontSize  <I>  Integer    </I> Fontsize in the units
 * of virtual device context
 * <P> size <I> Integer   </I> Font Size
 * <P> bold <I> Boolean   </I> Bold text display
 * <P> italic <I> Boolean </I>  Italic text display
 * <P> underline <I> Boolean </I> Underline text display
 */

public class GraphFont extends BaseGraphXML implements UIGraphFont {

    // public interface
    /** Constructor.
     *
     * It derives the drill label IDENTOBJ for the group label components.
     * It also initializes the properties with GraphDefaultValues.
     *
     */
    public GraphFont(Graph graph,
	    IdentObj identObj, String name,
	    int style, int size, Color color, int proportionalSize) {
	super(graph);
	m_graph = graph;
	m_pfj = graph.getPFJ();
	m_identObj = identObj;
	// Only object IDs 270 and 274 get a paired drill label; most setters below mirror their change
	// onto it.
	if (identObj.getObjectID() == 270) {
	    m_identObj2 = m_pfj.getO1DrillLabel();
	}
	else if (identObj.getObjectID() == 274) {
	    m_identObj2 = m_pfj.getO2DrillLabel();
	}
	else m_identObj2 = null;

        // Initialize the property values with the given values.
        // Use these values if the override flag is not set.
	graphHeightInVC = GraphDefaultValues.getGraphFontHeightInVC();
	pointsPerInch = GraphDefaultValues.getGraphFontPointsPerInch();

	// Kept only for resetStyle; the constructor does not push them to the PFJ.
	fontTypeface = name;
        fontStyle = style;
        fontSize = size;
	fontColor = color;
	graphProportionalFontSize = proportionalSize;
    }

    /* Returns the Color of the font displayed in the graph. 
     * @return Color object of the font
     */
    public Color getGraphFontColor() {
	return m_pfj.getFillColor(m_identObj);
    }

    /** Sets the Color of the font for the graph title. 
     * @param newColor The new color for the graph title's font
     */
    public void setGraphFontColor(Color newColor) {
	if (newColor == null) {
	    m_graph.getErrorHandler().log("invalid Color value", this.getClass().toString(), 
		    "setGraphFontColor( Color newColor )");
	    return;
	}
	m_pfj.setFillColor(m_identObj, newColor);
	if (m_identObj2 != null) {
	    m_pfj.setFillColor(m_identObj2, newColor);
	}
	setPropertyOverrideFlags(ATTR_FONTCOLOR);
    }

    /* Returns the integer size of the font displayed in the layer area 
     * @return integer size of the font 
     */
    public int getGraphFontSize() { 
	return m_pfj.getFontSize(m_identObj); 
    }

    /** Sets the integer size of the font displayed in the layer area 
     * @param size The integer size of the font used
     */
    public void setGraphFontSize(int size) {
	// Sizes below 1 are logged and dropped without setting the override flag.
	if ( size < 1 ) {
	    m_graph.getErrorHandler().log("invalid graph font size",
		    getClass().getName(),
		    "setGraphFontSize(int size)");
	}
	else {
	    m_pfj.setFontSize(m_identObj, size);
	    if (m_identObj2 != null) {
		m_pfj.setFontSize(m_identObj2, size);
	    }
	    setPropertyOverrideFlags(ATTR_FONTSIZE);
	}
    }

    public int getGraphProportionalFontSize() { 
	return m_pfj.getFontSizeVC(m_identObj); 
    }

    /** Sets the proportional size of the font displayed in the layer area 
     * @param size The proportional size of the font used
     */
    public void setGraphProportionalFontSize(int size) {
	m_pfj.setFontSizeVC(m_identObj, size);
	if (m_identObj2 != null) {
	    m_pfj.setFontSizeVC(m_identObj2, size);
	}
	setPropertyOverrideFlags(ATTR_GRAPHPROPORTIONALFONTSIZE);
    }

    /** Returns the style of the layer area font. 
     * @return integer The style of the font the corresponds to the value 
     * of the public Class <bold>  PFJ </bold> fields. 
     * FS_PLAIN, FS_ITALIC, FS_BOLD, FS_ITALIC_BOLD
     * FS_UNDERLINE, FS_ITALIC_UNDERLINE,
     * FS_BOLD_UNDERLINE, FS_BOLD_ITALIC_UNDERLINE 
     */
    public int getGraphFontStyle() { 
	return m_pfj.getFontStyle(m_identObj); 
    }

    /** Sets the style of the layer area font. 
     * @param style The integer style of the font
     */
    public void setGraphFontStyle(int style) {
	// An out-of-range style is logged but still applied.
	if ( style < 0 || style > 7 )
	    m_graph.getErrorHandler().log("invalid graph font style",
		    getClass().getName(),
		    "setGraphFontStyle( int style )");

	m_pfj.setFontStyle(m_identObj, style);
	if (m_identObj2 != null) {
	    // The drill label keeps bit 4 set, so style 2 (bold) becomes 6 (bold, underline) there.
	    style |= 4;	// drill label is always underlined
	    m_pfj.setFontStyle(m_identObj2, style);
	}
	// One style value covers bold, italic and underline, so all three flags are marked.
	setPropertyOverrideFlags(ATTR_FONTBOLD);
	setPropertyOverrideFlags(ATTR_FONTITALIC);
	setPropertyOverrideFlags(ATTR_UNDERLINE);
    }

    /** Returns the status of the Font for the bold. 
     * @return boolean Returns true if font is bold
     */
    public boolean isFontBold() {
	// Style bits: 1 italic, 2 bold, 4 underline; 6 means bold and underlined.
	return ((m_pfj.getFontStyle(m_identObj) & 2) != 0);
    }

    /** Returns the status of the Font for italics. 
     * @return boolean Returns true if font is italized
     */
    public boolean isFontItalic() {
	return ((m_pfj.getFontStyle(m_identObj) & 1) != 0);
    }

    /** Returns the status of the Font for underline. 
     * @return boolean Returns true if font is underlined
     */
    public boolean isUnderline() {
	return ((m_pfj.getFontStyle(m_identObj) & 4) != 0);
    }

    /** Sets the status of the Font for the bold. 
     * @param bold sets the bold display for the text
     */
    public void setFontBold(boolean bold) {
	int style = m_pfj.getFontStyle(m_identObj);
	if (bold) style |= 2;
	else      style &= (~2);
	m_pfj.setFontStyle(m_identObj, style); 
	if (m_identObj2 != null) {
	    // The drill label's style is read on its own because its underline bit can differ from the
	    // primary's.
	    int DrillStyle = m_pfj.getFontStyle(m_identObj2);
	    if (bold) DrillStyle |= 2;
	    else      DrillStyle &= (~2);
	    m_pfj.setFontStyle(m_identObj2, DrillStyle); 
	}
	setPropertyOverrideFlags(ATTR_FONTBOLD);
    }

    /** Sets the status of the Font for italics. 
     * @param isItalic sets the italic display for the text
     */
    public void setFontItalic(boolean isItalic) {
	int style = m_pfj.getFontStyle(m_identObj);
	if (isItalic) style |= 1;
	else          style &= (~1);
	m_pfj.setFontStyle(m_identObj, style);
	if (m_identObj2 != null) {
	    int DrillStyle = m_pfj.getFontStyle(m_identObj2);
	    if (isItalic) DrillStyle |= 1;
	    else          DrillStyle &= (~1);
	    m_pfj.setFontStyle(m_identObj2, DrillStyle);
	}
	setPropertyOverrideFlags(ATTR_FONTITALIC);
    }

    /** Sets the status of the Font for underline. 
     * @param underline sets the  underline display for the text
     */
    public void setUnderline(boolean underline) {
	// Only the primary object changes; the drill label keeps its own underline bit.
	int style = m_pfj.getFontStyle(m_identObj);
	if (underline) style |= 4;
	else           style &= (~4);
	m_pfj.setFontStyle(m_identObj, style); 
	setPropertyOverrideFlags(ATTR_UNDERLINE);
    }

    /**
     * Returns the name of the typeface of the graph font.
     * @return name of the typeface.
     */
    public String getGraphFontTypeface() {
	return m_pfj.getFontName(m_identObj);
    }

    /**
     * Sets the name of the typeface of the graph font.
     * @param name Name of the typeface of the graph font
     * (should be one supported by Java)
     */
    public void setGraphFontTypeface(String name) {
	if (name == null) {
	    m_graph.getErrorHandler().log("invalid font name", this.getClass().toString(), 
		    "setGraphFontTypeface");
	    return;
	}
	m_pfj.setFontName(m_identObj, name);
	if (m_identObj2 != null) {
	    m_pfj.setFontName(m_identObj2, name);
	}
	setPropertyOverrideFlags(ATTR_FONTNAME);
    }

    public void setFont(Font f) {
	if (f == null) {
	    m_graph.getErrorHandler().log("invalid font", this.getClass().toString(), 
		    "setFont(Font f)");
	    return;
	}

	// Map the AWT style to the graph style (italic = 1, bold = 2)
	int style = 0;
	// AWT uses BOLD = 1 and ITALIC = 2, the reverse of the graph bits, so values are mapped, not
	// copied; any other value leaves 0.
	switch (f.getStyle()) {
	case Font.BOLD:
	    style = 2;
	    break;
	case Font.ITALIC:
	    style = 1;
	    break;
	case (Font.ITALIC | Font.BOLD):
	    style = 3;
	    break;
	case Font.PLAIN:
	    style = 0;
	    break;
	default:
	    break;
	}

	// Preserve the underline status
	int newStyle = getGraphFontStyle();
	// Keeps only the underline bit of the current style; current 5 with AWT BOLD gives 4 | 2 = 6.
	newStyle &= (4);
	newStyle |= style;

	m_pfj.setFontName(m_identObj, f.getName());
        if(m_identObj2 != null) {
	    m_pfj.setFontName(m_identObj2, f.getName());
	}
	setPropertyOverrideFlags(ATTR_FONTNAME);
	
	m_pfj.setFontStyle(m_identObj, newStyle);
	if (m_identObj2 != null) {
	    // The drill label merges with its own underline bit, not the primary's.
	    newStyle = m_pfj.getFontStyle(m_identObj2);
	    newStyle &= (4);
	    newStyle |= style;
	    m_pfj.setFontStyle(m_identObj2, newStyle);
	}
	setPropertyOverrideFlags(ATTR_FONTBOLD);
	setPropertyOverrideFlags(ATTR_FONTITALIC);
	setPropertyOverrideFlags(ATTR_UNDERLINE);

	// Size goes through the setter, so a size below 1 is logged and skipped after name and style
	// were already applied.
	setGraphFontSize(f.getSize());
    }

    public Font getFont() {
	// Map the graph style to the AWT style, ignoring underline (4)
	int style = 0;
	// AWT Font has no underline, so bit 4 is dropped; a value outside 0 to 7 yields PLAIN.
	switch (m_pfj.getFontStyle(m_identObj)) {
	case 2:
	case 6:
	    style = Font.BOLD;
	    break;
	case 1:
	case 5:
	    style = Font.ITALIC;
	    break;
	case 3:
	case 7:
	    style = Font.BOLD | Font.ITALIC;
	    break;
	case 0:
	case 4:
	    style = Font.PLAIN;
	    break;
	default:
	    break;
	}

	Font f = null;
	f = new Font(m_pfj.getFontName(m_identObj), style, m_pfj.getFontSize(m_identObj));
	return f;
    }

    /**
     * styleName must not be null; an unknown name yields 0 (plain).
     */
    protected int convertStyleToInt(String styleName){
	int style = 0;
	if(styleName.equals("FS_PLAIN")){
	    style = 0;
	}
	else if(styleName.equals("FS_ITALIC")){
	    style = 1;
	}
	else if(styleName.equals("FS_BOLD")){
	    style = 2;
	}
	else if(styleName.equals("FS_ITALIC_BOLD")){
	    style = 3;
	}
	else if(styleName.equals("FS_UNDERLINE")){
	    style = 4;
	}
	else if(styleName.equals("FS_ITALIC_UNDERLINE")){
	    style = 5;
	}
	else if(styleName.equals("FS_BOLD_UNDERLINE")){
	    style = 6;
	}
	else if(styleName.equals("FS_BOLD_ITALIC_UNDERLINE")){
	    style = 7;
	}
	return style;
    }

    protected String getComponentName(){ return "GraphFont";}

    protected int getStylePropertyCount(){ return ATTR_STYLE_MAXID; }

    /**
     * Returns whether any property was written, so the caller can tell an empty node.
     */
    protected boolean getStyleXML(boolean allProperties, ObjectNode node){

	boolean styleOverridden = false;

	if (allProperties || isUserOverrideFlag(ATTR_FONTNAME)){
	    node.addProperty("name", getGraphFontTypeface());
	    styleOverridden = true;
	}
	if (allProperties || isUserOverrideFlag(ATTR_FONTSIZE)){
	    node.addProperty("size", getGraphFontSize());
	    styleOverridden = true;
	}

	if (allProperties || isUserOverrideFlag(ATTR_FONTCOLOR)){
	    node.addProperty("fontColor", BaseGraphComponent.toHexString(getGraphFontColor().getRGB()));
            styleOverridden = true;
        }
	if (allProperties || isUserOverrideFlag(ATTR_GRAPHPROPORTIONALFONTSIZE)){
	    node.addProperty("graphProportionalFontSize", getGraphProportionalFontSize());
	    styleOverridden = true;
	}
		
	if (allProperties || isUserOverrideFlag(ATTR_FONTBOLD)){
	    node.addProperty("bold", isFontBold());
	    styleOverridden = true;
	}

	if (allProperties || isUserOverrideFlag(ATTR_FONTITALIC)){
	    node.addProperty("italic", isFontItalic());
	    styleOverridden = true;
	}
 	
	if (allProperties || isUserOverrideFlag(ATTR_UNDERLINE)){
	    node.addProperty("underline", isUnderline());
	    styleOverridden = true;
	}

	return styleOverridden;
    }

    /**
     * The whole style value is applied through setGraphFontStyle, outside the style properties.
     */
    protected void setNonstyleXML(ObjectNode node){

	PropertyNode pNode = node.getProperty("style");
	if (pNode != null){
	    setGraphFontStyle(convertStyleToInt(pNode.getValueAsString()));
	}
    }

    protected void setStyleXML(ObjectNode node){
	PropertyNode pNode = node.getProperty("name");
	if (pNode != null){
	    setGraphFontTypeface(pNode.getValueAsString());
	}

	pNode = node.getProperty("size");
	if (pNode != null){
	    setGraphFontSize(pNode.getValueAsInteger());
	}

	pNode = node.getProperty("graphProportionalFontSize");
	if (pNode != null){
	    setGraphProportionalFontSize(pNode.getValueAsInteger());
	}

	pNode = node.getProperty("fontColor");
	if (pNode != null){
	    setGraphFontColor( new Color(BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
	}

	// Bold, italic and underline each read the current style before changing one bit, so they
	// combine in any order.
	pNode = node.getProperty("bold");
	if (pNode != null){
	    setFontBold(pNode.getValueAsBoolean());
	}

	pNode = node.getProperty("italic");
	if (pNode != null){
	    setFontItalic(pNode.getValueAsBoolean());
	}

	pNode = node.getProperty("underline");
	if (pNode != null){
	    setUnderline(pNode.getValueAsBoolean());
	}
	
    }

    /**
     * Restores only the primary object; the drill label is not reset and no override flag is set.
     */
    protected void resetStyle() {
	m_pfj.setFontName(m_identObj, fontTypeface);
	m_pfj.setFontStyle(m_identObj, fontStyle);
	m_pfj.setFontSize(m_identObj, fontSize);
	m_pfj.setFillColor(m_identObj, fontColor);
	m_pfj.setFontSizeVC(m_identObj, graphProportionalFontSize);
	super.resetStyle();
    }

    private int _getGraphHeight() {
	int graphHeight = m_pfj.getSize().height;
	if(graphHeight <= 0) {
	    graphHeight = 500;  // Default Graph Height
	}
	return graphHeight;
    }

    private int _getScreenResolution() {
	int screenResolution = m_pfj.getToolkit().getScreenResolution();
	if(screenResolution <= 0) {
            screenResolution = 96;  // Default Screen Resolution
        }                           
	return screenResolution;
    }

    // Property attribute ids
    public static final int  ATTR_FONTNAME      = 0;
    public static final int  ATTR_FONTSIZE      = 1;
    public static final int  ATTR_FONTCOLOR     = 2;
    public static final int  ATTR_FONTBOLD      = 3;
    public static final int  ATTR_FONTITALIC    = 4;
    public static final int  ATTR_UNDERLINE     = 5;
    public static final int  ATTR_GRAPHPROPORTIONALFONTSIZE = 6;
    /**
     * Must stay one past the highest ATTR_ id, because it is the style property count.
     */
    protected static final int  ATTR_STYLE_MAXID      = 7;

    // Protected variables for storing default property values.
    protected String fontTypeface;
    protected int fontStyle;
    protected int fontSize;
    protected Color fontColor;
    protected int graphProportionalFontSize;

    protected int graphHeightInVC;
    protected int pointsPerInch;

    protected Graph m_graph;
    protected PFJ m_pfj;
    protected IdentObj m_identObj;
    protected IdentObj m_identObj2;

    /**
     * These must match the tag strings read and written by the XML methods.
     */
    protected static final String a_name = "name";
    protected static final String a_style = "style";
    protected static final String a_bold = "bold";
    protected static final String a_italic = "italic";
    protected static final String a_underline = "underline";
    protected static final String a_size = "size";
    protected static final String a_fontColor = "fontColor";
    protected static final String a_graphProportionalFontSize = "graphProportionalFontSize";

    private static final int MaxFontSizeinFullScreen = 5300;

}
