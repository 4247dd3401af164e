/*
 * Stand-in for WizardFrame of the outside moondog library, which no package registry serves:
 * a small working replacement, written from what jHelp's index builder wizard calls.
 */
package moondog.wizard;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A window that shows one page at a time, the pages in the order they were added, above Back,
 * Next, Finish, Help and Cancel buttons. Only the page on show is in the window, so each page's
 * setBounds runs when it is shown.
 */
public class WizardFrame extends Frame implements ActionListener
{
    private Vector pages = new Vector();
    private int current = -1;
    private Button back, next, finish, help, cancel;
    private String helpFile;
    private boolean exitOnClose;
    private KeyListener keys;

    /**
     * @param title the window's title
     * @param exitOnClose whether closing the wizard ends the program
     */
    public WizardFrame(String title, boolean exitOnClose)
    {
        super(title);
        this.exitOnClose = exitOnClose;
        setLayout(new BorderLayout());
        // Enter goes to the next page and Escape cancels; a button that took Enter consumed it.
        keys = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.isConsumed())
                    return;
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    showPage(current + 1);
                else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    close();
            }
        };
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        back = addButton("< Back", buttons);
        next = addButton("Next >", buttons);
        finish = addButton("Finish", buttons);
        help = addButton("Help", buttons);
        cancel = addButton("Cancel", buttons);
        back.setEnabled(false);
        next.setEnabled(false);
        super.add(buttons, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
    }

    private Button addButton(String label, Panel buttons)
    {
        Button b = new Button(label);
        b.addActionListener(this);
        b.addKeyListener(keys);
        buttons.add(b);
        return b;
    }

    /**
     * Adds a page; the first one added is shown.
     */
    public void add(Component page, Object name)
    {
        pages.addElement(page);
        if(current == -1)
            showPage(0);
        else
            next.setEnabled(true);
    }

    private void showPage(int index)
    {
        if(index < 0 || index >= pages.size())
            return;
        if(current != -1)
            remove((Component)pages.elementAt(current));
        current = index;
        super.add((Component)pages.elementAt(current), BorderLayout.CENTER);
        back.setEnabled(current > 0);
        next.setEnabled(current < pages.size() - 1);
        validate();
    }

    public KeyListener getKeyListener()
    {
        return keys;
    }

    public String getHelpFile()
    {
        return helpFile;
    }

    public void setHelpFile(String helpFile)
    {
        this.helpFile = helpFile;
    }

    /**
     * Called by Finish; a subclass does its work here. This one closes the wizard.
     */
    public void finish()
    {
        close();
    }

    /**
     * Called by Help; a subclass shows the help for getHelpFile() here.
     */
    public void help()
    {
    }

    private void close()
    {
        dispose();
        if(exitOnClose)
            System.exit(0);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source == back)
            showPage(current - 1);
        else if(source == next)
            showPage(current + 1);
        else if(source == finish)
            finish();
        else if(source == help)
            help();
        else if(source == cancel)
            close();
    }
}
