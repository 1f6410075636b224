/*
 * Builds a colour octree from all the pixels of an image in the constructor, then maps any colour
 * to the average of the node it falls in. add walks one branch per pixel, summing the channels
 * into a leaf at depth 8 and recording each new parent in m_reducible by level. After every pixel,
 * reduce merges the deepest parent's children until there are at most 256 leaves.
 */
package oracle.dss.graph.pfj.draw;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.util.Vector;

/**
 * Reduces the colours of an image to at most 256 with an octree: each level splits on one bit
 * of red, green and blue; while there are too many leaves, the deepest parent's children are
 * merged into it. mapColor gives a colour's leaf average.
 */
public class OctreeQuantizer
{
    private static final int MAX_COLORS = 256;

    private static class Node
    {
        Node[] kids;
        long r, g, b, n;
        boolean leaf;
    }

    private Node m_root = new Node();
    private int m_nLeaves;
    private Vector[] m_reducible = new Vector[8];

    public OctreeQuantizer(Image im)
    {
        for (int i = 0; i < 8; i++)
            m_reducible[i] = new Vector();
        PixelGrabber pg = new PixelGrabber(im, 0, 0, -1, -1, true);
        try
        {
            pg.grabPixels();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        int[] pixels = (int[]) pg.getPixels();
        for (int i = 0; pixels != null && i < pixels.length; i++)
        {
            add(pixels[i]);
            while (m_nLeaves > MAX_COLORS)
                reduce();
        }
    }

    /**
     * Picks the child 0-7 from one bit of each channel, red highest; level 0 reads bit 7, so
     * 0xFF8000 gives red 1, green 1, blue 0, which is 6.
     */
    private static int index(int rgb, int nLevel)
    {
        int shift = 7 - nLevel;
        return (((rgb >> (16 + shift)) & 1) << 2) | (((rgb >> (8 + shift)) & 1) << 1) | ((rgb >> shift) & 1);
    }

    private void add(int rgb)
    {
        Node node = m_root;
        // Stopping at a merged leaf makes later colours under it add to its sums.
        for (int nLevel = 0; !node.leaf && nLevel < 8; nLevel++)
        {
            if (node.kids == null)
            {
                node.kids = new Node[8];
                // Registering each new parent by depth lets reduce find the deepest ones without
                // walking the tree.
                m_reducible[nLevel].addElement(node);
            }
            int i = index(rgb, nLevel);
            if (node.kids[i] == null)
            {
                node.kids[i] = new Node();
                if (nLevel == 7)
                {
                    node.kids[i].leaf = true;
                    m_nLeaves++;
                }
            }
            node = node.kids[i];
        }
        node.leaf = true;
        node.r += (rgb >> 16) & 0xFF;
        node.g += (rgb >> 8) & 0xFF;
        node.b += rgb & 0xFF;
        node.n++;
    }

    private void reduce()
    {
        int nLevel = 7;
        while (m_reducible[nLevel].isEmpty())
            nLevel--;
        Node node = (Node) m_reducible[nLevel].remove(m_reducible[nLevel].size() - 1);
        for (int i = 0; i < 8; i++)
        {
            Node k = node.kids[i];
            if (k != null)
            {
                node.r += k.r;
                node.g += k.g;
                node.b += k.b;
                node.n += k.n;
                // Each child was a leaf; since the parent becomes one, three children lower the
                // count by two.
                m_nLeaves--;
            }
        }
        node.kids = null;
        node.leaf = true;
        m_nLeaves++;
    }

    /** The palette colour for rgb; alpha is kept. */
    public int mapColor(int rgb)
    {
        Node node = m_root;
        for (int nLevel = 0; !node.leaf && node.kids != null && node.kids[index(rgb, nLevel)] != null; nLevel++)
            node = node.kids[index(rgb, nLevel)];
        // A colour that ends on an inner node with no sums was never added, so it is returned
        // unchanged.
        if (node.n == 0)
            return rgb;
        return (rgb & 0xFF000000) | (int) (node.r / node.n) << 16 | (int) (node.g / node.n) << 8 | (int) (node.b / node.n);
    }
}
