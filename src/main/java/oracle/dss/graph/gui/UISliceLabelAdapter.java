package oracle.dss.graph.gui;

import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.UISliceLabel;

/**
 * Implementation of the UISliceLabel interface. Acts as an
 * adapter for the engine.
 */
public class UISliceLabelAdapter extends UIGraphFontAttributeAdapter
    implements UISliceLabel 
{

    /**
     * Constructor; applies the default slice label text type and font.
     */
    public UISliceLabelAdapter()
    {
        // The text type is assigned directly, so its changed flag stays false for the default;
        // only setTextType marks it changed.
        textType = GraphDefaultValues.getSliceLabelTextType();
        getUIGraphFont().setGraphFontTypeface(
            GraphDefaultValues.getSliceLabelFontTypeface() );
        getUIGraphFont().setGraphFontColor(
            GraphDefaultValues.getSliceLabelFontColor() );
        getUIGraphFont().setGraphFontStyle(
            GraphDefaultValues.getSliceLabelFontStyle() );
        getUIGraphFont().setGraphFontSize( GraphDefaultValues.getSliceLabelFontSize() );
    }

    /**
     * Set the text type for the slice labels.
     */
    public void setTextType( final int iTextType )
    {
        // The flag is set even when the new value equals the current one.
        setTextTypeChanged( true );
        textType = iTextType;
    }

    /**
     * Get the text type for the slice labels.
     */
    public int getTextType() 
    {
        return textType;
    }

    /**
     * Set whether the text type has changed.
     */
    public void setTextTypeChanged( final boolean changed )
    {
        textTypeChanged = changed;
    }

    /**
     * Check whether the slice label text type has changed
     */
    public boolean isTextTypeChanged() 
    {
        return textTypeChanged;
    }

    private boolean textTypeChanged = false;
    private int textType; // text type for slice labels
}
