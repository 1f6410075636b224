/*
 * Graph customizer page for editing titles. It fills a TitleList from the page's ThinGraph once a
 * context with a view is set, and refills it on each GraphType change the context reports. On next
 * or previous navigation it writes the edits back through TitleList.apply, unless the page was not
 * rendered.
 */
package oracle.dss.thin.beans.graphCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.TokenSubstitution;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;

public class TitlesSection extends BaseGraphPage
{
  public TitlesSection()
  {
    super();
    setThinBeanName("ts");
    _titleList = new TitleList(this);
  }
  
  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("TitlesSectionTitle");
    return super.getTitle();
  }
  
  public UINode getContentUINode(RenderingContext context)
  {
    return new TitlesSectionBean(this);
  }

  public boolean validateNext(QueryParameterProvider params)
  {
    if (notRendered(params)) return true;
    this._titleList.apply();
    return true;
  }

  public boolean validatePrevious(QueryParameterProvider params)
  {
    return validateNext(params);
  }
    
  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);

    if (context == null || context.getView() == null)
      return;
    
    _titleList.init(this.getGraph());
    // Reload the titles whenever the graph type changes
    ((GraphCustomizerContext)(context)).addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) 
      {
	      if (e.getSource() == getDataviewPageContext() && 
           e.getPropertyName().equals("GraphType"))
        {
          _titleList.init(getGraph());
        }
      }});
  }

  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    // Clearing the cache makes getInsertList rebuild its token table under the new locale.
    insertList = null;
  }

  public TitleList getTitleList()
  {
    return this._titleList;
  }
  
  public String[][] getInsertList()
  {
    if (insertList == null)
    {
      ThinGraph graph = getGraph();
      if (graph != null)
      {
        TokenSubstitution tokenSub = graph.getTokenSubstitution();
        String[] defaultList = tokenSub.getListItems();
        // Each row pairs a list item with its token from TokenSubstitution; while no graph is set
        // the table stays null, so a later call tries again.
        insertList = new String[defaultList.length][2];
        for (int i=0; i < insertList.length; i++) {
          insertList[i][0] = defaultList[i];
          insertList[i][1] = tokenSub.getToken(defaultList[i]);
        }
      }
    }
    return insertList;
  }

  
  private String[][] insertList = null;
  private TitleList _titleList;
}
