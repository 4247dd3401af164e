package jHelp;

import java.awt.event.ActionEvent;

/**
 * Class used for notifing help completed event
 *
 *
 * @see htmlPrintHelpThread
  */

class htmlPrintDialogEvent extends ActionEvent {
    // constants
    public static final int NEWMESSAGE = 0;// new message event

    /**
     * Event ids: NEWMESSAGE replaces the dialog text, DONE finishes printing.
     */
    public static final int DONE = 1;// print completed

    /**
     * Create an post print help event
     *
     * @param source Object throwing event
     * @param id Identification of the event
     * @param message Stat message to feed dialog Object
     */
    public htmlPrintDialogEvent(final Object source, final int id, final String message) {
        // The message travels as the action command and is read with getActionCommand.
        super(source, id, message);
    }
}
