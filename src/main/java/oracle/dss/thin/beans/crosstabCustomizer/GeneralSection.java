/*
 * Builds the general page of a crosstab customizer, which edits the row and column block sizes,
 * row banding and gridlines. The constructor creates the four controls and adds each as a child of
 * the page; setDataviewPageContext then loads each control from the current crosstab. When the
 * user leaves the page, validateNext (also used by validatePrevious) writes banding and gridlines
 * back, checks both sizes against their limits, and writes the sizes only if both pass.
 * populateComponentMessageData adds an error for each size field that fails the same limits, and
 * getContentUINode supplies the bean that renders the page.
 */
package oracle.dss.thin.beans.crosstabCustomizer;

import java.text.MessageFormat;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

public class GeneralSection extends BaseCrosstabPage
{
  // Instance variables

  protected RowSize m_rowSizeObj = null;
  /**
   * Like the row size field above, these controls are created once in the constructor and reloaded
   * by init on each new page context.
   */
  protected ColumnSize m_columnSizeObj = null;
  protected Banding m_bandingObj = null;
  protected Gridline m_gridlineObj = null;

  // Constants

  // Maximum number of rows displayed per page
  public static final int MAX_ROWS_DISPLAYED = 250;
  // Maximum number of columns displayed per page
  public static final int MAX_COLUMNS_DISPLAYED = 50;

  public GeneralSection()
  {
    setThinBeanName("gs");

    // set the title property
    setTitle (getResourceString("GeneralSectionTitle"));

    // Create each of the objects on the page.
    m_rowSizeObj = new RowSize(this);
    m_columnSizeObj = new ColumnSize(this);
    m_bandingObj = new Banding(this);
    m_gridlineObj = new Gridline (this);
  }

  public void setDataviewPageContext(DataviewPageContext pc)
  {
    super.setDataviewPageContext(pc);

    // Controls are reloaded only when the context has a view; a null context or view leaves their
    // previous values in place.
    if ((pc != null)&&(pc.getView() != null))
    {
      ThinCrosstab crosstab = getCrosstab();
      m_rowSizeObj.init(crosstab);
      m_columnSizeObj.init(crosstab);
      m_bandingObj.init(crosstab);
      m_gridlineObj.init(crosstab);
    }
  }

  protected void resetComponent ()
  {
  }

  public UINode getContentUINode(RenderingContext context)
  {
    return new GeneralSectionBean (this);
  }

  public boolean validateNext(QueryParameterProvider qpp)
  {
    ThinCrosstab crosstab = getCrosstab ();

    // Without a crosstab nothing is applied and the page is refused.
    if (crosstab == null)
      return false;

    // apply banding, gridline

    m_bandingObj.apply(crosstab);
    // Banding and gridlines are written before the sizes are checked, so they reach the crosstab
    // even when the size check below refuses the page.
    m_gridlineObj.apply(crosstab);

    // validate the size objects

    int rows = getInputValue(m_rowSizeObj);
    int columns = getInputValue(m_columnSizeObj);

    // Both sizes must lie in 1..MAX, and an empty or non-numeric field reads as -1 and fails; e.g.
    // rows 300 with columns 10 returns false and applies neither size, while rows 25 with columns
    // 10 applies both.
    if ((rows <= 0) || (rows > MAX_ROWS_DISPLAYED) ||
      (columns <= 0) || (columns > MAX_COLUMNS_DISPLAYED))
      return false;
    else
    {
      // if everything is good, apply the changes to the actual model crosstab
      m_rowSizeObj.apply(crosstab);
      m_columnSizeObj.apply(crosstab);
    }

    return true;
  }

  public boolean validatePrevious(QueryParameterProvider qpp)
  {
    // Moving back runs the same checks and writes the same changes as moving forward.
    return validateNext (qpp);
  }

  protected void populateComponentMessageData(RenderingContext rc, BIMessageData data)
  {
    // Only the two size fields are asked for messages; each adds its own error when its text is
    // out of range.
    m_rowSizeObj.populateComponentMessageData(rc, data);
    m_columnSizeObj.populateComponentMessageData(rc, data);
  }

  /**
   * Maps null, empty or unparseable text to -1 so the caller's lower-bound check rejects it; e.g.
   * "12" gives 12 and "12a" gives -1.
   */
  private int getInputValue (ThinTextInput tti)
  {
    String sVal = tti.getText();
    if ((sVal == null)|| (sVal.length() == 0))
      return -1;
    else
    {
      try
      {
        // no need to compare using a regular expression, Integer.parseInt will
        // determine if the string is a valid Integer
        return Integer.parseInt(sVal);
      }
      catch (Exception e)
      {
        return -1;
      }
    }
  }

  public ThinCheckBox getBandingObj()
  {
    return m_bandingObj;
  }

  private static class Banding extends ThinCheckBox
  {
    Banding(GeneralSection gs)
    {
      super("ShowBanding");

      setText("gv_ShowRowBanding");

      gs.addChild(this);
    }

    // banding value 1 means banding is on, 0 means off
    void init (ThinCrosstab crosstab)
    {
      super.init();
      setModified(false);

      // Any banding value other than 1 shows as unchecked.
      if (crosstab == null)
        setChecked(false);
      else
        setChecked (crosstab.getBanding() == 1);
    }


