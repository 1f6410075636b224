package oracle.dss.graph.pfj;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Splits a look script into words, numbers, quoted strings and single characters. A quoted string
 * comes back as written, backslashes included: the loader turns its escapes into characters itself.
 */
public class TDGTokenizer extends StreamTokenizer
{
    public TDGTokenizer(Reader r)
    {
        // Each backslash is read twice, which StreamTokenizer's own escapes take back to one.
        super(new FilterReader(r)
        {
            private boolean m_bSecond;

            public int read() throws IOException
            {
                if (m_bSecond)
                {
                    m_bSecond = false;
                    return '\\';
                }
                int c = super.read();
                m_bSecond = c == '\\';
                return c;
            }
        });
    }
}
