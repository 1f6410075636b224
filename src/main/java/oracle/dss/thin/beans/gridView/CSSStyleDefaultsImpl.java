/*
 * Resolves the CSS styles that seed grid-view component defaults and turns them into ViewStyle
 * objects. A StyleMap, and usually a StyleContext, comes from one of three places: a private
 * rendering context built from a stylesheet path, a cache directory, locale and agent values; a
 * caller's RenderingContext; or the caller directly. On first use, the style class names
 * registered in componentStyleNames are looked up in that map and cached by component ID.
 * getComponentIDs and getCSSDefaults both read that cache, and setCSSStyleDefaults fills each
 * ViewStyle from a Style.
 */
package oracle.dss.thin.beans.gridView;

import java.awt.Color;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

import oracle.bali.share.collection.ArrayMap;
import oracle.bali.share.collection.ImmutableArray;
import oracle.cabo.share.agent.Agent;
import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.nls.MutableLocaleContext;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleContext;
import oracle.cabo.style.StyleMap;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.dataView.CSSStyleDefaults;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;

public class CSSStyleDefaultsImpl implements CSSStyleDefaults {
    /**
     * Context passed to every getStyleByClass lookup; it stays null when the object is built from
     * a StyleMap alone.
     */
    private StyleContext _styleContext;

    /**
     * Builds a locale context that carries the reading direction and an HTTP agent from the given
     * type, version and OS flavor. MyRenderingContext then configures the stylesheet location that
     * the style map is read from.
     */
    public CSSStyleDefaultsImpl(String stylesheet, String cacheDir,
                                Locale locale, int reading_direction,
                                int agent_type, String agent_version,
                                int agent_osflavor) {
        MutableLocaleContext localeCtx =
                new MutableLocaleContext(locale);
        localeCtx.setReadingDirection(reading_direction);
        Agent agent =
                HttpAgents.getAgent(0, agent_type, agent_version, agent_osflavor);
        MyRenderingContext ctx =
                new MyRenderingContext(null, localeCtx, agent,
                                       stylesheet, cacheDir);
        _styleMap = CaboUtils.getStyleMap(ctx);
        _styleContext = ctx.getStyleContext();
    }

    /**
     * Reuses the style map and style context of an existing rendering context.
     */
    public CSSStyleDefaultsImpl(RenderingContext ctx) {
        _styleMap = CaboUtils.getStyleMap(ctx);
        _styleContext = ctx.getStyleContext();
    }

    public CSSStyleDefaultsImpl(StyleMap sMap) {
        _styleMap = sMap;
    }

    public CSSStyleDefaultsImpl(StyleContext ctx, StyleMap sMap) {
        _styleContext = ctx;

        _styleMap = sMap;
    }

