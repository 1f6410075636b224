package oracle.dss.thin.beans.dataViewCustomizer;

import java.awt.Color;
import java.util.HashMap;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * BorderStyle class handles the choice drop-down lists
 * within the style use panel of the customizer.
 */
public class BorderStyle extends BaseThinBeanUI implements BorderColumnAccess
{

    public BorderStyle()
    {

        setThinBeanName("bs");
    }

    public ViewStyle getViewStyle()
    {
        return m_viewStyle;
    }

    public void setViewStyle(ViewStyle viewStyle)
    {
        m_viewStyle = viewStyle;
        init(m_viewStyle);
    }

    /**
     * Row 0 is the outline (all four sides) and rows 1 to 4 are left, top, right and bottom, read
     * with side bits 4, 1, 2 and 8. Row 0 gets a real entry only when all four sides map to the
     * same styleList entry.
     */
    protected void init(ViewStyle vs)
    {
        // sides: 4 = left, 1 = top, 2 = right, 8 = bottom
        styleIndices = new int[ROW_COUNT];
        styleIndices[1] = getStyleIndex(vs, 4);
        styleIndices[2] = getStyleIndex(vs, 1);
        styleIndices[3] = getStyleIndex(vs, 2);
        styleIndices[4] = getStyleIndex(vs, 8);

        // NO_SELECTED_INDEX is 0, the same as the "NotSpecified" entry, so sides that match no
        // entry and sides that are not specified look the same here.
        if ((styleIndices[2] == styleIndices[1])
            && (styleIndices[2] == styleIndices[3])
            && (styleIndices[2] == styleIndices[4]))
        {
            styleIndices[0] = styleIndices[2];
        }
        else
        {
            styleIndices[0] = NO_SELECTED_INDEX;
        }

    }

    /**
     * When the outline row is 0, each side is applied separately. Otherwise one call with mask 15
     * sets all sides at once.
     */
    public void apply(ViewStyle viewStyle)
    {
        if (styleIndices[0] == NO_SELECTED_INDEX)
        {
            applyIfSpecified(viewStyle, 4,
                styleIndices[1]);
            applyIfSpecified(viewStyle, 1,
                styleIndices[2]);
            applyIfSpecified(viewStyle, 2,
                styleIndices[3]);
            applyIfSpecified(viewStyle, 8,
                styleIndices[4]);
        }
        else
        {
            // 15 = all four sides
            applyIfSpecified(viewStyle, 15,
                styleIndices[0]);
        }

    }

    /**
     * Only the style or width values that differ from the current view style are written. Index 0
     * (not specified) clears the side's used flags, as BorderColor does for its colour.
     */
    private void applyIfSpecified(ViewStyle viewStyle, int side, int index)
    {
        if (index == NO_SELECTED_INDEX)
        {
            // not specified
            viewStyle.setBorderStyleUsed(side, false);
            viewStyle.setBorderWidthUsed(side, false);
            return;
        }
        if (styleList[index].getBorderStyle()
            != viewStyle.getBorderStyle(side))
        {
            viewStyle.setBorderStyle(side,
                styleList[index].getBorderStyle());
        }
        if (styleList[index].getBorderWidth()
            != viewStyle.getBorderWidth(side))
        {
            viewStyle.setBorderWidth(side,
                styleList[index].getBorderWidth());
        }

    }

    /**
     * Row i is read from the parameter getParameterName() + i, so rows 0 to 4 use the suffixes "0"
     * to "4". A null or empty value keeps the current entry. Parsed values are not range checked
     * before they are used to index styleList.
     */
    protected void processComponentInput(QueryParameterProvider provider)
        throws ThinException
    {
        // This is null after resetComponent() until setViewStyle() runs init() again.
        if (styleIndices == null)
        {
            // need to call init()
            return;
        }
        String id = getParameterName();
        try
        {
            // The first value that is not a number ends the whole loop, so any later rows keep
            // their old entries.
            for (int i = 0; i < styleIndices.length; i++)
            {
                String idx =
                    new StringBuffer(id).append(i).toString();

                String selectedVal = provider.getQueryParameter(idx);
                // if new val is null, unchanged
                if (selectedVal != null && selectedVal.length() > 0)
                {
                    int val = Integer.parseInt(selectedVal);
                    styleIndices[i] = val;
                }
            }
        }
        catch(NumberFormatException nfe)
        {
            // ignore
        }
    }

