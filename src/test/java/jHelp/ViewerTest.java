/*
 * Exercises the HTML viewer against real AWT windows. htmlVector is checked for layout, format
 * restoring and reading from files, zip archives and HTTP. htmlHelpPanel is checked for links,
 * history, scrolling and find, htmlPrintDialog for printing and cancelling, and htmlHelpFrame for
 * its buttons. setUp writes two pages padded with 40 filler lines, so each is taller than a
 * 300-pixel view and its anchors lie below the first screen. Panel tests load a page, wait for the
 * panel's action event, and then act on the laid-out words.
 */
package jHelp;

import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static jHelp.Windows.*;
import static org.junit.Assert.*;

public class ViewerTest
{
   static Frame app;
   static File dir, pageA, pageB;
   /**
    * Passed to every htmlVector and print dialog the tests build.
    */
   static ResourceBundle resources = ResourceBundle.getBundle("jHelp.htmlResources");

   @BeforeClass
   public static void setUp() throws Exception
   {
      app = new Frame("program");
      app.setSize(200, 100);
      app.setVisible(true);
      dir = Files.createTempDirectory("pages").toFile();
      // Forty lines with breaks push the later content below the visible area, so jumps to anchors
      // must scroll.
      String filler = "";
      for (int i = 0; i < 40; i++)
         filler += "line " + i + "<br>";
      // Page A holds "apple" twice, once above and once below the filler, and has links to its own
      // "#end" anchor and to page B's "#part" anchor.
      pageA = write(dir, "a.html", "<html><head><title>Page A</title></head><body>" +
                    "<p>First apple here. <a href=\"#end\">jump</a> and <a href=\"b.html#part\">over</a>" +
                    "<p>" + filler + "<h2><a name=\"end\">End</a></h2><p>Second apple here.</body></html>");
      pageB = write(dir, "b.html", "<html><head><title>Page B</title></head><body><p>Top of B<p>" + filler +
                    "<p><a name=\"part\">Part</a> of B</body></html>");
   }

   @AfterClass
   public static void tearDown()
   {
      app.dispose();
   }

   /**
    * Returns the first word whose trimmed text matches. Throwing AssertionError makes a missing
    * word fail the test rather than cause a null dereference.
    */
   static htmlWord word(htmlVector hv, String text)
   {
      for (Object o : hv)
         if (o instanceof htmlWord && o.toString().trim().equals(text))
            return (htmlWord)o;
      throw new AssertionError("no word " + text);
   }

   /**
    * Fails if any object's text holds a NUL character. This is used on pages read over HTTP and
    * from a file with accented letters.
    */
   static void noNul(htmlVector hv)
   {
      for (Object o : hv)
         assertEquals(-1, o.toString().indexOf('\0'));
   }

