/*
 * Keeps an editable per-series copy of graph series settings (color, marker type and shape, line
 * width and style, y2-axis assignment and fitline type), plus a separate set of default values,
 * each paired with a changed flag. The constructor reads starting values from GraphDefaultValues
 * and sizes parallel arrays to the graph adapter's series count. setSeriesObjectCount can later
 * grow those arrays while keeping existing entries. Every per-series setter marks its changed flag
 * before storing the value, so callers can tell edited settings from defaults. All per-series
 * arrays share one index and the length m_seriesCount, which every bounds check compares against.
 */
package oracle.dss.graph.gui;

import java.awt.Color;

import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.UISeries;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * Implementation of the UISeries interface. Acts as an
 * adapter for the underlying engine.
 */
public class UISeriesAdapter implements UISeries 
{    

    /** Constructor */
    public UISeriesAdapter( final UIGraphAdapter uiGraphAdapter )
    {
        // The adapter must be stored before init runs, because init asks it for the series count
        // that sizes every per-series array; a null adapter makes init throw NullPointerException.
        m_UIGraphAdapter = uiGraphAdapter;  
        init();
    }

    /** Initialize the container */
    private void init()
    {
        // First, get the default values
        if ( "".equals( GraphDefaultValues.getSeriesDefaultColor() ) )
        {
            // An empty default color string leaves the default series color null instead of being
            // parsed.
            defaultSeriesColor = null;
        }
        else
        {
            // The first character is dropped and the rest is parsed as base-16 RGB; for example
            // "#00FF00" gives 0x00FF00, an opaque green. A string that is not valid hex, or whose
            // value exceeds Integer.MAX_VALUE, makes parseInt throw NumberFormatException out of
            // the constructor.
            defaultSeriesColor =
                new Color( Integer.parseInt(
                    GraphDefaultValues.getSeriesDefaultColor().substring(1), 16 ) );
        }

        // These default-level values back the getDefault getters and are separate from the
        // per-series starting values loaded below; of their setters, only setDefaultMarkerType
        // also changes existing series.
        defaultSeriesMarkerType = GraphDefaultValues.getSeriesDefaultMarkerType();
        defaultSeriesMarkerShape = GraphDefaultValues.getSeriesDefaultMarkerShape();
        defaultSeriesLineWidth = GraphDefaultValues.getSeriesDefaultLineWidth();
        defaultSeriesAssigned = GraphDefaultValues.getSeriesDefaultAssignedToY2();

        defaultSeriesFitlineType = GraphDefaultValues.getSeriesDefaultFitlineType();
        bubbleMarkerShape = GraphDefaultValues.getBubbleMarkerShape();

        // These per-series starting values fill each new slot both here and when
        // setSeriesObjectCount grows the arrays, so both fill loops must stay in step.
        defaultMarkerType = GraphDefaultValues.getDefaultSeriesMarkerType();
        // The palette is read with an index taken modulo 30, so it must hold at least 30 entries
        // or the fill loop throws ArrayIndexOutOfBoundsException.
        defaultColor = GraphDefaultValues.getDefaultSeriesColor();
        defaultMarkerShape = GraphDefaultValues.getDefaultSeriesMarkerShape();
        defaultLineWidth = GraphDefaultValues.getSeriesDefaultLineWidth();
        defaultLineStyle = GraphDefaultValues.getSeriesDefaultLineStyle();
        assignedToY2All = GraphDefaultValues.isAssignedToY2All();
        assignedToY2For1 = GraphDefaultValues.isAssignedToY2For1();
        defaultFitlineType = GraphDefaultValues.getDefaultSeriesFitlineType();


        // Set up arrays for holding values
        m_seriesCount = m_UIGraphAdapter.getSeriesObjectCount();
        // Fourteen parallel arrays, seven values and seven changed flags, all get length
        // m_seriesCount; a count of zero gives empty arrays, so every per-series getter and setter
        // then throws SeriesOutOfRangeException.
        colors = new Color[m_seriesCount];
        markerType = new int[m_seriesCount];
        markerShape = new int[m_seriesCount];
        lineWidth = new int[m_seriesCount];
        lineStyle = new int[m_seriesCount];
        assigned = new boolean[m_seriesCount];
        fitlineType = new int[m_seriesCount];
        colorChanged = new boolean[m_seriesCount];
        markerTypeChanged = new boolean[m_seriesCount];
        markerShapeChanged = new boolean[m_seriesCount];
        lineWidthChanged = new boolean[m_seriesCount];
        lineStyleChanged = new boolean[m_seriesCount];
        assignedChanged = new boolean[m_seriesCount];
        fitlineTypeChanged = new boolean[m_seriesCount];


        // Populate the arrays with the defaults
        for ( int i = 0; i < m_seriesCount; i++ )
        {
            // The palette wraps every 30 series: index 45 takes defaultColor[15], the same entry
            // as index 15. A new Color is built for each slot, so no two series share one object.
            colors[i] = new Color( defaultColor[i % 30] );
            // Flags start false so that only values later set through the setters read as changed.
            colorChanged[i] = false;
            markerType[i] = defaultMarkerType;
            markerTypeChanged[i] = false;
            markerShape[i] = defaultMarkerShape;
            markerShapeChanged[i] = false;
            lineWidth[i] = defaultLineWidth;
            lineWidthChanged[i] = false;
            lineStyle[i] = defaultLineStyle;
            lineStyleChanged[i] = false;

            // Series 1 has its own y2 assignment default
            if ( i == 1 )
            {
                // Index 1 is the second series, since indexes start at 0; index 0 and indexes 2
                // and up take assignedToY2All.
                assigned[i] = assignedToY2For1;
            }
            else
            {
                assigned[i] = assignedToY2All;
            }
            assignedChanged[i] = false;
            fitlineType[i] = defaultFitlineType;
            fitlineTypeChanged[i] = false;
        }
    }

