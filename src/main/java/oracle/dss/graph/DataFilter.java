package oracle.dss.graph;

/**
 * Maps the measures of the data to those a graph type needs (x and y for scatter, high, low,
 * close... for stock), and filtered rows and columns to those of the data.
 */
public interface DataFilter
{
    void setGraphType(int graphType);

    void setDataRowShownAsASeries(boolean seriesAreRows);

    int[] getMeasures();

    int[] getMeasures(int graphType);

    void setMeasures(int[] measures, int totalMeasures);

    void setMeasures(int graphType, int[] measures, int totalMeasures);

    void refresh();

    int getColumns();

    int getRows();

    Object getValue(int column, int row);

    int getDataAccessColumn(int filteredColumn);

    int getDataAccessRow(int filteredRow);

    int getFilteredColumn(int dataAccessColumn);

    int getFilteredRow(int dataAccessRow);

    int getTotalMeasures();
}
