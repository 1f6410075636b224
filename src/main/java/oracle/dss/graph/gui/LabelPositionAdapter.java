package oracle.dss.graph.gui;

import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.LabelPosition;

/**
 * Contains additional information that describes the user's / developer's
 * desired position for label.
 */
public class LabelPositionAdapter implements LabelPosition
{
  /**
   * The default position is loaded without raising the changed flag, so it is not reported as a
   * change.
   */
  public LabelPositionAdapter()
  {
    position = GraphDefaultValues.getLabelPosition();
  }

  /*
   * Sets position for label.
   * @param labelPosition  the new position
   */
  public void setLabelPosition( int labelPosition )
  {
    // Any call marks the position changed, even when the value is unchanged.
    setLabelPositionChanged(true);
    position = labelPosition;
  }

  /**
   * Gets position for label.
   * @return position
   */
  public int getLabelPosition()
  {
    return position;
  }

  /**
   * Sets the position changed state.
   * @param changed  true if the position has been changed, false otherwise
   */
  public void setLabelPositionChanged( boolean changed )
  {
    positionChanged = changed;
  }

  /**
   * Returns the position changed state.
   * @return true if the position has been changed, false otherwise
   */
  public boolean isLabelPositionChanged()
  {
    return positionChanged;
  }


  protected int     position;
  /**
   * Cleared only by setLabelPositionChanged(false).
   */
  protected boolean positionChanged = false;

}
