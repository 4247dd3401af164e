package jHelp;

/**
 * Told when a page could not be drawn.
 */
public interface htmlJhelpListener
{
   public void handleJhelpImageException(Exception e);
}