    /** Set color for the specified series */
    public void setColor( final Color color, final int iSeries ) throws SeriesOutOfRangeException
    {
        // The flag is set through setColorChanged, which runs its own bounds check, so an
        // out-of-range index throws from that call before anything is stored. The flag becomes
        // true even when the new color equals the old one, and a null color is stored as given.
        setColorChanged( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        colors[iSeries] = color;
    }

    /** Get the color for the specified series */
    public Color getColor( final int iSeries ) throws SeriesOutOfRangeException 
    {
        // Only indexes at or above the series count raise SeriesOutOfRangeException; a negative
        // index passes this test and the array read throws ArrayIndexOutOfBoundsException. Every
        // per-series accessor below follows the same pattern.
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        // The stored Color is returned directly; it can be null if a caller set null.
        return colors[iSeries];
    }

    /** Set whether the specified series color has changed */
    public void setColorChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        // setColor sets this flag to true, and only an explicit call passing false clears it;
        // clearing it does not restore any earlier color.
        colorChanged[iSeries] = changed;
    }

    /** Check if the specified series color has changed */
    public boolean isColorChanged( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return colorChanged[iSeries];
    }

    /** Set the marker type for the specified series */
    public void setMarkerType( final int type, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // As in setColor, the flag is marked first, and that call's bounds check rejects an
        // out-of-range index before the value is written.
        setMarkerTypeChanged( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        markerType[iSeries] = type;
    }

    /** Get the marker type for the specified series */
    public int getMarkerType( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return markerType[iSeries];
    }

    /** Set whether the specified series marker type has changed */
    public void setMarkerTypeChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        markerTypeChanged[iSeries] = changed;
    }

    /** Check if the specified series marker type has changed */
    public boolean isMarkerTypeChanged( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return markerTypeChanged[iSeries];
    }

    /** Set the marker shape for the specified series */
    public void setMarkerShape( final int shape, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // The flag is marked before the shape is stored, so even an unchanged shape counts as
        // edited.
        setMarkerShapeChanged( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        markerShape[iSeries] = shape;
    }

    /** Get the marker shape for the specified series */
    public int getMarkerShape( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return markerShape[iSeries];
    }

    /** Set whether the specified series marker shape has changed */
    public void setMarkerShapeChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        markerShapeChanged[iSeries] = changed;
    }