    /**
     * Writes only on change: checking sets 1 when banding is not already 1, and unchecking sets 0
     * only when it is 1, so a value such as 2 stays untouched while the box is unchecked.
     */
    void apply (ThinCrosstab crosstab)
    {
      if (crosstab != null)
      {
        int cutOffBanding = crosstab.getBanding();

        if (isChecked())
        {
          if (cutOffBanding != 1)
            crosstab.setBanding(1);
        }
        else
        {
          if (cutOffBanding == 1)
            crosstab.setBanding(0);
        }
      }
    }
  }

  public ThinCheckBox getGridlineObj()
  {
    return m_gridlineObj;
  }

  private static class Gridline extends ThinCheckBox
  {
    Gridline(GeneralSection gs)
    {
      super("ShowGridLines");

      setText("gv_ShowGridlines");

      gs.addChild(this);
    }

    void init (ThinCrosstab crosstab)
    {
      super.init();
      setModified(false);

      // One box stands for both directions and shows checked when either horizontal or vertical
      // gridlines are visible.
      if (crosstab == null)
        setChecked(false);
      else
        setChecked ((crosstab.isHGridVisible()||crosstab.isVGridVisible()));
    }

    void apply (ThinCrosstab crosstab)
    {
      if (crosstab != null)
      {
        // Both directions are set together, so a crosstab with only horizontal lines reads as
        // checked and, if left checked, gains vertical lines too.
        if (isChecked())
        {
          if (!crosstab.isHGridVisible())
            crosstab.setHGridVisible(true);
          if (!crosstab.isVGridVisible())
            crosstab.setVGridVisible(true);
        }
        else
        {
          if (crosstab.isHGridVisible())
            crosstab.setHGridVisible(false);
          if (crosstab.isVGridVisible())
            crosstab.setVGridVisible(false);
        }
      }
    }
  }

  public ThinTextInput getRowSizeObj()
  {
    return m_rowSizeObj;
  }

  private static class RowSize extends ThinTextInput
  {
    RowSize(GeneralSection gs)
    {
      super("rowSize");
      gs.addChild(this);
    }

    void init (ThinCrosstab crosstab)
    {
      super.init ();
      setModified(false);

      // With no crosstab the field is blanked, which getInputValue later reads as -1.
      if (crosstab != null)
      {
        int tmp = crosstab.getHTMLRowBlockSize();
        setText(String.valueOf(tmp));
      }
      else
      {
        setText("");
      }
    }

    protected void populateComponentMessageData(RenderingContext rc, BIMessageData data)
    {
      // Returns without a message when the text parses to 1..MAX_ROWS_DISPLAYED; empty,
      // non-numeric or out-of-range text falls through to the error below.
      if ((getText() != null) &&(getText().length() > 0))
      {
        try
        {
          Integer ibInt = Integer.valueOf(getText());
          int tmp = ibInt.intValue();
          if ((tmp > 0) && (tmp <= MAX_ROWS_DISPLAYED))
            return;
        }
        catch (Exception e)
        {
        }
      }

      String text = MessageFormat.format(getResourceString("gv_invalidRows"), new String[]{new Integer (MAX_ROWS_DISPLAYED).toString()});

      BIMessage msg = new BIMessage();
      // The error carries this field's event origin and a link text naming the rows field.
      msg.setError (getEventOrigin(), text, null, getResourceString("gv_rowsLinkText"), null);

      data.addMessage(msg);
    }

    void apply (ThinCrosstab crosstab)
    {
      try
      {
        // Reached from validateNext only after the text passed the range check; a parse failure
        // still leaves the row block size unchanged.
        if (crosstab != null)
          crosstab.setHTMLRowBlockSize(Integer.parseInt(getText()));
      }
      catch (NumberFormatException e)
      {
        // leave the rowblock size as it is
      }
    }
  }


  public ThinTextInput getColumnSizeObj()
  {
    return m_columnSizeObj;
  }

  private static class ColumnSize extends ThinTextInput
  {
    ColumnSize(GeneralSection gs)
    {
      super ("colSize");
      gs.addChild(this);
    }

    void init (ThinCrosstab crosstab)
    {
      super.init();
      setModified(false);

      if (crosstab != null)
      {
        int tmp = crosstab.getHTMLColumnBlockSize();
        setText(String.valueOf(tmp));
      }
      else
      {
        setText("");
      }
    }

    protected void populateComponentMessageData(RenderingContext rc, BIMessageData data)
    {
      if ((getText() != null) &&(getText().length() > 0))
      {
        try
        {
          Integer ibInt = Integer.valueOf(getText());
          int tmp = ibInt.intValue();
          // Same rule as rows but capped at MAX_COLUMNS_DISPLAYED; e.g. 60 falls through and adds
          // the error below.
          if ((tmp > 0) && (tmp <= MAX_COLUMNS_DISPLAYED))
            return;
        }
        catch (Exception e)
        {
        }
      }

      String text = MessageFormat.format(getResourceString("gv_invalidColumns"), new String[]{new Integer (MAX_COLUMNS_DISPLAYED).toString()});

      BIMessage msg = new BIMessage();
      msg.setError (getEventOrigin(), text, null, getResourceString("gv_columnsLinkText"), null);

      data.addMessage(msg);
    }

    void apply (ThinCrosstab crosstab)
    {
      try
      {
        // A parse failure leaves the crosstab's column block size unchanged.
        if (crosstab != null)
          crosstab.setHTMLColumnBlockSize(Integer.parseInt(getText()));
      }
      catch (NumberFormatException e)
      {
        // leave the columnblock size as it is
      }
    }
  }
}
