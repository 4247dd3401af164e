package jHelp;

import java.awt.image.RGBImageFilter;

/**
 * Inverts every colour and keeps the alpha, so applying it twice gives the original.
 */
class htmlReverseImageFilter extends RGBImageFilter
{
   public htmlReverseImageFilter()
   {
      canFilterIndexColorModel = true;
   }

   public int filterRGB(int x, int y, int rgb)
   {
      return (rgb & 0xff000000) | (~rgb & 0x00ffffff);
   }
}
