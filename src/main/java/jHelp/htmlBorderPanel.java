/*
 * A panel that paints an etched frame with an optional label set into its top edge. Its insets
 * reserve room for one text line above the frame, so child components sit inside it.
 */
package jHelp;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;

class htmlBorderPanel extends Panel
{
   private String label;
   private int width;
   private int height;

   public htmlBorderPanel()
   {
      super();
   }

   public htmlBorderPanel(String label)
   {
      super();
      this.label = label;
   }

   public void setBounds(int x, int y, int width, int height)
   {
      // The size is kept here because paint draws with these values rather than querying the
      // component.
      this.width = width;
      this.height = height;
      super.setBounds(x,y,width,height);
   }

   public Insets getInsets()
   {
      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
      // The top inset is the font height plus two pixels, which keeps children below the label
      // strip.
      return new Insets(fm.getHeight() + 2, 5, 8,5);
   }

   public void paint(Graphics g)
   {
      FontMetrics fm = g.getFontMetrics();
      int y = fm.getHeight() / 2;
      int x = 0;
      Color bgcolor = getBackground();
      Color fgcolor = getForeground();

      g.setColor(bgcolor);
      g.fillRect(0,0,width,height);

      // Two rectangles, one darker and one brighter and offset by a pixel, give the engraved edge;
      // the frame starts half a text line down, so the label straddles it.
      g.setColor(bgcolor.darker().darker());
      g.drawRect(0,y,width-3,height-y-3);
      g.setColor(bgcolor.brighter().brighter());
      g.drawRect(1,y+1,width-3,height-y-3);

      y = fm.getHeight() / 2 + fm.getAscent() / 2;
      x = 8;

      if(label != null)
      {
         g.setColor(bgcolor);
         // Filling with the background from the top down to the baseline erases the frame line
         // behind the label text.
         g.fillRect(x-1, 0, fm.stringWidth(label)+2, y);
         g.setColor(fgcolor);
         g.drawString(label, x, y);
      }
   }

   public void update(Graphics g)
   {
      // Calling paint directly skips the default clear; paint fills the background itself.
      paint(g);
   }
}
