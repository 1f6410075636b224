package oracle.dss.util;

import oracle.dss.util.xml.PropertyNode;

/**
 * Small helpers shared by the beans.
 */
public class Utility {
    private Utility() {
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean compareObj(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /** "T" or "F", as state strings store booleans. */
    public static String getBooleanAsChar(boolean value) {
        return value ? "T" : "F";
    }

    /** Reads back what getBooleanAsChar wrote. */
    public static boolean getValueAsBoolean(PropertyNode node) {
        return "T".equals(node.getValueAsString());
    }
}
