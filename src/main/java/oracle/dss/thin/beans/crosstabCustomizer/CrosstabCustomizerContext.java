/*
 * Holds the crosstab being customized and moves its settings and saved state to and from the
 * crosstab being edited. cloneDataView builds a fresh working copy from a source crosstab. apply
 * copies the working view's titles, block sizes, banding, gridlines and paging-control visibility
 * onto a target, which is the original view by default, and then runs the base apply. State calls
 * go to the base context first and then to the held crosstab, and the crosstab is skipped when no
 * view is set.
 */
package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.BaseTitle;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.util.xml.ObjectNode;

public class CrosstabCustomizerContext extends DataviewPageContext
{
  public CrosstabCustomizerContext()
  {
  }

  public CrosstabCustomizerContext(ThinCrosstab crosstab)
  {
    super(crosstab);
  }
  
  public ThinDataviewCommon cloneDataView(ThinDataviewCommon sourceView)
  {
    ThinCrosstab destCrosstab = new ThinCrosstab();
    copyCrosstab(((ThinCrosstab)sourceView), (ThinCrosstab)destCrosstab);
    return destCrosstab;
  }
  
  /**
   * apply the changes to the data view, i.e., to update the data view
   */  
  public void apply(ThinDataviewCommon sourceView)
  {
    if(sourceView instanceof ThinCrosstab) 
    {
      ThinCrosstab destCrosstab = (ThinCrosstab)sourceView;
      // Copies from the working view into the target. When the target is not a crosstab, nothing
      // is copied, but the base apply still runs.
      copyCrosstab(((ThinCrosstab)getView()), (ThinCrosstab)destCrosstab);
    }
    super.apply();
  }
  
  /**
   * apply the changes to the data view, i.e., to update the data view
   */  
  public void apply()
  {
    apply(m_originalDataView);
  }
  
  /*
    * Copy a crosstab to another crosstab
    * @param src source
    * @param dst destination
    */
  private void copyCrosstab(ThinCrosstab src, ThinCrosstab dst)
  {
      // Title texts are read through getUnParseText, so each source title must be a BaseTitle or
      // the cast fails. Visibility is copied separately below.
      dst.getDataviewTitle().setText(((BaseTitle)src.getDataviewTitle()).getUnParseText());
      dst.getDataviewSubtitle().setText(((BaseTitle)src.getDataviewSubtitle()).getUnParseText());
      dst.getDataviewFootnote().setText(((BaseTitle)src.getDataviewFootnote()).getUnParseText());
      dst.getDataviewTitle().setVisible(src.getDataviewTitle().isVisible());
      dst.getDataviewSubtitle().setVisible(src.getDataviewSubtitle().isVisible());
      dst.getDataviewFootnote().setVisible(src.getDataviewFootnote().isVisible());

      dst.setHTMLRowBlockSize(src.getHTMLRowBlockSize());
      dst.setHTMLColumnBlockSize(src.getHTMLColumnBlockSize());
      dst.setBanding(src.getBanding());
      
      dst.setHGridVisible(src.isHGridVisible());
      dst.setVGridVisible(src.isVGridVisible());
      dst.setPagingControlVisible(src.isPagingControlVisible());
  }

  public void establishBaseState() throws ThinException
  {
    if(getView() != null)
    {
      super.establishBaseState();
      ((ThinCrosstab)getView()).establishBaseState();
    }
  }

  public void establishCheckpointState() throws ThinException
  {
    if(getView() != null)
    {
      super.establishCheckpointState();
      ((ThinCrosstab)getView()).establishCheckpointState();
    }
  }

  public void setStateAsObjectNode(
                       ObjectNode stateNode, boolean checkpoint
                       ) throws ThinException
  {
    super.setStateAsObjectNode(stateNode, checkpoint);
    if(getView() != null)
    {
      // A null state node passes null to the crosstab. Otherwise the crosstab reads its own child
      // node stored under S_CROSSTAB.
      ObjectNode crossNode=(stateNode==null?null: stateNode.getPropertyValueAsObjectNode(S_CROSSTAB, true));
      ((ThinCrosstab)getView()).setStateAsObjectNodeNoFormat(crossNode, checkpoint);
    }
  }

  public ObjectNode getStateAsObjectNode(
                                String objIdName, boolean checkpoint
                                ) throws ThinException
  {
    if(getView() == null) return null;
    boolean hasContent = false;
    ObjectNode objectNode = super.getStateAsObjectNode(objIdName, checkpoint);
    ObjectNode crosstabNode=((ThinCrosstab)getView()).getStateAsObjectNodeNoFormat(S_CROSSTAB, checkpoint);
    // If only one side produced state, the missing side is made as an empty node, so the crosstab
    // node always nests inside the context node. For example, a null base node with a non-null
    // crosstab node gives a new node named objIdName that holds the crosstab node. The result is
    // null only when both are null.
    if(objectNode != null && crosstabNode == null)
    {
      crosstabNode=new ObjectNode(S_CROSSTAB);
    }
    else
      if(objectNode==null&& crosstabNode != null)
      {
        objectNode = new ObjectNode(objIdName);
      }
    
    if(crosstabNode != null && objectNode != null)
    {
      hasContent = true;
      objectNode.addProperty(crosstabNode);
    }
    
    return (hasContent ? objectNode : null);
  }

  public static final String S_CROSSTAB="sSrosstab";
  private static final boolean DEBUG=false;
}
