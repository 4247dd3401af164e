/*
 * An ActionEvent whose command string carries the payload; NEWTITLE is one defined event id.
 */
package jHelp;

import java.awt.Component;
import java.awt.event.ActionEvent;

class htmlCanvasEvent extends ActionEvent
{
   public final static int NEWTITLE = 0;

   public htmlCanvasEvent(Component source, int id, String data)
   {
      super(source,id,data);
   }
}
