package oracle.dss.thin.beans.crosstab;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Hashtable;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.GridViewControllerAdapter;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;

/**
 * CrosstabControllerAdapter implements handling of events.
 * This is used by Thin Crosstab.
 */
public class CrosstabControllerAdapter extends GridViewControllerAdapter
{
  /**
   * Constants that indicate if debug is on.
   */
  public static final boolean DEBUG = false;

  /**
   * Constructor passes in the ThinView that this controller adapter is to
   * work with.
   * @param c Crosstab that this controller adapter is to handle events for.
   */
  public CrosstabControllerAdapter(ThinCrosstab c)
  {
    super(c);
  }

  /**
   * Handle an event from a ThinView.  The querystring is represented
   * as a QueryParameterProvider has access to the query parameters.
   * @param provider Provider from which query parameters can be retrieved for
   *   a request parameter in a post or get http request.
   * @return 0 for navigation events, otherwise the result of the
   *   superclass handling.
   * @exception ThinException Exception that can be throw on an error.
   */
  public int handleEvent(QueryParameterProvider provider)
  throws ThinException
  {
    // get the event
    String event = provider.getQueryParameter("event");

    // A request without an event parameter fails here with NullPointerException if
    // getQueryParameter returns null.
    if(event.equals("bi_prevcols"))
    {
      // Edge 0 is the column edge and 1 the row edge, matching the setStartColumn/setStartRow
      // branches in handleNavigateEvent.
      handleNavigateEvent(
        0,
        false,
        provider);
    }
    else if(event.equals("bi_nextcols"))
    {
      handleNavigateEvent(
        0,
        true,
        provider);
    }
    else if(event.equals("bi_prevrows"))
    {
      handleNavigateEvent(
        1,
        false,
        provider);
    }
    else if(event.equals("bi_nextrows"))
    {
      handleNavigateEvent(
        1,
        true,
        provider);
    }
    else
    {
      return super.handleEvent( provider );
    }

    // The four navigation events are fully handled above and always report 0; only other events
    // return the superclass result.
    return 0;
  }

  /**
   * Handle a navigation event.
   * @param edge Edge that is being navigated (row or column).
   * @param isNext boolean indicating that direction the navigation is moving in.
   * @param provider Provider from which query parameters can be retrieved for
   *   a request parameter in a post or get http request.
   * @exception ThinException Exception that can be throw on an error.
   */
  protected void handleNavigateEvent(
    int edge,
    boolean isNext,
    QueryParameterProvider provider)
  throws ThinException
  {
    // get information from the parameter
    ThinCrosstab ct = (ThinCrosstab)m_view;

    // edge name and start slice
    String param = "bi_";
    int startSlice = 0;
    int blockSize = 0;
    // Any edge other than 0 is treated as the row edge.
    if(edge == 0)
    {
      param += "colnav";
      startSlice = ct.getStartColumn();
      blockSize = ct.getHTMLColumnBlockSize();
    }
    else
    {
      param += "rownav";
      startSlice = ct.getStartRow();
      blockSize = ct.getHTMLRowBlockSize();
    }

    // get the navigation parameters
    String choice[] = provider.getQueryParameterValues(param + ct.getThinBeanName());

    // Only the first submitted value is used, and it is recorded before the move is computed, so
    // it is kept even when the slice does not change.
    ct.setNavigationSelection(edge, choice[0]);

    int newStartSlice = getNewStartSlice(
      ct,
      edge,
      startSlice,
      blockSize,
      isNext,
      choice[0]);

    // set the start slices
    if(newStartSlice != startSlice)
    {
      // Start positions are only written when the slice actually moved.
      if(edge == 0)
      {
        ct.setStartColumn(newStartSlice);
      }
      else
      {
        ct.setStartRow(newStartSlice);
      }

      // A successful move forward means the start is no longer first, so any disabled previous
      // choice is cleared; a move back likewise clears a disabled next choice.
      if(isNext)
      {
        ct.setDisabledPrevNavigationSelection(edge, null);
      }
      else
      {
        ct.setDisabledNextNavigationSelection(edge, null);
      }
    }
  }

