package oracle.dss.dataView;

/** A view part whose fill may also be transparent. */
public interface UITransparentFillColor extends UIFillColor
{
    boolean isFillTransparent();

    void setFillTransparent(boolean transparent);
}
