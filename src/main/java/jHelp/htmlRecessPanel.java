package jHelp;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel drawn sunk into its parent: darker at top and left, brighter at bottom and right.
 */
class htmlRecessPanel extends Panel
{
   public Insets getInsets()
   {
      return new Insets(4, 4, 4, 4);
   }

   public void paint(Graphics g)
   {
      int w = getSize().width - 1;
      int h = getSize().height - 1;
      g.setColor(getBackground().darker());
      g.drawLine(0, 0, w, 0);
      g.drawLine(0, 0, 0, h);
      g.setColor(getBackground().brighter());
      g.drawLine(0, h, w, h);
      g.drawLine(w, 0, w, h);
      super.paint(g);
   }
}
