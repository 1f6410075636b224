package oracle.dss.thin.beans.graphCustomizer;

import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.dataViewCustomizer.TitleEntry;
import oracle.dss.thin.beans.graph.ThinGraph;

// Purpose:   Internal class to facilitate manipulating DataViews' title, subtitle,
//            footnote and X/Y1/Y2 and O axis titles.


public class TitleList
{
  /**
   * Each entry is stored at the index equal to its constant, so TITLE through OAXISTITLE must stay
   * 0 to 6 with no gaps and the array must hold exactly seven entries.
   */
  public TitleList(BaseDataviewPage parent)
  {
    // Remember to adjust the size of this array if you add an entry

    titleList = new TitleEntry[7];

    titleList[TITLE]      = new TitleEntry(TITLE,      "dv_Title",     "ShowTitle",    "ShowTitle", "gc_Title", "Title", parent);
    titleList[SUBTITLE]   = new TitleEntry(SUBTITLE,   "dv_Subtitle",  "ShowSubtitle", "ShowSubtitle", "gc_Subtitle", "Subtitle", parent);
    titleList[FOOTNOTE]   = new TitleEntry(FOOTNOTE,   "dv_Footnote",  "ShowFootnote", "ShowFootnote", "gc_Footnote", "Footnote", parent);
    titleList[XAXISTITLE] = new TitleEntry(XAXISTITLE, "XAxisTitle",   "ShowXAxisTitle", "ShowXAxis", "gc_XAxisTitle", "XAxis", parent);
    titleList[Y1AXISTITLE] = new TitleEntry(Y1AXISTITLE, "Y1AxisTitle",   "ShowY1AxisTitle", "ShowY1Axis", "gc_Y1AxisTitle", "Y1Axis", parent);
    titleList[Y2AXISTITLE] = new TitleEntry(Y2AXISTITLE, "Y2AxisTitle",   "ShowY2AxisTitle", "ShowY2Axis", "gc_Y2AxisTitle", "Y2Axis", parent);
    // This entry reuses the first, second and fifth keys of the X axis entry and differs only in
    // "ShowOAxis" and "OAxis". apply() writes only one of the two, chosen by isO1AxisSupported().
    titleList[OAXISTITLE] = new TitleEntry(OAXISTITLE, "XAxisTitle",  "ShowXAxisTitle", "ShowOAxis", "gc_XAxisTitle", "OAxis", parent);
  }
  
  // -----------------------------------------------------------------------
  //  METHODS to interact with underlying ThinGraph and TitleEntries.
  // -----------------------------------------------------------------------

  public void init(ThinGraph graph)
  {
    // update(), apply() and getEntry(XAXISTITLE) all dereference _graph, so init must run first or
    // they throw a NullPointerException.
    this._graph = graph;
    
    // transfer values from ThinGraph.
    TokenSubstitution tokenHandler = graph.getTokenSubstitution();
      titleList[TITLE].init(graph.getDataviewTitle(), tokenHandler);
      titleList[SUBTITLE].init(graph.getDataviewSubtitle(), tokenHandler);
      titleList[FOOTNOTE].init(graph.getDataviewFootnote(), tokenHandler);
      titleList[XAXISTITLE].init(graph.getUIX1Title(), tokenHandler);
      titleList[Y1AXISTITLE].init(graph.getUIY1Title(), tokenHandler);
      titleList[Y2AXISTITLE].init(graph.getUIY2Title(), tokenHandler);
      titleList[OAXISTITLE].init(graph.getUIO1Title(), tokenHandler);
  }

  // Refreshes the X or O axis title entry from the given ThinGraph.
  public void update(ThinGraph graph)
  {
    // The token handler and the O1 check come from the graph saved by init, but the title comes
    // from the argument.
    TokenSubstitution tokenHandler = _graph.getTokenSubstitution();
      
    if (_graph.isO1AxisSupported())
    {
      titleList[OAXISTITLE].init(graph.getUIO1Title(), tokenHandler);
    }
    else
    {
      titleList[XAXISTITLE].init(graph.getUIX1Title(), tokenHandler);
    }
  }
  
