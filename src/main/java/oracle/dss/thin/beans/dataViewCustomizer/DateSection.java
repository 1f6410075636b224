/*
 * Holds the date part of a format editor: a category list, three preset pickers for date, time and
 * date-time patterns, and a free-text custom pattern, all registered as children of this
 * container. Setting a UIFormat or a view format calls init, which resets the children and reads
 * the stored Oracle date format to preselect the category and the matching preset or custom text.
 * apply writes the selection back: the category goes into the low bits of the UIFormat category,
 * and the chosen picker's Oracle format string goes into the view format. Each preset option's
 * label is the shared sample date rendered with that row's Java pattern in the current locale.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.wrapper.ThinList;
import oracle.dss.thin.beans.wrapper.ThinTextInput;
import oracle.dss.util.format.BaseViewFormat;
import oracle.dss.util.format.dateFormat.BadOracleDateFormatException;
import oracle.dss.util.format.dateFormat.OracleDateFormat;

public class DateSection extends FormatContainer {

    public DateSection(oracle.dss.gridView.UIFormat uiFormat) {
	    setThinBeanName("dt");
	    setLocale(null);
	    // Must be set before the pickers below are constructed, because each picker's constructor
	    // formats this date into its option labels.
	    setSampleDate(new GregorianCalendar(2003,1,15,17,15).getTime());	
	    
	    m_categoryObj = new Category(this);
	    m_dateObj = new DateFormatPicker(this);
	    m_timeObj = new TimeFormatPicker(this);
	    m_dateTimeObj = new DateTimeFormatPicker(this);
	    m_customObj = new Custom(this);

        // Runs last so that init can reset and select within children that now exist.
        setUIFormat(uiFormat);
    }

    public DateSection() {
        this(null);
    }

    public oracle.dss.gridView.UIFormat getUIFormat() {
        return m_uiFormat;
    }

    public void setUIFormat(oracle.dss.gridView.UIFormat uiFormat) {
        m_uiFormat = uiFormat;
        if (uiFormat != null)
            m_viewFormat = uiFormat.getViewFormat();
        else 
            m_viewFormat = null;
        
        init();
    }

    public BaseViewFormat getViewFormat() {
        return m_viewFormat;
    }

    public void setViewFormat(BaseViewFormat viewFormat) {
        m_viewFormat = viewFormat;
        // A bare view format carries no UIFormat, so a later apply leaves the category bits
        // untouched.
        m_uiFormat = null;

        init();
    }

    public void init() {

        m_categoryObj.init();
        m_dateObj.init();
        m_timeObj.init();
        m_dateTimeObj.init();
        m_customObj.init();
                    
        // Stays 0 (DS_NOT_SPECIFIED) when there is no view format or when the Oracle date format
        // is flagged unused, even if a format string is stored.
        int category = 0;
        if (m_viewFormat != null) {
            String format = m_viewFormat.getOracleDateFormat();
            if (m_viewFormat.isOracleDateFormatUsed()) {
                if (format == null || format.length() == 0) {                                
                    category = DS_NONE;
                }
                else if (m_dateObj.initFormat(format)) {
                    category = DS_DATE;
                }
                else if (m_timeObj.initFormat(format)) {
                    category = DS_TIME;
                }
                else if (m_dateTimeObj.initFormat(format)) {
                    category = DS_DATETIME;
                }
                else {
                    category = DS_CUSTOM;
                    m_customObj.initFormat(format);
                }
            }
        }

        // Also clears the category's modified flag; while that flag and a picker's own flag are
        // both clear, the picker's apply writes nothing.
        m_categoryObj.init(category);
    }

    public boolean isValid() {
        // Only the custom pattern is checked, whatever category is selected; the check also
        // records the result that populateComponentMessageData turns into an error message.
        return m_customObj.isValid();
    }

    public void populateComponentMessageData(RenderingContext arg, 
					     BIMessageData messageData)
    {
        super.populateComponentMessageData(arg, messageData);
        m_customObj.populateComponentMessageData(arg, messageData);
    }

    public void apply(oracle.dss.gridView.UIFormat uiFormat) {
        m_uiFormat = uiFormat;
        apply();
    }

    public void apply() {

        // The category bits go to the UIFormat first; when m_uiFormat is null this step changes
        // nothing.
        m_categoryObj.apply(m_uiFormat);

	// Refreshes the view format from the UIFormat passed to apply(UIFormat), so the writes below
	// land in that format's view format.
	if (m_uiFormat != null)
	    m_viewFormat = m_uiFormat.getViewFormat();
        if (m_viewFormat == null)
            return;
        switch (m_categoryObj.getSelectedIndex()) {
	// Not specified clears the string and also turns Oracle date formatting off. None keeps it on
	// with an empty string, which init reads back as DS_NONE.
	case DS_NOT_SPECIFIED:
	    m_viewFormat.setOracleDateFormat("");
	    m_viewFormat.setOracleDateFormatUsed(false);
	    break;

	case DS_NONE:
	    m_viewFormat.setOracleDateFormat("");
	    break;
	    
	case DS_DATE:
	    m_dateObj.apply(m_viewFormat);
	    break;
	    
	case DS_TIME:
	    m_timeObj.apply(m_viewFormat);
	    break;
	    
	case DS_DATETIME:
	    m_dateTimeObj.apply(m_viewFormat);
	    break;
	    
	case DS_CUSTOM:
	    m_customObj.apply(m_viewFormat);
	    break;

	default:
	    break;	
        }
    }

    public int handleComponentEvent(QueryParameterProvider provider)
	    throws ThinException {
	// Only "bi_Redraw" is handled, returning handleRedrawEvent's result (0 here); any other event
	// returns 1.
	String event = provider.getQueryParameter("event");
	if (event.equals("bi_Redraw")) return handleRedrawEvent(provider);
	else return 1;
    }	

    protected int handleRedrawEvent(QueryParameterProvider provider) 
	    throws ThinException {
	return 0;
    }

    /**
     * A key missing from the local bundle, or a null bundle, falls back to the inherited lookup.
     */
    public String getResourceString(String key) {
	    if (m_localStrings != null) {
	        try {
	    	    return m_localStrings.getString(key);
	        }
	        catch (MissingResourceException e) {}
	    }
	    return super.getResourceString(key);
    }
    
    public UINode getContentUINode(RenderingContext arg) {
        // Created on first render and reused afterwards, so later renders use the same bean bound
        // to this section.
        if (m_UINode == null)
            m_UINode = new DateSectionBean(this);
        return m_UINode;
    }

    public void setSampleDate(Date sample) {
        m_sampleDate = sample;
    }
    public Date getSampleDate() { 
        return m_sampleDate; 
    }

    public ThinList getCategoryObj(){
        return m_categoryObj;
    }

    public void setCategory(int category) {
        m_categoryObj.setSelectedIndex(category);
    }
    
    public int getCategory() {
        return m_categoryObj.getSelectedIndex();
    }

    /**
     * Drop-down of the six categories, whose selected index is the matching DS_ constant.
     */
    private static class Category extends ThinList {

        Category(DateSection parent) {
            super("ct", parent);
            for (int i=0; i<categoryList.length; i++)
                addOption(categoryList[i]);
            parent.addChild(this);
        }

        void init(int category) {
            super.init();
            setSelectedIndex(category);
            setModified(false);
        }

        void apply(UIFormat uiFormat) {

            // Translates the list index into the stored code; for example, Date at index 2 gives
            // 2, and NotSpecified at index 0 gives 6.
            int dateType = dateTypeList[getSelectedIndex()];
            
            if (uiFormat != null) {
                // Keeps the bits above the low four and replaces the low four with the date code.
                // For example, a category of 0x13 with Date selected becomes (1<<4)|2, that is
                // 0x12.
                int numberType = uiFormat.getNumberOrDateCategory() >> 4;
                uiFormat.setNumberOrDateCategory((numberType << 4) | dateType);
            }
        }


        private static final String[] categoryList = {"NotSpecified",
						      "None",
						      "Date",
						      "Time",
						      "DateTime",
						      "Custom"};
	
        // The following list has same indices as categoryList
        private static final int[] dateTypeList = {6,
                                                   0,
                                                   2,
                                                   3,
                                                   4,
                                                   5};
    }


    public ThinList getDateFormatPickerObj() {
        return m_dateObj;
    }

    /**
     * Preset date patterns, whose locale default is the SHORT date style.
     */
    private static class DateFormatPicker extends FormatPicker {

        DateFormatPicker(DateSection parent) {
            super("da", dateList, parent);
        }

        protected DateFormat getDateFormat() {
            if (getLocale() != null)
                return DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
            else
                return DateFormat.getDateInstance(DateFormat.SHORT);
        }

	/**
	 * Each row pairs a Java pattern, used only to label the option, with the Oracle format that
	 * apply stores and initFormat matches.
	 */
	private static final String[][] dateList = {
	    {"M/d", "fmfxmm/dd"},
	    {"M/d/yyyy", "fmfxmm/dd/YYYY"},
	    {"M/d/yy", "fmfxmm/dd/fmYY"},
	    {"MM/dd/yyyy", "mm/dd/YYYY"},
	    {"M-d", "fmfxmm-dd"},
	    {"M-d-yy", "fmfxmm-dd-fmYY"},
	    {"M-d-yyyy", "fmfxmm-dd-YYYY"},
	    {"MM-dd-yyyy", "mm-dd-YYYY"},
	    {"MMM-dd", "Mon-dd"},
	    {"MMM-dd-yy", "Mon-dd-YY"},
	    {"MMM-dd-yyyy", "Mon-dd-YYYY"},
	    {"MMMM d, yyyy", "fmMonthfm dd, YYYY"},
	    {"d/M/yy", "dd/fmfxmm/fmYY"},
	    {"d-M-yy", "dd-fmfxmm-fmyy"},
	    {"d-MMM-yy", "dd-Mon-YY"},
	    {"d-MMM-yyyy", "dd-Mon-YYYY"},
	    {"d MMM yy", "dd Mon YY"},
	    {"d MMMM yyyy", "dd fmMonthfm YYYY"},
	    {"yyyy/M/d", "YYYY/fmfxmm/dd"},
	    {"yy/M/d", "YY/fmfxmm/dd"},
	    {"yyyy-M-d", "YYYY-fmfxmm-dd"},
	    {"yy-M-d", "YY-fmfxmm-dd"}
	};
    }

    public ThinList getTimeFormatPickerObj() {
        return m_timeObj;
    }

    private static class TimeFormatPicker extends FormatPicker {

        TimeFormatPicker(DateSection parent) {
            super("tm", timeList, parent);
        }

        protected DateFormat getDateFormat() {
            if (getLocale() != null)
                return DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
            else
                return DateFormat.getTimeInstance(DateFormat.SHORT);
        }

        private static final String[][] timeList = {
	    {"h:mm", "hh:mi"},
	    {"h:mm a", "hh:mi AM"},
	    {"H:mm", "hh24:mi"}
	};
    }    

    public ThinList getDateTimeFormatPickerObj() {
        return m_dateTimeObj;
    }

    private static class DateTimeFormatPicker extends FormatPicker {

        DateTimeFormatPicker(DateSection parent) {
            super("dt", dateTimeList, parent);
        }

        protected DateFormat getDateFormat() {
            if (getLocale() != null)
                return DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                      DateFormat.SHORT,
                                                      getLocale());
            else
                return DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                      DateFormat.SHORT);
        }

        private static final String[][] dateTimeList = {
            {"M/d/yyyy h:mm a", "fmfxmm/dd/YYYY fmfxhh:mi AM"},
            {"MMM-d-yyyy h:mm a", "Mon-dd-YYYY hh:mi AM"},	    
	    {"MMMM d, yyyy h:mm a", "fmMonthfm dd, YYYY hh:mi AM"},
	    {"d-MMM-yyyy h:mm a", "dd-Mon-YYYY hh:mi AM"},
	    {"d-MMM-yyyy H:mm", "dd-Mon-YYYY hh24:mi"},
	    {"yyyy/M/d H:mm", "YYYY/fmfxmm/dd fmfxhh24:mi"},
	    {"yyyy-M-d H:mm", "YYYY-fmfxmm-dd fmfxhh24:mi"}
        };
    }
	
    /**
     * Shared logic for a list of preset rows, where column 0 renders the sample date as the option
     * text and column 1 is the Oracle string written to the view format. While no stored format
     * has matched, the selection follows the locale's default style through updateDefault.
     */
    private static abstract class FormatPicker extends ThinList {

        private String[][] _formatList;
        private DateSection _parent;
        
        FormatPicker(String name, String[][] formatList, DateSection parent) {
            super(name, parent);
            _formatList = formatList;
            _parent = parent;

            // A null locale means the JVM default is used for labelling.
            Locale loc = getLocale();
            if (loc == null)
                loc = Locale.getDefault();
            Date sampleDate = parent.getSampleDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", loc);
            
            for (int i=0; i<formatList.length; i++) {
                simpleDateFormat.applyPattern(formatList[i][0]);
                // Options are added in row order, so option index i corresponds to row i;
                // setLocale, apply and updateDefault rely on this.
                addRawOption(simpleDateFormat.format(sampleDate));
            }
            parent.addChild(this);
        }

        /**
         * Relabels every option for the new locale, then reselects the locale default unless a
         * stored format was matched.
         */
        public void setLocale(Locale loc) {
            super.setLocale(loc);

            if (loc == null)
                loc = Locale.getDefault();

            Date sampleDate = _parent.getSampleDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", loc);
            for (int i=0; i<_formatList.length; i++) {
                simpleDateFormat.applyPattern(_formatList[i][0]);
                getOption(i).setText(simpleDateFormat.format(sampleDate));
            }

            updateDefault();
        }

        public void init() {
            super.init();
            // Resets to locale-driven selection; initFormat turns this off when it finds a match.
            _defaultFromLocale = true;
            updateDefault();
        }
        
        boolean initFormat(String format) {

            // Matching is exact and case-sensitive, so "MM/DD/YYYY" does not match the
            // "mm/dd/YYYY" row.
            for (int i=0; i<_formatList.length; i++)
                if (format.equals(_formatList[i][1])) {
                    setSelectedIndex(i);
                    setModified(false);
                    _defaultFromLocale = false;
                    return true;
                }
            return false;
        }

        void apply(BaseViewFormat viewFormat) {

            if (viewFormat == null)
                return;
            // Writes only if the user changed this picker or the category; if neither was touched,
            // the stored format stays as it was.
            if (!isModified() && !_parent.getCategoryObj().isModified())
                return;
            
            viewFormat.setOracleDateFormat(_formatList[getSelectedIndex()][1]);
        }

        protected abstract DateFormat getDateFormat();

        private void updateDefault() {
            if (!_defaultFromLocale)
                return;
            
            DateFormat dateFormat = getDateFormat();
            // Only a SimpleDateFormat exposes a pattern to compare. For example, a locale whose
            // SHORT date pattern is "M/d/yy" selects row 2, while any pattern absent from column 0
            // selects row 0.
            if (dateFormat instanceof SimpleDateFormat) {
                String pattern = ((SimpleDateFormat) dateFormat).toPattern();
                for (int i=0; i<_formatList.length; i++)
                    if (_formatList[i][0].equals(pattern)) {
                        setSelectedIndex(i);
                        return;
                        }
            }
            // No match, so use default
            setSelectedIndex(0);
        }

        private boolean _defaultFromLocale = true;
    }
        
    public ThinTextInput getCustomObj() {
        return m_customObj;
    }

    /**
     * Free-text entry for an Oracle date format.
     */
    private static class Custom extends ThinTextInput {

        private DateSection _parent;

        Custom(DateSection parent) {
            super("cu");
            _parent = parent;
            parent.addChild(this);
        }

        void initFormat(String format) {
            setText(format);
            setModified(false);
        }

        public boolean isValid() {
           _isValid = true;
           // The text is only parsed by the OracleDateFormat constructor to see whether it throws;
           // the object itself is discarded.
           try {
               Locale locale = getLocale();
               OracleDateFormat dateString = null;    
               if (locale == null) {    
                   dateString = new OracleDateFormat(getText());
               } else {
                   dateString = new OracleDateFormat(getText(), locale);
               }
           }
           catch (BadOracleDateFormatException e) {
              _isValid = false;
            }
           return _isValid;
        }

        public void populateComponentMessageData(RenderingContext arg, 
                                       BIMessageData messageData) {
            if (!_isValid) {
                // The flag is reset so the error is reported once per failed validation; isValid
                // must run before rendering for the message to appear.
                _isValid = true; 
                BIMessage message = new BIMessage();
                message.setError(getEventOrigin(),
                         getResourceString("DateFormatError"),
                         null, getResourceString("DateFormatErrorLinkText"),
                         null); 

                messageData.addMessage(message);
            }
            super.populateComponentMessageData(arg,messageData);
        }

        void apply(BaseViewFormat viewFormat) {
            if (viewFormat == null)
                return;
            // Follows the same modified rule as the pickers; the text is stored as typed, with no
            // validation at this point.
            if (!isModified() && !_parent.getCategoryObj().isModified())
                return;
            
            viewFormat.setOracleDateFormat(getText());
        }

        private boolean _isValid = true;
    }

    /**
     * Built lazily by getContentUINode.
     */
    protected UINode m_UINode = null;
    /**
     * Target of init and apply; when null, apply returns after the category step.
     */
    protected BaseViewFormat m_viewFormat = null;
    protected UIFormat m_uiFormat = null;
    private Category m_categoryObj;
    private DateFormatPicker m_dateObj;
    private TimeFormatPicker m_timeObj;
    private DateTimeFormatPicker m_dateTimeObj;
    private Custom m_customObj;
    private Date m_sampleDate;

    /**
     * These values are indices into the category list and must stay in its order, since init,
     * apply and setCategory use them as list positions.
     */
    public static final int DS_NOT_SPECIFIED = 0;
    public static final int DS_NONE = 1;
    public static final int DS_DATE = 2;
    public static final int DS_TIME = 3;
    public static final int DS_DATETIME = 4;
    public static final int DS_CUSTOM = 5;
}
