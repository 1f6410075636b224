// Stand-in for the outside HTML UI bean framework: formats of table columns and rows.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.DictionaryData;

/** A column format gives the cells' "align"; a table format may ask for row "banding". */
public class TableStyle extends DictionaryData {
    public static TableStyle getTextFormat() {
        TableStyle style = new TableStyle();
        style.put("align", "left");
        return style;
    }

    public static TableStyle getRowBandingFormat() {
        TableStyle style = new TableStyle();
        style.put("banding", "row");
        return style;
    }
}