  public void apply()
  {
    TokenSubstitution tokenHandler = _graph.getTokenSubstitution();
    
      titleList[TITLE].apply(tokenHandler);
      titleList[SUBTITLE].apply(tokenHandler);
      titleList[FOOTNOTE].apply(tokenHandler);            
      // Only the X or the O entry is written back, so an entry that does not match the current
      // graph type never overwrites the graph.
      if (_graph.isO1AxisSupported())
      {
        titleList[OAXISTITLE].apply(tokenHandler);
      }
      else
      {
        titleList[XAXISTITLE].apply(tokenHandler);
      }
      titleList[Y1AXISTITLE].apply(tokenHandler);
      titleList[Y2AXISTITLE].apply(tokenHandler);
  }
  
  // -----------------------------------------------------------------------
  //  ACCESS        
  // -----------------------------------------------------------------------
  
  /** Get number of available titles.
   *  Valid range is between 0 and getCount()-1.
   */
  public int getCount()
  {
    // The O axis title shares the X axis title slot,
    // so it is not counted separately.
    return titleList.length-1;
  }
  
  /** Get one of title elements
   @param entry can be one of: TITLE, SUBTITLE, FOOTNOTE, XAXISTITLE
   */
  public TitleEntry getEntry(int entry)
  {
    // If it is the X axis title which is being obtained, then 
    // return the correct element that corresponds to either the
    // O1Title or X1Title, depending on the graph type
    if (entry == XAXISTITLE)
    {
      // On graphs with an O1 axis a request for XAXISTITLE always returns the O entry. Asking for
      // OAXISTITLE directly returns the O entry whatever the graph type.
      return _graph.isO1AxisSupported() ? titleList[OAXISTITLE] :
                                          titleList[XAXISTITLE];
    }
    
    // An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
    return titleList[entry];
  }
  
    
  /** Get Title element
   */
  public TitleEntry getTitle()
  {
    return getEntry(TITLE);
  }
  
  /** Get Subtitle element
   */
  public TitleEntry getSubtitle()
  {
    return getEntry(SUBTITLE);
  }
  
  /** Get Footnote element
   */
  public TitleEntry getFootnote()
  {
    return getEntry(FOOTNOTE);
  }
  
  /** Get X Axis Title element
   */
  public TitleEntry getXAxisTitle()
  {
    return getEntry(XAXISTITLE);
  }
  
  /** Get Y1 Axis Title element
   */
  public TitleEntry getY1AxisTitle()
  {
    return getEntry(Y1AXISTITLE);
  }
  
  /** Get Y2 Axis Title element
   */
  public TitleEntry getY2AxisTitle()
  {
    return getEntry(Y2AXISTITLE);
  }
  
  /** Get O Axis Title element
   */
  private TitleEntry getOAxisTitle()
  {
    return getEntry(OAXISTITLE);
  }
  
 
  private TitleEntry[] titleList  = null;

  /**
   * These values are the array indices used in the constructor.
   */
  public static final int TITLE       = 0;
  public static final int SUBTITLE    = 1;
  public static final int FOOTNOTE    = 2;
  public static final int XAXISTITLE  = 3;
  public static final int Y1AXISTITLE = 4;
  public static final int Y2AXISTITLE = 5;
  public static final int OAXISTITLE  = 6;
  
  // Reference to the graph, used to determine which access methods
  // to call (they may depend upon the state of the ThinGraph)
  private ThinGraph _graph = null;
  
  // Hint: 
  // 1) Update static title entry definitions for new entries.
  // 2) Update size of TitleEntry[] array
  // 3) Update all access methods
  // 4) Update init(.), update(.) and apply() methods above.
  
}
