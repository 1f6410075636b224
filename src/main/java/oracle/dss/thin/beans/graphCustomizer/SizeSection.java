/*
 * Lets the user pick the graph image size from preset choices or enter a custom width and height.
 * The size choice, width input and height input each add themselves as children of this section
 * when created. They are initialized from the graph's current image size when a context with a
 * view is set. validateNext reads the choice, or for Custom the parsed inputs, and writes the
 * result to the graph when it differs. Invalid width or height text is reported through the
 * message data.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.awt.Dimension;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.util.NoMacChoiceBean;
import oracle.dss.thin.beans.wrapper.ThinChoice;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * The section for graph's size property, including width and height.
 */
public class SizeSection extends BaseGraphPage
{
  public SizeSection()
  {
    setThinBeanName("sh");
    // Each control's constructor calls addChild on this section, so the children are size, width,
    // height in that order.
    m_sizeObj = new GSize(this);
    m_widthObj = new GWidth(this);
    m_heightObj = new GHeight(this);
  }

  public String getTitle()
  {
    if(super.getTitle() == null)
    {
      return getResourceString("SizeSectionTitle");
    }
    else
    {
      return super.getTitle();
    }
  }

  /**
   * Initializes the size, width and height controls from the graph's
   * current image size.
   *
   * @param context context
   */
  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);
    if(context != null && context.getView() != null)
    {
      Dimension dimension = getGraph().getImageSize();
      m_sizeObj.init(dimension);
      m_widthObj.init(dimension);
      m_heightObj.init(dimension);
    }
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    // A hidden section reports no input errors.
    if(!isVisible())
      return;

    m_widthObj.populateComponentMessageData(context, messageData);
    m_heightObj.populateComponentMessageData(context, messageData);
  }

  public boolean validateNext(QueryParameterProvider provider)
  {
    // An unrendered section or a missing graph does not block moving on.
    if(notRendered(provider)) return true;
    ThinGraph graph = getGraph();
    if(graph == null) return true;

    Dimension dim = graph.getImageSize();
    int width = 0;
    int height = 0;
    if(m_sizeObj.isCustomSize())
    {
      width = getInputValue(m_widthObj);
      height = getInputValue(m_heightObj);

      // Custom values must lie in 1 to 999. Otherwise false is returned and the image size is not
      // changed. Empty or non-numeric text reads as -1 and so fails here.
      if(width <= 0 || width >= 1000 || height <= 0 || height >= 1000)
        return false;
    }
    else
    {
      Dimension selectedDim = m_sizeObj.getDimension();
      width = selectedDim.width;
      height = selectedDim.height;
    }

    // The graph is only updated when the chosen size differs from its current one.
    if(dim.width != width || dim.height != height)
    {
      graph.setImageSize(new Dimension(width, height));
    }

    return true;
  }

  private int getInputValue(ThinTextInput input)
  {
    String text = input.getText();
    if(text == null || text.length() == 0)
    {
      return -1;
    }
    else
    {
      try
      {
        // Any parse failure, such as "12px", falls through and returns -1.
        return Integer.parseInt(text);
      }
      catch(Exception e)
      {
      }
    }
    return -1;
  }

  /**
   * Get the UI Node for size section.
   *
   * @return SizeSectionBean the UI node for the size section.
   */
  public UINode getContentUINode(RenderingContext rc)
  {
    return new SizeSectionBean(this);
  }

  public int getCustomIndex()
  {
    return m_sizeObj.getCustomIndex();
  }

  public ThinChoice getSizeObj()
  {
    return m_sizeObj;
  }
  
  // Size property which group width and height.
  private static class GSize extends ThinChoice
  {
    GSize(SizeSection parent)
    {
      super("size", new NoMacChoiceBean(), parent);
      // Each option shows the resource key's text and carries the "width,height" string as its
      // value.
      for(int i=0; i<sizeList.length; i++)
      {
        addOption(sizeList[i][0], sizeList[i][1]);
      }
      parent.addChild(this);
    }

    void init(Dimension dimension)
    {
      super.init();
      setModified(false);
      // Custom is the default when no preset matches.
      int index = getCustomIndex();
      if(dimension != null)
      {
        // The current size is written as "width,height" to match option values. For example, 375
        // by 295 gives "375,295", which selects index 2 (gc_Medium). 400 by 300 matches nothing
        // and stays on Custom, index 4.
        String currentSize = new StringBuffer(Integer.valueOf(dimension.width).toString())
          .append(",").append(dimension.height).toString();
        for(int i=0; i<sizeList.length; i++)
        {
          if(currentSize.equals(sizeList[i][1]))
          {
            index = i;
            break;
          }
        }
      }

      setSelectedIndex(index);
    }

    // Returns true if the Custom option is selected.
    boolean isCustomSize()
    {
      // The Custom entry must stay last, since its index is taken as the list length minus one.
      return getSelectedIndex() == getCustomIndex();
    }

    int getCustomIndex()
    {
      return sizeList.length-1;
    }

    Dimension getDimension()
    {
      String sizeString = getSelectedValue();
      // The selected value is split at the comma. For "295,250" this gives width 295 and height
      // 250.
      int separator = sizeString.indexOf(",");
      int width = Integer.parseInt(sizeString.substring(0, separator));
      int height = Integer.parseInt(sizeString.substring(separator+1));

      return new Dimension(width, height);
    }

    // Items in the form { resource key of displayed text, "width,height" }
    // Note: the last row should always be Custom.
    protected String[][] sizeList = {
      { "gc_VerySmall",   "200,125" },
      { "gc_Small",       "295,250" },
      { "gc_Medium",      "375,295" },
      { "gc_Large",       "450,325" },
      { "gc_Custom",      "0,0" }
    };
  }

  public ThinTextInput getHeightObj()
  {
    return m_heightObj;
  }
  private static class GHeight extends ThinTextInput
  {
    GHeight(SizeSection parent)
    {
      super("height");
      parent.addChild(this);
    }

    void init(Dimension dimension)
    {
      super.init();
      setModified(false);
      setText((new Integer(dimension.height)).toString());
    }

    protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
    {
      // A disabled input is not validated.
      if(isDisabled())
        return;
      if(getText() != null && getText().length() > 0)
      {
        try
        {
          int value = Integer.parseInt(getText());
          // Only a positive integer passes here. The upper bound is applied in validateNext.
          if(value > 0)
            return;
        }
        catch(Exception e)
        {
        }
      }
      BIMessage message = new BIMessage();
      message.setError(getEventOrigin(), getResourceString("gc_invalidHeight"), null
        ,getResourceString("gc_heightLinkText"), null);
      messageData.addMessage(message);
    }
  }

  public ThinTextInput getWidthObj()
  {
    return m_widthObj;
  }
  private static class GWidth extends ThinTextInput
  {
    GWidth(SizeSection parent)
    {
      super("width");
      parent.addChild(this);
    }

    void init(Dimension dimension)
    {
      super.init();
      setModified(false);
      setText((new Integer(dimension.width)).toString());
    }

    protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
    {
      // A disabled input is not validated.
      if(isDisabled())
        return;
      if(getText() != null && getText().length() > 0)
      {
        try
        {
          // Only a positive integer passes here. The upper bound is applied in validateNext.
          int value = Integer.valueOf(getText());
          if(value > 0)
            return;
        }
        catch(NumberFormatException e)
        {
        }
      }
      BIMessage message = new BIMessage();
      message.setError(getEventOrigin(), getResourceString("gc_invalidWidth"), null
        ,getResourceString("gc_widthLinkText"), null);
      messageData.addMessage(message);
    }
  }
  
  protected GSize m_sizeObj = null;
  protected GWidth m_widthObj = null;
  protected GHeight m_heightObj = null;
}
