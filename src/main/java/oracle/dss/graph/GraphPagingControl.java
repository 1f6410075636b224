package oracle.dss.graph;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * The strip above the chart that picks the page of the data to show: a list of the members of a
 * page edge (edge 2) of one layer. Picking a member makes the data director show that page.
 */
public class GraphPagingControl extends JPanel implements ActionListener
{
    protected Graph m_graph;
    protected GraphModel m_model;
    private JComboBox m_pages = new JComboBox();

    public GraphPagingControl(Graph graph, GraphModel model)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        m_graph = graph;
        m_model = model;
        add(m_pages);
        m_pages.addActionListener(this);
    }

    /** Lists the page members of the current data; the control shows only when there are some. */
    void refresh()
    {
        m_pages.removeActionListener(this);
        m_pages.removeAllItems();
        DataAccess da = m_model.getDataAccess();
        try
        {
            boolean onePageLayer = da != null && da.getEdgeCount() > 2 && da.getLayerCount(2) == 1;
            for (int slice = 0; onePageLayer && slice < da.getEdgeExtent(2); slice++)
                m_pages.addItem(String.valueOf(da.getMemberMetadata(2, 0, slice, m_graph.getMemberMetadataLabelType(2))));
            if (m_pages.getItemCount() > 0)
                m_pages.setSelectedIndex(da.getEdgeCurrentSlice(2));
        }
        catch (DataException e)
        {
            m_graph.getErrorHandler().error(e, getClass().getName(), "refresh");
        }
        m_pages.setVisible(m_pages.getItemCount() > 0);
        m_pages.addActionListener(this);
    }

    /** Shows the page picked. */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            m_model.getDataDirector().changeEdgeCurrentHPos(2, new int[] {m_pages.getSelectedIndex()}, 0);
        }
        catch (DataException ex)
        {
            m_graph.getErrorHandler().error(ex, getClass().getName(), "actionPerformed");
        }
    }
}
