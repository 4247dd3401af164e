package jHelp;

/**
 * A word found by a search: its object index and its box on the page image.
 */
class htmlFoundText
{
   private int index, x, y, width, height;

   public htmlFoundText(int index, int x, int y, int width, int height)
   {
      this.index = index;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public int getIndex() { return index; }
   public int getX() { return x; }
   public int getY() { return y; }
   public int getWidth() { return width; }
   public int getHeight() { return height; }
}