    /** Check if the specified series marker shape has changed */
    public boolean isMarkerShapeChanged( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return markerShapeChanged[iSeries];
    }

    /** Set line width for the specified series */
    public void setLineWidth( final int width, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // Like the other per-series setters, this marks the flag first, so a width equal to the
        // current one still reads as changed.
        setLineWidthChanged( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        lineWidth[iSeries] = width;
    }

    /** Get the line width for the specified series. */
    public int getLineWidth( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return lineWidth[iSeries];
    }

    /** Set whether the specified series line width has changed */
    public void setLineWidthChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        lineWidthChanged[iSeries] = changed;
    }

    /** Check if the specified series line width has changed */
    public boolean isLineWidthChanged( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return lineWidthChanged[iSeries];
    }
    
    /** Set line style for the specified series */
    public void setLineStyle( final int width, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // The value passed as width is stored as this series' line style, with lineStyleChanged
        // marked first.
        setLineStyleChanged( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        lineStyle[iSeries] = width;
    }
    
    /** Get the line style for the specified series. */
    public int getLineStyle( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return lineStyle[iSeries];
    }

    /** Set whether the specified series line style has changed */
    public void setLineStyleChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        lineStyleChanged[iSeries] = changed;
    }

    /** Check if the specified series line style has changed */
    public boolean isLineStyleChanged( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return lineStyleChanged[iSeries];
    }

    /** Set whether the specified series is assigned to the y2 axis */
    public void setAssignedToY2( final boolean assignedToY2, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // Marks assignedChanged before storing, so callers can tell an explicit assignment from
        // the init default.
        setAssignedToY2Changed( true, iSeries );
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        // This overwrites the value init chose, including the separate default that index 1
        // received.
        assigned[iSeries] = assignedToY2;
    }

    /** Check whether the specified series is assigned to the y2 axis */
    public boolean isAssignedToY2( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return assigned[iSeries];
    }

    /** Set whether series assignment has changed. */
    public void setAssignedToY2Changed( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        assignedChanged[iSeries] = changed;
    }

    /** Check whether series assignment has changed. */
    public boolean isAssignedToY2Changed( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return assignedChanged[iSeries];
    }

    /**
     * Set the fitline type for the specified series.
     */
    public void setFitlineType( final int iType, final int iSeries )
        throws SeriesOutOfRangeException
    {
        // The changed flag is set first; its bounds check throws before the fitline type is
        // written.
        setFitlineTypeChanged( true, iSeries );

        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        fitlineType[iSeries] = iType;
    }

