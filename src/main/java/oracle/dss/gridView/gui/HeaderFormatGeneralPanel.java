package oracle.dss.gridView.gui;

import java.awt.Color;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.UIGridView;

/**
 * The General tab of a header format dialog: as for a cell format, with the header border
 * choices and less the data bars, which headers do not draw.
 */
public class HeaderFormatGeneralPanel extends FormatGeneralPanel
{
    public HeaderFormatGeneralPanel(ViewStyle style, UIGridView gridView)
    {
        super(style, new LineWidthIncludingNoneForHeader());
        setDataBarOptionVisible(false);
        setLocale(gridView.getLocale());
    }

    protected void setLineColor(Color color)
    {
        ((LineWidthIncludingNoneForHeader) m_border).setCellColor(color != null ? color : Color.black);
    }

    public void cleanUp()
    {
        ((LineWidthIncludingNoneForHeader) m_border).cleanUp();
        super.cleanUp();
    }
}
