package oracle.dss.dataView.managers;

/** A view part whose look is a ViewStyle. */
public interface Styleable
{
    ViewStyle getViewStyle();

    void setViewStyle(ViewStyle style);
}
