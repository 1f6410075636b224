package oracle.dss.thin.beans.graphCustomizer;

import java.awt.Color;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.cabo.share.text.RGBColorFormat;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.color.ColorFieldBean;
import oracle.cabo.ui.beans.message.MessageLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.MessageData;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 *  Color property page.
 */
public class ColorProperty extends BaseGraphProperty {

    // Property names used when saving the state of this page.
    private static final String S_SERIES_COLOR_NAME = "scl";
    /**
     * Keys in the saved ObjectNode. "scl" holds colorList and "pcl" holds paretoColors, both
     * written by colorListToString.
     */
    private static final String S_PARETO_COLOR_NAME = "pcl";

    // Fields in the table row data
    // that are bound to the "contents" of this property page.
    private static final String SELECT_KEY = "goColor";
    /**
     * Each row's field id is this key's row value, eventOrigin plus a row index.
     * processComponentInput reads the same names back as query parameters.
     */
    private static final String ID_KEY = "goColorID";
    private static final String JS_KEY = "goColorjs";
    private static final String DESC_KEY = "goColorDesc";

    public ColorProperty() {
        setThinBeanName("cl");
    }

/**
 *  Get the title for the property pages.
 *  <p>
 */
    public String getTitle() {
        if( super.getTitle() == null)
          return getResourceString("gc_BarColor");
        else
          return super.getTitle();
    }

/**
 *  From customizer context, get current settings into ThinGraph.
 *  <p>
 *  @return false if the colors could not be applied.
 */
    public boolean validateNext(QueryParameterProvider queryParameterProvider) {

        // If property page was not visible then do not process.
        if( !isVisible() ) return true;

        ThinGraph graph = getGraph();
        // colorList[0] is the default color and colorList[i] is series i-1, so a list of length 4
        // covers the default and series 0 to 2.
        UISeries uiseries = graph.getUISeries();

        if (m_validColors != null)
            for (int i = 0; i < m_validColors.length; i++)
                if (!m_validColors[i])
                    return false;

        try
        {
            //if Pareto (graph type 102) get both line and main series colors
            if( graph.getGraphType() == 102)
            {
               //main series's color
               Color color = paretoColors[0];
               // Colors are written back only when they differ, so unchanged series are not
               // touched.
               if( !uiseries.getColor(0).equals(color))
                   uiseries.setColor(color, 0);
               //pareto line color
               color = paretoColors[1];
               if (!graph.getParetoLine().getColor().equals(color))
                   graph.getParetoLine().setColor(color);
            }
            else
            {
               //set default color
               Color color = colorList[0];
               if ( !Utility.compareObj( color, uiseries.getDefaultColor()))
                    uiseries.setDefaultColor( color);
               //set all dv object colors
               for( int i = 1; i < colorList.length; i++)
               {
                  color = colorList[i];
                  if ( !Utility.compareObj( color, uiseries.getColor(i-1)))
                     uiseries.setColor( color, i-1);
               }
            }
        }
        catch( SeriesOutOfRangeException ex )
        {
            ex.printStackTrace();
            // resetComponent is skipped on failure, so the submitted colors stay cached for
            // redisplay.
            return false;
        }
        catch( NumberFormatException ex )
        {
            return false;
        }

        // Clearing the caches makes the next init or initPareto reload colors from the graph.
        resetComponent();
        return true;
    }

/**
 *  Get user changes from HTML form to customizer context.
 */
    protected void processComponentInput(QueryParameterProvider queryParameterProvider) throws ThinException {

        // If property page was not visible then do not process.
        if( !isVisible() ) return;

        ThinGraph graph = getGraph();
        graph.getUISeries();
        String eventOrigin = getEventOrigin();

        RGBColorFormat rgbformat = new RGBColorFormat("#RRGGBB");
        String s;

        // Pareto graph type
        if( graph.getGraphType() == 102)
        {
            //Pareto series and pareto line colors
            initPareto( graph);
            for( int i = 0; i < paretoColors.length; i++)
            {
                s = eventOrigin + i;
                String value = queryParameterProvider.getQueryParameter( s);

                // In the Pareto case each flag is reset to valid before parsing. Index 0 is the
                // main series and index 1 is the Pareto line.
                m_validColors[i] = true;
                // An empty or missing value keeps the color already cached by initPareto.
                if( value != null && value.length() > 0)
                {
                    try
                    {
                        paretoColors[i] = rgbformat.parse( value);
                    }
                    catch( ParseException parseexception )
                    {
                        m_validColors[i] = false;
                    }
                }
            }
        }
        else
        {
            //Graph objects colors
            init(graph);
            //get default color
            s = eventOrigin + 0;      //Default color value is at offset zero.
            String value = queryParameterProvider.getQueryParameter( s);

            if( value != null && value.length() > 0)
            {
               try
               {
                  colorList[0] = rgbformat.parse( value);

                  //the default color applies to every row
                  for( int i = 1; i < colorList.length; i++)
                     colorList[i] = colorList[0];
               }
               catch( ParseException parseexception )
               {
                  // Unlike the Pareto case, the flag is not reset to valid here first.
                  m_validColors[0] = false;
               }
            }
            else
            {
               // With no default, row fields 1 to getRowCount()-1 are read. Rows with an empty
               // value keep their cached color.
               colorList[0] = null;
               //get color for each graphic object / drill object
               for( int i = 1; i < getRowCount(); i++)
               {
                  s = eventOrigin + i;
                  value = queryParameterProvider.getQueryParameter( s);
                  if( value != null && value.length() > 0)
                  {
                     try
                     {
                        colorList[i] = rgbformat.parse( value);
                     }
                     catch( ParseException parseexception )
                     {
                        m_validColors[i] = false;
                     }
                  }
               }
            }
          }
    }

/**
 *  Handle the component event.
 *  <p>
 *  @return the result of the reset event, or 1 for any other event
 */
    public int handleComponentEvent(QueryParameterProvider queryParameterProvider) throws ThinException {
        String eventName = queryParameterProvider.getQueryParameter( "event");
        // Any event other than the reset returns 1 without touching the colors.
        if( eventName.equals("bi_clReset"))
          return handleResetColorEvent(queryParameterProvider);
        return 1;
   }

/**
 *  Handle user clicking ResetColors button.
 */
    protected int handleResetColorEvent(QueryParameterProvider queryParameterProvider) throws ThinException
    {
        try
        {
           // A fresh graph of the same data and style path supplies the style's colors of its
           // series rather than the user's edits. _initColorList is called directly because init
           // would keep the existing list.
           ThinGraph graph = new ThinGraph(getGraph().getDataSource());
           graph.setStylePath( getGraph().getStylePath());
           _initColorList(graph );
        }
        catch (Exception de)
        {
           getErrorHandler().log(de.getMessage(), this.getClass().getName(), "handleResetColorEvent(QueryParameterProvider)");
        }

        // Returns 0 whether or not the reset succeeded. Failures are only logged.
        return 0;
    }

