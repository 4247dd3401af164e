package jHelp;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
 * Image class for html files inside htmlHelpPanel
 *
 * @see htmlHelpPanel
 */

class htmlImage extends htmlObject implements htmlTagConstants {
    /**
     * Alignment values for setImageAlign. Any value other than MIDDLE is laid out like BOTTOM.
     */
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 0;

    private int border;
    private int borderThickness;
    private int align;
    private int imageWidth;
    private int imageHeight;
    private boolean scale;
    private Dimension realSize;
    private Image image;
    private String imageName;

    /**
     * Creates an html image object
     *
     * @param hfc Formating control of html text
     * @param image image to display
     * @param imageName name of the image
     */
    public htmlImage(final htmlFormatControl hfc, final Image image, final String imageName) {
        this.hfc = hfc;
        this.image = image;
        this.imageName = imageName;
        align = BOTTOM;// bottom aligned by default
        border = 0;
        scale = false;
        xy = null;

        // Width gets 4 pixels of spacing plus the border on both sides, and height gets the border
        // on both sides. The baseline starts at the bottom. Border is still 0 here, so for a
        // 100x50 image this gives width 104, height 50 and baseline 50.
        if (image != null) {
            imageWidth = width = image.getWidth(hfc.instance);
            imageHeight = height = image.getHeight(hfc.instance);
            height += 2 * border;
            baseline = height;
            width += 4 + 2 * border;
        } else {// image problem:
            // With no image the object takes no space, and draw and falseY return without touching
            // the layout state.
            baseline = 0; width = height = imageHeight = imageWidth = 0;
        }
    }

    /**
     * Set the desired image width (ignored, the image keeps its size)
     *
     * @param width Desired width from align html tag
     */
    @Override
    public void setImageWidth(final int width) {
    }

    /**
     * Set the desired image height (ignored, the image keeps its size)
     *
     * @param height Desired height from align tag
     */
    public  void setImageHeight(final int height) {
    }

    /**
     * Sets the alignement of object
     *
     * @param align Desired vertical alignement
     */
    @Override
    public void setImageAlign(final int align) {
        // Alignment is only stored when there is an image, so an image-less object keeps baseline
        // 0.
        if (image != null) {
            this.align = align;
            if (align == MIDDLE) {
                // Integer half of the height, e.g. height 57 gives baseline 28.
                baseline = height / 2;
            } else {
                baseline = height;
            }
        }
    }

    /**
     * Sets border thickness
     *
     * @param border Border thickness around image ( desired )
     */
    @Override
    public void setImageBorder(final int border) {
        if (image != null) {
            this.border = border;
            // This width leaves out the 4 spacing pixels that the constructor and getDim add.
            // getDim recomputes width, height and baseline from imageWidth, imageHeight and
            // border.
            height = imageHeight + 2 * border;
            width = imageWidth + 2 * border;
            if (align == MIDDLE) {
                baseline = height / 2;
            } else {
                baseline = height;
            }
        }
    }

