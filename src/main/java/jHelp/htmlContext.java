package jHelp;

/**
 * A link split into its file name and its "#anchor" part, which is null when there is none.
 */
class htmlContext
{
   private String fileName;
   private String context;

   public htmlContext(String fileName, String context)
   {
      this.fileName = fileName;
      this.context = context;
   }

   public String getFileName() { return fileName; }
   public String getContext() { return context; }
}
