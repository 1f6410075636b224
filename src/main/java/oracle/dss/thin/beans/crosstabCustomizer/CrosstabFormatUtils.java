package oracle.dss.thin.beans.crosstabCustomizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.rules.RuleContext;
import oracle.dss.rules.discriminator.Discriminator;
import oracle.dss.thin.beans.gridView.GridViewDataSelection;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * Formats a thin grid view's cells as its format tools ask: a format of the selected cells, or a
 * stoplight format of the selected cells, of the whole view or of one measure. Each is added to
 * the view's format model, which then puts its formats in force.
 */
public final class CrosstabFormatUtils
{
  private CrosstabFormatUtils()
  {
  }

  /** Gives the cells selected in the view the style. */
  public static void applyFormat(ThinGridView gridView, ViewStyle style)
  {
    _applySelectionFormat(gridView, style, null);
  }

  /** Gives the cells selected in the view the number format. */
  public static void applyFormat(ThinGridView gridView, ViewFormat format)
  {
    _applySelectionFormat(gridView, null, format);
  }

  private static void _applySelectionFormat(ThinGridView gridView, ViewStyle style, ViewFormat format)
  {
    UIFormat uiFormat = gridView.getFormatModel().createSelectionFormat();
    uiFormat.setViewStyle(style);
    uiFormat.setViewFormat(format);
    applyFormat(gridView, uiFormat);
  }

  /** Adds the format of the cells selected in the view and puts it in force. */
  public static void applyFormat(ThinGridView gridView, UIFormat uiFormat)
  {
    uiFormat.setDiscriminator(getStoplightDiscriminator(gridView));
    applyStoplightFormat(gridView, uiFormat);
  }

  /** Adds the format and puts it in force. */
  public static void applyStoplightFormat(ThinGridView gridView, UIFormat uiFormat)
  {
    gridView.getFormatModel().addFormat(uiFormat);
    gridView.getFormatModel().apply();
  }

  public static FormatModel getFormatModel(ThinGridView gridView)
  {
    return gridView.getFormatModel();
  }

  /** Picks the cells selected in the view. */
  public static Discriminator getStoplightDiscriminator(ThinGridView gridView)
  {
    return new SelectionDiscriminator(gridView, gridView.getDataSelection());
  }

  /**
   * The datatypes of the measures the conditions choose (all the measures when they choose
   * none), or null when the data has no measure dimension.
   */
  public static String[] getMeasureDatatypes(FormatModel model, List conditions)
  {
    DimensionMetadata measure = model.getMeasureMetadata();
    if (measure == null)
      return null;
    List chosen = conditions == null ? null : ((ConditionElement)conditions.get(measure.getDimIndex())).getData();
    List types = new ArrayList();
    for (int i = 0; i < measure.getMemberCount(); i++)
      if (chosen == null || chosen.isEmpty() || chosen.contains(measure.getMemberID(i)))
        types.add(measure.getMemberDatatype(i));
    return (String[])types.toArray(new String[types.size()]);
  }

  /** Colours the selected cells by the bad and good thresholds. */
  public static String[] applyStoplightFormat(ThinGridView gridView, String bad, String good)
  {
    return _applyStoplightFormat(gridView, bad, good, new SelectionDiscriminator(gridView, gridView.getDataSelection()));
  }

  /**
   * Colours the cells of the measure member, or all cells when memberID is null, by the bad and
   * good thresholds.
   * @return null when the format was applied, else the messages for the bad [0] and good [1]
   *         thresholds that could not be read (null for one that could)
   */
  public static String[] applyStoplightFormat(ThinGridView gridView, String bad, String good, String memberID)
  {
    return _applyStoplightFormat(gridView, bad, good, memberID == null ? null : new MeasureDiscriminator(gridView, memberID));
  }

  private static String[] _applyStoplightFormat(ThinGridView gridView, String bad, String good,
                                                Discriminator discriminator)
  {
    FormatModel model = gridView.getFormatModel();
    Object[] values = new Object[2];
    String[] messages = model.validateValues(NUMBER, new String[] {bad == null ? "" : bad, good == null ? "" : good},
                                             values);
    if (messages != null)
      return messages;
    UIFormat uiFormat = model.createSelectionStoplightFormat(discriminator);
    uiFormat.getValueCondition().setBadThreshold(values[0]);
    uiFormat.getValueCondition().setGoodThreshold(values[1]);
    model.addFormat(uiFormat);
    model.apply();
    return null;
  }

