/*
 * Turns one tag's text into a lower-case name and an end-tag flag, then applies the tag's effect
 * to the shared layout state in hfc: font style, face, size and colour, alignment, indents, lists,
 * links and page colours. Each effect is applied at construction and again in getDim, falseY and
 * draw. An opening tag pushes the value it replaces and its end tag pops it back. An empty stack
 * makes the end tag leave the current value as it is. After every tag, the line alignment is
 * worked out again from the heading, paragraph and DIV stacks.
 */
package jHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.Stack;
import java.util.Vector;

/**
 * One HTML tag of a page. It takes no room of its own; its change to the layout state in hfc is
 * applied when it is parsed and again in each pass of htmlVector. Unknown tags change nothing.
 */
class htmlTag extends htmlObject implements htmlTagConstants
{
   /**
    * Shared by every tag; setFont asks it for a font by face, bold and italic bits, and size.
    */
   private static htmlFontCache fontCache = new htmlFontCache();
   // FONT SIZE=1 to 7; size 3 is the default 14.
   private static final int[] fontSizes = { 10, 12, 14, 16, 18, 24, 32 };
   /**
    * Indexed by heading level minus one: H1 is 28 and H6 is 12.
    */
   private static final int[] headSizes = { 28, 24, 20, 16, 14, 12 };

   /**
    * The whole raw tag, brackets included, as toString returns it; the index builder reads the tag
    * name from that text.
    */
   private String tag;
   private String name;    // lower case, without '<', '/' and attributes
   private boolean endTag;
   private boolean breaks; // the tag starts a new line
   private htmlTagParser tp;

   public htmlTag(htmlFormatControl hfc, String tag)
   {
      this.hfc = hfc;
      this.tag = tag;
      tp = new htmlTagParser(tag);

      // The first and last characters are dropped as the brackets, so a tag shorter than two
      // characters would throw.
      String s = tag.substring(1, tag.length() - 1).trim();
      endTag = s.startsWith("/");
      if (endTag)
         s = s.substring(1).trim();
      int end = 0;
      // The name ends at whitespace or '/'. For example, "<H2 ALIGN=center>" gives "h2", "</P>"
      // gives "p" with endTag true, and "<BR/>" gives "br".
      while (end < s.length() && !Character.isWhitespace(s.charAt(end)) && s.charAt(end) != '/')
         end++;
      name = s.substring(0, end).toLowerCase();

      // Parsing needs the state too: links and PRE change how text is split, and htmlVector reads
      // the BODY colours as soon as the page is parsed.
      apply();
   }

   public String toString()
   {
      return tag;
   }

   public boolean endsCurrentLine()
   {
      return breaks;
   }

   /**
    * A breaking tag reports width -1 instead of 0; no tag has height.
    */
   public Dimension getDim(Graphics g)
   {
      apply();
      return new Dimension(breaks ? -1 : 0, 0);
   }

   public void falseY(Graphics g, int canvasWidth, int index, Vector objVector)
   {
      apply();
   }

   public void draw(Graphics g, int canvasWidth, int index, Vector objVector)
   {
      // Reapplying before setting the Graphics means the words that follow paint in this tag's
      // font, and in the link colour inside an A with HREF.
      apply();
      g.setFont(hfc.currentFont);
      g.setColor(hfc.hyperLink ? hfc.linkColor : hfc.fgColor);
   }

