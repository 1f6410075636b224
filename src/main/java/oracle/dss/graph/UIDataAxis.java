package oracle.dss.graph;

/** A value axis: its scale, tick step and where it is drawn. */
public interface UIDataAxis extends Visible
{
    /** Axis locations: labels on the left (bottom), the right (top), or both sides. */
    int AL_LEFT = 0, AL_RIGHT = 1, AL_BOTH = 2;

    boolean isAxisMinAutoScaled();

    void setAxisMinAutoScaled(boolean auto);

    boolean isAxisMaxAutoScaled();

    void setAxisMaxAutoScaled(boolean auto);

    double getAxisMinValue();

    void setAxisMinValue(double value);

    double getAxisMaxValue();

    void setAxisMaxValue(double value);

    double getAxisMinAutoValue();

    double getAxisMaxAutoValue();

    double getMajorTickStep();

    double getAutoMajorTickStep();

    void setMajorTickStep(double step);

    boolean isMajorTickStepAutomatic();

    void setMajorTickStepAutomatic(boolean automatic);
}
