package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

/** The VC class is the virtual coordinate class that defines and calculates destination and virtual coordinates. */
public final class VC implements Serializable
{
    /** The default virtual x coordinate width. */
	public static final int DEFAULT_VX = 16000;

    /** The default virtual y coordinate width. */
	public static final int DEFAULT_VY = 16000;

	/**
	 * Virtual space is centered on (0,0) with y pointing up. Destination space starts at the top
	 * left with y pointing down.
	 */
	private double m_dvWidth; // Scale used for dest to virt.
	private double m_dvHeight;
	private double m_vdWidth; // Scale used for virt to dest.
	private double m_vdHeight;
	private double m_dvOffX;  // Offset used for dest to virt.
	private double m_dvOffY;
	private double m_vdOffX;  // Offset used for virt to dest.
	private double m_vdOffY;

	private int m_destWidth;  // Width of destination coord system.
	private int m_destHeight; // Height of destination coord system.
	private int m_virtWidth;  // Width of virtual coord system.
	private int m_virtHeight; // Height of virtual coord system.

   /**
    * Constructs a VC object with a 32000 x 32000 virtual space and specified destination dimensions.
	* @param destWidth the first component of this VC's width
	* @param destHeight the first component of this VC's height
    */
    public VC(double destWidth, double destHeight)
   {
		// This uses a 32000 by 32000 virtual space, not DEFAULT_VX and DEFAULT_VY.
		this(destWidth, destHeight, 32000.0,  32000.0);
   }

    /**
    * Constructs a VC object with specified virtual dimensions and specified destination dimensions.
	* @param destWidth the first component of this VC's width
	* @param destHeight the first component of this VC's height
	* @param virtWidth the second component of this VC's width
	* @param virtHeight the second component of this VC's height
    */
    public VC(double destWidth, double destHeight, double virtWidth, double virtHeight)
	{
		// Scale used for dest to virt.
		m_dvWidth = virtWidth / destWidth;
		// For a 400 by 300 destination and 32000 virtual units, dv is 80 by about 106.67. A zero
		// destination size gives infinite scales rather than an exception.
		m_dvHeight = virtHeight / destHeight;

		// Scale used for virt to dest.
		m_vdWidth = destWidth / virtWidth;
		m_vdHeight = destHeight / virtHeight;

		// Offset used for dest to virt.
		m_dvOffX = -virtWidth / 2;
		// Destination (0,0) maps to virtual (-16000, 16000), and (400,300) maps to (16000,
		// -16000).
		m_dvOffY = virtHeight / 2;

		// Offset used for virt to dest.
		m_vdOffX = destWidth / 2;
		// Virtual (0,0) maps to the destination center, (200,150) for 400 by 300.
		m_vdOffY = destHeight / 2;

		// Store widths and heights.
		// Truncate parameters to int's.
		m_virtWidth = (int)virtWidth;
		// Fractions are dropped here. A copy made by VC(VC) is built from these ints, so its
		// scales can differ from a source with fractional sizes.
		m_virtHeight = (int)virtHeight;
		m_destWidth = (int)destWidth;
		m_destHeight = (int)destHeight;
	}

	/** Constructs a VC object with the same dimensions as the given one. */
	public VC(VC source)
	{
	   this(source.m_destWidth, source.m_destHeight, source.m_virtWidth, source.m_virtHeight);
	}

   /**
    * Determines the virtual point equivalent to a specified destination point.
    * @param dx an x destination point.
	* @param dy a y destination point.
    * @return the equivalent virtual point.
	*/
	public Point destToVirt(int dx, int dy)
	{
        return destToVirt(new Point(dx, dy));
	}

   /**
    * Determines the virtual dimension equivalent to a specified destination dimension.
    * @param d a destination dimension.
    * @return the equivalent virtual dimension.
	*/
	public Dimension destToVirt(Dimension d)
	{
        // Dimensions are only scaled. There is no offset and no y flip.
        return new Dimension((int)Math.round(d.width * m_dvWidth), (int)Math.round(d.height * m_dvHeight));
   }

   /**
    * Determines the virtual point equivalent to a specified destination point.
    * @param dest a destination point.
    * @return the equivalent virtual point.
	*/
	public Point destToVirt(Point dest)
	{
		double x, y;
		Point virt;

		x = dvX(dest.x);
		y = dvY(dest.y);

		virt = new Point((int)Math.round(x), (int)Math.round(y));
		return virt;
	}

	/** @ignore */
	public Polygon destToVirt(Polygon dest)
	{
		double x, y;
		Polygon virt;

		virt = new Polygon();

		// Each vertex is mapped exactly like destToVirt(Point) and rounded to int.
		for (int i = 0; i < dest.npoints; i++)
		{
			x = dvX(dest.xpoints[i]);
			y = dvY(dest.ypoints[i]);

			virt.addPoint((int)Math.round(x), (int)Math.round(y));
		}

		return virt;
	}

