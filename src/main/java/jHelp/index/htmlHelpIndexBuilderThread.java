package jHelp.index;

import jHelp.htmlExcludeWords;
import jHelp.htmlHelpIndexData;
import jHelp.htmlResources;
import jHelp.htmlVector;

import java.awt.TextArea;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * htmlHelpIndexBuilderThread Class
 * <br>
 * Reads each source of a project as the viewer does, through htmlVector, and writes the topic
 * index and, when chosen, the word list, logging its progress in the dialog.
 */
class htmlHelpIndexBuilderThread implements Runnable
{
    htmlHelpIndexBuilderDialog dialog;
    htmlHelpIndexBuilderProject proj;
    TextArea ta;
    // Set by start(); stop() clears it and run ends at its next check.
    Thread kicker;
    ResourceBundle resources = ResourceBundle.getBundle("jHelp.htmlResources");
    String exclusions = " " + ResourceBundle.getBundle("jHelp.htmlExcludeWords").getString(htmlExcludeWords.EXCLUDE) + " ";

    public htmlHelpIndexBuilderThread(htmlHelpIndexBuilderDialog dialog, htmlHelpIndexBuilderProject proj)
    {
        this.dialog = dialog;
        this.proj = proj;
        this.ta = dialog.getDisplay();
    }

    public void start()
    {
        if(kicker == null)
        {
            kicker = new Thread(this);
            kicker.start();
        }
    }

    public void stop()
    {
        kicker = null;
    }

    public void run()
    {
        Vector entries = new Vector();
        Vector words = new Vector();
        String []sources = proj.getSources();

        for(int i = 0; i < sources.length && kicker != null; i++)
        {
            File file = new File(proj.getDocDir(), sources[i]);
            if(!file.isFile())
            {
                log(htmlResources.BLDR_FIND_ERR, file.getPath());
                continue;
            }
            log(htmlResources.BLDR_READING, sources[i]);
            htmlVector hv = new htmlVector(null, dialog, file.getPath(), resources);
            log(htmlResources.BLDR_PARSING, sources[i]);
            parseEntries(hv, sources[i], entries);
            if(proj.doWords())
            {
                log(htmlResources.BLDR_PRS_WRDS, sources[i]);
                parseWords(hv, sources[i], words);
            }
        }

        String target = proj.getTarget();
        if(kicker != null)
        {
            write(entries, target, htmlResources.BLDR_SORTING, htmlResources.BLDR_GEN_IDX);
        }
        if(kicker != null && proj.doWords())
        {
            // The word list goes beside the index: "help.idx" gives "help.wrd".
            if(target.endsWith(".idx"))
            {
                target = target.substring(0, target.length() - 4);
            }
            write(words, target + ".wrd", htmlResources.BLDR_SORT_WORDS, htmlResources.BLDR_GEN_WORDS);
        }
        if(kicker != null)
        {
            log(htmlResources.BLDR_DONE, "");
            dialog.done();
        }
        stop();
    }