    protected void setFooter(RenderingContext context, String formName, String[] partialTargets)
    {
        if (hasResetButton())
        {
            // Reset button
            ButtonBean button = new ButtonBean();
            NodeUtils.setTextAndAccessKey( button, getResourceString("gc_ResetColors"));
            // Set short description & accesskey
            CaboUtils.setAccessKeyShortDesc(context, button, getResourceString("accessFormat"), getResourceString("gc_ResetColors"), getResourceString("resetColorsDesc"));

            // Submits the "bi_clReset" event that handleComponentEvent routes to
            // handleResetColorEvent.
            button.setOnClick(CaboUtils.getPartialPageSubmitFormScriptWithEventTarget(
              context, false, true, true,
              formName, getEventSource(), getEventOrigin(), null,
              "bi_clReset", null, getEventTarget("bi_clReset"),
              partialTargets));

            // m_column must already exist, which means getContentUINode must have run first.
            m_column.setFooter( button);
        }
        else
        {
            m_column.setFooter(null);
        }
    }

    private boolean hasResetButton() {
        // No reset button for Pareto graphs (graph type 102).
        return getGraph().getGraphType() != 102;
    }

    /**
     *  Return the "contents" for the property pages:
     *  styled text when editable, otherwise a color field.
     */
    protected BaseWebBean createColumnBean(RenderingContext context) {

        BaseWebBean basewebbean;
        if( CaboUtils.isEditableFacet( context))
        {
            StyledTextBean styledtext = new StyledTextBean( "OraInstructionText");
            styledtext.setTextBinding( SELECT_KEY);

            styledtext.setAttributeValue( UIConstants.ID_ATTR, new DataBoundValue( ID_KEY));
            styledtext.setAttributeValue( UIConstants.NAME_ATTR, new DataBoundValue( ID_KEY));
            styledtext.setAttributeValue( UIConstants.ON_CHANGE_ATTR, new DataBoundValue( JS_KEY));
            styledtext.setAttributeValue( UIConstants.SHORT_DESC_ATTR, new DataBoundValue( DESC_KEY));
            basewebbean = styledtext;
         }
         else
         {
            ColorFieldBean colorfield = new ColorFieldBean();

            colorfield.setAttributeValue( UIConstants.ID_ATTR, new DataBoundValue( ID_KEY));
            colorfield.setAttributeValue( UIConstants.NAME_ATTR, new DataBoundValue( ID_KEY));
            colorfield.setAttributeValue( UIConstants.ON_CHANGE_ATTR, new DataBoundValue( JS_KEY));
            colorfield.setAttributeValue( UIConstants.VALUE_ATTR, new DataBoundValue( SELECT_KEY));
            colorfield.setAttributeValue( UIConstants.SHORT_DESC_ATTR, new DataBoundValue( DESC_KEY));

            // Created once and kept, so setSeriesRowData can bind row errors to the same node.
            if( m_colorMessage == null)
               m_colorMessage = new MessageLayoutBean( null, colorfield);

            basewebbean = m_colorMessage;
        }

        return basewebbean;
    }

