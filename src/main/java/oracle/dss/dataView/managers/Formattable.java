package oracle.dss.dataView.managers;

/** A view part whose numbers are formatted by a ViewFormat. */
public interface Formattable
{
    ViewFormat getViewFormat();

    void setViewFormat(ViewFormat viewFormat);
}
