package oracle.dss.graph;

import java.awt.Font;

import oracle.dss.dataView.DataviewFont;

/** The font of a graph text part; style bits 1 bold, 2 italic, 4 underline. */
public interface UIGraphFont extends DataviewFont
{
    String getGraphFontTypeface();

    void setGraphFontTypeface(String name);

    int getGraphFontSize();

    void setGraphFontSize(int size);

    int getGraphFontStyle();

    void setGraphFontStyle(int style);

    void setFontBold(boolean bold);

    void setFontItalic(boolean italic);

    void setUnderline(boolean underline);

    Font getFont();
}