   private void apply()
   {
      // Only the first branch whose name matches runs; any other name goes straight to the
      // alignment step. BIG and SMALL are relative to the current size: from 14, BIG gives 18 and
      // SMALL inside it gives 16. Strike-through is a flag, not a stack, so its end tag just
      // clears it.
      if (name.equals("b") || name.equals("strong"))
         style(Font.BOLD);
      else if (name.equals("i") || name.equals("em"))
         style(Font.ITALIC);
      else if (name.equals("u"))
         style(STYLE_UNDERLINE);
      else if (name.equals("tt") || name.equals("code"))
         face("Monospaced");
      else if (name.equals("strike") || name.equals("s"))
         hfc.strikethrough = !endTag;
      else if (name.equals("big"))
         size(hfc.fontSize + 4);
      else if (name.equals("small"))
         size(hfc.fontSize - 2);
      else if (name.equals("font"))
         font();
      else if (name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6')
         heading(name.charAt(1) - '1');
      else if (name.equals("p"))
      {
         // The break clears paraAlign before the new alignment is pushed, so each P with ALIGN
         // replaces the last one instead of stacking on it. A P without ALIGN leaves the DIV
         // alignment in force.
         breakLine(true);
         if (!endTag && tp.getAttributeString("ALIGN") != null)
            hfc.paraAlign.push(new Integer(alignAttribute()));
      }
      else if (name.equals("div"))
         block(hfc.divAlign, alignAttribute());
      else if (name.equals("center"))
         block(hfc.divAlign, ALIGN_CENTER);
      else if (name.equals("blockquote"))
      {
         // A blockquote indents one step on both sides per level of nesting.
         hfc.indent += endTag ? -1 : 1;
         hfc.rightIndent += endTag ? -1 : 1;
         breakLine(true);
      }
      else if (name.equals("pre"))
      {
         // The Monospaced face goes through the face stack, so /PRE restores the face that was in
         // use before.
         hfc.preFormatted = !endTag;
         face("Monospaced");
         breakLine(true);
      }
      else if (name.equals("br"))
         breakLine(false);
      else if (name.equals("ul"))
         list(BULLET_ROUND, hfc.roundBulletCount);
      else if (name.equals("ol"))
         list(BULLET_NUMBER, hfc.numberBulletCount);
      else if (name.equals("li"))
      {
         // An LI outside any list does nothing. In a DL that is not inside a UL or OL, bulletType
         // is empty, so the item gets no bullet.
         if (!endTag && hfc.inList > 0)
         {
            hfc.doBullet = !hfc.bulletType.empty();
            breakLine(false);
         }
      }
      else if (name.equals("dl"))
         definitionList();
      else if ((name.equals("dt") || name.equals("dd")) && !endTag && !hfc.defListStack.empty())
      {
         // The indent is set from the value saved at the DL, not added to, so repeated items do
         // not creep right. For example, a DL at indent 2 puts DT at 2 and DD at 3.
         hfc.indent = ((Integer)hfc.defListStack.peek()).intValue() + (name.equals("dd") ? 1 : 0);
         breakLine(false);
      }
      else if (name.equals("a"))
         anchor();
      else if (name.equals("body") && !endTag)
      {
         // Each page colour changes only when its attribute yields a colour.
         Color c;
         if ((c = tp.getAttributeColor("BGCOLOR")) != null)
            hfc.bgColor = c;
         if ((c = tp.getAttributeColor("TEXT")) != null)
            hfc.fgColor = c;
         if ((c = tp.getAttributeColor("LINK")) != null)
            hfc.linkColor = c;
      }
      else if (name.equals("base") && tp.getAttributeString("HREF") != null)
         hfc.urlBase = tp.getAttributeString("HREF");

      // A heading's alignment wins over a paragraph's, which wins over DIV or CENTER; the default
      // is left. For example, an H2 without ALIGN inside CENTER pushed center through
      // alignAttribute, so it stays centred.
      hfc.alignment = top(hfc.headAlign, top(hfc.paraAlign, top(hfc.divAlign, ALIGN_LEFT)));
   }

   /**
    * A paragraph sets newLine and a plain break sets lineBreak. Either way the tag counts as
    * breaking.
    */
   private void breakLine(boolean paragraph)
   {
      // A new paragraph ends the alignment of the one before.
      if (paragraph)
      {
         hfc.newLine = true;
         hfc.paraAlign.removeAllElements();
      }
      else
         hfc.lineBreak = true;
      breaks = true;
   }

   private void style(int bit)
   {
      if (!endTag)
      {
         hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
         hfc.fontAttribute |= bit;
      }
      else
         hfc.fontAttribute = ((Integer)pop(hfc.fontAttributeStack, new Integer(hfc.fontAttribute))).intValue();
      setFont();
   }

   private void face(String face)
   {
      if (!endTag)
      {
         hfc.fontFaceStack.push(hfc.fontFace);
         hfc.fontFace = face;
      }
      else
         hfc.fontFace = (String)pop(hfc.fontFaceStack, hfc.fontFace);
      setFont();
   }

   private void size(int size)
   {
      if (!endTag)
      {
         hfc.fontSizeStack.push(new Integer(hfc.fontSize));
         // The size never drops below 6: SMALL at 6 or 7 gives 6.
         hfc.fontSize = Math.max(6, size);
      }
      else
         hfc.fontSize = ((Integer)pop(hfc.fontSizeStack, new Integer(hfc.fontSize))).intValue();
      setFont();
   }

   // FONT keeps size, face and colour on their stacks together, so /FONT restores all three.
   private void font()
   {
      // The opening FONT always pushes all three values, even when SIZE cannot be parsed, so /FONT
      // has something to pop for each.
      if (endTag)
      {
         hfc.fontSize = ((Integer)pop(hfc.fontSizeStack, new Integer(hfc.fontSize))).intValue();
         hfc.fontFace = (String)pop(hfc.fontFaceStack, hfc.fontFace);
         hfc.fgColor = (Color)pop(hfc.fontColorStack, hfc.fgColor);
      }
      else
      {
         hfc.fontSizeStack.push(new Integer(hfc.fontSize));
         hfc.fontFaceStack.push(hfc.fontFace);
         hfc.fontColorStack.push(hfc.fgColor);

         String s = tp.getAttributeString("SIZE");
         if (s != null)
         {
            try
            {
               // "+1" and "-1" are relative to size 3.
               s = s.trim();
               // A signed value is relative to size 3. For example, "+2" gives 5, which is 18;
               // "-1" gives 2, which is 12. Out-of-range values are clamped: "9" gives 32 and "0"
               // gives 10.
               int n = Integer.parseInt(s);
               if (s.startsWith("+") || s.startsWith("-"))
                  n += 3;
               hfc.fontSize = fontSizes[Math.max(1, Math.min(7, n)) - 1];
            }
            catch (NumberFormatException e) {}
         }
         if ((s = tp.getAttributeString("FACE")) != null)
         {
            int comma = s.indexOf(',');
            // Only the first family of a list is used: "Arial, Helvetica" gives "Arial".
            hfc.fontFace = (comma == -1 ? s : s.substring(0, comma)).trim();
         }
         Color c = tp.getAttributeColor("COLOR");
         if (c != null)
            hfc.fgColor = c;
      }
      setFont();
   }

   private void heading(int level)
   {
      if (!endTag)
      {
         hfc.fontSizeStack.push(new Integer(hfc.fontSize));
         hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
         // The alignment is pushed even without ALIGN; alignAttribute then falls back to the DIV
         // alignment.
         hfc.headAlign.push(new Integer(alignAttribute()));
         hfc.fontSize = headSizes[level];
         hfc.fontAttribute |= Font.BOLD;
      }
      else
      {
         hfc.fontSize = ((Integer)pop(hfc.fontSizeStack, new Integer(hfc.fontSize))).intValue();
         hfc.fontAttribute = ((Integer)pop(hfc.fontAttributeStack, new Integer(hfc.fontAttribute))).intValue();
         pop(hfc.headAlign, null);
      }
      setFont();
      // The break comes after the font change, and since it is a paragraph break it also clears
      // the paragraph alignment.
      breakLine(true);
   }

   /**
    * DIV and CENTER share one stack, so either end tag pops whatever the last of them pushed.
    */
   private void block(Stack align, int value)
   {
      if (!endTag)
         align.push(new Integer(value));
      else
         pop(align, null);
      breakLine(true);
   }

   // A list nested in another starts on the next line; the outermost one starts a paragraph.
   private void list(int type, Stack count)
   {
      if (!endTag)
      {
         // The break is decided before inList grows: only the outermost list breaks as a
         // paragraph.
         breakLine(hfc.inList == 0);
         hfc.inList++;
         hfc.indent++;
         hfc.bulletType.push(new Integer(type));
         // Each list starts its own counter at 1 on its own stack.
         count.push(new Integer(1));
      }
      else if (!count.empty())
      {
         // An end tag with an empty count stack is ignored, so inList and indent do not move on an
         // unmatched close.
         hfc.inList--;
         hfc.indent--;
         pop(hfc.bulletType, null);
         count.pop();
         // inList has already dropped here, so closing the outermost list ends a paragraph.
         breakLine(hfc.inList == 0);
      }
   }

   // DT items sit at the list's indent and DD items one step further in.
   private void definitionList()
   {
      if (!endTag)
      {
         breakLine(hfc.inList == 0);
         hfc.inList++;
         // The DL keeps its indent for its items but does not indent by itself.
         hfc.defListStack.push(new Integer(hfc.indent));
      }
      else if (!hfc.defListStack.empty())
      {
         hfc.inList--;
         hfc.indent = ((Integer)hfc.defListStack.pop()).intValue();
         breakLine(hfc.inList == 0);
      }
   }

   // A NAME waits on bookmarkStack for the next word or image to give it a place.
   private void anchor()
   {
      if (!endTag)
      {
         String href = tp.getAttributeString("HREF");
         String aname = tp.getAttributeString("NAME");
         if (aname != null)
            hfc.bookmarkStack.push(aname);
         // The stack records whether this A made a link, so a closing NAME anchor inside a link
         // leaves the link on.
         hfc.anchorStack.push(new Boolean(href != null));
         if (href != null)
         {
            hfc.hyperLink = true;
            hfc.hyperLinkString = href;
         }
      }
      else if (((Boolean)pop(hfc.anchorStack, Boolean.FALSE)).booleanValue())
      {
         hfc.hyperLink = false;
         hfc.hyperLinkString = null;
      }
   }

   private int alignAttribute()
   {
      String s = tp.getAttributeString("ALIGN");
      // Without ALIGN the alignment of the enclosing DIV or CENTER holds.
      if (s == null)
         return top(hfc.divAlign, ALIGN_LEFT);
      else if (s.equalsIgnoreCase("center"))
         return ALIGN_CENTER;
      else if (s.equalsIgnoreCase("right"))
         return ALIGN_RIGHT;
      // Any other value, such as "left", aligns left.
      return ALIGN_LEFT;
   }

   private void setFont()
   {
      // Only the bold and italic bits go to the cache. Underline is bit 4, not a Font style, so it
      // is added afterwards through TextAttribute.
      Font f = fontCache.getCachedFont(hfc.fontFace, hfc.fontAttribute & (Font.BOLD | Font.ITALIC), hfc.fontSize);
      if ((hfc.fontAttribute & STYLE_UNDERLINE) != 0)
         f = f.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON));
      hfc.currentFont = f;
      // The next word measures itself in the new font.
      hfc.fm = null;
   }

   /**
    * An empty stack returns the default, which callers pass as the current value.
    */
   private static Object pop(Stack stack, Object dflt)
   {
      return stack.empty() ? dflt : stack.pop();
   }

   private static int top(Stack stack, int dflt)
   {
      return stack.empty() ? dflt : ((Integer)stack.peek()).intValue();
   }
}
