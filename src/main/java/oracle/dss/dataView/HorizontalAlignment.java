package oracle.dss.dataView;

/** A view part with a horizontal alignment (SwingConstants LEFT, CENTER, RIGHT). */
public interface HorizontalAlignment
{
    int getHorizontalAlignment();

    void setHorizontalAlignment(int alignment);
}
