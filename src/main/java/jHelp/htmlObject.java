package jHelp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * One laid out item of a page: a word, an image or a tag. htmlVector measures every item with
 * getDim, places it with falseY and paints it with draw, each pass from a reset hfc.
 */
abstract class htmlObject
{
   protected htmlFormatControl hfc;
   protected int width, height, baseline;
   // Top left corner of the item on the page, null until it is drawn.
   protected Point xy;

   public abstract Dimension getDim(Graphics g);

   public abstract void draw(Graphics g, int canvasWidth, int index, Vector objVector);

   public abstract void falseY(Graphics g, int canvasWidth, int index, Vector objVector);

   public void setHeight(int height)
   {
      this.height = height;
   }

   public void setWidth(int width)
   {
      this.width = width;
   }

   public void setBaseline(int baseline)
   {
      this.baseline = baseline;
   }

   public int getBaseline()
   {
      return baseline;
   }

   // Only an image acts on its IMG attributes.
   public void setImageWidth(int width) {}
   public void setImageHeight(int height) {}
   public void setImageAlign(int align) {}
   public void setImageBorder(int border) {}

   /**
    * True for an item after which the next one starts a new line.
    */
   public boolean endsCurrentLine()
   {
      return false;
   }
}
