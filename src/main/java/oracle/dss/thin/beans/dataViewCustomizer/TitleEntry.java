package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.Locale;

import oracle.dss.dataView.Titles;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

    /**
    * Entry associated with a particular Titles object.
    */
   public class TitleEntry {
      
      /**
       * The component IDs name the text input and check box, and both are added to the parent
       * page's children. The labels are only stored for display.
       */
      public TitleEntry(int titleIndex,
                        String insertInLabel,
                        String showTitleLabel,
                        String showTitleCompID,
                        String titleLabel,
                        String titleCompID,
                        BaseDataviewPage parent) {
         _index      = titleIndex;
         _insertInLabel = insertInLabel;
         _titleLabel    = titleLabel; 
         
         // The entry passes null as the components' back reference.
         m_textBox = new TitleTextInput(null, parent, titleCompID);
         m_checkBox = new TitleCheckBox(null, parent, showTitleCompID,
                                        showTitleLabel);
      }
      
      /** 
       * Initializes the entry to backing Titles title.
       * @param title The object that contains the title information.
       * @param tokenHandler Converts between the token and key forms
       *  of the title text.
       */
      public void init(Titles title, TokenSubstitution tokenHandler) {
         // The title is kept for apply. A null title gives empty text, an unchecked box and an
         // apply that writes nothing.
         _titleObject = title;

         m_textBox.init(title, tokenHandler);
         m_checkBox.init(title);
      }
      
      /**
       * Apply the user changes to the backing Titles title.
       */
      public void apply(TokenSubstitution tokenHandler) {
         // Hidden entries are never written back, whatever their components hold.
         if ( (_titleObject != null) && isVisible() ) {
            m_textBox.apply(_titleObject, tokenHandler);
            m_checkBox.apply(_titleObject);
         }
      }
      
      /**
       * The locale is passed to both components.
       */
      public void setLocale(Locale loc) {
         m_textBox.setLocale(loc);
         m_checkBox.setLocale(loc);
      }
      
      /**
       * Returns the label indicating the insertion point for title.
       */
      public String getInsertInLabel() {
         return _insertInLabel;
      }
      
      /**
       * Returns the label.
       */
      public String getTitleLabel() {
         return _titleLabel;
      }
      
      /**
       * Returns true if entry is to be displayed.
       */
      public boolean isVisible() {
         return _visible;
      }
      
      /** 
       * Set to true, entry is displayed.
       */
      public void setVisible( boolean visible ) {
         _visible = visible;
      }
      
      /**
       * Returns the text container that manages the title's text.
       */
      public ThinTextInput getTitleTextBox() {
         return m_textBox;
      }
      
      /**
       * Returns the check box container that manages the title's visibility.
       */
      public ThinCheckBox getTitleCheckBox() {
         return m_checkBox;
      }
      
      private static class TitleTextInput extends ThinTextInput
      {
         final TitleEntry entry;
         TitleTextInput( TitleEntry parentEntry, BaseDataviewPage parent, 
                        String compID) 
         {
            super( compID );
            entry = parentEntry;
            parent.addChild( this );
         }

         void init(Titles title, TokenSubstitution tokenHandler)
         {
            super.init();
            // The modified flag is cleared so that loading the title does not count as a user
            // change.
            this.setModified(false);
            if( title != null )
            {
               // The unparsed title text is shown in token form.
               this.setText(tokenHandler.getTokenString(title.getUnParseText()));
            }
            else
            {
               this.setText("");
            }
         }
         
         void apply(Titles title, TokenSubstitution tokenHandler)
         {
            if( title != null )
            {
               // Convert the entered text from token form to key form.
               title.setText( tokenHandler.getKeyString(getText()));
            }
         }
      }
      
      private static class TitleCheckBox extends ThinCheckBox
      {
         final TitleEntry entry;
         TitleCheckBox( TitleEntry parentEntry, BaseDataviewPage parent,
                        String compID,
                        String showLabel )
         {
            super( compID );
            entry = parentEntry;
            this.setText( showLabel );
            parent.addChild( this );
         }

         void init( Titles title )
         {
            super.init();
            this.setModified(false);
            // With no title the box is shown unchecked.
            if( title == null )
            {
               this.setChecked( false );
            }
            else
            {
               this.setChecked( title.isVisible() );
            }
         }
         
         void apply(Titles title )
         {
            if( title != null )
            {
               // The box's checked state becomes the title's visibility.
               title.setVisible( isChecked() );
            }
         }
      }
      
      private int                 _index = 0;
      /**
       * Entries start visible, so apply writes them unless setVisible(false) is called.
       */
      private boolean             _visible = true;
      private String              _insertInLabel;
      private String              _titleLabel;
      private Titles            _titleObject;

      protected TitleTextInput m_textBox;
      protected TitleCheckBox  m_checkBox;

   }
