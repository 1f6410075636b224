// Stand-in for the outside HTML UI bean framework: a trail of links.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

/** Its indexed children are its links, shown separated by " > ". */
public class BreadCrumbsBean extends BaseWebBean {
    public void addLink(LinkBean link) {
        addIndexedChild(link);
    }

    public LinkBean getLink(int index) {
        return (LinkBean) children.get(index);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "nav");
        for (int i = 0; i < children.size(); i++) {
            if (i > 0)
                out.writeText(" > ");
            renderChild(context, children.get(i));
        }
        out.endElement("nav");
    }
}