  /**
   * Helper method to compute the new start slice.
   * @param ct Crosstab on which the navigation is being performed.
   * @param edge Edge that is being navigated (row or column).
   * @param startSlice The start slice before the navigation operation.
   * @param blockSize The block size of the navigation choice.
   * @param isNext boolean indicating that direction the navigation is moving in.
   * @param choice The selected navigation value.
   * @return int The new start slice position.
   * @exception ThinException Exception that can be throw on an error.
   */
  protected int getNewStartSlice(
    ThinCrosstab ct,
    int edge,
    int startSlice,
    int blockSize,
    boolean isNext,
    String choice)
  throws ThinException
  {
    // get the extent for this edge
    int extent = 0;
    try
    {
      // The extent is read once and passed to every helper; a bad edge becomes ThinException
      // 19008.
      extent = ct.getModel().getDataAccess().getEdgeExtent(edge);
    }
    catch(EdgeOutOfRangeException e)
    {
      // error
      throw new ThinException("19008",
        m_view.getResourceString("19008"), e);
    }

    // compute the new start slice
    int newSlice = startSlice;
    // Choices are prefixed "s" (step by a slice count), "l" (layer) or "v" (level); any other
    // prefix leaves the slice unchanged. A non-numeric count or layer throws
    // NumberFormatException, which is not caught here.
    if(choice.startsWith("s"))
    {
      // simple
      int increment = Integer.valueOf(choice.substring(
        "s".length()));

      if(isNext)
      {
        // Example: start 10, step 10, extent 25, block 10: 20 is within the edge; from start 20,
        // 30 is past the end, so the start becomes the last block's, 25 - 10 = 15, unless that lies
        // behind the old start, which then stays; with extent 8 it clamps to 0.
        if(startSlice + increment < extent)
        {
          newSlice = startSlice + increment;
        }
        else
        {
          newSlice = Math.max(startSlice, extent - blockSize);
          if(newSlice < 0)
          {
            newSlice = 0;
          }

          if(edge == 1)
          {
            ct.setNavigationError(edge,
              ct.getResourceString("NAVBAR_ROW_LAST"));
          }
          else
          {
            ct.setNavigationError(edge,
              ct.getResourceString("NAVBAR_COLUMN_LAST"));
          }

          // disable the next choice
          ct.setDisabledNextNavigationSelection(edge, choice);
        }
      }
      else
      {
        // Stepping back past slice 0 clamps to 0, reports the first-row or first-column message
        // and disables the previous choice.
        if(startSlice - increment >= 0)
        {
          newSlice = startSlice - increment;
        }
        else
        {
          newSlice = 0;

          if(edge == 1)
          {
            ct.setNavigationError(edge,
              ct.getResourceString("NAVBAR_ROW_FIRST"));
          }
          else
          {
            ct.setNavigationError(edge,
              ct.getResourceString("NAVBAR_COLUMN_FIRST"));
          }

          // disable the previous choice
          ct.setDisabledPrevNavigationSelection(edge, choice);
        }
      }
    }
    else if(choice.startsWith("l"))
    {
      // layer
      int layer = Integer.valueOf(choice.substring(
        "l".length()));

      // Outline positioning applies only to the row edge; the column edge always uses member-based
      // layer positioning.
      if( ct.isOutline() && edge == 1 )
      {
        // outline mode on the row edge
        newSlice = getOutlineLayerPosition( isNext, startSlice, layer, extent, choice );
      }
      else
      {
        // compute the layer position relative to the member start slice
        newSlice = getLayerPosition( edge, isNext, startSlice, layer, extent, choice );
      }
    }
    else if(choice.startsWith("v"))
    {
      // level
      choice = choice.substring("v".length());
      // After the "v" is removed, the choice has the form "<layer>-<level>".
      newSlice = getLevelPosition(
        edge,
        isNext,
        startSlice,
        extent,
        blockSize,
        choice);
    }

    return newSlice;
  }

