package oracle.dss.thin.beans.dataView;

import oracle.dss.thin.beans.ThinBeanUI;
import oracle.dss.thin.beans.ThinRuntimeException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * 
 * Class ThinDataviewUtils is a utility class used by thin dataview interaction beans that
 * need a list of dimension names and labels.
 *
 */
public class ThinDataviewUtils

{
    /**
     * Indicates the index for dimension NAME in the per-layer string array returned by 
     * the method getDimNamesAndLabels().
     */
    static public final int NAME_INDEX = 0;

    
    /**
     * Indicates the index for dimension LABEL in the per-layer string array returned by 
     * the method getDimNamesAndLabels().
     */
    static public final int LABEL_INDEX = 1;

    /**
     * Indicates the index for default member LABEL in the per-layer string array returned by 
     * the method getDimNamesAndLabels().
     */
    static public final int FIRSTMEMBER_INDEX = 2;

    /**
     * Indicates the count for the metadata in the per-layer string array returned by 
     * the method getDimNamesAndLabels().
     */
    static public final int METADATA_COUNT = 3;

    /**
     * This is a utility method that can be used by thin dataview interaction beans
     * that need a list of dimension names and labels. The parameters for this method
     * deal specifically with the components and attributes that are needed to complete
     * its functionality.
     * 
     * @param thinBean - ThinBeanUI object, used for error messages
     * @param view - the ThinDataviewCommon object, used for labels if not null
     * @param da - the DataAccess object
     * @param dd - the DataDirector object, used to check supported metadata
     * @param isRelational - true to skip the row edge and default member labels
     * @param isPagingControlVisible - true to include the page edge
     * @param isHiddenEdgeShown - true to include the hidden edge
     * @param isFirstMemberDisplayed - true to include the default member label
     * @param startRow - the row of the default member
     * @param startColumn - the column of the default member
     * @return names and labels for all dimensions/layers
     */
    public static String[][][] getDimNamesAndLabels(ThinBeanUI thinBean, ThinDataviewCommon view, DataAccess da, DataDirector dd, 
        boolean isRelational, boolean isPagingControlVisible, boolean isHiddenEdgeShown, boolean isFirstMemberDisplayed, int startRow, int startColumn) {
        // With no DataAccess there is nothing to list, so the caller gets null rather than an
        // empty array.
        if (da == null) return null;

        // With a null DataDirector every metadata type is assumed to be supported.
        boolean bLayerMetadataLongLabelSupported = true;
        if(dd != null && dd.getSupportedLayerMetadataMap().containsType("dimLongName")==-1)
            bLayerMetadataLongLabelSupported = false;

        boolean bMetadataLongLabelSupported = true;
        if(dd != null && dd.getSupportedMetadataMap().containsType("longName")==-1)
            bMetadataLongLabelSupported = false;

        boolean bLayerMetadataCanPivotSupported = true;
        if(dd != null && dd.getSupportedLayerMetadataMap().containsType("dimCanPivot")==-1)
            bLayerMetadataCanPivotSupported = false;

    	// One slot per edge: column (0), row (1), page (2), plus the hidden edge (3) when shown.
    	// Slots for skipped edges stay null.
    	int count = METADATA_COUNT;
    	
    	// add an entry for the hidden edge only if it is shown
    	if (isHiddenEdgeShown) count++;
    	
        String[][][] dimNamesAndLabels = new String[count][][];
    
        try {
            int edgeCount = da.getEdgeCount();
            // Loops over the slot count, not edgeCount. An edge beyond edgeCount gets an empty
            // array, because its layer count stays 0.
            for (int edge = 0; edge < count; edge++) {
                // the row edge is skipped for relational dataviews
                if (isRelational && edge == 1)
                    continue;
                
                // skip the page edge if the paging control is not visible
                if (edge == 2 && !isPagingControlVisible )
                    continue;
                
                int layerCount = 0;
                if (edge < edgeCount)
                    layerCount = da.getLayerCount(edge);
                // Only layers whose dimCanPivot is an Integer equal to 1 are counted. For example,
                // 4 layers with two marked 1 give an inner array of length 2.
                int canPivotCount = 0;
                if(bLayerMetadataCanPivotSupported)
                {
                    // get count of canPivotDim that we can return                	
	                for(int layer = 0; layer < layerCount; layer++) {
	            	    Object opivot = da.getLayerMetadata(edge, layer, "dimCanPivot");
	            	    if(opivot!= null && opivot instanceof Integer && ((Integer)opivot).intValue() == 1){
	            		    canPivotCount++;
	            	    }
	                }
                }
                else
                {
                	canPivotCount = layerCount;
                }
                // Sized to the pivotable layers only, so the index l below stays dense.
                dimNamesAndLabels[edge] = new String[canPivotCount][];

                if (layerCount > 0) {
                	int[] pageHPos = null;
                	if (edge == 2)
                		pageHPos = da.getEdgeCurrentHPos(edge);
                	
                	// Each entry has METADATA_COUNT slots. FIRSTMEMBER_INDEX stays null when no
                	// default member label is found.
                	for(int l = 0; l < canPivotCount; l++) {
                		dimNamesAndLabels[edge][l] = new String[METADATA_COUNT];
                	}
                	
                    // l is the index among the layers that can be pivoted
                    for (int l = 0,layer = 0; layer < layerCount; layer++) {                    
                    	// This must apply the same filter as the counting loop above. Otherwise l
                    	// would run past canPivotCount.
                    	if (bLayerMetadataCanPivotSupported)
                    	{
                    		Object opivot = da.getLayerMetadata(edge, layer, "dimCanPivot");
                    		if(opivot == null || !(opivot instanceof Integer) || ((Integer)opivot).intValue() != 1){
                    			continue; // skip this layer because should not be used when pivoting
                    		}                    			
                    	}
                        Object obj = da.getLayerMetadata(edge, layer, "dimName");
                        // A layer with no dimName gets an empty name rather than null.
                        String layerName = "";
                        if (obj != null)
                            layerName = obj.toString();
                        dimNamesAndLabels[edge][l][NAME_INDEX] = layerName;

                        // The label falls back to the name. When a view is given, dimLongName is
                        // never consulted, even if the view returns null.
                        String layerLabel = layerName;
                        if (view != null) {
                            obj = view.getLayerLabel(da, edge, layer);
                            if (obj != null)
                                layerLabel = obj.toString();
                        }
                        else if(bLayerMetadataLongLabelSupported)
                        {
                        	obj = da.getLayerMetadata(edge, layer, "dimLongName");
                        	if (obj != null)
                            	layerLabel = obj.toString();
                        }
                        

                        dimNamesAndLabels[edge][l][LABEL_INDEX] = layerLabel;
                        
                        // get default member label
                        if(isFirstMemberDisplayed && !isRelational ) {    // only include default member if first member is enabled                       	
                            obj = null;
                            
                            switch (edge) {
	                            case 0: {
	                                // The member label is taken only when the member at that
	                                // position starts in this layer.
	                                if (da.getMemberStartLayer(edge, layer, startColumn) == layer){
	                                    if (view != null)
	                                        obj = view.getMemberLabel(da, edge, layer, startColumn);
	                                    else if(bMetadataLongLabelSupported)
	                                    	obj = da.getMemberMetadata(edge, layer, startColumn, "longName");
	                                }
	                                break;
	                            }
	                            
	                            case 1: {
	                                if (da.getMemberStartLayer(edge, layer, startRow) == layer){
	                                    if (view != null)
	                                        obj = view.getMemberLabel(da, edge, layer, startRow);
	                                    else if(bMetadataLongLabelSupported)
	                                    	obj = da.getMemberMetadata(edge, layer, startRow, "longName");
	                                }
	                                break;
	                            }
	                            
	                            default: {
	                            	break;
	                            }
                            }
                            if (obj != null)
                            	dimNamesAndLabels[edge][l][FIRSTMEMBER_INDEX] = obj.toString();
                        }
                        // l advances only for layers kept above.
                        l++;
                    }
                }
            }
        } catch (LayerOutOfRangeException e) { 
        	String message = thinBean.getResourceString("19275");
            throw new ThinRuntimeException(message, e);
        } catch (EdgeOutOfRangeException e) {
        	String message = thinBean.getResourceString("19275");
            throw new ThinRuntimeException(message, e);
        } catch (SliceOutOfRangeException e) {
        	String message = thinBean.getResourceString("19275");
            throw new ThinRuntimeException(message, e);
        }

        return dimNamesAndLabels;
    }
}
