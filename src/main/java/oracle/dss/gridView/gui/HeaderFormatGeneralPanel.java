package oracle.dss.gridView.gui;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.UIGridView;

/**
 * The General tab of a header format dialog: as for a cell format, less the data bars, which
 * headers do not draw.
 */
public class HeaderFormatGeneralPanel extends FormatGeneralPanel
{
    public HeaderFormatGeneralPanel(ViewStyle style, UIGridView gridView)
    {
        super(style);
        setDataBarOptionVisible(false);
        setLocale(gridView.getLocale());
    }
}