  /**
   * Helper method to compute the new start slice for layer positioning
   * in outline mode.
   * @param isNext boolean indicating that direction the navigation is moving in.
   * @param startSlice The start slice before the navigation operation.
   * @param layer The layer being navigated to.
   * @param extent The extent of the dataview for the row edge.
   * @param choice The chosen navigation value.
   * @return int The new start slice position.
   * @exception ThinException Exception that can be throw on an error.
   */
  protected int getOutlineLayerPosition( boolean isNext, int startSlice, int layer, int extent, String choice )
  throws ThinException
  {
    try
    {
      ThinCrosstab ct = (ThinCrosstab)m_view;
      DataAccess da = m_view.getModel().getDataAccess();

      int newStartSlice = startSlice;

      if( isNext )
      {
        // Scans forward from the slice after the current start; the first slice whose outline
        // layer equals the chosen layer wins.
        for( int i = startSlice + 1; i < extent; i++ )
        {
          int outlineLayer = da.getSliceOutlineLayer( 1, i );

          if( outlineLayer == layer )
          {
            newStartSlice = i;
            break;
          }
        }

        // An unchanged start means no later slice matched; the message takes the member label as
        // {0} and the layer label as {1}.
        if( newStartSlice == startSlice )
        {
          String _layer = ct.getLayerLabel( da, 1, layer );
          String member = ct.getMemberLabel( da, 1, layer, startSlice );

          String _msg = ct.getResourceString("NAVBAR_LEVEL_LAST");
          ct.setNavigationError( 1, 
                                 MessageFormat.format( _msg, new String[] { member, _layer } ) );

          // disable the next choice
          ct.setDisabledNextNavigationSelection(1, choice);
        }

        return newStartSlice;
      }
      else
      {
        // Scans backward down to slice 0 for the nearest slice at the chosen layer.
        for( int i = startSlice - 1; i >= 0; i-- )
        {
          int outlineLayer = da.getSliceOutlineLayer( 1, i );

          if( outlineLayer == layer )
          {
            newStartSlice = i;
            break;
          }
        }

        if( newStartSlice == startSlice )
        {
          String _layer = ct.getLayerLabel( da, 1, layer );
          String member = ct.getMemberLabel( da, 1, layer, startSlice );

          String _msg = ct.getResourceString("NAVBAR_LEVEL_FIRST");
          ct.setNavigationError( 1, 
                                 MessageFormat.format( _msg, new String[] { member, _layer } ) );

          // disable the previous choice
          ct.setDisabledPrevNavigationSelection(1, choice);
        }

        return newStartSlice;
      }
    }
    catch(DataException e)
    {
      // error
      throw new ThinException("19008",
        m_view.getResourceString("19008"), e);
    }
  }

