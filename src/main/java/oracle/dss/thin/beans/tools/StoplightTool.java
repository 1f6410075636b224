package oracle.dss.thin.beans.tools;

import java.awt.Color;

import oracle.cabo.style.PropertyParseException;
import oracle.cabo.style.util.CSSUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.color.ColorFieldBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.dss.dataView.datacache.DiscovererRelationalCachedDataSource;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.wrapper.ThinChoice;
import oracle.dss.util.AsyncDataSource;
import oracle.dss.util.DataSource;

/**
 * Applies stoplight formatting to a grid view. The bad and good thresholds are applied to selected
 * cells, the whole view or one measure, and bad, warning and good colors can be set.
 */
public class StoplightTool extends BaseViewTool {
    /**
     * Applies stoplight formatting to a selected cell.
     */
    public final static int SELECTED_CELL = 0;
    /**
     * Applies stoplight formatting to an entire crosstab.
     */
    public final static int ENTIRE_CROSSTAB = 1;

    // this and above static ints need to match positions in respective arrays

    // this is always the last element in choiceList
    public final static int SEPARATOR = 2;

    /**
     * Positions must match SELECTED_CELL, ENTIRE_CROSSTAB and SEPARATOR, with the separator last.
     * The table list keeps the same layout, so the switch in handleStoplightEvent works for both.
     */
    private static String[] crosstabChoiceList = { "fm_SelectedCells",
                                                   "fm_EntireCrosstab",
                                                   "fm_separator" };
    private static String[] tableChoiceList = { "fm_SelectedDataPoints",
                                                "fm_AllDataPoints",
                                                "fm_separator" };

    /**
     * Stays null until setView receives a ThinGridView. Choice.init reads it unchecked, so it must
     * be set before the choice list is rebuilt.
     */
    private String[] fixChoiceList = null;

    public StoplightTool() {
        setThinBeanName(m_defaultName);
        // The choice registers itself as a child of this tool. Its fixed entries are filled in
        // only once a grid view is set.
        m_choiceObj = new Choice(this, this);
    }

    public StoplightTool(ThinGridView gridView) {
        this();
        setView(gridView);
    }

    public void setView(ThinDataviewCommon view) {
        super.setView(view);
        if (view instanceof ThinGridView) {
            ((ThinGridView)view).setDataSelectionEnabled(true);
            // The fixed list must be chosen before the choice is rebuilt below, because init
            // copies its entries.
            fixChoiceList = (view instanceof ThinTable) ? tableChoiceList : crosstabChoiceList;
            DimensionMetadata current = getMeasureData((ThinGridView)view);
            // Rebuilds only when the metadata object itself changes. The test is by identity, so
            // an equal but new object still triggers a rebuild.
            if (current != m_measureData) {
                m_measureData = current;
                m_choiceObj.init(current);
            }
        }                
    }

    /**
     * Called in response to a postback event sent when the user utilizes the
     * StoplightToolBean's Stoplight components.
     * 
     * @param provider A query parameter provider
     */
    public int handleComponentEvent(QueryParameterProvider provider)
    throws ThinException {
        // Views that are not grids return 1 without reading the event.
        if (!(getView() instanceof ThinGridView)) return 1;                
        String event = provider.getQueryParameter("event");
        if (event.equals("bi_goFormat")) {
            return handleStoplightEvent(provider);
        }
        else if (event.equals("bi_badColor")) {
            return handleBadColorChangedEvent(provider);
        }
        else if (event.equals("bi_warnColor")) {
            return handleWarningColorChangedEvent(provider);
        }
        else if (event.equals("bi_goodColor")) {
            return handleGoodColorChangedEvent(provider); 
        }
        else if (event.equals("bi_ExceptionFm")) {
            // Thresholds and the measure selection are cleared before the exception formats
            // request is handed to listeners.
            reset();
            return handleExceptionFormatsEvent(provider);
        }
        return 1;
    }
     
    /**
     * Performs the actions associated with the Crosstabs Selected Cell Stoplight Formats 
     * Go.When you click Go, the values you have specified are applied.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */
     
