/*
 * A wizard that shares one DataviewPageContext with those of its children that implement
 * DataviewPageContextAccess. Setting the context pushes it to the children already added, and
 * addChild hands the current context to each new child, so every such child ends up with it
 * whatever the order of calls.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.Locale;

import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.wizard.Wizard;

public class DataviewCustomizer extends Wizard
{
   protected void setDataviewPageContext(DataviewPageContext context)
   {
       m_DataviewPageContext = context;
       for (int i = 0; i < getChildCount(); i++)
       {
          ChildThinBeanUI child = getChild(i);
          if (child instanceof DataviewPageContextAccess)
          {
            ((DataviewPageContextAccess)child).
                    setDataviewPageContext(context);
          }
       }
   }

   protected DataviewPageContext getDataviewPageContext()
   {
      return m_DataviewPageContext;
   }

   public void addChild (ChildThinBeanUI child)
   {
      super.addChild(child);
      // A child added before any context is set receives null here and gets the real context later
      // from setDataviewPageContext.
      if (child instanceof DataviewPageContextAccess)
      {
        ((DataviewPageContextAccess)child).setDataviewPageContext
           (m_DataviewPageContext);
      }
   }

   /**
     * Sets the localization of the component
     */
  public void setLocale(Locale loc)
  {
    if (getDataviewPageContext() != null)
    {
      getDataviewPageContext().setLocale(loc);
    }
    super.setLocale(loc);
  }

  protected DataviewPageContext m_DataviewPageContext = null;
}
