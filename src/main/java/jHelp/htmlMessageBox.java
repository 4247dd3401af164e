package jHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Implements a Java Dialog-based Message Box
 * Shows an arbitrary sized message and a single button 
 * Autocentered on parent window, can be moved anywhere afterwards
 * Has double borders (relief )
 *
 * USAGE:   showMessage(Container object, String message, String caption, String buttonCaption);
 */
class htmlMessageBox extends Dialog implements ActionListener {

    private Button button; // button to close dialog

    private Frame parent; // reference to invoking frame

    /**
     * Show message box
     * 
     * @param parent Container object that is the parent
     * @param message Message for body of dialog (cr lf for multi line)
     * @param caption Description in title bar
     * @param buttonLabel Label to show on single button
     */
    public static void showMessage(final Container parent, final String message, final String caption, final String buttonLabel) {
        // The dialog needs a Frame owner. The loop stops at the first Frame, which can be parent
        // itself.
        Container element = parent;

        // find first frame parent
        while (element != null) {
            if (element instanceof Frame) break;
            element = element.getParent();
        }

        // create dialog
        htmlMessageBox mb = new htmlMessageBox((Frame)element,message,caption,buttonLabel);
        // The overridden show packs and centers first. The dialog is modal, so this call blocks
        // until it is disposed.
        mb.show();
    }

    /**
     * Constructor
     * 
     * @param parent Frame object that is the parent
     * @param message Message for body of dialog (cr lf for multi line)
     * @param caption Description in title bar
     * @param buttonLabel Label to show on single button
     */
    public htmlMessageBox(final Frame parent, final String message, final String caption, final String buttonLabel) {

        // we need a modal dialog with a client area for user viewing
        super(parent, caption, true);

        // save parent location
        this.parent = parent;

        // create recess panel for user message
        final htmlRecessPanel rp = new htmlRecessPanel();
        final Panel panel = new Panel();

        setBackground(Color.lightGray);
        setFont(new Font("System", Font.PLAIN, 14));

        // we want everything to resize if layout grows
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();

        setLayout(gridbag);
        // The dialog and the recess panel share one GridBagLayout. Constraints are stored per
        // component, so each keeps its own.
        rp.setLayout(gridbag);

        // parse out message lines and add them to panel
        int startIndex = 0;
        int endIndex = 0;

        // Always runs at least once, so an empty message still gets one label. Lines split on "\n"
        // are trimmed, which also removes "\r". "a\nb\n" gives labels "a" and "b", and the
        // trailing newline adds no empty line.
        do {
            if ((endIndex = message.indexOf("\n", startIndex)) == -1) {
                endIndex = message.length();
            }

            // create label
            final htmlMessageLine label = new htmlMessageLine(message.substring(startIndex, endIndex).trim());

            // setup grid bag for label
            c.weightx = 0.0;
            c.weighty = 1.0;
            c.insets = new Insets( 0, 10, 0, 10 );
            c.anchor = GridBagConstraints.CENTER;
            // REMAINDER puts each label on its own row.
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;

            // set constraints for label
            gridbag.setConstraints(label, c);

            // add label to screen
            rp.add(label);

            // skip newline character
            startIndex = endIndex + 1;

        } while (startIndex < message.length());

        // setup grid bag for recess panel
        c.insets = new Insets( 10, 10, 5, 10 );
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The recess panel takes all extra space, while the button keeps its natural size.
        c.fill = GridBagConstraints.BOTH;

        // setup recess panel constraints
        gridbag.setConstraints(rp, c);

        // add to dialog
        add(rp);

        // setup grid bag for button
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets( 0, 5, 10, 5 );

        // create button
        button = new Button(buttonLabel);

        // setup grid bag for button
        gridbag.setConstraints(button, c);

        // add to panel
        add(button);

        validate();

        // set action listener for button
        button.addActionListener(this);

    }

    /**
     * Interface for ActionListener, disposes of dialog when button is pressed.
     * 
     * @param actionEvent Event object
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        // Only the button closes the dialog.
        if (actionEvent.getSource().equals( button ) == true) {
            dispose();
        }
    }

    /**
     * Overrideden to center diaglog over parent window
     */
    @Override
    public void show() {
        // pack comes first so getSize gives the final size for centering. With a parent at x 100
        // and width 400, a 200-wide dialog lands at x 200. Math.max keeps the corner on screen.
        pack();

        setLocation(Math.max(0, parent.getLocation().x + (parent.getSize().width - getSize().width) / 2), Math.max(0, parent.getLocation().y
                + (parent.getSize().height - getSize().height) / 2));
        super.show();
    }

}