     protected int handleStoplightEvent(QueryParameterProvider provider)
     throws ThinException {
        // Unlike handleComponentEvent, this returns 0 for views that are not grids.
        if (!(getView() instanceof ThinGridView)) return 0;
        ThinGridView gridView = (ThinGridView)getView();
        // Thresholds are re-read from the request on each Go, replacing values kept by
        // processComponentInput.
        m_badValue = provider.getQueryParameter(getBadParameterName());
        m_goodValue = provider.getQueryParameter(getGoodParameterName());      
        int index = m_choiceObj.getSelectedIndex();
        switch(index) {
            case SELECTED_CELL:
                // Crosstabs always apply. Tables apply only when stoplight formatting is allowed,
                // and otherwise the previous messages stay.
                if (!(gridView instanceof ThinTable)
                   || CrosstabFormatUtils.isStoplightAllowed((ThinTable)gridView))
                    m_messages = CrosstabFormatUtils.applyStoplightFormat(gridView, m_badValue, m_goodValue); 
                break;
            // Selecting the separator does nothing. The onChange script normally steps past it.
            case SEPARATOR:
                break;
            case ENTIRE_CROSSTAB:
                m_messages = CrosstabFormatUtils.applyStoplightFormat(gridView, m_badValue, m_goodValue, null);
                break;
            // Indexes from fixChoiceList.length upward are measures. Their option value is the
            // member ID.
            default:      	     
                // measure members follow the fixed choice elements
                String memberID = m_choiceObj.getSelectedValue();
                m_messages = CrosstabFormatUtils.applyStoplightFormat(gridView, m_badValue, m_goodValue, memberID); 
                break; 
        }             
        return 0;
    }

    /**
     * Returns null for a missing, empty or unparseable color. A parse failure is swallowed rather
     * than reported.
     */
    private String getColorField(QueryParameterProvider provider, String paraName)
    throws ThinException {
        String colorValue = provider.getQueryParameter(paraName);
        if (colorValue != null && colorValue.length() > 0) {
            try {
                Color color = CSSUtils.parseColor(colorValue);
                colorValue = CaboUtils.getColorValue(color);
            }
            catch (PropertyParseException e) {
                colorValue = null;
            }
        }
        else
            colorValue = null;
        return colorValue;
    }

    /**
     * Changes the color of bad values.The physical styles of the color property of the data 
     * value are set based on the new color value.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */
     protected int handleBadColorChangedEvent(QueryParameterProvider provider) 
     throws ThinException {
        if (getView() instanceof ThinGridView) {                
            ThinGridView gridView = (ThinGridView)getView();
            // The new color is pushed through the format model at once. A null from getColorField
            // is passed on as is.
            gridView.setBadColor(getColorField(provider, getBadColorParameterName()));
            gridView.getFormatModel().apply();
        }
        return 0;
     }
    /**
     * Changes the color of warning values.The physical styles of the color property of the data 
     * value are set based on the new color value.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */
     protected int handleWarningColorChangedEvent(QueryParameterProvider provider) 
     throws ThinException {
        if (getView() instanceof ThinGridView) {                
            ThinGridView gridView = (ThinGridView)getView();
            gridView.setWarningColor(getColorField(provider, getWarningColorParameterName()));
            gridView.getFormatModel().apply();
        }
        return 0;        
     }
    /**
     * Changes the color of good values.The physical styles of the color property of the data 
     * value are set based on the new color value.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */
      protected int handleGoodColorChangedEvent(QueryParameterProvider provider) 
      throws ThinException {
        if (getView() instanceof ThinGridView) {                
            ThinGridView gridView = (ThinGridView)getView();
            gridView.setGoodColor(getColorField(provider, getGoodColorParameterName()));
            gridView.getFormatModel().apply();
        }
        return 0;
      }      
    