   /**
    * Determines the virtual rectangle equivalent to a specified destination rectangle.
    * @param dest a destination rectangle.
    * @return the equivalent virtual rectangle.
	*/
	public Rectangle destToVirt(Rectangle dest)
	{
		Rectangle virt;
		double x, y, width, height;

		x = dvX(dest.x);
		// Since y flips, the destination bottom edge becomes the virtual y. For (0,0,400,300) this
		// gives (-16000,-16000,32000,32000).
		y = dvY(dest.y + dest.height);

		// We do not use separate Point and Dimension objects so we have to truncate to int's
		// at this point. If we need sub-pixel resolution, we could replace Point and Dimension
		// with our own objects, and use VC.destToVirt(Dimension) and VC.destToVirt(Point).
		width = dest.width * m_dvWidth;
		// Size and corner are rounded separately, so a round trip through virtToDest can be off by
		// a unit.
		height = dest.height * m_dvHeight;

		virt = new Rectangle((int)Math.round(x), (int)Math.round(y), (int)Math.round(width), (int)Math.round(height));
		return virt;
	}

	/**
	 * Returns the virtual height that corresponds to a destination height, effectively making this
	 * a scaling calculation, rather than a coordinate locator.
	 * @param nHeight Height in destination coordinates.
	 * @return Returns the height in virtual coordinates.
	 */
	public int destToVirtHeight(int nHeight)
	{
		double dwidth = nHeight * m_dvHeight;
		return (int)Math.round(dwidth);
	}

	/**
	 * Returns the virtual width that corresponds to a destination width, effectively making this
	 * a scaling calculation, rather than a coordinate locator.
	 * @param nWidth Width in destination coordinates.
	 * @return Returns the width in virtual coordinates.
	 */
	public int destToVirtWidth(int nWidth)
	{
		double dwidth = nWidth * m_dvWidth;
		return (int)Math.round(dwidth);
	}

   /**
    * Determines the horizontal virtual coordinate equivalent to a specified destination coordinate.
    * @param x a horizontal destination coordinate.
    * @return the equivalent horizontal virtual coordinate.
	*/
	public int destToVirtX(int x)
	{
		return (int)Math.round(dvX(x));
	}

   /**
    * Determines the vertical virtual coordinate equivalent to a specified destination coordinate.
    * @param y a vertical destination coordinate.
    * @return the equivalent vertical virtual coordinate.
	*/
	public int destToVirtY(int y)
	{
		return (int)Math.round(dvY(y));
	}

	private double dvX(double dx)
	{
		double vx;

		vx = dx * m_dvWidth + m_dvOffX;

		return vx;
	}

	private double dvY(double dy)
	{
		double vy;

		// The negative scale flips the y axis.
		vy = dy * -m_dvHeight + m_dvOffY;
		return vy;
	}

   /**
    * Gets the destination rectangle identified by this VC object.
    * @return the dest rect coordinates starting at (0,0) and with width and height as identified by the VC object.
	*/
	public Rectangle getDestCoords()
	{
		return new Rectangle(0,0,m_destWidth,m_destHeight);
	}

   /**
    * Gets the virtual rectangle identified by this VC object.
    * @return the virt rect coordinates centered on (0,0) and with width and height as identified by the VC object.
	*/
	public Rectangle getVirtCoords()
	{
		// For an odd size, the integer division rounds the origin toward zero.
		return new Rectangle(-m_virtWidth/2,-m_virtHeight/2,m_virtWidth,m_virtHeight);
	}

   /**
    * Gets the virtual dimension identified by this VC object.
    * @return the virt dimension as identified by the VC object.
	*/
	public Dimension getVirtDimension()
	{
		return new Dimension(m_virtWidth,m_virtHeight);
	}

	private double vdX(double vx)
	{
		double dx;

		dx = vx * m_vdWidth + m_vdOffX;
		return dx;
	}

	private double vdY(double vy)
	{
		double dy;

		dy = vy * -m_vdHeight + m_vdOffY;
		return dy;
	}

	/**
    * Determines the destination point equivalent to a specified virtual point.
    * @param vx a x virtual point.
	* @param vy a y virtual point.
    * @return the equivalent destination point.
	*/
	public Point virtToDest(int vx, int vy)
	{
        return virtToDest(new Point(vx, vy));
	}

   /**
    * Determines the destination dimension equivalent to a specified virtual dimension.
    * @param d a virtual dimension.
    * @return the equivalent destination dimension.
	*/
	public Dimension virtToDest(Dimension d)
	{
        return new Dimension((int)Math.round(d.width * m_vdWidth), (int)Math.round(d.height * m_vdHeight));
   }

	/**
    * Determines the destination point equivalent to a specified virtual point.
    * @param virt a virtual point.
    * @return the equivalent destination point.
	*/
	public Point virtToDest(Point virt)
	{
		double x, y;
		Point dest;

		x = vdX(virt.x);
		y = vdY(virt.y);

		dest = new Point((int)Math.round(x), (int)Math.round(y));
		return dest;
	}

	/** @ignore */
	public Polygon virtToDest(Polygon virt)
	{
		double x, y;
		Polygon dest;

		dest = new Polygon();

		for (int i = 0; i < virt.npoints; i++)
		{
			x = vdX(virt.xpoints[i]);
			y = vdY(virt.ypoints[i]);

			dest.addPoint((int)Math.round(x), (int)Math.round(y));
		}

		return dest;
	}


