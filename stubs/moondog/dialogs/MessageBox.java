/*
 * Stand-in for MessageBox of the outside moondog library, which no package registry serves:
 * a small working replacement, written from what jHelp's index builder wizard calls.
 */
package moondog.dialogs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal messages: an error with OK, and a question with Yes and No.
 */
public class MessageBox extends Dialog implements ActionListener
{
    private Button yesButton;
    private boolean yes;

    private MessageBox(Frame parent, String title, String message, String []labels)
    {
        super(parent, title, true);
        setLayout(new BorderLayout());
        add("Center", new Label(message, Label.CENTER));
        Panel buttons = new Panel();
        for(int i = 0; i < labels.length; i++)
        {
            Button b = new Button(labels[i]);
            b.addActionListener(this);
            buttons.add(b);
            if(i == 0)
                yesButton = b;
        }
        add("South", buttons);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
        pack();
        setSize(Math.max(getWidth() + 40, 250), getHeight() + 20);
        setLocationRelativeTo(parent);
    }

    public void actionPerformed(ActionEvent e)
    {
        yes = (e.getSource() == yesButton);
        dispose();
    }

    public static void showError(Frame parent, String message)
    {
        new MessageBox(parent, "Error", message, new String[] { "OK" }).setVisible(true);
    }

    /**
     * @return true when the answer is Yes
     */
    public static boolean showConfirm(Frame parent, String message)
    {
        MessageBox mb = new MessageBox(parent, "Confirm", message, new String[] { "Yes", "No" });
        mb.setVisible(true);
        return mb.yes;
    }
}
