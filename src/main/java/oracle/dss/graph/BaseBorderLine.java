/*
 * A border line of a graph component whose color, width and style are kept by m_pfj for this
 * component's identifier. Visibility is left to subclasses. Each valid set marks an override flag,
 * and invalid input is logged and ignored rather than thrown. The XML methods write only
 * overridden properties unless all are asked for and read them back through the same setters, so
 * the checks apply to loaded values too. resetStyle pushes the stored defaults back through those
 * setters.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public abstract class BaseBorderLine extends BaseGraphComponent {
		
    /**
     * Default values used by resetStyle; lineColor is a packed RGB int passed to new Color(int).
     */
    protected int lineColor;
	protected int lineWidth;
	protected int lineStyle;
	protected boolean visible;
        
    /**
     * Override flag indices 0 to 3; ATTR_STYLE_MAXID is 4 and is returned by
     * getStylePropertyCount.
     */
    protected static final int ATTR_LINECOLOR = 0;
	protected static final int ATTR_LINEWIDTH = 1;
	protected static final int ATTR_VISIBLE = 2;
	protected static final int ATTR_LINESTYLE = 3;
    protected static final int ATTR_BASEBORDERLINE_LASTID = ATTR_LINESTYLE;
    protected static final int ATTR_STYLE_MAXID = ATTR_BASEBORDERLINE_LASTID+1;


	public BaseBorderLine(Graph graph) {
		super(graph);
	}
	
	public Color getLineColor() {
		return m_pfj.getBorderColor(m_identObj);
	}

	public void setLineColor(Color newColor) {
	    // A null color is logged and the border color is left unchanged.
	    if (newColor == null) {
	        // display error
	    	m_graph.getErrorHandler().log("invalid Color value", getClass().toString(), "setLineColor( Color newColor )");
		} else {
		    m_pfj.setBorderColor( m_identObj, newColor );
		    setPropertyOverrideFlags(ATTR_LINECOLOR);
		}
	}

	/**
	 * Visibility is left to subclasses, which also decide whether ATTR_VISIBLE is flagged.
	 */
	public abstract boolean isVisible();
	public abstract void setVisible(boolean visible);
		
	
	public int getLineWidth() {
		return m_pfj.getLineWidth(m_identObj);
	}
	
    public void setLineWidth(int width) {
		// Negative widths are logged and ignored; zero is accepted.
		if (width < 0) {
		   	m_graph.getErrorHandler().log("invalid line width", getClass().getName(), "setLineWidth (int width)");
		}
		else {                 
		    m_pfj.setLineWidth(m_identObj, width);
		    setPropertyOverrideFlags(ATTR_LINEWIDTH);
		}    
	}

    public int getLineStyle() {
		return m_pfj.getLineStyle(m_identObj);
	}
	
	public void setLineStyle(int style) {
		// Only styles 0 to 3 are accepted; anything else is logged and ignored.
		if (style < 0 || style > 3) {
		   	m_graph.getErrorHandler().log("invalid line style", getClass().getName(), "setLineStyle (int style)");
		}
		else {
		    m_pfj.setLineStyle(m_identObj, style);
		    setPropertyOverrideFlags(ATTR_LINESTYLE);
		}
	}
    
    
    protected int getStylePropertyCount() { return ATTR_STYLE_MAXID; }

    /**********
     *  XML Methods
     **/

	protected boolean getStyleXML(boolean allProps, ObjectNode oNode) {

        boolean setValue = super.getStyleXML(allProps, oNode);
	
	    if (allProps || isUserOverrideFlag(ATTR_VISIBLE)) {
            oNode.addProperty("visible", this.isVisible());
            setValue = true;
        }
    
	    if (allProps || isUserOverrideFlag(ATTR_LINEWIDTH)) {
            oNode.addProperty("lineWidth", this.getLineWidth());
            setValue = true;
        }
    
	    if (allProps || isUserOverrideFlag(ATTR_LINECOLOR)) {
            // getRGB packs alpha into the high byte, and the packed int is written as a hex
            // string.
            oNode.addProperty("lineColor", BaseGraphComponent.toHexString(this.getLineColor().getRGB()));
            setValue = true;
        }
    
        if (allProps || isUserOverrideFlag(ATTR_LINESTYLE)) {
		    // The style int is written by its string name, and setStyleXML converts it back with
		    // convertLineStyleToInt.
		    oNode.addProperty("lineStyle", convertLineStyleToString(
		        this.getLineStyle()));
            setValue = true;
	    }
    
		return setValue;

	}


	/**
	 * Each property present in the node goes through its public setter, so invalid values are
	 * logged and skipped and valid ones are flagged as overridden.
	 */
	protected void setStyleXML(ObjectNode oNode) {
	
	    super.setStyleXML(oNode);
	    
	    PropertyNode pNode = oNode.getProperty("visible");
        if (pNode!=null) {
            this.setVisible(pNode.getValueAsBoolean());            
        }
	    
	    pNode = oNode.getProperty("lineWidth");
        if (pNode!=null) {
            this.setLineWidth(pNode.getValueAsInteger());             
        }
	
        pNode = oNode.getProperty("lineStyle");
        if (pNode!=null) {
        
		    this.setLineStyle(this.convertLineStyleToInt(pNode.
		        getValueAsString()));
	    }
	
 	    pNode = oNode.getProperty("lineColor");
        if (pNode!=null) {
            // new Color(int) ignores the high byte, so the loaded color is always opaque.
            this.setLineColor(new Color(BaseGraphComponent.
                hexStringToInt(pNode.getValueAsString())));
        }
			
	}
	
	protected void resetStyle() {
		// Because these setters flag overrides, a reset leaves color, width and style marked as
		// overridden.
		setLineColor(new Color(lineColor));
		setLineWidth(lineWidth);
		setLineStyle(lineStyle);
		setVisible(visible);
		super.resetStyle();
	}
	
}
