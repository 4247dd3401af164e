/*
 * Mutable layout state for an HTML renderer: pen position, alignment, indents, current font and
 * colours, plus stacks that save values so nested tags can restore them. Bullet images are loaded
 * once at construction when a container is given. getNumberBullet and getRoundBullet derive list
 * markers from the depth of their counter stacks. reset returns everything to defaults between
 * layouts.
 */
package jHelp;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Stack;
import java.util.Vector;

class htmlFormatControl implements htmlFormatDefaults, htmlTagConstants
{
   public Vector links = new Vector();
   public Vector bookmarks = new Vector();
   public int X;
   public int Y;
   public int maxY;
   public int alignment = ALIGN_LEFT;
   public boolean lineBreak = false;
   public boolean newLine   = false;
   public int indent;
   public int rightIndent;
   public boolean preFormatted = false;
   public boolean popFont = false;
   public boolean popColor = false;
   public boolean popFace = false;
   public boolean doBullet = false;
   public int inList;
   public Color fgColor = DEFAULTCOLOR;
   public Color bgColor = DEFAULTBACKGROUND;
   public Color linkColor = DEFAULTLINK;
   public int fontSize = 14;
   public int fontAttribute = 0;
   public String fontFace = "SERIF";
   public Stack fontSizeStack = new Stack();
   public Stack fontAttributeStack = new Stack();
   public Stack fontFaceStack = new Stack();
   public Stack fontColorStack = new Stack();
   public Stack listBullets = new Stack();
   public Stack defListStack = new Stack();
   public Stack bulletType = new Stack();
   public Stack roundBulletCount = new Stack();
   public Stack numberBulletCount = new Stack();
   public Stack anchorStack = new Stack();
   public Stack bookmarkStack = new Stack();
   public boolean hyperLink = false;
   public String hyperLinkString;
   public String urlBase = "";
   public Font currentFont;
   public FontMetrics fm;
   public int fmHeight;
   public int fmMaxAscent;
   public int fmMaxDescent;
   private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   public Stack divAlign  = new Stack();
   public Stack paraAlign = new Stack();
   public Stack headAlign = new Stack();
   public String defaultFontFace = "SERIF";
   public int defaultFontSize = 14;
   public int defaultFontStyle = 0;
   public Image[] bullets;
   public Container instance;
   public boolean underline = true;
   public boolean strikethrough = false;

   public htmlFormatControl(Container instance)
   {
      this.instance = instance;

      // With no container, no images are loaded and bullets stays null.
      if(instance != null)
      {
         this.bullets = htmlBullets.getImages(instance);
      }
   }

   public int getBulletType()
   {
      // An empty stack means no typed list is open, which is signalled as -1.
      if(bulletType.empty() == false)
      {
         return ((Integer)bulletType.peek()).intValue();
      }
      else
      {
        return -1;
      }
   }

   public String getNumberBullet()
   {
      String retval = "";

      try
      {
         // Depth is the counter stack's size. The top counter is read and then pushed back
         // incremented, so successive calls give 1, 2, 3.
         int depth = numberBulletCount.size();
         int value = ((Integer)numberBulletCount.pop()).intValue();
         numberBulletCount.push(new Integer(value + 1));

         // Styles cycle every three levels: depth 4 acts like 1 and depth 5 like 2, giving digits,
         // then uppercase letters, then lowercase.
         while(depth > 3)
         {
            depth -= 3;
         }

         switch(depth)
         {
         case 1:
            retval = Integer.toString(value) + '.';
            break;
         case 2:
            // A counter of 3 at depth 2 gives "C."; a counter past 26 makes substring throw, and
            // the catch returns an empty string, as it also does for an empty stack.
            retval = letters.substring(value - 1, value) + '.';
            break;
         case 3:
            retval = letters.substring(value-1, value).toLowerCase() + '.';
            break;
         }
      }
      catch(Exception e)
      {
         retval = "";
      }
      finally
      {
         return retval;
      }
   }

   public int getRoundBullet()
   {
      int retval = -1;

      try
      {
         int depth = roundBulletCount.size();

         // Four styles repeat, so depth 5 acts like depth 1. Results index the bullets array from
         // htmlBullets, and depth 0 leaves -1. Only the stack size is read; nothing is popped.
         while(depth > 4)
         {
            depth -= 4;
         }

         switch(depth)
         {
         case 1:
            retval = 0;  // solid
            break;
         case 2:
            retval = 2;  // circle
            break;
         case 3:
            retval = 1;  // square
            break;
         case 4:
            retval = 3;  // empty square
            break;
         }
      }
      catch(Exception e)
      {
         retval = -1;
      }
      finally
      {
         return retval;
      }
   }

   private void clearStack(Stack stack)
   {
      while(stack.empty() == false)
         stack.pop();
   }

   /**
    * The font is rebuilt from the default fields, so changes to those take effect at the next
    * reset. linkColor and bullets are kept.
    */
   public void reset()
   {
      X = 0;
      Y = 0;
      maxY = 0;
      lineBreak = false;
      newLine = false;
      alignment = ALIGN_LEFT;
      indent = 0;
      rightIndent = 0;
      preFormatted = false;

      popFont = false;
      popColor = false;
      popFace = false;
      doBullet = false;
      inList = 0;
      hyperLink = false;

      clearStack(fontSizeStack);
      clearStack(fontAttributeStack);
      clearStack(fontFaceStack);
      clearStack(listBullets);
      clearStack(defListStack);
      clearStack(bulletType);
      clearStack(roundBulletCount);
      clearStack(numberBulletCount);
      clearStack(anchorStack);
      clearStack(bookmarkStack);

      fontSize = defaultFontSize;
      fontAttribute = defaultFontStyle;
      fontFace = defaultFontFace;
      currentFont = new Font(fontFace, fontAttribute, fontSize);
      // fm and the cached metrics are left empty; no metrics are computed here for the new font.
      fm = null;
      fmMaxDescent = 0;
      fmMaxAscent = 0;
      fmHeight = 0;

      clearStack(fontColorStack);

      fgColor = DEFAULTCOLOR;
      bgColor = DEFAULTBACKGROUND;
      urlBase = "";

      links.removeAllElements();
      bookmarks.removeAllElements();

      clearStack(divAlign);
      clearStack(paraAlign);
      clearStack(headAlign);

      underline = true;
      strikethrough = false;
   }

   protected void finalize() throws Throwable
   {
      // Empties and drops the two vectors when the object is collected.
      if (links != null)
         links.removeAllElements();
      if (bookmarks != null)
         bookmarks.removeAllElements();
      links = null;
      bookmarks = null;
   }
}
