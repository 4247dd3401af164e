/*
 * Reuses Font objects keyed on face, style and size joined as a string, creating and storing a
 * font only when that key is missing.
 */
package jHelp;

import java.awt.Font;
import java.util.Hashtable;

public class htmlFontCache extends Hashtable
{
   public Font getCachedFont(String face, int style, int size)
   {
      String key = face + style + size;
      Object obj;

      if((obj = get(key)) == null)
      {
         Font font = new Font(face, style, size);
         put(key, font);
         return font;
      }
      else
      {
         return (Font) obj;
      }
   }
}
