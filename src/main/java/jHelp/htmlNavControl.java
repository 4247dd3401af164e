package jHelp;

/**
 * A back or forward control that is not an AWT component; the history enables and disables it.
 */
public interface htmlNavControl
{
   public void setEnabled(boolean state);
}
