package jHelp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * The help window: an htmlHelpPanel under a row of buttons. Closing it only hides it, so the
 * program that owns it goes on.
 */
public class htmlHelpFrame extends Frame implements ActionListener
{
   private htmlHelpPanel hp;
   private Button contentsButton, backButton, forwardButton, searchButton, printButton, indexButton, closeButton;
   private htmlHelpIndexFrame helpIndex;
   private String firstFile;
   private ResourceBundle resources;

   /**
    * @param instance the program's Frame or Applet; pages and images are drawn through it
    * @param fileNames a .zip or .jar help book, a '|' list of files, or null
    */
   public htmlHelpFrame(Object instance, String fileNames)
   {
      resources = ResourceBundle.getBundle("jHelp.htmlResources");
      setTitle(resources.getString(htmlResources.DFLT_TITLE));
      setBackground(Color.lightGray);

      contentsButton = addButton(htmlResources.CONTENT);
      backButton = addButton(htmlResources.BACK);
      forwardButton = addButton(htmlResources.FORWARD);
      searchButton = addButton(htmlResources.SEARCH);
      printButton = addButton(htmlResources.PRINT);
      indexButton = addButton(htmlResources.INDEX);
      closeButton = addButton(htmlResources.CLOSE);
      Panel buttons = new Panel(new FlowLayout(FlowLayout.LEFT));
      buttons.add(contentsButton);
      buttons.add(backButton);
      buttons.add(forwardButton);
      buttons.add(searchButton);
      buttons.add(printButton);
      buttons.add(indexButton);
      buttons.add(closeButton);

      hp = new htmlHelpPanel(instance, fileNames, backButton, forwardButton);
      // The panel sends the page title with each paint.
      hp.addActionListener(this);

      setLayout(new BorderLayout());
      add("North", buttons);
      add("Center", hp);
      setSize(600, 450);

      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            setVisible(false);
         }
      });
   }

   private Button addButton(String key)
   {
      Button b = new Button(resources.getString(key));
      b.addActionListener(this);
      return b;
   }

   /**
    * Shows the window at the top of file, a name taken relative to the base set by setShowBase.
    */
   public void show(String file)
   {
      if (firstFile == null)
         firstFile = file;
      setVisible(true);
      toFront();
      hp.goTo(file);
   }

   /**
    * Shows the window with the object at index of file at the top.
    */
   public void show(String file, int index)
   {
      if (firstFile == null)
         firstFile = file;
      setVisible(true);
      toFront();
      hp.goTo(file, index);
   }

   public void setShowBase(String path)
   {
      hp.setGoToBase(path);
   }

   public void setHelpIndex(htmlHelpIndexFrame helpIndex)
   {
      this.helpIndex = helpIndex;
   }

   public void setIndexButtonVisible(boolean state)
   {
      indexButton.setVisible(state);
   }

   public void setPrintButtonVisible(boolean state)
   {
      printButton.setVisible(state);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();

      if (e instanceof htmlCanvasEvent)
      {
         if (!e.getActionCommand().equals(getTitle()))
            setTitle(e.getActionCommand());
      }
      else if (e instanceof htmlSearchEvent)
      {
         htmlSearchData data = ((htmlSearchEvent)e).getData();
         switch (e.getID())
         {
         case htmlSearchEvent.FIND:
            hp.find(data.getText(), data.getMatchCase(), data.getWholeWord());
            break;
         case htmlSearchEvent.FINDNEXT:
            hp.findNext(data.getText(), data.getMatchCase(), data.getWholeWord());
            break;
         case htmlSearchEvent.CLOSE:
            hp.clearHighlights();
            break;
         }
      }
      else if (source == contentsButton && firstFile != null)
         hp.goTo(firstFile);
      else if (source == backButton)
         hp.goBack();
      else if (source == forwardButton)
         hp.goForward();
      else if (source == searchButton)
      {
         htmlSearchDialog sd = new htmlSearchDialog(this, hp.getLastSearchText(), hp.getLastMatchCase(),
                                                    hp.getLastWholeWord(), resources);
         sd.addActionListener(this);
         sd.show();
      }
      else if (source == printButton)
         hp.printHelpFile(this);
      else if (source == indexButton && helpIndex != null)
         helpIndex.setVisible(true);
      else if (source == closeButton)
         setVisible(false);
   }
}