    /**
     *  Put data for one row of this property page.
     */
    public void setParetoRowData( RenderingContext context, HashMap rowData, ThinGraph graph, int row ) {

        // Only rows 0 and 1 carry a color, matching the two entries of paretoColors.
        if( row == 0 || row == 1)	// first or second row
        {
           rowData.put(SELECT_KEY, paretoColors[row]);
        }

        String eventOrigin = getEventOrigin();
        URLEncoder urlencoder = CaboUtils.getURLEncoder( context);

        // The field id eventOrigin+row is the parameter name processComponentInput reads for that
        // row.
        rowData.put(ID_KEY, urlencoder.encodeParameter( eventOrigin + row));

        rowData.put(DESC_KEY, getTitle());
    }

/**
 *  Put data for one row of this property page.
 */
    public void setSeriesRowData ( RenderingContext context, HashMap rowData, String formName, UISeries uiseries, int row, int sliceCount, String[] partialTargets )
    {
        //first decide what row it is, if the supports "all" check
        boolean isSupportAll = (sliceCount == getRowCount());
        //is this the all row
        boolean isAllRow = (row == -1);

        //Array of colors is different from other properties,
        //it is as big as series count + 1.
        String eventOrigin = getEventOrigin();
        URLEncoder urlencoder = CaboUtils.getURLEncoder( context);

        Color color = null;
        // When editable, fall back to white if there is no color
        if(CaboUtils.isEditableFacet( context))
           if( colorList[row + 1] instanceof Color)
              color = colorList[ row + 1];
           else
              color = Color.white;
        else
           color = colorList[ row + 1];

        // A null color leaves SELECT_KEY unset, and errors from getColorValue are swallowed, so
        // the field renders empty.
        if( color != null)
        try
        {
            String colorValue = CaboUtils.getColorValue( color);
            // Upper case this for UIX ColorField compatibility to work.
	    if (colorValue != null)
                colorValue = colorValue.toUpperCase();
            rowData.put( SELECT_KEY, colorValue);
        }
        catch (Exception e)
        {
           // do nothing
        }

        // From here row is in colorList index space. The "all" row gets field eventOrigin+"0",
        // which is the default offset read in processComponentInput.
        row++;
        rowData.put(ID_KEY, urlencoder.encodeParameter(eventOrigin + row));
        rowData.put(DESC_KEY, getTitle());	// localized

        // Only set JS for this row
        String s1 = null;
        // The "all" row's script is given sliceCount so it can reach every series field. Other
        // rows get a script only when sliceCount equals getRowCount().
        if( isAllRow)
        {
           //need to set the fields for each series
           s1 = "return biSeriesSetColor(this.form, " +
                sliceCount + ", this.value, '" + eventOrigin + "');";
        }
        else if( isSupportAll)
        {
           s1 = "return biSeriesSetColorField(" +
              eventOrigin + 0 + //index 0 -- first row
              ", '');";
        }

        if( s1 != null)
            rowData.put( JS_KEY, s1);

        // The flag is cleared after binding, so an error is bound once per failed submit.
        if (!m_validColors[row])
        {
            // has error
            MessageData.bindNode(m_colorMessage, ID_KEY + row);
            m_validColors[row] = true;
        }
    }

