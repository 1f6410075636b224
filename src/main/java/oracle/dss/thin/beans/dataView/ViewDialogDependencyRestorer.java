package oracle.dss.thin.beans.dataView;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.AdvancedRotate;
import oracle.dss.thin.state.DependencyRestorer;

/**
 * This component checks if Any dialog has dependency on View. If it has then it restores it.
 *
 */
public class ViewDialogDependencyRestorer extends DependencyRestorer {
	/**
	 * Set the views on dialogs. 
	 * 
	 * @param sourceObject the source object to look at for dependency information
	 * @param dependentObject the dependent object that derived from source object.
	 * @throws ThinException - not thrown
	 * 
	 */
	public void restoreDependency(Object sourceObject, Object dependentObject) throws ThinException {
		// Only a ThinDataviewCommon source is handled; any other source is ignored. The type
		// checks are independent, so an object matching several of them gets setView from each.
		// Other dependents are left unchanged.
		if(sourceObject instanceof ThinDataviewCommon){
			ThinDataviewCommon view = (ThinDataviewCommon)sourceObject;
			if(dependentObject instanceof ExportOptions){
				ExportOptions ep = (ExportOptions)dependentObject;
				ep.setView(view);
			}
			if(dependentObject instanceof PrintOptions){
				PrintOptions po = (PrintOptions)dependentObject;
				po.setView(view);
			} 
			if(dependentObject instanceof PrinterFriendlyView){
				PrinterFriendlyView po = (PrinterFriendlyView)dependentObject;
				po.setView(view);
			}
			if(dependentObject instanceof AdvancedRotate){
				AdvancedRotate adr = (AdvancedRotate)dependentObject;
				adr.setView(view);
			}
		}
	}
}
