package jHelp;

import java.util.ListResourceBundle;

/**
 * <strong>htmlResources</strong> extends java.util.ListResourceBundle 
 * to provide locale specific resources for a helpset.
 * 
 * @see java.util.ListResourceBundle
 */
public class htmlResources extends ListResourceBundle
{
    /**
     * Callers look resources up by these constants; a key must never be renumbered or reused for
     * another meaning.
     */
    public final static String CONTENT = "k0";
    public final static String BACK = "k1";
    public final static String FORWARD = "k2";
    public final static String SEARCH = "k3";
    public final static String PRINT = "k4";
    public final static String CLOSE = "k5";
    public final static String INDEX = "k6";
    public final static String GOTO = "k7";
    public final static String TXTLBL = "k8";
    public final static String SEARCH_TITLE = "k9";
    public final static String FIND = "k10";
    public final static String FIND_NEXT = "k11";
    public final static String MATCH_CASE = "k12";
    public final static String WHOLE_WORD = "k13";
    public final static String SEARCH_PROMPT = "k14";
    public final static String NO_SEARCH_TEXT = "k15";
    public final static String NOT_FOUND = "k16";
    public final static String NO_ENTRY = "k17";
    public final static String NOTHING = "k18";
    public final static String NO_DOCUMENT = "k19";
    public final static String INFORMATION = "k20";
    public final static String TAG_ERROR = "k21";
    public final static String NO_SEPARATOR = "k22";
    public final static String IMAGE_ERROR = "k23";
    public final static String DFLT_TITLE = "k24";
    public final static String INDEX_ERROR = "k25";
    public final static String GETTING_TEXT = "k26";
    public final static String REFORMATING = "k27";
    public final static String PRINTING_PAGE = "k28";
    public final static String JHELP_PRINTER = "k29";
    public final static String PREPARING = "k30";
    public final static String CANCEL = "k31";
    public final static String IDX_INDEX = "k32";
    public final static String IDX_FIND = "k33";
    public final static String IDX_QUERY = "k34";
    public final static String SRCH_ENTER = "k35";
    public final static String SRCH_FOUND = "k36";
    public final static String QRY_WORD = "k37";
    public final static String QRY_FIND = "k38";
    public final static String QRY_FOUND = "k39";
    public final static String BLDR_DONE = "k40";
    public final static String BLDR_NEST = "k41";
    public final static String BLDR_FOLLOWS = "k42";
    public final static String BLDR_PARSING = "k43";
    public final static String BLDR_SORTING = "k44";
    public final static String BLDR_PRS_WRDS = "k45";
    public final static String BLDR_GEN_IDX = "k46";
    public final static String BLDR_READING = "k47";
    public final static String BLDR_FIND_ERR = "k48";
    public final static String BLDR_GEN_WORDS = "k49";
    public final static String BLDR_READ_WORDS = "k50";
    public final static String BLDR_SORT_WORDS = "k51";
    public final static String BLDR_DLG_TITLE = "k52";
    public final static String BLDR_DLG_OK = "k53";
    /**
     * k54 is the last key in use; a new one takes k55 and needs a row in contents and in every
     * locale subclass.
     */
    public final static String BLDR_DLG_CANCEL = "k54";
    /// !!IMPORTANT!! ///
    // Change this value to the next sequential number if
    // you need to add resources.

    /**
     * Returns the contents of the resource bundle.
     * 
     * @return The contents of the resource bundle as
     * a two-dimensional array of Object.
     */
    public Object[][] getContents()
    {
        // This returns htmlResources.contents. A static field of the same name in a subclass hides
        // it rather than replacing it, so a subclass gets its own table returned only if it
        // overrides getContents.
        return contents;
    }

