/*
 * Defines a BaseTitle for a ThinDataview whose constructor sets the default base-title font,
 * attaches a TitleXML built from the view's version, and only then calls init; the component name
 * it reports is DataviewTitle.
 */
package oracle.dss.thin.beans.dataView;

import java.awt.Font;

import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.dataView.TitleXML;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * 
 * Class Title is the implementation of BaseTitle that creates title.
 * 
 */
public class Title extends BaseTitle
{
	public Title(String t, ThinDataview view) {
		super(t, view);
		setFont(new Font(DataviewDefaultValues.getBaseTitleFontName(), 
				ViewStyle.fontStyle(DataviewDefaultValues.isBaseTitleFontBold(), 
						DataviewDefaultValues.isBaseTitleFontItalic()), 
				DataviewDefaultValues.getTitleFontSize()));	
		_baseTitleXML = new TitleXML(this, view.getVersion());
		
		init();
	}
		
	public Title(ThinDataview view) {
		// An empty string, not null, is passed as the title text.
		this("", view);
	}		
	
	public int getID() {
		return 6;
	}
	
	public String getComponentName() {
		return "DataviewTitle";
	}
}