  /**
   * Helper method to compute the new start slice for layer positioning.
   * @param edge Edge to be navigated (row or column).
   * @param isNext boolean indicating that direction the navigation is moving in.
   * @param startSlice The start slice before the navigation operation.
   * @param layer The layer being navigated to.
   * @param extent The extent of the dataview for the row edge.
   * @param choice The chosen navigation value.
   * @return int The new start slice position.
   * @exception ThinException Exception that can be throw on an error.
   */
  protected int getLayerPosition(
    int edge,
    boolean isNext,
    int startSlice,
    int layer,
    int extent,
    String choice)
  throws ThinException
  {
    try
    {
      ThinCrosstab ct = (ThinCrosstab)m_view;
      DataAccess da = m_view.getModel().getDataAccess();

      int newStartSlice = startSlice;

      if(isNext)
      {
        // The member at this layer that covers startSlice spans [memberStartSlice,
        // memberStartSlice + memberExtent); for example, a start of 4 and an extent of 3 make
        // slice 7 the next candidate.
        int memberStartSlice = da.getMemberStartSlice(edge, layer, startSlice);
        int memberExtent = da.getMemberExtent(edge, layer, startSlice);

        // if extent overflow then stay where we are
        if(memberStartSlice + memberExtent < extent)
        {
          // find the next layer leading value after the member and verify that it matches the layer number
          if( layer != da.getMemberStartLayer( edge, layer, memberStartSlice + memberExtent ) )
          {
            // The slice right after the member does not begin a member at this layer, so scan on
            // for the first one that does; if none is found, the start stays put.
            for(int i = memberStartSlice + memberExtent; i < extent; i++ )
            {
              if(layer == da.getMemberStartLayer( edge, layer, i ) )
              {
                newStartSlice = i;
                break;
              }
            }
          }
          else
          {
            newStartSlice = memberStartSlice + memberExtent;
          }
        }

        // check if we are already at the last member or if all the nodes at the level are contained
        // in a single ancestor member.  If so, then disable the next member
        if(newStartSlice == startSlice)
        {
          // the member selected is inclusive on layer choices, 
          // so we need to take that into account
          int memberStartLayer = da.getMemberStartLayer( edge, layer, startSlice );

          String _layer = ct.getLayerLabel( da, edge, layer );

          // A member that begins at this layer gets a named last or only message; otherwise the
          // generic message naming only the layer is used.
          if( memberStartLayer == layer )
          {
            String member = ct.getMemberLabel( da, edge, layer, extent - 1 );

            String _msg;
            // If the last member spans the whole edge, it is the only member at this layer.
            if( da.getMemberExtent( edge, layer, extent - 1 ) == da.getEdgeExtent( edge ) )
            {
              // there is only one member at this level
              _msg = ct.getResourceString( "NAVBAR_LEVEL_ONLY" );
            }
            else
            {
              _msg = ct.getResourceString("NAVBAR_LEVEL_LAST");
            }

            ct.setNavigationError( edge, MessageFormat.format( _msg, new String[] { member, _layer } ) );

            // disable the next choice
            ct.setDisabledNextNavigationSelection(edge, choice);
          }
          else
          {
            // disable the next choice with a special exception message
            ct.setNavigationError(edge,
              MessageFormat.format(ct.getResourceString("NAVBAR_LEVEL_LAST_GENERIC"), new String[] { _layer } ));
            ct.setDisabledNextNavigationSelection(edge, choice);
          }
        }
      }
      else
      {
        // Both values describe the member at this layer that contains the current start.
        int memberStartSlice = da.getMemberStartSlice(edge, layer, startSlice);
        int memberStartLayer = da.getMemberStartLayer(edge, layer, startSlice);

        // if we are already at the beginning, then move "before" the ancestor
        if((memberStartSlice == startSlice) || (memberStartLayer != layer))
        {
          // Already at the member's first slice, or the member does not begin at this layer:
          // search before it for a slice whose member begins at this layer and jump to that
          // member's first slice.
          for( int i = memberStartSlice - 1; i >= 0; i-- )
          {
            // look for same level starting value
            if( layer == da.getMemberStartLayer( edge, layer, i ) )
            {
              newStartSlice = da.getMemberStartSlice( edge, layer, i );
              break;
            }
          }
        }
        else
        {
          // Otherwise the move goes back to the first slice of the current member.
          newStartSlice = memberStartSlice;
        }

        // check if we are already at the first member or if all the nodes at the level are contained
        // in a single ancestor member.  If so, then disable the previous member
        if(newStartSlice == startSlice)
        {
          // the member selected is inclusive on layer choices, 
          // so we need to take that into account
          memberStartLayer = da.getMemberStartLayer( edge, layer, startSlice );

          if( memberStartLayer == layer )
          {
            String member = ct.getMemberLabel( da, edge, layer, startSlice );
            String _layer = ct.getLayerLabel( da, edge, layer );

            String _msg;
            // A member spanning the whole edge is the only one at this layer.
            if( da.getMemberExtent( edge, layer, startSlice ) == da.getEdgeExtent( edge ) )
            {
              // there is only one member at this level
              _msg = ct.getResourceString( "NAVBAR_LEVEL_ONLY" );
            }
            else
            {
              _msg = ct.getResourceString("NAVBAR_LEVEL_FIRST");
            }

            ct.setNavigationError( edge, MessageFormat.format( _msg, new String[] { member, _layer } ) );

            // disable the previous choice
            ct.setDisabledPrevNavigationSelection(edge, choice);
          }
          else
          {
            String _layer = ct.getLayerLabel( da, edge, layer );

            // disable the previous choice with a special exception message
            ct.setNavigationError(edge,
              MessageFormat.format(ct.getResourceString("NAVBAR_LEVEL_FIRST_GENERIC"), new String[] { _layer }));
            ct.setDisabledPrevNavigationSelection(edge, choice);
          }
        }
      }

      return newStartSlice;
    }
    catch(DataException e)
    {
      // error
      throw new ThinException("19008",
        m_view.getResourceString("19008"), e);
    }
  }