    /**
     * Handle the event, update the selection
     */
    public int handleComponentEvent(QueryParameterProvider provider)
        throws ThinException
    {
        // Only "bi_bdStyle" is handled here, with bi_index 0 meaning the outline row. A bi_index
        // that is not a number throws NumberFormatException to the caller.
        String event = provider.getQueryParameter("event");

        if (event != null && event.equals("bi_bdStyle"))
        {
            // one of the select listboxes has changed
            String val = provider.getQueryParameter("bi_index");
            if (val != null)
            {
                // index of changed select
                int index = Integer.parseInt(val);

                if (index == 0)
                {
                    // handle the outline option.
                    handleAllBorders(provider);
                }
                else
                {
                    handleBorder(provider, index);
                }
            }
            return 0;
        }
        else
        {
            return super.handleComponentEvent(provider);
        }
    }

    /**
     * Copies the outline choice into all five rows. If the value is null or not a number, the rows
     * are left unchanged, style stays 0, and the colour update uses entry 0's width of 0.
     */
    private void handleAllBorders(QueryParameterProvider provider)
    {
        String id = getParameterName();
        String idx =
            new StringBuffer(id).append(0).toString();

        String selectedValue = provider.getQueryParameter(idx);
        int style = 0;
        try
        {
            style = Integer.parseInt(selectedValue);

            for (int i = 0; i < styleIndices.length; i++)
            {
                styleIndices[i] = style;
            }
        }
        catch(NumberFormatException nfe)
        {
            // ignore
        }

        if (m_borderColor != null)
        {
            // update the border color.. if any
            m_borderColor.updateBorderColor(0,
                styleList[style].getBorderWidth());
        }

    }

    /**
     * Handle the event for the border at the given index
     */
    private void handleBorder(QueryParameterProvider provider, int index)
    {
        // event has occurred
        String idx = new StringBuffer(getParameterName()).append(index)
            .toString();

        String selectedValue = provider.getQueryParameter(idx);

        try
        {
            if (selectedValue != null && selectedValue.length() > 0)
            {
                int val = Integer.parseInt(selectedValue);
                styleIndices[index] = val;
            }
        }
        catch (NumberFormatException nfe)
        {
            // ignore
        }

        // This must run before the colour update so that row 0 already reflects the changed side.
        setOutline();
        //update the color, if selected
        if (m_borderColor != null)
        {
            m_borderColor.updateBorderColor(index,
                styleList[styleIndices[index]].getBorderWidth());
        }
    }

    /**
     * Checks the pairs 1-2, 2-3 and 3-4. When all pairs are equal, all four sides are equal. For
     * example, sides {3,3,3,3} give outline 3, and sides {3,3,1,3} give outline 0.
     */
    private void setOutline()
    {
        // determine if all sides are the same.
        // only look at the 4 borders.. not the outline (index = 0)
        //i.e. 1..n-1
        boolean allSame = true;

        for (int i = 1; allSame && (i < styleIndices.length - 1); i++)
        {
            if (styleIndices[i] != styleIndices[i + 1])
            {
                allSame = false;
            }
        }

        if (allSame)
        {
            // all the same, set the outline value
            styleIndices[0] = styleIndices[1];
        }
        else
        {
            //all not the same
            styleIndices[0] = NO_SELECTED_INDEX;
        }
    }

