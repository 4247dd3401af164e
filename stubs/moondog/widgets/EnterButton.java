/*
 * Stand-in for EnterButton of the outside moondog library, which no package registry serves:
 * a small working replacement, written from what jHelp's index builder wizard calls.
 */
package moondog.widgets;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A button that also fires its action when Enter is pressed on it.
 */
public class EnterButton extends Button
{
    /**
     * @param label the button's text
     * @param listener told of the button's action
     * @param keys a further key listener, such as the wizard's
     */
    public EnterButton(String label, ActionListener listener, KeyListener keys)
    {
        super(label);
        addActionListener(listener);
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ENTER && isEnabled())
                {
                    // Consumed, so the wizard's keys do not take this Enter as Next.
                    e.consume();
                    processActionEvent(new ActionEvent(EnterButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
                }
            }
        });
        addKeyListener(keys);
    }
}
