package oracle.dss.thin.beans.graphCustomizer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.Subtype;
import oracle.dss.graph.Type;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.hgrid.BaseHGrid;
import oracle.dss.thin.beans.hgrid.BaseHGridEntry;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Thin bean GraphTypePage implementation.
 * GraphTypePage displays the available graph types and subtypes
 * as a hierarchical grid from which one can be selected.
 */
public class GraphTypePage extends BaseGraphPage
{
    /**
     * Saved selection as "type*subtype" (for example type 3, subtype 5 gives "3*5"), or "" when
     * nothing is selected. Base and checkpoint snapshots are kept apart so getStateAsObjectNode
     * can diff against either.
     */
    protected String m_baseGraphType, m_checkpointGraphType;
    /**
     * Saved expansion flags, one per top-level group in child order, joined by S_SEPARATOR; ""
     * when the tree has not been built.
     */
    protected String m_baseExpanded, m_checkpointExpanded;

    /**
     * Property names written into the state ObjectNode; setStateAsObjectNode reads back the same
     * names.
     */
    protected static final String S_SELECTED_GRAPH_TYPE = "st";
    protected static final String S_EXPAND_FLAGS = "exf";
    /**
     * Joins both the type/subtype pair and the expansion flags, so it must not occur inside either
     * part.
     */
    private static final String S_SEPARATOR = "*";
    /**
     * Returned by getSelectedIndex when the grid has no selection.
     */
    private static final int NO_SELECTED_INDEX = -1;

    private BaseHGrid _hgrid = null;
    private GraphTypeEntry _root = null;

    private static final String BI_IMAGE_DIR = "bi/";

    public static final String DISABLED_KEY = "gtDisabledKey";
    public static final String TOOLTIP_KEY = "gtTooltipKey";

///////////////////////////////////////////////////////////////////////////////
//
//   Construction & Destruction
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Creates a <code>GraphTypePage</code> view.
     * <br><b>Note:</b>
     * Most developers will not create <code>GraphTypePage</code> views since
     * <code>GraphTypePage</code> contains a contextual view and is meant to be paired with a
     * <code>GraphCustomizerContext</code>.
     */
    public GraphTypePage()
    {
        setThinBeanName("gt");

        _hgrid = new BaseHGrid("hg");
        addChild((BaseThinBeanUI)_hgrid);
    }

///////////////////////////////////////////////////////////////////////////////
//
//   Descriptor methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * getTrainTitle override returns the default page train title.
     * @return  The train page name.
     * Override this method to provide custom train title strings.
     */
    public String getTrainTitle()
    {
        if (super.getTrainTitle() == null) {
            return getResourceString("graphTypeTitle");
        } else {
            return super.getTrainTitle();
        }
    }

    /**
     * getTitle override returns the default page title.
     * @return The page title.
     * Override this method to provide custom title strings.
     */
    public String getTitle()
    {
        if (super.getTitle() == null) {
            return getResourceString("graphTypeTitle");
        } else {
            return super.getTitle();
        }
    }

    /**
     * getDescription override returns the default page description.
     * @return  The page description string.
     * Override this method to provide custom description strings.
     */
    public String getDescription()
    {
        if (super.getDescription() == null) {
            return getResourceString("graphTypeDescription");
        } else {
            return super.getDescription();
        }
    }

///////////////////////////////////////////////////////////////////////////////
//
//   User interaction methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Responds to the user clicking on the dialog button.
     * @param provider  A QueryParameterProvider object that is providing
     *                  parameters from the form.
     * @return   0 if valid, 1 if invalid.
     */
    public int handleComponentEvent( QueryParameterProvider provider ) throws ThinException
    {
        // Apply and cancel are handled here; every other event goes to the base page.
        String dialogEvent = provider.getQueryParameter("event");
        if (dialogEvent.equals("bi_applyDlg")) {
            return handleApplyPanelEvent(provider);
        } else if (dialogEvent.equals("bi_cancel")) {
            return handleCancelEvent(provider);
        } else {
            return super.handleComponentEvent(provider);
        }
    }

