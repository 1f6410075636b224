/*
 * Builds a page-setup panel where the user edits the left, center and right header and footer
 * text, the fonts of that text, and the widths of the border lines below the header and above the
 * footer, for an array of print views. The constructor lays out the widgets with constructPanel
 * and then fills them from the first printer with _init. Later, apply writes the edited values
 * back to every printer in the array. Focus events record in m_lastFocus which of the six text
 * panes was used last, and that shared state decides where the insert buttons put their tokens and
 * which panes a committed font change reaches. Font edits arrive as property-change events from
 * the two font buttons, are buffered as old and new pairs with change flags, and are applied only
 * when the font dialog reports it was not cancelled.
 */
package oracle.dss.dataView.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.border.BorderAdapter;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.painter.SeparatorBorderPainter;
import oracle.bali.share.nls.StringUtils;
import oracle.dss.dataView.HeaderAndFooterPainter;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.dataView.UIViewPrinter;
import oracle.dss.dataView.ViewPrinter;
import oracle.dss.util.gui.FontButton;
import oracle.dss.util.gui.InsertButton;
import oracle.dss.util.help.HelpContext;

/**
 * A panel for page setup header and footer settings.
 */

public class PageSetupHeaderFooterPanel extends JPanel
    implements PropertyChangeListener, ActionListener, HelpContext, FocusListener
{
  /**
   * Constructor
   * @param viewPrinter an array of ViewPrinter objects
   */
  public PageSetupHeaderFooterPanel(ViewPrinter[] viewPrinter)
  {
    // Casts the whole array, so the array passed in must have been created as a UIViewPrinter[] or
    // a subtype array. An array created as a plain ViewPrinter[] makes the cast throw
    // ClassCastException even when every element is a UIViewPrinter.
    this( (UIViewPrinter[])viewPrinter );
  }

  public PageSetupHeaderFooterPanel(UIViewPrinter[] viewPrinter)
  {
    // From here on, the setLocale override goes past its early return.
    m_bSuperCalled = true;

    m_viewPrinter = viewPrinter;
    // The first printer supplies the token substitution, the locale and the initial values, so the
    // array must hold at least one element or this line throws. A null substitution is allowed,
    // and every conversion step below then leaves the strings as they are.
    m_tokenSubstitution = m_viewPrinter[0].getTokenSubstitution();
    // The platform line separator is used both to split pane text into lines in parseTextArea and
    // to join stored lines in _init. StringTokenizer treats each of its characters as a separate
    // delimiter.
    m_eol = System.getProperty("line.separator");

    // create header/footer panel
    constructPanel();                              
    // Order matters: _init writes text, fonts and line widths into widgets that constructPanel
    // creates, so it must run second.
    _init();                                       
  }                                              

  /**
   * Builds a header section and a footer section, stacked with a separator. Each section has a
   * caption, a border line-width combo, an insert button, a font button, a row of three captions
   * and a row of three aligned text panes. At the end, this panel is registered as focus listener
   * on the panes, the combos and the insert buttons.
   */
  private void constructPanel()
  {
    // Style mask passed to both font buttons; abutton is the alignment mask passed with it. Their
    // meaning is defined by FontButton.
    int sbutton = 3;
    int abutton = 0;

    // The bundle must be loaded before any getString call below and before the LineWidth combos
    // are built, because their constructor measures the NoLine string through owner.rBundle.
    updateResourceBundle(m_viewPrinter[0].getLocale());
    setBorder(new EmptyBorder(10, 10, 10, 10));

    // The panel size comes from the bundle, so it can differ per locale. A non-numeric entry makes
    // parseInt throw NumberFormatException and construction fails.
    int iWidth = Integer.parseInt(rBundle.getString("HeaderFooterPanelWidth"));
    int iHeight = Integer.parseInt(rBundle.getString("HeaderFooterPanelHeight"));

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // This preferred width is read back later to size each text column, so it must be set before
    // the scroll panes and caption panels are created.
    setPreferredSize(new Dimension(iWidth, iHeight));
    m_rightPanel = new JPanel();
    m_rightPanel.setLayout(new BoxLayout(m_rightPanel, BoxLayout.Y_AXIS));

    m_leftPanel = new JPanel();
    m_leftPanel.setLayout(new BoxLayout(m_leftPanel, BoxLayout.Y_AXIS));

    // create header panel
    m_headerPanel = new JPanel();
    m_headerPanel.setLayout(new BoxLayout(m_headerPanel, BoxLayout.Y_AXIS));

    // create header label
    m_translatedText = rBundle.getString("HeaderLabel");
    m_headerLabel = new JLabel(m_translatedText);
    m_headerLabel.setMaximumSize(m_headerLabel.getPreferredSize());
    m_headerLabel.setMinimumSize(m_headerLabel.getPreferredSize());

    m_headerPanel.add(m_headerLabel);
    m_headerPanel.add(Box.createVerticalStrut(3));

    // create header button panel
    m_headerButtonPanel = new JPanel();
    m_headerButtonPanel.setLayout(new BoxLayout(m_headerButtonPanel, BoxLayout.X_AXIS));
    JPanel borderSubPanel = new JPanel();
    borderSubPanel.setLayout(new BoxLayout(borderSubPanel, BoxLayout.X_AXIS));
    m_translatedText = rBundle.getString("BorderBelow");
    // The bundle text carries a mnemonic marker. The label shows the stripped text and registers
    // the marked key as its mnemonic, and setLabelFor below makes that key move focus to the
    // combo.
    JLabel borderLabel = new JLabel(StringUtils.stripMnemonic(m_translatedText));
    borderLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    borderLabel.setMaximumSize(borderLabel.getPreferredSize());
    borderLabel.setMinimumSize(borderLabel.getPreferredSize());
    borderSubPanel.add(borderLabel);
    borderSubPanel.add(Box.createHorizontalStrut(3));
    m_borderBelowLineWidth = new LineWidth(this);
    borderSubPanel.add(m_borderBelowLineWidth);
    borderLabel.setLabelFor(m_borderBelowLineWidth);
    JPanel headerButtonSubPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    // Without a token substitution the insert button gets its default item list. With one, it
    // offers the substitution's list items, whose selected text actionPerformed later converts
    // with getToken.
    if ( m_tokenSubstitution == null )
    {
      m_headerInsert = new InsertButton();
    }
    else
    {
      m_headerInsert = new InsertButton(m_tokenSubstitution.getListItems());
    }
    if ( m_viewPrinter[0].getLocale() != null )
    {
      m_headerInsert.setLocale(m_viewPrinter[0].getLocale());
    }
    // Limits the insert drop-down to four visible rows.
    m_headerInsert.setMaximumRowCount(4);
    m_headerInsert.addActionListener(this);
    m_translatedText = rBundle.getString("Header Font...");
    m_headerFontButton = new FontButton(StringUtils.stripMnemonic(m_translatedText));
    m_headerFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    m_translatedText = rBundle.getString("Header Font Stripped");
    m_headerFontButton.setDialogTitle(m_translatedText);
    m_headerFontButton.setMargin(new Insets(0,13,0,13));
    m_headerFontButton.setPaneLocale(m_viewPrinter[0].getLocale());
    m_headerFontButton.setMaximumSize(m_headerFontButton.getPreferredSize());
    m_headerFontButton.setMinimumSize(m_headerFontButton.getPreferredSize());
    m_headerFontButton.addActionListener(this);
    m_headerFontButton.addPropertyChangeListener(this);
    m_headerFontButton.setStyleButtonMask(sbutton);
    m_headerFontButton.setAlignmentButtonMask(abutton);
    m_headerFontButton.setColorComponentMask(0);
    (m_headerInsert).setEnabled(false);
    (m_headerFontButton).setEnabled(false);
    // The insert and font buttons were disabled just above and stay so until focusGained sees a
    // text pane gain focus.
    headerButtonSubPanel.add(m_headerInsert);
    headerButtonSubPanel.add(Box.createHorizontalStrut(10));
    headerButtonSubPanel.add(m_headerFontButton);
    m_headerButtonPanel.add(borderSubPanel);
    m_headerButtonPanel.add(Box.createHorizontalGlue());
    m_headerButtonPanel.add(headerButtonSubPanel);
    // Pins the row's minimum and maximum height to its preferred height, so the vertical BoxLayout
    // does not stretch the button row when the panel grows. The width stays flexible.
    m_headerButtonPanel.setMinimumSize(new Dimension(m_headerButtonPanel.getMinimumSize().width,m_headerButtonPanel.getPreferredSize().height));
    m_headerButtonPanel.setMaximumSize(new Dimension(m_headerButtonPanel.getMaximumSize().width,m_headerButtonPanel.getPreferredSize().height));

    /////////////////////////////  Multi-Text-Area for Header

    final TextPanel m_headerMultilinePanel = new TextPanel(null);
    // The three header panes sit side by side in this TextPanel, and their key handlers compare
    // their parent against it.
    m_headerMultilinePanel.setLayout(new BoxLayout(m_headerMultilinePanel, BoxLayout.X_AXIS));

    m_headerTextAreaLeft = new JTextPane()
    {
      // Tab moves keyboard focus between components instead of being handled by the text pane. On
      // a Tab press, Shift picks the previous component and plain Tab the next, and the event is
      // consumed. A Tab release, or any Tab while the Swing focus manager is disabled, returns
      // without passing the event on. All other keys go to the normal JTextPane handling.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          // Focus is moved here only when the pane's direct parent is not the multiline panel;
          // otherwise the key event is forwarded to that panel.
          if (getParent() != m_headerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled() )
            {
               return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            m_headerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
    };

    m_headerTextAreaLeft.setEditable(true);
    // align left
    SimpleAttributeSet hdrLeftAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(hdrLeftAttrSet, StyleConstants.ALIGN_LEFT);
    // Alignment is a paragraph attribute, and replace=false merges it into the existing paragraph
    // attributes. The center and right panes below differ only in this alignment.
    m_headerTextAreaLeft.setParagraphAttributes(hdrLeftAttrSet, false);
    m_headerScrollPaneLeft = new JScrollPane(m_headerTextAreaLeft);
    // Column width example: if the bundle width is 600, (600 - 40) / 3 = 186 pixels by integer
    // division. The 40 matches the 10-pixel left and right border plus the two 10-pixel struts
    // between the three panes. Height is fixed at 66, and the vertical scroll bar appears only
    // when the text overflows.
    m_headerScrollPaneLeft.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_headerScrollPaneLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    m_headerTextAreaCenter = new JTextPane()
    {
      // Same Tab handling as the left header pane: Tab and Shift+Tab move focus instead of
      // reaching the text pane.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          if (getParent() != m_headerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled())
            {
              return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            m_headerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
     };

    m_headerTextAreaCenter.setEditable(true);
    // align center
    SimpleAttributeSet hdrCenterAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(hdrCenterAttrSet, StyleConstants.ALIGN_CENTER);
    m_headerTextAreaCenter.setParagraphAttributes(hdrCenterAttrSet, false);
    m_headerScrollPaneCenter = new JScrollPane(m_headerTextAreaCenter);
    m_headerScrollPaneCenter.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_headerScrollPaneCenter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    m_headerTextAreaRight = new JTextPane()
    {
      // Same Tab handling as the other header panes.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          if (getParent() != m_headerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled())
            {
              return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            m_headerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
    };

    m_headerTextAreaRight.setEditable(true);
    // align right
    SimpleAttributeSet hdrRightAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(hdrRightAttrSet, StyleConstants.ALIGN_RIGHT);
    m_headerTextAreaRight.setParagraphAttributes(hdrRightAttrSet, false);
    m_headerScrollPaneRight = new JScrollPane(m_headerTextAreaRight);
    m_headerScrollPaneRight.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_headerScrollPaneRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    m_headerMultilinePanel.add(m_headerScrollPaneLeft);
    m_headerMultilinePanel.add(Box.createHorizontalStrut(10));
    m_headerMultilinePanel.add(m_headerScrollPaneCenter);
    m_headerMultilinePanel.add(Box.createHorizontalStrut(10));
    m_headerMultilinePanel.add(m_headerScrollPaneRight);
    // Built only after all three panes exist, because each caption is bound to its pane with
    // setLabelFor.
    m_headerMultilabelPanel = createMultiLabelPanelHeader();

    m_headerPanel.add(m_headerButtonPanel);
	  // BoxLayout places children by their alignmentX, so each child of the header column is set
	  // to left alignment to line them up at the left edge.
	  m_headerButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    m_headerPanel.add(m_headerMultilabelPanel);
	  m_headerMultilabelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    m_headerPanel.add(m_headerMultilinePanel);
    m_headerMultilinePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

    // create footer panel
    m_footerPanel = new JPanel();
    m_footerPanel.setLayout(new BoxLayout(m_footerPanel, BoxLayout.Y_AXIS));

    // create footer label
    m_translatedText = rBundle.getString("FooterLabel");
    m_footerLabel = new JLabel(m_translatedText);
    m_footerLabel.setMaximumSize(m_footerLabel.getPreferredSize());
    m_footerLabel.setMinimumSize(m_footerLabel.getPreferredSize());

    m_footerPanel.add(m_footerLabel);
    m_footerPanel.add(Box.createVerticalStrut(3));

    // create footer button panel
    m_footerButtonPanel = new JPanel();
    m_footerButtonPanel.setLayout(new BoxLayout(m_footerButtonPanel, BoxLayout.X_AXIS));
    JPanel borderAbovePanel = new JPanel();
    borderAbovePanel.setLayout(new BoxLayout(borderAbovePanel, BoxLayout.X_AXIS));
    m_translatedText = rBundle.getString("BorderAbove");
    JLabel borderAboveLabel = new JLabel(StringUtils.stripMnemonic(m_translatedText));
    borderAboveLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    borderAboveLabel.setMaximumSize(borderAboveLabel.getPreferredSize());
    borderAboveLabel.setMinimumSize(borderAboveLabel.getPreferredSize());
    borderAbovePanel.add(borderAboveLabel);
    borderAbovePanel.add(Box.createHorizontalStrut(3));
    m_borderAboveLineWidth = new LineWidth(this);
    borderAboveLabel.setLabelFor(m_borderAboveLineWidth);
    borderAbovePanel.add(m_borderAboveLineWidth);
    JPanel footerButtonSubPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    if ( m_tokenSubstitution == null )
    {
      m_footerInsert = new InsertButton();
    }
    else
    {
      m_footerInsert = new InsertButton(m_tokenSubstitution.getListItems());
    }
    if ( m_viewPrinter[0].getLocale() != null )
    {
      m_footerInsert.setLocale(m_viewPrinter[0].getLocale());
    }
    // The footer insert button gets type 1 while the header one keeps its default type. The
    // meaning of the type is defined by InsertButton.
    m_footerInsert.setType(1);
    m_footerInsert.setMaximumRowCount(4);
    m_footerInsert.addActionListener(this);
    m_translatedText = rBundle.getString("Footer Font...");
    m_footerFontButton = new FontButton(StringUtils.stripMnemonic(m_translatedText));
    m_footerFontButton.setMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    m_translatedText = rBundle.getString("Footer Font Stripped");
    m_footerFontButton.setDialogTitle(m_translatedText);
    m_footerFontButton.setMargin(new Insets(0,13,0,13));
    m_footerFontButton.setPaneLocale(m_viewPrinter[0].getLocale());
    m_footerFontButton.addActionListener(this);
    m_footerFontButton.addPropertyChangeListener(this);

    m_footerFontButton.setMaximumSize(m_footerFontButton.getPreferredSize());
    m_footerFontButton.setMinimumSize(m_footerFontButton.getPreferredSize());
    m_footerFontButton.setStyleButtonMask(sbutton);
    m_footerFontButton.setAlignmentButtonMask(abutton);
    m_footerFontButton.setColorComponentMask(0);
    (m_footerInsert).setEnabled(false);
    (m_footerFontButton).setEnabled(false);
    footerButtonSubPanel.add(m_footerInsert);
    footerButtonSubPanel.add(Box.createHorizontalStrut(10));
    footerButtonSubPanel.add(m_footerFontButton);
    m_footerButtonPanel.add(borderAbovePanel);
    m_footerButtonPanel.add(Box.createHorizontalGlue());
    m_footerButtonPanel.add(footerButtonSubPanel);

    m_footerButtonPanel.setMinimumSize(new Dimension(m_footerButtonPanel.getMinimumSize().width,m_footerButtonPanel.getPreferredSize().height));
    m_footerButtonPanel.setMaximumSize(new Dimension(m_footerButtonPanel.getMaximumSize().width,m_footerButtonPanel.getPreferredSize().height));

    ///////////////////////// Multi-Text-Area for Footer
    final TextPanel footerMultilinePanel = new TextPanel(null);
    // The footer panes' key handlers capture this local, which is why it is final.
    footerMultilinePanel.setLayout(new BoxLayout(footerMultilinePanel, BoxLayout.X_AXIS));

    m_footerTextAreaLeft = new JTextPane()
    {
      // Same Tab handling as the header panes, compared against the footer multiline panel.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          if (getParent() != footerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled())
            {
               return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            footerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
    };

    m_footerTextAreaLeft.setEditable(true);
    // align left
    SimpleAttributeSet ftrLeftAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(ftrLeftAttrSet, StyleConstants.ALIGN_LEFT);
    m_footerTextAreaLeft.setParagraphAttributes(ftrLeftAttrSet, false);
    m_footerScrollPaneLeft = new JScrollPane(m_footerTextAreaLeft);
    m_footerScrollPaneLeft.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_footerScrollPaneLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    m_footerTextAreaCenter = new JTextPane()
    {
      // Same Tab handling as the left footer pane.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          if (getParent() != footerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled())
            {
               return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            footerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
    };

    m_footerTextAreaCenter.setEditable(true);
    // align center
    SimpleAttributeSet ftrCenterAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(ftrCenterAttrSet, StyleConstants.ALIGN_CENTER);
    m_footerTextAreaCenter.setParagraphAttributes(ftrCenterAttrSet, false);
    m_footerScrollPaneCenter = new JScrollPane(m_footerTextAreaCenter);
    m_footerScrollPaneCenter.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_footerScrollPaneCenter.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    m_footerTextAreaRight = new JTextPane()
    {
      // Same Tab handling as the other footer panes.
      public void processKeyEvent(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_TAB)
        {
          if (getParent() != footerMultilinePanel)
          {
            if (e.getID() == KeyEvent.KEY_RELEASED || !FocusManager.isFocusManagerEnabled())
            {
               return;
            }

            // Pressing "Tab" means moving to the next Component
            // Pressing "Shift+Tab" means moving to previous Component

            if (e.isShiftDown())
            {
              FocusManager.getCurrentManager().focusPreviousComponent(this);
            }
            else
            {
              FocusManager.getCurrentManager().focusNextComponent(this);
            }

            e.consume();
          }
          else
          {
            footerMultilinePanel.processKeyEvent(e);
          }
        }
        else
        {
          super.processKeyEvent(e);
        }
      }
    };

    m_footerTextAreaRight.setEditable(true);
    // align right
    SimpleAttributeSet ftrRightAttrSet = new SimpleAttributeSet();
    StyleConstants.setAlignment(ftrRightAttrSet, StyleConstants.ALIGN_RIGHT);
    m_footerTextAreaRight.setParagraphAttributes(ftrRightAttrSet, false);
    m_footerScrollPaneRight = new JScrollPane(m_footerTextAreaRight);
    m_footerScrollPaneRight.setPreferredSize(new Dimension( (getPreferredSize().width - 40)/3, 66 ));
    m_footerScrollPaneRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    footerMultilinePanel.add(m_footerScrollPaneLeft);
    footerMultilinePanel.add(Box.createHorizontalStrut(10));
    footerMultilinePanel.add(m_footerScrollPaneCenter);
    footerMultilinePanel.add(Box.createHorizontalStrut(10));
    footerMultilinePanel.add(m_footerScrollPaneRight);
    m_footerMultilabelPanel = createMultiLabelPanelFooter();

    m_footerPanel.add(m_footerButtonPanel);
	  m_footerButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    m_footerPanel.add(m_footerMultilabelPanel);
	  m_footerMultilabelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    m_footerPanel.add(footerMultilinePanel);
    footerMultilinePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

    // The header and footer sections are stacked vertically, with 4-pixel gaps around the
    // full-width separator.
    m_leftPanel.add(m_headerPanel);
    m_leftPanel.add(Box.createVerticalStrut(4));
    m_leftPanel.add(createSeparator());
    m_leftPanel.add(Box.createVerticalStrut(4));
    m_leftPanel.add(m_footerPanel);

    setAlignmentX(JPanel.LEFT_ALIGNMENT);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    mainPanel.add(m_leftPanel);
	  add(mainPanel);

    // Focus listeners go on the six panes, both line-width combos, both insert buttons and the
    // panel itself, but not on the font buttons. Clicking a font button therefore leaves
    // m_lastFocus pointing at the last text pane, so the font change can target it.
    m_footerTextAreaLeft.addFocusListener(this);
    m_footerTextAreaRight.addFocusListener(this);
    m_footerTextAreaCenter.addFocusListener(this);
    m_headerTextAreaLeft.addFocusListener(this);
    m_headerTextAreaRight.addFocusListener(this);
    m_headerTextAreaCenter.addFocusListener(this);
    m_borderBelowLineWidth.addFocusListener(this);
    m_borderAboveLineWidth.addFocusListener(this);
    m_headerInsert.addFocusListener(this);
    m_footerInsert.addFocusListener(this);
    addFocusListener(this);
  }

  /**
   * Disables both insert buttons and both font buttons. focusGained calls this when a line-width
   * combo gets focus.
   */
  protected void disableButtons()
  {
    (m_headerInsert).setEnabled(false);
    (m_headerFontButton).setEnabled(false);
    (m_footerInsert).setEnabled(false);
    (m_footerFontButton).setEnabled(false);
  }

  /**
   * Returns a 2-pixel-high horizontal rule. Its width is the screen width and is fixed through the
   * minimum and maximum sizes, so the rule spans the whole row in the vertical BoxLayout.
   */
  protected LWComponent createSeparator()
  {
    LWComponent c = new LWComponent();
    Border b = new BorderAdapter(new SeparatorBorderPainter(1, false, 0));
    c.setBorder(b);
    c.setPreferredSize(new Dimension(getToolkit().getScreenSize().width, 2));
    c.setMinimumSize(c.getPreferredSize());
    c.setMaximumSize(c.getPreferredSize());
    c.setAlignmentX(JPanel.LEFT_ALIGNMENT);

    return c;
  }

  /**
   * Builds the row of Left, Center and Right captions above the header panes. Each caption sits at
   * the west of a panel as wide as one text column ((preferred width - 40) / 3, 24 pixels high),
   * with 10-pixel struts matching those between the panes, so the captions line up with their
   * columns. The panes must already exist, because setLabelFor binds each caption's mnemonic to
   * its pane.
   */
  protected JPanel createMultiLabelPanelHeader()
  {
    final JPanel headerMultilabelPanel = new JPanel();
    headerMultilabelPanel.setLayout(new BoxLayout(headerMultilabelPanel, BoxLayout.X_AXIS));

    m_translatedText = rBundle.getString("HLeft");
    JLabel leftLabel = new JLabel(StringUtils.stripMnemonic(m_translatedText));
    leftLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    leftPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40) / 3, 24));
    leftPanel.add(leftLabel, BorderLayout.WEST);
    leftLabel.setLabelFor(m_headerTextAreaLeft);
    // The accessible name comes from a separate bundle entry, not from the visible caption.
    leftLabel.getAccessibleContext().setAccessibleName(rBundle.getString("HLADA")); //accessibility

    m_translatedText = rBundle.getString("HCenter");
    JLabel centerLabel = new JLabel(StringUtils.stripMnemonic(m_translatedText));
    centerLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40) / 3, 24));
    centerPanel.add(centerLabel, BorderLayout.WEST);
    centerLabel.setLabelFor(m_headerTextAreaCenter);
    centerLabel.getAccessibleContext().setAccessibleName(rBundle.getString("HCADA")); //accessibility

    m_translatedText = rBundle.getString("HRight");
    JLabel rightLabel = new JLabel(StringUtils.stripMnemonic(m_translatedText));
    rightLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BorderLayout());
    rightPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40) / 3, 24));
    rightPanel.add(rightLabel, BorderLayout.WEST);
    rightLabel.setLabelFor(m_headerTextAreaRight);
    rightLabel.getAccessibleContext().setAccessibleName(rBundle.getString("HRADA")); //accessibility

    headerMultilabelPanel.add(leftPanel);
    headerMultilabelPanel.add(Box.createHorizontalStrut(10));
    headerMultilabelPanel.add(centerPanel);
    headerMultilabelPanel.add(Box.createHorizontalStrut(10));
    headerMultilabelPanel.add(rightPanel);
    // The height is pinned to the preferred height, as for the button rows, so the caption row
    // does not stretch vertically.
    headerMultilabelPanel.setMinimumSize(new Dimension(headerMultilabelPanel.getMinimumSize().width,headerMultilabelPanel.getPreferredSize().height));
    headerMultilabelPanel.setMaximumSize(new Dimension(headerMultilabelPanel.getMaximumSize().width,headerMultilabelPanel.getPreferredSize().height));

    return headerMultilabelPanel;
  }

  /**
   * Footer counterpart of createMultiLabelPanelHeader. It uses the F-prefixed bundle keys and
   * binds each caption to its footer pane, so those panes must exist first.
   */
  protected JPanel createMultiLabelPanelFooter()
  {
    final JPanel footerMultilabelPanel = new JPanel();
    footerMultilabelPanel.setLayout(new BoxLayout(footerMultilabelPanel, BoxLayout.X_AXIS));

    m_translatedText = rBundle.getString("FLeft");
    JLabel leftLabel = new JLabel( StringUtils.stripMnemonic(m_translatedText));
    leftLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    leftPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40)/3, 24));
    leftPanel.add(leftLabel, BorderLayout.WEST);
    leftLabel.setLabelFor(m_footerTextAreaLeft);
    leftLabel.getAccessibleContext().setAccessibleName(rBundle.getString("FLADA")); //accessibility

    m_translatedText = rBundle.getString("FCenter");
    JLabel centerLabel = new JLabel( StringUtils.stripMnemonic(m_translatedText));
    centerLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40)/3, 24));
    centerPanel.add(centerLabel, BorderLayout.WEST);
    centerLabel.setLabelFor(m_footerTextAreaCenter);
    centerLabel.getAccessibleContext().setAccessibleName(rBundle.getString("FCADA")); //accessibility

    m_translatedText = rBundle.getString("FRight");
    JLabel rightLabel = new JLabel( StringUtils.stripMnemonic(m_translatedText));
    rightLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(m_translatedText));
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BorderLayout());
    rightPanel.setPreferredSize(new Dimension((getPreferredSize().width - 40)/3, 24));
    rightPanel.add(rightLabel, BorderLayout.WEST);
    rightLabel.setLabelFor(m_footerTextAreaRight);
    rightLabel.getAccessibleContext().setAccessibleName(rBundle.getString("FRADA")); //accessibility

    footerMultilabelPanel.add(leftPanel);
    footerMultilabelPanel.add(Box.createHorizontalStrut(10));
    footerMultilabelPanel.add(centerPanel);
    footerMultilabelPanel.add(Box.createHorizontalStrut(10));
    footerMultilabelPanel.add(rightPanel);
    footerMultilabelPanel.setMinimumSize(new Dimension(footerMultilabelPanel.getMinimumSize().width,footerMultilabelPanel.getPreferredSize().height));
    footerMultilabelPanel.setMaximumSize(new Dimension(footerMultilabelPanel.getMaximumSize().width,footerMultilabelPanel.getPreferredSize().height));

    return footerMultilabelPanel;
  }

  /////////////////////////////////////////////////////////////////
  // implementation of HelpContext interface
  /////////////////////////////////////////////////////////////////

  public String getHelpContextID()
  {
    // The ID stored by setHelpContextID, else the runtime class, so a subclass reports its own name.
    if (m_strHelpContextID != null)
      return m_strHelpContextID;
    return this.getClass().getName();
  }

  /**
   * Method to set the help context id string
   * @param strHelpContextID
   */
  public void setHelpContextID(String strHelpContextID)
  {
    m_strHelpContextID = strHelpContextID;
  }

  /**
   * Method to set the help enabled mode
   * @param bValue true if Help enabled
   */
  public void setHelpEnabled(boolean bValue)
  {
    m_bHelpEnabled = bValue;
  }

  /**
   * Method to get the help enabled mode
   * @return bValue true if Help enabled
   */
  public boolean isHelpEnabled()
  {
    return m_bHelpEnabled;
  }

  /**
   * Method to set the help context provider.
   * @param helpProvider the HelpProvider to set for providing help
   */
  public void setHelpProvider(HelpProvider helpProvider)
  {
    // Stores the provider and hands it to both font buttons. The null checks let this run before
    // constructPanel has created the buttons or after cleanUp has cleared them.
    m_helpProvider = helpProvider;
    if (m_headerFontButton != null)
    {
      m_headerFontButton.setHelpProvider(m_helpProvider);
    }

    if (m_footerFontButton != null)
    {
      m_footerFontButton.setHelpProvider(m_helpProvider);
    }
  }

  /**
   * Method to retrieve the HelpProvider.
   * @return the HelpProvider used for providing help
   */
  public HelpProvider getHelpProvider()
  {
    return m_helpProvider;
  }

  /**
   * Method to set the default Application name.
   */
  public void setApplicationName(String name)
  {
    // Used as the title of the error dialog in displayErrorMessage.
    m_applicationName = name;
  }

  /**
   * Method to get the default Application name.
   */
  public String getApplicationName()
  {
    return m_applicationName;
  }

  /* FocusListener methods */

  public void focusGained(FocusEvent e)
  {
    // When a header pane gains focus, the header insert button is enabled and the footer one
    // disabled, and both font buttons are enabled. The header font button gets the pane's font and
    // the footer font button is reset to the 10-point plain default. Footer panes do the mirror
    // image. Each pane also records itself in m_lastFocus for actionPerformed and propertyChange.
    if (e.getSource() == m_headerTextAreaLeft)
    {
      m_lastFocus = HF_TEXTAREA_HLEFT;
      (m_headerInsert).setEnabled(true);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(false);
      (m_footerFontButton).setEnabled(true);
      m_headerFont = m_headerTextAreaLeft.getFont();
      m_headerFontButton.setComponentFont(m_headerFont);
      // The other section's font button gets a fresh 10-point plain default font, not the font of
      // any of its panes. The same default is kept in m_footerFont as the starting point for a
      // later commit.
      m_footerFont = new Font("San Serif", Font.PLAIN, 10);
      m_footerFontButton.setComponentFont(m_footerFont);
    }
    else if (e.getSource() == m_headerTextAreaCenter)
    {
      m_lastFocus = HF_TEXTAREA_HCENTER;
      (m_headerInsert).setEnabled(true);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(false);
      (m_footerFontButton).setEnabled(true);
      m_headerFont = m_headerTextAreaCenter.getFont();
      m_headerFontButton.setComponentFont(m_headerFont);
      m_footerFont = new Font("San Serif", Font.PLAIN, 10);
      m_footerFontButton.setComponentFont(m_footerFont);
    }
    else if (e.getSource() == m_headerTextAreaRight)
    {
      m_lastFocus = HF_TEXTAREA_HRIGHT;
      (m_headerInsert).setEnabled(true);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(false);
      (m_footerFontButton).setEnabled(true);
      m_headerFont = m_headerTextAreaRight.getFont();
      m_headerFontButton.setComponentFont(m_headerFont);
      m_footerFont = new Font("San Serif", Font.PLAIN, 10);
      m_footerFontButton.setComponentFont(m_footerFont);
    }
    else if (e.getSource() == m_footerTextAreaLeft)
    {
      m_lastFocus = HF_TEXTAREA_FLEFT;
      (m_headerInsert).setEnabled(false);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(true);
      (m_footerFontButton).setEnabled(true);
      m_footerFont = m_footerTextAreaLeft.getFont();
      m_footerFontButton.setComponentFont(m_footerFont);
      m_headerFont = new Font("San Serif", Font.PLAIN, 10);
      m_headerFontButton.setComponentFont(m_headerFont);
    }
    else if (e.getSource() == m_footerTextAreaCenter)
    {
      m_lastFocus = HF_TEXTAREA_FCENTER;
      (m_headerInsert).setEnabled(false);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(true);
      (m_footerFontButton).setEnabled(true);
      m_footerFont = m_footerTextAreaCenter.getFont();
      m_footerFontButton.setComponentFont(m_footerFont);
      m_headerFont = new Font("San Serif", Font.PLAIN, 10);
      m_headerFontButton.setComponentFont(m_headerFont);
    }
    else if (e.getSource() == m_footerTextAreaRight)
    {
      m_lastFocus = HF_TEXTAREA_FRIGHT;
      (m_headerInsert).setEnabled(false);
      (m_headerFontButton).setEnabled(true);
      (m_footerInsert).setEnabled(true);
      (m_footerFontButton).setEnabled(true);
      m_footerFont = m_footerTextAreaRight.getFont();
      m_footerFontButton.setComponentFont(m_footerFont);
      m_headerFont = new Font("San Serif", Font.PLAIN, 10);
      m_headerFontButton.setComponentFont(m_headerFont);
    }
    else if (e.getSource() == m_headerInsert || e.getSource() == m_footerInsert)
    {
      // An insert button gaining focus does not change m_lastFocus. The fonts are recomputed from
      // it, so each font button shows the last-focused pane's font when that pane is in its
      // section and the default otherwise. Example: after the footer-center pane had focus
      // (m_lastFocus 5), the header button gets the default and the footer button gets the
      // footer-center font.
      m_headerFont = m_lastFocus == HF_TEXTAREA_HLEFT ? m_headerTextAreaLeft.getFont()
        : m_lastFocus == HF_TEXTAREA_HCENTER ? m_headerTextAreaCenter.getFont()
        : m_lastFocus == HF_TEXTAREA_HRIGHT ? m_headerTextAreaRight.getFont()
        : new Font("San Serif", Font.PLAIN, 10);
      m_headerFontButton.setComponentFont(m_headerFont);
      m_footerFont = m_lastFocus == HF_TEXTAREA_FLEFT ? m_footerTextAreaLeft.getFont()
        : m_lastFocus == HF_TEXTAREA_FCENTER ? m_footerTextAreaCenter.getFont()
        : m_lastFocus == HF_TEXTAREA_FRIGHT ? m_footerTextAreaRight.getFont()
        : new Font("San Serif", Font.PLAIN, 10);
      m_footerFontButton.setComponentFont(m_footerFont);
    }
    else if (e.getSource() == m_borderBelowLineWidth || e.getSource() == m_borderAboveLineWidth)
    {
      // no text area is the insert/font target any more
      m_lastFocus = -1;
      // -1 matches none of the HF_TEXTAREA constants. A later insert therefore does nothing, and a
      // committed font change goes to all three panes of its section.
      disableButtons();
      m_headerFont = new Font("San Serif", Font.PLAIN, 10);
      m_headerFontButton.setComponentFont(m_headerFont);
      m_footerFont = new Font("San Serif", Font.PLAIN, 10);
      m_footerFontButton.setComponentFont(m_footerFont);
    }
  }

  public void focusLost(FocusEvent e)
  {
    // Only focus leaving the panel itself resets both font buttons to the default font. Focus
    // leaving a pane or a button leaves the buttons showing their last font.
    if (e.getSource() == this)
    {
      m_headerFontButton.setComponentFont(new Font("San Serif", Font.PLAIN, 10));
      m_footerFontButton.setComponentFont(new Font("San Serif", Font.PLAIN, 10));
    }
  }

  /**
   *
   * ActionListener interface methods
   */

  public void actionPerformed(ActionEvent e)
  {
    // Inserts the selected item of an insert button at the caret of the last-focused pane in that
    // button's own section, replacing any selection, and then returns focus to that pane. The item
    // text is first mapped through getToken when a token substitution exists. A null selection, or
    // an m_lastFocus that points at the other section or at no pane, inserts nothing. Action
    // events from the font buttons match neither branch.
    if (e.getSource() == m_headerInsert)
    {
      String insertStr = m_headerInsert.getSelectedItem();
      if (insertStr != null)
      {
        if (m_tokenSubstitution != null)
        {
          insertStr = m_tokenSubstitution.getToken(insertStr);
        }

        // Example: with m_lastFocus = 2 (header center) the token goes into the center header
        // pane. With 4 to 6 (footer panes) the header insert button does nothing, which matches
        // focusGained disabling it in that state.
        if (m_lastFocus == HF_TEXTAREA_HLEFT)
        {
          m_headerTextAreaLeft.replaceSelection(insertStr);
          m_headerTextAreaLeft.requestFocus();
        }
        else if (m_lastFocus == HF_TEXTAREA_HCENTER)
        {
          m_headerTextAreaCenter.replaceSelection(insertStr);
          m_headerTextAreaCenter.requestFocus();
        }
        else if (m_lastFocus == HF_TEXTAREA_HRIGHT)
        {
          m_headerTextAreaRight.replaceSelection(insertStr);
          m_headerTextAreaRight.requestFocus();
        }
      }
    }
    else if (e.getSource() == m_footerInsert)
    {
      String insertStr = m_footerInsert.getSelectedItem();
      if (insertStr != null)
      {
        if (m_tokenSubstitution != null)
        {
          insertStr = m_tokenSubstitution.getToken(insertStr);
        }

        if (m_lastFocus == HF_TEXTAREA_FLEFT)
        {
          m_footerTextAreaLeft.replaceSelection(insertStr);
          m_footerTextAreaLeft.requestFocus();
        }
        else if (m_lastFocus == HF_TEXTAREA_FCENTER)
        {
          m_footerTextAreaCenter.replaceSelection(insertStr);
          m_footerTextAreaCenter.requestFocus();
        }
        else if (m_lastFocus == HF_TEXTAREA_FRIGHT)
        {
          m_footerTextAreaRight.replaceSelection(insertStr);
          m_footerTextAreaRight.requestFocus();
        }
      }
    }
  }

  /**
   * Implements the PropertyChangeListener interface
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    boolean bTemp = false;
    // The event source decides which section's font is being edited. m_Font starts as the
    // section's current font held in m_headerFont or m_footerFont, and the matching section flag
    // is set. The fontName, fontStyle, fontSize and fontHorizontalAlignment events only record old
    // and new values and raise a flag. A fontDialogCancelled event with the value false commits
    // them.
    if (e.getSource()==m_headerFontButton)
    {
      m_Font=m_headerFont;
      m_bFontIsHeader=true;
      m_bFontIsFooter=false;
    }
    if (e.getSource()==m_footerFontButton)
    {
      m_Font=m_footerFont;
      m_bFontIsHeader=false;
      m_bFontIsFooter=true;
    }
    String name = e.getPropertyName();
    if (name == "fontDialogCancelled")
    {
      // Commit step: false means the dialog was accepted. The cast and unboxing need a non-null
      // Boolean value.
      Boolean b = (Boolean)e.getNewValue();
      boolean cancelled = b.booleanValue();
      if (!cancelled)
      {
        if (m_bFontNameChange)
        {
          // Each pending change is re-fired from this panel, so its own listeners see it, and is
          // then folded into m_Font. Each flag is cleared only here, when a commit uses it.
          firePropertyChange("fontName", m_oldFontName, m_newFontName);

          // Fonts are immutable, so each step builds a new Font, applying the name first, then the
          // style, then the size. Example: from Dialog plain 12, a style change to bold (1) and a
          // size change to 14 give Font(Dialog, 1, 12) after the style step and Font(Dialog, 1,
          // 14) after the size step.
          m_Font = new Font(m_newFontName, m_Font.getStyle(), m_Font.getSize());
          m_bFontNameChange=false;
        }

        if (m_bFontStyleChange)
        {
          firePropertyChange("fontStyle", m_oldFontStyle, m_newFontStyle);
          m_Font = new Font(m_Font.getName(), m_newFontStyle, m_Font.getSize());
          m_bFontStyleChange=false;
        }

        if (m_bFontSizeChange)
        {
          firePropertyChange("fontSize", m_oldFontSize, m_newFontSize);
          m_Font = new Font(m_Font.getName(), m_Font.getStyle(), m_newFontSize);
          m_bFontSizeChange=false;
        }

        if (m_bHorizontalAlignmentChange)
        {
          // Alignment is only re-fired; it changes neither m_Font nor any pane.
          firePropertyChange("fontHorizontalAlignment", m_oldHAlignment, m_newHAlignment);
          m_bHorizontalAlignmentChange=false;
        }

        // apply the new font to the text areas
        if (m_bFontIsHeader)
        {
          m_headerFont = m_Font;
          m_bFontIsHeader=false;
          // The committed font goes to the last-focused header pane, and focus returns there. When
          // m_lastFocus is a footer pane, 0 or -1, the font is set on all three header panes
          // instead.
          if (m_lastFocus == HF_TEXTAREA_HLEFT)
          {
            m_headerTextAreaLeft.setFont(m_headerFont);
            m_headerTextAreaLeft.requestFocus();
          }
          else if (m_lastFocus == HF_TEXTAREA_HCENTER)
          {
            m_headerTextAreaCenter.setFont(m_headerFont);
            m_headerTextAreaCenter.requestFocus();
          }
          else if (m_lastFocus == HF_TEXTAREA_HRIGHT)
          {
            m_headerTextAreaRight.setFont(m_headerFont);
            m_headerTextAreaRight.requestFocus();
          }
          else
          {
            m_headerTextAreaLeft.setFont(m_headerFont);
            m_headerTextAreaCenter.setFont(m_headerFont);
            m_headerTextAreaRight.setFont(m_headerFont);
          }
        }
        else if (m_bFontIsFooter)
        {
          // Example: with the header-left pane focused, focusGained set m_footerFont to the
          // 10-point plain default. A footer font change committed now starts from that default,
          // and because m_lastFocus (1) names no footer pane, it is set on all three footer panes.
          m_footerFont = m_Font;
          m_bFontIsFooter=false;

          if (m_lastFocus == HF_TEXTAREA_FLEFT)
          {
            m_footerTextAreaLeft.setFont(m_footerFont);
            m_footerTextAreaLeft.requestFocus();
          }
          else if (m_lastFocus == HF_TEXTAREA_FCENTER)
          {
            m_footerTextAreaCenter.setFont(m_footerFont);
            m_footerTextAreaCenter.requestFocus();
          }
          else if (m_lastFocus == HF_TEXTAREA_FRIGHT)
          {
            m_footerTextAreaRight.setFont(m_footerFont);
            m_footerTextAreaRight.requestFocus();
          }
          else
          {
            m_footerTextAreaLeft.setFont(m_footerFont);
            m_footerTextAreaCenter.setFont(m_footerFont);
            m_footerTextAreaRight.setFont(m_footerFont);
          }
        }
      }
    }

    if (name == "fontHorizontalAlignment")
    {
        // The old and new values are cast to Integer and unboxed, so the font button must send
        // non-null Integers. The flag is raised only when the value actually changes.
        Integer oldAli = (Integer)e.getOldValue();
        Integer newAli = (Integer)e.getNewValue();
        m_oldHAlignment = oldAli.intValue();
        m_newHAlignment = newAli.intValue();
        if ( m_oldHAlignment != m_newHAlignment )
        {
          m_bHorizontalAlignmentChange=true;
        }
    }

    if (name == "fontName")
    {
        // Records the old and new face names for the commit step.
        m_oldFontName = (String)e.getOldValue();
        m_newFontName = (String)e.getNewValue();
        if ( m_oldFontName != m_newFontName )
        {
          m_bFontNameChange=true;
        }
    }

    if ( name == "fontStyle" )
    {
      // Style values are the Font style bits: PLAIN 0, BOLD 1, ITALIC 2, and 3 for bold italic.
      Integer oldIntStyle = (Integer)e.getOldValue();
      m_oldFontStyle = oldIntStyle.intValue();
      Integer newIntStyle = (Integer)e.getNewValue();
      m_newFontStyle = newIntStyle.intValue();
      if ( m_oldFontStyle != m_newFontStyle )
      {
        m_bFontStyleChange=true;
      }
    }
    if (name == "fontSize")
    {
      Integer oldIntSize = (Integer)e.getOldValue();
      m_oldFontSize = oldIntSize.intValue();
      Integer newIntSize = (Integer)e.getNewValue();
      m_newFontSize = newIntSize.intValue();
      if ( m_oldFontSize != m_newFontSize )
      {
        m_bFontSizeChange=true;
      }
    }
  }

  /**
   * Writes the panel's state to every printer in the array, not only to the first one that _init
   * read from. For each printer it stores both border widths from the combos' selected indexes (0
   * to 6) and, for each of the six painters, the lines and current font of the matching pane.
   * Returns true in every case.
   */
  public boolean apply()
  {
    boolean bReturn = true;
    HeaderAndFooterPainter hfpTemp;
    String[] text;
    String tempText;
    int i=0, j = 0;

    for ( i = 0; i < m_viewPrinter.length; i++ )
    {
      // Line-width slot 1 takes the border-below combo and slot 2 the border-above combo, the same
      // slots _init reads them from.
      m_viewPrinter[i].setLineWidth(1, m_borderBelowLineWidth.getSelectedIndex());
      m_viewPrinter[i].setLineWidth(2, m_borderAboveLineWidth.getSelectedIndex());

      // Painter 1 pairs with the header-left pane here and in _init. Painters 2 and 4 pair with
      // header center and right, and 16, 32 and 64 with footer left, center and right.
      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(1);
      tempText = m_headerTextAreaLeft.getText();
      // Each line goes through getKeyString, while _init used getTokenString when loading. Text
      // that splits into no lines, such as an empty pane, sets the painter's strings to null.
      text = parseTextArea( tempText );
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
           text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
        hfpTemp.setStrings( null );
      // The font is read from the pane itself, so the stored font is whichever one the pane holds
      // now: one committed to it, or the painter's font that _init loaded.
      hfpTemp.setFont( m_headerTextAreaLeft.getFont() );

      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(2);
      tempText = m_headerTextAreaCenter.getText();
      text = parseTextArea( tempText );
      j = 0;
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
            text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
      hfpTemp.setStrings( null );
      hfpTemp.setFont( m_headerTextAreaCenter.getFont() );

      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(4);
      tempText = m_headerTextAreaRight.getText();
      text = parseTextArea( tempText );
      j = 0;
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
            text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
        hfpTemp.setStrings( null );
      hfpTemp.setFont( m_headerTextAreaRight.getFont() );

      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(16);
      tempText = m_footerTextAreaLeft.getText();
      text = parseTextArea( tempText );
      j = 0;
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
            text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
        hfpTemp.setStrings( null );
      hfpTemp.setFont( m_footerTextAreaLeft.getFont() );

      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(32);
      tempText = m_footerTextAreaCenter.getText();
      text = parseTextArea( tempText );
      j = 0;
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
            text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
        hfpTemp.setStrings( null );
      hfpTemp.setFont( m_footerTextAreaCenter.getFont() );

      hfpTemp = m_viewPrinter[i].getHeaderAndFooterPainter(64);
      tempText = m_footerTextAreaRight.getText();
      text = parseTextArea( tempText );
      j = 0;
      if (text != null && text.length > 0)
      {
        for ( j = 0; j < text.length; j++ )
        {
          if (m_tokenSubstitution != null && text[j] != null)
            text[j] = m_tokenSubstitution.getKeyString(text[j]);
        }
        hfpTemp.setStrings(text);
      }
      else
        hfpTemp.setStrings( null );
      hfpTemp.setFont( m_footerTextAreaRight.getFont() );
    }

    return bReturn;
  }

  /**
   * Switches the bundle and the font buttons' dialog locale. Before the constructor sets
   * m_bSuperCalled, only the superclass call runs. Captions already created keep their text; the
   * new bundle affects later lookups, such as the NoLine text and accessible names that the
   * line-width renderer reads, and error messages.
   */
  public void setLocale(Locale loc)
  {
      super.setLocale(loc);
      if ( !m_bSuperCalled )
        return;
      m_locale = loc;
      updateResourceBundle(loc);
      if ( m_headerFontButton != null )
        m_headerFontButton.setPaneLocale(loc);
      if ( m_footerFontButton != null )
        m_footerFontButton.setPaneLocale(loc);
  }

  //////////////////////////////////////////////////////////////////////
  // implementation helper methods
  //////////////////////////////////////////////////////////////////////

  private void displayErrorMessage(String strMessage)
  {
    // Shows a modal error dialog. Its message is looked up in the bundle with strMessage as the
    // key, its icon is the stop image and its title is the application name.
    JDialog tmpDialog = new JOptionPane(rBundle.getString(strMessage),
        JOptionPane.ERROR_MESSAGE,
         JOptionPane.DEFAULT_OPTION,
         new ImageIcon(
           ImageUtils.getImageResource(PageSetupHeaderFooterPanel.class,"images/stop.gif"))).
             createDialog(this,m_applicationName);

    tmpDialog.show();
  }

  private String[] parseTextArea( String text )
  {
    // Empty text returns null. StringTokenizer treats every character of m_eol as a delimiter and
    // never returns empty tokens, so blank lines are dropped. With a line separator of \n,
    // "A\n\nB" gives ["A", "B"], and text made only of line breaks gives an empty array, which
    // apply treats like null.
    if ( text.length() == 0 )
      return null;
    StringTokenizer st = new StringTokenizer( text, m_eol );
    int index = 0;
    // The array is sized from countTokens before any token is consumed, so it holds exactly one
    // slot per non-empty line.
    String [] subStr = new String[st.countTokens()];

    while ( st.hasMoreTokens() )
      subStr[index++] = st.nextToken();
    return subStr;
  }

  private void _init()
  {
    // Fills the widgets from the first printer only. For each of the six painters, the lines are
    // converted with getTokenString when a substitution exists, joined with m_eol and appended to
    // the empty pane, and the pane takes the painter's font. Then both combos select the stored
    // line widths. Example: the lines ["Page", "Date"] become "Page" + m_eol + "Date", with no
    // trailing separator.
    m_lastFocus = HF_TEXTAREA_NONE;
    HeaderAndFooterPainter hfpTemp;
    String[] text = null;
    int i = 0;

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(1);
    text = hfpTemp.getStrings();

    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
            text[i] = m_tokenSubstitution.getTokenString( text[i] );
        // Each setText replaces the whole document with the text so far plus the next line. The
        // separator follows every line except the last.
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_headerTextAreaLeft.setText( m_headerTextAreaLeft.getText() + text[i] + m_eol);
        else
        {
          m_headerTextAreaLeft.setText( m_headerTextAreaLeft.getText() + text[i] );
        }
      }
    }
    // Set even when the painter has no strings, so every pane shows its painter's font.
    m_headerTextAreaLeft.setFont( hfpTemp.getFont() );

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(2);
    text = hfpTemp.getStrings();
    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
            text[i] = m_tokenSubstitution.getTokenString( text[i] );
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_headerTextAreaCenter.setText( m_headerTextAreaCenter.getText() + text[i] + m_eol);
        else
          m_headerTextAreaCenter.setText( m_headerTextAreaCenter.getText() + text[i] );
      }
    }
    m_headerTextAreaCenter.setFont( hfpTemp.getFont() );

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(4);
    text = hfpTemp.getStrings();
    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
            text[i] = m_tokenSubstitution.getTokenString( text[i] );
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_headerTextAreaRight.setText( m_headerTextAreaRight.getText() + text[i] + m_eol);
        else
          m_headerTextAreaRight.setText( m_headerTextAreaRight.getText() + text[i] );
      }
    }
    m_headerTextAreaRight.setFont( hfpTemp.getFont() );

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(16);
    text = hfpTemp.getStrings();
    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
            text[i] = m_tokenSubstitution.getTokenString( text[i] );
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_footerTextAreaLeft.setText( m_footerTextAreaLeft.getText() + text[i] + m_eol);
        else
          m_footerTextAreaLeft.setText( m_footerTextAreaLeft.getText() + text[i] );
      }
    }
    m_footerTextAreaLeft.setFont( hfpTemp.getFont() );

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(32);
    text = hfpTemp.getStrings();
    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
          text[i] = m_tokenSubstitution.getTokenString( text[i] );
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_footerTextAreaCenter.setText( m_footerTextAreaCenter.getText() + text[i] + m_eol);
        else
          m_footerTextAreaCenter.setText( m_footerTextAreaCenter.getText() + text[i] );
      }
    }
    m_footerTextAreaCenter.setFont( hfpTemp.getFont() );

    hfpTemp = m_viewPrinter[0].getHeaderAndFooterPainter(64);
    text = hfpTemp.getStrings();
    if (text != null && text.length > 0)
    {
      for ( i=0; i < text.length; i++ )
      {
        if (m_tokenSubstitution !=null && text[i] != null)
          text[i] = m_tokenSubstitution.getTokenString( text[i] );
        if ( i < text.length-1 ) // more than one line...add delimiter
          m_footerTextAreaRight.setText( m_footerTextAreaRight.getText() + text[i] + m_eol);
        else
          m_footerTextAreaRight.setText( m_footerTextAreaRight.getText() + text[i] );
      }
    }
    m_footerTextAreaRight.setFont( hfpTemp.getFont() );

    // setLineWidth selects the combo index, so the stored width must lie between -1 and 6, or
    // JComboBox.setSelectedIndex throws IllegalArgumentException.
    m_borderBelowLineWidth.setLineWidth(m_viewPrinter[0].getLineWidth(1));
    m_borderAboveLineWidth.setLineWidth(m_viewPrinter[0].getLineWidth(2));
  }

  private void updateResourceBundle(Locale loc)
  {
    // A null locale falls back to the default-locale lookup of the same bundle. A bundle that
    // cannot be found makes getBundle throw MissingResourceException.
    if ( loc !=null)
      rBundle = ResourceBundle.getBundle ("oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
    else
      rBundle = ResourceBundle.getBundle ("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
  }
  /**
   * cleanUp
   * Internal utility method to Clean up the resources
   */
  public void cleanUp()
  {
    // Removes the panel's children, detaches every listener this panel registered, cleans up both
    // line-width combos and drops all references. It must be the last call on the panel, because
    // apply, the listeners and the other methods read fields that are null afterwards.
    super.removeAll();
    removeAll();

    m_headerInsert.removeActionListener(this);
    m_headerFontButton.removeActionListener(this);
    m_headerFontButton.removePropertyChangeListener(this);
    m_footerInsert.removeActionListener(this);
    m_footerFontButton.removeActionListener(this);
    m_footerFontButton.removePropertyChangeListener(this);

    m_footerTextAreaLeft.removeFocusListener(this);
    m_footerTextAreaRight.removeFocusListener(this);
    m_footerTextAreaCenter.removeFocusListener(this);
    m_headerTextAreaLeft.removeFocusListener(this);
    m_headerTextAreaRight.removeFocusListener(this);
    m_headerTextAreaCenter.removeFocusListener(this);
    m_borderBelowLineWidth.removeFocusListener(this);
    m_borderAboveLineWidth.removeFocusListener(this);
    m_headerInsert.removeFocusListener(this);
    m_footerInsert.removeFocusListener(this);

    removeFocusListener(this);
    // The combos are cleaned up while their references are still set; those references are cleared
    // below.
    m_borderBelowLineWidth.cleanUp();
    m_borderAboveLineWidth.cleanUp();

    rBundle = null;
    m_locale = null;
    m_strHelpContextID = null;
    m_helpProvider = null;
    m_applicationName = null;
    m_insertHeaderButton = null;
    m_insertFooterButton = null;
    m_headerFontButton = null;
    m_footerFontButton = null;
    m_translatedText = null;
    m_rightPanel = null;
    m_leftPanel = null;
    m_headerPanel = null;
    m_footerPanel = null;
    m_headerButtonPanel = null;
    m_footerButtonPanel = null;
    m_headerLabel = null;
    m_footerLabel = null;
    m_borderBelowLineWidth= null;
    m_borderAboveLineWidth= null;
    m_headerTextAreaLeft = null;
    m_headerTextAreaCenter = null;
    m_headerTextAreaRight =null;
    m_footerTextAreaLeft = null;
    m_footerTextAreaCenter = null;
    m_footerTextAreaRight = null;
    m_headerScrollPaneLeft = null;
    m_headerScrollPaneCenter = null;
    m_headerScrollPaneRight = null;
    m_footerScrollPaneLeft = null;
    m_footerScrollPaneCenter = null;
    m_footerScrollPaneRight =null;
    m_headerMultilinePanel = null;
    m_footerMultilinePanel = null;
    m_headerMultilabelPanel = null;
    m_footerMultilabelPanel =null;
    m_viewPrinter = null;
    m_tokenSubstitution = null;
    m_oldFontName = null;
    m_newFontName = null;
    m_Font = null;
    m_headerFont = null;
    m_footerFont = null;
    m_eol = null;
    m_headerInsert = null;
    m_footerInsert = null;
  }

  /**
   * Holds the three text panes of one section. processKeyEvent is made public so the panes' Tab
   * handlers can forward events to it, and it passes them on to the standard handling. Both
   * instances in this file are created with a null owner.
   */
  public static class TextPanel extends JPanel
  {
    final PageSetupHeaderFooterPanel owner;

    public TextPanel(PageSetupHeaderFooterPanel owner)
    {
      this.owner = owner;
    }

    public void processKeyEvent(KeyEvent e)
    {
      super.processKeyEvent( e );
    }
  }

  /**
   * Class to make Line width JComboBox.
   */
  static class LineWidth extends JComboBox
  {
    /**
     * The owning panel, whose bundle supplies the NoLine text and the accessible names and is
     * reloaded by setLocale.
     */
    final PageSetupHeaderFooterPanel owner;

    /**
     * Creates a new Line width list
     * @param owner the panel that owns this list
     **/
    public LineWidth(PageSetupHeaderFooterPanel owner)
    {
      // Must be set before anything below reads owner.rBundle, including the width measurement.
      this.owner = owner;
      /////////////////////////////////////////////////////
      // Create Line Width List JComboBox to be used for
      // border selection in page setup
      ////////////////////////////////////////////////////
      _filter = new Filter(this);
      // The items are the strings "0" to "6" at indexes 0 to 6, so the selected index equals the
      // chosen width and getLineWidth can return it directly. The renderer parses each string back
      // to an int.
      for (int i = 0; i <= 6; i ++)
        addItem(new Integer(i).toString());

      // Setting the "lightweight" keyboard navigation property
      putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");

      // Seven visible rows show all seven widths without scrolling.
      setMaximumRowCount(7); 
      CellRenderer renderer = new CellRenderer(this);
      setRenderer(renderer);

      // Width of the JComboBox should be atleast as big as the "No Line".
      int width = getToolkit().getFontMetrics(getFont()).
        stringWidth(owner.rBundle.getString("NoLine"));
      // Width example: if the NoLine caption measures 50 pixels in the combo's font, the combo is
      // fixed at 75 by 23 pixels. The extra 25 pixels leave room beside the text.
      setPreferredSize(new Dimension(width+25,23));
      setMinimumSize(getPreferredSize());
      setMaximumSize(getPreferredSize());
      m_keyListener = new KeyAdapter()
      {
        // Closes the drop-down when Enter is released.
        public void keyReleased(KeyEvent e)
        {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
          {
            hidePopup();
          }
        }
      };

      addKeyListener(m_keyListener);
    }

    /**
     * Empties the list, removes the Enter handler and drops the renderer. The panel's cleanUp
     * calls this.
     */
    public void cleanUp()
    {
      removeAllItems();
      removeKeyListener(m_keyListener);
      setRenderer(null);
      renderer = null;
    }

    /**
     * Reloads the owning panel's bundle for the new locale and re-measures the NoLine caption, so
     * the fixed width follows the translated text.
     */
    public void setLocale(Locale loc)
    {
      super.setLocale(loc);
      owner.updateResourceBundle(loc);
      // Width of the JComboBox should be atleast as big as the "No Line".
      int width = getToolkit().getFontMetrics(getFont()).
          stringWidth(owner.rBundle.getString("NoLine"));
      setPreferredSize(new Dimension(width+25,23));
      setMinimumSize(getPreferredSize());
      setMaximumSize(getPreferredSize());
    }

    public int getLineWidth()
    {
      return getSelectedIndex();
    }

    public void setLineWidth(int lineWidth)
    {
      setSelectedIndex(lineWidth);
    }

    /**
     * Recolors a line image through the black filter and wraps the result as an icon. It is called
     * for every rendered cell whose width is not zero.
     */
    private Icon _getIcon(Image image)
    {
    ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
    return new ImageIcon(Toolkit.getDefaultToolkit().createImage(prod));
  }

  private static class Filter extends RGBImageFilter
  {
    final LineWidth owner;
    public Filter(LineWidth owner)
    {
        this.owner = owner;
      // Lets the filter work on the palette of an indexed image instead of on each pixel.
      canFilterIndexColorModel = true;
    }
    public int filterRGB(int x, int y, int rgb)
     {
      // Every color passed in is replaced by the value of Color.black, whatever its position or
      // original value.
      return Color.black.getRGB();
    }
    }
    /**
     * Renders width 0 as the translated NoLine text and widths 1 to 6 as the image
     * images/LineN.gif recolored by the filter. Background and foreground come from the list's
     * selection or normal colors.
     */
    static class CellRenderer extends JLabel implements ListCellRenderer
    {
      final LineWidth owner;

      public CellRenderer(LineWidth owner)
      {
        this.owner = owner;
        setOpaque(true);
      }
      public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
       {
        int tmpIndex = 0;
        // A null value, or a value that is not a numeric string, is drawn as an empty cell with no
        // text or icon.
        if( value == null)
        {
          this.setText("");
          this.setIcon(null);
          return this;
        }
           
        // Parse the Object to get the integer value
        try
        {
          // The value is cast to String and parsed. A non-String value throws ClassCastException,
          // which the catch below also handles.
          tmpIndex = ((Integer)(new Integer((String)value))).intValue(); 
        }
        catch(Exception e)
        {
          this.setText("");
          this.setIcon(null);
          return this;
        }        

        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        String gifFileName ="";
        gifFileName = "images/Line" + tmpIndex + ".gif";
        // Text and icon are cleared first because this one label is reused for every cell, and a
        // previous cell's icon or text would otherwise remain.
        this.setText("");
        this.setIcon(null);

        if(tmpIndex == 0)
          this.setText(owner.owner.rBundle.getString("NoLine"));
        else
          this.setIcon(owner._getIcon( ImageUtils.getImageResource( LineWidth.class, gifFileName) ));
        ////////////////////////////////////////////////
        // accessible name
        ////////////////////////////////////////////////
        if ( tmpIndex == 0 )
            this.getAccessibleContext().setAccessibleName(owner.owner.rBundle.getString("NoLine"));
        else
        {
          // Widths 1 to 4 get accessible names from the bundle. Widths 5 and 6 reach the default
          // branch, which sets a null accessible name.
          switch ( tmpIndex )
        {
          case 1:
            this.getAccessibleContext().setAccessibleName(owner.owner.rBundle.getString("LineWidth1"));
          break;
          case 2:
            this.getAccessibleContext().setAccessibleName(owner.owner.rBundle.getString("LineWidth2"));
          break;
          case 3:
            this.getAccessibleContext().setAccessibleName(owner.owner.rBundle.getString("LineWidth3"));
          break;
          case 4:
            this.getAccessibleContext().setAccessibleName(owner.owner.rBundle.getString("LineWidth4"));
          break;
          default:
            this.getAccessibleContext().setAccessibleName(null);
          break;
        }
      }

      // Fixes every cell at 100 pixels wide and keeps the label's own heights.
      this.setMinimumSize(new Dimension(100,this.getMinimumSize().height));
      this.setPreferredSize(new Dimension(100,this.getPreferredSize().height));
      this.setMaximumSize(new Dimension(100,this.getMaximumSize().height));

      return this;
     }
    }
    private Filter _filter;
    private KeyListener m_keyListener;
  }

  /**
   * Loaded by updateResourceBundle. This panel reads it, and so do the line-width combo and its
   * renderer through their owner references.
   */
  private ResourceBundle rBundle = null;
  protected Locale m_locale = null;
  protected String             m_strHelpContextID;
  protected boolean            m_bHelpEnabled;
  protected HelpProvider       m_helpProvider;
  protected String             m_applicationName;

  protected JButton m_insertHeaderButton;
  protected JButton m_insertFooterButton;
  protected FontButton m_headerFontButton;
  protected FontButton m_footerFontButton;
  protected String m_translatedText;
  protected JPanel m_rightPanel;
  protected JPanel m_leftPanel;
  protected JPanel m_headerPanel;
  protected JPanel m_footerPanel;
  protected JPanel m_headerButtonPanel;
  protected JPanel m_footerButtonPanel;
  protected JLabel m_headerLabel;
  protected JLabel m_footerLabel;
  protected LineWidth m_borderBelowLineWidth;
  protected LineWidth m_borderAboveLineWidth;
  protected JTextPane m_headerTextAreaLeft;
  protected JTextPane m_headerTextAreaCenter;
  protected JTextPane m_headerTextAreaRight;
  protected JTextPane m_footerTextAreaLeft;
  protected JTextPane m_footerTextAreaCenter;
  protected JTextPane m_footerTextAreaRight;
  protected JScrollPane m_headerScrollPaneLeft;
  protected JScrollPane m_headerScrollPaneCenter;
  protected JScrollPane m_headerScrollPaneRight;
  protected JScrollPane m_footerScrollPaneLeft;
  protected JScrollPane m_footerScrollPaneCenter;
  protected JScrollPane m_footerScrollPaneRight;
  protected JPanel m_headerMultilinePanel;
  protected JPanel m_footerMultilinePanel;
  protected JPanel m_headerMultilabelPanel;
  protected JPanel m_footerMultilabelPanel;
  /**
   * Holds one of the HF_TEXTAREA values below, or -1 after a line-width combo gained focus.
   */
  protected int m_lastFocus;
  protected UIViewPrinter[] m_viewPrinter;
  protected TokenSubstitution m_tokenSubstitution = null;
  protected String m_oldFontName;
  protected String             m_newFontName;
  protected int                m_oldFontStyle;
  protected int                m_newFontStyle;
  protected int                m_oldFontSize;
  protected int                m_newFontSize;
  protected int                m_oldHAlignment;
  protected int                m_newHAlignment;
  /**
   * Pending-change flags, set by the individual font property events and cleared when the dialog
   * commits.
   */
  protected boolean             m_bFontNameChange            = false;
  protected boolean             m_bFontStyleChange           = false;
  protected boolean             m_bFontSizeChange            = false;
  protected boolean             m_bHorizontalAlignmentChange = false;
  /**
   * Working font built during a commit, starting from the section font chosen by the event source.
   */
  protected Font m_Font;
  /**
   * The font last loaded into each section's font button; a commit starts from it.
   */
  protected Font m_headerFont;
  protected Font m_footerFont;
  /**
   * Marks which section the current font event came from; the flag is cleared once the commit
   * applies the font.
   */
  protected boolean m_bFontIsHeader = false;
  protected boolean m_bFontIsFooter = false;
  protected String m_eol;

  private InsertButton m_headerInsert;
  private InsertButton m_footerInsert;

  /**
   * Stays false until the constructor body starts, which keeps the setLocale override to its
   * superclass call.
   */
  private boolean m_bSuperCalled  = false;
  private int m_headerFontFocus;
  private int m_footerFontFocus;
  /**
   * 0 means no pane has had focus since _init. 1 to 3 are the header left, center and right panes,
   * and 4 to 6 the footer left, center and right panes.
   */
  private static final int HF_TEXTAREA_NONE = 0;
  private static final int HF_TEXTAREA_HLEFT = 1;
  private static final int HF_TEXTAREA_HCENTER = 2;
  private static final int HF_TEXTAREA_HRIGHT = 3;
  private static final int HF_TEXTAREA_FLEFT = 4;
  private static final int HF_TEXTAREA_FCENTER = 5;
  private static final int HF_TEXTAREA_FRIGHT = 6;
}
