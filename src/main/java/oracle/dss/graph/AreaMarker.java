package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

public class AreaMarker extends BaseDataComponent{

    /**
     * Constructor for member variable initialization.
     */ 
    public AreaMarker(Graph graph, IdentObj identObj) { 

        super(graph, identObj);
        
    }
    
    /**
     * Triggers interactive behavior for marker pointed at by box row and col.
     */ 
	public boolean selectObject (int row, int col) {
	  
		if (row >= 0) {
			
    		// This is the shared m_identObj, not a copy, so the series ID change persists on the
    		// marker.
    		IdentObj identObj = m_identObj;
    		identObj.setSeriesID( row );
    		
    		m_pfj.setSelection(identObj);
            
            IdentObj selection = m_pfj.getSelectionID();
            
            // Success means the selection reads back equal. A negative row never attempts a
            // selection.
            if (identObj.equals(selection)) {

			    return true; // selection sucessful
			    
            }
			    
		}
		return false; // selection failed
		
	}

}