  /**
   * Helper method that computes the new start slice for level positioning.
   * @param edge Edge to be navigated (row or column).
   * @param isNext boolean indicating that direction the navigation is moving in.
   * @param startSlice The start slice before the navigation operation.
   * @param extent The extent of the dataview for the row edge.
   * @param blockSize The block size.
   * @param choice The chosen navigation value.
   * @return int The new start slice position.
   * @exception ThinException Exception that can be throw on an error.
   */
  protected int getLevelPosition(
    int edge,
    boolean isNext,
    int startSlice,
    int extent,
    int blockSize,
    String choice)
  throws ThinException
  {
    try
    {
      // format of the level choice is:
      // <layer>-<level>
      int layer = Integer.valueOf(choice.substring(
        0, choice.indexOf('-')));
      // The level name is the text after the first '-'; the layer parse above needs a '-' to be
      // present, or substring(0, -1) throws.
      String level = choice.substring(choice.indexOf('-')+1);

      ThinCrosstab ct = (ThinCrosstab)m_view;
      DataAccess da = m_view.getModel().getDataAccess();

      // get the level information
      Hashtable[] levelInfo = null;
      BitSet[] levelInfoBitSet = null;
      int[] scanCount = null;

      // These per-edge arrays are indexed by layer in the checks below.
      levelInfo = ct.getNavigationLevelInfo(edge);
      levelInfoBitSet = ct.getNavigationLevelInfoBitSet(edge);
      scanCount = ct.getNavigationScanCount(edge);

      // -1 means no slice at the requested level was found.
      int newStartSlice = -1;
      if(isNext)
      {
        // find the next level
        newStartSlice = Level.findNextLevel(
          ct,
          da,
          edge,
          layer,
          startSlice,
          extent,
          level,
          levelInfo,
          levelInfoBitSet,
          scanCount,
          false);

        // Not found moving forward: the next choice is disabled and the message depends on whether
        // the current member is at the requested level.
        if(newStartSlice == -1)
        {
           // disable this choice (as the navigation offers it, with its "v")
          ct.setDisabledNextNavigationSelection(edge, "v" + choice);
          boolean isLevelInfoComplete = false;

          // get the current level so that we can compare it
          // with the one in the navigation choice
          Object _levelObj = da.getMemberMetadata(
            edge,
            layer,
            startSlice,
            "level");
          String _level = null;

          if(_levelObj != null)
          {
            _level = _levelObj.toString();
          }

          // Only when the current member's "level" metadata equals the requested level can the
          // message name that member; a null metadata value falls to the generic message.
          if(level.equals(_level))
          {
            // there are no more members at the level
            String message = m_view.getResourceString("NAVBAR_LEVEL_LAST");

            // if the whole edge has been scanned, the level info is complete
            if(extent == ct.getNavigationScanCount(edge)[layer])
            {
              // The level count is trusted only once the scan count for this layer has reached the
              // extent; before that a count of 1 cannot prove the member is the only one.
              isLevelInfoComplete = true;
            }

            // we want to check if it is only member at that level

            if(isLevelInfoComplete)
            {
              Level levelObj = (Level)levelInfo[layer].get(level);
              if(levelObj != null)
              {
                if(levelObj.getCount() == 1)
                {
                  message = m_view.getResourceString("NAVBAR_LEVEL_ONLY");
                }
              }
            }

            // set the navigation error condition for this level
            setKnownLevelNavigationError(
              ct,
              da,
              edge,
              layer,
              startSlice,
              message);
          }
          else
          {
            // there are no more members at the level
            String message = m_view.getResourceString(
              "NAVBAR_LEVEL_LAST_GENERIC");

            // set the navigation error information
            setUnknownLevelNavigationError(
              edge,
              level,
              levelInfo,
              layer,
              message);
          }
        }
      }
      else
      {
        newStartSlice = Level.findPreviousLevel(
          ct,
          da,
          edge,
          layer,
          startSlice,
          level,
          levelInfo,
          levelInfoBitSet,
          scanCount);

        if(newStartSlice == -1)
        {
          // disable this choice (as the navigation offers it, with its "v")
          ct.setDisabledPrevNavigationSelection(edge, "v" + choice);

          // temporarily end at the blocksize ahead and see if a
          // member can be found
          int max = startSlice + blockSize;
          // Caps the look-ahead window at the edge end; for example, start 90, block 20 and extent
          // 100 give a max of 100.
          if(max > extent)
          {
            max = extent;
          }

          // Looks ahead within one block only to find a member at the level to name in the
          // message; the start slice itself is not changed by this result.
          int levelSlice = Level.findNextLevel(
            ct,
            da,
            edge,
            layer,
            startSlice,
            max,
            level,
            levelInfo,
            levelInfoBitSet,
            scanCount,
            true);

          if(levelSlice != -1)
          {
            // there are no more members at the level
            String message = m_view.getResourceString("NAVBAR_LEVEL_FIRST");

            boolean isLevelInfoComplete = false;

            // if the whole edge has been scanned, the level info is complete
            if(extent == ct.getNavigationScanCount(edge)[layer])
            {
              isLevelInfoComplete = true;
            }

            if( isLevelInfoComplete )
            {
              Level levelObj = (Level)levelInfo[layer].get(level);
              if(levelObj != null)
              {
                if(levelObj.getCount() == 1)
                {
                  message = m_view.getResourceString("NAVBAR_LEVEL_ONLY");
                }
              }
            }

            // set the navigation error condition for this level
            setKnownLevelNavigationError(
              ct,
              da,
              edge,
              layer,
              levelSlice,
              message);
          }
          else
          {
            // there are no more members at the level
            String message = m_view.getResourceString(
              "NAVBAR_LEVEL_FIRST_GENERIC" );

            // set the navigation error information
            setUnknownLevelNavigationError(
              edge,
              level,
              levelInfo,
              layer,
              message);
          }
        }
      }

      // if found, set the new start slice
      if(newStartSlice == -1)
      {
        // keep start slice where it was
        return startSlice;
      }
      else
      {
        return newStartSlice;
      }
    }
    catch(DataException e)
    {
      // error
      throw new ThinException("19008",
        m_view.getResourceString("19008"), e);
    }
  }

