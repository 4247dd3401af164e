package jHelp;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * A highlighted patch of the page image and its place. Drawing it reversed again puts the page
 * back as it was before the highlight.
 */
class htmlOldImage
{
   private Image image;
   private int x, y, width, height;

   public htmlOldImage(Image image, int x, int y, int width, int height)
   {
      this.image = image;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void draw(Graphics g, Component c)
   {
      Image original = c.createImage(new FilteredImageSource(image.getSource(), new htmlReverseImageFilter()));
      g.drawImage(original, x, y, width, height, c);
   }
}
