// Stand-in for the outside HTML UI bean framework: a style built in code.
package oracle.cabo.style;

public class CSSStyle extends Style {
    public void setProperty(String name, String value) {
        if (value == null)
            properties.remove(name);
        else
            properties.put(name, value);
    }

    /** "name:value;name:value", for a style attribute. */
    public String toInlineString() {
        StringBuilder inline = new StringBuilder();
        properties.forEach((name, value) -> inline.append(inline.length() > 0 ? ";" : "").append(name).append(':').append(value));
        return inline.toString();
    }
}
