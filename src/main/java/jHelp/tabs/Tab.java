package jHelp.tabs;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Tab - a subcomponent of a TabSheet
*/
class Tab extends Canvas
{
    static final int ROUND = 8;
    /**
     * Half the corner arc, 4 pixels, used to start the edge shadows below the rounded corner.
     */
    static final int HALFROUND = ROUND/2; 
    String caption;
    int width, height;
    boolean hasFocus;
    Image image;
    Graphics ig;
    FontMetrics fm;
    Font plainfont, boldfont;
    ActionListener actionListener;

    /**
    * Constructor for tab
    * @param  caption   text for the tab
    * @param  width    the tab's width
    */
    public Tab(String caption, int width) 
    {
        this.caption = caption;
        this.plainfont = new Font("sansserif", Font.PLAIN, 12);
        this.boldfont = new Font("sansserif", Font.BOLD, 12);
        this.setBackground(Color.lightGray);
        this.fm = getToolkit().getFontMetrics(plainfont);
        this.width = width;
        // Height is four thirds of the font line height; a line height of 15 gives 20.
        this.height = (fm.getHeight()*4)/3;
        this.addMouseListener(
            new MouseAdapter() {
                // Selection fires on mouse press, not on click.
                public void mousePressed(MouseEvent e) {
                    sendActionEvent();
                }
            }
        );
    }

    /**
    * Used to change the state of a tab -- selected or unselected
    * @param state boolean
    */
    public void setFocus(boolean state)
    {
        this.hasFocus = state;
        repaint();
    }

    /**
    * Event reporting function
    */
    public void sendActionEvent()
    {
        if (actionListener != null)
        {
            // The action command is the caption, which TabPanel uses as the card name. Focus is
            // set only when a listener exists.
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, caption));
            this.hasFocus = true;
            repaint();
        }
    }

    /**
    * Returns our preferred size
    */
    public Dimension getPreferredSize()
    {
        return new Dimension(width, height);
    }

    /**
    * Effectively defines our true minimum size for the best results
    */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
    * Called by the peer to cause us to paint
    */
    public void paint(Graphics g)
    {
        // The offscreen image is made once at the fixed width and height, which never change after
        // construction.
        if(image == null)
        {
            image = createImage(width, height);
            ig = image.getGraphics();
        }

        Color bgcolor = getBackground();
        ig.setColor(bgcolor);
        ig.fillRect(0,0,width, height);
        if (hasFocus)
        {
            ig.setColor(bgcolor.brighter().brighter());
            // Drawing 4 pixels taller than the canvas pushes the bottom corners and bottom edge
            // out of view, so the tab looks open at the bottom.
            ig.drawRoundRect(0, 0, width, height+4, ROUND, ROUND);
            ig.drawRoundRect(1, 1, width-2, height+4, ROUND, ROUND);
            ig.setColor(bgcolor.darker().darker());
            // The right-edge shadow starts at HALFROUND so it begins below the rounded corner.
            ig.drawLine(width-1, HALFROUND, width-1, HALFROUND+height);
            ig.drawLine(width-2, HALFROUND, width-2, HALFROUND+height);
            ig.setFont(boldfont);
            // This puts the baseline near the middle. With line height 15 and ascent 12, y = 7 + 8
            // = 15.
            int y = fm.getHeight()/2 + (fm.getAscent() + HALFROUND)/2;
            // The caption is centred using plain-font metrics in both states.
            int x = (width-fm.stringWidth(caption))/2;
            ig.setColor(Color.black);
            ig.drawString(caption, x, y);
        }
        else
        {
            ig.setColor(bgcolor.darker());
            // Unselected tabs are filled darker and get a single shadow line.
            ig.fillRoundRect(0, 0, width, height+4, ROUND, ROUND);
            ig.setColor(bgcolor.brighter().brighter());
            ig.drawRoundRect(0, 0, width, height+4, ROUND, ROUND);
            ig.setColor(bgcolor.darker().darker());
            ig.drawLine(width-1, HALFROUND, width-1, HALFROUND+height);
            ig.setFont(plainfont);
            int y = fm.getHeight()/2 + (fm.getAscent() + HALFROUND)/2;
            int x = (width-fm.stringWidth(caption))/2;
            ig.setColor(Color.black);
            ig.drawString(caption, x, y);
        }
        g.drawImage(image, 0,0, this);
    }

    /**
    * Called when the system redraws the object.
    * <br>(effectively, paint does this unless the background needs cleared)
    * @param g Graphics
    */
    public void update(Graphics g)
    {
        // This skips the default background clear, since paint covers the whole area from the
        // image.
        paint(g);
    }

    /**
    * Used to add an object to the action listener call-list
    * @param l the listener to be added
    */
    public void addActionListener(ActionListener l)
    {
        // The multicaster chains listeners, so several can be registered.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
    * Used to remove an object from the action listener call-list.
    * @param l the listener to be removed
    */
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
    * Used to retrieve the caption string
    * @return text the caption
    */
    public String getText()
    {
        return caption;
    }
}
