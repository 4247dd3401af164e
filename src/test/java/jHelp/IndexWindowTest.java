/*
 * Checks the help index window against a small help set built in a temporary folder. setUp writes
 * two pages plus a topic file and a word file of serialized htmlHelpIndexData, then wires one
 * htmlHelpFrame and one htmlHelpIndexFrame to them. Every test shares those two windows through
 * the static fields. A test opens a page by posting an action on a panel's go button, then waits
 * for the help window's title to name that page.
 */
package jHelp;

import jHelp.tabs.TabPanel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import static jHelp.Windows.*;
import static org.junit.Assert.*;

public class IndexWindowTest
{
   /**
    * Built once in setUp and shared by every test, so the pages a test opens stay open for the
    * tests after it.
    */
   static Frame app;
   static File dir;
   static htmlHelpFrame help;
   static htmlHelpIndexFrame index;

   /**
    * Writes each entry as its own serialized object, in the order given, with nothing after the
    * last one.
    */
   static void writeIndex(File file, htmlHelpIndexData... entries) throws Exception
   {
      // The try-with-resources block closes the stream even when a write fails, so the file is
      // complete before the index frame reads it.
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
      {
         for (htmlHelpIndexData d : entries)
            out.writeObject(d);
      }
   }

   @BeforeClass
   public static void setUp() throws Exception
   {
      app = new Frame("program");
      app.setSize(200, 100);
      app.setVisible(true);
      dir = Files.createTempDirectory("index").toFile();
      write(dir, "a.html", "<html><head><title>Page A</title></head><body><h1>Alpha</h1>" +
            "<h2>Beta</h2><p>cats and dogs</body></html>");
      write(dir, "b.html", "<html><head><title>Page B</title></head><body><h1>Gamma</h1><p>dogs only</body></html>");
      // As the index builder writes them: sorted, sub-levels joined with DELIM.
      writeIndex(new File(dir, "help.idx"),
                 new htmlHelpIndexData("Alpha", "Page A", "a.html", 1, true),
                 new htmlHelpIndexData("Alpha\nBeta", "Page A", "a.html", 4, true),
                 new htmlHelpIndexData("Gamma", "Page B", "b.html", 1, true));
      // The word file lists one entry for each word and page, so "dogs" appears twice. The flag is
      // false here and true in the topic file.
      writeIndex(new File(dir, "help.wrd"),
                 new htmlHelpIndexData("cats", "Page A", "a.html", 7, false),
                 new htmlHelpIndexData("dogs", "Page A", "a.html", 9, false),
                 new htmlHelpIndexData("dogs", "Page B", "b.html", 4, false),
                 new htmlHelpIndexData("only", "Page B", "b.html", 6, false),
                 new htmlHelpIndexData("the", "Page B", "b.html", 6, false));

      help = new htmlHelpFrame(app, null);
      // The trailing separator lets the bare names passed to show, such as "a.html", name files
      // inside the temporary folder.
      help.setShowBase(dir.getPath() + File.separator);
      index = new htmlHelpIndexFrame("Help Index", new File(dir, "help.idx").getPath(),
                                     new File(dir, "help.wrd").getPath(), app, help);
      help.show("a.html");
      // Polls the title, within waitFor's 15-second limit, so no test starts before page A is
      // shown.
      waitFor("help window", () -> "Page A".equals(help.getTitle()));
   }

   @AfterClass
   public static void tearDown()
   {
      app.dispose();
   }

   /**
    * Posting the event runs the listener on the event dispatch thread, as a real click does. The
    * wait then ends only once the help window's title equals the page's title.
    */
   static void open(Object source, String page)
   {
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
         new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
      waitFor(page, () -> page.equals(help.getTitle()));
   }

   @Test
   public void indexListsTopicsAndOpensThem() throws Exception
   {
      press(help, "Index");
      waitFor("index window", () -> index.isShowing());
      htmlHelpIndexPanel panel = find(index, htmlHelpIndexPanel.class);
      // A sub-level topic such as "Alpha\nBeta" is shown indented by five spaces under its parent.
      // Each topic's page title follows five spaces, in parentheses.
      assertArrayEquals(new String[] { "Alpha     (Page A)", "     Beta     (Page A)", "Gamma     (Page B)" },
                        panel.topicList.getItems());

      // Typing "g" in the search field is expected to select Gamma, item 2, the first topic
      // matching that letter.
      panel.searchField.dispatchEvent(new KeyEvent(panel.searchField, KeyEvent.KEY_PRESSED, 0, 0,
                                                   KeyEvent.VK_G, 'g'));
      assertEquals(2, panel.topicList.getSelectedIndex());
      open(panel.goButton, "Page B");
   }

   @Test
   public void tabsSwitchPages()
   {
      TabPanel tabs = find(index, TabPanel.class);
      // The tab labels serve as action commands. Calling actionPerformed directly switches the
      // pages on the test thread.
      tabs.actionPerformed(new ActionEvent(tabs, 0, "Find"));
      assertTrue(find(index, htmlHelpSearchPanel.class).isVisible());
      assertFalse(find(index, htmlHelpIndexPanel.class).isVisible());
      tabs.actionPerformed(new ActionEvent(tabs, 0, "Query"));
      assertTrue(find(index, htmlHelpQueryPanel.class).isVisible());
      tabs.actionPerformed(new ActionEvent(tabs, 0, "Index"));
      assertTrue(find(index, htmlHelpIndexPanel.class).isVisible());
   }

   @Test
   public void findListsWordsAndTheirDocuments() throws Exception
   {
      htmlHelpSearchPanel panel = find(index, htmlHelpSearchPanel.class);
      // Four words for five entries: the two "dogs" entries become one item.
      assertArrayEquals(new String[] { "cats", "dogs", "only", "the" }, panel.topicList.getItems());
      panel.topicList.select(1);
      // An action whose source is the word list fills the document list with the pages holding the
      // selected word.
      panel.actionPerformed(new ActionEvent(panel.topicList, 0, ""));
      assertArrayEquals(new String[] { "Page A", "Page B" }, panel.docList.getItems());
      panel.docList.select(1);
      open(panel.goButton, "Page B");
      panel.docList.select(0);
      open(panel.goButton, "Page A");
   }

   @Test
   public void queryRanksDocumentsHoldingMoreWords() throws Exception
   {
      htmlHelpQueryPanel panel = find(index, htmlHelpQueryPanel.class);
      // Page A holds both words and page B only "dogs", so A ranks first. For "only dogs" below, B
      // holds both and comes first.
      panel.displayHits(panel.parseSearchText("cats dogs"));
      assertArrayEquals(new String[] { "Page A", "Page B" }, panel.topicList.getItems());
      panel.displayHits(panel.parseSearchText("only dogs"));
      assertEquals("Page B", panel.topicList.getItem(0));
      open(panel.goButton, "Page B");

      // Excluded and unknown words find nothing.
      panel.displayHits(panel.parseSearchText("the"));
      assertEquals(0, panel.topicList.getItemCount());
      panel.displayHits(panel.parseSearchText("zebra"));
      assertEquals(0, panel.topicList.getItemCount());
   }
}