    /**
     * Each row is {key, value} with a String key. Values starting with "\n" are appended to
     * running log text. Values ending in a space, such as "Printing Page ", are followed by a
     * number or name. The TAG_ERROR value is HTML and is shown as markup.
     */
    static final Object[][] contents = 
    {
        // LOCALIZE THIS
        {BACK, "<"},
        // LOCALIZE THIS
        {FORWARD, ">"},
        // LOCALIZE THIS
        {SEARCH, "Search..."},
        // LOCALIZE THIS
        {PRINT, "Print..."},
        // LOCALIZE THIS
        {CLOSE, "Close"},
        // LOCALIZE THIS
        {INDEX, "Index"},
        // LOCALIZE THIS
        {CONTENT, "Contents"},
        // LOCALIZE THIS
        {GOTO, "Go To"},
        // LOCALIZE THIS
        {TXTLBL, "Topic or Keyword"},
        // LOCALIZE THIS
        {SEARCH_TITLE, "Search for text"},
        // LOCALIZE THIS
        {FIND, "Find"},
        // LOCALIZE THIS
        {FIND_NEXT, "Find Next"},
        // LOCALIZE THIS
        {MATCH_CASE, "Match Case"},
        // LOCALIZE THIS
        {WHOLE_WORD, "Whole Word Only"},
        // LOCALIZE THIS
        {SEARCH_PROMPT, "Find word or phrase"},
        // LOCALIZE THIS
        {NO_SEARCH_TEXT, "No search text."},
        // LOCALIZE THIS
        {NOT_FOUND, "Text was not found."},
        // LOCALIZE THIS
        {NO_ENTRY, "No text was entered."},
        // LOCALIZE THIS
        {NOTHING, "Nothing to search."},
        // LOCALIZE THIS
        {NO_DOCUMENT, "Cannot find the requested document."},
        // LOCALIZE THIS
        {INFORMATION, "Information"},
        // LOCALIZE THIS
        {TAG_ERROR, "<H2>HTML Error: Unmatched tag delimiter.</H2>"},
        // LOCALIZE THIS
        {NO_SEPARATOR, "file.separator unavailable."},
        // LOCALIZE THIS
        {IMAGE_ERROR, "Error getting image"},
        // LOCALIZE THIS
        {DFLT_TITLE, "Help"},
        // LOCALIZE THIS
        {INDEX_ERROR, "Error reading index:"},
        // LOCALIZE THIS
        {GETTING_TEXT, "Getting Text"},
        // LOCALIZE THIS
        {REFORMATING, "Reformatting Text"},
        // LOCALIZE THIS
        {PRINTING_PAGE, "Printing Page "},
        // LOCALIZE THIS
        {JHELP_PRINTER, "jHelp Printer"},
        // LOCALIZE THIS
        {PREPARING, "Preparing to Print"},
        // LOCALIZE THIS
        {CANCEL, "Cancel"},
        // LOCALIZE THIS
        {IDX_INDEX, "Index"},
        // LOCALIZE THIS
        {IDX_FIND, "Find"},
        // LOCALIZE THIS
        {IDX_QUERY, "Query"},
        // LOCALIZE THIS
        {SRCH_ENTER, "Enter the first few letters of a word to find"},
        // LOCALIZE THIS
        {SRCH_FOUND, "Found in documents"},
        // LOCALIZE THIS
        {QRY_WORD, "Word or phrase to find"},
        // LOCALIZE THIS
        {QRY_FIND, "Find"},
        // LOCALIZE THIS
        {QRY_FOUND, "Found in Documents"},
        // LOCALIZE THIS
        {BLDR_DONE, "\nDone."},
        // LOCALIZE THIS
        {BLDR_NEST, "\nIllegal nested index or keyword: "},
        // LOCALIZE THIS
        {BLDR_FOLLOWS, "\nFollows "},
        // LOCALIZE THIS
        {BLDR_PARSING, "\nParsing: "},
        // LOCALIZE THIS
        {BLDR_SORTING, "\nSorting Index: "},
        // LOCALIZE THIS
        {BLDR_PRS_WRDS, "\nParsing Words: "},
        // LOCALIZE THIS
        {BLDR_GEN_IDX, "\nGenerating Index: "},
        // LOCALIZE THIS
        {BLDR_READING, "\nReading: "},
        // LOCALIZE THIS
        {BLDR_FIND_ERR, "\nError: Cannot find "},
        // LOCALIZE THIS
        {BLDR_GEN_WORDS, "\nGenerating Word List: "},
        // LOCALIZE THIS
        {BLDR_READ_WORDS, "\nReading Words: "},
        // LOCALIZE THIS
        {BLDR_SORT_WORDS, "\nSorting Word List: "},
        // LOCALIZE THIS
        {BLDR_DLG_TITLE, "Building Index"},
        // LOCALIZE THIS
        {BLDR_DLG_OK, "OK"},
        // LOCALIZE THIS
        {BLDR_DLG_CANCEL, "Cancel"}
        // END OF MATERIAL TO LOCALIZE
    };
}//End htmlResources
