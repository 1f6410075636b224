package oracle.dss.thin.beans.dataView;

import java.awt.Font;

import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.dataView.FootnoteXML;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Creates a footnote title for the view
 *
 */

public class Footnote extends BaseTitle
{

    /**
     * Constructor
     * @param text The initial title text.
     */

    public Footnote( String text, ThinDataview view )
    {
        super( text, view );
        // Font name and bold/italic come from the base title defaults, but the size comes from the
        // footnote default.
        setFont(new Font(DataviewDefaultValues.getBaseTitleFontName(),
                         // We want to get bold & italic states
                         ViewStyle.fontStyle(DataviewDefaultValues.isBaseTitleFontBold(),
                                             DataviewDefaultValues.isBaseTitleFontItalic()),
                         DataviewDefaultValues.getFootnoteFontSize()));
        // The view must be non-null, since its version is read here. The XML helper is in place
        // before init() runs.
        _baseTitleXML = new FootnoteXML(this, view.getVersion());
        init();

    }

    /**
     * Constructor with empty text
     */

    public Footnote( ThinDataview view )
    {
      this("", view);
    }


    /**
     * id of the footnote
     */
    public int getID()
    {
      // Fixed ID returned for every footnote.
      return 8;
    }


    /**
     * component name for footnote
     */
    public String getComponentName()
    {
      return "DataviewFootnote";
    }
}
