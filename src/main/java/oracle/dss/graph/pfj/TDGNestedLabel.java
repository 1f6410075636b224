package oracle.dss.graph.pfj;

import java.util.Vector;

/** Group labels on several levels (level 0 is the innermost), such as months within years. */
public interface TDGNestedLabel
{
    int getNumLevels();

    String getLabel(int nGroup, int nLevel);

    Vector getAllLabels(int nLevel);

    int getLabelGrouping(int nGroup, int nLevel);

    int getNumLabelsOnLevel(int nLevel);

    int getParentIndex(int nGroup, int nLevel);
}
