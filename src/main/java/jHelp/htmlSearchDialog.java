package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

///////////////////////////////////////////////////////////////////////
//
//  htmlSearchDialog - A search dialog for the help window.
//
///////////////////////////////////////////////////////////////////////

class htmlSearchDialog extends Dialog implements ActionListener, WindowListener, KeyListener
{
    private Button         findButton;
    private Button         nextButton;
    private Button         closeButton;
    private TextField      searchText;
    private Checkbox       matchCase;
    private Checkbox       wholeWord;
    private Frame          parent;
    private ActionListener actionListener;
    private ResourceBundle resources;

    /***************************************************************************
    * Constructor for the search dialog.
    \**************************************************************************/
    public htmlSearchDialog(Frame parent,String lastSearchText,boolean lastMatchCase,boolean lastWholeWord, ResourceBundle resources)
    {
        // Non-modal, so the help window stays usable while the dialog is open, and show() returns
        // at once.
        super(parent,false);

        setTitle(resources.getString(htmlResources.SEARCH_TITLE));

        this.parent = parent;

        this.resources = resources;
        // Create appropriate buttons for the dialog.
        findButton = new Button(resources.getString(htmlResources.FIND));
        nextButton = new Button(resources.getString(htmlResources.FIND_NEXT));
        closeButton = new Button(resources.getString(htmlResources.CLOSE));

        matchCase = new Checkbox(resources.getString(htmlResources.MATCH_CASE));
        matchCase.setState(lastMatchCase);
        wholeWord = new Checkbox(resources.getString(htmlResources.WHOLE_WORD));
        wholeWord.setState(lastWholeWord);

        searchText = new TextField(lastSearchText);

        htmlBorderPanel  dialogPanel = new htmlBorderPanel();

        // Create a GridBagLayout and GridBagConstraints for placing compnents
        // on the dialog and setup layouts.
        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  c = new GridBagConstraints();
        // One GridBagLayout serves the dialog and all three inner panels. setConstraints stores a
        // copy per component, so c can be changed and reused after each call.
        setLayout(gridbag);
        dialogPanel.setLayout(gridbag);

        // Add the search segment to the dialog panel.
        Panel searchPanel = new Panel();
        searchPanel.setLayout(gridbag);

        //Default component layout for the constraints object; to be safe.
        c.insets = new Insets(0,0,0,0);
        // Weight 0 keeps the label at its natural width, so the text field gets all extra width.
        c.weightx = 0;
        c.weighty = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.NONE;

        // Construct a label for the search text.
        Label  lbl = new Label(resources.getString(htmlResources.SEARCH_PROMPT));
        gridbag.setConstraints(lbl,c);
        searchPanel.add(lbl);

        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(searchText,c);
        searchPanel.add(searchText);

        // These insets apply only to searchPanel inside dialogPanel, since the text field's
        // constraints were copied before this.
        c.insets = new Insets(2,5,5,5);
        gridbag.setConstraints(searchPanel,c);
        dialogPanel.add(searchPanel);

        // Add the options to the dialog.
        Panel  optionsPanel = new Panel();
        optionsPanel.setLayout(gridbag);
        
        //Default component layout
        c.insets = new Insets(0,0,0,0);
        c.weightx = 1;
        c.weighty = 1;
        // REMAINDER puts each checkbox on its own row; WEST lines them up on the left.
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;

        gridbag.setConstraints(matchCase,c);
        optionsPanel.add(matchCase);

        gridbag.setConstraints(wholeWord,c);
        optionsPanel.add(wholeWord);

        c.insets = new Insets(2,5,5,5);
        c.anchor = GridBagConstraints.CENTER;
        // Width 1 leaves the row open, so buttonPanel, which ends the row, sits beside the options
        // rather than below them.
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(optionsPanel,c);
        dialogPanel.add(optionsPanel);

        // Add the buttons to the dialog.
        Panel  buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(findButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(closeButton);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(buttonPanel,c);
        dialogPanel.add(buttonPanel);

        // Make the dialog panel stretch to fit and display it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // BOTH makes dialogPanel fill the dialog when it is resized.
        c.fill = GridBagConstraints.BOTH;

        gridbag.setConstraints(dialogPanel,c);
        add(dialogPanel);

        // Listen for actions on buttons.
        findButton.addActionListener(this);
        nextButton.addActionListener(this);
        closeButton.addActionListener(this);

        addWindowListener(this);
        // Key events go to the focused component, so the search field hears Escape too.
        addKeyListener(this);
        searchText.addKeyListener(this);
    }//End htmlSearchDialog::htmlSearchDialog

    /***************************************************************************
    * Unused WindowListener methods.
    \**************************************************************************/
    public void windowClosed(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowActivated(WindowEvent event) {}
    public void windowDeactivated(WindowEvent event) {}
    public void windowOpened(WindowEvent event) {}

    /***************************************************************************
    * WindowListener for the close window (X in top bar).
    \**************************************************************************/
    public void windowClosing(WindowEvent event)
    {
        // The CLOSE event goes out before dispose, so listeners get it while the dialog still
        // exists. Escape and the Close button send the same event.
        if (actionListener != null)
        {
            actionListener.actionPerformed(new htmlSearchEvent(this,htmlSearchEvent.CLOSE,null));
        }
        dispose();
    }//EndhtmlSearchDialog::windowClosing

    /***************************************************************************
    * KeyListener for the ESC key.
    \**************************************************************************/
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
    public void keyPressed(KeyEvent e)
    {
        int          keyCode;

        keyCode = e.getKeyCode();

        switch( keyCode )
        {
            case KeyEvent.VK_ESCAPE:
                if (actionListener != null)
                {
                    actionListener.actionPerformed(new htmlSearchEvent(this,htmlSearchEvent.CLOSE,null));
                }
                dispose();
            break;

            default:
            break;
        }
    }//EndhtmlSearchDialog::keyPressed

    /***************************************************************************
    * Adds listener
    \**************************************************************************/
    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener,l);
    }//End htmlSearchDialog::addActionListener

