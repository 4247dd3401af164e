/*
 * Runs a three-card WizardFrame that gathers index settings, lets the user review them, and then
 * builds the index. The first card holds the names and options. The second receives the first
 * card, and the review card reads both. The constructor also sets up a help frame whose pages are
 * found next to panel1.html. finish checks the required fields, offers to serialize the project to
 * the chosen project file, and then runs the build in a modal dialog. main creates and shows the
 * window.
 */
package jHelp.index;

import jHelp.htmlHelpFrame;
import jHelp.htmlLocator;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ResourceBundle;

import moondog.dialogs.MessageBox;
import moondog.wizard.WizardFrame;

/**
 * Class Wizard
 * <br>
 * This class controls the wizard window used to set up and build an index.
 */
public final class Wizard extends WizardFrame
{
    IndexNamePanel p1;
    FileSelectionPanel p2;
    htmlHelpFrame help;
    static ResourceBundle resources = ResourceBundle.getBundle("jHelp.index.IndexResources");

    /**
    * Constructor for Wizard
    */
    private Wizard()
    {
        super(resources.getString("k0"), true);
        String zipfile = null;
        String helpdir = System.getProperty("user.dir");
        Image image;

        try
        {
            // waitForAll blocks until the image is loaded; any exception leaves image null, and
            // the first card is built with that null.
            URL url = getClass().getResource("indexwiz.gif");
            image = getToolkit().getImage(url);
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            tracker.waitForAll();
        }
        catch(Exception e)
        {
            image = null;
        }

        p1 = new IndexNamePanel(this, image);
        // Cards are added in page order under the names p1, p2 and p3.
        this.add(p1, "p1");
        p2 = new FileSelectionPanel(this, p1);
        this.add(p2, "p2");

        // The review card reads p1 and p2 directly, so it must be created after them.
        ReviewDataPanel p3 = new ReviewDataPanel(this, p1, p2);
        this.add(p3, "p3");

        // Both the zip archive and the base path of the help pages come from locating panel1.html.
        zipfile = htmlLocator.getZip(this.getClass(), "panel1.html");
        helpdir = htmlLocator.getPath(this.getClass(), "panel1.html");
        help = new htmlHelpFrame(this, zipfile);
        help.setShowBase(helpdir);
        help.setIndexButtonVisible(false);
        help.setPrintButtonVisible(false);
        help.setLocation(10, 10);
    }

    /**
    * Used to bring up the help window
    */
    public void help()
    {
        // Shows whichever page was last set with setHelpFile, for example panel3.html once the
        // review card is laid out.
        help.show(this.getHelpFile());
    }

    /**
    * Validates the entered data, optionally saves the project and builds the index
    */
    public void finish()
    {
        // The checks run in order, and the first failure shows its message and returns without
        // building. The document path is not checked, so an empty path is accepted.
        if (p1.getProjectFile().length() == 0)
        {
            MessageBox.showError(this, resources.getString("k27"));
            return;
        }
        if (p1.getIndexFile().length() == 0)
        {
            MessageBox.showError(this, resources.getString("k28"));
            return;
        }
        if (p2.getDocs().length == 0)
        {
            MessageBox.showError(this, resources.getString("k29"));
            return;
        }
        // A snapshot of the current field values for the build.
        htmlHelpIndexBuilderProject proj = new htmlHelpIndexBuilderProject(p1.getIndexFile(), p1.getDocumentPath(),
                             p2.getDocs(), p1.useHeaders(), p1.useTitles(), p1.doWordList());
        if(MessageBox.showConfirm(this, resources.getString("k1")))
        {
            // When saving fails, super.finish() runs and the build below still proceeds.
            if(!saveProject())
            {
                super.finish();
            }
        }
        // we now need to build the index
        htmlHelpIndexBuilderDialog d = new htmlHelpIndexBuilderDialog(this, proj);
        // The dialog is modal, so show blocks until it is hidden; dispose then releases it.
        d.show();
        d.dispose();
    }

    /**
    * Used to save out the project data
    */
    boolean saveProject()
    {
        File file;
        FileOutputStream ostream = null;
        boolean retval = true;
        String project = p1.getProjectFile();
        // A separate project object holding the same values is what gets written to disk.
        htmlHelpIndexBuilderProject proj = new htmlHelpIndexBuilderProject(p1.getIndexFile(), p1.getDocumentPath(),
                             p2.getDocs(), p1.useHeaders(), p1.useTitles(), p1.doWordList());
        file = new File(project);
        try
        {
            ostream = new FileOutputStream(file);
            ObjectOutputStream o = new ObjectOutputStream(ostream);
            // Uses Java serialization; any exception here shows the k2 message and makes the
            // method return false.
            o.writeObject(proj);
        }
        catch(Exception e)
        {
            MessageBox.showError(this, resources.getString("k2"));
            retval = false;
        }
        finally
        {
            try
            {
                ostream.close();
            }
            catch(Exception e) {}
        }
        return retval;
    }

    /**
    * Main entry point
    */
    public static void main(String[] args)
    {
        Wizard wiz = new Wizard();
        wiz.setSize(450, 425);
        Dimension d = wiz.getToolkit().getScreenSize();
        wiz.setLocation((d.width-350)/2, (d.height - 425)/2);
        wiz.setVisible(true);
    }
}
