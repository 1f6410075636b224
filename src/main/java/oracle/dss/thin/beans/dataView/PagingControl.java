package oracle.dss.thin.beans.dataView;

import java.awt.Color;
import java.beans.BeanInfo;

import oracle.dss.dataView.DataviewCommon;
import oracle.dss.dataView.DataviewDefaultValues;
import oracle.dss.dataView.PagingControlAttributes;
import oracle.dss.dataView.PagingControlXML;
import oracle.dss.dataView.ViewComponent;
import oracle.dss.dataView.managers.Styleable;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
* Provides user preferences for paging controls in dataview.
*/
public class PagingControl implements ViewComponent, Styleable, PagingControlAttributes
{
    /**
   * Constructor.
   * @param view Parent of this component.
   */
  public PagingControl( DataviewCommon view )
  {
      // The view is kept so the lazily created style can be bound to it and handed out by getView.
      m_view = view;
      _pagingControlXML = new PagingControlXML(this);
  }

    /**
   * Returns identifier of component.
   * @return Identifier of component.
   */
  public int getID()
  {
	  // Fixed identifier; every instance returns the same value.
	  return 3;
  }

    /**
   * Returns the name of this component.
   * @return The name of this component.
   */
  public String getComponentName()
  {
  	// Reports "PageHeader" rather than the class name.
  	return "PageHeader";
  }

    /**
   * Returns the bean info for this component.
   * @return always null.
   */
  public BeanInfo getBeanInfo()
  {
  	  BeanInfo info = null;
      return info;
  }
    /* (non-Javadoc)
     * @see oracle.dss.dataView.ViewComponent#getEdge()
     */
  public int getEdge()
  {
	  return 2;
  }

    /**
   * Returns the parent of this component.
     * @return The parent of this component.
     */
  public DataviewCommon getView()
  {
	  return m_view;
  }

  protected DataviewCommon m_view;

  /**************************************************************************** Styleable**************************
     */
  protected ViewStyle m_viewStyle;
  /**
   * Created on first access: defaults are merged into a new style, which is bound to the view.
   * Later calls return that same object, so changes made to it persist.
   */
  public ViewStyle getViewStyle()
    {
    if( m_viewStyle == null )
    {
      // Initialize styles.
      ViewStyle defaultStyle = new ViewStyle();
      defaultStyle.setHorizontalAlignment(2);
      defaultStyle.setBackground( Color.white );

  	  m_viewStyle = new ViewStyle();
  	  m_viewStyle.mergeDefaults( defaultStyle );
      m_viewStyle.setView( m_view );
    }
    return m_viewStyle;
  }
    /* (non-Javadoc)
     * @see oracle.dss.dataView.managers.Styleable#setViewStyle(oracle.dss.dataView.managers.ViewStyle)
     */
  public void setViewStyle(ViewStyle vs)
  {
    ViewStyle oldVal = m_viewStyle;
	// Stores a clone, so later changes to the caller's style do not reach this component. A null
	// argument throws.
	m_viewStyle = (ViewStyle) vs.clone();
	// The clone is bound to this component's view, not to the one the caller's style pointed at.
	m_viewStyle.setView( m_view );
  }

  /**************************************************************************** Behaviors**************************
     */
  protected boolean m_enabled = true;
  public void setEnabled(boolean value)
  {
    m_enabled = value;
  }
  public boolean isEnabled()
  {
      return m_enabled;
  }

  /**************************************************************************** Visibility*************************
     */
  protected boolean m_visible = DataviewDefaultValues.isPagingControlVisible();
  public void setVisible(boolean value)
  {
    m_visible = value;
  }
  public boolean isVisible()
  {
      return m_visible;
  }

  /**************************************************************************** Autosubmit ************************
     */
  protected boolean m_autosubmit = DataviewDefaultValues.isHTMLPagingControlAutosubmit();
  public void setAutosubmit(boolean value)
  {
    m_autosubmit = value;
  }
  public boolean isAutosubmit()
  {
      return m_autosubmit;
  }

  /**************************************************************************** Width *****************************
     */
  protected int m_width = DataviewDefaultValues.getHTMLPagingControlWidth();
  public void setWidth(int value)
  {
    m_width = value;
  }
  public int getWidth()
  {
      return m_width;
  }

  /********************************************************************** XML *************************************
   */

  private PagingControlXML _pagingControlXML;
public void setXML(ObjectNode node, String version, int type) 
{
	_pagingControlXML.setXML(node, version, type);
}
public ObjectNode getXML(boolean includeAll) 
{
	return _pagingControlXML.getXML(includeAll);
}
  /**
   * Resets properties to default.
   */
  protected void resetToDefault( int type ) 
  {
    // Only the enabled flag and the style are reset; visibility, autosubmit and width keep their
    // current values.
    m_enabled = true;

    if( m_viewStyle != null )
      m_viewStyle.resetToDefault( type );
  }


  //
  // CHECKPOINT SUPPORT ...
  //

  private boolean m_baseVisible   = DataviewDefaultValues.isPagingControlVisible();
  /**
   * Base and checkpoint visibility start at the configured default, so a new component reports no
   * state.
   */
  private boolean m_checkVisible  = DataviewDefaultValues.isPagingControlVisible();

  /**
   * Property key for visibility in the state node; changing it means state stored under the old
   * key is no longer read.
   */
  private static final String s_visible = "v";

  /**
   *
   * Records the current visibility as the base state.
   */
  public void establishBaseState() 
  {
    m_baseVisible = m_visible;
  }
  /**
   *
   * Records the current visibility as the checkpoint state.
   */
  public void establishCheckpointState() 
  {
    m_checkVisible = m_visible;
  }
  /**
   *
   * Restores the component state from the given node.
   */
  public void setStateAsObjectNode(ObjectNode node, boolean checkpoint) 
  {
    // Falls back to the base or checkpoint value when no visibility is stored.
    boolean baseState = checkpoint ? m_checkVisible : m_baseVisible;
    // A null node or a missing property restores the recorded base or checkpoint visibility.
    PropertyNode pNode = (node == null) ? null : node.getProperty(s_visible);
    this.setVisible((pNode == null) ? baseState : Utility.getValueAsBoolean(pNode));
  }
  /**
   *
   * Returns the component state.
   */
  public ObjectNode getStateAsObjectNode(String key, boolean checkpoint) 
  {
    boolean hasState = false;
    boolean baseState = checkpoint ? m_checkVisible : m_baseVisible;
    ObjectNode node = new ObjectNode(key);

    // Visibility is written only when it differs from the recorded state; with no difference the
    // method returns null, not an empty node.
    if (baseState != this.isVisible()) 
    {
      node.addProperty(s_visible, Utility.getBooleanAsChar(this.isVisible()));
      hasState = true;
    }

    return hasState ? node : null;
  }
}
