package oracle.dss.thin.beans.dataView;

import java.util.Vector;

import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.InitEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * The Printer Friendly View subclass extends PrintOptions and provides
 * additional functionality that is only available in UI areas involving the
 * Printer Friendly View and the print views.
 */

public class PrinterFriendlyView extends PrintOptions
{
	/*
	 * Constructor.
	 */
	public PrinterFriendlyView()
	{
		// The PrintOptions constructor has already set "pt". This field hides the parent's, so
		// this call replaces the name with "pft".
		setThinBeanName(m_defaultName);
	}

	/*
	 * The default thin bean name
	 */
	protected String m_defaultName = "pft";

  /*
   * This handles the bi_initPFV event. 
     * 
	 * @param provider The provider for the dataview query parameters
	 * @return int 1 when the event is not handled here
	 * @throws ThinException
	 */
    public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
    {
      // Returns 1 for any other event, including a missing one, so the event is not treated as
      // handled.
      String event = provider.getQueryParameter("event");
      if (event != null && event.equals("bi_initPFV"))
      {
         return handleInitEvent(provider); 
      }
      else
      {
        return 1;
      }
    }

	/**
	 * This method handles the bi_initPFV event. 
     * 
	 * @param provider The provider for the dataview query parameters
	 * @return int Always returns 0 (handled)
	 * @throws ThinException
	 */
	protected int handleInitEvent(QueryParameterProvider provider) throws ThinException
	{
		String prname = BaseThinBeanUI.getEventOrigin(provider);
		// Parameter names carry the event origin as a suffix, or this bean's name when there is
		// none. For example, origin "pft" reads "bi_prpft".
		if (prname == null || prname.length() == 0) prname = getThinBeanName();

		String pageRange  = provider.getQueryParameter("bi_pr" + prname);
		String paperSize  = provider.getQueryParameter("bi_pps" + prname);
		String orientation = provider.getQueryParameter("bi_ppo" + prname);
		
		// Missing parameters are stored as null, replacing earlier values.
		setPrintRange(pageRange);
		setPrintPaperSize(paperSize);
		setPrintPaperOrientation(orientation);

        String sCola = provider.getQueryParameter("bi_pcb" + prname);
        String sRowa = provider.getQueryParameter("bi_prb" + prname);
		// Block sizes change only when a parameter is present. An unparsable value is logged and
		// leaves the previous size and its used flag unchanged.
		if (sCola != null)
		{
			try
			{
				setPrintColumnBlockSize(Integer.parseInt(sCola));
			}
			catch(NumberFormatException e)
			{
				String msgStr = "Invalid Number Format";
				getErrorHandler().log(msgStr, this.getClass().getName(), "handleInitEvent"); 
			}
		}
		if (sRowa != null)
		{
			try
			{
				setPrintRowBlockSize(Integer.parseInt(sRowa));
			}
			catch(NumberFormatException e)
			{
				String msgStr = "Invalid Number Format";
                getErrorHandler().log(msgStr, this.getClass().getName(), "handleInitEvent");
			}
		}

		Vector printHPos = null;
		// Page positions are rebuilt only for "selPage" with a model; otherwise the previously
		// stored positions stay.
		if (pageRange != null && pageRange.equals("selPage")
            && m_view != null && m_view.getModel() != null) 
		{
             DataAccess acc = m_view.getModel().getDataAccess();
			if (acc != null)
			{
				try
				{
                    // layer count of the page edge
                    int numELements = acc.getLayerCount(2);
                    printHPos = new Vector();
					// One entry per page-edge layer, all starting at 0, passed in with starting
					// layer 0.
					int[] parents = new int[numELements]; // zero initialized array
					buildHPosData(provider, prname, printHPos, numELements, 0, parents);
					setPrintHPos(printHPos);
				}
				catch (DataException de)
				{
					String msgStr = getResourceString("19452");
					// A data access failure is rethrown as error 19452, and the partly built
					// positions are not stored.
					throw new ThinException("19452",msgStr,de);
				}
			}
		}
		// fire the init event
		fireInitEvent(new InitEvent(this, provider));
		// Returns 0 even when a block size could not be parsed.
		return 0;
	}
	
    /**
     * Sets the printer friendly view callback. 
	 * @param pfvc PrinterFriendlyViewCallback
     */
    public void setPrinterFriendlyViewCallback(PrinterFriendlyViewCallback pfvc)
	{
        m_callback = pfvc;
    }

	/**
	 * Gets the printer friendly view callback.
	 * @return PrinterFriendlyViewCallback
	 */
    public PrinterFriendlyViewCallback getPrinterFriendlyViewCallback()
    {
		return m_callback;
    }

	/**
	 * Allows the user to modify the total page's horizontal margins for each print page.
	 * @param horizontalMargins int
	 * @jsp:ignore
	 */
    public void setTotalHorizonalMargins(int horizontalMargins)
    {
      m_horizontalMargins = horizontalMargins;
    }

	/**
	 * Gets the total page's horizontal margins.
	 * @return int
	 */
    public int getTotalHorizontalMargins()
    {
      // Returns -1 until a value is set.
      return m_horizontalMargins;
    }

	/**
	 * Allows the user to modify the total page's vertical margins for each print page.
	 * @param verticalMargins int
	 * @jsp:ignore
	 */
    public void setTotalVerticalMargins(int verticalMargins)
    {
      m_verticalMargins = verticalMargins;
    }

	/**
	 * Gets the total page's vertical margins.
	 * @return int
	 */
    public int getTotalVerticalMargins()
    {
      // Returns -1 until a value is set.
      return m_verticalMargins;
    }


    /**
     * The printer friendly view callback.
	 * @jsp:ignore
     */
    protected PrinterFriendlyViewCallback m_callback;

    
    /**
     * Total extra horizontal margins for a page.
	 * @jsp:ignore
     */
    protected int m_horizontalMargins = -1;

    /**
     * Total extra vertical margins for a page.
	 * @jsp:ignore
     */
    protected int m_verticalMargins = -1;
}
