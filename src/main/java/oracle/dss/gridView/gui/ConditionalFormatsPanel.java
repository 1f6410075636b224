/*
 * Supplies the rules tabs and the selection discriminator for the formats panel of a grid view.
 * Header formats get a MembersPanel that lists the members of the first two edges. Cell and
 * stoplight formats get a ValuePanel that holds an operator and a value. Both getSelectionDisc and
 * MembersPanel build a PositionDiscriminator. It matches a rule context against "first/second"
 * string pairs, with "*" as a wildcard, and it saves to and restores from a "Members" node.
 */
package oracle.dss.gridView.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ColumnRangeComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataRangeComponentHandle;
import oracle.dss.dataView.EdgeComponentHandle;
import oracle.dss.dataView.RowComponentHandle;
import oracle.dss.dataView.RowRangeComponentHandle;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIGridView;
import oracle.dss.rules.RuleContext;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeComponentInfo;
import oracle.dss.util.RowComponentInfo;
import oracle.dss.util.xml.ObjectNode;

/**
 * The formats panel a program opens on a crosstab or table. The Rules tab of a cell format
 * compares the cell values with a value; the Members tab of a header format picks the members it
 * styles; a selection format applies to the cells or members selected in the view.
 */
public class ConditionalFormatsPanel extends FormatsPanel
{
    public ConditionalFormatsPanel(UIGridView gridView)
    {
        super(gridView);
    }

    protected RulesPanel getRulesPanel(UIGridView gridView, boolean isHeader)
    {
        // Passing no discriminator and no condition gives a new format a panel with nothing picked
        // and the "any value" operator.
        return getRulesPanel(gridView, null, null, isHeader);
    }

    protected RulesPanel getRulesPanel(UIGridView gridView)
    {
        // The one-argument form always gives the cell (non-header) panel.
        return getRulesPanel(gridView, false);
    }

    protected RulesPanel getRulesPanel(UIGridView gridView, Discriminator discriminator,
                                       ConditionElement valueCondition, boolean isHeader)
    {
        // Header formats pick members. Every other format compares cell values.
        if (isHeader)
            return new MembersPanel(gridView, discriminator);
        return new ValuePanel(gridView, discriminator, valueCondition);
    }

    protected RulesPanel getStoplightRulesPanel(UIGridView gridView, Discriminator discriminator)
    {
        // Stoplight formats reuse the value panel but never start from an existing condition.
        return new ValuePanel(gridView, discriminator, null);
    }

    /** The cells, or the header layer, selected in the view. */
    protected Discriminator getSelectionDisc()
    {
        // Without a view selection the handle is null, no instanceof test matches, and the method
        // returns null.
        ComponentHandle handle = m_gridView.getSelectedObject();
        // Pairs are keyed on row and column. For example, the cell at row 2, column 5 adds "2/5".
        PositionDiscriminator d = new PositionDiscriminator(FormatModel.ROW, FormatModel.COLUMN);
        if (handle instanceof DataComponentHandle)
            d.add(((DataComponentHandle) handle).getRow(), ((DataComponentHandle) handle).getColumn());
        else if (handle instanceof DataRangeComponentHandle)
        {
            DataComponentInfo[] cells = ((DataRangeComponentHandle) handle).getLocationList();
            for (int i = 0; i < cells.length; i++)
                d.add(cells[i].getRow(), cells[i].getColumn());
        }
        else if (handle instanceof RowComponentHandle)
            d.add(((RowComponentHandle) handle).getRow(), ANY);
        else if (handle instanceof ColumnComponentHandle)
            d.add(ANY, ((ColumnComponentHandle) handle).getColumn());
        else if (handle instanceof RowRangeComponentHandle)
        {
            RowComponentInfo[] rows = ((RowRangeComponentHandle) handle).getLocationList();
            for (int i = 0; i < rows.length; i++)
                d.add(rows[i].getRow(), ANY);
        }
        else if (handle instanceof ColumnRangeComponentHandle)
        {
            ColumnComponentInfo[] columns = ((ColumnRangeComponentHandle) handle).getLocationList();
            for (int i = 0; i < columns.length; i++)
                d.add(ANY, columns[i].getColumn());
        }
        else if (handle instanceof EdgeComponentHandle)
        {
            EdgeComponentInfo info = (EdgeComponentInfo) handle.getComponentInfo();
            // A header selection replaces the row/column discriminator with one keyed on edge and
            // layer. The layer's depth becomes the second value.
            d = new PositionDiscriminator(FormatModel.EDGE, FormatModel.LAYER);
            d.add(info.getEdge(), info.getDepth());
        }
        else
            return null;
        return d;
    }

