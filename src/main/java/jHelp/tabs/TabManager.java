package jHelp.tabs;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
* TabManager -- holds and lays out the row of tabs
*/
class TabManager extends Panel implements ActionListener
{
    Vector tabs;
    ActionListener actionListener;
    GridBagLayout gridbag;
    GridBagConstraints c;
    Point p;
    int x, y;
    static final int TABWIDTH = 65;

    /**
    * Constructor for TabManager
    */
    public TabManager()
    {
        // No layout manager; add() positions each tab itself.
        this.setLayout(null);
        tabs = new Vector();
    }

    /**
    * Leaves room below the tabs for the underline
    */
    public Insets getInsets()
    {
        // The 2-pixel bottom inset holds the two underline rows drawn in paint.
        return new Insets(0,0,2,0);
    }

    /**
    * Used to add a tab to the group
    */
    public Tab add(String caption)
    {
        Tab t = new Tab(caption, TABWIDTH);
        t.addActionListener(this);
        super.add(t);
        // Tabs sit left to right at 65-pixel steps, so the third starts at x=130. y keeps the last
        // tab's height for getPreferredSize.
        y = t.getPreferredSize().height;
        t.setBounds(x,0, TABWIDTH, y);
        x += TABWIDTH;
        tabs.addElement(t);
        // The first tab added starts selected, and its location marks the gap in the underline.
        if(tabs.size() == 1)
        {
            t.setFocus(true);
            p = t.getLocation();
        }
        return t;
    }

    /**
    * Used to handle action events, e.g., when a Tab is clicked
    */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        for(int i = 0; i < tabs.size(); i++)
        {
            // Only the other tabs are cleared here; the source already set its own focus in
            // sendActionEvent.
            if(!source.equals(tabs.elementAt(i)))
            {
                ((Tab)tabs.elementAt(i)).setFocus(false);
            }
        }
        // The cast relies on only Tabs registering this listener.
        p = ((Tab)source).getLocation();
        repaint();
        if(actionListener != null)
        {
            // The event is forwarded unchanged, so the action command is still the caption.
            actionListener.actionPerformed(e);
        }
    }

    /**
    * Used to add an action listener to this object
    * @param ActionListener l the listener to be added
    */
    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
    * Used to remove an action listener from this object
    * @param l the listener to be removed
    */
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
    * Our custom painting routine.
    * <br>This is used to draw the active tab specially
    */
    public void paint(Graphics g)
    {
        super.paint(g);
        if(p != null)
        {
            g.setColor(this.getBackground().brighter().brighter());
            int y = this.getSize().height-2;
            int x = this.getSize().width-1;
            // Each highlight row is split around the active tab, from p.x+1 to p.x+TABWIDTH, so
            // that tab appears joined to the sheet below.
            g.drawLine(0, y, p.x+1, y);
            g.drawLine(p.x + TABWIDTH, y, x, y);
            y++;
            g.drawLine(0, y, p.x+1, y);
            g.drawLine(p.x + TABWIDTH, y, x, y);
        }
    }

    /**
    * Defines our preferred size
    */
    public Dimension getPreferredSize()
    {
        // Width is the sum of tab widths, and height is the tab height plus the 2 underline rows.
        return new Dimension(x, y+2);
    }

    /**
    * Defines our minimum size
    * <br>(we prefer a certain size for best representation)
    */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
}
