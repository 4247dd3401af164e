package jHelp;

/**
 * One place in the history: a file and the index of the object at the top of the view.
 */
class htmlStackObject
{
   private String fileName;
   private int index;

   public htmlStackObject(String fileName, int index)
   {
      this.fileName = fileName;
      this.index = index;
   }

   public String getFileName() { return fileName; }
   public int getIndex() { return index; }

   public boolean equals(Object o)
   {
      return (o instanceof htmlStackObject) &&
             ((htmlStackObject)o).index == index &&
             ((htmlStackObject)o).fileName.equals(fileName);
   }
}
