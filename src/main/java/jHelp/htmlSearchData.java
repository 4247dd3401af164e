package jHelp;

/**
 * What the search dialog asks for: the text and its two options.
 */
class htmlSearchData
{
   private String text;
   private boolean matchCase;
   private boolean wholeWord;

   public htmlSearchData(String text, boolean matchCase, boolean wholeWord)
   {
      this.text = text;
      this.matchCase = matchCase;
      this.wholeWord = wholeWord;
   }

   public String getText() { return text; }
   public boolean getMatchCase() { return matchCase; }
   public boolean getWholeWord() { return wholeWord; }
}