    /**
     * View image
     *
     * @param g Graphic context
     * @param canvasWidth Width of the drawing area
     * @param index Index of this object in objVector
     * @param objVector Objects of the page
     */
    @Override
    public synchronized void draw(final Graphics g, final int canvasWidth, final int index, final Vector objVector) {
        // Without an image nothing is painted and hfc is left unchanged.
        if (image == null) {
            return;
        }
        g.setFont(hfc.currentFont);
        final FontMetrics fm = g.getFontMetrics();

        // check if anything before us on this line
        if (hfc.newLine) {
            // hfc.Y is the bottom of the current line. A new line starts below the previous line's
            // lowest point plus this image's height, then adds a 14-pixel gap. At the top of the
            // page (Y == 0) only the gap is added.
            hfc.X = 0;
            if (hfc.Y > 0) {
                hfc.Y = hfc.maxY + height;
            }
            hfc.Y += 14;

            // Clearing lineBreak here stops the block below from moving down a second time.
            hfc.lineBreak = hfc.newLine = false;
        }

        if (hfc.lineBreak) {
            hfc.X = 0;
            hfc.lineBreak = false;
            hfc.Y = hfc.maxY + height;
        }

        // make sure we start with the proper vertical space
        if (hfc.Y < height) {
            // Y must be at least the image height so the image top does not go above 0.
            hfc.Y = height;
        }

        // in case we have indentation
        if (hfc.X == 0) {
            // 25 pixels per indent level plus 3, with negative indents counted as 0. Indent 2
            // gives X = 53.
            hfc.X = Math.max(0, hfc.indent) * 25 + 3;
            // Unless the text is preformatted or left aligned, measure the objects that fit on
            // this line, starting at this one. X is then shifted to center the line or to push it
            // right.
            if (!hfc.preFormatted && hfc.alignment != ALIGN_LEFT) {
                int tempWidth = hfc.X;
                htmlObject tmp = null;

                // The scan stops at the first object that ends the line or at the first one that
                // no longer fits. htmlTag objects add no width. tmp ends as the last object that
                // fits.
                for (int i = index; i < objVector.size(); i++) {
                    final htmlObject obj = (htmlObject) objVector.elementAt(i);

                    if (obj.endsCurrentLine()) {
                        // last object to check
                        break;
                    }

                    // check things that don't have width
                    if (obj instanceof htmlTag) {
                        continue;
                    }

                    if (tempWidth + obj.width <= canvasWidth - Math.max(0, hfc.rightIndent) * 25) {
                        tmp = obj;
                    } else {
                        // last object to check
                        break;
                    }
                    tempWidth += obj.width;
                }

                // Reserves one space width when the last fitting word has no trailing blank.
                if (tmp instanceof htmlWord && !((htmlWord) tmp).toString().endsWith(" ")) {
                    tempWidth += fm.stringWidth(" ");
                }

                if (hfc.alignment == ALIGN_CENTER) {
                    // With canvas 600, rightIndent 1 and tempWidth 300, X moves right by (600 - 25
                    // - 300) / 2 = 137. Math.max keeps an overfull line from shifting left.
                    hfc.X += Math.max(0, (canvasWidth - Math.max(0, hfc.rightIndent) * 25 - tempWidth) / 2);
                } else {
                    hfc.X += Math.max(0, canvasWidth - Math.max(0, hfc.rightIndent) * 25 - tempWidth);
                }
            }

            if (hfc.doBullet) {
                // realSize is only set by getDim, so getDim must run before a bulleted image is
                // drawn.
                int h = realSize.height;
                hfc.doBullet = false;
                switch (hfc.getBulletType()) {
                case BULLET_ROUND:
                    // draw bullet
                    g.drawImage(hfc.bullets[hfc.getRoundBullet()], hfc.X - 12, hfc.Y - 12, hfc.instance);
                    break;
                case BULLET_NUMBER:
                    // draw number
                    final String bullet = hfc.getNumberBullet();
                    // The number is right-aligned so it ends half the image height to the left of
                    // X.
                    g.drawString(bullet, hfc.X - h / 2 - fm.stringWidth(bullet), hfc.Y - height + baseline);
                    break;
                }
            }
        }

        // check for line wrap
        if (hfc.X + width > (canvasWidth - Math.max(0, hfc.rightIndent) * 25) && !hfc.preFormatted && width <= canvasWidth) {
            // Wrapping only happens outside preformatted text, and only for images no wider than
            // the canvas. A wider image stays on the current line. maxY is reset so the new line
            // measures its own lowest point.
            hfc.Y = hfc.maxY + height;
            hfc.X = Math.max(0, hfc.indent) * 25;
            hfc.maxY = 0;

            if (hfc.alignment != ALIGN_LEFT) {
                int tempWidth = hfc.X;
                htmlObject tmp = null;

                for (int i = index; i < objVector.size(); i++) {
                    final htmlObject obj = (htmlObject) objVector.elementAt(i);

                    if (obj.endsCurrentLine()) {
                        // last object to check
                        break;
                    }

                    // check things that don't have width
                    if (obj instanceof htmlTag) {
                        continue;
                    }

                    if (tempWidth + obj.width <= canvasWidth - Math.max(0, hfc.rightIndent) * 25) {
                        tmp = obj;
                    } else {
                        // last object to check
                        break;
                    }
                    tempWidth += obj.width;

                }

                if (tmp instanceof htmlWord && !((htmlWord) tmp).toString().endsWith(" ")) {
                    tempWidth += fm.stringWidth(" ");
                }

                if (hfc.alignment == ALIGN_CENTER) {
                    hfc.X += Math.max(0, (canvasWidth - Math.max(0, hfc.rightIndent) * 25 - tempWidth) / 2);
                } else {
                    hfc.X += Math.max(0, canvasWidth - Math.max(0, hfc.rightIndent) * 25 - tempWidth);
                }
            }
        }

        // The image is centered vertically on the line's baseline point, Y - height + baseline.
        if (align == MIDDLE) {
            if (border > 0) {
                g.setColor(hfc.fgColor);
                // Draws one 1-pixel rectangle per border pixel. i moves each ring's left edge
                // inward while j widens the ring outward.
                for (int i = 0, j = border; i < border; i++, j--) {
                    g.drawRect(hfc.X + 2 + i, hfc.Y - height + baseline - imageHeight / 2 - j, imageWidth + 2 * j, imageHeight + 2 * j);
                }
            }
            if (scale) {
                g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight / 2, imageWidth, imageHeight, hfc.instance);
            } else {
                g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight / 2, hfc.instance);
            }

