package oracle.dss.gridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * A dimension (a layer of an edge) of a grid view, with its members, for the format conditions.
 * Each member is an Object[] {id, label, datatype}.
 */
public class DimensionMetadata
{
    protected GridViewCommon m_gridView;
    protected String m_dimID;
    protected String m_dimLabel;
    protected int m_dimIndex;
    protected int m_edge;
    protected int m_layer;
    protected List m_memberList;
    protected boolean m_measure;

    public DimensionMetadata(GridViewCommon gridView, String dimID, int dimIndex, int edge, int layer)
    {
        m_gridView = gridView;
        m_dimID = dimID;
        m_dimIndex = dimIndex;
        m_edge = edge;
        m_layer = layer;
    }

    /** The members of a layer of an edge; the dimension ID is not needed to find them. */
    public static List getDimensionMemberList(GridViewCommon gridView, String dimID, int axis, int layer)
    {
        List list = new ArrayList();
        // An inner layer repeats its members under each outer member: each is listed once.
        Set ids = new HashSet();
        DataAccess da = gridView.getModel().getDataAccess();
        if (da == null)
            return list;
        String labelType = gridView.getMemberMetadataLabelType(axis);
        try
        {
            int extent = da.getEdgeExtent(axis);
            for (int s = 0; s < extent; s++)
            {
                if (da.getMemberStartSlice(axis, layer, s) != s)
                    continue;
                Object label = da.getMemberMetadata(axis, layer, s, labelType);
                Object id = da.getMemberMetadata(axis, layer, s, "value");
                Object type = da.getMemberMetadata(axis, layer, s, "dataType");
                String key = id != null ? id.toString() : String.valueOf(label);
                if (ids.add(key))
                    list.add(new Object[] {key, String.valueOf(label), type != null ? type.toString() : null});
            }
        }
        catch (DataException e)
        {
            gridView.getErrorHandler().log(e.toString(), DimensionMetadata.class.getName(), "getDimensionMemberList");
        }
        return list;
    }

    public String getDimID() { return m_dimID; }
    public int getDimIndex() { return m_dimIndex; }
    public int getEdge() { return m_edge; }
    public int getLayer() { return m_layer; }
    public boolean isMeasure() { return m_measure; }
    public void setMeasure(boolean measure) { m_measure = measure; }

    /** The label of the layer, from its "dimLongName" metadata, else its ID. */
    public String getDimLabel()
    {
        if (m_dimLabel == null)
        {
            try
            {
                DataAccess da = m_gridView.getModel().getDataAccess();
                if (da == null)
                    return m_dimID;
                Object label = da.getLayerMetadata(m_edge, m_layer, "dimLongName");
                m_dimLabel = label != null ? label.toString() : m_dimID;
            }
            catch (DataException e)
            {
                m_dimLabel = m_dimID;
            }
        }
        return m_dimLabel;
    }

    public List getMemberList()
    {
        if (m_memberList == null)
            m_memberList = getDimensionMemberList(m_gridView, m_dimID, m_edge, m_layer);
        return m_memberList;
    }

    private Object[] member(int index)
    {
        List list = getMemberList();
        return list != null && index >= 0 && index < list.size() ? (Object[]) list.get(index) : null;
    }

    /** The index of the first member whose field (0 id, 1 label) equals the value, or -1. */
    private int find(int field, String value)
    {
        List list = getMemberList();
        for (int i = 0; list != null && i < list.size(); i++)
            if (value != null && value.equals(((Object[]) list.get(i))[field]))
                return i;
        return -1;
    }

    public int getMemberCount()
    {
        List list = getMemberList();
        return list == null ? 0 : list.size();
    }

    public String getMemberID(int index)
    {
        Object[] m = member(index);
        return m == null ? null : (String) m[0];
    }

    public String getMemberID(String label)
    {
        return getMemberID(find(1, label));
    }

    public int getMemberIndex(String id)
    {
        return find(0, id);
    }

    public String getMemberLabel(int index)
    {
        Object[] m = member(index);
        return m == null ? null : (String) m[1];
    }

    public String getMemberLabel(String id)
    {
        return getMemberLabel(find(0, id));
    }

    public int getMemberLabelIndex(String label)
    {
        return find(1, label);
    }

    public List getMemberLabels()
    {
        List labels = new ArrayList();
        for (int i = 0; i < getMemberCount(); i++)
            labels.add(getMemberLabel(i));
        return labels;
    }

    /** The simple datatype of a member: "String", "Date", "Double" and so on. */
    public String getMemberDatatype(int index)
    {
        Object[] m = member(index);
        return m == null || m[2] == null ? "String" : toSimpleDatatype((String) m[2]);
    }

    /** The class name without its package: "java.lang.Double" gives "Double". */
    protected String toSimpleDatatype(String datatype)
    {
        return datatype == null ? null : datatype.substring(datatype.lastIndexOf('.') + 1);
    }
}
