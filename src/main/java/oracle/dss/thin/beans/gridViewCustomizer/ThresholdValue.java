package oracle.dss.thin.beans.gridViewCustomizer;

import java.text.MessageFormat;
import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Class which handles the display and processing of thresholds values 
 * for one band of a stoplight indicator within Customizers.
 */
public class ThresholdValue extends BaseThinBeanUI
implements ColumnAccess
{

	/**
	 * 
	 * Constructor
	 * 
	 */
	public ThresholdValue() {
		// Short bean name used to identify this bean among the customizer's beans.
		setThinBeanName("tval");
	}

	/**
	 * Set the gridview object
	 */
	protected void setGridView(oracle.dss.thin.beans.gridView.ThinGridView model) {
		m_gridView = model;
	}

	/**
	 * Get the gridview object
	 */
	protected oracle.dss.thin.beans.gridView.ThinGridView getGridView()
    {
        return m_gridView;
    }

	/**
	 * This initializes this bean according to the UIFormat.
	 * 
	 * @param gridView the gridview
	 * @param uiFormat UIFormat object from which to initialize
	 *
	 */
	protected void init(oracle.dss.thin.beans.gridView.ThinGridView gridView, UIFormat uiFormat)
	{
        // Only formats of group 5 carry thresholds
        if (uiFormat.getGroup() != 5)
        	return;
        
        setGridView(gridView);
        
        ConditionElement ce = uiFormat.getValueCondition();
        FormatModel fm = getGridView().getFormatModel();
        
        // The bad and good display strings are set before the middle row, because the middle
        // message is built from them.
        thresholdValues[BAD_VALUE_INDEX] = fm.formatData(ce.getBadThreshold());       
        thresholdValues[GOOD_VALUE_INDEX] = fm.formatData(ce.getGoodThreshold()); 
        thresholdValues[MIDDLE_VALUE_INDEX] = formatStoplightMessage();
        
        // Each new UIFormat starts with no pending validation errors.
        clearErrorMessages();
	}

	/**
	 * Returns true if data is ok
	 */
    public boolean isValid() {
		// A null array and an array holding only null entries both count as valid.
		if (m_errorMessages != null) {
			for (int i = 0; i < m_errorMessages.length; ++i) {
				if (m_errorMessages[i] != null) {
					return false;
				}
			}
		}

        return true;
	}

	/**
	 * Initializes the element to valid-- no errors.
	 */
	private void clearErrorMessages() {
		m_errorMessages = null;
	}
	
	/**
	 * Displays error objects associated with bad or good threshold.
	 */
    protected void populateComponentMessageData(RenderingContext context,
                                          BIMessageData messageData)
    {
    	if (m_errorMessages == null) {
    		return;
    	}
    	
    	for (int i=0; i < m_errorMessages.length; ++i) {
    		if (m_errorMessages[i] != null) {
           		BIMessage message = new BIMessage();
           		// Maps error slot to row index so the message id matches the field id from
           		// setRowData: slot 0 (bad) becomes row 0 and slot 1 (good) becomes row 2. With
           		// origin "t" the ids are "t0" and "t2".
           		int n = (i > 0) ? i+1 : i;
           		String id = new StringBuffer(String.valueOf(getEventOrigin())).append(n).toString();
           		// linkText is indexed by error slot, so it needs exactly one entry per slot, bad
           		// then good.
           		message.setError(id, m_errorMessages[i], null, getResourceString(linkText[i]), null);
            	messageData.addMessage(message);    			
    		}
    	}

    	// reset errors so we don't post them again
        clearErrorMessages();        
    }
    
	/**
	 * Apply the changes made in the UI to the UIFormat object.
	 * 
	 * @param uiFormat
	 */
    protected void apply(UIFormat uiFormat)
    {
    	ConditionElement ce = uiFormat.getValueCondition();
    	
    	ce.setBadThreshold(thresholdData[BAD_VALUE_INDEX]);    
    	ce.setGoodThreshold(thresholdData[GOOD_DATA_INDEX]);
    }

	/**
	 * With both values empty, the middle message falls back to the resource words for bad and
	 * good.
	 */
	public void resetComponent() {
        thresholdValues[BAD_VALUE_INDEX] = "";
        thresholdValues[GOOD_VALUE_INDEX] = "";       
        thresholdValues[MIDDLE_VALUE_INDEX] = formatStoplightMessage();
	}
    
	/**
	 * Processes input from the query parmaeters.
	 */
	protected void processComponentInput(QueryParameterProvider provider)
		throws ThinException
	{
        // Get the query parm for this component
		String baseName = getEventOrigin();
		// The parameter name is the event origin plus the row index, which is the same id that
		// setRowData gives each input field.
		String origin = new StringBuffer(String.valueOf(baseName)).append(BAD_VALUE_INDEX).toString();
        String value = provider.getQueryParameter(origin);
        
        // A missing value becomes an empty string
        if ((value == null) || (value.length() == 0)) 
        {
        	value = "";
        }
        
        // Insert into our collection
    	thresholdValues[BAD_VALUE_INDEX] = value;
    	
        // Get the query parm for this component
		origin = new StringBuffer(String.valueOf(baseName)).append(GOOD_VALUE_INDEX).toString();
        value = provider.getQueryParameter(origin);
        
        // A missing value becomes an empty string
        if ((value == null) || (value.length() == 0)) 
        {
        	value = "";
        }
        
        // Insert into our collection
    	thresholdValues[GOOD_VALUE_INDEX] = value;
    	 	
        // Now, take the representative values and use them
        // to get the actual threshold values
        FormatModel fm = getGridView().getFormatModel();
        
        // Get the datatype
        List alist = ((ThresholdSection)getParentThinBean()).getFormatCustomizerContext().getConditionList();
        // Datatypes come from the measures in the parent's condition list, so the parent bean must
        // be a ThresholdSection.
        String datatype[] = CrosstabFormatUtils.getMeasureDatatypes(fm, alist);
        
        String stringData[] = {
        		thresholdValues[BAD_VALUE_INDEX],
        		thresholdValues[GOOD_VALUE_INDEX]
        };
        
        thresholdData[BAD_VALUE_INDEX] = null;
    	thresholdData[GOOD_DATA_INDEX] = null; 
        
        // Validate this data
        m_errorMessages = fm.validateValues(datatype, stringData, thresholdData);
        // The display strings are reformatted from the parsed values only when validation reported
        // no errors and both values parsed. Otherwise the user's raw text stays so it can be
        // corrected.
        if ((m_errorMessages == null) && 
        	(thresholdData[BAD_VALUE_INDEX] != null) && 
        	(thresholdData[GOOD_DATA_INDEX] != null)) {
                thresholdValues[BAD_VALUE_INDEX] = fm.formatData(thresholdData[BAD_VALUE_INDEX]);
                thresholdValues[GOOD_VALUE_INDEX] = fm.formatData(thresholdData[GOOD_DATA_INDEX]);
        }
        
        // Rebuilt last so the middle row reflects any reformatted values.
        thresholdValues[MIDDLE_VALUE_INDEX] = formatStoplightMessage();
	}

	/**
	 * Returns the main content of this bean.
	 */
	public UINode getContentUINode(RenderingContext rc) {
		return getColumnBean(rc);
	}

	/**
	 * Creates and returns the ColumnBean associated with this bean
	 * 
	 * @return the column
	 */
	public ColumnBean getColumnBean(RenderingContext context) {
		// The column is built once and cached. The header and short description are refreshed on
		// every call so they follow the current resource strings.
		if (m_column == null) {
			m_column = new ColumnBean();
	        m_column.setColumnFormat(TableStyle.getTextFormat());

	        m_column.addIndexedChild(createSwitcherBean());
 		}
		
		m_column.setShortDesc(getResourceString("fm_ThresholdValue"));
		m_column.setColumnHeader(new TextNode(getResourceString("fm_ThresholdValue")));
		
		return m_column;
	}

	/**
	 * Creates and returns the MessageTextInputBean associated with this bean
	 * 
	 * @return the MessageTextInputBean
	 */
    private MessageTextInputBean createTextBean() 
    {
        MessageTextInputBean inputField = new MessageTextInputBean();
        // All rows share this one input template. Its id, name, description and text are resolved
        // per row from the keys that setRowData puts in the row data.
        inputField.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("thValueID"));
        inputField.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue("thValueID"));
        inputField.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("thValueDesc"));
        inputField.setTextBinding(new DataBoundValue("thValue"));
        inputField.setColumns(35);

        return inputField;
    }

    /**
     * Creates and returns the SwitcherBean associated with this bean
     * 
     * Here, the bad text field is default; both the bad and the good
     * fields are given a key up handler.
     * 
     * @return the SwitcherBean
     */
	private SwitcherBean createSwitcherBean() {
		SwitcherBean wrapperBean = new SwitcherBean();
		// Sized to three so the row indexes can be used directly. Slot 1 stays null because the
		// middle row shows text, not an input.
		m_uiNodes = new MessageTextInputBean[3];
		
		// 1. Default content - Bad field
		m_uiNodes[BAD_VALUE_INDEX] = createTextBean();
		m_uiNodes[BAD_VALUE_INDEX].setStyleClass("OraFieldNumber");
		
		// Shown when the row gives no child name. Only row 0 (bad) leaves CHILD_NAME_KEY unset, so
		// it gets this field.
		wrapperBean.setDefault(m_uiNodes[BAD_VALUE_INDEX]);
		m_uiNodes[BAD_VALUE_INDEX].setAttributeValue(UIConstants.ON_KEY_UP_ATTR, new DataBoundValue(JS_KEY));
				
		// 2. GOOD content -- actually the GOOD field
		m_uiNodes[GOOD_VALUE_INDEX] = createTextBean();
		m_uiNodes[GOOD_VALUE_INDEX].setStyleClass("OraFieldNumber");
		m_uiNodes[GOOD_VALUE_INDEX].setAttributeValue(UIConstants.ON_KEY_UP_ATTR, new DataBoundValue(JS_KEY));
		wrapperBean.setNamedChild(GOOD_CHILD_NAME, m_uiNodes[GOOD_VALUE_INDEX]);

		// 3. BETWEEN content
		StyledTextBean text = new StyledTextBean("OraInstructionText");
        // Bound to the same row keys as the inputs, so the middle row's id matches the one passed
        // to the key-up script.
        text.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("thValueID"));
        text.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue("thValueID"));
        text.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("thValueDesc"));
        text.setTextBinding("thValue");
        wrapperBean.setNamedChild(BETWEEN_CHILD_NAME, text);	
		
		// Add the bean binding
    	wrapperBean.setChildNameBinding(new DataBoundValue(CHILD_NAME_KEY));
    	
    	return wrapperBean;
	}

    /**
     * Sets up the row data for each row.
     * 
     * @param rc the RenderingContext
     * @param rowData the data
     * @param formName name of the form
     * @param originId origin of the event
     * @param eventId event id
     * @param imagePathPrefix location of images
     * @param executableNamesBinarySource list for this row
     * @param rowIndex index of this row
     * @param selRow row count
     */
    public void setRowData(RenderingContext rc, 
    						DictionaryData rowData, 
    						String formName,
			 			    String originId, 
			 			    String eventId, 
			 			    String imagePathPrefix, 
			 			    List executableNamesBinarySource, 
			 			    int rowIndex, 
			 			    int selRow)
	{
		final   String  baseName = getEventOrigin();

		URLEncoder encoder = CaboUtils.getURLEncoder(rc);		
    	// rowIndex must be 0, 1 or 2, since it indexes thresholdValues and selects the switcher
    	// child.
    	rowData.put(SELECT_KEY, thresholdValues[rowIndex]);
    	// The encoded id becomes the field's id and name. With origin "t", the rows are "t0", "t1"
    	// and "t2".
    	rowData.put(ID_KEY, encoder.encodeParameter(new StringBuffer(String.valueOf(baseName)).append(rowIndex).toString()));
    	rowData.put(DESC_KEY, getResourceString("fm_ThresholdValue"));
    	
    	// Built once on the first call and reused for later rows and renders. Later changes to the
    	// event origin or resource strings are not picked up.
    	if (jsTxt == null) 
    	{
    		// The script receives the three row ids, the message pattern and the two fallback
    		// words, so the middle label can be rebuilt in the browser while the user types.
    		jsTxt = new StringBuffer("changeAcceptableLabel(this,'");
    		jsTxt.append(baseName).append(BAD_VALUE_INDEX).append("','");
    		jsTxt.append(baseName).append(MIDDLE_VALUE_INDEX).append("','");
    		jsTxt.append(baseName).append(GOOD_VALUE_INDEX).append("','");
    		jsTxt.append(getResourceString("fm_StoplightBetween")).append("','");
    		jsTxt.append(getResourceString("fm_Bad")).append("','");
    		jsTxt.append(getResourceString("fm_Good")).append("')");       		
    	}
    	
    	// The middle row gets no key-up handler because it holds no input.
    	switch (rowIndex) 
    	{
    	case BAD_VALUE_INDEX:
    		rowData.put(JS_KEY, jsTxt.toString());
    		break;
    		
        case MIDDLE_VALUE_INDEX:
    		rowData.put(CHILD_NAME_KEY, BETWEEN_CHILD_NAME);
    		break;  
    		
    	case GOOD_VALUE_INDEX:
    		rowData.put(CHILD_NAME_KEY, GOOD_CHILD_NAME);
    		rowData.put(JS_KEY, jsTxt.toString());
    		break;
    	}	
	}

    /**
     * Format the stoplight message for this bean.
     * 
     * @return the formatted message
     */
	private String formatStoplightMessage()
    {        	 
    	Object [] valuesObjects = new Object[2];
    	String pattern = getResourceString("fm_StoplightBetween");        	
    	MessageFormat mf = new MessageFormat(pattern);
    	
    	// Use the locale of this bean
    	mf.setLocale(getLocale());
    	
    	// A null or empty value is shown as the resource word. For example, bad "10" with an empty
    	// good value formats the pattern with "10" and the word for good.
    	valuesObjects[0] = (thresholdValues[BAD_VALUE_INDEX] == null  || (thresholdValues[BAD_VALUE_INDEX] != null && thresholdValues[BAD_VALUE_INDEX].length() <= 0)) ? getResourceString("fm_Bad") : thresholdValues[BAD_VALUE_INDEX];
    	valuesObjects[1] = (thresholdValues[GOOD_VALUE_INDEX] == null || (thresholdValues[GOOD_VALUE_INDEX] != null && thresholdValues[GOOD_VALUE_INDEX].length() <= 0)) ? getResourceString("fm_Good") : thresholdValues[GOOD_VALUE_INDEX];
        	
    	return mf.format(valuesObjects);
    }
	
    /**
     * Establishes the base state for this ux element.
     */
	public void establishBaseState() throws ThinException 
	{
		// Records the current values as the base. Null is stored as "" so later comparisons never
		// see null.
		if (thresholdValues == null)
		{
			_baseBadThreshold = "";
			_baseGoodThreshold = "";
		}
		else
		{
			if (thresholdValues[BAD_VALUE_INDEX] == null)
			{
				_baseBadThreshold = "";
			}
			else
			{
				_baseBadThreshold = thresholdValues[BAD_VALUE_INDEX];
			}
			
			if (thresholdValues[GOOD_VALUE_INDEX] == null)
			{
				_baseGoodThreshold = "";
			}
			else
			{
				_baseGoodThreshold = thresholdValues[GOOD_VALUE_INDEX];
			}
		}
	}

    /**
     * Establishes the checkpoint state for this ux element.
     */
	public void establishCheckpointState() throws ThinException 
	{
		// Same snapshot as the base state, kept separately for checkpoints.
		if (thresholdValues == null)
		{
			_checkpointBadThreshold = "";
			_checkpointGoodThreshold = "";
		}
		else
		{
			if (thresholdValues[BAD_VALUE_INDEX] == null)
			{
				_checkpointBadThreshold = "";
			}
			else
			{
				_checkpointBadThreshold = thresholdValues[BAD_VALUE_INDEX];
			}
			
			if (thresholdValues[GOOD_VALUE_INDEX] == null)
			{
				_checkpointGoodThreshold = "";
			}
			else
			{
				_checkpointGoodThreshold = thresholdValues[GOOD_VALUE_INDEX];
			}
		}

	}

    /**
     * Sets the base or checkpoint state from the given XML node.  The ObjectNode 
     * is from an XML format.
     * 
     * @param node the XML node to set
     * @param bCheckpoint true for checkpoint, else false for base
     */
	public void setStateAsObjectNode(ObjectNode node, boolean bCheckpoint) throws ThinException 
	{
		// Allow default actions to take place
		super.setStateAsObjectNode(node, bCheckpoint);
		
		// Defaults from the base or checkpoint state
		String defaultBadThreshold = bCheckpoint ? _checkpointBadThreshold : _baseBadThreshold;
		String defaultGoodThreshold = bCheckpoint ? _checkpointGoodThreshold : _baseGoodThreshold;
		
		// A null node or a missing property leaves both values at the chosen defaults.
		PropertyNode propertyNode = (node == null) ? null : node.getProperty(THRESHOLD_ID);
		if (propertyNode == null)
		{
			// Use the defaults
			thresholdValues[BAD_VALUE_INDEX] = defaultBadThreshold;
			thresholdValues[GOOD_VALUE_INDEX] = defaultGoodThreshold;
		}
		else
		{
			// Threshold values are a single string delimited by SEPARATOR_S
			String thresholdState = propertyNode.getValueAsString();
			// The value is split at the first separator. For example, "5;20" gives bad "5" and
			// good "20", and ";20" gives bad "" and good "20".
			int idx = thresholdState.indexOf(SEPARATOR_S);
			// getStateAsObjectNode writes no separator when only the bad value differs from its
			// default.
			if (idx == -1)
			{
				// No separator: only the bad value is stored, the good
				// value comes from the defaults.
				thresholdValues[BAD_VALUE_INDEX] = thresholdState;
				thresholdValues[GOOD_VALUE_INDEX] = defaultGoodThreshold;
			}
			else
			{
				// Both values are stored
				thresholdValues[BAD_VALUE_INDEX] = thresholdState.substring(0, idx);
				thresholdValues[GOOD_VALUE_INDEX] = thresholdState.substring(idx + 1);
			}
		}
		
		thresholdValues[MIDDLE_VALUE_INDEX] = formatStoplightMessage();
	}
	
	/**
	 * Determines if the strings specified are the "same", where null
	 * is treated as empty string.
	 * 
	 * @param strings the collection of strings
	 * @param idx the index into the collection to examine
	 * @param thisstring the string to compare for "sameness" with given string in collection
	 * @return true if the strings are the same, else false
	 */
	private boolean isSameValue(String[] strings, 
								int idx, 
								String thisstring)
	{
		// A null array or a null entry matches only the empty string. thisstring must not be null.
		if (strings == null || strings[idx] == null)
		{
			if (thisstring.length() == 0)
			{
				return true;
			}
			else
			{
				return false;
			}				
		}
		else
		{
			if (thisstring.equals(strings[idx]))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

    /**
     * Returns the base or checkpoint state 
     * 
     * @param nodeName name of the node to create
     * @param bCheckpoint true for checkpoint, else false for base
     * @return node the ObjectNode
     */
	public ObjectNode getStateAsObjectNode(String nodeName, boolean bCheckpoint) throws ThinException 
	{
		// Allow default actions to take place
		ObjectNode node = super.getStateAsObjectNode(nodeName, bCheckpoint);
		
		// Defaults from the base or checkpoint state
		String defaultBadThreshold =  bCheckpoint ? _checkpointBadThreshold : _baseBadThreshold;
		String defaultGoodThreshold =  bCheckpoint ? _checkpointGoodThreshold : _baseGoodThreshold;
		
		// Do we need to save the state???
		boolean bSaveState = false;
		
		// Threshold values are a single string delimited by SEPARATOR_S
		StringBuffer thresholdState = new StringBuffer();

		// Bad
		if (isSameValue(thresholdValues, BAD_VALUE_INDEX, defaultBadThreshold) == false)
    	{
			// Only values that differ from the chosen default are written.
			thresholdState.append(thresholdValues[BAD_VALUE_INDEX]);
			bSaveState = true;
    	}

		// Good
		if (isSameValue(thresholdValues, GOOD_VALUE_INDEX, defaultGoodThreshold) == false)
    	{
			// The separator always comes before the good value. When only good differs, the default
			// bad value is written before the separator, and bad alone is stored as "5".
			if (bSaveState == false)
			{
				thresholdState.append(defaultBadThreshold);
			}
			thresholdState.append(SEPARATOR_S);
			thresholdState.append(thresholdValues[GOOD_VALUE_INDEX]);
			bSaveState = true;
    	}

		// If both values equal their defaults, nothing is added and the node from the superclass
		// is returned, possibly null.
		if (bSaveState == true)
		{
			// Create a new node only if needed
			if (node == null)
			{
				node = new ObjectNode(nodeName);
			}
			
			node.addProperty(THRESHOLD_ID, thresholdState.toString());	
		}
		
		return node;
	}

	// the base and checkpoint state
	private String _baseBadThreshold = "";
	private String _baseGoodThreshold = "";
	private String _checkpointBadThreshold = "";
	private String _checkpointGoodThreshold = "";
		
	// The ID used when reading the XML
	private static final String THRESHOLD_ID = "tv";
	
	// Separates the bad and good values in the stored state
	private static final String SEPARATOR_S = ";";
	
	// The column
	protected ColumnBean m_column = null;
	
	// The grid view
	protected oracle.dss.thin.beans.gridView.ThinGridView m_gridView = null;
 
	// Indexes to use with the array used internally
	private final static int BAD_VALUE_INDEX       = 0;
	/**
	 * These indexes are also the table row order (bad, between, good) and the suffix of each field
	 * id.
	 */
	private final static int MIDDLE_VALUE_INDEX    = 1;
	private final static int GOOD_VALUE_INDEX      = 2;
	/** The good value's slot in thresholdData, which validateValues fills in the order bad, good. */
	private final static int GOOD_DATA_INDEX       = 1;

    //  Data bound keys for rows
	private static final String SELECT_KEY = "thValue";
	private static final String ID_KEY = "thValueID";
	private static final String DESC_KEY = "thValueDesc";
	private static final String CHILD_NAME_KEY = "thChildName";
	
	// Tells which bean to display; either good or the between instructional label
	private static final String BETWEEN_CHILD_NAME = "BETWEEN";
	private static final String GOOD_CHILD_NAME    = "GOOD";
	
	// The javascript action handler
	private static final String JS_KEY = "JS_KEY";
	/**
	 * Cached key-up script, shared by the bad and good rows.
	 */
	private StringBuffer jsTxt = null;

	// The object data objects, one for bad and one for good
	private Object[] thresholdData = new Object[2];	
	
	// The display values
	private String[] thresholdValues = new String[3];
	
	// The error messges, one element for bad and the other for good
	private String[] m_errorMessages = null;        

	// The link text used with error messages
	private String[] linkText = {"fm_badThresholdLinkText", 
								 "fm_goodThresholdLinkText"};

	// The text fields, grouped by index as follows:
	//
	// 0 --> bad field
	// 1 --> unused
	// 2 --> good field
	private MessageTextInputBean[] m_uiNodes = null;

}