  /**
   * Helper method that sets a navigation error when the level being
   * navigated to is not known.  On format strings for the error message,
   * {0} is the label of the level.
   * @param edge Edge to be navigated (row or column).
   * @param level Name of level being navigated to.
   * @param levelInfo Level info array.
   * @param layer The chosen layer to be navigated.
   * @param formatString MessageFormat string indicating the error.
   * @exception DataException Exception that can be throw on an error.
   */
  protected void setUnknownLevelNavigationError(
    int edge,
    String level,
    Hashtable[] levelInfo,
    int layer,
    String formatString)
  throws DataException
  {
    // The level must be present in levelInfo[layer], because its label is read unconditionally.
    Level _level = (Level)levelInfo[layer].get(level);

    // set the navigation error with the level label
    ((ThinCrosstab)m_view).setNavigationError(edge,
      MessageFormat.format(
        formatString,
        new String[] {_level.getLabel()}));
  }

  /**
   * Helper method that sets a navigation error when the level being
   * navigated to is known.  On format strings for the error message,
   * {0} refers to the member label and {1} refers to the level
   * label.
   * @param ct Crosstab on which the navigation is being performed.
   * @param da DataAccess for querying metadata.
   * @param edge Edge to be navigated (row or column).
   * @param layer The chosen layer to be navigated.
   * @param slice Slice associated with the error.
   * @param formatString MessageFormat string indicating the error.
   * @exception DataException Exception that can be throw on an error.
   */
  protected void setKnownLevelNavigationError(
    ThinCrosstab ct,
    DataAccess da,
    int edge,
    int layer,
    int slice,
    String formatString)
  throws DataException
  {
    // get the member and its level label
    String member = ct.getMemberLabel(da, edge, layer, slice);
    // If "levelLabel" metadata is null, MessageFormat renders {1} as the text "null".
    Object _level = da.getMemberMetadata(
      edge,
      layer,
      slice,
      "levelLabel");
    String level = null;
    if(_level != null)
    {
      level = _level.toString();
    }

    // set the navigation error information
    ((ThinCrosstab)m_view).setNavigationError(edge,
      MessageFormat.format(
        formatString,
        new String[] {member, level} ));
  }