    public String getAutomaticString()
    {
       return "";   // blank string
    }

    protected void resetComponent()
    {
        // Null lists make init and initPareto reload from the graph. m_validColors keeps its size
        // and is only reset to valid.
        colorList = null;
        paretoColors = null;
        if (m_validColors != null)
        {
           for (int i = 0; i < m_validColors.length; i++)
              m_validColors[i] = true;
        }
    }

    public void initPareto( ThinGraph thingraph)
    {
        if (paretoColors == null)
        {
           _initParetoColor(thingraph );
        }
    }

    private void _initParetoColor( ThinGraph thingraph)
    {
        try {
           UISeries uiseries = thingraph.getUISeries();

           paretoColors = new Color[2];
           paretoColors[0] = uiseries.getColor(0);
           paretoColors[1] = thingraph.getParetoLine().getColor();

           // Grows only, so a longer array from series mode is kept.
           if ( m_validColors == null || m_validColors.length < 2 )
           {
              m_validColors = new boolean[2];
              for (int i = 0; i < m_validColors.length; i++)
                 m_validColors[i] = true;
           }
        }
        catch (SeriesOutOfRangeException e)
        {
        }
    }

    public void init(ThinGraph thingraph) {
        if(colorList == null)
          _initColorList(thingraph);
    }

    private void _initColorList( ThinGraph thingraph) {
        UISeries uiseries;
        try
        {
           uiseries = thingraph.getUISeries();

           //get the default one and all of the dv object colors
           int i = thingraph.getSeriesObjectCount();
           //add default color
           i++;
           colorList = new Color[i];
           Color color = uiseries.getDefaultColor();
           if( color == null)
              colorList[0] = null;
           else
              colorList[0] = color;

           for ( int p = 1; p < i; p++ )
           {
              color = uiseries.getColor( p-1);
              colorList[p] = color;
           }

           // The flags are sized by row count, not by colorList length, and only ever grow.
           i = getRowCount();
           if ( m_validColors == null || m_validColors.length < i )
           {
              m_validColors = new boolean[i];
              for (int j = 0; j < m_validColors.length; j++)
                 m_validColors[j] = true;
           }

        } catch(SeriesOutOfRangeException de){
           de.printStackTrace();
       }
    }

    /**
     *  Add error and tip messages to this property page.
     */
    protected void addMessageData(RenderingContext context, MessageData messageData) {
          // Expects m_validColors to be set up already by init, initPareto or
          // setStateAsObjectNode. Each invalid row i is bound to field "goColorID" followed by i.
          for (int i = 0; i < m_validColors.length; i++) {
              if (!m_validColors[i]) {
                  // binding is   goColorID0, goColorID1, ...
                  // So we need to specify the row -- the index.
                  MessageData.bindNode((MutableUINode) getContentUINode(context),
                  ID_KEY + i);
                  String eventTarget = getTitle();		// localized
                  messageData.addError(ID_KEY + i, getResourceString("colorTip"),
                      null, eventTarget, null);
              }
         }
    }

