/*
 * Holds one index entry: the term, the title and file name of the page it points to, the object
 * index within that page, and whether the title is shown. parseTerm splits a stored term at DELIM
 * newlines. For example, "a\n\nb" gives "a", "" and "b", a trailing newline adds no empty last
 * part, and an empty string gives an empty vector.
 */
package jHelp;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class holds the data for an index.
 */

public class htmlHelpIndexData implements Serializable
{
    public static final transient char DELIM = '\n';    // store terms separated by delim
    public static final transient String DELIM_STR = "\n";
    private String term;
    private String fileTitle;
    private String fileName;
    private int index;
    private boolean showTitle;

    /**
     * An empty entry: blank strings, index -1, and showTitle false.
     */
    public htmlHelpIndexData()
    {
        term = "";
        fileTitle = "";
        fileName = "";
        index = -1;
    }

    public htmlHelpIndexData(String term, String fileTitle, String fileName, int index, boolean showTitle)
    {
        this.term = term;
        this.fileTitle = fileTitle;
        this.fileName = fileName;
        this.index = index;
        this.showTitle = showTitle;
    }
    public String toString() { return term; }
    /**
     * Returns the title in parentheses only when showTitle is set, and otherwise an empty string.
     */
    public String getTitle()
    {
        if (showTitle)
            return "(" + fileTitle + ")";
        else return "";
    }
    public String getPlainTitle() { return fileTitle; }
    public int getIndex() { return index; }
    public String getFileName() { return fileName; }

    public static Vector parseTerm(String term)  // split into parts separated by DELIM
    {
        Vector v = new Vector();
        int low = 0, high = 0;

        while ((high = term.indexOf(DELIM, low)) != -1)
        {
            v.addElement(term.substring(low, high));
            low = high + 1;
        }
        if (low < term.length())
            v.addElement(term.substring(low));

        return v;
    }
}
