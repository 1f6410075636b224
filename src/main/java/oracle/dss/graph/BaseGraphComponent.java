package oracle.dss.graph;

import javax.swing.SwingConstants;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;

/**
 * Base of the graph parts: each reads and writes its settings through the PFJ under its IdentObj,
 * marks the settings a user (or a style sheet) set, and saves the marked ones, or all, as XML.
 */
public abstract class BaseGraphComponent extends BaseGraphXML
{
    protected Graph m_graph;
    protected PFJ m_pfj;
    protected IdentObj m_identObj;

    public BaseGraphComponent(Graph graph)
    {
        super(graph);
        m_graph = graph;
        m_pfj = graph.getPFJ();
    }

    protected boolean getNonstyleXML(boolean allProperties, ObjectNode node)
    {
        return false;
    }

    /** The part's settings (all, or the overridden ones) as a node; null when there are none. */
    protected ObjectNode getXML(boolean allProperties, boolean onlyOverriddenProperties)
    {
        ObjectNode node = new ObjectNode(getComponentName());
        boolean style = getStyleXML(allProperties, node);
        boolean nonstyle = getNonstyleXML(allProperties, node);
        return style || nonstyle ? node : null;
    }

    protected void setXML(ObjectNode node, boolean allProperties)
    {
        setStyleXML(node);
        setNonstyleXML(node);
    }

    /** "#" and the hexadecimal digits of the value. */
    public static String toHexString(int value)
    {
        return "#" + Integer.toHexString(value);
    }

    /** The value of a hexadecimal string, with or without "#"; 0 when it does not parse. */
    public static int hexStringToInt(String s)
    {
        try
        {
            return (int) Long.parseLong(s.startsWith("#") ? s.substring(1) : s, 16);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private static final String[] LINE_STYLES = {"solid", "dashed", "dotted", "dashDotted"};

    protected String convertLineStyleToString(int style)
    {
        return style >= 0 && style < LINE_STYLES.length ? LINE_STYLES[style] : LINE_STYLES[0];
    }

    protected int convertLineStyleToInt(String name)
    {
        for (int i = 0; i < LINE_STYLES.length; i++)
            if (LINE_STYLES[i].equals(name))
                return i;
        return 0;
    }

    protected String convertHorizontalAlignmentToString(int alignment)
    {
        return alignment == SwingConstants.LEFT ? "LEFT" : alignment == SwingConstants.RIGHT ? "RIGHT"
            : alignment == SwingConstants.CENTER ? "CENTER" : "";
    }

    protected int convertHorizontalAlignmentToInt(String value)
    {
        return "LEFT".equals(value) ? SwingConstants.LEFT : "RIGHT".equals(value) ? SwingConstants.RIGHT
            : SwingConstants.CENTER;
    }

    /** The engine's justification (0 left, 1 centre, 2 right) of a SwingConstants alignment; -1 if none. */
    protected int convertSwingHAlignmentToPFJ(int alignment)
    {
        switch (alignment)
        {
            case SwingConstants.LEFT:
            case SwingConstants.LEADING:
                return 0;
            case SwingConstants.CENTER:
                return 1;
            case SwingConstants.RIGHT:
            case SwingConstants.TRAILING:
                return 2;
            default:
                return -1;
        }
    }

    protected int convertPFJHAlignmentToSwing(int justification)
    {
        return justification == 0 ? SwingConstants.LEFT : justification == 2 ? SwingConstants.RIGHT : SwingConstants.CENTER;
    }
}
