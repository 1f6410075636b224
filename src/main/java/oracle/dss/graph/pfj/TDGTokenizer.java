package oracle.dss.graph.pfj;

import java.io.Reader;
import java.io.StreamTokenizer;

/** Splits a look script into words, numbers, quoted strings and single characters. */
public class TDGTokenizer extends StreamTokenizer
{
    public TDGTokenizer(Reader r)
    {
        super(r);
    }
}
