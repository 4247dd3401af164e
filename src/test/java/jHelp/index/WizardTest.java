/*
 * Drives the jHelp index builder wizard through its real AWT windows and checks the index and word
 * files it writes. Each test gets a fresh temporary document directory with two HTML pages and a
 * text file. It then launches the wizard through Wizard.main and keeps the Wizard frame that is
 * showing. build runs one project through htmlHelpIndexBuilderDialog and returns its log. read and
 * terms turn the serialized output into a string for comparison, and the page tests move through
 * the wizard with the Next and Back buttons of WizardFrame.
 */
package jHelp.index;

import jHelp.htmlHelpIndexData;
import jHelp.htmlVector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import static jHelp.Windows.*;
import static org.junit.Assert.*;

public class WizardTest
{
   File docs;
   Wizard wizard;

   @Before
   public void setUp() throws Exception
   {
      // A new directory for each test means that the help.idx, help.wrd and project files from one
      // test cannot satisfy another test's checks.
      docs = Files.createTempDirectory("docs").toFile();
      write(docs, "a.html", "<html><head><title>Doc A</title></head><body>" +
            "<h1>Setup</h1><p>Install the tool, then run it.<h2>Options</h2><p>Options: verbose." +
            "<h3>Verbose</h3><p>More output.<h1>Usage</h1><p>Run <INDEX>command line</INDEX> or " +
            "<KEYWORD>scripts <INDEX>nested</INDEX> inside</KEYWORD>.</body></html>");
      write(docs, "b.htm", "<html><head><title>Doc B</title></head><body><h2>Other</h2>" +
            "<p>Tool tool TOOL, and the end.</body></html>");
      // notes.txt is there so the document page can show that files other than .html and .htm
      // pages are left out of its list.
      write(docs, "notes.txt", "not a page");
      // Wizard.main does not hand back the frame, so the test searches the application's frames;
      // the isShowing check passes over any frames already disposed by earlier tests.
      Wizard.main(new String[0]);
      for (Frame f : Frame.getFrames())
         if (f instanceof Wizard && f.isShowing())
            wizard = (Wizard)f;
      settle();
   }

   @After
   public void tearDown()
   {
      // The help window is disposed along with the wizard so that windows do not pile up from one
      // test to the next.
      wizard.help.dispose();
      wizard.dispose();
   }

   static List<htmlHelpIndexData> read(File file) throws Exception
   {
      List<htmlHelpIndexData> list = new ArrayList<>();
      // The stream holds no count, so objects are read until EOFException; an empty file fails in
      // the ObjectInputStream constructor with that same exception, and this gives an empty list.
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
      {
         while (true)
            list.add((htmlHelpIndexData)in.readObject());
      }
      catch (EOFException e)
      {
         return list;
      }
   }

   static String terms(List<htmlHelpIndexData> list)
   {
      String s = "";
      for (htmlHelpIndexData d : list)
         s += d.toString().replace('\n', '>') + "|";
      return s;
   }

   String build(boolean headers, boolean words, String... sources) throws Exception
   {
      htmlHelpIndexBuilderProject proj = new htmlHelpIndexBuilderProject(new File(docs, "help.idx").getPath(),
         docs.getPath(), sources, headers, true, words);
      htmlHelpIndexBuilderDialog d = new htmlHelpIndexBuilderDialog(wizard, proj);
      // The dialog enables its OK button only when the build has ended, so this polls for that
      // before reading the log.
      waitFor("build", () -> d.okButton.isEnabled());
      d.dispose();
      return d.ta.getText();
   }

