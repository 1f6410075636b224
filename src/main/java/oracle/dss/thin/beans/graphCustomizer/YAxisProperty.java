/*
 * Lets a user choose, in a graph customizer table, whether each series of a dual-Y graph sits on
 * the Y1 or Y2 axis, with an extra all-series row that can also choose Auto. The drop-down indices
 * for each row live in dualYIndices. init builds them from the graph's UISeries, and
 * processComponentInput overwrites them from request parameters named by the event origin plus a
 * row number. The row-data methods render the indices, and validateNext writes them back to the
 * graph and, on success, clears them. setStateAsObjectNode and getStateAsObjectNode carry the
 * arrays across requests as strings.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.util.HashMap;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Graph Customizer property that assigns the series of a dual-Y graph
 * to the Y1 or Y2 axis.
 * 
 */
public class YAxisProperty extends BaseGraphProperty
{

    public YAxisProperty()
    {
        super();
        setThinBeanName(THIN_BEAN_BASE_NAME);
    }

    public String getTitle()
    {
        // Falls back to the localized gc_YAxis string only when no title was set on the base
        // property.
        if (super.getTitle() == null)
            return getResourceString("gc_YAxis");
        else
            return super.getTitle();
    }

    public boolean validateNext(QueryParameterProvider provider)
    {
        if (!isVisible())
            return true;
        ThinGraph graph = getGraph();
        // Graph type 0x66 is skipped entirely, here and in processComponentInput, so its series
        // assignment is never touched.
        if (graph.getGraphType() == 0x66)
            return true;
        UISeries series = graph.getUISeries();
        int yAxis = 0;
        boolean isY2 = false;
        try
        {
            // Slot 0 is the all-series drop-down choice. For example, selection 1 (Y1) maps
            // through allSeriesYList to default code 0, while a blank selection of -1 falls
            // outside the table and gives 2, the same code Auto gives.
            yAxis = toAllSeriesAssignY2(dualYIndices[0].intValue());
            if (series.getDefaultAssignedToY2() != yAxis)
                series.setDefaultAssignedToY2(yAxis);
            // Array slot i holds series i - 1; a series is written only when its stored value
            // differs from the graph's current one.
            for (int i = 1; i < dualYIndices.length; i++)
            {
                isY2 = toAssignY2(dualYIndices[i]);
                if (series.isAssignedToY2(i - 1) != isY2)
                    series.setAssignedToY2(isY2, i - 1);
            }

        }
        catch (SeriesOutOfRangeException e)
        {
            e.printStackTrace();
            // Returning false skips resetComponent, so the user's selections stay in dualYIndices
            // for the redisplay.
            return false;
        }
        // Clearing the indices makes the next init rebuild them from the graph, which now holds
        // the values just written.
        resetComponent();
        return true;
    }

    protected void processComponentInput(QueryParameterProvider provider)
            throws ThinException
    {
        if (!isVisible())
            return;
        ThinGraph graph = getGraph();
        if (graph.getGraphType() == 0x66)
            return;
        graph.getUISeries();
        String baseName = getEventOrigin();
        // init must run before any slot is assigned, because it creates the array, sized from the
        // graph's series count, only when it is null.
        init(graph);
        // Suffix 0 is the all-series row; setChildData names each choice with the event origin
        // plus index + 1, so series k arrives under suffix k + 1.
        String key = (new StringBuffer()).append(baseName).append(0).toString();
        String value = provider.getQueryParameter(key);
        int index = -1;
        if (value != null && value.length() > 0)
            index = Integer.valueOf(value).intValue();
        else
            value = "";
        // A non-empty all-series value below 3 (Auto, Y1 or Y2) overrides every series. Value 2
        // (Y2), for example, sets each series slot to 1, the Y2 entry of dualYList, while value 0
        // (Auto) restores the default layout. Anything else marks the all-series row blank and
        // takes each series from its own parameter, keeping the old slot when that parameter is
        // absent.
        if (value.length() != 0 && index < aDualYList.length)
            if (index == 0)
            {
                dualYIndices[0] = new Integer(0);
                setDefaultAssignment();
            }
            else
            {
                dualYIndices[0] = Integer.valueOf(value);
                Integer allIndex = new Integer(dualYIndices[0].intValue() - 1);
                for (int i = 1; i < dualYIndices.length; i++)
                    dualYIndices[i] = allIndex;

            }
        else
        {
            dualYIndices[0] = new Integer(-1);
            for (int i = 1; i < dualYIndices.length; i++)
            {
                key = (new StringBuffer()).append(baseName).append(i).toString();
                value = provider.getQueryParameter(key);
                if (value != null && value.length() > 0)
                    dualYIndices[i] = Integer.valueOf(value);
            }

        }
    }