            // Records the image bottom plus border as this line's lowest point.
            hfc.maxY = Math.max(hfc.maxY, hfc.Y - imageHeight / 2 + imageHeight + border);
            // repaint hyperlinks
            xy = new Point(hfc.X + 2, hfc.Y - height + baseline - imageHeight / 2 - border);
        } else {
            if (border > 0) {
                g.setColor(hfc.fgColor);
                for (int i = 0, j = 2 * border; i < border; i++, j--) {
                    g.drawRect(hfc.X + 2 + i, hfc.Y - height + baseline - imageHeight - j, imageWidth + j - i, imageHeight + j - i);
                }
            }

            if (scale) {
                g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight - border, imageWidth, imageHeight, hfc.instance);
            } else {
                g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight - border, hfc.instance);
            }

            // A bottom-aligned image ends at Y, so Y is the line's lowest point.
            hfc.maxY = Math.max(hfc.maxY, hfc.Y);

            // setup hyperlinks
            xy = new Point(hfc.X + 2, hfc.Y - height + baseline - imageHeight - border);
        }

        // check if this is a hyperlink
        if (hfc.hyperLink && hfc.hyperLinkString != null) {
            String nameString;
            // Relative targets get urlBase prefixed: "page2.html" with urlBase "docs/" gives
            // "docs/page2.html". Targets starting with "#" or a scheme such as "file:", "http:" or
            // "dynamic:" are kept as given.
            if (!(hfc.hyperLinkString.startsWith("#") || hfc.hyperLinkString.startsWith("file:") || hfc.hyperLinkString
                    .startsWith("http:")) && !(hfc.hyperLinkString.startsWith("dynamic:"))
                    && !hfc.hyperLinkString.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
                nameString = hfc.urlBase + hfc.hyperLinkString;
            } else {
                nameString = hfc.hyperLinkString;
            }
            // The clickable area leaves out the 4 spacing pixels and covers the image plus both
            // borders.
            hfc.links.addElement(new htmlHyperLink(xy, new Dimension(width - 4, imageHeight + 2 * border), nameString));
        }

        // Every pending bookmark is anchored at the image top and popped, so each one is recorded
        // once.
        while (!hfc.bookmarkStack.empty()) {
            hfc.bookmarks.addElement(new htmlBookmark(xy.y, (String) hfc.bookmarkStack.pop()));
        }

        // After the links are registered, xy is reset to the top of the line slot, which is what
        // getYPos returns.
        xy = new Point(hfc.X + 2, hfc.Y - height);
        // Advance by the full width, spacing included.
        hfc.X += width;

    }

    /**
     * Compute the layout position of the image without drawing it
     *
     * @param g Graphic context
     * @param canvasWidth Width of the drawing area
     * @param index Index of this object in objVector
     * @param objVector Objects of the page
     */
    @Override
    public synchronized void falseY(final Graphics g, final int canvasWidth, final int index, final Vector objVector) {
        // Repeats draw's vertical layout steps without painting, links or bookmarks. The alignment
        // shift and bullets are left out.
        if (image == null) {
            return;
        }
        g.setFont(hfc.currentFont);
        g.getFontMetrics();

        // check if anything before us on this line
        if (hfc.newLine) {
            hfc.X = 0;
            if (hfc.Y > 0) {
                hfc.Y = hfc.maxY + height;
            }
            hfc.Y += 14;

            hfc.lineBreak = hfc.newLine = false;
        }

        if (hfc.lineBreak) {
            hfc.X = 0;
            hfc.lineBreak = false;
            hfc.Y = hfc.maxY + height;
        }

        // make sure we start with the proper vertical space
        if (hfc.Y < height) {
            hfc.Y = height;
        }

        // in case we have indentation
        if (hfc.X == 0) {
            hfc.X = Math.max(0, hfc.indent) * 25 + 3;
        }

        // check for line wrap
        if (hfc.X + width > (canvasWidth - Math.max(0, hfc.rightIndent) * 25) && !hfc.preFormatted && width <= canvasWidth) {
            hfc.Y = hfc.maxY + height;
            hfc.X = Math.max(0, hfc.indent) * 25;
            hfc.maxY = 0;
        }

        if (align == MIDDLE) {

            hfc.maxY = Math.max(hfc.maxY, hfc.Y - imageHeight / 2 + imageHeight + border);
        } else {

            hfc.maxY = Math.max(hfc.maxY, hfc.Y);
        }

        hfc.X += width;

    }

    /**
     * Compute the dimension of the image including border and spacing
     *
     * @param g Graphic context
     */
    @Override
    public Dimension getDim(final Graphics g) {
        if (image != null) {
            width = imageWidth + 2 * border;
            // Adds 3 extra pixels of height and 4 of width. A 100x50 image with border 2 gives
            // 108x57, with baseline 57 for bottom or 28 for middle alignment.
            height = imageHeight + 2 * border + 3;
            if (align == MIDDLE) {
                baseline = height / 2;
            } else {
                baseline = height;
            }
            width += 4;
            // draw reads realSize.height when it places a numbered bullet.
            realSize = new Dimension(width, height);
        } else {
            // An image-less object reports 0x0 and leaves realSize as it was.
            height = 0; width = 0;
        }

        return new Dimension(width, height);
    }

    /**
     * Set an height property (from outside the object)
     *
     * @param height New height value
     */
    @Override
    public void setHeight(final int height) {
        // Ignored without an image, so that object keeps its zero size.
        if (image != null) {
            this.height = height;
        }
    }

    /**
     * Set a width property (from outside the object)
     *
     * @param width New width value
     */
    @Override
    public void setWidth(final int width) {
        if (image != null) {
            this.width = width;
        }
    }

    /**
     * Set a baseline property (from outside the object)
     *
     * @param baseline New baseline value
     */
    @Override
    public void setBaseline(final int baseline) {
        if (image != null) {
            this.baseline = baseline;
        }
    }

    /**
     * Get the baseline of htmlImage for this image
     *
     @return Baseline value
     */
    @Override
    public int getBaseline() {
        return baseline;
    }

    /**
     * Top of the line slot from the last draw, or 0 if the image has not been drawn yet.
     */
    public int getYPos() {
        if (xy != null) {
            return xy.y;
        } else {
            return 0;
        }
    }

    /**
     * Get string representation of object
     *
     @return Name of the image
     */
    @Override
    public String toString() {
        return imageName;
    }

    public String getImageName() {
        return imageName;
    }
}