    /**
     * Wildcard for either half of a pair. isApplicable checks it on each side separately.
     */
    private static final String ANY = "*";

    /**
     * Applies where the pair of context values (row and column, or edge and member) is one of
     * those added; "*" stands for any value of its half. A saved format keeps it as a "Members" node.
     */
    public static class PositionDiscriminator implements Discriminator
    {
        /**
         * The keys looked up in the RuleContext. Their two values form the pair that is tested.
         */
        private String m_first, m_second;
        /**
         * Holds "first/second" strings. Being a set, it keeps one entry when the same position is
         * added twice and does not keep the order of adding.
         */
        private Set m_pairs = new HashSet();

        PositionDiscriminator(String first, String second)
        {
            m_first = first;
            m_second = second;
        }

        /** The one getXML wrote. */
        public PositionDiscriminator(ObjectNode node)
        {
            this(node.getProperty("first").getValueAsString(), node.getProperty("second").getValueAsString());
            // Reads pair0, pair1 and so on up to the first missing index, so the numbering must
            // run unbroken from 0, as getXML writes it.
            for (int i = 0; node.getProperty("pair" + i) != null; i++)
                m_pairs.add(node.getProperty("pair" + i).getValueAsString());
        }

        public ObjectNode getXML()
        {
            ObjectNode node = new ObjectNode("Members");
            node.addProperty("first", m_first);
            node.addProperty("second", m_second);
            int i = 0;
            // Post-increment numbers the pairs from 0 in the set's iteration order.
            for (Iterator pairs = m_pairs.iterator(); pairs.hasNext();)
                node.addProperty("pair" + i++, (String) pairs.next());
            return node;
        }

        void add(Object first, Object second)
        {
            // Both values are joined through their string form, so an Integer 2 and a String "2"
            // give the same key.
            m_pairs.add(first + "/" + second);
        }

        public boolean isApplicable(RuleContext context)
        {
            Object first = context.get(m_first), second = context.get(m_second);
            return m_pairs.contains(first + "/" + second) || m_pairs.contains(ANY + "/" + second)
                || m_pairs.contains(first + "/" + ANY);
        }
    }

    private static ResourceBundle bundle(UIGridView gridView)
    {
        // The labels and the error message come from this bundle in the view's locale.
        return ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", gridView.getLocale());
    }

    /** The Rules tab of a cell format: the operator and the value the cell values are compared with. */
    static class ValuePanel extends RulesPanel
    {
        /**
         * Combo index i stands for OPERATORS[i]. Index 0, the empty operator, means any value.
         */
        private static final String[] OPERATORS = {"", ">", "<", ">=", "<=", "="};
        private UIGridView m_gridView;
        private Discriminator m_discriminator;
        private JComboBox m_operator = new JComboBox();
        private JTextField m_value = new JTextField(10);
        private ResourceBundle m_bundle;

        ValuePanel(UIGridView gridView, Discriminator discriminator, ConditionElement condition)
        {
            // Two columns: each label sits to the left of its field.
            super.setLayout(new GridLayout(0, 2, 6, 6));
            setBorder(new EmptyBorder(10, 10, 10, 10));
            m_gridView = gridView;
            m_discriminator = discriminator;
            m_bundle = bundle(gridView);
            // The first item shows a localized label instead of the empty operator, so the loop
            // adds the rest from index 1.
            m_operator.addItem(m_bundle.getString("AnyValue"));
            for (int i = 1; i < OPERATORS.length; i++)
                m_operator.addItem(OPERATORS[i]);
            if (condition != null)
            {
                // An operator that is not in the list, including null, leaves index 0 selected.
                for (int i = 0; i < OPERATORS.length; i++)
                    if (OPERATORS[i].equals(condition.getOperator()))
                        m_operator.setSelectedIndex(i);
                m_value.setText(condition.getValue1() == null ? "" : condition.getValue1().toString());
            }
            add(new JLabel(m_bundle.getString("Operator")));
            add(m_operator);
            add(new JLabel(m_bundle.getString("Value")));
            add(m_value);
        }