    /**
     * Update border style who's index is specifed
     * if null, reset style to NotSpecified
     * If not null, set it to 1pt
     */
    protected void updateBorderStyle(Color[] colors, int index)
    {
        // Adding a colour to a border of width 0 switches it to entry 1 (1pt solid). Removing the
        // colour from a border with a width switches it to entry 0.
        int styleIdx = styleIndices[index];
        int borderWidth = 0;

        // styleIdx can come from request input that was not range checked, so it is bounded here
        // before it is used.
        if (styleIdx >= 0 && styleIdx < styleList.length)
        {
            borderWidth = styleList[styleIdx].getBorderWidth();
        }

        if (index == 0)
        {
            // all borders
            if (colors[index] != null && borderWidth == 0)
            {
                // color specified for all borders and width currently 0
                // if any (not outline) set to 1 pt
                // if outline is specified, then already set accordingly.

                for (int i = 1; i < styleIndices.length; i++)
                {
                    if (styleList[styleIndices[i]].getBorderWidth() == 0)
                    {
                        styleIndices[i] = 1;
                    }
                }

                setOutline();
            }
            else
            {
                // A null outline colour clears all five rows, including sides that still have a
                // width.
                if (colors[index] == null)
                {
                    // if null, set to Not Specified (0)
                    for (int i = 0; i < styleIndices.length; i++)
                    {
                        styleIndices[i] = 0;
                    }
                }
            }
        }
        else
        {
            if (colors[index] != null && borderWidth == 0)
            {
                styleIndices[index] = 1;
                setOutline();
            }
            else if (colors[index] == null && borderWidth != 0)
            {
                styleIndices[index] = 0;
                setOutline();
            }
        }
    }

