/*
 * Stores a fill color and a transparency flag, each paired with a changed flag. Each setter raises
 * its changed flag before storing the value. The flags drop back to false only through an explicit
 * setter call, so callers can tell which values were touched.
 */
package oracle.dss.graph.gui;

import java.awt.Color;

import oracle.dss.graph.Fill;

public class FillAdapter implements Fill
{
   protected Color m_fillColor;
   protected boolean m_fillTransparent;

   public FillAdapter()
   {
   }

   public Color getFillColor()
   {
      return m_fillColor;
   }

   public void setFillColor( Color newColor )
   {
      // The flag is raised even when the new color equals the old one or is null.
      setFillColorChanged( true );
      m_fillColor = newColor;
   }

   public boolean isFillTransparent()
   {
      return m_fillTransparent;
   }

   public void setFillTransparent( boolean yesNo )
   {
      setFillTransparentChanged( true );
      m_fillTransparent = yesNo;
   }
   
   public boolean isFillColorChanged ()
   {
      return m_fillColorChanged;
   }
   
   public void setFillColorChanged ( boolean changed )
   {
      m_fillColorChanged = changed;
   }
   
   public boolean isFillTransparentChanged ()
   {
      return m_fillTransparentChanged;
   }
   
   public void setFillTransparentChanged ( boolean changed )
   {
      m_fillTransparentChanged = changed;
   }
   
   /**
    * Both flags start false, so a new adapter reports no changes and returns a null color.
    */
   protected boolean m_fillColorChanged = false;
   protected boolean m_fillTransparentChanged = false;
}