    /**
     *  Fires a ViewToolEvent for the exception formats request.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */
     protected int handleExceptionFormatsEvent(QueryParameterProvider provider)
     throws ThinException {
        ViewToolEvent te = new ViewToolEvent(this, "bi_ExceptionFm", provider);
        fireViewToolEvent(te);
        return 0;        
     }
    /**
     *  Gets a UINode representing the contents in the StoplightToolBean.
     *
     *  @return a UINode
     */
    public UINode getContentUINode() {
        if (m_UINode == null) {
            m_UINode = new StoplightToolBean(this);
        }
        return m_UINode;
    }
    
    /**
     *  Stores the bad and good threshold values from the request.
     *
     * @param provider A query parameter provider
     * @exception ThinException
     */     
     protected void processComponentInput(QueryParameterProvider provider) 
     throws ThinException {
        // Input is ignored when the tool was not rendered on the posting page, so the stored
        // thresholds stay.
        if (notRendered(provider)) return;
        m_badValue = provider.getQueryParameter(getBadParameterName());
        m_goodValue = provider.getQueryParameter(getGoodParameterName());          
     }

    /**
     * Returns the display name. If none has been explicitly
     * set it will return a standard resource string.
     * 
     * @return Stoplight tool display name
     */
    public String getDisplayName() {
        String displayName = super.getDisplayName();
        if (displayName == null)
          displayName = getResourceString("stoplight");
        return displayName;
    }

    /**
     * Returns true if the stoplight tool has a crosstab view, or a table
     * view with an asynchronous or cached relational data source, and
     * the view has measure metadata.
     * 
     * @return true if the stoplight tool is enabled
     */
    public boolean isEnabled() {
        // Enabled only for a crosstab, or for a table backed by an asynchronous or Discoverer
        // relational cached source, and in both cases only when measure metadata exists.
        if (super.isEnabled()) {
            ThinDataviewCommon view = getView();
            if (view == null) return false;            
            DataSource dataSource = view.getDataSource();
            if (view instanceof ThinCrosstab || 
                (view instanceof ThinTable && 
                 (dataSource instanceof AsyncDataSource || 
                  dataSource instanceof DiscovererRelationalCachedDataSource))) { 
                return (getMeasureData((ThinGridView)view) != null);                            
             }
        }
        return false;
    }

     /**
     * Returns the unique name for the bad foreground color selector.
     * 
     * @return parameter name
     */
    public String getBadColorParameterName() {
      // Every parameter name ends with the event origin, so several tools on one page post
      // distinct names. For an origin "X" this yields "bi_badX".
      return "bi_bad" + getEventOrigin();
    }

    /**
     * Returns the unique name for the warning foreground color selector.
     * 
     * @return parameter name
     */
    public String getWarningColorParameterName() {
      return "bi_warning" + getEventOrigin();
    }

    /**
     * Returns the unique name for the good foreground color selector.
     * 
     * @return parameter name
     */
    public String getGoodColorParameterName() {
      return "bi_good" + getEventOrigin();
    }

    /**
     * Returns the unique name for the Bad value textbox .
     * 
     * @return parameter name
     */
    public String getBadParameterName() {
      return "bi_badTh" + getEventOrigin();
    }

    /**
     * Returns the unique name for the Good value textbox.
     * 
     * @return parameter name
     */
    public String getGoodParameterName() {
      return "bi_goodTh" + getEventOrigin();
    }

    /**
     * Returns the unique name for the Better value textbox.
     * 
     * @return parameter name
     */
    public String getMoreParameterName() {
      return "bi_more" + getEventOrigin();
    }
    public String getExceptionParameterName() {
      return "bi_exceptionFms" + getEventOrigin();
    }


    /**
     * Retrieves the locale-sensitive message that results 
     * when an invalid value was entered in the bad value field.
     * 
     * @return The bad message
     */
    public String getBadMessage() {
      // The messages array holds the bad message at index 0 and the good message at index 1. When
      // non-null, it must have at least two entries.
      if (m_messages != null && m_messages[0] != null) return m_messages[0];
      return null;
    }

    /**
     * Retrieves the locale-sensitive message that results 
     * when an invalid value was entered in the good value field.
     * 
     * @return The good message
     */
    public String getGoodMessage() {
      if (m_messages != null && m_messages[1] != null) return m_messages[1];  
      return null;
    }

