/*
 * Stand-in for ImageCanvas of the outside moondog library, which no package registry serves:
 * a small working replacement, written from what jHelp's index builder wizard calls.
 */
package moondog.widgets;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an image at its own size; nothing for a null image.
 */
public class ImageCanvas extends Canvas
{
    private Image image;

    public ImageCanvas(Image image)
    {
        this.image = image;
    }

    public Dimension getPreferredSize()
    {
        if(image == null)
            return new Dimension(0, 0);
        return new Dimension(Math.max(0, image.getWidth(this)), Math.max(0, image.getHeight(this)));
    }

    public void paint(Graphics g)
    {
        if(image != null)
            g.drawImage(image, 0, 0, this);
    }
}