  /**
   * Adjust the start slice on a drill operation so that the newly
   * drilled group members fit in, if they can.
   * @param edge Edge on which the drill operation was performed.
   * @param layer The layer on which the drill operation was performed.
   * @param slice The slice on which the drill operation was performed.
   * @exception DataException Exception that can be throw on an error.
   */
  protected void drillAdjustStartSlice( int edge, int layer, int slice )
  throws DataException
  {
    ThinCrosstab ct = (ThinCrosstab)m_view;
    int blockSize;
    if( edge == 1 )
    {
      blockSize = ct.getHTMLRowBlockSize();
    }
    else
    {
      blockSize = ct.getHTMLColumnBlockSize();
    }

    // Without a positive block size nothing is paged, so there is no start to adjust.
    if( blockSize <= 0 )
    {
      return;
    }

    // work with slicing
    DataAccess da = ct.getModel().getDataAccess();

    // get the drill state of the drilled member 
    Integer drillState = (Integer)da.getMemberMetadata( edge, layer, slice, "drillState" );

    // if there is no drill state, there is nothing to adjust
    if( drillState == null )
    {
      return;
    }
    
    // only expanded members are adjusted
    if( drillState.intValue() != 2 )
    {
      // Only a drill state of 2 is adjusted; every other state leaves the start unchanged.
      return;
    }

    int startSlice;
    if( edge == 1 )
    {
      startSlice = ct.getStartRow();
    }
    else
    {
      startSlice = ct.getStartColumn();
    }

    // get the extent
    int extent = da.getEdgeExtent( edge );

    // if simple outline, work off of level number, otherwise try the relative indent value.
    String indentMetadata = null;
    Integer indent = null;
   
    // "hierLevel" is preferred over "relIndent" when both are supported.
    if( ct.isMetadataIndentSupported() )
    {
      indentMetadata = "hierLevel";
    }
    else if( ct.isMetadataRelIndentSupported() )
    {
      indentMetadata = "relIndent";
    }
    
    if( indentMetadata != null )
    {
      indent = (Integer)da.getMemberMetadata( edge, layer, slice, indentMetadata );
    }

    // if no indent value, then use 0
    if( indent == null )
    {
      indent = new Integer( 0 );
    }

    // loop until we find data at the same indent level
    int i;
    int max;

    // The search window is min(extent, slice + blockSize).
    if( extent > ( slice + blockSize ) )
    {
      max = slice + blockSize;
    }
    else
    {
      max = extent;
    }

    // If the drilled member's children fill the whole window without ending before max, and max is
    // not the edge end, the drilled slice becomes the new start.
    int newStartSlice = startSlice;

    // start after the drilled member's extent
    for( i = slice + da.getMemberExtent( edge, layer, slice ); i < max; i++ )
    {
      Integer _indent = (Integer)da.getMemberMetadata( edge, layer, i, indentMetadata );

      // if no indent value, then use 0
      if( _indent == null )
      {
        _indent = new Integer( 0 );
      }

      // The first slice at an indent no deeper than the drilled member marks the end of its
      // children.
      if( _indent.intValue() <= indent.intValue() )
      {
        break;
      }
    }

    // if i < max, get it as much as you can 
    if( i < max || i == extent )
    {
      // Example: start 10, block 10, drilled slice 15, children ending at 23: adjustment is 23 -
      // 20 = 3 and 15 - 10 = 5 > 3, so the start becomes 13; with an adjustment of 5 or more the
      // drilled slice becomes the top. If the children already fit, the start is rewritten
      // unchanged.
      if( i > startSlice + blockSize )
      {
        // see if you can fit in up to i and make the slice you drilled the top
        int adjustment = i - ( startSlice + blockSize );

        if( slice - startSlice > adjustment )
        {
          newStartSlice = startSlice + adjustment;
        }
        else
        {
          newStartSlice = slice;
        }
      }
    }
    // if not, then move up your slice 
    else
    {
      // make the drilled slice the start slice
      newStartSlice = slice;
    }

    if( edge == 1 )
    {
      ct.setStartRow(newStartSlice);
    }
    else
    {
      ct.setStartColumn(newStartSlice);
    }
  }
}