    /**
     * Handles apply the changes and will fire a Dialog Event.
     * @param provider  A QueryParameterProvider object that is providing
     *                  parameters from the form.
     * @return   0 if valid, 1 if invalid.
     */
    protected int handleApplyPanelEvent( QueryParameterProvider provider )
    {
        // Apply happens only after the selection is pushed into the context; with no selection
        // nothing is applied and 1 is returned.
        if (validateNext(provider)) {
            getGraphCustomizerContext().apply();
            // Event id 0 marks apply; handleCancelEvent uses 1 for cancel.
            fireDialogEvent( new DialogEvent(this, 0, provider));
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Handles cancel the changes and will fire a Dialog Event.
     * @param provider  A QueryParameterProvider object that is providing
     *                  parameters from the form.
     * @return   always 0.
     */
    protected int handleCancelEvent( QueryParameterProvider provider )
    {
        fireDialogEvent( new DialogEvent(this, 1, provider ));
        return 0;
    }

///////////////////////////////////////////////////////////////////////////////
//
//   UIBean methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * validateNext is called when the next button is pressed.
     * @param provider  A QueryParameterProvider object that is providing
     *                  parameters from the form.
     * @return   false: no graph type is selected,
     *           true: the selected graph type was set on the context.
     */
    public boolean validateNext( QueryParameterProvider provider )
    {
        // A group row holds its first subtype's type and id, so selecting a group selects that
        // subtype.
        GraphTypeEntry entry = (GraphTypeEntry)_hgrid.getSelected();
        if (entry != null) {
            getGraphCustomizerContext().setGraphTypeAndSubtype(entry.getType(), entry.getSubtype());
            return true;
        }
        return false;
    }

    /**
     * validatePrevious is called when the previous button is pressed.
     * @param provider  A QueryParameterProvider object that is providing
     *                  parameters from the form.
     * @return   always true: show previous page.
     */
    public boolean validatePrevious( QueryParameterProvider provider )
    {
        // Pushes any selection into the context before going back; the result is ignored so moving
        // back is never blocked.
        validateNext(provider);
        return true;
    }

    /**
     * Produces the Beans UIT layout for this UIBean.
     * @param context The RenderingContext for this represent call.
     * <br><b>Note:</b> Most developers will not create this view.
     */
    public UINode getContentUINode( RenderingContext context)
    {
        return new GraphTypePageBean(this);
    }

    /**
     * Returns the UI view of the hierarchical grid component.
     * @return the hierarchical grid view.
     */
    public BaseThinBeanUI getHGrid() {
        return _hgrid;
    }

///////////////////////////////////////////////////////////////////////////////
//
//   Component Customizer methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Optional, called from getComponentTitle.
     * @param context Context for this render cycle
     * @return the page title
     */
    protected String getComponentPageTitle( RenderingContext context)
    {
        return getTitle();
    }

    /**
     * Returns text describing the page.
     * @return The page description.
     */
    protected String getPageStatusText()
    {
        return getDescription();
    }

    /**
     * Resets the page's component state.
     */
    protected void resetComponent()
    {
        // check to see if we have a GraphCustomizerContext yet
        GraphCustomizerContext cntx = getGraphCustomizerContext();
        if (cntx != null) {
            GraphTypeConverter converter = getGraph().getGraphTypeConverter();
            GraphTypeAndSubtype gtas = converter.getTypeAndSubtype(getGraph());

            // Clearing the root forces getAllGraphTypes to rebuild the tree, picking up current
            // resource strings.
            _root = null;
            getAllGraphTypes();
            // Re-selects the graph's current type; a type the tree does not list leaves the
            // selection as it was.
            GraphTypeEntry entry = _root == null ? null : _root.findTypeAndSubtype(gtas.type, gtas.subtype);
            if (entry != null) {
                _hgrid.setSelected(entry);
            }
        }
    }

    /**
     * Returns the index to the selected state.
     * @param context GraphCustomizer's Context
     * @return the index to the selected entry.
     */
    public int getSelectedIndex(RenderingContext context)
    {
        BaseHGridEntry entry = _hgrid.getSelected();
        if (entry == null) {
            return NO_SELECTED_INDEX;
        }
        return entry.findIndex();
    }

    /**
     * Sets the locale property to newLocale
     * @param newLocale    The new locale
     */
    public void setLocale(Locale newLocale)
    {
        // Read before super.setLocale, which replaces m_locale.
        Locale oLoc = m_locale;
        super.setLocale(newLocale);

        if (!Utility.compareObj(newLocale, oLoc)) {
            // If locale changed create a new page level tree
            GraphTypeEntry oRootEntry = _root;
            resetComponent();

            // now reset the expanded flags
            if ((oRootEntry != null) && (_root != null)) {
                List oChildList = oRootEntry.getChildren();
                List childList = _root.getChildren();
                // Groups are matched by position, so this relies on the rebuilt tree having the
                // same groups in the same order; both come from the converter's type list.
                for (int i=0; i<childList.size(); i++) {
                    ((GraphTypeEntry)childList.get(i)).setExpanded(((GraphTypeEntry)oChildList.get(i)).isExpanded());
                }
            }
        }
    }

/////////////////////////////////////////////////////////////////////////////
//
//  DataObject methods
//
/////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the all the graph types in the form of a tree.
     *
     * @return the tree model for all the graph types
     */
    public DataObject getAllGraphTypes()
    {
        // Built lazily; callers force a rebuild by setting _root to null first.
        if ( _root == null) {
            // make sure we set up the root tree node
            _root = new GraphTypeEntry(this, null, getResourceString("graphTypeRootName"), "", -1, -1, null );
            _hgrid.setRoot(_root);
            _root.setExpanded(true);

            GraphTypeConverter converter = getGraph().getGraphTypeConverter();
            Vector types = converter.getTypes();
            for (int i=0; i<types.size(); i++) {
                Type type = (Type)types.elementAt(i);
                // Types with no subtypes get no row at all.
                if (type.subtypes.size() > 0) {
                    // make sure every grouping has at least one subtype
                    Subtype subtype = (Subtype)type.subtypes.elementAt(0);
                    // The group row takes the type name but the first subtype's id, description
                    // and image, so subtype 0 is shown by the group itself and children start at
                    // index 1.
                    GraphTypeEntry father = new GraphTypeEntry(this, _root, type.name, subtype.description, type.id, subtype.id, subtype.non_3D_fileName );
                    for (int j=1; j<type.subtypes.size(); j++) {
                        subtype = (Subtype)type.subtypes.elementAt(j);
                        // Not kept in a local; it is reached through father's children, as the
                        // groups are through _root's.
                        new GraphTypeEntry(this, father, subtype.name, subtype.description, type.id, subtype.id, subtype.non_3D_fileName );
                    }
                }
            }
        }
        return _root;
    }

    /**
     * Returns the hgrid dataProvider proxy
     *
     * @return the hgrid dataProvider proxy
     */
    public HGridDataProxy getHGridDataProxy(String formName) {
        return _hgrid.getHGridDataProxy(formName);
    }

///////////////////////////////////////////////////////////////////////////////
//
//   OK/Cancel Page methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Returns an array of button identifier Strings in the order that they are to appear.
     * @return An array of button identifier Strings.
     */
    public String[] getPageButtonEvents() {
        // Order here is the order the buttons appear.
        return new String[] { "bi_cancel", "bi_applyDlg" };
    }

    /**
     * Returns a string for the given button identifier string.
     * @param id The button identifier String.
     * @return The string for the button label.
     */
    public String getPageButtonEventLabel(String id) {
        if (id != null && id.equals("bi_cancel") ) {
            return getResourceString("cancel");
        } else if (id != null && id.equals("bi_applyDlg") ) {
            return getResourceString("apply");
        } else {
            // Unknown or null ids have no label.
            return null;
        }
    }

///////////////////////////////////////////////////////////////////////////////
//
//   State methods
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * Establishes the "base state" for this customizer.  The base state is a state
     * which is "frozen" for the life of this customizer. The term "state" in this context refers to
     * user or application interaction with the customizer.
     * @exception ThinException if the state could not be established.
     */
    public void establishBaseState() throws ThinException
    {
        super.establishBaseState();
        // Snapshots are taken from the live grid, so the tree and selection must already be set
        // up.
        m_baseGraphType = _getGraphTypeState();
        m_baseExpanded = _getExpandedFlags();
    }

    /**
     * Establishes the "checkpoint state".  The checkpoint state is a state
     * which is used as the point of reference for a future call to getState().
     * The term "state" in this context refers to user or application
     * interaction with the customizer.
     * @exception ThinException if the state could not be established.
     */
    public void establishCheckpointState() throws ThinException
    {
        super.establishCheckpointState();
        m_checkpointGraphType = _getGraphTypeState();
        m_checkpointExpanded = _getExpandedFlags();
    }

    private String _getGraphTypeState()
    {
        GraphTypeEntry entry; 
        String gtState;
        String returnString = "";

        if (_hgrid != null) {
            entry = (GraphTypeEntry)_hgrid.getSelected();
            if (entry != null) {
                gtState = new StringBuffer(String.valueOf(entry.getType())).append(S_SEPARATOR).append(entry.getSubtype()).toString();
                returnString = gtState;
            }
        }
        return returnString;
    }

    private String _getExpandedFlags()
    {
        // No tree yet means no flags; getStateAsObjectNode compares this "" like any other value.
        if (_root == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        GraphTypeEntry entry;

        if (_root != null) {
            List childList = _root.getChildren();
            int childSize = childList.size();
            for (int i=0; i<childSize; i++) {
                if (i > 0) {
                    buf.append(S_SEPARATOR);
                }
                entry = (GraphTypeEntry)childList.get(i);
                // setStateAsObjectNode reads these back by the same index and treats only a "1"
                // token as expanded.
                buf.append(Utility.getBooleanAsChar(entry.isExpanded()));
            }
        }
        return buf.toString();
    }

    /**
     * Sets the state (as an object node) for this customizer.  Only changes
     * from the base state should be set on this customizer.
     * @param objectNode the object node.
     * @param isCheckpoint true if the state is checkpoint state.
     * @exception ThinException if the state could not be set.
     */
    public void setStateAsObjectNode( ObjectNode objectNode, boolean isCheckpoint) throws ThinException
    {
        super.setStateAsObjectNode(objectNode, isCheckpoint);
        // A null objectNode is allowed and behaves as if no properties were saved.
        PropertyNode propertyNode = (objectNode == null ? null : objectNode.getProperty(S_SELECTED_GRAPH_TYPE));
        String graphTypeString;
        int index;

        if (propertyNode != null) {
            graphTypeString = propertyNode.getValueAsString();
        }
        else {
            // With no saved selection, falls back to the matching snapshot.
            graphTypeString = isCheckpoint ? m_checkpointGraphType : m_baseGraphType;
        }

        // The tree is rebuilt before applying the saved selection, so the selection lands on the
        // new entries.
        resetComponent();  // force the current state to be in sync with the new state
        // A string without the separator, such as "" for no selection, leaves the selection that
        // resetComponent set.
        index = graphTypeString.indexOf(S_SEPARATOR);
        if ( _root != null  &&  index != -1 ) {
            int type = Integer.parseInt(graphTypeString.substring(0, index));
            int subtype = Integer.parseInt(graphTypeString.substring(index+1));
            // A pair missing from the tree leaves the selection as it was.
            GraphTypeEntry entry = _root.findTypeAndSubtype(type, subtype);
            if (entry != null) {
                _hgrid.setSelected(entry);
            }
        }

        // Expansion State
        propertyNode = (objectNode == null ? null : objectNode.getProperty(S_EXPAND_FLAGS));
        // Unlike the selection, expansion has no snapshot fallback; without the property the
        // rebuilt tree's expansion stays as it is.
        if ( propertyNode != null ) {
            String expandedFlags = propertyNode.getValueAsString();
            List flags = new ArrayList();
            String expandedString;

            // StringTokenizer drops empty tokens, so "1**0" yields two flags, not three.
            StringTokenizer tokenizer = new StringTokenizer( expandedFlags, S_SEPARATOR );
            while (tokenizer.hasMoreTokens()) {
                expandedString = tokenizer.nextToken();
                flags.add(expandedString);
            }
            if (_root != null) {
                List childList = _root.getChildren();
                int childSize = childList.size();
                boolean expanded;
                GraphTypeEntry entry;

                for (int i=0; i<childSize; i++) {
                    // Flags are taken by position and there must be at least one per group; any
                    // token other than "1" collapses the group.
                    expanded = flags.get(i).equals("1");
                    entry = (GraphTypeEntry)childList.get(i);
                    entry.setExpanded(expanded);
                }
            }
        }
    }

    /**
     * Returns the state (as an object node) for this customizer.  Only changes
     * from the base state should be returned on this customizer. If the customizer
     * is not in edit mode, the base state is returned.
     * @param name the name of the object node returned.
     * @param isCheckpoint true if the state is the checkpoint state; otherwise false to
     *   get the delta state.
     * @exception ThinException if the state could not be obtained.
     */
    public ObjectNode getStateAsObjectNode( String name, boolean isCheckpoint) throws ThinException
    {
        ObjectNode objectNode = super.getStateAsObjectNode(name, isCheckpoint);
        boolean isRetStateListChanged = false;

        if (objectNode != null) {
            // A non-null node from the base page is always returned, even if this page has no
            // changes.
            isRetStateListChanged = true;
        } else {
            // Don't know client name, so must pass it in
            objectNode = new ObjectNode(name);
        }

        // Diff against the checkpoint or the base snapshot, matching isCheckpoint.
        String oStateVal = isCheckpoint ? m_checkpointGraphType : m_baseGraphType;
        String stateVal = _getGraphTypeState();
        if ( !Utility.compareObj( oStateVal, stateVal) ) {
            isRetStateListChanged = true;
            objectNode.addProperty(S_SELECTED_GRAPH_TYPE, stateVal);
        }
        oStateVal = isCheckpoint ? m_checkpointExpanded : m_baseExpanded;
        stateVal = _getExpandedFlags();
        if ( !Utility.compareObj( oStateVal, stateVal) ) {
            isRetStateListChanged = true;
            objectNode.addProperty(S_EXPAND_FLAGS, stateVal); 
        }
        // Null means neither the base page nor this page has any change to report.
        return (isRetStateListChanged ? objectNode : null);
    }

/////////////////////////////////////////////////////////////////////////////
//
//  GraphTypeEntry class
//
/////////////////////////////////////////////////////////////////////////////

    /**
    * Class storing the information about the graph type tree
    */
    static class GraphTypeEntry extends BaseHGridEntry
    {
        /**
         * Back-reference used only to look up the tooltip resource string.
         */
        final GraphTypePage graphTypePage;
        private String _name;
        private String _description;
        private int _type;
        private int _subtype;
        private String _imageName;

        public GraphTypeEntry(GraphTypePage gtp, GraphTypeEntry parent, String name, String desc, int type, int subtype, String imageName ) {
            super(parent);
            graphTypePage = gtp;

            setName(name);
            setDescription(desc);
            setType(type);
            setSubtype(subtype);
            setImageName(imageName);
        }

        public void setName (String name) {
            _name = name;
        }

        public String getName () {
            return _name;
        }

        public void setDescription (String description) {
            _description = description;
        }

        public String getDescription () {
            return _description;
        }

        public int getType () {
            return _type;
        }

        public  void setType (int gType) {
            _type = gType;
        }

        public int getSubtype () {
            return _subtype;
        }

        public void setSubtype (int gSubtype) {
            _subtype = gSubtype;
        }

        public void setImageName (String imageName) {
            _imageName = imageName;
        }

        public String getImageName(RenderingContext context) {
            if (_imageName != null) {
                String imageURI = FileUtils.getImageBaseURI( context );
                // Image path is base URI + "bi/" + file name, for example "img/" and "bar.gif"
                // give "img/bi/bar.gif"; null when the entry has no image, as for the root.
                return new StringBuffer(String.valueOf(imageURI)).append(BI_IMAGE_DIR).append(_imageName).toString();
            }
            return null;
        }

        /**
        * Returns the HGrid entry in this tree that contains the specified type
        *
        * @param gType the required type.
        * @param gSubtype the required subtype.
        * @return the HGrid entry that contains the grapg type and subtype.
        */
        public GraphTypeEntry findTypeAndSubtype (int gType, int gSubtype)
        {
            // Depth-first with the node itself checked first, so a group row is returned before
            // any child with the same pair; null when nothing matches.
            if ((gType == getType()) && (gSubtype == getSubtype())) {
                return this;
            }
            if ( getChildren() != null ) {
                GraphTypeEntry res;
                for (int i = 0; i < getChildren().size(); i++) {
                    res = ((GraphTypeEntry)getChildren().get(i)).findTypeAndSubtype(gType, gSubtype);
                    if (res != null) {
                        return res;
                    }
                }
            }
            return null;
        }

        /*
         * selectValue is called during the rendering process to get the value for a particular key.
         * <p>
         * This method is called to set the following properties:
         * <p>
         * <ul>
         * <li>text - returns the name
         * <li>description - return the description
         * <li>icon - return the image name
         * </ul>
         * @param context RenderingContext
         * @param key Representation of a type-safe enumeration
         *
         * @return a java object that will be used as HGrid property
         */
        public Object selectValue(RenderingContext context, Object key)
        {
            if (key != null) {
                if (key.equals("text")) {
                    return getName();
                } else if (key.equals(DISABLED_KEY)) {
                    // set the temporary disabled state
                    return (getType() < 0) ? (Boolean.TRUE) : (Boolean.FALSE);
                } else if (key.equals("description")) {
                    // The root gets no description here and falls through to the base entry.
                    if (getType() >= 0) {
                        return getDescription();
                    }
                } else if (key.equals("icon")) {
                    return getImageName(context);
                } else if (key.equals(TOOLTIP_KEY)) {
                    // The entry name fills {0} of the tooltip pattern.
                    return MessageFormat.format(graphTypePage.getResourceString("graphTypeImageTooltip"), new String[]{getName()});
                }
            }
            // Keys not handled above, including "description" on the root, are left to the base
            // entry.
            return super.selectValue(context, key);
        }  // selectValue
    }  // GraphTypeEntry
}
