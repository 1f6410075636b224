// Stand-in for the outside HTML UI bean framework: encodes names of request parameters.
package oracle.cabo.share.url;

public interface URLEncoder {
    String encodeParameter(String name);
}