    /**
     *  Save the state of this property page into an ObjectNode.
     */
    public ObjectNode getStateAsObjectNode(String s, boolean saveSize) throws ThinException {

        ObjectNode objectnode = super.getStateAsObjectNode(s, saveSize);
        boolean foundIt = false;

        if (objectnode == null) {
            objectnode = new ObjectNode(s);
            foundIt = false;
        } else {
            foundIt = true;
        }

        if (colorList != null) {
            objectnode.addProperty(S_SERIES_COLOR_NAME, colorListToString(colorList));
            foundIt = true;
        }
        if (paretoColors != null) {
            objectnode.addProperty(S_PARETO_COLOR_NAME, colorListToString(paretoColors));
            foundIt = true;
        }

        // Returns null when the superclass saved nothing and no colors are cached.
        return foundIt ? objectnode : null;
    }

    /**
     *  Use data in the ObjectNode to set the state of this property page.
     */
    public void setStateAsObjectNode(ObjectNode objectNode, boolean isStatic) throws ThinException {

        PropertyNode property;

	super.setStateAsObjectNode(objectNode, isStatic);

        // Clearing first means a list missing from the node stays null and is reloaded from the
        // graph later.
        resetComponent();

        property = objectNode == null ? (PropertyNode) null : objectNode.getProperty(S_SERIES_COLOR_NAME);
        if (property != null) {
            colorList = stringToColorList(property.getValueAsString());
        }

        property = objectNode == null ? (PropertyNode) null : objectNode.getProperty(S_PARETO_COLOR_NAME);
        if (property != null) {
            paretoColors = stringToColorList(property.getValueAsString());
        }

        // Pareto graph type
        if (getGraph().getGraphType() == 102 && paretoColors != null)
        {
            // The flags grow to fit the restored list and are then all marked valid until the next
            // validation.
            if (m_validColors == null || m_validColors.length < paretoColors.length)
                 m_validColors = new boolean[paretoColors.length];
        }
        else if (colorList != null)
        {
            if (m_validColors == null || m_validColors.length < colorList.length)
                 m_validColors = new boolean[colorList.length];
        }

        // we will switch to valid and mark invalid at validate
        if (m_validColors != null)
           for (int i = 0; i < m_validColors.length; i++)
                m_validColors[i] = true;
    }

    protected Color[] stringToColorList(String state) throws ThinException {

        RGBColorFormat rgbformat = new RGBColorFormat("#RRGGBB");

        StringTokenizer stringtokenizer = new StringTokenizer(state, ENTRY_SEPARATOR_S);
        ArrayList arraylist = new ArrayList();
        while (stringtokenizer.hasMoreTokens()) {
            String token = stringtokenizer.nextToken();
            try {
                // StringTokenizer never returns empty tokens. A lone "#" becomes a null entry, for
                // example "#FF0000*#*#00FF00" gives {red, null, green}. A token that fails to
                // parse is dropped, which shifts later entries down.
                if (token == null || token.length() <= 1) {	// "#" stands for no color
                    arraylist.add(null);
                } else {
                   arraylist.add(rgbformat.parse(token));
                }
            } catch (ParseException _ex) {
            }
        }

        Color [] colors = (Color [])arraylist.toArray(new Color[arraylist.size()]);
        return colors;
    }

    /**
     * Inverse of stringToColorList: null entries are written as "#" and a null array gives "".
     * Parsing "" back gives an empty array, not null.
     */
    protected String colorListToString(Color [] inColor) {
        if (inColor != null)
        {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < inColor.length; i++) {

                 if (i > 0) {
                     stringbuffer.append(ENTRY_SEPARATOR_S);
                 }

                 //get color value, use # for null
                 if (inColor[i] == null)
                     stringbuffer.append("#");
                 else
                     stringbuffer.append(CaboUtils.getColorValue(inColor[i]));
    	}
	return stringbuffer.toString();
        } else {
             return "";	// nothing
        }
    }

    protected BaseWebBean m_colorMessage = null;

    private boolean[] m_validColors = null;	// is color valid for that row?
    private Color[] colorList = null;		// uiseries's colors
    private Color[] paretoColors = null;	// for pareto only

}