    /**
     * Headings (with Include Headers) and the text marked by INDEX or KEYWORD become entries. A
     * heading under a higher one on the page is its sub-entry. An entry's index is that of its
     * first word, where the viewer's goTo puts it.
     */
    void parseEntries(htmlVector hv, String source, Vector entries)
    {
        String title = hv.getTitle();
        String []heads = new String[6];
        StringBuffer head = null, mark = null;
        int level = 0, headIndex = -1, markIndex = -1;
        String markTag = null;

        for(int i = 0; i < hv.size(); i++)
        {
            Object o = hv.elementAt(i);
            String s = o.toString();
            if(isA(o, "htmlTag"))
            {
                String name = s.substring(1, s.length() - 1).trim().toLowerCase();
                if(name.indexOf(' ') != -1)
                {
                    name = name.substring(0, name.indexOf(' '));
                }
                if(proj.useHeaders() && name.length() == 2 && name.charAt(0) == 'h' &&
                   name.charAt(1) >= '1' && name.charAt(1) <= '6')
                {
                    head = new StringBuffer();
                    level = name.charAt(1) - '0';
                    headIndex = -1;
                }
                else if(head != null && name.equals("/h" + level))
                {
                    if(headIndex != -1)
                    {
                        for(int j = level - 1; j < heads.length; j++)
                        {
                            heads[j] = null;
                        }
                        heads[level - 1] = head.toString().trim();
                        String term = "";
                        for(int j = 0; j < level; j++)
                        {
                            if(heads[j] != null)
                            {
                                term += (term.length() > 0 ? htmlHelpIndexData.DELIM_STR : "") + heads[j];
                            }
                        }
                        entries.addElement(new htmlHelpIndexData(term, title, source, headIndex, proj.useTitles()));
                    }
                    head = null;
                }
                else if(name.equals("index") || name.equals("keyword"))
                {
                    if(mark != null)
                    {
                        ta.append(resources.getString(htmlResources.BLDR_NEST) + s + resources.getString(htmlResources.BLDR_FOLLOWS) + markTag);
                    }
                    else
                    {
                        mark = new StringBuffer();
                        markTag = s;
                        markIndex = -1;
                    }
                }
                else if(mark != null && (name.equals("/index") || name.equals("/keyword")))
                {
                    if(markIndex != -1)
                    {
                        entries.addElement(new htmlHelpIndexData(mark.toString().trim(), title, source, markIndex, proj.useTitles()));
                    }
                    mark = null;
                }
            }
            else if(isA(o, "htmlWord"))
            {
                // The entry's index is that of its first word that is not a space.
                boolean text = s.trim().length() > 0;
                if(head != null)
                {
                    headIndex = (headIndex == -1 && text) ? i : headIndex;
                    head.append(s);
                }
                if(mark != null)
                {
                    markIndex = (markIndex == -1 && text) ? i : markIndex;
                    mark.append(s);
                }
            }
        }
    }

    /**
     * One entry for each distinct word of the document, at its first place; the words of
     * htmlExcludeWords are left out.
     */
    void parseWords(htmlVector hv, String source, Vector words)
    {
        String title = hv.getTitle();
        Hashtable seen = new Hashtable();

        for(int i = 0; i < hv.size(); i++)
        {
            if(!isA(hv.elementAt(i), "htmlWord"))
            {
                continue;
            }
            // As the Query tab reads a word: lower case, one trailing punctuation mark dropped.
            String w = hv.elementAt(i).toString().trim().toLowerCase();
            if(w.length() > 0 && !Character.isLetterOrDigit(w.charAt(w.length() - 1)))
            {
                w = w.substring(0, w.length() - 1);
            }
            if(w.length() == 0 || !Character.isLetterOrDigit(w.charAt(w.length() - 1)) ||
               exclusions.indexOf(" " + w + " ") != -1 || seen.containsKey(w))
            {
                continue;
            }
            seen.put(w, w);
            words.addElement(new htmlHelpIndexData(w, title, source, i, proj.useTitles()));
        }
    }

    /**
     * Sorts the entries by term, ignoring case, and writes them one object after another.
     */
    void write(Vector v, String name, String sortKey, String genKey)
    {
        log(sortKey, name);
        Collections.sort(v, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return a.toString().compareToIgnoreCase(b.toString());
            }
        });
        log(genKey, name);
        ObjectOutputStream o = null;
        try
        {
            o = new ObjectOutputStream(new FileOutputStream(name));
            for(int i = 0; i < v.size(); i++)
            {
                o.writeObject(v.elementAt(i));
            }
        }
        catch(Exception e)
        {
            ta.append("\n" + e.toString());
        }
        finally
        {
            try { o.close(); } catch(Exception e) {}
        }
    }

    // htmlTag and htmlWord are not public, so they are told apart by name.
    static boolean isA(Object o, String type)
    {
        return o.getClass().getName().equals("jHelp." + type);
    }

    void log(String key, String text)
    {
        ta.append(resources.getString(key) + text);
    }
}
