/*
 * Binds the Z axis title to two drawing-layer ident objects, the title itself and the drill label,
 * and keeps them in step. The constructor fetches both idents from m_pfj, starts m_text empty and
 * loads the inherited default fields. Rotation changes go first through the superclass and are
 * then mirrored onto the drill label.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * Use ZTitle for axis title properties such as text, alignment, rotation, and
 * visible.
 */
public class ZTitle
        extends BaseAxisTitle
{
   protected IdentObj m_identObj2;

   public ZTitle(Graph graph)
   {
      super(graph);

      m_identObj = m_pfj.getO2Title();
      m_identObj2 = m_pfj.getO2DrillLabel();

      m_text = "";

      initDefaultValues();
   }

    /**
     * Only assigns the inherited default fields from GraphDefaultValues. Nothing is pushed to
     * m_pfj here.
     */
    private void initDefaultValues()
    {
        visible    = GraphDefaultValues.isZTitleVisible();
        text       = GraphDefaultValues.getZTitleText();
        horizontalAlignment = GraphDefaultValues.getZTitleHorizontalAlignment();
        fontTypeface  = GraphDefaultValues.getZTitleFontTypeface();
        fontColor  = GraphDefaultValues.getZTitleFontColor();
        fontStyle  = GraphDefaultValues.getZTitleFontStyle();
        fontSize   = GraphDefaultValues.getZTitleFontSize();
        textRotation  = GraphDefaultValues.getZTitleTextRotation();
        wordWrapEnabled = GraphDefaultValues.isZTitleWordWrapEnabled();
        graphProportionalFontSize = GraphDefaultValues.getZTitleGraphProportionalFontSize();
    }


   protected String getComponentName()
   {
      return "ZTitle";
   }

   /**
    * Writes the string through m_pfj's title setter rather than through either ident object.
    */
   protected void setTitleString(String title)
   {
      m_pfj.setO2TitleString(title);
   }

   /**
    * set the text rotation angle
    */
   public void setTextRotation(int rotate)
   {
      super.setTextRotation(rotate);

      // Only rotations 0 to 2 are copied to the drill label. A value such as 3 reaches only the
      // superclass call.
      if(rotate >= 0 && rotate <= 2)
      {
         m_pfj.setTextRotation(m_identObj2, rotate);
      }
   }

}
