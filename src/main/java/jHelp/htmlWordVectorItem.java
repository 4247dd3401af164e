package jHelp;

import java.io.Serializable;

/**
 * A document that holds a word of the word list: its title, file name and object index.
 */
class htmlWordVectorItem implements Serializable
{
   public String title;
   public String filename;
   public int index;

   public htmlWordVectorItem(String title, String filename, int index)
   {
      this.title = title;
      this.filename = filename;
      this.index = index;
   }
}