   @Test
   public void buildsTheTopicIndexFromHeadingsAndMarkers() throws Exception
   {
      // gone.html does not exist: the log reports it as missing, and the build still goes on to
      // b.htm and ends with "Done.".
      String log = build(true, false, "a.html", "gone.html", "b.htm");
      assertTrue(log.contains("Reading: a.html"));
      assertTrue(log.contains("Error: Cannot find " + new File(docs, "gone.html").getPath()));
      assertTrue(log.contains("Illegal nested index or keyword: <INDEX>\nFollows <KEYWORD>"));
      assertTrue(log.endsWith("Done."));
      assertFalse(new File(docs, "help.wrd").exists());

      List<htmlHelpIndexData> index = read(new File(docs, "help.idx"));
      // The order is case-insensitive, since "command line" sorts before "Other". The marked INDEX
      // inside KEYWORD is reported as illegal but still ends up in the "scripts nested" entry.
      assertEquals("command line|Other|scripts nested|Setup|Setup>Options|Setup>Options>Verbose|Usage|",
                   terms(index));
      // Each entry points at its first word, where the viewer scrolls to.
      htmlVector a = new htmlVector(null, wizard, new File(docs, "a.html").getPath(),
                                    ResourceBundle.getBundle("jHelp.htmlResources"));
      for (htmlHelpIndexData d : index)
      {
         // The first word of an entry's last level, such as "Verbose" from
         // "Setup>Options>Verbose", must be the a.html element at that entry's index. Only a.html
         // entries are checked, because the vector is built from that page alone.
         String first = d.toString().substring(d.toString().lastIndexOf('\n') + 1).split(" ")[0];
         if (d.getFileName().equals("a.html"))
            assertEquals(first, a.elementAt(d.getIndex()).toString().trim());
      }
      assertEquals("(Doc A)", index.get(0).getTitle());
      assertEquals("b.htm", index.get(1).getFileName());

      // With headers off, only the INDEX and KEYWORD markers are left as entries.
      build(false, false, "a.html");
      assertEquals("command line|scripts nested|", terms(read(new File(docs, "help.idx"))));
   }

   @Test
   public void buildsTheWordListBesideTheIndex() throws Exception
   {
      build(true, true, "a.html", "b.htm");
      List<htmlHelpIndexData> words = read(new File(docs, "help.wrd"));
      String list = terms(words);
      // Lower case, trailing punctuation dropped, common words left out, one entry a document.
      assertTrue(list.startsWith("command|end|inside|install|"));
      assertTrue(list.contains("|options|"));
      // b.htm's "Tool tool TOOL" comes down to one "tool", and a.html adds its own, which gives
      // exactly two.
      assertTrue(list.contains("|tool|tool|"));
      assertFalse(list.contains("|the|") || list.contains("|and|") || list.contains("tool,"));
      // Adjacent pairs must never fall in order, so the whole list is sorted by its string form.
      for (int i = 1; i < words.size(); i++)
         assertTrue(words.get(i - 1).toString().compareTo(words.get(i).toString()) <= 0);
   }

   @Test
   public void firstPageLoadsAProject() throws Exception
   {
      wizard.p1.setIndexFile(new File(docs, "help").getPath());
      wizard.p1.setDocumentPath(docs.getPath());
      wizard.p1.setTitles(true);
      wizard.p1.project.setText(new File(docs, "help").getPath());
      // The bare name "help" comes back with .idx appended.
      assertEquals(new File(docs, "help.idx").getPath(), wizard.p1.getIndexFile());
      assertTrue(wizard.saveProject());

      // The fields are overwritten first, so only a reload from the saved help.iwp can bring back
      // the checked values.
      wizard.p1.setIndexFile("*.idx");
      wizard.p1.setDocumentPath("/");
      wizard.p1.setTitles(false);
      wizard.p1.project.setText(new File(docs, "help.iwp").getPath());
      wizard.p1.getProjectData();
      assertEquals(new File(docs, "help.idx").getPath(), wizard.p1.getIndexFile());
      assertEquals(docs.getPath(), wizard.p1.getDocumentPath());
      assertTrue(wizard.p1.useTitles());
      // The name without its extension loads the same project.
      wizard.p1.setTitles(false);
      wizard.p1.project.setText(new File(docs, "help").getPath());
      wizard.p1.getProjectData();
      assertTrue(wizard.p1.useTitles());
      // A panel built with null starts with an empty index name.
      assertEquals("", new IndexNamePanel(wizard, null).getIndexFile());
   }

   void next()
   {
      press(wizard, "Next >");
      settle();
   }

   @Test
   public void secondPageChoosesTheDocuments() throws Exception
   {
      wizard.p1.setDocumentPath(docs.getPath());
      next();
      FileSelectionPanel p2 = wizard.p2;
      assertTrue(p2.isShowing());
      // notes.txt is missing from the list, so only .html and .htm files are offered.
      assertEquals(new HashSet<>(Arrays.asList("a.html", "b.htm")), new HashSet<>(Arrays.asList(p2.availableFiles.getItems())));
      press(p2, "Select All");
      press(p2, "Add");
      settle();
      assertEquals(2, p2.getDocs().length);
      assertFalse(p2.addButton.isEnabled());
      p2.currentFiles.select(0);
      press(p2, "Remove");
      settle();
      assertEquals(1, p2.getDocs().length);

      write(docs, "c.html", "<html><body>c</body></html>");
      // Refresh reads the directory again, which picks up c.html written after the page was first
      // shown.
      press(p2, "Refresh List");
      settle();
      assertEquals(2, p2.availableFiles.getItemCount());

      press(wizard, "< Back");
      settle();
      // A path to a file rather than a directory disables the list and puts a single warning item
      // in it.
      wizard.p1.setDocumentPath(new File(docs, "a.html").getPath());
      next();
      assertEquals("Invalid Document Directory", p2.availableFiles.getItem(0));
      assertFalse(p2.availableFiles.isEnabled());
   }

