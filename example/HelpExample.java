import jHelp.htmlHelpFrame;
import jHelp.htmlHelpIndexFrame;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * A program that ships help: its own window, the help window on a folder of pages, and the topic
 * index that the index builder wizard wrote for them.
 * Run: java -cp target/jhelp.jar example/HelpExample.java FOLDER FIRSTPAGE [INDEX.idx]
 */
public class HelpExample
{
    public static void main(String[] args)
    {
        Frame app = new Frame("jHelp example");
        app.add(new Label("The program that owns the help window"));
        app.setSize(320, 80);
        app.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });
        // Pages are drawn through the program's window, so it is shown first.
        app.setVisible(true);

        htmlHelpFrame help = new htmlHelpFrame(app, null);
        help.setShowBase(args[0] + File.separator);
        if (args.length > 2)
        {
            // The word list, when the wizard wrote one, lies beside the index.
            String words = args[2].replaceAll("\\.idx$", "") + ".wrd";
            new htmlHelpIndexFrame("Help Index", args[2],
                                   new File(words).exists() ? words : null, app, help);
        }
        help.show(args[1]);
    }
}
