/*
 * Recolors an image by passing each pixel's RGB value through an octree quantizer built from that
 * same image.
 */
package oracle.dss.graph.pfj.draw;

import java.awt.Image;
import java.awt.image.RGBImageFilter;

class OctreeFilter extends RGBImageFilter
  {                                                       
     private OctreeQuantizer _tree;
     
     public OctreeFilter(Image im)
     {
         super();
         // Lets index-colored sources be filtered once per palette entry rather than once per
         // pixel.
         canFilterIndexColorModel = true;
         _tree = new OctreeQuantizer(im);
     }

     public int filterRGB(int x, int y, int rgb)
     {  
             return _tree.mapColor(rgb);
     }
 }
