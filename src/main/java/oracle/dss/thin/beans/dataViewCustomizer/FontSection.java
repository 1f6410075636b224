/*
 * Lets a user edit a ViewStyle's font color, background color and bold, italic and underline
 * settings in a thin-bean form section. init copies the ViewStyle's values into two Color fields
 * and three three-option ThinChoice children. processComponentInput parses the submitted color
 * parameters as CSS colors and records whether each parsed. apply writes the held values back. An
 * unparsable color stays flagged until populateComponentMessageData turns it into an error
 * message. getContentUINode and the color-field getters build the UI pieces from the current
 * state, so input should be processed before rendering or applying.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.awt.Color;

import oracle.cabo.style.PropertyParseException;
import oracle.cabo.style.util.CSSUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.color.ColorFieldBean;
import oracle.cabo.ui.beans.message.InlineMessageBean;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * FontSection represents a font section for classes that require
 * font color, background color and attributes such as bold,
 * italic, and underline.
 */

public class FontSection extends FormatContainer 
{
   /**
    * Three-option choices whose selected index means 0 inherit (attribute unused), 1 set on, 2 set
    * off, following optionList.
    */
   protected Bold m_boldObj;
   protected Italic m_italicObj;
   protected Underline m_underlineObj;
   /**
    * Null means no color chosen; apply then writes the ViewStyle default and clears the matching
    * used flag.
    */
   protected Color m_fontColor;
   protected Color m_background;
   /**
    * Built on the first getContentUINode call and returned on every later call.
    */
   protected UINode m_UINode;
   /**
    * False only after a submitted color failed to parse; populateComponentMessageData sets it back
    * to true once the error is reported.
    */
   protected boolean m_validFontColor;
   protected boolean m_validBackground;
   /**
    * Color fields created on first request and reused; their value and tooltip are refreshed on
    * each getter call.
    */
   protected BaseWebBean m_colorObj;
   protected BaseWebBean m_backgroundObj;

   /**
    * Index order is relied on by every init and apply switch in the inner classes, so reordering
    * entries changes what each selection writes.
    */
   private static final String[] optionList = { "inherit",
                                                "vs_FontApply",
                                                "vs_FontRemove" };

    /**
     * Palette ids given to the foreground and background color fields so each field uses its own
     * palette.
     */
    public static final String FOREGROUND_PALETTE_ID = "frPaletteID";
    public static final String BACKGROUND_PALETTE_ID = "bcPaletteID";

   /**
    * Default constructor.
    * Calls FontSection(null)
    */
   public FontSection ( )
   {
      this ( null );
   }

   /**
    * Constructor for FontSection taking a ViewStyle as a parameter
    * @param viewStyle the ViewStyle that contains the font information
    */
   public FontSection (ViewStyle viewStyle )
   {
      m_UINode     = null;
      m_fontColor  = null;
      m_background = null;

      m_boldObj      = null;
      m_italicObj    = null;
      m_underlineObj = null;

      // Both colors start valid, so isValid is true until a submitted value fails to parse.
      m_validFontColor    = true;
      m_validBackground   = true;
      this.setThinBeanName( "font" );

      // The choice controls must exist before the view style is read into them.
      m_boldObj      = new Bold(this);
      m_italicObj    = new Italic(this);
      m_underlineObj = new Underline(this);

      // A null style leaves both colors null and the choices as built.
      this.setViewStyle( viewStyle );
   }

   /**
    * Set the ViewStyle that is to return the font information.
    * @param viewStyle  the ViewStyle that contains the font information
    */
   public void setViewStyle(ViewStyle viewStyle) 
   {
      if (viewStyle != null)
         this.init(viewStyle);
   }
   
   /**
    * Initializes the entry to backing ViewStyle.
    * @param viewStyle  the object that contains the font information 
    *  or null.
    */
   public void init(ViewStyle viewStyle) 
   {
      if (viewStyle != null) {
         m_boldObj.init(viewStyle);
         m_italicObj.init(viewStyle);
         m_underlineObj.init(viewStyle);

         // Colors are copied only when flagged used; otherwise null, so a later apply writes the
         // defaults and keeps them marked unused.
         if (viewStyle.isForegroundUsed()) {
            m_fontColor = viewStyle.getForeground();
         } else {
            m_fontColor = null;
         }

         if (viewStyle.isBackgroundUsed()) {
            m_background = viewStyle.getBackground();
         } else {
            m_background = null;
         }
      }
   }

   /**
    * Returns true if font information is valid.
    */
   public boolean isValid() 
   {
      // True only when the most recent parse of both color parameters succeeded or nothing failed
      // since the last error report.
      return (m_validFontColor && m_validBackground);
   }
   