    /**
     * Fills the component-ID-to-Style cache once; after the first build, later calls return the
     * same map without new lookups. Returns null while _styleMap is null. A class name with no
     * matching style is skipped, so the cache can hold fewer than the three registered entries.
     */
    private ArrayMap getComponentStyles() {
        if ((_componentStyles == null) && (_styleMap != null)) {

            _componentStyles = new ArrayMap();
            Enumeration keys = componentStyleNames.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                String stylename = (String)componentStyleNames.get(key);
                Style style =
                        _styleMap.getStyleByClass(_styleContext, stylename);
                if (style == null) {
                    continue;
                }
                _componentStyles.put(key, style);

            }
        }
        return _componentStyles;
    }

    /**
     * Returns the IDs that resolved to a style. It returns null, not an empty array, when none
     * resolved or no style map is set.
     */
    public int[] getComponentIDs() {
        ArrayMap styles = getComponentStyles();
        if ((styles != null) && (styles.size() > 0)) {
            int[] ids = new int[styles.size()];
            Enumeration keys = styles.keys();
            int count = 0;
            while (keys.hasMoreElements()) {
                ids[count++] = ((Integer)keys.nextElement()).intValue();
            }
            return ids;
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh ViewStyle on each call, so the caller owns it. Returns null for an ID not in
     * the cache (for example 12) or when no styles are available.
     */
    public ViewStyle getCSSDefaults(int compID) {
        ArrayMap styles = getComponentStyles();
        if (styles != null) {
            Style style =
                (Style)styles.get(new Integer(compID));

            if (style != null) {
                ViewStyle viewStyle = new ViewStyle();
                this.setCSSStyleDefaults(style, viewStyle);
                return viewStyle;
            }
        }
        return null;
    }

    /**
     * Copies parsed CSS properties onto the ViewStyle. Font size is applied only when it parses to
     * an Integer, and only the first entry of the parsed font-family list is used. Bold and italic
     * are always written and default to false. Alignment and underline are left untouched when
     * their property is absent.
     */
    protected void setCSSStyleDefaults(Style style, ViewStyle viewStyle) {
        Object intval;
        intval = style.getParsedProperty(Style.FONT_SIZE_KEY);
        if (intval instanceof Integer) {
            viewStyle.setFontSize(((Integer)intval).intValue());
        }

        ImmutableArray fonts =
            (ImmutableArray)style.getParsedProperty(Style.FONT_FAMILIES_KEY);
        if (fonts != null) {
            viewStyle.setFontName(((String)fonts.get(0)));
  
        }
        
        Color color = (Color)style.getParsedProperty(Style.BACKGROUND_KEY);
        if (color != null) {
            viewStyle.setBackground(color);
        }
        color = (Color)style.getParsedProperty(Style.FOREGROUND_KEY);
        if (color != null) {
            viewStyle.setForeground(color);
        }

        intval = style.getParsedProperty(Style.FONT_WEIGHT_KEY);
        // True only when the parsed weight is an Integer that is == to Style.BOLD_FONT_WEIGHT; a
        // missing or different weight yields false.
        if ((intval instanceof Integer) &&
            (intval == Style.BOLD_FONT_WEIGHT)) {
            viewStyle.setFontBold(true);
        } else {
            viewStyle.setFontBold(false);
        }

        intval = style.getParsedProperty(Style.FONT_STYLE_KEY);
        if ((intval instanceof Integer) &&
            (intval == Style.ITALIC_FONT_STYLE)) {
            viewStyle.setFontItalic(true);
        } else {
            viewStyle.setFontItalic(false);
        }

        String value;
        // Maps to the alignment codes noted inline (center 0, left 2, right 4); any other value,
        // such as "justify", leaves the alignment unchanged.
        value = style.getProperty("text-align");
        if (value != null) {
            if (value.equals("center")) {
                viewStyle.setHorizontalAlignment(0/*SwingConstants.CENTER*/);
            } else if (value.equals("right")) {
                viewStyle.setHorizontalAlignment(4 /*SwingConstants.RIGHT*/);
            } else if (value.equals("left")) {
                viewStyle.setHorizontalAlignment(2/*SwingConstants.LEFT*/);
            }
        }

        // A present text-decoration other than "underline", for example "none", explicitly clears
        // underline.
        value = style.getProperty("text-decoration");
        if (value != null) {
            if (value.equals("underline")) {
                viewStyle.setUnderline(true);
            } else {
                viewStyle.setUnderline(false);
            }
        }
    }

    /**
     * Minimal root rendering context that returns the locale and agent from its constructor and
     * carries a registered configuration pointing at the stylesheet and its cache directory. The
     * outer constructor passes null as the owner.
     */
    private static class MyRenderingContext extends RootRenderingContext {
        final CSSStyleDefaultsImpl owner;
        private Agent m_agent;
        private LocaleContext m_localeContext;

        public MyRenderingContext(CSSStyleDefaultsImpl owner,
                                  LocaleContext localeContext, Agent agent, String stylePath,
                                  String cacheDir) {

            this.owner = owner;
            m_localeContext = localeContext;
            m_agent = agent;
            ConfigurationImpl configuration = new ConfigurationImpl("CSSDefaults");
            String styleDir = stylePath;
            // If the path names an existing file, its parent becomes the styles directory: an
            // existing "/css/a.css" gives directory "/css" and sheet "a.css". Otherwise the whole
            // path is used as the directory, while the sheet name is still the path's last
            // component.
            File tmpFile = new File(stylePath);
            if (tmpFile.exists()) {
                styleDir = tmpFile.getParent();
            } else {
                styleDir = stylePath;
            }
            configuration.putProperty(ConfigurationImpl.STYLE_SHEET_NAME,
                                      tmpFile.getName());

            //PATH FOR CSS FILES
            configuration.putFullURIAndPath(ConfigurationImpl.STYLES_DIRECTORY,
                                            File.separator, styleDir);

            //PATH FOR CACHING THE CSS FILES
            configuration.putFullURIAndPath(ConfigurationImpl.STYLES_CACHE_DIRECTORY,
                                            File.separator, cacheDir);

            // The configuration is registered before it is attached to this context.
            configuration.register();
            this.setConfiguration(configuration);
        }

        public LocaleContext getLocaleContext() {
            return m_localeContext;
        }

        public Agent getAgent() {
            return m_agent;
        }

    
    }

    private StyleMap _styleMap = null;
    /**
     * Shared, package-visible mapping from component IDs 9, 10 and 11 to the CSS style class names
     * looked up for them.
     */
    static ArrayMap componentStyleNames = new ArrayMap(3);

    /**
     * Cache built by getComponentStyles; null until the first lookup with a style map.
     */
    private ArrayMap _componentStyles = null;

    static {
        componentStyleNames.put(new Integer(10),
                                "OraBIColumnHeader");
        componentStyleNames.put(new Integer(11),
                                "OraBIRowHeader");
        componentStyleNames.put(new Integer(9),
                                "OraBIDatabody");
    }
}
