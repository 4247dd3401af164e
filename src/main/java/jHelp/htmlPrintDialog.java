package jHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * This class implements a dialog that is being used while printing because the
 * loading of html files and all its images is a lengthy operation
 *
 * @see htmlHelpPanel
 * @see htmlPrintHelpThread
  */

class htmlPrintDialog extends Dialog implements ActionListener {
    private PrintJob printer;

    private String fileName;// current file name(absolute)
    private Object instance;
    private Frame frame;
    private htmlPrintHelpThread printThread;
    private htmlMessageLine message;
    private Button cancel;// cancel printing button

    /**
     * Fixed size applied after pack, in pixels.
     */
    private int hsize = 200;// horizontal size
    private int vsize = 100;// vertical size
    private String zipfile;
    // resourcebundle for translation
    private ResourceBundle resources;

    /**
     * Construct the jDialog.
     *
     * @param printer Current print job
     * @param frame Reference to our parent frame
     * @param fileName First file to display
     * @param instance This is used for loading local Images from relative
     *          paths
     * @param zipfile This is the zipfile inside jar file
     * @param resources This is the resource bundle for printing thread
     */
    public htmlPrintDialog(final PrintJob printer, final Frame frame, final String fileName, final Object instance, final String zipfile,
            final ResourceBundle resources) {
        // These three keys must exist in the bundle, since getString throws otherwise. The dialog is
        // not modal, so setVisible returns and the print thread can send updates.
        super(frame, resources.getString(htmlResources.JHELP_PRINTER), false);// title
        this.printer = printer;
        this.fileName = fileName;
        this.instance = instance;
        this.frame = frame;
        this.zipfile = zipfile;
        this.resources = resources;

        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();

        // configure
        setLayout(gridbag);
        setBackground(Color.lightGray);

        // create display message
        message = new htmlMessageLine(resources.getString(htmlResources.PREPARING));// printing

        // create button
        cancel = new Button(resources.getString(htmlResources.CANCEL));
        // cancel button

        // setup grid bag for display
        c.weightx = 1.0; c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // set constraints for message
        gridbag.setConstraints(message, c);

        // add message
        add(message);

        // setup grid bag for button
        c.insets = new Insets( 5, 5, 5, 5 );
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = 1;

        // set constraints for button
        gridbag.setConstraints(cancel, c);

        // add button
        add(cancel);

        // add a button action listener
        cancel.addActionListener(this);
    }

    /**
     * Placed 5 pixels inside the frame's bottom-right corner: a frame at 0,0 of 800x600 puts the
     * dialog at 595,495. The print thread is created only after the dialog is visible, so
     * getGraphics has a displayed component. Every setVisible(true) starts a new thread.
     */
    @Override
    public void setVisible(final boolean show) {
        if (show) {
            pack();
            // we're still an invisible container here
            setSize(hsize, vsize);

            setLocation(Math.max(0, frame.getLocation().x + frame.getSize().width - hsize - 5), Math.max(0, frame.getLocation().y
                    + frame.getSize().height - vsize - 5));

            // show window
            super.setVisible(true);

            // request focus
            requestFocus();

            // create thread that loads the help page and sends it to printer
            printThread = new htmlPrintHelpThread(printer, getGraphics(), fileName, instance, zipfile, resources);

            // add an action listener
            printThread.addActionListener(this);

            // start work
            printThread.start();
        } else {
            super.setVisible(false);
        }
    }

    /**
     * Interface for ActionListener.
     *
     * @param actionEvent This is the htmlPrintHelpThread event
     */
    public void actionPerformed(final ActionEvent actionEvent) {

        // check if it is an htmlPrintHelpThread event
        if (actionEvent instanceof htmlPrintDialogEvent) {
            // what is the event type
            final int id = actionEvent.getID();

            // NEWMESSAGE shows the action command text. DONE ends the print job and closes the
            // dialog.
            switch (id) {
            case htmlPrintDialogEvent.NEWMESSAGE:
                // get full path of new file
                message.setMessage(actionEvent.getActionCommand());
                break;
            case htmlPrintDialogEvent.DONE:
                // end print job
                printer.end();
                // dispose of dialog
                dispose();
                break;
            }
        }

        // check cancel button actions
        else if (actionEvent.getSource().equals(cancel)) {
            // disable

            cancel.setEnabled(false);

            // The button is disabled first so a second press cannot end the job twice.
            if (printThread != null) printThread.stop();
            printer.end();
            dispose();
        }
    }
}
