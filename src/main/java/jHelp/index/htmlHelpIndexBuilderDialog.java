package jHelp.index;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * htmlHelpIndexBuilderDialog Class
 * <br>
 * A dialog descendant used to display the results of the index building thread
 */
class htmlHelpIndexBuilderDialog extends Dialog implements ActionListener
{
    Button okButton, cancelButton;
    TextArea ta;
    htmlHelpIndexBuilderThread  t;
    Frame parent;

    /**
    * Constructor for htmlHelpIndexBuilderDialog
    * @param parent the frame that owns the dialog
    * @param proj the project to be built
    */
    public htmlHelpIndexBuilderDialog(Frame parent, htmlHelpIndexBuilderProject proj)
    {
        // Modal, so show() blocks the caller until hide() runs.
        super(parent, "Building Index", true);
        this.parent = parent;
        this.setBackground(Color.lightGray);
        this.setLayout(new BorderLayout());
        okButton = new Button ("OK");
        okButton.addActionListener(this);
        cancelButton = new Button ("Cancel");
        cancelButton.addActionListener(this);
        Panel p = new Panel();
        p.add(okButton);
        p.add(cancelButton);
        // OK stays disabled until done() is called.
        okButton.setEnabled(false);
        ta = new TextArea("", 8, 71, TextArea.SCROLLBARS_VERTICAL_ONLY);
        ta.setBackground(Color.black);
        ta.setForeground(Color.green);
        ta.setFont(new Font("monospaced", Font.PLAIN, 12));
        this.add("Center", ta);
        this.add("South", p);
        // The window is made first, so no line the worker writes is lost while show() makes it.
        addNotify();
        // The worker starts in the constructor, before show(), and receives this dialog so it can
        // write to getDisplay() and call done().
        t = new htmlHelpIndexBuilderThread(this, proj);
        t.start();
    }

    /**
    * Used to display the dialog.
    */
    public void show()
    {
        this.validate();
        this.pack();
        // Size is forced to the packed preferred size.
        this.setSize(this.getPreferredSize());
        // Placed 10 pixels right and down from the parent's top-left corner.
        this.setLocation(parent.getLocation().x+10, parent.getLocation().y+10);
        super.show();
    }

    /**
    * Returns the text area used for output
    * @return TextArea the panel on which the text is being displayed
    */
    public TextArea getDisplay()
    {
        return ta;
    }

    /**
    * Called when the thread dies.
    */
    public void done()
    {
        // After completion only OK can close the dialog.
        okButton.setEnabled(true);
        cancelButton.setEnabled(false);
    }

    /**
    * Called when either button is clicked.  Kills the thread if it's in progress.
    */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source.equals(okButton))
        {
            hide();
        }
        else
        {
            if(source.equals(cancelButton))
            {
                if(t != null)
                {
                    // Cancel stops the worker before hiding the dialog.
                    t.stop();
                }
                hide();
            }
        }
    }
} // htmlHelpIndexBuilderDialog Class
