package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.rules.RuleContext;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * A page that edits one format of a list of the format model (a new one at index -1): its name,
 * the cells or members it applies to, and its style. Opened from a format list (the dialog flag
 * set), OK puts the format in the list; opened alone, OK also puts the formats in force.
 */
public abstract class MoreFormatPage extends BaseFormatPage
{
  public boolean isEditMode()
  {
    return m_index >= 0;
  }

  /** The title set for editing, or null. */
  public String getEditTitle()
  {
    return m_editTitle;
  }

  /** The description set for editing, or null. */
  public String getEditDescription()
  {
    return m_editDescription;
  }

  /** Edits the format at index of the list, or a new one (index -1) that the caller hands on. */
  public void initEdit(List formats, int index)
  {
    resetComponent();
    m_list = formats;
    m_index = index;
    if (formats != null && index >= 0)
    {
      UIFormat format = (UIFormat)formats.get(index);
      getFormatCustomizerContext().setUIFormat(format);
      setUIFormat(format);
    }
  }

  public void setDialogFlag(boolean flag)
  {
    m_dialogFlag = flag;
  }

  public boolean isDialogFlag()
  {
    return m_dialogFlag;
  }

  /** Puts the sections' input into the format, the format into its list and, if asked, in force. */
  public void applyFormat(QueryParameterProvider provider, boolean inForce) throws ThinException
  {
    for (int i = 0; i < getChildCount(); i++)
      if (getChild(i) instanceof FormatSection && ((FormatSection)getChild(i)).isVisible())
        ((FormatSection)getChild(i)).handleApplyEvent(provider);
    apply();
    UIFormat format = getFormatCustomizerContext().getUIFormat();
    FormatModel model = getGridView().getFormatModel();
    MemberDiscriminator.setDiscriminator(format, getFormatCustomizerContext().getConditionList(), getGridView());
    if (m_list != null && m_index >= 0)
      model.setFormat(m_list, m_index, format);
    else
      model.addFormat(format);
    if (inForce)
      model.apply();
  }

  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException
  {
    applyFormat(provider, !isDialogFlag());
    return backtoParent(provider, 0);
  }

  /** Writes the style sections' input into the format. */
  public abstract int apply();

  public void resetComponent()
  {
    m_displayError = false;
    super.resetComponent();
  }

  public boolean isValid()
  {
    return (m_name == null || m_name.isValid()) && (m_selections == null || m_selections.isValid());
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
  {
    if (m_name != null)
      m_name.populateComponentMessageData(context, data);
    if (m_selections != null)
      m_selections.populateComponentMessageData(context, data);
  }

  /**
   * Applies where each dimension with chosen members has one of them: a header of the dimension's
   * layer (EDGE, LAYER, VALUE the label), or a cell whose row, column or page member is one, the
   * dimension found by name wherever the layout puts it. A dimension chosen whole (a table's
   * column) takes all its headers; a cell format's page dimension not chosen, the page shown.
   */
  private static class MemberDiscriminator implements Discriminator
  {
    /** Gives the format such a discriminator when its conditions choose members. */
    static void setDiscriminator(UIFormat format, List conditions, ThinGridView view) throws ThinException
    {
      if (format.getGroup() < 3 || conditions == null)
        return;
      MemberDiscriminator d = new MemberDiscriminator();
      d.m_view = view;
      for (int i = 0; i < conditions.size(); i++)
      {
        ConditionElement ce = (ConditionElement)conditions.get(i);
        // a cell format's page dimension left whole takes the page shown
        DimensionMetadata meta = ce.getMetadata();
        try
        {
          if (format.getGroup() != 3 && meta != null && meta.getEdge() == 2 && ce.getData().isEmpty())
            ce.setData(meta.getMemberID(String.valueOf(d._label(meta, null))));
        }
        catch (DataException e)
        {
          throw new ThinException(null, e.getMessage(), e);
        }
        if (ce.getMetadata() != null && (ce.getData().size() > 0 || ce.isSelected()))
          d.m_conditions.add(ce);
      }
      format.setDiscriminator(d.m_conditions.isEmpty() ? null : d);
    }

    public boolean isApplicable(RuleContext context)
    {
      boolean header = context.get(FormatModel.EDGE) != null, matched = false;
      for (int i = 0; i < m_conditions.size(); i++)
      {
        ConditionElement ce = (ConditionElement)m_conditions.get(i);
        DimensionMetadata meta = ce.getMetadata();
        Object label = null;
        try
        {
          if (header)
          {
            Object name = m_view.getModel().getDataAccess().getLayerMetadata(((Integer)context.get(FormatModel.EDGE)).intValue(),
              ((Integer)context.get(FormatModel.LAYER)).intValue(), "dimName");
            if (!String.valueOf(meta.getDimID()).equals(String.valueOf(name)))
              continue;
            label = context.get(FormatModel.VALUE);
            matched = true;
          }
          else
            label = _label(meta, context);
        }
        catch (DataException e)
        {
          return false;
        }
        if (!ce.getData().isEmpty() && !ce.getSelectedMemberLabelList().contains(label))
          return false;
      }
      return matched || !header;
    }

    /**
     * The label of the dimension's member in the cell of the context (null: the page's), wherever
     * the data lays the dimension out now (by its dimName): the page's shown on the page edge.
     */
    private Object _label(DimensionMetadata meta, RuleContext context) throws DataException
    {
      DataAccess da = m_view.getModel().getDataAccess();
      for (int edge = 0; edge < da.getEdgeCount(); edge++)
        for (int layer = 0; layer < da.getLayerCount(edge); layer++)
        {
          if (!String.valueOf(meta.getDimID()).equals(String.valueOf(da.getLayerMetadata(edge, layer, "dimName"))))
            continue;
          String type = m_view.getMemberMetadataLabelType(edge);
          int[] hPos = edge == 2 ? da.getEdgeCurrentHPos(2) : null;
          Object slice = context == null ? null : context.get(edge == 0 ? FormatModel.COLUMN : FormatModel.ROW);
          return hPos != null ? da.getMemberMetadata(2, hPos, layer, hPos[layer], type)
            : slice == null ? null : da.getMemberMetadata(edge, layer, ((Integer)slice).intValue(), type);
        }
      return null;
    }

    private List m_conditions = new ArrayList();
    private ThinGridView m_view;
  }

  protected FormatName m_name;
  protected BaseFormatSection m_selections;
  protected List m_list;
  protected int m_index = -1;
  protected boolean m_dialogFlag;
  protected String m_editTitle;
  protected String m_editDescription;
}
