/*
 * Lets a user search the help index by words and open a matching topic. Typed text is split by
 * parseSearchText into index entries fetched from the search panel, getRelevance turns them into
 * hits ranked by score, and displayHits lists their titles while keeping the hit objects in data
 * at the same positions. Choosing an entry with the Go button, Enter or a list action sends the
 * hit's file and index to the help object, which is handled only as an htmlHelpFrame or an
 * htmlHelpPanel; other types are ignored. Words listed in a resource bundle are left out of
 * searches.
 */
package jHelp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public final class htmlHelpQueryPanel extends Panel implements ActionListener
{
   TextField searchField;
   List topicList;
   Button goButton;
   Button searchButton;
   /**
    * Hits shown in topicList, at the same positions as the list items; null until the first
    * search, when the list is also empty.
    */
   Vector data;
   /**
    * Navigation target; its type is checked each time a hit is opened.
    */
   Object hf;
   private ResourceBundle resources;
   /**
    * Text of excluded words; a search word is dropped when it occurs anywhere within this text.
    */
   String exclusions;
   htmlHelpSearchPanel hhsp;

   public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp,Object help)
   {
      this(hhsp,help,ResourceBundle.getBundle("jHelp.htmlResources"));
   }

   public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp,Object help,Locale locale)
   {
      this(hhsp,help,ResourceBundle.getBundle("jHelp.htmlResources",locale));
   }

   /**
    * Builds a single-column GridBag form: a label, the search field with the Find button, a second
    * label, the topic list that takes all spare height, and a row with the Go button pushed to the
    * right.
    */
   public htmlHelpQueryPanel(htmlHelpSearchPanel hhsp,Object help,ResourceBundle resources)
   {
      hf = help;
      this.hhsp = hhsp;
      this.resources = resources;
      Label lbl;
      GridBagLayout gridbag;
      GridBagConstraints c;
      gridbag = new GridBagLayout();
      c = new GridBagConstraints();
      setLayout(gridbag);
      c.insets = new Insets(0,10,0,10);
      lbl = new Label(resources.getString(htmlResources.QRY_WORD));
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(lbl,c);
      add(lbl);

      searchField = new TextField("",25);
      c.insets = new Insets(0,10,5,2);
      c.gridwidth = 1;
      gridbag.setConstraints(searchField,c);
      add(searchField);

      searchButton = new Button(resources.getString(htmlResources.QRY_FIND));
      searchButton.addActionListener(this);
      c.insets = new Insets(0,0,5,10);
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(searchButton,c);
      add(searchButton);

      c.insets = new Insets(5,10,0,10);
      lbl = new Label(resources.getString(htmlResources.QRY_FOUND));
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(lbl,c);
      add(lbl);

      topicList = new List();
      topicList.addActionListener(this);      
      topicList.setBackground(new Color(204,255,255));
      c.insets = new Insets(0,10,5,10);
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(topicList,c);
      add(topicList);

      goButton = new Button(resources.getString(htmlResources.GOTO));
      goButton.addActionListener(this);      
      Panel p = new Panel();
      p.setLayout(new BorderLayout());
      p.add("East",goButton);
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.CENTER;
      gridbag.setConstraints(p,c);
      add(p);
      
      // Enter on the list opens the selected hit as actionPerformed does; Enter in the search
      // field runs a search, ignoring blank input.
      KeyListener kl = new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            int index;
            htmlHitItem hri;
      
            int keyCode = e.getKeyCode();
            Object source = e.getSource();
            switch(keyCode)
            {
               case KeyEvent.VK_ENTER:
                  if(source.equals(topicList))
                  {
                     index = topicList.getSelectedIndex();
                     if(index != -1)
                     {                   
                        hri = (htmlHitItem)data.elementAt(index);
                        if(hf instanceof htmlHelpFrame)
                        {
                           ((htmlHelpFrame)hf).show(hri.filename,hri.index);
                           ((htmlHelpFrame)hf).requestFocus();
                        }
                        else
                           if(hf instanceof htmlHelpPanel)
                           {
                              ((htmlHelpPanel)hf).goTo(hri.filename,hri.index);
                              ((htmlHelpPanel)hf).requestFocus();
                           }
                     }
                  }
                  else
                     if(source.equals(searchField))
                     {
                        String s = searchField.getText().trim();
                        if(s.length() == 0)
                           return;
                        Vector words = parseSearchText(s);
                        displayHits(words);
                     }
                  break;
               default:
                  break;
            }
         }
      };
      searchField.addKeyListener(kl);
      topicList.addKeyListener(kl);
      // The exclusion list comes from its own bundle under the default locale, whatever locale the
      // labels used.
      ResourceBundle rb = ResourceBundle.getBundle("jHelp.htmlExcludeWords");
      exclusions = rb.getString(htmlExcludeWords.EXCLUDE);
   }

   /**
    * Cuts the text at the break points from htmlLineBreak, skips single-space pieces, removes one
    * trailing non-alphanumeric character ('help,' becomes 'help'), drops excluded words, and looks
    * the rest up in lowercase through the search panel; words with no index entry are left out, so
    * the result may be empty.
    */
   Vector parseSearchText(String text)
   {
      int startIndex;
      int endIndex;
      String s;
      char lastchar;
   
      Vector words = new Vector();
      htmlLineBreak lineBreak = new htmlLineBreak(text);
      startIndex = lineBreak.first();
      endIndex = lineBreak.next();
      while(endIndex != -1)
      {
         s = text.substring(startIndex,endIndex);
         if(!s.equals(" "))
         {
            lastchar = s.charAt(s.length()-1);
            if(!Character.isLetterOrDigit(lastchar))
               s = s.substring(0,s.length()-1);
            // The exclusion test uses the untrimmed word in its typed case, while the lookup uses
            // it trimmed and lowercased.
            if(exclusions.indexOf(s) == -1)
            {
               htmlHelpIndexWord hhiw;
               hhiw = hhsp.getWordData(s.trim().toLowerCase());
               if(hhiw != null) 
                  words.addElement(hhiw);               
            }
         }
         startIndex = endIndex;
         endIndex = lineBreak.next();
      }
      return words;
   }


   /**
    * Resets the list and data together so list index i always finds its hit at data index i; the
    * first hit is selected and focused so Enter opens it at once.
    */
   void displayHits(Vector hits)
   {
      int i;
      htmlHitItem hri;
      Vector relevance;
   
      topicList.removeAll();
      data = new Vector();
      relevance = getRelevance(hits);
      for(i = 0;i<relevance.size();i++)
      {
         hri = (htmlHitItem)relevance.elementAt(i);
         topicList.addItem(hri.title);
         data.addElement(hri);
      }
      if(topicList.getItemCount() > 0)
      {
         topicList.select(0);
         topicList.requestFocus();
      }
   }

   /**
    * The AWT List sends an action event on a double click or Enter on an item.
    */
   public void actionPerformed(ActionEvent e)
   {
      int index;
      htmlHitItem hri;
   
      Object source = e.getSource();
      if(source.equals(goButton) || source.equals(topicList))
      {                
         index = topicList.getSelectedIndex();
         if(index != -1)
         {             
            hri = (htmlHitItem)data.elementAt(index);
            if(hf instanceof htmlHelpFrame)
            {
               ((htmlHelpFrame)hf).show(hri.filename,hri.index);
               ((htmlHelpFrame)hf).requestFocus();
            }
            else
               if(hf instanceof htmlHelpPanel)
               {
                  ((htmlHelpPanel)hf).goTo(hri.filename,hri.index);
                  ((htmlHelpPanel)hf).requestFocus();
               }
         }
      }
      else if(source.equals(searchButton))
      {
         // Same blank check and search as Enter in the search field.
         String s = searchField.getText().trim();
         if(s.length() == 0)
            return;
         Vector words = parseSearchText(s);
         displayHits(words);
      }
   }


   // Scores hits by how many of the search words follow each other in the same file
   private Vector getRelevance(Vector words)
   {
      // First sorts each word's occurrences by ascending index; a new entry goes before the first
      // one with an equal or higher index.
      int i,j,k,l;
      Vector wv;
      htmlWordVectorItem hwvi;
      htmlHitItem hi,hi2,h,scoreItem;
      Vector scores = new Vector();
      Vector hits = new Vector();
      boolean inserted;
      int lastIndex = 0;
      Vector[] hitList = new Vector[words.size()];
      for(i = 0;i<words.size();i++)
      {
         hitList[i] = new Vector();
         wv = (Vector)words.elementAt(i);
         for(j = 0;j<wv.size();j++)
         {
            hwvi = (htmlWordVectorItem)wv.elementAt(j);
            hi = new htmlHitItem(hwvi.title,hwvi.filename,hwvi.index);
            inserted = false;
            for(k = 0;k<hitList[i].size();k++)
            {
               hi2 = (htmlHitItem)hitList[i].elementAt(k);
               if(hi.index <= hi2.index)
               {
                  hitList[i].insertElementAt(hi,k);
                  inserted = true;
                  break;
               }
            }
            if(!inserted)
               hitList[i].addElement(hi);
         }
      }
      // Each unchecked occurrence starts a chain: for each later word, the first occurrence in the
      // same file with a higher index than the start is counted and marked checked, so it starts
      // no chain of its own. Score is the chain length plus 1/separation, where separation sums
      // the gaps between linked indexes; word A at 10 and word B at 14 in one file give 2 + 1/4 =
      // 2.25, and an occurrence with no partner scores 1.
      for(i = 0;i<words.size();i++)
      {
         for(j = 0;j<hitList[i].size();j++) 
         {
            hi = (htmlHitItem)hitList[i].elementAt(j);
            if(!hi.checked)
            {
               // The score goes on this fresh copy, whose checked flag this method never sets.
               scoreItem = new htmlHitItem(hi.title,hi.filename,hi.index);
               hi.checked = true;
               hi.score = 1;
               hi.separation = 0;

               lastIndex = hi.index;
               for(k = i+1;k<words.size();k++)
               {
                  for(l = 0;l<hitList[k].size();l++)
                  {
                     hi2 = (htmlHitItem)hitList[k].elementAt(l);
                     if(hi2.filename.equals(hi.filename))
                     {
                        if(hi2.index > hi.index)
                        {
                           hi2.checked = true;
                           hi.score = hi.score+1;
                           hi.separation = hi.separation+(hi2.index-lastIndex);
                           lastIndex = hi2.index;
                           break;
                        }
                     }
                  }
               }
               // Zero separation, as for a lone occurrence, keeps the plain count and avoids
               // dividing by zero.
               if(hi.separation == 0)
                  scoreItem.score = hi.score;
               else
                  scoreItem.score = hi.score+1.0f/hi.separation;
               scores.addElement(scoreItem);
            }
         }
      }
      // Insertion sort by descending score: an item goes before the first one with a strictly
      // lower score, so equal scores keep their creation order; only items whose checked flag is
      // clear are kept.
      for(i = 0;i<scores.size();i++)
      {
         hi = (htmlHitItem)scores.elementAt(i);
         if(!hi.checked)
         {
            if(hits.size() != 0)
            {
               inserted = false;
               for(j = 0;j<hits.size();j++)
               {
                  h = (htmlHitItem)hits.elementAt(j);
                  if(hi.score > h.score)
                  {
                     hits.insertElementAt(hi,j);
                     inserted = true;
                     break;
                  }
               }
               if(!inserted)
                  hits.addElement(hi);
             }
             else 
                hits.addElement(hi);
         }
      }
      return hits;
   }
}
