/*
 * A resource bundle mapping the key EXCLUDE to a list of common short words, looked up through
 * ListResourceBundle.
 */
package jHelp;

import java.util.ListResourceBundle;

public class htmlExcludeWords extends ListResourceBundle
{
   public static final String EXCLUDE = "k0";

   static final Object[][] contents =
   {
      { EXCLUDE, "a all an and as at be but by could for from had not "+
        "he him his i if in is it its my mine "+
        "of on or out she should so than that "+
        "the them there they this those to you "+
        "your yours was we were what when where "+
        "with would" },
   };

   public Object[][] getContents()
   {
      return contents;
   }
}
