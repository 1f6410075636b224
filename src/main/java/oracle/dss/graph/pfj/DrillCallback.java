package oracle.dss.graph.pfj;

/** Tells the engine whether chart objects can be drilled. */
public interface DrillCallback
{
    boolean isDrillingEnabled();

    boolean isDrillable(int id, int series, int group);

    String getDrillUpLabel(int id);

    void saveDrillState();
}