    /***************************************************************************
    * Removes listener
    \**************************************************************************/
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener,l);
    }//End htmlSearchDialog::removeActionListener

    /***************************************************************************
    * Handles action events when a button is clicked.
    \**************************************************************************/
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();

        // All three buttons report here; the source tells them apart.
        if (obj.equals(closeButton))
        {
            if (actionListener != null)
            {
                actionListener.actionPerformed(new htmlSearchEvent(this,htmlSearchEvent.CLOSE,null));
            }
            dispose();
        }

        else if( obj.equals(findButton) ||
                 obj.equals(nextButton))
        {
            String  text = searchText.getText();
            // Blank or whitespace-only text gives a message and sends no event. The OK label is the
            // index builder's.
            if( text == null || text.trim().length() == 0 )
            {
                // No search text was entered.
                htmlMessageBox.showMessage(parent,
                                           resources.getString(htmlResources.NO_SEARCH_TEXT),
                                           resources.getString(htmlResources.INFORMATION),
                                           resources.getString(htmlResources.BLDR_DLG_OK));
                return;
            }

            // Checked after the text check, so empty text still gives its message even when no
            // listener is set.
            if( actionListener == null )
            {
                return;
            }

            // The text is passed as typed, untrimmed; only the emptiness check trims.
            htmlSearchData data = new htmlSearchData(text,
                                                     matchCase.getState(),
                                                     wholeWord.getState());

            if( obj.equals(findButton) )
            {
                // User pressed find.
                actionListener.actionPerformed(new htmlSearchEvent(this,htmlSearchEvent.FIND,data));
            }
            else
            {
                // User pressed find next.
                actionListener.actionPerformed(new htmlSearchEvent(this,htmlSearchEvent.FINDNEXT,data));
            }
        }
    }//End htmlSearchDialog::actionPerformed

    /***************************************************************************
    * Sizes the dialog, places it at the lower right of the parent and shows it.
    \**************************************************************************/
    public void show()
    {
        // Determine the size/position for the dialog.
        pack();

        // Set the size of the dialog.
        Dimension  d = getPreferredSize();
        // Fixing the size at the packed preferred size lets the placement below use getSize.
        // Example: parent at x 100 and 800 wide, dialog 300 wide, gives x = 100 + 800 - 300 - 5 =
        // 595. A negative result is clamped to 0.
        setSize(d.width,d.height);

        // Place the dialog in the lower right corner of the parent.
        setLocation(Math.max(0,parent.getLocation().x + parent.getSize().width - getSize().width - 5),
                    Math.max(0,parent.getLocation().y + parent.getSize().height - getSize().height - 5));
        super.show();

        // The dialog takes focus so keyPressed can see Escape.
        requestFocus();
    }//EndhtmlSearchDialog::show
}//End htmlSearchDialog