    public UINode getContentUINode(RenderingContext context)
    {
        if (m_choice == null)
        {
            m_choice = new ChoiceBean();

            m_choice.setAttributeValue(UIConstants.ID_ATTR,
                new DataBoundValue(ID_KEY));

            m_choice.setAttributeValue(UIConstants.NAME_ATTR,
                new DataBoundValue(ID_KEY));

            m_choice.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                new DataBoundValue(DESC_KEY));

            m_choice.setSelectedValueBinding(
               new DataBoundValue(SELECT_KEY));

            m_choice.setAttributeValue(UIConstants.ON_CHANGE_ATTR,
               new DataBoundValue(JS_KEY));

            DataBoundValue bValue =
                new DataBoundValue(CHILD_KEY);

            m_choice.setIndexedNodeList(
               new DataObjectListNodeList(bValue));

            // choice is a single select drop-down
            // label is in a separate column in the table

            OptionBean option = new OptionBean();
            option.setTextBinding(OPTION_NAME);
            option.setValueBinding(OPTION_VALUE);

            m_choice.addIndexedChild(option);
        }
        return m_choice;
    }

    public void setRowData(RenderingContext context, HashMap rowData,
                    String parentFormName, int index,
                    int rowCount, String[] partialTarget)
    {

        String id = getParameterName();
        URLEncoder encoder = CaboUtils.getURLEncoder(context);

        // the border index, for which the selection list belongs
        rowData.put(SELECT_KEY, new Integer(styleIndices[index]));

        rowData.put(ID_KEY, encoder.encodeParameter(
            new StringBuffer(id).append(index).toString()));


        rowData.put(DESC_KEY, getColumnName());

        // These pairs go back with the partial-page submit so that handleComponentEvent can read
        // "event" and "bi_index".
        String[][] params = new String[4][2];
        // current path
        params[0][0] = "bi_cPath";
        params[0][1] = getEventOrigin();
        // object to set the hidden values for
        params[1][0] = "source";
        params[1][1] = getEventSource();
        // event name to process
        params[2][0] = "event";
        params[2][1] = "bi_bdStyle";
        // index of the border, for which this event occurs
        params[3][0] = "bi_index";
        params[3][1] = Integer.toString(index);

        // javascript to submit the changed value
        rowData.put(JS_KEY, CaboUtils.getPartialPageOnClickSubmitFormScript(
            context, parentFormName, null, null, params, partialTarget));

        // values for the "option" in the choice (select)
        int length = styleList.length;
        DataObject[] optionData = new DataObject[length];

        // Each styleList entry becomes one option whose value is its array index.
        // processComponentInput and handleBorder parse that index back.
        for (int i = 0; i < length; i++)
        {
              DictionaryData data = new DictionaryData();

            // past the last entry
            if (i == styleList.length)
            {
                // special case empty string to "  "
                // so that html shows up
                data.put(OPTION_NAME, " ");
            }
            else
            {
                data.put(OPTION_NAME, styleList[i].getText());
            }

            data.put(OPTION_VALUE, String.valueOf(i));

            optionData[i] = data;
        }

        rowData.put(CHILD_KEY, new ArrayDataSet(optionData));

    }

    /**
     * Returns the table id prefix
     */
    public String getParameterName()
    {
        // Prefix of every row parameter. String.valueOf turns a null event origin into "null".
        return new StringBuffer(String.valueOf(getEventOrigin())).append("style").
            toString();
    }

    public String getColumnName()
    {
        return getResourceString("vs_Style");
    }

    public void setColorObject(BorderColor colorObj)
    {
        m_borderColor = colorObj;
    }

    protected boolean[] areStyleSelected()
    {
        boolean[] ret = new boolean[ROW_COUNT];
        for (int i = 0; i < ROW_COUNT; ++i)
        {
            // A row counts as selected when it holds any entry other than 0 ("NotSpecified").
            ret[i] = (styleIndices[i] != 0);
        }
        return ret;
    }

    public TableStyle getColumnFormat()
    {
        return TableStyle.getTextFormat();
    }

    /**
     * Resets the value of the component
     */
    public void resetComponent()
    {
        styleIndices = null;
    }

    /**
     * Returns the first entry with the same border style. For style 1 (solid) the width must match
     * too, because entries 1 to 4 differ only in width. For example, style 1 width 2 gives 2,
     * style 3 with any width gives 6, and no match gives 0.
     */
    private int getStyleIndex(ViewStyle vs, int side)
    {
        int index = NO_SELECTED_INDEX;
        int borderWidth = vs.getBorderWidth(side);
        int borderStyle = vs.getBorderStyle(side);

        for (int i = 0; i < styleList.length; i++)
        {
            if (borderStyle == styleList[i].getBorderStyle())
            {
                if (borderStyle == 1)
                {
                    // for solid line, width must match also
                    if (borderWidth == styleList[i].getBorderWidth())
                    {
                        index = i;
                        break;
                    }
                }
                else
                {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Class StyleListEntry
     * holds key to text (resource bundled text)
     * and border Style and Width for that text
     */

    class StyleListEntry
    {
        public StyleListEntry(String text, int s, int w)
        {
            key = text;
            style = s;
            width = w;
        }

        public String getText()
        {
            return getResourceString(key);
        }

        public int getBorderStyle()
        {
            return style;
        }

        public int getBorderWidth()
        {
            return width;
        }

        private String key;
        int style;
        int width;
    }

    // an array of user displayable Strings
    // these must be defined in the bundle
    // the index within this array corresponds to
    // the english text within the resource bundle
    private StyleListEntry styleList[] =
    {
        new StyleListEntry("NotSpecified", 0, 0),
        new StyleListEntry("vs_1Solid", 1, 1),
        new StyleListEntry("vs_2Solid", 1, 2),
        new StyleListEntry("vs_3Solid", 1, 3),
        new StyleListEntry("vs_4Solid", 1, 4),
        new StyleListEntry("vs_Double", 6, 3),
        new StyleListEntry("vs_Dotted", 3, 1),
        new StyleListEntry("vs_Dashed", 2, 1),
        new StyleListEntry("vs_NoLine", 7, 0)
    };

    private static final String SELECT_KEY = "bdStyle";
    private static final String ID_KEY = "bdStyleID";
    private static final String CHILD_KEY = "bdStyleChild";
    private static final String JS_KEY = "bdStylejs";
    private static final String DESC_KEY = "bdStyleDesc";

    private int[] styleIndices = null;
    protected ChoiceBean m_choice = null;
    protected ViewStyle m_viewStyle = null;
    private static final int ROW_COUNT = 5;
    private int NO_SELECTED_INDEX = 0;
    private static final String OPTION_NAME = "stoptName";
    private static final String OPTION_VALUE = "stoptValue";
    private static final String OPTION_SELECTED = "stoptSel";

    private BorderColor m_borderColor = null;
}
