/*
 * Abstract base for graph property editors that each render as one table column. getContentUINode
 * builds a single ColumnBean around the bean a subclass supplies through createColumnBean, and
 * refreshes its header on every call. processInput hands form input to processComponentInput.
 * Listeners are held by a PropertyChangeSupport created on first registration. Helpers pack
 * Integer and boolean arrays into "*"-separated strings for saved state.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.dss.graph.UISeries;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;

/**
 *  Base class for property pages.
 */

public abstract class BaseGraphProperty extends BaseGraphPage {
    /**
     * Stays null until the first listener is added, so removing or firing before then does
     * nothing.
     */
    protected PropertyChangeSupport eventSupport;

    public void processInput(QueryParameterProvider queryParameterProvider) throws ThinException {
        processComponentInput(queryParameterProvider);
    }

    /**
     * The result of validateNext is discarded; moving back returns true unless validateNext
     * throws.
     */
    public boolean validatePrevious(QueryParameterProvider queryParameterProvider) throws ThinException {
        validateNext(queryParameterProvider);
        return true;
    }

    protected abstract BaseWebBean createColumnBean(RenderingContext context);

    public UINode getContentUINode(RenderingContext context) {
        // The column is built once and cached, so createColumnBean runs only on the first call;
        // the header is still reset each time, so a changed title shows on the cached column.
        if (m_column == null) {
            m_column = new ColumnBean();
            m_column.setColumnFormat(TableStyle.getTextFormat());

            m_column.addIndexedChild(createColumnBean(context));
        }

        // Set the column header
        m_column.setColumnHeader(new TextNode(getTitle()));

        return m_column;
    }

    /**
     * Default accepts every graph type.
     */
    public boolean isPropertySupported(ThinGraph thingraph) {
        return true;
    }

/**
 *  Is this property visible?
 *  <p>
 *  @return boolean
 */
    public boolean isVisible() {
        return m_visible;
    }

/**
 *  Set this property's visible status.
 *  <p>
 *  @param visible
 */
    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    /**
     * Empty default hooks; subclasses that edit per-series or Pareto data override them.
     */
    public void init(ThinGraph thingraph) {
    }

    public void handleSeriesEvent() {
    }

    public void initPareto(ThinGraph thingraph) {
    }

    public void setParetoRowData(RenderingContext context, HashMap map, ThinGraph thingraph, int i) {
    }

    public abstract void setSeriesRowData(RenderingContext context, HashMap map, String formName, UISeries uiseries, int i, int count, String partialTargets[]);

    protected abstract void resetComponent();

    /**
     * Only a SeriesSection parent supplies a row count; any other parent, or none, gives 0.
     */
    protected int getRowCount() {
        if( this.getParentThinBean() instanceof SeriesSection)
          return ((SeriesSection)this.getParentThinBean()).getRowCount();
        else
          return 0;
    }

    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
        if (eventSupport == null) {
            eventSupport = new PropertyChangeSupport(this);
        }
        eventSupport.addPropertyChangeListener(propertychangelistener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
        if (eventSupport != null) {
            eventSupport.removePropertyChangeListener(propertychangelistener);
        }
    }

    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
        if (eventSupport != null) {
            eventSupport.firePropertyChange(propName, oldValue, newValue);
        }
    }

    /**
     * Splits on "*" and parses each token, e.g. "3*5*7" gives [3, 5, 7]; StringTokenizer yields no
     * empty tokens, so "3**7" gives [3, 7]. A non-numeric token throws NumberFormatException.
     */
    protected Integer[] stringToIntegerList(String state) {
        StringTokenizer stringtokenizer = new StringTokenizer(state, "*");
        List arraylist = new ArrayList();
        while (stringtokenizer.hasMoreTokens()) {
            String token = stringtokenizer.nextToken();
            if (token != null && token.length() > 0) {
                arraylist.add(Integer.valueOf(token));
            } else {
                arraylist.add(null);
            }
        }

        return (Integer[]) arraylist.toArray(new Integer[arraylist.size()]);
    }

    /**
     * Inverse of stringToIntegerList, e.g. [3, 5, 7] gives "3*5*7"; a null array gives null rather
     * than an empty string.
     */
    protected String integerListToString(Integer aInteger[]) {
        if (aInteger != null) {
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < aInteger.length; i++) {
                if (i > 0) {
                    stringbuffer.append("*");
                }
                stringbuffer.append(aInteger[i]);
            }

            return stringbuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Fills aFlag in place rather than returning a new array: only the token "1" gives true. With
     * "1*0*1" and a two-slot array the result is [true, false], and the third token is ignored;
     * slots past the last token keep their old values.
     */
    protected void stringToBooleanArray(String state, boolean aFlag[]) {
        StringTokenizer stringtokenizer = new StringTokenizer(state, "*");
        List arraylist = new ArrayList();
        while (stringtokenizer.hasMoreTokens()) {
            String token = stringtokenizer.nextToken();
            if (token != null && token.length() > 0) {
                arraylist.add(token);
            } else {
                arraylist.add(null);
            }
        }

        for (int i = 0; i < arraylist.size() && i < aFlag.length; i++) {
            if (arraylist.get(i) == null) {
                aFlag[i] = false;
            } else {
                aFlag[i] = ((String) arraylist.get(i)).equals("1");
            }
        }

    }

    /**
     * Writes only the first count flags as "1" or "0", e.g. [true, false, true] with count 2 gives
     * "1*0"; count above aFlag.length throws ArrayIndexOutOfBoundsException.
     */
    protected String booleanArrayToString(boolean aFlag[], int count) {
        if (aFlag != null) {
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    stringbuffer.append("*");
                }
                stringbuffer.append(aFlag[i] ? "1" : "0");
            }

            return stringbuffer.toString();
        } else {
            return null;
        }
    }

    protected ColumnBean m_column = null;
    private Object m_context = null;
    private boolean m_visible = true;
    /**
     * Matches the "*" that the helpers above use as a literal.
     */
    protected static final String ENTRY_SEPARATOR_S = "*";
}
