/*
 * An axis title that adds a word-wrap property on top of the common title behavior. The wrap
 * setting is kept by m_pfj for this title's identifier, and each set marks it as overridden.
 * getStyleXML writes it only when all properties are asked for or it was overridden, setStyleXML
 * reads it back, and resetStyle restores it from the stored default.
 */
package oracle.dss.graph;

import oracle.dss.dataView.WordWrapEnabled;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

public abstract class BaseAxisTitle extends GraphBaseTitle 
	implements WordWrapEnabled {

	/**
	 * Default wrap value used by resetStyle; setWordWrapEnabled does not change it.
	 */
	protected boolean wordWrapEnabled;
	
	/**
	 * Override flag index for word wrap; ATTR_STYLE_MAXID is one past it and is returned as the
	 * style property count.
	 */
	protected static final int ATTR_WORDWRAPENABLED = 3;
    protected static final int ATTR_BASEAXISTITLE_LASTID = ATTR_WORDWRAPENABLED;
    protected static final int ATTR_STYLE_MAXID = ATTR_BASEAXISTITLE_LASTID+1;
   

	public BaseAxisTitle(Graph graph) {
		super(graph);
	}

    public boolean isWordWrapEnabled() {
		return m_pfj.getTextWrap(m_identObj);
	}
    
    public void setWordWrapEnabled(boolean yesNo) {
		m_pfj.setTextWrap(m_identObj, yesNo);
        // Marks the property as overridden so getStyleXML writes it even when allProps is false.
        setPropertyOverrideFlags(ATTR_WORDWRAPENABLED);
	}

    protected int getStylePropertyCount() {
        return ATTR_STYLE_MAXID;
    }

    /**********
     *  XML Methods
     **/

    protected void setStyleXML(ObjectNode oNode) {
	
	    super.setStyleXML(oNode);

        PropertyNode pNode = oNode.getProperty("wordWrapEnabled");
        if (pNode!=null) {
            this.setWordWrapEnabled(pNode.getValueAsBoolean());
        }        
	
	}
	
	// Return false in the case this style did not pose a change to a default property
    protected boolean getStyleXML(boolean allProps, ObjectNode oNode) {
    
        boolean setValue = super.getStyleXML(allProps, oNode);
        
    	// The value is written when all properties are asked for or the user set it; setValue
    	// stays true if the superclass already wrote something.
    	if (allProps ||	isUserOverrideFlag(ATTR_WORDWRAPENABLED)) {
            oNode.addProperty("wordWrapEnabled", this.isWordWrapEnabled());
            setValue = true;
        }    
        
        return setValue;
    
	}
	
    public void resetStyle() {
        // The default is restored through the setter before the superclass reset runs.
        setWordWrapEnabled(wordWrapEnabled);
		super.resetStyle();
	}

}
