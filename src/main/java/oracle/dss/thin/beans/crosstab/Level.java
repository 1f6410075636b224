package oracle.dss.thin.beans.crosstab;

import java.util.BitSet;
import java.util.Hashtable;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * A level of a layer of a crosstab edge, as found while paging by level: its label and the number
 * of members seen at it. The scans record, per layer, each member seen (levelInfo: level name to
 * Level; levelBits: the first slices of the members seen; scanCount: the slices they span), so that
 * a scan count equal to the extent tells that the whole edge has been seen.
 */
public class Level
{
  public Level(String label)
  {
    m_label = label;
  }

  /** The number of members seen at the level. */
  public int getCount()
  {
    return m_count;
  }

  public String getLabel()
  {
    return m_label;
  }

  /**
   * The first slice of the next member of the layer at the level, before endSlice, or -1. The scan
   * starts after the member at startSlice, or, looking ahead only, at that member itself.
   */
  public static int findNextLevel(ThinCrosstab ct, DataAccess da, int edge, int layer, int startSlice,
                                  int endSlice, String level, Hashtable[] levelInfo, BitSet[] levelBits,
                                  int[] scanCount, boolean lookAheadOnly) throws DataException
  {
    int slice = da.getMemberStartSlice(edge, layer, startSlice);
    if (!lookAheadOnly)
    {
      _record(da, edge, layer, slice, levelInfo, levelBits, scanCount);
      slice += da.getMemberExtent(edge, layer, slice);
    }
    while (slice < endSlice)
    {
      if (level.equals(_record(da, edge, layer, slice, levelInfo, levelBits, scanCount)))
        return slice;
      slice += da.getMemberExtent(edge, layer, slice);
    }
    return -1;
  }

  /** The first slice of the previous member of the layer at the level, or -1. */
  public static int findPreviousLevel(ThinCrosstab ct, DataAccess da, int edge, int layer, int startSlice,
                                      String level, Hashtable[] levelInfo, BitSet[] levelBits,
                                      int[] scanCount) throws DataException
  {
    int slice = da.getMemberStartSlice(edge, layer, startSlice);
    _record(da, edge, layer, slice, levelInfo, levelBits, scanCount);
    while (slice > 0)
    {
      slice = da.getMemberStartSlice(edge, layer, slice - 1);
      if (level.equals(_record(da, edge, layer, slice, levelInfo, levelBits, scanCount)))
        return slice;
    }
    return -1;
  }

  /** Records the member starting at the slice, once, and returns its level. */
  static String _record(DataAccess da, int edge, int layer, int slice, Hashtable[] levelInfo,
                        BitSet[] levelBits, int[] scanCount) throws DataException
  {
    Object name = da.getMemberMetadata(edge, layer, slice, "level");
    if (name == null)
      return null;
    if (levelInfo[layer] == null)
      levelInfo[layer] = new Hashtable();
    if (levelBits[layer] == null)
      levelBits[layer] = new BitSet();
    if (!levelBits[layer].get(slice))
    {
      levelBits[layer].set(slice);
      scanCount[layer] += da.getMemberExtent(edge, layer, slice);
      Level level = (Level)levelInfo[layer].get(name.toString());
      if (level == null)
      {
        Object label = da.getMemberMetadata(edge, layer, slice, "levelLabel");
        level = new Level(label == null ? name.toString() : label.toString());
        levelInfo[layer].put(name.toString(), level);
      }
      level.m_count++;
    }
    return name.toString();
  }

  private String m_label;
  private int m_count;
}
