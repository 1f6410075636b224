// Stand-in for the outside HTML UI bean framework: text read from data.
package oracle.cabo.ui.data;

import oracle.cabo.ui.TextNode;

public class DataTextNode extends TextNode {
    public DataTextNode(BoundValue text) {
        super((Object) text);
    }
}
