package oracle.dss.crosstab;

import oracle.dss.gridView.GridView;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;

/** The Swing crosstab: a grid view of a cube, with layers of members on its columns, rows and pages. */
public class Crosstab extends GridView implements CrosstabCommon
{
    public Crosstab()
    {
    }

    protected DataDirector createDataDirector(DataSource source)
    {
        return source.createCubeDataDirector();
    }

    protected GridViewExcelHTMLExport createExcelHTMLExport()
    {
        return new CrosstabExcelHTMLExport(this);
    }

    public int getViewType()
    {
        return 1;
    }
}
