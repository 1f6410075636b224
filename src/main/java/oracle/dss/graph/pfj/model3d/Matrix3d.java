package oracle.dss.graph.pfj.model3d;

import java.io.Serializable;

/** A 3 x 3 matrix, element mRC at row R and column C. */
public class Matrix3d implements Serializable
{
    public double m00, m01, m02;
    public double m10, m11, m12;
    public double m20, m21, m22;
}
