package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Use ZTickLabel for the tick label properties of the Z axis in a 3D graph,
 * such as font, alignment, and rotation.
 * <p>
 * ZTitle- Returned by ZAxis. Use it for axis title properties.
 * <p>
 * ZTickLabel- Returned by ZAxis. Use it for axis tick label properties, such as
 * font, alignment, and rotation.
 * <p>
 * ZAxis- Use it for axis properties, such as line visible, line width, and tick
 * marks visible
 */
public class ZTickLabel
        extends BaseText
        implements HorizontalAlignment
{
    // flag bits that remember which style properties the user changed
    static protected final int ATTR_TEXTROTATION = 1;
    static protected final int ATTR_HORIZONTALALIGNMENT = 2;
    static protected final int ATTR_TICKLABELSKIPMODE = 3;
    static protected final int ATTR_TICKLABELSKIPCOUNT = 4;
    static protected final int ATTR_TICKLABELSKIPFIRST = 5;
    /**
     * getStylePropertyCount reports this value as the number of override flags, so a new flag must
     * take 6 and this constant must move up past it.
     */
    static protected final int ATTR_STYLE_MAXID = 6;  // the next consecutive integer after ATTR_TICKLABELSKIPFIRST

    // default values restored by resetStyle
    protected int textRotation;
    protected int horizontalAlignment;

    protected int d_tickLabelSkipMode;
    protected int d_tickLabelSkipCount;
    protected int d_tickLabelSkipFirst;

    /**
     * Drill label object; setHorizontalAlignment writes the same justification to it, but
     * getHorizontalAlignment reads only m_identObj.
     */
    protected IdentObj m_identObj2;

    private static final String m_method_setTickLabelSkipCount =
            "void setTickLabelSkipCount( int count )";

    private static final String m_method_setTickLabelSkipFirst =
            "void setTickLabelSkipFirst( int first )";

  private static final String m_method_setTickLabelSkipMode =
    "void setTickLabelSkipMode( int mode )";
	
   public ZTickLabel( Graph graph )
   {
      super( graph );

      m_identObj = m_pfj.getO2Label();
      m_identObj2 = m_pfj.getO2DrillLabel();
      initDefaultValues();
    }

   private void initDefaultValues()
    {
        fontTypeface           = GraphDefaultValues.getZTickLabelFontTypeface();
        fontColor              = new Color( GraphDefaultValues.getZTickLabelFontColor() );
        fontStyle              = GraphDefaultValues.getZTickLabelFontStyle();
        fontSize               = GraphDefaultValues.getZTickLabelFontSize();
        graphProportionalFontSize = GraphDefaultValues.getZTickLabelGraphProportionalFontSize();
        textRotation           = GraphDefaultValues.getZTickLabelTextRotation();
        horizontalAlignment    = GraphDefaultValues.getZTickLabelHorizontalAlignment();
                
        d_tickLabelSkipMode   = GraphDefaultValues.getZTickLabelSkipMode();
        d_tickLabelSkipCount  = GraphDefaultValues.getZTickLabelSkipCount();
        d_tickLabelSkipFirst  = GraphDefaultValues.getZTickLabelSkipFirst();                                
    }

    // adjusts the horizontal justification to the current text rotation
    void setAutoHorizAlignment()
    {
        int orient = m_pfj.getTextRotation( m_identObj );
        int alignment = m_pfj.getTextJustHoriz( m_identObj );

        switch ( orient )
        {
            case 0:
            case 1:
                alignment = 2;
                break;

            case 2:
                alignment = 0;
                break;

            default:
                break;
        }

        // Writes only on a change, so an unchanged justification is not set again.
        if ( alignment != m_pfj.getTextJustHoriz( m_identObj ) )
        {
            m_pfj.setTextJustHoriz( m_identObj, alignment );
        }
    }

   /**
    * group is not used. A negative series returns false without touching the selection. m_identObj
    * itself gets the new series ID, and that ID stays on it after the call. Returns true only if
    * the selection really moved to this label.
    */
   public boolean selectObject(	int series, int group)
	{
		if ( series >= 0 )
			{
			IdentObj identObj = m_identObj;
			identObj.setSeriesID(series);
			m_pfj.setSelection( identObj );
			if ( identObj.equals( m_pfj.getSelectionID() ) )
				return true;
			}
			
      return false;
    }

      public int getTextRotation ()
      {
         return m_pfj.getTextRotation( m_identObj );
      }

   /**
	* Sets the orientation of the text.
	*
	*/
      public void setTextRotation (
         int orient)
      {
         // Only 0 to 2 are accepted. Other values are logged and leave both the rotation and the
         // override flag unchanged.
         if ( orient < 0 || orient > 2)
         {
            m_graph.getErrorHandler().log( "invalid value for TextRotation",
                                           getClass().getName(),
                                           "setTextRotation(int orient)" );
         }
         else
         {
            m_pfj.setTextRotation( m_identObj, orient );
            // Must follow the rotation change, because the justification is derived from the new
            // rotation.
            setAutoHorizAlignment();
          // mark that the user has set this property
             setPropertyOverrideFlags( ATTR_TEXTROTATION);
          }
      }

   /** Gets the number of Tick Labels in a series group to skip between Labels.
	*
	* @see #getTickLabelSkipFirst
	* @see #getTickLabelSkipMode
	*/
      public int getTickLabelSkipCount()
      {
         return m_pfj.getSkipCount( m_identObj );
      }

   /** Sets the number of Tick Labels in a series group to skip between
	* Labels.
	*
	* @param count  if {@link #getTickLabelSkipMode} is MANUAL, skip this many Labels
	* @see #setTickLabelSkipMode
	* @see #setTickLabelSkipFirst
	*/
      public void setTickLabelSkipCount (int count)
      {
      // Zero is accepted. A negative count is logged and returns early, so the override flag is
      // not set.
      if ( count < 0 )
            {
            m_graph.getErrorHandler().log( "invalid Tick Label Skip count",
                                           getClass().getName(),
                                           m_method_setTickLabelSkipCount );
            return;
            }
      else
            {
            m_pfj.setSkipCount( m_identObj, count );
            }

      setPropertyOverrideFlags( ATTR_TICKLABELSKIPCOUNT );
      }

   /** Gets the number of the first Tick Label in a series group to skip between Labels.
	*
	* @see #getTickLabelSkipCount
	* @see #getTickLabelSkipMode
	*/
      public int getTickLabelSkipFirst()
      {
         return m_pfj.getSkipBegin( m_identObj );
      }

   /** Sets the number of the first Tick Label in a series group to skip between Labels.
	*
	* @param first  if {@link #getTickLabelSkipMode} is MANUAL, begin from this Label
	* @see #setTickLabelSkipMode
	* @see #setTickLabelSkipCount
	*/
      public void setTickLabelSkipFirst (
         int first)
      {
      // A negative value is logged and returns early, so the override flag is not set.
      if ( first < 0 )
            {
            m_graph.getErrorHandler().log( "invalid first tick label",
                                           getClass().getName(),
                                           "void setTickLabelSkipFirst( int first )" );
            return;
            }
      else
            {
            m_pfj.setSkipBegin( m_identObj, first );
            }

      setPropertyOverrideFlags( ATTR_TICKLABELSKIPFIRST );
      }

   /** Gets the method used for skipping labels in a crowded scale; automatic or
	* manual.
	*
	* @see #getTickLabelSkipCount
	* @see #getTickLabelSkipFirst
	*/
      public int getTickLabelSkipMode()
      {
          return m_pfj.getAutoSkip( m_identObj );
      }

   /** Sets the method used for skipping labels in a crowded scale; automatic or
	* manual.
	*
	* @param mode   the method to use for skipping Tick Labels
	* @see #setTickLabelSkipCount
	* @see #setTickLabelSkipFirst
	*/
      public void setTickLabelSkipMode (
         int mode)
      {
      // 0, 1 and 2 are TLS_NOSKIP, TLS_AUTOMATIC and TLS_MANUAL, matching the string converters
      // below.
      if ( mode < 0 || mode > 2 )
            {
            m_graph.getErrorHandler().log( "invalid TickLabelSkipMode",
                                           getClass().getName(),
                                           m_method_setTickLabelSkipMode );
            return;
            }
      else
            {
            m_pfj.setAutoSkip( m_identObj, mode );
            }

      setPropertyOverrideFlags( ATTR_TICKLABELSKIPMODE );
      }
   
   
   public void setHorizontalAlignment(int a)
    {
        int alignment = convertSwingHAlignmentToPFJ(a);
        // -1 marks a value the converter does not map; it is logged, and neither label object nor
        // the override flag changes.
        if ( alignment == -1 )
        {
            m_graph.getErrorHandler().log( "invalid horizontal aligment",
                                           getClass().getName(),
                                           "setHorizontalAlignment(a)" );
        }
        else
        {
            m_pfj.setTextJustHoriz( m_identObj, alignment );
            m_pfj.setTextJustHoriz( m_identObj2, alignment );
            setPropertyOverrideFlags( ATTR_HORIZONTALALIGNMENT );
        }
    }

    public int getHorizontalAlignment ()
    {
        return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz( m_identObj ));
    }
	
  protected String convertTickLabelSkipModeToString( int value )
  {
     // Any value other than 1 or 2 is written as TLS_NOSKIP, so the XML never holds an unknown
     // name.
     String skipMode = "TLS_NOSKIP";
     switch (value )
        {
   		case 1: skipMode = "TLS_AUTOMATIC"; break;
   		case 2: skipMode = "TLS_MANUAL"; break;
   		case 0: skipMode = "TLS_NOSKIP"; break;
        }
     return skipMode;
  }

  /**
   * Returns -1 for an unknown name, which setTickLabelSkipMode then logs and ignores. A null name
   * throws NullPointerException.
   */
  protected int convertTickLabelSkipModeToInt( String name )
  {
    if ( name.equals( "TLS_NOSKIP" ) )
      {
      return 0;
      }
    else if ( name.equals( "TLS_AUTOMATIC" ) )
      {
      return 1;
      }
    else if ( name.equals( "TLS_MANUAL" ) )
      {
      return 2;
      }
    return -1;
  }
	
	protected String getComponentName()
        {
        return "ZTickLabel";
        }

        protected int getStylePropertyCount() { return ATTR_STYLE_MAXID; }

        /**
         * With all true every property is written; otherwise only those whose override flag is
         * set. Returns true if this class or the base class added anything.
         */
        protected boolean getStyleXML( boolean all, ObjectNode node )
        {
            boolean exists = super.getStyleXML( all, node );

            if ( all || isUserOverrideFlag( ATTR_TICKLABELSKIPMODE ) )
            {
                node.addProperty( "tickLabelSkipMode", convertTickLabelSkipModeToString( getTickLabelSkipMode() ) );
                exists = true;
            }

            if ( all || isUserOverrideFlag( ATTR_TICKLABELSKIPCOUNT))
            {
                node.addProperty( "tickLabelSkipCount", getTickLabelSkipCount() );
                exists = true;
            }

            if ( all || isUserOverrideFlag( ATTR_TICKLABELSKIPFIRST))
            {
                node.addProperty( "tickLabelSkipFirst", getTickLabelSkipFirst() );
                exists = true;
            }

            if ( all || isUserOverrideFlag( ATTR_TEXTROTATION))
            {
               // Any rotation other than 0 or 1 is saved as TR_HORIZ_ROTATE_270.
               if ( getTextRotation() == 0 )
                {
                    node.addProperty( "textRotation", "TR_HORIZ" );
                }
                else if ( getTextRotation() == 1 )
                {
                    node.addProperty( "textRotation", "TR_HORIZ_ROTATE_90" );
                }
                else
                {
                    node.addProperty( "textRotation", "TR_HORIZ_ROTATE_270" );
                }
                exists = true;
            }

            if ( all || isUserOverrideFlag( ATTR_HORIZONTALALIGNMENT ))
            {
                node.addProperty( "horizontalAlignment", convertHorizontalAlignmentToString( getHorizontalAlignment() ) );
                exists = true;
            }
            return exists;
        }

	/**
	 * Each setter below also sets its override flag, so loaded properties are written again by a
	 * later getStyleXML(false, ...). Rotation is applied before horizontal alignment so the saved
	 * alignment replaces the automatic one.
	 */
	protected void setStyleXML( 
		ObjectNode node )
	{
          super.setStyleXML( node );

          PropertyNode pNode = node.getProperty( "tickLabelSkipMode" );
          if ( pNode != null)
          {
            setTickLabelSkipMode(convertTickLabelSkipModeToInt( pNode.getValueAsString() ) );
          }
         
          pNode = node.getProperty( "tickLabelSkipCount" );
          if ( pNode != null )
          {
            setTickLabelSkipCount( pNode.getValueAsInteger() );
          }

          pNode = node.getProperty( "tickLabelSkipFirst" );
          if ( pNode != null )
          {
            setTickLabelSkipFirst( pNode.getValueAsInteger() );
          }

          pNode = node.getProperty( "textRotation" );
          if ( pNode != null )
          {
                String tmp = pNode.getValueAsString();   
		// An unrecognized rotation name is silently ignored.
		if ( tmp.equals( "TR_HORIZ" ) )
                {
                    setTextRotation( 0 );
                }
                else if ( tmp.equals( "TR_HORIZ_ROTATE_90" ) )
                {
                    setTextRotation( 1 ); }
                    else if ( tmp.equals( "TR_HORIZ_ROTATE_270" ) )
                {
                    setTextRotation( 2 );
                }
          }

          pNode = node.getProperty( "horizontalAlignment" );
          if ( pNode != null )
          {
            setHorizontalAlignment(convertHorizontalAlignmentToInt( pNode.getValueAsString() ));
          }
        }	
   /**
    * Rotation is restored before alignment, because setTextRotation recomputes the justification.
    * These setters set override flags before super.resetStyle runs.
    */
   public void resetStyle()
   {
      setTextRotation(textRotation);
      setHorizontalAlignment(horizontalAlignment);
      setTickLabelSkipMode(d_tickLabelSkipMode);
      setTickLabelSkipCount(d_tickLabelSkipCount);
      setTickLabelSkipFirst(d_tickLabelSkipFirst);
      super.resetStyle();
   }
}
