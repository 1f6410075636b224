/*
 * A 3D graph panel (floor, left wall or right wall) whose fill and XML handling respect the
 * graph's panel grouping. While the graph is loading XML, a fill color or transparency change goes
 * straight to m_pfj, and it is applied to the floor and both walls when panels are grouped. At
 * other times the superclass handles it. On output, the walls write nothing when grouped, and the
 * floor alone carries the sharePanelProperties flag.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.UIFillColor;
import oracle.dss.dataView.UITransparentFillColor;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public abstract class Base3DPanel extends BaseGraphFrame 
	implements UIFillColor, UITransparentFillColor {

  /**
   * Index of the share flag in this class's style property override flags.
   */
  protected static final int ATTR_SHARE_PANEL_PROPERTIES = 4;
  /**
   * One past the last index, used as the count of style properties.
   */
  protected static final int ATTR_STYLE_MAXID = ATTR_SHARE_PANEL_PROPERTIES +1;

  
    public Base3DPanel(Graph graph) {
        super(graph);
    }

	public void setFillColor( Color newColor) {

        // A null color is logged and ignored, so the panel keeps its fill.
        if (newColor==null) {
			// display error
	    	m_graph.getErrorHandler().log("invalid Color value", getClass().toString(), "setFillColor( Color newColor)");	
	    } else if (m_graph.m_settingXML) {
	        /*
	         * the setXML mechanism does not respect
	         * group3DPanels. the panel that is set by xml is
	         * just the one, not the group.  so, an exception is
	         * made in this one case here and the fill is applied to
	         * the group.
	         */
	        if (m_graph.isGroup3DPanels()) {
	            // While XML is loading, one panel's setting is copied to all three cube panels so
	            // the group stays consistent.
	            m_pfj.setFillColor(m_pfj.getCubeFloor(), newColor);
	            m_pfj.setFillColor(m_pfj.getCubeLeftWall(), newColor);
	            m_pfj.setFillColor(m_pfj.getCubeRightWall(), newColor);
	        } else {
	            m_pfj.setFillColor( m_identObj, newColor );
	        }
        } else {
	        // Outside XML loading, the superclass handles the change.
	        super.setFillColor(newColor);
	    }
	}
	
    public void setFillTransparent( boolean yesNo ) {
	    // Same rule as setFillColor: grouped panels share the value while XML is loading.
	    if (m_graph.m_settingXML) {
	        if (m_graph.isGroup3DPanels()) {
	            m_pfj.setTransparentFillColor(m_pfj.getCubeFloor(), yesNo);
	            m_pfj.setTransparentFillColor(m_pfj.getCubeLeftWall(), yesNo);
	            m_pfj.setTransparentFillColor(m_pfj.getCubeRightWall(), yesNo);
	        } else {
	            m_pfj.setTransparentFillColor( m_identObj, yesNo);
	        }
        } else {
            super.setFillTransparent(yesNo);	        
	    }
    }
    
    public boolean isSharePanelProperties() {
        // Reads the graph-wide grouping, so every panel reports the same value.
        return m_graph.isGroup3DPanels();
    }
    
    public void setSharePanelProperties(boolean yesNo) {
        // The setting is stored through the floor component, whichever panel it is called on.
        m_graph.get3DFloor().setGroup3DPanels(yesNo);
    }		
    
    /***********
	**  XML Routines
	**/	
	
	protected ObjectNode getXML(boolean allProps, boolean onlyOverriddenProperties) {

	    boolean setValue = false;

	    // When grouped, the walls write no node, since the floor's settings stand for the group.
	    if ((getComponentName().equals("ThreeDLeftWall") ||
	        getComponentName().equals("ThreeDRightWall")) &&
	        m_graph.isGroup3DPanels()) {	        
	        	        
	    	return null;
	    	
	    } else {
            
	        ObjectNode oNode = super.getXML(allProps, onlyOverriddenProperties);
	    
	        // setValue records whether the node has content; an empty node is created when the
	        // superclass wrote nothing.
	        if (oNode!=null) {
	            setValue = true;
	        } else {
	            oNode = new ObjectNode(getComponentName());
	    	}
	    
		    // Only the floor persists the share flag.
		    if (getComponentName().equals("ThreeDFloor")) {
	        
	            if (allProps ||
	                isUserOverrideFlag(Base3DPanel.ATTR_SHARE_PANEL_PROPERTIES)) {
	                oNode.addProperty("sharePanelProperties", this.
		                    isSharePanelProperties());
	                setValue=true;
	            }
	        
	        }
	    
	        // Returns null when nothing was written, so empty panels add no node.
	        return setValue ? oNode : null;	
		
        }
	}
   
    
	protected void setXML(ObjectNode oNode, boolean allProperties) {

        PropertyNode pNode = oNode.getProperty("sharePanelProperties");
        if (pNode != null) {
            // The grouping is applied before the superclass reads the rest, so fill setters run
            // afterwards see the new grouping.
            setSharePanelProperties(pNode.getValueAsBoolean());
        }
        
        super.setXML(oNode, allProperties);
        
	}             	

}
