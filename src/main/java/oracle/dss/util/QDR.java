package oracle.dss.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Qualified data reference: the dimension and member pairs that place a cell, slice, member or
 * layer, with an optional target (the column of a relational cell) and the name of the measure
 * dimension. Written as "dim:member;dim:member".
 */
public class QDR {
    public QDR() {
    }

    /** Reads pairs written as "dim:member;dim:member"; null adds none. */
    public QDR(String measureDim, String pairs) {
        m_measureDim = measureDim;
        if (pairs != null) {
            String[] list = pairs.split(";");
            for (int i = 0; i < list.length; i++) {
                int colon = list[i].indexOf(':');
                if (colon < 0)
                    addDimMemberPair(list[i], (String) null);
                else
                    addDimMemberPair(list[i].substring(0, colon), list[i].substring(colon + 1));
            }
        }
    }

    public QDR(String measureDim, String dim, String member) {
        m_measureDim = measureDim;
        addDimMemberPair(dim, member);
    }

    /** Adds or replaces the member of a dimension; a null member stands for any member. */
    public void addDimMemberPair(String dim, String member) {
        addDimMemberPair(dim, member == null ? new QDRMember(1) : new QDRMember(member));
    }

    public void addDimMemberPair(String dim, QDRMember member) {
        m_pairs.put(dim, member);
    }

    public void setTarget(QDRMember target) {
        m_target = target;
    }

    public QDRMember getTarget() {
        return m_target;
    }

    public void setMeasureDim(String measureDim) {
        m_measureDim = measureDim;
    }

    public String getMeasureDim() {
        return m_measureDim;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = m_pairs.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pair = (Map.Entry) it.next();
            if (sb.length() > 0)
                sb.append(';');
            sb.append(pair.getKey()).append(':').append(pair.getValue());
        }
        return sb.toString();
    }

    private Map m_pairs = new LinkedHashMap();
    private QDRMember m_target;
    private String m_measureDim;
}
