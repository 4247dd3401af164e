package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

///////////////////////////////////////////////////////////////////////
//
//  htmlPrintHelpThread - Worker thread printer.
//
///////////////////////////////////////////////////////////////////////
class htmlPrintHelpThread implements Runnable
{
    /**
     * PrintJob supplies page size and one Graphics per page; null makes run skip printing and send
     * no events.
     */
    private PrintJob       printer;
    private Graphics       g;
    private String         filename;
    /**
     * Cast to Frame throughout run, so it must be a Frame; it creates the page buffers and
     * observes image loading.
     */
    private Object         instance;
    private ActionListener actionListener;
    /**
     * Set by start(); run tests it before each page, so setting it to null ends printing at a page
     * boundary.
     */
    private volatile Thread kicker;
    private String         zipfile;
    private ResourceBundle resources;

    /***************************************************************************
    * Constructor for the print thread.
    \**************************************************************************/
    public htmlPrintHelpThread(PrintJob        printer, 
                               Graphics        g, 
                               String          filename,
                               Object          instance, 
                               String          zipfile,
                               ResourceBundle  resources)
    {
        this.printer = printer;
        this.g = g;
        this.filename = filename;
        this.instance = instance;
        this.zipfile = zipfile;
        this.resources = resources;
    }//End htmlPrintHelpThread::htmlPrintHelpThread

    /***************************************************************************
    * Start the thread.
    \**************************************************************************/
    public void start()
    {
        // While kicker is set, further calls start no second worker.
        if (kicker == null)
        {
            kicker = new Thread(this);
            kicker.start();
        }
    }//End htmlPrintHelpThread::start

    /***************************************************************************
    * Stop the thread at the next page.
    \**************************************************************************/
    public void stop()
    {
        if (kicker != null)
        {
            kicker = null;
        }
    }//End htmlPrintHelpThread::stop

    /***************************************************************************
    * Render the document and print it page by page.
    \**************************************************************************/
    public void run()
    {
        // Can't print without printer...
        if (printer != null)
        {
            Dimension      pageDim;
            int            paintWidth;
            int            paintHeight;
            int            margins;
            Image          image = null;
            Image          im = null;

            if (actionListener != null)
            {
                // Progress events are NEWMESSAGE with a message from the bundle; the last event is
                // DONE with a null message, so listeners tell progress from completion by id.
                actionListener.actionPerformed(new 
                                               htmlPrintDialogEvent(this,
                                                                    htmlPrintDialogEvent.NEWMESSAGE,
                                                                    resources.getString(htmlResources.GETTING_TEXT)));
            }

            // Get a vector of the text for this page.
            htmlVector     hv = new htmlVector(zipfile, 
                                               instance, 
                                               filename,
                                               resources);

            // From the PrintJob, determine the page size.
            pageDim = printer.getPageDimension();

            // Query the page resolution.
            printer.getPageResolution();

            // And put them together.
            margins = pageDim.width/8;
            // The margin is one eighth of the page width on all four sides. Example: 612 x 792
            // page gives margins 76, paint area 460 x 640.
            paintWidth = pageDim.width - 2 * margins;
            paintHeight = pageDim.height - 2 * margins;

            // Create an image of this text, sized at the printer width.
            if (actionListener != null)
            {
                actionListener.actionPerformed(new 
                                               htmlPrintDialogEvent(this,
                                                                    htmlPrintDialogEvent.NEWMESSAGE,
                                                                    resources.getString(htmlResources.REFORMATING)));
            }
            // A failed draw leaves image null: no page prints, but the buffers are still released
            // and the completion event is still sent.
            try
            {
                // Draw the image.
                image = hv.draw(this.g,paintWidth,1);
            }
            // Failure...
            catch (Exception e)
            {
                image = null;
            }
            // The dialog's graphics served only the draw above.
            g.dispose();

            // Success drawing...
            if (image != null)
            {
                // Determine how tall the image is, and how many pages we need to print to fit it all.
                int          imageHeight = image.getHeight((Frame)instance);

                image.getWidth((Frame)instance);
                // y is the top of the current page inside the tall rendered image; each page takes
                // the next paintHeight rows.
                int          y = 0;
                // Page number, starting at 1, appended to the PRINTING_PAGE progress text.
                int          count = 1;

                // Loop for each page...
                while ((y < imageHeight) && (kicker != null))
                {
                    // Make an image the size of the text area.
                    im = ((Frame)instance).createImage(paintWidth,
                                          Math.min(imageHeight-y,paintHeight));

                    // Set up a graphic from the created image. 
                    // Copy to the pager graphic.
                    g = im.getGraphics();
                    // Drawing at -y moves the slice starting at row y to the top of the buffer,
                    // and the buffer's size clips the rest. Example: image 1500 high, paintHeight
                    // 640 gives slices of 640, 640 and 220 on three pages.
                    try
                    {
                        // Display the buffer on the pager graphic...
                        g.drawImage(image,0,-y,(Frame)instance);
                    }
                    catch (Exception e)
                    {
                        // FAILURE...
                        g.dispose();
                        // Nulled so the cleanup below does not flush a buffer whose drawing
                        // failed.
                        im = null;
                        break;
                    }

                    // Dispose the image creating graphic.
                    g.dispose();

                    if (actionListener != null)
                    {
                        actionListener.actionPerformed(new 
                                                       htmlPrintDialogEvent(this,
                                                                            htmlPrintDialogEvent.NEWMESSAGE,
                                                                            resources.getString(htmlResources.PRINTING_PAGE)+count));
                    }

                    // Put up the buffer.
                    try
                    {
                        // Each PrintJob.getGraphics call starts a new page, and dispose finishes
                        // it, so the pair must stay together once per slice.
                        Graphics       pg = printer.getGraphics();
                        pg.drawImage(im,margins,margins,(Frame)instance);
                        pg.dispose();
                    }
                    catch (Exception e)
                    {
                        // Printing failed.  Skip out loop!
                        break;
                    }
                    // Gives other threads, such as the dialog showing progress, a turn between
                    // pages.
                    Thread.yield();

                    // Delta the count by page.
                    y += paintHeight;
                    count++;
                }
            }

            // Get rid of the buffer as quickly as possible.
            if (im != null)
            {
                // Only the last page buffer is still held here; earlier ones were dropped when im
                // was reassigned.
                im.flush();
                im = null;
            }

            // Same thing with the image.
            if (image != null)
            {
                image.flush();
                image = null;
            }

            // Try to run the garbage collector.
            try
            {
                // Only a request; any failure is ignored, and the completion event still follows.
                Runtime.getRuntime().gc();
            }
            catch (Exception e) {}

            // Printing is finished.
            if (actionListener != null)
            {
                // Sent even when drawing or printing failed, so DONE means the attempt is over,
                // not that it succeeded.
                actionListener.actionPerformed(new 
                                               htmlPrintDialogEvent(this,
                                                                    htmlPrintDialogEvent.DONE,
                                                                    null));
            }
        }

        // Stop printing: just in case...
        stop();
    }//End htmlPrintHelpThread::run

    /***************************************************************************
    * Adds listener
    \**************************************************************************/
    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener,l);
    }//End htmlPrintHelpThread::addActionListener

    /***************************************************************************
    * Removes listener
    \**************************************************************************/
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener,l);
    }//End htmlPrintHelpThread::removeActionListener
}//End htmlPrintHelpThread
