package oracle.dss.gridView;

import java.util.EventObject;

/**
 * A drill out of a data cell: types 1 and 2 carry the index of the image clicked, 3 and 4 the
 * value of the link.
 */
public class DatabodyDrillOutEvent extends EventObject
{
    private int m_column, m_row, m_type, m_imageIndex = -1;
    private String m_value;

    public DatabodyDrillOutEvent(Object source, int column, int row, int type, int imageIndex)
    {
        super(source);
        m_column = column;
        m_row = row;
        m_type = type;
        m_imageIndex = imageIndex;
    }

    public DatabodyDrillOutEvent(Object source, int column, int row, int type, String value)
    {
        this(source, column, row, type, -1);
        m_value = value;
    }

    public int getColumn() { return m_column; }
    public int getRow() { return m_row; }
    public int getType() { return m_type; }
    public int getImageIndex() { return m_imageIndex; }
    public String getValue() { return m_value; }
}
