package oracle.dss.util;

/**
 * Presentation helpers for HTML output.
 */
public class PresUtils {
    private PresUtils() {
    }

    /**
     * The HTML font family for a java.awt.Font name. With substitution on, Java's logical fonts
     * become CSS generic families (Dialog and SansSerif become sans-serif, Serif serif,
     * Monospaced and DialogInput monospace); other names, and all names with substitution off,
     * are kept. Null gives null.
     */
    public static String mapJavaFontToHTMLFont(String fontName, boolean bVirtualFontsEnabled) {
        if (fontName == null || !bVirtualFontsEnabled)
            return fontName;
        if (fontName.equalsIgnoreCase("Dialog") || fontName.equalsIgnoreCase("SansSerif"))
            return "sans-serif";
        if (fontName.equalsIgnoreCase("Serif"))
            return "serif";
        if (fontName.equalsIgnoreCase("Monospaced") || fontName.equalsIgnoreCase("DialogInput"))
            return "monospace";
        return fontName;
    }
}