    /**
     * Clears the bad/good messages.
     * Called so the next send doesn't resend the last validation 
     * message.
     */
    public void clearErrorMessages() {
      m_messages = null;
    }



    /**
     * Clears both thresholds and moves the choice to the first entry after the fixed ones.
     */
    private void reset() {
        m_badValue = null;
        m_goodValue = null;
        if (m_choiceObj != null) m_choiceObj.reset(); 
    }

    public void setVisible(boolean visible) {
        // The reset happens before the visibility change is delegated, so a hidden tool keeps no
        // stale input.
        if (!visible) reset();
        super.setVisible(visible);
    }

    /**
     * Gets the value to be used as the formatting parameter for the 'bad'
     * values. Returns null if this value should not be changed
     *
     * @return bad value changed to null
     */
    public String getBadValue() {
        return m_badValue;
    }

    /**
     * Gets the value to be used as the formatting parameter for the 'good'
     * values. Returns null if this value should not be changed
     *
     * @return good value changed to null
     */
    public String getGoodValue() {
        return m_goodValue;
    }

    private DimensionMetadata getMeasureData(ThinGridView gridView) {
        return gridView.getFormatModel().getMeasureMetadata();
    }    

    /**
     * Returns the list of possible categories that can be 
     * set in the stoplight tool.
     *
     * @return Returns the list of possible categories that 
     * can be set in the stoplight tool.
     */
    public ThinChoice getChoiceObj() {
        // if the grid view isn't set at render time render Crosstab elements
        
        ThinGridView gridView = (ThinGridView)getView();
        // With no view yet, a new crosstab becomes this tool's view. It stays set afterwards, so
        // later calls skip this branch.
        if (gridView == null) {
            // this is needed to properly intialize the choice object to
            // empty measure values rather than just Crosstab-specific 
            // values in the fixChoiceList array.
            gridView = new ThinCrosstab();
            setView(gridView);      
        }

        // Same identity test as in setView. The measure list is rebuilt only when the metadata
        // object changes.
        DimensionMetadata current = getMeasureData(gridView);
        if (current != m_measureData) {
            m_measureData = current;
            m_choiceObj.init(current);
        }
        return m_choiceObj;
    }


    /**
     * Options are laid out as the fixed entries of fixChoiceList followed by one option per
     * measure member.
     */
    private static class Choice extends ThinChoice {
      Choice(StoplightTool owner, StoplightTool parent) {
          super("cho", parent);
          this.owner = owner; 
          // blank initial option with an empty value
          addRawOption(" ", "");
          // Registered with the parent so the tool's input handling reaches this choice.
          parent.addChild(this);
      }
    
      protected void processComponentInput(QueryParameterProvider provider) 
      throws ThinException {
          // Skips input when the tool was not rendered, so such a request does not touch the
          // selection.
          if (((StoplightTool)getParentThinBean()).notRendered(provider)) return;
          super.processComponentInput(provider);
      } 
    
      void reset() {
          // Index fixChoiceList.length is the first measure. With three fixed entries that is
          // index 3, just past the separator.
          if (owner.fixChoiceList != null) setSelectedIndex(owner.fixChoiceList.length);
      }
    
      public void init() {
          super.init();
          // A rebuild is not a user change, so the modified flag is cleared.
          setModified(false);  
          // remove all old elements and re-add the fixed elements,
          // since the selection can be from a different crosstab
          for (int i = getOptionCount() - 1; i >= 0; --i) {
              removeOption(i);
          }    
          for (int i = 0; i < owner.fixChoiceList.length; ++i)
              addOption(owner.fixChoiceList[i]);
          // init(DimensionMetadata) overrides this default right after.
          setSelectedIndex(SELECTED_CELL);  
      } 
    
