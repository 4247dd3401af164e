/*
 * Builds four small bullet images from embedded byte arrays and blocks on a MediaTracker tied to
 * the given component until all four have finished. getImages returns them indexed by style
 * number, as mapped in getImage. If the wait is interrupted, it returns null instead of the array.
 */
package jHelp;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

class htmlBullets implements htmlTagConstants
{
   /**
    * Raw image bytes handed to Toolkit.createImage; getImage sets each array's index, not the
    * order they are declared in.
    */
   static byte[] solidBall =
   {
      71, 73, 70, 56, 57, 97, 8, 0, 8, 0, (byte)128, 0, 0,
      0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1, 0, 44, 0, 0, 0, 0,
      8, 0, 8, 0, 64, 2, 13, 76, (byte)128, 96, (byte)201,
      (byte)189, (byte)218, (byte)212, 113, 52, (byte)166, (byte)135, 76, 1, 0, 59
   };

   static byte[] emptyBall =
   {
      71, 73, 70, 56, 57, 97, 8, 0, 8, 0, (byte)128, 0, 0,
      0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1, 0, 44, 0, 0, 0, 0,
      8, 0, 8, 0, 64, 2, 15, 76, (byte)128, 96, 106, (byte)141,
      (byte)237, 14, 100, 108, 73, 120, 106, (byte)204, 47,
      20, 0, 59
   };

   static byte[] solidSquare =
   {
      71, 73, 70, 56, 57, 97, 8, 0, 8, 0, (byte)128, 0, 0,
      0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1, 0, 44, 0, 0, 0, 0,
      8, 0, 8, 0, 64, 2, 6, (byte)132, (byte)143, (byte)169,
      (byte)203, (byte)237, 93, 0, 59
   };

   static byte[] emptySquare =
   {
      71, 73, 70, 56, 57, 97, 8, 0, 8, 0, (byte)128, 0, 0,
      0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1, 0, 44, 0, 0, 0, 0,
      8, 0, 8, 0, 64, 2, 13, (byte)132, 127, (byte)161, 107, (byte)203, (byte)224,
      84, (byte)139, (byte)211, (byte)213, (byte)135, 78, 1, 0, 59
   };

   public static Image[] getImages(Component c)
   {
      Image[] img = new Image[4];
      MediaTracker tracker = new MediaTracker(c);

      for(int i = 0 ; i <= 3 ; i++)
      {
         img[i] = getImage(c, i);
         // Each image is registered with its own index as tracker ID, and waitForAll waits until
         // every ID is done, whether loaded or failed.
         tracker.addImage(img[i],i);
      }

      try
      {
         tracker.waitForAll();
      }
      catch(InterruptedException e)
      {
         // Interruption discards all four images, so callers must check for null.
         img = null;
      }

      return img;
   }

   private static Image getImage(Component c, int style)
   {
      Image image = null;

      // Style 0 is solidBall, 1 solidSquare, 2 emptyBall and 3 emptySquare; any other style
      // returns null.
      switch(style)
      {
      case 0:
        image = c.getToolkit().createImage(solidBall);
        break;
      case 1:
        image = c.getToolkit().createImage(solidSquare);
        break;
      case 2:
        image = c.getToolkit().createImage(emptyBall);
        break;
      case 3:
        image = c.getToolkit().createImage(emptySquare);
        break;
      }

      return image;
   }
}