   @Test
   public void thirdPageReviewsTheChoices() throws Exception
   {
      wizard.p1.project.setText(new File(docs, "proj").getPath());
      wizard.p1.setIndexFile(new File(docs, "help").getPath());
      wizard.p1.setDocumentPath(docs.getPath());
      next();
      wizard.p2.setDocs(new String[] { "a.html" });
      next();
      ReviewDataPanel p3 = find(wizard, ReviewDataPanel.class);
      String report = pageText(p3.status);
      // The project and index names get .iwp and .idx added. This test sets none of the three
      // flags, so the report shows the values the wizard starts with.
      assertTrue(report, report.contains("Project File " + new File(docs, "proj.iwp").getPath()));
      assertTrue(report.contains("Create Index File " + new File(docs, "help.idx").getPath()));
      assertTrue(report.contains("Include Headers: YES Include Titles: NO Generate Word List: YES"));
      assertTrue(report.contains("Selected Documents a.html"));
   }

   String error()
   {
      // finish reports a bad field in a modal MessageBox titled "Error"; answer waits on that
      // title and returns the message.
      return answer(wizard::finish, "Error");
   }

   @Test
   public void finishChecksSavesAndBuilds() throws Exception
   {
      // The checks run in order: project name, then index name, then the chosen documents.
      assertEquals("Invalid Project Name.", error());
      wizard.p1.project.setText(new File(docs, "proj").getPath());
      assertEquals("Invalid Index Name.", error());
      wizard.p1.setIndexFile(new File(docs, "help").getPath());
      wizard.p1.setDocumentPath(docs.getPath());
      next();
      assertEquals("No document files were selected.", error());

      wizard.p2.setDocs(new String[] { "a.html", "b.htm" });
      // MessageBox.showConfirm is modal and blocks until it is answered, so finish runs on its own
      // thread while this thread presses Yes.
      Thread finish = new Thread(wizard::finish);
      finish.start();
      press(dialog("Confirm"), "Yes");
      Dialog build = dialog("Building Index");
      TextArea log = find(build, TextArea.class);
      waitFor("build done", () -> log.getText().endsWith("Done."));
      for (String page : new String[] { "a.html", "b.htm" })
         assertTrue(log.getText().contains("Reading: " + page + "\nParsing: " + page));
      press(build, "OK");
      finish.join(15000);
      assertFalse(finish.isAlive());
      assertTrue(new File(docs, "proj.iwp").exists());
      // Seven entries, the same count the first test gets from these two pages with headers on.
      assertEquals(7, read(new File(docs, "help.idx")).size());
      assertTrue(new File(docs, "help.wrd").exists());
   }

   @Test
   public void helpShowsThePagesHelp()
   {
      wizard.help();
      // The help window's title follows the page on show, so it changes after Next.
      waitFor("help 1", () -> "Index Wizard: Project".equals(wizard.help.getTitle()));
      next();
      wizard.help();
      waitFor("help 2", () -> "Index Wizard: Documents".equals(wizard.help.getTitle()));
   }

   @Test
   public void cancelEndsTheProgram()
   {
      int[] status = { -1 };
      // WizardFrame's close disposes the window and then calls System.exit(0). checkExit records
      // the status and throws, so the JVM keeps running, while checkPermission allows everything
      // else.
      System.setSecurityManager(new SecurityManager()
      {
         public void checkPermission(Permission p) { }
         public void checkExit(int s)
         {
            status[0] = s;
            throw new SecurityException("exit");
         }
      });
      try
      {
         press(wizard, "Cancel");
         waitFor("exit", () -> status[0] == 0);
         // A zero status together with a frame that can no longer be displayed shows that Cancel
         // disposed the window and asked for a normal exit.
         assertFalse(wizard.isDisplayable());
      }
      finally
      {
         // The security manager is removed even if the test fails, so later tests can still exit
         // normally.
         System.setSecurityManager(null);
      }
   }
}
