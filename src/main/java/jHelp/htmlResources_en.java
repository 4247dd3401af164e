package jHelp;

/**
 * <strong>htmlResources_en</strong> extends htmlResources
 * to provide English resources for jHelp.
 * <p>In order to localize jHelp, you will need to create a resource
 * bundle from the htmlResources_en.java and
 * htmlResources_en_US.java templates.
 *
 * @see htmlResources_en_US
 */
public class htmlResources_en extends htmlResources
{
    // LOCALIZE THIS
    static final Object[][] contents = 
    {
        {BACK, "<"},
        {FORWARD, ">"},
        {SEARCH, "Search..."},
        {PRINT, "Print..."},
        {CLOSE, "Close"},
        {INDEX, "Index"},
        {CONTENT, "Contents"},
        {GOTO, "Go To"},
        {TXTLBL, "Topic or Keyword"},
        {SEARCH_TITLE, "Search for text"},
        {FIND, "Find"},
        {FIND_NEXT, "Find Next"},
        {MATCH_CASE, "Match Case"},
        {WHOLE_WORD, "Whole Word Only"},
        {SEARCH_PROMPT, "Find word or phrase"},
        {NO_SEARCH_TEXT, "No search text."},
        {NOT_FOUND, "Text was not found."},
        {NO_ENTRY, "No text was entered."},
        {NOTHING, "Nothing to search."},
        {NO_DOCUMENT, "Cannot find the requested document."},
        {INFORMATION, "Information"},
        {TAG_ERROR, "<H2>HTML Error: Unmatched tag delimiter.</H2>"},
        {NO_SEPARATOR, "file.separator unavailable."},
        {IMAGE_ERROR, "Error getting image"},
        {DFLT_TITLE, "Help"},
        {INDEX_ERROR, "Error reading index:"},
        {GETTING_TEXT, "Getting Text"},
        {REFORMATING, "Reformatting Text"},
        {PRINTING_PAGE, "Printing Page "},
        {JHELP_PRINTER, "jHelp Printer"},
        {PREPARING, "Preparing to Print"},
        {CANCEL, "Cancel"},
        {IDX_INDEX, "Index"},
        {IDX_FIND, "Find"},
        {IDX_QUERY, "Query"},
        {SRCH_ENTER, "Enter the first few letters of a word to find"},
        {SRCH_FOUND, "Found in documents"},
        {QRY_WORD, "Word or phrase to find"},
        {QRY_FIND, "Find"},
        {QRY_FOUND, "Found in Documents"},
        {BLDR_DONE, "\nDone."},
        {BLDR_NEST, "\nIllegal nested index or keyword: "},
        {BLDR_FOLLOWS, "\nFollows "},
        {BLDR_PARSING, "\nParsing: "},
        {BLDR_SORTING, "\nSorting Index: "},
        {BLDR_PRS_WRDS, "\nParsing Words: "},
        {BLDR_GEN_IDX, "\nGenerating Index: "},
        {BLDR_READING, "\nReading: "},
        {BLDR_FIND_ERR, "\nError: Cannot find "},
        {BLDR_GEN_WORDS, "\nGenerating Word List: "},
        {BLDR_READ_WORDS, "\nReading Words: "},
        {BLDR_SORT_WORDS, "\nSorting Word List: "},
        {BLDR_DLG_TITLE, "Building Index"},
        {BLDR_DLG_OK, "OK"},
        {BLDR_DLG_CANCEL, "Cancel"}
    };
}//End htmlResources_en
