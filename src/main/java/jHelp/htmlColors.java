/*
 * Maps seventeen colour names, in lower case, to AWT colours, so a lookup must lower-case the name
 * first because Hashtable keys match exactly. Most values are built from RGB numbers; the rest
 * reuse the java.awt.Color constants.
 */
package jHelp;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Colour names an HTML attribute may use, in lower case, with their colours.
 */
class htmlColors extends Hashtable
{
   public htmlColors()
   {
      put("black", Color.black);
      put("silver", new Color(0xC0C0C0));
      put("gray", new Color(0x808080));
      put("white", Color.white);
      put("maroon", new Color(0x800000));
      put("red", Color.red);
      put("purple", new Color(0x800080));
      put("fuchsia", Color.magenta);
      // "green" is the darker 0x008000, while "lime" takes Color.green, the full-intensity
      // 0x00FF00.
      put("green", new Color(0x008000));
      put("lime", Color.green);
      put("olive", new Color(0x808000));
      put("yellow", Color.yellow);
      put("navy", new Color(0x000080));
      put("blue", Color.blue);
      put("teal", new Color(0x008080));
      put("aqua", Color.cyan);
      put("lightgray", Color.lightGray);
   }
}