  /** A table takes a stoplight format only on selected data points. */
  public static boolean isStoplightAllowed(ThinTable table)
  {
    return table.getDataSelection() != null;
  }

  private static final String[] NUMBER = {"Double"};

  /**
   * Picks the cells of a selection by the members it had when it was made: a cell takes the format
   * when it stands at one of the members of each dimension (by its dimName and value) of a
   * selected row, of a selected column and of the page shown then, wherever the data lays them
   * out or sorts them.
   */
  private static class SelectionDiscriminator implements Discriminator
  {
    SelectionDiscriminator(ThinGridView gridView, GridViewDataSelection selection)
    {
      m_gridView = gridView;
      if (selection == null)
        return;
      DataAccess da = gridView.getModel().getDataAccess();
      m_page = _members(da, 2, 0);
      m_rows = _selected(da, 1, selection.getStartRow(), selection.getEndRow());
      m_cols = _selected(da, 0, selection.getStartColumn(), selection.getEndColumn());
    }

    /** The members of each selected slice of the edge; all its slices when start is negative. */
    private List _selected(DataAccess da, int edge, int start, int end)
    {
      List selected = new ArrayList();
      for (int slice = start; slice <= end; slice++)
        selected.add(start < 0 ? new HashMap() : _members(da, edge, slice));
      return selected;
    }

    /** The member of each dimension of the edge at the slice (the page edge: the page shown). */
    private Map _members(DataAccess da, int edge, int slice)
    {
      Map members = new HashMap();
      try
      {
        int[] hPos = da != null && edge == 2 && da.getEdgeCount() > 2 ? da.getEdgeCurrentHPos(2) : null;
        for (int layer = 0; da != null && edge < da.getEdgeCount() && layer < da.getLayerCount(edge); layer++)
          members.put(da.getLayerMetadata(edge, layer, "dimName"), hPos != null
            ? da.getMemberMetadata(2, hPos, layer, hPos[layer], "value") : da.getMemberMetadata(edge, layer, slice, "value"));
      }
      catch (DataException e)
      {
        m_gridView.getErrorHandler().log(e.toString(), getClass().getName(), "_members");
      }
      return members;
    }

    public boolean isApplicable(RuleContext context)
    {
      if (m_rows == null)
        return false;
      DataAccess da = m_gridView.getModel().getDataAccess();
      Map cell = _members(da, 2, 0);
      cell.putAll(_members(da, 1, ((Integer)context.get(FormatModel.ROW)).intValue()));
      cell.putAll(_members(da, 0, ((Integer)context.get(FormatModel.COLUMN)).intValue()));
      return cell.entrySet().containsAll(m_page.entrySet()) && _any(cell, m_rows) && _any(cell, m_cols);
    }

    private static boolean _any(Map cell, List selected)
    {
      for (int i = 0; i < selected.size(); i++)
        if (cell.entrySet().containsAll(((Map)selected.get(i)).entrySet()))
          return true;
      return false;
    }

    private final ThinGridView m_gridView;
    private Map m_page;
    /** The members of each selected row and column, null with no selection. */
    private List m_rows, m_cols;
  }

  /** Picks the cells of one member of the measure dimension, wherever the data lays it out. */
  private static class MeasureDiscriminator implements Discriminator
  {
    MeasureDiscriminator(ThinGridView gridView, String memberID)
    {
      m_gridView = gridView;
      m_memberID = memberID;
    }

    public boolean isApplicable(RuleContext context)
    {
      DimensionMetadata measure = m_gridView.getFormatModel().getMeasureMetadata();
      DataAccess da = m_gridView.getModel().getDataAccess();
      int edge = measure == null ? -1 : measure.getEdge();
      try
      {
        for (int layer = 0; da != null && edge >= 0 && layer < da.getLayerCount(edge); layer++)
        {
          if (!String.valueOf(measure.getDimID()).equals(String.valueOf(da.getLayerMetadata(edge, layer, "dimName"))))
            continue;
          Object slice = edge == 0 ? context.get(FormatModel.COLUMN) : edge == 1 ? context.get(FormatModel.ROW) : Integer.valueOf(0);
          Object id = da.getMemberMetadata(edge, layer, ((Integer)slice).intValue(), "value");
          return id != null && m_memberID.equals(id.toString());
        }
      }
      catch (DataException e)
      {
        m_gridView.getErrorHandler().log(e.toString(), getClass().getName(), "isApplicable");
      }
      return false;
    }

    private final ThinGridView m_gridView;
    private final String m_memberID;
  }
}
