package jHelp;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helpers for AWT windows: waiting, finding dialogs and buttons, pressing them.
 */
public class Windows
{
   public static void waitFor(String what, BooleanSupplier condition)
   {
      long end = System.currentTimeMillis() + 15000;
      while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
         sleep(50);
      assertTrue("timed out waiting for " + what, condition.getAsBoolean());
   }

   public static void sleep(long ms)
   {
      try { Thread.sleep(ms); } catch (InterruptedException e) { }
   }

   /** Lets the event queue run everything posted so far. */
   public static void settle()
   {
      try
      {
         sleep(100);
         EventQueue.invokeAndWait(() -> { });
         Toolkit.getDefaultToolkit().sync();
      }
      catch (Exception e) { throw new RuntimeException(e); }
   }

   /** The showing dialog with this title, waited for. */
   public static Dialog dialog(String title)
   {
      Dialog[] found = new Dialog[1];
      waitFor("dialog " + title, () ->
      {
         for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle()))
               found[0] = (Dialog)w;
         return found[0] != null;
      });
      return found[0];
   }

   /** Runs the action, which shows a modal message, and answers it with OK; gives its text. */
   public static String answer(Runnable action, String title)
   {
      new Thread(action).start();
      Dialog d = dialog(title);
      String text = text(d).trim();
      press(d, "OK");
      waitFor("message closed", () -> !d.isShowing());
      return text;
   }

   /** The texts of the labels in c, one a line. */
   public static String text(Container c)
   {
      StringBuilder sb = new StringBuilder();
      for (Component child : c.getComponents())
      {
         if (child instanceof Label)
            sb.append(((Label)child).getText()).append('\n');
         else if (child instanceof Container)
            sb.append(text((Container)child));
      }
      return sb.toString();
   }

   public static Button button(Container c, String label)
   {
      for (Component child : c.getComponents())
      {
         if (child instanceof Button && label.equals(((Button)child).getLabel()))
            return (Button)child;
         if (child instanceof Container && button((Container)child, label) != null)
            return button((Container)child, label);
      }
      return null;
   }

   /** Presses the button through the event queue, as a click does. */
   public static void press(Container c, String label)
   {
      Button b = button(c, label);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
         new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
   }

   /** The first component of that type inside c. */
   public static <T> T find(Container c, Class<T> type)
   {
      for (Component child : c.getComponents())
      {
         if (type.isInstance(child))
            return type.cast(child);
         if (child instanceof Container && find((Container)child, type) != null)
            return find((Container)child, type);
      }
      return null;
   }

   /** The text of the page the panel shows, a tag read as a space. */
   public static String pageText(htmlHelpPanel panel)
   {
      StringBuilder sb = new StringBuilder();
      for (Object o : shown(panel))
         sb.append(o instanceof htmlWord ? o.toString() : " ");
      return sb.toString().replaceAll("\\s+", " ");
   }

   static htmlVector shown(htmlHelpPanel panel)
   {
      try
      {
         Field f = htmlHelpCanvas.class.getDeclaredField("htmlObjects");
         f.setAccessible(true);
         return (htmlVector)f.get(panel.canvas);
      }
      catch (Exception e) { throw new RuntimeException(e); }
   }

   public static File write(File dir, String name, String text) throws Exception
   {
      File file = new File(dir, name);
      try (FileWriter w = new FileWriter(file)) { w.write(text); }
      return file;
   }
}
