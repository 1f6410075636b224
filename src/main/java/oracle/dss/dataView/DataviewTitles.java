package oracle.dss.dataView;

import java.awt.Color;

/** A view's own title, subtitle or footnote (handle ids 6, 7 and 8), as the view tools edit it. */
public interface DataviewTitles
{
    Color getBackground();

    void setBackground(Color color);

    Color getForeground();

    void setForeground(Color color);

    /** The alignment, a SwingConstants value. */
    int getHorizontalAlignment();

    void setHorizontalAlignment(int alignment);
}
