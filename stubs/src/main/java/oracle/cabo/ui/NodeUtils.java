// Stand-in for the outside HTML UI bean framework: node helpers.
package oracle.cabo.ui;

public final class NodeUtils {
    private NodeUtils() {
    }

    /**
     * Sets the text and the access key: the character after the first single '&' is the access key
     * and the '&' is dropped; "&&" stands for a literal '&'.
     */
    public static void setTextAndAccessKey(MutableUINode node, String text) {
        Character accessKey = null;
        StringBuilder plain = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                c = text.charAt(++i);
                if (c != '&' && accessKey == null)
                    accessKey = c;
            }
            plain.append(c);
        }
        node.setAttributeValue(UIConstants.TEXT_ATTR, text == null ? null : plain.toString());
        node.setAttributeValue(UIConstants.ACCESS_KEY_ATTR, accessKey);
    }
}
