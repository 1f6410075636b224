package oracle.dss.dataView;

/** A text part that may wrap its words. */
public interface WordWrapEnabled
{
    boolean isWordWrapEnabled();

    void setWordWrapEnabled(boolean enabled);
}
