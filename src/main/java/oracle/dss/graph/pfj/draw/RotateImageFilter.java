package oracle.dss.graph.pfj.draw;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * Rotates an input image 0 degrees, 90 degrees or 180 degrees.
 * Angle 1 is 90 degrees, angle 2 is 180 degrees; any other value means no rotation.
 */
public class RotateImageFilter extends ImageFilter
{
/**
 * Same as RotateImageFilter(0): pixels pass through unrotated.
 */
public RotateImageFilter(Color transpColor) { this(0); }

public RotateImageFilter(int nAngle)
   {
	// unknown angles fall back to no rotation
	if (nAngle != 1 && nAngle != 2)
		{
		m_nAngle = 0;
		}
	else
		{
		m_nAngle = nAngle;
		}
	}
	
public void setDimensions(int w, int h)
	{
	////
	//// Notes:
	//// 1) providing the ImageConsumer with the image data dimensions
	////
	////
	m_nWidth = w;
	// The source size is kept because setPixels sizes its output buffer from it. Producers call
	// setDimensions before any setPixels.
	m_nHeight = h;
	if (m_nAngle == 1)
		{
		consumer.setDimensions(h, w); // a quarter turn swaps width and height
		}
	else 
		{
		consumer.setDimensions(w, h);	
		}
	}
	
// skip scans in consumer as needed
public void setHints(int hints) { consumer.setHints(hints & ~(TOPDOWNLEFTRIGHT | COMPLETESCANLINES)); }

public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize)
	{
	////
	//// Notes:
	//// (x,y) = upper left corner of input pixel data array
	//// (w,h) = width and height of input pixel data array
	//// *pixels = input pixel data array
	//// off = offset into input pixel data array
	//// scansize = number of pixels per line in input pixel data array
	////
	int[] m_Pixels = null;
	int  nOldIdx, nNewIdx;
	
	// The buffer is sized for the whole source image and made anew on every call, even when the
	// call carries only a w by h strip.
	m_Pixels = new int[m_nWidth*m_nHeight];
	switch (m_nAngle)
		{
		case 1:
			{
			// i and j count from 1, so (j-1)*scansize + w - i reaches the block's last pixel in row
			// j-1 first.
			// With w=3, h=2, scansize=3, off=0, input 0, 1, 2 land at output 4, 2, 0 and input 3,
			// 4, 5 at 5, 3, 1. This gives a block 2 wide and 3 tall with rows [2,5], [1,4], [0,3].
			for (int j = 1; j <= h; j++)
				{
				// next input line coordinate
				for (int i = 1; i <= w; i++)
					{
					nOldIdx = ((j - 1) * scansize) + w - i + off;   // current input pixel array coordinate
					nNewIdx = (i-1)*h - 1 + j;	// projected output pixel array coordinate
					m_Pixels[nNewIdx] = pixels[nOldIdx];   // input pixel array -> output pixel array
					}
				}
			// The rotated block is h pixels wide and w tall, packed from index 0 with a row stride
			// of h. That is why offset 0 and scansize h replace off and scansize.
			consumer.setPixels(y, m_nWidth - x - w, h, w, model, m_Pixels, 0, h);
			break;
			}
		case 2:
			{
			for (int j = 1; j <= h; j++)
				{
				// next input line coordinate
				for (int i = 1; i <= w; i++)
					{
					nOldIdx = ((j - 1) * scansize) + w - i + off;   // current input pixel array coordinate
					nNewIdx = (h - j) * w + (i - 1);	// projected output pixel array coordinate
					m_Pixels[nNewIdx] = pixels[nOldIdx];   // input pixel array -> output pixel array
					}
				}
			// The half-turned block lands mirrored in both directions within the whole image.
			consumer.setPixels(m_nWidth - x - w, m_nHeight - y - h, w, h, model, m_Pixels, 0, w);
			break;
			}
		// With no rotation, the caller's array, offset and stride are forwarded untouched, so no
		// copy is made.
		default:
			consumer.setPixels(x, y, w, h, model, pixels, off, scansize);	
		}
	}

	// Deal with case where input mode byte[]
public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize)
	{
	////
	//// Notes:
	//// (x,y) = upper left corner of input pixel data array
	//// (w,h) = width and height of input pixel data array
	//// *pixels = input pixel data array
	//// off = offset into input pixel data array
	//// scansize = number of pixels per line in input pixel data array
	////
	byte[] m_xPixels = null;
	int nOldIdx, nNewIdx;
	
	m_xPixels = new byte[m_nWidth*m_nHeight];
	switch (m_nAngle)
		{
		case 1:
			{
			// Same index mapping as the int[] version; only the element type differs.
			for (int j = 1; j <= h; j++)
				{
				// next input line coordinate
				for (int i = 1; i <= w; i++)
					{
					nOldIdx = ((j - 1) * scansize) + w - i + off;   // current input pixel array coordinate
					nNewIdx = (i-1)*h - 1 + j;	// projected output pixel array coordinate
					m_xPixels[nNewIdx] = pixels[nOldIdx];   // input pixel array -> output pixel array
					}
				}
			consumer.setPixels(y, m_nWidth - x - w, h, w, model, m_xPixels, 0, h);
			break;
			}
		case 2:
			{
			for (int j = 1; j <= h; j++)
				{
				// next input line coordinate
				for (int i = 1; i <= w; i++)
					{
					nOldIdx = ((j - 1) * scansize) + w - i + off;   // current input pixel array coordinate
					nNewIdx = (h - j) * w + (i - 1);	// projected output pixel array coordinate
					m_xPixels[nNewIdx] = pixels[nOldIdx];   // input pixel array -> output pixel array
					}
				}
			// The half-turned block lands mirrored in both directions within the whole image.
			consumer.setPixels(m_nWidth - x - w, m_nHeight - y - h, w, h, model, m_xPixels, 0, w);
			break;
			}
		default:
			consumer.setPixels(x, y, w, h, model, pixels, off, scansize);
			}   // end switch (m_nAngle)
	}     // end method

/**
 * Only 0, 1 or 2. The constructor turns any other value into 0.
 */
private int m_nAngle;
private int m_nWidth;
private int m_nHeight;
}
