package oracle.dss.dataView.gui;

/** A tool whose buttons can show the larger icons that light up under the mouse. */
public interface DataviewToolbarRollover
{
    void setRolloverIconEnabled(boolean bEnabled);

    boolean isRolloverIconEnabled();
}
