package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.Background;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/** public class GraphBackground extends BaseGraphComponent 
 * 
 * Retrieves or modifies graph background properties using XML. 
 * <U> Properties specific to GraphBackground are:</U>
 * <B> Tag </B> <I> Type </I> <B> Description </B>
 * <BR> fillColor  <I> Hex value </I> fillColor for the graph background
 * <BR> fillTransparent  <I>  Boolean </I> fillTransparent selection
 *
 */
public class GraphBackground extends BaseGraphComponent
	implements Fill, Background
{

    // public interface
    /** Default constructor.
     */
    public GraphBackground(Graph graph) {
	super(graph);
	// Every PFJ call in this class passes m_identObj, so it is set right after the base
	// constructor, before any getter or setter can run.
	m_identObj = m_pfj.getChartBackground();

	// Initialize the property values with the default values.
        // Use these values if the override flag is not set.
        color = GraphDefaultValues.getGraphBackgroundFillColor();
        // These stored defaults are what resetStyle writes back; the live values are always read
        // from the PFJ.
        fillTransparent = GraphDefaultValues.isGraphBackgroundFillTransparent();
	backGround = GraphDefaultValues.getGraphBackgroundColor();
    }
    public SFX getSFX() {
	// SFX is created on first use, so createPropertyOverrideFlags only reaches it once it exists.
	if (m_sfx == null) {
	    m_sfx = new SFX(m_graph, m_identObj); 
	}
	return m_sfx;
    }

    /* This function sets the graph background to be the selected object.
     * @param series [in] Integer series index
     * @param group  [in] Integer group index
     * @return boolean true success
     *
     */
    public boolean selectObject(int series, int group) {
	// Series and group are ignored; the result reports whether the PFJ now holds the background as
	// its selection.
	m_pfj.setSelection(m_identObj);
	if (m_identObj.equals(m_pfj.getSelectionID())) {
	    return true;
	}
	return false;
    }

    public Color getFillColor() {
	return m_pfj.getFillColor(m_identObj);
    }
    public void setFillColor(Color newColor) {
	if (newColor == null) {
	    m_graph.getErrorHandler().log("invalid Color value", this.getClass().toString(),
		"setFillColor( Color newColor)");
	    return;
	}
	m_pfj.setFillColor(m_identObj, newColor);
	setPropertyOverrideFlags(ATTR_FILLCOLOR);
    }
    public boolean isFillTransparent() {
	return m_pfj.getTransparentFillColor(m_identObj);
    }
    public void setFillTransparent(boolean yesNo) {
	// Transparency is set on the graph as well as on the PFJ fill, so the two stay in step.
	m_graph.setBackgroundTransparent(yesNo);
	m_pfj.setTransparentFillColor(m_identObj, yesNo);
	setPropertyOverrideFlags(ATTR_FILLTRANSPARENT);
    }

    // Background interface: delegate to the fill color.
    public void setBackground(Color background) {
	setFillColor(background);
    }
    public Color getBackground() {
	return getFillColor();
    }

    // Protected methods
    protected String getComponentName(){ return "Background";}

    // Protected methods
    protected int getStylePropertyCount(){ return ATTR_STYLE_MAXID; }

    protected ObjectNode getXML(
	boolean allProperties,
	boolean allOverriddenProperties){

	ObjectNode node = new ObjectNode(getComponentName());

	boolean nodeExists = false;

	// Only overridden properties are written unless allProperties is true; null is returned when
	// neither a property nor an SFX node was added.
	if (allProperties || isUserOverrideFlag(ATTR_FILLCOLOR)){
	    node.addProperty("fillColor", BaseGraphComponent.toHexString(getFillColor().getRGB()));
	    nodeExists = true;
	}
	if (allProperties || isUserOverrideFlag(ATTR_FILLTRANSPARENT)){
	    node.addProperty("fillTransparent", isFillTransparent());
	    nodeExists = true;
	}

	// Add the SFX node
	ContainerNode sfxNode = getSFX().getXML(allProperties, allOverriddenProperties);
	if (sfxNode != null){
	    node.addContainer(sfxNode);
	    nodeExists = true;
	}
	return nodeExists? node : null;
    }

    /**
     * Order matters: backGround, read only for full XML, goes through setFillColor, so it replaces
     * any fillColor read first.
     */
    protected void setXML(ObjectNode node, boolean fullXML){

	PropertyNode pNode = node.getProperty("fillColor");
	if (pNode != null){
	    setFillColor( new Color(BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
	}	

	ContainerNode sfx = node.getContainer("SFX");
	if (sfx != null){
	    getSFX().setXML(sfx, fullXML);
	}

	pNode = node.getProperty("fillTransparent");
	if (pNode != null){
	    setFillTransparent(pNode.getValueAsBoolean());
	}

	if (fullXML){
	    pNode = node.getProperty("backGround");
	    if (pNode != null){
		setBackground( new Color(BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
	    }
	}
    }

    /**
     * Defaults are written to the PFJ directly, so no override flag is set and the graph-level
     * transparency is left unchanged.
     */
    protected void resetStyle() {
	m_pfj.setFillColor(m_identObj, color);
	m_pfj.setTransparentFillColor(m_identObj, fillTransparent);
	super.resetStyle();
    }

    protected void createPropertyOverrideFlags(){
	// Don't forget to create all sub components's override flags 
	if(m_sfx != null) {
	    m_sfx.createPropertyOverrideFlags();
	}

	// Calls this method in order to create flag all the property
	// to "Not Overridden"
	super.createPropertyOverrideFlags();
    }

    // Protected variables for property attributes
    protected static final int  ATTR_FILLCOLOR      = 0;
    protected static final int  ATTR_FILLTRANSPARENT= 1;
    /**
     * Must stay one past the highest ATTR_ id, because it is the style property count.
     */
    protected static final int  ATTR_STYLE_MAXID      = 2;

    protected Color color;
    protected boolean fillTransparent;
    protected Color backGround;
    protected SFX m_sfx;
}
