package oracle.dss.dataView;

import java.awt.Font;

/** A view part whose font can be set as a java.awt.Font. */
public interface FontAttribute
{
    Font getFont();

    void setFont(Font font);
}
