/*
 * Works out, in percent, the offset and size of each Y axis from the Perspective and the graph
 * type. For three, four and five Y axes, the sizes set on the perspective are used unless all of
 * them are 0, in which case NYDescriptor's defaults are used. Two-axis graphs get either a bipolar
 * split or full shared space. calc must run before the getters, which return null until then, and
 * it needs the perspective that releaseReferences clears.
 */
package oracle.dss.graph.pfj;

public class AxisSplits
{
    /**
     * Index constants for the Y1 to Y5 slots of the offset and size arrays.
     */
    protected static final int Y1 = 0;
    protected static final int Y2 = 1;
    protected static final int Y3 = 2;
    protected static final int Y4 = 3;
    protected static final int Y5 = 4;
    protected static final int NUM_Y_AXES = 5;

    Perspective m_Perspective;
    protected int [] m_offsetArray;
    protected int [] m_sizeArray;

    public AxisSplits(Perspective perspective)
    {
        this.m_Perspective = perspective;
    }


    /**
     * Returns the internal array itself, so changes a caller makes are seen by this object.
     */
    public int [] getAxisOffsets()
    {
        return this.m_offsetArray;
    }

    public int [] getAxisSizes()
    {
        return this.m_sizeArray;
    }

    public void calc()
    {
        // All sizes are read first because the branches below test whether every relevant size is
        // 0.
        int nY1Size = this.m_Perspective.getAxisSize(this.m_Perspective.getY1Axis());
        int nY2Size = this.m_Perspective.getAxisSize(this.m_Perspective.getY2Axis());
        int nY3Size = this.m_Perspective.getAxisSize(this.m_Perspective.getY3Axis());
        int nY4Size = this.m_Perspective.getAxisSize(this.m_Perspective.getY4Axis());
        int nY5Size = this.m_Perspective.getAxisSize(this.m_Perspective.getY5Axis());

        boolean [] usageValues;
        JGraphType gt = this.m_Perspective.getJGraphType();

        if(gt.isThreeY())
        {
            usageValues = NYDescriptor.usageValuesThreeY;

            // Only when every size is 0 does the layout come from NYDescriptor's defaults instead
            // of the perspective.
            if(nY1Size == 0 && nY2Size == 0 && nY3Size == 0)
            {
                this.setMultiYDefaultSplits(usageValues);
            }
            else
                this.setThreeYSplits(usageValues);
        }
        else if(gt.isFourY())
        {
            usageValues = NYDescriptor.usageValuesFourY;

            if(nY1Size == 0 && nY2Size == 0 && nY3Size == 0 && nY4Size == 0)
                this.setMultiYDefaultSplits(usageValues);
            else
                this.setFourYSplits(usageValues);
        }
        else if(gt.isFiveY())
        {
            usageValues = NYDescriptor.usageValuesFiveY;

            if(nY1Size == 0 && nY2Size == 0 && nY3Size == 0 && nY4Size == 0
               && nY5Size == 0)
                this.setMultiYDefaultSplits(usageValues);
            else
            {
                // Reuses the four-Y layout and then fills the Y5 slot, which needs
                // usageValuesFiveY to have at least five entries.
                this.setFourYSplits(usageValues);
                this.m_sizeArray[Y5] =
                    this.m_Perspective.getAxisSize(this.m_Perspective.getY5Axis());
                this.m_offsetArray[Y5] =
                    this.m_Perspective.getAxisOffset(this.m_Perspective.getY5Axis());
            }
        }
        else
        {
            usageValues = NYDescriptor.usageValuesTwoY;
            new NYDescriptor(usageValues);

            if(gt.isBipolar())
                this.setBipolarSplits(usageValues);
            else
                this.setShareSpaceSplits(usageValues);
        }
    }

    protected void setThreeYSplits(boolean [] usageValues)
    {
        // Set the Y1 to Y3 axis offsets.
        this.m_offsetArray = new int[usageValues.length];
        // Slots past Y3 stay 0 here; setFourYSplits and calc fill Y4 and Y5 afterwards.
        this.m_offsetArray[Y1] =
            this.m_Perspective.getAxisOffset(this.m_Perspective.getY1Axis());
        this.m_offsetArray[Y2] =
            this.m_Perspective.getAxisOffset(this.m_Perspective.getY2Axis());
        this.m_offsetArray[Y3] =
            this.m_Perspective.getAxisOffset(this.m_Perspective.getY3Axis());

        // Set the Y1 to Y3 axis sizes.
        this.m_sizeArray = new int[usageValues.length];
        this.m_sizeArray[Y1] =
            this.m_Perspective.getAxisSize(this.m_Perspective.getY1Axis());
        this.m_sizeArray[Y2] =
            this.m_Perspective.getAxisSize(this.m_Perspective.getY2Axis());
        this.m_sizeArray[Y3] =
            this.m_Perspective.getAxisSize(this.m_Perspective.getY3Axis());
    }

    protected void setFourYSplits(boolean [] usageValues)
    {
        // Must run first because it allocates the arrays that the Y4 writes below go into.
        this.setThreeYSplits(usageValues);

        // Set the Y4 axis size and offset
        this.m_sizeArray[Y4] =
            this.m_Perspective.getAxisSize(this.m_Perspective.getY4Axis());
        this.m_offsetArray[Y4] =
            this.m_Perspective.getAxisOffset(this.m_Perspective.getY4Axis());
        return;
    }

    protected void setBipolarSplits(boolean [] usageValues)
    {
        this.m_offsetArray = new int[usageValues.length];
        this.m_sizeArray = new int[usageValues.length];

        // Y1 starts at the split, and Y2 takes the space below it. With a split of 30, Y1 has
        // offset 30 and size 70, and Y2 has offset 0 and size 30, so the two sizes always sum to
        // 100.
        int nSplit = this.m_Perspective.getDualAxisSplitPosition();
        this.m_offsetArray[Y1] = nSplit;
        this.m_sizeArray[Y1] = 100 - this.m_offsetArray[Y1];
        this.m_offsetArray[Y2] = 0;
        this.m_sizeArray[Y2] = 100 - this.m_sizeArray[Y1];
    }

    protected void setShareSpaceSplits(boolean [] usageValues)
    {
        this.m_offsetArray = new int[usageValues.length];
        this.m_sizeArray = new int[usageValues.length];

        // Every axis starts at 0 and spans the whole 100, so they overlap completely.
        for(int i = 0; (i < this.m_offsetArray.length); i++)
        {
            this.m_offsetArray[i] = 0;
            this.m_sizeArray[i] = 100;
        }
    }

    protected void setMultiYDefaultSplits(boolean [] usageValues)
    {
        NYDescriptor nyd = new NYDescriptor(usageValues);
        this.m_offsetArray = new int[usageValues.length];
        this.m_sizeArray = new int[usageValues.length];

        for(int i = 0; i < usageValues.length; i++)
        {
            // The fractions from NYDescriptor are scaled to percent and truncated, so 0.335
            // becomes 33.
            this.m_sizeArray[i] = (int) (100 * nyd.getSize(i));
            this.m_offsetArray[i] = (int) (100 * nyd.getOffset(i));
        }

        return;
    }

    /**
     * Drops the perspective; calc must not be called after this.
     */
    public void releaseReferences()
    {
        this.m_Perspective = null;
    }
}