    /**
     * Get the fitline type for the specified series.
     */
    public int getFitlineType( final int iSeries ) throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return fitlineType[iSeries];
    }

    /** Set whether the specified fitline type has changed */
    public void setFitlineTypeChanged( final boolean changed, final int iSeries )
        throws SeriesOutOfRangeException
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        fitlineTypeChanged[iSeries] = changed;
    }

    /**
     * Check whether the specified fitline type has changed.
     */
    public boolean isFitlineTypeChanged( final int iSeries )
        throws SeriesOutOfRangeException 
    {
        if ( iSeries >= m_seriesCount )
        {
            throw new SeriesOutOfRangeException( iSeries, m_seriesCount );
        }

        return fitlineTypeChanged[iSeries];
    }

    /** Sets the default series color */
    public void setDefaultColor( final Color color )
    {
        // Only the default color and its flag change; colors already held in the colors array keep
        // their values.
        setDefaultColorChanged( true );
        defaultSeriesColor = color;
    }

    /** Gets the default series color */
    public Color getDefaultColor() 
    {
        return defaultSeriesColor;
    }

    /** Set whether the default color setting has changed */
    public void setDefaultColorChanged( final boolean changed )
    {
        defaultColorChanged = changed;
    }

    /** Check whether the default color setting has changed */
    public boolean isDefaultColorChanged() 
    {
        return defaultColorChanged;
    }

    /**
     * Records the new default marker type and then pushes it into every series, which also sets
     * each series' markerTypeChanged flag.
     */
    public void setDefaultMarkerType( final int type )
    {
        setDefaultMarkerTypeChanged( true );
        defaultSeriesMarkerType = type;

        // Update all of the markers as well
        int i = 0;
        try
        {
            // The loop bound is the graph adapter's live series count, not m_seriesCount. If the
            // graph reports more series than the arrays hold, setMarkerType throws at the first
            // missing index and the catch ends the loop. For example, with arrays of 3 and a
            // reported count of 5, series 0 to 2 are updated and 3 and 4 are not. After cleanUp
            // the adapter is null, so this call throws NullPointerException, which the catch does
            // not handle.
            for ( i = 0; i < m_UIGraphAdapter.getSeriesObjectCount(); i++ )
            {
                setMarkerType( type, i );
            }
        }
        catch ( SeriesOutOfRangeException e )
        {
            // this shouldn't happen, but if it does just return
        }
    }

    public int getDefaultMarkerType() 
    {
        return defaultSeriesMarkerType;
    }

    public void setDefaultMarkerTypeChanged( final boolean changed )
    {
        defaultMarkerTypeChanged = changed;
    }

    public boolean isDefaultMarkerTypeChanged() 
    {
        return defaultMarkerTypeChanged;
    }

    /**
     * Unlike setDefaultMarkerType, this stores only the default; per-series marker shapes are left
     * alone.
     */
    public void setDefaultMarkerShape( final int shape )
    {
        setDefaultMarkerShapeChanged( true );
        defaultSeriesMarkerShape = shape;
    }

    public int getDefaultMarkerShape() 
    {
        return defaultSeriesMarkerShape;
    }

    public void setDefaultMarkerShapeChanged( final boolean changed )
    {
        defaultMarkerShapeChanged = changed;
    }

    public boolean isDefaultMarkerShapeChanged() 
    {
        return defaultMarkerShapeChanged;
    }

    /**
     * Only the default width and its flag change; per-series widths and the starting width for new
     * slots stay as they were.
     */
    public void setDefaultLineWidth( final int width )
    {
        setDefaultLineWidthChanged( true );
        defaultSeriesLineWidth = width;
    }

    public int getDefaultLineWidth() 
    {
        return defaultSeriesLineWidth;
    }

    public void setDefaultLineWidthChanged( final boolean changed )
    {
        defaultLineWidthChanged = changed;
    }

    public boolean isDefaultLineWidthChanged() 
    {
        return defaultLineWidthChanged;
    }

    /**
     * The default y2 assignment is held as an int, while each series' assignment is a boolean;
     * this setter does not touch the per-series assigned array.
     */
    public void setDefaultAssignedToY2( final int assignedToY2 )
    {
        setDefaultAssignedToY2Changed( true );

        defaultSeriesAssigned = assignedToY2;
    }

    public int getDefaultAssignedToY2() 
    {
        return defaultSeriesAssigned;
    }

    public void setDefaultAssignedToY2Changed( final boolean changed )
    {
        defaultAssignedChanged = changed;
    }

    public boolean isDefaultAssignedToY2Changed() 
    {
        return defaultAssignedChanged;
    }

    /**
     * Sets the default fitline type.
     */
    public void setDefaultFitlineType( final int iType )
    {
        // Stores only the default fitline type; the per-series fitlineType array and the starting
        // value for new slots are unchanged.
        setDefaultFitlineTypeChanged( true );
        defaultSeriesFitlineType = iType;
    }

    /**
     * Gets the default fitline type.
     */
    public int getDefaultFitlineType() 
    {
        return defaultSeriesFitlineType;
    }

    public void setDefaultFitlineTypeChanged( final boolean changed )
    {
        defaultFitlineTypeChanged = changed;
    }

    public boolean isDefaultFitlineTypeChanged() 
    {
        return defaultFitlineTypeChanged;
    }

    /**
     * Clears out values.
     */
    protected void cleanUp()
    {
        // Drops references so the graph adapter, colors and arrays can be collected. m_seriesCount
        // keeps its value, so bounds checks still pass and accessors for the arrays nulled here
        // throw NullPointerException. Growing with setSeriesObjectCount would also fail on the
        // null arrays.
        m_UIGraphAdapter = null;
        defaultSeriesColor = null;

        if ( colors != null )
        {
            for ( int i = 0; i < colors.length; i++ )
            {
                colors[i] = null;
            }
        }

        colors = null;

        markerType = null;
        markerShape = null;
        lineWidth = null;
        assigned = null;
        fitlineType = null;
        defaultColor = null;

        colorChanged = null;
        markerTypeChanged = null;
        markerShapeChanged = null;
        lineWidthChanged = null;
        assignedChanged = null;
        fitlineTypeChanged = null;
    }

    /**
     * Grows per-series storage to count, keeping each existing series' values and changed flags;
     * new slots get the same defaults init uses. The arrays never shrink.
     */
    protected void setSeriesObjectCount( final int count )
    {
        // If the count is not larger than the current number, ignore it.
        if ( count <= m_seriesCount )
        {
            return;
        }

        // Create arrays large enough to hold the new data.
        Color[] newColors = new Color[count];
        // New arrays are filled completely before any field is replaced, so an exception in the
        // loop, such as a palette shorter than 30 entries, leaves the old arrays and count
        // untouched.
        int[] newMarkerType = new int[count];
        int[] newMarkerShape = new int[count];
        int[] newLineWidth = new int[count];
        int[] newLineStyle = new int[count];
        boolean[] newAssigned = new boolean[count];
        int[] newFitlineType = new int[count];

        boolean[] newColorChanged = new boolean[count];
        boolean[] newMarkerTypeChanged = new boolean[count];
        boolean[] newMarkerShapeChanged = new boolean[count];
        boolean[] newLineWidthChanged = new boolean[count];
        boolean[] newLineStyleChanged = new boolean[count];
        boolean[] newAssignedChanged = new boolean[count];
        boolean[] newFitlineTypeChanged = new boolean[count];

        // Populate the arrays with the existing and default values
        for ( int i = 0; i < count; i++ )
        {
            // Example: growing from 3 to 5 copies indexes 0 to 2 and fills 3 and 4 with palette
            // entries 3 and 4 plus the other defaults.
            if ( i < m_seriesCount )
            {
                newColors[i] = colors[i];
                newLineWidth[i] = lineWidth[i];
                newLineStyle[i] = lineStyle[i];
                newMarkerType[i] = markerType[i];
                newMarkerShape[i] = markerShape[i];
                newFitlineType[i] = fitlineType[i];
                newAssigned[i] = assigned[i];
                newColorChanged[i] = colorChanged[i];
                newMarkerTypeChanged[i] = markerTypeChanged[i];
                newMarkerShapeChanged[i] = markerShapeChanged[i];
                newLineWidthChanged[i] = lineWidthChanged[i];
                newLineStyleChanged[i] = lineStyleChanged[i];
                newAssignedChanged[i] = assignedChanged[i];
                newFitlineTypeChanged[i] = fitlineTypeChanged[i];
            }
            else
            {
                // The palette index wraps as in init, so a series' color depends only on its index
                // modulo 30, not on when it was added.
                newColors[i] = new Color( defaultColor[i % 30] );
                newColorChanged[i] = false;
                newMarkerType[i] = defaultMarkerType;
                newMarkerTypeChanged[i] = false;
                newMarkerShape[i] = defaultMarkerShape;
                newMarkerShapeChanged[i] = false;
                newLineWidth[i] = defaultLineWidth;
                newLineWidthChanged[i] = false;
                newLineStyle[i] = defaultLineStyle;
                newLineStyleChanged[i] = false;

                // Series 1 has its own y2 assignment default
                if ( i == 1 )
                {
                    // This branch runs only when growing from 0 or 1 series; otherwise index 1 is
                    // copied from the old arrays above.
                    newAssigned[i] = assignedToY2For1;
                }
                else
                {
                    newAssigned[i] = assignedToY2All;
                }
                
                newAssignedChanged[i] = false;
                newFitlineType[i] = defaultFitlineType;
                newFitlineTypeChanged[i] = false;
            }
        }

        // Update member variables
        m_seriesCount = count;
        // The count and all fourteen arrays are replaced together, because every bounds check
        // assumes each array has length m_seriesCount.
        colors = newColors;
        markerType = newMarkerType;
        markerShape = newMarkerShape;
        lineWidth = newLineWidth;
        lineStyle = newLineStyle;
        assigned = newAssigned;
        fitlineType = newFitlineType;
        colorChanged = newColorChanged;
        markerTypeChanged = newMarkerTypeChanged;
        markerShapeChanged = newMarkerShapeChanged;
        lineWidthChanged = newLineWidthChanged;
        lineStyleChanged = newLineStyleChanged;
        assignedChanged = newAssignedChanged;
        fitlineTypeChanged = newFitlineTypeChanged;
    }

    // Adapter to UI graph, that this adapter wraps
    private UIGraphAdapter m_UIGraphAdapter;

    // Colors
    private Color[] colors;

    // Marker Types
    private int[] markerType;

    // Marker Shapes
    private int[] markerShape;

    // Array of line widths
    private int[] lineWidth;

    // Array of line Styles
    private int[] lineStyle;

    // Array of assigned series
    private boolean[] assigned;

    // Fitline type
    private int[] fitlineType;

    // Total number of series
    private int m_seriesCount;

    // Marker shape for after the sixth series
    private int markerShapeAfterSix;

    // Marker shape for bubbles
    private int bubbleMarkerShape;

    // Default values given to each series that has not been set
    private int defaultMarkerType;

    /**
     * Palette of packed RGB ints, read only when a series slot is filled in init or
     * setSeriesObjectCount; cleanUp sets it to null.
     */
    private int[] defaultColor;

    private int defaultMarkerShape;

    /**
     * Starting width for new series slots. init loads both this and defaultSeriesLineWidth from
     * getSeriesDefaultLineWidth, but only defaultSeriesLineWidth changes through
     * setDefaultLineWidth.
     */
    private int defaultLineWidth;
    private int defaultLineStyle;

    /**
     * Per-series y2 starting values: assignedToY2For1 for index 1 and assignedToY2All for every
     * other index.
     */
    private boolean assignedToY2All;
    private boolean assignedToY2For1;

    private int defaultFitlineType;
    
    // Defaults
    private Color defaultSeriesColor;

    /**
     * Returned by getDefaultMarkerType; setDefaultMarkerType also copies a new value into each
     * series.
     */
    private int defaultSeriesMarkerType;

    private int defaultSeriesMarkerShape;

    private int defaultSeriesLineWidth;

    /**
     * Held as an int, unlike the boolean per-series assigned array.
     */
    private int defaultSeriesAssigned;

    private int defaultSeriesFitlineType;

    // Changed settings
    private boolean[] colorChanged;
    /**
     * Each flag array runs parallel to its value array: entry i turns true when series i's value
     * setter runs or the flag is set directly, and only a call passing false clears it.
     */
    private boolean[] markerTypeChanged;
    private boolean[] markerShapeChanged;
    private boolean[] lineWidthChanged;
    private boolean[] lineStyleChanged;
    private boolean[] assignedChanged;
    private boolean[] fitlineTypeChanged;

    /**
     * Default-level flags start false and are set by the matching setDefault method; only an
     * explicit call passing false clears them, and cleanUp leaves them as they are.
     */
    private boolean defaultColorChanged;
    private boolean defaultMarkerTypeChanged;
    private boolean defaultMarkerShapeChanged;
    private boolean defaultLineWidthChanged;
    private boolean defaultAssignedChanged;
    private boolean defaultFitlineTypeChanged;
}
