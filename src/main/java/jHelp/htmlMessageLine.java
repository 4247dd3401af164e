package jHelp;

import java.awt.Label;

/**
 * One centred line of text that can be changed while it is shown.
 */
class htmlMessageLine extends Label
{
   public htmlMessageLine(String message)
   {
      super(message, Label.CENTER);
   }

   public void setMessage(String message)
   {
      setText(message);
   }
}
