/*
 * Carries one search request from the search dialog to its listeners as an ActionEvent. The id
 * tells the kind of request, and getData returns the search text and options. The dialog sends
 * CLOSE with null data, and sends FIND or FINDNEXT with data built from its text field and check
 * boxes.
 */
package jHelp;

import java.awt.event.ActionEvent;

///////////////////////////////////////////////////////////////////////
//
//  htmlSearchEvent - ActionEvent for searching text.
//
///////////////////////////////////////////////////////////////////////
class htmlSearchEvent
    extends ActionEvent
{
    /**
     * Listeners should compare getID against these values, not against
     * ActionEvent.ACTION_PERFORMED.
     */
    public static final int CLOSE = 0;
    public static final int FIND = 1;
    public static final int FINDNEXT = 2;

    private htmlSearchData hsd;

    /***************************************************************************
    * Constructor 
    \**************************************************************************/
    public htmlSearchEvent(Object      source,
                           int         id,
                           htmlSearchData  hsd)
    {
        // Every event gets the same command string, so only the id tells the requests apart.
        super(source,id,"Search Event");
        this.hsd = hsd;
    }//End htmlSearchEvent::htmlSearchEvent


    /***************************************************************************
    * Returns the SearchData...
    \**************************************************************************/
    public htmlSearchData getData()
    {
        // Null for CLOSE events sent by the dialog.
        return hsd;
    }//End htmlSearchEvent::getData
}//End htmlSearchEvent