    public boolean isPropertySupported(ThinGraph graph)
    {
        // Only dual-Y graphs get this property.
        return graph.isDualY();
    }

    protected BaseWebBean createColumnBean(RenderingContext renderingContext)
    {
        // The switcher renders the editable choice by default and swaps in the disabled text child
        // for rows whose goAxisChildName is Axis, as setParetoRowData sets; both children read the
        // same id, name and description keys.
        SwitcherBean switcher = new SwitcherBean();
        m_choice = new ChoiceBean();
        m_choice.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("goAxisID"));
        m_choice.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue("goAxisID"));
        m_choice.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("goAxisDesc"));
        m_choice.setSelectedValueBinding(new DataBoundValue("goAxis"));
        m_choice.setAttributeValue(UIConstants.ON_CHANGE_ATTR, new DataBoundValue("goAxisjs"));
        DataBoundValue childValue = new DataBoundValue("goAxisChild");
        m_choice.setIndexedNodeList(new DataObjectListNodeList(childValue));
        OptionBean option = new OptionBean();
        option.setTextBinding("axisName");
        option.setValueBinding("axisValue");
        m_choice.addIndexedChild(option);
        switcher.setDefault(m_choice);
        StyledTextBean axisText = new StyledTextBean("OraFieldTextDisabled");
        axisText.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("goAxisID"));
        axisText.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue("goAxisID"));
        axisText.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("goAxisDesc"));
        axisText.setTextBinding("goAxis");
        switcher.setNamedChild("Axis", axisText);
        switcher.setChildNameBinding(new DataBoundValue("goAxisChildName"));
        return switcher;
    }

    public void setParetoRowData(RenderingContext renderingContext, HashMap rowData, ThinGraph graph, int index)
    {
        // Pareto rows show a fixed Y1 or Y2 label taken from the two-entry list at index, with no
        // drop-down.
        String axisList[] = getDualYList(false);
        rowData.put("goAxis", getResourceString(axisList[index]));
        rowData.put("goAxisChildName", "Axis");
    }

    public void setSeriesRowData(RenderingContext renderingContext, HashMap rowData, String parentFormName,
            UISeries series, int index, int rowCount, String partialTargets[])
    {
        // Index -1 marks the all-series row, which reads slot 0 of dualYIndices; per-series rows
        // get a script only when rowCount equals getRowCount().
        boolean supportAllSeries = rowCount == getRowCount();
        boolean isAllSeriesRow = index == -1;
        String baseName = getEventOrigin();
        String js = null;
        if (isAllSeriesRow)
        {
            // Example: with rowCount 4, form f and origin dy the handler is return
            // biSetSeriesAssignY2(4, this.selectedIndex, 'document.f.dy'); which passes the new
            // index and the field-name prefix to the client script.
            String allSeriesJs = "return biSetSeriesAssignY2(";
            allSeriesJs = (new StringBuffer()).append(allSeriesJs).append(rowCount).append(", this.selectedIndex, ").toString();
            allSeriesJs = (new StringBuffer()).append(allSeriesJs).append("'document.").append(parentFormName).append(".").append(baseName)
                    .append("');").toString();
            js = allSeriesJs;
        }
        else if (supportAllSeries)
        {
            // Changing one series calls biSetAllSeriesBlank on the all-series field, whose name is
            // the origin plus 0.
            String blankJs = (new StringBuffer()).append("return biSetAllSeriesBlank(document.").append(parentFormName).append(".")
                    .append(baseName).append(0).append(");").toString();
            js = blankJs;
        }
        if (js != null)
            rowData.put("goAxisjs", js);
        setChildData(renderingContext, rowData, dualYIndices[index + 1], index, isAllSeriesRow);
    }

    private void setChildData(RenderingContext renderingContext, HashMap rowData, Integer value, int index, boolean isAllSeries)
    {
        String baseName = getEventOrigin();
        String axisList[] = getDualYList(isAllSeries);
        int size = axisList.length;
        int selectedIndex = value.intValue();
        URLEncoder encoder = CaboUtils.getURLEncoder(renderingContext);
        // Values from 0 to size are kept; any other value, including -1, selects index size, which
        // becomes the extra blank option below. Example: the three-entry all-series list with -1
        // gives goAxis 3 and four options, the last shown as a space.
        if (selectedIndex >= 0 && selectedIndex <= size)
            rowData.put("goAxis", value);
        else
            rowData.put("goAxis", new Integer(size));
        int rowIndex = index + 1;
        // The id and name are the origin plus index + 1, URL-encoded; processComponentInput reads
        // the same names back.
        rowData.put("goAxisID", encoder.encodeParameter((new StringBuffer()).append(baseName).append(rowIndex).toString()));
        rowData.put("goAxisDesc", getTitle());
        // an unset selection gets an extra blank option
        if (selectedIndex == -1)
            size++;
        DataObject optionData[] = new DataObject[size];
        for (int i = 0; i < size; i++)
        {
            DictionaryData data = new DictionaryData();
            if (i == axisList.length)
                data.put("axisName", " ");
            else
                data.put("axisName", getResourceString(axisList[i]));
            // Option values are list positions, so submitted values are the indices that
            // processComponentInput parses.
            data.put("axisValue", String.valueOf(i));
            optionData[i] = data;
        }

        rowData.put("goAxisChild", new ArrayDataSet(optionData));
    }

    public void init(ThinGraph graph)
    {
        if (dualYIndices == null)
            _initDualYIndices(graph);
    }

    private void _initDualYIndices(ThinGraph graph)
    {
        try
        {
            UISeries series = graph.getUISeries();
            // One extra slot at index 0 holds the all-series choice.
            int count = graph.getSeriesObjectCount() + 1;
            dualYIndices = new Integer[count];
            dualYIndices[0] = toAllSeriesDropDownIndex(series.getDefaultAssignedToY2());
            boolean same = true;
            for (int i = 1; i < count; i++)
            {
                dualYIndices[i] = toDropDownIndex(series.isAssignedToY2(i - 1));
                // same stays true only while each series equals the one before it.
                if (!same || i <= 1 || dualYIndices[i].equals(dualYIndices[i - 1]))
                    continue;
                same = false;
            }

            // When all series agree, the all-series row shows that axis: series value 0 (Y1)
            // becomes 1 and 1 (Y2) becomes 2 in the three-entry list. A mix that still matches the
            // default layout keeps the converted default code, and any other mix blanks the
            // all-series row with -1. With no series, the converted default is kept.
            if (same && count > 1)
                dualYIndices[0] = new Integer(dualYIndices[1].intValue() + 1);
            else if (!isDefaultAssignment())
                dualYIndices[0] = new Integer(-1);
        }
        catch (SeriesOutOfRangeException e)
        {
            e.printStackTrace();
        }
    }

    private boolean isDefaultAssignment()
    {
        // The default layout puts the series in slot 2 on the axis given by assignedToY2For1 and
        // every other series on assignedToY2All; the loop stops at the first mismatch.
        boolean isDefault = true;
        for (int i = 1; isDefault && i < dualYIndices.length; i++)
        {
            boolean assignY2 = toAssignY2(dualYIndices[i].intValue());
            if ((i == 2 && assignY2 == assignedToY2For1) || (i != 2 && assignY2 == assignedToY2All))
                continue;
            isDefault = false;
        }

        return isDefault;
    }

    private void setDefaultAssignment()
    {
        // Writes, as drop-down indices, the same layout that isDefaultAssignment checks for.
        for (int i = 1; i < dualYIndices.length; i++)
            if (i == 2)
                dualYIndices[i] = toDropDownIndex(assignedToY2For1);
            else
                dualYIndices[i] = toDropDownIndex(assignedToY2All);

    }

    private Integer toAllSeriesDropDownIndex(int assignY2)
    {
        int index = -1;
        // Maps the graph's default-assignment code to an all-series drop-down index: 0 to 1 (Y1),
        // 1 to 2 (Y2), 2 to 0 (Auto); any other code gives -1, the blank option.
        switch (assignY2)
        {
        case 0:
            index = 1;
            break;

        case 1:
            index = 2;
            break;

        case 2:
            index = 0;
            break;
        }
        return new Integer(index);
    }

    private Integer toDropDownIndex(boolean assignY2)
    {
        return new Integer(!assignY2 ? 0 : 1);
    }

    private int toAllSeriesAssignY2(Integer listIndex)
    {
        int index = listIndex.intValue();
        // Inverse of toAllSeriesDropDownIndex through allSeriesYList; out-of-range indices such as
        // -1 give 2.
        if (index >= 0 && index < allSeriesYList.length)
            return allSeriesYList[index];
        else
            return 2;
    }

    private boolean toAssignY2(Integer listIndex)
    {
        // Per-series index 1 is Y2; every other value, blank included, counts as Y1.
        return listIndex.intValue() == 1;
    }

    public String[] getDualYList(boolean allSeries)
    {
        // false gives the two-entry per-series list, and true gives the three-entry all-series
        // list with Auto first.
        return !allSeries ? dualYList : aDualYList;
    }

    public int getDualYCount()
    {
        return dualYList.length;
    }

    public int getStartIndex()
    {
        return 0;
    }

    protected void resetComponent()
    {
        // Nulling both arrays makes the next init rebuild dualYIndices from the graph.
        dualYIndices = null;
        paretoIndices = null;
    }

    public void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException
    {
        super.setStateAsObjectNode(node, isCheckpoint);
        PropertyNode propertyNode = null;
        // Resetting first means a node without sya or pya leaves the arrays null rather than
        // stale.
        resetComponent();
        propertyNode = node != null ? node.getProperty("sya") : null;
        if (propertyNode != null)
            dualYIndices = stringToIntegerList(propertyNode.getValueAsString());
        propertyNode = node != null ? node.getProperty("pya") : null;
        if (propertyNode != null)
            paretoIndices = stringToIntegerList(propertyNode.getValueAsString());
    }

    public ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException
    {
        ObjectNode node = super.getStateAsObjectNode(nodeName, isCheckpoint);
        boolean hasState = false;
        // A node is created only when the base class returned none, and it is returned only if
        // some state was added; otherwise the result is null.
        if (node == null)
        {
            node = new ObjectNode(nodeName);
            hasState = false;
        }
        else
        {
            hasState = true;
        }
        if (dualYIndices != null)
        {
            node.addProperty("sya", integerListToString(dualYIndices));
            hasState = true;
        }
        if (paretoIndices != null)
        {
            node.addProperty("pya", integerListToString(paretoIndices));
            hasState = true;
        }
        return !hasState ? null : node;
    }

    /**
     * Resource keys; drop-down values are positions in these arrays, not the keys.
     */
    public static final String aDualYList[] = {
            "gc_Auto", "gc_Y1", "gc_Y2"
    };

    public static final String dualYList[] = {
            "gc_Y1", "gc_Y2"
    };

    private static final String THIN_BEAN_BASE_NAME = "dy";

    /**
     * These keys equal the literal strings used in createColumnBean and the row-data methods, so
     * renaming one means changing both.
     */
    private static final String SELECT_KEY = "goAxis";

    private static final String ID_KEY = "goAxisID";

    private static final String JS_KEY = "goAxisjs";

    private static final String CHILD_KEY = "goAxisChild";

    private static final String DESC_KEY = "goAxisDesc";

    private static final String CHILD_NAME_KEY = "goAxisChildName";

    private static final String AXIS_CHILD_NAME = "Axis";

    private static final String OPTION_NAME = "axisName";

    private static final String OPTION_VALUE = "axisValue";

    private static final String OPTION_SELECTED = "typeSel";

    /**
     * Default axis choices, read once when the class loads.
     */
    private static final boolean assignedToY2All = GraphDefaultValues.isAssignedToY2All();

    private static final boolean assignedToY2For1 = GraphDefaultValues.isAssignedToY2For1();

    // index 0 holds the all-series selection, index i the selection of series i - 1
    private Integer dualYIndices[];

    /**
     * Persisted under pya alongside dualYIndices, and cleared with it by resetComponent.
     */
    private Integer paretoIndices[];

    /**
     * Indexed by all-series drop-down position: Auto gives code 2, Y1 gives 0, Y2 gives 1.
     */
    private static final int allSeriesYList[] = {
            2, 0, 1
    };

    /**
     * Replaced by createColumnBean each time it builds the column.
     */
    protected ChoiceBean m_choice = null;

    private static final String S_SERIES_AXIS_NAME = "sya";

    private static final String S_PARETO_AXIS_NAME = "pya";

}
