package jHelp;

/**
 * Takes the links clicked on a page in place of the viewer's own handling.
 */
public interface htmlLinkListener
{
   public void handleLink(htmlLinkEvent e);
}
