package jHelp.tabs;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
* TabSheet -- the panel under the tabs that holds the pages
* <br>It draws the left, right and bottom edges; TabManager draws the
* top edge, open under the selected tab.
*/
class TabSheet extends Panel
{
    /**
    * Keeps the pages inside the drawn edges
    */
    public Insets getInsets()
    {
        return new Insets(2, 3, 3, 3);
    }

    /**
    * Draws the sheet's raised border
    */
    public void paint(Graphics g)
    {
        int w = this.getSize().width-1;
        int h = this.getSize().height-1;
        g.setColor(this.getBackground().brighter().brighter());
        g.drawLine(0, 0, 0, h);
        g.drawLine(1, 0, 1, h-1);
        g.setColor(this.getBackground().darker().darker());
        g.drawLine(w, 0, w, h);
        g.drawLine(0, h, w, h);
        g.drawLine(w-1, 1, w-1, h-1);
        g.drawLine(1, h-1, w-1, h-1);
        super.paint(g);
    }
}
