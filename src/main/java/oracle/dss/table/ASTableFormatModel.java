package oracle.dss.table;

import java.util.List;

import oracle.dss.gridView.FormatModel;

/** The format model of a table: its dimensions are its columns, and the numeric ones are measures. */
public class ASTableFormatModel extends FormatModel
{
    public ASTableFormatModel(TableCommon table)
    {
        super(table);
    }

    protected List createDimensionList()
    {
        return TableDimensionMetadata.createTableDimensionMemberList(m_gridView);
    }
}