   /** 
    * Helper method to add BIMessage to BIMessageData for MessageList.
    * @param  context   the Rendering context.
    * @param messageData the message data container.
    */
   public void populateComponentMessageData(RenderingContext context, 
                                            BIMessageData messageData) {
      super.populateComponentMessageData(context, messageData);

      // The error is keyed to the font color parameter name so it attaches to that field;
      // resetting the flag afterwards means each failure is reported once.
      if (!m_validFontColor) {
         BIMessage message = new BIMessage();

         message.setError(this.getFontColorParameterName(),
                          this.getResourceString("colorTip"),
                          null,
                          this.getResourceString("vs_FontLinkText"),
                          null);
         messageData.addMessage(message);                          
         m_validFontColor = true;
      }

      // Same as the font color case, keyed to the background parameter.
      if (!m_validBackground) {
         BIMessage message = new BIMessage();

         message.setError(this.getBackgroundParameterName(),
                          this.getResourceString("colorTip"),
                          null,
                          this.getResourceString("vs_BackgroundLinkText"),
                          null);
         messageData.addMessage(message);                          
         m_validBackground = true;
      }
   }

   /**
    * Apply the changes to the backing ViewStyle.
    * @param viewStyle  the object that contains the font information 
    *  or null.
    */
   public void apply(ViewStyle viewStyle) 
   {
      if (viewStyle != null) {
         // The three choices are written before the colors; each checks the style itself.
         m_boldObj.apply(viewStyle);
         m_italicObj.apply(viewStyle);
         m_underlineObj.apply(viewStyle);
         
         // An unset color restores the default and clears the used flag; a set color only calls
         // setForeground and does not touch the used flag here.
         if (m_fontColor == null) {
            viewStyle.setForeground(ViewStyle.getDefaultForeground());
            viewStyle.setForegroundUsed(false);
         } else
            viewStyle.setForeground(m_fontColor);

         // Same rule for the background.
         if (m_background == null) {
            viewStyle.setBackground(ViewStyle.getDefaultBackground());
            viewStyle.setBackgroundUsed(false);
         } else
            viewStyle.setBackground(m_background);
      }
   }

   /**
    * Returns the <tt>oracle.cabo.ui.UINode</tt> object representing this
    * FontSection object.
    * @param context Required: No, ignored
    */
   public UINode getContentUINode(RenderingContext context) {
      if (m_UINode == null) {
         m_UINode = new FontSectionBean(this);
      }
      return m_UINode;
   }
   
   /**
    * Called on notification of Component input data.
    */
   protected void processComponentInput(QueryParameterProvider provider) 
      throws ThinException {
      // The parameter name is the event origin plus a fixed suffix, e.g. origin "f1" gives
      // "f1fgClr", the same name given to the color field.
      String name = getFontColorParameterName();
      
      String value = provider.getQueryParameter(name);

      try {
         // A missing or empty value clears the color and counts as valid.
         if (value != null && value.length() > 0) {
            m_fontColor = CSSUtils.parseColor(value);
         } else {
            m_fontColor = null;
         }
         m_validFontColor = true;
      } catch (PropertyParseException e) {
         m_fontColor      = null;
         m_validFontColor = false;
      }
   
      // Same parse for the background, under origin plus "bkClr".
      name  = getBackgroundParameterName();
      value = provider.getQueryParameter(name);

      try {
         if (value != null && value.length() > 0) {
            m_background = CSSUtils.parseColor(value);
         } else {
            m_background = null;
         }
         m_validBackground = true;
      } catch (PropertyParseException e) {
         m_background      = null;
         m_validBackground = false;
      }
   }

   private String getFontColorParameterName() {
      return (new StringBuffer().append(this.getEventOrigin())
                                .append("fgClr")).toString();
   }

   private String getBackgroundParameterName() {
      return (new StringBuffer().append(this.getEventOrigin())
                                .append("bkClr")).toString();
   }

    public String getForegroundPaletteID()
    {
        return FOREGROUND_PALETTE_ID;
    }

    public String getBackgroundPaletteID()
    {
        return BACKGROUND_PALETTE_ID;
    }

    /**
    * Returns the color field representing the font color, wrapped in an
    * inline message bean.
    */
    public BaseWebBean getFontColorObj() {
        // The field is named after the parameter that processComponentInput reads, so its
        // submitted value comes back under that name.
        if (m_colorObj == null) {
            m_colorObj = new ColorFieldBean(this.getFontColorParameterName());
            m_colorObj.setAttributeValue(UIConstants.PALETTE_ID_ATTR, FOREGROUND_PALETTE_ID);
        }
        // Value and tooltip are reset on every call so the field shows the color currently held; a
        // new InlineMessageBean wraps it each time.
        m_colorObj.setAttributeValue(UIConstants.VALUE_ATTR, m_fontColor);
        m_colorObj.setAttributeValue(UIConstants.SHORT_DESC_ATTR, getResourceString("vs_Color"));
        InlineMessageBean message = new InlineMessageBean(null, m_colorObj);

        return message;
    }