      // Used to modify the pull-down menu to include all the measures
      void init(DimensionMetadata measures) {
        // The selected value is captured before init wipes the options. It is restored by member
        // ID, so the selection survives when that member is still present.
        String sel = getSelectedValue();
        init();
    
        if (measures != null) {
            // Measures are appended after the fixed entries: labels are shown and member IDs are
            // the values.
            int dimCount = measures.getMemberCount();
            for (int j=0; j<dimCount; ++j)
               addRawOption(measures.getMemberLabel(j), measures.getMemberID(j));   	   	
          }

          // An empty or missing previous selection falls back to the first measure rather than a
          // fixed entry.
          if (sel != null && sel.length() > 0) {
              setSelectedValue(sel);
              // reset to default if previous selection isn't in
              // current set of choices: the choice then holds its first entry instead.
              if (!sel.equals(getSelectedValue()))
                  setSelectedIndex(owner.fixChoiceList.length); // skip separator                             
          }
          else 
            setSelectedIndex(owner.fixChoiceList.length); // skip separator
      }
  		
      public UINode getContentUINode(RenderingContext context) {
          ChoiceBean choice = (ChoiceBean)super.getContentUINode(context);    
          // make invisible separators unselectable
          // the separator is always the last fixed element.
          int sepIndex = owner.fixChoiceList.length - 1;       
          // With three fixed entries sepIndex is 2. Moving up from 3 onto 2 lands on 1, and any
          // other arrival lands on 3. _prevIndex is stored on the select element to tell the
          // direction.
          String js = "if (selectedIndex== " +  sepIndex + ") {" + 
                      "if (this._prevIndex != null && this._prevIndex > selectedIndex) " +
                      "selectedIndex = selectedIndex - 1; " + 
                      "else ";
          js += "selectedIndex = selectedIndex + 1;} ";
          js += "this._prevIndex = selectedIndex;";
          choice.setOnChange(js); 
          return choice;
      }
    

  
      final StoplightTool owner;
  
    
  }

    /**
     * Gets the color selection object associated with the color of bad values.
     * 
     * @return Color selection object for bad values.
     */     
    public BaseWebBean getBadColorObj() {
        // Built once. The ID comes from the parameter name at first use, so a later origin change
        // does not rename the field.
        if (m_badColorObj == null) { 
        String id = getBadColorParameterName();
        m_badColorObj = new ColorFieldBean(id);
        m_badColorObj.setAttributeValue(UIConstants.ID_ATTR, id);
        m_badColorObj.setAttributeValue(UIConstants.COMPACT_ATTR, Boolean.TRUE);
        }
        return m_badColorObj;
    }

    /**
     * Gets the color selection object associated with the color of warning values.
     * 
     * @return Color selection object for warning values.
     */ 
    public BaseWebBean getWarningColorObj() {
        if (m_warningColorObj == null) { 
        String id = getWarningColorParameterName();
        m_warningColorObj = new ColorFieldBean(id);
        m_warningColorObj.setAttributeValue(UIConstants.ID_ATTR, id);
        m_warningColorObj.setAttributeValue(UIConstants.COMPACT_ATTR, Boolean.TRUE);
        }
        return m_warningColorObj;
    }

    /**
     * Gets the color selection object associated with the color of good values.
     * 
     * @return Color selection object for good values.
     */ 
    public BaseWebBean getGoodColorObj() {
        if (m_goodColorObj == null) { 
        String id = getGoodColorParameterName();
        m_goodColorObj = new ColorFieldBean(id);
        m_goodColorObj.setAttributeValue(UIConstants.ID_ATTR, id);
        m_goodColorObj.setAttributeValue(UIConstants.COMPACT_ATTR, Boolean.TRUE);
        }
        return m_goodColorObj;
    }    

    /**
     * Default bean name applied by the constructor.
     */
    protected String m_defaultName = "slt";

    // The UI XML generated for this bean
    protected UINode m_UINode = null;

    // Elements used to build the UINode
    protected Choice m_choiceObj = null;   

    protected BaseWebBean m_badColorObj = null;

    protected BaseWebBean m_warningColorObj = null;

    protected BaseWebBean m_goodColorObj = null;

    // used to return both messages
    protected String[] m_messages = null;

    protected String m_badValue = null;

    protected String m_goodValue = null;

    /**
     * Kept only for identity comparison, to decide when the measure options must be rebuilt.
     */
    private DimensionMetadata m_measureData = null;
}
