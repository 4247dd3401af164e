package jHelp;

import java.awt.AWTEvent;

/**
 * Class used for notifing HyperLink events
 *
 *
 * @see htmlHelpPanel
  */

public class htmlLinkEvent extends AWTEvent {
    // constants
    public static final int LINK_ACTIVATED = 0;

    /**
     * Link target given at creation and returned unchanged by getLinkCommand.
     */
    String command;

    /**
     * Creates an HTML link event
     *
     * @param Source Object throwing event
     * @param ID Identification of the event
     * @param Command Command to apply
     */
    htmlLinkEvent(final Object Source, final int ID, final String Command) {
        super(Source, ID);
        command = Command;
    }

    /**
     * Returns the link overed or clicked
     *
     @return Name of the file or action
     */
    public String getLinkCommand() {
        return command;
    }
}
