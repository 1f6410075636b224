package oracle.dss.graph.gui;

import java.awt.Color;

import oracle.dss.graph.MajorTick;

/**
 * Describes the x1, x2, y1, y2 axis major tick customization information.
 */
public class MajorTickAdapter implements MajorTick
{
  // getter & setter
  // ------------------------------------------------------------------------

  /**
   * Selects (highlights) a specific data point on the graph.
   * (Not supported in this adapter)
   * @param series The index of the series the data point belongs to (0-based)
   * @param group  The index of the group the data point belongs to (0-based)
   * @return always false
   */
  public boolean selectObject(int series, int group)
  {
    // This adapter never selects anything.
    return false;
  }  
  
  /**
   * Returns the graph text tick style.
   * @return tick style
   */
  public int getTickStyle()
  {
    return tickStyle;
  }

  /**
   * Sets the graph tick style.
   * @param style the new graph tick style of
   */
  public void setTickStyle(int style)
  {
    // Raising the flag does not depend on the new style differing from the old one.
    setTickStyleChanged(true);
    tickStyle = style;
  }

  /**
   * Returns major tick changed state.
   * @return true if major tick style has been changed, false otherwise
   */
  public boolean isTickStyleChanged()
  {
    return tickStyleChanged;
  }

  /**
   * Sets major tick style changed state.
   * @param changed  true if major tick style has been changed, false otherwise
   */
  public void setTickStyleChanged(boolean changed)
  {
    tickStyleChanged = changed;
  }




  /**
   * Returns the graph axis tick mark line colour.
   * @return axis tick mark line color
   */
  public Color getLineColor()
  {
    return lineColor;
  }

  /**
   * Sets the graph axis tick mark line colour.
   * @param newColor  the new graph axis tick mark line colour
   */
  public void setLineColor(Color newColor)
  {
    // A null colour is stored as is and still counts as a change.
    setLineColorChanged(true);
    lineColor = newColor;
  }

  /**
   * Returns axis tick mark color changed state.
   * @return true if axis tick mark color has been changed, false otherwise
   */
  public boolean isLineColorChanged()
  {
    return lineColorChanged;
  }

  /**
   * Sets axis tick mark color changed state.
   * @param changed  true if axis tick mark color has been changed, false otherwise
   */
  public void setLineColorChanged(boolean changed)
  {
    lineColorChanged = changed;
  }

  /**
   * Gets the line width of the graph axis tick mark.
   * @return line width
   */
  public int getLineWidth()
  {
    return lineWidth;
  }

  /**
   * Sets the line width of the graph axis tick mark.
   * @param newValue  the new line width of the graph axis tick mark
   */
  public void setLineWidth(int newValue)
  {
    setLineWidthChanged(true);
    lineWidth = newValue;
  }

  /**
   * Returns axis tick mark line width changed state.
   * @return true if axis tick mark line width has been changed, false otherwise
   */
  public boolean isLineWidthChanged()
  {
    return lineWidthChanged;
  }

  /**
   * Sets axis tick mark line width changed state.
   * @param changed  true if axis tick mark line width has been changed, false otherwise
   */
  public void setLineWidthChanged(boolean changed)
  {
    lineWidthChanged = changed;
  }

  /**
   * Determines whether the axis tick mark line is drawn.
   * @return true if the axis tick mark line is drawn, false otherwise
   */
  public boolean isVisible()
  {
    return visible;
  }

  /**
   * Sets whether the axis tick mark line is drawn.
   * @param yesNo  if true the axis tick mark line is drawn
   */
  public void setVisible(boolean yesNo)
  {
    // visible starts false, so the ticks count as hidden until this is called.
    setVisibleChanged(true);
    visible = yesNo;
  }

  /**
   * Returns visible changed state.
   * @return true if visible has been changed, false otherwise
   */
  public boolean isVisibleChanged()
  {
    return visibleChanged;
  }

  /**
   * Sets visible changed state.
   * @param changed  true if visible has been changed, false otherwise
   */
  public void setVisibleChanged(boolean changed)
  {
    visibleChanged = changed;
  }

  /**
   * Cleanup method.
   */
  protected void cleanUp()
  {
    // Only the colour is released; the other values and all changed flags are kept.
    lineColor = null;
  }

// ------------------------------------------------------------------------
// Private fields
// ------------------------------------------------------------------------

  private int tickStyle;

  private int lineWidth;

  private Color lineColor;

  private boolean visible;

  private boolean tickStyleChanged = false;

  private boolean lineWidthChanged = false;

  private boolean lineColorChanged = false;

  private boolean visibleChanged = false;
}
