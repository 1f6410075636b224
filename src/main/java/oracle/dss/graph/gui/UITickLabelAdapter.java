package oracle.dss.graph.gui;

import java.awt.Color;

import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.UITickLabel;

/**
 * Implementation of the UITickLabel interface. Acts as an
 * adapter for the engine.
 */
public class UITickLabelAdapter extends UIGraphFontAttributeAdapter
    implements UITickLabel 
{
    /**
     * Constructor
     */
    public UITickLabelAdapter()
    {
        // These fields are assigned directly rather than through the setters, so every changed
        // flag below starts false.
        skipMode = GraphDefaultValues.getTickLabelSkipMode();
        skipCount = GraphDefaultValues.getTickLabelSkipCount();
        firstSkipLabel = GraphDefaultValues.getTickLabelSkipFirst();
        textRotation = GraphDefaultValues.getO1TickTextRotation();
        autoRotation = GraphDefaultValues.getO1TickAutoRotation();
        getUIGraphFont().setGraphFontStyle( GraphDefaultValues.getO1TickFontStyle() );
        // The default font color is a packed RGB int wrapped in a Color here. The top byte is
        // ignored, so the color is opaque.
        getUIGraphFont().setGraphFontColor(
            new Color( GraphDefaultValues.getO1TickFontColor() ) );
        getUIGraphFont().setGraphFontSize( GraphDefaultValues.getO1TickFontSize() );
        getUIGraphFont().setGraphFontTypeface( GraphDefaultValues.getO1TickFontTypeface() );
    }

    /**
     * Sets the user-specified tick labeling mode, which indicates the rule
     * that determines the tick labeling interval.
     */
    public void setTickLabelSkipMode( final int tickLabelSkipMode )
    {
        // The flag is set even when the value is unchanged, and it stays true until
        // setTickLabelSkipModeChanged(false) is called.
        setTickLabelSkipModeChanged( true );
        skipMode = tickLabelSkipMode;
    }

    /**
     * Gets the user-specified tick labeling mode.
     */
    public int getTickLabelSkipMode() 
    {
        return skipMode;
    }

    /**
     * Gets whether tick label skip mode has been changed
     */
    public boolean isTickLabelSkipModeChanged() 
    {
        return skipModeChanged;
    }

    /**
     * Sets whether tick label skip mode has been changed
     */
    public void setTickLabelSkipModeChanged( final boolean changed )
    {
        skipModeChanged = changed;
    }

    /**
     * Sets the user-specified label skip factor.
     */
    public void setTickLabelSkipCount( final int tickLabelSkipCount )
    {
        setTickLabelSkipCountChanged( true );
        skipCount = tickLabelSkipCount;
    }

    /**
     * Gets the user-specified label skip factor.
     */
    public int getTickLabelSkipCount() 
    {
        return skipCount;
    }

    /**
     * Check whether tick label skip count has changed.
     */
    public boolean isTickLabelSkipCountChanged() 
    {
        return skipCountChanged;
    }

    /**
     * Set whether tick label skip count has changed.
     */
    public void setTickLabelSkipCountChanged( final boolean changed )
    {
        skipCountChanged = changed;
    }

    /**
     * Sets the user specified number of first tick label(s) to skip.
     */
    public void setTickLabelSkipFirst( final int tickLabelSkipFirst )
    {
        setTickLabelSkipFirstChanged( true );
        firstSkipLabel = tickLabelSkipFirst;
    }

    /**
     * Gets the user specified number of first tick label(s) to skip.
     */
    public int getTickLabelSkipFirst() 
    {
        return firstSkipLabel;
    }

    /**
     * Check whether tick skip first is changed.
     */
    public boolean isTickLabelSkipFirstChanged() 
    {
        return firstSkipLabelChanged;
    }

    /**
     * Sets whether tick label skip first is changed.
     */
    public void setTickLabelSkipFirstChanged( final boolean changed )
    {
        firstSkipLabelChanged = changed;
    }

    /**
    * get text rotation value
    */
    public int getTextRotation()
    {
        return textRotation;
    }

    /**
    * set the tick label text rotation angle.
    */
    public void setTextRotation( final int orient )
    {
        setTextRotationChanged( true );
        textRotation = orient;
    }

    /**
     * Check if text rotation changed.
     */
    public boolean isTextRotationChanged() 
    {
        return textRotationChanged;
    }

    /**
     * Set whether text rotation changed.
     */
    public void setTextRotationChanged( final boolean changed )
    {
        textRotationChanged = changed;
    }

    /**
     * Gets the automatic rotation angle.
     */
    public int getAutomaticRotation()
    {
        return autoRotation;
    }

    /**
     * Sets the automatic rotation angle.
     */
    public void setAutomaticRotation( final int orient )
    {
        // Automatic rotation has its own value and flag, kept apart from the angle set by
        // setTextRotation.
        setAutomaticRotationChanged( true );
        autoRotation = orient;
    }

    /**
     * Do we need to update the automatic rotation
     */
    public boolean isAutomaticRotationChanged()
    {
        return autoRotationChanged;
    }

    /**
     * Set whether automatic rotation changed.
     */
    public void setAutomaticRotationChanged( final boolean changed )
    {
        autoRotationChanged = changed;
    }

    /**
     * Each flag starts false and changes only through its setter or its matching set*Changed
     * method.
     */
    private boolean skipModeChanged = false;
    private boolean skipCountChanged = false;
    private boolean firstSkipLabelChanged = false;
    private boolean textRotationChanged = false;
    private boolean autoRotationChanged = false;

    private int skipMode; // tick label skip mode
    private int skipCount; // number of labels to skip.
    private int firstSkipLabel; // number of first tick labels to skip.
    private int textRotation; // tick label text rotation
    private int autoRotation; // automatic rotation
}
