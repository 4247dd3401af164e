/*
 * Holds a named vertical position; callers match it by name and read back its y offset.
 */
package jHelp;

class htmlBookmark
{
   private int y;
   private String hyperName;

   public htmlBookmark(int y, String hyperName)
   {
      this.y = y;
      this.hyperName = hyperName;
   }

   public boolean isHyperName(String hyperName)
   {
      return hyperName.equals(this.hyperName);
   }

   public int getYPosition()
   {
      return y;
   }
}