   /**
    * Returns the color field representing the background color, wrapped in an
    * inline message bean.
    */
    public BaseWebBean getBackgroundObj() {
        if (m_backgroundObj == null) {
            m_backgroundObj = new ColorFieldBean(this.getBackgroundParameterName());
            m_backgroundObj.setAttributeValue(UIConstants.PALETTE_ID_ATTR, BACKGROUND_PALETTE_ID);
        }
        // Same refresh for the background field, with its own tooltip resource.
        m_backgroundObj.setAttributeValue(UIConstants.VALUE_ATTR, m_background);
        m_backgroundObj.setAttributeValue(UIConstants.SHORT_DESC_ATTR, getResourceString("vs_BackgroundColor"));
        InlineMessageBean message = new InlineMessageBean(null, m_backgroundObj);

        return message;
    }

   /**
    * Returns the bold ThinChoice object associated with this
    * object.
    */
   public ThinChoice getBoldObj()
   {
      return m_boldObj;
   }

   /**
    * Bold choice for the section; its selected index maps to the ViewStyle's bold and bold-used
    * settings.
    */
   private static class Bold extends ThinChoice
   {
      Bold ( FontSection parent )
      {
         // Named "bold" within the parent section.
         super( "bold" , parent);

         for (int i = 0; i < optionList.length; ++i) {
            this.addOption(optionList[i]);
         }
         // Registered as a child of the section.
         parent.addChild(this);
      }

      /**
       * Only called with a non-null style from FontSection.init. Used and bold selects 1, used and
       * not bold selects 2, unused selects 0.
       */
      void init(ViewStyle viewStyle) 
      {
         // Resets the choice and marks it unmodified before setting the index from the style.
         super.init();
         this.setModified(false);
         
         if (viewStyle.isFontBoldUsed()) {
            if (viewStyle.isFontBold())
               this.setSelectedIndex(1);
            else
               this.setSelectedIndex(2);
         } else
            this.setSelectedIndex(0);
      }

      void apply(ViewStyle viewStyle) 
      {
         if( viewStyle != null )
         {
            // Index 0 only clears the used flag; 1 and 2 set bold on or off; any other index
            // leaves the style unchanged.
            switch(getSelectedIndex()) {
               case 0:
                  viewStyle.setFontBoldUsed(false);
                  break;
               case 1:
                  viewStyle.setFontBold( true );
                  break;
               case 2:
                  viewStyle.setFontBold( false );
                  break;
               default:
                  break;
            }
         }
      }
   }

   /**
    * Returns the italic ThinChoice object associated with this
    * object.
    */
   public ThinChoice getItalicObj()
   {
      return m_italicObj;
   }

   /**
    * Italic choice, same index mapping as Bold but on the italic settings.
    */
   private static class Italic extends ThinChoice
   {
      Italic ( FontSection parent )
      {
         // Named "italic" within the parent section.
         super( "italic" , parent);

         for (int i = 0; i < optionList.length; ++i) {
            this.addOption(optionList[i]);
         }
         parent.addChild(this);
      }

      /**
       * Used and italic selects 1, used and not italic selects 2, unused selects 0.
       */
      void init(ViewStyle viewStyle) 
      {
         super.init();
         this.setModified(false);
         
         if (viewStyle.isFontItalicUsed()) {
            if (viewStyle.isFontItalic())
               this.setSelectedIndex(1);
            else
               this.setSelectedIndex(2);
         } else
            this.setSelectedIndex(0);
      }
      
      void apply(ViewStyle viewStyle) 
      {
         if( viewStyle != null )
         {
            // Index 0 clears italic-used; 1 and 2 set italic on or off; others do nothing.
            switch(getSelectedIndex()) {
               case 0:
                  viewStyle.setFontItalicUsed(false);
                  break;
               case 1:
                  viewStyle.setFontItalic( true );
                  break;
               case 2:
                  viewStyle.setFontItalic( false );
                  break;
               default:
                  break;
            }
         }
      }
   }

   /**
    * Returns the underline ThinChoice object associated with this
    * object.
    */
   public ThinChoice getUnderlineObj()
   {
      return m_underlineObj;
   }

   /**
    * Underline choice, same index mapping as Bold but on the underline settings.
    */
   private static class Underline extends ThinChoice
   {
      Underline ( FontSection parent )
      {
         // Named "uline" within the parent section.
         super( "uline" , parent);

         for (int i = 0; i < optionList.length; ++i) {
            this.addOption(optionList[i]);
         }
         parent.addChild(this);
      }

      /**
       * Used and underlined selects 1, used and not underlined selects 2, unused selects 0.
       */
      void init(ViewStyle viewStyle) 
      {
         super.init();
         this.setModified(false);
         
         if (viewStyle.isUnderlineUsed()) {
            if (viewStyle.isUnderline())
               this.setSelectedIndex(1);
            else
               this.setSelectedIndex(2);
         } else
            this.setSelectedIndex(0);
      }

      void apply(ViewStyle viewStyle) 
      {
         if( viewStyle != null )
         {
            // Index 0 clears underline-used; 1 and 2 set underline on or off; others do nothing.
            switch(getSelectedIndex()) {
               case 0:
                  viewStyle.setUnderlineUsed(false);
                  break;
               case 1:
                  viewStyle.setUnderline( true );
                  break;
               case 2:
                  viewStyle.setUnderline( false );
                  break;
               default:
                  break;
            }
         }
      }
   }
}
