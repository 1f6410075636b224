package oracle.dss.dataView;

/** A view part with a font. */
public interface DataviewFontAttribute
{
    DataviewFont getDataviewFont();
}