   /**
    * Drawing into a 400 by 300 area gives each word its position. The 1 by 1 image only supplies a
    * Graphics.
    */
   static htmlVector laidOut(String html) throws Exception
   {
      htmlVector hv = new htmlVector(app, html, "test", resources);
      hv.draw(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), 400, 300);
      return hv;
   }

   @Test
   public void tagsLayOutThePage() throws Exception
   {
      htmlVector hv = new htmlVector(app, "<html><head><title>Tags &amp; more</title></head>" +
         "<body bgcolor=#00ff00><p align=center>Mid</p><p align=right>Right</p>" +
         "<blockquote>Quote</blockquote><h1>Big</h1>Small<pre>one\ntwo</pre>" +
         "<ul><li>a<ul><li>b</ul></ul><ol><li>n</ol><dl><dt>t<dd>d</dl>" +
         "<font size=7>Huge</font>After<div align=center><p>Inner</div></body></html>", "test", resources);
      // The Image that draw returns is read as a BufferedImage. Pixel (1, 1) then shows the body's
      // bgcolor.
      BufferedImage image = (BufferedImage)hv.draw(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), 400, 300);

      assertEquals("Tags & more", hv.getTitle());
      assertEquals(0x00ff00, image.getRGB(1, 1) & 0xffffff);
      // "Mid" is centred across 400 pixels, so its left edge must fall between 150 and 250.
      assertTrue(word(hv, "Mid").xy.x > 150 && word(hv, "Mid").xy.x < 250);
      assertTrue(word(hv, "Right").xy.x > 300);
      // Each indent step is 25 pixels from the 3-pixel margin.
      assertEquals(28, word(hv, "Quote").xy.x);
      assertEquals(28, word(hv, "a").xy.x);
      // A nested list item is indented two steps: 3 + 2 × 25 = 53. A DT stays at the margin, while
      // a DD is indented one step, like the first list level.
      assertEquals(53, word(hv, "b").xy.x);
      assertEquals(28, word(hv, "n").xy.x);
      assertEquals(3, word(hv, "t").xy.x);
      assertEquals(28, word(hv, "d").xy.x);
      assertTrue(word(hv, "Big").getRealSize().height > word(hv, "Small").getRealSize().height);
      assertTrue(word(hv, "Huge").getRealSize().height > word(hv, "After").getRealSize().height);
      // PRE keeps the newline, so "two" starts a new line at the same x as "one".
      assertEquals(word(hv, "one").xy.x, word(hv, "two").xy.x);
      assertTrue(word(hv, "two").xy.y > word(hv, "one").xy.y);
      // A paragraph inside a centred DIV keeps the DIV's alignment.
      assertTrue(word(hv, "Inner").xy.x > 150);

      // LINK is not read from VLINK; IMG tags count in either case.
      hv = new htmlVector(app, "<body vlink=#00ff00 link=#ff0000><a href=x.html>Link</a>" +
                          "<img src=a.gif><IMG SRC=b.gif></body>", "test", resources);
      image = (BufferedImage)hv.draw(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), 400, 300);
      htmlWord link = word(hv, "Link");
      boolean red = false;
      // Scans the link's box for a pure red pixel, which shows that the LINK colour (#ff0000) was
      // used.
      for (int x = link.xy.x; x < link.xy.x + link.width; x++)
         for (int y = link.xy.y; y < link.xy.y + link.height; y++)
            red |= (image.getRGB(x, y) & 0xffffff) == 0xff0000;
      assertTrue(red);
      int images = 0;
      for (Object o : hv)
         if (o instanceof htmlImage)
            images++;
      assertEquals(2, images);
   }

   @Test
   public void closingTagsRestoreTheFormat() throws Exception
   {
      // R is right-aligned by its paragraph. The x in size 7 sits inside bold, and both close
      // before z and the list.
      htmlVector hv = laidOut("<p align=right>R<blockquote>Q</blockquote>Plain <b>w <font size=7>x</font>y</b>z" +
                              "<ul><li>u</ul>Out");
      // A block ends the paragraph's alignment; the end tags pop size, style and indent.
      assertEquals(28, word(hv, "Q").xy.x);
      // "y" follows </font> inside <b>, so it must be back to the height of "w".
      assertEquals(word(hv, "w").getRealSize().height, word(hv, "y").getRealSize().height);
      assertEquals(word(hv, "Plain").getRealSize().height, word(hv, "z").getRealSize().height);
      // After </ul>, "Out" returns to the 3-pixel margin.
      assertEquals(3, word(hv, "Out").xy.x);
   }

   @Test
   public void readsPagesFromEachKindOfSource() throws Exception
   {
      // The path list is split on "|", and the first entry becomes the current file.
      htmlHelpPanel list = new htmlHelpPanel(app, pageB.getPath() + "|" + pageA.getPath());
      assertEquals(pageB.getPath(), list.getCurrentFileName());

      File zip = new File(dir, "book.zip");
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
      {
         out.putNextEntry(new ZipEntry("doc/z.html"));
         out.write("<html><head><title>Zipped</title></head><body>z</body></html>".getBytes());
      }
      assertEquals("Zipped", new htmlVector(zip.getPath(), app, "doc/z.html", resources).getTitle());
      // The ".." steps cancel "x/y", so the same archive entry is found.
      assertEquals("Zipped", new htmlVector(zip.getPath(), app, "doc/x/y/../../z.html", resources).getTitle());

      // Binding to port 0 on the loopback address lets the system choose a free port. The handler
      // serves the same page for any path.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange ->
      {
         byte[] body = "<html><head><title>Served</title></head><body>s".getBytes();
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
      try
      {
         String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.html";
         // No archive is given, so the name is read as a URL.
         htmlVector served = new htmlVector(null, app, url, resources);
         assertEquals("Served", served.getTitle());
         noNul(served);
      }
      finally
      {
         // Stopping in finally frees the server even when an assertion fails.
         server.stop(0);
      }

      // FileWriter stores the accented text in the platform's default encoding, and the page read
      // back must hold no NUL character.
      noNul(new htmlVector(null, app, write(dir, "accents.html", "Caf\u00e9 cr\u00e8me").getPath(), resources));

      // A missing page shows the error text instead.
      htmlVector missing = new htmlVector(null, app, new File(dir, "none.html").getPath(), resources);
      assertNotNull(word(missing, "requested"));
   }

   /**
    * A one-element array, so lambdas can set it. It holds the command of the panel's last action
    * event, which the tests compare with a page title.
    */
   static String[] title = new String[1];

   /**
    * Each call shows the panel in a new 400 by 300 frame and records its action commands in title.
    */
   static htmlHelpPanel openPanel(htmlHelpPanel p, File first) throws Exception
   {
      Frame f = new Frame();
      f.add(p);
      f.setSize(400, 300);
      f.setVisible(true);
      p.addActionListener(e -> title[0] = e.getActionCommand());
      show(p, first.getPath());
      return p;
   }

   static void show(htmlHelpPanel p, String file)
   {
      // Clearing first makes the wait below need a fresh action event for this page, not one left
      // over from an earlier page.
      title[0] = null;
      p.goTo(file);
      waitFor("page " + file, () -> file.equals(p.getCurrentFileName()) && title[0] != null);
      settle();
   }

   static void click(htmlHelpPanel p, String text) throws Exception
   {
      htmlWord w = word(shown(p), text);
      title[0] = null;
      // Calls the canvas's handler on the event thread. The point is one pixel inside the word's
      // left edge and two above its bottom, less the current scroll, which turns page coordinates
      // into canvas coordinates.
      EventQueue.invokeAndWait(() -> p.canvas.mousePressed(new MouseEvent(p.canvas, MouseEvent.MOUSE_PRESSED, 0, 0,
         w.xy.x + 1, w.xy.y + w.height - 2 - p.canvas.getYPos(), 1, false)));
      settle();
   }

   @Test
   public void linksGoToAnchorsAndPages() throws Exception
   {
      htmlHelpPanel p = openPanel(new htmlHelpPanel(app, null), pageA);
      assertEquals(0, p.canvas.getYPos());
      click(p, "jump");
      assertTrue(p.canvas.getYPos() > 0);

      // Reloads page A from the top before following the link to the other page.
      show(p, pageA.getPath());
      click(p, "over");
      // click does not wait for a new page to load, so the title event is awaited here.
      waitFor("page B", () -> "Page B".equals(title[0]));
      settle();
      assertEquals(pageB.getPath(), p.getCurrentFileName());
      assertTrue(p.canvas.getYPos() > 0);
   }

   @Test
   public void aProgramsLinkListenerTakesTheLinks() throws Exception
   {
      List<String> links = new ArrayList<>();
      // Overriding handleLink takes the links away from the panel, so page A stays shown. The
      // command is the href joined to page A's folder with "/": dir + "/b.html#part".
      htmlHelpPanel p = openPanel(new htmlHelpPanel(app, null)
      {
         public void handleLink(htmlLinkEvent e)
         {
            links.add(e.getLinkCommand());
         }
      }, pageA);
      click(p, "over");
      assertEquals(pageA.getPath(), p.getCurrentFileName());
      assertEquals(dir.getPath() + "/b.html#part", links.get(0));
   }

   @Test
   public void baseMakesLinksRelative() throws Exception
   {
      htmlVector hv = laidOut("<base href=\"docs/\"><a href=\"c.html\">rel</a> <a href=\"#x\">anchor</a>" +
                              " <a href=\"https://x.org/p.html\">abs</a>");
      htmlWord rel = word(hv, "rel"), anchor = word(hv, "anchor"), abs = word(hv, "abs");
      assertEquals("docs/c.html", hv.getHyperLink(rel.xy.x + 1, rel.xy.y + rel.height - 2));
      assertEquals("#x", hv.getHyperLink(anchor.xy.x + 1, anchor.xy.y + anchor.height - 2));
      assertEquals("https://x.org/p.html", hv.getHyperLink(abs.xy.x + 1, abs.xy.y + abs.height - 2));
   }

   @Test
   public void historyEnablesBackAndForward() throws Exception
   {
      Button back = new Button("<"), forward = new Button(">");
      // The panel is handed the two buttons and enables them as its history allows. Both start
      // disabled after the first page.
      htmlHelpPanel p = openPanel(new htmlHelpPanel(app, null, back, forward), pageA);
      assertFalse(back.isEnabled());
      assertFalse(forward.isEnabled());
      click(p, "jump");
      assertTrue(back.isEnabled());

      // Going back within the same page restores the scroll to the top and enables forward.
      EventQueue.invokeAndWait(p::goBack);
      settle();
      assertFalse(back.isEnabled());
      assertTrue(forward.isEnabled());
      assertEquals(0, p.canvas.getYPos());

      // A link after going back within the page starts new history.
      click(p, "over");
      waitFor("page B", () -> pageB.getPath().equals(p.getCurrentFileName()));
      assertTrue(back.isEnabled());
      assertFalse(forward.isEnabled());

      EventQueue.invokeAndWait(p::goBack);
      waitFor("page A", () -> pageA.getPath().equals(p.getCurrentFileName()));
      assertTrue(forward.isEnabled());
      EventQueue.invokeAndWait(p::goForward);
      waitFor("page B", () -> pageB.getPath().equals(p.getCurrentFileName()));
   }

   static void key(htmlHelpPanel p, int code)
   {
      // The event is dispatched on the test thread, so the scroll is done when this returns.
      p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
   }

   @Test
   public void keysAndPagesScroll() throws Exception
   {
      htmlHelpPanel p = openPanel(new htmlHelpPanel(app, null), pageA);
      key(p, KeyEvent.VK_END);
      assertEquals(p.sb.getMaximum() - p.sb.getVisibleAmount(), p.sb.getValue());
      // Each scrollbar unit is 12 pixels of page, so one Down arrow moves the view by 12.
      assertEquals(p.sb.getValue() * 12, p.canvas.getYPos());
      key(p, KeyEvent.VK_HOME);
      assertEquals(0, p.canvas.getYPos());
      key(p, KeyEvent.VK_DOWN);
      assertEquals(12, p.canvas.getYPos());
      p.pageDown();
      // After a page down there must be more above the view. The following page up returns to 12.
      assertTrue(p.canvas.getYPos() > 12 && p.moreUp());
      p.pageUp();
      assertEquals(12, p.canvas.getYPos());
   }

   static int highlights(htmlHelpPanel p) throws Exception
   {
      // Reads the canvas's private oldImages stack by reflection. Its size counts the highlights
      // in place.
      Field f = htmlHelpCanvas.class.getDeclaredField("oldImages");
      f.setAccessible(true);
      return ((Stack)f.get(p.canvas)).size();
   }

   static String message(Runnable search)
   {
      // answer runs the search on its own thread, because the message dialog it raises is modal,
      // and clicks OK on the "Information" dialog.
      return answer(search, "Information");
   }

   @Test
   public void findHighlightsMatchesAndReportsMisses() throws Exception
   {
      htmlHelpPanel p = openPanel(new htmlHelpPanel(app, null), pageA);
      // The first find highlights one match, and findNext scrolls further down to the second
      // apple. Page A has only two, so a third search reports a miss.
      p.find("apple", false, false);
      assertEquals(1, highlights(p));
      int first = p.canvas.getYPos();
      p.findNext("apple", false, false);
      assertTrue(p.canvas.getYPos() > first);
      assertEquals("Text was not found.", message(() -> p.findNext("apple", false, false)));

      assertEquals("No text was entered.", message(() -> p.find(" ", false, false)));
      // With the second flag set, "APPLE" no longer matches "apple". With the third flag set,
      // "appl" no longer matches part of a word.
      assertEquals("Text was not found.", message(() -> p.find("APPLE", true, false)));
      assertEquals("Text was not found.", message(() -> p.find("appl", false, true)));
      p.find("appl", false, false);
      assertEquals(1, highlights(p));
      p.clearHighlights();
      assertEquals(0, highlights(p));
   }

   /** A printer that keeps each page as an image. */
   static class PagePrinter extends PrintJob
   {
      /**
       * One image for each page the printer was asked to draw, in order.
       */
      List<BufferedImage> pages = new ArrayList<>();
      /**
       * Volatile, so the polling test thread sees a write made by whichever thread calls end.
       */
      volatile boolean ended;

      public Graphics getGraphics()
      {
         // 612 by 792 points at 72 per inch is an 8.5 by 11 inch page.
         pages.add(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB));
         Graphics g = pages.get(pages.size() - 1).getGraphics();
         // A new image's Graphics starts out white, so the page is filled white and ink can look
         // for any other colour.
         g.fillRect(0, 0, 612, 792);
         return g;
      }
      public Dimension getPageDimension() { return new Dimension(612, 792); }
      public int getPageResolution() { return 72; }
      public boolean lastPageFirst() { return false; }
      public void end() { ended = true; }
   }

   @Test
   public void printsEveryPageOfTheDocument() throws Exception
   {
      PagePrinter printer = new PagePrinter();
      htmlPrintDialog d = new htmlPrintDialog(printer, app, pageA.getPath(), app, null, resources);
      EventQueue.invokeAndWait(() -> d.setVisible(true));
      waitFor("print job end", () -> printer.ended);
      waitFor("dialog closed", () -> !d.isDisplayable());
      // Page A's filler makes it longer than one page.
      assertTrue(printer.pages.size() >= 2);
      assertTrue(ink(printer.pages.get(0)));
   }

   /**
    * Scans the whole 612 by 792 page for any pixel that is not pure white.
    */
   static boolean ink(BufferedImage page)
   {
      for (int y = 0; y < 792; y++)
         for (int x = 0; x < 612; x++)
            if ((page.getRGB(x, y) & 0xffffff) != 0xffffff)
               return true;
      return false;
   }

   @Test
   public void cancelEndsPrintingAfterThePageInHand() throws Exception
   {
      // inPage signals that printing has asked for its first page. release keeps it blocked there
      // until Cancel has been handled.
      CountDownLatch inPage = new CountDownLatch(1), release = new CountDownLatch(1);
      AtomicInteger ends = new AtomicInteger();
      // Blocks inside getGraphics to hold the printer mid-page. end only counts its calls, so
      // ended stays false.
      PagePrinter printer = new PagePrinter()
      {
         public Graphics getGraphics()
         {
            inPage.countDown();
            try { release.await(); } catch (InterruptedException e) { }
            return super.getGraphics();
         }
         public void end() { ends.incrementAndGet(); }
      };
      htmlPrintDialog d = new htmlPrintDialog(printer, app, pageA.getPath(), app, null, resources);
      EventQueue.invokeAndWait(() -> d.setVisible(true));
      inPage.await();
      // Cancel while the worker is held: the dialog must close and end the job once before the
      // worker goes on.
      press(d, "Cancel");
      waitFor("dialog closed", () -> !d.isDisplayable() && ends.get() == 1);
      release.countDown();
      // The worker finishes its page, then reports that it is done.
      waitFor("print thread done", () -> ends.get() == 2);
      // Only the page in hand is printed, and it has content.
      assertEquals(1, printer.pages.size());
      assertTrue(ink(printer.pages.get(0)));
   }

   @Test
   public void helpWindowButtons() throws Exception
   {
      // A second help frame, separate from the one IndexWindowTest builds, with page names read
      // from the temporary folder.
      htmlHelpFrame hf = new htmlHelpFrame(app, null);
      hf.setShowBase(dir.getPath() + File.separator);
      hf.show("a.html");
      waitFor("title A", () -> "Page A".equals(hf.getTitle()));
      assertFalse(button(hf, "<").isEnabled());
      hf.show("b.html");
      waitFor("title B", () -> "Page B".equals(hf.getTitle()));
      assertTrue(button(hf, "<").isEnabled());
      // Contents brings back Page A, the first page shown in this frame. "<" and ">" then move
      // through that history.
      press(hf, "Contents");
      waitFor("contents", () -> "Page A".equals(hf.getTitle()));
      press(hf, "<");
      waitFor("back", () -> "Page B".equals(hf.getTitle()));
      press(hf, ">");
      waitFor("forward", () -> "Page A".equals(hf.getTitle()));

      press(hf, "Search...");
      // Waits for the search dialog to show before pressing its Close button.
      Dialog search = dialog("Search for text");
      press(search, "Close");
      waitFor("search closed", () -> !search.isShowing());

      hf.setIndexButtonVisible(false);
      hf.setPrintButtonVisible(false);
      assertFalse(button(hf, "Index").isVisible());
      assertFalse(button(hf, "Print...").isVisible());
      press(hf, "Close");
      waitFor("hidden", () -> !hf.isVisible());
      // Close only hides the help frame. The program's frame stays usable.
      assertTrue(app.isDisplayable());
   }
}
