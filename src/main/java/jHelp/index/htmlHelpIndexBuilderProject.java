package jHelp.index;

import java.io.Serializable;

/**
 * htmlHelpIndexBuilderProject Class
 * <br>
 * The choices of one index project; the wizard saves it as the .iwp project file.
 */
class htmlHelpIndexBuilderProject implements Serializable
{
    String target;      // the topic index file to write
    String docDir;      // the folder the sources are in
    String []sources;   // the document names, relative to docDir
    boolean headers, titles, words;

    public htmlHelpIndexBuilderProject(String target, String docDir, String []sources,
                                       boolean headers, boolean titles, boolean words)
    {
        this.target = target;
        this.docDir = docDir;
        this.sources = sources;
        this.headers = headers;
        this.titles = titles;
        this.words = words;
    }

    public String getTarget() { return target; }
    public String getDocDir() { return docDir; }
    public String []getSources() { return sources; }
    public boolean useHeaders() { return headers; }
    public boolean useTitles() { return titles; }
    public boolean doWords() { return words; }
}