	/** @ignore */
	public GeneralPath virtToDestPath(Polygon virt)
	{
		GeneralPath path = new GeneralPath();
		float x, y;
		for (int i = 0; i < virt.npoints; i++)
		{
			x =(float) vdX(virt.xpoints[i]);
			y =(float) vdY(virt.ypoints[i]);

			// The first point gets a moveTo and then a lineTo to the same spot. The path is left
			// open.
			if (i == 0)
				path.moveTo(x,y);
			path.lineTo(x,y);
		}
		return path;
	}

   /**
    * Determines the destination rectangle equivalent to a specified virtual rectangle.
    * @param virt a virtual rectangle.
    * @return the equivalent destination rectangle.
	*/
	public Rectangle virtToDest(Rectangle virt)
	{
		Rectangle dest;
		double dBot, dTop, dLeft, dRight;
		int top, left, width, height, bottom, right;

		// The virtual top edge is y + height, because y points up in virtual space.
		dTop = vdY(virt.y + virt.height);
		dBot = vdY(virt.y);

		top = (int)Math.round(dTop);
		bottom = (int)Math.round(dBot);
		// Width and height come from the rounded edges, so rectangles that share a virtual edge
		// also share a destination edge.
		height = bottom - top;

		dLeft = vdX(virt.x);
		dRight = vdX(virt.x + virt.width);

		left = (int)Math.round(dLeft);
		right = (int)Math.round(dRight);
		width = right - left;

		dest = new Rectangle(left, top, width, height);
		return dest;
	}

	/**
    * Determines the destination rectangle equivalent to a specified virtual rectangle.
    * @param virt a virtual rectangle.
    * @return the equivalent destination rectangle.
	*/
	public Rectangle virtToDestConstLength(Rectangle virt)
	{
		Rectangle dest;
	    int top, left, width, height;

		top = (int)Math.round(vdY(virt.y + virt.height));
		// Sizes are scaled directly, not taken from rounded edges. Equal virtual sizes therefore
		// give equal destination sizes wherever they sit, but edges may not line up.
		height = (int)Math.round(virtToDestHeight(virt.height));

		left = (int)Math.round(vdX(virt.x));
		width = (int)Math.round(virtToDestWidth(virt.width));

		dest = new Rectangle(left, top, width, height);
		return dest;
	}


   /**
    * Determines the destination height equivalent to a specified virtual height.
    * @param fVHeight a virtual height.
    * @return the equivalent destination height.
	*/
	public double virtToDestHeight(double fVHeight)
	{
		// The size is only scaled, with no offset and no rounding.
		return fVHeight * m_vdHeight;
	}


   /**
    * Determines the destination height equivalent to a specified virtual height.
    * @param nVHeight a virtual height.
    * @return the equivalent destination height.
	*/
	public int virtToDestHeight(int nVHeight)
	{
		double dheight = nVHeight * m_vdHeight;
		return (int)Math.round(dheight);
	}

   /**
    * Determines the destination width equivalent to a specified virtual width.
    * @param fVWidth a virtual width.
    * @return the equivalent destination width.
	*/
	public double virtToDestWidth(double fVWidth)
	{
		return fVWidth * m_vdWidth;
	}


   /**
    * Determines the destination width equivalent to a specified virtual width.
    * @param nVWidth a virtual width.
    * @return the equivalent destination width.
	*/
	public int virtToDestWidth(int nVWidth)
	{
		double dwidth = nVWidth * m_vdWidth;
		return (int)Math.round(dwidth);
	}

   /**
    * Determines the horizontal destination coordinate equivalent to a specified virtual coordinate.
    * @param x a horizontal virtual coordinate.
    * @return the equivalent horizontal destination coordinate.
	*/
	public int virtToDestX(int x)
	{
		return (int)Math.round(vdX(x));
	}

   /**
    * Determines the vertical destination coordinate equivalent to a specified virtual coordinate.
    * @param y a vertical virtual coordinate.
    * @return the equivalent vertical destination coordinate.
	*/
	public int virtToDestY(int y)
	{
		return (int)Math.round(vdY(y));
	}

	/**
    * Determines the horizontal virtual coordinate equivalent to a specified destination coordinate.
    * @param x a horizontal destination coordinate.
    * @return the equivalent horizontal virtual coordinate as a double.
	*/
	public double destToVirtX(double x)
	{
		return dvX(x);
	}

	/**
    * Determines the vertical virtual coordinate equivalent to a specified destination coordinate.
    * @param y a vertical destination coordinate.
    * @return the equivalent vertical virtual coordinate as a double.
	*/
	public double destToVirtY(double y)
	{
		return dvY(y);
	}



   /**
    * Determines the vertical destination coordinate equivalent to a specified virtual coordinate.
    * @param vy a vertical virtual coordinate.
    * @return the equivalent vertical destination coordinate as a double.
	*/
	public double virtToDestY(double vy)
	{
		double dy;

		// This is the same formula as vdY, exposed for double precision.
		dy = vy * -m_vdHeight + m_vdOffY;
	    return dy;
	}
}
