package oracle.dss.thin.beans.dataView;

import java.awt.Font;

import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.dataView.SubtitleXML;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Provides dataview's subtitle.
 */
public class Subtitle extends BaseTitle
{
  	/**
	 * Constructs a subtitle with the given text and parent dataview.
	 * @param title Subtitle text.
	 * @param view Parent dataview.
	 */

   public Subtitle( String title, ThinDataview view ) 
   {
   	  super(title, view);
   	  // The font uses the base title's name and style but the subtitle's own size.
   	  setFont( new Font(DataviewDefaultValues.getBaseTitleFontName(), 
   	  					ViewStyle.fontStyle(DataviewDefaultValues.isBaseTitleFontBold(),DataviewDefaultValues.isBaseTitleFontItalic()),
   	  					DataviewDefaultValues.getSubtitleFontSize()));

	 // The XML helper takes the view's version, so a null view throws here.
	 _baseTitleXML = new SubtitleXML(this, view.getVersion());
	// init runs last, after the font and the XML helper are set.
	init();
   }

	/**
 	 * Constructs a subtitle.
 	 * @param view Parent dataview.
 	 */
  public Subtitle( ThinDataview view ) 
  {
  	 // Starts with an empty title.
  	 this("", view);
  }
  
  
    /**
	 * Returns identifier of component.
 	 * @return Identifier of component.  Sub title ID.
	 */
	public int getID()
	{
		return 7;
	}


    /**
	 * Returns name of the component.
	 * 
 	 * @return Name of component:  DataviewSubtitle.
	 */
  	public String getComponentName()
  	{
  		return "DataviewSubtitle";
	}
	
	
}
