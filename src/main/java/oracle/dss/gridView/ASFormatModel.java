package oracle.dss.gridView;

import java.util.List;

/**
 * The format model the Swing format dialogs edit: it starts with copies of the formats of the grid
 * view, so that the view keeps its formats until the dialog applies the model to it.
 */
public class ASFormatModel extends FormatModel
{
    public ASFormatModel(UIGridView gridView)
    {
        super(gridView);
        FormatModel current = gridView.getFormatModel();
        for (int group = 1; current != null && group <= 5; group++)
        {
            List list = current.getFormatListByGroup(group);
            for (int i = 0; i < list.size(); i++)
                getFormatListByGroup(group).add(((UIFormat) list.get(i)).clone());
        }
        setLocale(gridView.getLocale());
    }
}