        public Discriminator getDiscriminator()
        {
            return m_discriminator;
        }

        public ConditionElement getValueCondition()
        {
            // Each call builds a new condition from the current state of the fields.
            ConditionElement condition = new ConditionElement();
            condition.setOperator(OPERATORS[m_operator.getSelectedIndex()]);
            // Asks the format model to check the text against the Double type. When it gives back
            // no value, the trimmed text is stored instead.
            Object[] value = m_gridView.getFormatModel().validateValue(new String[] {"Double"}, m_value.getText());
            condition.setValue1(value[0] != null ? value[0] : m_value.getText().trim());
            return condition;
        }

        /** An operator wants a value. */
        public boolean showErrorDialog()
        {
            // Index 0 needs no value. Any other operator with blank text shows the message and
            // returns false.
            if (m_operator.getSelectedIndex() == 0 || m_value.getText().trim().length() > 0)
                return true;
            JOptionPane.showMessageDialog(this, m_bundle.getString("ValueMissing"), null, JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** The Members tab of a header format: the members of the column and row edges it styles. */
    static class MembersPanel extends RulesPanel
    {
        /**
         * Parallel vectors: list index i gives the edge and label of the member shown at row i.
         */
        private Vector m_edges = new Vector(), m_labels = new Vector();
        private JList m_list;
        private Discriminator m_discriminator;

        MembersPanel(UIGridView gridView, Discriminator discriminator)
        {
            super.setLayout(new BorderLayout());
            setBorder(new EmptyBorder(10, 10, 10, 10));
            m_discriminator = discriminator;
            Vector items = new Vector();
            Set shown = new HashSet();
            // With no DataAccess the loops do not run and the list is empty.
            DataAccess da = gridView.getModel().getDataAccess();
            try
            {
                // At most two edges, 0 and 1, are scanned, each over all its layers and slices.
                for (int edge = 0; da != null && edge < Math.min(2, da.getEdgeCount()); edge++)
                    for (int layer = 0; layer < da.getLayerCount(edge); layer++)
                        for (int slice = 0; slice < da.getEdgeExtent(edge); slice++)
                        {
                            // The label type is the one the view uses for this edge.
                            Object label = da.getMemberMetadata(edge, layer, slice,
                                                                gridView.getMemberMetadataLabelType(edge));
                            // Keying on edge and label lists a label once per edge even if it
                            // repeats across layers or slices. The same label on both edges
                            // appears twice.
                            if (label != null && shown.add(edge + "/" + label))
                            {
                                m_edges.addElement(Integer.valueOf(edge));
                                m_labels.addElement(label);
                                items.addElement(label);
                            }
                        }
            }
            catch (DataException e)
            {
                // A DataException ends the scan. The members found before it stay in the list, and
                // the error is logged.
                gridView.getErrorHandler().log(e.toString(), getClass().getName(), "MembersPanel");
            }
            m_list = new JList(items);
            add(new JLabel(bundle(gridView).getString("Members")), BorderLayout.NORTH);
            add(new JScrollPane(m_list));
        }

        /** The members picked, or the discriminator the format had when none is picked. */
        public Discriminator getDiscriminator()
        {
            // The picked indices map through the parallel vectors. Picking "East" from edge 1 adds
            // "1/East", keyed on edge and member value.
            int[] picked = m_list.getSelectedIndices();
            if (picked.length == 0)
                return m_discriminator;
            PositionDiscriminator d = new PositionDiscriminator(FormatModel.EDGE, FormatModel.VALUE);
            for (int i = 0; i < picked.length; i++)
                d.add(m_edges.elementAt(picked[i]), m_labels.elementAt(picked[i]));
            return d;
        }

        public ConditionElement getValueCondition()
        {
            // Member formats carry no value condition.
            return null;
        }

        public boolean showErrorDialog()
        {
            // The members tab has no input that can fail, so it always returns true.
            return true;
        }
    }
}
